package com.quasarel.simple.mantransaction.payacode.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 收款项目中一笔付款的详情
 */
public class AcpadetailResponse extends BaseResponse {

    @Expose
    private String name;
    @Expose
    private String pname;
    @Expose
    private String paytype;
    @Expose
    private String stat;
    @Expose
    private String pmoney;
    @Expose
    private String time;
    @Expose
    private String uname;
    @Expose
    private String phone;
    @Expose
    private String gender;
    @Expose
    private String address;
    @Expose
    private String remark;
    @Expose
    private String unameflag;
    @Expose
    private String phoneflag;
    @Expose
    private String genderflag;
    @Expose
    private String addressflag;
    @Expose
    private String remarkflag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getPmoney() {
        return pmoney;
    }

    public void setPmoney(String pmoney) {
        this.pmoney = pmoney;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUnameflag() {
        return unameflag;
    }

    public void setUnameflag(String unameflag) {
        this.unameflag = unameflag;
    }

    public String getPhoneflag() {
        return phoneflag;
    }

    public void setPhoneflag(String phoneflag) {
        this.phoneflag = phoneflag;
    }

    public String getGenderflag() {
        return genderflag;
    }

    public void setGenderflag(String genderflag) {
        this.genderflag = genderflag;
    }

    public String getAddressflag() {
        return addressflag;
    }

    public void setAddressflag(String addressflag) {
        this.addressflag = addressflag;
    }

    public String getRemarkflag() {
        return remarkflag;
    }

    public void setRemarkflag(String remarkflag) {
        this.remarkflag = remarkflag;
    }
}
