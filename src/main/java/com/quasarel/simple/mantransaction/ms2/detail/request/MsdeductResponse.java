/*
 * Reply to a deduction call; it adds nothing beyond what BaseResponse holds.
 */
package com.quasarel.simple.mantransaction.ms2.detail.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

public class MsdeductResponse extends BaseResponse {
}
