/*
 * Binds recent-order entries to rows showing the phone number or its fallback, the payment status,
 * the amount and the remark, and shows check buttons according to the order's ischeck value. The
 * adapter's context must be a BaseActivity. Its inflater builds the rows, and its ordercheckout
 * receives the order id when the no-verify button is clicked.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;

import java.util.List;

public class ActiveDataListAdapter extends ArrayAdapter<GetRecentLyOrderResponse.OrderData> {
    public ActiveDataListAdapter(Context context, List<GetRecentLyOrderResponse.OrderData> dataList) {
        super(context, 0, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast throws ClassCastException if the adapter was built with any other Context.
        final BaseActivity activity = (BaseActivity) getContext();
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.orderlist_item, null);
        }
        final GetRecentLyOrderResponse.OrderData item = getItem(position);

        TextView mobileTv = view.findViewById(R.id.mobile);
        String mobile = item.getMobile();
        // An empty or null mobile falls back to the secret value.
        if (TextUtils.isEmpty(mobile)) {
            mobileTv.setText(item.getSecret());
        } else {
            mobileTv.setText(mobile);
        }

        TextView payStatusTextView = view.findViewById(R.id.paystatus);
        payStatusTextView.setText(item.getPaystatusdesc());

        TextView consumeTextView = view.findViewById(R.id.consume);
        // The amount is shown after a fixed label exactly as returned, with no number formatting.
        consumeTextView.setText("消费：" + item.getConsumeamount());


        TextView descTv = view.findViewById(R.id.desc);
        View descLayout = view.findViewById(R.id.desc_layout);
        // A blank remark clears the text so a recycled row does not keep the previous order's
        // remark.
        if (TextUtils.isEmpty(item.getRemark())) {
            descTv.setText("");
        } else {
            descTv.setText("备注：" + item.getRemark());
        }
        final TextView noVerifyButton = view.findViewById(R.id.bt_no_verify);
        final TextView yesVerifyButton = view.findViewById(R.id.bt_yes_verify);
        noVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.ordercheckout(item.getOrderid());
            }
        });
        yesVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The description layout is hidden only when both remark and ischeck are empty. Otherwise
        // an empty ischeck hides both buttons, "1" shows only the yes button, and any other value,
        // e.g. "0", shows only the no button.
        if ((TextUtils.isEmpty(item.getRemark())) && (TextUtils.isEmpty(item.getIscheck()))) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getIscheck())) {
                noVerifyButton.setVisibility(View.GONE);
                yesVerifyButton.setVisibility(View.GONE);
            } else if (item.getIscheck().equals("1")) {
                noVerifyButton.setVisibility(View.GONE);
                yesVerifyButton.setVisibility(View.VISIBLE);
            } else {
                noVerifyButton.setVisibility(View.VISIBLE);
                yesVerifyButton.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
