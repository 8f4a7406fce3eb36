/*
 * Lists NameIdPair entries as checkbox rows and tracks which positions are selected in isCheckMap.
 * Each checkbox change flips that position's membership in the map, restyles the row and reports
 * the position to the registered ItemOnClickListener. getView then styles every bound row from the
 * same map, so recycled views match the selection. setCheckMap empties the map and redraws,
 * clearing all selections.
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
import com.quasarel.simple.entity.NameIdPair;

import java.util.HashMap;
import java.util.List;

public class AccountListAdapter extends BaseAdapter{
    private Context mContext;
    private List<NameIdPair> mList;
    private LayoutInflater mInflater;
    private int selectId = -1;
    /**
     * Keyed by list position; only the presence of a key marks a row selected, and the stored
     * Boolean is not read.
     */
    private HashMap<Integer, Boolean> isCheckMap = new HashMap<>();

    public AccountListAdapter(Context mContext, List<NameIdPair> list){
        this.mContext = mContext;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.account_list_layout, parent, false);
            holder = new ViewHolder();
            holder.accountIcon = (ImageView) convertView.findViewById(R.id.account_icon);
            holder.accountName = (CheckBox) convertView.findViewById(R.id.account);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final NameIdPair item = mList.get(position);
        holder.accountName.setText(item.getName());
        final ViewHolder mHolder = holder;
        // Set on each bind, replacing the listener a recycled CheckBox carried from its previous
        // position.
        holder.accountName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles by presence, not by isChecked. The first change at position 2 adds key
                // 2, shows the icon and calls itemOnClickListener(2); the next change removes the
                // key and calls itemOnClickCancelListener(2). mItemOnClickListener must be set
                // first, as it is called without a null check.
                if(!isCheckMap.containsKey(position)){
                    isCheckMap.put(position, isChecked);
                    mHolder.accountName.setBackgroundResource(R.drawable.button_selectl_account);
                    mHolder.accountIcon.setVisibility(View.VISIBLE);
                    mItemOnClickListener.itemOnClickListener(position);
                }else{
                    isCheckMap.remove(position);
                    mHolder.accountName.setBackgroundResource(R.drawable.button_cancel_order);
                    mHolder.accountIcon.setVisibility(View.GONE);
                    mItemOnClickListener.itemOnClickCancelListener(position);
                }
            }
        });

        // Redraws the selection from the map, since a recycled view keeps the background and icon
        // of its earlier row.
        if(isCheckMap.get(position) != null){
            holder.accountName.setBackgroundResource(R.drawable.button_selectl_account);
            holder.accountIcon.setVisibility(View.VISIBLE);
        }else{
            holder.accountName.setBackgroundResource(R.drawable.button_cancel_order);
            holder.accountIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    public interface ItemOnClickListener{
        void itemOnClickListener(int position);
        void itemOnClickCancelListener(int position);
    }

    /**
     * Clears every selection; notifyDataSetChanged makes visible rows rebind to the cleared state.
     */
    public void setCheckMap(){
        isCheckMap.clear();
        notifyDataSetChanged();
    }

    private ItemOnClickListener mItemOnClickListener;

    public void setmItemOnClickListener(ItemOnClickListener l){
        this.mItemOnClickListener = l;
    }


    static class ViewHolder{
        ImageView accountIcon;
        CheckBox accountName;
    }

    public void setSelectId(int selectId){
        this.selectId = selectId;
    }

    public int getSelectId(){
        return selectId;
    }
}
