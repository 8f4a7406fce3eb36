/*
 * Runs the store-management screen: rows that open the supplier's own stores, add a store, manage
 * store accounts and, when enabled, set bill and shop-refund authorizations. Each onResume
 * requests a store summary for the supplier id kept in prefs, and handleShopSumStateResponse
 * refills the shopStates list in place; the grid adapter holds that same list. Each entry is
 * tagged as an audit or an online entry, and a grid tap passes it to MyShopActivity under a key
 * chosen by that tag. Adding a store branches on the cached supplier type and audit state. One
 * branch asks the server first, and handleCheckUpdateResponse turns the answer into a dialog, a
 * web page or a toast. Both static handlers take the activity as an argument and work on its
 * fields directly.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.ShopSumStateGridAdapter;
import com.quasarel.simple.dataservice.request.CheckPerSupplierUpdateRequest;
import com.quasarel.simple.dataservice.request.GetShopSumStateRequest;
import com.quasarel.simple.dataservice.response.CheckPerSupplierUpdateResponse;
import com.quasarel.simple.dataservice.response.GetShopSumStateResponse;
import com.quasarel.simple.entity.ShopSumState;
import com.quasarel.simple.mantransaction.main.AuthSettingListActivity;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.MyShopActivity;
import com.quasarel.simple.mantransaction.main.ShopAccountManageActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家门店
 */
public class SupplierShopManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    RelativeLayout myShopLayout;              // 我的门店
    LinearLayout shopListLayout;
    GridView shopGrid;
    RelativeLayout addShopLayout;             // 添加门店
    RelativeLayout shopAccountLayout;         // 门店账号
    
    RelativeLayout refundSettingLayout;       // 退款设置
    LinearLayout refundContainer;
    RelativeLayout billAuthLayout;            // 单据审核授权
    RelativeLayout refundAuthLayout;          // 商家退款审核授权
    
    List<ShopSumState> shopStates;
    ShopSumStateGridAdapter shopAdapter;
    
    /**
     * Dismisses the loading dialog that onClick shows before sending the request, so it closes on
     * every outcome, including a null response. Only ret "0" counts as success, and updatetype
     * then picks the reaction. "2" shows the in-review notice, "5" the upgraded notice, and "1"
     * the personal-edition notice with an upgrade button. "3" or "4" shows the audit-failed notice
     * with a view-reason button. Any other value, null included, falls to the redirect-or-toast
     * branch.
     */
    static void handleCheckUpdateResponse(SupplierShopManageActivity activity, CheckPerSupplierUpdateResponse response) {
        activity.loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                // Read once here and handed to the listeners of the upgrade and view-reason
                // buttons, which take the response and the URL as constructor arguments.
                String redirecturl = response.getRedirecturl();
                if ("2".equals(response.getUpdatetype())) {
                    PublicDialog dialog = new PublicDialog(activity);
                    dialog.setMessage("您提交的企业版信息正在审核，审核通过后，将可新增门店");
                    dialog.setLeftBtn("我知道了", new AuditingHintListener(activity, dialog));
                    dialog.show();
                }
                else if ("5".equals(response.getUpdatetype())) {
                    PublicDialog dialog = new PublicDialog(activity);
                    dialog.setMessage("恭喜您已升级到企业版，现在就登录到企业版");
                    dialog.setLeftBtn("我知道了", new UpgradedHintListener(activity, dialog));
                    dialog.show();
                }
                else if ("1".equals(response.getUpdatetype())) {
                    PublicDialog dialog = new PublicDialog(activity);
                    dialog.setMessage("很抱歉，个人版暂不能新增门店，如需新增，请先升级到企业版");
                    dialog.setRightBtn("去升级", new GoUpgradeListener(activity, dialog, response, redirecturl));
                    dialog.setLeftBtn("我知道了", new UpgradeHintListener(activity, dialog));
                    dialog.show();
                }
                else if (!"3".equals(response.getUpdatetype()) && !"4".equals(response.getUpdatetype())) {
                    if (!TextUtils.isEmpty(redirecturl)) {
                        Intent i = new Intent(activity.context, WebActivity.class);
                        // The stored session id, or "" if none is stored, is appended to the
                        // redirect URL as the shsid parameter by Tools.genUrlWithParam.
                        String session = Prefs.from(activity).sp().getString("prefs_str_sessionid", "");
                        i.putExtra("url", Tools.genUrlWithParam(redirecturl, "shsid", session));
                        activity.startActivity(i);
                    }
                    else {
                        // With no redirect URL the server's description is toasted, and when that
                        // is blank as well nothing visible happens.
                        String updatetypedesc = response.getUpdatetypedesc();
                        if (!TextUtils.isEmpty(updatetypedesc)) {
                            Tools.toast(activity.context, updatetypedesc);
                        }
                    }
                }
                else {
                    PublicDialog dialog = new PublicDialog(activity);
                    dialog.setMessage("您提交的企业版信息审核失败，暂不能新增门店");
                    dialog.setRightBtn("查看原因", new ViewFailReasonListener(activity, dialog, response, redirecturl));
                    dialog.setLeftBtn("我知道了", new AuditFailHintListener(activity, dialog));
                    dialog.show();
                }
            }
            else {
                String txt = response.getTxt();
                // The server's txt message is shown when present, and otherwise the generic
                // request_failed string.
                String message = TextUtils.isEmpty(txt) ? activity.getString(StringRes.request_failed) : txt;
                Tools.toast(activity.context, message);
            }
        }
        else {
            Tools.toast(activity.context, activity.getString(StringRes.request_failed));
        }
    }
    
    /**
     * On success, shopStates is cleared before it is refilled, so repeated onResume calls never
     * pile up duplicates. Audit entries go in before online ones, so the grid shows them first.
     * Each entry gets a statetype tag that onItemClick relies on later. If business is null or
     * both lists are empty or null, the grid section is hidden. On failure the list and visibility
     * are left as they were, and only a toast appears.
     */
    static void handleShopSumStateResponse(SupplierShopManageActivity activity, GetShopSumStateResponse response) {
        if (response != null) {
            if ("0".equals(response.getRet())) {
                // The list is cleared in place rather than replaced, because the adapter keeps a
                // reference to this exact instance from onCreate.
                activity.shopStates.clear();
                if (response.getBusiness() != null) {
                    List<ShopSumState> auddata = response.getBusiness().getAuddata();
                    if (auddata != null) {
                        for (ShopSumState state : auddata) {
                            state.setStatetype("state_type_aud");
                        }
                        activity.shopStates.addAll(auddata);
                    }
                    List<ShopSumState> onlinedata = response.getBusiness().getOnlinedata();
                    if (onlinedata != null) {
                        for (ShopSumState state : onlinedata) {
                            state.setStatetype("state_type_online");
                        }
                        activity.shopStates.addAll(onlinedata);
                    }
                }
                if (activity.shopStates.size() > 0) {
                    activity.shopListLayout.setVisibility(View.VISIBLE);
                    activity.shopAdapter.notifyDataSetChanged();
                }
                else {
                    activity.shopListLayout.setVisibility(View.GONE);
                }
            }
            else {
                String txt = response.getTxt();
                String message = TextUtils.isEmpty(txt) ? activity.getString(StringRes.request_failed) : txt;
                Tools.toast(activity.context, message);
            }
        }
        else {
            Tools.toast(activity.context, activity.getString(StringRes.request_failed));
        }
    }
    
    @Override
    public void onClick(View v) {
        // Rows are matched by identity against the fields assigned in onCreate; a view that
        // matches no branch does nothing.
        if (myShopLayout == v) {
            startActivity(new Intent(this, MyShopActivity.class));
        }
        else if (addShopLayout == v) {
            // Supplier type "2" skips the server check and opens the stored add-shop URL in
            // WebActivity. The session id is added as shsid; both values default to "" when
            // absent.
            if ("2".equals(settings.getString("prefs_str_suppliertype", ""))) {
                Intent i = new Intent(context, WebActivity.class);
                String url = Prefs.from(this).sp().getString("prefs_str_addshopurl", "");
                String session = Prefs.from(this).sp().getString("prefs_str_sessionid", "");
                url = Tools.genUrlWithParam(url, "shsid", session);
                i.putExtra("url", url);
                startActivity(i);
            }
            else if ("2".equals(settings.getString("prefs_str_audstate", ""))) {
                // Only when audit state is "2" does the screen ask the server. The loading dialog
                // opens after the request is dispatched and is closed in
                // handleCheckUpdateResponse.
                CheckPerSupplierUpdateRequest request = new CheckPerSupplierUpdateRequest(context);
                RequestManager.getInstance().doRequest(this, request, new SupplierUpdateCallback(this));
                showLoadDialog();
            }
            else {
                // 提示个人版不能创建门店
                final PublicDialog dialog = new PublicDialog(this);
                // Every other combination of supplier type and audit state ends here, with an
                // informational dialog that has only a dismiss button.
                dialog.setMessage("很抱歉，个人版暂不能新增门店，如需新增，请先升级到企业版");
                dialog.setLeftBtn("我知道了", new PersonalVersionHintListener(this, dialog));
                dialog.show();
            }
        }
        else if (shopAccountLayout == v) {
            startActivity(new Intent(context, ShopAccountManageActivity.class));
        }
        else if (billAuthLayout == v) {
            // Both authorization rows open the same list screen, and the auth_for extra tells it
            // whether bill or shop-refund authorization is meant.
            Intent i = new Intent(context, AuthSettingListActivity.class);
            i.putExtra("auth_for", "auth_for_bill");
            startActivity(i);
        }
        else if (refundAuthLayout == v) {
            Intent i = new Intent(context, AuthSettingListActivity.class);
            i.putExtra("auth_for", "auth_for_shop_refund");
            startActivity(i);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_supplier_shop_manage);
        ((ImageView) findViewById(IdRes.title_left_image)).setVisibility(View.GONE);
        ((TextView) findViewById(IdRes.title_text)).setText("门店");
        
        // The casts assume these layout ids are bound to exactly these view types in
        // activity_supplier_shop_manage.
        myShopLayout = (RelativeLayout) findViewById(IdRes.my_shop_layout);
        shopListLayout = (LinearLayout) findViewById(IdRes.shop_list_layout);
        shopGrid = (GridView) findViewById(IdRes.shop_grid);
        addShopLayout = (RelativeLayout) findViewById(IdRes.add_shop_layout);
        shopAccountLayout = (RelativeLayout) findViewById(IdRes.shop_account_layout);
        
        refundSettingLayout = (RelativeLayout) findViewById(IdRes.refund_setting_layout);
        refundContainer = (LinearLayout) findViewById(IdRes.refund_container);
        billAuthLayout = (RelativeLayout) findViewById(IdRes.bill_auth_layout);
        refundAuthLayout = (RelativeLayout) findViewById(IdRes.refund_auth_layout);
        
        myShopLayout.setOnClickListener(this);
        addShopLayout.setOnClickListener(this);
        shopAccountLayout.setOnClickListener(this);
        
        // The refund section is hidden only when prefs_str_showrefund is exactly "0". A missing
        // key reads as "" and shows it. The refund rows get click listeners only in the visible
        // branch.
        if ("0".equals(settings.getString("prefs_str_showrefund", ""))) {
            // 不显示退款相关设置
            refundSettingLayout.setVisibility(View.GONE);
            refundContainer.setVisibility(View.GONE);
        }
        else {
            refundSettingLayout.setVisibility(View.VISIBLE);
            refundSettingLayout.setOnClickListener(this);
            refundContainer.setVisibility(View.VISIBLE);
            billAuthLayout.setOnClickListener(this);
            refundAuthLayout.setOnClickListener(this);
        }
        
        // This list is created once and shared by reference with the adapter. Later updates happen
        // only through clear and addAll in handleShopSumStateResponse.
        shopStates = new ArrayList<ShopSumState>();
        shopAdapter = new ShopSumStateGridAdapter(this, shopStates);
        shopGrid.setAdapter(shopAdapter);
        shopGrid.setOnItemClickListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes shopStates directly, which holds because the adapter is backed by the
        // same list. An entry carrying neither tag still opens MyShopActivity, just with no state
        // extra.
        Intent intent = new Intent(this, MyShopActivity.class);
        ShopSumState state = shopStates.get(position);
        if ("state_type_aud".equals(state.getStatetype())) {
            intent.putExtra("aud_state", state);
        }
        else if ("state_type_online".equals(state.getStatetype())) {
            intent.putExtra("online_state", state);
        }
        startActivity(intent);
    }
    
    @Override
    public void onResume() {
        // Fetching on every resume refreshes the grid whenever the screen returns to the front. A
        // missing supplier id is sent as "".
        super.onResume();
        // 获取门店信息
        GetShopSumStateRequest request = new GetShopSumStateRequest(this);
        request.setSupplierid(Prefs.from(this).sp().getString("prefs_str_supplierid", ""));
        RequestManager.getInstance().doRequest(this, request, new ShopSumStateCallback(this));
    }
    
}
