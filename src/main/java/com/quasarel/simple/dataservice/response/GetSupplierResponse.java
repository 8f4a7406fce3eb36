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

    public void setBusiness(Business business) {
        this.business = business;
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

        public void setCardnum(String cardnum) {
            this.cardnum = cardnum;
        }

        public String getCardimg() {
            return cardimg;
        }

        public void setCardimg(String cardimg) {
            this.cardimg = cardimg;
        }

        public String getTradelicensetype() {
            return tradelicensetype;
        }

        public void setTradelicensetype(String tradelicensetype) {
            this.tradelicensetype = tradelicensetype;
        }

        public String getTradelicensename() {
            return tradelicensename;
        }

        public void setTradelicensename(String tradelicensename) {
            this.tradelicensename = tradelicensename;
        }

        public String getTradelicensenum() {
            return tradelicensenum;
        }

        public void setTradelicensenum(String tradelicensenum) {
            this.tradelicensenum = tradelicensenum;
        }

        public String getTradelicenseimg() {
            return tradelicenseimg;
        }

        public void setTradelicenseimg(String tradelicenseimg) {
            this.tradelicenseimg = tradelicenseimg;
        }

        public String getLegalname() {
            return legalname;
        }

        public void setLegalname(String legalname) {
            this.legalname = legalname;
        }

        public String getLegalcardtpye() {
            return legalcardtpye;
        }

        public void setLegalcardtpye(String legalcardtpye) {
            this.legalcardtpye = legalcardtpye;
        }

        public String getLegalcardnum() {
            return legalcardnum;
        }

        public void setLegalcardnum(String legalcardnum) {
            this.legalcardnum = legalcardnum;
        }

        public String getLegalimga() {
            return legalimga;
        }

        public void setLegalimga(String legalimga) {
            this.legalimga = legalimga;
        }

        public String getLegalimgb() {
            return legalimgb;
        }

        public void setLegalimgb(String legalimgb) {
            this.legalimgb = legalimgb;
        }

        public String getLegalhandimg() {
            return legalhandimg;
        }

        public void setLegalhandimg(String legalhandimg) {
            this.legalhandimg = legalhandimg;
        }
    }
}
