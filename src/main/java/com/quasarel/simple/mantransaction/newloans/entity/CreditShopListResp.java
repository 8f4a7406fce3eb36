package com.quasarel.simple.mantransaction.newloans.entity;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * 可授信门店列表. choose 只在客户端记录选中.
 */
public class CreditShopListResp extends BaseResponse {
    @Expose
    private Bussiness business;

    public Bussiness getBusiness() {
        return business;
    }

    public void setBusiness(Bussiness business) {
        this.business = business;
    }

    public static class Bussiness {
        @Expose
        private String p;
        @Expose
        private ArrayList<Data> datalist;

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public ArrayList<Data> getDatalist() {
            return datalist;
        }

        public void setDatalist(ArrayList<Data> datalist) {
            this.datalist = datalist;
        }

    }

    public static class Data {
        @Expose
        private String shopid;
        @Expose
        private String shopname;
        @Expose
        private String receivername;
        @Expose
        private String limit;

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

        public String getReceivername() {
            return receivername;
        }

        public void setReceivername(String receivername) {
            this.receivername = receivername;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        private boolean choose;

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
