package com.quasarel.simple.mantransaction.ms2.home.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 储值卡核卡：valid 为 "1" 时已开通；会员充值与收银机充值的上限金额
 */
public class MsvalidResponse extends BaseResponse {

    @Expose
    private String valid;
    @Expose
    private String msmaxrecharge;
    @Expose
    private String posmaxrecharge;

    public String getValid() {
        return valid;
    }

    public String getMsmaxrecharge() {
        return msmaxrecharge;
    }

    public String getPosmaxrecharge() {
        return posmaxrecharge;
    }
}
