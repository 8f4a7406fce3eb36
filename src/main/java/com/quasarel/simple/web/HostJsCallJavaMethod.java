package com.quasarel.simple.web;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面调用本地方法的描述：方法名和字符串参数，由 JsCallJava 执行
 */
public class HostJsCallJavaMethod {
	@Expose
	private String method;
	@Expose
	private List<String> args = new ArrayList<String>();

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public List<String> getArgs() {
		return args;
	}

	public void addStringArg(String arg) {
		args.add(arg);
	}
}
