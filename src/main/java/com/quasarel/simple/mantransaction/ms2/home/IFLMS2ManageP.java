/*
 * Shows or hides the right-hand navigation item of the member-card screen, and decides what
 * tapping it does, from two values: a validity flag fetched from the server and the account type
 * stored in shared preferences. checkNavi sends the request. Its listener stores msvalid and any
 * charge limits in IFLGlobalSetting, then posts a message to mHandler. The handler either redraws
 * the item through refreshNaviStatus or hides it and toasts the server text. The host screen
 * implements IFLMS2ManagePInterface and receives the item changes, and naviRightClick reuses the
 * same two values to choose the next screen.
 */
package com.quasarel.simple.mantransaction.ms2.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.ms2.home.request.MsvalidRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MsvalidResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

public class IFLMS2ManageP {

    public static final String TAG = IFLMS2ManageP.class.getSimpleName();

    /**
     * The host callbacks, set once in the package-private constructor and used for every change to
     * the item and for each tap outcome.
     */
    private IFLMS2ManagePInterface ms2ManagePInterface;

    IFLMS2ManageP(IFLMS2ManagePInterface ms2ManagePInterface) {

        this.ms2ManagePInterface = ms2ManagePInterface;

    }

    /**
     * The first three methods set the item's look, and the other three are the possible results of
     * a tap, chosen in naviRightClick.
     */
    public static interface IFLMS2ManagePInterface {

        void hideNaviRight();

        void naviRightOpen();

        void naviRightManage();

        void transferToCardManage();

        void transferToCardOpen();

        void trickException();

    }

    /**
     * The selected segment, 0 for the first and 1 for the second; only the hosting activity reads
     * and writes it.
     */
    public int currSegIndex = 0;

    /**
     * Server flag where "1" means active; it stays empty until a successful response, so earlier
     * checks fall into the account-type branch.
     */
    public String msvalid = "";

    /**
     * Read once when this object is created, defaulting to empty; only "0" allows the open item,
     * and any other value, including empty, hides it.
     */
    public String accountType = WoApplication.getSp().getString("prefs_str_account_type", "");

    private void processCommHandlerMsg(String msg) {

        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_LONG).show();

    }

    /**
     * An active flag shows the manage item whatever the account type; otherwise account type "0"
     * shows the open item, and anything else hides the item.
     */
    public void refreshNaviStatus() {

        if ("1".equals(msvalid)) {
            Config.Log(TAG, " ******* 已开通 - 导航右侧 展示 - 管理 ");
            ms2ManagePInterface.naviRightManage();
        } else {
            if (accountType.equals("0")) {
                Config.Log(TAG, " ******* 未开通 - 商户账号 导航右侧 展示 - 管理 ");
                ms2ManagePInterface.naviRightOpen();
            } else {
                Config.Log(TAG, " ******* 未开通 - 门店账号 导航右侧 不展示  ");
                ms2ManagePInterface.hideNaviRight();
            }
        }

    }

    // what 0: refresh the navigation bar, what 1: request failed, show the message
    Handler mHandler = new Handler() {
        // Built with the no-argument Handler constructor, so messages run on the looper of the
        // thread that created this object (the activity's onCreate), which lets the network
        // callback's results change views there.
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:

                    // Hiding the item before the toast means a failed check leaves no open or
                    // manage item from an earlier state.
                    ms2ManagePInterface.hideNaviRight();

                    String msg1 = msg.getData().getString("msg");
                    processCommHandlerMsg(msg1);
                    break;

                case 0:
                    refreshNaviStatus();
                    break;

            }

        }

        ;
    };

    public void checkNavi() {

        MsvalidRequest request = new MsvalidRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<MsvalidResponse>() {

            @Override
            public void onResponse(final MsvalidResponse response) {

                // A null response is only logged and no message is posted, so the item keeps
                // whatever state it had.
                if (response != null) {

                    // ret "0" is the success code; any other value takes the failure path with a
                    // message of type 1.
                    if ("0".equals(response.getRet())) {

                        msvalid = response.getValid();

                        // Each limit is replaced only when present and non-empty; otherwise the
                        // value already in IFLGlobalSetting stays.
                        if (response.getMsmaxrecharge() != null && !response.getMsmaxrecharge().equals("")) {
                            IFLGlobalSetting.getInstance().setMsChargeMax(Double.valueOf(response.getMsmaxrecharge()));
                        }

                        if (response.getPosmaxrecharge() != null && !response.getPosmaxrecharge().equals("")) {
                            IFLGlobalSetting.getInstance().setPosChargeMax(Double.valueOf(response.getPosmaxrecharge()));
                        }

                        Message message = new Message();
                        message.what = 0;
                        mHandler.sendMessage(message);

                    } else {

                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();

                        // Uses the server text when it is non-empty, otherwise a fixed fallback
                        // message.
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }

                        message.setData(bundle);
                        mHandler.sendMessage(message);

                    }

                } else {
                    Config.Log(TAG, " *************** response == null");
                }


            }
        });

    }

    /**
     * Mirrors refreshNaviStatus. An active card goes to management, and an inactive one with
     * account type "0" goes to opening. Any other case, where refreshNaviStatus hides the item,
     * reports a data error.
     */
    public void naviRightClick() {

        if ("1".equals(msvalid)) {

            ms2ManagePInterface.transferToCardManage();

        } else {

            if (accountType.equals("0")) {
                ms2ManagePInterface.transferToCardOpen();
            } else
            ms2ManagePInterface.trickException();
        }

    }

}
