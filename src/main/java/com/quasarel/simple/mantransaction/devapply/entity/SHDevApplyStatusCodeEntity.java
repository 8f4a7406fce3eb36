/*
 * Holds the single application status code as a string in the exposed applystatuscode field, which
 * Gson reads or writes.
 */
package com.quasarel.simple.mantransaction.devapply.entity;

import com.google.gson.annotations.Expose;

/**
 * 设备申请状态码信息实体
 */
public class SHDevApplyStatusCodeEntity {

    @Expose
    private String applystatuscode;

    public String getApplystatuscode() {
        return applystatuscode;
    }

    public void setApplystatuscode(String applystatuscode) {
        this.applystatuscode = applystatuscode;
    }
}
