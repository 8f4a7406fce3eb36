/*
 * Carries a card-info reply on top of BaseResponse: logo image url, card type and its detail,
 * cover type, discount, shop name, payee bank, account and account name, plus a list of
 * ChargeSetItem entries. Every field except datalist is a String, and the class only stores values
 * through plain getters and setters. Each field carries @Expose, so Gson still maps all of them
 * when its instance is built to skip fields without that annotation.
 */
package com.quasarel.simple.mantransaction.membership.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.membership.entity.ChargeSetItem;

import java.util.List;

public class GetmerchantcardinfoResponse extends BaseResponse {
    @Expose
    private String logoimgurl;
    @Expose
    private String cardtype;
    @Expose
    private String cardtypedetail;
    @Expose
    private String covertype;
    /**
     * The discount is kept as a String, so any numeric use needs parsing by the caller first.
     */
    @Expose
    private String discount;
    @Expose
    private String shopname;
    @Expose
    private String payeebank;
    @Expose
    private String payeeaccount;
    @Expose
    private String accountname;
    @Expose
    List<ChargeSetItem> datalist;

    public String getLogoimgurl() {
        return logoimgurl;
    }

    public void setLogoimgurl(String logoimgurl) {
        this.logoimgurl = logoimgurl;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardtypedetail() {
        return cardtypedetail;
    }

    public void setCardtypedetail(String cardtypedetail) {
        this.cardtypedetail = cardtypedetail;
    }

    public String getCovertype() {
        return covertype;
    }

    public void setCovertype(String covertype) {
        this.covertype = covertype;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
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

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public List<ChargeSetItem> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<ChargeSetItem> datalist) {
        this.datalist = datalist;
    }
}
