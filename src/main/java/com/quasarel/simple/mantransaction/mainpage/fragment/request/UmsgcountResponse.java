package com.quasarel.simple.mantransaction.mainpage.fragment.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 获取未读消息条目数返回数据
 */
public class UmsgcountResponse extends BaseResponse {
    @Expose
    private String count;// 未读消息条数

    public String getCount() {
        return count;
    }
}
