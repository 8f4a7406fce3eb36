package com.quasarel.simple.mantransaction.loans.entity;

import com.google.gson.annotations.Expose;

/**
 * 门店基本信息 (loanbaseshopinfo 的 data). type "1" means the second photo is the business licence, otherwise the lease contract.
 */
public class LoanbaseshopinfoData {
    @Expose
    private String shopname;
    @Expose
    private String region;
    @Expose
    private String address;
    @Expose
    private String type;
    @Expose
    private String doorplateurl;
    @Expose
    private String license;
    @Expose
    private String contract;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDoorplateurl() {
        return doorplateurl;
    }

    public void setDoorplateurl(String doorplateurl) {
        this.doorplateurl = doorplateurl;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

}
