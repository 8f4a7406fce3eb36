/*
 * Shows the results of an authorization search and lets the user switch one entry's authorization
 * on or off by tapping it. The launching intent's "auth_for" mode picks both the search call and
 * the update call. Bill and shop-refund modes search shop authorizations, and cashier-refund mode
 * fetches a cashier account list. Each search, whether started at launch, by pull-to-refresh or by
 * the keyboard search action, replaces listData with the response and switches between the list
 * and the empty layout. An update changes the state of the tapped item in place only after the
 * server answers with ret "0".
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.AuthSettingListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetAccountDataListByRefundStateRequest;
import com.quasarel.simple.dataservice.request.SearchShopAuthorizationRequest;
import com.quasarel.simple.dataservice.request.SetRefundAuthorityRequest;
import com.quasarel.simple.dataservice.request.SetShopAuthorizationRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetAccountDataListByRefundStateResponse;
import com.quasarel.simple.dataservice.response.SearchShopAuthorizationResponse;
import com.quasarel.simple.entity.AuthListItem;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权搜索结果
 */
public class SearchAuthListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_auth_list);
		Intent intent = getIntent();
		if (intent != null) {
			keyword = intent.getStringExtra("keyword");
			strAuthFor = intent.getStringExtra("auth_for");
		}
		// Both extras are required. Without either one, no views are bound, no listeners are set
		// and the activity finishes at once, so the handlers below only ever run with the views in
		// place.
		if (!TextUtils.isEmpty(strAuthFor) && !TextUtils.isEmpty(keyword)) {
			edit_text_search = (EditText) findViewById(R.id.edit_text_search);
			text_view_cancel = (TextView) findViewById(R.id.text_view_cancel);
			list_view = (CustomListView) findViewById(R.id.listview);
			layout_content_empty = (LinearLayout) findViewById(R.id.layout_content_empty);
			
			// listData is the list handed to the adapter. The response handlers clear and refill
			// it in place and then call notifyDataSetChanged, rather than assigning a new list.
			listData = new ArrayList<AuthListItem>();
			listAdapter = new AuthSettingListAdapter(this, listData);
			list_view.setAdapter(listAdapter);
			list_view.setOnItemClickListener(this);
			list_view.setonRefreshListener(new CustomListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					performRequestQueryAuth();
				}
			});
			list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					if (list_view.getLastVisiblePosition() == list_view
							.getCount() - 1) {
						if (!TextUtils.isEmpty(p)) {
							if (!isGetData) {
							}
						}
					}
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					list_view.setFirstItemIndex(firstVisibleItem);
				}
			});
			
			edit_text_search.setText(keyword);
			// The hint follows the mode: both shop modes search by store name, and cashier-refund
			// mode searches by cashier name.
			if ("auth_for_bill".equals(strAuthFor)) {
				edit_text_search.setHint("输入门店名称");
			} else if ("auth_for_shop_refund".equals(strAuthFor)) {
				edit_text_search.setHint("输入门店名称");
			} else if ("auth_for_casher_refund".equals(strAuthFor)) {
				edit_text_search.setHint("输入收银员名称");
			}
			edit_text_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// The unspecified action is accepted too, so keyboards that report no search
					// action still start a search. An empty box keeps the previous keyword and
					// results. Returning true consumes every editor action, whether or not it
					// matched.
					if (actionId == EditorInfo.IME_ACTION_SEARCH
							|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
						String key = edit_text_search.getText().toString();
						if (!TextUtils.isEmpty(key)) {
							keyword = key;
							performRequestQueryAuth();
						}
					}
					return true;
				}
			});
			
			edit_text_search.setBackgroundDrawable(Tools
					.getCornerColorDrawable(this, Color.parseColor("#ffffff"), 2));
			text_view_cancel.setOnClickListener(this);
			
			// Initial load uses the keyword passed in the intent, which is also shown in the
			// search box.
			performRequestQueryAuth();
		} else {
			this.finish();
		}
	}

	String keyword;
	String strAuthFor;
	
	EditText edit_text_search;
	TextView text_view_cancel;
	CustomListView list_view;
	LinearLayout layout_content_empty;
	List<AuthListItem> listData;
	AuthSettingListAdapter listAdapter;
	String p;
	/**
	 * True from the moment a search request is sent until its response handler runs.
	 */
	boolean isGetData;

	/**
	 * 查找记录
	 */
	public void performRequestQueryAuth() {
		// Bill and shop-refund modes share the shop authorization search and differ only in the
		// type from getAuthTypeForQuery. Cashier-refund mode uses the account list call. An
		// unrecognized mode sends nothing and shows no loading dialog.
		if ("auth_for_bill".equals(strAuthFor)) {
			performRequestSearchShopAuthorization();
			showLoadDialog();
		} else if ("auth_for_shop_refund".equals(strAuthFor)) {
			performRequestSearchShopAuthorization();
			showLoadDialog();
		} else if ("auth_for_casher_refund".equals(strAuthFor)) {
			performRequestGetAccountDataListByRefundState();
			showLoadDialog();
		}
	}
	
	/**
	 * 设置授权
	 */
	public void performRequestSetAuth(List<AuthListItem> listToSet, boolean openAuth) {
		// Bill mode updates through the shop authorization request, and both refund modes update
		// through the refund authority request. The type sent comes from getAuthTypeForUpdate.
		if ("auth_for_bill".equals(strAuthFor)) {
			performRequestSetShopAuthorization(listToSet, openAuth);
			showLoadDialog();
		} else if ("auth_for_shop_refund".equals(strAuthFor)) {
			performRequestSetRefundAuthority(listToSet, openAuth);
			showLoadDialog();
		} else if ("auth_for_casher_refund".equals(strAuthFor)) {
			performRequestSetRefundAuthority(listToSet, openAuth);
			showLoadDialog();
		}
	}
	
	/**
	 * 查找请求的授权类型
	 */
	protected String getAuthTypeForQuery() {
		// Bill mode maps to "1" and shop-refund mode to "4". An unrecognized mode returns null.
		String type = null;
		if ("auth_for_bill".equals(strAuthFor)) {
			type = "1";
		} else if ("auth_for_shop_refund".equals(strAuthFor)) {
			type = "4";
		} else if ("auth_for_casher_refund".equals(strAuthFor)) {
			type = "";
		}
		return type;
	}
	
	/**
	 * 修改授权请求的授权类型
	 */
	protected String getAuthTypeForUpdate() {
		// Both shop modes send "1" and cashier-refund mode sends "2". Any other mode yields null.
		String type = null;
		if ("auth_for_bill".equals(strAuthFor) || "auth_for_shop_refund".equals(strAuthFor)) {
			type = "1";
		} else if ("auth_for_casher_refund".equals(strAuthFor)) {
			type = "2";
		}
		return type;
	}
	
	private void performRequestSearchShopAuthorization() {
		isGetData = true;
		SearchShopAuthorizationRequest request = new SearchShopAuthorizationRequest(
				this);
		request.setType(getAuthTypeForQuery());
		request.setSearchtxt(keyword);
		RequestManager.getInstance().doRequest(context, request,
				new ResponseListener<SearchShopAuthorizationResponse>() {
					@Override
					public void onResponse(
							SearchShopAuthorizationResponse response) {
						handleResponseSearchShopAuthorization(response);
					}
				});
	}

	private void handleResponseSearchShopAuthorization(
			SearchShopAuthorizationResponse response) {
		// The dialog is dismissed and the pull-to-refresh state is ended first, so the UI is
		// released on every outcome, including a null response.
		loadDialogDismiss();
		isGetData = false;
		list_view.onRefreshComplete();
		// The list is cleared before ret is checked, so a failed search shows the empty layout
		// instead of the previous results.
		listData.clear();
		p = null;
		if (response != null) {
			if ("0".equals(response.getRet())) {
				if (response.getData() != null) {
					List<AuthListItem> list = response.getData();
					// Copies the shop-specific fields into the generic id, name and state that
					// onItemClick and the update requests read. For example, an item with whether
					// "0" gets state "0", and tapping it requests opening.
					for (AuthListItem item : list) {
						item.setId(item.getShopid());
						item.setName(item.getShopname());
						item.setState(item.getWhether());
					}
					listData.addAll(list);
				}
			} else {
				// A non-zero ret shows the server's text, falling back to the generic network
				// error string when that text is empty.
				String msg = response.getTxt();
				msg = TextUtils.isEmpty(msg) ? getString(R.string.str_netError)
						: msg;
				Tools.toast(context, msg);
			}
		} else {
			Tools.toast(context, getString(R.string.str_netError));
		}
		listAdapter.notifyDataSetChanged();
		if (!TextUtils.isEmpty(p)) {
			list_view.setFootViewVisiable(View.VISIBLE);
		}
		showEmptyLayoutIfNeeded();
	}

	private void performRequestGetAccountDataListByRefundState() {
		isGetData = true;
		GetAccountDataListByRefundStateRequest request = new GetAccountDataListByRefundStateRequest(
				this);
		// Filters by the store id saved in preferences (empty when none is saved) and uses the
		// keyword as the cashier name. Both state and p are sent as "-1".
		request.setShopid(settings.getString("prefs_str_storeid", ""));
		request.setState("-1");
		request.setCashname(keyword);
		request.setP("-1");
		RequestManager.getInstance().doRequest(context, request,
				new ResponseListener<GetAccountDataListByRefundStateResponse>() {
					@Override
					public void onResponse(
							GetAccountDataListByRefundStateResponse response) {
						handleResponseGetAccountDataListByRefundState(response);
					}
				});
	}

	private void handleResponseGetAccountDataListByRefundState(
			GetAccountDataListByRefundStateResponse response) {
		loadDialogDismiss();
		isGetData = false;
		list_view.onRefreshComplete();
		listData.clear();
		p = null;
		if (response != null) {
			if ("0".equals(response.getRet())) {
				if (response.getBusiness() != null) {
					// Business entries are added as they arrive, with no field mapping as in the
					// shop handler. The tap and update logic read their id and state directly.
					listData.addAll(response.getBusiness());
				}
			} else {
				String msg = response.getTxt();
				msg = TextUtils.isEmpty(msg) ? getString(R.string.str_netError)
						: msg;
				Tools.toast(context, msg);
			}
		} else {
			Tools.toast(context, getString(R.string.str_netError));
		}
		listAdapter.notifyDataSetChanged();
		if (!TextUtils.isEmpty(p)) {
			list_view.setFootViewVisiable(View.VISIBLE);
		}
		showEmptyLayoutIfNeeded();
	}

	private void showEmptyLayoutIfNeeded() {
		// Called after every search response, so an empty or failed result hides the list and
		// shows the empty layout.
		if (listData.size() > 0) {
			list_view.setVisibility(View.VISIBLE);
			layout_content_empty.setVisibility(View.GONE);
		} else {
			list_view.setVisibility(View.GONE);
			layout_content_empty.setVisibility(View.VISIBLE);
		}
	}

	private void performRequestSetShopAuthorization(final List<AuthListItem> listToSet, final boolean openAuth) {
		if (listToSet != null && listToSet.size() > 0) {
			SetShopAuthorizationRequest request = new SetShopAuthorizationRequest(
					this);
			request.setType(getAuthTypeForUpdate());
			// setkey is "1" to open the authorization and "0" to close it.
			request.setSetkey(openAuth ? "1" : "0");
			// Joins the ids with commas and no trailing separator. For example, ids 12, 15 and 20
			// give "12,15,20", and a single item gives just its id.
			StringBuilder sbShopIds = new StringBuilder();
			for (int i = 0; i < listToSet.size(); i++) {
				AuthListItem item = listToSet.get(i);
				sbShopIds.append(item.getId());
				if (i < listToSet.size()-1) {
					sbShopIds.append(",");
				}
			}
			request.setShopid(sbShopIds.toString());
			RequestManager.getInstance().doRequest(context, request,
					new ResponseListener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							handleResponseSetShopAuthorization(listToSet, openAuth, response);
						}
					});
		}
	}
	
	private void handleResponseSetShopAuthorization(final List<AuthListItem> listToSet, final boolean openAuth, final BaseResponse response) {
		loadDialogDismiss();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				// These are the same item objects held in listData, because onItemClick passes
				// listData's own entry. Setting their state and notifying the adapter shows the
				// change without a new search. The new state also decides the next tap: "0" opens,
				// anything else closes.
				for (AuthListItem item : listToSet) {
					if (openAuth) {
						item.setState("1");
					} else {
						item.setState("0");						
					}
				}
				listAdapter.notifyDataSetChanged();
				Tools.toast(context, "操作成功~");
			} else {
				String msg = response.getTxt();
				msg = TextUtils.isEmpty(msg) ? getString(R.string.str_netError)
						: msg;
				Tools.toast(context, msg);
			}
		} else {
			Tools.toast(context, getString(R.string.str_netError));
		}
	}
	
	/**
	 * Same id joining as the shop update, but the flag goes in state and the ids go in ids.
	 */
	private void performRequestSetRefundAuthority(final List<AuthListItem> listToSet, final boolean openAuth) {
		if (listToSet != null && listToSet.size() > 0) {
			SetRefundAuthorityRequest request = new SetRefundAuthorityRequest(
					this);
			request.setType(getAuthTypeForUpdate());
			request.setState(openAuth ? "1" : "0");
			StringBuilder sbShopIds = new StringBuilder();
			for (int i = 0; i < listToSet.size(); i++) {
				AuthListItem item = listToSet.get(i);
				sbShopIds.append(item.getId());
				if (i < listToSet.size()-1) {
					sbShopIds.append(",");
				}
			}
			request.setIds(sbShopIds.toString());
			RequestManager.getInstance().doRequest(context, request,
					new ResponseListener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							handleResponseSetRefundAuthority(listToSet, openAuth, response);
						}
					});
		}
	}

	private void handleResponseSetRefundAuthority(final List<AuthListItem> listToSet, final boolean openAuth, final BaseResponse response) {
		loadDialogDismiss();
		if (response != null) {
			// On success the states flip locally, as in the shop update handler. On failure the
			// items keep their old state and only a toast is shown.
			if ("0".equals(response.getRet())) {
				for (AuthListItem item : listToSet) {
					if (openAuth) {
						item.setState("1");
					} else {
						item.setState("0");						
					}
				}
				listAdapter.notifyDataSetChanged();
				Tools.toast(context, "操作成功~");
			} else {
				String msg = response.getTxt();
				msg = TextUtils.isEmpty(msg) ? getString(R.string.str_netError)
						: msg;
				Tools.toast(context, msg);
			}
		} else {
			Tools.toast(context, getString(R.string.str_netError));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count the list's header rows, so the header count is subtracted. For example,
		// with one header, position 1 is index 0. Taps on headers or footers fall outside 0 to
		// size-1 and are ignored.
		int index = position - list_view.getHeaderViewsCount();
		if (index >= 0 && index < listData.size()) {
			AuthListItem item = listData.get(index);
			List<AuthListItem> listToSet = new ArrayList<AuthListItem>();
			listToSet.add(item);
			// State "0" requests opening. Any other state, including null, requests closing.
			if ("0".equals(item.getState())) {
				performRequestSetAuth(listToSet, true);
			} else {
				performRequestSetAuth(listToSet, false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (text_view_cancel == v) {
			this.finish();
		}
	}
}
