/*
 * Carries search results as a list of GetRecentLyOrderResponse.OrderData, reusing that nested
 * order type. saveData is overridden with an empty body, so this reply writes nothing through the
 * editor.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SearchOrderListResponse extends BaseResponse {
	@Expose private List<GetRecentLyOrderResponse.OrderData> data;

	public List<GetRecentLyOrderResponse.OrderData> getData() {
		return data;
	}

	public void setData(List<GetRecentLyOrderResponse.OrderData> data) {
		this.data = data;
	}

	@Override
	protected void saveData(SharedPreferences.Editor editor, Context context) {
	}
}
