/*
 * Binds a list of OrderState entries to checkbox rows for a single-choice picker. getView fills
 * each row from the list and gives the row whose index equals selectedPosition a selected
 * background and a visible icon. A tap on a row's checkbox stores that row's index and reports it
 * to the registered ItemOnClickListener. It then calls notifyDataSetChanged, so every visible row
 * redraws and only the new choice stays highlighted. The listener must be set before the first
 * tap, because the click handler calls it without a null check.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.OrderState;

import java.util.List;

public class OrderStateListAdapter extends BaseAdapter {

    private List<OrderState> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private ItemOnClickListener mItemOnClickListener;
    /**
     * -1 matches no row index, so no row is highlighted until a tap or setA picks one.
     */
    private int selectedPosition = -1;

    public OrderStateListAdapter(Context context, List<OrderState> list) {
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
        // Every item reports id 0, so ids cannot tell rows apart.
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
        OrderState type = mList.get(position);
        holder.accountName.setText(type.getName());
        // A fresh listener is attached on every bind and replaces the one left on a recycled view,
        // so the captured position always belongs to the row now shown.
        holder.accountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                selectedPosition = position;
                mItemOnClickListener.itemOnClickListener(selectedPosition);
                notifyDataSetChanged();
            }
        });
        // Both branches set the style because a recycled view keeps the look of the row it showed
        // last.
        if (selectedPosition == position) {
            holder.accountName.setBackgroundResource(R.drawable.button_selectl_account);
            holder.accountIcon.setVisibility(View.VISIBLE);
        } else {
            holder.accountName.setBackgroundResource(R.drawable.button_cancel_order);
            holder.accountIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Only stores the index without refreshing; the highlight appears on the next redraw of the
     * rows.
     */
    public void setA(int position) {
        this.selectedPosition = position;
    }

    public void setmItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }

    /**
     * Cached in the row's tag so that recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        CheckBox accountName;
        ImageView accountIcon;
    }

    public interface ItemOnClickListener {
        public void itemOnClickListener(int position);
    }
}
