/*
 * Hosts a WebView for a page that another WebView asked to open in a new window. The caller
 * creates the fragment with newInstance and must call setMessage before the view is created.
 * onViewCreated then puts this fragment's WebView into the WebViewTransport carried by that
 * message and sends the message, which hands the new WebView back to the requester. The
 * WebViewClient drives the progress bar and the header title, and onBack steps back through the
 * page history before removing the fragment.
 */
package com.quasarel.simple.mantransaction.mainpage.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasarel.simple.core.R;

/**
 * 	新窗口的容器Fragment，承载新窗口打开的网页
 */
public class NewWindowWebFragment extends Fragment {
	public ProgressBar progress_bar;
	public TextView text_view_title;
	private ImageView image_view_back;
	private WebView mWv;
	private WebView.WebViewTransport mTransport;
	private Message message;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_web, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mWv = (WebView) view.findViewById(R.id.webview);
		mWv.setWebViewClient(getWebViewClient());
		// message is dereferenced here, so setMessage must already have been called and its obj
		// must be a WebView.WebViewTransport.
		mTransport = (WebView.WebViewTransport) message.obj;
		mTransport.setWebView(mWv);
		message.sendToTarget();

		text_view_title = (TextView) view.findViewById(R.id.title);
		image_view_back = (ImageView) view.findViewById(R.id.btn_back);
		image_view_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
	}

	/**
	 * 设置传递给WebView的消息
	 */
	public void setMessage(Message msg){
		this.message = msg;
	}

	/**
	 * 	创建Fragment的工厂方法
	 */
	public static NewWindowWebFragment newInstance() {
		Bundle args = new Bundle();

		NewWindowWebFragment fragment = new NewWindowWebFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 	获取webViewClient
	 */
	public WebViewClient getWebViewClient() {
		WebViewClient wvClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progress_bar.setVisibility(View.GONE);
				view.requestLayout();
				// The page title replaces the header text unless it is empty or equals the fixed
				// not-found title string.
				if (!TextUtils.isEmpty(view.getTitle()) && !"找不到网页".equals(view.getTitle())) {
					text_view_title.setText(view.getTitle());
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progress_bar.setVisibility(View.VISIBLE);
			}
		};
		return wvClient;
	}

	/**
	 * 	后退
	 */
	public void onBack() {
		if (mWv.canGoBack()) {
			mWv.goBack();
		} else {
			// With no history left, back removes this fragment through the hosting activity's
			// fragment manager.
			getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
		}
	}

}
