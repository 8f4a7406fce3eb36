/*
 * Models a page of payable shops that can be put into a Parcel: the response parcels only its
 * Business, and Business extends ShopListBusiness1, adding a datalist of Shop entries. getShops
 * prefers the parent's shops list and falls back to datalist, so either field in the reply yields
 * the shops. getNextpage reads the inherited p.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Shop;
import com.quasarel.simple.entity.ShopListBusiness1;

import java.util.List;

public class GetPayableShopListResponse extends BaseResponse implements Parcelable {
    @Expose
    private Business business;

    public GetPayableShopListResponse() {
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    /**
     * Returns "" when business is null, otherwise p as stored, which may itself be null.
     */
    public String getNextpage() {
        return business == null ? "" : business.getP();
    }

    @Override
    protected void saveData(SharedPreferences.Editor editor, Context context) {

    }

    public static class Business extends ShopListBusiness1 implements Parcelable {
        @Expose
        private List<Shop> datalist;

        public List<Shop> getDatalist() {
            return datalist;
        }

        public void setDatalist(List<Shop> datalist) {
            this.datalist = datalist;
        }

        /**
         * Example: parent shops null and datalist holding two Shop entries returns those two; once
         * the parent list is set, even to an empty list, datalist is ignored.
         */
        @Override
        public List<Shop> getShops() {
            return super.getShops() == null ? datalist : super.getShops();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes datalist, then the page and the parent's list. Business(Parcel) must read
            // back exactly this.
            dest.writeTypedList(this.datalist);
            dest.writeString(this.p);
            dest.writeTypedList(this.shops);
        }

        public Business() {
        }

        /**
         * Reads in the order writeToParcel writes: datalist, p, shops; p and shops are inherited
         * fields set directly.
         */
        protected Business(Parcel in) {
            this.datalist = in.createTypedArrayList(Shop.CREATOR);
            this.p = in.readString();
            this.shops = in.createTypedArrayList(Shop.CREATOR);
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

    /**
     * writeParcelable writes the class name of business before its fields, and the Parcel
     * constructor reads it with the class loader of Business; only business is written, so no
     * BaseResponse state goes into the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.business, flags);
    }

    protected GetPayableShopListResponse(Parcel in) {
        this.business = in.readParcelable(Business.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetPayableShopListResponse> CREATOR = new Parcelable.Creator<GetPayableShopListResponse>() {
        @Override
        public GetPayableShopListResponse createFromParcel(Parcel source) {
            return new GetPayableShopListResponse(source);
        }

        @Override
        public GetPayableShopListResponse[] newArray(int size) {
            return new GetPayableShopListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
