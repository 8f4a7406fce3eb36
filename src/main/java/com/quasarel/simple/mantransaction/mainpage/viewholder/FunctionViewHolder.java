/*
 * Holds a grid view for action buttons along with the data to fill it: the list of action keys,
 * the click listener and the key-to-title map, all supplied by the creator.
 */
package com.quasarel.simple.mantransaction.mainpage.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.adapter.MainActionListAdapter;

import java.util.HashMap;
import java.util.List;

public class FunctionViewHolder extends RecyclerView.ViewHolder {

    private final GridView gridView;
    private final List<String> actionList;
    private final MainActionListAdapter.ActionClickLis lis;
    private final HashMap<String, String> funToTitle;

    public FunctionViewHolder(View view, List<String> actionList, MainActionListAdapter.ActionClickLis lis,HashMap<String, String> funToTitle) {
        super(view);
        // Looked up from the item layout by id; the cast assumes grid_view_actions is a GridView.
        gridView = (GridView) view.findViewById(R.id.grid_view_actions);
        this.actionList = actionList;
        this.lis = lis;
        this.funToTitle = funToTitle;
    }

    public void initGridView() {

    }
}
