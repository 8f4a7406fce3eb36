package com.quasarel.simple.mantransaction.loans.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.web.MyRCWebViewClient;

/**
 * 贷款H5宣传页面
 * 
 */

public class SHLoansH5PublicityPageActivity extends BaseActivity {

    public static final int requestCode = 7500;

    /**
     * Static, so one value is shared by all instances, but each onCreate sets it again from the
     * intent.
     */
    private static String ifNeedSelectShop = "1"; //1：返回上一页；否则进入贷款申请页

	private WebView web_view;

    private TextView text_view_title;
	private ImageView image_view_back;
	private ProgressBar progress_bar;
	private String str_url;
	private String str_title;
    private String fromAboutItem;
    private LinearLayout noList;
    private ImageView noListImage;
    private TextView noListInfo;
    private TextView btnRefresh;
    private RelativeLayout naviBar;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_a_loans_webview);
        SHBaseActivityManager.getInstance().addActivity(this);

        str_url = getIntent().getStringExtra("url");
        str_title = getIntent().getStringExtra("title");
        fromAboutItem = getIntent().getStringExtra("from_item_about");
        // TextUtils.isEmpty treats null and "" the same, so both give the default "1".
        if(!TextUtils.isEmpty(getIntent().getStringExtra("ifNeedSelectShop"))){
            ifNeedSelectShop = getIntent().getStringExtra("ifNeedSelectShop");
        } else {
            ifNeedSelectShop = "1";
        }
        noList = (LinearLayout) findViewById(R.id.noList);
        noListInfo = (TextView) findViewById(R.id.nolistinfo);
        noListImage = (ImageView) findViewById(R.id.nolistimage);
        btnRefresh = (TextView) findViewById(R.id.btn_refresh);
        naviBar = (RelativeLayout) findViewById(R.id.layout_layout_top_navibar);
		text_view_title = (TextView) findViewById(R.id.title);
		image_view_back = (ImageView) findViewById(R.id.btn_back);
        
        if (!TextUtils.isEmpty(str_title)) {
			text_view_title.setText(str_title);
		}

        // Any non-empty value hides the navigation bar, including its back arrow; the back key
        // still works.
        if (!TextUtils.isEmpty(fromAboutItem)) {
            naviBar.setVisibility(View.GONE);
        }

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShow();
            }
        });

		image_view_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                handleBackKeyEvent();
			}
		});
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

		web_view = (WebView) findViewById(R.id.webview);
        // Any exception while applying these settings is swallowed, and initShow still loads the
        // page.
        try{
            web_view.getSettings().setJavaScriptEnabled(true);
            web_view.getSettings().setDomStorageEnabled(true);
            web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web_view.getSettings().setDatabaseEnabled(true);
            // The app-private "database" directory is used as the geolocation database path.
            String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            //启用地理定位
            web_view.getSettings().setGeolocationDatabasePath(dir);
            web_view.getSettings().setGeolocationEnabled(true);
        } catch(Exception e){
        }

        initShow();
	}

    /**
     * Also used by the refresh button. The no-network panel is only shown or hidden; the URL is
     * loaded either way. Each call installs a new client, loads the URL again and adds the
     * "action" interface again.
     */
    private void initShow(){
        if (!Tools.isNetworkAvailable(context)) {
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            btnRefresh.setText("重新加载");
        } else {
            noList.setVisibility(View.GONE);
        }

        web_view.setWebViewClient(new MyRCWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if (url.contains("mloan://next")) {
                    if(ifNeedSelectShop.equals("1")){
                        setResult(RESULT_OK);
                        SHBaseActivityManager.getInstance().finishActivity(context.getClass());
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(context,SHLoansApplyFragmentActivity.class);
                        // Passes the non-"1" flag on to the apply screen.
                        intent.putExtra("ifNeedSelectShop",ifNeedSelectShop);
                        context.startActivity(intent);
                        SHBaseActivityManager.getInstance().finishActivity(context.getClass());
                    }
                } else if(url.startsWith("tel:")){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else {
                    // False lets the WebView load every other URL itself.
                    return false;
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress_bar.setVisibility(View.GONE);
                view.requestLayout();
                setProgressBarVisibility(false);
                // Keeps the current title when the page title is empty or is the literal
                // error-page title.
                if (!TextUtils.isEmpty(view.getTitle()) && !"找不到网页".equals(view.getTitle())) {
                    text_view_title.setText(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress_bar.setVisibility(View.VISIBLE);
                setProgressBarVisibility(true);
            }
        });
        web_view.loadUrl(str_url);
        // Exposed to page scripts as "action", whose only method is invokeNative.
        web_view.addJavascriptInterface(new JsAction(), "action");
    }

    /**
     * Before going back, the cache mode changes from the no-cache mode set in onCreate to
     * cache-else-network, so earlier pages can come from cache; nothing here sets it back.
     */
    private void handleBackKeyEvent(){
        if(web_view.canGoBack()){
            web_view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            web_view.goBack();
        }else{
            SHBaseActivityManager.getInstance().finishActivity(this.getClass());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes the key-down; other keys and the key-up go to super.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            handleBackKeyEvent();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
    /**
     * invokeNative is called from JavaScript off the UI thread, so its work is posted with
     * runOnUiThread. Only the exact string "goToUserCenter" closes the screen, without setting a
     * result; any other string is ignored.
     */
    private class JsAction {
        @JavascriptInterface
        public void invokeNative(final String jsonString) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (jsonString.equals("goToUserCenter")) {
                        SHBaseActivityManager.getInstance().finishActivity(SHLoansH5PublicityPageActivity.this.getClass());
                    }
                }
            });

        }

    }
}
