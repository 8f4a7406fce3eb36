/*
 * Request that sends only what BaseRequest builds from the Context.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class GetShopBasicInfoRequest extends BaseRequest {

    public GetShopBasicInfoRequest(Context context) {
        super(context);
    }
}
