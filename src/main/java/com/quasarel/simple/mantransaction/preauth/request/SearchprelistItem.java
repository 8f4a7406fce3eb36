package com.quasarel.simple.mantransaction.preauth.request;

import com.google.gson.annotations.Expose;

/**
 * 可开通预授权的一家门店；status 1 为已开通
 */
public class SearchprelistItem {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String address;
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
