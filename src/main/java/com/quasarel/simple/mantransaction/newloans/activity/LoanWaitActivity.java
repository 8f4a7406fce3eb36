/*
 * Shows a static screen titled for a quota application. Its only behavior is that the back button
 * finishes the activity.
 */
package com.quasarel.simple.mantransaction.newloans.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.newloans.entity.LoanSupplyInfoResp;

import java.util.ArrayList;

public class LoanWaitActivity extends BaseActivity implements View.OnClickListener {
    private View mBtnBack;
    private RecyclerView mRv;
    private ArrayList<LoanSupplyInfoResp.Data> loanInfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_wait);
        mBtnBack = findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);

        ((TextView) findViewById(R.id.title)).setText("申请额度");
    }


    /**
     * Only the back button is registered with this listener, so a click from any other view does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        }
    }
}
