/*
 * Request with no fields beyond BaseRequest, built only from the given Context.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class GetProvinceCityListRequest extends BaseRequest {
    public GetProvinceCityListRequest(Context context) {
        super(context);
    }
}
