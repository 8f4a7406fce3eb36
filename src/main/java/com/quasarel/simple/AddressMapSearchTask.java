package com.quasarel.simple;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.ShopschPointRequest;
import com.quasarel.simple.dataservice.response.ShopschPointResponse;
import com.quasarel.simple.utils.RequestManager;

/**
 * 按地址关键字查找地点，结果交给地图选址页面
 */
class AddressMapSearchTask {

    private final AddressMapActivity activity;

    AddressMapSearchTask(AddressMapActivity activity) {
        this.activity = activity;
    }

    void search(ShopschPointRequest request) {
        activity.showLoadDialog();
        RequestManager.getInstance().doRequest(activity, request, new ResponseListener<ShopschPointResponse>() {
            @Override
            public void onResponse(ShopschPointResponse response) {
                activity.loadDialogDismiss();
                // a newer search replaced this one: its result is not shown
                if (activity.searchTask == AddressMapSearchTask.this) {
                    AddressMapActivity.handleSearchResponse(activity, response);
                }
            }
        });
    }
}
