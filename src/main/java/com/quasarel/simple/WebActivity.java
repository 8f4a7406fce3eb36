/*
 * Shows the page given by the "url" extra in a JavaScript-enabled WebView. It records each loaded
 * page in UrlHistory for its own back handling. loadUrl routes "shwowo" scheme URLs away from the
 * WebView. The "nativebackurlnative" host stores the URL as backUrl, and any other host becomes a
 * JSON method call run through JsCallJava. The back key and the title arrow both go through
 * handleBack. It tries backUrl first (back key only), then the recorded history, and otherwise
 * closes the screen.
 */
package com.quasarel.simple;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.quasarel.simple.Res.IdRes;
import com.quasarel.simple.Res.LayoutRes;
import com.quasarel.simple.Res.StringRes;
import com.quasarel.simple.utils.LogUtils;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.ConfirmDialog;
import com.quasarel.simple.web.HostJsCallJavaMethod;
import com.quasarel.simple.web.HostJsInterface;
import com.quasarel.simple.web.JsCallJava;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity{

	private WebView webView;

	ProgressBar progressBar;
	TextView titleView;
	private ImageView backButton;

	private String url;
	private String title;

	UrlHistory urlHistory;
	private HostJsInterface hostJsInterface;
	private JsCallJava jsCallJava;

	private	String backUrl;

	final void loadUrl(String url, boolean finishIfError) {

		String message = "load url: " + url;
		LogUtils.log();

		if (TextUtils.isEmpty(url)) {
			if (finishIfError) {
				finish();
			}
			return;
		}

		String scheme = "";
		String host = "";
		String query = "";
		// If parsing throws, scheme stays empty and the URL takes the normal WebView branch.
		try {
			Uri uri = Uri.parse(url);
			scheme = uri.getScheme();
			host = uri.getHost();
			query = uri.getQuery();
		} catch (Exception e) {
		}

		if ("shwowo".equals(scheme)) {
			if ("nativebackurlnative".equals(host)) {
				// Stored only, not loaded; handleBack reads it on the next back key press.
				backUrl = url;
			}
			else {
				HostJsCallJavaMethod methodObj = new HostJsCallJavaMethod();
				methodObj.setMethod(host);
				methodObj.addStringArg(query);

				// Only fields with @Expose are serialized into the call payload.
				String javaScript = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(methodObj);
				jsCallJava.call(webView, javaScript);
				if (finishIfError) {
					finish();
				}
			}
		}
		else {
			// Each ordinary page clears backUrl, so an earlier page's back target is not reused,
			// and it is appended to the history list.
			backUrl = null;
			webView.loadUrl(url);
			urlHistory.urls.add(url);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_web);

		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");

		// Without a URL the screen closes before any view is looked up.
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}

		titleView = (TextView)findViewById(IdRes.title_text);
		titleView.setText(title);


		backButton = (ImageView)findViewById(IdRes.title_back);
		backButton.setOnClickListener(v -> handleBack(false));

		progressBar = (ProgressBar)findViewById(IdRes.progress_bar);
		webView = (WebView)findViewById(IdRes.web_view);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		urlHistory = new UrlHistory(this, webView);

		webView.setWebViewClient(new WxWebViewClient(this, this));
		webView.setWebChromeClient(new WxWebChromeClient(this));
		hostJsInterface = new HostJsInterface(this, webView);
		jsCallJava = new JsCallJava(hostJsInterface, "wowo-b");

		// true, so a native-call URL passed as the start page closes this screen after running.
		loadUrl(url, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Forwards results so calls made through hostJsInterface can receive their activity
		// results.
		hostJsInterface.onActivityResult(requestCode, resultCode, data);
	}

	private boolean handleBack(boolean onBackKeyPressed) {
		boolean result = false;

		String query = null;
		String box = null;
		String value = null;

		if (!TextUtils.isEmpty(backUrl) && onBackKeyPressed) {
			try {
				Uri uri = Uri.parse(backUrl);
				query = uri.getQuery();
				box = uri.getQueryParameter("box");
				value = uri.getQueryParameter("value");
			} catch (Exception e) {
			}
			// An empty query means the page had no backurl element, so the history fallback below
			// is used.
			if (!TextUtils.isEmpty(query)) {
				String message = "backurl: " + value;
				LogUtils.log();

				if ("1".equals(box)) {
					result = true;
					ConfirmDialog dialog = new ConfirmDialog(this);
					String targetUrl = value;
					dialog.setMessage("离开后，已填写内容将不做保存");
					dialog.hideTitle();
					dialog.hideIcon();
					dialog.setPositiveButton(StringRes.confirm, v -> {
						dialog.dismiss();
						loadUrl(targetUrl, true);
					});
					dialog.setNegativeButton(StringRes.cancel, v-> dialog.dismiss());
					dialog.show();
				}
				else {
					if (!TextUtils.isEmpty(value)) {
						result = true;
						urlHistory.clear();
						loadUrl(value, true);
					}
				}
			}
		}

		// Reached when backUrl was absent, had no query, or had box not "1" and an empty value.
		if (!result) {
			if (urlHistory.canGoBack()) {
				UrlHistory history = urlHistory;
				if (history.canGoBack()) {
					// go back to the previous page and drop the current one from the history
					String previousUrl = history.urls.get(history.urls.size() - 2);
					String message = "load url: " + previousUrl;
					LogUtils.log();
					history.urls.remove(history.urls.size() - 1);
					history.webView.loadUrl(previousUrl);
				}
			} else {
				// When not logged in, the login screen is opened with a logout extra before this
				// screen closes.
				if (!WoApplication.loggedIn) {
					WoApplication.loggedIn = false;
					Intent mainIntent = new Intent(context, LoginUserActivity.class);
					mainIntent.putExtra("logout", true);
					context.startActivity(mainIntent);
				}
				finish();
			}
		}

		return true;
	}

	/**
	 * Injects a script that navigates to the nativebackurlnative URL, adding box and the
	 * URI-encoded value from the element with id "backurl" when present. If the element is absent,
	 * the URL carries no query.
	 */
	protected final void runBackUrlScript() {
		webView.loadUrl("javascript:(function(){"
				+ "var element_backurl = document.getElementById('backurl');"
				+ "var url_callback = 'shwowo://nativebackurlnative/';"
				+ "if(element_backurl != null){"
				+ "url_callback += '?box=' + element_backurl.getAttribute('box') + '&value=' + encodeURIComponent(element_backurl.value);}"
				+ "window.location.href = url_callback;"
				+ "})()");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back key presses are always consumed here, so the default back behaviour never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack(true);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
