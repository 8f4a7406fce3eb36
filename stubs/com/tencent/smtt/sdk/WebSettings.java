// Stand-in for the X5 web view (com.tencent.smtt.sdk), which is not served: the called members only.
// Each setting is handed on to the android.webkit.WebSettings of the Android web view inside.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private final android.webkit.WebSettings inner;

    WebSettings(android.webkit.WebSettings inner) {
        this.inner = inner;
    }

    public void setJavaScriptEnabled(boolean flag) {
        inner.setJavaScriptEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        inner.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        inner.setDomStorageEnabled(flag);
    }

    public void setCacheMode(int mode) {
        inner.setCacheMode(mode);
    }
}
