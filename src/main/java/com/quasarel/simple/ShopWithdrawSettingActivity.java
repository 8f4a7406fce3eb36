/*
 * Lets the user pick settlement accounts from a paged list and start setting a withdrawal account
 * for them. Each SettlementAccountListItem is wrapped in a StateItem whose isSelected flag holds
 * the selection. Row taps and the select-all button flip those flags and then call
 * updateSelectionState, which recomputes the count, the select-all text and whether the confirm
 * button works. Pages come from GetSettlementAccountListRequest: loadFirstPage replaces the list
 * and runs on every onResume, while loadNextPage appends using the cursor from the last reply.
 * Confirm opens phone verification under request code 1002. On success, onActivityResult opens
 * either the native WithdrawAccountSetting screen under request code 1001 or targetUrl in a
 * WebActivity.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.adapter.SettlementAccountAdapter;
import com.quasarel.simple.dataservice.request.GetSettlementAccountListRequest;
import com.quasarel.simple.dataservice.response.GetSettlementAccountListResponse;
import com.quasarel.simple.entity.SettlementAccountListItem;
import com.quasarel.simple.entity.StateItem;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.RequestProperty;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ShopWithdrawSettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    // UI
    /** 全选切换按钮 */
    TextView selectAllButton;
    /** 已选择账号数量 */
    TextView selectedCountView;
    /** 确认按钮 */
    TextView confirmButton;
    /** 结算账户列表 */
    CustomListView listView;
    
    // data
    /** 结算账户列表Adapter */
    SettlementAccountAdapter adapter;
    /** 结算账户列表List数据 */
    List<StateItem> items;
    /** 加载状态 */
    boolean loading;
    /** 下一页加载游标 */
    String pageCursor;
    /** 已设置支付账户标志 */
    String hasAccount;
    /** 验证后跳转链接 */
    String targetUrl;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj_shop_withdraw_setting);
        
        ImageView backButton = (ImageView) findViewById(R.id.iv_back_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new SettingBackListener(this));
        
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("设置提现账号");
        
        selectAllButton = (TextView) findViewById(R.id.tv_userinfo_select_all);
        selectedCountView = (TextView) findViewById(R.id.tv_userinf_selected_count);
        confirmButton = (TextView) findViewById(R.id.tv_set_confirm);
        listView = (CustomListView) findViewById(R.id.lv_accounts);
        
        selectAllButton.setOnClickListener(this);
        
        // updateSelectionState, called at the end of onCreate, immediately replaces this
        // background and listener, greying and detaching the button while nothing is selected.
        confirmButton.setBackgroundDrawable(NetworkUtils.createRoundedDrawable(this, Color.parseColor("#ff7300"), 2));
        confirmButton.setOnClickListener(this);
        
        items = new ArrayList<StateItem>();
        adapter = new SettlementAccountAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnLoadListener(new SettingLoadMoreListener(this));
        listView.setOnScrollListener(new SettingScrollListener(this));
        
        // 初始化选择状态相关内容
        updateSelectionState();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Runs on every return to the screen, so the list is fetched again and all earlier
        // selections are dropped each time.
        showLoading();
        loadFirstPage();
    }
    
    /**
     * 加载第一页
     */
    final void loadFirstPage() {
        // loading stays true until one of the page handlers runs, and both handlers reset it
        // whatever the outcome.
        loading = true;
        GetSettlementAccountListRequest req = new GetSettlementAccountListRequest(this);
        // The first page is always requested with page value "1"; later pages use the cursor the
        // server returned.
        req.setP("1");
        RequestManager.getInstance().sendRequest(context, req, new FirstPageResponseCallback(this));
    }
    
    static void handleFirstPageResponse(ShopWithdrawSettingActivity activity, GetSettlementAccountListResponse response) {
        activity.hideLoading();
        activity.loading = false;
        // Ends the list view's own loading state on every path through this handler.
        activity.listView.onLoadComplete();
        // The list and cursor are reset before the outcome is checked, so an error reply leaves an
        // empty list with the footer hidden.
        activity.items.clear();
        // A null or empty cursor means there is no further page, and the footer then stays hidden.
        activity.pageCursor = null;
        if (response != null) {
            if ("0".equals(response.getRet())) {
                // hasAccount is later passed unchanged to WithdrawAccountSetting, and an empty
                // targetUrl is what routes confirmation to that native screen.
                activity.hasAccount = response.getHasaccount();
                activity.targetUrl = response.getTargeturl();
                activity.pageCursor = response.getP();
                // Each row starts as a new StateItem built from the server item, so selection
                // flags are not carried over from the previous list.
                if (response.getDatalist() != null) {
                    for (SettlementAccountListItem item : response.getDatalist()) {
                        activity.items.add(new StateItem(item));
                    }
                }
            } else {
                String txt = response.getTxt();
                String msg = TextUtils.isEmpty(txt) ? activity.getString(R.string.default_error_msg) : txt;
                NetworkUtils.showToast(activity.context, msg);
            }
        } else {
            NetworkUtils.showToast(activity.context, activity.getString(R.string.default_error_msg));
        }
        activity.adapter.notifyDataSetChanged();
        // The footer is hidden first and shown again only when a cursor came back.
        activity.listView.setFooterVisibility(View.GONE);
        if (!TextUtils.isEmpty(activity.pageCursor)) {
            activity.listView.setFooterVisibility(View.VISIBLE);
        }
        activity.updateSelectionState();
    }
    
    /**
     * 加载下一页
     */
    static void loadNextPage(ShopWithdrawSettingActivity activity) {
        // Sends the current pageCursor as it stands; it was set from the previous reply.
        activity.loading = true;
        GetSettlementAccountListRequest req = new GetSettlementAccountListRequest(activity);
        req.setP(activity.pageCursor);
        RequestManager.getInstance().sendRequest(activity.context, req, new NextPageResponseCallback(activity));
    }
    
    static void handleNextPageResponse(ShopWithdrawSettingActivity activity, GetSettlementAccountListResponse response) {
        activity.loading = false;
        activity.listView.setFooterVisibility(View.GONE);
        // On an error or null reply the cursor stays null, so the footer stays hidden and the rows
        // already loaded are kept.
        activity.pageCursor = null;
        if (response != null) {
            if ("0".equals(response.getRet())) {
                activity.pageCursor = response.getP();
                if (response.getDatalist() != null) {
                    for (SettlementAccountListItem item : response.getDatalist()) {
                        // Rows are appended after the existing ones, so selections made on earlier
                        // pages are kept.
                        activity.items.add(new StateItem(item));
                    }
                }
            } else {
                String txt = response.getTxt();
                String msg = TextUtils.isEmpty(txt) ? activity.getString(R.string.default_error_msg) : txt;
                NetworkUtils.showToast(activity.context, msg);
            }
        } else {
            NetworkUtils.showToast(activity.context, activity.getString(R.string.default_error_msg));
        }
        activity.adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(activity.pageCursor)) {
            activity.listView.setFooterVisibility(View.VISIBLE);
        }
        activity.updateSelectionState();
    }
    
    /**
     * 更新对账列表操作项变化后续逻辑（已选中数量、全选切换、确认按钮等）
     */
    final void updateSelectionState() {
        // 更新已选数量
        int seletedCount = 0;
        // Example: 3 rows with 2 selected give a count of 2, a select-all label rather than
        // cancel, and an enabled confirm button.
        for (StateItem item : items) {
            if (item.isSelected) {
                seletedCount++;
            }
        }
        selectedCountView.setText("已选择" + seletedCount + "个");
        
        // 更新全选按钮显示
        boolean selectedAll = items.size() > 0 ? true : false;
        for (StateItem item : items) {
            if (!item.isSelected) {
                selectedAll = false;
                break;
            }
        }
        if (!selectedAll) {
            selectAllButton.setText("全选");
        } else {
            selectAllButton.setText("取消");
        }
        
        // 更新确认按钮显示
        if (seletedCount > 0) {
            // When nothing is selected the listener is removed and clickable is turned off, so the
            // button works only while at least one row is selected.
            confirmButton.setBackgroundDrawable(NetworkUtils.createRoundedDrawable(this, Color.parseColor("#ff7300"), 2));
            confirmButton.setClickable(true);
            confirmButton.setOnClickListener(this);
        } else {
            confirmButton.setBackgroundDrawable(NetworkUtils.createRoundedDrawable(this, Color.parseColor("#e6e6e6"), 2));
            confirmButton.setOnClickListener(null);
            confirmButton.setClickable(false);
        }
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1001 == requestCode) {
            // 前一步骤中设置提现账户，如果设置成功重新加载第一页内容
            if (RESULT_OK == resultCode) {
                loadFirstPage();
            }
        } else if (1002 == requestCode) {
            // 用户身份验证后
            if (RESULT_OK == resultCode) {
                // Android calls onActivityResult before onResume, so the selections are still
                // present here; the reload in onResume clears them afterwards.
                ArrayList<SettlementAccountListItem> selectItems = new ArrayList<SettlementAccountListItem>();
                for (StateItem item : items) {
                    if (item.isSelected) {
                        selectItems.add((SettlementAccountListItem) item.item);
                    }
                }
                
                if (selectItems.size() > 0) {
                    try {
                        // 无跳转链接时，前进到Native结算账户页面设置提现账号
                        if (TextUtils.isEmpty(targetUrl)) {
                            // Native path: the selected items go as a parcelable list, and an OK
                            // result from that screen reaches the 1001 branch above.
                            Intent intent = new Intent(this, WithdrawAccountSetting.class);
                            intent.putExtra("hasaccount", hasAccount);
                            intent.putParcelableArrayListExtra("list", selectItems);
                            startActivityForResult(intent, 1001);
                        } else {
                            List<String> sids = new ArrayList<String>();
                            for (int i = 0; i < selectItems.size(); i++) {
                                // Shop ids are joined with commas, so ids "11" and "12" give
                                // "11,12".
                                sids.add(selectItems.get(i).getShopid());
                            }
                            String sidText = NetworkUtils.join(sids, ",");
                            
                            Intent intent = new Intent(this, WebActivity.class);
                            String url = targetUrl;
                            String sidsLog = "sids: " + sidText;
                            RequestProperty.getInstance();
                            url = NetworkUtils.appendUrlParam(url, "sids", sidText);
                            // shsid is the stored session id, or an empty string when none is
                            // stored.
                            url = NetworkUtils.appendUrlParam(url, "shsid", preferences.getString("prefs_str_sessionid", ""));
                            url = NetworkUtils.appendUrlParam(url, "source", "1");
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                    
                }
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        if (selectAllButton == view) {
            // 判定是否全部都是选中状态，如有未被选中项目则切换至全部选中状态，否则切换为全部取消
            boolean selAll = true;
            for (StateItem item : items) {
                if (!item.isSelected) {
                    selAll = false;
                    break;
                }
            }
            
            // Any unselected row makes the button select every row; only a fully selected list
            // gets cleared.
            if (selAll) {
                for (StateItem item : items) {
                    item.isSelected = false;
                }
            } else {
                for (StateItem item : items) {
                    item.isSelected = true;
                }
            }
            
            adapter.notifyDataSetChanged();
            
            updateSelectionState();
            
        } else if (confirmButton == view) {
            
            List<SettlementAccountListItem> selectItems = new ArrayList<SettlementAccountListItem>();
            for (StateItem item : items) {
                if (item.isSelected) {
                    selectItems.add((SettlementAccountListItem) item.item);
                }
            }
            
            // Verification is requested only when at least one row is selected, and its OK result
            // is handled under request code 1002.
            if (selectItems.size() > 0) {
                Intent intent = new Intent(this, UserPhoneVerifyActivity.class);
                intent.putExtra("action", "action_shop_withdraw_setting");
                startActivityForResult(intent, 1002);
            }
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are removed so the position indexes items; a tap on a header gives a
        // negative value and is ignored.
        position = position - listView.getHeaderViewsCount();
        if (position >= 0 && position < items.size()) {
            StateItem item = items.get(position);
            // A tap toggles the flag, so tapping the same row twice restores its state.
            item.isSelected = !item.isSelected;
            
            adapter.notifyDataSetChanged();
            
            updateSelectionState();
        }
    }
}
