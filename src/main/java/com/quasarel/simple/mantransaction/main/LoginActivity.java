/*
 * Runs the launch screen and decides where the app goes next. On first launch it opens the welcome
 * screen; on later launches it runs an auto-login check, may show a splash ad, then opens either
 * the main page or the login page. Every timed step is a LoginHandler message: MSG_LOAD_AD is sent
 * after 500 ms and MSG_START_LOGIN after 3500 ms, and the ad callbacks and update dialogs can
 * cancel or resend them. The static fields mLoginChecked, mLoginSuccess and waitTimeStart pass the
 * login result from the listener callbacks to the handler. canJumpToMain is cleared by onPause and
 * set again by onResume, which holds back navigation while the screen is not in front and replays
 * it on return.
 */
package com.quasarel.simple.mantransaction.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.quasarel.simple.ads.OnAdsStateListener;
import com.quasarel.simple.ads.SplashAds;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.MyAppCache;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;

import java.lang.ref.SoftReference;

public class LoginActivity extends BaseActivity implements
        AutoLoginPresent.AutoLoginListener {
    /**
     * Preferences key for an int that marks whether the welcome screen has been shown; any value
     * below 1, including the default 0 when the key is absent, means first launch.
     */
    public static final String WelcomeVersion = "welcome_version";
    /**
     * Message codes handled by LoginHandler; UPDATE and ENFORCE_UPDATE messages carry updateUrl
     * and updateDes strings in their data bundle.
     */
    public static final int MSG_LOAD_AD = 101;
    public static final int MSG_START_LOGIN = 102;
    public static final int MSG_START_MAIN_PAGE = 103;
    public static final int UPDATE = 104;
    public static final int ENFORCE_UPDATE = 105;
    private final static int REQ_PERMISSION_FILE = 1;// 文本文件存储权限
    //加载完成
    public static boolean mLoginChecked = false;
    //登陆成功
    public static boolean mLoginSuccess = false;
    //等待登录结果的最长时间（毫秒）
    public static final long waitTimeLimit = 1000L;
    /**
     * Time in milliseconds of the first MSG_START_LOGIN handled in this run, or 0 while none has
     * been handled yet.
     */
    public static long waitTimeStart;

    Handler handler = new LoginHandler(this);
    //默认给值，当用户点击前一页，则需要关闭定时器
    boolean canJumpToMain = false;
    /**
     * Set only when a deep-link ad is clicked; from then on every onResume resends
     * MSG_START_LOGIN, so the launch flow continues when the user comes back from the ad.
     */
    boolean isAdClicked = false;

    /**
     * The auto-login listener callbacks only record the outcome in the static flags; the
     * MSG_START_LOGIN handler reads these flags to choose between the main page and the login
     * page.
     */
    @Override
    public void onSuccess() {
        mLoginChecked = true;
        mLoginSuccess = true;
    }

    @Override
    public void onFail() {
        mLoginChecked = true;
        mLoginSuccess = false;
    }

    /**
     * 检查自动登录
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_activity);
        // These fields are static and outlive the activity, so each new launch run clears the
        // login flags and the wait start before any message can read them.
        waitTimeStart = 0;
        mLoginChecked = false;
        mLoginSuccess = false;

        MyAppCache.destroy();
        SharedPreferences.Editor editor = settings.edit();
        // First launch: mark the welcome screen as shown and open it. This path schedules no ad or
        // login messages and does not finish this activity.
        if (settings.getInt(WelcomeVersion, 0) < 1) {
            editor.putInt(WelcomeVersion, 1);
            editor.apply();
            //应用首次安装启动
            Config.Log("LoginActivity", " ************* start WelcomeActivity ..");
            startActivity(new Intent(LoginActivity.this, WelcomeActivity.class));
        } else {  //不是第一次进本页面
            // On later launches the auto-login check decides whether a login request is needed. If
            // none is, mLoginChecked is set while mLoginSuccess stays false, so the handler routes
            // to the login page.
            final AutoLoginPresent autoLoginPresent = new AutoLoginPresent();
            autoLoginPresent.checkAutoLogin(new AutoLoginPresent.AutoLoginNextInterface() {
                @Override
                public void autoLoginNext(Boolean needLogin) {
                    if (needLogin) {
                        mLoginChecked = false;
                        // mLoginChecked stays false until onSuccess or onFail sets it, so
                        // MSG_START_LOGIN keeps polling for up to waitTimeLimit.
                        autoLoginPresent.startLogin(LoginActivity.this, handler);
                    } else {
                        mLoginChecked = true;
                    }
                    //启动广告时间及跳转登录时间
                    Config.Log("LoginActivity", " ************* post hander msg -  MSG_LOAD_AD 500; MSG_START_LOGIN 3500");
                    // The ad is requested at 500 ms. The 3500 ms start-login message is the
                    // fallback navigation; the ad callbacks remove it or replace it.
                    handler.sendEmptyMessageDelayed(MSG_LOAD_AD, 500);
                    handler.sendEmptyMessageDelayed(MSG_START_LOGIN, 3500);
                }
            });
        }

        // Storage permission is requested at runtime only on API 23 and above, and the launch flow
        // does not wait for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查文件存储权限
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERMISSION_FILE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: the first onResume finds canJumpToMain false, sends nothing and sets it true.
        // After onPause clears the flag, a MSG_START_LOGIN arriving while the screen is away is
        // swallowed by startLoginActivity, which sets the flag true, so the next onResume resends
        // the message. A deep-link ad click forces this resend.
        if (isAdClicked) {
            canJumpToMain = true;
        }
        if (canJumpToMain) {
            handler.sendEmptyMessage(MSG_START_LOGIN);
        }
        canJumpToMain = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        //离开当前页面时重置跳转标记
        canJumpToMain = false;
    }


    /**
     * 跳转登录页
     */
    private void startLoginActivity() {
        // A jump requested while the screen is paused is deferred. The flag is set so that the
        // next onResume resends MSG_START_LOGIN instead of navigating now.
        if (!canJumpToMain) {
            Config.Log(" LoginActivity", " ************ canJumpToMain: false, 执行 canJumpToMain = true ");
            canJumpToMain = true;
            return;
        }
        // finish() takes the launch screen off the back stack, so Back from the next screen does
        // not return here.
        startActivity(new Intent(LoginActivity.this, LoginUserActivity.class));
        finish();
    }

    /**
     * Follows the same deferral rule as startLoginActivity; reached from MSG_START_MAIN_PAGE or
     * after a successful login check.
     */
    private void startMainActivity() {
        if (!canJumpToMain) {
            canJumpToMain = true;
            return;
        }
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    /**
     * 异步加载广告
     */
    private void loadSplashAd() {
        // An ad is shown at most once per day unless the test flag is on, and the day mark is
        // written only when an ad actually shows.
        if (Config.SPLASHAD_TEST || !Tools.getIsTodaySettedNYR(context, "prefs_str_is_ads_show_today")) {
            SplashAds splashAds = new SplashAds(this);
            splashAds.loadAds((RelativeLayout) findViewById(R.id.layout_ad_container), new OnAdsStateListener() {
                @Override
                public void onAdsShow() {
                    //设置当然已经显示过广告
                    Tools.setIsTodaySettedNYR(context, "prefs_str_is_ads_show_today");
                    // A showing ad takes over the timing: the pending fallback is cancelled, and
                    // navigation then waits for onAdsDismiss or the deep-link click path.
                    handler.removeMessages(MSG_START_LOGIN);
                }

                @Override
                public void onAdsClicked(boolean deeplink) {
                    // Only deep-link clicks cancel navigation here; isAdClicked then makes
                    // onResume restart the flow when the user returns.
                    if (deeplink) {
                        isAdClicked = true;
                        handler.removeMessages(MSG_START_LOGIN);
                    }
                }

                @Override
                public void onAdsDismiss() {
                    // The pending message is removed before sending, so only the immediate
                    // start-login message is left in the queue.
                    handler.removeMessages(MSG_START_LOGIN);
                    handler.sendEmptyMessage(MSG_START_LOGIN);

                }

                // A failed ad leaves the 3500 ms fallback message in place, so the launch screen
                // still moves on.
                @Override
                public void onAdsFailed() {
                }
            });
        } else {
            // No ad today: the pending 3500 ms message is replaced by one at 1000 ms, so
            // navigation comes about 1.5 s after the auto-login check answered.
            handler.removeMessages(MSG_START_LOGIN);
            handler.sendEmptyMessageDelayed(MSG_START_LOGIN, 1000);
        }
    }

    /**
     * Static nested class that holds the activity through a SoftReference, so queued delayed
     * messages do not hold a strong reference to it.
     */
    public static class LoginHandler extends Handler {
        SoftReference<LoginActivity> act;

        LoginHandler(LoginActivity activity) {
            act = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected or is finishing are
            // dropped.
            if (act.get() == null || act.get().isFinishing()) {
                return;
            }
            switch (msg.what) {
                // MSG_START_MAIN_PAGE goes straight to the main page without checking the login
                // flags.
                case MSG_START_MAIN_PAGE:
                    act.get().startMainActivity();
                    break;
                //启动广告.
                case MSG_LOAD_AD:
                    act.get().loadSplashAd();
                    break;
                case MSG_START_LOGIN:
                    // waitTimeStart is static and set once per splash run, so the 1000 ms limit counts
                    // from the first start-login attempt. onCreate and the "later" update button reset it.
                    if (waitTimeStart == 0) {
                        waitTimeStart = System.currentTimeMillis();
                    }
                    Config.Log(" LoginActivity", " ******** mLoginChecked: " + mLoginChecked);
                    Config.Log(" LoginActivity", " ******** [System.currentTimeMillis() - waitTimeStart > waitTimeLimit] : " + (System.currentTimeMillis() - waitTimeStart > waitTimeLimit));
                    // Example: the message is first handled at t=3500 ms with no result yet, so it
                    // repolls every 100 ms. It navigates once the result arrives or once more than
                    // 1000 ms have passed (t>4500); on timeout mLoginSuccess is still false, so
                    // the login page opens.
                    if (mLoginChecked || System.currentTimeMillis() - waitTimeStart > waitTimeLimit) {
                        if (mLoginSuccess) {
                            Config.Log(" LoginActivity", " ******* mLoginSuccess: true, startMainActivity");
                            act.get().startMainActivity();
                        } else {
                            Config.Log(" LoginActivity", " ******* mLoginSuccess: false, startLoginActivity");
                            act.get().startLoginActivity();
                        }
                    } else {
                        Config.Log(" LoginActivity", " ******* sendEmptyMessageDelayed(MSG_START_LOGIN, 100) ");
                        sendEmptyMessageDelayed(MSG_START_LOGIN, 100);
                    }
                    break;
                case UPDATE: {
                    // The dialog holds the launch screen: the pending start-login message is
                    // cancelled, and only the later button restarts it.
                    removeMessages(MSG_START_LOGIN);
                    final String updateUrl = msg.getData().getString("updateUrl");
                    String updateDes = msg.getData().getString("updateDes");
                    final PublicDialog dialog = new PublicDialog(act.get());
                    dialog.setTitle(act.get().getString(R.string.find_new_ver));
                    if (!TextUtils.isEmpty(updateDes)) {
                        dialog.setMessage(updateDes, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    } else {
                        dialog.setMessage(act.get().getString(R.string.find_new_ver_des));
                    }
                    dialog.VisibileLine();
                    dialog.VisibileLine_center();
                    dialog.setRightBtn(act.get().getString(R.string.btn_update), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // commit saves the URL synchronously, before DownLoadAPK is
                            // constructed.
                            act.get().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).edit()
                                    .putString("newverurl", updateUrl).commit();
                            dialog.dismiss();
                            new DownLoadAPK(act.get(), false);
                        }
                    });
                    dialog.setLeftBtn(act.get().getString(R.string.btn_yihou), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Choosing later clears waitTimeStart so the 1000 ms wait starts over,
                            // runs auto-login again and restarts start-login polling at once.
                            waitTimeStart = 0;
                            AutoLoginPresent autoLoginPresent = new AutoLoginPresent();
                            autoLoginPresent.autoLogin(act.get());
                            sendEmptyMessage(MSG_START_LOGIN);
                        }
                    });
                    dialog.show();
                }
                break;
                case ENFORCE_UPDATE: {
                    removeMessages(MSG_START_LOGIN);
                    final String updateUrl = msg.getData().getString("updateUrl");
                    String updateDes = msg.getData().getString("updateDes");
                    final PublicDialog dialog = new PublicDialog(act.get());
                    // Forced update: the dialog cannot be cancelled and offers only the update
                    // button, so it gives no way back into the login flow.
                    dialog.setCancelable(false);
                    dialog.setTitle(act.get().getString(R.string.find_new_ver));
                    if (!TextUtils.isEmpty(updateDes)) {
                        dialog.setMessage(updateDes, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    } else {
                        dialog.setMessage(act.get().getString(R.string.find_new_ver_des));
                    }
                    dialog.VisibileLine();
                    dialog.setLeftBtn(act.get().getString(R.string.btn_update), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            act.get().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).edit()
                                    .putString("newverurl", updateUrl).commit();
                            dialog.dismiss();
                            new DownLoadAPK(act.get(), true);
                        }
                    });
                    dialog.show();
                }
                break;
            }

        }
    }

}
