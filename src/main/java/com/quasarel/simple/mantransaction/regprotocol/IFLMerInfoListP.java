/*
 * Holds the fixed merchant-info menu and decides where a tap leads. The constructor builds four
 * entries once: three web pages whose urls carry the saved session token, and one native sign-info
 * screen. A tap on the native entry calls the view directly. A tap on web entries 0 to 2 first
 * shows the loading dialog and sends a registration-check request; the response is posted through
 * mHandler to checksupplierregSuccess or checksupplierregFailed. Those methods end the loading and
 * then continue to the page, show the registration alert, or toast an error, using one shared
 * callback field for the pending check.
 */
package com.quasarel.simple.mantransaction.regprotocol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.regauth.request.ChecksupplierregRequest;
import com.quasarel.simple.mantransaction.regauth.request.ChecksupplierregResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

public class IFLMerInfoListP {

    private static final String TAG = "IFLMerInfoListP";

    public interface IFLMerInfoListPInterface {

        void transferToH5(String url, String title);
        void transferToSantanMain();
        void transferToSignInfo();
        void showRegAuthAlert(String message);
        void toastMsg(String message);
        void sLoading();
        void eLoading();
    }

    /**
     * The view supplied by the activity; all navigation and UI feedback goes through it.
     */
    private IFLMerInfoListPInterface merInfoListPInterface;

    private List<IFLMerInfoListItem> merInfoListItemList;

    public IFLMerInfoListP(IFLMerInfoListPInterface i) {
        merInfoListPInterface = i;
        initial();
    }


    /**
     * Type 0 marks a native screen and type 1 a web page, and itemClick uses the id to pick the
     * destination, so the ids here must match the checks there. The session token is read only
     * once here, so a token saved later does not reach these urls.
     */
    private void initial() {

        merInfoListItemList = new ArrayList<>();

        IFLMerInfoListItem item1 = new IFLMerInfoListItem();
        item1.setType(1);
        item1.setId(0);
        item1.setTitle("商户认证");
        item1.setUrl("https://merchant.example/view/cardmanage/personAuth.html" + "?token="
        + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", ""));

        merInfoListItemList.add(item1);

        IFLMerInfoListItem item2 = new IFLMerInfoListItem();
        item2.setType(1);
        item2.setId(1);
        item2.setTitle("收款人管理");
        item2.setUrl("https://merchant.example/view/cardmanage/payeeList.html" + "?token="
                + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", ""));
        merInfoListItemList.add(item2);

        IFLMerInfoListItem item3 = new IFLMerInfoListItem();
        item3.setType(1);
        item3.setId(2);
        item3.setTitle("提升评级");
        item3.setUrl("https://merchant.example/view/cardmanage/yyzzAdd.html" + "?token="
                + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", ""));
        merInfoListItemList.add(item3);

        // The only native entry; it needs no url because itemClick routes id 3 to
        // transferToSignInfo.
        IFLMerInfoListItem item4 = new IFLMerInfoListItem();
        item4.setType(0);
        item4.setId(3);
        item4.setTitle("签约信息");
        merInfoListItemList.add(item4);
    }

    public int itemsCount() {

        if (merInfoListItemList == null) return 0;
        return merInfoListItemList.size();
    }

    /**
     * Returns null instead of throwing for a negative position, an out-of-range position or a
     * missing list; for example, position 4 with four items gives null.
     */
    public IFLMerInfoListItem getItem(int position) {

        if (position < 0) return null;
        if (merInfoListItemList == null) return null;
        if (position >= merInfoListItemList.size()) return null;
        return merInfoListItemList.get(position);

    }

    /**
     * Positions outside the list are ignored, so the -1 a holder reports before binding has no
     * effect.
     */
    public void itemClick(final int position) {

        if (position < 0) return;
        if (merInfoListItemList == null) return;
        if (position >= merInfoListItemList.size()) return;
        final IFLMerInfoListItem destItem = merInfoListItemList.get(position);
        //原生页面跳转
        if (destItem.getType() == 0) {
            //签约信息
            if(destItem.getId() == 3){
                merInfoListPInterface.transferToSignInfo();
            }
            //三要素验证
            if (destItem.getId() == 7) {
                merInfoListPInterface.transferToSantanMain();
            }

        } else if (destItem.getType() == 1){
            //这些链接需要先进行商户认证校验
            if (destItem.getId() == 0 || destItem.getId() == 1 ||destItem.getId() == 2) {
                // The anonymous callback captures destItem, so the page opened after the
                // asynchronous check is the one that was tapped; next opens it, and stop shows the
                // registration alert with the message.
                checksupplierreg(new IFLMerInfoListPCheckCallBack() {
                    @Override
                    public void next() {
                        merInfoListPInterface.transferToH5(destItem.getUrl(), destItem.getTitle());
                    }

                    @Override
                    public void stop(String message) {
                        merInfoListPInterface.showRegAuthAlert(message);
                    }
                });
            } else {
                merInfoListPInterface.transferToH5(destItem.getUrl(), destItem.getTitle());
            }

        } else {
            //do nothing
        }
    }

    /* ************* 判断 是否需要 进行 商户认证  ************ */

    private IFLMerInfoListPCheckCallBack callBack;
    /**
     * Runs from mHandler. Flag 1 continues through the stored callback and flag 2 stops it with
     * the message; any other flag only ends the loading. Because callBack is a single field, a
     * second check started before the first is answered replaces it, and both answers then go to
     * the later callback.
     */
    private void checksupplierregSuccess(final String flag, final String msg) {
        merInfoListPInterface.eLoading();
        if (flag.equals("1")) {
            //商户信息已注册，继续下一步
            if (callBack != null) {
                callBack.next();
            }
        } else if (flag.equals("2")) {
            //商户信息未注册，提示前往商户注册
            if (callBack != null) {
                callBack.stop(msg);
            }
        } else {
            //do nothing
        }

    }
    /**
     * Failures end the loading and only show a toast; the stored callback is not called, so
     * neither a page nor an alert opens.
     */
    private void checksupplierregFailed(String msg) {
        merInfoListPInterface.eLoading();
        merInfoListPInterface.toastMsg(msg);
    }

    /**
     * Shows loading before sending. Every branch of the listener posts a message whose handler
     * calls eLoading, so the dialog is closed on success, on server error and on a null response
     * alike.
     */
    public void checksupplierreg(IFLMerInfoListPCheckCallBack cb) {

        merInfoListPInterface.sLoading();
        callBack = cb;
        ChecksupplierregRequest request = new ChecksupplierregRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<ChecksupplierregResponse>() {
            @Override
            public void onResponse(ChecksupplierregResponse checksupplierregResponse) {
                if (checksupplierregResponse != null) {
                    // A ret of "0" means the request succeeded, and the data code then decides
                    // registration. For example, code 1001 with an empty msg gives flag 2 and the
                    // default not-registered text; any other code, including null, gives flag 1.
                    if ("0".equals(checksupplierregResponse.getRet())) {
                        Message message = new Message();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        String code = checksupplierregResponse.getData().getCode();
                        String msg = checksupplierregResponse.getData().getMsg();
                        //将code码 存入单例
                        IFLGlobalSetting.getInstance().setRegAuthStatusCode(code);
                        if (code != null && code.equals("1001")) {
                            //商户信息未完成注册
                            bundle.putString("flag", "2");
                            if (msg == null || msg.equals("")) {
                                msg = "商户授权信息未完成注册，前往注册";
                            }
                            bundle.putString("mmsg", msg);
                        } else {
                            //商户信息已注册
                            bundle.putString("flag", "1");
                            if (msg == null || msg.equals("")) {
                                msg = "商户信息已注册";
                            }
                            bundle.putString("mmsg", msg);
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    } else {
                        // Any other ret becomes a what-1 failure message carrying the response
                        // text, or a fixed fallback when that text is null or empty.
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        if (checksupplierregResponse.getTxt() == null || checksupplierregResponse.getTxt().equals("")) {
                            bundle.putString("msg", "数据异常");
                        } else {
                            bundle.putString("msg", checksupplierregResponse.getTxt());
                        }
                        message.setData(bundle);//把bundle设置到消息中
                        mHandler.sendMessage(message);
                    }
                } else {
                    Config.Log(TAG, " *************** ChecksupplierregResponse response == null");

                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "数据异常");
                    message.setData(bundle);//把bundle设置到消息中
                    mHandler.sendMessage(message);
                }
            }
        });
    }




    //处理商户认证校验结果消息
    Handler mHandler = new Handler(){
        // Runs on the thread whose looper the Handler was built with. A what of 0 carries the flag
        // and mmsg keys and a what of 1 carries msg, so these keys must match the ones set in
        // checksupplierreg.
        public void handleMessage(Message msg){
            switch (msg.what) {
                case 0:
                    //校验请求成功
                    checksupplierregSuccess(msg.getData().getString("flag"), msg.getData().getString("mmsg"));
                    break;
                case 1:
                    //数据异常
                    checksupplierregFailed(msg.getData().getString("msg"));
                    break;
            }
        }
    };

    /**
     * Continuation for a pending registration check: next runs when the merchant is registered,
     * and stop runs with the message when it is not.
     */
    public interface IFLMerInfoListPCheckCallBack {

        void next();
        void stop(String msg);
    }
}
