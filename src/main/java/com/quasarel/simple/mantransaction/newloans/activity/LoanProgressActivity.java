/*
 * Shows a screen with a fixed title and a back button that closes it; nothing is loaded and no
 * list is filled here.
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

/**
 * 流水贷进度
 */
public class LoanProgressActivity extends BaseActivity implements View.OnClickListener {

    private View mBtnBack;

    private ArrayList<LoanSupplyInfoResp.Data> loanInfo = new ArrayList<>();

    private RecyclerView mRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_progress);

        mBtnBack = findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);

        ((TextView)findViewById(R.id.title)).setText("流水贷进度");
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered for clicks, so this is the only action
        // handled.
        if (v == mBtnBack){
            finish();
        }
    }
}
