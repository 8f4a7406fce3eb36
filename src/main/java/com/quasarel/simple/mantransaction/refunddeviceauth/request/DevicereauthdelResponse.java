package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 删除一条已授权成功的退款授权 返回
 */
public class DevicereauthdelResponse extends BaseResponse {
}
