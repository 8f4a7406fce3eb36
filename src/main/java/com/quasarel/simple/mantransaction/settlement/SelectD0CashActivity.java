/*
 * Shows a paged, pull-to-refresh list of D0 withdrawal accounts fetched from the server and lets
 * the user mark at most one. On submit it sends a Pred0 request for that account's merchant number
 * and, when ret is "0", opens Pred0Activity with the response. performRequest reloads page "1" and
 * replaces listData, while performRequestMore appends the page named by nextPage once the last row
 * is visible. isGetData stops overlapping page loads, and requestGeneration lets a refresh discard
 * a page response still in flight. After each change the bottom layout's listener gets a
 * selected/total count.
 */
package com.quasarel.simple.mantransaction.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.entity.D0AccountListItem;
import com.quasarel.simple.entity.StateItem;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.settlement.adapter.SelectD0CashAdapter;
import com.quasarel.simple.mantransaction.settlement.request.D0AccountListRequest;
import com.quasarel.simple.mantransaction.settlement.request.D0AccountListResponse;
import com.quasarel.simple.mantransaction.settlement.request.Pred0Request;
import com.quasarel.simple.mantransaction.settlement.request.Pred0Response;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.SelectD0CashBottomLayout;
import com.quasarel.simple.view.viewInterface.OnStatusChangedListener;
import com.quasarel.simple.view.viewInterface.SelectD0CashBottomClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectD0CashActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
		SelectD0CashBottomClickListener {
	// 选择按钮状态改变监听
	private OnStatusChangedListener mListener;
	// 登记D0账号列表
	List<StateItem> listData;
	// 登记D0账号列表适配器
	SelectD0CashAdapter listAdapter;
	// 登记D0账号列表View
	CustomListView list_view;
	// 获取当前数据的状态
	boolean isGetData;
	// Bumped by each refresh, so a page response sent before it is dropped.
	int requestGeneration;
	// 翻页操作的下一页
	String nextPage;
	// 没有账号列表显示
	private LinearLayout noList;
	// 当前ListView显示的是什么数据图片
	private ImageView noListImage;
	// 当前ListView显示的是什么数据描述
	private TextView noListInfo;
	// 刷新数据布局
	private TextView btnRefresh;
	// ListView下部布局
	private SelectD0CashBottomLayout mSelectD0CashBottomLayout;
	// 当前选中的D0账号
	private D0AccountListItem selectedD0Account = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_d0_cash);

		initActionBar();

		list_view = (CustomListView) findViewById(R.id.listview);

		mSelectD0CashBottomLayout = (SelectD0CashBottomLayout) findViewById(R.id.choose_bottom);
		// The bottom layout gets this activity as its click listener. mListener stays null until
		// setStatusChangedLis is called, and until then updateViewForSelectCount notifies nobody.
		mSelectD0CashBottomLayout.addStatusClickListener(this);

		noList = (LinearLayout) findViewById(R.id.noList);
		noListInfo = (TextView) findViewById(R.id.nolistinfo);
		noListImage = (ImageView) findViewById(R.id.nolistimage);
		btnRefresh = (TextView) findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performRequest();
			}
		});

		// listData is the adapter's backing list. Every later update changes this same list in
		// place and then calls notifyDataSetChanged, so it must not be reassigned.
		listData = new ArrayList<StateItem>();
		listAdapter = new SelectD0CashAdapter(this, listData);

		list_view.setAdapter(listAdapter);
		list_view.setOnItemClickListener(this);

		// 下拉刷新
		list_view.setonRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				performRequest();
			}
		});

		// 上拉翻页操作
		list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A next page is fetched only when the last row is visible, a page token exists
				// and no request is running. Without the isGetData check, repeated scroll-state
				// changes would send the same page twice.
				if (list_view.getLastVisiblePosition() == list_view.getCount() - 1
						&& !TextUtils.isEmpty(nextPage) && !isGetData) {
					performRequestMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				list_view.setFirstItemIndex(firstVisibleItem);
			}
		});

		// Runs before any data exists, so a listener that is already set sees 0 selected out of 0.
		updateViewForSelectCount();
	}

	/**
	 * 初始化标题
	 */
	private void initActionBar() {
		ImageView mBack = (ImageView) findViewById(R.id.btn_back);
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectD0CashActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("选择提现账号");
	}

	@Override
	public void onResume() {
		super.onResume();

		// Every resume reloads from page one. Because listData is cleared, coming back from
		// Pred0Activity also drops the earlier selection.
		performRequest();
	}

	// 账号列表请求
	private void performRequest() {
		// 检查网络连接状态
		if (!Tools.isNetworkAvailable(context)) {
			// With no network it shows the empty-state panel with a retry label and returns before
			// isGetData or requestGeneration change. The rows already shown stay in place.
			noList.setVisibility(View.VISIBLE);
			noListImage.setImageResource(R.drawable.pic01);
			noListInfo.setText(getResources().getString(R.string.no_wifi));
			btnRefresh.setText("重新加载");
			return;
		}
		noList.setVisibility(View.GONE);
		showLoadDialog();

		isGetData = true;
		// Incrementing here makes any page callback captured with the old value fail its check in
		// performRequestMore, so a stale page cannot be appended to the freshly cleared list.
		requestGeneration++;

		D0AccountListRequest request = new D0AccountListRequest(this);
		// A refresh always restarts from page "1", whatever nextPage holds.
		request.setP("1"); // 默认起始页

		RequestManager.getInstance().doRequest(context, request, new ResponseListener<D0AccountListResponse>() {
			@Override
			public void onResponse(D0AccountListResponse response) {
				handleResponse(response);
			}
		});
	}

	// 账号列表响应结果
	private void handleResponse(D0AccountListResponse response) {
		// The list and nextPage are cleared before the response is inspected, so a null or failed
		// response leaves an empty list with paging off. For example, ret "1" with empty txt shows
		// the str_netError toast, leaves no rows and hides the footer.
		loadDialogDismiss();
		isGetData = false;
		list_view.onRefreshComplete();
		listData.clear();
		nextPage = null; // 重置翻页数据

		if (response != null) {
			if ("0".equals(response.getRet())) {
				nextPage = response.getP();
				if (response.getDatalist() != null) {
					for (D0AccountListItem account : response.getDatalist()) {
						listData.add(new StateItem(account));
					}
				}
			} else {
				String message = response.getTxt();
				if (TextUtils.isEmpty(message)) {
					message = getString(R.string.str_netError);
				}
				Tools.toast(context, message);
			}
		} else {
			Tools.toast(context, getString(R.string.str_netError));
		}

		listAdapter.notifyDataSetChanged();
		// The footer is shown (0 equals View.VISIBLE) only when the server returned a non-empty p
		// token. Scrolling to the bottom then hands that token to performRequestMore.
		if (!TextUtils.isEmpty(nextPage)) {
			list_view.setFootViewVisiable(0);
		}
		updateViewForSelectCount();
	}

	// 账号列表翻页请求
	private void performRequestMore() {
		// There is no network check or loading dialog here; isGetData is the only guard against
		// duplicate loads from scroll events.
		isGetData = true;

		D0AccountListRequest request = new D0AccountListRequest(this);
		request.setP(nextPage);
		// The generation is taken at send time and compared again when the answer arrives.
		final int generation = requestGeneration;

		RequestManager.getInstance().doRequest(context, request, new ResponseListener<D0AccountListResponse>() {
			@Override
			public void onResponse(D0AccountListResponse response) {
				if (generation == requestGeneration) {
					handleResponseMore(response);
				}
			}
		});
	}

	// 账号列表翻页响应结果
	private void handleResponseMore(D0AccountListResponse response) {
		// Unlike handleResponse, existing rows and their selection flags are kept and new rows are
		// appended. Clearing nextPage means a failed page stops paging until the next refresh.
		isGetData = false;
		list_view.setFootViewVisiable(View.GONE);
		nextPage = null; // 重置翻页数据

		if (response != null) {
			if ("0".equals(response.getRet())) {
				nextPage = response.getP();
				if (response.getDatalist() != null) {
					for (D0AccountListItem account : response.getDatalist()) {
						listData.add(new StateItem(account));
					}
				}
			} else {
				String message = response.getTxt();
				if (TextUtils.isEmpty(message)) {
					message = getString(R.string.str_netError);
				}
				Tools.toast(context, message);
			}
		} else {
			Tools.toast(context, getString(R.string.str_netError));
		}

		listAdapter.notifyDataSetChanged();
		if (!TextUtils.isEmpty(nextPage)) {
			list_view.setFootViewVisiable(0);
		}
		updateViewForSelectCount();
	}

	/**
	 * 统计选中的数目并通知监听
	 */
	public void updateViewForSelectCount() {
		// Because onItemClick leaves only one row selected, the count is 0 or 1. It is reported
		// together with the total row count.
		int selectCount = 0;
		for (StateItem state : listData) {
			if (state.isSelected) {
				selectCount++;
			}
		}
		if (mListener != null) {
			// 通知外部类
			mListener.onItemChosen(selectCount, listData.size());
		}
	}

	// 账号列表选择
	public void handleSubmit() {
		// The first selected row wins. With no selection, submit returns silently and sends
		// nothing.
		selectedD0Account = null;
		for (StateItem stateItem : listData) {
			if (stateItem.isSelected) {
				selectedD0Account = (D0AccountListItem) stateItem.item;
				break;
			}
		}

		if (selectedD0Account == null) {
			return;
		}

		// Any exception thrown while building or sending the Pred0 request is discarded, so the
		// submit then has no visible effect.
		try {
			performPred0Request();
		} catch (Exception e) {
			// DO NOTHING
		}
	}

	// Pred0 请求
	private void performPred0Request() {
		// 检查网络连接状态
		if (!Tools.isNetworkAvailable(context)) {
			noList.setVisibility(View.VISIBLE);
			noListImage.setImageResource(R.drawable.pic01);
			noListInfo.setText(getResources().getString(R.string.no_wifi));
			btnRefresh.setText("重新加载");
			return;
		}
		showLoadDialog();

		// Setting isGetData here also blocks next-page loads while the Pred0 request is pending.
		isGetData = true;

		Pred0Request request = new Pred0Request(this);
		// The Pred0 request carries only the selected account's merchant number.
		request.setMerchantno(selectedD0Account.getMerchantno());

		RequestManager.getInstance().doRequest(context, request, new ResponseListener<Pred0Response>() {
			@Override
			public void onResponse(Pred0Response response) {
				handlePred0Response(response);
			}
		});
	}

	// Pred0 响应结果
	private void handlePred0Response(Pred0Response response) {
		loadDialogDismiss();
		isGetData = false;

		if (response != null) {
			if ("0".equals(response.getRet())) {
				// selectedD0Account is read when the response arrives. The whole response goes in
				// as an Intent extra, so Pred0Response must be Serializable or Parcelable.
				Intent intent = new Intent(this, Pred0Activity.class);
				intent.putExtra("merchantno", selectedD0Account.getMerchantno());
				intent.putExtra("pred0Response", response);
				startActivity(intent);
			} else {
				String message = response.getTxt();
				if (TextUtils.isEmpty(message)) {
					message = getString(R.string.str_netError);
				}
				// Pred0 failures use a blocking message dialog instead of the toast used for list
				// errors.
				Tools.showMsgDialog(context, message);
			}
		} else {
			Tools.showMsgDialog(context, getString(R.string.str_netError));
		}
	}

	// 点击切换状态
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// headerview 处理
		int listDataPosition = position - list_view.getHeaderViewsCount();
		// 置换需要的，不需要的全部取消
		for (int i = 0; i < listData.size(); ++i) {
			// position counts header rows, so subtracting the header count gives the listData
			// index. With one header, a tap at position 3 selects listData[2]. A header tap gives
			// a negative index and clears every selection.
			StateItem str = listData.get(i);
			if (i == listDataPosition) {
				str.isSelected = true;
			} else {
				str.isSelected = false;
			}
		}
		listAdapter.notifyDataSetChanged();
		updateViewForSelectCount();
	}

	/**
	 * The view click and the bottom layout's onClick() both lead to handleSubmit.
	 */
	@Override
	public void onClick(View v) {
		handleSubmit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list reloads for any request or result code, and super is not called.
		performRequest();
	}

	// 提交事件的处理
	@Override
	public void onClick() {
		handleSubmit();
	}

	@Override
	public void setStatusChangedLis(OnStatusChangedListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public SelectD0CashBottomLayout.LayoutInitData getInitData() {
		// Only the button label is set; every other field keeps its default from LayoutInitData.
		SelectD0CashBottomLayout.LayoutInitData mlayoutInitData = new SelectD0CashBottomLayout.LayoutInitData();
		mlayoutInitData.buttonName = "去提现";
		return mlayoutInitData;
	}

}
