package com.quasarel.simple.mantransaction.newloans.entity;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * 次要联系人关系列表.
 */
public class ReloShipListResp extends BaseResponse {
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
        private ArrayList<Data> datalist;

        public ArrayList<Data> getDatalist() {
            return datalist;
        }

        public void setDatalist(ArrayList<Data> datalist) {
            this.datalist = datalist;
        }

    }

    public static class Data {
        @Expose
        private String id;
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
