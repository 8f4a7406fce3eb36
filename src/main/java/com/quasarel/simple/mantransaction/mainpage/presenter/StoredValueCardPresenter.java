/*
 * Decides whether the merchant has a stored-value member card and drives the card-opening flow.
 * requestGetmerchantcardopenstatus and checkMs2 set model.hasMerchantCard from accountType or from
 * a server reply. That reply arrives through a JoinResponseListener built with model.reqCount and
 * the model, and checkMs2 also stores recharge limits in IFLGlobalSetting. trickMSEntrance asks
 * for the card open status, then either opens the statistics screen or shows showDialog. The
 * dialog's confirm button opens the protocol screen or, for status "1", sends the create-card
 * request, whose success opens statistics and reports status "2" through OnOpenStatusChangedLis.
 */
package com.quasarel.simple.mantransaction.mainpage.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;
import com.quasarel.simple.mantransaction.mainpage.net.JoinResponseListener;
import com.quasarel.simple.mantransaction.membership.activity.SHMSCreateFragmentActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHMSStatisticActivity;
import com.quasarel.simple.mantransaction.membership.presenter.SHBaseP;
import com.quasarel.simple.mantransaction.membership.request.CreatemerchantcardinfoRequest;
import com.quasarel.simple.mantransaction.membership.request.GetmerchantcardopenstatusRequest;
import com.quasarel.simple.mantransaction.membership.response.CreatemerchantcardinfoResponse;
import com.quasarel.simple.mantransaction.membership.response.GetmerchantcardopenstatusResponse;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.ms2.home.request.MsvalidRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MsvalidResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PublicDialog;

public class StoredValueCardPresenter extends SHBaseP {

    /**
     * Holds the dialog shown while the create-card request runs. showCurrIsLoading replaces it and
     * hideCurrIsLoading dismisses it, and null means none has been created yet.
     */
    LoadingDialog loadingDialog;

    public void requestGetmerchantcardopenstatus(final MainFragmentModel model) {
        // Account type "2" skips the request and marks no card at once. Every other type,
        // including "0", queries the open status, so model.openStatus is posted even when the card
        // result is already fixed by the type.
        if (!"2".equals(model.accountType)) {
            GetmerchantcardopenstatusRequest request = new GetmerchantcardopenstatusRequest(WoApplication.getContext());
            RequestManager.getInstance().doRequest(WoApplication.getContext(),
                    request, new JoinResponseListener<GetmerchantcardopenstatusResponse>(model.reqCount, model) {
                        @Override
                        public void onPreResponse(GetmerchantcardopenstatusResponse response) {
                            if (response != null) {
                                if ("0".equals(response.getRet())) {
                                    String openstatus = response.getOpenstatus();
                                    // Publishes the raw status for observers before
                                    // hasMerchantCard is derived from it.
                                    model.openStatus.postValue(openstatus);
                                    Log.d("--SHMSEntranceP--", "response.getOpenstatus(): " + openstatus);

                                    // Type "0" has a card whatever the status. Otherwise status
                                    // "0" means none, and "1" or "2" mean one. Any other status,
                                    // or a ret other than "0", leaves hasMerchantCard as it was;
                                    // for example, status "3" keeps the previous value.
                                    if ("0".equals(model.accountType)) {
                                        model.hasMerchantCard = true;
                                    } else if ("0".equals(openstatus)) {
                                        model.hasMerchantCard = false;
                                    } else if ("1".equals(openstatus)) {
                                        model.hasMerchantCard = true;
                                    } else if ("2".equals(openstatus)) {
                                        model.hasMerchantCard = true;
                                    }
                                }
                            }
                        }
                    });
        } else {
            model.hasMerchantCard = false;
        }
    }


    public void checkMs2(final MainFragmentModel model) {
        // Same account-type rule as requestGetmerchantcardopenstatus but without a request: "2"
        // has no card, "0" has one, and only other types ask the server through MsvalidRequest.
        // accountType must be non-null here, since equals is called on it.
        if (model.accountType.equals("2")) {
            model.hasMerchantCard = false;
        } else if (model.accountType.equals("0")) {
            model.hasMerchantCard = true;
        } else {
            MsvalidRequest request = new MsvalidRequest(WoApplication.getContext());
            RequestManager.getInstance().doRequest(WoApplication.getContext(),
                    request, new JoinResponseListener<MsvalidResponse>(model.reqCount, model) {
                        @Override
                        public void onPreResponse(MsvalidResponse response) {
                            if (response != null) {
                                if ("0".equals(response.getRet())) {
                                    String mchargMax = response.getMsmaxrecharge();
                                    String payingMax = response.getPosmaxrecharge();
                                    // Each limit is stored only when it is non-empty, so a missing
                                    // field keeps the current global setting. A non-numeric string
                                    // makes Double.valueOf throw NumberFormatException.
                                    if (mchargMax != null && !mchargMax.equals("")) {
                                        IFLGlobalSetting.getInstance().setMsChargeMax(Double.valueOf(mchargMax));
                                    }

                                    if (payingMax != null && !payingMax.equals("")) {
                                        IFLGlobalSetting.getInstance().setPosChargeMax(Double.valueOf(payingMax));

                                    }

                                    // valid "1" means a card, and any other value, including null,
                                    // means none. A ret other than "0" changes nothing.
                                    if ("1".equals(response.getValid())) {
                                        model.hasMerchantCard = true;
                                    } else {
                                        model.hasMerchantCard = false;
                                    }
                                }
                            }
                        }
                    });
        }
    }




    // 查询会员卡开通状态：状态为0或1时提示创建会员卡，否则进入储值统计界面
    public void trickMSEntrance(final Context context,final OnOpenStatusChangedLis onOpenStatusChangedLis) {

        // The request object is built with the application context, while doRequest gets the
        // caller's context, which is also the context the prompt is shown on. Nothing happens when
        // the response is null or ret is not "0".
        GetmerchantcardopenstatusRequest request = new GetmerchantcardopenstatusRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetmerchantcardopenstatusResponse>() {
            @Override
            public void onResponse(GetmerchantcardopenstatusResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        String openstatus = response.getOpenstatus();
                        // Statuses "0" and "1" both prompt, and the status is passed on so the
                        // dialog's confirm button can choose the path. Anything else, including a
                        // null status, goes straight to statistics.
                        if ("1".equals(openstatus)) {
                            showDialog(context, openstatus, onOpenStatusChangedLis);

                        } else if ("0".equals(openstatus)) {
                            showDialog(context, openstatus, onOpenStatusChangedLis);
                        } else {
                            //去储值统计界面
                            transfertoMSStatistic();
                        }
                    }
                }
            }
        });
    }


    /**
     * Shows a yes/no prompt on the given context. Only the right button acts, and it dismisses the
     * dialog before starting the next step.
     */
    public void showDialog(final Context context, final String openStatus, final OnOpenStatusChangedLis onOpenStatusChangedLis) {
        final PublicDialog dialog = new PublicDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("使用储值功能前,请先创建会员卡,是否创建会员卡?");
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn("立即创建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //开通流程
                if ("1".equals(openStatus)) {
                    // Status "1" sends the create-card request right away. Any other status, which
                    // here is "0", opens the protocol screen instead.
                    requestforMSSyncStatus(context, onOpenStatusChangedLis);

                } else {
                    //跳转协议页面
                    transferToMSProtocol();
                }
            }
        });
        dialog.setLeftBtn("下次再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Uses the context held by the base class, not a caller's context. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity work when that context is not an Activity. The extra firstApplySuccessComein
     * is "1" on both call paths in this class.
     */
    public void transfertoMSStatistic() {
        Intent intent = new Intent(context, SHMSStatisticActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("firstApplySuccessComein", "1");
        context.startActivity(intent);
    }

    /**
     * Opens the create-card screen with mscardsettingtype "0". The same base-class context and
     * new-task flag apply as in transfertoMSStatistic.
     */
    public void transferToMSProtocol() {
        Intent intent = new Intent(context, SHMSCreateFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mscardsettingtype", "0");
        context.startActivity(intent);

    }


    //请求创建会员卡信息
    private void requestforMSSyncStatus(Context context, final OnOpenStatusChangedLis onOpenStatusChangedLis) {
        // The loading dialog blocks the screen until onResponse hides it. Hiding happens before
        // the response is inspected, so it closes on success, failure and a null response alike.
        showCurrIsLoading(context);
        CreatemerchantcardinfoRequest request = new CreatemerchantcardinfoRequest(context);
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<CreatemerchantcardinfoResponse>() {
            @Override
            public void onResponse(CreatemerchantcardinfoResponse response) {
                hideCurrIsLoading();
                handleResponseCreatemerchantcardinfo(response, onOpenStatusChangedLis);
            }
        });

    }

    private void handleResponseCreatemerchantcardinfo(CreatemerchantcardinfoResponse response,
                                                      OnOpenStatusChangedLis lis) {
        if (response != null) {
            // On ret "0" a toast is shown and statistics is opened, then the listener is told the
            // status is now "2"; lis must be non-null on this path. On any other ret the server
            // text is shown, or a default failure toast when txt is null or empty. A null response
            // shows nothing. All toasts use the base-class context.
            if ("0".equals(response.getRet())) {
                //开通成功
                Toast.makeText(context, "开通成功", Toast.LENGTH_SHORT).show();
                //跳转
                transfertoMSStatistic();
                lis.onOpenStatusChanged("2");
            } else {
                if (response.getTxt() != null && !response.getTxt().equals("")) {
                    Toast.makeText(context, response.getTxt(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "开通失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Dismisses any dialog still referenced before creating a new one, so at most one loading
     * dialog is held. setCancelable(false) keeps back presses from closing it.
     */
    private void showCurrIsLoading(Context context) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void hideCurrIsLoading() {
        // Does nothing when no dialog has been created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }


    /**
     * Callback for the new open status after a card is created; this class only ever passes "2".
     */
    public interface OnOpenStatusChangedLis {
        void onOpenStatusChanged(String statu);
    }
}
