package com.quasarel.simple.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 屏幕密度换算、调试日志与设备能力标志（旧版页面使用）。
 */
public class DensityUtils {

	/** 调试模式，与 Config.DEBUG 一致 */
	public static final boolean debugMode = Config.DEBUG;

	/** 当前渠道是否为带打印机的 POS 终端（商米、海信、旺 POS、联迪） */
	public static final boolean printSupported = isPrinterChannel();

	/** 是否显示打印功能：仅在支持打印的终端上 */
	public static final boolean printEnabled = printSupported;

	private static boolean isPrinterChannel() {
		try {
			WoApplication app = WoApplication.getWoApplication();
			ApplicationInfo appInfo = app.getPackageManager()
					.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			String channel = appInfo.metaData == null ? null : appInfo.metaData.getString("SPECIFY_CHANNEL");
			return "shangmi".equals(channel) || "hisense".equals(channel)
					|| "wang".equals(channel) || "pos".equals(channel);
		} catch (Exception e) {
			return false;
		}
	}

	public static int dip2px(float dipValue) {
		return Config.dip2px(dipValue);
	}

	/** 记下调用者所在的类与方法 */
	public static void log() {
		logCaller("log");
	}

	public static void logCall() {
		logCaller("call");
	}

	public static void trace() {
		logCaller("trace");
	}

	private static void logCaller(String kind) {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		if (stack.length > 2) {
			StackTraceElement caller = stack[2];
			Config.Log("DensityUtils", kind + ": " + caller.getClassName() + "." + caller.getMethodName()
					+ ":" + caller.getLineNumber());
		}
	}
}
