/*
 * Holds two Gson-mapped strings, wx and alipay, whose getters return an empty string instead of
 * null when the value is unset.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

public class WeAliData
{
    @Expose
    private String wx;
    @Expose
    private String alipay;
    public String getWx()
    {
        return null == wx ? "" : wx;
    }
    public void setWx(String wx)
    {
        this.wx = wx;
    }
    public String getAlipay()
    {
        return null == alipay ? "" : alipay;
    }
    public void setAlipay(String alipay)
    {
        this.alipay = alipay;
    }
}
