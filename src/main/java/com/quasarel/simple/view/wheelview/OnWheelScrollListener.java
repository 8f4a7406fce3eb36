/*
 * Reports when a WheelView's scrolling starts and when it ends.
 */
package com.quasarel.simple.view.wheelview;

public interface OnWheelScrollListener {
	
	/**
	 * 滚动开始
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动完毕
	 */
	void onScrollingFinished(WheelView wheel);
}
