/*
 * Models the reply to a grant-state query: a state string, an app tip, and a Business block that
 * holds two links and two lists of GrantShops. Fields are marked @Expose so Gson fills them when
 * it is set to read only exposed fields. Business and GrantShops implement Parcelable so they can
 * be written into a Parcel, as Intents and Bundles do. Business writes its shop lists with
 * writeTypedList and rebuilds them through GrantShops.CREATOR, so the two classes must keep their
 * field orders in step. The outer response itself is not Parcelable.
 */
package com.quasarel.simple.dataservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 获取授权状态响应
 */
public class GetGrantStateResponse extends BaseResponse {
    @Expose
    private String state; //授权状态
    @Expose
    private String tip; //app提示信息
    @Expose
    private Business business; //业务数据


    /**
     * 授权门店
     */
    public static class GrantShops implements Parcelable {
        @Expose
        private String shopid; //门店id
        @Expose
        private String shopname; //门店名称
        @Expose
        private String kbshopid;
        @Expose
        private String kbshopname;

        /**
         * Each GrantShops getter maps a null field to an empty string, so callers can display or
         * compare the value without a null check; the setters store null as given.
         */
        public String getShopid() {
            return shopid == null ? "" : shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public String getShopname() {
            return shopname == null ? "" : shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getKbshopid() {
            return kbshopid == null ? "" : kbshopid;
        }

        public void setKbshopid(String kbshopid) {
            this.kbshopid = kbshopid;
        }

        public String getKbshopname() {
            return kbshopname == null ? "" : kbshopname;
        }

        public void setKbshopname(String kbshopname) {
            this.kbshopname = kbshopname;
        }

        public GrantShops() {
        }


        /**
         * Writes the four strings in the order shopid, shopname, kbshopid, kbshopname.
         * GrantShops(Parcel) reads them back in that same order, so reordering one side alone
         * would swap values between fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.shopid);
            dest.writeString(this.shopname);
            dest.writeString(this.kbshopid);
            dest.writeString(this.kbshopname);
        }

        protected GrantShops(Parcel in) {
            this.shopid = in.readString();
            this.shopname = in.readString();
            this.kbshopid = in.readString();
            this.kbshopname = in.readString();
        }

        /**
         * Used by Parcel readers of a single GrantShops and by Business(Parcel), which passes it
         * to createTypedArrayList to rebuild each shop list.
         */
        public static final Parcelable.Creator<GrantShops> CREATOR = new Parcelable.Creator<GrantShops>() {
            @Override
            public GrantShops createFromParcel(Parcel source) {
                return new GrantShops(source);
            }

            @Override
            public GrantShops[] newArray(int size) {
                return new GrantShops[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

    }

    public static class Business implements Parcelable {
        @Expose
        private String openisvurl;
        @Expose
        private String explainurl;
        @Expose
        private List<GrantShops> shshops; //门店集合
        @Expose
        private List<GrantShops> kbshops; //门店集合

        /**
         * Unlike GrantShops, these Business getters return fields as stored, so a field missing
         * from the JSON comes back as null.
         */
        public String getOpenisvurl() {
            return openisvurl;
        }

        public void setOpenisvurl(String openisvurl) {
            this.openisvurl = openisvurl;
        }

        public String getExplainurl() {
            return explainurl;
        }

        public void setExplainurl(String explainurl) {
            this.explainurl = explainurl;
        }

        public List<GrantShops> getShshops() {
            return shshops;
        }

        public void setShshops(List<GrantShops> shshops) {
            this.shshops = shshops;
        }

        public List<GrantShops> getKbshops() {
            return kbshops;
        }

        public void setKbshops(List<GrantShops> kbshops) {
            this.kbshops = kbshops;
        }

        /**
         * Order is openisvurl, explainurl, shshops, kbshops. writeTypedList marks a null list with
         * -1 and createTypedArrayList then returns null, so a null list stays null after the round
         * trip rather than becoming empty.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.openisvurl);
            dest.writeString(this.explainurl);
            dest.writeTypedList(this.shshops);
            dest.writeTypedList(this.kbshops);
        }

        public Business() {
        }

        protected Business(Parcel in) {
            this.openisvurl = in.readString();
            this.explainurl = in.readString();
            this.shshops = in.createTypedArrayList(GrantShops.CREATOR);
            this.kbshops = in.createTypedArrayList(GrantShops.CREATOR);
        }

        public static final Parcelable.Creator<Business> CREATOR = new Parcelable.Creator<Business>() {
            @Override
            public Business createFromParcel(Parcel source) {
                return new Business(source);
            }

            @Override
            public Business[] newArray(int size) {
                return new Business[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    /**
     * Returns state as stored, null when the reply lacks it; this class does not check its value.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
