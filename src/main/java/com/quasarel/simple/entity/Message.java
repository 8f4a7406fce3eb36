package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 消息中心的一条消息
 */
public class Message {

	@Expose
	private String msgtype;
	@Expose
	private String msgdatetime;
	@Expose
	private String msgcontent;

	public String getMsgtype() {
		return msgtype;
	}

	public String getMsgdatetime() {
		return msgdatetime;
	}

	public String getMsgcontent() {
		return msgcontent;
	}
}
