package com.quasarel.simple.mantransaction.ms2.home.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * Member card totals: all cards, bound and unbound.
 */
public class MembertotalResponse extends BaseResponse {
    @Expose
    private String total;
    @Expose
    private String bind;
    @Expose
    private String unbind;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public String getUnbind() {
        return unbind;
    }

    public void setUnbind(String unbind) {
        this.unbind = unbind;
    }
}
