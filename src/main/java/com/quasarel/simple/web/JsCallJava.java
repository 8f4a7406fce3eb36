package com.quasarel.simple.web;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.quasarel.simple.utils.Config;

import java.lang.reflect.Method;

/**
 * 页面调用本地方法：按 HostJsCallJavaMethod 的 JSON 在宿主接口对象上找同名、参数个数相同的
 * 公开方法（参数均为字符串）并执行
 */
public class JsCallJava {
	private final Object interfaceObj;
	private final String injectedName;

	public JsCallJava(Object interfaceObj, String injectedName) {
		this.interfaceObj = interfaceObj;
		this.injectedName = injectedName;
	}

	/**
	 * @return 方法的返回值（无返回值或调用失败时为 null）
	 */
	public String call(WebView webView, String jsonStr) {
		try {
			HostJsCallJavaMethod call = new Gson().fromJson(jsonStr, HostJsCallJavaMethod.class);
			if (call == null || call.getMethod() == null) {
				return null;
			}
			int argCount = call.getArgs() == null ? 0 : call.getArgs().size();
			for (Method m : interfaceObj.getClass().getMethods()) {
				if (!m.getName().equals(call.getMethod()) || m.getParameterTypes().length != argCount) {
					continue;
				}
				Object[] args = argCount == 0 ? new Object[0] : call.getArgs().toArray();
				Object result = m.invoke(interfaceObj, args);
				return result == null ? null : String.valueOf(result);
			}
			Config.Log("wowo", injectedName + ": no method " + call.getMethod());
		} catch (Exception e) {
			Config.Log("wowo", injectedName + " call failed: " + e.getMessage());
		}
		return null;
	}
}
