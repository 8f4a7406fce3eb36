package com.quasarel.simple.mantransaction.ms2.home.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import java.util.List;

/**
 * p is the next page to request, empty when there is no more.
 */
public class MssetshoplistResponse extends BaseResponse {
    @Expose
    private String p;
    @Expose
    private List<MsCommShopItem> datalist;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public List<MsCommShopItem> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<MsCommShopItem> datalist) {
        this.datalist = datalist;
    }
}
