/*
 * Supplies a wheel view's row views by index, plus a filler view for empty slots, the item count,
 * and observer registration for data-change notifications.
 */
package com.quasarel.simple.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    View getEmptyItem(final View convertView, final ViewGroup parent);

    View getItem(final int index, final View convertView, final ViewGroup parent);

    int getItemsCount();

    void unregisterDataSetObserver(final DataSetObserver observer);

    void registerDataSetObserver(final DataSetObserver observer);

}
