package com.quasarel.simple.mantransaction.mainpage.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.GsonBuilder;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetUpdateOrderListRequest;
import com.quasarel.simple.dataservice.request.JGetDeviceTokenRequest;
import com.quasarel.simple.dataservice.response.GetUpdateOrderListResponse;
import com.quasarel.simple.dataservice.response.MainBoardResponse;
import com.quasarel.simple.entity.OrderListBusiness;
import com.quasarel.simple.entity.PushOrderDetail;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.mainpage.adapter.MainViewPagerAdapter;
import com.quasarel.simple.mantransaction.mainpage.fragment.request.UmsgcountRequest;
import com.quasarel.simple.mantransaction.mainpage.fragment.request.UmsgcountResponse;
import com.quasarel.simple.mantransaction.mainpage.model.MainActivityModel;
import com.quasarel.simple.mantransaction.mainpage.view.MsgHintView;
import com.quasarel.simple.service.IFLScreenBroadcastReceiver;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.ms2.home.request.MsvalidRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MsvalidResponse;
import com.quasarel.simple.mantransaction.regauth.request.ChecksupplierregRequest;
import com.quasarel.simple.mantransaction.regauth.request.ChecksupplierregResponse;
import com.quasarel.simple.utils.AndroidWorkaround;
import com.quasarel.simple.utils.CloseActivityStack;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.PageRoute;
import com.quasarel.simple.utils.PosPrinterPlugin;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.utils.voice.SoundManager;
import com.quasarel.simple.view.MainBroadDialog;
import com.quasarel.simple.view.OrderPushController;
import com.quasarel.simple.view.PublicDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        WoApplication.OnNetWorkConnectListener {
    public static final long DEFAULT_TIMER_INTERNAL_MILLIS = 3000L;
    public static final int MSG_UPDATE_ORDERLIST_TIMEOUT = 1001;
    public static final int MSG_SOCKET_CONNECTED = 1002;
    public static final int MSG_SOCKET_RECEIVED = 1003;

    private HashMap<Integer, Integer> tabRelation;
    private RadioGroup main_radio;
    private RelativeLayout tab_shouye;
    private RelativeLayout tab_msg;
    private RelativeLayout tab_user;
    private SharedPreferences settings;
    private ViewPager mViewPager;
    private boolean merRegAuthAlert = false;
    private SharedPreferences.Editor editor;
    static int orderPushId=1;
    OrderPushController orderPushController;
    boolean hasOrderResp=false;
    private MainBroadDialog mMainBroadDialog;

    private BroadcastReceiver finish = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    BroadcastReceiver orderRespReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (hasOrderResp)
                return;
            else
                hasOrderResp = true;
            String selectPoll = settings.getString("prefs_str_selectpoll", "");
            if ("1".equals(selectPoll))
                return;
            startUpdateOrderListIfNeeded();
            Intent heartbeat = new Intent("com.quasarel.simple.service.alarm_heartbeat_action");
            heartbeat.setPackage(getPackageName());
            startService(heartbeat);

        }
    };

    /**
     * 订单更新设置变更广播
     */
    BroadcastReceiver orderUpdateSettingChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * 亮屏、解锁时检查订单轮询的定时器（灭屏期间定时消息可能未按时到达）
     */
    IFLScreenBroadcastReceiver screenReceiver = new IFLScreenBroadcastReceiver(
            new IFLScreenBroadcastReceiver.IFLScreenBroadcastReceiverInterface() {
                @Override
                public void onScreenOn() {
                    checkUpdateOrderListTimer();
                }

                @Override
                public void onScreenOff() {
                }

                @Override
                public void onScreenPresent() {
                    checkUpdateOrderListTimer();
                }
            });

    BroadcastReceiver alarmHeartBeatReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            checkUpdateOrderListTimer();
        }
    };

    /**
     * 接收推送订单的广播，在本页面展示或转发给顶层页面
     */
    BroadcastReceiver orderPushReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing())
                return;

            String activityName = Tools.getTopActivityName(MainActivity.this);
            Config.Log("wowo", "order push to " + activityName);
            PushOrderDetail detail = intent.getParcelableExtra("order_detail");
            if (activityName.equals(MainActivity.this.getClass().getSimpleName())) {
                if (orderPushController == null)
                    orderPushController = new OrderPushController(MainActivity.this);
                orderPushController.showOrderPushView(detail);
            } else {
                Intent toTop = new Intent("com.shanhui.broadcast.order_push_to_top");
                toTop.setPackage(getPackageName());
                toTop.putExtra("activity", activityName);
                toTop.putExtra("order_detail", detail);
                MainActivity.this.sendBroadcast(toTop);
            }
        }
    };

    boolean isTimerRunning = false;
    boolean isInRequest = false;
    long lastTimerAtTimeMillis = -1L;
    // 默认3秒
    long timerInternalUpdateOrderList = DEFAULT_TIMER_INTERNAL_MILLIS;
    public MainActivityModel mMainActivityModel;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (isFinishing())
                return;

            if (msg.what == MSG_UPDATE_ORDERLIST_TIMEOUT) {
                isTimerRunning = false;
                startUpdateOrderListIfNeeded();
            }
        }
    };

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String data = msg.getData().getString("msg");
                    umsgcountSuccess(data);
                    break;
                case 1:
                    String errMsg = msg.getData().getString("msg");
                    umsgcountFailed(errMsg);
                    break;
                case 2:
                    String flag = msg.getData().getString("flag");
                    String mmsg = msg.getData().getString("mmsg");
                    checksupplierregSuccess(flag, mmsg);
                    break;
                case 3:
                    String mmsgf = msg.getData().getString("msg");
                    checksupplierregFailed(mmsgf);
                    break;
            }
        }
    };

    @Override
    public void notiNetWorkStatusChanged(Boolean status) {
    }

    @Override
    public void notiNetWrkStatusHeartBeat() {
        umsgcount();
    }

    private void umsgcountSuccess(String result) {
        if (result != null && !result.equals("")) {
            int mmsgcount = Integer.valueOf(result);
            if (mmsgcount > 0) {
                tagMsgView.setVisibility(View.VISIBLE);
                tagMsgView.setHintValue(mmsgcount);
            } else {
                tagMsgView.setVisibility(View.GONE);
            }
        } else {
            tagMsgView.setVisibility(View.GONE);
        }
    }

    private void umsgcountFailed(String errMsg) {
        Config.Log("MainActivity", " ********* umsgcountFailed, msg = " + errMsg);
        tagMsgView.setVisibility(View.GONE);
    }

    private void checksupplierregSuccess(String flag, String msg) {
        if ((IFLGlobalSetting.getInstance().getRegAuthStatusCode() != null)
                && (IFLGlobalSetting.getInstance().getRegAuthStatusCode().equals("1001"))) {
            regAuthAlert();
        }
    }

    private void checksupplierregFailed(String msg) {
        if ((IFLGlobalSetting.getInstance().getRegAuthStatusCode() != null)
                && (IFLGlobalSetting.getInstance().getRegAuthStatusCode().equals("1001"))) {
            regAuthAlert();
        }
    }

    public void umsgcount() {
        UmsgcountRequest request = new UmsgcountRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request,
                new ResponseListener<UmsgcountResponse>() {
                    @Override
                    public void onResponse(UmsgcountResponse response) {
                        if (response != null) {
                            if ("0".equals(response.getRet())) {
                                Message msg = new Message();
                                String count = "";
                                if (response.getCount() != null) {
                                    count = response.getCount();
                                }
                                msg.what = 0;
                                Bundle msgData = new Bundle();
                                msgData.putString("msg", count);
                                msg.setData(msgData);
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 1;
                                Bundle msgData = new Bundle();
                                if (response.getTxt() != null && !response.getTxt().equals("")) {
                                    msgData.putString("msg", response.getTxt());
                                } else {
                                    msgData.putString("msg", "请求失败");
                                }
                                msg.setData(msgData);
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            Config.Log("MainActivity", " *************** UmsgcountResponse response == null");
                            Message msg = new Message();
                            msg.what = 1;
                            Bundle msgData = new Bundle();
                            msgData.putString("msg", "请求失败");
                            msg.setData(msgData);
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            // Translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 虚拟按键的透明主题
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }

        if(AndroidWorkaround.checkDeviceHasNavigationBar(this)){
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        setContentView(R.layout.activity_main);

        mMainActivityModel = ViewModelProviders.of(this).get(MainActivityModel.class);
        CloseActivityStack.from(this).add(this);
        Config.Log("wowo", "TabMainActivity onCreate");

        WoApplication.getWoApplication().subscribeNetStatusChangedNotifier(this);
        WoApplication.getWoApplication().startUpNetStatusListen();
        startBackgroundTask();

        WoApplication.isOpened = true;
        settings = getSharedPreferences("wwtPrefs", MODE_PRIVATE);
        editor = settings.edit();
        editor.putInt("prefs_int_restartcount", 0);
        editor.putString("prefs_app_is_open", "1");
        editor.commit();

        tabRelation = new HashMap<>();
        main_radio = (RadioGroup) findViewById(R.id.main_radio);
        tab_shouye = (RelativeLayout) findViewById(R.id.tab_shouye);
        tab_shouye.setOnClickListener(this);
        tab_msg = (RelativeLayout) findViewById((R.id.tab_msg));
        tab_msg.setOnClickListener(this);
        tab_user = (RelativeLayout) findViewById(R.id.tab_user);
        tab_user.setOnClickListener(this);

        tagHomeView = (MsgHintView) findViewById(R.id.main_tab_shouye_hint);
        tagHomeView.setVisibility(View.GONE);
        tagMsgView = (MsgHintView) findViewById(R.id.main_tab_msg_hint);
        tagMsgView.setVisibility(View.GONE);
        tagMineView = (MsgHintView) findViewById(R.id.main_tab_mine_hint);
        tagMineView.setVisibility(View.GONE);


        initViewPager();
        tabRelation.clear();
        tabRelation.put(0, R.id.tab_shouye);
        tabRelation.put(1, R.id.tab_msg);
        tabRelation.put(2, R.id.tab_user);
        setSelectTab(0);

        initBoard();

        // 获取快捷充值和POS充值上限
        checkMsChargeAndPosMaxValue();
        IntentFilter intentFilter = new IntentFilter("com.shanhui.changedtab");
        registerReceiver(changetabReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter("wwt_simple_finish");
        registerReceiver(finish, intentFilter2);
        registerReceiver(orderRespReceiver, new IntentFilter("com.quasarel.simple.broadcast.order_resp"));
        registerReceiver(orderUpdateSettingChangedReceiver, new IntentFilter(
                "com.quasarel.simple.broadcast.order_update_setting_changed"));
        registerReceiver(alarmHeartBeatReceiver, new IntentFilter("com.quasarel.simple.broadcast.alarm_heartbeat"));
        registerReceiver(orderPushReceiver, new IntentFilter("com.shanhui.broadcast.order_push_to_tab_main"));
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, screenFilter);
    }

    private void initBoard() {
        MainActivityModel.getBoard().observe(this, new Observer<MainBoardResponse.Data>() {
            @Override
            public void onChanged(MainBoardResponse.Data data) {
                if (data != null && data.getContentlist() != null && data.getContentlist().size() > 0 &&
                        PageRoute.checkBoard(data.getMid(), data.getDisplaymodel(), data.getIntervaltime())) {
                    if (ifBoardShow) return;

                    ifBoardShow = true;

                    mMainBroadDialog = null;
                    mMainBroadDialog = new MainBroadDialog(MainActivity.this);
                    mMainBroadDialog.setMainBroadDialogInterface(new MainBroadDialog.MainBroadDialogInterface() {
                        @Override
                        public void boardDialogDismiss() {
                            ifBoardShow = false;
                        }
                    });
                    mMainBroadDialog.setMessage(data.getContentlist());
                    mMainBroadDialog.setCancelable("0".equals(data.getMustpoint()) ? true : false);
                    mMainBroadDialog.setUrl(data.getAction());
                    mMainBroadDialog.show();
                }
            }
        });
    }

    public void showBoardDialog(List<String> board) {
        if (ifBoardShow)
            return;

        ifBoardShow = true;

        mMainBroadDialog = null;
        mMainBroadDialog = new MainBroadDialog(this);
        mMainBroadDialog.setMainBroadDialogInterface(new MainBroadDialog.MainBroadDialogInterface() {
            @Override
            public void boardDialogDismiss() {
                ifBoardShow = false;
            }
        });
        mMainBroadDialog.setMessage(board);
        mMainBroadDialog.setCancelable(false);
        mMainBroadDialog.setUrl("");
        mMainBroadDialog.show();
    }

    private void startBackgroundTask() {
        Config.Log("TabMainActivity", "startBackgroundTask() invoked ....");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMediaVolumeToMax();
            }
        }, 800L);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Config.Log("TabMainActivity", "startServiceOnCreate() invoked ....");
                startServiceOnCreate();
            }
        }, 500L);

    }

    private void startServiceOnCreate() {
        if (isFinishing())
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isFinishing())
                        return;

                    // 启动TTS服务
                    Config.Log("wowo", "startServiceOnCreate");
                    Tools.initXGPush(MainActivity.this);
                    Intent service = new Intent("com.quasarel.simple.service.ttsplayer_action");
                    service.setPackage(getPackageName());
                    startService(service);

                    String token = settings.getString(Config.PREFS_STR_TOKEN_GETUI, "");
                    Config.Log("TabMainActivity", "******* token present = " + !TextUtils.isEmpty(token)
                            + "; Config.PREFS_STR_TOKEN_GETUI = " + Config.PREFS_STR_TOKEN_GETUI);
                    if (!TextUtils.isEmpty(token)) {
                        Config.Log("TabMainActivity",
                                "******* GetDeviceTokenRequest invoked ....");
                        JGetDeviceTokenRequest req = new JGetDeviceTokenRequest(MainActivity.this);
                        req.setDevicetoken(token);
                        RequestManager.getInstance().doRequest(MainActivity.this, req, null);
                    }

                    SoundManager.initialEnvStatic(MainActivity.this);
                    startPosPrinterServiceIfNeeded();
                } catch (Exception ex) {
                    Config.Log("TabMainActivity", "startServiceOnCreate() failed, e => " + ex);
                }
            }
        }).start();
    }


    public void regAuthAlert() {
        if (merRegAuthAlert)
            return;

        PublicDialog regAuthDialog = new PublicDialog(this);
        regAuthDialog.setTitle("");
        regAuthDialog.setMessage("商户授权信息未完成注册，前往注册");
        regAuthDialog.VisibileLine();
        regAuthDialog.VisibileLine_center();
        regAuthDialog.setRightBtn(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regAuthDialog.dismiss();
                //拼接商户授权地址
                String basePath = "https://merchant-web.example/view/merchant/merchantAdd.html";
                String initPath = "?token=";

                String url = basePath + initPath + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", "");
                Intent intent = new Intent(context, SimplyWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", url);
                intent.putExtra("title", "商户注册");
                startActivity(intent);
                merRegAuthAlert = false;
            }
        });
        regAuthDialog.show();

        merRegAuthAlert = true;
    }

    boolean hasResumed = false;

    @Override
    protected void onResume() {

        if (settings.getBoolean("prefs_boolean_hasmaidanmsg", false)) {
            setSelectTab(0);
            settings.edit().putBoolean("prefs_boolean_hasmaidanmsg", false).commit();
        }
        hasResumed = true;
        checkWakeLockOnResume();
        super.onResume();
        checksupplierreg();
    }

    @Override
    public void onClick(View v) {
        for (Map.Entry<Integer, Integer> entry : tabRelation.entrySet()) {
            Integer tab_index = entry.getKey();
            Integer res_id = entry.getValue();
            if (tab_index == null || res_id == null)
                continue;

            if (res_id == v.getId()) {
                setSelectTab(tab_index);
                break;
            }
        }
    }

    private void setSelectTab(int index) {
        if (mViewPager == null) {
            return;
        }
        mViewPager.setCurrentItem(index);

        Integer id = tabRelation.get(index);

        if (id == null) {
            return;
        }
        int rb_id = id.intValue();
        int childCount = main_radio.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (main_radio.getChildAt(i).getVisibility() == View.VISIBLE) {
                if (main_radio.getChildAt(i).getId() == rb_id) {
                    main_radio.getChildAt(i).setSelected(true);
                } else {
                    main_radio.getChildAt(i).setSelected(false);
                }
            }
        }
    }

    private void startUpdateOrderListIfNeeded() {
        Config.Log("wowo", "TabMainActivity.startUpdateOrderListIfNeeded");
        String selectPoll = settings.getString("prefs_str_selectpoll", "");
        if ("1".equals(selectPoll))
            return;

        if (isInRequest)
            return;

        performRequestUpdateOrderList();
    }

    private void checkUpdateOrderListTimer() {
        Config.Log("wowo", "TabMainActivity.checkUpdateOrderListTimer");
        if ((isTimerRunning)
                && (lastTimerAtTimeMillis > 0)
                && ((lastTimerAtTimeMillis + timerInternalUpdateOrderList < System.currentTimeMillis()))) {
            Config.Log("wowo", "TabMainActivity.checkUpdateOrderListTimer timer expired");
            isTimerRunning = false;
            isInRequest = false;
            handler.removeMessages(MSG_UPDATE_ORDERLIST_TIMEOUT);
            startUpdateOrderListIfNeeded();
        }
    }

    private void performRequestUpdateOrderList() {
        Config.Log("wowo", "TabMainActivity.performRequestUpdateOrderList");
        isInRequest = true;
        GetUpdateOrderListRequest req = new GetUpdateOrderListRequest(this);
        req.setUpdatetimestamp(settings.getString("prefs_str_order_list_stamp", ""));
        RequestManager.getInstance().doRequest(this, req,
                new ResponseListener<GetUpdateOrderListResponse>() {

                    @Override
                    public void onResponse(GetUpdateOrderListResponse response) {
                        handleResponseUpdateOrderList(response);
                    }
                });
    }

    private void handleResponseUpdateOrderList(GetUpdateOrderListResponse response) {
        Config.Log("wowo", "TabMainActivity.handleResponseUpdateOrderList");
        isInRequest = false;
        handleResponseUpdateOrderListInternal(response);
        if (timerInternalUpdateOrderList <= 0)
            timerInternalUpdateOrderList = DEFAULT_TIMER_INTERNAL_MILLIS;
        lastTimerAtTimeMillis = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(MSG_UPDATE_ORDERLIST_TIMEOUT, timerInternalUpdateOrderList);
        isTimerRunning = true;
    }

    private void handleResponseUpdateOrderListInternal(GetUpdateOrderListResponse response) {
        try {
            String broadcast = settings.getString("prefs_str_order_broadcast", "");
            if (response == null || !"0".equals(response.getRet()) || (response.getBusiness() == null))
                return;

            OrderListBusiness data = response.getBusiness();

            // 更新时间戳
            if (!TextUtils.isEmpty(data.getUpdatetimestamp()))
                settings.edit().putString("prefs_str_order_list_stamp", data.getUpdatetimestamp()).commit();
            // 更新轮询时间 单位s
            String timespanStr = data.getTimespan();
            try {
                if (!TextUtils.isEmpty(timespanStr)) {
                    long timespan = Integer.parseInt(timespanStr);
                    if (timespan > 0)
                        timerInternalUpdateOrderList = timespan * 1000L;
                }
            } catch (Exception ex) {
            }

            if ((data.getTotaldaydata() == null)
                    || (data.getTotaldaydata().getData() == null)
                    || (data.getTotaldaydata().getData().size() <= 0))
                return;

            Intent orderIntent = new Intent("com.quasarel.simple.broadcast.orderpush_action");
            orderIntent.setPackage(getPackageName());
            orderIntent.putExtra("business", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(data));
            sendBroadcast(orderIntent);
        } catch (Exception e) {
        }
    }

    PowerManager.WakeLock wakeLock = null;

    private void checkWakeLockOnResume() {
        String push_assist = settings.getString("prefs_str_push_service_assist", "");
        if ("1".equals(push_assist)) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    private void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.quasarel.simple:wowoyx");
                wakeLock.acquire();
            }
        } catch (Exception ex) {
        }
    }

    private void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(finish);
            unregisterReceiver(changetabReceiver);
            unregisterReceiver(orderRespReceiver);
            unregisterReceiver(orderUpdateSettingChangedReceiver);
            unregisterReceiver(alarmHeartBeatReceiver);
            unregisterReceiver(orderPushReceiver);
            unregisterReceiver(screenReceiver);

            WoApplication.getWoApplication().stopNetStatusListen();

            if (orderPushController != null) {
                orderPushController.dismissOrderPushView();
                orderPushController = null;
            }

            Intent heartbeat = new Intent("com.quasarel.simple.service.alarm_heartbeat_action");
            heartbeat.setPackage(getPackageName());
            stopService(heartbeat);

            Intent tts = new Intent("com.quasarel.simple.service.ttsplayer_action");
            tts.setPackage(getPackageName());
            stopService(tts);

            releaseWakeLock();
            CloseActivityStack.from(this).remove(this);
        } catch (Exception ex){}

        super.onDestroy();
    }

    private BroadcastReceiver changetabReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int index = intent.getIntExtra("index", -1);
            setSelectTab(index);
        }
    };


    private void startPosPrinterServiceIfNeeded() {
        try {
            //获取配置渠道号
            String curMarketChannel = WoApplication.getWoApplication()
                    .getPackageManager()
                    .getApplicationInfo(WoApplication.getWoApplication().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");

            if (curMarketChannel.equals("shangmi")
                    || curMarketChannel.equals("hisense")
                    || curMarketChannel.equals("wang")) {
                PosPrinterPlugin.getInstance(this).initPosPrinter();
            } else if (curMarketChannel.equals("pos")) {
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*MainActivity.java ---- startPosPrinterServiceIfNeeded****", "读取配置渠道号异常, e => " + e.getMessage());
        }
    }


    private void setMediaVolumeToMax() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume,
                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((WoApplication) getApplication()).exitApp(this);
            return true;
        }

        if (merRegAuthAlert) {
            merRegAuthAlert = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((IFLGlobalSetting.getInstance().getRegAuthStatusCode() != null)
                            && (IFLGlobalSetting.getInstance().getRegAuthStatusCode().equals("1001"))) {
                        regAuthAlert();
                    }
                }
            }, 100L);
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    private Boolean ifBoardShow = false;

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        MainViewPagerAdapter viewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), mMainActivityModel);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //return true——点击滑动都不能滑动
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    private MsgHintView tagHomeView;
    private MsgHintView tagMsgView;
    private MsgHintView tagMineView;


    private void checkMsChargeAndPosMaxValue() {

        MsvalidRequest req = new MsvalidRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), req, new ResponseListener<MsvalidResponse>() {
            @Override
            public void onResponse(MsvalidResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        Config.Log("MainActivity", " *************** MsvalidResponse checkMsChargeAndPosMaxValue, " +
                                "response msmaxrecharge = " + response.getMsmaxrecharge());
                        if (response.getMsmaxrecharge() != null && !response.getMsmaxrecharge().equals("")) {
                            IFLGlobalSetting.getInstance().setMsChargeMax(Double.valueOf(response.getMsmaxrecharge()));
                        }

                        if (response.getPosmaxrecharge() != null && !response.getPosmaxrecharge().equals("")) {
                            IFLGlobalSetting.getInstance().setPosChargeMax(Double.valueOf(response.getPosmaxrecharge()));
                        }
                    } else {
                        Config.Log("MainActivity", " *************** MsvalidResponse checkMsChargeAndPosMaxValue, " +
                                "response txt = " + response.getTxt());
                    }
                } else {
                    Config.Log("MainActivity", " *************** MsvalidResponse checkMsChargeAndPosMaxValue, " +
                            "response == null");
                }
            }
        });
    }


    private void checksupplierreg() {
        ChecksupplierregRequest req = new ChecksupplierregRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), req, new ResponseListener<ChecksupplierregResponse>() {
            @Override
            public void onResponse(ChecksupplierregResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        Message msg = new Message();
                        msg.what = 2;
                        Bundle msgData = new Bundle();
                        String code = response.getData().getCode();
                        String resMsg = response.getData().getMsg();
                        IFLGlobalSetting.getInstance().setRegAuthStatusCode(code);
                        if (code != null && code.equals("1001")) {
                            msgData.putString("flag", "2");
                            if (resMsg != null && !resMsg.equals("")) {
                                msgData.putString("mmsg", resMsg);
                            } else {
                                msgData.putString("mmsg", "商户授权信息未完成注册，前往注册");
                            }
                        } else {
                            msgData.putString("flag", "1");
                            if (resMsg != null && !resMsg.equals("")) {
                                msgData.putString("mmsg", resMsg);
                            } else {
                                msgData.putString("mmsg", "商户信息已注册");
                            }
                        }
                        msg.setData(msgData);
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle msgData = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            msgData.putString("msg", response.getTxt());
                        } else {
                            msgData.putString("msg", "数据异常");
                        }
                        msg.setData(msgData);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log("MainActivity", " *************** ChecksupplierregResponse response == null");
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle msgData = new Bundle();
                    msgData.putString("msg", "数据异常");
                    msg.setData(msgData);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

}
