package com.quasarel.simple.mantransaction.devapply.entity;

import com.google.gson.annotations.Expose;

/**
 * 设备申请状态列表中每一项Item实体。applystatuscode：0-草稿；1-审批中；2-待安装；3-已驳回；4-已完成
 */
public class SHDevApplyStatusListItemEntity {
    @Expose
    private String deviceapplyid;
    @Expose
    private String devicetypeid;
    @Expose
    private String devicetypename;
    @Expose
    private String applystatuscode;

    public String getDeviceapplyid() {
        return deviceapplyid;
    }

    public void setDeviceapplyid(String deviceapplyid) {
        this.deviceapplyid = deviceapplyid;
    }

    public void setDevicetypeid(String devicetypeid) {
        this.devicetypeid = devicetypeid;
    }

    public String getDevicetypename() {
        return devicetypename;
    }

    public void setDevicetypename(String devicetypename) {
        this.devicetypename = devicetypename;
    }

    public String getApplystatuscode() {
        return applystatuscode;
    }

    public void setApplystatuscode(String applystatuscode) {
        this.applystatuscode = applystatuscode;
    }
}
