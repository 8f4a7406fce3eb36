/*
 * Drives a deduction that needs an SMS verification code. It masks the phone number, checks the
 * typed code, and limits code sending with a 60-second countdown that can resume across screens
 * through a send timestamp kept in SHBaseActivityManager. It then submits the deduction request.
 * Network callbacks post Messages (what 0–3) to mHandler, which sends them to the success and
 * failure handlers. Each state change is written to a package-private field, and then an
 * IFLMS2DeductPInterface callback tells the view model to read that field back.
 */
package com.quasarel.simple.mantransaction.ms2.detail.deductpage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.request.GetsmsverifycodeRequest;
import com.quasarel.simple.mantransaction.ms2.IFLMSVericodeTimer;
import com.quasarel.simple.mantransaction.ms2.detail.request.MsdeductRequest;
import com.quasarel.simple.mantransaction.ms2.detail.request.MsdeductResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.Date;

public class IFLMS2DeductP implements IFLMSVericodeTimer.IFLMSVericodeTimerInterface {
    public static final String TAG = IFLMS2DeductP.class.getSimpleName();
    private IFLMS2DeductPInterface deductPInterface;


    /**
     * The view model reads these fields directly after each matching callback, so a field must be
     * assigned before its callback is invoked.
     */
    String vericode = "";
    String vericodeSendBtnTitle = "发送验证码";
    Boolean vericodeSendBtnEnable = true;
    Boolean vericodeConfirmBtnEnable = false;

    String vericodeMobile = "";
    String vericodeMobileDisplay = "";

    // 需要扣的钱
    String deductMoney = "";


    /**
     * Guards countStop so that stop is called only on a timer that countStart created.
     */
    Boolean ifCountTimeStart = false;
    /**
     * Length of the next countdown in milliseconds. It is reset to 60000 before each start and is
     * shortened when a countdown resumes.
     */
    long millisInFuture = 60000;
    IFLMSVericodeTimer countTimer;

    public IFLMS2DeductP(IFLMS2DeductPInterface deductPInterface) {
        this.deductPInterface = deductPInterface;
    }

    void countStart() {
        // Ticks every 1000 ms and reports back to this presenter through timeCountDisplay and
        // timeCountFinish.
        countTimer = new IFLMSVericodeTimer(millisInFuture, 1000, this);
        countTimer.start();
        ifCountTimeStart = true;
    }

    void countStop() {
        // When no countdown is running, countTimer may be null, so nothing is touched.
        if (ifCountTimeStart) {
            countTimer.stop();
            countTimer = null;
            ifCountTimeStart = false;
        }
    }



    public void updateVericodeMobile(String nVericodeMobile){

        // Null or empty input is ignored, which keeps the previous number and its masked form.
        if(nVericodeMobile == null || nVericodeMobile.equals("")){
            return;
        }

        vericodeMobile = nVericodeMobile;
        // The first three and the last three characters are kept, so "13812345678" becomes
        // "138****678". Any number shorter than 7 characters shows only "****".
        if(vericodeMobile.length() >= 7){
            vericodeMobileDisplay = vericodeMobile.substring(0,3) + "****" + vericodeMobile.substring(vericodeMobile.length() - 3, vericodeMobile.length());
        }else{
            vericodeMobileDisplay = "****";
        }
        deductPInterface.trickVericodeMobileDisplayUpdate();
    }

    public void updateVericode(String nVericode){
        if(nVericode == null){
            return;
        }

        // Input longer than six characters is dropped without changing the stored code or the
        // button state.
        if(nVericode.length() > 6){
            return;
        }
        this.vericode = nVericode;
        // The confirm button is enabled only when exactly six characters are entered; for example,
        // "12345" disables it.
        if(nVericode.length() == 6){
            vericodeConfirmBtnEnable = true;
        }else{
            vericodeConfirmBtnEnable = false;
        }


        deductPInterface.trickVericodeConfirmBtnStatusUpdate();
    }

    void executeMsdeduct(){

        // The loading dialog is shown only when an activity is current. It is dismissed in
        // msdeductSuccess or msdeductFailed.
        if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
            ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).showLoadDialog();
        }

        MsdeductRequest msdeductRequest = new MsdeductRequest(WoApplication.getContext());
        msdeductRequest.setMemberid(deductPInterface.getDeductParamMemberId());
        msdeductRequest.setCardnum(deductPInterface.getDeductParamCardnum());
        msdeductRequest.setMoney(deductMoney);
        msdeductRequest.setVericode(vericode);
        // The listener only posts a Message rather than changing state itself. mHandler then runs
        // the follow-up on its Looper's thread.
        RequestManager.getInstance().doRequest(WoApplication.getContext(), msdeductRequest, new ResponseListener<MsdeductResponse>() {
            @Override
            public void onResponse(MsdeductResponse response) {
                if(response != null){
                    // A ret of "0" counts as success. Any other ret sends what 1 with the server's
                    // text, or the fallback failure text when the server's text is null or empty.
                    if ("0".equals(response.getRet())) {
                        Message successMsg = new Message();
                        successMsg.what = 0;
                        mHandler.sendMessage(successMsg);
                    }else {
                        Message failMsg = new Message();
                        failMsg.what = 1;
                        Bundle data = new Bundle();
                        if(response.getTxt() != null && !response.getTxt().equals("")){
                            data.putString("msg", response.getTxt());
                        }else{
                            data.putString("msg", "请求失败");
                        }
                        failMsg.setData(data);
                        mHandler.sendMessage(failMsg);
                    }
                }else{

                    // A null response is logged and reported with the same generic failure text.
                    Config.Log(TAG, " *************** MsdeductResponse response == null");

                    Message failMsg = new Message();
                    failMsg.what = 1;
                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");

                    failMsg.setData(data);
                    mHandler.sendMessage(failMsg);
                }
            }
        });




    }




    /**
     * Returns true when the manager reports that the last send was long enough ago. Otherwise it
     * resumes the remaining countdown: if the manager reports 25000 ms since the last send,
     * millisInFuture becomes 35000. The send button is also disabled before returning false.
     */
    Boolean processVericodeSendBtnStatus(){ // 处理验证码发送的按钮
        if(SHBaseActivityManager.getInstance().ifVericodeSendMoreThan60SecondsAway()){

            return true;
        }else{

            long mSeconds = SHBaseActivityManager.getInstance().vericodeSendOverMillSecounds();
            // Resetting first stops a value shortened by an earlier resume from being reduced
            // again.
            millisInFuture = 60000;
            millisInFuture = millisInFuture - mSeconds;

            vericodeSendBtnEnable = false;
            deductPInterface.trickVericodeBtnEnableStatusUpdate();

            countStart();

            return false;
        }
    }

    void processTimeCountDown(){
        long currentTimeStamp = new Date().getTime();
        // Storing the send time lets processVericodeSendBtnStatus resume the countdown when the
        // page is shown again.
        SHBaseActivityManager.getInstance().setLastVericodeSendMillTimeStamp(currentTimeStamp);


        // A fresh send always gets the full 60 seconds.
        millisInFuture = 60000;
        vericodeSendBtnEnable = false;
        deductPInterface.trickVericodeBtnEnableStatusUpdate();

        countStart();
    }

    void executeGetsmsverifycode(){

        GetsmsverifycodeRequest getsmsverifycodeRequest = new GetsmsverifycodeRequest(WoApplication.getContext());
        getsmsverifycodeRequest.setMobile(vericodeMobile);
        getsmsverifycodeRequest.setType("30");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), getsmsverifycodeRequest, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                // Unlike the deduction path, a null ret also counts as a failure here. Success
                // posts what 2 and failure posts what 3.
                if(response != null && response.getRet() != null){
                    if ("0".equals(response.getRet())) {
                        Message successMsg = new Message();
                        successMsg.what = 2;
                        mHandler.sendMessage(successMsg);
                    }else {
                        Message failMsg = new Message();
                        failMsg.what = 3;
                        Bundle data = new Bundle();
                        if(response.getTxt() != null && !response.getTxt().equals("")){
                            data.putString("msg", response.getTxt());
                        }else{
                            data.putString("msg", "验证码发送失败");
                        }
                        failMsg.setData(data);
                        mHandler.sendMessage(failMsg);
                    }
                }else{

                    Message failMsg = new Message();
                    failMsg.what = 3;
                    Bundle data = new Bundle();
                    data.putString("msg", "验证码发送失败");
                    failMsg.setData(data);
                    mHandler.sendMessage(failMsg);
                }
            }
        });

    }

    @Override
    public void timeCountDisplay(String timeLeft) {
        // Builds the countdown title from the timer's value; for example, "42" shows as the resend
        // label with "(42s)".
        vericodeSendBtnTitle = "重新发送(" + timeLeft + "s)";
        deductPInterface.trickVericodeSendBtnTitleUpdate();
    }

    @Override
    public void timeCountFinish() {
        // The timer and its flag are cleared before the send button is re-enabled, so the next
        // send starts a new timer.
        countStop();
        vericodeSendBtnTitle = "发送验证码";
        deductPInterface.trickVericodeSendBtnTitleUpdate();

        vericodeSendBtnEnable = true;
        deductPInterface.trickVericodeBtnEnableStatusUpdate();
    }


    private void msdeductSuccess(){
        if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
            ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
        }

        // The code is cleared and the view is notified, so the input is empty when the page is
        // shown again.
        vericode = "";
        deductPInterface.trickVericodeStrUpdate();
        vericodeConfirmBtnEnable = false;
        deductPInterface.trickVericodeConfirmBtnStatusUpdate();
        if (ifCountTimeStart) {
            countStop();
        }

        deductPInterface.transferToDeductSuccessPage();
    }

    private void msdeductFailed(String failMsg){

        if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
            ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
        }

        // Re-enables confirm so the user can retry, and shows the server's message or the fallback
        // text.
        vericodeConfirmBtnEnable = true;
        deductPInterface.trickVericodeConfirmBtnStatusUpdate();

        Toast.makeText(WoApplication.getContext(), failMsg, Toast.LENGTH_SHORT).show();


    }

    /**
     * Nothing is needed here, because the countdown already started in processTimeCountDown before
     * the request was sent.
     */
    private void getsmsverifycodeSuccess(){

    }

    private void getsmsverifycodeFailed(String failMsg){

        Toast.makeText(WoApplication.getContext(), failMsg, Toast.LENGTH_SHORT).show();
    }



    /**
     * Message codes: 0 means deduction success, 1 deduction failure, 2 code-send success, 3
     * code-send failure. Codes 1 and 3 always carry a "msg" string in the Bundle.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:{ // msdeductSuccess
                    msdeductSuccess();
                }
                break;
                case 1:{ // msdeductFailed


                    Bundle data = msg.getData();
                    String value = data.getString("msg");

                    msdeductFailed(value);
                }
                break;
                case 2:{ // getsmsverifycodeSuccess
                    getsmsverifycodeSuccess();
                }
                break;
                case 3:{ // getsmsverifycodeFailed
                    Bundle data = msg.getData();
                    String value = data.getString("msg");

                    getsmsverifycodeFailed(value);
                }
                break;
                default:
                    break;
            }
        }
    };


    // P到V的接口
    interface IFLMS2DeductPInterface {


        /**
         * These supply the member id and card number placed in the deduction request.
         */
        String getDeductParamMemberId();
        String getDeductParamCardnum();

        /**
         * Each trick method tells the view model to re-read the presenter field it names.
         */
        void trickVericodeSendBtnTitleUpdate();
        void trickVericodeBtnEnableStatusUpdate();
        void trickVericodeStrUpdate(); // vericode已被清空，更新验证码的展示
        void trickVericodeConfirmBtnStatusUpdate();
        void trickVericodeMobileDisplayUpdate();
        /**
         * Called only after a successful deduction, once the dialog, code and countdown have been
         * cleared.
         */
        void transferToDeductSuccessPage();
    }
}
