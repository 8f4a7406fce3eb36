package com.quasarel.simple.utils;

import android.os.Build;

/**
 * 手机系统信息
 */
public class IFLSystemUtil {

	/**
	 * 手机厂商
	 */
	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	/**
	 * 手机型号
	 */
	public static String getSystemModel() {
		return Build.MODEL;
	}

	/**
	 * 系统版本号，如 "9"
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
}
