/*
 * Adds no fields, so all of its content comes from BaseResponse.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

public class CrpaycoResponse extends BaseResponse
{

}
