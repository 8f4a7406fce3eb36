/*
 * Lists licence type names as rows with an optional selection mark on the right. selectedPosition
 * starts at 0, so the first row is marked until setSelectedPosition is called.
 * setShowCheckbox(false) hides the mark but keeps its space, because the view is made INVISIBLE.
 * Changes to either setting appear only after the list redraws.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;

import java.util.List;

public class SupplierLicenceTypeAdapter extends ArrayAdapter<String> {

    LayoutInflater layoutInflater;
    int selectedPosition;
    boolean showCheckbox;

    public SupplierLicenceTypeAdapter(Context context, List<String> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
        showCheckbox = true;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.list_item_licence_type,parent,false);
        }
        String item = getItem(position);

        TextView textViewName = (TextView) convertView.findViewById(R.id.text_view_name);
        textViewName.setText(item);

        ImageView imageViewRight = (ImageView) convertView.findViewById(R.id.image_view_right);
        if(showCheckbox) {
            imageViewRight.setVisibility(View.VISIBLE);
            // Only one position can match, so the marks behave as a single choice, and a position
            // outside the list marks no row.
            if(position == selectedPosition) {
                imageViewRight.setImageResource(R.drawable.xz_3);
            }
            else {
                imageViewRight.setImageResource(R.drawable.xz_2);
            }
        }
        else {
            imageViewRight.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
