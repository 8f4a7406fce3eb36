/*
 * Request with no fields of its own; all it carries comes from BaseRequest and the Context.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

/**
 * 获取账号资料请求实体类
 */
public class GetPersonalSupplierBasicInfoRequest extends BaseRequest {

    public GetPersonalSupplierBasicInfoRequest(Context context) {
        super(context);
    }
}
