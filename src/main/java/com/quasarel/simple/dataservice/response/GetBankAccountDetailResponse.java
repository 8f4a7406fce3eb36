/*
 * Wraps one WithdrawAccountInfo object under the key data, next to the common response fields. The
 * getter returns null when it is missing.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.WithdrawAccountInfo;

public class GetBankAccountDetailResponse extends BaseResponse {
    @Expose
    private WithdrawAccountInfo data;

    public WithdrawAccountInfo getData() {
        return data;
    }

    public void setData(WithdrawAccountInfo data) {
        this.data = data;
    }
}
