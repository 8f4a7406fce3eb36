/*
 * Request for licence option parameters with no fields beyond BaseRequest.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

/**
 * 获取营业执照选项的参数的请求类
 */

public class GetShopChoiceParamRequest extends BaseRequest {

    public GetShopChoiceParamRequest(Context context) {
        super(context);
    }

}
