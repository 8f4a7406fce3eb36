/*
 * Lets the signed-in account look up and apply for a permission on this device. The permission is
 * picked from a drop-down list, and its index, currSelectPemIndex, sets the apply type in both
 * requests. onResume and every list pick call performRequestGetAuthState, whose reply goes through
 * handleResponseGetAuthState into fillData; fillData shows either a read-only status summary or
 * the remark box with its submit action. Submitting with a non-empty remark opens pemCommitAlert,
 * and confirming it sends performRequestApplyAuth; a successful reply triggers a fresh state query
 * so the screen redraws. The drop-down and the main panel swap visibility through the ifMenuFocus
 * flag, which both onClick and the list handler flip.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetpermissionstateRequest;
import com.quasarel.simple.dataservice.request.PermissionapplyRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetpermissionstateResponse;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

/**
 * Registers itself as click listener for the submit text view and for the header drop-down zone;
 * onClick tells the two apart by comparing references.
 */
public class DeviceAuthApplyActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout layout_refund;
    EditText edit_refund_desc;
    TextView text_view_refund_state;//退款状态 -- > 申请状态
    TextView text_view_refund_option;//退款操作 -- > 当前申请前操作

    TextView pem_check_hint;
    TextView edit_remark_hint;

    TextView dg_pem_value;
    TextView dg_shop_name_value;
    TextView dg_applier_account_value;
    TextView dg_devicetype_value;
    TextView dg_remark_name_value;

    /**
     * Holds the layout that the dg_* fields are looked up in; initDialogHint inflates it with no
     * parent, separate from the activity layout.
     */
    View dialogHintView;

    /**
     * Rows 0 to 2 of the status summary hold the permission name, the remark and the review state;
     * fillData shows them only for states "1" and "2".
     */
    private TextView apply_hint_info_text0; //第0行内容
    private View apply_hint_info_split0; //第0行间隔

    private TextView apply_hint_info_text1; //第1行内容
    private View apply_hint_info_split1; //第1行间隔

    private TextView apply_hint_info_text2; //第2行内容
    private View apply_hint_info_split2; //第2行间隔


    private RelativeLayout rightMenu;
    private RelativeLayout leftMenu;
    private TextView arrorView;
    private Drawable upArrow;
    private Drawable downArrow;

    private LinearLayout main_op_view;

    private RelativeLayout leftMenu1;

    private ListView pemListView;
    private TextView arrorView1;
    private LinearLayout dropselect_ll;
    private RelativeLayout arrorViewZone;
    /**
     * True while the drop-down list is open and the main panel hidden; each header tap and each
     * list pick flips it, so the two must stay paired.
     */
    private Boolean ifMenuFocus = false;
    private LinearLayout select_bar_default;
    /**
     * Labels for the drop-down, index-aligned with currSelectPemIndex; pemCommitAlert also shows
     * the entry at that index.
     */
    private String[] pemData = new String[]{"退款权限"};
    /**
     * Index into pemData; both requests map 0 to applytype "1" and 1 to "2", and any other value
     * falls back to "1".
     */
    private int currSelectPemIndex = 0;// 选择权限下标。


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_auth_apply);

        initActionBar();
        layout_refund = (LinearLayout) findViewById(R.id.layout_refund);
        edit_refund_desc = (EditText) findViewById(R.id.edit_refund_desc);
        text_view_refund_state = (TextView) findViewById(R.id.text_view_refund_state);
        text_view_refund_option = (TextView) findViewById(R.id.text_view_refund_option);
        pem_check_hint = (TextView) findViewById(R.id.pem_check_hint);
        edit_remark_hint = (TextView) findViewById(R.id.edit_remark_hint);

        // Kept hidden until fillData has a reply and picks which state to show.
        layout_refund.setVisibility(View.GONE);
        text_view_refund_option.setOnClickListener(this);

        apply_hint_info_text0 = (TextView) findViewById(R.id.apply_hint_info_text0);
        apply_hint_info_split0 = findViewById(R.id.apply_hint_info_split0);

        apply_hint_info_text1 = (TextView) findViewById(R.id.apply_hint_info_text1);
        apply_hint_info_split1 = findViewById(R.id.apply_hint_info_split1);

        apply_hint_info_text2 = (TextView) findViewById(R.id.apply_hint_info_text2);
        apply_hint_info_split2 = findViewById(R.id.apply_hint_info_split2);

        // Looks up arrorView1, dropselect_ll and main_op_view, which the list click handler below
        // uses.
        initMenuBar();
        // ListView中添加一个ArrayAdapter
        adapter = new MenuSelectAdapter(this, android.R.layout.simple_list_item_1, pemData);
        pemListView = (ListView) findViewById(R.id.dropselect_listview);
        pemListView.setAdapter(adapter);
        pemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Row view picked last, kept so its gray highlight can be reset; null until the first
            // pick.
            View lastTv = null;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                arrorView1.setText(pemData[position]);
                view.setBackgroundColor(Color.parseColor("#acacac"));
                // The old row is reset to white only when a different position is chosen, so
                // re-picking the same row keeps it gray; for example, picking 0 and then 1 leaves
                // row 0 white and row 1 gray.
                if (lastTv != null && currSelectPemIndex != position) {
                    lastTv.setBackgroundColor(getResources().getColor(R.color.white));
                }
                currSelectPemIndex = position;
                lastTv = view;
                dropselect_ll.setVisibility(View.GONE);
                main_op_view.setVisibility(View.VISIBLE);
                // The list was open, so the flag was true; flipping it makes it false again,
                // matching the main panel just shown.
                ifMenuFocus = !ifMenuFocus;

                // Re-queries the state for the permission type just chosen.
                performRequestGetAuthState();
            }
        });

        // Prepares the dg_* views before pemCommitAlert can write to them.
        initDialogHint();

    }

    void initDialogHint() {
        // The dg_* text views are found inside this inflated view, not in the activity layout.
        dialogHintView = LayoutInflater.from(this).inflate(R.layout.dialog_pem_apply, null);
        dg_pem_value = (TextView) dialogHintView.findViewById(R.id.dg_pem_value);
        dg_shop_name_value = (TextView) dialogHintView.findViewById(R.id.dg_shop_name_value);
        dg_applier_account_value = (TextView) dialogHintView.findViewById(R.id.dg_applier_account_value);
        dg_devicetype_value = (TextView) dialogHintView.findViewById(R.id.dg_devicetype_value);
        dg_remark_name_value = (TextView) dialogHintView.findViewById(R.id.dg_remark_name_value);
    }

    /**
     * 初始化顶部下拉选择栏
     */
    private void initMenuBar() {
        rightMenu = (RelativeLayout) findViewById(R.id.right_item);
        // INVISIBLE rather than GONE, so the right item still takes its space in the header.
        rightMenu.setVisibility(View.INVISIBLE);

        leftMenu = (RelativeLayout) findViewById(R.id.left_item);

        leftMenu1 = (RelativeLayout) findViewById(R.id.left_item_single);
        leftMenu1.setOnClickListener(this);
        arrorView = (TextView) findViewById(R.id.left_item_text);
        arrorView.setText("退款权限");
        select_bar_default = (LinearLayout) findViewById(R.id.select_bar_default);
        // The default select bar is hidden and the single left zone shown instead; leftMenu1 and
        // arrorViewZone both point to R.id.left_item_single.
        select_bar_default.setVisibility(View.GONE);
        arrorView1 = (TextView) findViewById(R.id.left_item_text_single);
        arrorView1.setText("退款权限");
        arrorViewZone = (RelativeLayout) findViewById(R.id.left_item_single); // 整个左边
        arrorViewZone.setVisibility(View.VISIBLE); // 头部选择
        dropselect_ll = (LinearLayout) findViewById(R.id.dropselect_ll);

        // 上下箭头
        upArrow = getResources().getDrawable(R.drawable.arrow_up);
        downArrow = getResources().getDrawable(R.drawable.arrow_down);
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());// 此处一定要设置图标的大小。否则看不到图片
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());// 同上

        main_op_view = (LinearLayout) findViewById(R.id.main_op_view);

        // Starts with the list closed and the main panel shown, consistent with ifMenuFocus
        // starting false.
        dropselect_ll.setVisibility(View.GONE);
        main_op_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the state each time the screen comes to the foreground, which includes right
        // after onCreate.
        performRequestGetAuthState();
    }

    private void initActionBar() {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("权限申请");
        ImageView imageView = (ImageView) findViewById(R.id.btn_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 填充数据
     *
     * @param data
     */
    private void fillData(GetpermissionstateResponse.Data data) {
        // Made visible first; each branch below then sets its own final visibility for it.
        layout_refund.setVisibility(View.VISIBLE);
        String state = data.getState();
        String remark = data.getRemark();
        // str1 is the state label; str is that label with the summary prefix, used in row 2.
        CharSequence str;
        CharSequence str1;
        CharSequence remarkStr = "备注信息: ";
        // A missing or empty remark shows as "未设置" after the label; otherwise the remark text
        // follows the label.
        if (TextUtils.isEmpty(remark)) {
            remarkStr = remarkStr + "未设置";
        } else {
            remarkStr = remarkStr + remark;
        }
        // States "1" and "2" show the read-only summary and hide the remark box, submit action and
        // layout_refund. States "3" and "4" show the form so a new request can be sent. Any other
        // value also shows the form but keeps the submit action invisible.
        if ("1".equals(state)) {// 等待审核
            str1 = "待审核";
            text_view_refund_state.setText(str1);
            text_view_refund_option.setVisibility(View.INVISIBLE);
            edit_remark_hint.setVisibility(View.GONE);
            edit_refund_desc.setVisibility(View.GONE);
            pem_check_hint.setVisibility(View.VISIBLE);
            text_view_refund_state.setVisibility(View.VISIBLE);
            layout_refund.setVisibility(View.GONE);

            apply_hint_info_text0.setVisibility(View.VISIBLE);
            apply_hint_info_split0.setVisibility(View.VISIBLE);

            apply_hint_info_text1.setVisibility(View.VISIBLE);
            apply_hint_info_split1.setVisibility(View.VISIBLE);

            apply_hint_info_text2.setVisibility(View.VISIBLE);
            apply_hint_info_split2.setVisibility(View.VISIBLE);

            apply_hint_info_text1.setText(remarkStr);

            str = "当前的审核状态: " + str1;
            apply_hint_info_text2.setText(str);
            // Only indexes 0 and 1 set row 0; any other index leaves the text it had before.
            if(currSelectPemIndex == 0){
                apply_hint_info_text0.setText("当前申请权限: 退款权限");
            }else if( currSelectPemIndex == 1){
                apply_hint_info_text0.setText("当前申请权限: 代金券权限");
            }
        } else if ("2".equals(state)) {// 审核通过
            str1 = "审核通过";
            text_view_refund_state.setText(str1);
            text_view_refund_option.setVisibility(View.INVISIBLE);
            edit_remark_hint.setVisibility(View.GONE);
            edit_refund_desc.setVisibility(View.GONE);
            pem_check_hint.setVisibility(View.VISIBLE);
            text_view_refund_state.setVisibility(View.VISIBLE);
            layout_refund.setVisibility(View.GONE);

            apply_hint_info_text0.setVisibility(View.VISIBLE);
            apply_hint_info_split0.setVisibility(View.VISIBLE);

            apply_hint_info_text1.setVisibility(View.VISIBLE);
            apply_hint_info_split1.setVisibility(View.VISIBLE);

            apply_hint_info_text2.setVisibility(View.VISIBLE);
            apply_hint_info_split2.setVisibility(View.VISIBLE);

            apply_hint_info_text1.setText(remarkStr);

            str = "当前的审核状态: " + str1;
            apply_hint_info_text2.setText(str);
            if(currSelectPemIndex == 0){
                apply_hint_info_text0.setText("当前申请权限: 退款权限");
            }else if( currSelectPemIndex == 1){
                apply_hint_info_text0.setText("当前申请权限: 代金券权限");
            }

        } else if ("3".equals(state)) {// 审核拒绝
            str1 = "审核拒绝";
            text_view_refund_state.setText(str1);
            text_view_refund_option.setVisibility(View.VISIBLE);
            edit_remark_hint.setVisibility(View.VISIBLE);
            edit_refund_desc.setVisibility(View.VISIBLE);
            pem_check_hint.setVisibility(View.GONE);
            text_view_refund_state.setVisibility(View.VISIBLE);
            layout_refund.setVisibility(View.VISIBLE);

            apply_hint_info_text0.setVisibility(View.GONE);
            apply_hint_info_split0.setVisibility(View.GONE);

            apply_hint_info_text1.setVisibility(View.GONE);
            apply_hint_info_split1.setVisibility(View.GONE);

            apply_hint_info_text2.setVisibility(View.GONE);
            apply_hint_info_split2.setVisibility(View.GONE);

        } else if("4".equals(state)){//未申请
            str1 = "未申请";
            text_view_refund_state.setText(str1);
            text_view_refund_option.setVisibility(View.VISIBLE);
            edit_remark_hint.setVisibility(View.VISIBLE);
            edit_refund_desc.setVisibility(View.VISIBLE);
            pem_check_hint.setVisibility(View.GONE);
            text_view_refund_state.setVisibility(View.VISIBLE);
            layout_refund.setVisibility(View.VISIBLE);

            apply_hint_info_text0.setVisibility(View.GONE);
            apply_hint_info_split0.setVisibility(View.GONE);

            apply_hint_info_text1.setVisibility(View.GONE);
            apply_hint_info_split1.setVisibility(View.GONE);

            apply_hint_info_text2.setVisibility(View.GONE);
            apply_hint_info_split2.setVisibility(View.GONE);

        }else {
            str1 = "未申请";
            text_view_refund_state.setText(str1);
            text_view_refund_option.setVisibility(View.INVISIBLE);
            edit_remark_hint.setVisibility(View.VISIBLE);
            edit_refund_desc.setVisibility(View.VISIBLE);
            pem_check_hint.setVisibility(View.GONE);
            text_view_refund_state.setVisibility(View.VISIBLE);
            layout_refund.setVisibility(View.VISIBLE);

            apply_hint_info_text0.setVisibility(View.GONE);
            apply_hint_info_split0.setVisibility(View.GONE);

            apply_hint_info_text1.setVisibility(View.GONE);
            apply_hint_info_split1.setVisibility(View.GONE);

            apply_hint_info_text2.setVisibility(View.GONE);
            apply_hint_info_split2.setVisibility(View.GONE);

        }
    }

    /**
     * 请求获取当前申请状态
     */
    private void performRequestGetAuthState() {
        // handleResponseGetAuthState dismisses this dialog first, on every path through it.
        showLoadDialog();

        GetpermissionstateRequest request = new GetpermissionstateRequest(this);
        // Account and account type are read from settings, with an empty string when a key is
        // absent.
        request.setAccount(settings.getString("account", ""));
        request.setAccounttype(settings.getString("prefs_str_account_type", ""));
        // 1:退款权限 ；2:代金券权限
        if (currSelectPemIndex == 0) { // 退款
            request.setApplytype("1");
        } else if (currSelectPemIndex == 1) {// 代金券
            request.setApplytype("2");
        } else {// 默认退款
            request.setApplytype("1");
        }
        // The reply, which may be null, goes to handleResponseGetAuthState.
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetpermissionstateResponse>() {
            @Override
            public void onResponse(GetpermissionstateResponse response) {
                handleResponseGetAuthState(response);
            }
        });
    }

    private void handleResponseGetAuthState(GetpermissionstateResponse response) {
        loadDialogDismiss();
        // A null response shows the generic network error. A ret other than "0" shows the server
        // text, or the generic error when that text is empty.
        if (response != null) {
            String ret = response.getRet();

            if ("0".equals(ret)) {// 数据获取成功

                // A "0" ret with no data leaves the screen as it was.
                if (response.getData() != null) {
                    fillData(response.getData());
                }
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
     * 请求权限申请
     */
    private void performRequestApplyAuth() {
        showLoadDialog();

        PermissionapplyRequest request = new PermissionapplyRequest(this);
        request.setAccount(settings.getString("account", ""));
        request.setAccounttype(settings.getString("prefs_str_account_type", ""));
        // 1:退款权限 ；2:代金券权限
        if (currSelectPemIndex == 0) { // 退款
            request.setApplytype("1");
        } else if (currSelectPemIndex == 1) {// 代金券
            request.setApplytype("2");
        } else {// 默认退款
            request.setApplytype("1");
        }
        // Model and OS release joined by a hyphen; for example, a model "X" on release "10" gives
        // "X-10". pemCommitAlert builds the same string to show.
        String devicetype = Build.MODEL + "-" + Build.VERSION.RELEASE;
        request.setDevicetype(devicetype);
        // The remark is read when the request is sent; onClick has already refused an empty box.
        request.setRemark(edit_refund_desc.getText().toString());

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                handleResponseApplyAuth(response);
            }
        });
    }

    // 处理申请权限
    private void handleResponseApplyAuth(BaseResponse response) {
        loadDialogDismiss();
        if (response != null) {
            String ret = response.getRet();
            // On success the state is fetched again, so fillData redraws the screen, for example
            // to show the pending summary.
            if ("0".equals(ret)) {// 成功
                Tools.toast(context, "权限申请成功");
                performRequestGetAuthState();
            } else {// 申请权限失败的提示
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = getString(R.string.str_netError);
                }
                Tools.toast(context, txt);
            }
        } else {// 加载数据失败
            Tools.toast(context, getString(R.string.str_netError));
        }
    }

    /**
     * 点击事件的回调函数
     *
     * @param view 被点击的View
     */
    @Override
    public void onClick(View view) {

        // Only a non-empty remark opens the confirmation dialog; the apply request itself is sent
        // from the dialog's positive button.
        if (text_view_refund_option == view) {
            if (TextUtils.isEmpty(edit_refund_desc.getText())) {
                Toast.makeText(this, "备注信息不能为空", Toast.LENGTH_LONG).show();
            } else {// 申请权限
                pemCommitAlert();
            }
        } else if (view == leftMenu1) {// 权限选择下拉菜单
            // Toggles between list and main panel, driven by the flag rather than by the current
            // visibility.
            if (!ifMenuFocus) {
                dropselect_ll.setVisibility(View.VISIBLE);
                main_op_view.setVisibility(View.GONE);
            } else {
                dropselect_ll.setVisibility(View.GONE);
                main_op_view.setVisibility(View.VISIBLE);
            }
            ifMenuFocus = !ifMenuFocus;
        }
    }

    /**
     * 权限申请确认框提示
     */
    private void pemCommitAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Sends the application only after the user confirms.
                performRequestApplyAuth();
            }
        });
        // The negative button does nothing beyond closing the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setTitle("审核提交");

        // Same model-release string that performRequestApplyAuth sends.
        String devicetype = Build.MODEL + "-" + Build.VERSION.RELEASE;
        CharSequence shopType = ""; // 账号标识
        CharSequence giveAccount = "";
        CharSequence alertMessage;
        dg_devicetype_value.setText(devicetype);
        // currSelectPemIndex must be a valid index into pemData, or this lookup throws.
        dg_pem_value.setText(pemData[currSelectPemIndex]);
        dg_remark_name_value.setText(edit_refund_desc.getText());

        // The account kind sets the shop label and the prefix on the applier line. For a store
        // account, the shop field shows the store name from settings, while shopType becomes "门店".
        // If none of the three checks match, shopType and giveAccount stay empty, so the applier
        // line is the bare account.
        if (Prefs.from(this).accountTypeOfSupplier()) { // "供应商"
            dg_shop_name_value.setText("商户");
            shopType = "商户";
            giveAccount = shopType + "-";
        } else if (Prefs.from(this).accountTypeOfShop()) { // "门店";
            shopType = settings.getString("prefs_str_storename", ""); // 门店名称
            dg_shop_name_value.setText(shopType);
            shopType = "门店";
            giveAccount = shopType + "-";
        } else if (Prefs.from(this).accountTypeOfCasher()) {// "收银";
            dg_shop_name_value.setText("收银");
            shopType = "收银";
            giveAccount = shopType + "-";
        }
        // For example, a supplier account "a" gives "商户-a".
        giveAccount = giveAccount + settings.getString("account", "");
        dg_applier_account_value.setText(giveAccount);
        // For example, device "X-10", supplier account "a" and index 0 give
        // "当前的设备:X-10\n商户账户:a\n正在申请退款权限".
        alertMessage = "当前的设备:" + devicetype + "\n" + shopType + "账户:" + settings.getString("account", "") + "\n正在申请";
        if(currSelectPemIndex ==0){
            alertMessage = alertMessage + "退款权限";
        }else if(currSelectPemIndex ==1){
            alertMessage = alertMessage + "代金券权限";
        }

        dialog.setMessage(alertMessage);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; this screen handles no results itself.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Renders pemData rows in the platform's simple one-line list item, at text size 13.
     */
    class MenuSelectAdapter extends ArrayAdapter<String> {

        public MenuSelectAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = getItem(position);
            // Reuses the recycled row when given and inflates a new one with no parent only when
            // convertView is null.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
            }
            // Looks up the platform row's text view, android.R.id.text1, and writes the label into
            // it.
            TextView payText = (TextView) convertView.findViewById(android.R.id.text1);
            payText.setText(item);
            payText.setTextSize(13);
            return convertView;
        }
    }

    /**
     * Set once in onCreate and attached to pemListView there.
     */
    MenuSelectAdapter adapter;
}
