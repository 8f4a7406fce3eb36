package com.quasarel.simple.res;

import com.quasarel.simple.core.R;

/**
 * 旧版页面使用的字符串，与 R.string 中同名的值相同。
 */
public final class StringRes {

	public static final int cancel = R.string.cancel;
	public static final int confirm = R.string.confirm;
	public static final int error_default = R.string.error_default;
	public static final int logout_message = R.string.logout_message;
	public static final int logout_title = R.string.logout_title;
	public static final int request_failed = R.string.request_failed;

	private StringRes() {
	}
}
