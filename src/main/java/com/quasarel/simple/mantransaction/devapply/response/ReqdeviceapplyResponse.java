package com.quasarel.simple.mantransaction.devapply.response;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 设备申请提交结果
 */
public class ReqdeviceapplyResponse extends BaseResponse {
}
