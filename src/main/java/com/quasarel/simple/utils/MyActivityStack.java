package com.quasarel.simple.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录一段流程中打开的 Activity（如登录后补填商户资料），流程结束时一并关闭。
 * restartRecord 开始记录，BaseActivity 在记录期间把新打开的页面 push 进来，closeAll 关闭它们并停止记录。
 */
public class MyActivityStack {
	private static MyActivityStack sInstance;
	private List<Activity> activityList = new ArrayList<Activity>();
	private boolean recording = false;

	public static MyActivityStack from(Activity activity) {
		if (sInstance == null)
			sInstance = new MyActivityStack();
		return sInstance;
	}

	private MyActivityStack() {
	}

	public boolean isRecording() {
		return recording;
	}

	/** 清空已记录的页面并开始记录 */
	public void restartRecord() {
		activityList.clear();
		recording = true;
	}

	public void push(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭记录期间打开的所有页面 */
	public void closeAll() {
		for (int i = activityList.size() - 1; i >= 0; --i) {
			Activity activity = activityList.get(i);
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
		recording = false;
	}
}
