/*
 * Carries one merchant membership card entry: shop name, logo, card type, cover type, card
 * content, count and merchant card id. Every field is a String that stays null until set or filled
 * from JSON, and each carries Gson's @Expose so exposed-only Gson serialization and parsing
 * include it.
 */
package com.quasarel.simple.mantransaction.membership.entity;

import com.google.gson.annotations.Expose;

public class SHMSCardManagerInfoListItem {
    @Expose
    private String shopname;
    @Expose
    private String logo;
    @Expose
    private String cardtype;
    @Expose
    private String cardcovertype;
    @Expose
    private String cardtypedetail;//会员卡内容
    /**
     * The count is text, so numeric use needs parsing by the caller, and a missing value reads as
     * null, not "0".
     */
    @Expose
    private String count;//数量
    @Expose
    private String merchantcardid;//商家会员卡id

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardcovertype() {
        return cardcovertype;
    }

    public void setCardcovertype(String cardcovertype) {
        this.cardcovertype = cardcovertype;
    }

    public String getCardtypedetail() {
        return cardtypedetail;
    }

    public void setCardtypedetail(String cardtypedetail) {
        this.cardtypedetail = cardtypedetail;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMerchantcardid() {
        return merchantcardid;
    }

    public void setMerchantcardid(String merchantcardid) {
        this.merchantcardid = merchantcardid;
    }
}
