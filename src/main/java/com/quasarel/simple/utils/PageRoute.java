package com.quasarel.simple.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanWebActivity;

/**
 * 页面路由：首页模块、广告、推荐、公告、消息给出的跳转地址在这里打开
 */
public class PageRoute {

    /**
     * 打开地址：url_ 前缀为网页，h5_ 前缀为需带登录令牌的网页，http(s) 地址直接打开网页，
     * 其他地址（如 tel:）交给能处理它的应用
     */
    public static void pageRoute(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        String url = uri;
        if (url.startsWith("url_")) {
            url = url.substring("url_".length());
        } else if (url.startsWith("h5_")) {
            url = Tools.genUrlWithParam(url.substring("h5_".length()), "token",
                    Prefs.from(context).sp().getString("prefs_str_sessionid", ""));
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            openWeb(context, SimplyWebActivity.class, url);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Config.Log("PageRoute", "route failed: " + e.getMessage());
        }
    }

    /**
     * 继承宿主功能的网页模块：用带 JS 桥（HostJsInterface）的 WebActivity 打开
     */
    public static void pageRouteForInherit(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        openWeb(context, WebActivity.class, uri);
    }

    /**
     * 贷款流程中的网页节点
     */
    public static void pageLoanRoute(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        openWeb(activity, LoanWebActivity.class, url);
    }

    /**
     * 首页公告是否展示：displaymodel 1 每条公告（mid）只展示一次；2 距上次展示满 intervaltime 分钟再展示；
     * 其他每次都展示
     */
    public static boolean checkBoard(String mid, String displaymodel, String intervaltime) {
        android.content.SharedPreferences sp = WoApplication.getSp();
        String key = "prefs_board_shown_" + mid;
        long now = System.currentTimeMillis();
        if ("1".equals(displaymodel)) {
            if (sp.getLong(key, 0) > 0) {
                return false;
            }
        } else if ("2".equals(displaymodel)) {
            long interval = 0;
            try {
                interval = Long.parseLong(intervaltime) * 60 * 1000;
            } catch (Exception e) {
            }
            if (now - sp.getLong(key, 0) < interval) {
                return false;
            }
        }
        sp.edit().putLong(key, now).commit();
        return true;
    }

    private static void openWeb(Context context, Class<?> cls, String url) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
