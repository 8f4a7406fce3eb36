/*
 * Returns a remark and a list of shops for a coupon, nested as business.remark and business.data.
 * Each ActivityShop holds an id, a name and a selection flag, and it is parcelled by writing and
 * reading those three strings in the same order. The nested Business and ActivityShop are separate
 * types from the same-named classes elsewhere, so imports must pick the right one. This
 * ActivityShop has no seldesc field.
 */
package com.quasarel.simple.dataservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GetCouponShopListResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    /**
     * Holds the remark string next to the shop list, and each is null when its key is absent.
     */
    public static class Business {
        @Expose
        private String remark;
        @Expose
        private List<ActivityShop> data;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<ActivityShop> getData() {
            return data;
        }

        public void setData(List<ActivityShop> data) {
            this.data = data;
        }
    }


    public static class ActivityShop implements Parcelable {

        /**
         * The annotation applies to shopid across the blank line.
         */
        @Expose

        private String shopid;
        @Expose
        private String shopname;
        @Expose
        private String issel;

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.shopid);
            dest.writeString(this.shopname);
            dest.writeString(this.issel);
        }

        public ActivityShop() {
        }

        /**
         * Reads shopid, shopname and issel in the order writeToParcel writes them. Reordering one
         * side alone swaps values between fields.
         */
        protected ActivityShop(Parcel in) {
            this.shopid = in.readString();
            this.shopname = in.readString();
            this.issel = in.readString();
        }

        public static final Creator<ActivityShop> CREATOR = new Creator<ActivityShop>() {
            @Override
            public ActivityShop createFromParcel(Parcel source) {
                return new ActivityShop(source);
            }

            @Override
            public ActivityShop[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the framework then fills.
                return new ActivityShop[size];
            }
        };
    }
}
