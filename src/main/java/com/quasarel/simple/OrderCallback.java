package com.quasarel.simple;

import android.content.Intent;
import android.text.TextUtils;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.CreateOrderResponse;
import com.quasarel.simple.utils.Tools;

/**
 * 创建订单的返回：成功后打开交易码页面并关闭本页，失败时提示
 */
class OrderCallback extends ResponseListener<CreateOrderResponse> {

    private final CreatOrderActivity activity;
    private final String remark;

    OrderCallback(CreatOrderActivity activity, String remark) {
        this.activity = activity;
        this.remark = remark;
    }

    @Override
    public void onResponse(CreateOrderResponse response) {
        activity.loadDialogDismiss();
        if (response != null && "0".equals(response.getRet())) {
            Intent intent = new Intent(activity, MobileBuyOrderDetail.class);
            intent.putExtra("resp", response);
            intent.putExtra("info", remark);
            activity.startActivity(intent);
            activity.finish();
        } else if (response != null && !TextUtils.isEmpty(response.getTxt())) {
            Tools.toast(activity, response.getTxt());
        } else {
            Tools.toast(activity, "创建订单失败");
        }
    }
}
