/*
 * Adds no fields, so its parsed content is whatever BaseResponse declares.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

public class PreauthconfirmResponse extends BaseResponse {
}
