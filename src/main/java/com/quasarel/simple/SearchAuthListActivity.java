/*
 * Shows a searchable list of shops or cashiers and lets a tap switch the tapped row's bill or
 * refund authorization on or off. onCreate reads the mode ("auth_for") and the search keyword from
 * the intent, binds the list to the shared items list and calls loadData. loadData sends either a
 * shop search or a cashier refund-state query, and the static response handlers refill items,
 * refresh the adapter and choose between the list and the empty layout. A row tap builds a
 * one-item update list, and updateAuthState sends the matching save request; the save handlers
 * flip each item's state to "1" or "0" only after the server answers with ret "0".
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.AuthListAdapter;
import com.quasarel.simple.dataservice.request.GetAccountDataListByRefundStateRequest;
import com.quasarel.simple.dataservice.request.SearchShopAuthorizationRequest;
import com.quasarel.simple.dataservice.request.SetRefundAuthorityRequest;
import com.quasarel.simple.dataservice.request.SetShopAuthorizationRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetAccountDataListByRefundStateResponse;
import com.quasarel.simple.dataservice.response.SearchShopAuthorizationResponse;
import com.quasarel.simple.entity.AuthListItem;
import com.quasarel.simple.resource.IdRes;
import com.quasarel.simple.resource.LayoutRes;
import com.quasarel.simple.resource.StringRes;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class SearchAuthListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	TextView backButton;
	EditText searchEdit;
	CustomListView listView;
	LinearLayout emptyView3;

	AuthListAdapter adapter;
	/**
	 * Shared by reference with the adapter: handlers clear and refill this same list and then call
	 * notifyDataSetChanged, so replacing the list object would leave the adapter showing stale
	 * rows.
	 */
	List<AuthListItem> items;
	String keyword;
	/**
	 * One of "auth_for_bill", "auth_for_shop_refund" or "auth_for_casher_refund"; onCreate only
	 * checks that it is non-empty, so any other value makes loadData and updateAuthState do
	 * nothing.
	 */
	String authFor;
	/**
	 * Set true when a search request is sent and reset to false by both list response handlers.
	 */
	boolean loading;
	String scrollTarget;

	// Fills the list with the cashiers returned by the refund state query.
	static void handleRefundStateResponse(SearchAuthListActivity activity,
			GetAccountDataListByRefundStateResponse response) {
		activity.hideLoading();
		activity.loading = false;
		activity.listView.onLoadComplete();
		// Clearing first makes each response replace the list rather than append to it, and a
		// failed request leaves the list empty.
		activity.items.clear();
		activity.scrollTarget = null;
		if (response != null) {
			// A ret of "0" means success; otherwise the server's txt is shown, falling back to the
			// request_failed string when txt is empty.
			if ("0".equals(response.getRet())) {
				if (response.getBusiness() != null) {
					activity.items.addAll(response.getBusiness());
				}
			} else {
				String txt = response.getTxt();
				String message = TextUtils.isEmpty(txt) ? activity
						.getString(StringRes.request_failed) : txt;
				NetworkUtils.showToast(activity.context, message);
			}
		} else {
			NetworkUtils.showToast(activity.context,
					activity.getString(StringRes.request_failed));
		}
		activity.adapter.notifyDataSetChanged();
		if (!TextUtils.isEmpty(activity.scrollTarget)) {
			activity.listView.setLoadMoreState(0);
		}
		activity.refreshEmptyState();
	}

	// Fills the list with the shops returned by the authorization search.
	static void handleSearchShopResponse(SearchAuthListActivity activity,
			SearchShopAuthorizationResponse response) {
		activity.hideLoading();
		activity.loading = false;
		activity.listView.onLoadComplete();
		activity.items.clear();
		activity.scrollTarget = null;
		if (response != null) {
			if ("0".equals(response.getRet())) {
				if (response.getData() != null) {
					List<AuthListItem> data = response.getData();
					// Shop search rows carry shopid, shopname and whether; copying them into id,
					// name and state lets onItemClick (which reads getState) and the update
					// requests (which read getId) treat shops and cashiers the same way.
					for (AuthListItem li : data) {
						li.setId(li.getShopid());
						li.setName(li.getShopname());
						li.setState(li.getWhether());
					}
					activity.items.addAll(data);
				}
			} else {
				String txt = response.getTxt();
				String message = TextUtils.isEmpty(txt) ? activity
						.getString(StringRes.request_failed) : txt;
				NetworkUtils.showToast(activity.context, message);
			}
		} else {
			NetworkUtils.showToast(activity.context,
					activity.getString(StringRes.request_failed));
		}
		activity.adapter.notifyDataSetChanged();
		if (!TextUtils.isEmpty(activity.scrollTarget)) {
			activity.listView.setLoadMoreState(0);
		}
		activity.refreshEmptyState();
	}

	// Applies the new state to the items once the shop authorization was saved.
	static void handleSetShopAuthResponse(SearchAuthListActivity activity,
			List<AuthListItem> updateList, boolean needAuth,
			BaseResponse response) {
		activity.hideLoading();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				// The items in updateList are the same objects held in items, so setting their
				// state here is enough for the adapter to show the change; the state is only
				// changed after the server confirms.
				for (AuthListItem li : updateList) {
					if (needAuth) {
						li.setState("1");
					} else {
						li.setState("0");
					}
				}
				activity.adapter.notifyDataSetChanged();
				NetworkUtils.showToast(activity.context, "操作成功~");
			} else {
				String txt = response.getTxt();
				String message = TextUtils.isEmpty(txt) ? activity
						.getString(StringRes.request_failed) : txt;
				NetworkUtils.showToast(activity.context, message);
			}
		} else {
			NetworkUtils.showToast(activity.context,
					activity.getString(StringRes.request_failed));
		}
	}

	// Applies the new state to the items once the refund authority was saved.
	static void handleSetRefundAuthResponse(SearchAuthListActivity activity,
			List<AuthListItem> updateList, boolean needRefund,
			BaseResponse response) {
		activity.hideLoading();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				for (AuthListItem li : updateList) {
					if (needRefund) {
						li.setState("1");
					} else {
						li.setState("0");
					}
				}
				activity.adapter.notifyDataSetChanged();
				NetworkUtils.showToast(activity.context, "操作成功~");
			} else {
				String txt = response.getTxt();
				String message = TextUtils.isEmpty(txt) ? activity
						.getString(StringRes.request_failed) : txt;
				NetworkUtils.showToast(activity.context, message);
			}
		} else {
			NetworkUtils.showToast(activity.context,
					activity.getString(StringRes.request_failed));
		}
	}

	/**
	 * Shows the list when it has at least one item and the empty layout otherwise; both list
	 * handlers call it after every response, success or failure.
	 */
	final void refreshEmptyState() {
		if (items.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView3.setVisibility(View.GONE);
		}
		else {
			listView.setVisibility(View.GONE);
			emptyView3.setVisibility(View.VISIBLE);
		}
	}

	public final void loadData() {
		// Both shop modes share searchShops, which chooses the search type itself; cashier refund
		// mode queries accounts of the stored shop by cashier name instead.
		if ("auth_for_bill".equals(authFor)) {
			searchShops();
			showLoading();
		} else if ("auth_for_shop_refund".equals(authFor)) {
			searchShops();
			showLoading();
		} else if ("auth_for_casher_refund".equals(authFor)) {
			loading = true;
			GetAccountDataListByRefundStateRequest r = new GetAccountDataListByRefundStateRequest(
					this);
			// Shop id saved in preferences, or an empty string when none is stored.
			r.setShopid(preferences.getString("prefs_str_storeid", ""));
			r.setState("-1");
			r.setCashname(keyword);
			r.setP("-1");
			RequestManager.getInstance().sendRequest(context, r,
					new RefundStateCallback(this));
			showLoading();
		}
	}

	private void searchShops() {
		loading = true;
		SearchShopAuthorizationRequest r = new SearchShopAuthorizationRequest(
				this);
		String type = null;
		// Bill authorization searches with type "1" and shop refund with type "4".
		if ("auth_for_bill".equals(authFor)) {
			type = "1";
		} else if ("auth_for_shop_refund".equals(authFor)) {
			type = "4";
		} else if ("auth_for_casher_refund".equals(authFor)) {
			type = "";
		}
		r.setType(type);
		r.setSearchtxt(keyword);

		RequestManager.getInstance().sendRequest(context, r,
				new SearchShopAuthCallback(this));
	}

	/**
	 * needAuth true grants and false revokes. Bill mode saves through SetShopAuthorizationRequest
	 * with setkey, while both refund modes go through setRefundAuthority.
	 */
	private void updateAuthState(List<AuthListItem> updateList,
			boolean needAuth) {
		if ("auth_for_bill".equals(authFor)) {
			if (updateList != null && updateList.size() > 0) {
				SetShopAuthorizationRequest sr = new SetShopAuthorizationRequest(
						SearchAuthListActivity.this);
				sr.setType(getAuthType());
				sr.setSetkey(needAuth ? "1" : "0");
				// Ids are comma-joined with no trailing comma, e.g. items with ids 12 and 15 give
				// "12,15".
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < updateList.size(); i++) {
					AuthListItem li = updateList.get(i);
					sb.append(li.getId());
					if (i < updateList.size() - 1) {
						sb.append(",");
					}
				}
				sr.setShopid(sb.toString());
				RequestManager.getInstance().sendRequest(context,
						sr, new SetShopAuthCallback(this,
								updateList, needAuth));
			}
			this.showLoading();
		} else if ("auth_for_shop_refund".equals(authFor)) {
			setRefundAuthority(updateList, needAuth);
			this.showLoading();
		} else if ("auth_for_casher_refund".equals(authFor)) {
			setRefundAuthority(updateList, needAuth);
			this.showLoading();
		}
	}

	private void setRefundAuthority(List<AuthListItem> updateList,
			boolean needRefund) {
		// An empty or null list sends nothing.
		if (updateList != null && updateList.size() > 0) {
			SetRefundAuthorityRequest sr = new SetRefundAuthorityRequest(
					SearchAuthListActivity.this);
			sr.setType(getAuthType());
			sr.setState(needRefund ? "1" : "0");
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < updateList.size(); i++) {
				AuthListItem li = updateList.get(i);
				sb.append(li.getId());
				if (i < updateList.size() - 1) {
					sb.append(",");
				}
			}
			sr.setIds(sb.toString());
			RequestManager.getInstance().sendRequest(context, sr,
					new SetRefundAuthCallback(
							SearchAuthListActivity.this, updateList,
							needRefund));
		}
	}

	/**
	 * Both shop modes map to "1" and cashier refund maps to "2"; any other mode gives null.
	 */
	private String getAuthType() {
		String type = null;
		if ("auth_for_bill".equals(authFor)) {
			type = "1";
		} else if ("auth_for_shop_refund".equals(authFor)) {
			type = "1";
		} else if ("auth_for_casher_refund".equals(authFor)) {
			type = "2";
		}
		return type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.search_auth_list);
		Intent i = getIntent();
		if (i != null) {
			keyword = i.getStringExtra("keyword");
			authFor = i.getStringExtra("auth_for");
		}

		// Both extras are required; returning right after finish keeps the view lookups and the
		// first load from running.
		if (TextUtils.isEmpty(authFor) || TextUtils.isEmpty(keyword)) {
			finish();
			return;
		}

		searchEdit = (EditText) findViewById(IdRes.auth_search_input);
		backButton = (TextView) findViewById(IdRes.cancel_text);
		listView = (CustomListView) findViewById(IdRes.list_view);
		emptyView3 = (LinearLayout) findViewById(IdRes.auth_empty_layout);

		items = new ArrayList<AuthListItem>();
		adapter = new AuthListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnLoadMoreListener(new AuthLoadMoreListener(this));
		listView.setOnScrollListener(new AuthScrollListener(this));

		searchEdit.setText(keyword);
		if ("auth_for_bill".equals(authFor)) {
			searchEdit.setHint("输入门店名称");
		} else if ("auth_for_shop_refund".equals(authFor)) {
			searchEdit.setHint("输入门店名称");
		} else if ("auth_for_casher_refund".equals(authFor)) {
			searchEdit.setHint("输入收银员名称");
		}
		searchEdit
				.setOnEditorActionListener(new AuthEditorActionListener(this));
		searchEdit.setBackgroundDrawable(NetworkUtils.createRoundedBackground(this,
				Color.parseColor("#ffffff"), 2));
		backButton.setOnClickListener(this);

		loadData();
	}

	@Override
	public void onClick(View v) {
		if (backButton == v) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position counts header views, so with one header, position 3 maps to items
		// index 2; the bounds check ignores taps on headers and footers.
		int realPosition = position - listView.getHeaderViewsCount();
		if (realPosition >= 0 && realPosition < items.size()) {
			AuthListItem li = items.get(realPosition);
			ArrayList<AuthListItem> updateList = new ArrayList<AuthListItem>();
			updateList.add(li);
			// A state of "0" means the item is currently off, so the tap requests granting it; any
			// other state requests revoking it.
			updateAuthState(updateList, "0".equals(li.getState()));
		}
	}

}
