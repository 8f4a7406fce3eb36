package com.quasarel.simple.dataservice.response;

/**
 * 添加设备绑定接口响应
 */

public class AddshopdeviceResponse extends BaseResponse {
}
