package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 是否有佣金可提现返回数据（tag 为 1 时显示提现入口）
 */
public class WithdrawFunResponse extends BaseResponse {
    @Expose
    private String tag;

    public String getTag() {
        return tag;
    }
}
