/*
 * Lists a shop's cashier accounts, which the server returns one page at a time, with
 * pull-to-refresh, load-more on reaching the bottom, and a tap that opens an account detail
 * screen. When the launching intent carries a non-empty cashier name, the screen instead shows a
 * single entry built from the intent's name and phone, makes no request, and attaches no
 * listeners. page, getDataType and isGetData are shared by every fetch path: the server sets page
 * to the value to request next, getDataType decides whether a reply replaces or extends the list,
 * and isGetData lets only one request run at a time. A receiver registered in onCreate and
 * unregistered in onDestroy triggers a reload when account changes are broadcast.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.ShopCasherListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetCasherListRequest;
import com.quasarel.simple.dataservice.response.GetShopCasherAccountListResponse;
import com.quasarel.simple.entity.ShopCasher;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopCasherAccountList extends BaseActivity {

	private Context mContext;
	private TextView title;
	private TextView empty;
	private ImageView btn_back;

	private CustomListView mListView;
	private ShopCasherListAdapter mAdapter;
	private List<ShopCasher> mList = new ArrayList<ShopCasher>();

	private LinearLayout emptyView;

	/**
	 * True when the intent carries a non-empty cashier name; this selects single-entry mode.
	 */
	private boolean isSingleInfo;
	private String cashierName;
	private String cashierPhone;

	private String shopid;

	/**
	 * LOAD and REFRESH make a successful reply replace mList, while LOADMORE appends to it; only
	 * LOAD shows the loading dialog.
	 */
	private int getDataType;
	private static final int GETDATATYPE_LOAD = 0x01;
	private static final int GETDATATYPE_REFRESH = 0x02;
	private static final int GETDATATYPE_LOADMORE = 0x03;
	/**
	 * Holds the p value of the last successful reply, which is the page requested next; "1" or
	 * empty means there is nothing more to load, so the footer is hidden and load-more is not
	 * triggered.
	 */
	private String page;
	/**
	 * Set before a request is sent and cleared in its callback, whatever the outcome.
	 */
	private boolean isGetData;
	private LoadingDialog loading; // 加载dialog
	public static final String THIS_CASHIER_NAME = "choose_cashier_name";
	public static final String THIS_CASHIER_PHONE = "choose_cashier_phone";

	/**
	 * Reloads the list from page 1 when the broadcast arrives.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// If a request is already running, page and type are left alone and the call below
			// returns at once because of the isGetData guard, so a broadcast that arrives
			// mid-fetch causes no reload.
			if (!isGetData) {
				page = "1";
				getDataType = GETDATATYPE_LOAD;
			}
			getShopCasherAccountList();
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.shopcasher_account__layout);
		mContext = this;
		IntentFilter intentFilter = new IntentFilter("com.shanhui.casheraccountchanged");
		registerReceiver(receiver, intentFilter);
		cashierName = getIntent().getStringExtra(THIS_CASHIER_NAME);
		cashierPhone = getIntent().getStringExtra(THIS_CASHIER_PHONE);
		// A null or empty name selects the paged list mode.
		isSingleInfo = !TextUtils.isEmpty(cashierName);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// List mode reloads from page 1 on every resume, so changes made in the detail screen show
		// up on return.
		if(!isSingleInfo){
			page = "1";
			getDataType = GETDATATYPE_LOAD;
			getShopCasherAccountList();
		} else {
			// Single mode rebuilds the one-entry list on each resume; clearing first keeps a
			// second resume from adding a duplicate row.
			mList.clear();
			mListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			ShopCasher tempData = new ShopCasher();
			tempData.setAccount(cashierPhone);
			tempData.setManagername(cashierName);
			mList.add(tempData);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		shopid = getIntent().getStringExtra("choose_shopId");
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.more_cashier_account_text);
		emptyView = (LinearLayout) findViewById(R.id.emptyview);
		empty = (TextView) emptyView.findViewById(R.id.empty);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopCasherAccountList.this.finish();
			}
		});

		mListView = (CustomListView) findViewById(R.id.shopcasher_account_listview);
		// The adapter is given mList itself, so adding or clearing items and then calling
		// notifyDataSetChanged updates the display.
		mAdapter = new ShopCasherListAdapter(mContext, mList, shopid, isSingleInfo);
		mListView.setAdapter(mAdapter);
		if (!isSingleInfo) {
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mListView.isCanClickItem) {
						// Positions count the list's header views; e.g. with one header, a tap at
						// position 1 maps to mList index 0.
						int mPosition = position - mListView.getHeaderViewsCount();
						ShopCasher currentCasher = mList.get(mPosition);
						Intent intent1 = new Intent(mContext, CasherAccountDetailActivity.class);
						intent1.putExtra("ctype", 1);
						intent1.putExtra("account", currentCasher.getAccount());
						intent1.putExtra("managername", currentCasher.getManagername());
						intent1.putExtra("pwd", currentCasher.getPwd());
						intent1.putExtra("remark", currentCasher.getRemark());
						intent1.putExtra("pic", currentCasher.getPic());
						startActivity(intent1);
					}
				}
			});
			mListView.setonRefreshListener(new CustomListView.OnRefreshListener() {
				public void onRefresh() {
					getDataType = GETDATATYPE_REFRESH;
					page = "1";
					getShopCasherAccountList();
				}
			});
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Load-more runs when scrolling stops with the last item visible, the stored
					// page is neither "1" nor empty, and no request is running; it requests the
					// page value stored from the last reply.
					if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
						if (!"1".equals(page) && !TextUtils.isEmpty(page) && !isGetData) {
							getDataType = GETDATATYPE_LOADMORE;
							getShopCasherAccountList();
						}
					}
				}

				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					mListView.setFirstItemIndex(firstVisibleItem);
				}
			});
			page = "1";
			getDataType = GETDATATYPE_LOAD;
		} else {
			// Single mode attaches no click, refresh or scroll listeners.
			mListView.pause();
		}

	}
	
	private void getShopCasherAccountList() {

		// Guard against overlapping requests; the flag is reset in the callback, including when
		// the response is null.
		if (isGetData) {
			return;
		}
		isGetData = true;
		showLoading();
		GetCasherListRequest request = new GetCasherListRequest(mContext);
		request.setShopid(shopid);
		request.setP(page);

		RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<GetShopCasherAccountListResponse>() {

			@Override
			public void onResponse(GetShopCasherAccountListResponse response) {
				loadingDismiss();
				isGetData = false;
				if (response != null) {
					if ("0".equals(response.getRet())) {
						// Example: if the server returns p "3", the footer is shown and the next
						// load-more requests p=3; if it returns "1" or an empty value, the footer
						// is hidden.
						page = response.getBusiness().getP();
						if (!TextUtils.isEmpty(page)) {
							if ("1".equals(page)) {
								mListView.setFootViewVisiable(View.GONE);
							} else {
								mListView.setFootViewVisiable(View.VISIBLE);
							}
						} else {
							mListView.setFootViewVisiable(View.GONE);
						}

						// The list is cleared only after a successful reply, so a failed reload or
						// refresh keeps the rows already shown.
						if (getDataType == GETDATATYPE_LOAD || getDataType == GETDATATYPE_REFRESH) {
							mList.clear();
						}

						List<ShopCasher> curr_pageList = response.getBusiness().getData();

						if (curr_pageList != null && curr_pageList.size() > 0) {
							mListView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
							mList.addAll(curr_pageList);
							mAdapter.notifyDataSetChanged();
						} else if (mList.isEmpty()) {
							mListView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
							empty.setText(R.string.shopcasher_account_null_text);
						}
						if (mListView.state == 2) {
							mListView.onRefreshComplete();
						}
					} else if (mList.isEmpty()) {
						mListView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						empty.setText(response.getTxt());
					}
				} else {
					// A null response hides the list and shows the network-error text even if rows
					// were already loaded.
					mListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					empty.setText(R.string.neterror);
				}
				if (mListView.state == 2) {
					mListView.onRefreshComplete();
				}
			}
		});
	}

	private void showLoading() { // 加载dialog
		// Any previous dialog is dismissed before a new one is created, so only one is held;
		// refresh and load-more show no dialog.
		if (getDataType == GETDATATYPE_LOAD) {
			if (loading != null) {
				loading.dismiss();
				loading = null;
			}
			loading = new LoadingDialog(this);
			loading.setCancelable(true);
			loading.show();
		}
	}

	private void loadingDismiss() { // 加载dialog
		if (loading != null) {
			loading.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}
	
	public static void startCashierListActivity(Context act , String shopId) {
		Intent intent = new Intent(act, ShopCasherAccountList.class);
		// FLAG_ACTIVITY_NEW_TASK lets act be a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("choose_shopId", shopId);
		act.startActivity(intent);
	}
	
	public static void startSingleCashierListActivity() {
		// Uses the application context, so the NEW_TASK flag is required to start the activity.
		Intent intent = new Intent(WoApplication.getContext(), ShopCasherAccountList.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Both values default to "" when not stored; an empty name makes the screen fall back to
		// list mode with no shop id.
		intent.putExtra(THIS_CASHIER_NAME, WoApplication.getSp().getString("prefs_manager_name", ""));
		intent.putExtra(THIS_CASHIER_PHONE, WoApplication.getSp().getString("account", ""));
		WoApplication.getContext().startActivity(intent);
	}
}
