package com.quasarel.simple.order.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * 订单主页顶部的收款类型标签
 */
public class OrderTopInfoResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public static class Business {
        @Expose
        private ArrayList<ItemInfo> datalist;

        public ArrayList<ItemInfo> getDatalist() {
            return datalist;
        }

        public void setDatalist(ArrayList<ItemInfo> datalist) {
            this.datalist = datalist;
        }
    }

    public static class ItemInfo {
        @Expose
        private String label;
        @Expose
        private String value;
        @Expose
        private String isdefault;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(String isdefault) {
            this.isdefault = isdefault;
        }
    }
}
