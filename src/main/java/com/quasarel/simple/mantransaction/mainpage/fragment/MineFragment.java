/*
 * Builds the account page shown in a pager: a header with the role, account and name read from the
 * "wwtPrefs" preferences, a list of setting rows whose set depends on whether the account is a
 * supplier, shop or cashier, and a banner shown while the network is down. onActivityCreated wires
 * things up in a fixed order: preferences, subscriptions, view lookup, click listeners, the list
 * adapter, then the rows and header. Row taps pass through onItemClick to handleClickAction, which
 * opens the screen for the row's tag, sometimes after a request or a shop picker. Network notices
 * reach the views as messages on mHandler. A MainActivityModel passed to setMainActivityModel
 * shows or hides rows already in the list.
 */
package com.quasarel.simple.mantransaction.mainpage.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.SettingActionListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetShopBasicInfoRequest;
import com.quasarel.simple.dataservice.response.GetShopBasicInfoResponse;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevApplyStatusListActivity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyStepFirstEntity;
import com.quasarel.simple.mantransaction.devapply.observer.SHObserverListener;
import com.quasarel.simple.mantransaction.devapply.observer.SHObserverManager;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansH5PublicityPageActivity;
import com.quasarel.simple.mantransaction.main.DownLoadAPK;
import com.quasarel.simple.mantransaction.main.HostManageCasherActivity;
import com.quasarel.simple.mantransaction.main.HostManageShopActivity;
import com.quasarel.simple.mantransaction.main.MessageActivity;
import com.quasarel.simple.mantransaction.main.MyCodeActivity;
import com.quasarel.simple.mantransaction.main.MyShopActivity;
import com.quasarel.simple.mantransaction.main.NetWorkSettingActivity;
import com.quasarel.simple.mantransaction.main.ShopCasherAccountList;
import com.quasarel.simple.mantransaction.main.ShopDeviceV2Activity;
import com.quasarel.simple.mantransaction.main.ShopWithdrawSettingActivity;
import com.quasarel.simple.mantransaction.main.WithdrawOptionActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.BindQrCodeActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.ChooseShopActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MultipleSettingActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.ServiceManagerActivity;
import com.quasarel.simple.mantransaction.mainpage.model.MainActivityModel;
import com.quasarel.simple.mantransaction.mainpage.presenter.DeviceApplyPresenter;
import com.quasarel.simple.mantransaction.regprotocol.IFLMerInfoListActivity;
import com.quasarel.simple.mantransaction.regprotocol.IFLRegSignInfoActivity;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.PageRoute;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PublicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for row taps, header and toolbar clicks, network status callbacks, the
 * device-apply presenter's loading hooks and the observer manager, so each of these callbacks
 * lands on this one instance.
 */
public class MineFragment extends android.support.v4.app.Fragment implements AdapterView.OnItemClickListener,
        WoApplication.OnNetWorkConnectListener,
        View.OnClickListener,
        DeviceApplyPresenter.DeviceApplyPresenterInterface,
        SHObserverListener {

    /**
     * Message codes for mHandler; the four values must stay distinct because handleMessage picks
     * its branch by msg.what alone.
     */
    private static final int MSG_CHECK_UPDATE = 1;
    private static final int MSG_CLEAR_CACHE = 2;
    private static final int NETWORKTRUE = 3;//网络正常跳转键
    private static final int NETWORKFALSE = 4;

    public static final String TAG = "MineFragment: ";

    private LinearLayout layout_top_area;
    private SettingActionListAdapter listAdapter;
    /**
     * The list passed to the adapter in initListView; fillData clears and refills it in place
     * rather than replacing it, then notifies the adapter, and the LiveData callbacks in
     * setMainActivityModel walk it to find rows by tag.
     */
    private List<SettingAction> listData = new ArrayList<SettingAction>();
    private ListView listview;
    private TextView nameTv, identifyTv, phoneTv;
    private LoadingDialog loading;
    /**
     * Cached address of the shop's payment code, filled by a successful shop-info response; while
     * it is empty, a tap on the payment-code row for a shop account sends a fresh request instead
     * of opening the page.
     */
    private String shopQrCodeUrl;
    /**
     * Handle to the "wwtPrefs" file, assigned in onActivityCreated; initTopView, handleClickAction
     * and phoneChangedReceiver all read it, so none of them may run before that assignment.
     */
    protected SharedPreferences settings;
    private String phone;
    private SHDevApplyStepFirstEntity applyStepFirstEntity;
    private MainActivityModel mMainActivityModel;

    /**
     * Mirrors the last value given to setUserVisibleHint; the offline banner is only shown while
     * this is true, while hiding it does not check this flag.
     */
    private boolean mVisible;

    private LinearLayout ll_network_no_connect;

    /**
     * Kept in a field so the two button listeners built in handleMessage can dismiss the same
     * dialog they belong to.
     */
    private PublicDialog mQueryDialog;
    /**
     * Built with no Looper argument, so messages are handled on the thread that created the
     * fragment; notiNetWorkStatusChanged posts here instead of touching the banner directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NETWORKTRUE:
                    ll_network_no_connect.setVisibility(View.GONE);
                    break;
                // A lost connection shows the banner only if the page is currently visible, so an
                // off-screen page stays unchanged until the next notice.
                case NETWORKFALSE: {
                    if (mVisible) {
                        ll_network_no_connect.setVisibility(View.VISIBLE);
                    }
                }
                break;
                // Only arg1 == 0 leads to a dialog; any other arg1 just dismisses the loading
                // dialog. With a non-empty updateUrl an update prompt is built, and with an empty
                // one a single-button notice says no update was found.
                case MSG_CHECK_UPDATE:
                    loadingDismiss();
                    if (msg.arg1 == 0) {
                        final String url = msg.getData().getString("updateUrl");
                        if (!TextUtils.isEmpty(url)) {
                            String versionDesc = msg.getData().getString("versionDesc");
                            mQueryDialog = new PublicDialog(getActivity());
                            mQueryDialog.setTitle(getString(R.string.find_new_ver));
                            // Falls back to the stock description string when the message carries
                            // no versionDesc or an empty one.
                            if (!TextUtils.isEmpty(versionDesc)) {
                                mQueryDialog.setMessage(versionDesc);
                            } else {
                                mQueryDialog.setMessage(getString(R.string.find_new_ver_des));
                            }
                            mQueryDialog.VisibileLine();
                            mQueryDialog.VisibileLine_center();
                            mQueryDialog.setRightBtn(getString(R.string.btn_update), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mQueryDialog.dismiss();
                                    // commit writes synchronously, so the update address is
                                    // already stored under "newverurl" in "wwtPrefs" when
                                    // DownLoadAPK is constructed on the next line.
                                    getActivity().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).edit()
                                            .putString("newverurl", url).commit();
                                    new DownLoadAPK(getActivity(), false);
                                }
                            });
                            mQueryDialog.setLeftBtn(getString(R.string.btn_yihou), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mQueryDialog.dismiss();
                                }
                            });
                            mQueryDialog.show();
                        } else {
                            new PublicDialog(getActivity(), 1, R.string.say_after_check_for_update).show();
                        }
                    }
                    break;
                // Dismisses the loading dialog and shows a short toast confirming the cache was
                // cleared.
                case MSG_CLEAR_CACHE:
                    loadingDismiss();
                    Toast.makeText(getActivity(), "已经清除", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflating with a null parent means layout parameters on the XML root are ignored and
            // the view is not attached here; the fragment manager attaches the returned view.
            return inflater.inflate(R.layout.viewpager_item_mine_page, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters below: settings must exist before initTopView reads it, findView must fill
        // the view fields before listeners are set, and initListView must create listAdapter
        // before refreshViewByData, because fillData ends by calling notifyDataSetChanged on it.
        settings = getActivity().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        WoApplication.getWoApplication().subscribeNetStatusChangedNotifier(this);
        final IntentFilter phoneChangedFilter = new IntentFilter("wwt_simple_phone_changed");
        // The receiver is registered before findView runs, which is why phoneChangedReceiver
        // checks phoneTv for null before using it; onDestroy unregisters it.
        getActivity().registerReceiver(phoneChangedReceiver, phoneChangedFilter);
        findView();
        setOnClickListener();
        initListView();
        refreshViewByData();
        // Registered after the views are ready and removed again in onDestroy with
        // invalidObserver.
        SHObserverManager.getInstance().addObserver(this);
    }

    /**
     * 根据数据刷新界面
     */
    private void refreshViewByData() {
        // Rows are rebuilt first; for a shop account the shop-info request then runs in preload
        // mode, which only caches the payment-code address and shows no loading dialog and opens
        // nothing.
        fillData();
        if (Prefs.from(WoApplication.getContext()).accountTypeOfShop()) {
            performRequestGetShopBasicInfo(true);
        }
        initTopView();
    }

    private void setOnClickListener() {
        ll_network_no_connect.setOnClickListener(this);
        // Both toolbar icons share onClick with the banner and header area, which tells them apart
        // by view id.
        getView().findViewById(R.id.setting_iv).setOnClickListener(this);
        getView().findViewById(R.id.message_iv).setOnClickListener(this);
        layout_top_area.setOnClickListener(this);
    }

    private void initListView() {
        // 加一个空白尾部，保证最后一个SettingAction距离列表底部一定距离
        View footerSpaceView = new View(getActivity());
        // The footer is a plain 20dp view in a fixed light gray, converted from dp so the bottom
        // gap is the same physical size on every screen density.
        footerSpaceView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        footerSpaceView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Tools.dp2px(getActivity(), 20)));
        listview.addFooterView(footerSpaceView);
        listAdapter = new SettingActionListAdapter(getActivity(), listData);
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(this);
    }

    /**
     * Role label is chosen by the first matching account type in the order supplier, shop,
     * cashier, and is empty if none matches; the name falls back to a fixed placeholder when no
     * manager name is stored.
     */
    private void initTopView() {
        String position = Prefs.from(getActivity()).accountTypeOfSupplier() ? "管理员"
                : Prefs.from(getActivity()).accountTypeOfShop() ? "店长"
                : Prefs.from(getActivity()).accountTypeOfCasher() ? "收银员" : "";
        identifyTv.setText(position);
        // Shows the stored account unfiltered, whereas phoneChangedReceiver blanks it for
        // non-supplier accounts that fail the phone-number check.
        phoneTv.setText(settings.getString("account", ""));
        String managerName = settings.getString("prefs_manager_name", "");
        nameTv.setText(TextUtils.isEmpty(managerName) ? "未实名" : managerName);
    }

    private void findView() {
        layout_top_area = (LinearLayout) getView().findViewById(R.id.layout_top_area);
        listview = (ListView) getView().findViewById(R.id.listview);
        ll_network_no_connect = (LinearLayout) getView().findViewById(R.id.ll_network_no_connect);
        // The offline banner starts hidden; only a NETWORKFALSE message while the page is visible
        // shows it again.
        ll_network_no_connect.setVisibility(View.GONE);
        nameTv = (TextView) getView().findViewById(R.id.name);
        identifyTv = (TextView) getView().findViewById(R.id.identify);
        phoneTv = (TextView) getView().findViewById(R.id.phone);
    }

    private void fillData() {
        // Clearing first makes repeated calls rebuild the rows instead of appending duplicates.
        // Counting rows: supplier and shop accounts each get 14 entries (3 dividers plus 11
        // actions), any other account gets 10 (3 dividers plus 7 actions), and a "pos" channel
        // adds one more trailing divider.
        listData.clear();

        listData.add(SettingAction.fromDivider());
        if (Prefs.from(WoApplication.getContext()).accountTypeOfSupplier()) {
            listData.add(buildSettingAction("action_merinfo"));
            listData.add(buildSettingAction("action_withdraw"));
            listData.add(buildSettingAction("action_withdraw_manage"));
            listData.add(buildSettingAction("action_my_shop"));
            listData.add(buildSettingAction("action_my_cashier"));
            listData.add(SettingAction.fromDivider());
            listData.add(buildSettingAction("action_my_qrcode"));
            listData.add(buildSettingAction("action_my_bind_QR_code"));
            listData.add(buildSettingAction("action_cashier_device_manage"));
            listData.add(buildSettingAction("action_mydevice"));
            listData.add(SettingAction.fromDivider());
            listData.add(buildSettingAction("action_testh5"));
            listData.add(buildSettingAction("action_my_service_manager"));
        } else if (Prefs.from(WoApplication.getContext()).accountTypeOfShop()) {
            listData.add(buildSettingAction("action_signinfo"));
            listData.add(buildSettingAction("action_my_shop"));
            listData.add(buildSettingAction("action_my_cashier"));
            listData.add(SettingAction.fromDivider());
            listData.add(buildSettingAction("action_my_qrcode"));
            listData.add(buildSettingAction("action_my_bind_QR_code"));
            listData.add(buildSettingAction("action_cashier_device_manage"));
            listData.add(buildSettingAction("action_device_apply"));
            listData.add(buildSettingAction("action_mydevice"));
            listData.add(buildSettingAction("action_fapiao"));
            listData.add(SettingAction.fromDivider());
            listData.add(buildSettingAction("action_testh5"));
            listData.add(buildSettingAction("action_my_service_manager"));
        } else {
            listData.add(buildSettingAction("action_signinfo"));
            listData.add(buildSettingAction("action_my_shop"));
            listData.add(buildSettingAction("action_my_cashier"));
            listData.add(SettingAction.fromDivider());
            listData.add(buildSettingAction("action_my_qrcode"));
            listData.add(buildSettingAction("action_my_bind_QR_code"));
            listData.add(buildSettingAction("action_cashier_device_manage"));
            listData.add(SettingAction.fromDivider());
            listData.add(buildSettingAction("action_testh5"));
        }

        // The channel is read from the application's manifest meta-data key "SPECIFY_CHANNEL";
        // only the exact value "pos" changes the list.
        String specifyChannel = "";
        try {
            ApplicationInfo appInfo = WoApplication.getWoApplication().getPackageManager()
                    .getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            specifyChannel = appInfo.metaData.getString("SPECIFY_CHANNEL");
            if (specifyChannel.equals("pos")) {
                listData.add(SettingAction.fromDivider());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*MineFragment.java ---- private void fillData()****", "读取配置渠道号异常, e => " + e.getMessage());
        }
        // Needed because the list was changed in place; without it the ListView keeps drawing the
        // old rows.
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a row tag to an action entry with its icon and label; a tag not listed here yields
     * null, which onItemClick tolerates by skipping null items.
     */
    private SettingAction buildSettingAction(String tag) {
        SettingAction b = null;
        if ("action_merinfo".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.icon_mine_mer_info)
                    .setName("商户信息");
        } else if ("action_signinfo".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.icon_mine_sign_info)
                    .setName("签约信息");
        } else if ("action_my_qrcode".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.ewm)
                    .setName("我的收款码");
        } else if ("action_device_apply".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.icon_main_device_apply)
                    .setName("设备申请");
            // The device-apply row copies the model's current LiveData value so a rebuild in
            // fillData keeps the state last published; with no model, no LiveData or no value yet
            // it starts hidden until the observer in setMainActivityModel turns it on.
            if (mMainActivityModel != null
                    && mMainActivityModel.hasDeviceApply != null
                    && mMainActivityModel.hasDeviceApply.getValue() != null) {
                b.setIsVisible(mMainActivityModel.hasDeviceApply.getValue());
            } else {
                b.setIsVisible(false);
            }
        } else if ("action_mydevice".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.icon_main_mydevice)
                    .setName("我的设备");
        } else if ("action_testh5".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.help_center_icon)
                    .setName("帮助中心");
        } else if ("action_withdraw".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.more_tixian)
                    .setName("提现");
        } else if ("action_withdraw_manage".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.more_tixianzhanghuguanli)
                    .setName("提现银行卡");
        } else if ("action_my_shop".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.icon_my_store)
                    .setName("我的门店");
        } else if ("action_my_cashier".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.icon_my_cashier)
                    .setName("我的收银员");
        } else if ("action_my_service_manager".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.icon_my_service_manager)
                    .setName("服务经理");
        } else if ("action_my_bind_QR_code".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.icon_bind_qr_code)
                    .setName("绑定收款码");
        } else if ("action_cashier_device_manage".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.icon_cash_machine)
                    .setName("收银机具管理");
        } else if ("action_fapiao".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.icon_common_fapiao)
                    .setName("发票配置");
        } else if ("action_tuikuan".equals(tag)) {
            b = SettingAction.fromAction(tag)
                    .setIconResId(R.drawable.icon_common_fapiao)
                    .setName("刷卡退款");
        }
        return b;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before the activity check so it stays current even when the fragment
        // is not attached yet.
        mVisible = isVisibleToUser;
        if (isVisibleToUser && getActivity() != null) {
            // 亮色状态栏修改
            //6.0及以上设成字体黑色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 获取门店经营信息(目前主要是为了获取门店收款码链接地址)
     *
     * @param isPre 是不是预加载。true：预加载,false：立即展示。
     */
    private void performRequestGetShopBasicInfo(final boolean isPre) {
        // The response is handed to handleResponseGetShopBasicInfo with the same isPre flag, which
        // decides whether a loading dialog is dismissed and whether the code page opens.
        GetShopBasicInfoRequest request = new GetShopBasicInfoRequest(getActivity());
        RequestManager.getInstance().doRequest(getActivity(), request,
                new ResponseListener<GetShopBasicInfoResponse>() {
                    @Override
                    public void onResponse(GetShopBasicInfoResponse response) {
                        handleResponseGetShopBasicInfo(response, isPre);
                    }
                });
    }

    private void handleResponseGetShopBasicInfo(final GetShopBasicInfoResponse response,
                                                final boolean isPre) {
        // In immediate mode the loading dialog opened by handleClickAction is dismissed whether
        // the request succeeded or not; preload mode never opened one.
        if (!isPre) {
            loadingDismiss();
        }
        // Success needs a non-null response, a ret of exactly "0" and a business part; on any
        // failure shopQrCodeUrl keeps its old value, so the next tap sends the request again.
        if (response != null
                && "0".equals(response.getRet())
                && response.getBusiness() != null) {
            shopQrCodeUrl = response.getBusiness().getQrcodeurl();
            if (!isPre) {
                goToMyCodeActivity();
            }
        }
    }

    // 刷新UI时显示
    @Override
    public void showLoading(Context context) {
        // Any previous dialog is dismissed first so at most one loading dialog is open; the new
        // one can be cancelled with the back button.
        if (null != loading) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(getActivity());
        loading.setCancelable(true);
        loading.show();
    }

    // UI刷新结束后隐藏
    @Override
    public void loadingDismiss() {
        // The field is not cleared here, so a later showLoading dismisses the same dialog again
        // before making a new one.
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * 菜单项点击事件处理
     *
     * @param action  按钮标识
     * @param context 上下文
     */
    private void handleClickAction(String action, final Context context) {
        // Each tag opens its own screen; supplier accounts often first go through
        // ChooseShopActivity with the target class name, while shop accounts pass the store id or
        // name kept in settings.
        if ("action_merinfo".equals(action)) {
            //商户信息
            Intent intent = new Intent(getActivity(), IFLMerInfoListActivity.class);
            getActivity().startActivity(intent);
        } else if ("action_signinfo".equals(action)) {
            //签约信息
            Intent intent = new Intent(getActivity(), IFLRegSignInfoActivity.class);
            getActivity().startActivity(intent);
        } else if ("action_testh5".equals(action)) {
            Intent intent = new Intent(getActivity(), SHLoansH5PublicityPageActivity.class);
            intent.putExtra("url", "https://help.example/helpapp/index.html");
            intent.putExtra("title", "帮助中心");
            intent.putExtra("from_item_about", "hidden");
            startActivity(intent);
        } else if ("action_my_qrcode".equals(action)) {
            //我的收款码
            if (Prefs.from(getActivity()).accountTypeOfSupplier()) {
                //供应商版
                ChooseShopActivity.openChooseShopActivity(getActivity(), MyCodeActivity.class.getName(), true);
            } else if (Prefs.from(getActivity()).accountTypeOfShop()) {
                //门店版
                if (TextUtils.isEmpty(shopQrCodeUrl)) {
                    // The loading dialog is shown before the request so the immediate-mode
                    // response can dismiss it; the response then opens the code page itself.
                    showLoading(getActivity());
                    performRequestGetShopBasicInfo(false);
                } else {
                    goToMyCodeActivity();
                }
            } else if (Prefs.from(getActivity()).accountTypeOfCasher()) {
                //收银员版
                String title = settings.getString("account", "");
                String url = settings.getString("prefs_str_casherqrcodeurl", "");
                Intent intent = new Intent(getActivity(), MyCodeActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                getActivity().startActivity(intent);
            }
        } else if ("action_device_apply".equals(action)) {
            //设备申请
            new DeviceApplyPresenter(this).performFetapplydevrelvanceinfo(context);
        } else if ("action_mydevice".equals(action)) {
            if (Prefs.from(getActivity()).accountTypeOfSupplier()) {
                //供应商版
                //我的设备
                ChooseShopActivity.openChooseShopActivity(getActivity(), SHDevApplyStatusListActivity.class.getName());
            } else {
                //门店版
                SharedPreferences settings = getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
                SHDevApplyStatusListActivity.startDevApplyStatusListActivity(getContext(), settings.getString("prefs_str_storeid", ""));
            }
        } else if ("action_withdraw".equals(action)) {
            Intent intent = new Intent(getActivity(), WithdrawOptionActivity.class);
            startActivity(intent);
        } else if ("action_withdraw_manage".equals(action)) {
            Intent intent = new Intent(getActivity(), ShopWithdrawSettingActivity.class);
            startActivity(intent);
        } else if ("action_my_shop".equals(action)) {
            if (Prefs.from(getActivity()).accountTypeOfSupplier()) {
                context.startActivity(new Intent(context, HostManageShopActivity.class));
            } else {
                MyShopActivity.startMyShop(getActivity(), 1);
            }
        } else if ("action_my_cashier".equals(action)) {
            // Cashier accounts get their single-cashier list; supplier and shop accounts both go
            // to the cashier management screen.
            if (Prefs.from(getActivity()).accountTypeOfCasher()) {
                //收银员版
                ShopCasherAccountList.startSingleCashierListActivity();
            } else {
                //管理员版
                context.startActivity(new Intent(context, HostManageCasherActivity.class));
            }
        } else if ("action_my_bind_QR_code".equals(action)) {
            if (Prefs.from(getActivity()).accountTypeOfSupplier()) {
                //供应商版
                ChooseShopActivity.openChooseShopActivity(getActivity(), BindQrCodeActivity.class.getName(), true);
            } else {
                //门店版
                BindQrCodeActivity.startBindQrCodeActivity(getActivity(),
                        settings.getString("prefs_str_storename", ""),
                        settings.getString("prefs_str_storeid", ""));
            }
        } else if ("action_cashier_device_manage".equals(action)) {
            if (Prefs.from(getActivity()).accountTypeOfSupplier()) {
                //供应商版
                ChooseShopActivity.openChooseShopActivity(getActivity(), ShopDeviceV2Activity.class.getName());
            } else {
                //门店版
                ShopDeviceV2Activity.startShopDeviceActivity(getActivity(), settings.getString("prefs_str_storeid", ""));
            }
        } else if ("action_my_service_manager".equals(action)) {
            // Only supplier and shop accounts react here, matching fillData, which adds this row
            // only for those two types.
            if (Prefs.from(getActivity()).accountTypeOfSupplier()) {
                //供应商版
                ChooseShopActivity.openChooseShopActivity(getActivity(), ServiceManagerActivity.class.getName(), "-1");
            } else if (Prefs.from(getActivity()).accountTypeOfShop()) {
                //门店版
                ServiceManagerActivity.startServiceManagerActivity(
                        getActivity(),
                        settings.getString("prefs_str_storename", ""),
                        settings.getString("prefs_str_storeid", ""));
            }
        } else if ("action_fapiao".equals(action)) {
            // The session id from preferences is appended to the invoice page address as the token
            // query parameter, and PageRoute opens that address.
            String token = Prefs.from(getContext()).sp().getString("prefs_str_sessionid", "");
            PageRoute.pageRoute(getActivity(), "https://invoice.example/bindCode/bindCode.html?token=" + token);
        } else if ("action_tuikuan".equals(action)) {
            // 调用外部收单应用的退货交易
            Intent intent = new Intent();
            // Opens another installed app's main activity by explicit package and class name with
            // a transName extra, waiting for a result under request code 0.
            ComponentName cn = new ComponentName("com.landicorp.android.stybpay",
                    "com.landicorp.android.stybpay.MainActivity");
            intent.setComponent(cn);
            intent.putExtra("transName", "退货");
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 跳转“我的收款码”
     */
    private void goToMyCodeActivity() {
        // The title comes from the "cashierName" query parameter of the cached address, decoded by
        // Uri; a missing parameter gives a null title, and a failed parse, such as a null address,
        // gives an empty one.
        Intent intent = new Intent(getActivity(), MyCodeActivity.class);
        String encodeStoreName = "";
        try {
            encodeStoreName = Uri.parse(shopQrCodeUrl).getQueryParameter("cashierName");
        } catch (Exception e) {
            encodeStoreName = "";
        }
        intent.putExtra("title", encodeStoreName);
        intent.putExtra("url", shopQrCodeUrl);
        getActivity().startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header is added, so the footer from initListView sits at the position equal to the
        // adapter's count; this range check keeps footer taps away from getItem, and the type
        // check skips divider rows.
        if (position >= 0 && position < listAdapter.getCount()) {
            SettingAction action = listAdapter.getItem(position);
            if (action != null && action.isTypeOfAction()) {
                // The tapped view's context is passed on, so branches that call
                // context.startActivity use the row's context rather than getActivity().
                handleClickAction(action.getTag(), view.getContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered, for instance when
            // onActivityCreated never ran, so the exception is swallowed to let teardown continue.
            getActivity().unregisterReceiver(phoneChangedReceiver);
        } catch (Exception e) {
        }
        SHObserverManager.getInstance().invalidObserver(this);
        super.onDestroy();
    }

    @Override
    public void notiNetWorkStatusChanged(Boolean netWorkConnect) {
        // Notices are ignored entirely unless Config.MAIN_MORE_PHONE_NETWORK is on; otherwise each
        // one becomes NETWORKTRUE or NETWORKFALSE for mHandler.
        if (Config.MAIN_MORE_PHONE_NETWORK) {
            Message message = new Message();
            if (netWorkConnect) {// 网络正常
                message.what = NETWORKTRUE;
            } else {
                message.what = NETWORKFALSE;
            }
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void notiNetWrkStatusHeartBeat() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_network_no_connect) {
            Intent intent = new Intent(getActivity(), NetWorkSettingActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.message_iv) {
            Intent messageIntent = new Intent(getActivity(), MessageActivity.class);
            getActivity().startActivity(messageIntent);
        } else if (id == R.id.setting_iv) {
            Intent settingIntent = new Intent(getActivity(), MultipleSettingActivity.class);
            getActivity().startActivity(settingIntent);
        } else if (id == R.id.layout_top_area) {

        }
    }

    // 电话号码变化广播接收器
    private android.content.BroadcastReceiver phoneChangedReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Supplier accounts show the stored account as is; other accounts clear the field
            // first and show the account only if Tools.isPhoneNumber accepts it, so a non-phone
            // value leaves it blank.
            if (Prefs.from(getActivity()).accountTypeOfSupplier()) {
                //供应商版
                if (phoneTv != null) {
                    phoneTv.setText(settings.getString("account", ""));
                }
            } else {
                //门店版
                if (phoneTv != null) {
                    String phone = settings.getString("account", "");
                    phoneTv.setText("");
                    if (Tools.isPhoneNumber(phone)) {
                        phoneTv.setText(phone);
                    }
                }
            }
        }
    };

    @Override
    public void observerFlagUpdate(String flag) {

    }

    /**
     * Must be given a non-null model whose LiveData fields are set, since they are dereferenced at
     * once. Observers use this fragment as lifecycle owner, so they only fire while it is started,
     * after onActivityCreated has created listAdapter, and they stop on destroy.
     */
    public void setMainActivityModel(MainActivityModel model) {
        this.mMainActivityModel = model;
        this.mMainActivityModel.hasDeviceApply.observe(this, visible -> {
            // Only rows already in listData are changed; a null value counts as hidden. For
            // example, a shop account has no withdraw row, so a true hasWithdraw value changes
            // nothing for it.
            for (SettingAction action : listData) {
                if ("action_device_apply".equals(action.getTag())) {
                    action.setIsVisible(visible != null && visible);
                }
            }
            // The row objects were changed in place, so the adapter must be told to redraw them.
            listAdapter.notifyDataSetChanged();
        });
        this.mMainActivityModel.hasWithdraw.observe(this, visible -> {
            for (SettingAction action : listData) {
                if ("action_withdraw".equals(action.getTag())) {
                    // Only items already in listData change (fillData adds this row for a supplier).
                    action.setIsVisible(visible != null && visible);
                }
            }
            listAdapter.notifyDataSetChanged();
        });
    }

}
