package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;

/**
 * 商户审核状态：保存后“更多”页面按新的状态显示
 */
public class GetSupplierAudStateResponse extends BaseResponse {

	@Expose
	private String audstate;

	@Expose
	private String audstatetxt;

	@Override
	protected void saveData(SharedPreferences.Editor editor, Context context) {
		editor.putString("prefs_str_audstate", audstate);
		editor.putString("prefs_str_audstatetxt", audstatetxt);
	}
}
