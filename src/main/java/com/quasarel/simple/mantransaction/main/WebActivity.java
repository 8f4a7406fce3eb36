/*
 * Hosts a WebView that opens the URL passed in the launching Intent and sends every navigation
 * through loadUrl, which either loads an ordinary page and records it in HistoryStack or handles a
 * shwowo URL natively. A shwowo URL with host nativebackurlnative is stored as the back URL. Any
 * other shwowo host becomes a JSON method call handed to JsCallJava, but only when isTrustedPage
 * matches the current page against the start URL. After each page finishes, injectJs makes the
 * page report its backurl element through such a URL. The back button and back key then use that
 * stored value in handleBackKeyEvent and handleBackUrl, before falling back to HistoryStack or
 * closing the screen.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.utils.UiUtils;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PublicDialog;
import com.quasarel.simple.web.HostJsCallJavaMethod;
import com.quasarel.simple.web.HostJsInterface;
import com.quasarel.simple.web.JsCallJava;
import com.quasarel.simple.web.MyRCWebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity contains a html container of which URL derives from caller activity
 * JS call java calls java entrance class {@link HostJsInterface}
 */
public class WebActivity extends BaseActivity {
    /**
     * Start URL from the Intent; besides the first load, it is the reference scheme and host for
     * isTrustedPage.
     */
    private String str_url;
    private String str_title;
    private String str_backurl;

    private ImageView image_view_back;
    private WebView web_view;
    private JsCallJava jsCallJava;
    private HostJsInterface jsInterface;
    private TextView text_view_title;
    private ProgressBar progress_bar;

    private LinearLayout noList;
    private TextView noListInfo;
    private ImageView noListImage;
    private TextView btnRefresh;

    /**
     * Recreated on every initShow, so a refresh starts with empty history.
     */
    private HistoryStack historyStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        str_url = getIntent().getStringExtra("url");
        str_title = getIntent().getStringExtra("title");

        noList=		(LinearLayout)findViewById(R.id.noList);		
        noListInfo=	(TextView)findViewById(R.id.nolistinfo);		
        noListImage=(ImageView)findViewById(R.id.nolistimage);	
        btnRefresh=(TextView)findViewById(R.id.btn_refresh);
        
        // The refresh button is wired before the empty-URL check; it reruns initShow, which
        // rebuilds the clients, the bridge and the history and reloads str_url.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initShow();	
			}
		});
        
        
        // Without a URL there is nothing to show, so the screen closes before any WebView setup.
        if (TextUtils.isEmpty(str_url)) {
            finish();
            return;
        }

        text_view_title = (TextView) findViewById(R.id.title);
        text_view_title.setText(str_title);

        image_view_back = (ImageView) findViewById(R.id.btn_back);
        image_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackKeyEvent(true);
            }
        });

        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        web_view = (WebView) findViewById(R.id.webview);
        // Exceptions while configuring settings are swallowed, so the page still loads with
        // whatever settings were applied before the failure.
        try {
            web_view.getSettings().setJavaScriptEnabled(true);
            web_view.getSettings().setDomStorageEnabled(true);
            web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置无缓存

            web_view.getSettings().setDatabaseEnabled(true);   //开启 database storage API 功能
            // The geolocation database is kept in the app-private "database" directory.
            String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            web_view.getSettings().setGeolocationDatabasePath(cacheDirPath); 
            web_view.getSettings().setGeolocationEnabled(true);// 启用地理定位
            web_view.getSettings().setBlockNetworkImage(false);
            // setMixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= 21){
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);// 禁止https网页加载http的资源
            }
        } catch (Exception e) {
        }

        initShow();
    }

    private void initShow(){
    	
    	// The no-network panel is shown, but the load below still runs; the refresh button lets
    	// the user retry once connected.
    	if (!Tools.isNetworkAvailable(context)) {
    		noList.setVisibility(View.VISIBLE);
        	noListImage.setImageResource(R.drawable.pic01);
        	noListInfo.setText(getResources().getString(R.string.no_wifi));	
        	btnRefresh.setText("重新加载");
		} else {
			noList.setVisibility(View.GONE);
		}
    	
        historyStack = new HistoryStack(web_view);
        web_view.setWebViewClient(new MyRCWebViewClient(WebActivity.this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String str_url) {
                loadUrl(str_url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress_bar.setVisibility(View.GONE);
                view.requestLayout();
                setProgressBarVisibility(false);
                // on page finished if web page has its own title
                // discard default title in activity layout
                if (!TextUtils.isEmpty(view.getTitle())
                        && !"找不到网页".equals(view.getTitle())) {
                    text_view_title.setText(view.getTitle());
                }
                
                // Runs after every finished page, so str_backurl reflects the page now shown.
                injectJs();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress_bar.setVisibility(View.VISIBLE);
                setProgressBarVisibility(true);
            }
        });

        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Same filter as onPageFinished: an empty title or the "找不到网页" error title leaves
                // the current title in place.
                if (!TextUtils.isEmpty(title)
                        && !"找不到网页".equals(title)) {
                    text_view_title.setText(title);
                }
            }
            
            private void copyUrlToClipboard(View v)
            {
            	ClipboardManager clipboardManager =  (ClipboardManager)WebActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            	ClipData clipData = ClipData.newPlainText("simple text", str_url);
            	clipboardManager.setPrimaryClip(clipData);
            	
            	UiUtils.toast("复制成功");
            }

			@Override
			public void onReceivedIcon(WebView view, Bitmap iconbitmap) {

				super.onReceivedIcon(view, iconbitmap);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// The dialog cannot be cancelled, so the user must choose; invoke with retain
				// false means the choice is not remembered and the page's next location request
				// asks again.
				new AlertDialog.Builder(WebActivity.this)
						.setMessage("是否允许 " + origin + " 获取您的位置？")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.setCancelable(false)
						.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
        });

        initJs();
        loadUrl(str_url, true);    	
    }
    
    private void initJs() {
        // The bridge must exist before the first loadUrl, because shwowo action URLs are
        // dispatched through jsCallJava.
        jsInterface = new HostJsInterface(WebActivity.this, web_view);
        jsCallJava = new JsCallJava(jsInterface, "wowo-b");
    }

    /**
     * if loading url is native wowo action url
     *
     * @param str_url
     */
    private void loadUrl(String str_url) {
        // Links followed inside the page never finish the activity; only the initial load and
        // back-URL loads pass true.
        loadUrl(str_url, false);
    }

    /**
     * if loading url is native wowo action url
     *
     * @param str_url
     * @param finish_on_local_action finish this activity after a local action or an empty url
     */
    private void loadUrl(String str_url, boolean finish_on_local_action) {

        Config.Log("wowo", "load url: " + str_url);

        // An empty URL is ignored, or closes the screen when this is the initial or a back-URL
        // load.
        if (TextUtils.isEmpty(str_url)) {
            if (finish_on_local_action) {
                finish();
            }
            return;
        }

        String scheme = "";
        String host = "";
        String query = "";

        // start wowo NA parser
        try {
            // If parsing throws, scheme, host and query keep their empty values and the URL takes
            // the ordinary-page branch below.
            Uri uri = Uri.parse(str_url);
            scheme = uri.getScheme();
            host = uri.getHost();
            query = uri.getQuery();
        } catch (Exception e) {
        }
        // end wowo NA parser

        if ("shwowo".equals(scheme)) {
            // callback function to activity native
            if ("nativebackurlnative".equals(host)) {
                // The whole URL is kept; handleBackKeyEvent later reads its box and value query
                // parameters.
                this.str_backurl = str_url;
            } else if (isTrustedPage()) {
                // page callback activity function
                HostJsCallJavaMethod method = new HostJsCallJavaMethod();
                method.setMethod(host);
                method.addStringArg(query);

                // Gson writes only the @Expose-annotated fields of the method object.
                String js_call_java_json_content =
                        new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(method);
                jsCallJava.call(web_view, js_call_java_json_content);

                // With the flag set, the screen closes right after dispatching, e.g. when it was
                // opened directly on an action URL.
                if (finish_on_local_action) {
                    finish();
                }
            }
        } else {
        	// Ordinary pages drop the previous page's back URL, then are loaded and pushed so
        	// HistoryStack can return to them.
        	this.str_backurl = null;
        	web_view.loadUrl(str_url);
        	historyStack.loadUrl(str_url);
        }        
    }
    
    /**
     * Returns true when no page has been recorded yet, or when the recorded current page has the
     * same scheme and host as str_url; an http page on the same host as an https start URL gives
     * false.
     */
    private boolean isTrustedPage() {
        // The page shown is the last one this screen loaded (javascript: calls are not pages).
        List<String> pages = historyStack.urlStack;
        String pageUrl = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        if (TextUtils.isEmpty(pageUrl)) {
            return true;
        }
        Uri page = Uri.parse(pageUrl);
        Uri start = Uri.parse(this.str_url);
        return TextUtils.equals(page.getScheme(), start.getScheme())
                && TextUtils.equals(page.getHost(), start.getHost());
    }

    protected void injectJs() {
    	// 将页面中 id 为 backurl 的元素通过 shwowo://nativebackurlnative 回传给本地
    	final String call = "javascript:(function(){" +
    			"var element_backurl = document.getElementById('backurl');" +
    			"var url_callback = 'shwowo://nativebackurlnative/';" +
    			"if(element_backurl != null){" +
    			"url_callback += '?box=' + element_backurl.getAttribute('box') + '&value=' + encodeURIComponent(element_backurl.value);" +
    			"}" +
    			"window.location.href = url_callback;" +
    			"})()";
    	web_view.loadUrl(call);
    }

    private boolean handleBackKeyEvent(boolean autoBack) {
        boolean isExit = false;

        // Back-URL handling runs only for user back presses; the dialog's leave action passes
        // false to skip it, so the prompt is not shown again.
        if (!TextUtils.isEmpty(str_backurl) && autoBack) {
            Uri uri = null;
            String queryArgs = null;
            try {
                uri = Uri.parse(str_backurl);
                queryArgs = uri.getQuery();
            } catch (Exception e) {
            }

            String backurlbox = null;
            String backurl = null;
            // A page without a backurl element reports a URL with no query, so the normal back
            // step below is used.
            if (!TextUtils.isEmpty(queryArgs)) {
                try {
                    backurlbox = uri.getQueryParameter("box");
                    backurl = uri.getQueryParameter("value");
                } catch (Exception e) {
                }

                // True means handleBackUrl has taken over the back action, either by showing the
                // dialog or by loading the back URL.
                isExit = handleBackUrl(backurlbox, backurl);
            }
        }

        if (!isExit) {
            // An earlier recorded page is reloaded; otherwise the screen closes, first opening
            // LoginUserActivity with logout true when WoApplication.isOpened is false.
            if (historyStack.canGoBack()) {
            	historyStack.goBack();
            } else {
            	if (!WoApplication.isOpened) {
            		//未登录 回到登录界面
            		Intent intent = new Intent(context, LoginUserActivity.class);
            	    intent.putExtra("logout", true);
            	    context.startActivity(intent);
            	}
                finish();
            }
        }

        // Always returns true.
        return true;
    }

    private boolean handleBackUrl(String backurlbox, String backurl) {

        // True stops handleBackKeyEvent's own back step; with box "1" it is returned as soon as
        // the dialog is shown, before the user chooses.
        boolean isExit = true;

        Config.Log("wowo", "backurl: " + backurl);

        // Box "1" marks a page whose entered content would be lost, so leaving needs confirmation.
        if ("1".equals(backurlbox)) {
            final PublicDialog dialog = new PublicDialog(WebActivity.this);
            dialog.setMessage("离开后，已填写内容将不做保存");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setRightBtn(R.string.str_leave, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(backurl)) {
                    	// Clearing first makes the back URL the only history entry, so a further
                    	// back press with no back URL reported closes the screen.
                    	historyStack.clearHistory();
                        loadUrl(backurl, true);
                    } else {
                        // With no target URL, leaving falls through to the normal history step,
                        // with autoBack false.
                        handleBackKeyEvent(false);
                    }
                }
            });
            dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            if (!TextUtils.isEmpty(backurl)) {
            	historyStack.clearHistory();
                loadUrl(backurl, true);
            } else {
                // Neither a box nor a target: false lets the caller perform the normal back step.
                isExit = false;
            }
        }
        return isExit;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never closes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	handleBackKeyEvent(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	try {
    		Config.Log("WebActivity", "onActivityResult start");
    		// Results are forwarded to HostJsInterface; any exception is logged instead of
    		// propagating.
    		jsInterface.onActivityResult(requestCode, resultCode,data); 
    		Config.Log("WebActivity", "onActivityResult end");
        } catch(Exception e) {
        	Config.Log("WebActivity", "onActivityResult exception: " + e.getMessage());
        }
    }
    
    /**
     * Records the URLs of ordinary pages loaded through loadUrl, oldest first, with the last entry
     * being the page shown; back navigation uses this list rather than the WebView's own history.
     */
    public class HistoryStack {
    	
    	WebView webView;
    	
    	List<String> urlStack;
    	
    	public HistoryStack(WebView webView) {
			super();
			this.webView = webView;
			urlStack = new ArrayList<String>();
		}

    	public boolean canGoBack() {
    		// The top entry is the current page, so going back needs at least two entries.
    		return urlStack.size() > 1;
    	}
    	
    	public void clearHistory() {
    		urlStack.clear();
    	}
    	
    	public void goBack() {
    		if (!canGoBack()) {
    			return;
    		}
    		
    		// Example: [A, B, C] loads B and leaves [A, B]; B is loaded directly on the WebView,
    		// so it is not pushed a second time.
    		String backUrl = urlStack.get(urlStack.size() - 2);
    		Config.Log("wowo", "load url: " + backUrl);
    		
    		// remove stack
    		urlStack.remove(urlStack.size() - 1);
    		
    		webView.loadUrl(backUrl);
    	}
    	
    	public void loadUrl(String url) {
    		// Duplicates are kept, so loading the same URL twice adds two entries.
    		urlStack.add(url); 		
    	}
    	
    }
}
