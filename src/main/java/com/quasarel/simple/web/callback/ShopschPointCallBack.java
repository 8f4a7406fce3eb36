package com.quasarel.simple.web.callback;

import android.webkit.WebView;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.web.HostJsCallBack;

/**
 * 选好门店位置后回调页面：cmd "shopschpoint"
 */
public class ShopschPointCallBack extends HostJsCallBack {
	@Expose
	private String name;
	@Expose
	private String addr;
	@Expose
	private String location;

	public ShopschPointCallBack(WebView webview) {
		super(webview);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
