/*
 * Request for a supplier's shop list with no fields beyond BaseRequest.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class GetSupplierShopListRequest extends BaseRequest {

    public GetSupplierShopListRequest(Context context) {
        super(context);
    }
}
