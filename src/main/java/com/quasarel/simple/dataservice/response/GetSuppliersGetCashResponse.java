package com.quasarel.simple.dataservice.response;

/**
 * 供应商提现申请的结果：只有 ret 与 txt。
 */
public class GetSuppliersGetCashResponse extends BaseResponse {
}
