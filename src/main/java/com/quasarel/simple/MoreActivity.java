/*
 * Builds a role-dependent settings screen: onCreate picks an icon, a title and a list of
 * SettingAction rows for a supplier, shop or cashier account, and onItemClick dispatches each row
 * by its tag to another screen, a dialog or a request. The actions list is shared with the
 * adapter, so each change to it is followed by notifyDataSetChanged, and it must be filled before
 * refreshSupplierView, findAction or setActionVisible run. onResume sends requests whose replies
 * feed refreshSupplierView and the upgrade handlers. Those handlers write updateType, which
 * refreshSupplierView reads to decide whether the upgrade row shows, and a phone-change broadcast
 * rewrites the account line.
 */
package com.quasarel.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.SettingActionListAdapter;
import com.quasarel.simple.dataservice.RequestListener;
import com.quasarel.simple.dataservice.request.BaseRequest;
import com.quasarel.simple.dataservice.request.CheckPerSupplierUpdateRequest;
import com.quasarel.simple.dataservice.request.GetShopBasicInfoRequest;
import com.quasarel.simple.dataservice.request.GetSupplierAudStateRequest;
import com.quasarel.simple.dataservice.request.GetUnreadMessageRequest;
import com.quasarel.simple.dataservice.request.SignoutRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.CheckPerSupplierUpdateResponse;
import com.quasarel.simple.dataservice.response.GetShopBasicInfoResponse;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.mantransaction.main.AlipayIsvSettingActivity;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.ChangeAccountSettingActivity;
import com.quasarel.simple.mantransaction.main.MessageActivity;
import com.quasarel.simple.mantransaction.main.MyCodeActivity;
import com.quasarel.simple.mantransaction.main.OrderMsgSettingActivity;
import com.quasarel.simple.mantransaction.main.PrintSettingActivity;
import com.quasarel.simple.mantransaction.main.SupplierInfoInputActivity;
import com.quasarel.simple.mantransaction.main.UserPhoneVerifyActivity;
import com.quasarel.simple.mantransaction.main.UserSetPasswordActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private TextView storeNameView;

    private ImageView roleIconView;

    /**
     * Holds a leading space, the role title, a colon and the account; phoneChangedReceiver relies
     * on that colon to keep the role prefix when only the account changes.
     */
    TextView accountView;

    private TextView audStateView;

    private ListView settingsListView;

    private LinearLayout supplierContainer;

    /**
     * Row model shared by reference with the adapter; dividers and actions are mixed, and
     * visibility is a flag on each item, so hiding a row never removes it and indices stay stable.
     */
    private List<SettingAction> actions;

    SettingActionListAdapter adapter;

    PublicDialog logoutDialog;

    /**
     * Set only by onShopInfoLoaded on a successful shop-info reply; while it is empty, tapping the
     * QR row fetches it instead of opening the code screen.
     */
    String qrcodeUrl;

    /**
     * Update type from the last successful upgrade check; it stays null until one arrives, and
     * while it is null a supplier of type "1" keeps the upgrade row hidden in refreshSupplierView.
     */
    String updateType;

    /**
     * Built on the thread that creates the activity, so a message posted from the cache thread
     * runs dismissProgressDialog back on that thread; every message, whatever its what value,
     * dismisses the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
        }
    };

    private BroadcastReceiver phoneChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 保留角色前缀，只更新账号部分
            String text = accountView.getText().toString();
            // Keeps everything up to and including the first colon, so " 门店:old" becomes " 门店:"
            // plus the new stored account; with no colon, indexOf gives -1 and the whole text is
            // replaced by the account.
            accountView.setText(text.substring(0, text.indexOf(':') + 1)
                    + settings.getString("account", ""));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_more);

        // 注册广播
        IntentFilter uiIntentFilter = new IntentFilter("wwt_simple_phone_changed");
        // Registered receivers are called on the main thread, so onReceive cannot run before
        // onCreate assigns accountView below; onDestroy unregisters it.
        registerReceiver(phoneChangedReceiver, uiIntentFilter);

        supplierContainer = findViewById(IdRes.supplier_container);
        storeNameView = findViewById(IdRes.store_name);
        roleIconView = findViewById(IdRes.role_icon);
        accountView = findViewById(IdRes.account);
        audStateView = findViewById(IdRes.aud_state);
        settingsListView = findViewById(IdRes.settings_list);

        // Stays empty when no role check matches, which leaves the account line as " :" plus the
        // account and the icon at the layout default.
        String roleTitle = "";
        if (Prefs.from(this).accountTypeOfSupplier()) {
            roleIconView.setImageResource(DrawableRes.ic_role_supplier);
            roleTitle = "商户";
        } else if (Prefs.from(this).accountTypeOfShop()) {
            roleIconView.setImageResource(DrawableRes.ic_role_store);
            roleTitle = "门店";
        } else if (Prefs.from(this).accountTypeOfCasher()) {
            roleIconView.setImageResource(DrawableRes.ic_role_cashier);
            roleTitle = "收银员";
        }

        accountView.setText(" " + roleTitle + ":" + settings.getString("account", ""));

        // A 20dp grey footer adds space under the last row; it sits outside the adapter, so
        // onItemClick's range check filters taps on it.
        View footerSpace = new View(this);
        footerSpace.setBackgroundColor(Color.parseColor("#f5f5f5"));
        footerSpace.setLayoutParams(new AbsListView.LayoutParams(
                android.widget.AbsListView.LayoutParams.MATCH_PARENT, Tools.dp2px(this, 20)));
        settingsListView.addFooterView(footerSpace);

        actions = new ArrayList<>();
        adapter = new SettingActionListAdapter(this, actions);
        settingsListView.setAdapter(adapter);
        settingsListView.setOnItemClickListener(this);

        // 动态添加
        actions.clear();

        // Rows are built in display order, and dividers are separate items, so setActionVisible
        // can hide a divider together with the action it frames.
        actions.add(SettingAction.fromDivider());
        if (Prefs.from(this).accountTypeOfSupplier()) {

            actions.add(createAction("action_change_phone"));

            actions.add(createAction("action_change_password"));

            actions.add(SettingAction.fromDivider());

            actions.add(createAction("action_message"));

            actions.add(SettingAction.fromDivider());

            // 升级到企业版
            actions.add(createAction("action_upgrade_enterprise"));
            // At this point the upgrade row is the last item, so setActionVisible hides only the
            // row itself; its preceding divider is handled later, when refreshSupplierView calls
            // it again on the complete list.
            setActionVisible("action_upgrade_enterprise", false);

            // 打印设置
            if (DensityUtils.printSupported) {
                actions.add(SettingAction.fromDivider());
                actions.add(createAction("action_print_setting"));
            }

        } else {

            // 更换手机号/修改密码
            if (Tools.isPhoneNumber(settings.getString("account", ""))) {
                actions.add(createAction("action_change_phone"));
                actions.add(createAction("action_change_password"));
                actions.add(SettingAction.fromDivider());
            }

            // 消息
            actions.add(createAction("action_message"));

            actions.add(SettingAction.fromDivider());

            // 设置
            actions.add(createAction("action_setting"));

            // 打印设置
            if (DensityUtils.printSupported) {
                actions.add(SettingAction.fromDivider());
                actions.add(createAction("action_print_setting"));
            }

            actions.add(SettingAction.fromDivider());

            // 收款二维码
            actions.add(createAction("action_my_qrcode"));

        }

        // 清除缓存
        actions.add(SettingAction.fromDivider());
        actions.add(createAction("action_clear_cache"));

        actions.add(SettingAction.fromDivider());

        // 关于
        actions.add(createAction("action_about"));

        // 切换账户
        actions.add(createAction("action_change_account"));

        // 安全退出当前账户
        actions.add(createAction("action_logout"));

        // A single notify after the whole list is built, since the adapter was attached while the
        // list was still empty.
        adapter.notifyDataSetChanged();

        // 获取商户信息
        if (Prefs.from(this).accountTypeOfSupplier()) {
            refreshSupplierView();
        } else if (Prefs.from(this).accountTypeOfShop()) {
            storeNameView.setText(settings.getString("prefs_str_storename", ""));
            loadShopInfo();
        } else if (Prefs.from(this).accountTypeOfCasher()) {
            storeNameView.setText(settings.getString("prefs_str_storename", ""));
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws when the receiver is not registered; the exception is
        // swallowed so that super.onDestroy still runs.
        try {
            // 反注册广播
            unregisterReceiver(phoneChangedReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no header views, the footer's position equals the adapter's count, so this check
        // keeps footer taps from reaching getItem.
        if (position >= 0 && position < adapter.getCount()) {
            SettingAction action = adapter.getItem(position);
            // Divider rows fall through here and do nothing.
            if (action.isTypeOfAction()) {
                String tag = action.getTag();
                if ("action_change_phone".equals(tag)) {
                    Intent intent = new Intent(context, UserPhoneVerifyActivity.class);
                    intent.putExtra("action", "action_verify_old_phone");
                    startActivity(intent);
                } else if ("action_change_password".equals(tag)) {
                    Intent intent = new Intent(context, UserSetPasswordActivity.class);
                    intent.putExtra("action", "action_reset_pass");
                    startActivity(intent);
                } else if ("action_message".equals(tag)) {
                    startActivity(new Intent(this, MessageActivity.class));
                } else if ("action_upgrade_enterprise".equals(tag)) {
                    // Interactive check: shows the loading dialog and navigates according to the
                    // reply in onUpdateChecked.
                    checkSupplierUpdate(false);
                } else if ("action_setting".equals(tag)) {
                    Intent intent = new Intent(context, OrderMsgSettingActivity.class);
                    context.startActivity(intent);
                } else if ("action_print_setting".equals(tag)) {
                    Intent intent = new Intent(context, PrintSettingActivity.class);
                    context.startActivity(intent);
                } else if ("action_my_qrcode".equals(tag)) {
                    // A shop's QR link comes from the server reply kept in qrcodeUrl, a cashier's
                    // straight from stored settings; any other role gets no response to the tap.
                    if (Prefs.from(context).accountTypeOfShop()) {
                        if (!TextUtils.isEmpty(qrcodeUrl)) {
                            Intent intent = new Intent(context, MyCodeActivity.class);
                            String title = "";
                            try {
                                Uri uri = Uri.parse(qrcodeUrl);
                                // The title is the cashierName query parameter; a parse failure
                                // leaves it empty, and a URL without that parameter gives null.
                                title = uri.getQueryParameter("cashierName");
                            } catch (Exception e) {
                            }
                            intent.putExtra("title", title);
                            intent.putExtra("url", qrcodeUrl);
                            context.startActivity(intent);
                        } else {
                            // No URL yet, so this tap only starts the fetch; a later tap is needed
                            // to open the code screen.
                            loadShopInfo();
                        }
                    } else if (Prefs.from(context).accountTypeOfCasher()) {
                        String cashName = settings.getString("account", "");
                        String cashcodeurl = settings.getString("prefs_str_casherqrcodeurl", "");
                        Intent intent = new Intent(context, MyCodeActivity.class);
                        intent.putExtra("title", cashName);
                        intent.putExtra("url", cashcodeurl);
                        context.startActivity(intent);
                    }
                } else if ("action_clear_cache".equals(tag)) {
                    // The worker thread only posts to handler, which dismisses the dialog on the
                    // main thread, so the dialog shows until that message is handled.
                    showProgressDialog();
                    new Thread() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }.start();
                } else if ("action_alipay_isv".equals(tag)) {
                    startActivity(new Intent(this, AlipayIsvSettingActivity.class));
                } else if ("action_about".equals(tag)) {
                    startActivity(new Intent(this, AboutActivity.class));
                } else if ("action_change_account".equals(tag)) {
                    startActivity(new Intent(context, ChangeAccountSettingActivity.class));
                } else if ("action_logout".equals(tag)) {
                    // A new dialog on each tap replaces the field; its buttons dismiss through the
                    // field, which then holds the dialog just shown.
                    logoutDialog = new PublicDialog(this);
                    logoutDialog.setNewTitle(getString(StringRes.logout_title));
                    logoutDialog.setMessage(getString(StringRes.logout_message));
                    logoutDialog.setLeftBtn(getString(StringRes.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logoutDialog.dismiss();
                            // Dismiss first, then sign out; the activity finishes only if the
                            // sign-out request succeeds.
                            signout();
                        }
                    });
                    logoutDialog.setRightBtn(getString(StringRes.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logoutDialog.dismiss();
                        }
                    });
                    logoutDialog.show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from any other screen repeats the request; a
        // success only redraws the adapter.
        GetUnreadMessageRequest baseRequest = new GetUnreadMessageRequest(this);
        baseRequest.setMsgtimestamp(settings.getString("prefs_msg_timestamp", ""));
        baseRequest.setShopid(settings.getString("prefs_str_storeid", ""));
        RequestManager.getInstance().startRequest(this, baseRequest, new RequestListener() {

            @Override
            public void onRequestSuccess(Context context, BaseRequest request,
                    BaseResponse response) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(Context context, BaseRequest request, BaseResponse response) {
            }
        });

        // 判断供货商是否审核通过
        if (Prefs.from(this).accountTypeOfSupplier()) {
            GetSupplierAudStateRequest req1 = new GetSupplierAudStateRequest(this);
            req1.setSupplierid(settings.getString("prefs_str_supplierid", ""));
            RequestManager.getInstance().startRequest(this, req1, new RequestListener() {

                @Override
                public void onRequestSuccess(Context context, BaseRequest request,
                        BaseResponse response) {
                    refreshSupplierView();
                }

                @Override
                public void onRequestError(Context context, BaseRequest request,
                        BaseResponse response) {
                }
            });

            // The silent check runs only when the stored supplier type is not "2", the type for
            // which refreshSupplierView keeps the upgrade row hidden.
            if (!"2".equals(settings.getString("prefs_str_suppliertype", ""))) {
                checkSupplierUpdate(true);
            }
        }

    }

    /**
     * Errors are ignored and a success only fills qrcodeUrl, so nothing on screen changes when the
     * reply returns.
     */
    private void loadShopInfo() {
        GetShopBasicInfoRequest baseRequest = new GetShopBasicInfoRequest(this);
        RequestManager.getInstance().startRequest(context, baseRequest, new RequestListener() {

            @Override
            public void onRequestSuccess(Context context, BaseRequest request,
                    BaseResponse response) {
                onShopInfoLoaded((GetShopBasicInfoResponse) response);
            }

            @Override
            public void onRequestError(Context context, BaseRequest request, BaseResponse response) {
            }
        });
    }

    private void onShopInfoLoaded(GetShopBasicInfoResponse response) {
        // Only ret "0" with a business block updates the URL; any other reply keeps the previous
        // value.
        if (response != null && "0".equals(response.getRet()) && response.getBusiness() != null) {
            qrcodeUrl = response.getBusiness().getQrcodeurl();
        }
    }

    /**
     * Reads every value from settings rather than from a reply, so callers invoke it after stored
     * values change; it does nothing for non-supplier accounts.
     */
    final void refreshSupplierView() {
        if (Prefs.from(this).accountTypeOfSupplier()) {
            String audState = settings.getString("prefs_str_audstate", "");
            String audText = settings.getString("prefs_str_audstatetxt", "");
            String sType = settings.getString("prefs_str_suppliertype", "");

            storeNameView.setText(settings.getString("prefs_str_suppliername", ""));

            audStateView.setVisibility(View.GONE);
            // Only states "1" and "3" show the stored state text; every other state hides the
            // line.
            if ("1".equals(audState) || "3".equals(audState)) {
                audStateView.setVisibility(View.VISIBLE);
                audStateView.setText(audText);
            }

            // Guarded because the upgrade row exists only in the supplier list.
            if (findAction("action_upgrade_enterprise") != null) {
                // 是否显示升级到企业版
                setActionVisible("action_upgrade_enterprise", false);
                if ("2".equals(sType)) {

                } else if ("1".equals(sType)) {

                    if ("2".equals(updateType) || "3".equals(updateType) || "4".equals(updateType)) {
                        setActionVisible("action_upgrade_enterprise", true);
                    } else if ("1".equals(updateType) && "2".equals(audState)) {
                        setActionVisible("action_upgrade_enterprise", true);
                    }

                } else {
                    setActionVisible("action_upgrade_enterprise", true);
                }
                adapter.notifyDataSetChanged();
            }

            // 跳到商户信息
            if ("3".equals(audState)) {
                supplierContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MoreActivity.this.startActivity(new Intent(MoreActivity.this, SupplierInfoInputActivity.class));
                    }
                });
            } else {
                supplierContainer.setOnClickListener(null);
            }
        }
    }

    /**
     * Unknown tags return null; every call site here passes a tag handled below, so no null
     * reaches the list.
     */
    private static SettingAction createAction(String tag) {
        SettingAction action = null;
        if ("action_change_phone".equals(tag)) {
            action = SettingAction.fromAction(tag).setIconResId(DrawableRes.ic_change_phone)
                    .setName("更换手机号");
        } else if ("action_change_password".equals(tag)) {
            action = SettingAction.fromAction(tag)
                    .setIconResId(DrawableRes.ic_change_password).setName("修改密码");
        } else if ("action_message".equals(tag)) {
            action = SettingAction.fromAction(tag).setIconResId(DrawableRes.ic_message)
                    .setName("消息");
        } else if ("action_upgrade_enterprise".equals(tag)) {
            action = SettingAction.fromAction(tag).setIconResId(DrawableRes.ic_upgrade_enterprise)
                    .setName("升级到企业版");
        } else if ("action_setting".equals(tag)) {
            action = SettingAction.fromAction(tag).setIconResId(DrawableRes.ic_setting)
                    .setName("设置");
        } else if ("action_print_setting".equals(tag)) {
            action = SettingAction.fromAction(tag).setIconResId(DrawableRes.ic_print_setting)
                    .setName("打印设置");
        } else if ("action_my_qrcode".equals(tag)) {
            action = SettingAction.fromAction(tag).setIconResId(DrawableRes.ic_my_qrcode)
                    .setName("收款二维码");
        } else if ("action_clear_cache".equals(tag)) {
            action = SettingAction.fromAction(tag).setIconResId(DrawableRes.ic_clear_cache)
                    .setName("清除缓存");
        } else if ("action_alipay_isv".equals(tag)) {
            action = SettingAction.fromAction(tag).setIconResId(
                    DrawableRes.ic_alipay_isv).setName("支付宝isv设置");
        } else if ("action_about".equals(tag)) {
            action = SettingAction.fromAction(tag).setIconResId(DrawableRes.ic_about)
                    .setName("关于米粒").setTips("V5.7.5");
        } else if ("action_change_account".equals(tag)) {
            action = SettingAction.fromAction(tag)
                    .setIconResId(DrawableRes.ic_change_account).setName("切换账号");
        } else if ("action_logout".equals(tag)) {
            action = SettingAction.fromAction(tag).setIconResId(DrawableRes.ic_logout)
                    .setName("退出当前账号");
        }
        return action;
    }

    /**
     * Linear scan that returns the first row with the tag, or null for a null or absent tag.
     */
    final SettingAction findAction(String tag) {
        if (tag != null) {
            for (SettingAction action : actions) {
                if (tag.equals(action.getTag())) {
                    return action;
                }
            }
        }
        return null;
    }

    /**
     * Flags the first row with the tag; when both neighbours are dividers, the one before it
     * follows, so no two dividers are left stacked. In a supplier list without printing, the
     * upgrade row sits at index 6 between dividers 5 and 7, and hiding it hides 5 too. The first
     * and last rows skip the neighbour test, which also keeps the k - 1 and k + 1 reads in range.
     */
    private void setActionVisible(String tag, boolean visible) {
        if (tag != null) {
            for (int k = 0; k < actions.size(); k++) {
                SettingAction action = actions.get(k);
                if (tag.equals(action.getTag())) {
                    action.setIsVisible(visible);
                    if (k > 0 && k < actions.size() - 1) {
                        if (actions.get(k - 1).isTypeOfDivider() && actions.get(k + 1).isTypeOfDivider()) {
                            actions.get(k - 1).setIsVisible(visible);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * With hide true the check runs silently from onResume; with hide false it shows the loading
     * dialog and lets onUpdateChecked navigate on the reply.
     */
    private void checkSupplierUpdate(boolean hide) {
        CheckPerSupplierUpdateRequest request = new CheckPerSupplierUpdateRequest(
                context);
        RequestManager.getInstance().startRequest(this, request,
                new CheckUpgradeListener(hide));
        if (!hide) {
            showLoadDialog();
        }
    }

    /**
     * Only one progress dialog is tracked, because showProgressDialog dismisses the previous one
     * before creating another.
     */
    LoadingDialog progressDialog;

    final void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LoadingDialog(this);
        // Cancelable, so a back press can close it before handler does.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Leaves the reference set; a later showProgressDialog dismisses it again before replacing it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void signout() {
        SignoutRequest request = new SignoutRequest(this);
        RequestManager.getInstance().startRequest(this, request, new RequestListener() {

            @Override
            public void onRequestSuccess(Context context, BaseRequest request,
                    BaseResponse response) {
                // Only a successful sign-out closes the screen; an error leaves it open with no
                // message.
                finish();
            }

            @Override
            public void onRequestError(Context context, BaseRequest request, BaseResponse response) {
            }
        });
    }

    // 后台检查：只刷新升级入口，不做跳转
    private void onSilentUpdateChecked(CheckPerSupplierUpdateResponse response) {
        if (response != null && "0".equals(response.getRet())) {
            // updateType is stored before refreshSupplierView, which reads it to decide the
            // upgrade row's visibility.
            updateType = response.getUpdatetype();
            SettingAction action = findAction("action_upgrade_enterprise");
            if (action != null && !TextUtils.isEmpty(response.getUpdatetypedesc())) {
                // A non-empty description replaces the upgrade row's label; an empty one keeps the
                // current label.
                action.setName(response.getUpdatetypedesc());
                adapter.notifyDataSetChanged();
            }
            refreshSupplierView();
            // Type "5" asks the user to acknowledge with the single right button and then signs
            // out.
            if ("5".equals(response.getUpdatetype())) {
                final PublicDialog upgradedDialog = new PublicDialog(this);
                upgradedDialog.setMessage("恭喜您已升级到企业版，现在就登录到企业版");
                upgradedDialog.setRightBtn("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upgradedDialog.dismiss();
                        signout();
                    }
                });
                upgradedDialog.show();
            }
        }
    }

    // 用户点击升级：根据升级类型跳转
    private void onUpdateChecked(CheckPerSupplierUpdateResponse response) {
        // Dismissed first, so every outcome, including the null passed for a failed request,
        // clears the loading dialog.
        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                updateType = response.getUpdatetype();
                SettingAction action = findAction("action_upgrade_enterprise");
                if (action != null && !TextUtils.isEmpty(response.getUpdatetypedesc())) {
                    action.setName(response.getUpdatetypedesc());
                    adapter.notifyDataSetChanged();
                }
                String redirecturl = response.getRedirecturl();
                // Type "5" leads to sign-out; type "1" or a "supplierinfo" redirect opens the
                // supplier info form; any other type opens the redirect in WebActivity with the
                // session id appended as shsid, or toasts the description when there is no
                // redirect. For example, type "3" with "supplierinfo" opens the form, and type "2"
                // with an empty redirect shows a toast.
                if ("5".equals(response.getUpdatetype())) {
                    final PublicDialog upgradedDialog = new PublicDialog(this);
                    upgradedDialog.setMessage("恭喜您已升级到企业版，现在就登录到企业版");
                    upgradedDialog.setRightBtn("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upgradedDialog.dismiss();
                            signout();
                        }
                    });
                    upgradedDialog.show();
                } else if (!"1".equals(response.getUpdatetype()) && !"supplierinfo".equals(redirecturl)) {
                    if (!TextUtils.isEmpty(redirecturl)) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url",
                                Tools.genUrlWithParam(redirecturl, "shsid",
                                        Prefs.from(this).sp()
                                                .getString("prefs_str_sessionid", "")));
                        startActivity(intent);
                    } else {
                        String updatetypedesc = response.getUpdatetypedesc();
                        if (!TextUtils.isEmpty(updatetypedesc)) {
                            Tools.toast(context, updatetypedesc);
                        }
                    }
                } else {
                    Intent intent = new Intent(context, SupplierInfoInputActivity.class);
                    intent.putExtra("from", "from_upgrade");
                    intent.putExtra("update_type", response.getUpdatetype());
                    intent.putExtra("redirect_url", redirecturl);
                    context.startActivity(intent);
                }
            } else {
                // A non-zero ret shows the server's txt, or the generic failure text when txt is
                // empty.
                String txt = response.getTxt();
                String message = TextUtils.isEmpty(txt) ? getString(StringRes.request_failed) : txt;
                Tools.toast(context, message);
            }
        } else {
            Tools.toast(context, getString(StringRes.request_failed));
        }
    }

    /**
     * Carries the hide flag of one check, so its reply goes to the silent or the interactive
     * handler; silent errors are dropped, while interactive ones reach onUpdateChecked as null to
     * clear the dialog and report.
     */
    private class CheckUpgradeListener implements RequestListener {

        final boolean hide;

        CheckUpgradeListener(boolean hide) {
            this.hide = hide;
        }

        @Override
        public void onRequestSuccess(Context context, BaseRequest request,
                BaseResponse response) {
            if (hide) {
                onSilentUpdateChecked((CheckPerSupplierUpdateResponse) response);
            } else {
                onUpdateChecked((CheckPerSupplierUpdateResponse) response);
            }
        }

        @Override
        public void onRequestError(Context context, BaseRequest request, BaseResponse response) {
            if (!hide) {
                onUpdateChecked(null);
            }
        }
    }
}
