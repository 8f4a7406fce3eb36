/*
 * Binds third-party pay types (GetMoptOrderParamResponse.ThirdPayParam) for a filter screen as
 * multi-select checkbox rows. isCheckMap records which row indices are selected. A checked-change
 * on a row toggles its index in the map, restyles that row and reports itemOnClickListener or
 * itemOnClickCancelListener. getView styles every row from the map so recycled views stay correct,
 * and setCheckMap clears all selections and redraws. The listener must be set before the first
 * toggle.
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
import com.quasarel.simple.dataservice.response.GetMoptOrderParamResponse;

import java.util.HashMap;
import java.util.List;

/**
 * 筛选>支付类型的adapter
 *
 */
public class ScreeningPaytypeListAdapter extends BaseAdapter {

    private List<GetMoptOrderParamResponse.ThirdPayParam> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private ItemOnClickListener mItemOnClickListener;
    /**
     * Keyed by row index; only the presence of a key matters, and the stored Boolean is never
     * read.
     */
    private HashMap<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

    public ScreeningPaytypeListAdapter(Context context, List<GetMoptOrderParamResponse.ThirdPayParam> list) {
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
        GetMoptOrderParamResponse.ThirdPayParam type = mList.get(position);
        holder.accountName.setText(type.getName());
        // A new listener is set on every bind and replaces the one on a recycled view, so the
        // captured position and holder match this row.
        holder.accountName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle follows map presence, not isChecked. For example, the first change on
                // row 1 stores key 1 and reports a selection, and the second change removes key 1
                // and reports a cancel.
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
        // The style is re-derived from the map because a recycled view may still carry the
        // selected look of another row.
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
     * Clears every selection without firing cancel callbacks, then refreshes so all rows show the
     * unselected style.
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
