/*
 * Lists a shop's cashier accounts by page. onResume resets to page 1 and calls loadCasherList,
 * which sends a GetCasherListRequest for shopId and pageParam and uses the loading flag to drop
 * overlapping calls. hideLoadingDialog and resetLoading let outside classes close the dialog and
 * clear that flag. A broadcast receiver for the cashier-changed action is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.quasarel.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.CasherAdapter;
import com.quasarel.simple.dataservice.request.GetCasherListRequest;
import com.quasarel.simple.entity.ShopCasher;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopCasherAccountList extends BaseActivity {

	private ImageView backButton;
	private LinearLayout addLayout;
	private TextView titleView;
	LinearLayout headerLayout;
	TextView headerTitle;
	CustomListView casherList;
	CasherAdapter casherAdapter;
	/**
	 * This is the same list instance that is handed to CasherAdapter in onCreate.
	 */
	List<ShopCasher> casherItems = new ArrayList<ShopCasher>();
	String shopId;
	/**
	 * pageParam is the page number sent in the request as a string. pageNumber is the int checked
	 * to decide whether the loading dialog is shown.
	 */
	String pageParam;
	boolean loading;
	LoadingDialog loadingDialog;
	Context activityContext;
	int pageNumber;

	private BroadcastReceiver casherChangedReceiver = new CasherAccountChangedReceiver(this);

	final void loadCasherList() {
		// While a request is in flight, further calls do nothing until resetLoading clears the
		// flag.
		if (!loading) {
			loading = true;
			// Only page 1 shows the dialog. Any earlier dialog is dismissed and dropped first, so
			// two never stack.
			if (pageNumber == 1) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setCancelable(true);
				loadingDialog.show();
			}
			GetCasherListRequest request = new GetCasherListRequest(activityContext);
			request.setShopid(shopId);
			request.setP(pageParam);
			RequestManager.getInstance().sendRequest(activityContext, request, new ShopCasherListCallback(this));
		}
	}

	static void hideLoadingDialog(ShopCasherAccountList list) {
		if (list.loadingDialog != null) {
			list.loadingDialog.dismiss();
		}
	}

	/**
	 * Clears the in-flight flag and always returns false.
	 */
	static boolean resetLoading(ShopCasherAccountList list) {
		list.loading = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_casher_account_list);
		// This is set before the request and the adapter use it as their context.
		activityContext = this;
		IntentFilter filter = new IntentFilter("com.shanhui.casheraccountchanged");
		registerReceiver(casherChangedReceiver, filter);
		shopId = getIntent().getStringExtra("shopid");
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.casher_account_list_title);
		headerLayout = (LinearLayout) findViewById(R.id.ll_header);
		headerTitle = (TextView) headerLayout.findViewById(R.id.tv_header);

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new ShopCasherListBackListener(this));

		addLayout = (LinearLayout) findViewById(R.id.ll_add);
		addLayout.setOnClickListener(new ShopCasherListAddListener(this));

		// The add row is hidden, so its click listener cannot be reached from the screen.
		addLayout.setVisibility(View.GONE);

		casherList = (CustomListView) findViewById(R.id.lv_casher);
		casherAdapter = new CasherAdapter(activityContext, casherItems, shopId);
		casherList.setAdapter(casherAdapter);
		
		casherList.setOnItemClickListener(new ShopCasherListItemClickListener(this));
		casherList.setOnRefreshListener(new ShopCasherListRefreshListener(this));
		casherList.setOnScrollListener(new ShopCasherListScrollListener(this));
		// onResume sets these values again before the first load.
		pageParam = "1";
		pageNumber = 1;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoadingDialog(this);
		// This pairs with registerReceiver in onCreate. Unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(casherChangedReceiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every return to the screen reloads from page 1.
		pageParam = "1";
		pageNumber = 1;
		loadCasherList();
	}

}
