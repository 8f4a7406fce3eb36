/*
 * Runs the app's start-up login as a chain of network steps, each answered through a
 * RequestManager callback. startLogin sends a LoginRequest. If the server offers a newer build,
 * startLogin posts an update message to the caller's Handler; otherwise it moves on to autoLogin.
 * autoLogin sends an AutoLoginRequest, and handleResponseAccountLogin saves its result and reports
 * to the AutoLoginListener. checkAutoLogin is a separate step: it asks the server whether the
 * registration protocol is forced, then tells an AutoLoginNextInterface whether a stored session
 * can be reused. The listener field is shared by all these callbacks, so it has to be set before a
 * response arrives.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.AutoLoginRequest;
import com.quasarel.simple.dataservice.request.LoginRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.LoginResponse;
import com.quasarel.simple.dataservice.response.PayBillLoginResponse;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.pos.PossnRequest;
import com.quasarel.simple.mantransaction.regprotocol.request.ForceregproRequest;
import com.quasarel.simple.mantransaction.regprotocol.request.ForceregproResponse;
import com.quasarel.simple.mantransaction.utils.AppUtils;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.MyAppCache;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

class AutoLoginPresent {

    /**
     * Receives onSuccess or onFail. startLogin always overwrites it, while autoLogin sets it only
     * when it is still null. Every response callback reads it and skips the report when it is
     * null.
     */
    private AutoLoginListener mAutoLoginListener;

    /**
     * Checks for an app update before logging in. An update message is sent only when all of these
     * hold: ret is "0", the download URL is non-empty, upgradevid is non-empty, and
     * AppUtils.ifHigherOrEqualParamsVersion returns false for it against the installed version
     * name. An empty download, an empty or null upgradevid, or a true result from that check goes
     * to autoLogin instead. A null response or a ret other than "0" ends in onFail. An update
     * message carries "updateUrl" and "updateDes" in its data bundle.
     */
    public void startLogin(AutoLoginListener listener, final Handler handler) {
        this.mAutoLoginListener = listener;
        // Final copy so the anonymous callback can hand the listener to autoLogin on the
        // fall-through paths.
        final AutoLoginListener autoLoginListener = listener;

        final LoginRequest userRequest = new LoginRequest(WoApplication
                .getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(),
                userRequest, new ResponseListener<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse response) {

                        // One Message is prepared up front; only the update paths send it, and its
                        // what code depends on the mu flag.
                        Message msg = new Message();

                        if (response != null) {
                            if ("0".equals(response.getRet())) {
                                if (!TextUtils.isEmpty(response.getDownload())) {
                                    // A mu value other than "0" selects code 105 and "0" selects
                                    // 104. The two branches differ only when the channel meta-data
                                    // can't be read.
                                    if (!"0".equals(response.getMu())) {
                                        msg.what = 105;
                                        String vid = response.getUpgradevid();
                                        String showVersion = AppUtils.getVersionName(WoApplication.getContext());
                                        String downloadUrl = response.getDownload();
                                        if (vid != null && !vid.equals("")) {
                                            if (!AppUtils.ifHigherOrEqualParamsVersion(vid, showVersion)) {
                                                try {
                                                    // The channel is the SPECIFY_CHANNEL meta-data
                                                    // string from the application info, and it decides
                                                    // which apk file name the update URL points to.
                                                    String specifyChannel = WoApplication.getWoApplication().getPackageManager()
                                                            .getApplicationInfo(WoApplication.getWoApplication().getPackageName(),
                                                                    PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
                                                    // Only these four channel values get a rewritten
                                                    // URL; any other channel gets the server URL
                                                    // unchanged.
                                                    if (specifyChannel.equals("shangmi") ||
                                                            specifyChannel.equals("hisense") ||
                                                            specifyChannel.equals("wang") ||
                                                            specifyChannel.equals("pos")) {
                                                        // The suffix is spliced in before the last "apk".
                                                        // For "files/app.apk" the index is 10, and
                                                        // substring(0, 9) drops the dot to give "files/app",
                                                        // which the shangmi channel turns into
                                                        // "files/app-sm.apk". A URL without "apk", or with
                                                        // it at index 7 or lower, is not rewritten; the
                                                        // empty message 2 is sent instead.
                                                        int index = downloadUrl.lastIndexOf("apk");
                                                        if (index > 7) {
                                                            String halfDownloadUrl = downloadUrl.substring(0, index - 1);
                                                            String newDownloadUrl;
                                                            if (specifyChannel.equals("shangmi")) {
                                                                newDownloadUrl = halfDownloadUrl + "-sm.apk";
                                                            } else if (specifyChannel.equals("hisense")) {
                                                                newDownloadUrl = halfDownloadUrl + "-hisense.apk";
                                                            } else if (specifyChannel.equals("wang")) {
                                                                newDownloadUrl = halfDownloadUrl + "-wang.apk";
                                                            } else if (specifyChannel.equals("pos")) {
                                                                newDownloadUrl = halfDownloadUrl + "-pos.apk";
                                                            } else {
                                                                newDownloadUrl = downloadUrl;
                                                            }
                                                            msg.getData().putString("updateUrl", newDownloadUrl);
                                                            msg.getData().putString("updateDes", response.getUpgradeprompt());
                                                            handler.sendMessage(msg);
                                                        } else {
                                                            handler.sendEmptyMessage(2);
                                                        }
                                                    } else {
                                                        msg.getData().putString("updateUrl", downloadUrl);
                                                        msg.getData().putString("updateDes", response.getUpgradeprompt());
                                                        handler.sendMessage(msg);
                                                    }
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    // In the 105 branch, a failed package lookup skips
                                                    // the update and goes straight to the auto-login
                                                    // request.
                                                    Config.Log("*LoginUserActivity.java*",
                                                            "读取配置渠道号异常, e => " + e.getMessage());
                                                    autoLogin(autoLoginListener);
                                                }
                                            } else {
                                                autoLogin(autoLoginListener);
                                            }
                                        } else {
                                            autoLogin(autoLoginListener);
                                        }
                                    } else {
                                        // Same flow as the 105 branch, except that downloadUrl is
                                        // rewritten in place and then reused for the message.
                                        msg.what = 104;
                                        String vid = response.getUpgradevid();
                                        String showVersion = AppUtils.getVersionName(WoApplication.getContext());
                                        String downloadUrl = response.getDownload();
                                        if (vid != null && !vid.equals("")) {
                                            if (!AppUtils.ifHigherOrEqualParamsVersion(vid, showVersion)) {
                                                try {
                                                    String specifyChannel = WoApplication.getWoApplication().getPackageManager()
                                                            .getApplicationInfo(WoApplication.getWoApplication().getPackageName(),
                                                                    PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
                                                    if (specifyChannel.equals("shangmi") ||
                                                            specifyChannel.equals("hisense") ||
                                                            specifyChannel.equals("wang") ||
                                                            specifyChannel.equals("pos")) {
                                                        int index = downloadUrl.lastIndexOf("apk");
                                                        if (index > 7) {
                                                            String halfDownloadUrl = downloadUrl.substring(0, index - 1);
                                                            if (specifyChannel.equals("shangmi")) {
                                                                downloadUrl = halfDownloadUrl + "-sm.apk";
                                                            } else if (specifyChannel.equals("hisense")) {
                                                                downloadUrl = halfDownloadUrl + "-hisense.apk";
                                                            } else if (specifyChannel.equals("wang")) {
                                                                downloadUrl = halfDownloadUrl + "-wang.apk";
                                                            } else if (specifyChannel.equals("pos")) {
                                                                downloadUrl = halfDownloadUrl + "-pos.apk";
                                                            }
                                                            msg.getData().putString("updateUrl", downloadUrl);
                                                            msg.getData().putString("updateDes", response.getUpgradeprompt());
                                                            handler.sendMessage(msg);
                                                        } else {
                                                            handler.sendEmptyMessage(2);
                                                        }
                                                    } else {
                                                        msg.getData().putString("updateUrl", downloadUrl);
                                                        msg.getData().putString("updateDes", response.getUpgradeprompt());
                                                        handler.sendMessage(msg);
                                                    }
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    // Unlike the 105 branch, a failed package lookup
                                                    // here still sends the update message, with the
                                                    // server URL left unchanged.
                                                    Config.Log("*LoginUserActivity.java*",
                                                            "读取配置渠道号异常, e => " + e.getMessage());
                                                    msg.getData()
                                                            .putString("updateUrl", downloadUrl);
                                                    msg.getData()
                                                            .putString("updateDes", response.getUpgradeprompt());
                                                    handler.sendMessage(msg);
                                                }
                                            } else {
                                                autoLogin(autoLoginListener);
                                            }
                                        } else {
                                            autoLogin(autoLoginListener);
                                        }

                                    }
                                } else {
                                    autoLogin(autoLoginListener);
                                }
                            } else {
                                // A ret other than "0" ends the flow with onFail, with no update
                                // message and no auto-login request.
                                if (mAutoLoginListener != null) {
                                    mAutoLoginListener.onFail();
                                }
                            }
                        } else {
                            if (mAutoLoginListener != null) {
                                mAutoLoginListener.onFail();
                            }
                        }
                    }
                });
    }

    /**
     * 自动登陆，发送后台
     */
    public void autoLogin(AutoLoginListener autoLoginListener) {
        // Keeps a listener already installed by startLogin, so a direct call only fills the field
        // in when none is set.
        if (null == this.mAutoLoginListener) {
            this.mAutoLoginListener = autoLoginListener;
        }
        AutoLoginRequest autoLoginRequest = new AutoLoginRequest(WoApplication.getContext());
        // pos defaults to "" and becomes "1" only when the channel meta-data is "pos".
        autoLoginRequest.setPos("");
        try {
            String specifyChannel = WoApplication.getWoApplication().getPackageManager()
                    .getApplicationInfo(WoApplication.getWoApplication().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
            if (specifyChannel.equals("pos")) {
                autoLoginRequest.setPos("1");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the channel can't be read, the request is still sent with pos left as "". The
            // method then returns, so the request is not sent a second time below.
            Config.Log("*AutoLoginRequest.java ---- public void autoLogin(AutoLoginListener autoLoginListener) ****",
                    "读取配置渠道号异常, e => " + e.getMessage());
            RequestManager.getInstance().doRequest(WoApplication.getContext(), autoLoginRequest,
                    new ResponseListener<PayBillLoginResponse>() {
                        @Override
                        public void onResponse(PayBillLoginResponse response) {
                            handleResponseAccountLogin(response);
                        }
                    });
            return;
        }
        RequestManager.getInstance().doRequest(WoApplication.getContext(), autoLoginRequest,
                new ResponseListener<PayBillLoginResponse>() {
                    @Override
                    public void onResponse(PayBillLoginResponse response) {
                        handleResponseAccountLogin(response);
                    }
                });
    }

    /**
     * Before deciding on auto-login, asks the server whether the registration protocol is forced.
     * If it is forced, "1" is saved under prefs_str_regprotocolshownonce and the caller receives
     * false. Otherwise the caller receives true only when a non-empty prefs_str_sessionid is
     * stored.
     */
    public void checkAutoLogin(AutoLoginNextInterface autoLoginNextInterface) {

        forceregpro(new CheckForceregproInterface() {
            @Override
            public void ifForceRegpro(Boolean ifForceRegpro) {
                if (ifForceRegpro) {
                    // 记录强制协议已出现
                    SharedPreferences.Editor editor = WoApplication.getSp().edit();
                    Config.Log("AutoLoginPresent", " ********* Config.PREFS_STR_REGPROTOCOL_SHOWN_ONCE_LEAST ---- 1");
                    editor.putString("prefs_str_regprotocolshownonce", "1");
                    // commit writes synchronously, so the flag is stored before autoLoginNext
                    // runs.
                    editor.commit();

                    autoLoginNextInterface.autoLoginNext(false);
                } else {
                    Boolean isAlreadyLogin = !TextUtils.isEmpty(WoApplication.getSp().getString("prefs_str_sessionid", ""));

                    autoLoginNextInterface.autoLoginNext(isAlreadyLogin);
                }
            }
        });
    }

    /**
     * Sends the device IMEI from StringUtils as the token. The callback receives true only for a
     * non-null response whose ret is "0" and whose force is "1". A null response, another ret, or
     * any other force value gives false. Every branch calls cfi exactly once per response.
     */
    private void forceregpro(CheckForceregproInterface cfi) {

        ForceregproRequest forceregproRequest = new ForceregproRequest(WoApplication.getContext());
        forceregproRequest.setToken(StringUtils.getIMEI(WoApplication.getContext()));

        RequestManager.getInstance()
                .doRequest(
                        WoApplication.getContext(),
                        forceregproRequest,
                        new ResponseListener<ForceregproResponse>() {
                            @Override
                            public void onResponse(ForceregproResponse response) {

                                if (response != null) {
                                    if ("0".equals(response.getRet())) {
                                        if (response.getForce() != null
                                                && response.getForce().equals("1")) {
                                            cfi.ifForceRegpro(true);
                                        } else {
                                            cfi.ifForceRegpro(false);
                                        }
                                    } else {
                                        cfi.ifForceRegpro(false);
                                    }
                                } else {
                                    Config.Log("AutoLoginPresent",
                                            " *************** ForceregproResponse response == null");

                                    cfi.ifForceRegpro(false);
                                }

                            }
                        });
    }

    /**
     * Answers true at once without sending any request.
     */
    private void testForceregpro(CheckForceregproInterface cfi) {
        cfi.ifForceRegpro(true);
    }

    /**
     * Result of forceregpro: whether the server demands the registration protocol.
     */
    public interface CheckForceregproInterface {
        void ifForceRegpro(Boolean ifForceRegpro);
    }

    /**
     * Result of checkAutoLogin; the value is false whenever the protocol was forced, even if a
     * session id is stored.
     */
    public interface AutoLoginNextInterface {
        void autoLoginNext(Boolean isAlreadyLogin);
    }

    /**
     * 根据返回结果，不同的处理
     *
     * @param response
     */
    private void handleResponseAccountLogin(PayBillLoginResponse response) {
        // On ret "0", these steps all run before onSuccess fires, so the listener sees the saved
        // state: the response is saved into the shared preferences through Tools, its isverify
        // flag is cached in MyAppCache, the account is marked logged in, and resultcode is passed
        // to IFLGlobalSetting. A null response or any other ret marks the account logged out and
        // fires onFail.
        if (response != null) {
            if ("0".equals(response.getRet())) {
                Tools.saveAccountLoginResponse(response,
                        WoApplication.getSp());
                MyAppCache.from(WoApplication.getContext()).isverify = response
                        .getIsverify();
                WoApplication.getWoApplication().setIfAccountLogined(true);
                IFLGlobalSetting.getInstance().setRegAuthStatusCode(
                        response.getResultcode());
                if (mAutoLoginListener != null) {
                    mAutoLoginListener.onSuccess();
                }
            } else {
                WoApplication.getWoApplication().setIfAccountLogined(false);
                if (mAutoLoginListener != null) {
                    mAutoLoginListener.onFail();
                }
            }
        } else {
            WoApplication.getWoApplication().setIfAccountLogined(false);
            if (mAutoLoginListener != null) {
                mAutoLoginListener.onFail();
            }
        }
    }

    /**
     * 通过此接口传递autoLogin结果
     */
    public interface AutoLoginListener {
        /**
         * Fired after a successful auto-login, once the account data has been stored.
         */
        void onSuccess();

        /**
         * Fired for a null or non-"0" response from either the update check or the auto-login
         * request.
         */
        void onFail();
    }

    /**
     * Sends the device's Build.SERIAL in a PossnRequest; the response callback does nothing with
     * the result.
     */
    private void executePossn() {
        PossnRequest possnRequest = new PossnRequest(WoApplication.getContext());
        possnRequest.setSerinum(Build.SERIAL);

        RequestManager.getInstance().doRequest(WoApplication.getContext(), possnRequest,
                new ResponseListener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {

                    }
                });
    }
}
