package com.quasarel.simple.mantransaction.ms2.setting.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 修改会员卡
 */

public class AltercardResponse extends BaseResponse {
}
