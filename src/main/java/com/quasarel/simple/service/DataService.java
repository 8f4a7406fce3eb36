package com.quasarel.simple.service;

import android.content.Context;

import com.quasarel.simple.dataservice.request.GetUpdateOrderListRequest;
import com.quasarel.simple.dataservice.response.GetUpdateOrderListResponse;
import com.quasarel.simple.utils.AppStateHelper;
import com.quasarel.simple.utils.RequestManager;

/**
 * 后台服务用的同步请求（不能在UI线程调用）
 */
class DataService {

	/**
	 * 取上次时间戳之后的新订单
	 */
	static GetUpdateOrderListResponse getUpdateOrderListOver(Context context) {
		GetUpdateOrderListRequest req = new GetUpdateOrderListRequest(context);
		req.setUpdatetimestamp(AppStateHelper.from(context).preferences().getString("prefs_str_order_list_stamp", ""));
		return (GetUpdateOrderListResponse) RequestManager.getInstance().doRequestSync(context, req,
				GetUpdateOrderListResponse.class);
	}
}
