/*
 * Shows the outcome of a device application submission, chosen from the resultType extra: "1"
 * gives the success title, text and icon. Any other string, or a missing or empty extra, gives the
 * failure versions. Pressing back or tapping the bottom button calls the shared manager's
 * no-argument finishActivity and then closes SHDevApplyFragmentActivity.
 */
package com.quasarel.simple.mantransaction.devapply.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.utils.Config;

public class SHDevRequestResultActivity extends BaseActivity implements View.OnClickListener {
    public static final String tag = "reqResultActi: ";

    private ImageView naviBack;
    private TextView naviTitle;

    private TextView activity_a_dev_result_title_tv;
    private RelativeLayout activity_a_dev_bottombtn_rl;
    private ImageView activity_a_dev_result_icon_iv;
    private ImageView activity_a_dev_bottombtn_iv;

    private String resultType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because the branch that picks the success or failure display
        // depends on it.
        resultType = getIntent().getStringExtra("resultType");
        setContentView(R.layout.activity_a_dev_result);
        initView();
        // Registration with the shared manager is what lets the finishActivity calls below reach
        // the activities on the stack.
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key-down is consumed without calling super, so only the two manager calls close
        // screens. The key-up still goes through the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            SHBaseActivityManager.getInstance().finishActivity();
            SHBaseActivityManager.getInstance().finishActivity(SHDevApplyFragmentActivity.class);
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The bottom button performs the same two closing steps as the back key.
        if (v.getId() == R.id.activity_a_dev_bottombtn_iv) {
            SHBaseActivityManager.getInstance().finishActivity();
            SHBaseActivityManager.getInstance().finishActivity(SHDevApplyFragmentActivity.class);
        }
    }

    private void initView() {
        naviBack = (ImageView) findViewById(R.id.btn_back);
        // The back arrow is hidden, so this screen can be left only by the back key or the bottom
        // button.
        naviBack.setVisibility(View.INVISIBLE);
        naviTitle = (TextView) findViewById(R.id.title);
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
        // A placeholder title that every branch below replaces.
        naviTitle.setText("申请设备");

        activity_a_dev_result_title_tv = (TextView) findViewById(R.id.activity_a_dev_result_title_tv);
        activity_a_dev_result_icon_iv = (ImageView) findViewById(R.id.activity_a_dev_result_icon_iv);
        activity_a_dev_bottombtn_rl = (RelativeLayout) findViewById(R.id.activity_a_dev_bottombtn_rl);
        activity_a_dev_bottombtn_iv = (ImageView) findViewById(R.id.activity_a_dev_bottombtn_iv);
        activity_a_dev_bottombtn_iv.setOnClickListener(this);
        // A null or empty value falls to the final else branch, and any non-"1" string, for
        // example "2", takes the inner else. Both paths show the same failure display.
        if (resultType != null && !resultType.equals("")) {
            if (resultType.equals("1")) {
                naviTitle.setText("提交成功");
                activity_a_dev_result_title_tv.setText("恭喜！ 提交成功");
                activity_a_dev_result_icon_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_device_apply_success));
            } else {
                naviTitle.setText("提交失败");
                activity_a_dev_result_title_tv.setText("抱歉！ 提交失败");
                activity_a_dev_result_icon_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_device_apply_failed));
            }
        } else {
            naviTitle.setText("提交失败");
            activity_a_dev_result_title_tv.setText("抱歉！ 提交失败");
            activity_a_dev_result_icon_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_device_apply_failed));
        }
    }

}
