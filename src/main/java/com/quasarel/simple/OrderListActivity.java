/*
 * Shows a paged list of orders for the date passed in the intent, plus a header with the order
 * count and total amount. Each onResume restarts from page "0" in loadMode 1 and calls loadOrders.
 * loadOrders refuses to run while loading is true, and that flag stays set until resetLoading
 * clears it. handleOrderList applies each response. It updates the header, shows the footer while
 * another page exists, replaces or appends the orders according to loadMode, and switches between
 * the list, the empty view and the error view.
 */
package com.quasarel.simple;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.OrderListAdapter;
import com.quasarel.simple.dataservice.request.GetOrderListByDateRequest;
import com.quasarel.simple.dataservice.request.OrdercheckoutRequest;
import com.quasarel.simple.dataservice.response.GetOrderListByDateResponse;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity{
	
	Context context8;
	ImageView backButton;
	CustomListView orderList;
	OrderListAdapter orderAdapter;
	TextView titleText;
	private String date;
	String dateName;
	TextView dateNameText;
	TextView orderCountText;
	TextView orderAmountText;
	List<GetRecentLyOrderResponse.OrderData> orders;
	String orderCount;
	String orderAmount;
	/**
	 * This is the page index sent with the next request. "0" asks for the first page, and a "0"
	 * returned by the server means there are no more pages.
	 */
	String nextPage = "0";
	boolean loading;
	LoadingDialog loadingDialog5;
	/**
	 * In mode 1 the loading dialog is shown and the list is replaced. In mode 2 the list is
	 * replaced without the dialog. Any other value appends the new page to the existing orders.
	 */
	int loadMode;
	LinearLayout emptyView2;
	TextView emptyText;
	LinearLayout errorView;
	
	final void loadOrders(){
		// The flag drops overlapping requests, for example a scroll-triggered load arriving while
		// the onResume load is still pending.
		if(!loading){
			loading = true;
			if(loadMode == 1){
				if(loadingDialog5 != null)
				{
					loadingDialog5.dismiss();
					loadingDialog5 = null;
				}
				loadingDialog5 = new LoadingDialog(this);
				loadingDialog5.setCancelable(true);
				loadingDialog5.show();
			} 
			GetOrderListByDateRequest orderListRequest = new GetOrderListByDateRequest(context8);
			orderListRequest.setPageindex(nextPage);
			orderListRequest.setDate(date);
			RequestManager.getInstance().send(context8, orderListRequest, new OrderListCallback(this));
		}
	}
	
	//处理订单列表请求结果
	static void handleOrderList(OrderListActivity activity, GetOrderListByDateResponse response){
		// The title and the back and error-view listeners are attached here on every response, not
		// in onCreate, so they are absent until the first response arrives.
		activity.titleText.setText("订单列表");
		activity.backButton.setOnClickListener(new OrderListBackListener(activity));
		activity.errorView.setOnClickListener(new OrderRetryClickListener(activity));
		if(!TextUtils.isEmpty(activity.dateName)){
			activity.dateNameText.setText(activity.dateName);
		}
		// A null response hides both the list and the empty view and leaves only the error view,
		// with the click listener set above.
		if(response == null){
			activity.orderList.setVisibility(View.GONE);
			activity.emptyView2.setVisibility(View.GONE);
			activity.errorView.setVisibility(View.VISIBLE);
		} else {
			activity.errorView.setVisibility(View.GONE);
			if("0".equals(response.getRet())){
				activity.orderCount = response.getBusiness().getOrdercount();
				activity.orderAmount = response.getBusiness().getOrderamount();
				if(!TextUtils.isEmpty(activity.orderCount)){
					activity.orderCountText.setText(activity.orderCount);
				}
				if(!TextUtils.isEmpty(activity.orderAmount)){
					activity.orderAmountText.setText(activity.orderAmount);
				}
				// 还有下一页时显示列表底部
				if(!TextUtils.isEmpty(response.getBusiness().getNextpage())){
					activity.nextPage = response.getBusiness().getNextpage();
					if(!"0".equals(activity.nextPage)){
						activity.orderList.setFooterVisibility(View.VISIBLE);
					} else {
						activity.orderList.setFooterVisibility(View.GONE);
					}
				} else {
					activity.orderList.setFooterVisibility(View.GONE);
				}
				// In modes 1 and 2 the list is cleared before adding, so an empty first page falls
				// through to the empty view below.
				if(activity.loadMode == 1 || activity.loadMode == 2){
					activity.orders.clear();
				}
				if(response.getBusiness().getData().size() > 0){
					activity.orderList.setVisibility(View.VISIBLE);
					activity.emptyView2.setVisibility(View.GONE);
					activity.orders.addAll(response.getBusiness().getData());
					activity.orderAdapter.notifyDataSetChanged();
				} else if(activity.orders.isEmpty()){
					activity.orderList.setVisibility(View.GONE);
					activity.emptyView2.setVisibility(View.VISIBLE);
					activity.emptyText.setText("未找到订单");
				}
				// Only this success branch ends a pull-to-refresh. The null-response and non-"0"
				// ret paths leave refreshState untouched.
				if(activity.orderList.refreshState == 2){
					activity.orderList.onRefreshComplete();
				}
			} else {
				// Server errors reuse the empty view with the server's text and do not clear
				// orders.
				activity.orderList.setVisibility(View.GONE);
				activity.emptyView2.setVisibility(View.VISIBLE);
				activity.emptyText.setText(response.getTxt());
			}
		}
	}
	
	static void dismissLoadingDialog(OrderListActivity activity){
		if(activity.loadingDialog5 != null){
			activity.loadingDialog5.dismiss();
		}
	}
	
	static boolean resetLoading(OrderListActivity activity){
		// Clears the request guard so loadOrders can send again, and always returns false.
		activity.loading = false;
		return false;
	}
	
	@Override
	public final void onTitleSet(String queryid){
		// The queryid argument is sent as the order id of a checkout request.
		OrdercheckoutRequest checkoutRequest = new OrdercheckoutRequest(context8);
		checkoutRequest.setOrderid(queryid);
		RequestManager.getInstance().send(context8, checkoutRequest, new CheckoutCallback2(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		context8 = this;
		date = getIntent().getStringExtra("date");
		dateName = getIntent().getStringExtra("datename");
		// Without a date the activity finishes inside onCreate and returns before any view lookup.
		// Finishing in onCreate skips onResume, so no load is attempted.
		if(TextUtils.isEmpty(date)){
			Toast.makeText(context8, "参数错误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		backButton = (ImageView)findViewById(R.id.id_app_titlebar_back);
		titleText = (TextView)findViewById(R.id.id_app_title);
		orderList = (CustomListView)findViewById(R.id.orders);
		View headerView = LayoutInflater.from(context8).inflate(R.layout.list_header_order_list, null);
		dateNameText = (TextView)headerView.findViewById(R.id.dataname_text);
		orderCountText = (TextView)headerView.findViewById(R.id.order_number);
		orderAmountText = (TextView)headerView.findViewById(R.id.money_sum);
		orderList.addHeaderView(headerView);
		emptyView2 = (LinearLayout)findViewById(R.id.id_ll_orders_none);
		emptyText = (TextView)emptyView2.findViewById(R.id.id_tv_orders_text);
		errorView = (LinearLayout)findViewById(R.id.id_ll_request_error);
		orders = new ArrayList<GetRecentLyOrderResponse.OrderData>();
		orderAdapter = new OrderListAdapter(context8, orders);
		orderList.setAdapter(orderAdapter);
		orderList.setRefreshListener(new RefreshListener(this));
		orderList.setOnItemClickListener(new OrderItemClickListener(this));
		orderList.setOnScrollListener(new OrderScrollListener(this));
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Every return to the screen restarts at page "0" in mode 1, which reloads the first page
		// with the dialog and replaces the list.
		nextPage = "0";
		loadMode = 1;
		loadOrders();
	}
}
