/*
 * Message codes that SplashAds posts to its handler to choose the state callback it runs.
 */
package com.quasarel.simple.ads;

public class AdsConst {

	public static final int MSG_ADS_SHOW = 1001;
	public static final int MSG_ADS_CLICKED = 1002;
	public static final int MSG_ADS_TIME_TICK = 1003;
	public static final int MSG_ADS_DISMISS = 1004;
	public static final int MSG_ADS_FAILED = 1005;
}
