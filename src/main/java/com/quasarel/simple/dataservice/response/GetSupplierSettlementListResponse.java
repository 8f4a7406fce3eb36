package com.quasarel.simple.dataservice.response;

import android.text.TextUtils;
import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Withdraw;
import java.util.List;

/**
 * 供应商的结算汇总：总的已结算、结算中、待结算金额，datalist 为各门店的汇总。
 */
public class GetSupplierSettlementListResponse extends BaseResponse {

    @Expose
    private String paidamount;
    @Expose
    private String nopaidamount;
    @Expose
    private String payingamount;
    @Expose
    private String helpurl;
    @Expose
    private String p;
    @Expose
    private List<Withdraw> datalist;

    /**
     * The next page to ask for; "1" when the server gives none, which ends paging.
     */
    public String getNextpage() {
        return TextUtils.isEmpty(p) ? "1" : p;
    }

    public String getPaidamount() {
        return paidamount;
    }

    public void setPaidamount(String paidamount) {
        this.paidamount = paidamount;
    }

    public String getNopaidamount() {
        return nopaidamount;
    }

    public void setNopaidamount(String nopaidamount) {
        this.nopaidamount = nopaidamount;
    }

    public String getPayingamount() {
        return payingamount;
    }

    public void setPayingamount(String payingamount) {
        this.payingamount = payingamount;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }

    public void setP(String p) {
        this.p = p;
    }

    public List<Withdraw> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<Withdraw> datalist) {
        this.datalist = datalist;
    }
}
