/*
 * Shows the orders that match filter values passed in the launching intent, grouped by day in a
 * pinned-header expandable list with a load-more footer and a totals summary. onCreate turns the
 * intent extras into comma-joined id and name strings and filter labels. onResume resets to page
 * one and calls loadData, which sends the filtered list request. handleOrderListResponse merges
 * each returned page into the index-aligned dayData and groupData lists that the adapter reads, or
 * shows the empty panel with a reason. The last successful response is kept so the print button
 * can send its totals, with the filter labels, to OrderPrinter.
 */
package com.quasarel.simple;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.R.DrawableRes;
import com.quasarel.simple.R.IdRes;
import com.quasarel.simple.R.LayoutRes;
import com.quasarel.simple.adapter.OrderGroupAdapter;
import com.quasarel.simple.dataservice.request.GettimeopttypeorderlistRequest;
import com.quasarel.simple.dataservice.request.OrdercheckoutRequest;
import com.quasarel.simple.dataservice.response.GetMonthOptOrderListResponse;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.entity.OrderScreenResult;
import com.quasarel.simple.entity.Payway;
import com.quasarel.simple.utils.AccountHelper;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.OrderPrinter;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.PinnedHeaderExpandableListView1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScreeningResultActivity extends BaseActivity implements OnClickListener{
	TextView orderCountText;
	TextView orderAmountText;
	TextView receivedAmountText;
	
	PinnedHeaderExpandableListView1 listView;
    
    /**
     * Order state filter sent with each request; empty when the intent has none, and only "13" and
     * "14" also pick a status label.
     */
    private String orderState;

	private TextView timeText;
	private TextView orderStatusText;
	private String beginTime;
	private String endTime;
	private String directWay;
	/**
	 * Comma-joined ids of the chosen shops, or "-1" when no shop list was passed; optIds below
	 * follows the same rule for operators.
	 */
	private String shopIds = "";
	private String optIds = "";
	private String shopNames = "";
	private String optNames = "";
	private TextView storeText;
	/**
	 * Comma-joined payment keys sent as the settlement filter; unlike the shop and operator ids,
	 * it stays empty rather than "-1" when no list was passed.
	 */
	private String payKeys = "";
	private String payNames = "";

	/**
	 * Page number to request next, kept as a string; "1" starts over, and a "1" or empty value
	 * from the server hides the load-more control.
	 */
	String nextPage = "1";
	/**
	 * Set while a request is pending so that loadData ignores further calls until resetLoading
	 * clears it.
	 */
	boolean loading;
	/**
	 * 1 is a fresh load from onResume; 3 is a next-page load, which shows the footer spinner and
	 * keeps the days already loaded.
	 */
	int loadMode;

	LinearLayout emptyLayout;
	private TextView emptyText;
	private ImageView emptyImage;
	
	private TextView filterButton;
	private TextView operatorText;
	
	private ArrayList<Payway> paywayList;
	private ArrayList<NameIdPair> shopList;
	private ArrayList<NameIdPair> optList;
	
	private ImageView backButton;
    private TextView titleText;
    
    private TextView printButton;
    
    int groupIndex = -1;
    
    OrderPrinter printer;
    
    /**
     * Last successful non-empty response; printing does nothing until it is set.
     */
    GetMonthOptOrderListResponse response;
    
    /**
     * Runs only when no load is pending. Offline, it shows the network error panel and clears the
     * flag at once; otherwise the flag is left set when this method returns.
     */
    final void loadData() {
		if (!loading) {
			loading = true;

			if (!NetworkUtils.isConnected(context)) {
				showEmpty(DrawableRes.ic_network_error, "请求失败，请检查网络是否连接正常");
				resetLoading(this);
				return;
			} else if (loadMode == 3) {// loading the next page
				loadMoreProgress.setVisibility(View.VISIBLE);
				loadMoreText.setVisibility(View.GONE);
			}

			GettimeopttypeorderlistRequest request = new GettimeopttypeorderlistRequest(this);
			request.setP(nextPage);
			// Seconds are appended to each time bound, so a missing extra is sent as just ":00".
			request.setBegintime(beginTime + ":00");
			request.setEndtime(endTime + ":00");
			request.setOptid(optIds);
			request.setShopid(shopIds);
			request.setState(orderState);
			request.setSettltype(payKeys);

			RequestManager.getInstance().execute(this, request, new RefreshCallback(this));
		}
	}

    /**
     * Orders per day, index-aligned with dayData: entry i holds the orders of day i.
     */
    List<List<GetMonthOptOrderListResponse.Data>> groupData;
    
	OrderGroupAdapter adapter;
    
	View summaryView;
	
	/**
	 * Also detaches the load-more footer and nulls it, so the next successful response inflates
	 * and attaches a new one.
	 */
	final void showEmpty(int res, String text) {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyImage.setImageResource(res);
		emptyText.setText(text);
		if(footerView != null){
			listView.removeFooterView(footerView);
			footerView = null;
		}
	}
	View loadMoreView;
	ProgressBar loadMoreProgress;
	TextView loadMoreText;
	TextView checkTipText;

	@SuppressLint("Recycle")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutRes.activity_screening_result);
		
		beginTime = getIntent().getStringExtra("begintime");
		if(beginTime == null){
		    beginTime = "";
		}
		
		endTime = getIntent().getStringExtra("endtime");
		if(endTime == null){
            endTime = "";
        }
		
		// A missing operator list means no filter: the label reads 全部 and the id sent is "-1". Two
		// pairs with ids 1 and 2 give "1,2" once the trailing comma is cut.
		optList = getIntent().getParcelableArrayListExtra("optparam");
		if(optList == null){
		    optNames = "全部";
		    optIds = "-1";
		}else{
		    Iterator<NameIdPair> iterator = optList.iterator();
		    while(iterator.hasNext()){
		        NameIdPair item = iterator.next();
		        optNames += item.getName()+",";
		        optIds += item.getId()+",";
		    }
		    if(optNames.endsWith(",")){
		        optNames = optNames.substring(0, optNames.length()-1);
		    }
		    if(optIds.endsWith(",")){
		        optIds = optIds.substring(0, optIds.length() - 1);
		    }
		}
		
		shopList = getIntent().getParcelableArrayListExtra("shopparam");
		if(shopList == null){
		    shopNames = "全部";
		    shopIds = "-1";
		}else{
		    Iterator<NameIdPair> iterator = shopList.iterator();
            while(iterator.hasNext()){
                NameIdPair item = iterator.next();
                shopNames += item.getName()+",";
                shopIds += item.getId()+",";
            }
            if(shopNames.endsWith(",")){
                shopNames = shopNames.substring(0, shopNames.length()-1);
            }
            if(shopIds.endsWith(",")){
                shopIds = shopIds.substring(0, shopIds.length() - 1);
            }
		}
		
		// Any state other than "13" or "14" is still sent to the server but leaves the status
		// label empty.
		orderState = getIntent().getStringExtra("state");
		String orderStateName = "";
		if(orderState == null){
		    orderState = "";
		}else if(orderState.equals("13")){
		    orderStateName = "交易成功";
		}else if(orderState.equals("14")){
		    orderStateName = "已退款";
		}
		
		directWay = getIntent().getStringExtra("directway");
		
		dayData = new ArrayList<GetMonthOptOrderListResponse.TotalDaydata>();
		groupData = new ArrayList<List<GetMonthOptOrderListResponse.Data>>();
		
		titleText = (TextView)findViewById(IdRes.title_text);
        titleText.setPadding(DensityUtils.dip2px(66.0F), 0, DensityUtils.dip2px(66.0F), 0);
        titleText.setText("筛选结果");
		
		backButton = (ImageView) findViewById(IdRes.back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        
        printButton = (TextView) findViewById(IdRes.right_button);
        printButton.setOnClickListener(this);
        // The print button and printer exist only when printing is supported; onClick checks both
        // again.
        if (DensityUtils.supportPrint) {
            printer = new OrderPrinter(this);
            printButton.setVisibility(View.VISIBLE);
            printButton.setText("打印");
        } else {
            printButton.setVisibility(View.GONE);
        }
        
        paywayList = getIntent().getParcelableArrayListExtra("settlparam");

        TextView paywayText = (TextView) findViewById(IdRes.settle_type_text);
        
        // The joined payment names feed only the settlement label; the keys go into the request.
        if(paywayList == null){
            payNames = "全部";
            payKeys = "";
        }else{
            for(Payway pay : paywayList){
                payKeys += pay.getKey()+",";
                payNames += pay.getValue()+",";
            }
            if(payKeys.endsWith(",")){
                payKeys = payKeys.substring(0, payKeys.length()-1);
            }
            if(payNames.endsWith(",")){
                payNames = payNames.substring(0, payNames.length()-1);
            }
        }
        
        paywayText.setText("结算方式：" + payNames);
        
        timeText =  (TextView) findViewById(IdRes.order_time_text);
        operatorText = (TextView) findViewById(IdRes.operator_text);
        
        timeText.setText("订单时间：" + beginTime + "至" + endTime);
        operatorText.setText("操作账号：" +  optNames);
        orderStatusText = (TextView)findViewById(IdRes.order_state_text);
        storeText = (TextView)findViewById(IdRes.shop_text);


        orderStatusText.setText("订单状态：" + orderStateName);
		storeText.setText("门        店："+shopNames);
		orderCountText = (TextView) findViewById(IdRes.order_count_text);
		orderAmountText = (TextView) findViewById(IdRes.order_amount_text);
		receivedAmountText = (TextView) findViewById(IdRes.received_amount_text);
		summaryView = findViewById(IdRes.summary_layout);

		emptyLayout = (LinearLayout) findViewById(IdRes.empty_layout);
		emptyText = (TextView) findViewById(IdRes.empty_text);
		emptyImage = (ImageView) findViewById(IdRes.empty_image);

		filterButton = (TextView) findViewById(IdRes.filter_button);
		filterButton.setOnClickListener(new FilterClickListener(this));
		

		listView = (PinnedHeaderExpandableListView1)findViewById(IdRes.list_view);
		listView.pageSize = 20;
		// The empty panel serves as the list header until the first successful response, which
		// replaces it with the pinned header layout.
		listView.setHeaderView(emptyLayout);
        listView.setScrollListener(new ListScrollListener(this));
		
        // Only merchant-level accounts see the shop filter label.
        if(AccountHelper.getInstance(this).isMerchantLevel()){
        	storeText.setVisibility(View.VISIBLE);
        }else{
        	storeText.setVisibility(View.GONE);
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Each resume restarts from page one, so returning to this screen reloads the first page.
		loadMode = 1;
		nextPage = "1";
		loadData();
		
		super.onResume();
	}
	
	/**
	 * Sends a checkout request for the given order id, and CheckoutCallback2 gets both views to
	 * fill in; when offline it only shows a toast.
	 */
	@Override
	public void bindTitleViews(String coupon, final TextView textView,
			final TextView amountText) {
		if (!NetworkUtils.isConnected(context)) {
			Toast.makeText(this, "请求失败，请检查网络是否连接正常", Toast.LENGTH_LONG).show();
			return;
		}

		OrdercheckoutRequest request = new OrdercheckoutRequest(this);
		request.setOrderid(coupon);

		RequestManager.getInstance().execute(this, request, new CheckoutCallback2(this,textView, amountText));
	}

	/**
	 * Day summaries in display order; the merge below folds a repeated date into the existing
	 * entry, so each date appears once.
	 */
	List<GetMonthOptOrderListResponse.TotalDaydata> dayData;
	
	/**
	 * A null response is a failed request. ret "0" with at least one day is success. ret "0" with
	 * no days shows the empty-data hint. Any other ret shows the server text, or a fixed message
	 * when that text is empty.
	 */
	static void handleOrderListResponse(ScreeningResultActivity activity,
			GetMonthOptOrderListResponse response, int mode) {
		int imageRes;
		String text;
		if (response == null) {
			activity.summaryView.setVisibility(View.GONE);
			imageRes = DrawableRes.ic_network_error;
			text = "请求失败，请检查网络是否连接正常";
		} else {
			activity.emptyLayout.setVisibility(View.GONE);
			if ("0".equals(response.getRet())) {
				if (response.getBusiness() != null && response.getBusiness().getTotaldaydata() != null
						&& response.getBusiness().getTotaldaydata().size() > 0) {
					activity.response = response;
					activity.nextPage = response.getNextpage();
					// Any mode but 3 is a fresh load and drops the earlier days; mode 3 appends
					// the new page to them.
					if (mode != 3) {
						activity.dayData.clear();
						activity.groupData.clear();
					}
					List<GetMonthOptOrderListResponse.TotalDaydata> totalDaydata = response.getBusiness().getTotaldaydata();
					if (totalDaydata != null) {
						for (GetMonthOptOrderListResponse.TotalDaydata day : totalDaydata) {
							if (day == null) {
								continue;
							}
							List<GetMonthOptOrderListResponse.Data> orders = day.getData();
							// merge into the day with the same date, replacing orders with the same id
							boolean merged = false;
							for (int i = 0; i < activity.dayData.size(); i++) {
								GetMonthOptOrderListResponse.TotalDaydata existing = activity.dayData.get(i);
								List<GetMonthOptOrderListResponse.Data> existingOrders = existing.getData();
								// Days with a different date are skipped; a match takes the page's
								// date description and day totals.
								if (!existing.getDate().equals(day.getDate())) {
									continue;
								}
								existing.setDate(day.getDate());
								existing.setDatedesc(day.getDatedesc());
								existing.setOrdercount(day.getOrdercount());
								existing.setOrderamount(day.getOrderamount());
								existing.setReceivedamount(day.getReceivedamount());
								// For example, a loaded day holding orders A and B that receives
								// B' (same id as B) and C ends up as A, B', C.
								for (int n = 0; orders != null && n < orders.size(); n++) {
									GetMonthOptOrderListResponse.Data order = orders.get(n);
									boolean replaced = false;
									for (int m = 0; existingOrders != null && m < existingOrders.size(); m++) {
										if (order.getOrderid().equals(existingOrders.get(m).getOrderid())) {
											existingOrders.set(m, order);
											replaced = true;
											break;
										}
									}
									if (!replaced) {
										existingOrders.add(order);
									}
								}
								existing.setData(existingOrders);
								activity.dayData.set(i, existing);
								// Kept in step with dayData so the adapter's group i shows the
								// orders of day i.
								activity.groupData.set(i, existing.getData());
								merged = true;
								break;
							}
							// A date not loaded yet is appended to both lists at the same index.
							if (!merged) {
								activity.dayData.add(day);
								activity.groupData.add(day.getData());
							}
						}
					}
					// The adapter, pinned header and click listeners are set up once; later pages
					// only notify the existing adapter.
					if (activity.adapter == null) {
						activity.listView.setHeaderView(activity.getLayoutInflater().inflate(LayoutRes.layout_pinned_header, activity.listView, false));
						activity.adapter = new OrderGroupAdapter(activity.groupData, activity.dayData, activity, activity.listView);
						activity.listView.setAdapter(activity.adapter);
						activity.listView.setOnGroupClickListener(new GroupClickListener(activity, (byte) 0));
						activity.listView.setOnChildClickListener(new ChildClickListener(activity, (byte) 0));
					}
					// The footer is added only once; showEmpty clears footerView so that a later
					// response can add it again.
					if (activity.dayData != null && activity.dayData.size() > 0 && activity.footerView == null) {
						activity.footerView = LayoutInflater.from(activity).inflate(LayoutRes.layout_load_more_footer, null);
						activity.listView.addFooterView(activity.footerView);
						activity.loadMoreView = activity.footerView.findViewById(IdRes.load_more_layout);
						activity.loadMoreProgress = (ProgressBar) activity.footerView.findViewById(IdRes.load_more_progress);
						activity.loadMoreText = (TextView) activity.footerView.findViewById(IdRes.load_more_text);
						activity.checkTipText = (TextView) activity.footerView.findViewById(IdRes.check_tip_text);
						activity.loadMoreView.setOnClickListener(new LoadMoreClickListener(activity));
					}
					// Any next page other than empty or "1" means more data remains, so the
					// load-more control is shown.
					if (!TextUtils.isEmpty(activity.nextPage) && !activity.nextPage.equals("1")) {
						activity.loadMoreView.setVisibility(View.VISIBLE);
						if (activity.footerView != null) {
							activity.loadMoreProgress.setVisibility(View.GONE);
							activity.loadMoreText.setVisibility(View.VISIBLE);
						}
					} else {
						activity.loadMoreView.setVisibility(View.GONE);
					}
					if (activity.checkTipText != null) {
						// The check tip shows when the stored preference is "1", which is also the
						// default when it is unset.
						if (activity.preferences.getString("prefs_str_ischeck", "1").equals("1")) {
							activity.checkTipText.setVisibility(View.VISIBLE);
						} else {
							activity.checkTipText.setVisibility(View.GONE);
						}
					}
					activity.adapter.notifyDataSetChanged();
					activity.summaryView.setVisibility(View.VISIBLE);
					// The summary totals come from the top level of the latest response, not from
					// the merged days.
					activity.orderCountText.setText(response.getOrdercount());
					activity.orderAmountText.setText("\uffe5" + response.getOrderamount());
					activity.receivedAmountText.setText("\uffe5" + response.getReceivedamount());
					return;
				}
				activity.summaryView.setVisibility(View.GONE);
				imageRes = DrawableRes.ic_empty_data;
				text = "无查询条件，换个筛选条件试试吧";
			} else {
				activity.summaryView.setVisibility(View.GONE);
				imageRes = DrawableRes.ic_empty_data;
				text = TextUtils.isEmpty(response.getTxt()) ? "服务器数据错误" : response.getTxt();
			}
		}
		// Every failure branch ends here, with the image and text chosen above.
		activity.showEmpty(imageRes, text);
	}

	// lets a new page request start again
	static boolean resetLoading(ScreeningResultActivity activity) {
		activity.loading = false;
		return false;
	}
	
	View footerView;
    
    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == printButton) {
            if (!DensityUtils.supportPrint) {
                return;
            }
            // Nothing is printed before a successful load or when no printer was created.
            if (response == null || printer == null) {
                return;
            }
            
            OrderScreenResult result = new OrderScreenResult();
            result.setStartTime(beginTime);
            result.setEndTime(endTime);
            
            String statusName = "";
            if (orderState == null) {
                statusName = "";
            } else if (orderState.equals("13")) {
                statusName = "交易成功";
            } else if (orderState.equals("14")) {
                statusName = "已退款";
            }

            result.setOrderStatus(statusName);
            
            // With no shop filter, the store line depends on the account level: merchants get 全部,
            // shop and shop-staff accounts get their stored store name, and other levels get no
            // store name.
            if(shopList == null){
                if (AccountHelper.getInstance(this).isMerchantLevel()) {
                    result.addStoreName("全部");
                } else if (AccountHelper.getInstance(this).isShopLevel()) {
                    result.addStoreName(preferences.getString("prefs_str_storename", ""));
                } else if (AccountHelper.getInstance(this).isShopStaffLevel()) {
                    result.addStoreName(preferences.getString("prefs_str_storename", ""));
                }
            }else{
                Iterator<NameIdPair> iterator = shopList.iterator();
                while(iterator.hasNext()){
                    NameIdPair item = iterator.next();
                    result.addStoreName(item.getName());
                }
            }
            
            // With no operator filter the account line reads 全部; otherwise each chosen operator's
            // name is added.
            if(optList == null){
                result.addAccountName("全部");
            }else{
                Iterator<NameIdPair> iterator = optList.iterator();
                while(iterator.hasNext()){
                    NameIdPair item = iterator.next();
                    result.addAccountName(item.getName());
                }
            }
            
            result.setOrderCount(response.getOrdercount());
            result.setConsumeAmount(response.getOrderamount());
            result.setPayAmount(response.getReceivedamount());
            printer.print(result);
        }
    }
}
