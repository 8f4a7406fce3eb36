/*
 * Shows the orders that match filter parameters passed in by intent. It loads them page by page
 * from a list request and, on the first page only, fetches order count and amount totals from a
 * sum request. requestData starts the requests, their listeners fill the mDatas buffer, and
 * onAllReqEnd hands that buffer to the adapter and clears the busy flag. insertDivider and
 * collectDataInfo/inflateData add divider items between orders of the same day and one header item
 * per new day, with mRequestDay remembering across pages which days already have a header.
 * Scrolling to the last item loads the next page, and a push broadcast or the isNeedRefresh flag
 * restarts from page one, deferred while a request runs.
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
import com.quasarel.simple.mantransaction.settlement.model.D0Model;
import com.quasarel.simple.order.adapter.OrderMainAdapter;
import com.quasarel.simple.order.request.QorderlRequest;
import com.quasarel.simple.order.request.QordersumRequest;
import com.quasarel.simple.order.response.OrderListInfoResponse;
import com.quasarel.simple.order.response.OrderSumInfoResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements the listener interfaces so that back-button taps, adapter item and D0 taps, and the
 * end of each request round all arrive in this activity.
 */
public class OrderFilterResultActivity extends BaseActivity
        implements View.OnClickListener, JoinResponseListener.OnAllReqEndListener, OrderMainAdapter.OnItemClick<OrderListInfoResponse.OrderInfo>, OrderMainAdapter.OnD0Click {
    /**
     * First page number; reaching it again also decides whether to show the load dialog, fetch
     * totals and show the empty view.
     */
    public static final int INIT_PAGE = 1;
    public static final String EXTRA_REQ_PARA = "extra_req_para";

    /**
     * Request parameters shared by the list and sum requests; after onCreate the begin and end
     * times hold epoch milliseconds.
     */
    HashMap<String,String> mReqPara;
   /**
    * Page sent with the next list request, replaced by the page value each non-empty response
    * returns.
    */
   int mCurrentPage = INIT_PAGE;
   /**
    * True from requestData until onAllReqEnd; while set, new loads are refused and refreshes are
    * deferred.
    */
   boolean mRequesting = false;
    private RecyclerView mRecyclerView;
    private String mBegintime;
    private boolean mHasMore = true;
    /**
     * One counter handed to both request listeners of a round.
     */
    public AtomicInteger reqCount = new AtomicInteger(0);

    /**
     * Items of the batch now loading; emptied once passed to the adapter.
     */
    private ArrayList<OrderListInfoResponse.OrderInfo> mDatas = new ArrayList<>();

    /**
     * Days that already got a header item, in the order they were first seen across pages.
     */
    private ArrayList<String> mRequestDay = new ArrayList<>();
    private OrderMainAdapter mAdapter;

    private String mEndtime;

    //加载空布局，空view
    private View mLlEmpty;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_filter_result);

        findViewById(R.id.btn_right).setOnClickListener(this);

        // onCreate calls get on this map right away, so the extra must be present.
        mReqPara = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_REQ_PARA);
        mBegintime = mReqPara.get("begintime");
        mEndtime = mReqPara.get("endtime");
        try {
            if (!TextUtils.isEmpty(mBegintime) && !TextUtils.isEmpty(mEndtime)) {
                TextView mTvTime = (TextView)findViewById(R.id.tv_time);
                // Keeps the first 16 characters of the yyyy-MM-dd HH:mm:ss form, the date plus
                // hours and minutes, dropping the seconds.
                mTvTime.setText(mBegintime.substring(0, 16) + " ~ " + mEndtime.substring(0, 16));
            }

            // Replaces each time text with its epoch milliseconds as a decimal string, parsed in
            // the device's default time zone; any exception, from a short string or a failed
            // parse, skips the remaining steps, so one or both times can keep their text form.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long time = formatter.parse(mBegintime).getTime();
            mReqPara.put("begintime", "" + time);

            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = formatter.parse(mEndtime).getTime();
            mReqPara.put("endtime", "" + time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.title)).setText("筛选结果");

        mLlEmpty = findViewById(R.id.emptyview);
        mTvEmpty = (TextView)findViewById(R.id.empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        initRecyclerView();

        requestData();

        // A fresh load has just started, so the onResume that follows onCreate must not trigger a
        // second one.
        isNeedRefresh = false;
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(orderListReceiver, new IntentFilter("com.quasarel.simple.broadcast.orderpush_action"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(orderListReceiver);
        super.onDestroy();
    }

    public static boolean isNeedRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            // requestData would return early while a request runs, so the refresh is left for
            // onAllReqEnd.
            if (mRequesting) {
                mPendingRefresh = true;
            } else {
                // A restart needs all three resets: adapter items cleared, paging back to page
                // one, and day headers forgotten so they are rebuilt.
                mAdapter.clearData();
                mCurrentPage = INIT_PAGE;
                mRequestDay.clear();
                requestData();
            }
        }
        // ifUIActivated is true only between onResume and onPause, and the receiver uses it to act
        // only while this screen is in the foreground.
        ifUIActivated = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ifUIActivated = false;
    }

    private Boolean ifUIActivated = false;
    private boolean mPendingRefresh = false;

    BroadcastReceiver orderListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the screen is paused are dropped here rather than
            // stored.
            if (ifUIActivated) {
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

    private void requestData() {
        if (mRequesting) {
            return;
        }
        mRequesting = true;
        // Only a first-page load shows the dialog; it is dismissed at the empty view or in
        // onAllReqEnd.
        if (INIT_PAGE == mCurrentPage) {
            showLoadDialog();
        }
        QorderlRequest request = new QorderlRequest(this);
        request.setP("" + mCurrentPage);
        // Both listeners receive this activity as their OnAllReqEndListener, and onAllReqEnd is
        // where mRequesting is cleared.
        RequestManager.getInstance().doRequest(this, request, mReqPara, new JoinResponseListener<OrderListInfoResponse>(reqCount, this) {
            @Override
            public void onPreResponse(OrderListInfoResponse response) {
                if (response != null && response.getBusiness() != null && response.getBusiness().getDatalist() != null && response.getBusiness().getDatalist().size() != 0) {
                    //有数据时正常显示
                    String p = response.getBusiness().getP();
                    Config.Log("OrderFilterResultActivity", " **** response.getBusiness().getP() => " + p);
                    // Example: page 1 is requested and p is 2, so more pages remain and the next
                    // request asks for page 2; if that response again returns 2, then 2 >= 2 and
                    // paging stops.
                    if (p == null || p.equals("")) {
                        mHasMore = false;
                    } else {
                        if (mCurrentPage >= Integer.valueOf(p)) {
                            mHasMore = false;
                        } else {
                            mHasMore = true;
                        }
                        mCurrentPage = Integer.valueOf(p);
                    }
                    // insertDivider must run before collectDataInfo because it reads the last day
                    // recorded by earlier pages, and collectDataInfo then records this page's new
                    // days.
                    mDatas.addAll(insertDivider(response.getBusiness().getDatalist()));
                    collectDataInfo(response.getBusiness().getDatalist());

                    mLlEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else { //无数据或最后一页则加载空布局
                    mHasMore = false;
                    // An empty later page only stops paging; the empty view replaces the list only
                    // when the first page has no data.
                    if (INIT_PAGE == mCurrentPage) { //只有第一次取数据才显示是否有数据
                        loadDialogDismiss();
                        mLlEmpty.setVisibility(View.VISIBLE);
                        mTvEmpty.setText((response != null && !TextUtils.isEmpty(response.getTxt())) ? response.getTxt() : "暂无数据");
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Totals are fetched once per load from page one, alongside the list request.
        if (INIT_PAGE == mCurrentPage) {
            QordersumRequest request1 = new QordersumRequest(this);
            RequestManager.getInstance().doRequest(this, request1, mReqPara, new JoinResponseListener<OrderSumInfoResponse>(reqCount, this) {
                @Override
                public void onPreResponse(OrderSumInfoResponse response) {
                    if (response != null && response.getBusiness() != null) {
                        if (response != null && response.getBusiness() != null) {
                            ((TextView)findViewById(R.id.tv_sum_count)).setText(response.getBusiness().getOrdercount());
                            ((TextView)findViewById(R.id.tv_sum_money)).setText(response.getBusiness().getAmount());
                        }
                    }
                }
            });
        }
    }

    // 同一天的相邻订单之间插入分隔项
    private Collection<? extends OrderListInfoResponse.OrderInfo> insertDivider(ArrayList<OrderListInfoResponse.OrderInfo> orders) {
        // Starting from the last day recorded by earlier pages means that if a new page opens with
        // that same day, a divider is placed before its first order.
        String lastDate = "";
        if (mRequestDay.size() != 0) {
            lastDate = mRequestDay.get(mRequestDay.size()-1);
        }

        ArrayList<OrderListInfoResponse.OrderInfo> result = new ArrayList<>();
        // A single type -1 divider object is reused for every insertion in this batch.
        OrderListInfoResponse.OrderInfo headerInfo = new OrderListInfoResponse.OrderInfo();
        headerInfo.setType(-1);
        for (OrderListInfoResponse.OrderInfo info: orders) {
            // Example: dates A, A, B become A, divider, A, B.
            if (lastDate.equals(info.getDate())) {
                result.add(headerInfo);
            } else {
                lastDate = info.getDate();
            }
            result.add(info);
        }
        return result;
    }

    /**
     * Collects this batch's dates in first-seen order, without duplicates and without days already
     * recorded. For example, A, A, B with A recorded gives only B, and each such date gets a
     * type-2 header.
     */
    private void collectDataInfo(ArrayList<OrderListInfoResponse.OrderInfo> orders) {
        ArrayList<String> temp = new ArrayList<>();
        for (OrderListInfoResponse.OrderInfo object : orders) {
            if (!temp.contains(object.getDate())) {
                if (!mRequestDay.contains(object.getDate())) {
                    temp.add(object.getDate());
                }
            }

        }
        for(String day : temp) {
            OrderListInfoResponse.OrderInfo info = new OrderListInfoResponse.OrderInfo();
            info.setDate(day);
            inflateData(info);
        }
    }

    private void inflateData(OrderListInfoResponse.OrderInfo info) {
        if (TextUtils.isEmpty(info.getDate())) {
            return;
        }
        // The search runs over mDatas, which holds only the current batch, and finds the first
        // order of that day so that the header is placed above it.
        int index = -1;
        for(int index0 = 0 ; index0 < mDatas.size(); index0++) {
            OrderListInfoResponse.OrderInfo info2 = mDatas.get(index0);
            if (info.getDate().equals(info2.getDate())) {
                index = index0;
                break;
            }
        }

        if (index != -1) {
            info.setType(2);
            mDatas.add(index,info);
        }
        // The day is recorded even when no matching item was found, so it never gets a header
        // later.
        mRequestDay.add(info.getDate());
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mAdapter = new OrderMainAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mHasMore) {
                    // Fires on any scroll state change once the last adapter position is visible;
                    // requestData's busy guard stops repeated state changes from starting
                    // duplicate loads.
                    if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                        // 已经下滑到了最下面
                        requestData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The map travels as a serializable extra under EXTRA_REQ_PARA, and onCreate casts it back to
     * HashMap.
     */
    public static void startResult(Activity context, HashMap<String, String> map) {
        Intent intent = new Intent(context, OrderFilterResultActivity.class);
        intent.putExtra(EXTRA_REQ_PARA, map);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {
            finish();
        }
    }

    @Override
    public void onAllReqEnd(Context context) {
        loadDialogDismiss();
        mAdapter.inflate(mDatas);
        // Emptying the buffer keeps inflateData's search from seeing earlier pages' items when the
        // next batch arrives.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        mRequesting = false;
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
        // Opens the detail screen for the tapped order by its order id.
        DetailActivity.startActivity(info.getOrderid(), this);
    }

    @Override
    public void onD0Click() {
        // A new model is created and init is called on it before goToD0 each time.
        D0Model model = new D0Model();
        model.init();
        model.goToD0(this);
    }

    private OrderListInfoResponse mockDetailData() {
        OrderListInfoResponse response = new OrderListInfoResponse();

        ArrayList<OrderListInfoResponse.OrderInfo> datas = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            OrderListInfoResponse.OrderInfo info = new OrderListInfoResponse.OrderInfo();
            info.setDate("2019-09-02");
            info.setOrdercount("" + i);
            info.setAmount("" + i*10);
            info.setPaymenttype("2");
            info.setPts("2");
            info.setTime("17:21");
            info.setServicedesc("收款");
            info.setAccountname("188");
            ArrayList<OrderListInfoResponse.LabelInfo> infos = new ArrayList<>();
            OrderListInfoResponse.LabelInfo labelInfo = new OrderListInfoResponse.LabelInfo();
            labelInfo.setLabeldesc("2元微信券");
            labelInfo.setLabeltype("5");
            infos.add(labelInfo);
            labelInfo = new OrderListInfoResponse.LabelInfo();
            labelInfo.setLabeldesc("会员卡8折");
            labelInfo.setLabeltype("2");
            infos.add(labelInfo);
            info.setLabellist(infos);
            datas.add(info);
        }
        response.setBusiness(new OrderListInfoResponse.Business());
        response.getBusiness().setDatalist(datas);
        return response;
    }

    private OrderSumInfoResponse mockSumData() {
        OrderSumInfoResponse sumInfo = new OrderSumInfoResponse();
        OrderListInfoResponse.OrderInfo info = new OrderListInfoResponse.OrderInfo();
        info.setDate("2019-09-02");
        info.setLabel("今天");
        info.setOrdercount("20");
        info.setAmount("10");
        sumInfo.setBusiness(info);
        return sumInfo;
    }
}
