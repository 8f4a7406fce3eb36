package com.quasarel.simple.mantransaction.regauth.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * When you want to use ItemTouchHelper function, you must implement this interface.
 */
public interface ItemTouchHelperAdapter {
    /**
     * Notice the {@link android.support.v7.widget.RecyclerView.Adapter}
     * that the original datas needed to reorder.
     *
     * @param srcViewHolder  source data viewHolder
     * @param fromPosition the start position of the data item, you can get the original data by this index
     * @param toPosition   the end position of the data item
     */
    void onItemMove(RecyclerView.ViewHolder srcViewHolder, int fromPosition, int toPosition);

    /**
     * the item is selected.
     *
     * @param viewHolder selected data viewHolder
     */
    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    /**
     * the selected item is canceled.
     *
     * @param viewHolder selected data viewHolder
     */
    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
