package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.AccountPair;

import java.util.List;

/**
 * 可绑定机具的账号列表
 */
public class GetshopcashieraccountResponse extends BaseResponse {

    @Expose
    private List<AccountPair> accountlist;

    public List<AccountPair> getAccountlist() {
        return accountlist;
    }
}
