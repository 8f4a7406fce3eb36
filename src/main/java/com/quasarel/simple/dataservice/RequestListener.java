package com.quasarel.simple.dataservice;

import android.content.Context;

import com.quasarel.simple.dataservice.request.BaseRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 旧版页面的请求回调（RequestManager.startRequest）：服务端有返回时走 onRequestSuccess（ret 由调用方判断），
 * 请求失败、没有返回时走 onRequestError
 */
public interface RequestListener {

	void onRequestSuccess(Context context, BaseRequest request, BaseResponse response);

	void onRequestError(Context context, BaseRequest request, BaseResponse response);
}
