/*
 * Shows the supplier's permission applications in a two-tab list (pending and processed) and lets
 * the user approve or reject each one. The supplier id comes from settings;
 * performRequestGetAuthList fetches the list for the selected tab, and handleResponseGetAuthList
 * refills listData, the list the adapter also holds. Approving first opens UserPhoneVerifyActivity
 * with request code 101, and the chosen row waits in itemSel until onActivityResult reports
 * success. Rejecting needs a confirm dialog. Both paths go through performRequestAuthAudit, and a
 * successful audit reloads the list.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetpermissionlistRequest;
import com.quasarel.simple.dataservice.request.PermissionauditRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetpermissionlistResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;
import com.quasarel.simple.view.RVPIndicator;

import java.util.ArrayList;
import java.util.List;

public class DeviceAuthAuditActivity extends  BaseActivity implements View.OnClickListener {


    /**
     * Tab strip whose click listener switches tabSelIndex and reloads the list.
     */
    RVPIndicator pager_indicator;
    /**
     * Index 0 is the pending tab and index 1 the processed tab; performRequestGetAuthList maps
     * them to request status "1" and "2".
     */
    int tabSelIndex = 0;

    ListView list_view;
    MyAuthListAdapter listAdapter;
    /**
     * The adapter holds this same instance, so rows change only by mutating it in place and then
     * calling notifyDataSetChanged; replacing the reference would leave the adapter on the old
     * list.
     */
    List<GetpermissionlistResponse.PermissionData> listData;

    /**
     * Row chosen for approval, kept while UserPhoneVerifyActivity runs so onActivityResult can
     * still audit it; it is not cleared after use.
     */
    GetpermissionlistResponse.PermissionData itemSel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_auth_audit);

        initActionBar();

        pager_indicator = findViewById(R.id.pager_indicator);
        list_view = findViewById(R.id.listview);

        listData = new ArrayList<>();
        listAdapter = new MyAuthListAdapter(this, listData);
        list_view.setAdapter(listAdapter);

        List<String> tabItemTitles = new ArrayList<>();
        tabItemTitles.add("待处理");
        tabItemTitles.add("已处理");
        pager_indicator.setTabItemTitles(tabItemTitles);
        pager_indicator.setHighLightTextView(tabSelIndex);
        pager_indicator.setItemClickListener(new RVPIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Tapping the tab that is already selected does nothing, which avoids a duplicate
                // request.
                if (tabSelIndex == index) {
                    return;
                }

                tabSelIndex = index;
                // Old rows are cleared before the request so the other tab's data is not shown
                // while the new list loads.
                listData.clear();
                listAdapter.notifyDataSetChanged();

                performRequestGetAuthList();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is loaded here rather than in onCreate, so it is fetched on first start and
        // again every time the screen returns to the foreground, including after phone
        // verification.
        performRequestGetAuthList();
    }

    private void initActionBar() {
        TextView text_view_title = findViewById(R.id.title);
        text_view_title.setText("权限审批");

        ImageView btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceAuthAuditActivity.this.finish();
            }
        });
    }

    private void performRequestGetAuthList() {

        // The loading dialog is closed in handleResponseGetAuthList, whatever the outcome.
        showLoadDialog();

        String supplierid = settings.getString("prefs_str_supplierid", "");

        GetpermissionlistRequest getpermissionlistRequest = new GetpermissionlistRequest(this);
        getpermissionlistRequest.setSupplierid(supplierid);
        // Tab 0 asks for status "1" and any other index asks for "2"; the application type is
        // fixed to "1".
        if (tabSelIndex == 0) {
            getpermissionlistRequest.setStatus("1"); // 待处理
        } else {
            getpermissionlistRequest.setStatus("2"); // 已处理
        }
        getpermissionlistRequest.setApplytype("1"); // 权限
        RequestManager.getInstance().doRequest(context, getpermissionlistRequest, new ResponseListener<GetpermissionlistResponse>() {
            @Override
            public void onResponse(GetpermissionlistResponse response) {

                handleResponseGetAuthList(response);

            }
        });
    }

    private void handleResponseGetAuthList(GetpermissionlistResponse response) {

        loadDialogDismiss();

        // The list is cleared before the result is checked, so an error or a null response leaves
        // it empty rather than showing the previous rows.
        listData.clear();

        if (null != response) {
            // Ret "0" means success; a null data payload then simply gives an empty list.
            if ("0".equals(response.getRet())) {

                if (null != response.getData()) {
                    listData.addAll(response.getData());
                }

            } else {
                String errStr = response.getTxt();
                // A failure with no server message falls back to the generic network error string.
                if (TextUtils.isEmpty(errStr)) {
                    errStr = getString(R.string.str_netError);
                }
                Tools.toast(context, errStr);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Approval is not sent directly: the row is stored first, and the audit request goes out only
     * when the verification screen returns RESULT_OK for request code 101.
     */
    private void startAuthVerify(GetpermissionlistResponse.PermissionData item) {
        itemSel = item;

        Intent intent = new Intent(context, UserPhoneVerifyActivity.class);
        intent.putExtra("action", "action_device_auth");
        startActivityForResult(intent, 101);
    }

    private void onAuthVerifySuccess() {
        // Guards against a result arriving when no row was stored.
        if (null != itemSel) {
            this.performRequestAuthAudit(itemSel, true);
        }
    }

    /**
     * The dialog is not cancelable, so it can only be left through one of its two buttons. Only
     * the left "confirm" button sends the rejection.
     */
    private void showRejectAuthDialog(final GetpermissionlistResponse.PermissionData item) {
        final PublicDialog dialog = new PublicDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setMessage("确定要拒绝吗?", Gravity.CENTER_VERTICAL | Gravity.LEFT);
        dialog.VisibileLine();
        dialog.setLeftBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                performRequestAuthAudit(item, false);
            }
        });
        dialog.setRightBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.VisibileLine_center();
        dialog.show();
    }

    /**
     * bAdmit true sends state "2" (approve) and false sends state "3" (reject), for the row's id
     * and account, with application type "1". The result goes to handleResponseAuthAudit.
     */
    private void performRequestAuthAudit(final GetpermissionlistResponse.PermissionData item, boolean bAdmit) {
        showLoadDialog();

        PermissionauditRequest permissionauditRequest = new PermissionauditRequest(this);
        permissionauditRequest.setId(item.getId());
        if (bAdmit) {
            permissionauditRequest.setState("2");
        } else {
            permissionauditRequest.setState("3");
        }
        permissionauditRequest.setAuditaccount(item.getAccount());
        permissionauditRequest.setApplytype("1");
        RequestManager.getInstance().doRequest(context, permissionauditRequest, new ResponseListener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {

                handleResponseAuthAudit(response);
            }
        });
    }

    private void handleResponseAuthAudit(BaseResponse response) {
        loadDialogDismiss();

        if (null != response) {
            // On success the list is fetched again so the audited row moves out of the pending
            // tab.
            if ("0".equals(response.getRet())) {
                Tools.toast(context, "操作成功");

                performRequestGetAuthList();

            } else {
                String errStr = response.getTxt();
                if (TextUtils.isEmpty(errStr)) {
                    errStr = getString(R.string.str_netError);
                }
                Tools.toast(context, errStr);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
    }


    /**
     * Inner, non-static adapter so its button listeners can call the activity's startAuthVerify
     * and showRejectAuthDialog directly.
     */
    public class MyAuthListAdapter extends ArrayAdapter<GetpermissionlistResponse.PermissionData> {

        LayoutInflater layoutInflater;

        public MyAuthListAdapter(Context context, List<GetpermissionlistResponse.PermissionData> list)  {
            // Resource id 0 is passed because getView inflates its own row layout and never relies
            // on ArrayAdapter's default view.
            super(context, 0, list);
            layoutInflater = LayoutInflater.from(context);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            //Create View
            View view = convertView;
            // Recycled rows are reused, so every field below is rewritten for each position to
            // avoid showing values from the previous row.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.list_item_device_auth_audit, parent, false);
            }

            //Find View Elements
            final GetpermissionlistResponse.PermissionData item = getItem(position);
            TextView text_view_perm_type_value = view.findViewById(R.id.item_perm_type_value);
            // The type label is rewritten only for application type "2"; for other types the text
            // is left as it already is.
            if (item.getApplytype().equals("2")) {
                text_view_perm_type_value.setText("代金券权限");
            }
            TextView text_view_shopname_value = view.findViewById(R.id.item_store_name_value);
            if (!TextUtils.isEmpty(item.getShopname())) {
                text_view_shopname_value.setText(item.getShopname());
            } else {
                text_view_shopname_value.setText("");
            }
            TextView text_view_applier_value = view.findViewById(R.id.item_applier_value);
            String accountType = "未知账户-";
            // Empty means unknown, "0" a merchant account, "1" a store account, and any other
            // value a cashier account. For example, type "1" with account "a01" shows the
            // store-account prefix followed by "a01".
            if (TextUtils.isEmpty(item.getAccounttype())) {
                accountType = "未知账户-";
            } else if (item.getAccounttype().equals("0")) {
                accountType = "商家账户-";
            } else if (item.getAccounttype().equals("1")) {
                accountType = "门店账户-";
            } else {
                accountType = "收银账户-";
            }
            String value = accountType + item.getAccount();
            text_view_applier_value.setText(value);
            TextView text_view_remark_value = view.findViewById(R.id.item_remark_value);
            if (!TextUtils.isEmpty(item.getRemark())) {
                text_view_remark_value.setText(item.getRemark());
            } else {
                text_view_remark_value.setText("未设置");
            }
            TextView text_view_devicetype_value = view.findViewById(R.id.item_devicetype_value);
            if (TextUtils.isEmpty(item.getDevicetype())) {
                text_view_devicetype_value.setText("未知设备型号");
            } else {
                text_view_devicetype_value.setText(item.getDevicetype());
            }
            TextView text_view_status_value = view.findViewById(R.id.item_status_value);
            RelativeLayout layout_options = view.findViewById(R.id.layout_options);
            Button text_view_opt_agree = view.findViewById(R.id.text_view_opt_agree);
            // Listeners are set again on every bind so a recycled row acts on its current item,
            // not the one it first showed.
            text_view_opt_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAuthVerify(item);
                }
            });
            Button text_view_opt_reject = view.findViewById(R.id.text_view_opt_reject);
            text_view_opt_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拒绝授权
                    showRejectAuthDialog(item);
                }
            });
            String status = item.getState();
            // Status "1" shows both buttons; "2" hides approve but keeps reject; "3" and "4" hide
            // the whole options area. Any other value leaves the visibility as the view already
            // had it.
            text_view_status_value.setText("");
            if ("1".equals(status)) {
                text_view_status_value.setText("待审核");
                text_view_opt_agree.setVisibility(View.VISIBLE);
                text_view_opt_reject.setVisibility(View.VISIBLE);
                layout_options.setVisibility(View.VISIBLE);
            } else if ("2".equals(status)) {
                text_view_status_value.setText("审核通过");
                text_view_opt_agree.setVisibility(View.GONE);
                text_view_opt_reject.setVisibility(View.VISIBLE);
                layout_options.setVisibility(View.VISIBLE);
            } else if ("3".equals(status)) {
                text_view_status_value.setText("审核拒绝");
                layout_options.setVisibility(View.GONE);
            } else if ("4".equals(status)) {
                layout_options.setVisibility(View.GONE);
            }

            //return view
            return view;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the phone verification started with code 101 triggers the
        // audit.
        if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            if (null != itemSel) {
                onAuthVerifySuccess();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
