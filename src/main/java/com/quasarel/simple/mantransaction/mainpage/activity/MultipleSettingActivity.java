/*
 * Builds the settings screen as a flat list of SettingAction rows and turns taps on those rows
 * into screen changes, a cache wipe, an update check or a sign-out. onCreate binds the views.
 * fillData then assembles listData in display order, with some rows depending on the stored
 * account, the manifest channel and the supplier flag. initListView hands that same list to the
 * adapter. onItemClick looks up the tapped row and passes its tag to handleClickAction, which
 * compares it against the ACTION_ constants; background work reports back through mHandler and
 * network results arrive through ResponseListener callbacks.
 */
package com.quasarel.simple.mantransaction.mainpage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.SettingActionListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.IsnewestRequest;
import com.quasarel.simple.dataservice.request.SignoutRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.IsnewestResponse;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.mantransaction.main.AlipayIsvSettingActivity;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.ChangeAccountSettingActivity;
import com.quasarel.simple.mantransaction.main.DownLoadAPK;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.main.OrderMsgSettingActivity;
import com.quasarel.simple.mantransaction.main.PrintSettingActivity;
import com.quasarel.simple.mantransaction.main.UserPhoneVerifyActivity;
import com.quasarel.simple.mantransaction.main.UserSetPasswordActivity;
import com.quasarel.simple.mantransaction.mainpage.view.ToastDialog;
import com.quasarel.simple.mantransaction.utils.AppUtils;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.FileUtils;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PublicDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面
 */

public class MultipleSettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView title;
    private ImageView back;

    private ListView listview;

    /**
     * Rows in display order, dividers included; filled once by fillData and given by reference to
     * listAdapter, so it must be complete before initListView runs.
     */
    private List<SettingAction> listData = new ArrayList<>();
    private SettingActionListAdapter listAdapter;

    // 修改手机号
    private static final String ACTION_CHANGE_PHONE = "action_change_phone";
    // 修改登录密码
    private static final String ACTION_CHANGE_PASSWORD = "action_change_password";
    // 设置
    private static final String ACTION_SETTING = "action_setting";
    // 打印设置
    private static final String ACTION_PRINT_SETTING = "action_print_setting";
    // 清除缓存
    private static final String ACTION_CLEAR_CACHE = "action_clear_cache";
    // 口碑ISV设置
    private static final String ACTION_KOUBEI_ISV = "action_koubei_isv";
    // 支付宝ISV设置
    private static final String ACTION_ALIPAY_ISV = "action_alipay_isv";
    // 切换账号
    private static final String ACTION_CHANGE_ACCOUNT = "action_change_account";
    // 退出
    private static final String ACTION_LOGOUT = "action_logout";
    // 版本更新
    private static final String ACTION_UPDATE = "action_update";

    /**
     * Message codes for mHandler; MSG_CLEAR_CACHE is sent by the cache-wipe thread once deletion
     * and a fixed pause have finished.
     */
    private static final int MSG_CHECK_UPDATE = 1;
    private static final int MSG_CLEAR_CACHE = 2;

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to that thread's looper and handleMessage can touch views and show dialogs.
     */
    private Handler mHandler = new Handler() {
        private ToastDialog dialog;
        private PublicDialog mQueryDialog;
        @Override
        public void handleMessage(final Message msg) {
            try {
                // Messages can arrive after the user has left the screen, for example two seconds
                // after a cache wipe starts, so nothing is shown on a finishing activity.
                if (MultipleSettingActivity.this.isFinishing()) { return; }
                switch (msg.what) {
                    case MSG_CHECK_UPDATE: {
                        if (msg.arg1 != 0) {
                            return;
                        }

                        final String url = msg.getData().getString("updateUrl");
                        if (TextUtils.isEmpty(url)) {
                            dialog = new ToastDialog(MultipleSettingActivity.this, 1, R.string.say_after_check_for_update);
                            dialog.show();
                            return;
                        }
                        String versionDesc = msg.getData().getString("versionDesc");
                        if (MultipleSettingActivity.this.isFinishing()) { return; }
                        mQueryDialog = new PublicDialog(MultipleSettingActivity.this);
                        mQueryDialog.setTitle(getString(R.string.find_new_ver));
                        if (!TextUtils.isEmpty(versionDesc)) {
                            mQueryDialog.setMessage(versionDesc);
                        } else {
                            mQueryDialog.setMessage(getString(R.string.find_new_ver_des));
                        }
                        mQueryDialog.VisibileLine();
                        mQueryDialog.VisibileLine_center();

                        mQueryDialog.setRightBtn(getString(R.string.btn_update), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mQueryDialog.dismiss();
                                getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).edit().putString("newverurl", url).commit();
                                new DownLoadAPK(MultipleSettingActivity.this, false);
                            }
                        });
                        mQueryDialog.setLeftBtn(getString(R.string.btn_yihou), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mQueryDialog.dismiss();
                            }
                        });
                        mQueryDialog.show();
                        break;
                    }
                    // Posted by the cache-wipe thread in handleClickAction only after
                    // deleteExternalFilesDir returned without throwing.
                    case MSG_CLEAR_CACHE: {
                        dialog = new ToastDialog(MultipleSettingActivity.this, 1, "已经清除");
                        dialog.show();
                        break;
                    }
                }
            } catch (Exception e){
                // Any exception while building a dialog is printed and the message is dropped.
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multuiple_setting);

        // findView must run first because the following lines use title and back.
        findView();
        title.setText("设置");
        back.setOnClickListener(this);

        // fillData runs before initListView so the adapter is created over the complete row list.
        fillData();
        initListView();
    }

    /**
     * Appends rows and dividers in display order; for example, a phone-number account on an
     * unlisted channel that is not a supplier gets password, small divider, phone, normal divider,
     * setting, normal divider, update, small divider, clear cache, normal divider, change account,
     * logout.
     */
    private void fillData() {
        // The stored account decides whether the phone-change row is shown; a missing value falls
        // back to the empty string before Tools.isPhoneNumber checks it.
        String account = settings.getString("account", "");
        // 修改登录密码
        listData.add(buildSettingAction(ACTION_CHANGE_PASSWORD));
        // 分割线
        listData.add(SettingAction.fromSmallDivider());
        // Only accounts that pass Tools.isPhoneNumber get the phone-change row, together with the
        // normal divider after it.
        if (Tools.isPhoneNumber(account)) {
            // 修改手机号
            listData.add(buildSettingAction(ACTION_CHANGE_PHONE));
            // 分割线
            listData.add(SettingAction.fromNormalDivider());

        }
        // 设置
        listData.add(buildSettingAction(ACTION_SETTING));

        try {
            // Reads the SPECIFY_CHANNEL string from the application's manifest meta-data;
            // handleResponseUpgrade repeats the same lookup to pick a channel-specific download
            // file.
            String specifyChannel = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
            // 指定渠道显示打印设置
            if (specifyChannel.equals("shangmi") || specifyChannel.equals("hisense") || specifyChannel.equals("wang") || specifyChannel.equals("pos")) {
                // The print-setting row, preceded by a small divider, is added only for the four
                // listed channel values.
                listData.add(SettingAction.fromSmallDivider());
                listData.add(buildSettingAction(ACTION_PRINT_SETTING));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup only logs; the finally block still appends the supplier row
            // and the fixed tail of the list.
            Config.Log("*MultipleSettingActivity.java*", "读取配置渠道号异常, e => " + e.getMessage());
        } finally {
            // 如果是供应商账号, 就显示支付宝ISV设置
            if (Prefs.from(this).accountTypeOfSupplier()) {
                listData.add(SettingAction.fromSmallDivider());
                listData.add(buildSettingAction(ACTION_ALIPAY_ISV));
            }


            // 分割线
            listData.add(SettingAction.fromNormalDivider());
            // 版本更新
            listData.add(buildSettingAction(ACTION_UPDATE));
            // 分割线
            listData.add(SettingAction.fromSmallDivider());
            // 清除缓存
            listData.add(buildSettingAction(ACTION_CLEAR_CACHE));
            // 分割线
            listData.add(SettingAction.fromNormalDivider());
            // 切换账号
            listData.add(buildSettingAction(ACTION_CHANGE_ACCOUNT));
            // 退出
            listData.add(buildSettingAction(ACTION_LOGOUT));
        }
    }

    private void findView() {
        title = (TextView)findViewById(R.id.title);
        back = (ImageView)findViewById(R.id.btn_back);

        listview = (ListView)findViewById(R.id.listview);
    }

    /**
     * Adds the footer before setAdapter, because older ListView versions accept footers only
     * before an adapter is set, then binds the adapter and the item listener.
     */
    private void initListView() {
        // 底部填充View
        View view = new View(this);
        view.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // The footer height is converted from 20 dp to pixels, so the pad keeps the same physical
        // size across screen densities.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Tools.dp2px(this, 20)));
        listview.addFooterView(view);

        // The adapter is given listData itself, so the positions reported to onItemClick index
        // straight into that list.
        listAdapter = new SettingActionListAdapter(this, listData);
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back arrow finishes the screen; other view ids are ignored.
        if (R.id.btn_back == id) {
            finish();
        }
    }

    /**
     * Routes a row tag to its action by string comparison against the ACTION_ constants; a tag
     * that matches no branch does nothing.
     */
    private void handleClickAction(String tag) {
        if (ACTION_CHANGE_PHONE.equals(tag)) {
            // 修改手机号
            Intent intent = new Intent(context, UserPhoneVerifyActivity.class);
            intent.putExtra("action", "action_verify_old_phone");
            startActivity(intent);
        } else if (ACTION_CHANGE_PASSWORD.equals(tag)) {
            // 修改登录密码
            startActivity(new Intent(context, UserSetPasswordActivity.class));
        } else if (ACTION_SETTING.equals(tag)) {
            // 设置
            Intent intent = new Intent(context, OrderMsgSettingActivity.class);
            context.startActivity(intent);
        } else if (ACTION_PRINT_SETTING.equals(tag)) {
            // 打印设置
            Intent intent = new Intent(context, PrintSettingActivity.class);
            context.startActivity(intent);
        } else if (ACTION_CLEAR_CACHE.equals(tag)) {
            // 清除缓存
            new Thread() {
                @Override
                public void run() {
                    // The wipe runs on its own thread so file deletion does not block the UI; the
                    // result reaches the user through mHandler.
                    try {
                        Message msg = new Message();
                        msg.what = MSG_CLEAR_CACHE;
                        StringBuffer sbCache = FileUtils.getInstance().getRootDir().append(File.separator);
                        String cacheDirPath = getPackageName();
                        // The target path is the FileUtils root directory followed by
                        // Android/data/ and the package name, so a root R and package P give
                        // R/Android/data/P.
                        StringBuffer cachePath = sbCache.append("Android")
                                .append(File.separator).append("data")
                                .append(File.separator).append(cacheDirPath);
                        File dateRoot = new File(cachePath.toString());
                        FileUtils.getInstance().deleteExternalFilesDir(dateRoot);
                        // The two-second pause delays the completion toast even when deletion is
                        // quick; if anything above throws, no message is sent and no toast
                        // appears.
                        Thread.sleep(2000);
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else if (ACTION_ALIPAY_ISV.equals(tag)) {
            // 支付宝isv设置
            Intent intent = new Intent(this, AlipayIsvSettingActivity.class);
            startActivity(intent);

        } else if (ACTION_CHANGE_ACCOUNT.equals(tag)) {
            // 切换账号
            Intent intent = new Intent(context, ChangeAccountSettingActivity.class);
            startActivity(intent);

        } else if (ACTION_UPDATE.equals(tag)) {
            // Starts the server version check; handleResponseUpgrade handles the reply.
            performRequestUpgrade();

        } else if (ACTION_LOGOUT.equals(tag)) {
            // 退出
            showQuitDialog();

        }
    }

    /**
     * Shows the loading dialog and sends an IsnewestRequest through RequestManager;
     * handleResponseUpgrade closes that dialog on every outcome.
     */
    private void performRequestUpgrade() {
        showLoadDialog();
        IsnewestRequest request = new IsnewestRequest(this);
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<IsnewestResponse>() {
            @Override
            public void onResponse(IsnewestResponse resp) {
                handleResponseUpgrade(resp);
            }
        });
    }

    /**
     * Checks the reply in this order: null reply, non-zero ret, empty download URL, empty
     * upgradevid, version comparison, then a channel-specific or a general download dialog.
     */
    private void handleResponseUpgrade(IsnewestResponse response) {
        // Dismissed first so that every return path below leaves no loading dialog open.
        loadDialogDismiss();
        if (null == response) {
            // A null reply is reported as a network error.
            Tools.toast(context, getString(R.string.str_netError));
            return;
        }
        // Any ret other than the string "0" is a failure; the server's txt is shown, or the
        // network-error text when txt is empty.
        if (!"0".equals(response.getRet())) {
            String txt = response.getTxt();
            if (TextUtils.isEmpty(txt)) {
                txt = getString(R.string.str_netError);
            }

            Tools.toast(context, txt);

        } else {
            final String mUrl = response.getDownload();
            if (TextUtils.isEmpty(mUrl)) {
                // 返回服务器数据有误
                new ToastDialog(this, 1, R.string.say_after_check_for_update).show();
                return;
            }
            String versionDesc = response.getUpgradeprompt();
            // The reply can arrive after the screen has started closing, and then no dialog is
            // built.
            if (this.isFinishing()) { return; }

            String upgradevid = response.getUpgradevid();
            if (null == upgradevid || "".equals(upgradevid)) {
                // 版本参数信息接口返回的版本号为空
                new ToastDialog(this, 1, R.string.say_after_check_for_update).show();
                return;
            }

            // 版本号比较
            boolean ifHigher = AppUtils.ifHigherOrEqualParamsVersion(upgradevid, AppUtils.getVersionName(WoApplication.getContext()));
            // When AppUtils reports true for the server's upgradevid against the installed version
            // name, the no-update notice is shown instead of an update dialog.
            if (ifHigher) {
                // 当前版本已是最新版本
                new ToastDialog(this, 1, R.string.say_after_check_for_update).show();
                return;
            }

            // 有新版本升级
            try {
                // For the four listed channels the download URL is rewritten to a channel-specific
                // file and this branch always returns, so the general dialog below is reached only
                // for other channels.
                String specifyChannel = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
                // 指定渠道的升级地址字符串要修改
                if (specifyChannel.equals("shangmi") || specifyChannel.equals("hisense") || specifyChannel.equals("wang") || specifyChannel.equals("pos")) {
                    int index = mUrl.lastIndexOf("apk");
                    // An index of 7 or below, including -1 when "apk" is absent, produces the same
                    // notice as the no-update case instead of a dialog.
                    if (index > 7) {
                        String prefix = mUrl.substring(0, index - 1);

                        if (specifyChannel.equals("shangmi")) {
                            prefix += "-sm.apk";
                        } else if (specifyChannel.equals("hisense")) {
                            prefix += "-hisense.apk";
                        } else if (specifyChannel.equals("wang")) {
                            prefix += "-wang.apk";
                        }else if(specifyChannel.equals("pos")){
                            prefix += "-pos.apk";
                        }

                        // Copied into a final local so the button listener can capture it.
                        final String finalUrl = prefix;
                        final PublicDialog PconfirmNetset = new PublicDialog(this);
                        PconfirmNetset.setTitle(getString(R.string.find_new_ver));
                        if (!TextUtils.isEmpty(versionDesc)) {
                            PconfirmNetset.setMessage(versionDesc);
                        } else {
                            PconfirmNetset.setMessage(getString(R.string.find_new_ver_des));
                        }
                        PconfirmNetset.VisibileLine();
                        PconfirmNetset.VisibileLine_center();
                        PconfirmNetset.setRightBtn(getString(R.string.btn_update), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PconfirmNetset.dismiss();
                                // 版本升级
                                getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).edit().putString("newverurl", finalUrl).commit();
                                // The chosen URL is written under newverurl in wwtPrefs with a
                                // synchronous commit, so the stored value is in place before the
                                // download helper is constructed.
                                new DownLoadAPK(MultipleSettingActivity.this, false);
                            }
                        });
                        PconfirmNetset.setLeftBtn(getString(R.string.btn_yihou), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PconfirmNetset.dismiss();
                            }
                        });
                        PconfirmNetset.show();
                    } else {
                        // 返回服务器数据有误
                        new ToastDialog(this, 1, R.string.say_after_check_for_update).show();
                    }
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A failed package lookup ends the update flow without showing any dialog.
                Config.Log("*LoginUserActivity.java*", "读取配置渠道号异常, e => " + e.getMessage());
                return;
            }

            // 一般的升级逻辑
            final PublicDialog PconfirmNetset = new PublicDialog(this);
            // Reached only for channels outside the listed four; the server URL is stored
            // unchanged when the user confirms.
            PconfirmNetset.setTitle(getString(R.string.find_new_ver));
            if (!TextUtils.isEmpty(versionDesc)) {
                PconfirmNetset.setMessage(versionDesc);
            } else {
                PconfirmNetset.setMessage(getString(R.string.find_new_ver_des));
            }
            PconfirmNetset.VisibileLine();
            PconfirmNetset.VisibileLine_center();
            PconfirmNetset.setRightBtn(getString(R.string.btn_update), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PconfirmNetset.dismiss();
                    // 版本升级
                    getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).edit().putString("newverurl", mUrl).commit();
                    new DownLoadAPK(MultipleSettingActivity.this, false);
                }
            });
            PconfirmNetset.setLeftBtn(getString(R.string.btn_yihou), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PconfirmNetset.dismiss();
                }
            });
            PconfirmNetset.show();
        }
    }

    /**
     * Asks for confirmation before signing out; the confirm button starts quit() and then closes
     * the dialog.
     */
    private void showQuitDialog() {
        // No dialog is created once the activity is finishing.
        if (isFinishing()) { return; }
        final PublicDialog mQueryDialog = new PublicDialog(this);
        mQueryDialog.setTitle(getString(R.string.info));
        mQueryDialog.setMessage(getString(R.string.log_off_msg));
        mQueryDialog.VisibileLine();
        mQueryDialog.VisibileLine_center();
        mQueryDialog.setRightBtn(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
                mQueryDialog.dismiss();
            }
        });
        mQueryDialog.setLeftBtn(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQueryDialog.dismiss();
            }
        });
        mQueryDialog.show();
    }

    /**
     * Sends a sign-out request whose callback does not inspect the reply. The callback clears the
     * stored account and resets the application's opened and logged-in flags. It then opens the
     * login screen with a logout extra and finishes this screen.
     */
    private void quit() {
        SignoutRequest request = new SignoutRequest(this);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse resp) {
                Tools.clearAccountInfo(settings);
                WoApplication.isOpened = false;
                Intent intent = new Intent(MultipleSettingActivity.this, LoginUserActivity.class);
                intent.putExtra("logout", true);
                MultipleSettingActivity.this.startActivity(intent);
                WoApplication.getWoApplication().setIfAccountLogined(false);

                finish();
            }
        });

    }

    /**
     * 根据Tag构建设置项
     */
    private SettingAction buildSettingAction(String tag){
        // Maps a tag to a labelled row; a tag without a matching branch returns null, which the
        // null check in onItemClick skips.
        SettingAction action = null;

        if (ACTION_CHANGE_PHONE.equals(tag)) {
            action = SettingAction.fromNormalAction(tag).setName("修改手机号");

        } else if (ACTION_CHANGE_PASSWORD.equals(tag)) {
            action = SettingAction.fromNormalAction(tag).setName("修改登录密码");

        } else if (ACTION_SETTING.equals(tag)) {
            action = SettingAction.fromNormalAction(tag).setName("设置收款通知");

        } else if (ACTION_PRINT_SETTING.equals(tag)) {
            action = SettingAction.fromNormalAction(tag).setName("打印设置");

        } else if (ACTION_CHANGE_ACCOUNT.equals(tag)) {
            action = SettingAction.fromNormalAction(tag).setName("切换账号");

        } else if (ACTION_CLEAR_CACHE.equals(tag)) {
            action = SettingAction.fromNormalAction(tag).setName("清除缓存");

        } else if (ACTION_ALIPAY_ISV.equals(tag)) {
            action = SettingAction.fromNormalAction(tag).setName("支付宝ISV设置");

        } else if (ACTION_UPDATE.equals(tag)) {
            // The update row also shows the installed version name as its tip text.
            String version = Tools.getVersionName(this);

            action = SettingAction.fromNormalAction(tag).setTips(version).setName("版本更新");

        } else if (ACTION_LOGOUT.equals(tag)) {
            // Logout is the only row built with fromButton; every other labelled row uses
            // fromNormalAction.
            action = SettingAction.fromButton(tag).setName("退出登录");

        }
        return action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds come from listAdapter rather than the ListView, so the footer fails this
        // check, because it sits at position listAdapter.getCount().
        if (position < 0 || position >= listAdapter.getCount()) {
            return;
        }

        SettingAction action = listAdapter.getItem(position);
        // A tap is dispatched only for a non-null item whose check() returns true.
        if (null != action && action.check()) {
            handleClickAction(action.getTag());
        }
    }
}
