/*
 * Image upload request carrying a type, a list of image strings, a shop id and a wap session id;
 * type and img have setters but no getters.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 上传图片请求
 *
 */
public class UploadImageRequest extends BaseRequest {

	@Expose private String type;

	@Expose private List<String> img;

	/**
	 * Unlike IwdPermRequest, this shop id is not read from stored preferences; it stays null until
	 * setShopid is called.
	 */
	@Expose private String shopid;

	@Expose private String wapsessionid;

	public UploadImageRequest(Context context) {
		super(context);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setImg(List<String> img) {
		this.img = img;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getWapsessionid() {
		return wapsessionid;
	}

	public void setWapsessionid(String wapsessionid) {
		this.wapsessionid = wapsessionid;
	}

}
