/*
 * Shows the summary of an order query for a time range, operators, shops and state received as
 * intent extras. onCreate joins the chosen operator and shop pairs into comma-separated names and
 * ids, using "-1"/"全部" when an extra is absent, and fills the header texts. Every onResume calls
 * queryData, which the requesting flag keeps to one request at a time. onQueryResult reads the
 * response field and chooses a layout from the type of the last row: totals for "1", or first row
 * as summary and the rest as a list for "2". For an admin viewing all shops, the back button
 * re-runs the full query from type-2 detail instead of closing.
 */
package com.quasarel.simple;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.GetsumorderqueryRequest;
import com.quasarel.simple.dataservice.response.GetsumorderqueryResponse;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.entity.Order;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.AccountHelper;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇总查询结果
 * 
 */
public class OrderqueryActivity extends BaseActivity implements OnClickListener {

	/**门店id, 全部为-1**/
	private String shopIds = "";
	private String shopNames = "";
	String optIds = "";
	String optNames = "";
	/**
	 * Starts as "-1", so the first onResume copies the full selection into the query fields; it is
	 * later set from the last row of each response.
	 */
	String orderType = "-1";
	String state;
	private String directWay;
	String beginTime;
	String endTime;
	
	private TextView beginTimeText;
	private TextView operatorText;
	private TextView statusText;
	TextView shopText;
    
	TextView countText;
	TextView amountText;
	TextView receivedText;
	TextView typeNameText;
	View summaryView;
	View expandButton;
	View expandArrow;
	
	private TextView errorText;
	private ImageView errorImage;
	LinearLayout emptyLayout;
	private TextView titleText;
	private ImageView backButton;
	private TextView filterButton;
	private ListView orderList;
	OrderqueryAdapter orderListAdapter;
	List<Order> orders;
	/**
	 * 是否正在请求中
	 */
	boolean requesting;

	ArrayList<NameIdPair> selectedOpts;
	private ArrayList<NameIdPair> selectedShops;

	/**
	 * These query values are reset from the full selection in onResume only when orderType is not
	 * "2", so values in use while viewing type-2 detail survive a pause and resume.
	 */
	String queryShopIds;
	String queryShopNames;
	String queryOptIds;
	String queryOptNames;

	GetsumorderqueryResponse response;
	
	final void queryData() {
		// This guard drops overlapping calls, for example onResume and a back press arriving while
		// a request is in flight.
		if (requesting) {
			return;
		}
		requesting = true;
		if (!NetworkUtils.isNetworkAvailable(context)) {
			requesting = false;
			showMessage(DrawableRes.network_error, "请求失败，请检查网络是否连接正常");
			return;
		}
		GetsumorderqueryRequest request = new GetsumorderqueryRequest(OrderqueryActivity.this);
		// Seconds are appended to the minute-precision times, e.g. a value ending "10:30" is sent
		// ending "10:30:00"; empty times are sent as ":00".
		request.setBegintime(beginTime + ":00");
		request.setEndtime(endTime + ":00");
		request.setOptids(optIds);
		request.setShopids(queryShopIds);
		request.setState(state);
		RequestManager.getInstance().sendRequest(OrderqueryActivity.this, request,
				new OrderRequestCallback(OrderqueryActivity.this));
	}

	final void showMessage(int resId, String str) {
		emptyLayout.setVisibility(View.VISIBLE);
		errorImage.setImageResource(resId);
		errorText.setText(str);
	}

	/**
	 * Always returns false after clearing the flag, so callers can use it directly as a boolean
	 * result.
	 */
	static boolean resetRequesting(OrderqueryActivity activity) {
		activity.requesting = false;
		return false;
	}

	/**
	 * 根据查询结果刷新汇总和列表，类型"1"为合计，类型"2"时首条为当前门店汇总
	 */
	static void onQueryResult(OrderqueryActivity activity) {
		// Only the success path with at least one row returns early. The other three outcomes
		// (null response, empty rows, server error) fall through to showMessage with their own
		// image and text.
		int imageRes;
		String message;
		if (activity.response == null) {
			imageRes = DrawableRes.network_error;
			message = "请求失败，请检查网络是否连接正常";
		} else if ("0".equals(activity.response.getRet())) {
			if (activity.response.getBusiness().getOrderdata() != null && activity.response.getBusiness().getOrderdata().size() > 0) {
				activity.emptyLayout.setVisibility(View.GONE);
				activity.summaryView.setVisibility(View.VISIBLE);
				// The layout is chosen from the type of the last row, not the first.
				activity.orderType = activity.response.getBusiness().getOrderdata()
						.get(activity.response.getBusiness().getOrderdata().size() - 1).getType();
				activity.orders.clear();
				// A type other than "1" or "2" leaves the list empty after clear but still hides
				// the message and shows the summary.
				if (activity.orderType.equals("1")) {
					activity.typeNameText.setText("合计：");
					activity.expandArrow.setVisibility(View.GONE);
					activity.expandButton.setClickable(false);
					activity.countText.setText(activity.response.getBusiness().getTotalordercount());
					activity.amountText.setText(activity.response.getBusiness().getTotalorderamount());
					activity.receivedText.setText(activity.response.getBusiness().getTotalreceivedamount());
					activity.orders.addAll(activity.response.getBusiness().getOrderdata());
				} else if (activity.orderType.equals("2")) {
					// Row 0 becomes the summary header and the loop starts at 1. With 4 rows, the
					// header shows row 0 and the list shows rows 1 to 3.
					Order order = activity.response.getBusiness().getOrderdata().get(0);
					activity.typeNameText.setText(order.getName() + ":");
					activity.expandArrow.setVisibility(View.VISIBLE);
					activity.expandButton.setClickable(true);
					activity.expandButton.setOnClickListener(new ExpandClickListener(activity));
					activity.countText.setText(order.getOrdercount());
					activity.amountText.setText(order.getOrderamount());
					activity.receivedText.setText(order.getReceivedamount());
					for (int index = 1; index < activity.response.getBusiness().getOrderdata().size(); index++) {
						activity.orders.add(activity.response.getBusiness().getOrderdata().get(index));
					}
				}
				activity.orderListAdapter.notifyDataSetChanged();
				// Returning here skips showMessage, so the empty layout hidden above stays hidden.
				return;
			}
			// Reached when the server reports success but sends no rows, or a null row list.
			imageRes = DrawableRes.no_data;
			message = "暂无查询结果";
		} else {
			imageRes = DrawableRes.no_data;
			// An empty server message is replaced by a fixed server-data-error text.
			message = TextUtils.isEmpty(activity.response.getTxt()) ? "服务器数据错误"
					: activity.response.getTxt();
		}
		activity.showMessage(imageRes, message);
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			AccountHelper accountHelper = AccountHelper.getInstance(context);
			boolean isAdmin = accountHelper.isAdmin();
			// 判断是否是管理全部门店detail
			if (orderType.equals("2") && shopIds.equals("-1") && isAdmin) {
				queryShopIds = shopIds;
				queryShopNames = shopNames;
				queryOptIds = optIds;
				queryOptNames = optNames;
				shopText.setText("门        店：" + shopNames);
				queryData();
			} else {
				finish();
			}
		}
	}
	@SuppressLint("Recycle")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.order_query);
		beginTime = getIntent().getStringExtra("begintime");
		if (beginTime == null) {
			beginTime = "";
		}
		endTime = getIntent().getStringExtra("endtime");
		if (endTime == null) {
			endTime = "";
		}
		selectedOpts = getIntent().getParcelableArrayListExtra("optparam");
		if (selectedOpts == null) {
			optNames = "全部";
			optIds = "-1";
		} else {
			// Pairs (A,1) and (B,2) give optNames "A,B" and optIds "1,2" once the trailing comma
			// is cut. An empty but non-null list leaves both as "".
			for (NameIdPair entry : selectedOpts) {
				optNames = optNames + entry.getName() + ",";
				optIds = optIds + entry.getId() + ",";
			}
			if (optNames.endsWith(",")) {
				optNames = optNames.substring(0, optNames.length() - 1);
			}
			if (optIds.endsWith(",")) {
				optIds = optIds.substring(0, optIds.length() - 1);
			}
		}
		selectedShops = getIntent().getParcelableArrayListExtra("shopparam");
		if (selectedShops == null) {
			shopNames = "全部";
			shopIds = "-1";
		} else {
			for (NameIdPair entry : selectedShops) {
				shopNames = shopNames + entry.getName() + ",";
				shopIds = shopIds + entry.getId() + ",";
			}
			if (shopNames.endsWith(",")) {
				shopNames = shopNames.substring(0, shopNames.length() - 1);
			}
			if (shopIds.endsWith(",")) {
				shopIds = shopIds.substring(0, shopIds.length() - 1);
			}
		}

		// State "13" is shown as 交易成功 and "14" as 已退款; any other value shows an empty status,
		// while the raw state is still sent.
		state = getIntent().getStringExtra("state");
		String stateString = "";
		if (state == null) {
			state = "";
		} else 
			if (state.equals("13")) {
			stateString = "交易成功";
		} else 
			if (state.equals("14")) {
			stateString = "已退款";
		}
		directWay = getIntent().getStringExtra("directway");
		titleText = (TextView) findViewById(IdRes.title);
		// Equal padding of 66dp on each side keeps the title centred between the back button and
		// the right-side title area.
		int padding = DensityUtils.dip2px(66.0F);
		titleText.setPadding(padding, 0, padding, 0);
		titleText.setText("汇总查询结果");
		backButton = (ImageView) findViewById(IdRes.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		filterButton = (TextView) findViewById(IdRes.title_right);
		filterButton.setVisibility(View.GONE);
		beginTimeText = (TextView) findViewById(IdRes.time_text);
		operatorText = (TextView) findViewById(IdRes.operator_text);
		beginTimeText.setText("订单时间：" + beginTime + "至" + endTime);
		operatorText.setText("操作账号：" + optNames);
		statusText = (TextView) findViewById(IdRes.status_text);
		shopText = (TextView) findViewById(IdRes.shop_text);
		statusText.setText("订单状态：" + stateString);
		shopText.setText("门        店：" + shopNames);
		countText = (TextView) findViewById(IdRes.count_text);
		amountText = (TextView) findViewById(IdRes.amount_text);
		receivedText = (TextView) findViewById(IdRes.received_text);
		summaryView = findViewById(IdRes.summary_layout);
		typeNameText = (TextView) findViewById(IdRes.type_name_text);
		expandButton = findViewById(IdRes.expand_button);
		expandArrow = findViewById(IdRes.expand_arrow);
		emptyLayout = (LinearLayout) findViewById(IdRes.message_layout);
		errorText = (TextView) findViewById(IdRes.message_text);
		errorImage = (ImageView) findViewById(IdRes.message_image);
		orderList = (ListView) findViewById(IdRes.list_view);
		orders = new ArrayList<Order>();
		orderListAdapter = new OrderqueryAdapter(OrderqueryActivity.this, this, orders);
		orderList.setAdapter(orderListAdapter);
		orderList.setOnItemClickListener(new OrderqueryItemClickListener(OrderqueryActivity.this));
		// The first query uses the full selection from the intent.
		queryShopIds = shopIds;
		queryShopNames = shopNames;
		queryOptIds = optIds;
		queryOptNames = optNames;

		AccountHelper accountHelper = AccountHelper.getInstance(OrderqueryActivity.this);
		boolean isAdmin = accountHelper.isAdmin();
		// The shop line is shown only to admin accounts.
		if (isAdmin) {
			shopText.setVisibility(View.VISIBLE);
		} else {
			shopText.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		// queryData runs on every resume, so returning from another screen always reloads the
		// summary.
		if (!orderType.equals("2")) {
			queryShopIds = shopIds;
			queryShopNames = shopNames;
			queryOptIds = optIds;
			queryOptNames = optNames;
		}
		queryData();
		super.onResume();
	}
}
