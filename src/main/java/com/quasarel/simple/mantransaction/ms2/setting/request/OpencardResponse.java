package com.quasarel.simple.mantransaction.ms2.setting.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 开通会员卡
 */

public class OpencardResponse extends BaseResponse {
}
