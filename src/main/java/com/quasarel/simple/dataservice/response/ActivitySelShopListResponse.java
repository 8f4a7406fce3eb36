/*
 * Models a response whose business object holds a list of shops, each with an id, a name, a
 * selection flag and a selection description, all kept as strings. The outer class adds this
 * business field to the common fields of BaseResponse. ActivityShop can be passed between Android
 * components in a Parcel, which writes and reads its four strings in one fixed order.
 */
package com.quasarel.simple.dataservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

class ActivitySelShopListResponse extends BaseResponse {
    @Expose
    private ActivityBusiness business;

    public ActivityBusiness getBusiness() {
        return business;
    }

    public void setBusiness(ActivityBusiness business) {
        this.business = business;
    }

    /**
     * Wrapper that holds the shop list under the key data. getData returns null, not an empty
     * list, when the JSON had no such key.
     */
    public static class ActivityBusiness{
        @Expose
        private List<ActivityShop> data;

        public List<ActivityShop> getData() {
            return data;
        }

        public void setData(List<ActivityShop> data) {
            this.data = data;
        }
    }
    /**
     * Parcelable shop entry. The Parcel constructor must read fields in the same order that
     * writeToParcel writes them (shopid, shopname, issel, seldesc), or values land in the wrong
     * fields.
     */
    public static class ActivityShop implements Parcelable {

        @Expose
        private String shopid;
        @Expose
        private String shopname;
        @Expose
        private String issel;
        @Expose
        private String seldesc;

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getIssel() {
            return issel;
        }

        public void setIssel(String issel) {
            this.issel = issel;
        }

        public String getSeldesc() {
            return seldesc;
        }

        public void setSeldesc(String seldesc) {
            this.seldesc = seldesc;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.shopid);
            dest.writeString(this.shopname);
            dest.writeString(this.issel);
            dest.writeString(this.seldesc);
        }

        /**
         * No-argument constructor that leaves every field null, for JSON mapping or for filling
         * through the setters.
         */
        public ActivityShop() {
        }

        protected ActivityShop(Parcel in) {
            this.shopid = in.readString();
            this.shopname = in.readString();
            this.issel = in.readString();
            this.seldesc = in.readString();
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild instances, and it
         * hands the Parcel to the protected constructor.
         */
        public static final Creator<ActivityShop> CREATOR = new Creator<ActivityShop>() {
            @Override
            public ActivityShop createFromParcel(Parcel source) {
                return new ActivityShop(source);
            }

            @Override
            public ActivityShop[] newArray(int size) {
                // Returns an array of nulls of the requested length, as the Parcelable contract
                // expects.
                return new ActivityShop[size];
            }
        };
    }
}
