package com.quasarel.simple;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasarel.simple.utils.Tools;

/**
 * “确定”：把详细地址、地点名称和经纬度（lo 经度、la 纬度，与传入时同名）交回打开本页的页面
 */
class AddressMapConfirmClickListener implements View.OnClickListener {

    private final AddressMapActivity activity;

    AddressMapConfirmClickListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("addr", activity.addressEdit.getText().toString().trim());
        data.putExtra("name", activity.name);
        String[] lngLat = Tools.splitLngLat(activity.lngLat);
        if (lngLat != null) {
            data.putExtra("lo", lngLat[0]);
            data.putExtra("la", lngLat[1]);
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
