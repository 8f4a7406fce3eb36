/*
 * Binds recent order records to rows of the orderlist_item layout inside a BaseActivity, showing
 * the phone number, payment status, amount and remark. A row's verify buttons depend on both the
 * order's ischeck value and the prefs_str_ischeck setting in the wwtPrefs preferences. The "no
 * verify" button sends the order id to the activity's ordercheckout.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;

import java.util.List;

public class OrderListAdapter extends ArrayAdapter<GetRecentLyOrderResponse.OrderData> {

    private Context context;
    private SharedPreferences settings;

    public OrderListAdapter(Context c, List<GetRecentLyOrderResponse.OrderData> list) {
        super(c, 0, list);
        this.context = c;
        // Preferences are opened once here but read on every bind, so a change to
        // prefs_str_ischeck shows the next time rows are redrawn.
        settings = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Requires a BaseActivity context; it supplies the inflater and the ordercheckout handler.
        final BaseActivity activity = (BaseActivity) getContext();

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.orderlist_item, null);
        }
        // Lookup view for data population
        final GetRecentLyOrderResponse.OrderData orderdata = getItem(position);

        TextView mobileText = (TextView) convertView.findViewById(R.id.mobile);
        String mobileStr = orderdata.getMobile();
        // An empty or missing mobile number falls back to the order's secret value.
        mobileText.setText(TextUtils.isEmpty(mobileStr) ? orderdata.getSecret() : mobileStr);

        TextView paystatusText = (TextView) convertView.findViewById(R.id.paystatus);
        paystatusText.setText(orderdata.getPaystatusdesc());

        TextView consumeText = (TextView) convertView.findViewById(R.id.consume);
        consumeText.setText("消费：" + orderdata.getConsumeamount());

        TextView descText = (TextView) convertView.findViewById(R.id.desc);
        View descLayout = convertView.findViewById(R.id.desc_layout);
        // The remark text is cleared when empty so a recycled row does not show another order's
        // remark.
        if (TextUtils.isEmpty(orderdata.getRemark())) {
            descText.setText("");
        } else {
            descText.setText("备注：" + orderdata.getRemark());
        }

        TextView noVerifyButton = (TextView) convertView.findViewById(R.id.bt_no_verify);
        TextView yesVerifyButton = (TextView) convertView.findViewById(R.id.bt_yes_verify);

        noVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.ordercheckout(orderdata.getOrderid());
            }
        });

        yesVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // A missing setting counts as "1", the only value under which either verify button can
        // appear.
        final String _shopInfo = settings.getString("prefs_str_ischeck",
                "1");

        // The remark area is hidden only when both the remark and ischeck are empty. Otherwise,
        // with the setting at "1", ischeck "1" shows the yes button and any other non-empty
        // ischeck, such as "0", shows the no button; an empty ischeck or another setting hides
        // both.
        if (TextUtils.isEmpty(orderdata.getRemark()) && TextUtils.isEmpty(orderdata.getIscheck())) {
            descLayout.setVisibility(View.GONE);
        } else {

            descLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(orderdata.getIscheck()) && _shopInfo.equals("1")) {
                if (orderdata.getIscheck().equals("1")) {
                    noVerifyButton.setVisibility(View.GONE);
                    yesVerifyButton.setVisibility(View.VISIBLE);
                } else {
                    noVerifyButton.setVisibility(View.VISIBLE);
                    yesVerifyButton.setVisibility(View.GONE);
                }
            } else {
                noVerifyButton.setVisibility(View.GONE);
                yesVerifyButton.setVisibility(View.GONE);
            }
        }


        // Return the completed view to render on screen
        return convertView;
    }
}
