/*
 * Adds no fields and builds a request only from what BaseInfoRequest sets up.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class GtShopInfoRequest extends BaseInfoRequest {
    public GtShopInfoRequest(Context context) {
        super(context);
    }
}
