/*
 * Request for shop device parameters with no fields beyond BaseRequest.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class GetshopdeviceparamRequest extends BaseRequest {

    public GetshopdeviceparamRequest(Context context) {
        super(context);
    }
}
