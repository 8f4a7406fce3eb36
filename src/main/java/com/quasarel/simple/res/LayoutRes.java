package com.quasarel.simple.res;

import com.quasarel.simple.core.R;

/**
 * 旧版页面使用的布局，与 R.layout 中同名的值相同。
 */
public final class LayoutRes {

	public static final int activity_campaign = R.layout.activity_campaign;
	public static final int activity_host_manage = R.layout.activity_host_manage;
	public static final int activity_mobile_buy_order_detail = R.layout.activity_mobile_buy_order_detail;
	public static final int activity_more = R.layout.activity_more;
	public static final int activity_supplier_home = R.layout.activity_supplier_home;
	public static final int activity_supplier_shop_manage = R.layout.activity_supplier_shop_manage;
	public static final int activity_tab_main = R.layout.activity_tab_main;
	public static final int activity_withdraw_host = R.layout.activity_withdraw_host;
	// 资源文件名只能用小写字母，故布局文件为 create_order.xml
	public static final int createOrder = R.layout.create_order;
	public static final int popup_campaign_date = R.layout.popup_campaign_date;

	private LayoutRes() {
	}
}
