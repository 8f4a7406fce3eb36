/*
 * Binds payment methods (Payway) to checkbox rows, several of which can be selected at once.
 * isCheckMap holds the indices of the selected rows. A checked-change on a row adds its index to
 * the map or removes it, restyles that row directly and reports itemOnClickListener or
 * itemOnClickCancelListener. getView reads the map to style each row, so recycled views show the
 * correct state, and setCheckMap empties the map and redraws to drop every selection. The listener
 * must be set before any row is toggled.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Payway;

import java.util.HashMap;
import java.util.List;

/**
 * 支付方式的adapter
 *
 */
public class PaywayListAdapter extends BaseAdapter {

    private List<Payway> mList;
    private Context mContext;
    /**
     * Keyed by row index; the presence of a key means the row is selected, and the stored Boolean
     * is never read.
     */
    private HashMap<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
    private LayoutInflater mInflater;
    private ItemOnClickListener mItemOnClickListener;

    public PaywayListAdapter(Context context, List<Payway> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ordersate_list_layout, parent, false);
            holder = new ViewHolder();
            holder.accountIcon = (ImageView) convertView.findViewById(R.id.account_icon);
            holder.accountName = (CheckBox) convertView.findViewById(R.id.account);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Payway type = mList.get(position);
        // The row label comes from getValue.
        holder.accountName.setText(type.getValue());
        // Replaces the listener left on a recycled view, so the handler always acts on this row's
        // index and holder.
        holder.accountName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle follows map presence, not isChecked. For example, the first change on
                // row 2 adds key 2 and reports a selection, and the next change on row 2 removes
                // key 2 and reports a cancel.
                if (!isCheckMap.containsKey(position)) {
                    isCheckMap.put(position, isChecked);
                    holder.accountName.setBackgroundResource(R.drawable.button_selectl_account);
                    holder.accountIcon.setVisibility(View.VISIBLE);
                    mItemOnClickListener.itemOnClickListener(position);
                } else {
                    isCheckMap.remove(position);
                    holder.accountName.setBackgroundResource(R.drawable.button_cancel_order);
                    holder.accountIcon.setVisibility(View.GONE);
                    mItemOnClickListener.itemOnClickCancelListener(position);
                }
            }
        });
        // Presence of the key decides the style, so a recycled view shows the state of its current
        // row, not the row it showed before.
        if (isCheckMap.get(position) != null) {
            holder.accountName.setBackgroundResource(R.drawable.button_selectl_account);
            holder.accountIcon.setVisibility(View.VISIBLE);
        } else {
            holder.accountName.setBackgroundResource(R.drawable.button_cancel_order);
            holder.accountIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Drops every selection without calling the cancel callback, then redraws so all rows return
     * to the unselected style.
     */
    public void setCheckMap() {
        isCheckMap.clear();
        notifyDataSetChanged();
    }

    public void setmItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }

    static class ViewHolder {
        CheckBox accountName;
        ImageView accountIcon;
    }

    public interface ItemOnClickListener {

        public void itemOnClickListener(int position);

        public void itemOnClickCancelListener(int position);
    }
}
