/*
 * Adds no fields to BaseResponse, so this reply is read only through the members it inherits.
 */
package com.quasarel.simple.mantransaction.membership.response;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 创建商家自定义会员卡信息
 */
public class CreatemerchantcardinfoResponse extends BaseResponse {
    public CreatemerchantcardinfoResponse() {
    }
}
