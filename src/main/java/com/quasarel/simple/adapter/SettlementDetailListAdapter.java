/*
 * Fills a read-only list of settlement details from GetDetailByReceiveResponse account data. Every
 * row uses one layout and shows an order id, a date and three amounts prefixed with "¥". All five
 * text views are rewritten on each bind, so a recycled view carries nothing over from an earlier
 * row.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetDetailByReceiveResponse;

import java.util.List;

public class SettlementDetailListAdapter extends ArrayAdapter<GetDetailByReceiveResponse.AccountData> {

    LayoutInflater layoutInflater;

    public SettlementDetailListAdapter(Context context, List<GetDetailByReceiveResponse.AccountData> posts){
        super(context, 0, posts);
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null ) {
            convertView = layoutInflater.inflate(R.layout.list_item_settlement_detail, parent, false);
        }

        // The item is fetched by position from the list passed to the constructor.
        GetDetailByReceiveResponse.AccountData accountData = getItem(position);
        ((TextView)(convertView.findViewById(R.id.text_view_order_id))).setText(accountData.getOrderid());
        ((TextView)(convertView.findViewById(R.id.text_view_pay_time))).setText(accountData.getDate());

        ((TextView)(convertView.findViewById(R.id.text_view_shishoujine)))
                .setText("¥" + accountData.getReceiveamountvalue());
        ((TextView)(convertView.findViewById(R.id.text_view_shouxufei)))
                .setText("¥" + accountData.getFeevalue());
        ((TextView)(convertView.findViewById(R.id.text_view_jiesuanjine)))
                .setText("¥" + accountData.getSettlementamountvalue());

        return convertView;
    }

}
