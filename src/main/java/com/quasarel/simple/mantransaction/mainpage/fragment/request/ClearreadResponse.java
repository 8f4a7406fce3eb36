package com.quasarel.simple.mantransaction.mainpage.fragment.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 清除消息已读接口返回数据
 */
public class ClearreadResponse  extends BaseResponse {
}
