/*
 * Gson-mapped shop data made of basicdata, vsdata, memberdata and a list of ShopMember entries.
 * The constructor creates a default vsdata and memberdata, so their getters return an object even
 * when nothing has been set. When Gson uses this constructor, those defaults remain whenever the
 * JSON lacks those keys.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OperatingShopBusiness {

    // 运营版： 门店信息
    @Expose
    private BasicData basicdata;

    // 运营版： 门店互联网会员及银行绑定
    @Expose
    private WeAliData vsdata;

    // 运营版： 商家的会员统计
    @Expose
    private MemberData memberdata;

    @Expose
    private List<ShopMember> shopmemberinfo;

    /**
     * basicdata and shopmemberinfo get no default and stay null until they are set or parsed.
     */
    public OperatingShopBusiness(){
        vsdata = new WeAliData();
        memberdata = new MemberData();
    }

    public BasicData getBasicdata() {
        return basicdata;
    }

    public void setBasicdata(BasicData basicdata) {
        this.basicdata = basicdata;
    }

    public WeAliData getVsdata() {
        return vsdata;
    }

    public void setVsdata(WeAliData vsdata) {
        this.vsdata = vsdata;
    }

    public MemberData getMemberdata() {
        return memberdata;
    }

    public void setMemberdata(MemberData memberdata) {
        this.memberdata = memberdata;
    }

    public List<ShopMember> getShopmemberinfo() {
        return shopmemberinfo;
    }

    public void setShopmemberinfo(List<ShopMember> shopmemberinfo) {
        this.shopmemberinfo = shopmemberinfo;
    }
}
