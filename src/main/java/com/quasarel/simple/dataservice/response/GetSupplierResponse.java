package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 商户已登记的证照信息
 */
public class GetSupplierResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    /**
     * 营业执照（cardnum、cardimg）、行业许可证（tradelicense*，类型为空则无）、负责人证件（legal*：正面 a、反面 b、手持 hand）
     */
    public static class Business {

        @Expose
        private String cardnum;
        @Expose
        private String cardimg;
        @Expose
        private String tradelicensetype;
        @Expose
        private String tradelicensename;
        @Expose
        private String tradelicensenum;
        @Expose
        private String tradelicenseimg;
        @Expose
        private String legalname;
        @Expose
        private String legalcardtpye;
        @Expose
        private String legalcardnum;
        @Expose
        private String legalimga;
        @Expose
        private String legalimgb;
        @Expose
        private String legalhandimg;

        public String getCardnum() {
            return cardnum;
        }

        public String getCardimg() {
            return cardimg;
        }

        public String getTradelicensetype() {
            return tradelicensetype;
        }

        public String getTradelicensename() {
            return tradelicensename;
        }

        public String getTradelicensenum() {
            return tradelicensenum;
        }

        public String getTradelicenseimg() {
            return tradelicenseimg;
        }

        public String getLegalname() {
            return legalname;
        }

        public String getLegalcardtpye() {
            return legalcardtpye;
        }

        public String getLegalcardnum() {
            return legalcardnum;
        }

        public String getLegalimga() {
            return legalimga;
        }

        public String getLegalimgb() {
            return legalimgb;
        }

        public String getLegalhandimg() {
            return legalhandimg;
        }
    }
}
