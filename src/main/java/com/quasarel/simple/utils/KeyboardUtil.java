package com.quasarel.simple.utils;

/**
 * 金额键盘
 */
public class KeyboardUtil {

	/**
	 * 键盘上的确定键
	 */
	public interface OnOkClick {
		void onOkClick();
	}
}
