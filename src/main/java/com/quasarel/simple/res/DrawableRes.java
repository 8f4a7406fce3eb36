package com.quasarel.simple.res;

import com.quasarel.simple.core.R;

/**
 * 旧版页面使用的图片，与 R.drawable 中同名的值相同。
 */
public final class DrawableRes {

	public static final int ic_about = R.drawable.ic_about;
	public static final int ic_alipay_isv = R.drawable.ic_alipay_isv;
	public static final int ic_change_account = R.drawable.ic_change_account;
	public static final int ic_change_password = R.drawable.ic_change_password;
	public static final int ic_change_phone = R.drawable.ic_change_phone;
	public static final int ic_clear_cache = R.drawable.ic_clear_cache;
	public static final int ic_help = R.drawable.ic_help;
	public static final int ic_logout = R.drawable.ic_logout;
	public static final int ic_message = R.drawable.ic_message;
	public static final int ic_my_qrcode = R.drawable.ic_my_qrcode;
	public static final int ic_print_setting = R.drawable.ic_print_setting;
	public static final int ic_role_cashier = R.drawable.ic_role_cashier;
	public static final int ic_role_store = R.drawable.ic_role_store;
	public static final int ic_role_supplier = R.drawable.ic_role_supplier;
	public static final int ic_setting = R.drawable.ic_setting;
	public static final int ic_status_blue = R.drawable.ic_status_blue;
	public static final int ic_status_red = R.drawable.ic_status_red;
	public static final int ic_status_refundable = R.drawable.ic_status_refundable;
	public static final int ic_status_refunded = R.drawable.ic_status_refunded;
	public static final int ic_upgrade_enterprise = R.drawable.ic_upgrade_enterprise;
	public static final int icon_account_setting = R.drawable.icon_account_setting;
	public static final int icon_add = R.drawable.icon_add;
	public static final int icon_refund_auth = R.drawable.icon_refund_auth;
	public static final int icon_role_casher = R.drawable.icon_role_casher;
	public static final int icon_role_shop = R.drawable.icon_role_shop;
	public static final int icon_role_supplier = R.drawable.icon_role_supplier;
	public static final int icon_settlement_auth = R.drawable.icon_settlement_auth;
	public static final int icon_summary = R.drawable.icon_summary;
	public static final int location_marker = R.drawable.location_marker;

	private DrawableRes() {
	}
}
