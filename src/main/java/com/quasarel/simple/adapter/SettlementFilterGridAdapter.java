/*
 * Shows payment ways as a grid of check boxes that can be toggled on and off. Selected positions
 * are kept in isCheckMap, each toggle is reported to ItemOnClickListener, and setCheckMap clears
 * every selection. Each cell's views are cached in a ViewHolder stored as the view's tag. Because
 * cells are recycled, their look is restored from the map on every bind.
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

public class SettlementFilterGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Payway> mList;
    private ItemOnClickListener mItemOnClickListener;
    /**
     * Keys are list positions and only the presence of a key matters; the stored Boolean is never
     * read.
     */
    private HashMap<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

    public SettlementFilterGridAdapter(Context context, List<Payway> data) {
        this.mContext = context;
        this.mList = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ordersate_list_layout, viewGroup, false);
            viewHolder = new ViewHolder();

            viewHolder.accountIcon = (ImageView) convertView.findViewById(R.id.account_icon);
            viewHolder.accountName = (CheckBox) convertView.findViewById(R.id.account);
            // Storing the holder as a tag lets later binds skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Payway info = this.mList.get(position);
        viewHolder.accountName.setText(info.getValue());
        // The listener is replaced on every bind so that a recycled box reports its current
        // position. It ignores the ischeck argument: the first change at position 2 adds the key,
        // and the next one removes it.
        viewHolder.accountName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                if (!isCheckMap.containsKey(position)) {
                    isCheckMap.put(position, ischeck);
                    viewHolder.accountName.setBackgroundResource(R.drawable.button_selectl_account);
                    viewHolder.accountIcon.setVisibility(View.VISIBLE);
                    // No null check is made here, so setmItemOnClickListener must be called before
                    // any box is toggled.
                    mItemOnClickListener.itemOnClickListener(position);
                } else {
                    isCheckMap.remove(position);
                    viewHolder.accountName.setBackgroundResource(R.drawable.button_cancel_order);
                    viewHolder.accountIcon.setVisibility(View.GONE);
                    mItemOnClickListener.itemOnClickCancelListener(position);
                }
            }
        });
        // The background and icon are set from the map, so a recycled cell shows the selection of
        // its new position.
        if (isCheckMap.get(position) != null) {
            viewHolder.accountName.setBackgroundResource(R.drawable.button_selectl_account);
            viewHolder.accountIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.accountName.setBackgroundResource(R.drawable.button_cancel_order);
            viewHolder.accountIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        CheckBox accountName;
        ImageView accountIcon;
    }

    /**
     * clean check item
     */
    public void setCheckMap() {
        // Clearing the map fires no cancel callbacks; notifyDataSetChanged rebinds the cells so
        // that they show as unselected.
        isCheckMap.clear();
        notifyDataSetChanged();
    }

    public void setmItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    /**
     * Receives the position of each cell that is selected or deselected.
     */
    public interface  ItemOnClickListener {

        void itemOnClickListener(int position);
        void itemOnClickCancelListener(int position);

    }
}
