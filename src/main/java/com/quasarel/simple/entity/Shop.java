/*
 * Represents a shop as read from JSON: identifiers, name, logo, login account, address, a list of
 * Option entries, two Status objects, several page urls, manager name, remark, state and a default
 * flag, plus a nested MerchantResult. Gson fills the @Expose fields. For the Parcelable form,
 * writeToParcel and the protected Parcel constructor must handle the parceled fields in the same
 * order. Strings go through writeString, the option list through writeList and the two statuses
 * through writeParcelable, and the constructor reads each one back with the matching call.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Shop implements Parcelable {

    @Expose
    private String shopid;
    @Expose
    private String accountid;
    @Expose
    private String shopname;
    @Expose
    private String logo;
    @Expose
    private String account;
    @Expose
    private String pwd;
    @Expose
    private String addr;
    /**
     * Parceled with writeList and read back with Option's class loader, so the elements can be
     * recreated on the other side.
     */
    @Expose
    private List<Option> optype;
    @Expose
    private MerchantResult itemMerchantResult;
    /**
     * Both status fields are written with writeParcelable, so Status implements Parcelable. Either
     * may be null; writeParcelable records a null marker that readParcelable turns back into null.
     */
    @Expose
    private Status onlinestatus;
    @Expose
    private Status audstatus;
    @Expose
    private String shopdetailurl;
    @Expose
    private String shopediturl;
    @Expose
    private String managername;
    @Expose
    private String remark;
    @Expose
    private String state;
    //网银商户绑定路径
    @Expose
    private String shopbankurl;
    @Expose
    private String verifymessage;
    /**
     * A string flag, not a boolean; it is parceled third, right after accountid, rather than at
     * its declaration position.
     */
    @Expose
    private String ifdefault;

    public String getIfdefault() {
        return ifdefault;
    }

    public void setIfdefault(String ifdefault) {
        this.ifdefault = ifdefault;
    }

    public MerchantResult getItemMerchantResult() {
        return itemMerchantResult;
    }

    public void setItemMerchantResult(MerchantResult itemMerchantResult) {
        this.itemMerchantResult = itemMerchantResult;
    }

    public String getShopdetailurl() {
        return shopdetailurl;
    }

    public void setShopdetailurl(String shopdetailurl) {
        this.shopdetailurl = shopdetailurl;
    }

    public String getShopediturl() {
        return shopediturl;
    }

    public void setShopediturl(String shopediturl) {
        this.shopediturl = shopediturl;
    }

    public Status getOnlinestatus() {
        return onlinestatus;
    }

    public void setOnlinestatus(Status onlinestatus) {
        this.onlinestatus = onlinestatus;
    }

    public Status getAudstatus() {
        return audstatus;
    }

    public void setAudstatus(Status audstatus) {
        this.audstatus = audstatus;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public List<Option> getOptype() {
        return optype;
    }

    public void setOptype(List<Option> optype) {
        this.optype = optype;
    }

    public String getManagername() {
        return managername;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getShopbankurl() {
        return shopbankurl;
    }

    public void setShopbankurl(String shopbankurl) {
        this.shopbankurl = shopbankurl;
    }

    public String getVerifymessage() {
        return verifymessage;
    }

    public void setVerifymessage(String verifymessage) {
        this.verifymessage = verifymessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the parcel format: shopid, accountid, ifdefault, then the remaining
        // strings, the list and the statuses. The Parcel constructor reads in exactly this
        // sequence, so any change must be made in both places.
        parcel.writeString(shopid);
        parcel.writeString(accountid);
        parcel.writeString(ifdefault);
        parcel.writeString(shopname);
        parcel.writeString(logo);
        parcel.writeString(account);
        parcel.writeString(pwd);
        parcel.writeString(addr);
        parcel.writeList(optype);
        // The flags argument is passed through, so the nested Status objects are written with the
        // same flags as this Shop.
        parcel.writeParcelable(onlinestatus, i);
        parcel.writeParcelable(audstatus, i);
        parcel.writeString(shopdetailurl);
        parcel.writeString(shopediturl);
        parcel.writeString(managername);
        parcel.writeString(remark);
        parcel.writeString(state);
        parcel.writeString(shopbankurl);
        parcel.writeString(verifymessage);
    }

    /**
     * Empty constructor for Gson and for building a Shop by hand.
     */
    public Shop() {
    }

    protected Shop(Parcel in) {
        shopid = in.readString();
        accountid = in.readString();
        ifdefault = in.readString();
        shopname = in.readString();
        logo = in.readString();
        account = in.readString();
        pwd = in.readString();
        addr = in.readString();
        // readList appends into an existing list, so one is created first; optype is therefore
        // non-null after this constructor.
        optype = new ArrayList<>();
        in.readList(optype, Option.class.getClassLoader());
        // Status's class loader lets readParcelable find that class when rebuilding the nested
        // object.
        onlinestatus = in.readParcelable(Status.class.getClassLoader());
        audstatus = in.readParcelable(Status.class.getClassLoader());
        shopdetailurl = in.readString();
        shopediturl = in.readString();
        managername = in.readString();
        remark = in.readString();
        state = in.readString();
        shopbankurl = in.readString();
        verifymessage = in.readString();
    }

    /**
     * Static creator Android uses to rebuild Shop instances and arrays from a Parcel.
     */
    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };

    /**
     * Nested Gson model with three separate status strings, a check status text with its font
     * color, and a check detail page value, all strings.
     */
    public static class MerchantResult {
        @Expose
        private String wxstatus;
        @Expose
        private String ysfstatus;
        @Expose
        private String zfbstatus;
        @Expose
        private String checkstatustext;
        /**
         * The font color stays a string exactly as it appears in the JSON; nothing here parses it
         * into a color value.
         */
        @Expose
        private String checkstatustext_fontcolor;
        @Expose
        private String checkdetailpage;

        public String getCheckstatustext_fontcolor() {
            return checkstatustext_fontcolor;
        }

        public void setCheckstatustext_fontcolor(String checkstatustext_fontcolor) {
            this.checkstatustext_fontcolor = checkstatustext_fontcolor;
        }

        public String getWxstatus() {
            return wxstatus;
        }

        public void setWxstatus(String wxstatus) {
            this.wxstatus = wxstatus;
        }

        public String getZfbstatus() {
            return zfbstatus;
        }

        public void setZfbstatus(String zfbstatus) {
            this.zfbstatus = zfbstatus;
        }

        public String getYsfstatus() {
            return ysfstatus;
        }

        public void setYsfstatus(String ysfstatus) {
            this.ysfstatus = ysfstatus;
        }

        public String getCheckstatustext() {
            return checkstatustext;
        }

        public void setCheckstatustext(String checkstatustext) {
            this.checkstatustext = checkstatustext;
        }

        public String getCheckdetailpage() {
            return checkdetailpage;
        }

        public void setCheckdetailpage(String checkdetailpage) {
            this.checkdetailpage = checkdetailpage;
        }
    }
}
