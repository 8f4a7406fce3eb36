package com.quasarel.simple.mantransaction.devapply.response;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 设备安装确认结果
 */
public class ReqdevinstallResponse extends BaseResponse {
}
