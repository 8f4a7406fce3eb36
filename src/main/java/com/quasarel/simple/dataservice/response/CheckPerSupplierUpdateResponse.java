/*
 * Describes a supplier update check: the supplier id and type, an update type with its
 * description, and a redirect URL, each a string on top of the common fields. Getters return the
 * raw value, which is null when the JSON lacked that key, and setters overwrite it without any
 * check.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

public class CheckPerSupplierUpdateResponse extends BaseResponse {

    @Expose
    private String supplierid;
    @Expose
    private String suppliertype;
    @Expose
    private String updatetype;
    @Expose
    private String updatetypedesc;
    @Expose
    private String redirecturl;

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getSuppliertype() {
        return suppliertype;
    }

    public void setSuppliertype(String suppliertype) {
        this.suppliertype = suppliertype;
    }

    public String getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(String updatetype) {
        this.updatetype = updatetype;
    }

    public String getUpdatetypedesc() {
        return updatetypedesc;
    }

    public void setUpdatetypedesc(String updatetypedesc) {
        this.updatetypedesc = updatetypedesc;
    }

    public String getRedirecturl() {
        return redirecturl;
    }

    public void setRedirecturl(String redirecturl) {
        this.redirecturl = redirecturl;
    }
}
