package com.quasarel.simple.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberUtil {

	/**
	 * 金额保留两位小数，如 "12.5" 显示为 "12.50"；空值显示 "0.00"，不是数字的原样返回
	 */
	public static String formatMoney(String money) {
		if (TextUtils.isEmpty(money)) {
			return "0.00";
		}
		try {
			return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return money;
		}
	}
}
