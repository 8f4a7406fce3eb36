package com.quasarel.simple.mantransaction.membership.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.membership.entity.SHMSRechargeRecordsListItem;
import java.util.List;

/**
 * p is the next page to request, empty when there is no more.
 */
public class GetshoprechargebodylistResponse extends BaseResponse {
    @Expose
    private String p;
    @Expose
    private List<SHMSRechargeRecordsListItem> datalist;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public List<SHMSRechargeRecordsListItem> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<SHMSRechargeRecordsListItem> datalist) {
        this.datalist = datalist;
    }
}
