package com.quasarel.simple.mantransaction.gaode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;

/**
 * 地址选择页: 填写所在地区(省-市-区)和详细地址, 确定后以 regionStr / addressStr 返回给调用页.
 * 地区可以留空(调用页只取详细地址时), 详细地址必填.
 */
public class MapGdMainActivity extends BaseActivity implements View.OnClickListener {

    private EditText regionEt;
    private EditText addressEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_gd_main);
        ((TextView) findViewById(R.id.title)).setText("选择地址");
        findViewById(R.id.btn_back).setOnClickListener(this);
        regionEt = (EditText) findViewById(R.id.map_gd_region_et);
        addressEt = (EditText) findViewById(R.id.map_gd_address_et);
        findViewById(R.id.map_gd_confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.map_gd_confirm_tv) {
            String address = addressEt.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent data = new Intent();
            data.putExtra("regionStr", regionEt.getText().toString().trim());
            data.putExtra("addressStr", address);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
