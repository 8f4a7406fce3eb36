/*
 * Holds the fields every response carries (cmd, ret, sessionid, txt) and persists data on success.
 * save writes to the "wwtPrefs" preferences only when ret equals "0". It first lets a subclass add
 * entries through saveData, then stores the session id if it is non-empty, and writes everything
 * in a single commit.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/**
 * http response基础数据(所有http请求的返回json都有的字段)
 */
public class BaseResponse {

    @Expose
    private String cmd;
    @Expose
    private String ret;
    @Expose
    private String sessionid;
    @Expose
    private String txt;

    /**
     * 保存外部设置的数据
     *
     * @param context
     */
    public void save(Context context) {
        if (context == null)
            return;
        // getRet maps null to "", so a response with no ret value also skips saving.
        if (!"0".equals(getRet()))
            return;
        SharedPreferences.Editor editor = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).edit();

        // Subclass entries go into the same editor, so one commit stores them together with the
        // session id.
        saveData(editor, context);
        if (!TextUtils.isEmpty(sessionid))
            editor.putString("prefs_str_sessionid", sessionid);

        // commit writes synchronously on the calling thread before save returns.
        editor.commit();
    }

    /**
     * 保存子类的数据
     *
     * @param editor
     */
    protected void saveData(SharedPreferences.Editor editor, Context context) {

    }

    public String getCmd() {
        // Getters replace null with "", so callers can compare values without null checks.
        String cmd = this.cmd;
        return cmd == null ? "" : cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getRet() {
        String ret = this.ret;
        return ret == null ? "" : ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getSessionid() {
        String sessionid = this.sessionid;
        return sessionid == null ? "" : sessionid;
    }

    public String getTxt() {
        String txt = this.txt;
        return txt == null ? "" : txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
