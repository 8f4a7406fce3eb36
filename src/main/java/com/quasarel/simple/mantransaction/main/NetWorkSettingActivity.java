/*
 * Screen for a missing network connection: it sets the header title, closes on the back icon and
 * opens the system Settings page from its button. init must run before initDate, because initDate
 * uses the views that init looks up.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public class NetWorkSettingActivity extends BaseActivity {
    private ImageView back;
    private TextView title;
    private TextView tv_network_setting_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work_setting);

        init();
        // Swapping these two calls would make initDate use null view fields and throw
        // NullPointerException.
        initDate();
    }

    private void initDate() {
        title.setText("无网络连接");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_network_setting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SETTINGS opens the general settings page rather than a network-specific
                // one. This activity is not finished, so pressing back in Settings returns here.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
    }

    private void init() {
        back = (ImageView) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.title);
        tv_network_setting_btn = (TextView) findViewById(R.id.tv_network_setting_btn);

    }

}
