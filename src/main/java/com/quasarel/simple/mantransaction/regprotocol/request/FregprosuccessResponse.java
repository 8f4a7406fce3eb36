/*
 * Reply model that adds no fields or behaviour to BaseResponse; its constructor is empty.
 */
package com.quasarel.simple.mantransaction.regprotocol.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 确认阅读收款协议
 */
public class FregprosuccessResponse extends BaseResponse
{

	public FregprosuccessResponse()
	{
	}

}
