/*
 * Wraps a list of BankListItem entries under the key data. The list is null rather than empty when
 * the key is missing.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.BankListItem;

import java.util.List;

public class GetBankListResponse extends BaseResponse{

    @Expose
    private List<BankListItem> data;

    public List<BankListItem> getData() {
        return data;
    }

    public void setData(List<BankListItem> data) {
        this.data = data;
    }
}
