package com.quasarel.simple.mantransaction.newloans.entity;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * 可选的借款人. p 不小于 1 时还有下一页.
 */
public class LoanNameInfolResp extends BaseResponse {
    @Expose
    private String p;
    @Expose
    private Bussiness business;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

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
        private String name;
        @Expose
        private String idnum;
        @Expose
        private String idpos;
        @Expose
        private String idneg;
        @Expose
        private String idhold;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdnum() {
            return idnum;
        }

        public void setIdnum(String idnum) {
            this.idnum = idnum;
        }

        public String getIdpos() {
            return idpos;
        }

        public void setIdpos(String idpos) {
            this.idpos = idpos;
        }

        public String getIdneg() {
            return idneg;
        }

        public void setIdneg(String idneg) {
            this.idneg = idneg;
        }

        public String getIdhold() {
            return idhold;
        }

        public void setIdhold(String idhold) {
            this.idhold = idhold;
        }
    }
}
