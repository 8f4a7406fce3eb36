/*
 * Lets the user pick one of two collection methods as the default, scan (0) or QR code (1), and
 * stores the choice in the app-wide defaultreceivemoneytype field of WoApplication. onCreate sets
 * up the navigation bar first, then initView wires the two switches and sets their starting state
 * from the stored value. Each switch's click listener forces the other switch to the opposite
 * state and writes the matching number, so the two act as a pair. The back button closes the
 * screen only while at least one switch is on.
 */
package com.quasarel.simple.mantransaction.payacode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.SwitchButton;

public class PaytypeSiwitchSettingActivity extends BaseActivity implements  View.OnClickListener {
    private static final String tag = "PaytypeSiwitchSettingActivity";

    private TextView naviTitle;
    private ImageView naviBack;
    private TextView naviRight;
    SwitchButton paytype_switch_scan;//扫一扫收款方式
    SwitchButton paytype_switch_qrcode;//二维码收款方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_paytype_switch_setting);
        this.initNaviBar();
        this.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // Leaving is blocked while both switches are off, and the user gets a toast asking
            // them to set a default method instead.
            if (paytype_switch_scan.isChecked() || paytype_switch_qrcode.isChecked()){
                // If both switches are on, scan takes priority and 0 is written.
                if (paytype_switch_scan.isChecked()){
                    WoApplication.getWoApplication().defaultreceivemoneytype = 0;
                }
                else if (paytype_switch_qrcode.isChecked()){
                    WoApplication.getWoApplication().defaultreceivemoneytype = 1;
                }
                this.finish();
            }
            else
                Toast.makeText(this, "请设置默认收款方式", Toast.LENGTH_SHORT).show();

        }
    }

    private void initNaviBar(){
        naviBack = (ImageView) this.findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);

        naviTitle = (TextView) this.findViewById(R.id.title);
        // The title is padded by Config.dip2px(66) on each side, and the right-hand button is
        // hidden, so back is the only action in the bar.
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
        naviTitle.setText("设置收款方式");

        naviRight = (TextView) this.findViewById(R.id.btn_right);
        naviRight.setVisibility(View.GONE);
    }

    private void initView(){
        paytype_switch_scan = (SwitchButton) this.findViewById(R.id.paytype_switch_scan);
        paytype_switch_qrcode = (SwitchButton) this.findViewById(R.id.paytype_switch_qrcode);

        paytype_switch_scan.setEnabled(true);
        paytype_switch_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the scan switch's state at the time the click is handled and
                // sets the QR switch to the opposite. It then writes 0 if scan is on, else 1.
                paytype_switch_qrcode.setChecked(!paytype_switch_scan.isChecked());
                if(paytype_switch_scan.isChecked()){
                    WoApplication.getWoApplication().defaultreceivemoneytype = 0;
                }
                else
                    WoApplication.getWoApplication().defaultreceivemoneytype = 1;
            }
        });

        paytype_switch_qrcode.setEnabled(true);
        paytype_switch_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the scan listener: the scan switch takes the opposite state, and 1
                // is written when the QR switch is on, else 0.
                paytype_switch_scan.setChecked(!paytype_switch_qrcode.isChecked());
                if(paytype_switch_qrcode.isChecked()){
                    WoApplication.getWoApplication().defaultreceivemoneytype = 1;
                }
                else
                    WoApplication.getWoApplication().defaultreceivemoneytype = 0;

            }
        });

        // Only the values 0 and 1 set the switches. Any other stored value leaves both in their
        // layout state, and back then works only after the user turns one on.
        if(WoApplication.getWoApplication().defaultreceivemoneytype == 0){
            paytype_switch_scan.setChecked(true);
            paytype_switch_qrcode.setChecked(false);
        }
        if(WoApplication.getWoApplication().defaultreceivemoneytype == 1){
            paytype_switch_scan.setChecked(false);
            paytype_switch_qrcode.setChecked(true);
        }

    }
}
