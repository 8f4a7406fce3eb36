/*
 * Holds one supplier's activity totals as a single nested Business object: state, an activity tip,
 * the supplier name, and several amount and usage fields, all strings. The class only carries
 * data. It neither checks nor relates the amounts, so every value is exactly what the server sent.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

public class GetActiveSupplierTotalResponse extends BaseResponse {

    /**
     * This is a single object, not a list as in GetActiveShopTotalResponse, and it is null when
     * the key is missing.
     */
    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    /**
     * This nested Business is the one referenced in this file, not com.quasarel.simple.entity.Business;
     * the two are separate types.
     */
    public static class Business {
        /**
         * state is kept as text, and this class does not check which values are valid.
         */
        @Expose
        private String state;
        @Expose
        private String activitytip;
        @Expose
        private String suppliername;
        /**
         * The amount fields are strings, so a value such as "10.50" must be parsed before any
         * comparison or sum, and an absent key gives null rather than zero.
         */
        @Expose
        private String usecouponamt;
        @Expose
        private String usereceiptsamt;
        @Expose
        private String usefavourableamt;
        @Expose
        private String doleuse;
        @Expose
        private String used;
        @Expose
        private String remainderuse;
        @Expose
        private String facevalue;

        public String getActivitytip() {
            return activitytip;
        }

        public void setActivitytip(String activitytip) {
            this.activitytip = activitytip;
        }

        public String getSuppliername() {
            return suppliername;
        }

        public void setSuppliername(String suppliername) {
            this.suppliername = suppliername;
        }

        public String getUsecouponamt() {
            return usecouponamt;
        }

        public void setUsecouponamt(String usecouponamt) {
            this.usecouponamt = usecouponamt;
        }

        public String getUsereceiptsamt() {
            return usereceiptsamt;
        }

        public void setUsereceiptsamt(String usereceiptsamt) {
            this.usereceiptsamt = usereceiptsamt;
        }

        public String getUsefavourableamt() {
            return usefavourableamt;
        }

        public void setUsefavourableamt(String usefavourableamt) {
            this.usefavourableamt = usefavourableamt;
        }

        public String getDoleuse() {
            return doleuse;
        }

        public void setDoleuse(String doleuse) {
            this.doleuse = doleuse;
        }

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public String getRemainderuse() {
            return remainderuse;
        }

        public void setRemainderuse(String remainderuse) {
            this.remainderuse = remainderuse;
        }

        /**
         * getState and setState come last but belong to the first declared field. The order of
         * accessors has no effect on JSON mapping, which goes by field names.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getFacevalue() {
            return facevalue;
        }

        public void setFacevalue(String facevalue) {
            this.facevalue = facevalue;
        }
    }


}
