package com.quasarel.simple.dataservice.response;

import android.text.TextUtils;
import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Withdraw;
import java.util.List;

/**
 * 一个门店按月的结算记录（datalist），以及已结算、结算中、待结算金额和提现银行账号。
 */
public class GetShopSettlementListResponse extends BaseResponse {

    @Expose
    private String shopid;
    @Expose
    private String shopname;
    @Expose
    private String paidamount;
    @Expose
    private String nopaidamount;
    @Expose
    private String payingamount;
    @Expose
    private String payeebank;
    @Expose
    private String payeeaccount;
    @Expose
    private String accountid;
    @Expose
    private String helpurl;
    @Expose
    private String aofontime;
    @Expose
    private String nomsg;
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

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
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

    public String getPayeebank() {
        return payeebank;
    }

    public void setPayeebank(String payeebank) {
        this.payeebank = payeebank;
    }

    public String getPayeeaccount() {
        return payeeaccount;
    }

    public void setPayeeaccount(String payeeaccount) {
        this.payeeaccount = payeeaccount;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }

    public void setAofontime(String aofontime) {
        this.aofontime = aofontime;
    }

    public String getNomsg() {
        return nomsg;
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
