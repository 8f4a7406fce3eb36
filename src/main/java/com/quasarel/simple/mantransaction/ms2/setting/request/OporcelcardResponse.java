/*
 * Adds no fields; every value it holds comes from BaseResponse.
 */
package com.quasarel.simple.mantransaction.ms2.setting.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

public class OporcelcardResponse extends BaseResponse {
}
