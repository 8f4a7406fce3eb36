/*
 * Shows a paged summary list for an order filter, with a top panel repeating the chosen filter
 * labels. onCreate reads the request map and label data from the Intent, sets up the list and
 * calls requestData. requestData sends one page through RequestManager. onPreResponse stages that
 * page's rows in mDatas, and onAllReqEnd moves them into the adapter, advances the page and clears
 * the mRequesting guard. Scrolling to the last row loads the next page, and the static
 * isNeedRefresh flag makes onResume restart from page 1. Tapping a row opens the shop-level result
 * screen with that row's id added to the request map.
 */
package com.quasarel.simple.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.request.BaseRequest;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.mainpage.net.JoinResponseListener;
import com.quasarel.simple.order.adapter.OrderFilterNewAdapter;
import com.quasarel.simple.order.bean.FilterTopShowData;
import com.quasarel.simple.order.request.QordersumtlgRequest;
import com.quasarel.simple.order.response.OrderFilterSumResponse;
import com.quasarel.simple.utils.NumberUtil;
import com.quasarel.simple.utils.RequestManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderFilterSupplyResultActivity extends BaseActivity implements View.OnClickListener, JoinResponseListener.OnAllReqEndListener, OrderFilterNewAdapter.OnItemClick<OrderFilterSumResponse.SumInfo> {
    public static final String EXTRA_REQ_PARA = "extra_req_para";
    public static final String EXTRA_SHOW_PARA = "extra_show_para";
    /**
     * Static, so it is shared by every instance of this screen. Setting it true before this screen
     * resumes makes the next onResume reload from page 1.
     */
    public static boolean isNeedRefresh;
    FilterTopShowData mFilterTopShowData;
    private View mLlCashierName;
    private View mLlEmpty;
    private View mLlShopName;
    private RecyclerView mRecyclerView;
    private String mBegintime;
    private String mEndtime;
    private OrderFilterNewAdapter mAdapter;
    public static final int INIT_PAGE = 1;
    /**
     * Page to request next. It is incremented only in onAllReqEnd, after the rows have reached the
     * adapter, and a refresh resets it to INIT_PAGE.
     */
    int mCurrentPage = INIT_PAGE;
    HashMap<String, String> mReqPara;
    /**
     * True from requestData until onAllReqEnd. While it is set, further requestData calls are
     * dropped.
     */
    boolean mRequesting = false;
    private TextView mTvEmpty;
    private boolean mHasMore = true;
    /**
     * Records a refresh asked for while a request was in flight. onAllReqEnd runs it once that
     * request ends.
     */
    private boolean mPendingRefresh = false;
    private TextView mTvTime;
    private TextView mTvPayStatus;
    private TextView mTvPayMethod;
    private TextView mTvShopName;
    private TextView mTvCashierName;

    /**
     * Passed, together with this activity as the end listener, to each JoinResponseListener built
     * in requestData.
     */
    public AtomicInteger reqCount = new AtomicInteger(0);
    /**
     * Staging buffer for one page. onPreResponse fills it, and onAllReqEnd copies it into the
     * adapter and empties it.
     */
    private ArrayList<OrderFilterSumResponse.SumInfo> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_filter_result_supply);
        findViewById(R.id.btn_right).setOnClickListener(this);

        // The cast is unchecked, and the map must be present because the next lines read from it.
        // startResult always supplies both extras.
        mReqPara = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_REQ_PARA);
        mFilterTopShowData = getIntent().getParcelableExtra(EXTRA_SHOW_PARA);
        mBegintime = mReqPara.get("begintime");
        mEndtime = mReqPara.get("endtime");
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("筛选结果");

        mLlEmpty = findViewById(R.id.emptyview);
        mTvEmpty = (TextView) findViewById(R.id.empty);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        initRecyclerView();

        // The list and empty views are bound before this call because the response callback shows
        // and hides them.
        requestData();
        // Cleared here so that the first onResume after creation does not load page 1 a second
        // time.
        isNeedRefresh = false;


        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvPayStatus = (TextView) findViewById(R.id.tv_pay_status);
        mTvPayMethod = (TextView) findViewById(R.id.tv_pay_method);

        mLlShopName = findViewById(R.id.ll_shop_name);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mLlCashierName = findViewById(R.id.ll_cashier_name);
        mTvCashierName = (TextView) findViewById(R.id.tv_cashier_name);
        initTop();
    }

    private void initTop() {
        mTvTime.setText(mFilterTopShowData.getTime());
        mTvPayMethod.setText(mFilterTopShowData.getPayMethod());
        mTvPayStatus.setText(mFilterTopShowData.getPayStatus());
        // TextUtils.isEmpty is true for null as well as "", so a missing shop name hides the whole
        // row.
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
        // A refresh during a running request is deferred rather than dropped, because requestData
        // would ignore it while mRequesting is true.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            if (mRequesting) {
                mPendingRefresh = true;
            } else {
                mCurrentPage = INIT_PAGE;
                mHasMore = true;
                mRequestDay.clear();
                requestData();
            }
        }
    }

    private void requestData() {
        // A call made while loading is discarded, not queued. Only a refresh is remembered,
        // through mPendingRefresh.
        if (mRequesting) {
            return;
        }
        mRequesting = true;
        if (mCurrentPage == INIT_PAGE) {
            // The dialog is shown only for the first page. It is dismissed in onAllReqEnd, or
            // earlier in the empty-first-page branch.
            showLoadDialog();
        }
        BaseRequest request = getRequest();
        RequestManager.getInstance().doRequest(this, request, mReqPara, new JoinResponseListener<OrderFilterSumResponse>(reqCount, this) {
            @Override
            public void onPreResponse(OrderFilterSumResponse response) {
                // A non-empty page is appended. An empty "p" value in the business part means no
                // next page. For example, if page 1 returns 10 rows with empty p, mHasMore becomes
                // false and scrolling loads nothing more.
                if (response != null && response.getBusiness() != null && response.getBusiness().getList() != null && response.getBusiness().getList().size() != 0) {
                    mDatas.addAll(inflateWithHeader(response.getBusiness()));
                    mLlEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(response.getBusiness().getP())) {
                        mHasMore = false;
                    }
                } else {
                    // A null response or an empty list ends paging. The empty view replaces the
                    // list only on page 1, using the server's txt or the "暂无数据" fallback, so rows
                    // already loaded on later pages stay visible.
                    mHasMore = false;
                    if (mCurrentPage == INIT_PAGE) {
                        loadDialogDismiss();
                        mLlEmpty.setVisibility(View.VISIBLE);
                        mTvEmpty.setText(response != null && !TextUtils.isEmpty(response.getTxt()) ? response.getTxt() : "暂无数据");
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    protected BaseRequest getRequest() {
        QordersumtlgRequest request = new QordersumtlgRequest(this);
        // Only the page number is set on the request object. The filter parameters travel
        // separately as mReqPara in doRequest.
        request.setP(mCurrentPage + "");
        return request;
    }

    private ArrayList<String> mRequestDay = new ArrayList<>();

    // Prepends a summary header item when the first page is loaded.
    private Collection<? extends OrderFilterSumResponse.SumInfo> inflateWithHeader(OrderFilterSumResponse.Business business) {
        ArrayList<OrderFilterSumResponse.SumInfo> list = new ArrayList<>();
        // The totals header appears only on page 1, with show type 0. For example, page 1 with 5
        // rows yields 6 entries, while page 2 with 5 rows yields 5.
        if (mCurrentPage == INIT_PAGE) {
            OrderFilterSumResponse.SumInfo header = new OrderFilterSumResponse.SumInfo();
            header.setAmount(NumberUtil.formatMoney(business.getAmount()));
            header.setOrdercount(business.getOrdercount());
            header.setRmoney(NumberUtil.formatMoney(business.getRmoney()));
            header.setShowType(0);
            list.add(header);
        }

        for (int i = 0; i < business.getList().size(); i++) {
            OrderFilterSumResponse.SumInfo sumInfo = business.getList().get(i);
            // The response's own objects are tagged in place. Their show type comes from the
            // overridable getItemShowType.
            sumInfo.setShowType(getItemShowType());
            list.add(sumInfo);
        }

        return list;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new OrderFilterNewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // Loads the next page once the last item becomes visible.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This check runs on every scroll state change and fires when the last adapter
                // position is visible. For example, with 21 entries it fires when position 20 is
                // on screen. Repeated triggers while loading are blocked by mRequesting.
                if (isHasMore() && ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    requestData();
                }
            }
        });
    }

    protected boolean isHasMore() {
        return mHasMore;
    }

    /**
     * This is the entry point that guarantees both extras onCreate depends on. Passing a null map
     * would fail in onCreate.
     */
    public static void startResult(Activity activity, HashMap<String, String> reqPara, FilterTopShowData filterTopShowData) {
        Intent intent = new Intent(activity, OrderFilterSupplyResultActivity.class);
        intent.putExtra(EXTRA_REQ_PARA, reqPara);
        intent.putExtra(EXTRA_SHOW_PARA, filterTopShowData);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The right button opens the filter screen so the filter can be chosen again.
        if (v.getId() == R.id.btn_right) {
            startActivity(new Intent(this, OrderFilterActivity.class));
        }
    }

    @Override
    public void onAllReqEnd(Context context) {
        // On page 1 the adapter is cleared before filling, so a refresh replaces the old rows
        // instead of appending to them.
        if (mCurrentPage == INIT_PAGE) {
            loadDialogDismiss();
            mAdapter.clearData();
        }
        mAdapter.inflate(mDatas);
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        // The page advances even after an empty response. In that case mHasMore is already false,
        // which stops further scroll loads.
        mCurrentPage++;
        mRequesting = false;
        // The deferred refresh resets paging state and starts again from page 1 once the guard has
        // been released.
        if (mPendingRefresh) {
            mPendingRefresh = false;
            mCurrentPage = INIT_PAGE;
            mHasMore = true;
            mRequestDay.clear();
            requestData();
        }
    }


    @Override
    public void onClick(OrderFilterSumResponse.SumInfo data) {
      // mFilterTopShowData is the same object this screen uses, so the shop name stays set here as
      // well. The request map is copied so that "cshopid" does not reach this screen's requests.
      mFilterTopShowData.setShopName(data.getTitle());
      HashMap<String, String> shopReqPara = new HashMap<>(mReqPara);
      shopReqPara.put("cshopid", data.getId());
      OrderFilterShopResultActivity.startResult(this, shopReqPara, mFilterTopShowData);

    }


    private OrderFilterSumResponse mockDetailData() {
        OrderFilterSumResponse list = new OrderFilterSumResponse();
        ArrayList<OrderFilterSumResponse.SumInfo> sumInfos = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            OrderFilterSumResponse.SumInfo sumInfo = new OrderFilterSumResponse.SumInfo();
            sumInfo.setOrdercount("" + i);
            sumInfo.setAmount(i * 10 + "");
            sumInfo.setTitle("小饭馆");
            sumInfo.setRmoney("100");
            sumInfo.setType(i % 3 + "");
            sumInfo.setOrderday("2019-09-22");
            sumInfo.setId("10000000000");
            sumInfos.add(sumInfo);
        }
        list.setBusiness(new OrderFilterSumResponse.Business());
        list.getBusiness().setAmount("1000");
        list.getBusiness().setOrdercount("2");
        list.getBusiness().setRmoney("10");
        list.getBusiness().setList(sumInfos);
        return list;
    }


    /**
     * Show type for ordinary rows. The page-1 header uses 0, and subclasses can override this to
     * render rows differently.
     */
    protected int getItemShowType() {
        return 1;
    }

}
