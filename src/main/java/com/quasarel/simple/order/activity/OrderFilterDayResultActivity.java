/*
 * Shows the paged order list that a filter screen produced for one day, with a summary row on top
 * and a divider before each order. onCreate reads the request parameters and display data from the
 * launching Intent and asks for page 1. Scrolling to the last row asks for the next page. Each
 * response is staged in mDatas by onPreResponse and moved into the adapter in onAllReqEnd, the end
 * callback handed to JoinResponseListener, which also releases the mRequesting lock. Restarts from
 * page 1 come from three triggers: the static isNeedRefresh flag on resume, an order-push
 * broadcast while resumed, or a new page that holds newer payments; while a request is running,
 * the first two set mPendingRefresh instead.
 */
package com.quasarel.simple.order.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.mainpage.net.JoinResponseListener;
import com.quasarel.simple.mantransaction.mainpage.view.ToastDialog;
import com.quasarel.simple.order.adapter.OrderResultDayAdapter;
import com.quasarel.simple.order.bean.FilterTopShowData;
import com.quasarel.simple.order.request.QorderlRequest;
import com.quasarel.simple.order.response.OrderFilterSumResponse;
import com.quasarel.simple.order.response.OrderListInfoResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The activity serves as its own click handler, request-end listener and adapter row-click
 * handler.
 */
public class OrderFilterDayResultActivity extends BaseActivity implements View.OnClickListener, JoinResponseListener.OnAllReqEndListener, OrderResultDayAdapter.OnItemClick<OrderListInfoResponse.OrderInfo> {
    private RecyclerView mRecyclerView;
    /**
     * The page that starts a list; only a request for this page shows the load dialog or can
     * switch to the empty view.
     */
    public static final int INIT_PAGE = 1; //请求列表第一页

    /**
     * Page number sent with the next request; after each non-empty response it is overwritten by
     * the server's p value.
     */
    int mCurrentPage = INIT_PAGE;
    /**
     * Lock set by requestData and cleared in onAllReqEnd, or just before the newer-data reload, so
     * a page is never requested twice at once.
     */
    boolean mRequesting = false;
    /**
     * Checked by the scroll listener; false once the server reports no further page or returns an
     * empty list.
     */
    private boolean mHasMore = true;

    /**
     * Counter shared with every JoinResponseListener created here.
     */
    public AtomicInteger reqCount = new AtomicInteger(0);
    private OrderResultDayAdapter mAdapter;
    /**
     * Staging buffer: onPreResponse appends rows, onAllReqEnd hands them to the adapter and clears
     * it.
     */
    private ArrayList<OrderListInfoResponse.OrderInfo> mDatas = new ArrayList<>();
    /**
     * Filter parameters sent with every page request; this map is changed in place by onCreate and
     * onDestroy.
     */
    HashMap<String, String> mReqPara;
    public static final String EXTRA_REQ_PARA = "extra_req_para";
    public static final String EXTRA_DATE_PARA = "extra_date_para";
    public static final String EXTRA_TOP_INFO_PARA = "extra_top_info_para";
    FilterTopShowData mFilterTopShowData;
    String mShowDate;
    private TextView mTvTime;
    private TextView mTvPayStatus;
    private TextView mTvPayMethod;
    private TextView mTvShopName;
    private TextView mTvCashierName;
    private View mLlShopName;
    private View mLlCashierName;

    private OrderFilterSumResponse.SumInfo mSumInfo;
    private ArrayList<String> mRequestDay = new ArrayList<>();
    private View mLlEmpty;
    private TextView mTvEmpty;
    /**
     * Static, so it can be set without a reference to this instance; it is consumed in onResume.
     */
    public static boolean isNeedRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Config.Log("OrderFilterDayResultActivity", " *********** OrderFilterDayResultActivity.onCreate(.....");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_filter_day_result);
        findViewById(R.id.btn_right).setOnClickListener(this);
        mReqPara = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_REQ_PARA);
        // When begintime or endtime is missing, both are copied from paramstime and parametime,
        // but only if both of those are non-empty; otherwise the map is left as it is.
        if (!mReqPara.containsKey("begintime") || !mReqPara.containsKey("endtime")) {
            String paramstime = mReqPara.get("paramstime");
            String parametime = mReqPara.get("parametime");
            if ((paramstime != null && !paramstime.equals("")) && (parametime != null && !parametime.equals(""))) {
                mReqPara.put("begintime", paramstime);
                mReqPara.put("endtime", parametime);
            }
        }
        mShowDate = getIntent().getStringExtra(EXTRA_DATE_PARA);
        // These literal keys match the ones startResult writes; the second equals
        // EXTRA_TOP_INFO_PARA.
        mFilterTopShowData = getIntent().getParcelableExtra("extra_show_para");
        mSumInfo = getIntent().getParcelableExtra("extra_top_info_para");
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("筛选结果");

        mLlEmpty = findViewById(R.id.emptyview);
        mTvEmpty = (TextView) findViewById(R.id.empty);
        mRecyclerView = findViewById(R.id.recycler_view);
        // The adapter must exist before requestData, since the response callback reads and clears
        // it.
        initRecyclerView();
        requestData();
        // Cleared after the first request so the first onResume does not start a second load of
        // page 1.
        isNeedRefresh = false;

        mTvTime = findViewById(R.id.tv_time);
        mTvPayStatus = findViewById(R.id.tv_pay_status);
        mTvPayMethod = findViewById(R.id.tv_pay_method);
        mLlShopName = findViewById(R.id.ll_shop_name);
        mTvShopName = findViewById(R.id.tv_shop_name);
        mLlCashierName = findViewById(R.id.ll_cashier_name);
        mTvCashierName = findViewById(R.id.tv_cashier_name);
        // Runs after the header views are looked up, because initTop dereferences them.
        initTop();
        // Push broadcasts are received until onDestroy unregisters this receiver.
        registerReceiver(orderListReceiver, new IntentFilter("com.quasarel.simple.broadcast.orderpush_action"));
    }

    @Override
    protected void onDestroy() {
        // Only the two source keys are removed; begintime and endtime copied from them stay in the
        // map.
        mReqPara.remove("paramstime");
        mReqPara.remove("parametime");
        unregisterReceiver(orderListReceiver);
        super.onDestroy();
    }

    /**
     * Fills the filter header; the shop and cashier rows are hidden when their text is empty.
     */
    private void initTop() {
        mTvTime.setText(mFilterTopShowData.getTime());
        mTvPayMethod.setText(mFilterTopShowData.getPayMethod());
        mTvPayStatus.setText(mFilterTopShowData.getPayStatus());
        if (TextUtils.isEmpty(mFilterTopShowData.getShopName())) {
            mLlShopName.setVisibility(View.GONE);
        } else {
            mLlShopName.setVisibility(View.VISIBLE);
            mTvShopName.setText(mFilterTopShowData.getShopName());
        }
        if (TextUtils.isEmpty(mFilterTopShowData.getAccountName())) {
            mLlCashierName.setVisibility(View.GONE);
        } else {
            mLlCashierName.setVisibility(View.VISIBLE);
            mTvCashierName.setText(mFilterTopShowData.getAccountName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;

            // A refresh cannot start while a page is loading, so it is deferred to onAllReqEnd.
            if (mRequesting) {
                mPendingRefresh = true;
            } else {
                mCurrentPage = 1;
                mAdapter.clearData();
                mRequestDay.clear();
                requestData();
            }
        }
        // Gates the broadcast receiver: pushes arriving while paused are dropped, not deferred.
        ifUIActivated = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ifUIActivated = false;
    }

    private void requestData() {
        if (mRequesting) return;

        mRequesting = true;//避免当前页还未加载完，就请求下一页
        // Only the first page shows the blocking dialog; later pages load silently.
        if (mCurrentPage == INIT_PAGE) showLoadDialog();
        QorderlRequest request = new QorderlRequest(this);
        request.setP(mCurrentPage + "");
        RequestManager.getInstance().doRequest(this, request, mReqPara, new JoinResponseListener<OrderListInfoResponse>(reqCount, this) {
            @Override
            public void onPreResponse(OrderListInfoResponse response) {
                // A null response or an empty list ends paging. On the first page it also shows
                // the empty view with the server's txt, or the fallback text. Nothing is staged,
                // and mCurrentPage keeps its value.
                if (response == null || response.getBusiness() == null || response.getBusiness().getDatalist() == null || response.getBusiness().getDatalist().size() == 0) {
                    mHasMore = false;
                    if (mCurrentPage == INIT_PAGE) {
                        loadDialogDismiss();
                        mLlEmpty.setVisibility(View.VISIBLE);
                        mTvEmpty.setText(response != null && !TextUtils.isEmpty(response.getTxt()) ? response.getTxt() : "暂无数据");
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    return;
                }
                Config.Log("OrderFilterDayResultActivity", "*** public void onPreResponse(OrderListInfoResponse response) ***, response.getBusiness().getDatalist().size() == " + response.getBusiness().getDatalist().size());
                List<OrderListInfoResponse.OrderInfo> list = mAdapter.getmList();
                if (list != null && list.size() > 0) {
                    // 加载后续页时，比较已加载数据与新数据的支付时间
                    if (mCurrentPage > 1) {
                        List<Long> tmpDatas = new ArrayList();
                        for (int i = 0; i < list.size(); i++) {
                            String mTime = list.get(i).getPayTime();
                            Long mTimeMillValue = ((mTime == null || mTime.equals("")) ? Long.valueOf(0) : Long.valueOf(mTime));
                            if (mTimeMillValue > 0)
                                tmpDatas.add(mTimeMillValue);
                        }
                        Collections.sort(tmpDatas);
                        if (tmpDatas.size() > 0) {//新数据首条的支付时间晚于已加载数据中最早的支付时间，则从第一页重新加载
                            Config.Log("OrderFilterDayResultActivity", " ******* tmpDatas = " + tmpDatas.toString());
                            OrderListInfoResponse.OrderInfo orderInfo = response.getBusiness().getDatalist().get(0);
                            if (orderInfo != null && orderInfo.getPayTime() != null && !orderInfo.getPayTime().equals("")) {
                                Long mTimeMillValue = Long.valueOf(orderInfo.getPayTime());
                                if (mTimeMillValue > tmpDatas.get(0) && mTimeMillValue > 0) {
                                    // Makes onAllReqEnd show the "new orders updated" toast after
                                    // the reload.
                                    ifToastRefreshOrderHint = true;
                                    Config.Log("OrderFilterDayResultActivity", " ******* " + orderInfo.getOrderid() + " mTimeMillValue:" + mTimeMillValue + " >= tmpDatas.get(0):" + tmpDatas.get(0) + " && mTimeMillValue > 0L ....");
                                    mAdapter.clearData();
                                    // Released here because the nested requestData call would
                                    // otherwise return at its own lock.
                                    mRequesting = false;
                                    mHasMore = true;
                                    // Drops anything staged earlier so the reload starts from an
                                    // empty buffer.
                                    mDatas.clear();
                                    isNeedRefresh = false;

                                    mCurrentPage = 1;
                                    mRequestDay.clear();
                                    requestData();
                                    return;
                                }
                            }
                        }
                    }
                }
                // The server's p decides paging. Example: mCurrentPage 1 and p "2" give more pages
                // and mCurrentPage 2, so the next scroll sends 2. If that reply again has p "2", 2
                // >= 2 ends paging.
                String p = response.getBusiness().getP();
                Config.Log("OrderFilterDayResultActivity", " **** response.getBusiness().getP() => " + p);
                if (p == null || p.equals("")) {
                    mHasMore = false;
                } else {
                    if (mCurrentPage >= Integer.valueOf(p))
                        mHasMore = false;
                    else mHasMore = true;
                    mCurrentPage = Integer.valueOf(p);
                }

                // An empty adapter means this is the first page, so a summary row of type 1 is
                // staged first, with the date and totals from the Intent.
                if (mAdapter.getItemCount() == 0) {
                    Config.Log("OrderFilterDayResultActivity", " *********** mAdapter.getItemCount() == 0 ....");
                    Config.Log("OrderFilterDayResultActivity", " ****** mDatas.size() == " + mDatas.size());
                    OrderListInfoResponse.OrderInfo statBarInfo = new OrderListInfoResponse.OrderInfo();
                    statBarInfo.setDate(mShowDate);
                    statBarInfo.setRmoney(mSumInfo.getRmoney());
                    statBarInfo.setOrdercount(mSumInfo.getOrdercount());
                    statBarInfo.setAmount(mSumInfo.getAmount());
                    statBarInfo.setType(1);
                    mDatas.add(statBarInfo);
                    Config.Log("OrderFilterDayResultActivity", " ****** ....mDatas.size() == " + mDatas.size());
                }
                // Orders are staged with a divider row in front of each one.
                mDatas.addAll(insertDivider(response.getBusiness().getDatalist()));
                Config.Log("OrderFilterDayResultActivity", " ****** ....****** mDatas.size() == " + mDatas.size());
                mLlEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns twice as many rows as it is given, alternating divider and order. The same type -1
     * divider object fills every divider slot. An empty input gives an empty result.
     */
    private Collection<? extends OrderListInfoResponse.OrderInfo> insertDivider(ArrayList<OrderListInfoResponse.OrderInfo> datalist) {
        ArrayList<OrderListInfoResponse.OrderInfo> tmpResult = new ArrayList<>();
        OrderListInfoResponse.OrderInfo divisionInfo = new OrderListInfoResponse.OrderInfo();
        divisionInfo.setType(-1);
        for (OrderListInfoResponse.OrderInfo orderInfo : datalist) {
            tmpResult.add(divisionInfo);
            tmpResult.add(orderInfo);
        }
        return tmpResult;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new OrderResultDayAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The scroll listener asks for the next page when a scroll state change leaves the
                // last row visible, even partly, since findLastVisibleItemPosition is used. The
                // mRequesting lock stops repeats.
                if (!mHasMore) return;
                int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastCompletelyVisibleItemPosition == mAdapter.getItemCount() - 1) {
                    requestData();
                }
            }
        });
    }

    /**
     * Builds the Intent with the four extras that onCreate reads, then starts this screen.
     */
    public static void startResult(Activity activity, HashMap<String, String> reqPara, FilterTopShowData filterData, String showDate, OrderFilterSumResponse.SumInfo sumInfo) {
        Intent intent = new Intent(activity, OrderFilterDayResultActivity.class);
        intent.putExtra(EXTRA_REQ_PARA, reqPara);
        intent.putExtra("extra_show_para", filterData);
        intent.putExtra(EXTRA_DATE_PARA, showDate);
        intent.putExtra(EXTRA_TOP_INFO_PARA, sumInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The right title button opens the filter screen.
        if (v.getId() == R.id.btn_right) {
            Intent intent = new Intent(this, OrderFilterActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onAllReqEnd(Context context) {
        loadDialogDismiss();

        Config.Log("OrderFilterDayResultActivity", "public void onAllReqEnd(Context context).... mDatas.size() ==> " + mDatas.size());

        mAdapter.inflate(mDatas);
        mAdapter.notifyDataSetChanged();
        Config.Log("OrderFilterDayResultActivity", "public void onAllReqEnd(Context context).... mCurrentPage ==> " + mCurrentPage);

        // The lock is released before the pending refresh below, so its requestData call is not
        // rejected.
        mRequesting = false;//重置lock
        mDatas.clear();
        if (ifToastRefreshOrderHint) {
            ifToastRefreshOrderHint = false;
            ToastDialog toastDialog = new ToastDialog(this, 2, "您有新的订单数据已更新");
            toastDialog.show();
        }
        // Runs the refresh deferred by onResume or the receiver, starting again from page 1.
        if (mPendingRefresh) {
            mPendingRefresh = false;
            mAdapter.clearData();
            mCurrentPage = INIT_PAGE;
            mRequestDay.clear();
            requestData();
        }
    }

    @Override
    public void onClick(OrderListInfoResponse.OrderInfo info) {
        // Opens the detail screen for the clicked order's id.
        DetailActivity.startActivity(info.getOrderid(), this);
    }


    /**
     * Builds a fixed response of 15 sample orders; order i has count i and amount i*10, and each
     * order carries the same two labels.
     */
    private OrderListInfoResponse mockDetailData() {
        ArrayList<OrderListInfoResponse.OrderInfo> datas = new ArrayList<>();
        OrderListInfoResponse all = new OrderListInfoResponse();
        for (int i = 0; i < 15; i++) {
            OrderListInfoResponse.OrderInfo item = new OrderListInfoResponse.OrderInfo();
            item.setDate("2019-09-02");
            item.setOrdercount(i + "");
            item.setAmount(i * 10 + "");
            item.setPaymenttype("2");
            item.setPts("2");
            item.setTime("17:21");
            item.setServicedesc("收款");
            item.setAccountname("188");

            ArrayList<OrderListInfoResponse.LabelInfo> labellist = new ArrayList<>();
            OrderListInfoResponse.LabelInfo labelInfo = new OrderListInfoResponse.LabelInfo();
            labelInfo.setLabeldesc("2元微信券");
            labelInfo.setLabeltype("5");
            labellist.add(labelInfo);

            OrderListInfoResponse.LabelInfo labelInfo2 = new OrderListInfoResponse.LabelInfo();
            labelInfo2.setLabeldesc("会员卡8折");
            labelInfo2.setLabeltype("2");
            labellist.add(labelInfo2);

            item.setLabellist(labellist);

            datas.add(item);
        }
        all.setBusiness(new OrderListInfoResponse.Business());
        all.getBusiness().setDatalist(datas);

        return all;
    }

    /**
     * On an order push while the screen is resumed, reloads from page 1, or defers the reload if a
     * page is loading.
     */
    BroadcastReceiver orderListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (OrderFilterDayResultActivity.this.ifUIActivated) {
                if (mRequesting) {
                    mPendingRefresh = true;
                    return;
                }
                mAdapter.clearData();
                mCurrentPage = INIT_PAGE;
                mRequestDay.clear();
                requestData();
            }
        }
    };
    /**
     * Set by the newer-data reload; read and cleared in onAllReqEnd.
     */
    private Boolean ifToastRefreshOrderHint = false;
    /**
     * True between onResume and onPause.
     */
    private Boolean ifUIActivated = false;
    /**
     * Set when a refresh trigger arrives while mRequesting is true; handled in onAllReqEnd.
     */
    private boolean mPendingRefresh = false;

}
