/*
 * Lists a supplier's store accounts and lets the user search them by keyword. onCreate reads the
 * supplier id from preferences, binds the list to the shops list and loads page 1 of the store
 * accounts. Pressing Enter in the search box, or a keyword returned from another screen (request
 * code 2), runs the keyword search instead. The loading flag blocks a second request until
 * clearLoading resets it, and progressMode 1 makes each request show a cancelable loading dialog.
 */
package com.quasarel.simple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.ShopAccountAdapter;
import com.quasarel.simple.dataservice.request.GetStoreAccountListRequest;
import com.quasarel.simple.dataservice.request.SearchShopAccountListRequest;
import com.quasarel.simple.entity.Shop;
import com.quasarel.simple.resource.IdRes;
import com.quasarel.simple.resource.LayoutRes;
import com.quasarel.simple.resource.StringRes;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopAccountManageActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Holds this activity itself, set in onCreate, and used as the context for requests and the
	 * adapter.
	 */
	private Context context12;

	ImageView backButton;
	TextView titleText;
	TextView actionButton;
	View searchPanel;
	EditText searchInput;
	private ImageView clearButton;
	CustomListView listView;
	LinearLayout emptyLayout;
	TextView emptyText;

	/**
	 * Page number sent as p; every fresh load or search resets it to "1" first.
	 */
	String page;
	/**
	 * True while a request is in flight; both request methods return without sending while it is
	 * set.
	 */
	boolean loading;

	ShopAccountAdapter shopAdapter;
	List<Shop> shops = new ArrayList<Shop>();

	/**
	 * Only the value 1 makes showProgressDialog open a dialog.
	 */
	int progressMode;
	LoadingDialog progressDialog;
	private String supplierId;

	/**
	 * The keyword is read from searchInput when the request is built, not when the user pressed
	 * Enter.
	 */
	final void searchAccounts() {
		if (!loading) {
			loading = true;
			showProgressDialog();

			SearchShopAccountListRequest r = new SearchShopAccountListRequest(
					context12);
			r.setSupplierid(supplierId);
			r.setP(page);
			r.setKw(searchInput.getText().toString());
			RequestManager.getInstance().sendRequest(context12, r,
					new SearchAccountCallback(this));
		}
	}

	final void loadStoreAccounts() {
		if (!loading) {
			loading = true;
			showProgressDialog();

			GetStoreAccountListRequest r = new GetStoreAccountListRequest(
					context12);
			r.setSupplierid(supplierId);
			r.setP(page);
			RequestManager.getInstance().sendRequest(context12, r,
					new StoreAccountCallback(this));
		}
	}

	/**
	 * Any previous dialog is dismissed and dropped before a new one opens, so at most one is
	 * showing.
	 */
	private void showProgressDialog() {
		if (progressMode == 1) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			progressDialog = new LoadingDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}

	/**
	 * Dismisses the dialog but keeps the reference; showProgressDialog dismisses and replaces it
	 * on the next request.
	 */
	static void dismissProgressDialog(ShopAccountManageActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Resets the in-flight flag so the next search or load can run; it returns false in every
	 * case.
	 */
	static boolean clearLoading(ShopAccountManageActivity activity) {
		activity.loading = false;
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			switch (event.getAction()) {
				case KeyEvent.ACTION_UP:
					result = super.dispatchKeyEvent(event);
					break;
				default:
					String searchKey = searchInput.getText().toString();
					// An empty search box still consumes Enter but sends nothing; a non-empty
					// keyword is also saved on a separate thread before page 1 is searched.
					if (!TextUtils.isEmpty(searchKey)) {
						if (!TextUtils.isEmpty(searchKey)) {
							new Thread(new KeywordSaveTask(this, searchKey)).start();
						}
						progressMode = 1;
						this.page = "1";
						searchAccounts();
					}
					result = true;
					break;
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 reloads page 1 only when the result code is the literal 1, not RESULT_OK.
		if (requestCode == 1) {
			if (resultCode == 1) {
				progressMode = 1;
				this.page = "1";
				loadStoreAccounts();
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// A keyword returned under request code 2 switches the header into search mode
				// (cancel text, search panel, no back button or title) and searches page 1 when
				// the keyword is non-empty.
				String keyword = data.getStringExtra("keyword");
				this.actionButton.setText("取消");
				this.backButton.setVisibility(View.GONE);
				this.searchPanel.setVisibility(View.VISIBLE);
				this.searchInput.setText(keyword);
				this.titleText.setVisibility(View.GONE);

				progressMode = 1;
				if (!TextUtils.isEmpty(keyword)) {
					progressMode = 1;
					this.page = "1";
					searchAccounts();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == clearButton) {
			searchInput.setText("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.shop_account_manage);

		this.context12 = this;
		this.supplierId = preferences.getString("prefs_str_supplierid", "");

		titleText = (TextView) findViewById(IdRes.title_text);
		titleText.setText(StringRes.account_manage_title);
		emptyLayout = (LinearLayout) findViewById(IdRes.empty_layout);
		emptyText = (TextView) emptyLayout.findViewById(IdRes.empty_text);

		backButton = (ImageView) findViewById(IdRes.back_button);
		backButton.setOnClickListener(new BackClickListener(this));
		actionButton = (TextView) findViewById(IdRes.right_button);
		actionButton.setText(StringRes.account_manage_action);
		actionButton.setOnClickListener(new ActionClickListener(this));

		searchPanel = findViewById(IdRes.search_panel);
		searchInput = (EditText) findViewById(IdRes.search_input);

		clearButton = (ImageView) findViewById(IdRes.clear_button);
		clearButton.setOnClickListener(this);

		listView = (CustomListView) findViewById(IdRes.account_list);
		shopAdapter = new ShopAccountAdapter(context12, shops);

		listView.setAdapter(shopAdapter);
		listView.setOnLoadMoreListener(new ShopLoadMoreListener(this));
		listView.setOnScrollListener(new ShopScrollListener(this));

		// The first load shows the loading dialog and fetches page 1 of the store accounts.
		this.page = "1";
		progressMode = 1;
		loadStoreAccounts();
	}

}
