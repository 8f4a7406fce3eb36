package com.quasarel.simple.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 有虚拟导航栏的设备上，透明导航栏会盖住页面底部：让页面内容只占可见区域
 */
public class AndroidWorkaround {

    /**
     * 设备是否显示虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    /**
     * content 为页面的 android.R.id.content：其内容的高度跟随可见区域的高度
     */
    public static void assistActivity(View content) {
        final ViewGroup parent = (ViewGroup) content;
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usableHeightPrevious;

            @Override
            public void onGlobalLayout() {
                if (parent.getChildCount() == 0) {
                    return;
                }
                View child = parent.getChildAt(0);
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int usableHeightNow = r.bottom;
                if (usableHeightNow > 0 && usableHeightNow != usableHeightPrevious) {
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    lp.height = usableHeightNow;
                    child.requestLayout();
                    usableHeightPrevious = usableHeightNow;
                }
            }
        });
    }
}
