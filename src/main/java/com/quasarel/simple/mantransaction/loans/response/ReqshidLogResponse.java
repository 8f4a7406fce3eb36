/*
 * Adds no members; it carries only what BaseResponse defines, under its own type.
 */
package com.quasarel.simple.mantransaction.loans.response;

import com.quasarel.simple.dataservice.response.BaseResponse;

public class ReqshidLogResponse extends BaseResponse {
}
