package com.quasarel.simple.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用Activity管理类：用于Activity管理和应用程序退出 此类用于记录并管理Activity的状态，是否存在等标记
 *
 */
public class CloseActivityStack {
	public static CloseActivityStack sInstance;
	private List<ActivityInfo> activityInfoList = new ArrayList<ActivityInfo>();

	public static CloseActivityStack from(Activity activity) {
		if (sInstance == null)
			sInstance = new CloseActivityStack(activity);
		return sInstance;
	}

	private CloseActivityStack(Context context) {
	}

	public void add(Activity activity) {
		activityInfoList.add(new ActivityInfo(activity));
	}

	public void add(Activity activity, boolean isActivityTab) {
		activityInfoList.add(new ActivityInfo(activity, isActivityTab));
	}

	/** 移除一个Activity */
	public void remove(Activity activity) {
		for (int i = 0; i < activityInfoList.size(); i++) {
			if (activityInfoList.get(i).activity == activity) {
				activityInfoList.remove(i);
				break;
			}
		}
	}

	public void closeAll() {
		for (int i = activityInfoList.size() - 1; i >= 0; --i) {
			if (activityInfoList.get(i) != null && activityInfoList.get(i).activity != null
					&& !activityInfoList.get(i).activity.isFinishing()) {
				activityInfoList.get(i).activity.finish();
			}
		}
		activityInfoList.clear();
	}

	/** 获取堆栈中最上面的（最后进入）的Activity */
	public Activity getTopActivity() {
		for (int i = activityInfoList.size() - 1; i >= 0; --i) {
			if (activityInfoList.get(i) != null && activityInfoList.get(i).activity != null
					&& !activityInfoList.get(i).activity.isFinishing()) {
				ActivityInfo info = activityInfoList.get(i);
				if (!info.isActivityTab) {
					return info.activity;
				}
			}
		}
		return null;
	}

	public static class ActivityInfo {
		public Activity activity;
		public boolean isActivityTab;

		public ActivityInfo(Activity activity) {
			this.activity = activity;
			this.isActivityTab = false;
		}

		public ActivityInfo(Activity activity, boolean isActivityTab) {
			this.activity = activity;
			this.isActivityTab = isActivityTab;
		}
	}
}
