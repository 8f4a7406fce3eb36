// Stand-in for the X5 web view (com.tencent.smtt.sdk), which is not served: the called members only.
package com.tencent.smtt.sdk;

/** Told about each URL the page navigates to; returning true keeps the web view from loading it. */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
