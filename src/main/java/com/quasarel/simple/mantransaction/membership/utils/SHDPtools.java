package com.quasarel.simple.mantransaction.membership.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * dp、px 换算与文字宽度测量
 */
public class SHDPtools {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dp2px(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 文字以 spSize 的字号显示时的宽度（像素） */
    public static float px(Context context, String text, float spSize) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spSize,
                context.getResources().getDisplayMetrics()));
        return paint.measureText(text == null ? "" : text);
    }
}
