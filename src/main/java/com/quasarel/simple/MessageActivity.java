/*
 * Shows the store's message list. onCreate wires the views and starts a first load. loadMessages
 * sends a page request built from the current page, the saved message timestamp and the store id.
 * showMessageList draws the reply in one of three states: the list, the empty view or the error
 * view. The loading flag blocks a second list or clear request until resetLoading sets it back to
 * false. loadType decides whether a reply replaces the list (1 or 2) or is appended, and whether
 * the loading dialog appears (1 only), while page carries the server's next page into the
 * following request.
 */
package com.quasarel.simple;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.MessageListAdapter;
import com.quasarel.simple.dataservice.request.GetMessageListRequest;
import com.quasarel.simple.dataservice.request.ResetMessageListRequest;
import com.quasarel.simple.dataservice.response.GetMessageListResponse;
import com.quasarel.simple.entity.Message;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;

/**
 * 消息中心界面
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	CustomListView listView;
	MessageListAdapter messageAdapter;
	ArrayList<Message> messages;
	LinearLayout errorLayout;
	TextView errorText;
	ImageView errorImage;
	/**
	 * Page sent with the next list request; it starts at "0", goes back to "0" on retry and is
	 * replaced by each successful reply's next page.
	 */
	String page = "0";
	/**
	 * 1 means a full load with the dialog; 1 and 2 clear the list before new rows are added, and
	 * any other value appends.
	 */
	int loadType;
	private TextView clearButton;
	LinearLayout emptyLayout;
	TextView emptyText;
	ImageView emptyImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		// 标题
		titleView = (TextView) findViewById(R.id.mall_name);
		titleView.setText("消息中心");
		// 返回
		backButton = (ImageView) findViewById(R.id.mall_back_btn);
		backButton.setOnClickListener(new MessageBackClickListener(this));
		// 清空
		clearButton = (TextView) findViewById(R.id.add_new_address);
		clearButton.setText("清空");
		clearButton.setOnClickListener(this);

		listView = (CustomListView) findViewById(R.id.refresh_list_view);
		emptyLayout = (LinearLayout) findViewById(R.id.refresh_empty_layout);
		emptyText = (TextView) emptyLayout.findViewById(R.id.refresh_empty_text);
		emptyImage = (ImageView) emptyLayout.findViewById(R.id.refresh_empty_img);

		errorLayout = (LinearLayout) findViewById(R.id.view_loading_error_content);
		errorImage = (ImageView) errorLayout.findViewById(R.id.view_loading_error_img);
		errorText = (TextView) errorLayout.findViewById(R.id.view_loading_error_text);
		errorLayout.setOnClickListener(this);

		messages = new ArrayList<Message>();
		messageAdapter = new MessageListAdapter(MessageActivity.this, messages);
		listView.setAdapter(messageAdapter);

		// 下拉刷新
		listView.setOnRefreshListener(new MessageRefreshListener(this));

		listView.setOnScrollListener(new MessageScrollListener(this));

		// Type 1, so the first load shows the loading dialog and starts from an empty list.
		loadType = 1;
		loadMessages();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * True while a list or clear request is in flight; both loadMessages and the clear button
	 * return early while it is set.
	 */
	boolean loading;
	LoadingDialog progressDialog;

	final void loadMessages() {

		if (!NetworkUtils.checkNetWork(context)) {

			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			errorText.setText("请求失败，请检查网络是否连接正常");
			errorImage.setImageResource(R.drawable.load_error_img);
			// The same state-2 check as in showMessageList, so a pull that finds no network still
			// ends its refresh.
			if (listView.state == 2) {
				listView.onRefreshComplete();
			}
		} else {

			// Drop the call while a request is pending; it stays pending until resetLoading clears
			// the flag.
			if (loading) {
				return;
			}

			loading = true;

			showProgressDialog();

			GetMessageListRequest req = new GetMessageListRequest(this);
			req.setP(this.page);
			// Timestamp saved from the last successful reply; on the very first request the stored
			// default is sent instead.
			String ts = preferences.getString("prefs_msg_timestamp", "");
			req.setMsgtimestamp(ts);
			String shopid = preferences.getString("prefs_str_storeid", "");
			req.setShopid(shopid);

			RequestManager.getInstance().sendRequest(this, req, new MessageListCallback(this));
		}
	}

	static void showMessageList(MessageActivity activity, GetMessageListResponse response) {
		// 下拉刷新状态时结束刷新
		if (activity.listView.state == 2) {
			activity.listView.onRefreshComplete();
		}
		if (response == null) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorText.setText("服务器数据错误");
			activity.errorImage.setImageResource(R.drawable.load_error_img);
		} else {
			activity.errorLayout.setVisibility(View.GONE);
			if ("0".equals(response.getRet())) {
				// commit writes the new timestamp synchronously, so the next loadMessages already
				// sends it.
				activity.preferences.edit().putString("prefs_msg_timestamp", response.getBusiness().getMsgtimestamp()).commit();
				// The footer shows only when the answer names a next page other than "0".
				activity.page = response.getNextpage();
				if (!TextUtils.isEmpty(activity.page) && !"0".equals(activity.page)) {
					activity.listView.setFooterVisibility(View.VISIBLE);
				} else {
					activity.listView.setFooterVisibility(View.GONE);
				}
				// Example: with 10 rows shown, a reply of 5 rows leaves 5 rows for type 1 or 2 and
				// 15 rows for any other type.
				if (activity.loadType == 1 || activity.loadType == 2) {
					activity.messages.clear();
				}
				if (response.getBusiness().getData() != null && response.getBusiness().getData().size() > 0) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
					activity.messages.addAll(response.getBusiness().getData());
					activity.messageAdapter.notifyDataSetChanged();
				} else {
					activity.listView.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.emptyText.setText("没有消息");
					activity.emptyImage.setImageResource(R.drawable.empty_message);
				}
			} else {
				// When ret is not "0", the reply's txt is shown in the empty view, and page and
				// timestamp keep their old values.
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyText.setText(response.getTxt());
				activity.emptyImage.setImageResource(R.drawable.empty_message);
			}
		}
	}

	/**
	 * Only type-1 loads get a dialog; an older dialog is dismissed first, so the field never loses
	 * track of one that is still showing.
	 */
	private void showProgressDialog() {
		if (loadType == 1) {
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
	 * Leaves the field set; the next showProgressDialog dismisses it again before replacing it.
	 */
	static void dismissProgressDialog(MessageActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Clears the in-flight flag so the next load or clear can be sent; the result is always false.
	 */
	static boolean resetLoading(MessageActivity activity) {
		activity.loading = false;
		return false;
	}

	@Override
	public void onClick(View view) {
		// Tapping the error view retries from the first page as a full load.
		if (view == errorLayout) {
			loadType = 1;
			page = "0";
			loadMessages();
		} else if (view == clearButton) {
			// Clearing is skipped when the list is empty, and it shares the loading flag with
			// loadMessages, so a clear can't overlap a list load.
			if (messages.size() > 0) {
				if (!NetworkUtils.checkNetWork(context)) {
					Toast.makeText(MessageActivity.this, "请求失败，请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
				} else {
					if (loading) {
						return;
					}

					loading = true;

					showProgressDialog();

					// The reset request carries only the store id, with no page and no timestamp.
					ResetMessageListRequest req = new ResetMessageListRequest(this);
					String shopid = preferences.getString("prefs_str_storeid", "");
					req.setShopid(shopid);
					RequestManager.getInstance().sendRequest(this, req, new ResetMessageListCallback(this));
				}
			}
		}
	}
}
