/*
 * Shows a paged list of SellInfo records for a store, fetched by RequestManager.doGetSellByStoreId
 * on a worker thread. Each result goes back through mHandler on the main thread, which merges it
 * into the adapter's list and updates the empty or error text, the refresh header and the footer.
 * Pull-to-refresh loads page 1 and replaces the list, while scrolling to the last row appends page
 * respPage. The isGetData flag allows only one request in flight, and a respPage of 0 means there
 * are no further pages.
 */
package com.quasarel.simple.mantransaction.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.UsedDataAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.GetSellByStoreIdInfo;
import com.quasarel.simple.entity.SellInfo;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class UsedDataActivity extends BaseActivity {

	private ImageView btn_back;
	private TextView title;
	private CustomListView listView;
	private UsedDataAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is changed only in handleMessage on the main
	 * thread.
	 */
	private List<SellInfo> lists = new ArrayList<SellInfo>();
	/**
	 * Written by the worker thread, then read and cleared by the handler.
	 */
	private List<SellInfo> tmpLists = new ArrayList<SellInfo>();
	/**
	 * Set from the server's next-page value on success; an error leaves it unchanged.
	 */
	private int respPage = 0; // 下页
	private int page = 1; // 当前页
	private TextView nolistinfo;
	/**
	 * Set to true before the thread starts and cleared only at the end of handleMessage, so it
	 * covers the whole round trip.
	 */
	private boolean isGetData;
	private Drawable wushuju;
	private Drawable neterr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useddata_layout);
		
		wushuju = this.getResources().getDrawable(R.drawable.zanwudingdan);
		// setCompoundDrawables draws using the drawable's bounds, so bounds must be set here or
		// the icon would not appear.
		wushuju.setBounds(0, 0, wushuju.getMinimumWidth(), wushuju.getMinimumHeight());
		
		neterr = this.getResources().getDrawable(R.drawable.wuwangluo);
		neterr.setBounds(0, 0, neterr.getMinimumWidth(), neterr.getMinimumHeight());
		
		title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.str_useddata));
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		nolistinfo = (TextView) findViewById(R.id.nolistinfo);
		listView = (CustomListView) findViewById(R.id.listview);
		adapter = new UsedDataAdapter(this,lists);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		listView.setonRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getUsedDataList(false);
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(listView.getLastVisiblePosition() == listView.getCount()-1) {
					// Loading more needs a known next page and no request in progress.
					if(respPage > 0 && !isGetData) {
						getUsedDataList(true);
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
				listView.setFirstItemIndex(firstVisiableItem);
			}
		});
		
		showLoadDialog();
		getUsedDataList(false);
	}
	
	// 获取列表
	private void getUsedDataList(final boolean isMore) {
		if(isGetData) {
			return;
		}
		isGetData = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// For example, with respPage 3 a load-more fetches page 3, while a refresh or a
				// zero respPage fetches page 1.
				page = 1;
				if(respPage != 0 && isMore) {
					page = respPage;
				}
				GetSellByStoreIdInfo info = RequestManager.getInstance().doGetSellByStoreId(UsedDataActivity.this,page);
				if (info != null) {
					if (info.getCode() == 1) {
						// Only code 1 counts as success; any other code passes the server comment
						// on as the error.
						respPage = info.getNextPage();
						tmpLists = info.getListSellInfo();
					} else {
						 msg.getData().putString("err", info.getComment());
					}
				} else {
					 msg.getData().putString("err", getString(R.string.neterror));
				}
				// Leaving the err key unset is how the handler recognises success.
				msg.getData().putBoolean("isMore", isMore);
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				boolean isMore = msg.getData().getBoolean("isMore",false);
                String errMsg = msg.getData().getString("err");
                // The network icon is chosen by comparing text, so any error text equal to the
                // neterror string also shows it.
                if (getString(R.string.neterror).equals(errMsg)) {
                    nolistinfo.setCompoundDrawables(null, neterr, null, null);
                } else {
                    nolistinfo.setCompoundDrawables(null, wushuju, null, null);
                }
				nolistinfo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(errMsg)) {
                	// A failed refresh replaces the list area with the message, while a failed
                	// load-more only shows a toast and keeps the rows.
                	if(!isMore) {
                    	nolistinfo.setVisibility(View.VISIBLE);
                        nolistinfo.setText(errMsg);
                    }else {
                        Toast.makeText(UsedDataActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    /* 没有数据时提示*/
                	if(!isMore) { // 当下拉刷新时 清空数据
                		lists.clear();
                	}
                	if(tmpLists != null) {
                		lists.addAll(tmpLists);
                		// Clearing it means a later message cannot append the same page twice.
                		tmpLists.clear();
                	}
                    if (lists.size() == 0) {
                    	nolistinfo.setVisibility(View.VISIBLE);
                        nolistinfo.setText("暂无数据");
                    } else {
                    	nolistinfo.setVisibility(View.GONE);
                    }
                }
				// 2: list is refreshing
				if (listView.state == 2) {
					listView.onRefreshComplete();
				}
				// The footer stays visible whenever another page is available.
				if(respPage == 0) { // 更多 Visiable
					listView.setFootViewVisiable(View.GONE);
				}else {
					listView.setFootViewVisiable(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				listView.postInvalidate();
				loadingDismiss();
				// Cleared last, so a scroll cannot start a new request before this result has been
				// applied.
				isGetData = false;
			}
		}
	};
	
	private void loadingDismiss() {
		loadDialogDismiss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly, even while a request is running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
