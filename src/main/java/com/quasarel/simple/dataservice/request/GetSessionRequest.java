/*
 * Session request whose exposed fields are all fixed at construction from the OS release, the
 * app's version value and whether a guid is already stored.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.utils.WoApplication;

public class GetSessionRequest extends BaseRequest {

    public static final String tag = GetSessionRequest.class.getName();

    @Expose
    private String ostype = "Android" + Build.VERSION.RELEASE;

    @Expose
    private String version = WoApplication.instance.VERSION;

    /**
     * Runs after super(context) returns; a missing or empty prefs_str_guid gives "0", any other
     * value "1".
     */
    @Expose
    private String number = TextUtils.isEmpty(sp.getString("prefs_str_guid", null)) ? "0" : "1";

    public GetSessionRequest(Context context) {
        super(context);
    }
}
