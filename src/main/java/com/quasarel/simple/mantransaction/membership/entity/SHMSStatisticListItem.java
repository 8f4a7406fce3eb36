/*
 * Holds one shop's statistics row: shop id and name, member count, recharge count and amount,
 * consumption count and amount, refund count and merchant card id. Every field is text marked with
 * Gson's @Expose. The counters default to "0" and the name to a placeholder, so rows built through
 * the no-argument constructor and parsed by Gson keep those values for keys the JSON lacks.
 */
package com.quasarel.simple.mantransaction.membership.entity;

import com.google.gson.annotations.Expose;

public class SHMSStatisticListItem {
    /**
     * Unlike the counters, the shop id has no default and is null until set or parsed.
     */
    @Expose
    private String shopid;
    /**
     * The placeholder name stays only while no name is set or parsed.
     */
    @Expose
    private String shopname = "暂无名称";
    //会员人数
    @Expose
    private String shopmembercount = "0";
    //充值次数
    @Expose
    private String shoprechargecount = "0";
    //充值金额
    @Expose
    private String shoprechargeamount = "0";
    //消费次数
    @Expose
    private String shopconsumecount = "0";
    //退款次数
    @Expose
    private String shoprefundcount = "0";
    //消费金额
    @Expose
    private String shopconsumeamount = "0";

    /**
     * Also defaults to null, so callers must handle a row without a merchant card id.
     */
    @Expose
    private String shopmerchantcardid;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopmembercount() {
        return shopmembercount;
    }

    public void setShopmembercount(String shopmembercount) {
        this.shopmembercount = shopmembercount;
    }

    public String getShoprechargecount() {
        return shoprechargecount;
    }

    public void setShoprechargecount(String shoprechargecount) {
        this.shoprechargecount = shoprechargecount;
    }

    public String getShoprechargeamount() {
        return shoprechargeamount;
    }

    public void setShoprechargeamount(String shoprechargeamount) {
        this.shoprechargeamount = shoprechargeamount;
    }

    public String getShopconsumecount() {
        return shopconsumecount;
    }

    public void setShopconsumecount(String shopconsumecount) {
        this.shopconsumecount = shopconsumecount;
    }

    public String getShoprefundcount() {
        return shoprefundcount;
    }

    public void setShoprefundcount(String shoprefundcount) {
        this.shoprefundcount = shoprefundcount;
    }

    public String getShopconsumeamount() {
        return shopconsumeamount;
    }

    public void setShopconsumeamount(String shopconsumeamount) {
        this.shopconsumeamount = shopconsumeamount;
    }

    public String getShopmerchantcardid() {
        return shopmerchantcardid;
    }

    public void setShopmerchantcardid(String shopmerchantcardid) {
        this.shopmerchantcardid = shopmerchantcardid;
    }
}
