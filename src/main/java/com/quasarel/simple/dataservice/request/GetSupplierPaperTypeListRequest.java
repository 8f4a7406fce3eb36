package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;

/**
 * 证件类型列表，type "2" 为行业许可证
 */
public class GetSupplierPaperTypeListRequest extends BaseRequest {

    @Expose
    private String type;

    public GetSupplierPaperTypeListRequest(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }
}
