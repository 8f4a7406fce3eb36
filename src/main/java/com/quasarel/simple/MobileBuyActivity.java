/*
 * Shows the store's recent orders as a pull-to-refresh list under a fixed note header, and reloads
 * them each time the screen resumes. loadRecentOrders sends the request, showRecentOrders fills
 * the list on success, and showEmpty handles every other outcome by clearing the orders and
 * showing the empty view. A footer linking to all orders is attached only while orders are shown:
 * showRecentOrders adds it once and showEmpty removes it. ordercheckout sends a checkout request
 * for a single order id.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.OrderListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.request.GetRecentLyOrderRequest;
import com.quasarel.simple.dataservice.request.OrdercheckoutRequest;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse.OrderData;
import com.quasarel.simple.mantransaction.main.AllOrdersActivity;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;

public class MobileBuyActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	CustomListView listView;
	OrderListAdapter orderAdapter;
	ArrayList<OrderData> orders;
	private TextView createOrderButton;
	/**
	 * Null whenever no footer is attached; showRecentOrders relies on that to add the footer only
	 * once.
	 */
	LinearLayout footerView;
	private TextView allOrdersButton;
	LinearLayout emptyLayout;
	private TextView emptyText;
	private ImageView emptyImage;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_buy);

		// 标题
		titleView = (TextView) findViewById(R.id.mall_name);
		// Equal 66 dp padding on both sides keeps the store name centered in the title bar.
		titleView.setPadding(DensityUtils.dip2px(66.0F), 0, DensityUtils.dip2px(66.0F), 0);
		String sotrename = settings.getString("prefs_str_storename", "");
		titleView.setText(sotrename);
		// 返回
		backButton = (ImageView) findViewById(R.id.mall_back_btn);
		// Hidden, so this screen shows no back button in its title bar.
		backButton.setVisibility(View.GONE);
		// 创建订单
		createOrderButton = (TextView) findViewById(R.id.add_new_address);
		createOrderButton.setOnClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.refresh_empty_layout_near);
		emptyText = (TextView) findViewById(R.id.refresh_empty_text_near);

		emptyImage = (ImageView) findViewById(R.id.refresh_empty_img_near);

		// 所有核实订单
		allOrdersButton = (TextView) findViewById(R.id.all_orders_btn);
		allOrdersButton.setOnClickListener(this);

		listView = (CustomListView) findViewById(R.id.refresh_list_view);
		// The list is given a page size of 20, yet loadRecentOrders sends no page number in its
		// request.
		listView.pageSize = 20;
		listView.setEmptyLayout(emptyLayout);

		// The header is built in code as a grey note line followed by a 1 px divider, and it is
		// added once as the list's header view.
		LinearLayout headerLayout = new LinearLayout(this);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

		TextView headTxt = new TextView(this);
		headTxt.setGravity(Gravity.CENTER_VERTICAL);
		headTxt.setWidth(-1);
		headTxt.setBackgroundColor(Color.parseColor("#f5f5f5"));
		headTxt.setPadding(DensityUtils.dip2px(10.0F), DensityUtils.dip2px(15.0F), DensityUtils.dip2px(10.0F), DensityUtils.dip2px(10.0F));
		headTxt.setText("核实仅作为标记此用户已消费，不影响应收款等");
		headTxt.setTextColor(Color.parseColor("#666666"));
		headTxt.setTextSize(12);
		View viewLine = new View(this);
		viewLine.setBackgroundColor(Color.parseColor("#dddddd"));
		viewLine.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
		headerLayout.addView(headTxt, params);
		headerLayout.addView(viewLine);

		listView.addHeaderView(headerLayout);

		orders = new ArrayList<OrderData>();
		orderAdapter = new OrderListAdapter(MobileBuyActivity.this, orders);
		listView.setAdapter(orderAdapter);
		orderAdapter.notifyDataSetChanged();

		// 下拉刷新
		listView.setOnRefreshListener(new MobileBuyRefreshListener(this));

		listView.setOnItemClickListener(new RecentOrderItemClickListener(this));
	}

	@Override
	protected void onResume() {
		// Loading in onResume rather than onCreate refreshes the list each time the screen comes
		// back to the front, for example after CreatOrderActivity or AllOrdersActivity closes.
		loadRecentOrders();
		super.onResume();
	}

	final void loadRecentOrders() {

		// Unlike MessageActivity there is no in-flight flag here, so each call sends a new
		// request.
		if (!Tools.isNetworkAvailable(context)) {

			showEmpty(R.drawable.load_error_img, "请求失败，请检查网络是否连接正常");
		} else {

			GetRecentLyOrderRequest req = new GetRecentLyOrderRequest(this);

			RequestManager.getInstance().doRequest(this, req, new RecentOrderCallback(this));
		}
	}

	/**
	 * Resets to the empty state: it shows the given image and text, ends any refresh, empties the
	 * orders and detaches the footer so it can be added again later.
	 */
	final void showEmpty(int res, String text) {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyImage.setImageResource(res);
		emptyText.setText(text);
		orderAdapter.notifyDataSetChanged();
		listView.onRefreshComplete();
		orders.clear();
		if (footerView != null) {
			listView.removeFooterView(footerView);
			footerView = null;
		}
	}

	static void showRecentOrders(MobileBuyActivity activity, GetRecentLyOrderResponse response) {
		if (response != null) {
			if ("0".equals(response.getRet())) {
				activity.emptyLayout.setVisibility(View.GONE);
				// The cast needs getDatalist to return an ArrayList; any other List type throws
				// ClassCastException.
				ArrayList<OrderData> datalist = (ArrayList<OrderData>) response.getDatalist();
				if (datalist != null && datalist.size() > 0) {
					// Replace rather than append, because each reply is shown as the whole recent
					// list.
					activity.orders.clear();
					activity.orders.addAll(datalist);
					activity.orderAdapter.notifyDataSetChanged();
					activity.listView.onRefreshComplete();
					// Example: on a second successful load footerView is already set, so no second
					// footer is added.
					if (activity.footerView == null) {
						activity.footerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mobilebuy_listview_footer_layout, null);
						activity.listView.addFooterView(activity.footerView);
						// Footer taps reach onClick, which opens AllOrdersActivity.
						activity.footerView.setOnClickListener(activity);
					}
				} else {
					activity.showEmpty(R.drawable.empty_order, "暂无订单");
				}
			} else {
				// When ret is not "0", the server's txt is shown with the empty-order image.
				String txt = response.getTxt();
				activity.showEmpty(R.drawable.empty_order, txt);
			}
		} else {
			// A null reply is shown as a server data error.
			activity.showEmpty(R.drawable.empty_order, "服务器数据错误");
		}
	}

	/**
	 * Sends one checkout request for the given order; OrderCheckoutCallback handles the reply.
	 */
	@Override
	public final void ordercheckout(String orderid) {
		OrdercheckoutRequest req = new OrdercheckoutRequest(this);
		req.setOrderid(orderid);
		RequestManager.getInstance().doRequest(this, req, new OrderCheckoutCallback(this));
	}

	@Override
	public void onClick(View view) {
		if (view == createOrderButton) {
			Intent intent = new Intent(MobileBuyActivity.this, CreatOrderActivity.class);
			startActivity(intent);
		} else if (view == footerView || view == allOrdersButton) {
			Intent intent = new Intent(MobileBuyActivity.this, AllOrdersActivity.class);
			startActivity(intent);
		}
	}
}
