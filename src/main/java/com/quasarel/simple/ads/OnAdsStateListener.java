package com.quasarel.simple.ads;

/**
 * SplashAds 类中使用的状态监听器
 *
 *	此监听器用于接收 SplashAds 的运行状态。
 */
public interface OnAdsStateListener {

	/**
	 * 闪屏广告展示了。
	 */
	public void onAdsShow();
	
	/**
	 * 点击广告，执行默认操作，例如打开广告跳转的网页。
	 * @param isTypeOfWeb 广告类型是否为网页类。
	 */
	public void onAdsClicked(boolean isTypeOfWeb);
	
	/**
	 * 定时器结束或点击跳过按钮，广告页面自动消失，执行默认操作。
	 */
	public void onAdsDismiss();
	
	/**
	 * 闪屏广告加载失败，出现在广告配置请求失败或接口返回错误的时候。
	 * 出现此情况的时候，App 应该跳过闪屏广告的展示。
	 */
	public void onAdsFailed();
}
