/*
 * Represents one device in a pick list for installation, carrying its serial number and bound
 * account data from JSON plus a local flag for whether it may be selected.
 */
package com.quasarel.simple.mantransaction.devapply.entity;

import com.google.gson.annotations.Expose;

/**
 * 选择待安装设备列表中Item实体Entity对象
 */
public class SHDevForInstallDeviceListItemEntity {
    @Expose
    private String bindaccount;
    @Expose
    private String bindaccountdisplayname;
    @Expose
    private String bindaccountid;
    @Expose
    private String devserinum;

    /**
     * Left out of Gson binding when unexposed fields are excluded, so it is false after parsing
     * until setIfEnableSelect runs.
     */
    private boolean ifEnableSelect=false;

    public String getDevserinum() {
        return devserinum;
    }

    public void setDevserinum(String devserinum) {
        this.devserinum = devserinum;
    }

    /**
     * Returns an empty string instead of null for a device with no bound account id, and stores
     * that empty string in the field.
     */
    public String getBindaccountid() {
        if (bindaccountid==null){
            bindaccountid="";
        }
        return bindaccountid;
    }

    public void setBindaccountid(String bindaccountid) {
        this.bindaccountid = bindaccountid;
    }

    public String getBindaccountdisplayname() {
        return bindaccountdisplayname;
    }

    public void setBindaccountdisplayname(String bindaccountdisplayname) {
        this.bindaccountdisplayname = bindaccountdisplayname;
    }

    public String getBindaccount() {
        return bindaccount;
    }

    public void setBindaccount(String bindaccount) {
        this.bindaccount = bindaccount;
    }

    public boolean isIfEnableSelect() {
        return ifEnableSelect;
    }

    public void setIfEnableSelect(boolean ifEnableSelect) {
        this.ifEnableSelect = ifEnableSelect;
    }
}
