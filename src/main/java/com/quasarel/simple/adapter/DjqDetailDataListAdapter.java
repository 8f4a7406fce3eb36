/*
 * Renders one row per ShopInfo, filling in the shop name and four usage figures. The row is either
 * a recycled convertView or a newly inflated row. The constructor's context is kept so getView can
 * read the currency string resource, and each call looks up the row's TextViews by id again.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetActiveShopTotalResponse.ShopInfo;

import java.util.List;

public class DjqDetailDataListAdapter extends ArrayAdapter<ShopInfo> {

    LayoutInflater layoutInflater;
    Context context;

    public DjqDetailDataListAdapter(Context context, List<ShopInfo> objects) {
        super(context, 0, objects);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With attachToRoot false the ListView attaches the row itself; a non-null convertView is
        // a recycled row whose texts are all overwritten below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_djq_detail_data, parent,
                    false);
        }
        
        // Resources come from the context stored by the constructor and supply only the currency
        // prefix below.
        Resources res = context.getResources();
        
        ShopInfo item = getItem(position);
        TextView titleTextView = (TextView) convertView.findViewById(R.id.text_view_shop_name);
        titleTextView.setText(item.getShopname());
        
        TextView yongquanxiaofeiTextView = (TextView) convertView
                .findViewById(R.id.text_view_yongquanxiaofei);
        // The R.string.yuan text is put in front of the amount by string concatenation, so an
        // amount of 12.5 shows as that prefix followed by 12.5.
        yongquanxiaofeiTextView.setText(res.getString(R.string.yuan) + item.getUsecouponamt());

        TextView yongquandingdanTextView = (TextView) convertView
                .findViewById(R.id.text_view_yongquandingdan);
        yongquandingdanTextView.setText(item.getUseordernum());

        TextView yiyongquanTextView = (TextView) convertView
                .findViewById(R.id.text_view_yiyongquan);
        yiyongquanTextView.setText(item.getUsenum());

        TextView yilingquanTextView = (TextView) convertView.findViewById(R.id.text_view_yilingquan);
        yilingquanTextView.setText(item.getGetnum());

        return convertView;
    }

}
