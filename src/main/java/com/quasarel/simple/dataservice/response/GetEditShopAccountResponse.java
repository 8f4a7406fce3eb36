package com.quasarel.simple.dataservice.response;

/**
 * 编辑门店/收银员账号结果
 */
public class GetEditShopAccountResponse extends BaseResponse {
}
