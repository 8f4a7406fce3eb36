package com.quasarel.simple.web.callback;

import android.webkit.WebView;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.web.HostJsCallBack;

import java.util.List;

/**
 * 上传图片完成后回调页面：cmd "uploadimage"
 */
public class UploadImageCallBack extends HostJsCallBack {
	@Expose
	private String ret;
	@Expose
	private String type;
	@Expose
	private String elementid;
	@Expose
	private List<Image> imgs;

	public UploadImageCallBack(WebView webview) {
		super(webview);
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setElementid(String elementid) {
		this.elementid = elementid;
	}

	public void setImgs(List<Image> imgs) {
		this.imgs = imgs;
	}
}
