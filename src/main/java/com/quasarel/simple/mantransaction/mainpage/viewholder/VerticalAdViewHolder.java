/*
 * Row for a single vertical ad that shows the given string in its text view; each initView call
 * replaces the text.
 */
package com.quasarel.simple.mantransaction.mainpage.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public class VerticalAdViewHolder extends RecyclerView.ViewHolder{


    private final TextView textView;

    public VerticalAdViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.text_view);
    }

    public void initView(String adInfo){
        textView.setText(adInfo);

    }
}
