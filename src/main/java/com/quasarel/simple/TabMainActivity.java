/*
 * Hosts a two-tab TabHost, home and more, whose tabs are switched by custom layout buttons, and
 * runs a timed loop that polls for order updates. requestOrderUpdates sends the stored order-list
 * timestamp unless the poll method pref is "1". handleOrderListResponse saves the new timestamp,
 * takes the interval from the server, broadcasts non-empty day data within the package, and posts
 * message 1001 to handler after pollIntervalMs. pollRequested blocks overlapping requests, while
 * pollReady and lastPollTime let checkPollTimeout restart a loop that has stalled. onCreate
 * registers five receivers that onDestroy unregisters, and onResume acquires or releases a partial
 * wake lock according to a pref.
 */
package com.quasarel.simple;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.google.gson.GsonBuilder;
import com.quasarel.simple.dataservice.request.GetUpdateOrderListRequest;
import com.quasarel.simple.dataservice.response.GetUpdateOrderListResponse;
import com.quasarel.simple.entity.OrderListBusiness;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.CloseActivityStack;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.ServiceHelper;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.OrderPushController;

import java.util.HashMap;
import java.util.Map;

/**
 * 选项卡容器
 */
@SuppressLint("UseSparseArrays") public class TabMainActivity extends TabActivity implements View.OnClickListener {
    
    static int initialTab = 1;
    OrderPushController orderMonitor;
    
    SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private TabHost tabHost;
    private RadioGroup tabRadioGroup;
    private LinearLayout homeTabLayout;
    private LinearLayout userTabLayout;
    
    /**
     * Maps a tab index to the view id of its button layout. It is filled in onCreate with 0 for
     * home and 1 for user, and both selectTab and onClick read it.
     */
    private HashMap<Integer, Integer> tabIndexToViewId;
    
    boolean orderPollEnabled = false;
    BroadcastReceiver orderResponseReceiver = new OrderResponseReceiver(this);
    BroadcastReceiver orderSettingReceiver = new OrderSettingReceiver(this);
    BroadcastReceiver heartbeatReceiver = new HeartbeatReceiver(this);
    BroadcastReceiver orderPushReceiver = new OrderPushReceiver3(this);
    /**
     * Set true only after a response has scheduled the next poll, and checkPollTimeout acts only
     * while it is true.
     */
    boolean pollReady = false;
    /**
     * True while an order request is outstanding. Only handleOrderListResponse and
     * checkPollTimeout reset it.
     */
    boolean pollRequested = false;
    /**
     * Stays -1 until the first response, so checkPollTimeout's lastPollTime > 0 test fails before
     * any poll has completed.
     */
    long lastPollTime = -1l;
    /**
     * Default of 3 seconds, replaced whenever the server sends a positive timespan.
     */
    long pollIntervalMs = 3000l;
    @SuppressLint("HandlerLeak") Handler handler = new DelayedPollHandler(this);
    boolean resumed = false;
    PowerManager.WakeLock wakeLock = null;
    
    final void requestOrderUpdates() {
        DensityUtils.logCall();
        // A poll method of "1" returns at once and leaves pollRequested untouched, so no request
        // is made and no next poll is scheduled from here.
        final String pollMethod = prefs.getString("prefs_str_selectpoll", "");
        if ("1".equals(pollMethod)) {
            return;  // 不进行轮询
        }

        if (!pollRequested) {  // 防止重复请求
            DensityUtils.logCall();
            pollRequested = true;
            GetUpdateOrderListRequest request = new GetUpdateOrderListRequest(this);
            // Sends the timestamp saved by the last successful response, or "" on the first run,
            // so the server can return only newer changes.
            request.setUpdatetimestamp(prefs.getString("prefs_str_order_list_stamp", ""));
            RequestManager.getInstance().doRequest(this, request, new OrderListCallback(this));
        }
    }
    
    /**
     * 显示指定的选项卡
     */
    final void selectTab(int tabIndex) {
        // Switches the TabHost page, then marks as selected the one visible child of the radio
        // group whose id matches the mapped button. The other visible children are unselected, and
        // hidden children are left alone. For an index with no mapping the page still switches but
        // the icons do not change.
        tabHost.setCurrentTab(tabIndex);
        Integer vidObj = tabIndexToViewId.get(tabIndex);
        if (vidObj != null) {
            // 更新图标显示
            int vid = vidObj.intValue();
            int count = tabRadioGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                if (tabRadioGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                    if (tabRadioGroup.getChildAt(i).getId() == vid) {
                        tabRadioGroup.getChildAt(i).setSelected(true);
                    }
                    else {
                        tabRadioGroup.getChildAt(i).setSelected(false);
                    }
                }
            }
        }
    }
    
    /**
     * Clears pollRequested first, so the next request is allowed whatever happens below. All
     * parsing sits inside a try that swallows exceptions. Because of that, the rescheduling at the
     * end runs even for a null, failed or malformed response, which keeps the loop alive.
     */
    static void handleOrderListResponse(TabMainActivity activity, GetUpdateOrderListResponse response) {
        DensityUtils.logCall();
        activity.pollRequested = false;
        try {
            SharedPreferences prefs = activity.prefs;
            prefs.getString("prefs_str_order_broadcast", "");
            if (response != null && "0".equals(response.getRet()) && response.getBusiness() != null) {
                OrderListBusiness business = response.getBusiness();
                if (!TextUtils.isEmpty(business.getUpdatetimestamp())) {
                    // The timestamp is saved only when non-empty, so an empty one keeps the
                    // previous value for the next request.
                    prefs.edit().putString("prefs_str_order_list_stamp", business.getUpdatetimestamp()).commit();
                }
                String timespan = business.getTimespan();
                try {
                    if (!TextUtils.isEmpty(timespan)) {
                        // For example, timespan "5" gives 5 × 1000 = 5000 ms. "0", negative
                        // values, non-numeric text, or text beyond the int range keep the previous
                        // interval. The parse failure is swallowed by the inner catch, and
                        // widening to long before the multiply keeps the product from overflowing.
                        long seconds = Integer.parseInt(timespan);
                        if (seconds > 0L) {
                            activity.pollIntervalMs = seconds * 1000L;
                        }
                    }
                } catch (Exception e) {
                }
                // A broadcast is sent only when today's data list is non-empty. The business
                // object is serialized with Gson limited to @Expose fields, and setPackage
                // confines delivery to this app.
                if (business.getTotaldaydata() != null && business.getTotaldaydata().getData() != null
                        && business.getTotaldaydata().getData().size() > 0) {
                    Intent intent = new Intent("com.quasarel.simple.broadcast.orderpush_action");
                    intent.setPackage(activity.getPackageName());
                    intent.putExtra("business",
                            new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(business));
                    activity.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
        }
        // Falls back to 3000 ms if the interval is somehow not positive, so
        // sendEmptyMessageDelayed always gets a positive delay.
        if (activity.pollIntervalMs <= 0L) {
            activity.pollIntervalMs = 3000L;
        }
        // Records when the next poll was scheduled, which checkPollTimeout uses as its baseline.
        // pollReady is raised only after message 1001 is queued.
        activity.lastPollTime = System.currentTimeMillis();
        activity.handler.sendEmptyMessageDelayed(1001, activity.pollIntervalMs);
        activity.pollReady = true;
    }
    
    /**
     * 超过轮询间隔仍未轮询时，重新发起请求
     */
    static void checkPollTimeout(TabMainActivity activity) {
        // Restarts polling when a full interval has passed since the last response without a new
        // one. For example, lastPollTime 10000, interval 3000 and now 13500 give 13000 < 13500, so
        // it restarts. The pending 1001 message is removed so it cannot fire as well. Clearing
        // pollReady stops further restarts until the next response sets it again.
        DensityUtils.logCall();
        if (activity.pollReady && activity.lastPollTime > 0L
                && activity.lastPollTime + activity.pollIntervalMs < System.currentTimeMillis()) {
            DensityUtils.logCall();
            activity.pollReady = false;
            activity.pollRequested = false;
            activity.handler.removeMessages(1001);
            activity.requestOrderUpdates();
        }
    }
    
    static void maximizeMusicVolume(TabMainActivity activity) {
        // Raises the music stream to its maximum, showing the system volume UI and playing the
        // feedback sound.
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }
    
    static void startBackgroundTask(TabMainActivity activity) {
        // The background thread starts only if the activity is not finishing.
        if (!activity.isFinishing()) {
            new Thread(new BackgroundTask(activity)).start();
        }
    }
    
    static void startClientIfDebug(TabMainActivity activity) {
        // The service client starts only when debugMode is on.
        if (DensityUtils.debugMode) {
            ServiceHelper.getInstance(activity).getClient().start();
        }
    }
    
    /**
     * 返回键交给 Application 处理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is intercepted and consumed. The matching key-up and all other
        // keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((WoApplication) getApplication()).handleBackKey(this);
            return true;
        }
        else {
            return super.dispatchKeyEvent(event);
        }
    }
    
    @Override
    public void onClick(View v) {
        // 点中了选项卡控件
        for (Map.Entry<Integer, Integer> entry : tabIndexToViewId.entrySet()) {
            // Searches the map in reverse, from button id to tab index, and stops at the first
            // entry whose id matches the clicked view.
            Integer keyObj = entry.getKey();
            Integer valueObj = entry.getValue();
            if (keyObj != null && valueObj != null) {
                if (valueObj.intValue() == v.getId()) {
                    selectTab(keyObj.intValue());
                    break;
                }
            }
        }
    }
    
    private BroadcastReceiver tabSwitchReceiver = new TabSwitchReceiver(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutRes.activity_tab_main);
        // Registers this activity in the shared activity stack, and onDestroy removes it.
        CloseActivityStack.from(this).add(this);
        
        DensityUtils.logCall();
        
        // The start task is posted at 500 ms and the init task at 800 ms, so the start task runs
        // first.
        handler.postDelayed(new DeferredInitTask(this), 800);
        
        handler.postDelayed(new DeferredStartTask(this), 500);
        
        WoApplication.isForeground = true;
        
        prefs = getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The restart count is reset and the app is marked open, committed synchronously before
        // the tabs are built.
        prefsEditor.putInt("prefs_int_restartcount", 0);
        // 标记程序已运行
        prefsEditor.putString("prefs_app_is_open", "1");
        prefsEditor.commit();
        
        tabIndexToViewId = new HashMap<Integer, Integer>();
        
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        
        tabRadioGroup = (RadioGroup) findViewById(IdRes.tab_radio_group);
        
        homeTabLayout = (LinearLayout) findViewById(IdRes.home_tab_layout);
        homeTabLayout.setOnClickListener(this);
        userTabLayout = (LinearLayout) findViewById(IdRes.user_tab_layout);
        userTabLayout.setOnClickListener(this);
        
        // 选项卡控件
        Intent viewTabIntent = new Intent(this, SupplierHomeActivity.class);
        viewTabIntent.putExtra("is_activity_tab", true);
        tabHost.addTab(tabHost.newTabSpec("tab_shouye").setIndicator("").setContent(viewTabIntent));
        Intent promoteTabIntent = new Intent(this, MoreActivity.class);
        promoteTabIntent.putExtra("is_activity_tab", true);
        tabHost.addTab(tabHost.newTabSpec("tab_user").setIndicator("").setContent(promoteTabIntent));
        
        // 设置索引到控件的映射关系
        tabIndexToViewId.clear();
        tabIndexToViewId.put(0, IdRes.home_tab_layout);
        tabIndexToViewId.put(1, IdRes.user_tab_layout);
        
        // 默认打开首页
        selectTab(0);
        
        // These five registrations must stay in step with the five unregisterReceiver calls in
        // onDestroy.
        IntentFilter filter = new IntentFilter("com.shanhui.changedtab");
        registerReceiver(tabSwitchReceiver, filter);
        
        IntentFilter orderRespFilter = new IntentFilter("com.quasarel.simple.broadcast.order_resp");
        registerReceiver(orderResponseReceiver, orderRespFilter);
        
        IntentFilter orderSettiongFilter = new IntentFilter("com.quasarel.simple.broadcast.order_update_setting_changed");
        registerReceiver(orderSettingReceiver, orderSettiongFilter);
        
        IntentFilter heartbeatFilter = new IntentFilter("com.quasarel.simple.broadcast.alarm_heartbeat");
        registerReceiver(heartbeatReceiver, heartbeatFilter);
        
        IntentFilter orderPushFilter = new IntentFilter("com.shanhui.broadcast.order_push_to_tab_main");
        registerReceiver(orderPushReceiver, orderPushFilter);
    }
    
    @Override
    protected void onDestroy() {
        // All teardown sits in one try whose exceptions are swallowed, so super.onDestroy runs
        // whatever happens above.
        try {
            unregisterReceiver(tabSwitchReceiver);
            unregisterReceiver(orderResponseReceiver);
            unregisterReceiver(orderSettingReceiver);
            unregisterReceiver(heartbeatReceiver);
            unregisterReceiver(orderPushReceiver);
            if (orderMonitor != null) {
                orderMonitor.dismissOrderPushView();
                orderMonitor = null;
            }
            // The heartbeat and TTS services are stopped by action, scoped to this package with
            // setPackage.
            stopService(new Intent("com.quasarel.simple.service.alarm_heartbeat_action").setPackage(getPackageName()));
            stopService(new Intent("com.quasarel.simple.service.ttsplayer_action").setPackage(getPackageName()));
            releaseWakeLock();
            CloseActivityStack.from(this).remove(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    
    private void releaseWakeLock() {
        try {
            // Setting the field to null after release lets the next onResume acquire a fresh lock.
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            // 忽略释放时的异常
        }
    }
    
    @Override
    protected void onResume() {
        // A pending flag switches to the home tab once, and the flag is cleared right after so
        // later resumes do not switch again.
        if (prefs.getBoolean("prefs_boolean_hasmaidanmsg", false)) {
            // 切换到首页
            selectTab(0);
            prefs.edit().putBoolean("prefs_boolean_hasmaidanmsg", false).commit();
        }
        resumed = true;
        // A partial wake lock is held only while the push-service-assist pref is "1", and it is
        // acquired only when none is held yet. Any other value releases the lock on each resume.
        if ("1".equals(prefs.getString("prefs_str_push_service_assist", ""))) {
            try {
                if (wakeLock == null) {
                    PowerManager pm = ((PowerManager) getSystemService(Context.POWER_SERVICE));
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wowoyx");
                    wakeLock.acquire();
                }
            } catch (Exception e) {
                // 忽略申请锁时的异常
            }
        }
        else {
            releaseWakeLock();
        }
        
        super.onResume();
    }
}
