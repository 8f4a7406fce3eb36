package com.quasarel.simple.mantransaction.regauth.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    /**
     * 调用处传入设计尺寸（dp），用返回值作像素绘制：按屏幕密度换算成像素
     */
    public static int px2dp(Context context, float value) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }
}
