/*
 * Drives the on-screen flow for real-time (D0) cash-out. goToD0 disables the button, shows a
 * loading dialog and checks merchant certification. A certified merchant then gets a D0 status
 * check, and the reply either starts a withdrawal or asks the user to confirm opening D0. Each
 * network callback posts a numbered Message to mHandler, which runs the next step or shows a
 * dialog on the handler's thread. The D0 status and button title live in this model, its LiveData
 * and shared preferences.
 */
package com.quasarel.simple.mantransaction.settlement.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.mantransaction.mainpage.model.BaseViewModel;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.regauth.request.QuerylegalcertRequest;
import com.quasarel.simple.mantransaction.regauth.request.QuerylegalcertResponse;
import com.quasarel.simple.mantransaction.settlement.SelectD0CashActivity;
import com.quasarel.simple.mantransaction.settlement.request.Checkd0Request;
import com.quasarel.simple.mantransaction.settlement.request.Checkd0Response;
import com.quasarel.simple.mantransaction.settlement.request.Opend0Request;
import com.quasarel.simple.mantransaction.settlement.request.Opend0Response;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PublicDialog;

public class D0Model extends BaseViewModel {
    public static final String TAG = D0Model.class.getSimpleName();

    /**
     * Set only by goToD0. Every dialog and startActivity here uses it, so goToD0 must run before
     * any handler message is processed.
     */
    private Context currContext;

    public MutableLiveData<String> settlementd0ButtonText = new MutableLiveData<>();

    /**
     * D0 status from preferences or the latest check/open reply. "1" leads to a withdrawal and "0"
     * to the open-confirmation dialog; any other value only updates the stored data.
     */
    public String settlementd0;

    private LoadingDialog loading;
    /**
     * Looked up in goToD0 and disabled while a request is in flight. loadingDismiss enables it
     * again.
     */
    private TextView settlementd0Button;

    /**
     * Optional. When set, a withdrawal first asks it for today's trades instead of opening the
     * cash screen directly.
     */
    private MainFragmentModel mainFragmentModel;

    public MainFragmentModel getMainFragmentModel() {
        return mainFragmentModel;
    }

    public void setMainFragmentModel(MainFragmentModel mainFragmentModel) {
        this.mainFragmentModel = mainFragmentModel;
    }

    @Override
    public void onCreate() {
        init();
    }

    /**
     * Restores the cached status and title from preferences so the button text is known before any
     * request. postValue can be called from any thread, and observers get the value
     * asynchronously.
     */
    public void init() {
        settlementd0 = WoApplication.getSp().getString(
                "prefs_settlement_d0", "");
        String settlementd0Title = WoApplication.getSp().getString(
                "prefs_settlement_d0_title", "");
        if (StringUtils.isEmpty(settlementd0Title)) {
            this.settlementd0ButtonText.postValue("");
        } else {
            this.settlementd0ButtonText.postValue(settlementd0Title);
        }
    }

    // Runs request results and dialogs on the main thread
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 check D0, 2 certification prompt, 3 text dialog from the "msg"
            // extra, 4 open D0, 5 open succeeded, 6 check succeeded. Codes 5 and 6 read
            // "openstatus" and "settlementd0title" from the bundle.
            switch (msg.what) {
                case 1:
                    checkd0Request();
                    break;
                case 2:
                    showSupplierCertAlert();
                    break;
                case 3:
                    showMsgDialog(msg.getData().getString("msg"));
                    break;
                case 4:
                    opend0Request();
                    break;
                case 5:
                    opend0Success(msg.getData().getString("openstatus"), msg.getData().getString("settlementd0title"));
                    break;
                case 6:
                    checkd0Success(msg.getData().getString("openstatus"), msg.getData().getString("settlementd0title"));
                    break;
            }
        }
    };

    /**
     * Saves the new status first, so the branch below tests the value just returned by the server
     * rather than the cached one.
     */
    private void checkd0Success(String openstatus, String settlementd0title) {
        loadingDismiss();
        this.updateD0Data(openstatus, settlementd0title);
        if ("1".equals(settlementd0)) {
            this.doStartd0();
        } else if ("0".equals(settlementd0)) {
            this.doOpend0();
        }
    }

    /**
     * With a main-fragment model, sets business code 501 and requests today's trade data. Without
     * one, it opens the cash screen at once.
     */
    private void doStartd0() {
        if(mainFragmentModel != null) {
            mainFragmentModel.setBusinessCode(501);
            mainFragmentModel.requestTodayTradeMsg();
        } else {
            goToSelectD0CashActivity();
        }
    }

    /**
     * Without a main-fragment model, it opens the cash screen unconditionally. With one, it gates
     * on the order count, for example "0" shows the no-trades message and "3" opens the screen.
     */
    public void goToSelectD0CashActivity() {
        if(mainFragmentModel == null){
            currContext.startActivity(new Intent(currContext, SelectD0CashActivity.class));
        } else {
            int orderCount = Integer.parseInt(mainFragmentModel.orderCount.getValue());
            if (orderCount <= 0 ) {
                Message msg = new Message();
                msg.what = 3;
                Bundle data = new Bundle();
                data.putString("msg", "今日无交易，不能实时提现");
                msg.setData(data);
                mHandler.sendMessage(msg);
            } else {
                currContext.startActivity(new Intent(currContext, SelectD0CashActivity.class));
            }
            // The business code is reset to 0 after both branches, whether or not the screen was
            // opened.
            mainFragmentModel.setBusinessCode(0);
        }
    }

    /**
     * True while a message or certification dialog is showing. showMsgDialog and
     * showSupplierCertAlert return early while it is set, so any later message is dropped rather
     * than stacked.
     */
    private boolean showAlert = false;

    /**
     * Confirmation dialog for opening D0. Cancel only closes it and re-enables the button. Confirm
     * sends code 4, so the open request starts from the handler.
     */
    private void doOpend0() {
        PublicDialog pd_d0;
        pd_d0 = new PublicDialog(currContext);
        pd_d0.setTitle("");
        pd_d0.setMessage("确认开通\r\n实时提现");
        pd_d0.VisibileLine();
        pd_d0.VisibileLine_center();
        pd_d0.setLeftBtn(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd_d0.dismiss();
                loadingDismiss();
            }
        });

        pd_d0.setRightBtn(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd_d0.dismiss();
                Message msg = new Message();
                msg.what = 4;
                mHandler.sendMessage(msg);
            }
        });
        pd_d0.show();
    }

    /**
     * Sends the open-D0 request. ret "0" becomes code 5 carrying the new status and title. Any
     * other ret becomes code 3 with the server text, or the generic error text when the text is
     * null or empty. A null response also gives the generic error.
     */
    private void opend0Request() {
        Opend0Request request = new Opend0Request(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<Opend0Response>() {
            @Override
            public void onResponse(Opend0Response response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        Message msg = new Message();
                        msg.what = 5;
                        Bundle data = new Bundle();
                        data.putString("openstatus", response.getOpenstatus());
                        data.putString("settlementd0title", response.getSettlementd0title());
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle data = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            data.putString("msg", response.getTxt());
                        } else {
                            data.putString("msg", "数据异常");
                        }
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle data = new Bundle();
                    data.putString("msg", "数据异常");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * The saved data changes only when both status and title are non-empty. The success message is
     * shown either way.
     */
    private void opend0Success(String openstatus, String settlementd0title) {
        loadingDismiss();
        if (!StringUtils.isEmpty(openstatus) && !StringUtils.isEmpty(settlementd0title)) {
            this.updateD0Data(openstatus, settlementd0title);
        }
        Message msg = new Message();
        msg.what = 3;
        Bundle data = new Bundle();
        data.putString("msg", "开通实时提现成功");
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    /**
     * Keeps four copies of the title in step: the field, the LiveData, the button view and
     * preferences. An empty title posts "" and hides the button. A non-empty one sets the button
     * text but leaves its visibility as it was.
     */
    private void updateD0Data(String opend0Type, String opend0Title) {
        this.settlementd0 = opend0Type;

        if (StringUtils.isEmpty(opend0Title)) {
            settlementd0ButtonText.postValue("");
        } else {
            settlementd0ButtonText.postValue(opend0Title);
        }

        // The button exists only after goToD0, so an update before that changes the LiveData and
        // preferences only.
        if (settlementd0Button != null) {
            if (StringUtils.isEmpty(opend0Title)) {
                settlementd0Button.setVisibility(View.GONE);
            } else {
                settlementd0Button.setText(opend0Title);
            }
        }

        Tools.saveOpend0Response(opend0Type, opend0Title, WoApplication.getSp());
    }

    /**
     * Shows a single-button dialog with the given text. Confirming clears showAlert and re-enables
     * the D0 button.
     */
    public void showMsgDialog(String msg) {
        if (showAlert) return;
        PublicDialog pd_d0;
        pd_d0 = new PublicDialog(currContext);
        pd_d0.setTitle("");
        pd_d0.setMessage(msg);
        pd_d0.VisibileLine();
        pd_d0.VisibileLine_center();

        pd_d0.setRightBtn(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd_d0.dismiss();
                showAlert = false;
                loadingDismiss();
            }
        });
        pd_d0.show();
        // Set after show(), so this dialog blocks later ones until its confirm button is pressed.
        showAlert = true;
    }

    /**
     * Prompts an uncertified merchant to certify. The text is fixed, so any "msg" put in the
     * code-2 bundle is never shown.
     */
    public void showSupplierCertAlert() {
        if (showAlert) return;
        PublicDialog pd_d0;
        pd_d0 = new PublicDialog(currContext);
        pd_d0.setTitle("");
        pd_d0.setMessage("商户未认证，前往认证");
        pd_d0.VisibileLine();
        pd_d0.VisibileLine_center();

        pd_d0.setRightBtn(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd_d0.dismiss();
                final String cashUrl = "https://merchant-web.example/view/cardmanage/personAuth.html"
                        + "?token=";

                // The session id from preferences is added after the "token=" query key. When none
                // is stored, the key is left with an empty value.
                String url = cashUrl + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", "");
                Intent intent = new Intent(currContext, SimplyWebActivity.class);
                // NEW_TASK lets startActivity work even when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", url);
                intent.putExtra("title", "实名认证");
                currContext.startActivity(intent);
                showAlert = false;
                loadingDismiss();
            }
        });
        pd_d0.show();
        showAlert = true;
    }

    /**
     * Entry point, called from the screen that owns the D0 button. The context must be an
     * Activity, because the button is found in its layout. The context is kept for the dialogs
     * shown later in the flow.
     */
    public void goToD0(Context context) {
        currContext = context;
        this.settlementd0Button = ((Activity) context).findViewById(R.id.settlementd0Button);
        this.settlementd0Button.setEnabled(false);
        // Non-cancelable, so the user waits until a dialog or result calls loadingDismiss.
        showLoading(context);
        QuerylegalcertRequest request = new QuerylegalcertRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<QuerylegalcertResponse>() {
            @Override
            public void onResponse(QuerylegalcertResponse response) {
                    if (response != null) {
                        if ("0".equals(response.getRet())) {
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            // The certification status is stored globally before branching, so
                            // other screens see it even if the flow stops at a dialog.
                            String certstatus = response.getData().getCertstatus();
                            IFLGlobalSetting.getInstance().setLegalcertStatus(certstatus);
                            // Only "1" counts as certified. For example, "1" sends code 1 (D0
                            // check), while "0" or null sends code 2 (certification prompt).
                            if (certstatus != null && certstatus.equals("1")) {
                                msg.what = 1;
                                data.putString("msg", "商户已认证");
                            } else {
                                msg.what = 2;
                                if(StringUtils.isEmpty(response.getTxt())){
                                    data.putString("msg", "商户未认证，前往认证");
                                }else{
                                    data.putString("msg", response.getTxt());
                                }
                            }
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 3;
                            Bundle data = new Bundle();
                            // A non-success reply that carries any text is treated as uncertified
                            // and switched to code 2. Only a reply with no text shows the generic
                            // error dialog.
                            if (response.getTxt() != null && !response.getTxt().equals("")) {
                                msg.what = 2;
                                data.putString("msg", "商户未认证，前往认证");
                            } else {
                                data.putString("msg", "数据异常");
                            }
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle data = new Bundle();
                        data.putString("msg", "数据异常");
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                }
        });
    }

    /**
     * Same reply handling as opend0Request, except that success sends code 6, so checkd0Success
     * picks the next step from the returned status.
     */
    private void checkd0Request() {
        Checkd0Request request = new Checkd0Request(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<Checkd0Response>() {
            @Override
            public void onResponse(Checkd0Response response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        Message msg = new Message();
                        msg.what = 6;
                        Bundle data = new Bundle();
                        data.putString("openstatus", response.getOpenstatus());
                        data.putString("settlementd0title", response.getSettlementd0title());
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle data = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            data.putString("msg", response.getTxt());
                        } else {
                            data.putString("msg", "数据异常");
                        }
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle data = new Bundle();
                    data.putString("msg", "数据异常");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Dismisses any loading dialog left from an earlier call before creating a new one, so only
     * one is shown at a time.
     */
    private void showLoading(Context context) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(context);
        loading.setCancelable(false);
        loading.show();
    }

    /**
     * Shared by every exit of the flow (results, dialogs, cancel) to close the loading dialog and
     * make the button usable again.
     */
    private void loadingDismiss() {
        if (loading != null) {
            loading.dismiss();
        }
        if (settlementd0Button != null) {
            settlementd0Button.setEnabled(true);
        }
    }
}
