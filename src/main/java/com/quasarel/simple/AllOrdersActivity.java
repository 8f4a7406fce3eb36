/*
 * Builds a list screen of orders grouped by day, then fetches pages of them from the server.
 * onCreate assembles a header in code (search box, a "last 30 days" caption and a divider),
 * attaches it and an adapter over the shared `orders` list, and starts the first load. loadOrders
 * sends a request for `pageIndex` and sets `loading`; the static helpers take the activity and
 * update its fields once results arrive. `loading` stays true until resetLoading runs, so any
 * loadOrders call made before then sends nothing.
 */
package com.quasarel.simple;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.OrderByDayAdapter;
import com.quasarel.simple.dataservice.request.GetOrderListByDayRequest;
import com.quasarel.simple.dataservice.response.GetOrderListByDayResponse;
import com.quasarel.simple.entity.OrderByDayBusiness.OrderByDayData;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AllOrdersActivity extends Activity {
	Context context;

	// 1 and 2 replace the current list, 1 also shows the loading dialog
	int pageType;

	ImageView backButton;
	TextView titleText;
	CustomListView listView;
	LinearLayout headerLayout;
	TextView searchText;
	private TextView tipText;
	LoadingDialog loadingDialog;
	LinearLayout emptyLayout;
	TextView emptyText;
	LinearLayout errorLayout;

	/**
	 * The adapter is built from this list; onOrdersLoaded clears or extends it in place and then
	 * calls notifyDataSetChanged.
	 */
	List<OrderByDayData> orders;
	OrderByDayAdapter orderAdapter;
	/**
	 * Page token sent with each request. It starts at "0" and is replaced only by a successful
	 * response with a non-empty nextpage.
	 */
	String pageIndex = "0";
	/**
	 * Guard against overlapping requests: loadOrders sets it and only resetLoading clears it.
	 */
	boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_all_orders);
		context = this;

		backButton = (ImageView) findViewById(IdRes.back_button);
		titleText = (TextView) findViewById(IdRes.title_text);
		emptyLayout = (LinearLayout) findViewById(IdRes.empty_layout);
		emptyText = (TextView) emptyLayout.findViewById(IdRes.empty_text);
		errorLayout = (LinearLayout) findViewById(IdRes.error_layout);
		listView = (CustomListView) findViewById(IdRes.order_list);

		//构造header view
		LinearLayout hLayout = new LinearLayout(context);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		hLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout searchLayout = new LinearLayout(context);
		AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		searchLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
		// 10dp converted to pixels, used as equal padding on all four sides of the grey search
		// strip.
		int d = DensityUtils.dip2px(10.0F);
		searchLayout.setPadding(d, d, d, d);
		searchLayout.setOrientation(LinearLayout.VERTICAL);
		//构造搜索框
		searchText = new TextView(context);
		searchText.setGravity(Gravity.CENTER_VERTICAL);
		searchText.setWidth(AbsListView.LayoutParams.FILL_PARENT);
		searchText.setHeight(DensityUtils.dip2px(33.0F));
		searchText.setBackgroundDrawable(getResources().getDrawable(DrawableRes.search_background));
		searchText.setPadding(DensityUtils.dip2px(7.0F), 0, 0, 0);
		searchText.setText("请输入订单号、手机号");
		searchText.setTextColor(Color.parseColor("#acacac"));
		searchText.setTextSize(14);
		Drawable drawable = getResources().getDrawable(DrawableRes.search_icon);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
		// the icon gets no size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		searchText.setCompoundDrawables(drawable, null, null, null);
		searchText.setCompoundDrawablePadding(DensityUtils.dip2px(7.0F));
		searchLayout.addView(searchText, layoutParams2);
		//构造顶部信息栏
		tipText = new TextView(context);
		tipText.setGravity(Gravity.CENTER_VERTICAL);
		tipText.setWidth(AbsListView.LayoutParams.FILL_PARENT);
		tipText.setBackgroundColor(Color.parseColor("#f5f5f5"));
		tipText.setPadding(DensityUtils.dip2px(10.0F), DensityUtils.dip2px(15.0F), DensityUtils.dip2px(10.0F), DensityUtils.dip2px(10.0F));
		tipText.setText("最近30天订单");
		tipText.setTextColor(Color.parseColor("#666666"));
		tipText.setTextSize(12);
		//分隔线
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#dddddd"));
		// The divider is 1 pixel tall, not 1dp, so it stays a hairline on every screen density.
		line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 1));
		//add view
		hLayout.addView(searchLayout, layoutParams);
		hLayout.addView(tipText, layoutParams);
		hLayout.addView(line);
		headerLayout = hLayout;
		// The list gets the header before its adapter, so the header sits above the first order
		// row.
		listView.addHeaderView(headerLayout);
		orders = new ArrayList<OrderByDayData>();
		orderAdapter = new OrderByDayAdapter(context, orders);
		listView.setAdapter(orderAdapter);
		listView.setLoadMoreListener(new OrderLoadMoreListener(this));
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		listView.setOnScrollListener(new OrderScrollListener(this));
		
		// The first load is type 1, so it shows the loading dialog and replaces the list contents.
		pageType = 1;
		loadOrders();
	}

	final void loadOrders() {
		if (!loading) {
			loading = true;
			if (pageType == 1) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				// Any earlier dialog is dismissed and dropped first, so this activity only ever
				// holds one dialog.
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setCancelable(true);
				loadingDialog.show();
			}
			GetOrderListByDayRequest req = new GetOrderListByDayRequest(context);
			req.setPageindex(pageIndex);
			// The callback gets the activity itself so it can reach the static helpers below.
			RequestManager.getInstance().sendRequest(context,req, new OrderRequestCallback(this));
		}
	}

	static void onOrdersLoaded(AllOrdersActivity activity, GetOrderListByDayResponse response) {
		// The title and the back, search and retry listeners are attached again on every result,
		// including failures.
		activity.titleText.setText("全部订单");
		activity.backButton.setOnClickListener(new OrdersBackClickListener(activity));
		activity.searchText.setOnClickListener(new OrderSearchClickListener(activity));
		activity.errorLayout.setOnClickListener(new OrderRetryClickListener(activity));
		// A null response shows only the error layout, whose click listener retries; the current
		// rows are left as they are.
		if (response == null) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.VISIBLE);
		} else {
			activity.errorLayout.setVisibility(View.GONE);
			if ("0".equals(response.getRet())) {
				// "0" as next page means there is nothing more to load
				if (!TextUtils.isEmpty(response.getBusiness().getNextpage())) {
					activity.pageIndex = response.getBusiness().getNextpage();
					if (!"0".equals(activity.pageIndex)) {
						activity.listView.setFooterVisibility(View.VISIBLE);
					} else {
						activity.listView.setFooterVisibility(View.GONE);
					}
				} else {
					activity.listView.setFooterVisibility(View.GONE);
				}
				// Any other pageType skips the clear, so the new rows are appended to the ones
				// already shown.
				if (activity.pageType == 1 || activity.pageType == 2) {
					activity.orders.clear();
				}
				// With no rows to show, the list is hidden and "未找到订单" is shown instead.
				if (response.getBusiness().getData().size() > 0 || !activity.orders.isEmpty()) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
					activity.orders.addAll(response.getBusiness().getData());
					activity.orderAdapter.notifyDataSetChanged();
				} else {
					activity.listView.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.emptyText.setText("未找到订单");
				}
				if (activity.listView.refreshState == 2) {
					activity.listView.onRefreshComplete();
				}
			} else {
				// A ret other than "0" shows the server's text in the empty layout and leaves
				// `orders` untouched.
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyText.setText(response.getTxt());
			}
		}
	}

	/**
	 * Only dismisses the dialog; the reference stays until loadOrders replaces it.
	 */
	static void dismissLoadingDialog(AllOrdersActivity activity) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	/**
	 * Clears the guard so the next loadOrders call sends a request. It always returns false.
	 */
	static boolean resetLoading(AllOrdersActivity activity) {
		activity.loading = false;
		return false;
	}

}
