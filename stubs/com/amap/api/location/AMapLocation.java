// Stand-in for the AMap location SDK (not served): a fix as the stand-in delivers it.
package com.amap.api.location;

import android.location.Location;

/**
 * 一次定位结果：系统定位的经纬度，加上地址与街道（离线时为空串）
 */
public class AMapLocation extends Location {

    private String address = "";
    private String street = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
