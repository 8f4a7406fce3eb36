/*
 * Decides whether to show the membership-card entry and where tapping it leads. prepare() checks a
 * server switch stored in preferences and the account type, then fetchMSAuth() asks the server for
 * the open status. Its reply stores openstatus, and checkAuth() tells the delegate to show or hide
 * the entry. trickMSEntrance() routes on openstatus to a confirm alert. The alert callbacks either
 * open the protocol page or send a create request whose reply leads to the statistics page. Every
 * UI step goes through the SHMSEntranceDelegate set with setDelegate, and most calls are skipped
 * while it is null.
 */
package com.quasarel.simple.mantransaction.membership.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.membership.request.CreatemerchantcardinfoRequest;
import com.quasarel.simple.mantransaction.membership.request.GetmerchantcardopenstatusRequest;
import com.quasarel.simple.mantransaction.membership.response.CreatemerchantcardinfoResponse;
import com.quasarel.simple.mantransaction.membership.response.GetmerchantcardopenstatusResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;

public class SHMSEntranceP extends SHBaseP {

    /**
     * These fields hide the base class's context and sp. This sp stays null until prepare() runs,
     * while getAccounttype() reads the base class's preferences.
     */
    private Context context;
    private SHMSEntranceDataSource dataSource;
    private SHMSEntranceDelegate delegate;
    /**
     * Starts as "0", so until a status reply arrives trickMSEntrance() takes the open-up branch.
     */
    private String openstatus = "0";
    private SharedPreferences sp;
    private String showmsfun;

    public SHMSEntranceP(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Does nothing unless the stored switch is exactly "1". Account type "2" hides the entry
     * without sending a request; any other type starts the status fetch, e.g. type "1" calls
     * fetchMSAuth().
     */
    public void prepare() {
        this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        this.showmsfun = sp.getString("prefs_str_server_allowshow_mscard", "");
        Config.Log("SHMSEntranceP", "***** 登录下发展示电子卡开关 showmsfun = " + showmsfun);
        if (null != this.showmsfun && this.showmsfun.equals("1")) {//显示电子卡入口
            if (!getAccounttype().equals("2")) {
                fetchMSAuth();
            } else {
                if (null != this.getDelegate()) {
                    this.getDelegate().hideMSFunc();
                }
            }
        }
    }


    /**
     * Status "1" and status "0" each ask the delegate for a confirm alert first. Any other value,
     * e.g. "2", goes straight to the statistics page with no alert.
     */
    public void trickMSEntrance() {
        if (openstatus.equals("1")) { //去营销统计页
            if (null != this.getDelegate()) {
                this.getDelegate().showAlertBeforeTranferToStatistic();
            }
        } else if (openstatus.equals("0")) { //去开通页面
            if (null != this.getDelegate()) {
                this.getDelegate().showAlertBeforeTranferToOpenupProtocol();
            }
        } else {
            if (null != this.getDelegate()) {
                this.getDelegate().transfertoMSStatistic();
            }
        }
    }

    public void alertAcceptBeforeTransfertoOpenupProtocol() {
        if (null != this.getDelegate()) {
            this.getDelegate().transferToMSProtocol();
        }
    }

    public void alertCancelBeforeTransfertoOpenupProtocol() {
    }

    public void alertCancelBeforeTransferToStatistic() {
    }

    /**
     * Needs a delegate already set, because showMSLoading() is called on it without a null check.
     * The create request then runs, and its reply hides the loading.
     */
    public void alertAcceptBeforeTransferToStatistic() {
        delegate.showMSLoading();
        requestNewShopMSForSyncMembershipStatus();
    }

    private void requestNewShopMSForSyncMembershipStatus() {
        requestforMSSyncStatus();
    }

    private void requestforMSSyncStatus() {
        CreatemerchantcardinfoRequest request = new CreatemerchantcardinfoRequest(context);
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<CreatemerchantcardinfoResponse>() {
            @Override
            public void onResponse(CreatemerchantcardinfoResponse response) {
                handleResponseCreatemerchantcardinfo(response);
            }
        });
    }

    /**
     * Loading is hidden before the result is read, so it clears on every reply, including a null
     * one, which shows no message. On ret "0" the success toast and the page change happen only
     * when a delegate is set. Otherwise the server text is shown, with a fixed failure message
     * when that text is empty.
     */
    private void handleResponseCreatemerchantcardinfo(CreatemerchantcardinfoResponse response) {
        if (null != delegate) {
            delegate.hideMSLoading();
        }
        if (null != response) {
            if ("0".equals(response.getRet())) {
                if (null != delegate) {
                    Toast.makeText(context, "开通成功", Toast.LENGTH_SHORT).show();
                    delegate.transfertoMSStatistic();
                }
            } else {
                if (null != response.getTxt() && !response.getTxt().equals("")) {
                    Toast.makeText(context, response.getTxt(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "开通失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void fetchMSAuth() {
        if (null != this.getDelegate()) {
            this.getDelegate().showMSLoading();
        }
        GetmerchantcardopenstatusRequest request = new GetmerchantcardopenstatusRequest(context);
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetmerchantcardopenstatusResponse>() {
            @Override
            public void onResponse(GetmerchantcardopenstatusResponse response) {
                handleResponseGetmerchantcardopenstatus(response);
            }
        });
    }

    /**
     * Only ret "0" updates openstatus and the entry's visibility. Any other ret, or a null reply,
     * leaves both as they were after the loading is hidden.
     */
    private void handleResponseGetmerchantcardopenstatus(GetmerchantcardopenstatusResponse response) {
        if (null != this.getDelegate()) {
            this.getDelegate().hideMSLoading();
        }
        if (null != response) {
            if ("0".equals(response.getRet())) {
                this.setOpenstatus(response.getOpenstatus());
                Log.d("--SHMSEntranceP--", "response.getOpenstatus(): " + response.getOpenstatus());
                this.checkAuth();
            }
        }
    }

    /**
     * Account type "0" always shows the entry, whatever the status. For other types, status "0"
     * hides it, "1" or "2" show it, and any other value leaves the view unchanged.
     */
    private void checkAuth() {
        if (getAccounttype().equals("0")) {
            if (null != this.getDelegate()) {
                this.getDelegate().showMSFunc();
            }
        } else {
            if (this.getOpenstatus().equals("0")) {
                if (null != this.getDelegate()) {
                    this.getDelegate().hideMSFunc();
                }
            } else if (this.getOpenstatus().equals("1")) {
                if (null != this.getDelegate()) {
                    this.getDelegate().showMSFunc();
                }
            } else if (this.getOpenstatus().equals("2")) {
                if (null != this.getDelegate()) {
                    this.getDelegate().showMSFunc();
                }
            }
        }
    }


    public SHMSEntranceDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(SHMSEntranceDelegate delegate) {
        this.delegate = delegate;
    }

    public String getOpenstatus() {
        return openstatus;
    }

    public void setOpenstatus(String openstatus) {
        this.openstatus = openstatus;
    }


    public interface SHMSEntranceDelegate {
        void fetchMSAuthSuccess();

        void fetchMSAuthFailed();

        void showMSFunc();

        void hideMSFunc();

        void showMSLoading();

        void hideMSLoading();

        void transferToMSProtocol();

        void transfertoMSStatistic();

        void showAlertBeforeTranferToOpenupProtocol();

        void showAlertBeforeTranferToStatistic();
    }

    public interface SHMSEntranceDataSource {

    }
}
