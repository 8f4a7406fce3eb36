package com.quasarel.simple.mantransaction.loans.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;

/**
 * 贷款申请失败页: 贷款状态为申请失败(1)或所选门店未通过时打开, 只提示结果, 返回即关闭.
 */
public class SHLoansApplyFailedActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_loans_apply_failed);
        ((TextView) findViewById(R.id.title)).setText("申请结果");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.loans_apply_failed_back_tv).setOnClickListener(this);
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void onClick(View v) {
        SHBaseActivityManager.getInstance().finishActivity(getClass());
    }
}
