// Stand-in for Tencent's XG push SDK (not served by Maven Central): the result of registering a device.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() { return token; }
}
