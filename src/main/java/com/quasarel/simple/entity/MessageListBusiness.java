package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 消息列表：本页消息、下一页标记 p 与消息时间戳
 */
public class MessageListBusiness {

	@Expose
	private String msgtimestamp;
	@Expose
	private String p;
	@Expose
	private List<Message> data;

	public String getMsgtimestamp() {
		return msgtimestamp;
	}

	public String getP() {
		return p;
	}

	public List<Message> getData() {
		return data;
	}
}
