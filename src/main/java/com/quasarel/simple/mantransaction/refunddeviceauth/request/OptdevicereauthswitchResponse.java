package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 是/否开启变更退款授权 返回
 */
public class OptdevicereauthswitchResponse extends BaseResponse {
}
