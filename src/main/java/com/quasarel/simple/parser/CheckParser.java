/*
 * Parses a verification JSON response into a TestVerifyInfo. The error code and response type are
 * read first; the activity, amount, mobile, time and request-number fields follow when errorCode
 * is 1, and the comment otherwise.
 */
package com.quasarel.simple.parser;

import com.quasarel.simple.entity.TestVerifyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckParser {
    /**
     *
     * @param json
     * @return 获取核验信息
     */
    public TestVerifyInfo getTestInfo(String json){
        // Returned as null when the text is not valid JSON, because the exception is only printed.
        TestVerifyInfo baseInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            baseInfo = new TestVerifyInfo();
            // optInt yields 0 for a missing errorCode, which falls into the comment branch, and
            // missing string fields become empty strings.
            int erroCode = jsonObject.optInt("errorCode");
            baseInfo.setCode(erroCode);
            baseInfo.setRespType(jsonObject.optString("responseType"));
            if(erroCode == 1) {
                baseInfo.setActivityName(jsonObject.optString("activityName"));
                baseInfo.setActivityId(jsonObject.optInt("activityId"));
                baseInfo.setAmount(jsonObject.optInt("amount"));
                baseInfo.setMobile(jsonObject.optString("mobile"));
                baseInfo.setSurplus(jsonObject.optInt("surplus"));
                baseInfo.setStartTime(jsonObject.optString("startTime"));
                baseInfo.setEndTime(jsonObject.optString("endTime"));
                baseInfo.setRequestNumber(jsonObject.optString("requestNumber"));
            }
            else {
                baseInfo.setComment(jsonObject.optString("comment"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseInfo;

    }
}
