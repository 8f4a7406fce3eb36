/*
 * Result screen opened by Pred0Activity after a successful withdrawal application; it inflates
 * d0_apply_result, titles the bar and closes itself when OK is tapped.
 */
package com.quasarel.simple.mantransaction.settlement;

import android.os.Bundle;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;

public class Applyd0ResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.d0_apply_result);

        initActionBar();

        // Pred0Activity finishes itself before starting this screen, so closing here does not lead
        // back to it.
        findViewById(R.id.btn_ok).setOnClickListener(view -> Applyd0ResultActivity.this.finish());
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {

        // 标题部分
        TextView titleView = findViewById(R.id.title);
        titleView.setText("实时提现");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
