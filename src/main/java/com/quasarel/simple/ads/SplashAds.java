/*
 * Shows a splash ad inside a host container, counts down, and reports state to an
 * OnAdsStateListener. loadAds inflates the ad layout hidden, wires the image load, click and skip
 * handlers, then requests the ad config. A response with ret "0" starts the image load. When
 * loading ends, the container is shown, SHOW is reported and a one-second tick timer starts. Every
 * state change goes through reportAdsMsg, which posts to the Handler made in the constructor.
 * handleAdsMsg drops messages once the activity is finishing or no listener is set.
 */
package com.quasarel.simple.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetAppAdRequest;
import com.quasarel.simple.dataservice.response.GetAppAdResponse;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

/**
 * 闪屏广告处理类
 */
public class SplashAds {

	/**
	 * 界面消息处理
	 */
	Handler handler;
	
	/**
	 * 调用此类的宿主Activity
	 */
	Activity activity;
	
	/**
	 * 广告配置信息
	 */
	GetAppAdResponse adResponse;
	
	/**
	 * 跳转广告持续时间，单位：秒
	 */
	int adShowSeconds;
	
	/**
	 * 广告跳转是否为网页类型。
	 * 默认为网页类型，目前只实现了网页跳转类型的广告
	 */
	boolean isTypeOfWeb = true;
	
	/**
	 * 广告容器
	 */
	View layout__ads_container_splash;
	
	/**
	 * 广告图片
	 */
	AsyncImageView image_view_ads;
	
	/**
	 * 点击跳过按钮
	 */
	TextView text_view_jump_ad;
	
	/**
	 * @param activity 宿主Activity
	 */
	public SplashAds(Activity activity) {
		this.activity = activity;
		
		// A no-argument Handler binds to the looper of the constructing thread, so all ad messages
		// and ticks run on that thread.
		handler = new Handler();
	}
	
	/**
	 * 启动闪屏广告处理
	 * 
	 * @param container 放置广告layout的容器
	 * @param listener 侦听状态，参考 OnAdsStateListener 的说明
	 */
	public void loadAds(ViewGroup container, final OnAdsStateListener listener) {
		try {
			// Stored first so that responses and image callbacks triggered below can reach it.
			this.listener = listener;
			
			LayoutInflater inflater = LayoutInflater.from(activity);
			// With attachToRoot set to true, the layout is added to the container. The lookup on
			// the activity then finds it only if the container is in the activity's view tree.
			inflater.inflate(R.layout.layout_ads_splash, container, true);
			
			layout__ads_container_splash = activity.findViewById(R.id.layout__ads_container_splash);
			// Kept invisible until the image has loaded, so a blank ad is never shown.
			layout__ads_container_splash.setVisibility(View.INVISIBLE);
			
			image_view_ads = (AsyncImageView) layout__ads_container_splash.findViewById(R.id.image_view_ads);
			image_view_ads.setUsedWhere(1);
			image_view_ads.setOnImageViewLoadListener(new AsyncImageView.OnImageViewLoadListener() {
				
				@Override
				public void onLoadingStarted(AsyncImageView view) {
					
				}
				
				@Override
				public void onLoadingFailed(AsyncImageView view, Throwable t) {
					// A failed image load is reported like a failed config, so the app can skip
					// the ad.
					reportAdsMsg(AdsConst.MSG_ADS_FAILED);
				}
				
				@Override
				public void onLoadingEnded(AsyncImageView view, Bitmap bitmap, String url) {
					layout__ads_container_splash.setVisibility(View.VISIBLE);
					
					reportAdsMsg(AdsConst.MSG_ADS_SHOW);
					
					// The countdown starts only after the image is displayed, so loading time is
					// not counted.
					startAdsTimer();
				}
			});
			image_view_ads.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					handleClickAd();
				}
			});
			
			text_view_jump_ad = (TextView) layout__ads_container_splash.findViewById(R.id.text_view_jump_ad);
			text_view_jump_ad.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clears every pending runnable on this handler, including the next tick, so
					// the countdown cannot report a second DISMISS after the skip.
					handler.removeCallbacksAndMessages(null);
					reportAdsMsg(AdsConst.MSG_ADS_DISMISS);
				}
			});
			
			// Any exception thrown during setup or while issuing the request is caught and ignored
			// without reporting FAILED.
			performRequestGetSplashAdsConfig();
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 查询服务器，是否支持闪屏广告，执行相关处理
	 */
	public void performRequestGetSplashAdsConfig() {
		GetAppAdRequest request = new GetAppAdRequest(activity);
		RequestManager.getInstance().doRequest(activity, request, new ResponseListener<GetAppAdResponse>() {

			@Override
			public void onResponse(GetAppAdResponse response) {
				handleResponseGetSplashAdsConfig(response);
			}
		});
	}

	private void handleResponseGetSplashAdsConfig(GetAppAdResponse response) {
		boolean succ = false;
		// Success requires a non-null response whose ret is "0"; anything else reports FAILED.
		if (null != response && "0".equals(response.getRet())) {
			succ = true;
		}
		
		if (succ) {
			adResponse = response;
			image_view_ads.loadUrl(adResponse.getAd_pics());
			
			// Display time defaults to 5 seconds. end_day is used as the number of seconds when it
			// parses to a positive integer, so "3" gives 3, while "0" or non-numeric text keeps 5.
			adShowSeconds = 5;
			if (!TextUtils.isEmpty(adResponse.getEnd_day())) {
				try {
					int num = Integer.parseInt(adResponse.getEnd_day());
					if (num > 0) {
						adShowSeconds = num;
					}
				} catch (Exception e) {
					
				}
			}
			text_view_jump_ad.setText("点击跳过 " + adShowSeconds);
		}
		
		if (!succ) {
			reportAdsMsg(AdsConst.MSG_ADS_FAILED);
		}
	}
	
	/**
	 * Posting instead of calling handleAdsMsg directly defers handling until the current callback
	 * returns. Exceptions from listener callbacks are caught and ignored.
	 */
	private void reportAdsMsg(final int what) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					handleAdsMsg(what);
				} catch (Exception e) {
				}
			}
		});
	}
	
	private void reportAdsMsgDelayed(final int what, long delayMillis) {
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				try {
					handleAdsMsg(what);
				} catch (Exception e) {
				}
			}
		}, delayMillis);
	}
	
	/**
	 * Does nothing before the config has arrived or when the ad URL is empty. Otherwise it opens
	 * the URL and reports CLICKED.
	 */
	private void handleClickAd() {
		if (null == adResponse) {
			return;
		}
		adResponse.getAd_type();
		String adUrl = adResponse.getAd_url();
		if (TextUtils.isEmpty(adUrl)) {
			return;
		}
		Tools.openUrl(activity, adUrl);
		isTypeOfWeb = true;
		
		reportAdsMsg(AdsConst.MSG_ADS_CLICKED);
	}
	
	private void startAdsTimer() {
		handler.removeMessages(AdsConst.MSG_ADS_TIME_TICK);
		
		reportAdsMsgDelayed(AdsConst.MSG_ADS_TIME_TICK, 1000l);
	}
	
	/**
	 * Starting from 5, ticks at 1 to 5 seconds show 4 down to 0. The tick at 6 seconds makes the
	 * count -1 and reports DISMISS instead of scheduling another tick.
	 */
	private void handleAdsTimerTick() {
		adShowSeconds--;
		if (adShowSeconds < 0) {
			reportAdsMsg(AdsConst.MSG_ADS_DISMISS);
			return;
		}
		
		text_view_jump_ad.setText("点击跳过 " + adShowSeconds);
		
		handler.removeMessages(AdsConst.MSG_ADS_TIME_TICK);
		reportAdsMsgDelayed(AdsConst.MSG_ADS_TIME_TICK, 1000l);
	}

	OnAdsStateListener listener;
	/**
	 * The finishing and listener checks also cover TIME_TICK, so the countdown stops rescheduling
	 * once either check fails.
	 */
	private void handleAdsMsg(int what) {
		if (activity.isFinishing()) {
			return;
		}
		if (null == listener) {
			return;
		}
		switch (what) {
		case AdsConst.MSG_ADS_SHOW:
			listener.onAdsShow();
			break;
		case AdsConst.MSG_ADS_CLICKED:
			listener.onAdsClicked(isTypeOfWeb);
			break;
		case AdsConst.MSG_ADS_DISMISS:
			listener.onAdsDismiss();
			break;
		case AdsConst.MSG_ADS_TIME_TICK:
			handleAdsTimerTick();
			break;
		case AdsConst.MSG_ADS_FAILED:
			listener.onAdsFailed();
			break;
		}
	}
}
