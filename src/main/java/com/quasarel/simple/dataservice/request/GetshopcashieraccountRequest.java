/*
 * Request for shop cashier accounts with no fields beyond BaseRequest.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class GetshopcashieraccountRequest extends BaseRequest {

    public GetshopcashieraccountRequest(Context context) {
        super(context);
    }
}
