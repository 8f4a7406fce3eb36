/*
 * Batch shop status request carrying all target shop ids in one string that the caller builds.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 批量更新门店状态请求
 */
public class ShopStatusUpdateRequest extends BaseRequest {
    /**
     * A single string, not a list; any joining of several ids is left to the caller.
     */
    @Expose private String shopids;

    public ShopStatusUpdateRequest(Context context) {
        super(context);
    }

    public String getShopids() {
        return shopids;
    }

    public void setShopids(String shopids) {
        this.shopids = shopids;
    }
}
