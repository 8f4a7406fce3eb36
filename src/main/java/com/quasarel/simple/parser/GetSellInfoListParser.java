/*
 * Parses a paged list response into a GetSellByStoreIdInfo. On errorCode 1 it turns each object in
 * the activityInfo array into a SellInfo and records nextPage; otherwise it stores the comment.
 * Invalid JSON yields null because the exception is only printed.
 */
package com.quasarel.simple.parser;

import com.quasarel.simple.entity.GetSellByStoreIdInfo;
import com.quasarel.simple.entity.SellInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSellInfoListParser {
	
	/**
	 * 获取核销记录
	 * @param json
	 * @return
	 */
	public GetSellByStoreIdInfo getCheckRecordListInfo(String json){
		GetSellByStoreIdInfo checkRecordListInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkRecordListInfo = new GetSellByStoreIdInfo();
			int erroCode = jsonObject.optInt("errorCode");
			checkRecordListInfo.setCode(erroCode);
			checkRecordListInfo.setRespType(jsonObject.optString("responseType"));
			if(erroCode == 1) {
				JSONArray jsonArray = jsonObject.optJSONArray("activityInfo");
				List<SellInfo> checkRecords = new ArrayList<SellInfo>();
				SellInfo checkRecord = null;
				JSONObject json2 = null;
				// Without an activityInfo array the list is never set, but nextPage is still read.
				if(jsonArray != null) {
					for(int i = 0;i<jsonArray.length();i++) {
						// Elements are cast straight to JSONObject, so the array is expected to
						// hold only objects.
						json2 = (JSONObject)jsonArray.opt(i);
						checkRecord = new SellInfo();
						checkRecord.setActivityName(json2.optString("activityName"));
						checkRecord.setStartDate(json2.optString("startDate"));
						checkRecord.setEndDate(json2.optString("endDate"));
						checkRecord.setAmount(json2.optInt("amount"));
						// The JSON key usedAmount feeds setUseAmount.
						checkRecord.setUseAmount(json2.optInt("usedAmount"));
						checkRecords.add(checkRecord);
					}
					checkRecordListInfo.setListSellInfo(checkRecords);
				}
				checkRecordListInfo.setNextPage(jsonObject.optInt("nextPage"));
			}
			else {
				checkRecordListInfo.setComment(jsonObject.optString("comment"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return checkRecordListInfo;
		
	}
}
