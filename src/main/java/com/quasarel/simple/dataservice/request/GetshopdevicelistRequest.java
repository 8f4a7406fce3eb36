/*
 * Request for a shop's device list with no added fields.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class GetshopdevicelistRequest extends BaseRequest {

    public GetshopdevicelistRequest(Context context) {
        super(context);
    }
}
