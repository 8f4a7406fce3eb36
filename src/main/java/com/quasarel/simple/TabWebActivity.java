/*
 * Shows a web page inside a tab, with JavaScript enabled, caching disabled and a WebViewClientImpl
 * attached. onCreate also builds a JavaScript-to-Java bridge from HostJsInterface and JsCallJava,
 * both bound to the same WebView. loadUrl loads an address in place. handleUrl sends custom-scheme
 * links into that bridge as a JSON method call and opens any other address in a separate
 * WebActivity.
 */
package com.quasarel.simple;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.web.HostJsCallJavaMethod;
import com.quasarel.simple.web.HostJsInterface;
import com.quasarel.simple.web.JsCallJava;

@SuppressLint("SetJavaScriptEnabled") public class TabWebActivity extends BaseActivity  {
    
    protected TextView titleView;
    protected ProgressBar progressBar;
    protected WebView webView;
    private HostJsInterface hostJsInterface;
    private JsCallJava jsCallJava;
    
    protected final void loadUrl(String urlExternal) {
        final String url = urlExternal;
        String message = "load url: " + url;
        DensityUtils.logCall();
        // Loads the page in this activity's own WebView and does not open a new screen.
        webView.loadUrl(url);
    }
    
    // shwowo 协议交给宿主端方法处理，其余链接在新的 Activity 中打开
    protected final void handleUrl(String urlExternal) {
        final String url = urlExternal;
        String message = "load url: " + url;
        DensityUtils.logCall();
        // A null or empty URL is ignored. If parsing fails, scheme stays "" and the URL is opened
        // in WebActivity.
        if (!TextUtils.isEmpty(url)) {
            String scheme = "";
            String host = "";
            String query = "";
            try {
                Uri uri = Uri.parse(url);
                scheme = uri.getScheme();
                host = uri.getHost();
                query = uri.getQuery();
            } catch (Exception e) {
            }
            if ("shwowo".equals(scheme)) {
                // 宿主端方法
                HostJsCallJavaMethod hostJsCall = new HostJsCallJavaMethod();
                // The URI host becomes the method name, and the raw query string becomes a single
                // string argument. For example, a link to host share with query a=1 calls method
                // "share" with argument "a=1".
                hostJsCall.setMethod(host);
                hostJsCall.addStringArg(query);
                // Gson serializes only @Expose fields of the call object before the JSON is handed
                // to the bridge together with the WebView.
                String hostMethodJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(hostJsCall);
                jsCallJava.call(webView, hostMethodJson);
            }
            else {
                // 正常的网页地址
                Intent i = new Intent(context, WebActivity.class);
                i.putExtra("url", url);
                startActivity(i);
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutRes.activity_tab_web);
        
        titleView = (TextView) findViewById(IdRes.title_text);
        titleView.setText("");
        
        ((ImageView) findViewById(IdRes.title_left_image)).setVisibility(View.GONE);
        
        progressBar = (ProgressBar) findViewById(IdRes.web_progress_bar);
        // WebView
        webView = (WebView) findViewById(IdRes.web_view);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClientImpl(this, this));
        
        // 准备 Js 接口
        hostJsInterface = new HostJsInterface(this, webView);
        jsCallJava = new JsCallJava(hostJsInterface, "wowo-b");
    }
}
