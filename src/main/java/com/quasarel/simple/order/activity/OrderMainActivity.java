/*
 * Shows a paged order list for one shop or for all shops, with a row of service-type tabs fetched
 * from the server and a summary row placed above each day's orders. requestData asks for one page;
 * a fresh answer gets divider rows, is buffered in mDatas, and collectDataInfo sends one sum
 * request per day not yet summarized, whose answers inflateData splices in ahead of that day's
 * first row. onAllReqEnd then hands the buffer to the adapter, empties it and frees mRequesting
 * for the next page. Every reset bumps mRequestSeq so that answers to older requests are dropped,
 * and mRequesting keeps two page loads from overlapping.
 */
package com.quasarel.simple.order.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.ChooseShopActivity;
import com.quasarel.simple.mantransaction.mainpage.net.JoinResponseListener;
import com.quasarel.simple.mantransaction.mainpage.view.ToastDialog;
import com.quasarel.simple.mantransaction.settlement.model.D0Model;
import com.quasarel.simple.mantransaction.utils.UiUtils;
import com.quasarel.simple.order.adapter.OrderMainAdapter;
import com.quasarel.simple.order.request.GorderfstlRequest;
import com.quasarel.simple.order.request.QmainorderlRequest;
import com.quasarel.simple.order.request.QordermainsumRequest;
import com.quasarel.simple.order.response.OrderListInfoResponse;
import com.quasarel.simple.order.response.OrderSumInfoResponse;
import com.quasarel.simple.order.response.OrderTopInfoResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 订单主页面
 */
public class OrderMainActivity extends BaseActivity implements
		View.OnClickListener, JoinResponseListener.OnAllReqEndListener,
		OrderMainAdapter.OnItemClick<OrderListInfoResponse.OrderInfo>, OrderMainAdapter.OnD0Click {
	/**
	 * Request code for the shop chooser, matched again in onActivityResult.
	 */
	public static final int intentForShop = 1;

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private TextView mTitle = null;

	/**
	 * Shared by every JoinResponseListener created here; the stale-answer branch reads a value of
	 * 1 as the last outstanding answer of a batch.
	 */
	public AtomicInteger reqCount = new AtomicInteger(0);

	private LinearLayout mLLTop;
	/**
	 * Buffer for the page being loaded (orders, divider rows and day summaries); it only reaches
	 * the adapter in onAllReqEnd, which then empties it.
	 */
	private ArrayList<OrderListInfoResponse.OrderInfo> mDatas = new ArrayList<OrderListInfoResponse.OrderInfo>();
	/**
	 * Days that already have a summary row; insertDivider takes the last one as the previous day
	 * and collectDataInfo skips them so a day is summed once.
	 */
	private ArrayList<String> mRequestDay = new ArrayList<String>();

	private RecyclerView mRecyclerView;
	private OrderMainAdapter mAdapter;

	/**
	 * Page number sent with the next request; after each non-empty answer it becomes the server's
	 * p value.
	 */
	int mCurrentPage = INIT_PAGE;
	public static final int INIT_PAGE = 1;

	boolean mRequesting = false;

	/**
	 * Generation number: refreshData and resetRequestStatus increment it, and callbacks compare
	 * their captured copy to drop answers that belong to an older list.
	 */
	private int mRequestSeq = 0;

	private View mEmptyView;
	private TextView mTvEmpty;

	/**
	 * Cleared when the server reports no further page or returns an empty page; the scroll
	 * listener loads more only while it is true.
	 */
	private boolean mHasMore = true;

	/**
	 * Index of the selected tab in mServiceTypes; getServiceType falls back to "-1" while it is
	 * out of range, as before the tabs arrive.
	 */
	private int mCurrentRequestType = 0;

	/**
	 * Static and filled in tab order by showWithResp, so index i gives tab i's service type and
	 * indicator view; being static, a later instance can overwrite them.
	 */
	public static ArrayList<String> mServiceTypes = new ArrayList<>();
	public static ArrayList<View> mIndicators = new ArrayList<>();
	/**
	 * Static request for the next onResume to reload the list; refreshData clears it.
	 */
	public static boolean isNeedRefresh = false;

	/**
	 * "-1" when the account type is "0", otherwise the stored store id; sent as shopids with every
	 * list and sum request.
	 */
	private String mShopId;

	/**
	 * True between onResume and onPause, so push broadcasts reload only while the screen is in
	 * front.
	 */
	private Boolean ifUIActivated = false;

	/**
	 * Set when a later page shows that new orders arrived; onAllReqEnd shows the toast once and
	 * clears it.
	 */
	private Boolean ifToastRefreshOrderHint = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_main);

		mTitle = (TextView) findViewById(R.id.title);

		mEmptyView = findViewById(R.id.emptyview);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		mTvEmpty = (TextView) findViewById(R.id.empty);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

		// Account type "0" may pick among shops, so the title and arrow open the chooser; other
		// accounts use their stored store and the arrow is hidden.
		if ("0".equals(WoApplication.getSp().getString("prefs_str_account_type",
				""))) {
			mShopId = "-1";
			mTitle.setText("全部门店");
			findViewById(R.id.iv_more).setOnClickListener(this);
			findViewById(R.id.title).setOnClickListener(this);

		} else {
			SharedPreferences prefs = getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
			mShopId = prefs.getString("prefs_str_storeid", "");
			findViewById(R.id.iv_more).setVisibility(View.GONE);
			String shopName = WoApplication.getSp().getString(
					"prefs_str_storename", "");
			mTitle.setText(UiUtils.cutShopName(shopName));
		}

		findViewById(R.id.btn_right).setOnClickListener(this);

		mLLTop = (LinearLayout) findViewById(R.id.ll_top);


		// Must run before refreshData, which calls mAdapter.clearData.
		initRecyclerView();
		refreshData();

		// Tabs load alongside the first page; until they arrive getServiceType sends "-1".
		requestTopData();
		//添加广播接收器orderListReceiver
		registerReceiver(orderListReceiver, new IntentFilter(
				"com.quasarel.simple.broadcast.orderpush_action"));

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});
	}

	BroadcastReceiver orderListReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(ifUIActivated) {
				refreshData();
			}
		}
	};

	@Override
	protected void onDestroy() {
		Config.Log("OrderMainActivity", " ************ onDestroy()...");
		unregisterReceiver(orderListReceiver);
		// The static list may already hold views of a newer instance, so it is cleared only when
		// its first indicator belongs to this activity.
		if (!mIndicators.isEmpty() && mIndicators.get(0).getContext() == this) {
			mIndicators.clear();
		}
		super.onDestroy();
	}

	/**
	 * Fetches the tab definitions, with no end listener; a missing or empty list is replaced by
	 * the three tabs from inflateDefault.
	 */
	private void requestTopData(){
		GorderfstlRequest gorderfstlRequest = new GorderfstlRequest(OrderMainActivity.this);
		RequestManager.getInstance().doRequest(this, gorderfstlRequest, new JoinResponseListener<OrderTopInfoResponse>(reqCount, null) {
			@Override
			public void onPreResponse(OrderTopInfoResponse response) {
				OrderTopInfoResponse topInfoResponse = response;
				if(response == null || response.getBusiness() == null || response.getBusiness().getDatalist() == null
						|| response.getBusiness().getDatalist().size() == 0) {
					topInfoResponse = inflateDefault();
					showWithResp(topInfoResponse);
					return;
				}

				showWithResp(response);
			}
		});
	}

	/**
	 * Each tab gets an equal share of the screen width, e.g. 3 tabs on a 1080 px screen are 360 px
	 * each; only the tab whose value is "-1" starts with its indicator shown, and a click passes
	 * the tab's index to switchState.
	 */
	private void showWithResp(OrderTopInfoResponse response) {
		LayoutInflater inflater = getLayoutInflater();
		int size = response.getBusiness().getDatalist().size();
		mIndicators.clear();
		mServiceTypes.clear();
		for(int i = 0; i < response.getBusiness().getDatalist().size(); i++) {
			OrderTopInfoResponse.ItemInfo info = response.getBusiness().getDatalist().get(i);
			View item = inflater.inflate(R.layout.order_main_top_item, null);
			TextView tvName = (TextView) item.findViewById(R.id.tv_name);
			tvName.setText(info.getLabel());
			mLLTop.addView(item);
			item.getLayoutParams().width = UiUtils.getScreenWidth() / size;

			View indicator = item.findViewById(R.id.indicator);
			if("-1".equals(info.getValue())) {
				indicator.setVisibility(View.VISIBLE);
			}else{
				indicator.setVisibility(View.INVISIBLE);
			}

			mIndicators.add(indicator);
			mServiceTypes.add(info.getValue());

			final int idx = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					switchState(idx);
				}
			});
		}
	}

	/**
	 * Built-in tab set used when the server sends none: values "-1", "0" and "1", the first marked
	 * as default.
	 */
	private OrderTopInfoResponse inflateDefault() {
		OrderTopInfoResponse response = new OrderTopInfoResponse();
		response.setBusiness(new OrderTopInfoResponse.Business());
		ArrayList<OrderTopInfoResponse.ItemInfo> list = new ArrayList<>();
		OrderTopInfoResponse.ItemInfo info = new OrderTopInfoResponse.ItemInfo();
		info.setIsdefault("1");
		info.setLabel("全部");
		info.setValue("-1");
		list.add(info);

		info = new OrderTopInfoResponse.ItemInfo();
		info.setIsdefault("0");
		info.setLabel("二维码收款");
		info.setValue("0");
		list.add(info);

		info = new OrderTopInfoResponse.ItemInfo();
		info.setIsdefault("0");
		info.setLabel("会员卡");
		info.setValue("1");
		list.add(info);
		response.getBusiness().setDatalist(list);

		return response;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isNeedRefresh) {
			refreshData();
		}

		ifUIActivated = true;
	}
	@Override
	protected void onPause() {
		super.onPause();

		ifUIActivated = false;
	}

	private void refreshData(){
		isNeedRefresh = false;
		mCurrentPage = INIT_PAGE;
		// Cleared so requestData does not return early while an older request is still out; that
		// request's answer is then dropped by the sequence check.
		mRequesting = false;
		mRequestSeq++;
		mAdapter.clearData();
		mRequestDay.clear();
		mDatas.clear();
		requestData();
	}
	private void initRecyclerView(){
		LinearLayoutManager llm = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(llm);

		mAdapter = new OrderMainAdapter(this, this);
		mRecyclerView.setAdapter(mAdapter);

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Loads the next page when scrolling stops with the last row visible; the
				// mRequesting guard in requestData stops repeats while a page is in flight.
				if(mHasMore && ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() == mAdapter.getItemCount() - 1 ) {
					requestData();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}


	private void requestData() {
		// mRequesting is cleared in onAllReqEnd, in the empty-response branch, or by
		// resetRequestStatus and refreshData.
		if (!mRequesting) {
			mRequesting = true;
		} else {
			return;
		}
		// Captured so the callback can tell whether a reset happened after this request was sent.
		final int seq = mRequestSeq;
		// The loading dialog is shown only for the first page and is dismissed in onAllReqEnd or
		// the empty branch.
		if(mCurrentPage == INIT_PAGE ) {
			showLoadDialog();
		}
		String serviceType = getServiceType();

		QmainorderlRequest qmainorderRequest = new QmainorderlRequest(OrderMainActivity.this);
		qmainorderRequest.setP("" + mCurrentPage);
		qmainorderRequest.setShopids(mShopId);
		qmainorderRequest.setServicetype(serviceType);
		
		RequestManager.getInstance().doRequest(this, qmainorderRequest,
				new JoinResponseListener<OrderListInfoResponse>(reqCount, null) {
					@Override
					public void onPreResponse(OrderListInfoResponse response) {
						if (seq != mRequestSeq) {
							// A dropped answer that ends the batch still hands the current page on.
							if (reqCount.get() == 1) {
								OrderMainActivity.this.onAllReqEnd(OrderMainActivity.this);
							}
							return;
						}
						// Answers for the current list only reach this point.
						mSwipeRefreshLayout.setRefreshing(false);

						if (response != null && response.getBusiness() != null && response.getBusiness().getDatalist() != null
								&& response.getBusiness().getDatalist().size() != 0) {
							// On later pages, if the new page's first order has a pay time at or
							// after the oldest pay time already shown, new orders have pushed the
							// list down and the whole list is reloaded. E.g. shown times 1000,
							// 3000, 5000: a first time of 900 continues paging, 1200 reloads. Rows
							// with an empty or zero time are ignored.
							List<OrderListInfoResponse.OrderInfo> gporderArrayList_tmp = mAdapter.getMList();
							if(gporderArrayList_tmp != null && gporderArrayList_tmp.size() > 0 && mCurrentPage > INIT_PAGE) {
								List<Long> tmpDatas = new ArrayList<Long>();
								Long tmpTimeMillValue = 0L;
								for(int i=0; i< gporderArrayList_tmp.size(); i++){
									String tmpTime = gporderArrayList_tmp.get(i).getPayTime();
									if(tmpTime != null && !tmpTime.equals("")){
										tmpTimeMillValue = Long.valueOf(tmpTime);
									}else{
										tmpTimeMillValue = 0L;
									}
									if(tmpTimeMillValue > 0L)
										tmpDatas.add(tmpTimeMillValue);
								}
								Collections.sort(tmpDatas);

								if(tmpDatas.size() > 0){
									Config.Log("OrderMainActivity", " ******* tmpDatas = " + tmpDatas.toString());

									ArrayList<OrderListInfoResponse.OrderInfo> pushOrderArr = response.getBusiness().getDatalist();
									OrderListInfoResponse.OrderInfo pushOrder = pushOrderArr.get(0);
									String mTimeStamp = pushOrder == null ? null : pushOrder.getPayTime();
									Long mTimeMillValue = 0L;
									if(mTimeStamp != null && !mTimeStamp.equals("")){
										mTimeMillValue = Long.valueOf(mTimeStamp);
									}else{
										mTimeMillValue = 0L;
									}
									if(mTimeMillValue >= tmpDatas.get(0) && mTimeMillValue > 0L){
										ifToastRefreshOrderHint = true;
										Config.Log("OrderMainActivity", " ******* mTimeMillValue >= tmpDatas.get(0) && mTimeMillValue > 0L ....");
										// refreshData does not reset mHasMore, so it is reset
										// here.
										mRequesting = false;
										mHasMore = true;
										mDatas.clear();
										refreshData();
										return;
									}
								}
							}

							// p is the page to ask for next. E.g. on page 1 with p "2", more pages
							// remain and mCurrentPage becomes 2; on page 3 with p "3", paging
							// stops. An empty p also stops paging.
							String tmpP = response.getBusiness().getP();
							Config.Log("OrderMainActivity", " **** response.getBusiness().getP() => " + tmpP);
							if(tmpP == null || tmpP.equals("")){
								mHasMore = false;
							}else{
								if (mCurrentPage >= Integer.valueOf(tmpP)) {
									mHasMore = false;
								} else {
									mHasMore = true;
								}

								mCurrentPage = Integer.valueOf(tmpP);
							}

							mDatas.addAll(insertDivider(response.getBusiness().getDatalist()));

							mEmptyView.setVisibility(View.GONE);
							mRecyclerView.setVisibility(View.VISIBLE);
							// Either ends the batch at once or waits for the day-sum requests it
							// sends.
							collectDataInfo(response.getBusiness().getDatalist());
						} else {
							// An empty answer stops paging; only on the first page does it show
							// the empty view, with the server's txt or the default text, and end
							// the batch.
							mHasMore = false;
							mRequesting = false;
							if (mCurrentPage == INIT_PAGE) {
								loadDialogDismiss();
								mEmptyView.setVisibility(View.VISIBLE);
								mTvEmpty.setText(response != null && !TextUtils.isEmpty(response.getTxt()) ? response.getTxt() : "暂无数据");
								mRecyclerView.setVisibility(View.GONE);

								OrderMainActivity.this.onAllReqEnd(OrderMainActivity.this);
							}
						}
					}
				});
	}

	private String getServiceType() {
		String serviceType = "";
		if(mCurrentRequestType > mServiceTypes.size() - 1){
			serviceType = "-1";
		}else{
			serviceType = mServiceTypes.get(mCurrentRequestType);
		}
		return serviceType;
	}

	/**
	 * Inserts a shared divider row (type -1) before each order whose date matches the previous
	 * one, starting from the last summarized day. E.g. dates A, A, B, B with no earlier day give
	 * A, divider, A, B, divider, B, so a new day's first order has none and its summary row goes
	 * there.
	 */
	private Collection<? extends OrderListInfoResponse.OrderInfo> insertDivider(
			ArrayList<OrderListInfoResponse.OrderInfo> dataList) {
		String lastDay = mRequestDay.size() == 0 ? "" : mRequestDay
				.get(mRequestDay.size() - 1);

		ArrayList<OrderListInfoResponse.OrderInfo> list = new ArrayList<>();
		OrderListInfoResponse.OrderInfo headInfo = new OrderListInfoResponse.OrderInfo();
		headInfo.setType(-1);
		for (OrderListInfoResponse.OrderInfo info : dataList) {
			if (info.getDate().equals(lastDay)) {
				list.add(headInfo);
			}else{
				lastDay = info.getDate();
			}

			list.add(info);
		}

		return list;
	}

	/**
	 * 根据这一页数据收集总额信息,如果已经收集过，更新显示UI
	 */
	private void collectDataInfo(
			ArrayList<OrderListInfoResponse.OrderInfo> dataList) {
		// Distinct dates of this page that have no summary yet.
		ArrayList<String> days = new ArrayList<>();
		for (OrderListInfoResponse.OrderInfo info : dataList) {
			if (!days.contains(info.getDate())
					&& !mRequestDay.contains(info.getDate())) {
				days.add(info.getDate());
			}
		}

		// Nothing to sum, so the buffered page is handed over right away.
		if (days.isEmpty()) {
			onAllReqEnd(this);
			return;
		}

		// Captured so sums that return after a reset are ignored.
		final int sumSeq = mRequestSeq;
		String tag_qmainordersum = "";
		String tag_total = "";
		for (String dateStr : days) {
			// The date is parsed as midnight in the device time zone; the query spans that instant
			// to one millisecond before the next midnight. A date that fails to parse is logged
			// and skipped.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = formatter.parse(dateStr);
				// tag_qmainordersum first holds the service type and is then reused for the end
				// time, so setServicetype must come before the reassignment below.
				tag_qmainordersum = getServiceType();
				QordermainsumRequest qordermainRequest = new QordermainsumRequest(OrderMainActivity.this);
				qordermainRequest.setShopids(mShopId);
				tag_total = "" + date.getTime();
				qordermainRequest.setBegintime(tag_total);
				Config.Log("OrderMainActivity", " ******** private void collectDataInfo(ArrayList<OrderListInfoResponse.OrderInfo> orderInfos), date.getTime() = " + date.getTime());
				qordermainRequest.setServicetype(tag_qmainordersum);
				// end of the day: one day in milliseconds minus one
				tag_qmainordersum = "" + (date.getTime() + 86400000L - 1L);
				Config.Log("OrderMainActivity", " **** 查询开始时间戳：" + tag_total + ", 查询结束时间戳: " + tag_qmainordersum);
				qordermainRequest.setEndtime(tag_qmainordersum);

				// This listener is given the activity as end listener, so the batch ends through
				// onAllReqEnd.
				RequestManager.getInstance().doRequest(
						OrderMainActivity.this,
						qordermainRequest,
						new JoinResponseListener<OrderSumInfoResponse>(reqCount,
								this) {
							@Override
							public void onPreResponse(OrderSumInfoResponse response) {
								if (sumSeq == mRequestSeq && response != null && response.getBusiness() != null) {
										inflateData(response.getBusiness());
								}
							}
						});
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Places the summary (type 1) just before the first buffered row of its day; the day is
	 * recorded even when no row matches, so it is not requested again.
	 */
	private void inflateData(OrderListInfoResponse.OrderInfo info) {
		if(TextUtils.isEmpty(info.getDate())){
			return;
		}

		int idx = -1;
		for (int i = 0; i < mDatas.size(); i++) {
			OrderListInfoResponse.OrderInfo item = mDatas.get(i);
			if (info.getDate().equals(item.getDate())) {
				idx = i;
				break;
			}
		}
		if (idx != -1) {
			info.setType(1);
			mDatas.add(idx, info);
		}

		mRequestDay.add(info.getDate());
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.title || view.getId() == R.id.iv_more){
			Config.Log("OrderMainActivity", " *********** mShopId = " + mShopId);
			// The chooser gets the current shop id and answers through onActivityResult with
			// intentForShop.
			ChooseShopActivity.openChooseShopActivityForResult(this,	mShopId, intentForShop, true);
		}else if(view.getId() == R.id.btn_right){
			startActivity(new Intent(this, OrderFilterActivity.class));
		}
	}

	/**
	 * The reset runs first so the older list's answers are dropped, then the chosen tab's
	 * indicator is the only one shown before page 1 of that type is requested.
	 */
	private void switchState(int type) {
		resetRequestStatus();
		mCurrentRequestType = type;
		for(View view : mIndicators) {
			view.setVisibility(View.INVISIBLE);
		}

		mIndicators.get(type).setVisibility(View.VISIBLE);


		requestData();
	}

	/**
	 * Unlike refreshData this also restores mHasMore, but it sends no request; callers must call
	 * requestData themselves.
	 */
	public void resetRequestStatus() {
		mCurrentPage = INIT_PAGE;
		mRequesting = false;
		mRequestSeq++;
		mHasMore = true;

		mDatas.clear();
		mRequestDay.clear();

		mAdapter.clearData();
		if (mAdapter.getItemCount() > 0) {
			mRecyclerView.scrollToPosition(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Config.Log("OrderMainActivity", "****** protected void onActivityResult(int requestCode, int resultCode, Intent data), data => " + data);
		// A chosen shop updates the title and shop id, then the list is reset and reloaded from
		// page 1.
		if (requestCode == intentForShop && resultCode == Activity.RESULT_OK) {
			String shopName = data.getStringExtra("choose_shop_name");
			mTitle.setText(UiUtils.cutShopName(shopName));
			mShopId = data.getStringExtra("choose_shopId");
			resetRequestStatus();
			requestData();
		}
	}

	@Override
	public void onAllReqEnd(Context context) {
		loadDialogDismiss();

		// The buffer is emptied after the hand-off so the next page starts with an empty one;
		// clearing mRequesting then allows the next page to load.
		mAdapter.inflate(mDatas);
		mDatas.clear();

		mAdapter.notifyDataSetChanged();
		mRequesting = false;

		//add for toast refresh.
		if(ifToastRefreshOrderHint){
			ifToastRefreshOrderHint = false;
			ToastDialog dialog = new ToastDialog(this, 2, "您有新的订单数据已更新");
		    dialog.show();
		}
	}

	@Override
	public void onClick(OrderListInfoResponse.OrderInfo orderInfo) {
		// Opens the detail screen for the tapped order's id.
		DetailActivity.startActivity(orderInfo.getOrderid(), this);
	}

	@Override
	public void onD0Click() {
		D0Model d0Model = new D0Model();
		d0Model.init();
		d0Model.goToD0(this);
	}
}
