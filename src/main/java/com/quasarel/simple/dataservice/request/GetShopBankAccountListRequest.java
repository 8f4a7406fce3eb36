/*
 * Request for shop bank accounts that adds no fields to BaseRequest.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class GetShopBankAccountListRequest extends BaseRequest {

    public GetShopBankAccountListRequest(Context context) {
        super(context);
    }
}
