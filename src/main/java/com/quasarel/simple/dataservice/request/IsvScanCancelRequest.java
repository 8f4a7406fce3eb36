/*
 * Scan-cancel request carrying a caller-supplied shop id on top of the context-derived base
 * fields.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * ISV 版本扫码退出请求对象
 */
public class IsvScanCancelRequest extends BaseRequest {

    public IsvScanCancelRequest(Context context) {
        super(context);
    }

	/**
	 * Null unless setShopid is called before the request is used.
	 */
	@Expose private String shopid;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

}
