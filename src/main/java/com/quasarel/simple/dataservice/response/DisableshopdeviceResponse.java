package com.quasarel.simple.dataservice.response;

/**
 * 删除设备绑定接口响应
 */

public class DisableshopdeviceResponse extends BaseResponse {
}
