/*
 * Shows the order breakdown of one settlement in a two-group pinned-header expandable list,
 * loading it page by page from a settlement-detail request. onCreate reads the shop and settlement
 * ids from the intent and calls loadData with type 1. onResume reloads with type 2, except on the
 * resume right after creation, and onRefresh asks for the next page with type 3. The loading flag
 * keeps requests from overlapping, and the page field carries the next page number from one
 * request to the next. The static handleResponse, resetLoading and dismissLoadingDialog take the
 * activity as a parameter; handleResponse either refills the shared groups and items lists behind
 * the adapter or shows the empty layout.
 */
package com.quasarel.simple;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.WithdrawDetailAdapter;
import com.quasarel.simple.dataservice.request.GetShopSettlementDetailRequest;
import com.quasarel.simple.dataservice.response.GetShopSettlementDetailResponse;
import com.quasarel.simple.entity.Orderlist;
import com.quasarel.simple.entity.Statedesc;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawCashDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    LinearLayout emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    TextView bottomButton;
    private String settlementId;
    private String shopId;
    PinnedHeaderExpandableListView listView;
    WithdrawDetailAdapter adapter;
    private View footerView;
    /**
     * Next page to request, kept as a string, where "1" means the first page; onRefresh only loads
     * more when this is neither empty nor "1".
     */
    String page = "1";
    /**
     * True while a request is in flight, so loadData ignores overlapping calls; in this class only
     * resetLoading and the no-network path of loadData set it back to false.
     */
    boolean loading;
    // 1: first load with dialog, 2: reload, 3: next page
    int requestType;
    /**
     * Adapter data: index 0 holds one blank Orderlist for the header group, and index 1 is the
     * items list object itself, so changes to items reach the adapter without rebuilding groups.
     */
    List<List<Orderlist>> groups = new ArrayList<List<Orderlist>>();
    /**
     * Names for the two groups, parallel to groups by index.
     */
    List<String> groupNames = new ArrayList<String>();
    List<Orderlist> items = new ArrayList<Orderlist>();
    /**
     * Ensures the two groups are added only once; nothing in this class resets it, so every reload
     * reuses the same group lists.
     */
    public boolean groupsInitialized = false;
    LoadingDialog loadingDialog;
    public GetShopSettlementDetailResponse detailResponse;
    /**
     * Set in onCreate so that the onResume following creation does not start a second load on top
     * of loadData(1); onResume clears it so that later resumes do reload.
     */
    public boolean skipResumeLoad;

    /**
     * Starts a detail request of the given type unless one is already running. With no network it
     * shows the error layout and clears loading right away, so a later call can retry. The answer
     * goes to a DetailResponseCallback bound to this activity.
     */
    private void loadData(int type) {
        if (!loading) {
            loading = true;
            this.requestType = type;
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showError(DrawableRes.ic_network_error, "请求失败，请检查网络是否连接正常");
                loading = false;
                return;
            }
            if (requestType == 1) {
                // An earlier dialog is dismissed and dropped first, so two dialogs never stack.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
            // A next-page load puts the list footer into state 0 and keeps the current page; types
            // 1 and 2 restart at page "1".
            if (requestType == 3) {
                listView.setFooterState(0);
            } else {
                page = "1";
            }
            GetShopSettlementDetailRequest request = new GetShopSettlementDetailRequest(this);
            request.setShopid(shopId);
            request.setSettlementid(settlementId);
            request.setP(page);
            RequestManager.getInstance().sendRequest(this, request, new DetailResponseCallback(this));
        }
    }

    /**
     * Shows the empty layout with the given image and message, and detaches the footer view if one
     * is set.
     */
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
     * Static entry point that runs a type-2 reload: no dialog, page reset to "1", and the existing
     * adapter reused.
     */
    static void refresh(WithdrawCashDetailActivity activity) {
        activity.loadData(2);
    }

    // Fills the response with sample data.
    static void fillMockResponse(WithdrawCashDetailActivity activity, GetShopSettlementDetailResponse response) {
        response.setCmd("getshopsettlementdetail");
        response.setRet("0");
        response.setSettlementamount("8888.88");
        response.setPayeebank("招商银行");
        response.setPayeeaccount("6225********9506");
        response.setBegintime("2015-10-13");
        response.setEndtime("2015-10-15");
        response.setOrdertotal("111");
        response.setTotal("￥7000,210.00");
        response.setConsumeamounttotal("88.88");
        response.setPaidamounttotal("88.11");
        response.setPayfeetotal("0.1");
        // Advances the activity's page by one as a side effect, so "1" becomes "2", and reports
        // that value as the response page. An empty page is left as it is, and a non-numeric page
        // makes parseInt throw.
        if (!TextUtils.isEmpty(activity.page)) {
            activity.page = (Integer.parseInt(activity.page) + 1) + "";
        }
        response.setP(activity.page);
        List<Statedesc> states = new ArrayList<Statedesc>();
        Statedesc paidState = new Statedesc();
        paidState.setDesctime("2015-10-13 18:33:33");
        paidState.setDesc("付款成功");
        paidState.setIscheck("1");
        Statedesc processingState = new Statedesc();
        processingState.setDesctime("2015-10-14 18:33:33");
        processingState.setDesc("银行处理中");
        processingState.setIscheck("0");
        Statedesc arrivedState = new Statedesc();
        arrivedState.setDesctime("2015-10-15 18:33:33");
        arrivedState.setDesc("到帐成功");
        arrivedState.setIscheck("0");
        states.add(paidState);
        states.add(processingState);
        states.add(arrivedState);
        response.setStatedesc(states);
        List<Orderlist> orders = new ArrayList<Orderlist>();
        // Only non-paging requests get a leading total row built from the response totals; every
        // call then adds 20 sample orders with ids 0 to 19.
        if (activity.requestType != 3) {
            Orderlist total = new Orderlist();
            total.setOrderid("");
            total.setCreatetime("合计：");
            total.setConsumeamount(response.getConsumeamounttotal());
            total.setPaidamount(response.getPaidamounttotal());
            total.setPayfee(response.getPayfeetotal());
            orders.add(total);
        }
        for (int i = 0; i < 20; i++) {
            Orderlist order = new Orderlist();
            order.setOrderid("" + i);
            order.setCreatetime("2015-10-13 18:33:33");
            order.setConsumeamount("100.11");
            order.setPaidamount("100.11");
            order.setPayfee("0.1");
            orders.add(order);
        }
        response.setOrderlist(orders);
    }

    /**
     * A null response shows the network error; otherwise the empty layout is hidden first. A ret
     * of "0" with at least one order stores the next page and the response, then fills the list. A
     * ret of "0" with no orders hides the bottom button and shows the no-data message. Any other
     * ret shows the server text, or a default error when that text is empty.
     */
    static void handleResponse(WithdrawCashDetailActivity activity, GetShopSettlementDetailResponse response, int type) {
        int imageRes;
        String message;
        if (response == null) {
            imageRes = DrawableRes.ic_network_error;
            message = "请求失败，请检查网络是否连接正常";
        } else {
            activity.emptyLayout.setVisibility(View.GONE);
            if ("0".equals(response.getRet())) {
                if (response.getOrderlist() != null && response.getOrderlist().size() > 0) {
                    activity.page = response.getNextpage();
                    activity.detailResponse = response;
                    if (!activity.groupsInitialized) {
                        activity.groupNames.add("group1");
                        activity.groupNames.add("group2");
                        List<Orderlist> headerGroup = new ArrayList<Orderlist>();
                        headerGroup.add(new Orderlist());
                        activity.groups.add(headerGroup);
                        activity.groups.add(activity.items);
                        activity.groupsInitialized = true;
                    }
                    // Types 1 and 2 empty items before appending, so they replace the list, while
                    // type 3 appends to it. For example, a reload with 20 orders and hideTotalRow
                    // false leaves 21 rows: the total row first, then the orders.
                    if (type != 3) {
                        activity.items.clear();
                        if (!activity.hideTotalRow) {
                            Orderlist total = new Orderlist();
                            total.setOrderid("");
                            total.setCreatetime("合计：");
                            total.setConsumeamount(response.getConsumeamounttotal());
                            total.setPaidamount(response.getPaidamounttotal());
                            total.setPayfee(response.getPayfeetotal());
                            activity.items.add(total);
                        }
                    }
                    activity.items.addAll(response.getOrderlist());
                    // The pinned header, adapter and click listeners are created on the first
                    // successful load only, and both groups are expanded then. Later loads just
                    // notify the same adapter, which holds the groups and groupNames lists.
                    if (activity.adapter == null) {
                        activity.listView.setHeaderView(activity.getLayoutInflater().inflate(LayoutRes.withdraw_detail_pinned_header, activity.listView, false));
                        activity.adapter = new WithdrawDetailAdapter(activity.groups, activity.groupNames, activity, activity.listView);
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setOnGroupClickListener(new DetailGroupClickListener(activity, (byte) 0));
                        activity.listView.setOnChildClickListener(new DetailChildClickListener(activity, (byte) 0));
                        activity.listView.expandGroup(0);
                        activity.listView.expandGroup(1);
                    }
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                activity.bottomButton.setVisibility(View.GONE);
                imageRes = DrawableRes.ic_no_data;
                message = "暂无提现详情";
            } else {
                imageRes = DrawableRes.ic_no_data;
                message = TextUtils.isEmpty(response.getTxt()) ? "服务器数据错误" : response.getTxt();
            }
        }
        activity.showError(imageRes, message);
    }

    /**
     * Clears the loading flag so the next loadData call can proceed; it always returns false.
     */
    static boolean resetLoading(WithdrawCashDetailActivity activity) {
        activity.loading = false;
        return false;
    }

    /**
     * Dismisses the dialog but keeps the field, so loadData's type-1 path dismisses it again
     * before replacing it.
     */
    static void dismissLoadingDialog(WithdrawCashDetailActivity activity) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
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
        // The empty layout and the bottom button also route their clicks here, but only the back
        // button has an effect.
        if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_withdraw_cash_detail);
        // Missing extras become empty strings, so the request never carries a null id.
        shopId = getIntent().getStringExtra("shopid");
        settlementId = getIntent().getStringExtra("settlementid");
        if (shopId == null) {
            shopId = "";
        }
        if (settlementId == null) {
            settlementId = "";
        }
        titleView = (TextView) findViewById(IdRes.title_text);
        // Equal 66dp padding on both sides keeps the title centered while leaving room at each
        // edge.
        titleView.setPadding(DensityUtils.dpToPx(66.0F), 0, DensityUtils.dpToPx(66.0F), 0);
        titleView.setText("提现详情");
        backButton = (ImageView) findViewById(IdRes.back_button);
        backButton.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(IdRes.empty_layout);
        emptyLayout.setOnClickListener(this);
        emptyText = (TextView) findViewById(IdRes.empty_text);
        emptyImage = (ImageView) findViewById(IdRes.empty_image);
        bottomButton = (TextView) findViewById(IdRes.bottom_button);
        bottomButton.setOnClickListener(this);

        listView = (PinnedHeaderExpandableListView) findViewById(IdRes.list_view);
        listView.pageSize = 20;
        listView.setEmptyLayout(emptyLayout);
        listView.setOnLoadMoreListener(new DetailScrollListener(this));
        skipResumeLoad = true;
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
        if (!skipResumeLoad) {
            loadData(2);
        }
        skipResumeLoad = false;
    }
}
