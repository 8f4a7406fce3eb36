package com.quasarel.simple.mantransaction.devapply.response;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 商家取消设备申请结果
 */
public class CanceldevapplyResponse extends BaseResponse {
}
