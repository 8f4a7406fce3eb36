/*
 * Lists the store accounts of the supplier id kept in settings, in pages, either in full through
 * GetStoreAccountListRequest or filtered by keyword through SearchShopAccountListRequest. Most
 * callers set page and getDataType before fetching: a first load or refresh starts at page 1 and
 * replaces mList, and a scroll to the bottom asks for the page the last reply named and appends.
 * Refresh, reload and scroll all pick the search fetch while the search bar is shown with a
 * non-empty keyword. Keywords come back from SearchHistoryActivity or are typed and sent with
 * Enter, and typed ones are saved to a four-item history in settings.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasarel.simple.adapter.ShopListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetStoreAccountListRequest;
import com.quasarel.simple.dataservice.request.SearchShopAccountListRequest;
import com.quasarel.simple.dataservice.response.GetShopAccountListResponse;
import com.quasarel.simple.entity.KeywordHistory;
import com.quasarel.simple.entity.Shop;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopAccountManageActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView btn_back;
	private TextView btn_right;
	private View editLayout;
	private EditText editSearch;
	private ImageView btnClear;

	private TextView title;
	/**
	 * Panel shown in place of the list for an empty result, a server error or no response, with
	 * its reload button.
	 */
	private LinearLayout noList;
	private TextView noListInfo;
	private ImageView noListImage;
	private TextView btnRefresh;
	private CustomListView mListView;
	private ShopListAdapter mAdapter;
	private List<Shop> mList = new ArrayList<Shop>();

	/**
	 * Page value sent as p; it starts as "1" and is replaced by the p of each successful reply,
	 * where empty or "0" means no further page.
	 */
	private String page;
	/**
	 * Set before each fetch: LOAD and REFRESH make a successful reply replace mList, LOADMORE
	 * makes it append, and only LOAD shows the loading dialog.
	 */
	private int getDataType;
	private final static int GETDATATYPE_LOAD = 1;
	private final static int GETDATATYPE_REFRESH = 2;
	private final static int GETDATATYPE_LOADMORE = 3;
	/**
	 * Guard shared by both fetch methods: set before sending and cleared first thing in the reply
	 * callback; a fetch started while it is true is dropped, not queued.
	 */
	private boolean isGetData;
	private Context mContext;
	private String supplierid;

	private LoadingDialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopaccount_manage_layout);
		mContext = this;
		// initViews must run first, since it sets page to "1" and getDataType to LOAD, which the
		// first fetch reads.
		initViews();
		getShopAccountList();
	}

	private void initViews() {
		supplierid = settings.getString("prefs_str_supplierid", "");
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.shopaccount_manage);
		noList = (LinearLayout) findViewById(R.id.noList);
		noListInfo = (TextView) findViewById(R.id.nolistinfo);
		noListImage = (ImageView) findViewById(R.id.nolistimage);
		btnRefresh = (TextView) findViewById(R.id.btn_refresh);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_right.setText(R.string.search_text);
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's text doubles as the search-mode flag: while it reads 搜索 a tap opens
				// SearchHistoryActivity with request code 2; otherwise the tap cancels the search,
				// restores the title and reloads the full list from page 1.
				if (btn_right.getText().equals("搜索")) {
					Intent searchintent = new Intent(ShopAccountManageActivity.this, SearchHistoryActivity.class);
					searchintent.putExtra("from", "门店账号");
					startActivityForResult(searchintent, 2);
				} else {
					btn_right.setText("搜索");
					btn_back.setVisibility(View.VISIBLE);
					editLayout.setVisibility(View.GONE);
					title.setVisibility(View.VISIBLE);
					editSearch.setText("");
					getDataType = GETDATATYPE_LOAD;
					page = "1";
					getShopAccountList();
				}
			}
		});
		editLayout = findViewById(R.id.edit_layout);
		// The visibility of this search bar, together with a non-empty keyword, is what the
		// refresh, reload and scroll handlers test to choose a search fetch over the plain list.
		editLayout.setVisibility(View.GONE);
		editSearch = (EditText) findViewById(R.id.edit_search);
		btnClear = (ImageView) findViewById(R.id.btn_key_clear);
		btnClear.setOnClickListener(this);
		mListView = (CustomListView) findViewById(R.id.shopaccount_listview);
		mAdapter = new ShopListAdapter(mContext, mList);
		mListView.setAdapter(mAdapter);

		mListView.setonRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// 刷新重新拉取数据
				getDataType = GETDATATYPE_REFRESH;
				page = "1";
				String etSearchContent = editSearch.getText().toString();
				if (editLayout.isShown() && !TextUtils.isEmpty(etSearchContent))
					searchshopaccountlist();
				else
					getShopAccountList();
			}
		});
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击重新加载拉取数据
				String etSearchContent = editSearch.getText().toString();
				// Neither page nor getDataType is reset here, so the last fetch is repeated as it
				// was. Example: a failed next-page fetch for page "3" leaves page at "3", and
				// reload asks for page 3 again and appends it.
				if (editLayout.isShown() && !TextUtils.isEmpty(etSearchContent))
					searchshopaccountlist();
				else
					getShopAccountList();
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚到底部，进行下一页数据拉取
				if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
					// "0" marks the end here as well as empty; reaching the last row while a
					// further page exists sets LOADMORE, so the reply is appended.
					if (!TextUtils.isEmpty(page) && !"0".equals(page) && !isGetData) {
						getDataType = GETDATATYPE_LOADMORE;
						String etSearchContent = editSearch.getText().toString();
						if (editLayout.isShown()
								&& !TextUtils.isEmpty(etSearchContent))
							searchshopaccountlist();
						else
							getShopAccountList();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Passes the first visible row to CustomListView on every scroll event.
				mListView.setFirstItemIndex(firstVisibleItem);
			}
		});
		page = "1";
		getDataType = GETDATATYPE_LOAD;
	}

	/**
	 * 搜索列表
	 */
	private void searchshopaccountlist() {
		// A call made while a fetch is pending returns here, yet the page and getDataType the
		// caller just set stay in place for the next fetch.
		if (isGetData) {
			return;
		}
		isGetData = true;
		showLoading();
		SearchShopAccountListRequest request = new SearchShopAccountListRequest(mContext);
		request.setSupplierid(supplierid);
		request.setP(page);
		request.setKw(editSearch.getText().toString());
		RequestManager.getInstance().doRequest(mContext, request,
				new ResponseListener<GetShopAccountListResponse>() {
					@Override
					public void onResponse(GetShopAccountListResponse response) {
						loadingDismiss();
						isGetData = false;
						if (response != null) {
							if ("0".equals(response.getRet())) {
								page = response.getBusiness().getP();

								// The footer shows only when the reply names a further page,
								// meaning p is non-empty and not "0".
								if (!TextUtils.isEmpty(page)) { // 是否计算页码
									if ("0".equals(page)) { // 置为无数据
										mListView.setFootViewVisiable(View.GONE);
									} else {
										mListView.setFootViewVisiable(View.VISIBLE);
									}
								} else {
									mListView.setFootViewVisiable(View.GONE);
								}

								// Clearing happens only after a successful reply, so a failure
								// keeps the earlier rows in mList behind the empty panel.
								if (getDataType == GETDATATYPE_LOAD || getDataType == GETDATATYPE_REFRESH) {
									mList.clear();
								}

								List<Shop> shopList = response.getBusiness().getData();
								// An empty data array hides the list and shows the empty panel
								// whatever getDataType is, including a next-page fetch.
								if (shopList != null && shopList.size() > 0) {
									mListView.setVisibility(View.VISIBLE);
									noList.setVisibility(View.GONE);
									mList.addAll(shopList);
									mAdapter.notifyDataSetChanged();
								} else {
									mListView.setVisibility(View.GONE);
									noList.setVisibility(View.VISIBLE);
									noListImage.setImageResource(R.drawable.pic03);
									noListInfo.setText(R.string.shopaccount_null_text);
									btnRefresh.setText("重新加载");
								}

								// The refresh header is completed only when the list's state field
								// equals 2; every branch of the reply makes this same check.
								if (mListView.state == 2) {
									mListView.onRefreshComplete();
								}
							} else {
								mListView.setVisibility(View.GONE);
								noList.setVisibility(View.VISIBLE);
								noListImage.setImageResource(R.drawable.pic03);
								noListInfo.setText(response.getTxt());
								btnRefresh.setText("重新加载");
								if (mListView.state == 2) {
									mListView.onRefreshComplete();
								}
							}
						} else {
							mListView.setVisibility(View.GONE);
							noList.setVisibility(View.VISIBLE);
							noListImage.setImageResource(R.drawable.pic01);
							noListInfo.setText(R.string.neterror);
							btnRefresh.setText("重新加载");
							if (mListView.state == 2) {
								mListView.onRefreshComplete();
							}
						}
					}
				});
	}

	/**
	 * 门店账号列表
	 */
	private void getShopAccountList() {
		if (isGetData) {
			return;
		}
		isGetData = true;
		showLoading();
		// Same flow as searchshopaccountlist but without a keyword; the reply handling below is
		// identical to that method's.
		GetStoreAccountListRequest request = new GetStoreAccountListRequest(mContext);
		request.setSupplierid(supplierid);
		request.setP(page);
		RequestManager.getInstance().doRequest(mContext, request,
				new ResponseListener<GetShopAccountListResponse>() {
					@Override
					public void onResponse(GetShopAccountListResponse response) {
						loadingDismiss();
						isGetData = false;
						if (response != null) {
							if ("0".equals(response.getRet())) {
								page = response.getBusiness().getP();

								if (!TextUtils.isEmpty(page)) { // 是否计算页码
									if ("0".equals(page)) { // 置为无数据
										mListView.setFootViewVisiable(View.GONE);
									} else {
										mListView.setFootViewVisiable(View.VISIBLE);
									}
								} else {
									mListView.setFootViewVisiable(View.GONE);
								}

								if (getDataType == GETDATATYPE_LOAD || getDataType == GETDATATYPE_REFRESH) {
									mList.clear();
								}

								List<Shop> shopList = response.getBusiness().getData();
								if (shopList != null && shopList.size() > 0) {
									mListView.setVisibility(View.VISIBLE);
									noList.setVisibility(View.GONE);
									mList.addAll(shopList);
									mAdapter.notifyDataSetChanged();
								} else {
									mListView.setVisibility(View.GONE);
									noList.setVisibility(View.VISIBLE);
									noListImage.setImageResource(R.drawable.pic03);
									noListInfo.setText(R.string.shopaccount_null_text);
									btnRefresh.setText("重新加载");
								}

								if (mListView.state == 2) {
									mListView.onRefreshComplete();
								}
							} else {
								mListView.setVisibility(View.GONE);
								noList.setVisibility(View.VISIBLE);
								noListImage.setImageResource(R.drawable.pic03);
								noListInfo.setText(response.getTxt());
								btnRefresh.setText("重新加载");
								if (mListView.state == 2) {
									mListView.onRefreshComplete();
								}
							}
						} else {
							mListView.setVisibility(View.GONE);
							noList.setVisibility(View.VISIBLE);
							noListImage.setImageResource(R.drawable.pic01);
							noListInfo.setText(R.string.neterror);
							btnRefresh.setText("重新加载");
							if (mListView.state == 2) {
								mListView.onRefreshComplete();
							}
						}
					}
				});
	}

	private void showLoading() {
		// Only a first load shows the dialog; any earlier dialog is dismissed first, so a single
		// one stays referenced.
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

	private void loadingDismiss() {
		if (loading != null)
			loading.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == 1) {
				getDataType = GETDATATYPE_LOAD;
				page = "1";
				getShopAccountList();
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// A keyword from SearchHistoryActivity turns on search mode even when it is empty, but
			// a fetch runs only for a non-empty keyword.
			String keyword = data.getStringExtra("keyword");
			btn_right.setText("取消");
			editLayout.setVisibility(View.VISIBLE);
			editSearch.setText(keyword);
			title.setVisibility(View.GONE);
			getDataType = GETDATATYPE_LOAD;
			if (!TextUtils.isEmpty(keyword)) {
				getDataType = GETDATATYPE_LOAD;
				page = "1";
				searchshopaccountlist();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 监听enter键
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// Every Enter event other than key-up runs the search and is consumed; key-up goes on
			// to the default handling.
			if (event.getAction() != KeyEvent.ACTION_UP) {
				String etSearchContent = editSearch.getText().toString();
				if (!TextUtils.isEmpty(etSearchContent)) {
					// The keyword is saved to history before the search is sent; the search does
					// not wait for the save, which runs on its own thread.
					saveKeywordHistory(etSearchContent);
					getDataType = GETDATATYPE_LOAD;
					page = "1";
					searchshopaccountlist();
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 保存搜索关键字到sharepreferences
	 */
	private void saveKeywordHistory(final String str) {
		if (TextUtils.isEmpty(str)) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (ShopAccountManageActivity.class) {
				// With excludeFieldsWithoutExposeAnnotation, Gson reads and writes only fields
				// marked @Expose, so KeywordHistory's keyword list must carry that mark to be
				// stored.
				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();// 创建Gson对象
				String jsonHistoryKeyword = settings.getString(
						"prefs_account_search_keyword", "");
				List<String> listHistory = new ArrayList<String>();
				if (!TextUtils.isEmpty(jsonHistoryKeyword)) {
					listHistory.addAll(gson.fromJson(jsonHistoryKeyword,
							KeywordHistory.class).getKeywords());
				}
				if (!TextUtils.isEmpty(str)) {
					// Removes the stored copy of str so it appears once, at the front. Example:
					// stored [b, a, c] and str a give [a, b, c].
					for (int i = 0; i < listHistory.size(); i++) {// 如果有相同的历史关键字删除后统一放要第一位的操作
						if (listHistory.get(i).equals(str)) {
							listHistory.remove(i);
						}
					}
					listHistory.add(0, str);
				}
				if (listHistory.size() > 0) {
					// Keeps the four newest keywords. Example: four stored plus a new one makes
					// five, and index 4, the oldest, is removed.
					for (int i = 4; listHistory.size() > 4 && i < listHistory
							.size(); i++)
						listHistory.remove(i); // 最多记录4个关键字,将其他位置的删除掉
					KeywordHistory keywordHistory = new KeywordHistory();
					keywordHistory.setKeywords(listHistory);
					String json = gson.toJson(keywordHistory);
					settings.edit()
							.putString("prefs_account_search_keyword", json)
							.commit();
				} else {
					settings.edit()
							.putString("prefs_account_search_keyword", "")
							.commit();
				}
				}
			}
		}).start();
	}

	@Override
	public void onClick(View view) {
		// Only the clear button is handled here; clearing the text does not start a new fetch.
		if(view == btnClear){
			editSearch.setText("");
		}
	}
}
