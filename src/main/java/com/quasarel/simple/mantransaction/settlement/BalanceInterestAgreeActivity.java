/*
 * Shares the activity_balance_interest layout with BalanceInterestActivity and differs from it
 * only in the title text; no listeners or data loading are added.
 */
package com.quasarel.simple.mantransaction.settlement;

import android.os.Bundle;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;

public class BalanceInterestAgreeActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balance_interest);
        TextView titleView = findViewById(R.id.title);
        titleView.setText("星河商户提现服务条款");

    }

}
