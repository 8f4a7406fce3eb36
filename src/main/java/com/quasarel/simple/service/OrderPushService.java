/*
 * Polls the server for order updates on a background thread while the "prefs_str_order_broadcast"
 * preference is "1", the app is in the foreground or the screen is on, and
 * WoApplication.isBroadcastEnabled is set. A response stores the new update timestamp, sends the
 * non-empty order descriptions to a speech service, and broadcasts the business payload as JSON.
 * It then sets an alarm to deliver the order-push intent after the interval the server gave. If
 * the gate fails, no alarm is set and polling stops until another start command arrives.
 */
package com.quasarel.simple.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasarel.simple.dataservice.response.GetMonthOptOrderListResponse;
import com.quasarel.simple.dataservice.response.GetUpdateOrderListResponse;
import com.quasarel.simple.entity.OrderListBusiness;
import com.quasarel.simple.utils.AppStateHelper;
import com.quasarel.simple.utils.DebugTrace;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;

public class OrderPushService extends Service {

	/**
	 * Set in onDestroy and checked by the worker thread after the network call, so a response that
	 * arrives after teardown is dropped and schedules nothing.
	 */
	boolean destroyed;
	private boolean alarmScheduled;
	/**
	 * Written by the worker thread and read on the main thread in onStartCommand, hence volatile.
	 */
	private volatile boolean fetching;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DebugTrace.trace();

		alarmScheduled = false;
		destroyed = false;
	}

	@Override
	public void onDestroy() {
		DebugTrace.trace();

		destroyed = true;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugTrace.trace();
		try {
			String todo = intent == null ? null : intent.getStringExtra("todo");
			if ("TODO_CHECK_SERVICE".equals(todo)) {
				// A check request only fetches when no timer is pending and no request is running,
				// so it cannot start a second polling chain.
				if (!alarmScheduled && !fetching) {
					fetchOrderUpdates();
				}
			} else {
				fetchOrderUpdates();
			}
		} catch (Exception e) {
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void fetchOrderUpdates() {
		// Clearing this before the gate means a skipped poll leaves no pending timer, so the next
		// check request can start polling again.
		alarmScheduled = false;
		String orderBroadcast = AppStateHelper.from(this).preferences().getString("prefs_str_order_broadcast", "");
		boolean on = AppStateHelper.from(this).isForeground() || AppStateHelper.from(this).isScreenOn();
		if ("1".equals(orderBroadcast) && on && WoApplication.isBroadcastEnabled) {
			fetching = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						DebugTrace.trace();
						GetUpdateOrderListResponse res = DataService.getUpdateOrderListOver(OrderPushService.this);
						if (destroyed) {
							return;
						}

						// Runs on the worker thread, so the alarm is also set from here.
						handleUpdateResponse(res);
					} finally {
						fetching = false;
					}
				}
			}).start();
		}
	}

	protected final void handleUpdateResponse(GetUpdateOrderListResponse res) {
		// Thirty seconds is used when the response is missing, failed or has no business.
		String timespan = "30";
		try {
			String orderBroadcast = AppStateHelper.from(OrderPushService.this).preferences().getString("prefs_str_order_broadcast", "");
			// Update records.
			if (res != null && "0".equals(res.getRet()) && res.getBusiness() != null) {
				OrderListBusiness business = res.getBusiness();
				if (!TextUtils.isEmpty(business.getUpdatetimestamp())) {
					AppStateHelper.from(OrderPushService.this).editor().putString("prefs_str_order_list_stamp", business.getUpdatetimestamp()).commit();
				}
				// This may be null or empty; the interval parsing below falls back to thirty.
				timespan = business.getTimespan();

				try {
					if ("1".equals(business.getIsplay()) && "1".equals(orderBroadcast)) {
						// 播放语音
						ArrayList<String> arrayList = new ArrayList<String>();
						if (business.getTotaldaydata() != null && business.getTotaldaydata().getData() != null) {
							for (GetMonthOptOrderListResponse.Data order : business.getTotaldaydata().getData()) {
								if (!TextUtils.isEmpty(order.getOrdercastdesc())) {
									arrayList.add(order.getOrdercastdesc());
								}
							}
						}
						if (arrayList.size() > 0) {
							Intent podcastIntent = new Intent("com.quasarel.simple.service.ttsplayer_action");
							podcastIntent.setPackage(getPackageName());
							podcastIntent.putStringArrayListExtra("text_list", arrayList);
							startService(podcastIntent);
						}
					}

					if (business.getTotaldaydata() != null && business.getTotaldaydata().getData() != null && business.getTotaldaydata().getData().size() > 0) {
						// 更新广播
						Intent broadcast = new Intent("com.quasarel.simple.broadcast.orderpush_action");
						broadcast.setPackage(getPackageName());
						// Only fields marked with Gson's Expose annotation are serialized into the
						// broadcast.
						Gson jsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
						broadcast.putExtra("business", jsonBuilder.toJson(business));
						sendBroadcast(broadcast);
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}

		// Re-schedule the next timer.
		long interval = 30;
		// For example, "45" gives a 45000 ms delay, while "abc" or "0" fall back to 30 seconds.
		if (!TextUtils.isEmpty(timespan)) {
			try {
				interval = Integer.parseInt(timespan);
			} catch (Exception e) {
			}
		}
		if (interval <= 0) {
			interval = 30;
		}

		Intent todoIntent = new Intent("com.quasarel.simple.service.orderpush_action");
		todoIntent.setPackage(getPackageName());
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent for this request code, so a new
		// alarm supersedes the old one.
		PendingIntent pi = PendingIntent.getService(this, 0, todoIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval * 1000, pi);
		alarmScheduled = true;
	}
}
