package com.quasarel.simple;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.GetUpdateOrderListResponse;

/**
 * 订单更新列表的返回交给选项卡页面处理
 */
class OrderListCallback extends ResponseListener<GetUpdateOrderListResponse> {

    private final TabMainActivity activity;

    OrderListCallback(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(GetUpdateOrderListResponse response) {
        TabMainActivity.handleOrderListResponse(activity, response);
    }
}
