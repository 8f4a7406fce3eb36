package com.quasarel.simple.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

import java.util.List;

/**
 * 应用状态：设置项、应用是否在前台、屏幕是否点亮
 */
public class AppStateHelper {
    private final Context context;

    public static AppStateHelper from(Context context) {
        return new AppStateHelper(context);
    }

    private AppStateHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public SharedPreferences preferences() {
        return Prefs.from(context).sp();
    }

    public SharedPreferences.Editor editor() {
        return Prefs.from(context).edit();
    }

    /**
     * 本应用进程是否在前台
     */
    public boolean isForeground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (context.getPackageName().equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 屏幕是否点亮
     */
    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
