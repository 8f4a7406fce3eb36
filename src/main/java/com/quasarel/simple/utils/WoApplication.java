/*
 * Holds process-wide state for the app, set up in onCreate: the static context and "wwtPrefs"
 * preferences, the activity list used to exit, display metrics copied into Config, and a default
 * uncaught-exception handler. A Timer polls connectivity every 15 seconds, records the last state
 * in mCurrentNet and pushes changes and heartbeats to soft-referenced listeners. Exit and
 * no-network dialogs share the single dialog field, and finishMyActivity sends the
 * "wwt_simple_finish" broadcast used by both exit and crash handling. Image cache, thread pool,
 * file lock list and file operator are created on first request and reused. getContext, getSp and
 * getWoApplication return null until onCreate has run.
 */
package com.quasarel.simple.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

import com.quasarel.simple.core.R;
import com.quasarel.simple.image.ImageCache;
import com.quasarel.simple.mantransaction.membership.presenter.SHMSCreatePresentor;
import com.quasarel.simple.mantransaction.membership.utils.ClubarFileOperator;
import com.quasarel.simple.mantransaction.payacode.request.AcitslistResponse;
import com.quasarel.simple.mantransaction.regauth.utils.PreferenceUtil;
import com.quasarel.simple.view.PublicDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class WoApplication extends MultiDexApplication {
    /**
     * Application context assigned in onCreate; static so helpers can reach it without a reference
     * to this object.
     */
    private static Context context;
    private static SharedPreferences sp;
    public HashMap<String, Bitmap> imageCache = new HashMap<>();
    public TabHost tabHost;
    public PublicDialog dialog;
    public String VERSION;
    /**
     * Created on the first subscribe; a CopyOnWriteArrayList so the timer thread can iterate while
     * other threads add. Entries whose listener was collected stay in the list and are skipped
     * when notifying.
     */
    private List<SoftReference<OnNetWorkConnectListener>> netWorkConnectListenerList;
    /**
     * Starts true, so the first poll that finds no network reports false once, and a new
     * subscriber is told the last polled state right away.
     */
    boolean mCurrentNet = true;
    TimerTask task;
    Timer timer;
    /**
     * Activities registered through addActivity; exitActivity finishes each one and empties the
     * list.
     */
    private static List<Activity> mList = new ArrayList<>();
    /**
     * Builds the threads for getExecutor, named "img thread 1", "img thread 2" and so on, at
     * minimum priority.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "img thread " + mCount.getAndIncrement());
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    };
    private ImageCache mImageCache;
    private ExecutorService mExecutorService;
    private ArrayList<String> fileLock;
    private ClubarFileOperator fileOperator;

    /**
     * Picture-fetch type and file name kept on the application so one screen can set them and
     * another read them back.
     */
    private SHMSCreatePresentor.LOCAL_PHOTO_REQUEST picLocalFetchType;
    private String picNameLocalFetch;
    Boolean ifAccountLogined = false;

    public static Context getContext() {
        return context;
    }

    public static SharedPreferences getSp() {
        return sp;
    }

    public static boolean isOpened;

    /**
     * 旧版主页是否已打开
     */
    public static boolean isForeground;

    /**
     * 订单推送服务是否可以发出新订单广播
     */
    public static boolean isBroadcastEnabled = true;


    public Boolean getIfAccountLogined() {
        return ifAccountLogined;
    }



    public void setIfAccountLogined(Boolean ifAccountLogined) {
        this.ifAccountLogined = ifAccountLogined;
    }



    public static WoApplication getWoApplication() {
        return instance;
    }

    /**
     * Stores only a soft reference, so the caller must hold its own strong reference or callbacks
     * may stop after a collection. The immediate callback with mCurrentNet syncs the subscriber
     * before the next poll.
     */
    public void subscribeNetStatusChangedNotifier(OnNetWorkConnectListener connectListener) {
        if (netWorkConnectListenerList == null)
            netWorkConnectListenerList = new CopyOnWriteArrayList<SoftReference<OnNetWorkConnectListener>>();
        netWorkConnectListenerList.add(new SoftReference<OnNetWorkConnectListener>(connectListener));
        connectListener.notiNetWorkStatusChanged(mCurrentNet);
    }

    /**
     * Called from the Timer thread during polling, so listeners that touch views must move to the
     * UI thread themselves.
     */
    public void notifyNetStatusChanged(Boolean isConnect) {
        if (netWorkConnectListenerList == null) {
            return;
        }
        if (netWorkConnectListenerList.size() == 0) {
            return;
        }
        for (SoftReference<OnNetWorkConnectListener> item : netWorkConnectListenerList) {
            if (item.get() != null)
                item.get().notiNetWorkStatusChanged(isConnect);
        }
    }

    /**
     * Sent on every poll whether or not the state changed.
     */
    public void notiNetWrkStatusHeartBeat() {
        if (netWorkConnectListenerList == null) {
            return;
        }
        if (netWorkConnectListenerList.size() == 0) {
            return;
        }
        for (SoftReference<OnNetWorkConnectListener> item : netWorkConnectListenerList) {
            if (item.get() != null)
                item.get().notiNetWrkStatusHeartBeat();
        }

    }

    /**
     * First check after 100 ms, then every 15000 ms. Example: the network drops at 20 s; the tick
     * at 30.1 s flips mCurrentNet to false and notifies false once, and later ticks only send
     * heartbeats until it returns. The fields keep only the latest timer and task, which
     * stopNetStatusListen cancels.
     */
    public void startUpNetStatusListen() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // An exception escaping run would end the Timer thread and stop all later polls,
                // so every exception is caught here.
                try {
                    if (Tools.isNetworkAvailable(context)) {
                        if (!mCurrentNet) {
                            mCurrentNet = true;
                            notifyNetStatusChanged(true);
                        }
                    } else {
                        if (mCurrentNet) {
                            mCurrentNet = false;
                            notifyNetStatusChanged(false);
                        }

                    }
                    notiNetWrkStatusHeartBeat();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(task, 100, 15000);
    }

    /**
     * Both fields are nulled, so repeated calls do nothing.
     */
    public void stopNetStatusListen() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public WoApplication()
    {
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // instance and context are set first because PreferenceUtil, Tools and the crash handler
        // below all work from them.
        instance = this;
        context = getApplicationContext();
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        PreferenceUtil.init(context);
        VERSION =Tools.getVersionName(context);
        catchUncaughtException();

        // Density and pixel size are copied into Config's statics for other code to read.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Config.SCALE = dm.density;
        Config.Display_Width = dm.widthPixels;
        Config.Display_Height = dm.heightPixels;
        Config.Log("SCALE:" + Config.SCALE, Config.Display_Width + ":" + Config.Display_Height);
    }
    public static WoApplication instance;


    /**
     * A null view is ignored; the static hideSoftInput does the same for callers without the
     * instance.
     */
    public void hidenKeyBoard(Context context, View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 本应用进程是否在前台
     */
    public boolean isAppForeground(Context context) {
        // Returns the importance of the first process whose name equals the package name; a null
        // process list or no match gives false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * v is passed to the input method unchecked; SHOW_FORCED keeps the keyboard up until it is
     * hidden explicitly.
     */
    public void showKeyBoard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Clears the open flag and broadcasts the finish action before finishing the given activity
     * itself.
     */
    public void exit(Activity activity) {
        finishMyActivity(activity);
        if (activity != null)
            activity.finish();
    }

    public static void addActivity(Activity act) {
        mList.add(act);
    }

    /**
     * Null entries are skipped; the list is cleared afterwards so finished activities are not
     * held.
     */
    public static void exitActivity() {
        for (Activity activity : mList) {
            if (activity != null)
                activity.finish();
        }
        mList.clear();
    }

    /**
     * 返回键：确认后退出
     */
    public void handleBackKey(Activity activity) {
        exitApp(activity);
    }

    /**
     * 退出确认
     *
     * @param activity
     */
    public void exitApp(final Activity activity) {
        // Replaces the shared dialog field; the right button confirms and runs exit, the left one
        // only dismisses.
        dialog = new PublicDialog(activity);
        dialog.setTitle("提示");
        dialog.setMessage("确定退出窝窝营销?");
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn(R.string.confirm, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exit(activity);
            }
        });
        dialog.setLeftBtn(R.string.cancel, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same confirm-to-exit dialog as exitApp(Activity), with the caller's message.
     */
    public void exitApp(final Activity activity, String content) {

        dialog = new PublicDialog(activity);
        dialog.setTitle("提示");
        dialog.setMessage(content);
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn(R.string.confirm, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exit(activity);
            }
        });
        dialog.setLeftBtn(R.string.cancel, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 判断是否是模拟器
     *
     * @param context
     */
    public void isEmulator(Context context) {
        // Treated as an emulator when the android id is empty or PRODUCT is "google_sdk" or "sdk";
        // the sensor list is checked only when neither holds. A match broadcasts finish and ends
        // the process, so nothing is returned.
        boolean b = TextUtils.isEmpty(Settings.Secure.getString(getContentResolver(), "android_id"));
        b |= "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT);
        if (!b) {
            //没有任何传感器的设备也视为模拟器
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            List sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
            b = sensorList.isEmpty();
        }
        if (b) {
            finishMyActivity(context);
            System.exit(0);
        }
    }

    /**
     * Returns at once without waiting for the user; the dialog is posted to the UI thread only
     * when the shared dialog field is null or not showing, so an exit dialog that is open
     * suppresses it.
     */
    public boolean isHaveConnection(final Activity context) {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (null == info) {
            if (null == dialog || true != dialog.isShowing()) {
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        dialog = new PublicDialog(context);
                        dialog.setTitle(getString(R.string.info));
                        dialog.setMessage("您现在没有网络连接，现在就去设置网络?");
                        dialog.VisibileLine();
                        dialog.setLeftBtn(getString(R.string.confirm), new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // API levels above 10 open the general settings screen, older
                                    // ones the wireless settings screen.
                                    if (Build.VERSION.SDK_INT > 10) {
                                        intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                                    } else {
                                        intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                                    }
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both callbacks can arrive on the Timer thread.
     */
    public interface OnNetWorkConnectListener {
        void notiNetWorkStatusChanged(Boolean isConnect);

        void notiNetWrkStatusHeartBeat();
    }

    /**
     * catch the excetion
     */
    public void catchUncaughtException() {
        // Turns the stack trace into a string, logs it and writes it to the SD card through
        // Config, broadcasts finish, then kills the process; System.exit only runs if killProcess
        // returns.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                StringWriter writer = new StringWriter();
                ex.printStackTrace(new PrintWriter(writer, true));
                String log = writer.toString();

                Config.Log("wowo", log);
                Config.LogToSdCard("BeiJu", log);
                finishMyActivity(null);
                Process.killProcess(Process.myPid());

                System.exit(0);
            }
        });
    }

    /**
     * A null context sends the broadcast through the application itself; the preference
     * "prefs_app_is_open" is set to "0" before the broadcast.
     */
    private void finishMyActivity(Context context) {
        isOpened = false;
        Prefs.from(context).edit().putString("prefs_app_is_open", "0").commit();
        Intent intent = new Intent("wwt_simple_finish");
        if (context == null) {
            sendBroadcast(intent);
        } else {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Created on first call and reused afterwards.
     */
    public ImageCache getImageCache() {
        if (mImageCache == null) {
            mImageCache = ImageCache.getInstance(this);
        }
        return mImageCache;
    }

    /**
     * One pool of five threads from sThreadFactory, created on the first call; later calls return
     * the same pool.
     */
    public ExecutorService getExecutor() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(5, sThreadFactory);
        }
        return mExecutorService;
    }

    /**
     * Returns the same list on every call, so callers share it.
     */
    public ArrayList<String> getFileLock() {
        if (fileLock == null) {
            fileLock = new ArrayList<>();
        }
        return fileLock;
    }


    public SHMSCreatePresentor.LOCAL_PHOTO_REQUEST getPicLocalFetchType() {
        return picLocalFetchType;
    }

    public void setPicLocalFetchType(SHMSCreatePresentor.LOCAL_PHOTO_REQUEST picLocalFetchType) {
        this.picLocalFetchType = picLocalFetchType;
    }

    public String getPicNameLocalFetch() {
        return picNameLocalFetch;
    }

    public void setPicNameLocalFetch(String picNameLocalFetch) {
        this.picNameLocalFetch = picNameLocalFetch;
    }

    /**
     * Created on the first call and shared by later callers.
     */
    public ClubarFileOperator getShareFileOperator() {
        if (fileOperator == null) {
            fileOperator = new ClubarFileOperator();
        }
        return fileOperator;
    }

	//收款方式
    public int defaultreceivemoneytype = 0;

	//收款方式
    public int cureceivemoneystacktype = 0;

	//收款方式选项列表
    public List<AcitslistResponse.AcitslistItem> acceptPaySetItemEntityList = new ArrayList<>();

}
