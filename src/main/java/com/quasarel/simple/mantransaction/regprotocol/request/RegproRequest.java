/*
 * Request model with no fields of its own; the constructor only hands the Context to BaseRequest.
 */
package com.quasarel.simple.mantransaction.regprotocol.request;

import android.content.Context;

import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 阅读注册收款协议
 */
public class RegproRequest extends BaseRequest
{
	public RegproRequest(Context context)
	{
		super(context);
	}
}
