package com.quasarel.simple.mantransaction.ms2.subdetail.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import java.util.List;

/**
 * p is the next page to request, empty when there is no more.
 */
public class MschargeconsumeinfoResponse extends BaseResponse {
    @Expose
    private String p;
    @Expose
    private List<MschargeconsumeinfoItem> datalist;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public List<MschargeconsumeinfoItem> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<MschargeconsumeinfoItem> datalist) {
        this.datalist = datalist;
    }
}
