package com.quasarel.simple.dataservice.request;

import android.content.Context;

/**
 * Sends cmd "getnotificationmsg" with only the common base fields.
 */
public class GetNotificationMsgRequest extends BaseRequest {

	public GetNotificationMsgRequest(Context context) {
		super(context);
	}

}
