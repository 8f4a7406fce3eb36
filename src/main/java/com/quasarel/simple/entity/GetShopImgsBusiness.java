package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 门店图片列表
 */
public class GetShopImgsBusiness {

	@Expose
	private List<Image> data;

	public List<Image> getData() {
		return data;
	}
}
