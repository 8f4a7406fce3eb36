/*
 * Parses a confirmation JSON response into a VerifyOKInfo. It fills the check time, fee serial
 * number and request number when errorCode is 1, and the comment otherwise.
 */
package com.quasarel.simple.parser;

import com.quasarel.simple.entity.VerifyOKInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmParser {
    /**
     *
     * @param json
     * @return 获取核验确认信息
     */
    public VerifyOKInfo getVerifyOKInfo(String json){
        // Null comes back when the text is not valid JSON; the parse exception is printed, not
        // thrown.
        VerifyOKInfo baseInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            baseInfo = new VerifyOKInfo();
            int erroCode = jsonObject.optInt("errorCode");
            baseInfo.setCode(erroCode);
            baseInfo.setRespType(jsonObject.optString("responseType"));
            if(erroCode == 1) {
                baseInfo.setCheckTime(jsonObject.optString("checkTime"));
                baseInfo.setFeeSerialNumber(jsonObject.optString("feeSerialNumber"));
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
