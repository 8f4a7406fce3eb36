package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 新增授权接口 返回
 */
public class DevicereauthapplyResponse extends BaseResponse {
}
