/*
 * Row model for an image upload item. On top of the base row fields it holds a doorplate photo
 * URL, a license-or-contract URL with its caption type, and a leading and trailing hint text. It
 * only stores values: every field stays null until its setter runs, and nothing checks the URLs or
 * the text.
 */
package com.quasarel.simple.mantransaction.loans.entity;

//上传图片类型的完整数据模型
public class SHLoansCustomUploadItemModel extends SHLoansBaseModel{
    private String doorplateUrl;//门牌照
    private String licenseOrContractUrl;//营业执照或合同
    private String coverType;//营业执照或合同文字
    private String firstHintInfoStr;//头部文字
    private String secondHintInfoStr;//尾部文字

    public String getCoverType() {
        return coverType;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public String getDoorplateUrl() {
        return doorplateUrl;
    }

    public void setDoorplateUrl(String doorplateUrl) {
        this.doorplateUrl = doorplateUrl;
    }

    public String getLicenseOrContractUrl() {
        return licenseOrContractUrl;
    }

    public void setLicenseOrContractUrl(String licenseOrContractUrl) {
        this.licenseOrContractUrl = licenseOrContractUrl;
    }

    public String getFirstHintInfoStr() {
        return firstHintInfoStr;
    }

    public void setFirstHintInfoStr(String firstHintInfoStr) {
        this.firstHintInfoStr = firstHintInfoStr;
    }

    public String getSecondHintInfoStr() {
        return secondHintInfoStr;
    }

    public void setSecondHintInfoStr(String secondHintInfoStr) {
        this.secondHintInfoStr = secondHintInfoStr;
    }
}
