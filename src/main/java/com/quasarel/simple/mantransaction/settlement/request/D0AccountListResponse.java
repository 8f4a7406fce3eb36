/*
 * Reply to the fund collection list, carrying a datalist of D0AccountListItem plus the string p; p
 * has no setter here, and datalist is null when the reply omits it.
 */
package com.quasarel.simple.mantransaction.settlement.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.entity.D0AccountListItem;

import java.util.List;

/**
 * 资金归集列表返回的bean
 */
public class D0AccountListResponse extends BaseResponse {
    @Expose
    private List<D0AccountListItem> datalist;
    @Expose
    private String p;

    public List<D0AccountListItem> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<D0AccountListItem> datalist) {
        this.datalist = datalist;
    }

    public String getP() {
        return p;
    }
}
