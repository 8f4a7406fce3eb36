package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;

/**
 * 供应商可提现记录（手动提现），type "1" 时 id 为供应商 id
 */
public class GetSuppliersCashListRequest extends BaseRequest {

    @Expose
    private String type;
    @Expose
    private String id;

    public GetSuppliersCashListRequest(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
