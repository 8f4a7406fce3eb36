/*
 * Holds one order type as a key string and a value string. Gson fills the @Expose fields from
 * JSON, and the class is Parcelable so Android components can pass it, writing and reading the two
 * strings in the same order.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class OrderType implements Parcelable {

    @Expose
    private String typekey;
    @Expose
    private String typevalue;

    public String getTypekey() {
        return typekey;
    }

    public void setTypekey(String typekey) {
        this.typekey = typekey;
    }

    public String getTypevalue() {
        return typevalue;
    }

    public void setTypevalue(String typevalue) {
        this.typevalue = typevalue;
    }
    
      public static final Creator<OrderType> CREATOR = new Creator<OrderType>() {
        @Override
        public OrderType createFromParcel(Parcel in) {
            return new OrderType(in);
        }

        @Override
        public OrderType[] newArray(int size) {
            return new OrderType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // typekey must go out before typevalue, because the Parcel constructor reads the strings
        // back by position in that order.
        parcel.writeString(typekey);
        parcel.writeString(typevalue);
    }

    public OrderType(Parcel in) {
        typekey=  in.readString();
        typevalue = in.readString();
    }

}
