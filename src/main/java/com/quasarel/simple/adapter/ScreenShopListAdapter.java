/*
 * Binds shops (NameIdPair) for a filter screen as multi-select checkbox rows. At most eight rows
 * are shown, and with more than eight shops the eighth row is relabelled to open AllShopActivity
 * instead of toggling. Other rows add or remove their index in isCheckMap, restyle themselves and
 * report a select or a cancel to the registered ItemsOnClickListener. getView styles each row from
 * the map, and setCheckMap clears every selection and redraws.
 */
package com.quasarel.simple.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.mantransaction.main.AllShopActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 筛选>门店的adapter
 *
 */
public class ScreenShopListAdapter extends BaseAdapter {

    private List<NameIdPair> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private ItemsOnClickListener mItemOnClickListener;
    /**
     * Keyed by row index; the presence of a key means the row is selected, and the stored value is
     * never read.
     */
    private HashMap<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
    /**
     * getCount sets this once the list holds more than eight shops, and nothing here sets it back
     * to false. getView and the click handler read it to treat index 7 as the all-shops row.
     */
    private boolean showAllShops;

    public ScreenShopListAdapter(Context context, List<NameIdPair> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // more than 8 shops: show 8 items, the last one opens the full shop list
        if (mList.size() > 8) {
            showAllShops = true;
            // For example, with 12 shops there are 8 rows: indices 0 to 6 show shops and index 7
            // is the all-shops row, so shops 7 to 11 get no row of their own.
            return 8;
        }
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
            convertView = mInflater.inflate(R.layout.shoplist_layout, parent, false);
            holder = new ViewHolder();
            holder.accountIcon = (ImageView) convertView.findViewById(R.id.account_icon);
            holder.accountName = (CheckBox) convertView.findViewById(R.id.account);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is read for the all-shops row too; that is in range because this mode needs
        // more than eight entries.
        NameIdPair type = mList.get(position);
        if (showAllShops && position == 7) {
            holder.accountName.setText("全部门店");
        } else {
            holder.accountName.setText(type.getName());
        }
        // Replaces the listener left on a recycled view, so position and holder always match the
        // row now shown.
        holder.accountName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The all-shops row starts AllShopActivity for result with request code 1 and
                // never enters isCheckMap, so it is always styled as unselected. The context must
                // be an Activity for this cast.
                if (showAllShops && position == 7) {
                    Intent intent = new Intent(mContext, AllShopActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                } else {
                    // The toggle follows map presence, not isChecked. A first change on row 3
                    // selects it and reports itemOnClickListener, and the next change deselects it
                    // and reports itemOnClickCancelListener.
                    if (!isCheckMap.containsKey(position)) {
                        isCheckMap.put(position, isChecked);
                        mItemOnClickListener.itemOnClickListener(position);
                        holder.accountName.setBackgroundResource(R.drawable.button_selectl_account);
                        holder.accountIcon.setVisibility(View.VISIBLE);
                    } else {
                        isCheckMap.remove(position);
                        mItemOnClickListener.itemOnClickCancelListener(position);
                        holder.accountName.setBackgroundResource(R.drawable.button_cancel_order);
                        holder.accountIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Styling from the map on every bind keeps recycled views from showing the previous row's
        // selection.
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
     * Drops all selections without any cancel callbacks, then redraws every row as unselected.
     */
    public void setCheckMap() {
        isCheckMap.clear();
        notifyDataSetChanged();
    }

    public void setsItemOnClickListener(ItemsOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }

    static class ViewHolder {
        CheckBox accountName;
        ImageView accountIcon;
    }

    public interface ItemsOnClickListener {

        public void itemOnClickListener(int position);

        public void itemOnClickCancelListener(int position);
    }
}
