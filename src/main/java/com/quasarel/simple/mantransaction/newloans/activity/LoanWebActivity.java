package com.quasarel.simple.mantransaction.newloans.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.mantransaction.newloans.LoanRouter;
import com.quasarel.simple.web.MyRCWebViewClient;

public class LoanWebActivity extends SimplyWebActivity {

    @Override
    public WebViewClient getWebViewClient() {
        return new MyRCWebViewClient(this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("mloan://next")) {
                    LoanRouter.next(LoanWebActivity.this);
                    return true;
                }
                //拦截系统拨号 跳转系统拨号
                if (url.startsWith(WebView.SCHEME_TEL)) {
                    // ACTION_DIAL only fills in the number in the dialer and places no call.
                    Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent1);
                    return true;
                } else if (url.startsWith("taobao://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    // After the outside app is started, the web screen is backed out of.
                    onBackPressed();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress_bar.setVisibility(View.GONE);
                view.requestLayout();
                setProgressBarVisibility(false);
                // The page title replaces the header text only when it is non-empty and is not the
                // not-found page title, so an error page keeps the previous heading.
                if (!TextUtils.isEmpty(view.getTitle())
                        && !"找不到网页".equals(view.getTitle())) {
                    text_view_title.setText(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress_bar.setVisibility(View.VISIBLE);
                setProgressBarVisibility(true);
            }
        };
    }
}
