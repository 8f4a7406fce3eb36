/*
 * Response model for the loan information form: Gson fills business with three lists of field
 * descriptors. CheckInfoPresenter walks such a list, using isrequire, dpid and key to decide which
 * LoanInfoSubmitEntity properties must be filled and to word the prompt shown when one is not.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

public class SubmitInfoResp extends BaseResponse {

    @Expose
    private Bussiness business;

    public Bussiness getBusiness() {
        return business;
    }

    public void setBusiness(Bussiness business) {
        this.business = business;
    }

    /**
     * Describes one form field. Every attribute arrives as a string, and any attribute absent from
     * the response JSON stays null.
     */
    public static class Data {
        @Expose
        private String renderid;
        @Expose
        private String hint;
        /**
         * CheckInfoPresenter.checkInfo treats only the exact string "1" as required; any other
         * value, or null, makes the field optional.
         */
        @Expose
        private String isrequire;
        @Expose
        private String value;
        /**
         * Display label that checkInfo inserts into its prompt when this required field is empty.
         */
        @Expose
        private String key;
        @Expose
        private String groupid;
        /**
         * Names the LoanInfoSubmitEntity property this field maps to. checkDpid switches on it and
         * removeUnused calls equals on it, so both need it non-null.
         */
        @Expose
        private String dpid;

        public String getRenderid() {
            return renderid;
        }

        public void setRenderid(String renderid) {
            this.renderid = renderid;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getDpid() {
            return dpid;
        }

        public void setDpid(String dpid) {
            this.dpid = dpid;
        }

        public String getIsrequire() {
            return isrequire;
        }

        public void setIsrequire(String isrequire) {
            this.isrequire = isrequire;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

    }

    /**
     * Groups the field descriptors into datalist, shoplist and cardlist. A list missing from the
     * JSON stays null, so callers must check before iterating.
     */
    public static class Bussiness {
        @Expose
        private ArrayList<Data> datalist;


        @Expose
        private ArrayList<Data> shoplist;

        public ArrayList<Data> getDatalist() {
            return datalist;
        }

        public ArrayList<Data> getShoplist() {
            return shoplist;
        }

        public void setShoplist(ArrayList<Data> shoplist) {
            this.shoplist = shoplist;
        }

        public ArrayList<Data> getCardlist() {
            return cardlist;
        }

        public void setCardlist(ArrayList<Data> cardlist) {
            this.cardlist = cardlist;
        }

        @Expose
        private ArrayList<Data> cardlist;

        public void setDatalist(ArrayList<Data> datalist) {
            this.datalist = datalist;
        }
    }
}
