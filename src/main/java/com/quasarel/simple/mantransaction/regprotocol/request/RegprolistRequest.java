/*
 * Request model with no fields of its own; its constructor just passes the Context on to
 * BaseRequest.
 */
package com.quasarel.simple.mantransaction.regprotocol.request;

import android.content.Context;

import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 注册可用收款方式列表
 */
public class RegprolistRequest extends BaseRequest
{
	public RegprolistRequest(Context context)
	{
		super(context);
	}
}
