/*
 * Acts as the view model behind the main home page. It reads cached module lists from shared
 * preferences to set the top switches and build the middle action list, then fires optional
 * network requests whose results fill LiveData fields and plain lists. It also routes taps on
 * actions, ads and the receipt button to activities or routed pages. init() must run after
 * construction to load accountType, which most branches depend on. Requests started through
 * JoinResponseListener share reqCount and this model as listener, and onAllReqEnd prunes gated
 * actions and fills default banners before posting initDataReady. Lifecycle hooks register
 * listeners, refresh today's trade figures on resume and track whether the page is really in
 * front.
 */
package com.quasarel.simple.mantransaction.mainpage.model;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetShopBasicInfoRequest;
import com.quasarel.simple.dataservice.request.GhbanlRequest;
import com.quasarel.simple.dataservice.request.GhbroadRequest;
import com.quasarel.simple.dataservice.request.GhmslRequest;
import com.quasarel.simple.dataservice.request.GhrbanlRequest;
import com.quasarel.simple.dataservice.request.GhrecommendlRequest;
import com.quasarel.simple.dataservice.request.GhtrRequest;
import com.quasarel.simple.dataservice.request.IwdPermRequest;
import com.quasarel.simple.dataservice.request.TxcashtagRequest;
import com.quasarel.simple.dataservice.response.CheckPerStatementResponse;
import com.quasarel.simple.dataservice.response.GetBannerResponse;
import com.quasarel.simple.dataservice.response.GetShopBasicInfoResponse;
import com.quasarel.simple.dataservice.response.GetTodayTopMsgResponse;
import com.quasarel.simple.dataservice.response.GetTodayTradeInfoResponse;
import com.quasarel.simple.dataservice.response.MainBoardResponse;
import com.quasarel.simple.dataservice.response.MainRecommendBannerResponse;
import com.quasarel.simple.dataservice.response.MainRecommendResponse;
import com.quasarel.simple.dataservice.response.PayBillLoginResponse;
import com.quasarel.simple.dataservice.response.WithdrawFunResponse;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevApplyStatusListActivity;
import com.quasarel.simple.mantransaction.devapply.observer.SHObserverListener;
import com.quasarel.simple.mantransaction.devapply.observer.SHObserverManager;
import com.quasarel.simple.mantransaction.devapply.request.FetapplydevrelvanceinfoRequest;
import com.quasarel.simple.mantransaction.devapply.response.FetapplydevrelvanceinfoResponse;
import com.quasarel.simple.mantransaction.main.BusinessAnalyzeActivity;
import com.quasarel.simple.mantransaction.main.DjqDisplayListActivity;
import com.quasarel.simple.mantransaction.main.GatheringActivityModify;
import com.quasarel.simple.mantransaction.main.HostManageCasherActivity;
import com.quasarel.simple.mantransaction.main.HostManageShopActivity;
import com.quasarel.simple.mantransaction.main.MemberActivity;
import com.quasarel.simple.mantransaction.main.MyCodeActivity;
import com.quasarel.simple.mantransaction.main.MyShopActivity;
import com.quasarel.simple.mantransaction.main.NetWorkSettingActivity;
import com.quasarel.simple.mantransaction.main.SettlementFilterActivity;
import com.quasarel.simple.mantransaction.main.ShopCasherAccountList;
import com.quasarel.simple.mantransaction.main.ShopDeviceV2Activity;
import com.quasarel.simple.mantransaction.mainpage.activity.ChooseShopActivity;
import com.quasarel.simple.mantransaction.mainpage.adapter.MainActionListAdapter;
import com.quasarel.simple.mantransaction.mainpage.entity.AdInfo;
import com.quasarel.simple.mantransaction.mainpage.entity.Constants;
import com.quasarel.simple.mantransaction.mainpage.interfaces.AdClickListener;
import com.quasarel.simple.mantransaction.mainpage.net.JoinResponseListener;
import com.quasarel.simple.mantransaction.mainpage.presenter.DeviceApplyPresenter;
import com.quasarel.simple.mantransaction.mainpage.presenter.StoredValueCardPresenter;
import com.quasarel.simple.mantransaction.mainpage.presenter.ToReceiptPresenter;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.ms2.home.IFLMS2ManageVC;
import com.quasarel.simple.mantransaction.newloans.activity.LoanListActivity;
import com.quasarel.simple.mantransaction.newloans.presenter.NewLoansEnterPresenter;
import com.quasarel.simple.mantransaction.payacode.activity.AccpetPayListActivity;
import com.quasarel.simple.mantransaction.preauth.IFLPreAuthActivity;
import com.quasarel.simple.mantransaction.preauth.IFLPreAuthListActivity;
import com.quasarel.simple.mantransaction.preauth.request.SettlechtypeRequest;
import com.quasarel.simple.mantransaction.preauth.request.SettlechtypeResponse;
import com.quasarel.simple.mantransaction.settlement.model.D0Model;
import com.quasarel.simple.order.activity.OrderMainActivity;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.MyAppCache;
import com.quasarel.simple.utils.PageRoute;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One instance is the listener for network status, observer flag updates, action-list clicks, the
 * end of the joined request batch, ad clicks, stored-value open status and device-apply callbacks,
 * so all of them read and write the same fields below.
 */
public class MainFragmentModel extends BaseViewModel implements WoApplication.OnNetWorkConnectListener,
        SHObserverListener, MainActionListAdapter.ActionClickLis, JoinResponseListener.OnAllReqEndListener,
        AdClickListener, StoredValueCardPresenter.OnOpenStatusChangedLis,
        DeviceApplyPresenter.DeviceApplyPresenterInterface {
    /**
     * Log tag passed to Config.Log throughout the class.
     */
    public static final String TAG = "MainFragmentModel";

    /**
     * 账号类型
     */
    public String accountType;

    /**
     * 当前页面是否可见（包括前后台）
     */
    public MutableLiveData<Boolean> vis = new MutableLiveData<>();
    /**
     * Set true in onResume and false in onPause; notiNetWorkStatusChanged posts a visible
     * loss-of-network signal only when both this flag and vis report the page as shown.
     */
    private boolean activityFront;//当前页面是否真的可见(先于vis变化)

    /**
     * 网络断开标志位 当页面重新绑定时，NET有变 将其通知给页面
     */
    public boolean needRefreshNet;

    /**
     * 网络断开标志位，页面显性刷新标志位，网络断开时触发通知页面刷新
     */
    public MutableLiveData<Boolean> lossNet = new MutableLiveData<>();

    /**
     * Filled by handleResponseGetShopBasicInfo; while it is empty, tapping the QR-code action as a
     * shop account fetches it first instead of opening the code page directly.
     */
    private String shopQrCodeUrl;//店铺二维码url
    public MutableLiveData<String> shopName = new MutableLiveData<>();//店铺名称
    /**
     * Posted from onOpenStatusChanged with the presenter's value, and set to "2" by
     * observerFlagUpdate whatever argument that callback receives.
     */
    public MutableLiveData<String> openStatus = new MutableLiveData<>();

    /**
     * Shows "--" from the constructor until a trade-info response with ret "0" replaces it.
     */
    public MutableLiveData<String> orderCount = new MutableLiveData<>();

    /**
     * Created lazily by initD0Model and linked back to this model; requestTodayTradeMsg calls its
     * goToSelectD0CashActivity when businessCode is 501.
     */
    public D0Model d0Model;
    /**
     * Recomputed on every initD0Model call: true only when d0Model.settlementd0 is non-empty.
     */
    public boolean d0Enable = false;

    /**
     * Same placeholder rule as orderCount, holding today's received amount text.
     */
    public MutableLiveData<String> receivedAmount = new MutableLiveData<>();

    /**
     * Posted true by initTopFun for a cached 001 entry or by the default top set; nothing in this
     * class posts false.
     */
    public MutableLiveData<Boolean> receiptEnable = new MutableLiveData<>();

    /**
     * Plain field, not LiveData: set by a cached 003 top entry, by accountType "0" in the
     * defaults, or by the statement permission response for account type "1", so the page must
     * read it after those have run.
     */
    public boolean statementEnable = false;

    /**
     * Follows the same rule as receiptEnable, driven by a cached 002 top entry or by the defaults.
     */
    public MutableLiveData<Boolean> orderEnable = new MutableLiveData<>();

    /**
     * Only one dialog reference is kept; showLoading dismisses the previous dialog before creating
     * the next.
     */
    private LoadingDialog loading;

    /**
     * Read by onAllReqEnd together with the two flags below: while a flag is false, its gated
     * entry is removed from actionList when the joined requests end.
     */
    public boolean hasMerchantCard = false;//储值卡入口
    public boolean hasLoansFunc = false;//贷款
    public boolean hasDeviceApply = false;//设备申领
    /**
     * LiveData mirror of hasDeviceApply, posted together with it from the device-apply response.
     */
    public MutableLiveData<Boolean> hasDeviceApplyM = new MutableLiveData<>();
    /**
     * Posted true only when the withdraw-tag response carries tag "1"; a null response posts
     * false.
     */
    public MutableLiveData<Boolean> hasWithdrawM = new MutableLiveData<>();
    /**
     * Cleared by dealResp when a recommendation response brings no items or a page number below 1;
     * it is never set back to true here.
     */
    public boolean hasMore = true;

    /**
     * Reset to 0 in the constructor and on every init() so the page scrolls back to the top after
     * a reload.
     */
    public MutableLiveData<Integer> scrollPosition = new MutableLiveData<>();//滚到位置
    public MutableLiveData<String> notificationMsg = new MutableLiveData<>();//公告

    /**
     * Counter that requestMore increments after each extra recommendation page so observers can
     * redraw the bottom list; starts at 1.
     */
    public MutableLiveData<Integer> refreshBottom = new MutableLiveData<>();//底部刷新

    /**
     * Board data from requestBroad; posted only when the response carries data, so a failed
     * request leaves the previous value.
     */
    public MutableLiveData<MainBoardResponse.Data> broadData = new MutableLiveData<>();//底部看板

    /**
     * Posted true instead of requesting the board when the global registration-auth status code
     * equals "1001".
     */
    public MutableLiveData<Boolean> executeRegAuth = new MutableLiveData<>();
    /**
     * initDataReady is posted at the end of onAllReqEnd; refreshDataReady is posted at the start
     * of init() and after each trade-info response.
     */
    public MutableLiveData<Boolean> initDataReady = new MutableLiveData<>();
    public MutableLiveData<Boolean> refreshDataReady = new MutableLiveData<>();

    /**
     * Handed, with this model, to every JoinResponseListener created here, which ties those
     * requests to the onAllReqEnd callback.
     */
    public AtomicInteger reqCount = new AtomicInteger(0);

    /**
     * Ordered keys of the middle action entries: either Constants.FUN_COLLECT names or cached
     * h5/inhrit actions prefixed with "1", "2", "3" or "x"; onClickAction dispatches on exactly
     * these keys.
     */
    public List<String> actionList = new ArrayList<>();

    /**
     * Appended from each non-empty top-message response and never cleared here, so repeated init()
     * calls accumulate entries.
     */
    public List<AdInfo> verticalAdList = new ArrayList<>();
    /**
     * Replaced wholesale by a non-empty banner response; onAllReqEnd substitutes three bundled
     * images when it is empty or its first entry has no url.
     */
    public List<AdInfo> horizontalAdList = new ArrayList<>();


    /**
     * Next recommendation page to request; dealResp moves it to the page the server reports, or to
     * -1 when a response brings no items.
     */
    public int pageNum = 1;//分页请求页数

    // 会员卡相关 Presenter
    public StoredValueCardPresenter storedValueCardPresenter = new StoredValueCardPresenter();


    // 收款相关
    public ToReceiptPresenter mToReceiptP = new ToReceiptPresenter();

    // 功能到名称
    public HashMap<String, String> mFunKeyToName = new HashMap<>();
    // 功能到 resourceUrl
    public HashMap<String, String> mFunKeyToReSourceUrl = new HashMap<>();

    /**
     * Second resource url per action key, filled alongside mFunKeyToReSourceUrl for the same keys.
     */
    public HashMap<String, String> mFunKeyToReSourceUrl1 = new HashMap<>();

    /**
     * Version per action key, copied from the cached module entry.
     */
    public HashMap<String, String> mFunKeyToVersion = new HashMap<>();

    /**
     * Recommendation items accumulated page after page by dealResp; this class never clears the
     * list.
     */
    public ArrayList<MainRecommendResponse.Data> recommendData = new ArrayList<>();

    /**
     * Recommended banners, appended from every response that carries a data list.
     */
    public ArrayList<AdInfo> recommendBannerData = new ArrayList<>();

    /**
     * Set true when a recommendation page request is sent and cleared by dealResp when the
     * response arrives, even a null one.
     */
    public boolean mIsReq = false;

    /**
     * 在点击 “收款” 之前，判断需要跳转的业务
     * @value 0：默认值,
     * @value 501 : 今日交易信息返回后进入 D0 提现选择
     */
    private int businessCode = 0;

    /**
     * postValue delivers these defaults asynchronously on the main thread, so getValue may still
     * return null right after construction.
     */
    public MainFragmentModel() {
        orderCount.postValue("--");
        receivedAmount.postValue("--");
        refreshBottom.postValue(1);
        scrollPosition.postValue(0);
    }

    /**
     * Read and set by the page; the value 501 makes every later trade-info response continue into
     * D0 cash selection.
     */
    public int getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(int businessCode) {
        this.businessCode = businessCode;
    }

    @Override
    public void onCreate() {
        // Builds the D0 model before init() so d0Enable is already set, then subscribes to network
        // changes and to SHObserverManager, which call notiNetWorkStatusChanged and
        // observerFlagUpdate later.
        initD0Model();
        WoApplication.getWoApplication().subscribeNetStatusChangedNotifier(this);
        SHObserverManager.getInstance().addObserver(this);
    }

    @Override
    public void onResume() {
        // Each resume re-fetches today's trade figures, when mainRequest[2] allows it, before
        // marking the page as in front.
        refreshData();
        activityFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        activityFront = false;
    }

    /**
     * Heartbeat callbacks are ignored; only status changes affect this page.
     */
    @Override
    public void notiNetWrkStatusHeartBeat() {

    }

    /**
     * Reconnection always posts false. A disconnect posts true only when the page is visible and
     * in front; otherwise needRefreshNet records the loss so the page can show it when it binds
     * again.
     */
    @Override
    public void notiNetWorkStatusChanged(Boolean connected) {
        //网络变化，通知页面刷新NET
        if (connected) {
            lossNet.postValue(false);
        } else {//网络丢失 如果不可见 将needrefresh 置为true
            // vis may hold no value yet, so both null checks guard the Boolean unboxing before
            // activityFront is tested.
            if (vis != null && vis.getValue() != null && vis.getValue() && activityFront) {
                lossNet.postValue(true);
            } else {
                needRefreshNet = true;
            }
        }
    }

    public void goToReceipt(Context context){

        // Account type "0" asks the receipt presenter for status. Every other account reads the
        // SPECIFY_CHANNEL manifest meta-data: "pos" checks the settlement channel type first, and
        // any other channel opens the gathering screen with the stored store id and name.
        try {
            if("0".equals(accountType)) {

                mToReceiptP.requestStatus(context);

            }else {
                try {
                    // GET_META_DATA is required for info.metaData to be populated with the
                    // manifest's meta-data entries.
                    PackageManager pm = WoApplication.getWoApplication().getPackageManager();
                    ApplicationInfo info =
                            pm.getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
                    String typeTemp = info.metaData.getString("SPECIFY_CHANNEL");
                    // Only the exact channel value "pos" takes the network check; the comparison
                    // is case-sensitive.
                    if (typeTemp.equals("pos")) {
                        checkPosPayType(context);
                    }else {
                        // Store id and name come from the application shared preferences and
                        // default to empty strings when missing.
                        GatheringActivityModify.startGatheringActivity(context, WoApplication.getSp().getString("prefs_str_storeid", ""),
                                WoApplication.getSp().getString("prefs_str_storename",""), false);
                    }

                } catch (PackageManager.NameNotFoundException e){
                    // A missing package only logs the problem; no receipt screen is opened.
                    Config.Log("*MainFragmentModel.java ---- public void goToReceipt(Context context)****", "读取配置渠道号异常, e => " + e.getMessage());
                }
            }
        }catch (Exception e){
            // Any other exception in this flow is only printed, so the tap does nothing further.
            e.printStackTrace();
        }
    }

    public void checkPosPayType(final Context context){
        // The context must be an Activity because the loading dialog is shown on it through this
        // cast.
        showLoading((Activity)context);
        SettlechtypeRequest request = new SettlechtypeRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<SettlechtypeResponse>() {
            @Override
            public void onResponse(SettlechtypeResponse response) {
                // The dialog is dismissed first in every branch, before any navigation.
                loadingDismiss();
                if(response != null) {
                    // Only ret "0" with result "1" opens pre-authorisation; another result, a
                    // non-"0" ret or a null response all fall back to the gathering screen.
                    if ("0".equals(response.getRet())) {//成功
                        if(response.getResult() != null && response.getResult().equals("1")){
                            IFLPreAuthActivity.startPreAuthActivity(context);
                        }else {
                            GatheringActivityModify.startGatheringActivity(context, WoApplication.getSp().getString("prefs_str_storeid", ""),
                                    WoApplication.getSp().getString("prefs_str_storename",""), false);
                        }
                    } else {// 失败
                        GatheringActivityModify.startGatheringActivity(context, WoApplication.getSp().getString("prefs_str_storeid", ""),
                                WoApplication.getSp().getString("prefs_str_storename",""), false);
                    }
                }else {
                    Config.Log(TAG, " *************** SettlechtypeResponse response == null");
                    GatheringActivityModify.startGatheringActivity(context, WoApplication.getSp().getString("prefs_str_storeid", ""),
                            WoApplication.getSp().getString("prefs_str_storename",""), false);

                }
            }
        });
    }

    /**
     * 快速查账
     *
     * @param context
     */
    public void goToStatement(Context context) {
        // Opens the settlement filter screen directly; statementEnable is not checked here, so the
        // page decides whether this entry is reachable.
        Intent intent = new Intent(context, SettlementFilterActivity.class);
        context.startActivity(intent);
    }

    public void goToOrderMain(Context context) {
        Intent intent = new Intent(context, OrderMainActivity.class);
        context.startActivity(intent);
    }

    public void goToNetSetting(Context context) {
        // Opens network settings with the caller's context and no extras.
        context.startActivity(new Intent(context, NetWorkSettingActivity.class));
    }

    /**
     * The D0Model is built and initialised only once, but d0Enable is recomputed on every call so
     * a changed settlementd0 is picked up on each init().
     */
    private void initD0Model() {
        if(d0Model == null) {
            d0Model = new D0Model();
            d0Model.setMainFragmentModel(this);
            d0Model.init();
        }
        if(StringUtils.isEmpty(d0Model.settlementd0)) {
            d0Enable = false;
        }else {
            d0Enable = true;
        }
    }

    /**
     * 请求数据
     */
    public void init() {
        // Order matters: accountType must be loaded first because initTopFun, initMiddleFun and
        // the requests they start branch on it; the optional network batch is started last.
        accountType = WoApplication.getSp().getString("prefs_str_account_type", "");
        refreshDataReady.postValue(true);
        scrollPosition.postValue(0);
        initD0Model();
        SharedPreferences preferences = WoApplication.getSp();
        initTopFun(preferences);
        initMiddleFun(preferences);
        requestMoreInfo();//请求非必要的首页网络信息

    }

    /**
     * 请求非必要首页数据信息
     */
    private void requestMoreInfo() {
        // Each optional request runs only when its flag in MyAppCache.mainRequest is set: index 0
        // top messages, 1 banner, 3 recommendations, 4 board, 5 recommended banners; index 2
        // belongs to refreshData.
        if(MyAppCache.from(WoApplication.getContext()).mainRequest[0]) {
            requestTodayTopMsg();
        }
        if(MyAppCache.from(WoApplication.getContext()).mainRequest[1]) {
            requestBanner();
        }
        if(MyAppCache.from(WoApplication.getContext()).mainRequest[3]) {
            requestRecommend();
        }
        if(MyAppCache.from(WoApplication.getContext()).mainRequest[4]) {
            requestBroad();
        }
        if(MyAppCache.from(WoApplication.getContext()).mainRequest[5]) {
            requestRecommendBanner();
        }
        // The withdraw check is not gated by any flag and runs on every init().
        requestWithdrawFun();
    }

    private void requestRecommendBanner() {
        GhrbanlRequest request = new GhrbanlRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request,
                new JoinResponseListener<MainRecommendBannerResponse>(reqCount, this) {

                    @Override
                    public void onPreResponse(MainRecommendBannerResponse response) {
                        if (response != null && response.getBusiness() != null
                                && response.getBusiness().getDatalist() != null) {
                            // Appended rather than replaced, so each init() adds the returned
                            // banners to those already held.
                            recommendBannerData.addAll(response.getBusiness().getDatalist());
                        }
                    }
                });

    }

    private void requestWithdrawFun() {
        TxcashtagRequest request = new TxcashtagRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request,
                new JoinResponseListener<WithdrawFunResponse>(reqCount, this) {

                    @Override
                    public void onPreResponse(WithdrawFunResponse response) {
                        // A missing response yields false instead of keeping the previous value.
                        hasWithdrawM.postValue(response != null && "1".equals(response.getTag()));
                    }
                });
    }

    private void requestRecommend() {
        // Marked before sending; dealResp clears the flag when the response is handled.
        mIsReq = true;
        GhrecommendlRequest request = new GhrecommendlRequest(WoApplication.getContext());
        // pageNum is sent as a string, starting at "1".
        request.setP(pageNum + "");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request,
                new JoinResponseListener<MainRecommendResponse>(reqCount, this) {

                    @Override
                    public void onPreResponse(MainRecommendResponse response) {
                        dealResp(response);
                    }
                });
    }

    /**
     * Only a non-empty item list advances paging: the next page comes from the server's p field,
     * or pageNum + 1 if p is missing or not a number. For example, pageNum 1 with p "2" gives 2
     * and keeps hasMore; p "0" gives 0 and clears hasMore. A null response or empty list sets
     * pageNum to -1 and ends paging.
     */
    private void dealResp(MainRecommendResponse response) {
        mIsReq = false;
        if (response != null && response.getBusiness() != null
                && response.getBusiness().getDatalist() != null && response.getBusiness().getDatalist().size() > 0) {
            int p = pageNum + 1;
            try {
                p = Integer.parseInt(response.getBusiness().getP());
            } catch (Exception e) {
            }
            pageNum = p;
            if (pageNum < 1) {
                hasMore = false;
            }
            // Items are appended even when hasMore was just cleared, so the last page is still
            // shown.
            recommendData.addAll(response.getBusiness().getDatalist());
        } else {
            pageNum = -1;
            hasMore = false;
        }
    }

    private void requestBroad() {
        // With status code "1001" the board is not requested and the page is told to run
        // registration auth instead; this branch adds no request to the joined batch.
        if (IFLGlobalSetting.getInstance().getRegAuthStatusCode() != null
                && IFLGlobalSetting.getInstance().getRegAuthStatusCode().equals("1001")) {
            executeRegAuth.postValue(true);
        } else {
            GhbroadRequest request = new GhbroadRequest(WoApplication.getContext());
            RequestManager.getInstance().doRequest(WoApplication.getContext(), request,
                    new JoinResponseListener<MainBoardResponse>(reqCount, this) {

                        @Override
                        public void onPreResponse(MainBoardResponse response) {
                            if (response != null && response.getBusiness() != null
                                    && response.getBusiness().getData() != null) {
                                // Only the data object is posted; the surrounding business wrapper
                                // is discarded.
                                broadData.postValue(response.getBusiness().getData());
                            }
                        }
                    });
        }
    }

    /**
     *
     * 底部模块化入口显示
     */
    private void initMiddleFun(SharedPreferences preferences) {
        //读取缓存的中间模块功能
        String funStr = preferences.getString("prefs_fun_module","");

        // Builds actionList from the cached module list. Each action is split on "_": "h5" and
        // "inhrit" entries get the session token appended and are stored under a prefixed key,
        // while other entries use the number after the underscore as an index into
        // Constants.FUN_COLLECT. With no usable cache, the defaults for the account type are used
        // and the feature checks are requested.
        boolean hasFun = !TextUtils.isEmpty(funStr);
        ArrayList<PayBillLoginResponse.ModuleInfo> funList = null;
        if(hasFun){
            Gson gson = new Gson();
            funList = gson.fromJson(funStr, new TypeToken<ArrayList<PayBillLoginResponse.ModuleInfo>>(){}.getType());
        }



        // Cleared on each init so repeated loads do not duplicate entries; the key maps are never
        // cleared and only gain or overwrite keys.
        actionList.clear();
        if(hasFun && null != funList && funList.size()>0){
            for (int i = 0; i < funList.size(); i++) {
                Config.Log(TAG, " ******** funList.get(" + i + ").getAction() ==> " + funList.get(i).getAction());
                // Each entry is handled in its own try, so a malformed action skips only that
                // entry.
                try {
                    //0代表H5还是新增功能，1代表原功能模块标识
                    String[] action = funList.get(i).getAction().split("_");
                    // Reading action[1] here means every entry, h5 ones included, must contain an
                    // underscore; without one the index throws and the catch below skips the
                    // entry.
                    Config.Log(TAG, " ******* action[0]: " + action[0] + ", action[1]: " + action[1]);
                    switch (action[0]){
                        case "h5":
                            // The token joins with "&" when the action already has a query string,
                            // otherwise it starts one with "?"; e.g. h5_page?a=1 becomes
                            // h5_page?a=1&token= followed by the session id.
                            if(funList.get(i).getAction().contains("?")){
                                funList.get(i).setAction(funList.get(i).getAction() + "&token=" + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", ""));
                            }else {
                                funList.get(i).setAction(funList.get(i).getAction() + "?token=" + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", ""));
                            }

                            // The prefix digit tells onClickAction which branch applies: "1" for
                            // resource mf_ic_smdc titled 餐饮管家, "2" for mf_ic_mlsh, "3" for
                            // mf_ic_smdc titled 外卖管家, "x" for any other h5 entry. The "1" key
                            // stores only a name, with no resource urls or version.
                            if("mf_ic_smdc".equals(funList.get(i).getResource()) && ("餐饮管家").equals(funList.get(i).getModtitle())) {
                                actionList.add("1" + funList.get(i).getAction());
                                mFunKeyToName.put("1" + funList.get(i).getAction(), funList.get(i).getModtitle());
                            }else if("mf_ic_mlsh".equals(funList.get(i).getResource())) {
                                actionList.add("2" + funList.get(i).getAction());
                                mFunKeyToName.put("2" + funList.get(i).getAction(), funList.get(i).getModtitle());
                                mFunKeyToReSourceUrl.put("2" + funList.get(i).getAction(), funList.get(i).getResourceurl());
                                mFunKeyToReSourceUrl1.put("2" + funList.get(i).getAction(), funList.get(i).getResourceurl1());
                                mFunKeyToVersion.put("2" + funList.get(i).getAction(), funList.get(i).getVersion());
                            }else if("mf_ic_smdc".equals(funList.get(i).getResource()) && ("外卖管家").equals(funList.get(i).getModtitle())) {
                                actionList.add("3" + funList.get(i).getAction());
                                mFunKeyToName.put("3" + funList.get(i).getAction(), funList.get(i).getModtitle());
                                mFunKeyToReSourceUrl.put("3" + funList.get(i).getAction(), funList.get(i).getResourceurl());
                                mFunKeyToReSourceUrl1.put("3" + funList.get(i).getAction(), funList.get(i).getResourceurl1());
                                mFunKeyToVersion.put("3" + funList.get(i).getAction(), funList.get(i).getVersion());
                            }else {
                                actionList.add("x" + funList.get(i).getAction());
                                mFunKeyToName.put("x" + funList.get(i).getAction(), funList.get(i).getModtitle());
                                mFunKeyToReSourceUrl.put("x" + funList.get(i).getAction(), funList.get(i).getResourceurl());
                                mFunKeyToReSourceUrl1.put("x" + funList.get(i).getAction(), funList.get(i).getResourceurl1());
                                mFunKeyToVersion.put("x" + funList.get(i).getAction(), funList.get(i).getVersion());
                            }
                            break;
                        // inhrit entries get the same token handling but always use the "x"
                        // prefix, which onClickAction routes through pageRouteForInherit.
                        case "inhrit":
                            if(funList.get(i).getAction().contains("?")){
                                funList.get(i).setAction(funList.get(i).getAction() + "&token=" + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", ""));
                            }else {
                                funList.get(i).setAction(funList.get(i).getAction() + "?token=" + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", ""));
                            }

                            actionList.add("x" + funList.get(i).getAction());
                            mFunKeyToName.put("x" + funList.get(i).getAction(), funList.get(i).getModtitle());
                            mFunKeyToReSourceUrl.put("x" + funList.get(i).getAction(), funList.get(i).getResourceurl());
                            mFunKeyToReSourceUrl1.put("x" + funList.get(i).getAction(), funList.get(i).getResourceurl1());
                            mFunKeyToVersion.put("x" + funList.get(i).getAction(), funList.get(i).getVersion());
                            break;
                        default:
                            // For example an action "fun_5" selects FUN_COLLECT[5]; a non-numeric
                            // suffix or an index outside the array throws and the entry is
                            // skipped.
                            String info = action[1];
                            /*
                             * 旧功能按 action_131 这样的形式，数字为 FUN_COLLECT 的下标
                             */
                            Config.Log(TAG, " ******** info ==> " + info);
                            int infoInt = Integer.parseInt(info);
                            String funString = Constants.FUN_COLLECT[infoInt];
                            // Empty slots are ignored, and a key already in the list is not added
                            // twice, so duplicate cached entries collapse to one.
                            if (!TextUtils.isEmpty(funString) && !actionList.contains(funString)) {
                                mFunKeyToName.put(funString, funList.get(i).getModtitle());


                                // Gated entries are added and their availability checks started,
                                // and onAllReqEnd later drops them unless the matching flag was
                                // set. My-device is left out for account type "2", device apply is
                                // added only for "1", and loans are left out for "2".
                                if (funString.equals("tag_chuzhika")) {
                                    actionList.add(funString);
                                    checkStoredCard();
                                } else if (funString.equals("action_mydevice")) {
                                    if (!"2".equals(accountType))
                                        actionList.add("action_mydevice");
                                } else if (funString.equals("action_device_apply")) {
                                    if("1".equals(accountType)) {
                                        actionList.add(funString);
                                        requestDeviceApply();
                                    }
                                } else if (funString.equals("tag_loans")) {
                                    if(!"2".equals(accountType)) {
                                        actionList.add(funString);
                                        checkLoan();
                                    }
                                } else {
                                    // Only ungated functions store resource urls and a version;
                                    // gated ones above get a name only.
                                    actionList.add(funString);
                                    Config.Log(TAG, " funString = " + funString + ", action = " + funList.get(i).getAction() + ", resourceurl = " + funList.get(i).getResourceurl());
                                    mFunKeyToReSourceUrl.put(funString, funList.get(i).getResourceurl());
                                    mFunKeyToReSourceUrl1.put(funString, funList.get(i).getResourceurl1());
                                    mFunKeyToVersion.put(funString,funList.get(i).getVersion());
                                }
                            }
                            break;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            //若无缓存，则添加默认功能
            initDefaultActionList();
            // Without a cache, all three feature checks run, though checkDevice sends its request
            // only for account type "1".
            requestFun();
        }


    }

    /**
     * 申领设备
     */
    private void requestDeviceApply() {
        FetapplydevrelvanceinfoRequest request =  new FetapplydevrelvanceinfoRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request,
                new JoinResponseListener<FetapplydevrelvanceinfoResponse>(reqCount, this) {
                    @Override
                    public void onPreResponse(FetapplydevrelvanceinfoResponse response) {
                        // Enabled only when the status field is exactly "1"; any missing level or
                        // other value disables it, updating both the flag read by onAllReqEnd and
                        // its LiveData mirror.
                        if(response != null && response.getBusiness() != null && response.getBusiness().getData()!=null && response.getBusiness().getData().getDeviceapplypermstatus()!=null &&"1".equals(response.getBusiness().getData().getDeviceapplypermstatus())){
                            hasDeviceApply = true;
                            hasDeviceApplyM.postValue(true);
                        }else {
                            hasDeviceApply = false;
                            hasDeviceApplyM.postValue(false);
                        }

                    }
                });
    }
    /**
     * 初始化顶部功能入口
     */
    private void initTopFun(SharedPreferences preferences) {

        // Each cached top entry can only switch a feature on, so a switch absent from the cache
        // keeps its previous value. An empty string, or a list that parses to null or empty, falls
        // back to initDefaultTopFun.
        String topMoudleStr = preferences.getString("prefs_top_module", "");
        if(TextUtils.isEmpty(topMoudleStr)) {
            initDefaultTopFun();
        }else {
            Gson gson = new Gson();
            ArrayList<PayBillLoginResponse.ModuleInfo> topModuleList = gson.fromJson(topMoudleStr,
                    new TypeToken<ArrayList<PayBillLoginResponse.ModuleInfo>>() {
                    }.getType());
            if (topModuleList == null || topModuleList.size() == 0) {
                initDefaultTopFun();
            } else {
                for (int i = 0; i < topModuleList.size(); i++) {
                    try {
                        String action = topModuleList.get(i).getAction();
                        // An action without "_" throws here, and only that entry is skipped by the
                        // catch.
                        String mark = action.split("_")[1];

                        // 001 = 收款，002 = 订单，003 = 快速查账
                        int type = -1;
                        switch (mark) {
                            case "001":
                                type = 0;
                                break;
                            case "002":
                                type = 1;
                                break;
                            case "003":
                                type = 2;
                                break;
                        }
                        // Suffixes other than 001, 002 and 003 leave type at -1 and match no case.
                        switch (type) {
                            case 0:
                                receiptEnable.postValue(true);
                                break;
                            case 1:
                                orderEnable.postValue(true);
                                break;
                            case 2:
                                statementEnable = true;
                                break;
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void initDefaultTopFun() {
        receiptEnable.postValue(true);
        // Statement access is granted outright for account type "0", decided by requestStatement's
        // response for "1", and stays false for any other type.
        statementEnable = "0".equals(accountType);
        orderEnable.postValue(true);
        if ("1".equals(accountType)) {
            requestStatement();
        }
    }

    private void requestFun() {
        // The three feature checks run together; each decides by config or account type whether it
        // sends anything.
        checkStoredCard();
        checkLoan();//贷款
        checkDevice();//设备申领
    }

    private void checkDevice() {
        if("1".equals(accountType)) {
            requestDeviceApply();
        }
    }

    private void checkLoan() {
        // When Config hides the feature, no status check is started.
        if (!Config.LOANS_FUNCTION_HIDDEN) {
            NewLoansEnterPresenter.getInstance().requestLoanFunctionStatus(MainFragmentModel.this);
        }
    }

    private void checkStoredCard() {
        if (!Config.MEMBERSHIP_FUNCTION_HIDDEN_583) {
            Config.Log(TAG, " *********** 会员卡2.0 入口展示判断 *** ");
            // The presenter reports back to this model, which implements OnOpenStatusChangedLis.
            storedValueCardPresenter.checkMs2(MainFragmentModel.this);
        }
    }

    private void requestStatement() {
        IwdPermRequest request = new IwdPermRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request,
                new JoinResponseListener<CheckPerStatementResponse>(reqCount, this) {
                    @Override
                    public void onPreResponse(CheckPerStatementResponse response) {
                        if (response != null) {
                            // Any isView other than "1" turns statements off, while a null
                            // response keeps the value set by initDefaultTopFun.
                            statementEnable = "1".equals(response.getIsView());
                        }
                    }
                });
    }

    /**
     * 请求今日交易信息
     */
    public void requestTodayTradeMsg() {

        // Uses a plain ResponseListener, so it is not part of the joined batch and never delays
        // onAllReqEnd. businessCode is not reset here, so each later response also opens D0 cash
        // selection until the page changes the code.
        GhtrRequest request = new GhtrRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<GetTodayTradeInfoResponse>() {
            @Override
            public void onResponse(GetTodayTradeInfoResponse response) {
                handleResponseTodayTradeMsg(response);
                // Posted on every response, including failed ones, after the figures are handled.
                refreshDataReady.postValue(true);
                if (businessCode == 501) {
                    d0Model.goToSelectD0CashActivity();
                }
            }
        });

    }

    private void requestTodayTopMsg() {
        GhmslRequest request = new GhmslRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request,
                new JoinResponseListener<GetTodayTopMsgResponse>(reqCount, this) {
                    @Override
                    public void onPreResponse(GetTodayTopMsgResponse response) {
                        // Top messages are added to verticalAdList; the response is part of the
                        // joined batch.
                        handleResponseTodayTopMsg(response);
                    }
                });
    }

    private void requestBanner() {
        GhbanlRequest request = new GhbanlRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request,
                new JoinResponseListener<GetBannerResponse>(reqCount, this) {
                    @Override
                    public void onPreResponse(GetBannerResponse response) {
                        // Banner results replace horizontalAdList only when non-empty.
                        handleResponseBanner(response);
                    }
                });
    }

    /**
     * 页面onResume 时刷新
     */
    public void refreshData() {
        // Index 2 of mainRequest gates the trade-info refresh that runs on every resume.
        if(MyAppCache.from(WoApplication.getContext()).mainRequest[2]) {
            requestTodayTradeMsg();
        }
    }

    /**
     * 处理今日成交信息
     *
     * @param response response
     */
    private void handleResponseTodayTradeMsg(GetTodayTradeInfoResponse response) {
        // Only ret "0" updates the figures; otherwise the previous text, initially "--", stays.
        if (null != response && "0".equals(response.getRet())) {
            orderCount.postValue(response.getBusiness().getData().getTrcount());
            receivedAmount.postValue(response.getBusiness().getData().getTrmoney());
        }
    }

    /**
     * 处理今日推荐
     *
     * @param response response
     */
    private void handleResponseTodayTopMsg(GetTodayTopMsgResponse response) {
        if (null != response && response.getBusiness() != null && response.getBusiness().getDatalist() != null &&
                response.getBusiness().getDatalist().size() > 0) {
            verticalAdList.addAll(response.getBusiness().getDatalist());
        }
    }

    /**
     * 处理分页广告
     *
     * @param response response
     */
    private void handleResponseBanner(GetBannerResponse response) {
        if (null != response && response.getBusiness() != null && response.getBusiness().getDatalist() != null &&
                response.getBusiness().getDatalist().size() > 0) {
            // Replaced only on a non-empty response; an empty or failed one keeps the old list,
            // which onAllReqEnd may still swap for bundled images.
            horizontalAdList.clear();
            horizontalAdList.addAll(response.getBusiness().getDatalist());
        }
    }

    @Override
    public void observerFlagUpdate(String openStatus) {
        // The argument is not used; any observer update posts "2".
        this.openStatus.postValue("2");
    }

    @Override
    public void onClickAction(String action, View v) {
        // Fixed keys open activities, several chosen by accountType or by the Prefs account-type
        // checks; prefixed keys strip their prefix and go to PageRoute. Any exception, such as a
        // non-Activity context where a cast is needed, is logged and the tap is dropped.
        try {
            Context context = v.getContext();

            if ("tag_host_manage_shop".equals(action)) {
                // Account type "0" opens the shop management list; every other type opens its own
                // shop page.
                if ("0".equals(accountType)) {
                    context.startActivity(new Intent(context, HostManageShopActivity.class));
                } else {
                    MyShopActivity.startMyShop(WoApplication.getContext(), 1);
                }
            } else if ("tag_host_manage_cashier".equals(action)) {
                // Account type "2" lists only its own cashier account; the others open cashier
                // management.
                if("2".equals(accountType)){
                    ShopCasherAccountList.startSingleCashierListActivity();
                }else {
                    context.startActivity(new Intent(context, HostManageCasherActivity.class));
                }
            } else if ("action_device_apply".equals(action)) {
                // A new presenter is created per tap, and this model receives its callbacks
                // through DeviceApplyPresenterInterface.
                new DeviceApplyPresenter(this).performFetapplydevrelvanceinfo(context);
            } else if ("action_mydevice".equals(action)) {
                // Supplier accounts pick a shop first, passing the target class name; other
                // accounts open the list for the store id stored in the wwtPrefs preferences.
                if (Prefs.from(WoApplication.getContext()).accountTypeOfSupplier()) {//供应链选择店铺
                    ChooseShopActivity.openChooseShopActivity((Activity) context, SHDevApplyStatusListActivity.class.getName());
                } else {//商户(管理员账号)
                    SharedPreferences shareUser = WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
                    SHDevApplyStatusListActivity.startDevApplyStatusListActivity(WoApplication.getContext()
                            , shareUser.getString("prefs_str_storeid", ""));
                }
            } else if ("tag_business_analyze".equals(action)) {
                context.startActivity(new Intent(context, BusinessAnalyzeActivity.class));
            } else if ("tag_member_manage".equals(action)) {
                context.startActivity(new Intent(context, MemberActivity.class));
            } else if ("tag_daijinquan".equals(action)) {
                context.startActivity(new Intent(context, DjqDisplayListActivity.class));
            } else if ("tag_chuzhika".equals(action)) {
                context.startActivity(new Intent(context, IFLMS2ManageVC.class));
            } else if ("tag_loans".equals(action)) {
                context.startActivity(new Intent(context, LoanListActivity.class));
            } else if ("action_my_qrcode".equals(action)) {
                if (Prefs.from(WoApplication.getContext()).accountTypeOfSupplier()) {//供应链选择店铺
                    ChooseShopActivity.openChooseShopActivity((Activity) context, MyCodeActivity.class.getName(), true);
                } else if (Prefs.from(WoApplication.getContext()).accountTypeOfShop()) {//商户
                    // The first tap fetches shop info with isPre false, which opens the code page
                    // once the url arrives; later taps reuse the cached url.
                    if (TextUtils.isEmpty(shopQrCodeUrl)) {
                        showLoading((Activity) context);
                        performRequestGetShopBasicInfo(false);
                    } else {
                        goToMyCodeActivity();
                    }
                } else if (Prefs.from(WoApplication.getContext()).accountTypeOfCasher()) {//收银员
                    // Cashier accounts use their stored account name and cashier QR url, with no
                    // request.
                    String title = WoApplication.getSp().getString("account", "");
                    String qrcodeUrl = WoApplication.getSp().getString("prefs_str_casherqrcodeurl", "");
                    Intent intent = new Intent(WoApplication.getContext(), MyCodeActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", qrcodeUrl);
                    ((Activity) context).startActivity(intent);
                }
            } else if ("action_cashier_device_manage".equals(action)) {
                ShopDeviceV2Activity.startShopDeviceActivity(context, WoApplication.getSp().getString("prefs_str_storeid",""));
            } else if ("action_preauth".equals(action)) {
                Config.Log(TAG, " ********* 跳转预授权管理页面 ******** ");
                IFLPreAuthListActivity.startShopDeviceActivity(context);
            } else if ("tag_acceptcode".equals(action)) {
                Config.Log(TAG, " ********* 跳转收单码页面 ******** ");
                AccpetPayListActivity.startAcceptPayListActivity(context);
            } else if (!TextUtils.isEmpty(action) && action.startsWith("1h5")) {//餐饮管家
                // Only the first match of the prefix is removed, e.g. "1h5_page?token=t" becomes
                // "page?token=t" before routing.
                String uri = action.replaceFirst("1h5_", "");
                PageRoute.pageRoute(context, uri);
            } else if (!TextUtils.isEmpty(action) && action.startsWith("2h5")) {
                String uri = action.replaceFirst("2h5_", "");
                PageRoute.pageRoute(context, uri);
            } else if (!TextUtils.isEmpty(action) && action.startsWith("3h5")) {//外卖管家
                String uri = action.replaceFirst("3h5_", "");
                PageRoute.pageRoute(context, uri);
            } else if (!TextUtils.isEmpty(action) && action.startsWith("xh5")) {//动态模块，无decoration装饰类型
                String uri = action.replaceFirst("xh5_", "");
                PageRoute.pageRoute(context, uri);
            } else if (!TextUtils.isEmpty(action) && action.startsWith("xinhrit")) {//动态模块，无decoration装饰类型
                String uri = action.replaceFirst("xinhrit_", "");
                PageRoute.pageRouteForInherit(context, uri);
            }
        } catch (Exception e){
            // Errors are only logged; the page stays as it is.
            Log.e("xie", "e:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onAllReqEnd(Context context) {
        // Removes each gated entry whose flag is still false, so a feature stays only if its check
        // succeeded before the batch ended.
        if (!hasDeviceApply) {
            actionList.remove("action_device_apply");
        }
        if (!hasLoansFunc) {
            actionList.remove("tag_loans");
        }
        if (!hasMerchantCard) {
            actionList.remove("tag_chuzhika");
        }
        // Only the first entry is tested: an empty first url clears the whole list, while empty
        // urls further down are kept.
        if (horizontalAdList.size() > 0 && TextUtils.isEmpty(horizontalAdList.get(0).url)) {
            horizontalAdList.clear();
        }
        // Falls back to three bundled images, so the horizontal banner never reaches the page
        // empty.
        if (horizontalAdList.size() == 0) {
            AdInfo ad1 = new AdInfo();
            ad1.localImg = R.drawable.main_first_page_1;
            horizontalAdList.add(ad1);
            AdInfo ad2 = new AdInfo();
            ad2.localImg = R.drawable.main_first_page_2;
            horizontalAdList.add(ad2);
            AdInfo ad3 = new AdInfo();
            ad3.localImg = R.drawable.main_first_page_3;
            horizontalAdList.add(ad3);
        }
        // Posted last, after pruning and banner filling, so observers see the final lists.
        initDataReady.postValue(true);
    }

    private void initDefaultActionList() {
        SharedPreferences sharedPreferences = WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        // Types "0" and "1" share shop, cashier, device and analysis entries; "0" adds vouchers,
        // stored-value card and loans, "1" adds device apply and member management, and any other
        // type gets cashier, shop, QR code and cashier-device entries. Gated entries here are
        // still pruned by onAllReqEnd.
        if ("0".equals(accountType)) {
            actionList.add("tag_host_manage_shop");
            actionList.add("tag_host_manage_cashier");

            actionList.add("action_mydevice");
            actionList.add("tag_business_analyze");
            actionList.add("tag_daijinquan");
            actionList.add("tag_chuzhika");
            actionList.add("tag_loans");
        } else if ("1".equals(accountType)) {
            actionList.add("tag_host_manage_shop");
            actionList.add("tag_host_manage_cashier");

            actionList.add("action_mydevice");
            actionList.add("action_device_apply");
            actionList.add("tag_business_analyze");
            actionList.add("tag_member_manage");
        } else {
            actionList.add("tag_host_manage_cashier");
            actionList.add("tag_host_manage_shop");

            actionList.add("action_my_qrcode");
            actionList.add("action_cashier_device_manage");
        }
    }


    @Override
    public void onAdClick(String uri, View v) {
        // Ad taps route the ad's uri with the tapped view's context.
        PageRoute.pageRoute(v.getContext(), uri);
    }

    @Override
    public void onLocalClick(String key, View v) {
        try {
            // The key is a FUN_COLLECT index: non-numeric keys throw and are ignored, indexes at
            // or past the length are skipped, and negative ones throw into the catch. For example
            // key "3" runs onClickAction with FUN_COLLECT[3].
            int fun = Integer.parseInt(key);
            if (fun < Constants.FUN_COLLECT.length) {
                String action = Constants.FUN_COLLECT[fun];
                if (!TextUtils.isEmpty(action)) {
                    onClickAction(action, v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpenStatusChanged(String openStatus) {
        // Relays the presenter's open status straight to the page.
        this.openStatus.postValue(openStatus);
    }

    /**
     * 页面Loading
     *
     * @param context Activity
     */
    @Override
    public void showLoading(Context context) {
        // A dialog still showing from an earlier call is dismissed first, so this class keeps at
        // most one on screen.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(context);
        // Cancelable, so the user can close it with back while the request is still pending.
        loading.setCancelable(true);
        loading.show();
    }

    /**
     * 取消页面Loading
     */
    @Override
    public void loadingDismiss() {
        // The reference is kept after dismissing; the next showLoading replaces it.
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * 请求商户信息，包括商户二维码URL地址
     * 用于 我的二维码
     */
    private void performRequestGetShopBasicInfo(final boolean isPre) {
        // isPre false means the user is waiting: the dialog is dismissed and the code page opened
        // on success. isPre true only caches the url silently.
        GetShopBasicInfoRequest request = new GetShopBasicInfoRequest(WoApplication.getContext());

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<GetShopBasicInfoResponse>() {
            @Override
            public void onResponse(GetShopBasicInfoResponse response) {
                handleResponseGetShopBasicInfo(response, isPre);
            }
        });
    }

    private void handleResponseGetShopBasicInfo(GetShopBasicInfoResponse response, boolean isPre) {
        if (!isPre) {
            loadingDismiss();
        }

        // On failure shopQrCodeUrl stays empty, so the next tap requests it again.
        if (null != response && "0".equals(response.getRet())) {
            if (response.getBusiness() != null) {
                shopQrCodeUrl = response.getBusiness().getQrcodeurl();
                if (!isPre) {
                    goToMyCodeActivity();
                }
            }
        }
    }

    private void goToMyCodeActivity() {
        Intent intent = new Intent(WoApplication.getContext(), MyCodeActivity.class);
        String title = "";
        // The title is the cashierName query parameter; a url without it gives null, and a parse
        // failure leaves the empty default.
        try {
            title = Uri.parse(shopQrCodeUrl).getQueryParameter("cashierName");
        } catch (Exception e) {
        }
        // NEW_TASK is needed because the application context, not an Activity, starts this page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("url", shopQrCodeUrl);
        WoApplication.getContext().startActivity(intent);
    }

    /**
     * Fetches the next recommendation page outside the joined batch. dealResp updates paging and
     * data, then refreshBottom goes up by one, e.g. from 1 to 2, so observers redraw the list.
     */
    public void requestMore() {
        mIsReq = true;
        GhrecommendlRequest request = new GhrecommendlRequest(WoApplication.getContext());
        request.setP(pageNum + "");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<MainRecommendResponse>() {
            @Override
            public void onResponse(MainRecommendResponse response) {
                dealResp(response);
                // Incremented on every response, including an empty one that ends paging.
                refreshBottom.postValue(refreshBottom.getValue() + 1);
            }
        });
    }
}
