/*
 * Two callbacks for a tapped ad view: a local jump keyed by a type string, or a jump to a URL.
 */
package com.quasarel.simple.mantransaction.mainpage.interfaces;

import android.view.View;

/**
 * 轮播广告图片点击监听器 （本地跳转/H5跳转）
 */

public interface AdClickListener {
    void onLocalClick(String type, View view);

    void onAdClick(String url, View view);
}
