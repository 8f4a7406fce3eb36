/*
 * Binds per-day order summaries to rows showing the date name, order count and amount. It caches
 * the row's text views in a ViewHolder stored as the view tag. Rows are inflated without a parent
 * and reused through convertView.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.OrderByDayBusiness;

import java.util.List;

public class AllOrdersAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderByDayBusiness.OrderByDayData> list;
    public AllOrdersAdapter(Context mContext,
                                List<OrderByDayBusiness.OrderByDayData> list) {
        this.mContext = mContext;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On a reused view, this new holder is dropped in favour of the one saved in the tag.
        ViewHolder vHolder = new ViewHolder();
        if (convertView == null) {
            // Inflated with a null parent, so the row does not receive the list's layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.allorder_item, null);
            vHolder.date = (TextView) convertView.findViewById(R.id.date);
            vHolder.consume = (TextView) convertView.findViewById(R.id.consume);
            vHolder.count = (TextView) convertView.findViewById(R.id.count);
            vHolder.realpay = (TextView) convertView.findViewById(R.id.realpay);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        OrderByDayBusiness.OrderByDayData b = list.get(position);
        // Each field is written when non-empty; an empty value clears the view's existing
        // text.
        if (!TextUtils.isEmpty(b.getDatename())) {
            vHolder.date.setText(b.getDatename());
        } else {
            vHolder.date.setText("");
        }
        if (!TextUtils.isEmpty(b.getCount())) {
            vHolder.count.setText(b.getCount());
        } else {
            vHolder.count.setText("");
        }
        if (!TextUtils.isEmpty(b.getAmount())) {
            // The amount is wrapped in a fixed prefix and a currency suffix; e.g. an amount of
            // "30" shows the prefix, then 30, then the suffix.
            vHolder.realpay.setText("消费：" + b.getAmount() + "元");
        } else {
            vHolder.realpay.setText("");
        }
        return convertView;
    }
    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder{
        private TextView date;
        private TextView count;
        private TextView realpay;
        private TextView consume;
    }
}
