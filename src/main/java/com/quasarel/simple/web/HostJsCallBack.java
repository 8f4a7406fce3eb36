/*
 * Serializes this object's @Expose fields, cmd included, to JSON and passes it to the page's
 * JavaScript function callback. cmd is the runtime class name lowercased with "callback" removed,
 * so a class named UploadImageCallBack would give "uploadimage".
 */
package com.quasarel.simple.web;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.quasarel.simple.utils.Config;

public class HostJsCallBack {
	private WebView webview;

	@Expose
	private String cmd;

	public HostJsCallBack(WebView webview) {
		this.webview = webview;

		this.cmd = getCmd();
	}

	public void callback() {
		if (this.webview != null) {
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
					.create();
			String json = gson.toJson(this);
			Config.Log("wowo", "js callback: " + json);
			String script = json.replace("%", "\\u0025");
			this.webview.loadUrl("javascript:callback('" + script + "')");
		}
	}

	public String getCmd() {
		return getClass().getSimpleName().toLowerCase().replace("callback", "");
	}
}
