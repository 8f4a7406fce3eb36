/*
 * Adds no fields, so all of its content comes from BaseResponse.
 */
package com.quasarel.simple.mantransaction.pos;

import com.quasarel.simple.dataservice.response.BaseResponse;

public class PosdauthsyncResponse extends BaseResponse
{
	
}
