package com.quasarel.simple.mantransaction.mainpage.fragment.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 同步消息已读标识返回数据
 */
public class SyncmsgreadResponse  extends BaseResponse {
}
