/*
 * Shows the store-management menu and, for accounts whose type is "0", a refund-device
 * authorization switch plus its SMS verification overlay. Row clicks go through onItemClick to
 * handleClickAction, which opens other screens or, for adding a store, first asks the server
 * whether the account may add one. The switch follows a fixed order: the status query at startup
 * fills authSwitchStatus; a toggle fills mVeriMobile and shows the overlay; an SMS code is
 * requested; and confirming sends the inverse of the current status and then queries the status
 * again. Network callbacks do not touch views themselves; they post numbered messages to mHandler,
 * which calls the matching success or failure method. The flag ifLoadingMaskShow and the countdown
 * timer are shared by all these paths.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.SettingActionListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CheckPerSupplierUpdateRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.CheckPerSupplierUpdateResponse;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.request.GetsmsverifycodeRequest;
import com.quasarel.simple.mantransaction.ms2.IFLMSVericodeTimer;
import com.quasarel.simple.mantransaction.refunddeviceauth.IFLRefundDAuthManage;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthswitchRequest;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthswitchResponse;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.OptdevicereauthswitchRequest;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.OptdevicereauthswitchResponse;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.SupmobileRequest;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.SupmobileResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PublicDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the adapter interface so the list can ask for the switch state and the row count and
 * report switch taps, and implements the timer interface to receive countdown ticks for the code
 * button.
 */
public class HostManageShopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SettingActionListAdapter.SettingActionListAdapterInterface, IFLMSVericodeTimer.IFLMSVericodeTimerInterface {

    ImageView image_view_back;
    ListView listview;
    List<SettingAction> listData;
    SettingActionListAdapter listAdapter;

    /**
     * Read once when the activity is constructed, default "". The value "0" adds the two
     * refund-device rows and makes the overlay use mAccount as the verification mobile.
     */
    public String accountType = WoApplication.getSp().getString("prefs_str_account_type", "");
    String mAccount = WoApplication.getSp().getString("account", "");

    /**
     * Makes the loading dialog show once and dismiss once. Each execute method except
     * executeGetsmsverifycode sets it, and every success or failure handler clears it and
     * dismisses the dialog.
     */
    private Boolean ifLoadingMaskShow = false;
    /**
     * Stays "" until a status query succeeds with a non-null status. "1" shows the switch as on,
     * and "0" or "1" decides the opt and SMS type values sent.
     */
    private String authSwitchStatus = "";
    private TextView mTitle;
    /**
     * Holds the six-character code copied from veriEt on confirm, which
     * executeOptdevicereauthswitch then sends.
     */
    private String mVericode = "";
    /**
     * Set to mAccount for type "0" accounts or to the mobile returned by the Supmobile query. It
     * is sent with both the SMS request and the switch request.
     */
    private String mVeriMobile = "";
    /**
     * While true, processNaviBack refuses to finish the activity.
     */
    private Boolean authDialogIsShow = false;
    /**
     * True between countStart and countStop, so countStop only touches countTimer once it has been
     * created.
     */
    private Boolean ifCountTimeStart = false;
    private FrameLayout authSwitchMask;
    private TextView dialogMobile;
    private RelativeLayout switchDialogCancel;
    private RelativeLayout switchDialogConfirm;
    private EditText veriEt;
    private Button veriBtn;
    private IFLMSVericodeTimer countTimer;
    /**
     * Countdown length used by the next countStart: a full 60000 ms after a fresh send, or only
     * what remains of the minute when the overlay reopens.
     */
    long millisInFuture = 60000;

    /**
     * Sets up the list and the overlay controls, then starts the status query so the switch row
     * can reflect the server value once the response arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_host_manage_supplier);

        mTitle = (TextView) findViewById(R.id.title);
        image_view_back = (ImageView) findViewById(R.id.btn_back);

        listview = (ListView) findViewById(R.id.listview);
        image_view_back.setOnClickListener(this);

        mTitle.setText("门店");

        // A 20 dp grey spacer added as a list footer. Its position equals listAdapter.getCount(),
        // so onItemClick rejects it.
        View footer = new View(this);
        footer.setBackgroundColor(Color.parseColor("#f5f5f5"));
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Tools.dp2px(this, 20));
        footer.setLayoutParams(params);
        listview.addFooterView(footer);

        listData = new ArrayList<SettingAction>();
        listAdapter = new SettingActionListAdapter(this, listData);
        listAdapter.settingActionListAdapterInterface = this;
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(this);

        fillData();

        this.authSwitchMask = (FrameLayout) findViewById(R.id.refund_device_authswitch_mask);
        this.dialogMobile = (TextView) findViewById(R.id.refund_device_authswitch_dialog_mobile);
        // Only type "0" accounts get the account shown as the mobile here; for other types this
        // text is left as the layout defines it.
        if ((accountType != null) && accountType.equals("0")) {
            this.dialogMobile.setText(mAccount);
        }
        this.veriBtn = (Button) findViewById(R.id.refund_device_authswitch_dialog_veribtn);
        // Sends the SMS request and starts the countdown at once, without waiting for the
        // response. timeCountDown records the send time in SHBaseActivityManager so a reopened
        // overlay can resume the remaining time.
        this.veriBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeGetsmsverifycode();
                timeCountDown();
            }
        });
        this.authSwitchMask = (FrameLayout) findViewById(R.id.refund_device_authswitch_mask);
        this.veriEt = (EditText) findViewById(R.id.refund_device_authswitch_mask_veridialog_veri_et);
        this.veriEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Truncates input to 6 characters. The setText call re-enters this method with
                // length 6, which ends the recursion; for example, pasting "1234567" leaves
                // "123456".
                String tempStr = s.toString();
                if ((tempStr != null) && (tempStr.length() > 6)) {
                    veriEt.setText(tempStr.substring(0, 6));
                }
            }
        });
        switchDialogCancel = (RelativeLayout)findViewById(R.id.refund_device_authswitch_mask_veridialog_cancel);
        switchDialogCancel.setClickable(true);
        switchDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideAuthDialog();
            }
        });
        this.switchDialogConfirm = (RelativeLayout)findViewById(R.id.refund_device_authswitch_mask_veridialog_confirm);
        this.switchDialogConfirm.setClickable(true);
        this.switchDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is closed, which also stops the countdown, before the code is
                // checked. A code such as "12345" therefore shows the toast with the overlay
                // already gone.
                hideKeyboard();
                hideAuthDialog();
                String tempStr = veriEt.getText().toString();
                if ((tempStr != null) && (tempStr.length() == 6)) {
                    mVericode = tempStr;
                    executeOptdevicereauthswitch();
                } else {
                    Toast.makeText(HostManageShopActivity.this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });

        executeDevicereauthswitch();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick updates veriBtn after the activity is destroyed.
        this.countStop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result comes from processNaviBack. While the overlay is visible it returns false
        // without finishing, and the key is not passed to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return processNaviBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    // * 填充数据项
    private void fillData() {

        // Cleared first so that calling this again replaces the rows instead of appending
        // duplicates.
        listData.clear();

        listData.add(SettingAction.fromSecondAction("action_create_shop").setIconResId(R.drawable.icon_action_create_shop).setName("新增门店"));
        listData.add(SettingAction.fromSmallDivider());
        listData.add(SettingAction.fromSecondAction("action_query_shop").setIconResId(R.drawable.icon_action_query_shop).setName("门店管理"));
        listData.add(SettingAction.fromSmallDivider());
        listData.add(SettingAction.fromSecondAction("action_account_setting").setIconResId(R.drawable.icon_action_account_setting).setName("账号设置"));
        listData.add(SettingAction.fromSmallDivider());
        listData.add(SettingAction.fromSecondAction("action_auth_for_jiesuan").setIconResId(R.drawable.icon_action_auth_for_jiesuan).setName("查看结算信息权限"));
        listData.add(SettingAction.fromSmallDivider());
        listData.add(SettingAction.fromSecondAction("action_auth_for_tuikuan").setIconResId(R.drawable.icon_action_auth_for_tuikuan).setName("退款权限"));

        if (accountType.equals("0")) {
            listData.add(SettingAction.fromSmallDivider());
            listData.add(SettingAction.fromThirdAction("action_auth_for_tuikuan_deviceauth_switch").setIconResId(R.drawable.icon_action_auth_for_tuikuan_deviceauth_switch).setName("退款设备授权"));
            listData.add(SettingAction.fromSmallDivider());
            listData.add(SettingAction.fromSecondAction("action_auth_for_tuikuan_device_manage").setIconResId(R.drawable.icon_action_auth_for_tuikuan_deviceauth_manage).setName("退款设备授权管理"));
        }

        Config.Log("HostManageShopActivity", " ***** after fillData(), listData.size() == " + listData.size());

        // The adapter already holds listData, so it must be notified after the list is mutated.
        listAdapter.notifyDataSetChanged();
    }

    // * dispatch click event about list-view
    private void handleClickAction(String tag) {
        if ("action_create_shop".equals(tag)) { // * create shop
            // Supplier type "2" goes straight to the add-store web page, with the session id
            // appended as the "shsid" parameter.
            if ("2".equals(settings.getString("prefs_str_suppliertype", ""))) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", Tools.genUrlWithParam(
                        Prefs.from(this).sp().getString("prefs_str_addshopurl", "")
                        , "shsid", Prefs.from(this).sp().getString("prefs_str_sessionid", "")));
                intent.putExtra("title", "新增门店");
                startActivity(intent);
            } else {
                // Only audit state "2" asks the server for the next step. Any other state shows
                // the fixed can't-add dialog without a request.
                if ("2".equals(settings.getString("prefs_str_audstate", ""))) {
                    performRequestCheckPerSupplierUpdate();
                } else {
                    final PublicDialog dialog = new PublicDialog(this);
                    dialog.setMessage("很抱歉，个人版暂不能新增门店，如需新增，请先升级到企业版");
                    dialog.VisibileLine();
                    dialog.VisibileLine_center();
                    dialog.setLeftBtn("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        } else if ("action_query_shop".equals(tag)) {// * query shop
            MyShopActivity.startMyShop(this, 0);
        } else if ("action_account_setting".equals(tag)) {// * account setting
            Intent intent = new Intent(context, ShopAccountManageActivity.class);
            startActivity(intent);
        } else if ("action_auth_for_jiesuan".equals(tag)) {// * authorization for settle info
            AuthSettingListActivity.startBillAuthSettingActivityForSupply();
        } else if ("action_auth_for_tuikuan".equals(tag)) {// * authorization for refund info
            AuthSettingListActivity.startRefundAuthSettingActivityForSupply();
        } else if ("action_auth_for_tuikuan_device_manage".equals(tag)) {// * authorization for refund deviceStatus
            Config.Log("HostManageShopActivity", " ******* 进入退款设备授权管理列表 ....");
            Intent intent = new Intent();
            intent.setClass(HostManageShopActivity.this, IFLRefundDAuthManage.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (image_view_back == v) {
            processNaviBack();
        }
    }

    /**
     * 创建门店点击后先进行网络请求，检测该账号是否可以新增门店
     */
    private void performRequestCheckPerSupplierUpdate() {
        CheckPerSupplierUpdateRequest request = new CheckPerSupplierUpdateRequest(context);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<CheckPerSupplierUpdateResponse>() {
            @Override
            public void onResponse(CheckPerSupplierUpdateResponse response) {
                handleResponseCheckPerSupplierUpdate(response);
            }
        });
        showLoadDialog();
    }

    /**
     * ret "0" goes on to the update-type handling. Any other ret toasts the server text, or the
     * network-error string when that text is empty, and a null response toasts the network-error
     * string.
     */
    private void handleResponseCheckPerSupplierUpdate(CheckPerSupplierUpdateResponse response) {
        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                handleCheckPerSupplierUpdate(response);
            } else {
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = getString(R.string.str_netError);
                }
                Tools.toast(context, txt);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
    }

    /**
     * 根据后台配置进行下一步操作，一般会分为 显示文案、跳转其他页面或H5等等
     */
    private void handleCheckPerSupplierUpdate(final CheckPerSupplierUpdateResponse response) {
        // Branches on updatetype: "2" review pending, "5" upgrade approved and back to login, "1"
        // not upgraded with an upgrade button, "3"/"4" review failed with a button to see why.
        // Only one branch runs; other types show no dialog and get the redirect or description
        // handling at the end.
        final String redirecturl = response.getRedirecturl();
        if ("2".equals(response.getUpdatetype())) { // ***** 2、企业版信息审核中
            final PublicDialog dialog = new PublicDialog(this);
            dialog.setMessage("您提交的企业版信息正在审核，审核通过后，将可新增门店");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setLeftBtn("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if ("5".equals(response.getUpdatetype())) {// ***** 5、企业版审核通过
            final PublicDialog dialog = new PublicDialog(this);
            dialog.setMessage("恭喜您已升级到企业版，现在就登录到企业版");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setLeftBtn("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    WoApplication.isOpened = false;
                    Intent intent = new Intent(context, LoginUserActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            dialog.show();
        } else if ("1".equals(response.getUpdatetype())) { // ***** 没有升级
            final PublicDialog dialog = new PublicDialog(this);
            dialog.setMessage("很抱歉，个人版暂不能新增门店，如需新增，请先升级到企业版");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            // The upgrade button passes the source marker, the update type and the redirect URL to
            // SupplierInfoInputActivity. The "3"/"4" branch below passes the same extras.
            dialog.setRightBtn("去升级", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, SupplierInfoInputActivity.class);
                    intent.putExtra("from", "from_upgrade");// * 用于标识来源
                    intent.putExtra("update_type", response.getUpdatetype());
                    intent.putExtra("redirect_url", redirecturl);
                    context.startActivity(intent);
                }
            });
            dialog.setLeftBtn("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if ("3".equals(response.getUpdatetype()) || "4".equals(response.getUpdatetype())) { // ***** 3、4 审核失败 * 可进入填写信息页
            final PublicDialog dialog = new PublicDialog(this);
            dialog.setMessage("您提交的企业版信息审核失败，暂不能新增门店");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setRightBtn("查看原因", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, SupplierInfoInputActivity.class);
                    intent.putExtra("from", "from_upgrade");// * 用于标识来源
                    intent.putExtra("update_type", response.getUpdatetype());
                    intent.putExtra("redirect_url", redirecturl);
                    context.startActivity(intent);
                }
            });
            dialog.setLeftBtn("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Reached for the types without a dialog above. A non-empty redirecturl opens the
            // web page; otherwise a non-empty updatetypedesc is toasted.
            if (!TextUtils.isEmpty(redirecturl)) {
                Intent intent = new Intent(context, WebActivity.class);
                // The session id is appended to redirecturl as "shsid", the same way as for the
                // direct add-store page.
                intent.putExtra("url", Tools.genUrlWithParam(
                        redirecturl
                        , "shsid", Prefs.from(this).sp().getString("prefs_str_sessionid", "")));
                startActivity(intent);
            } else {
                String updatedesc = response.getUpdatetypedesc();
                if (!TextUtils.isEmpty(updatedesc)) {
                    Tools.toast(context, updatedesc);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects positions outside the adapter's rows, such as the footer at position 9 (or 13
        // for type "0" accounts).
        if ((position < 0) || (position >= listAdapter.getCount())) return;

        SettingAction action = listAdapter.getItem(position);
        // Entries that are null or whose check() returns false are ignored.
        if ((action == null) || (!action.check())) return;

        handleClickAction(action.getTag());
    }

    /**
     * Only "1" counts as on. A null value, "0", or the initial "" before the status query
     * completes all show the switch as off.
     */
    @Override
    public Boolean getThirdActionSwitchBtnCheckStatus() {
        if (this.authSwitchStatus == null) {
            return false;
        } else if (this.authSwitchStatus.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lets the adapter read the current row count; 0 when listData is null.
     */
    @Override
    public int getListItemsCount() {
        if (listData == null) {
            return 0;
        } else {
            return listData.size();
        }
    }

    /**
     * Type "0" accounts verify with their own account and see the overlay at once. Other types
     * first fetch the supplier mobile, and supmobileSuccess opens the overlay; a null accountType
     * does nothing.
     */
    @Override
    public void thirdActionSwitchBtnSwitchBtnClicked() {
        Config.Log("HostManageShopActivity", " ******* 退款设备授权开关 clicked ....");
        if (accountType != null) {
            if (accountType.equals("0")) {
                this.mVeriMobile = this.mAccount;
                showAuthDialog();
            } else {
                executeSupmobile();
            }
        }
    }

    /**
     * Created with no Looper argument during construction, so messages run on the thread that
     * built the activity and may update views. Even codes are successes and odd codes are failures
     * carrying a "msg" string: 0/1 status query, 2/3 switch change, 4/5 SMS code, 6/7 supplier
     * mobile.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    devicereauthswitchSuccess();
                    break;
                case 1:
                    devicereauthswitchFailed(msg.getData().getString("msg"));
                    break;
                case 2:
                    optdevicereauthswitchSuccess();
                    break;
                case 3:
                    optdevicereauthswitchFailed(msg.getData().getString("msg"));
                    break;
                case 4:
                    getsmsverifycodeSuccess();
                    break;
                case 5:
                    getsmsverifycodeFailed(msg.getData().getString("msg"));
                    break;
                case 6:
                    supmobileSuccess();
                    break;
                case 7:
                    supmobileFailed(msg.getData().getString("msg"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Refreshing the list makes the switch row read the authSwitchStatus just stored by the
     * callback.
     */
    private void devicereauthswitchSuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        listAdapter.notifyDataSetChanged();
    }

    private void devicereauthswitchFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * On ret "0" it stores the returned status, keeping the old one if it is null, and posts 0.
     * Otherwise it posts 1 with the server text, or "请求失败" when that text is null, empty or the
     * response is missing.
     */
    private void executeDevicereauthswitch() {
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            showLoadDialog();
        }
        DevicereauthswitchRequest requestOBJ = new DevicereauthswitchRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), requestOBJ, new ResponseListener<DevicereauthswitchResponse>() {
            @Override
            public void onResponse(DevicereauthswitchResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        if (response.getStatus() != null) {
                            authSwitchStatus = response.getStatus();
                        }
                        Message msg = new Message();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle data = new Bundle();
                        if ((response.getTxt() != null) && (!response.getTxt().equals(""))) {
                            data.putString("msg", response.getTxt());
                        } else {
                            data.putString("msg", "请求失败");
                        }
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log("HostManageShopActivity", " *************** DevicereauthswitchResponse response == null");
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * After a successful change the status is queried again, so the switch shows the server value
     * instead of being flipped locally.
     */
    private void optdevicereauthswitchSuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        executeDevicereauthswitch();
    }

    private void optdevicereauthswitchFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The opt value is the inverse of the current status: "0" sends "1" and "1" sends "0". Any
     * other status, such as "" before the first query, sends no opt. Results are posted as 2 or 3.
     */
    void executeOptdevicereauthswitch() {
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            showLoadDialog();
        }
        OptdevicereauthswitchRequest requestOBJ = new OptdevicereauthswitchRequest(WoApplication.getContext());
        if (authSwitchStatus.equals("0")) {
            requestOBJ.setOpt("1");
        } else if (authSwitchStatus.equals("1")) {
            requestOBJ.setOpt("0");
        }
        requestOBJ.setVericode(this.mVericode);
        requestOBJ.setMobile(this.mVeriMobile);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), requestOBJ, new ResponseListener<OptdevicereauthswitchResponse>() {
            @Override
            public void onResponse(OptdevicereauthswitchResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle data = new Bundle();
                        if ((response.getTxt() != null) && (!response.getTxt().equals(""))) {
                            data.putString("msg", response.getTxt());
                        } else {
                            data.putString("msg", "请求失败");
                        }
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log("HostManageShopActivity", " *************** OptdevicereauthswitchResponse response == null");
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * By now mVeriMobile holds the returned mobile, if there was one, and the overlay opens and
     * may send a code straight away.
     */
    private void supmobileSuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        showAuthDialog();
    }

    private void supmobileFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the previous mVeriMobile when the response has a null mobile, then posts 6. Failures
     * post 7 with the server text or "请求失败".
     */
    void executeSupmobile() {
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            showLoadDialog();
        }
        SupmobileRequest requestOBJ = new SupmobileRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), requestOBJ, new ResponseListener<SupmobileResponse>() {
            @Override
            public void onResponse(SupmobileResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        if (response.getMobile() != null) {
                            mVeriMobile = response.getMobile();
                        }
                        Message msg = new Message();
                        msg.what = 6;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 7;
                        Bundle data = new Bundle();
                        if ((response.getTxt() != null) && (!response.getTxt().equals(""))) {
                            data.putString("msg", response.getTxt());
                        } else {
                            data.putString("msg", "请求失败");
                        }
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log("HostManageShopActivity", " *************** SupmobileResponse response == null");
                    Message msg = new Message();
                    msg.what = 7;
                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Only the loading flag is cleared here; the countdown was already started by whoever sent the
     * request.
     */
    private void getsmsverifycodeSuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
    }

    private void getsmsverifycodeFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows no loading dialog. The type is "1001" when the switch is off (turning on) and "1002"
     * when it is on (turning off), and no type is set for any other status. A null response or
     * null ret counts as failure with "验证码发送失败".
     */
    private void executeGetsmsverifycode() {
        GetsmsverifycodeRequest requestOBJ = new GetsmsverifycodeRequest(WoApplication.getContext());
        requestOBJ.setMobile(this.mVeriMobile);
        if (authSwitchStatus != null) {
            if (authSwitchStatus.equals("0")) {
                requestOBJ.setType("1001");// * 当退款授权是关闭的时候，则此时是开启操作
            } else if (authSwitchStatus.equals("1")) {
                requestOBJ.setType("1002");// * 当退款授权是开启的时候，则此时是关闭操作
            }
        }
        RequestManager.getInstance().doRequest(WoApplication.getContext(), requestOBJ, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if ((response != null) && (response.getRet() != null)) {
                    if ("0".equals(response.getRet())) {
                        Message msg = new Message();
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 5;
                        Bundle data = new Bundle();
                        if ((response.getTxt() != null) && (!response.getTxt().equals(""))) {
                            data.putString("msg", response.getTxt());
                        } else {
                            data.putString("msg", "验证码发送失败");
                        }
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 5;
                    Bundle data = new Bundle();
                    data.putString("msg", "验证码发送失败");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void timeCountDisplay(String secToShow) {
        // Called per tick with the seconds to show and keeps the button disabled and grey; for
        // example, "59" displays "发送(59)s".
        this.veriBtn.setEnabled(false);
        this.veriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_gray_bg1);
        this.veriBtn.setTextColor(Color.parseColor("#c0c4cc"));
        this.veriBtn.setText("发送(" + secToShow + ")s");
    }

    @Override
    public void timeCountFinish() {
        // Stopping first sets countTimer to null, so the next overlay opening may send a new code
        // automatically.
        this.countStop();
        this.veriBtn.setEnabled(true);
        this.veriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_opt_bg);
        this.veriBtn.setText("获取");
        this.veriBtn.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public Context currContext() {
        // Returns this activity as the context for the countdown timer.
        return this;
    }

    private void showAuthDialog() {
        Config.Log("HostManageShopActivity", " ******* 弹出验证码dialog .... ");
        this.authSwitchMask.setVisibility(View.VISIBLE);
        // Runs after the overlay becomes visible and may request a new code immediately, or resume
        // a running minute.
        processVericodeSendStatus();
        this.authDialogIsShow = true;
    }

    private void hideAuthDialog() {
        Config.Log("HostManageShopActivity", " ******* 关闭验证码dialog .... ");
        this.authSwitchMask.setVisibility(View.GONE);
        // Only the on-screen countdown stops. The stored send time remains, so reopening within
        // the minute resumes the remainder.
        this.countStop();
        this.authDialogIsShow = false;
    }

    private Boolean processNaviBack() {
        // The keyboard is hidden even when the overlay blocks leaving. The title back button also
        // comes here, ignoring the result.
        this.hideKeyboard();
        if (this.authDialogIsShow) {
            return false;
        }
        finish();
        return true;
    }

    private void processVericodeSendStatus() {
        // When the manager reports the last send as over a minute ago and no timer exists, a code
        // is sent automatically and a full countdown starts. Otherwise the countdown resumes with
        // the time that remains.
        Boolean ifOneMinAway = SHBaseActivityManager.getInstance().ifVericodeSendMoreThan60SecondsAway();
        if (ifOneMinAway) {// * over one minute
            if (this.veriBtn != null) {
                this.veriBtn.setEnabled(true);
                this.veriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_opt_bg);
                this.veriBtn.setText("获取");
                this.veriBtn.setTextColor(Color.parseColor("#ffffff"));
                if (this.countTimer == null) {
                    executeGetsmsverifycode();
                    this.timeCountDown();// * reset
                }
            }
        } else {
            long passVal = SHBaseActivityManager.getInstance().vericodeSendOverMillSecounds();
            millisInFuture = 60 * 1000;
            // Example: 22000 ms since the last send gives 60000 - 22000 = 38000 ms left to count
            // down.
            millisInFuture = millisInFuture - passVal;
            if (this.veriBtn != null) {
                this.veriBtn.setEnabled(false);
                this.veriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_gray_bg1);
                this.veriBtn.setTextColor(Color.parseColor("#c0c4cc"));
                // A running timer is left alone, so reopening during a countdown does not start a
                // second one.
                if (this.countTimer == null) {
                    this.countStart();
                }
            }
        }
    }

    private void timeCountDown() {
        // Records now as the last send time, which processVericodeSendStatus uses later, then
        // starts a full 60000 ms countdown with the button disabled.
        long mm = (new Date()).getTime();
        SHBaseActivityManager.getInstance().setLastVericodeSendMillTimeStamp(mm);
        millisInFuture = 60 * 1000;
        this.veriBtn.setEnabled(false);
        this.veriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_gray_bg1);
        this.veriBtn.setTextColor(Color.parseColor("#c0c4cc"));
        countStart();
    }

    private void countStart() {
        // Ticks every 1000 ms with this activity as the listener, so the ticks reach
        // timeCountDisplay and the end reaches timeCountFinish.
        this.countTimer = new IFLMSVericodeTimer(millisInFuture, 1000L, this);
        this.countTimer.start();
        this.ifCountTimeStart = true;
    }

    private void countStop() {
        // Does nothing unless a countdown is running, so calls from onDestroy, hideAuthDialog and
        // timeCountFinish may overlap safely.
        if (this.ifCountTimeStart) {
            this.countTimer.stop();
            this.countTimer = null;
            this.ifCountTimeStart = false;
        }
    }
}
