/*
 * Presenter for a pre-authorization detail screen. It sends an SMS verification-code request and
 * confirm, complete and revoke requests, then reports each outcome to the view through
 * IFLDetailActivityPInterface. Network callbacks do not call the view directly: they post a
 * numbered Message to mHandler, which dispatches to private success or failure methods that hide
 * the loading indicator and forward to the view. A 60-second countdown drives the code-send
 * button, resuming from the last send time kept in SHBaseActivityManager. The caller must set
 * ordid, roomNum and freeze before calling any request method, because every request copies them
 * at send time.
 */
package com.quasarel.simple.mantransaction.preauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.request.GetsmsverifycodeRequest;
import com.quasarel.simple.mantransaction.ms2.IFLMSVericodeTimer;
import com.quasarel.simple.mantransaction.preauth.request.PreauthcompleteRequest;
import com.quasarel.simple.mantransaction.preauth.request.PreauthcompleteResponse;
import com.quasarel.simple.mantransaction.preauth.request.PreauthconfirmRequest;
import com.quasarel.simple.mantransaction.preauth.request.PreauthconfirmResponse;
import com.quasarel.simple.mantransaction.preauth.request.PreauthrevokeRequest;
import com.quasarel.simple.mantransaction.preauth.request.PreauthrevokeResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.Date;

public class IFLDetailActivityP implements IFLMSVericodeTimer.IFLMSVericodeTimerInterface {

    private static final String TAG = "IFLDetailActivityP";

    /**
     * Receives every UI update from this presenter; it is set once in the constructor and never
     * replaced.
     */
    private IFLDetailActivityPInterface detailActivityPInterface;

    public IFLDetailActivityP(IFLDetailActivityPInterface detailActivityPInterface) {
        this.detailActivityPInterface = detailActivityPInterface;
    }

    /**
     * Non-null only while ifCountTimeStart is true; countStop and destroyCountTimer clear both
     * together.
     */
    IFLMSVericodeTimer countTimer;

    /**
     * Guards stopping so that stop() is called only on a timer that was actually started.
     */
    Boolean ifCountTimeStart = false;

    /**
     * Length of the next countdown in milliseconds; it starts at 60000 and is shortened by the
     * time already elapsed since the last code was sent.
     */
    long millisInFuture = 60000;

    public String ordid = "";
    public String roomNum = "";
    public String freeze = "";

    public String freezeConrirmMoneyHintDisplay = "0.00";
    public String freezeConrirmMoney = "";

    /**
     * Timer tick callback with the seconds left; it keeps the button disabled and shows, for
     * example, sec "42" as "发送(42)s".
     */
    @Override
    public void timeCountDisplay(String sec) {
        detailActivityPInterface.vericodeSendClickable(false);
        detailActivityPInterface.vericodeBtnTitle("发送(" + sec + ")s");
    }

    /**
     * Timer end callback: it releases the timer first, so a later countStart begins fresh, then
     * re-enables the button with the resend title.
     */
    @Override
    public void timeCountFinish() {
        countStop();
        detailActivityPInterface.vericodeSendClickable(true);
        detailActivityPInterface.vericodeBtnTitle("重新发送");
    }

    /**
     * Call when the screen opens to restore the button state. If the last code was sent over 60 s
     * ago, the button is simply enabled. Otherwise only the remainder is counted: for example,
     * 15000 ms elapsed gives 60000 - 15000 = 45000 ms.
     */
    public void initialRefreshTimeCount() {
        // Reset is needed because an earlier call may have left the value reduced.
        millisInFuture = 60000;
        //当前时间与上一次获取验证码的时间比较
        if (SHBaseActivityManager.getInstance().ifVericodeSendMoreThan60SecondsAway()) {
            detailActivityPInterface.vericodeSendClickable(true);
        }else{
            long vericodeOver = SHBaseActivityManager.getInstance().vericodeSendOverMillSecounds();
            millisInFuture -= vericodeOver;
            detailActivityPInterface.vericodeSendClickable(false);
            countStart();
        }
    }

    /**
     * The send time is stored before anything else so initialRefreshTimeCount on a reopened screen
     * sees it. A full 60 s countdown starts before the SMS request goes out, so the button stays
     * locked even if sending fails.
     */
    public void timeCountDown() {
        SHBaseActivityManager.getInstance().setLastVericodeSendMillTimeStamp(new Date().getTime());
        millisInFuture = 60000;
        detailActivityPInterface.vericodeSendClickable(false);
        countStart();
        executeGetsmsverifycode();
    }

    /**
     * Call when the view goes away so the timer stops calling back into a dead view; it does the
     * same as countStop.
     */
    public void destroyCountTimer() {
        if (ifCountTimeStart) {
            countTimer.stop();
            countTimer = null;
            ifCountTimeStart = false;
        }
    }

    private void countStart() {
        // One-second tick interval; this presenter receives both tick and finish callbacks.
        countTimer = new IFLMSVericodeTimer(millisInFuture, 1 * 1000, this);
        countTimer.start();
        ifCountTimeStart = true;
    }

    private void countStop() {
        if (ifCountTimeStart) {
            countTimer.stop();
            countTimer = null;
            ifCountTimeStart = false;
        }
    }

    /**
     * Created without a Looper argument, so it runs on the thread that built this presenter. All
     * view callbacks from network responses therefore arrive there. Codes: 4/5 SMS code, 10/11
     * confirm, 12/13 complete, 14/15 revoke; even codes mean success and odd codes carry the error
     * text under "msg". Any other code is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 4:revokeVeriSendSuccess();break;
                case 5:revokeVeriSendFailed(msg.getData().getString("msg"));break;
                case 12:preauthcompleteSuccess();break;
                case 13:preauthcompleteFailed(msg.getData().getString("msg"));break;
                case 14:preauthrevokeSuccess();break;
                case 15:preauthrevokeFailed(msg.getData().getString("msg"));break;
                case 10:preauthconfirmSuccess();break;
                case 11:preauthconfirmFailed(msg.getData().getString("msg"));break;
            }
        }
    };

    //获取验证码
    void executeGetsmsverifycode() {
        GetsmsverifycodeRequest getsmsverifycodeRequest = new GetsmsverifycodeRequest(WoApplication.getContext());
        SharedPreferences p = WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        String mobile = p.getString("account", "");
        getsmsverifycodeRequest.setMobile(mobile);
        getsmsverifycodeRequest.setType("1012");

        RequestManager.getInstance().doRequest(WoApplication.getContext(), getsmsverifycodeRequest, new ResponseListener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {
                // A null response or a null ret is reported as a failure with the default text.
                if (response != null && response.getRet() != null) {
                    if ("0".equals(response.getRet())) {
                        Message msg = new Message();
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = 5;
                        Bundle bundle = new Bundle();
                        // The server's text is preferred; the default text is used when it is null
                        // or empty.
                        if(response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        }
                        else {
                            bundle.putString("msg", "验证码发送失败");
                        }
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }

                }else{
                    Message msg = new Message();
                    msg.what = 5;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg","验证码发送失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }

            }
        });
    }

    private void revokeVeriSendSuccess(){
        detailActivityPInterface.revokeVeriSendSuccess();
    }

    private void revokeVeriSendFailed(String msg){
        detailActivityPInterface.revokeVeriSendFailed(msg);
    }

    /**
     * preauthconfirm 确认
     */
    public void preauthconfirm(String pass) {
        detailActivityPInterface.showLoading();
        PreauthconfirmRequest request = new PreauthconfirmRequest(WoApplication.getContext());
        request.setRoomnum(roomNum);
        request.setOrdid(ordid);
        request.setFreeze(freeze);
        request.setPass(pass);

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<PreauthconfirmResponse>() {
            @Override
            public void onResponse(PreauthconfirmResponse response) {
                // A null response is treated as a failure with the default "验证失败" text.
                if (response == null) {
                    Config.Log(TAG, " *************** PreauthconfirmResponse response == null");
                    Message msg = new Message();
                    msg.what = 11;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "验证失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }else{
                    if ("0".equals(response.getRet())) {
                        Message msg = new Message();
                        msg.what = 10;
                        mHandler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = 11;
                        Bundle bundle = new Bundle();
                        if(response.getTxt()!=null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        }else{
                            bundle.putString("msg", "验证失败");
                        }
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Loading is hidden before the view is notified, so any dialog the view shows is not covered.
     */
    private void preauthconfirmSuccess(){
        detailActivityPInterface.hideLoading();
        detailActivityPInterface.preauthconfirmSuccess();
    }

    private void preauthconfirmFailed(String msg){
        detailActivityPInterface.hideLoading();
        detailActivityPInterface.preauthconfirmFailed(msg);
    }


    /**
     * 预授权 - 垫付和存入预授权
     */
    public void preauthcomplete(String conrirmMoney) {
        detailActivityPInterface.showLoading();
        PreauthcompleteRequest request = new PreauthcompleteRequest(WoApplication.getContext());
        request.setRoomnum(roomNum);
        request.setOrdid(ordid);
        request.setFreeze(freeze);
        request.setMoney(conrirmMoney);

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<PreauthcompleteResponse>() {
            @Override
            public void onResponse(PreauthcompleteResponse response) {
                if (response == null) {
                    Config.Log(TAG, " *************** PreauthcompleteResponse response == null");
                    Message msg = new Message();
                    msg.what = 13;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "预授权失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }else{
                    if ("0".equals(response.getRet())) {
                        Message msg = new Message();
                        msg.what = 12;
                        mHandler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = 13;
                        Bundle bundle = new Bundle();
                        if(response.getTxt() != null && !response.getTxt().equals(""))
                            bundle.putString("msg", response.getTxt());
                        else
                            bundle.putString("msg", "预授权失败");
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    private void preauthcompleteSuccess(){
        detailActivityPInterface.hideLoading();
        detailActivityPInterface.preauthcompleteSuccess();
    }

    private void preauthcompleteFailed(String msg){
        detailActivityPInterface.hideLoading();
        detailActivityPInterface.preauthcompleteFailed(msg);
    }


    /**
     * 预授权 - 撤销预授权
     */
    public void preauthrevoke(String vericode) {
        detailActivityPInterface.showLoading();
        PreauthrevokeRequest request = new PreauthrevokeRequest(WoApplication.getContext());
        request.setRoomnum(roomNum);
        request.setOrdid(ordid);
        request.setFreeze(freeze);
        request.setPass("");
        request.setVericode(vericode);

        SharedPreferences p = WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        String mobile = p.getString("account", "");
        request.setMobile(mobile);

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<PreauthrevokeResponse>() {
            @Override
            public void onResponse(PreauthrevokeResponse response) {
                if (response == null) {
                    Config.Log(TAG, " *************** PreauthrevokeResponse response == null");
                    Message msg = new Message();
                    msg.what = 15;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "预授权撤销失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }else{
                    // Only ret "0" is success; any other value, including null, goes to the
                    // failure branch.
                    if ("0".equals(response.getRet())) {
                        Message msg = new Message();
                        msg.what = 14;
                        mHandler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = 15;
                        Bundle bundle = new Bundle();
                        if(response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        }
                        else {
                            bundle.putString("msg", "预授权撤销失败");
                        }
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    private void preauthrevokeSuccess(){
        detailActivityPInterface.hideLoading();
        detailActivityPInterface.preauthrevokeSuccess();
    }

    private void preauthrevokeFailed(String msg){
        detailActivityPInterface.hideLoading();
        detailActivityPInterface.preauthrevokeFailed(msg);
    }


    /**
     * Implemented by the detail screen. Network results reach it on mHandler's thread.
     * vericodeSendClickable and showLoading are also called directly from whichever thread invokes
     * the public methods.
     */
    public interface IFLDetailActivityPInterface {

        void vericodeSendClickable(Boolean clickable);

        void vericodeBtnTitle(String title);

        void showLoading();

        void hideLoading();

        void revokeVeriSendSuccess();

        void revokeVeriSendFailed(String msg);

        void preauthconfirmSuccess();

        void preauthconfirmFailed(String msg);

        void preauthcompleteSuccess();

        void preauthcompleteFailed(String msg);

        void preauthrevokeSuccess();

        void preauthrevokeFailed(String msg);
    }
}
