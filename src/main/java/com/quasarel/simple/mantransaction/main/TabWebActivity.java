/*
 * Hosts a WebView whose link navigation is intercepted. URLs with the shwowo scheme are turned
 * into a JSON method call and dispatched through JsCallJava to the HostJsInterface bridge, while
 * every other URL opens a new WebActivity. A progress bar is shown from page start until page
 * finish. The title is cleared and the back button hidden, and loadUrl logs and loads a page into
 * the view.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasarel.simple.core.R;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.web.HostJsCallJavaMethod;
import com.quasarel.simple.web.HostJsInterface;
import com.quasarel.simple.web.JsCallJava;
import com.quasarel.simple.web.MyRCWebViewClient;

public class TabWebActivity extends BaseActivity {

    protected WebView web_view;
    private HostJsInterface jsInterface;
    private JsCallJava jsCallJava;

    protected TextView text_view_title;

    protected ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        text_view_title = (TextView) findViewById(R.id.title);
        text_view_title.setText("");
        findViewById(R.id.btn_back).setVisibility(View.GONE);

        progress_bar = (ProgressBar)findViewById(R.id.progress_bar);

        web_view = (WebView) findViewById(R.id.webview);
        web_view.getSettings().setJavaScriptEnabled(true);//webview支持
        web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存：
        // Returning true from shouldOverrideUrlLoading stops the WebView from navigating by
        // itself, so a clicked link never replaces the current page; handleUrlLoading decides what
        // happens instead.
        web_view.setWebViewClient(new MyRCWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handleUrlLoading(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                progress_bar.setVisibility(View.GONE);
                view.requestLayout();
                setProgressBarVisibility(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress_bar.setVisibility(View.VISIBLE);
                setProgressBarVisibility(true);
            }
        });

        // Must run after web_view is assigned, because the bridge is built around that view.
        initJs();
    }

    private void initJs() {
        jsInterface = new HostJsInterface(this, web_view);
        jsCallJava = new JsCallJava(jsInterface, "wowo-b");
    }

    protected void loadUrl(String url) {

        Config.Log("wowo", "load url: " + url);

        web_view.loadUrl(url);
    }

    protected void handleUrlLoading(String url) {
        Config.Log("wowo", "load url: " + url);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        String schema = "";
        String host = "";
        String query = "";
        // Parse failures are swallowed and leave the empty defaults. getScheme can also return
        // null, and in either case the scheme check below fails and the URL goes to WebActivity.
        try {
            Uri uri = Uri.parse(url);
            schema = uri.getScheme();

            host = uri.getHost();
            query = uri.getQuery();
        }
        catch (Exception e) {

        }

        if ("shwowo".equals(schema)) {
            HostJsCallJavaMethod method = new HostJsCallJavaMethod();
            method.setMethod(host);
            method.addStringArg(query);
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            String json = gson.toJson(method);
            jsCallJava.call(web_view, json);
        }
        else {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
