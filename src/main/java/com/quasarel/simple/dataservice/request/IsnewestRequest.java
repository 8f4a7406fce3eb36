package com.quasarel.simple.dataservice.request;

import android.content.Context;

/**
 * 检查更新：取服务器上的最新版本号、升级说明和下载地址
 */
public class IsnewestRequest extends BaseRequest {

    public IsnewestRequest(Context context) {
        super(context);
    }
}
