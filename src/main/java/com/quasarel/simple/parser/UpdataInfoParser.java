/*
 * Parses an update-check JSON response into an UpdateInfo. It reads the update URL and version
 * description when errorCode is 1, and the comment otherwise.
 */
package com.quasarel.simple.parser;

import com.quasarel.simple.entity.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新信息解析
 */
public class UpdataInfoParser {
	
	/**
	 * 获取更新信息
	 * @param json
	 * @return
	 */
	public UpdateInfo getUpdateInfo(String json) {
		// Null is returned when the text is not valid JSON, since the exception is only printed.
		UpdateInfo updateInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			updateInfo = new UpdateInfo();
			int erroCode = jsonObject.optInt("errorCode");
			updateInfo.setCode(erroCode);
			updateInfo.setRespType(jsonObject.optString("responseType"));
			if(erroCode == 1) {
				updateInfo.setUpdateUrl(jsonObject.optString("updateUrl"));
				updateInfo.setVersionDesc(jsonObject.optString("versionDesc"));
			}
			else {
				updateInfo.setComment(jsonObject.optString("comment"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return updateInfo;
	}
}
