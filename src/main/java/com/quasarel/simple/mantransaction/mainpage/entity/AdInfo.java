/*
 * Plain data record for one ad entry; each field carries Gson's @Expose, so a Gson built to
 * require that annotation includes all of them.
 */
package com.quasarel.simple.mantransaction.mainpage.entity;

import com.google.gson.annotations.Expose;

public class AdInfo {
    @Expose
    public int banid;
    @Expose
    public String url;
    @Expose
    public String title;
    @Expose
    public String type;
    @Expose
    public String action;
    @Expose
    public int hmid;
    @Expose
    public int localImg;
}
