/*
 * Request carrying an exposed list of shop id strings, shop_id, on top of BaseRequest; it is null
 * until set.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GetSuppliersGetCashRequest extends BaseRequest{

    @Expose
    private List<String> shop_id;

    public GetSuppliersGetCashRequest(Context context) {
        super(context);
    }

    public List<String> getShop_id() {
        return shop_id;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up in this
     * request.
     */
    public void setShop_id(List<String> shop_id) {
        this.shop_id = shop_id;
    }
}
