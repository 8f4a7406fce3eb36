package com.quasarel.simple.mantransaction.preauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import java.util.List;

/**
 * 预授权门店列表，p 为下一页页码
 */
public class SearchprelistResponse extends BaseResponse {

    @Expose
    private String p;
    @Expose
    private List<SearchprelistItem> datalist;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public List<SearchprelistItem> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<SearchprelistItem> datalist) {
        this.datalist = datalist;
    }
}
