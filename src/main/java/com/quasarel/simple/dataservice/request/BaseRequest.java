/*
 * Fills the client id, the command name and the session id from the "wwtPrefs" preferences in its
 * constructor, so each subclass only adds its own fields.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;

/**
 * 网络请求接口参数的基类
 */
public abstract class BaseRequest {

	protected Context context;
	protected SharedPreferences sp;
	
	/**
	 * 客户端id
	 */
	@Expose
	protected String pid;
	/**
	 * 接口名
	 */
	@Expose
	protected String cmd;
	/**
	 * 会话id
	 */
	@Expose
	protected String sessionid ;

	/**
	 * Instantiates a new Base request.
	 *
	 * @param context the context
	 */
	public BaseRequest(Context context) {
		this.context = context;
		this.cmd = getCmd();
		this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.pid = "1.2009";
		this.sessionid = sp.getString("prefs_str_sessionid", "");
	}

	/**
	 * 获取cmd
	 *
	 * @return the cmd
	 */
	public String getCmd() {
		// Lower-cases the class name and strips every "request" substring; for example,
		// GetBankListRequest gives "getbanklist".
		return this.getClass().getSimpleName().toLowerCase().replace("request", "");
	}
	
	public String getSessionid() {
		return sessionid == null ? "" : sessionid;
	}

	/**
	 * Reset session id.
	 */
	public void resetSessionId() {
		// Re-reads the stored session id, which picks up a value saved after this object was
		// built.
		this.sessionid = sp.getString("prefs_str_sessionid", "");
	}
	
}
