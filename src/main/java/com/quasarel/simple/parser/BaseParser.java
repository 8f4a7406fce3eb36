/*
 * Parses a JSON response into a BaseInfo holding its error code and response type, plus the
 * comment when the code is not 1.
 */
package com.quasarel.simple.parser;

import com.quasarel.simple.entity.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseParser {
	/**
	 * 
	 * @param json
	 * @return 获取基本信息
	 */
	public BaseInfo getBaseInfo(String json){
		// Null is returned when the text is not valid JSON, since the exception is only printed.
		BaseInfo baseInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			baseInfo = new BaseInfo();
			int erroCode = jsonObject.optInt("errorCode");
			baseInfo.setCode(erroCode);
			baseInfo.setRespType(jsonObject.optString("responseType"));
			if(erroCode != 1) {
				baseInfo.setComment(jsonObject.optString("comment"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baseInfo;
		
	}
}
