package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 通知消息：msg 为空表示没有通知
 */
public class GetNotificationMsgResponse extends BaseResponse {

	@Expose
	private String msg;

	public String getMsg() {
		return msg;
	}
}
