/*
 * Base class for the coupon creation steps; it only forwards onCreate to BaseActivity and defines
 * a tag string.
 */
package com.quasarel.simple.mantransaction.main;

import android.os.Bundle;

/**
 * desc: 代金券发布步骤的基类
 */
public class DjqCreateStepActivity extends BaseActivity {

    /**
     * 创建 代金券 步骤页面的 tag
     */
    public static final String TAG_ACTIVITY_CREATE_DAIJINQUAN = "TAG_ACTIVITY_CREATE_DAIJINQUAN";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
