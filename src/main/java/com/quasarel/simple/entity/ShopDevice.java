/*
 * Gson model of a device tied to a shop: an id, a secret key, a device account, a state code and a
 * state description, all strings with plain getters and setters.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

public class ShopDevice {

    @Expose
    private String deviceid;
    @Expose
    private String secretkey;
    @Expose
    private String deviceaccount;
    /**
     * devicestate and statedesc are set separately; no code here derives one from the other or
     * checks that they agree.
     */
    @Expose
    private String devicestate;
    @Expose
    private String statedesc;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getDeviceaccount() {
        return deviceaccount;
    }

    public void setDeviceaccount(String deviceaccount) {
        this.deviceaccount = deviceaccount;
    }

    public String getDevicestate() {
        return devicestate;
    }

    public void setDevicestate(String devicestate) {
        this.devicestate = devicestate;
    }

    public String getStatedesc() {
        return statedesc;
    }

    public void setStatedesc(String statedesc) {
        this.statedesc = statedesc;
    }

}
