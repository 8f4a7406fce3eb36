package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 编辑门店账号或收银员账号。type "0" 门店账号（短信验证码 smscode），"10" 收银员账号（图片验证码 verifycode）；accountid 为空时新增
 */
public class EditShopAccount2Request extends BaseRequest {

    @Expose
    private String shopid;
    @Expose
    private String accountid;
    @Expose
    private String managername;
    @Expose
    private String account;
    @Expose
    private String remark;
    @Expose
    private String smscode;
    @Expose
    private String verifycode;
    @Expose
    private String type;

    public EditShopAccount2Request(Context context) {
        super(context);
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public void setType(String type) {
        this.type = type;
    }

}
