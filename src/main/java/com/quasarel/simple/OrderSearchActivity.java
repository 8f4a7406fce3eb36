/*
 * Searches orders by keyword and shows three mutually exclusive areas: the result list, an empty
 * layout, or an error layout. Typing in searchInput is watched by searchWatcher. searchOrder
 * checks the network, replaces any loading dialog and sends the search. Its callback passes the
 * response to onSearchResult, which refills the orders list that backs orderAdapter. onTitleSet
 * sends a separate checkout request for a single order id.
 */
package com.quasarel.simple;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.OrderListAdapter;
import com.quasarel.simple.dataservice.request.OrdercheckoutRequest;
import com.quasarel.simple.dataservice.request.SearchOrderListRequest;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse;
import com.quasarel.simple.dataservice.response.SearchOrderListResponse;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单检索
 * 
 */
public class OrderSearchActivity extends BaseActivity {

	EditText searchInput;
	TextView clearButton;
	CustomListView resultList;
	
	LinearLayout emptyLayout;
	TextView emptyText;
	ImageView emptyImage;

	LinearLayout errorLayout;
	TextView errorText;
	ImageView errorImage;

	/**
	 * 返回键
	 */
	private ImageView backButton;

	/**
	 * This list is the one handed to orderAdapter in onCreate. Results are cleared and added in
	 * place and then announced with notifyDataSetChanged; the field is never reassigned.
	 */
	List<GetRecentLyOrderResponse.OrderData> orders;
	OrderListAdapter orderAdapter;
	/**
	 * Set to this in onCreate and used as the context for the adapter and for search requests.
	 */
	Context activityContext;

	LoadingDialog loadingDialog;

	/**
	 * Created during field initialisation, before onCreate, and registered on searchInput there.
	 */
	TextWatcher searchWatcher = new OrderSearchTextWatcher(OrderSearchActivity.this);

	/**
	 * A null response means the server data could not be read and shows the error layout. A ret of
	 * "0" fills the list or shows "not found". Any other ret shows the server's text in the empty
	 * layout.
	 */
	static void onSearchResult(OrderSearchActivity activity, SearchOrderListResponse response) {
		if (response == null) {
			activity.resultList.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorText.setText("服务器数据错误");
			activity.errorImage.setImageResource(DrawableRes.network_error);
		} else {
			activity.errorLayout.setVisibility(View.GONE);
			if ("0".equals(response.getRet())) {
				// The list is cleared before the size check, so a successful search with no hits
				// also removes the previous results.
				activity.orders.clear();
				if (response.getData().size() > 0) {
					activity.resultList.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
					activity.orders.addAll(response.getData());
					activity.orderAdapter.notifyDataSetChanged();
				} else {
					activity.resultList.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.emptyImage.setImageResource(DrawableRes.no_data);
					activity.emptyText.setText("未找到订单");
				}
				// Refresh completion is only signalled while the list reports refreshState 2;
				// refresh is disabled in onCreate.
				if (activity.resultList.refreshState == 2) {
					activity.resultList.onRefreshComplete();
				}
			} else {
				// On a server-side failure the old orders stay in the backing list but the list
				// view is hidden.
				activity.resultList.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyText.setText(response.getTxt());
				activity.emptyImage.setImageResource(DrawableRes.no_data);
			}
		}
	}

	/**
	 * 按关键字检索订单，无网络时显示错误提示
	 */
	static void searchOrder(OrderSearchActivity activity, String key) {
		// Without a network connection no request is sent, and the error layout explains why.
		if (!NetworkUtils.isNetworkAvailable(activity.context)) {
			activity.resultList.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorText.setText("请求失败，请检查网络是否连接正常");
			activity.errorImage.setImageResource(DrawableRes.network_error);
		} else {
			// Any earlier dialog is dismissed and dropped first, so repeated searches leave only
			// one dialog showing.
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.setCancelable(true);
			activity.loadingDialog.show();
			SearchOrderListRequest request = new SearchOrderListRequest(activity.activityContext);
			request.setKey(key);
			RequestManager.getInstance().sendRequest(activity.activityContext, request,
					new SearchOrderListCallback(activity));
		}
	}

	/**
	 * The dialog is dismissed but the reference is kept; searchOrder replaces it on the next
	 * search.
	 */
	static void dismissLoading(OrderSearchActivity activity) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.order_search);

		activityContext = this;

		backButton = (ImageView) findViewById(IdRes.back);
		searchInput = (EditText) findViewById(IdRes.search_input);
		searchInput.addTextChangedListener(searchWatcher);
		clearButton = (TextView) findViewById(IdRes.title_right);
		resultList = (CustomListView) findViewById(IdRes.list_view);
		// Pull-to-refresh is switched off, so results change only through new searches.
		resultList.disableRefresh();
		/**列表空**/
		emptyLayout = (LinearLayout) findViewById(IdRes.empty_layout);
		emptyText = (TextView) findViewById(IdRes.empty_text);
		/**请求失败**/
		errorLayout = (LinearLayout) findViewById(IdRes.error_layout);
		emptyImage = (ImageView) findViewById(IdRes.empty_image);
		errorImage = (ImageView) findViewById(IdRes.error_image);
		errorText = (TextView) findViewById(IdRes.error_text);

		orders = new ArrayList<GetRecentLyOrderResponse.OrderData>();
		orderAdapter = new OrderListAdapter(activityContext, orders);
		resultList.setAdapter(orderAdapter);

		resultList.setOnItemClickListener(new OrderItemClickListener(OrderSearchActivity.this));
		// Tapping the error layout is the retry path after a network or server error.
		errorLayout.setOnClickListener(new OrderRetryClickListener(OrderSearchActivity.this));
		backButton.setOnClickListener(new OrderBackClickListener(OrderSearchActivity.this));
		clearButton.setOnClickListener(new ClearInputClickListener(OrderSearchActivity.this));
	}

	/**
	 * 网络请求
	 * 
	 * @param orderId
	 *            订单号
	 */
	@Override
	public final void onTitleSet(String orderId) {
		// Sends a checkout request for the given order id to the server, with
		// OrderCheckoutCallback handling the reply.
		OrdercheckoutRequest request = new OrdercheckoutRequest(OrderSearchActivity.this);
		request.setOrderid(orderId);
		RequestManager.getInstance().sendRequest(OrderSearchActivity.this, request,
				new OrderCheckoutCallback(OrderSearchActivity.this));
	}
}
