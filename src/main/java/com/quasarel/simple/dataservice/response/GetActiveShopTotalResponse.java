/*
 * Holds per-shop totals: business is a list of ShopInfo, each with a shop id and name and four
 * string counts or amounts (getnum, usecouponamt, useordernum, usenum). No arithmetic happens
 * here, so callers must parse the strings themselves. A missing key leaves the field null.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GetActiveShopTotalResponse extends BaseResponse {

    /**
     * The annotation still applies to business despite the blank line, because an annotation
     * attaches to the next declaration.
     */
    @Expose

    private List<ShopInfo> business;


    public List<ShopInfo> getBusiness() {
        return business;
    }

    public void setBusiness(List<ShopInfo> business) {
        this.business = business;
    }

    /**
     * One row of the list. All values are strings, so "12" and "" both arrive as text and must be
     * parsed before any math.
     */
    public static class ShopInfo {
        @Expose
        private String getnum;
        @Expose
        private String shopid;
        @Expose
        private String shopname;
        @Expose
        private String usecouponamt;
        @Expose
        private String useordernum;
        @Expose
        private String usenum;

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public String getUsecouponamt() {
            return usecouponamt;
        }

        public void setUsecouponamt(String usecouponamt) {
            this.usecouponamt = usecouponamt;
        }

        public String getUseordernum() {
            return useordernum;
        }

        public void setUseordernum(String useordernum) {
            this.useordernum = useordernum;
        }

        public String getUsenum() {
            return usenum;
        }

        public void setUsenum(String usenum) {
            this.usenum = usenum;
        }

        public String getGetnum() {
            return getnum;
        }

        public void setGetnum(String getnum) {
            this.getnum = getnum;
        }
    }
}
