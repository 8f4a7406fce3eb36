/*
 * Static text screen: it inflates activity_balance_interest and sets the title bar text, attaching
 * no listeners and loading no data; BalanceInterestAgreeActivity reuses the same layout.
 */
package com.quasarel.simple.mantransaction.settlement;

import android.os.Bundle;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;

public class BalanceInterestActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balance_interest);
        TextView titleView = findViewById(R.id.title);
        titleView.setText("商户收款账户服务");

    }

}
