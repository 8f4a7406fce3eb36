/*
 * Carries a list of ShopschPointItem under data. getData returns that same list object, or null
 * when the key is absent.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.ShopschPointItem;

import java.util.List;

public class ShopschPointResponse extends BaseResponse{
	@Expose private List<ShopschPointItem> data;

	public List<ShopschPointItem> getData() {
		return data;
	}
	public void setData(List<ShopschPointItem> data) {
		this.data = data;
	}

	
}
