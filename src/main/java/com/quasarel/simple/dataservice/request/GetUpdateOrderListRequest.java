/*
 * Request carrying one exposed updatetimestamp string on top of BaseRequest; the class stores
 * whatever string it is given and never parses or checks it.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetUpdateOrderListRequest extends BaseRequest {

    public GetUpdateOrderListRequest(Context context) {
        super(context);
    }

    @Expose
    private String updatetimestamp;

    public String getUpdatetimestamp() {
        return updatetimestamp;
    }

    public void setUpdatetimestamp(String updatetimestamp) {
        this.updatetimestamp = updatetimestamp;
    }
}
