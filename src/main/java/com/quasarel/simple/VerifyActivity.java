/*
 * Acts as a landing screen titled with the stored store name and with its back arrow hidden. It
 * offers two items that open QR scanning or manual code entry. Both items are refused with a toast
 * unless the stored "prefs_bool_verify" flag is true.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.Res.IdRes;
import com.quasarel.simple.Res.LayoutRes;

/**
 * 验证类型
 */
public class VerifyActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    private ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_verify);

        titleView = (TextView)findViewById(IdRes.title_text);
        titleView.setText(preferences.getString("prefs_str_storename", ""));
        backButton = (ImageView)findViewById(IdRes.title_back);
        // Hidden so this screen offers no back arrow in its title bar.
        backButton.setVisibility(View.GONE);

        ((LinearLayout)findViewById(IdRes.input_code_item)).setOnClickListener(this);
        ((LinearLayout)findViewById(IdRes.qr_code_item)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The flag defaults to false, so a missing preference blocks both items.
        if (!preferences.getBoolean("prefs_bool_verify", false)) {
            Toast.makeText(this, "账号权限不足", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v.getId() == IdRes.qr_code_item) {
            startActivity(new Intent(this, QrCodeActivity.class));
        }
        else if (v.getId() == IdRes.input_code_item){
            startActivity(new Intent(this, InputCodeActivity.class));
        }
    }

}
