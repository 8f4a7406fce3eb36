/*
 * Lists a shop's settlements grouped by month in a pinned-header expandable list, with paging.
 * AccountHelper decides which request to send: a GetShopSettlementRequest or a
 * GetShopSettlementListRequest, each with its own callback class. handleResponse keeps two fixed
 * leading groups and then adds one group per month. groupByMonth builds these into the parallel
 * groupNames and groups lists that the adapter reads. onCreate loads with type 1, later resumes
 * reload with type 2, and onRefresh fetches the next page with type 3, with the loading flag
 * preventing overlapping requests.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.WithdrawCashListAdapter;
import com.quasarel.simple.dataservice.request.GetShopSettlementListRequest;
import com.quasarel.simple.dataservice.request.GetShopSettlementRequest;
import com.quasarel.simple.dataservice.response.GetShopSettlementListResponse;
import com.quasarel.simple.entity.Withdraw;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.AccountHelper;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PinnedHeaderExpandableListView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawCashListActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    private TextView filterButton;
    LinearLayout emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    private TextView bottomButton;
    public String shopId;
    public String shopName;
    PinnedHeaderExpandableListView2 listView;
    WithdrawCashListAdapter adapter;
    private View footerView;
    String page = "1";
    boolean loading;
    // 1: first load with dialog, 2: reload, 3: next page
    int requestType;
    /**
     * Index of the month group expanded when the list is first shown, or -1 if there is none; it
     * becomes 2 when at least one month exists.
     */
    int expandedGroup = -1;
    /**
     * Parallel to groupNames: index 0 is a one-item header group, index 1 an empty summary group,
     * and each later index holds one month's items in first-seen order.
     */
    List<List<Withdraw>> groups = new ArrayList<List<Withdraw>>();
    List<String> groupNames = new ArrayList<String>();
    public boolean groupsInitialized = false;
    LoadingDialog loadingDialog;
    /**
     * Set in onCreate so that the onResume right after creation skips a second load; onResume
     * clears it so that later resumes reload.
     */
    public boolean resumed;
    public GetShopSettlementListResponse response;
    /**
     * Counts the sample pages made by fillMockResponse; non-paging loads reset it to 0.
     */
    int pageIndex = 0;
    /**
     * Maps each month key to its display description. groupByMonth fills it from the first item of
     * each new month, and nothing in this class clears it, so entries persist across reloads.
     */
    public Map<String, String> monthDescriptions = new HashMap<String, String>();
    public String noDataMessage;
    public SharedPreferences prefs;

    /**
     * Starts a list request of the given type unless one is already running. With no network it
     * shows the error layout and clears loading right away, so a later call can retry.
     */
    private void loadData(int type) {
        if (!loading) {
            loading = true;
            requestType = type;
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showError(DrawableRes.ic_network_error, "请求失败，请检查网络是否连接正常");
                loading = false;
                return;
            }
            if (requestType == 1) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
            // A next-page load puts the footer into state 0 and keeps page and pageIndex; types 1
            // and 2 restart both counters.
            if (requestType == 3) {
                listView.setFooterState(0);
            } else {
                pageIndex = 0;
                page = "1";
            }
            // The two AccountHelper flags are checked in this order, so the settlement request
            // wins when both are set. Both requests carry the page and the shop id.
            if (AccountHelper.getInstance(this).useShopSettlement()) {
                GetShopSettlementRequest request = new GetShopSettlementRequest(this);
                request.setP(page);
                request.setShopid(shopId);
                RequestManager.getInstance().sendRequest(this, request, new CashListResponseCallback(this));
            } else if (AccountHelper.getInstance(this).useSettlementList()) {
                GetShopSettlementListRequest request = new GetShopSettlementListRequest(this);
                request.setP(page);
                request.setShopid(shopId);
                RequestManager.getInstance().sendRequest(this, request, new CashListFallbackCallback(this));
            }
        }
    }

    final void showError(int resId, String message) {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(resId);
        emptyText.setText(message);
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
    }

    /**
     * Static entry point that runs a type-2 reload without a dialog, reusing the existing adapter.
     */
    static void refresh(WithdrawCashListActivity activity) {
        activity.loadData(2);
    }

    /**
     * Any ret of "0" counts as success, even with an empty data list, and then the next page, the
     * response and the no-data text are stored. Types 1 and 2 clear the names and groups and reset
     * groupsInitialized, so the two fixed groups are re-added and the months rebuilt from the new
     * data. Type 3 keeps them and merges new items into existing months.
     */
    static void handleResponse(WithdrawCashListActivity activity, GetShopSettlementListResponse response, int type) {
        int imageRes;
        String message;
        if (response == null) {
            imageRes = DrawableRes.ic_network_error;
            message = "请求失败，请检查网络是否连接正常";
        } else {
            activity.emptyLayout.setVisibility(View.GONE);
            if ("0".equals(response.getRet())) {
                activity.response = response;
                activity.page = response.getNextpage();
                if (type != 3) {
                    activity.groupNames.clear();
                    activity.groups.clear();
                    activity.groupsInitialized = false;
                }
                if (!activity.groupsInitialized) {
                    activity.groupNames.add("group1");
                    activity.groupNames.add("group2");
                    List<Withdraw> headerGroup = new ArrayList<Withdraw>();
                    headerGroup.add(new Withdraw());
                    activity.groups.add(headerGroup);
                    ArrayList<Withdraw> summaryGroup = new ArrayList<Withdraw>();
                    activity.groups.add(summaryGroup);
                    activity.groupsInitialized = true;
                }
                activity.groupByMonth(response.getDatalist());
                activity.noDataMessage = response.getNomsg();
                if (activity.adapter == null) {
                    View header = activity.getLayoutInflater().inflate(LayoutRes.withdraw_list_pinned_header, activity.listView, false);
                    View headerLabel = header.findViewById(IdRes.header_label);
                    View headerIndicator = header.findViewById(IdRes.header_indicator);
                    activity.listView.setHeaderView(header, headerLabel, headerIndicator);
                    activity.adapter = new WithdrawCashListAdapter(activity.groups, activity.groupNames, activity, activity.listView);
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView.setOnGroupClickListener(new CashListGroupClickListener(activity, (byte) 0));
                    activity.listView.setOnChildClickListener(new CashListChildClickListener(activity, (byte) 0));
                    activity.listView.expandGroup(0);
                    activity.listView.expandGroup(1);
                    // groupNames grows past two only when groupByMonth added a month; the first
                    // month, at index 2, is then expanded. This runs only when the adapter is
                    // created, so reloads do not expand it again.
                    if (activity.groupNames.size() > 2) {
                        activity.expandedGroup = 2;
                        activity.listView.expandGroup(2);
                    }
                }
                activity.adapter.notifyDataSetChanged();
                return;
            }
            // A failed next-page request returns silently and keeps the current list instead of
            // replacing it with the error layout.
            if (type == 3) {
                return;
            }
            imageRes = DrawableRes.ic_no_data;
            message = TextUtils.isEmpty(response.getTxt()) ? "服务器数据错误" : response.getTxt();
        }
        activity.showError(imageRes, message);
    }

    /**
     * Keeps groupNames and groups aligned by index. A new month appends a name, a description and
     * a one-item list, while a known month gets the item only if its list does not already contain
     * it by equals. For example, after the two fixed groups, items for months A, A and B give
     * names group1, group2, A, B, with A holding two items unless the two items are equal. A null
     * list adds nothing.
     */
    private void groupByMonth(List<Withdraw> items) {
        if (items != null) {
            for (Withdraw item : items) {
                String groupName = item.getMonth();
                String monthdesc = item.getMonthdesc();
                if (!groupNames.contains(groupName)) {
                    groupNames.add(groupName);
                    monthDescriptions.put(groupName, monthdesc);
                    List<Withdraw> group = new ArrayList<Withdraw>();
                    group.add(item);
                    groups.add(group);
                } else {
                    int index = groupNames.indexOf(groupName);
                    List<Withdraw> group = groups.get(index);
                    if (!group.contains(item)) {
                        group.add(item);
                    }
                }
            }
        }
    }

    /**
     * Clears the loading flag so the next loadData call can proceed; it always returns false.
     */
    static boolean resetLoading(WithdrawCashListActivity activity) {
        activity.loading = false;
        return false;
    }

    /**
     * Dismisses the dialog but keeps the field, so the type-1 path of loadData dismisses it again
     * before replacing it.
     */
    static void dismissLoadingDialog(WithdrawCashListActivity activity) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    // Fills the response with sample data.
    public final void fillMockResponse(GetShopSettlementListResponse response) {
        response.setCmd("getshopsettlement");
        response.setRet("0");
        response.setShopid("shopid");
        response.setShopname("测试商户");
        response.setPaidamount("878900.88");
        response.setNopaidamount("878900.88");
        response.setPayingamount("34234.78");
        response.setPayeebank("招商银行");
        response.setPayeeaccount("622********2323");
        response.setAccountid("123");
        response.setHelpurl("http://m.baidu.com");
        response.setAofontime("2016-05-25");
        // Advances the page by one as a side effect, so "1" becomes "2". An empty page is left as
        // it is, and a non-numeric one makes parseInt throw.
        if (!TextUtils.isEmpty(page)) {
            page = (Integer.parseInt(page) + 1) + "";
        }
        response.setP(page);

        List<Withdraw> datas = new ArrayList<Withdraw>();
        // Each call covers months pageIndex*15+1 through (pageIndex+1)*15-1, with ten items per
        // month. The first call gives months 1 to 14, 140 items, and the second months 16 to 29;
        // only month 1 gets the special description.
        for (int i = (pageIndex * 15) + 1; i < (pageIndex + 1) * 15; i++) {
            for (int j = 0; j < 10; j++) {
                Withdraw data = new Withdraw();
                data.setSettlementid("111");
                data.setMonth("2015-" + i);
                if (i == 1) {
                    data.setMonthdesc("本月");
                } else {
                    data.setMonthdesc("2015-" + i);
                }
                data.setPaytime("16:13:09");
                data.setAmount("888.88");
                data.setStatus("付款成功");
                datas.add(data);
            }
        }
        pageIndex++;
        response.setDatalist(datas);
    }

    @Override
    public final void onRefresh() {
        // After a successful load, page holds the response's next page, so an empty value or "1"
        // stops further paging.
        if (!TextUtils.isEmpty(page) && !page.equals("1")) {
            if (!loading) {
                loadData(3);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The empty layout and the bottom button also route their clicks here, and neither matches
        // a branch.
        if (v == filterButton) {
            startActivity(new Intent(this, ScreeningActivity.class));
        } else if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_withdraw_cash_list);
        prefs = preferences;
        shopId = getIntent().getStringExtra("shopid");
        if (shopId == null) {
            shopId = "";
        }
        titleView = (TextView) findViewById(IdRes.title_text);
        titleView.setPadding(DensityUtils.dpToPx(66.0F), 0, DensityUtils.dpToPx(66.0F), 0);
        shopName = getIntent().getStringExtra("shopname");
        // The title falls back from the shopname extra to the stored store name and then the
        // stored supplier name, ending as an empty string when all three are missing.
        if (TextUtils.isEmpty(shopName)) {
            shopName = preferences.getString("prefs_str_storename", "");
        }
        if (TextUtils.isEmpty(shopName)) {
            shopName = preferences.getString("prefs_str_suppliername", "");
        }
        titleView.setText(shopName);
        backButton = (ImageView) findViewById(IdRes.back_button);
        backButton.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(IdRes.empty_layout);
        emptyLayout.setOnClickListener(this);
        emptyText = (TextView) findViewById(IdRes.empty_text);
        emptyImage = (ImageView) findViewById(IdRes.empty_image);
        bottomButton = (TextView) findViewById(IdRes.bottom_button);
        bottomButton.setOnClickListener(this);

        listView = (PinnedHeaderExpandableListView2) findViewById(IdRes.list_view);
        listView.pageSize = 20;
        listView.setEmptyLayout(emptyLayout);
        listView.setOnLoadMoreListener(new CashListScrollListener(this));
        resumed = true;
        loadData(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // page is reset even when the reload is skipped; a successful response then replaces it
        // with the server's next page.
        page = "1";
        if (!resumed) {
            loadData(2);
        }
        resumed = false;
    }
}
