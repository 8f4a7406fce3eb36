/*
 * Shows a paged message centre with pull-to-refresh, loading more at the end of the list, and a
 * clear-all button. Every fetch goes through getMessageData, which sends the page token p, the
 * last saved message timestamp and the store id, and passes the response to initMessageList.
 * getDataType is set before each fetch and decides two things: whether the list is replaced (first
 * load and refresh) or appended to (load more), and whether a loading dialog is shown. isGetData
 * blocks a second list or clear request while one is in flight, and a successful clear reloads
 * from the first page.
 */
package com.quasarel.simple.mantransaction.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.MessageListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetMessageListRequest;
import com.quasarel.simple.dataservice.request.ResetMessageListRequest;
import com.quasarel.simple.dataservice.response.GetMessageListResponse;
import com.quasarel.simple.dataservice.response.MsgResponse;
import com.quasarel.simple.entity.Message;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity
		implements View.OnClickListener {

	private ImageView btn_back;
	private ArrayList<Message> messageData;
	private MessageListAdapter adapter;
	private TextView title;
	private TextView btnRefresh;
	private CustomListView listView;
	/**
	 * Next-page token from the server; "0" or empty means there are no more pages, and setting it
	 * back to "0" starts again from the first page.
	 */
	private String p = "0";
	/**
	 * True from the moment a list or clear request is sent until its response callback runs.
	 */
	private boolean isGetData;
	private LoadingDialog loading;
	private static final int GETDATATYPE_LOAD = 1;// 是否在加载中
	private static final int GETDATATYPE_REFRESH = 2;// 是否在刷新中
	private static final int GETDATATYPE_LOADMORE = 3;// 是否在加载更多
	/**
	 * Holds one of the GETDATATYPE values; each caller sets it before calling getMessageData.
	 */
	private int getDataType;
	private LinearLayout noList;
	private ImageView noListImage;
	private TextView noListInfo;
	private TextView btn_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);

		title = (TextView) findViewById(R.id.title);
		title.setText("消息中心");

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_right.setText("清空");
		btn_right.setOnClickListener(this);

		listView = (CustomListView) findViewById(R.id.listview);
		noList = (LinearLayout) findViewById(R.id.noList);
		noListInfo = (TextView) findViewById(R.id.nolistinfo);
		noListImage = (ImageView) findViewById(R.id.nolistimage);
		btnRefresh = (TextView) findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(this);

		messageData = new ArrayList<Message>();
		adapter = new MessageListAdapter(this, messageData);
		listView.setAdapter(adapter);

		listView.setonRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh starts again from the first page, and the list is replaced when
				// the response arrives.
				getDataType = GETDATATYPE_REFRESH;
				p = "0";
				getMessageData();
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Load more fires only when scrolling has reached the last row, another page
				// exists and no request is pending.
				int lastItem = listView.getLastVisiblePosition();
				if (lastItem == (listView.getCount() - 1)) {
					if (!TextUtils.isEmpty(p) && !p.equals("0")) {
						if (!isGetData) {
							getDataType = GETDATATYPE_LOADMORE;
							getMessageData();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listView.setFirstItemIndex(firstVisibleItem);
			}
		});
		getDataType = GETDATATYPE_LOAD;// 加载中
		getMessageData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initMessageList(GetMessageListResponse data) {
		// 2 表示列表正在刷新
		if (listView.state == 2) {
			listView.onRefreshComplete();
		}
		// A null response shows the empty-state panel in place of the list.
		if (data == null) {
			listView.setVisibility(View.GONE);
			noMessage();
		} else {
			noList.setVisibility(View.GONE);
			if ("0".equals(data.getRet())) {

				// The returned timestamp is saved and sent as msgtimestamp with the next request.
				settings.edit().putString("prefs_msg_timestamp",
						data.getBusiness().getMsgtimestamp()).commit();

				// Example: nextpage "2" shows the footer and lets the next scroll to the end load
				// page 2; nextpage "0" hides the footer and stops load-more.
				p = data.getNextpage();
				if (!TextUtils.isEmpty(p) && !"0".equals(p)) {
					listView.setFootViewVisiable(CustomListView.VISIBLE);
				} else {
					listView.setFootViewVisiable(CustomListView.GONE);
				}

				// First load and refresh replace the rows; load more appends to them.
				if (getDataType == GETDATATYPE_LOAD
						|| getDataType == GETDATATYPE_REFRESH) {
					messageData.clear();
				}
				// A page with no items hides the list and shows the no-message panel, whatever the
				// fetch type.
				if (data.getBusiness().getData() != null
						&& data.getBusiness().getData().size() > 0) {
					listView.setVisibility(View.VISIBLE);
					messageData.addAll(data.getBusiness().getData());
					adapter.notifyDataSetChanged();
				} else {
					listView.setVisibility(View.GONE);
					noMessage();
				}
			} else {
				// A non-zero ret shows the empty state without showing the server's message.
				listView.setVisibility(View.GONE);
				noMessage();
			}
		}
	}

	private void noMessage() {
		noList.setVisibility(View.VISIBLE);
		noListInfo.setText("暂无消息哦～");
		noListImage.setImageResource(R.drawable.img_no_message);
		btnRefresh.setVisibility(View.GONE);
	}

	private void getMessageData() {
		// With no network, the retry panel is shown and any running refresh is ended. This check
		// comes before the isGetData guard, so it applies even while a request is pending.
		if (!Tools.isNetworkAvailable(context)) {
			listView.setVisibility(View.GONE);
			noList.setVisibility(View.VISIBLE);
			noListInfo.setText(getResources().getString(R.string.no_wifi));
			btnRefresh.setText("重新加载");
			noListImage.setImageResource(R.drawable.pic01);
			btnRefresh.setVisibility(View.VISIBLE);
			if (listView.state == 2) {
				listView.onRefreshComplete();
			}
			return;
		}
		// Only one request runs at a time; a repeated call is dropped, not queued.
		if (isGetData) {
			return;
		}
		isGetData = true;
		showLoading();
		GetMessageListRequest request = new GetMessageListRequest(
				MessageActivity.this);
		request.setP(p);
		// Empty strings are sent when no timestamp or store id has been saved yet.
		request.setMsgtimestamp(settings.getString("prefs_msg_timestamp", ""));
		request.setShopid(settings.getString("prefs_str_storeid", ""));
		RequestManager.getInstance().doRequest(MessageActivity.this, request,
				new ResponseListener<GetMessageListResponse>() {

					@Override
					public void onResponse(GetMessageListResponse responseData) {
						// isGetData is cleared on every response, including null, before the list
						// is updated.
						loadingDismiss();
						isGetData = false;
						initMessageList(responseData);

					}
				});
	}

	private void clearMessageData() {
		if (!Tools.isNetworkAvailable(context)) {
			Toast.makeText(MessageActivity.this,
					"请求失败，请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
			return;
		}
		// The clear request shares isGetData with list loading, so a clear is ignored while a page
		// is loading, and the other way round.
		if (isGetData) {
			return;
		}
		isGetData = true;
		showLoading();
		ResetMessageListRequest request = new ResetMessageListRequest(
				MessageActivity.this);
		request.setShopid(settings.getString("prefs_str_storeid", ""));
		RequestManager.getInstance().doRequest(MessageActivity.this, request,
				new ResponseListener<MsgResponse>() {

					@Override
					public void onResponse(MsgResponse responseData) {
						loadingDismiss();
						isGetData = false;
						if (responseData == null) {
							Toast.makeText(MessageActivity.this, "服务器数据错误",
									Toast.LENGTH_SHORT).show();
						} else {
							// After a successful clear, the list reloads from the first page as a
							// first load, which shows the loading dialog and replaces the rows.
							if ("0".equals(responseData.getRet())) {
								getDataType = GETDATATYPE_LOAD;
								p = "0";
								getMessageData();
							} else {
								Toast.makeText(MessageActivity.this,
										responseData.getTxt(),
										Toast.LENGTH_SHORT).show();
							}
						}

					}
				});
	}
	
	@Override
	public void onClick(View v) {
		// The retry button reloads from the first page as a first load.
		if (v == btnRefresh) {
			getDataType = GETDATATYPE_LOAD;
			p = "0";
			getMessageData();
		} else if (v == btn_right) {
			// Clearing is requested only while at least one message is shown.
			if (messageData.size() > 0) {
				clearMessageData();
			}
		}
	}

	private void showLoading() {
		// Only a first load shows the dialog; refresh and load more show none. Any earlier dialog
		// is dismissed before a new one is created, so only one is on screen.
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
		// The reference is kept after dismissing; showLoading replaces it the next time.
		if (loading != null) {
			loading.dismiss();
		}
	}

}
