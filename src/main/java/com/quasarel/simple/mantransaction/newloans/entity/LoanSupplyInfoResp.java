/*
 * Response shape for a list of loan entries: Gson fills business from the JSON, business holds p
 * and datalist, and each element of datalist is a Data made only of String fields. A key absent
 * from the JSON leaves its field null, so business, datalist and any Data field may be null and
 * need checking before use. An empty JSON array gives an empty list instead of null.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

public class LoanSupplyInfoResp extends BaseResponse {
    @Expose
    private LoanSupplyInfoResp.Bussiness business;

    public LoanSupplyInfoResp.Bussiness getBusiness() {
        return business;
    }

    public void setBusiness(LoanSupplyInfoResp.Bussiness business) {
        this.business = business;
    }

    /**
     * Declared static so Gson can construct it without an enclosing LoanSupplyInfoResp instance;
     * the same holds for Data below.
     */
    public static class Bussiness{
        @Expose
        private String p;
        /**
         * Because the declared type is ArrayList, Gson builds an ArrayList for the JSON array. The
         * field is null when the key is missing and empty for [].
         */
        @Expose
        private ArrayList<LoanSupplyInfoResp.Data> datalist;

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public ArrayList<LoanSupplyInfoResp.Data> getDatalist() {
            return datalist;
        }

        public void setDatalist(ArrayList<LoanSupplyInfoResp.Data> datalist) {
            this.datalist = datalist;
        }
    }

    /**
     * One entry per element of datalist. Every field is a String, so a JSON number in any of them
     * is read as its text (12 becomes "12"), and any arithmetic on these values needs parsing by
     * the caller.
     */
    public static class Data{
        @Expose
        private String loanicon;
        @Expose
        private String loanid;
        @Expose
        private String loanname;
        @Expose
        private String limitrange;
        @Expose
        private String loandate;
        @Expose
        private String monrate;
        @Expose
        private String timelimit;
        /**
         * status is kept as raw text; no mapping or comparison happens in this class.
         */
        @Expose
        private String status;

        public String getLoanid() {
            return loanid;
        }

        public void setLoanid(String loanid) {
            this.loanid = loanid;
        }

        public String getLoanicon() {
            return loanicon;
        }

        public void setLoanicon(String loanicon) {
            this.loanicon = loanicon;
        }

        public String getLoanname() {
            return loanname;
        }

        public void setLoanname(String loanname) {
            this.loanname = loanname;
        }

        public String getLimitrange() {
            return limitrange;
        }

        public void setLimitrange(String limitrange) {
            this.limitrange = limitrange;
        }

        public String getLoandate() {
            return loandate;
        }

        public void setLoandate(String loandate) {
            this.loandate = loandate;
        }

        public String getMonrate() {
            return monrate;
        }

        public void setMonrate(String monrate) {
            this.monrate = monrate;
        }

        public String getTimelimit() {
            return timelimit;
        }

        public void setTimelimit(String timelimit) {
            this.timelimit = timelimit;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
