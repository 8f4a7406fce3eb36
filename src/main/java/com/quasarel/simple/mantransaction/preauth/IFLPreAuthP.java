/*
 * Drives a pre-authorization screen as its presenter. Each public operation shows the view's
 * loading indicator, builds a request and hands it to the shared RequestManager. The response
 * listener turns the outcome into a numbered Message for mHandler, which dispatches each code to a
 * private success or failure method that hides loading and calls the matching IFLPreAuthPInterface
 * callback. A 60-second SMS-code countdown locks and relabels two send buttons; its last send time
 * is kept in SHBaseActivityManager so it survives across screens. Calls share state: the room bill
 * list and its selected index, the order id from preauth, and the room number and amount fields.
 */
package com.quasarel.simple.mantransaction.preauth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.request.GetsmsverifycodeRequest;
import com.quasarel.simple.mantransaction.ms2.IFLMSVericodeTimer;
import com.quasarel.simple.mantransaction.preauth.request.CheckauthpassRequest;
import com.quasarel.simple.mantransaction.preauth.request.CheckauthpassResponse;
import com.quasarel.simple.mantransaction.preauth.request.PreauthRequest;
import com.quasarel.simple.mantransaction.preauth.request.PreauthResponse;
import com.quasarel.simple.mantransaction.preauth.request.PreauthcompleteRequest;
import com.quasarel.simple.mantransaction.preauth.request.PreauthcompleteResponse;
import com.quasarel.simple.mantransaction.preauth.request.PreauthconfirmRequest;
import com.quasarel.simple.mantransaction.preauth.request.PreauthconfirmResponse;
import com.quasarel.simple.mantransaction.preauth.request.PreauthrevokeRequest;
import com.quasarel.simple.mantransaction.preauth.request.PreauthrevokeResponse;
import com.quasarel.simple.mantransaction.preauth.request.PreordcheckRequest;
import com.quasarel.simple.mantransaction.preauth.request.PreordcheckResponse;
import com.quasarel.simple.mantransaction.preauth.request.PreroomordlistItem;
import com.quasarel.simple.mantransaction.preauth.request.PreroomordlistRequest;
import com.quasarel.simple.mantransaction.preauth.request.PreroomordlistResponse;
import com.quasarel.simple.mantransaction.preauth.request.SetpreauthpassRequest;
import com.quasarel.simple.mantransaction.preauth.request.SetpreauthpassResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the countdown listener so IFLMSVericodeTimer can report each tick and the finish back
 * to this presenter.
 */
public class IFLPreAuthP implements IFLMSVericodeTimer.IFLMSVericodeTimerInterface{

    /**
     * Log tag used when a response arrives as null.
     */
    private final static String TAG = "IFLPreAuthP";

    /**
     * Callbacks the view supplies: loading control, three getters read by setpreauthpass, state
     * and titles for two verification-code send buttons, and one success and failure pair per
     * network operation.
     */
    public interface IFLPreAuthPInterface{
        void showLoading();
        void hideLoading();
        /**
         * These three getters are read synchronously inside setpreauthpass, so the view must have
         * the inputs filled before calling it.
         */
        String getPrePreauthpassStr();
        String getPrePreauthpassMobile();
        String getSetPreauthpassVericode();
        /**
         * The plain and the 1 variants target two separate send buttons, and every caller in this
         * presenter updates both together.
         */
        void vericodeSendClickable(Boolean flag);
        void vericodeBtnTitle(String title);
        void vericodeSendClickable1(Boolean flag);
        void vericodeBtnTitle1(String title);
        void setpreauthpassSuccess();
        void setpreauthpassFailed(String msg);
        void checkauthpassSuccess();
        void checkauthpassFailed(String msg);
        /**
         * preauthSuccess is reached only after both preauth and the follow-up preordcheck succeed,
         * while preauthFailed covers a failure of either step.
         */
        void preauthSuccess();
        void preauthFailed(String msg);
        void preroomordlistSuccess();
        void preroomordlistFailed(String msg);
        void preauthconfirmSuccess();
        void preauthconfirmFailed(String msg);
        void preauthcompleteSuccess();
        void preauthcompleteFailed(String msg);
        void preauthrevokeSuccess();
        void preauthrevokeFailed(String msg);
        void roomSheetRefresh();//房间号单据信息表格刷新
    }

    /**
     * Never null-checked; every handler case and timer callback calls straight into it.
     */
    private IFLPreAuthPInterface preAuthPInterface;//本类对外接口

    /**
     * Set by checkauthpass: true only when the server result is exactly "1"; any other or null
     * result gives false.
     */
    Boolean ifauthpass = false;

    /**
     * Null whenever ifCountTimeStart is false; countStart assigns it, and countStop or
     * destroyCountTimer clear it.
     */
    IFLMSVericodeTimer countTimer;
    /**
     * No other value is distinguished; every status other than 10 sends type 1011.
     */
    int status = 0;//场景标识，为10时获取验证码的类型为1012
    Boolean ifCountTimeStart = false;//是否启动计时器
    /**
     * Reset to the full 60000 before each start, then reduced by initialRefreshTimeCount when a
     * code was sent recently.
     */
    long millisInFuture = 60000;//计时时长为60000毫秒（60秒）

    String roomNumHint = "请输入房间号";//预授权界面，房间号输入框的提示词
    /**
     * Sent as the room number by preauth, preauthconfirm and preauthcomplete, while preroomordlist
     * uses its own argument instead of this field.
     */
    String roomNum = "";//预授权界面，输入的房间号

    String deductMoneyHint = "0.00";//预授权界面，金额输入框的提示词
    /**
     * Sent as the freeze amount by preauth, while preauthcomplete sends its own parameter of the
     * same name rather than this field.
     */
    String deductMoney = "";//预授权界面，金额输入框输入的金额值

    /**
     * Null until the first preroomordlist response; after any response, success or failure, it is
     * non-null.
     */
    List<PreroomordlistItem> roomSheetItemList;
    /**
     * -1 means no bill is selected. It is reset to -1 each time a successful query replaces the
     * list, and only itemSelectClick sets a real index.
     */
    int destSelectedRoomSheetItemIndex = -1;//目标被选择单据信息的下标

    /**
     * Sent by preauth as the auth code; starts empty.
     */
    String authcode = "";
    String freezeConrirmMoney = "";
    /**
     * Order id from the last successful preauth response, which preordcheck then sends.
     */
    String preOrdid;
    /**
     * These three cached values are what preauthrevoke sends for the order, room and freeze
     * amount.
     */
    String cachedOrdid;
    String cachedRoomnum;
    String cachedFreeze;

    /**
     * Only stores the view reference; no request or timer starts until a public method is called.
     */
    public IFLPreAuthP(IFLPreAuthPInterface preAuthPInterface){
        this.preAuthPInterface = preAuthPInterface;
    }

    /**
     * .选择单据信息项 事件触发
     * @param index 选择的项的下标
     */
    public void itemSelectClick(int index){

        // Rejects indices outside the list: with 3 items, index -1 or 3 returns without changing
        // the selection or refreshing the view.
        if(index < 0){
            return;
        }

        if (null == roomSheetItemList || 0 == roomSheetItemList.size() || roomSheetItemList.size() <= index)    return;

        // Because this returns before the loop, the view gets no roomSheetRefresh call when the
        // same item is tapped again.
        if(roomSheetItemList.get(index).getSelected()){
            return;//点击已经被选择的项，不做任何动作
        }


        // Clearing every item first keeps at most one bill marked as selected.
        for(int i = 0; i < roomSheetItemList.size(); i++){//清除所有的选择状态
            roomSheetItemList.get(i).setSelected(false);
        }
        roomSheetItemList.get(index).setSelected(true);//设置为选择状态

        // preauthconfirm and preauthcomplete read this index to take the chosen bill's ordid and
        // freeze amount.
        destSelectedRoomSheetItemIndex = index;//设置单据选择项下标
        preAuthPInterface.roomSheetRefresh();//界面单据列表刷新

    }

    /**
     * Each tick keeps both send buttons disabled and shows the remaining time string passed in by
     * the timer.
     */
    @Override
    public void timeCountDisplay(String timeStr) {
        preAuthPInterface.vericodeSendClickable(false);//设置重新发送验证码按钮不可点
        preAuthPInterface.vericodeSendClickable1(false);//设置重新发送验证码1按钮不可点
        preAuthPInterface.vericodeBtnTitle("发送("+timeStr+")s");
        preAuthPInterface.vericodeBtnTitle1("发送("+timeStr+")s");
    }

    /**
     * countStop runs first so the finished timer is dropped and a later countStart builds a fresh
     * one. Both buttons are then re-enabled, the first titled with the initial get-code prompt and
     * the second with a resend prompt.
     */
    @Override
    public void timeCountFinish() {
        countStop();
        preAuthPInterface.vericodeSendClickable(true);//设置重新发送验证码按钮可点
        preAuthPInterface.vericodeSendClickable1(true);//设置重新发送验证码1按钮可点
        preAuthPInterface.vericodeBtnTitle("获取短信验证码");
        preAuthPInterface.vericodeBtnTitle1("重新发送");
    }

    /**
     * Restores the countdown when a screen opens. It asks SHBaseActivityManager how long ago the
     * last code was sent, then either unlocks both buttons or resumes the timer for the remaining
     * time.
     */
    public void initialRefreshTimeCount() {
        millisInFuture = 60000;//计时时长为60000毫秒（60秒）

        // When the last send is more than 60 seconds old, both buttons are unlocked and no timer
        // starts.
        if (SHBaseActivityManager.getInstance().ifVericodeSendMoreThan60SecondsAway()) {//距上次发送验证码已超过60秒
            preAuthPInterface.vericodeSendClickable(true);
            preAuthPInterface.vericodeSendClickable1(true);
        } else {
            // Example: if 25000 ms have passed, millisInFuture becomes 60000 - 25000 = 35000, so
            // the timer runs for the remaining 35 seconds.
            long pastSecounds = SHBaseActivityManager.getInstance().vericodeSendOverMillSecounds();
            millisInFuture -= pastSecounds;
            preAuthPInterface.vericodeSendClickable(false);
            preAuthPInterface.vericodeSendClickable1(false);
            // Both buttons are disabled here, before the timer's first tick relabels them.
            countStart();
        }
    }

    //启动/重新启动获取短信验证码的计时
    public void timeCountDown() {
        // Storing the send time first lets initialRefreshTimeCount on a later screen resume the
        // same countdown.
        SHBaseActivityManager.getInstance().setLastVericodeSendMillTimeStamp(new Date().getTime());//保存发送验证码的时间戳
        millisInFuture = 60000;//计时时长为60000毫秒（60秒）
        preAuthPInterface.vericodeSendClickable(false);
        preAuthPInterface.vericodeSendClickable1(false);
        // The timer starts before the request goes out and keeps running whatever the send result,
        // since codes 4 and 5 change nothing.
        countStart();
        executeGetsmsverifycode();//执行获取验证码语句
    }

    /**
     * Public teardown for the owner. It does nothing when no timer is running, so calling it twice
     * has no further effect.
     */
    public void destroyCountTimer(){
        if (this.ifCountTimeStart) {
            this.countTimer.stop();
            this.countTimer = null;
            this.ifCountTimeStart = false;
        }
    }

    /**
     * Builds a new timer from the current millisInFuture with a 1000 ms interval, passing this
     * presenter as the listener for ticks and finish.
     */
    private void countStart(){
        countTimer = new IFLMSVericodeTimer(millisInFuture, 1000, this);
        countTimer.start();
        ifCountTimeStart = true;
    }

    /**
     * The flag guard keeps stop from being called on a null timer.
     */
    private void countStop() {
        if (this.ifCountTimeStart) {
            this.countTimer.stop();
            this.countTimer = null;
            this.ifCountTimeStart = false;
        }
    }

    /**
     * Created as a field when the presenter is constructed, so the no-argument Handler binds to
     * that thread's Looper and every case below runs there, whichever thread calls the response
     * listeners. Codes come in pairs, even for success and odd for failure, and each failure case
     * reads its text under the key msg.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){//msg.what是我们自定义的消息编码
                case 0://查询用户是否已设置预授权代码成功
                    checkauthpassSuccess();
                    break;
                case 1://查询用户是否已设置预授权代码失败
                    checkauthpassFailed(msg.getData().getString("msg"));
                    break;
                case 2://设置用户验证码成功
                    setpreauthpassSuccess();
                    break;
                case 3://设置用户验证码失败
                    setpreauthpassFailed(msg.getData().getString("msg"));
                    break;
                // Send results trigger no callback; the countdown alone drives the button state.
                case 4://发送短信验证码成功
                    break;
                case 5://发送短信验证码失败
                    break;
                case 6://预授权成功
                    preauthSuccess();
                    break;
                case 7://预授权失败
                    preauthFailed(msg.getData().getString("msg"));
                    break;
                case 8://查询房间号，获得单据列表成功
                    preroomordlistSuccess();
                    break;
                case 9://查询房间号，获得单据列表失败
                    preroomordlistFailed(msg.getData().getString("msg"));
                    break;
                case 10://验证成功
                    preauthconfirmSuccess();
                    break;
                case 11://验证失败
                    preauthconfirmFailed(msg.getData().getString("msg"));
                    break;
                case 12://抵扣成功
                    preauthcompleteSuccess();
                    break;
                case 13://抵扣失败
                    preauthcompleteFailed(msg.getData().getString("msg"));
                    break;
                case 14://预授权解冻成功
                    preauthrevokeSuccess();
                    break;
                case 15://预授权解冻失败
                    preauthrevokeFailed(msg.getData().getString("msg"));
                    break;
                case 16://预授单据检查：成功
                    preordcheckSuccess();
                    break;
                case 17://预授单据检查：失败
                    preordcheckFailed(msg.getData().getString("msg"));
                    break;
                // Unknown codes are ignored.
                default:
            }
        }
    };

    /**
     * 查询商家是否已设置预授权代码
     */

    public void checkauthpass(){//查询商家是否已设置预授权代码

        // Loading stays visible until the handler gets code 0 or 1, and every branch of the
        // listener below posts one of them.
        preAuthPInterface.showLoading();
        CheckauthpassRequest request = new CheckauthpassRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<CheckauthpassResponse>() {
            @Override
            public void onResponse(CheckauthpassResponse response) {
                if(response != null){
                    if ("0".equals(response.getRet())) {// 连接成功，返回成功状态码
                        Message message = new Message();
                        // A null result counts as not set, and both outcomes are still reported to
                        // the view as success with code 0.
                        if( (null != response.getResult()) && (response.getResult().equals("1")) ){
                            ifauthpass = true;
                        }else{
                            ifauthpass = false;
                        }
                        message.what = 0;
                        mHandler.sendMessage(message);
                    } else {// 连接成功，返回错误状态码
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        // A null or empty server text falls back to a local default message, and
                        // the same fallback repeats in every request below.
                        if ( (null != response.getTxt()) && (!response.getTxt().equals("")) ) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                }else {//返回为空
                    // A null response is handled like a server error with the default message, so
                    // the loading indicator is still hidden.
                    Config.Log(TAG, " *************** PreronumResponse response == null");
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }
    private void checkauthpassSuccess(){
        preAuthPInterface.hideLoading();
        preAuthPInterface.checkauthpassSuccess();
    }
    private void checkauthpassFailed(String msg){
        preAuthPInterface.hideLoading();
        preAuthPInterface.checkauthpassFailed(msg);
    }
    /**
     * 设置预授权代码
     */
    public void setpreauthpass(){

        // The pass, mobile and verification code are all pulled from the view at call time, not
        // from fields kept here.
        preAuthPInterface.showLoading();
        SetpreauthpassRequest request = new SetpreauthpassRequest(WoApplication.getContext());
        request.setPass(preAuthPInterface.getPrePreauthpassStr());
        request.setMobile(preAuthPInterface.getPrePreauthpassMobile());
        request.setVericode(preAuthPInterface.getSetPreauthpassVericode());

        // Codes 2 and 3 carry the result back, and a failure defaults to the set-failed text.
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<SetpreauthpassResponse>() {
            @Override
            public void onResponse(SetpreauthpassResponse response) {
                if(response != null){
                    if ("0".equals(response.getRet())) {// 连接成功，返回成功状态码
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else {// 连接成功，返回错误状态码
                        Message message = new Message();
                        message.what = 3;
                        Bundle bundle = new Bundle();
                        if ( (null != response.getTxt()) && (!response.getTxt().equals("")) ) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "设置失败");
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                }else {//返回为空
                    Config.Log(TAG, " *************** SetpreauthpassResponse response == null");
                    Message message = new Message();
                    message.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "设置失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }
    private void setpreauthpassSuccess(){
        preAuthPInterface.hideLoading();
        preAuthPInterface.setpreauthpassSuccess();
    }
    private void setpreauthpassFailed(String msg){
        preAuthPInterface.hideLoading();
        preAuthPInterface.setpreauthpassFailed(msg);
    }

    /**
     * Called only by timeCountDown, so each send also restarts the countdown and stores a new send
     * time.
     */
    void executeGetsmsverifycode(){//获取短信验证码

        GetsmsverifycodeRequest request =new GetsmsverifycodeRequest(WoApplication.getContext());
        // The mobile number is the account saved in the wwtPrefs shared preferences, with an empty
        // default when the key is missing.
        String mac= WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).getString("account","");
        request.setMobile(mac);

        // Example: with status 10 the type is 1012; with the initial 0 or any other value it is
        // 1011.
        if( status == 10 ){
            request.setType("1012");
        }else{
            request.setType("1011");
        }

        RequestManager.getInstance().doRequest( WoApplication.getContext(),request, new ResponseListener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // A null ret is treated like a null response, and both post code 5 with
                        // the send-failed text.
                        if (response != null && response.getRet() != null) {
                            if ("0".equals(response.getRet())) {
                                Message message = new Message();
                                message.what = 4;
                                mHandler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 5;
                                Bundle bundle = new Bundle();
                                if (null != response.getTxt() && !response.getTxt().equals("")) {
                                    bundle.putString("msg", response.getTxt());
                                } else {
                                    bundle.putString("msg", "验证码发送失败");
                                }
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                            }
                        } else {
                            Message message = new Message();
                            message.what = 5;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "验证码发送失败");
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }
                    }
                }
        );
    }
    /**
     * Unlike setpreauthpassSuccess and setpreauthpassFailed, these forward to the view without
     * hiding the loading indicator.
     */
    private void setPreAuthPassSuccess(){
        preAuthPInterface.setpreauthpassSuccess();
    }
    private void setPreAuthPassFailed(String msg){
        preAuthPInterface.setpreauthpassFailed(msg);
    }



    /**
     * 预授权
     */
    public void preauth(){

        // Loading is shown before the channel check, so the early rejection and the exception path
        // both post code 7 to hide it again.
        preAuthPInterface.showLoading();

        try {
            PackageManager pm = WoApplication.getWoApplication().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            // Reads the SPECIFY_CHANNEL meta-data entry from the application manifest; only the
            // four channel names in the condition below may continue.
            String specifyChannel = appInfo.metaData.getString("SPECIFY_CHANNEL");
            //渠道名判断
            if( (!specifyChannel.equals("shangmi")) &&
                    (!specifyChannel.equals("hisense")) &&
                    (!specifyChannel.equals("wang")) &&
                    (!specifyChannel.equals("pos")) ){
                // Any other channel ends here with code 7, and no request is sent.
                Config.Log("*IFLPreAuthP.java ---- preauth()****", "非pos渠道，流程中断 => ");
                Message message = new Message();
                message.what = 7;
                Bundle bundle = new Bundle();
                bundle.putString("msg", "非pos渠道");
                message.setData(bundle);
                mHandler.sendMessage(message);
                return;
            }

            PreauthRequest request =new PreauthRequest(WoApplication.getContext());
            // Amount, room and auth code come from fields set beforehand, Build.SERIAL is sent as
            // the device id, and postype is a fixed constant.
            request.setFreeze(deductMoney);
            request.setRoomnum(roomNum);
            request.setAuthcode(authcode);
            request.setDeviceid(Build.SERIAL);
            request.setPostype("9902");

            RequestManager.getInstance().doRequest( WoApplication.getContext(),request, new ResponseListener<PreauthResponse>() {
                        @Override
                        public void onResponse(PreauthResponse response) {
                            if (response != null){
                                if ("0".equals(response.getRet())) {
                                    Message message = new Message();
                                    // The order id is stored before code 6 is posted because the
                                    // handler's next step, preordcheck, sends it.
                                    preOrdid = response.getOrdid();
                                    message.what = 6;
                                    mHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 7;
                                    Bundle bundle = new Bundle();
                                    if (null != response.getTxt() && !response.getTxt().equals("")) {
                                        bundle.putString("msg", response.getTxt());
                                    } else {
                                        bundle.putString("msg", "预授权失败");
                                    }
                                    message.setData(bundle);
                                    mHandler.sendMessage(message);
                                }
                            }else{
                                Config.Log(TAG, " *************** PreauthResponse response == null");
                                Message message = new Message();
                                message.what = 7;
                                Bundle bundle = new Bundle();
                                bundle.putString("msg", "预授权失败");
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                            }
                        }
                    }
            );
        } catch (PackageManager.NameNotFoundException e) {
            // Raised when the package lookup fails, and reported through the same code 7 path with
            // a channel-error message.
            Config.Log("*IFLPreAuthP.java ---- preauth()****", "读取配置渠道号异常, e => "+e.getMessage());

            Message message = new Message();
            message.what = 7;
            Bundle bundle = new Bundle();
            bundle.putString("msg", "获取渠道异常");
            message.setData(bundle);
            mHandler.sendMessage(message);
        }

    }
    /**
     * Preauth success is not yet reported to the view: loading is hidden, then preordcheck shows
     * it again and verifies the new order.
     */
    private void preauthSuccess(){

        preAuthPInterface.hideLoading();
        preordcheck();//预授单据检查
    }
    /**
     * A failed preauth reaches the view directly and skips the order check.
     */
    private void preauthFailed(String msg){

        preAuthPInterface.hideLoading();
        preAuthPInterface.preauthFailed(msg);
    }

    /**
     * 预授单据检查
     */
    public void preordcheck(){

        preAuthPInterface.showLoading();

        PreordcheckRequest request = new PreordcheckRequest(WoApplication.getContext());
        // Uses preOrdid from the last successful preauth; the field is still null if no preauth
        // has succeeded.
        request.setOrdid(preOrdid);

        RequestManager.getInstance().doRequest( WoApplication.getContext(), request, new ResponseListener<PreordcheckResponse>() {
                    @Override
                    public void onResponse(PreordcheckResponse response) {

                        if(response != null){

                            if("0".equals(response.getRet())){// 连接成功，返回成功状态码

                                Message message = new Message();
                                // Success needs ret "0" and ifok "1". A ret of "0" with any other
                                // ifok still fails with the default preauth-failed text.
                                if ((null != response.getIfok()) && response.getIfok().equals("1")) {
                                    message.what = 16;
                                    mHandler.sendMessage(message);
                                }else{
                                    message.what = 17;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msg", "预授权失败");
                                    message.setData(bundle);
                                    mHandler.sendMessage(message);
                                }

                            }
                            else{// 连接成功，返回错误状态码

                                Message message = new Message();
                                message.what = 17;
                                Bundle bundle = new Bundle();
                                if ((null != response.getTxt()) && (!response.getTxt().equals("")) ) {
                                    bundle.putString("msg", response.getTxt());
                                } else {
                                    bundle.putString("msg", "预授权失败");
                                }
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                            }
                        }else {//返回为空
                            Config.Log(TAG, " *************** PreordcheckResponse response == null");
                            Message message = new Message();
                            message.what = 17;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "预授权失败");
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }
                    }
                }
        );
    }
    /**
     * Both outcomes of the check reuse the view's preauth callbacks, so the view sees a single
     * result for the two-step flow.
     */
    private void preordcheckSuccess(){
        preAuthPInterface.hideLoading();
        preAuthPInterface.preauthSuccess();
    }
    private void preordcheckFailed(String msg){
        preAuthPInterface.hideLoading();
        preAuthPInterface.preauthFailed(msg);
    }


    /**
     * Queries the bills for the given room text. The argument is not stored, so roomNum must be
     * set separately before later confirm or complete calls.
     */
    public void preroomordlist(String roomNumStr){//按照房间号线索查询订单列表

        preAuthPInterface.showLoading();

        PreroomordlistRequest request = new PreroomordlistRequest(WoApplication.getContext());
        request.setRoomnum(roomNumStr);

        RequestManager.getInstance().doRequest( WoApplication.getContext(), request, new ResponseListener<PreroomordlistResponse>() {
            @Override
            public void onResponse(PreroomordlistResponse response) {

                if(response != null){

                    if("0".equals(response.getRet())){// 连接成功，返回成功状态码

                        Message message = new Message();
                        if (null != response.getList()) {//返回的列表不为空才赋值
                            // The server list replaces the old one, so any earlier selection
                            // refers to a list that is gone.
                            roomSheetItemList = response.getList();
                        }else{
                            //返回的列表为空，新建一个
                            roomSheetItemList = new ArrayList<>();
                        }
                        destSelectedRoomSheetItemIndex = -1;//新列表未选择任何单据
                        // Code 8 is posted only after the list and index are updated, so the
                        // view's callback sees the new list.
                        message.what = 8;
                        mHandler.sendMessage(message);
                    }
                    else{// 连接成功，返回错误状态码

                        Message message = new Message();
                        // On failure the previous list and selection are kept, and only a missing
                        // list is replaced with an empty one, so the list is non-null after any
                        // response.
                        if (roomSheetItemList == null) {//列表为空时新建一个
                            roomSheetItemList = new ArrayList<>();
                        }

                        message.what = 9;
                        Bundle bundle = new Bundle();
                        if ((null != response.getTxt()) && (!response.getTxt().equals("")) ) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "预授权失败");
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                }else {//返回为空
                    Config.Log(TAG, " *************** PreroomordlistResponse response == null");
                    if (roomSheetItemList == null) {//列表为空时新建一个
                        roomSheetItemList = new ArrayList<>();
                    }
                    Message message = new Message();
                    message.what = 9;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "预授权失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }
    private void preroomordlistSuccess() {
        preAuthPInterface.hideLoading();
        preAuthPInterface.preroomordlistSuccess();
    }
    private void preroomordlistFailed(String msg) {
        preAuthPInterface.hideLoading();
        preAuthPInterface.preroomordlistFailed(msg);
    }


    /**
     * 预授权抵扣单个单据验证
     */
    public void preauthconfirm(String deductPass){

        // Requires a selected bill: destSelectedRoomSheetItemIndex must point into
        // roomSheetItemList as set by itemSelectClick, because List.get throws
        // IndexOutOfBoundsException for -1.
        preAuthPInterface.showLoading();
        PreauthconfirmRequest request =new PreauthconfirmRequest(WoApplication.getContext());
        request.setRoomnum(roomNum);

        // Order id and freeze amount come from the selected bill, the room from the roomNum field,
        // and the password from the argument.
        request.setOrdid(roomSheetItemList.get(destSelectedRoomSheetItemIndex).getOrdid());
        request.setFreeze(roomSheetItemList.get(destSelectedRoomSheetItemIndex).getFreeze());
        request.setPass(deductPass);

        RequestManager.getInstance().doRequest( WoApplication.getContext(),request, new ResponseListener<PreauthconfirmResponse>() {
                    @Override
                    public void onResponse(PreauthconfirmResponse response) {

                        if(response != null){

                            // Codes 10 and 11 carry the result back, and a failure defaults to the
                            // verify-failed text.
                            if("0".equals(response.getRet())){// 连接成功，返回成功状态码

                                Message message = new Message();
                                message.what = 10;
                                mHandler.sendMessage(message);

                            } else {// 连接成功，返回错误状态码

                                Message message = new Message();
                                message.what = 11;
                                Bundle bundle = new Bundle();
                                if ((null != response.getTxt()) && (!response.getTxt().equals("")) ) {
                                    bundle.putString("msg", response.getTxt());
                                } else {
                                    bundle.putString("msg", "验证失败");
                                }
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                            }

                        }else {//返回为空
                            Config.Log(TAG, " *************** PreauthconfirmResponse response == null");
                            Message message = new Message();
                            message.what = 11;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "验证失败");
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }

                    }
                }
        );
    }
    private void preauthconfirmSuccess(){
        preAuthPInterface.hideLoading();
        preAuthPInterface.preauthconfirmSuccess();
    }
    private void preauthconfirmFailed(String msg) {
        preAuthPInterface.hideLoading();
        preAuthPInterface.preauthconfirmFailed(msg);
    }


    /**
     * 预授权抵扣
     */
    public void preauthcomplete(String deductMoney){
        // Has the same selected-bill precondition as preauthconfirm. The parameter deductMoney
        // shadows the field, so the amount sent is the argument, not the screen field.
        preAuthPInterface.showLoading();
        PreauthcompleteRequest request =new PreauthcompleteRequest(WoApplication.getContext());

        request.setRoomnum(roomNum);
        // The selected bill supplies the order id and its frozen amount, sent alongside the
        // deduction amount.
        request.setOrdid(roomSheetItemList.get(destSelectedRoomSheetItemIndex).getOrdid());
        request.setFreeze(roomSheetItemList.get(destSelectedRoomSheetItemIndex).getFreeze());
        request.setMoney(deductMoney);

        RequestManager.getInstance().doRequest( WoApplication.getContext(),request, new ResponseListener<PreauthcompleteResponse>() {
                    @Override
                    public void onResponse(PreauthcompleteResponse response) {

                        if(response != null){

                            // Codes 12 and 13 carry the result back, and a failure defaults to the
                            // preauth-failed text.
                            if("0".equals(response.getRet())){// 连接成功，返回成功状态码

                                Message message = new Message();
                                message.what = 12;
                                mHandler.sendMessage(message);

                            } else {// 连接成功，返回错误状态码

                                Message message = new Message();
                                message.what = 13;
                                Bundle bundle = new Bundle();
                                if ((null != response.getTxt()) && (!response.getTxt().equals("")) ) {
                                    bundle.putString("msg", response.getTxt());
                                } else {
                                    bundle.putString("msg", "预授权失败");
                                }
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                            }

                        }else {//返回为空
                            Config.Log(TAG, " *************** PreauthcompleteResponse response == null");
                            Message message = new Message();
                            message.what = 13;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "预授权失败");
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }

                    }
                }
        );
    }
    private void preauthcompleteSuccess(){
        preAuthPInterface.hideLoading();
        preAuthPInterface.preauthcompleteSuccess();
    }
    private void preauthcompleteFailed(String msg) {
        preAuthPInterface.hideLoading();
        preAuthPInterface.preauthcompleteFailed(msg);
    }


    /**
     * 预授权解冻
     */
    public void preauthrevoke(String vericode){
        // Room, order and freeze come from the three cached fields rather than from the selected
        // bill, so those fields must be filled before this call.
        preAuthPInterface.showLoading();
        PreauthrevokeRequest request =new PreauthrevokeRequest(WoApplication.getContext());

        request.setRoomnum(cachedRoomnum);
        request.setOrdid(cachedOrdid);
        request.setFreeze(cachedFreeze);

        // Verification uses the SMS code argument together with the account number from wwtPrefs;
        // the password is a fixed literal rather than input from the view.
        request.setPass("");
        request.setVericode(vericode);

        String mobile = WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).getString("account","");
        request.setMobile(mobile);

        RequestManager.getInstance().doRequest( WoApplication.getContext(),request, new ResponseListener<PreauthrevokeResponse>() {
                    @Override
                    public void onResponse(PreauthrevokeResponse response) {

                        if(response != null){

                            // Codes 14 and 15 carry the result back, and a failure defaults to the
                            // revoke-failed text.
                            if("0".equals(response.getRet())){// 连接成功，返回成功状态码

                                Message message = new Message();
                                message.what = 14;
                                mHandler.sendMessage(message);

                            } else {// 连接成功，返回错误状态码

                                Message message = new Message();
                                message.what = 15;
                                Bundle bundle = new Bundle();
                                if ((null != response.getTxt()) && (!response.getTxt().equals("")) ) {
                                    bundle.putString("msg", response.getTxt());
                                } else {
                                    bundle.putString("msg", "预授权撤销失败");
                                }
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                            }

                        }else {//返回为空
                            Config.Log(TAG, " *************** PreauthrevokeResponse response == null");
                            Message message = new Message();
                            message.what = 15;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "预授权撤销失败");
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }

                    }
                }
        );
    }
    /**
     * Like the other result methods, it hides loading before notifying the view, so every revoke
     * attempt ends with the indicator cleared.
     */
    private void preauthrevokeSuccess(){
        preAuthPInterface.hideLoading();
        preAuthPInterface.preauthrevokeSuccess();
    }
    private void preauthrevokeFailed(String msg) {
        preAuthPInterface.hideLoading();
        preAuthPInterface.preauthrevokeFailed(msg);
    }

}
