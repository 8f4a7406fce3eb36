/*
 * Loads the page given by the "url" extra into a WebView and finishes at once if the extra is
 * missing or empty. JavaScript, DOM storage and the app cache are enabled and the scroll bars are
 * hidden. Links open inside the same WebView. The title bar shows the page's own title as soon as
 * it arrives. The progress bar is hidden during setup.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasarel.simple.core.R;

/** web 显示广告页面 */
public class AdsWebActivity extends BaseActivity {

	/** title */
	private TextView text_view_title;
	/** 返回 */
	private ImageView image_view_back;
	/** web */
	private WebView web_view;
	private ProgressBar progress_bar;
	private String str_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		// intent data url
		Intent intent = getIntent();
		str_url = intent.getStringExtra("url");
		if (TextUtils.isEmpty(str_url)) {
			// The return stops the view setup after finish, so no WebView work runs for an empty
			// URL.
			this.finish();
			return;
		}
		text_view_title = (TextView) findViewById(R.id.title);
		// The title stays blank until onReceivedTitle reports the page title.
		text_view_title.setText("");
		image_view_back = (ImageView) findViewById(R.id.btn_back);
		image_view_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				AdsWebActivity.this.finish();
			}
		});
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
		progress_bar.setVisibility(View.GONE);
		web_view = (WebView) findViewById(R.id.webview);
		// If a setting throws, the settings after it are skipped, but the page still loads below.
		try {
			web_view.getSettings().setJavaScriptEnabled(true);
			web_view.getSettings().setAppCacheEnabled(true);
			web_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			web_view.getSettings().setDomStorageEnabled(true);
			web_view.setVerticalScrollBarEnabled(false);
			web_view.setHorizontalScrollBarEnabled(false);
		} catch (Exception e) {
		}
		web_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load the link itself rather than handing it to
				// another app.
				return false;
			}
		});
		web_view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				text_view_title.setText(title);
			}
		});
		web_view.loadUrl(str_url);
	}
}
