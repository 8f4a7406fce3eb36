package com.quasarel.simple.web.callback;

import android.webkit.WebView;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.OcrClientData;

/**
 * 上传图片并识别（OCR）完成后回调页面：cmd "uploadimageocr"，另带识别结果
 */
public class UploadImageOcrCallBack extends UploadImageCallBack {
	@Expose
	private OcrClientData clientdata;

	public UploadImageOcrCallBack(WebView webview) {
		super(webview);
	}

	public void setClientdata(OcrClientData clientdata) {
		this.clientdata = clientdata;
	}
}
