/*
 * Shows a day-grouped order list in a pinned-header expandable list, filtered through a date tab
 * and a shop/operator tab. On each resume loadOptParams requests the filter options;
 * handleOptParams reads the stored optParamResponse, builds the month and shop-to-operator groups,
 * picks default selections and calls loadOrders(1). handleOrderListResponse merges each returned
 * day through mergeDayData into the parallel lists dayHeaders and dayGroups, which the adapter
 * holds by reference, so changing them and notifying refreshes the view. One loading flag blocks
 * overlapping requests and resetLoading clears it. Pushed orders are merged at the top of the
 * list.
 */
package com.quasarel.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quasarel.simple.dataservice.request.GetMonthOptOrderListRequest;
import com.quasarel.simple.dataservice.request.GetMoptOrderParamRequest;
import com.quasarel.simple.dataservice.request.OrdercheckoutRequest;
import com.quasarel.simple.dataservice.response.GetMonthOptOrderListResponse;
import com.quasarel.simple.dataservice.response.GetMonthOptOrderListResponse.Data;
import com.quasarel.simple.dataservice.response.GetMonthOptOrderListResponse.TotalDaydata;
import com.quasarel.simple.dataservice.response.GetMoptOrderParamResponse;
import com.quasarel.simple.entity.Monthp;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.entity.OrderListBusiness;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.view.PinnedHeaderExpandableListView;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.adapter.OrderListAdapter2;

import java.util.ArrayList;
import java.util.List;

public class OrderMainActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText; // 标题
	/**
	 * Shown by showError and hidden again on any non-null order list response; onCreate also sets
	 * it as the list's header view.
	 */
	LinearLayout errorLayout;
	private ImageView errorImage; // 错误图片
	private TextView errorText; // 错误文字
	private ImageView backImage; // 返回按钮
	private TextView refreshButton; // 刷新按钮
	private TextView summaryButton; // 汇总按钮
	PinnedHeaderExpandableListView orderListView;
	
	private RelativeLayout dateTab;
	private RelativeLayout shopTab;
	TextView dateTabText; // 日期部分显示文字
	TextView shopTabText; // 门店部分显示文字
	private View dateIndicator; // 日期部分显示的下拉图片
	private View shopIndicator; // 门店部分显示的下拉图片
	private Drawable arrowUp;
	private Drawable arrowDown;
	private LinearLayout filterPanel;
	private View filterMask;
	private View filterMaskBottom;
	private ListView dateListView;
	private ListView optionListView;

	/**
	 * Current filter choices; loadOrders sends the shop group's id, the date's id and the
	 * operator's id, or an empty string for any that is null.
	 */
	Monthp selectedDateGroup;
	Monthp selectedShopGroup;
	NameIdPair selectedDate;
	NameIdPair selectedOperator;
	
	View loadingView2;
	View loadMoreProgress;
	TextView loadMoreText;
	ProgressBar loadMoreProgressBar;
	
	TextView checkTipText;

	/**
	 * Backing lists of the two filter adapters; selectTab clears and refills them in place, so the
	 * adapters keep the same list objects.
	 */
	List<Monthp> dateItems;
	List<NameIdPair> optionItems;
	MonthAdapter monthAdapter;
	OptionAdapter optionAdapter;

	List<Monthp> monthParams = new ArrayList<Monthp>();
	List<Monthp> shopGroups = new ArrayList<Monthp>();
	/**
	 * Declared as ArrayList because onClick passes them to putParcelableArrayListExtra.
	 */
	ArrayList<NameIdPair> optParams = new ArrayList<NameIdPair>();
	ArrayList<NameIdPair> shopList = new ArrayList<NameIdPair>();
	
	/**
	 * Page number as text. It is "1" for a first page, and the load-more row is offered only when
	 * the server returns a non-empty value other than "1".
	 */
	String nextPage = "1";				// 下一页
	
	/**
	 * 0 is the date tab, 1 the shop tab; onClick uses it to tell a second tap on the open tab from
	 * a switch.
	 */
	int tabIndex = 0;			// 当前选中的tab
	/**
	 * The type passed to loadOrders; 3 means load more.
	 */
	int loadType;				// 当前加载的类型
	/**
	 * Set by loadOrders and loadOptParams, so a second request is ignored while one is pending.
	 */
	boolean loading;			// 正在加载中
	
	/**
	 * Parallel lists: dayGroups.get(i) is the order list of dayHeaders.get(i). mergeDayData keeps
	 * them aligned and the adapter reads both.
	 */
	List<List<Data>> dayGroups = new ArrayList<List<Data>>();
	List<TotalDaydata> dayHeaders = new ArrayList<TotalDaydata>();
	
	/**
	 * True only from onCreate until the first loadOptParams, so the loading dialog appears once
	 * per activity instance.
	 */
	private boolean showParamDialog;
	private LoadingDialog progressDialog;
	private int lastPosition = -1;
	
	/**
	 * Null until the first non-empty list arrives. showError removes it and resets it to null, so
	 * the next success inflates and adds a fresh footer.
	 */
	View footerView;
	GetMoptOrderParamResponse optParamResponse;
	OrderListAdapter2 orderAdapter;
	
	/**
	 * 退出过滤面板
	 */
	final void resetTabs() {
		// Puts both tabs back to unselected colour and down arrow and hides the panel. Used on a
		// second tap of the open tab, on a mask tap and in onPause.
		filterPanel.setVisibility(View.GONE);
		dateIndicator.setVisibility(View.GONE);
		shopIndicator.setVisibility(View.GONE);
		dateTabText.setTextColor(0xff161718);
		shopTabText.setTextColor(0xff161718);
		dateTabText.setCompoundDrawables(null, null, arrowDown, null);
		shopTabText.setCompoundDrawables(null, null, arrowDown, null);
	}
	
	/**
	 * Rebuilds the filter panel for the chosen tab. Tab 0 lists months and hides the option list,
	 * though optionItems still get the selected month's values. Tab 1 shows shop groups with the
	 * selected group's operators. Without shop groups it shows only the flat operator list.
	 * Example: no shops and three operators gives a single list of those three.
	 */
	private void selectTab(int index) {
		if (index == 0) {
			dateIndicator.setVisibility(View.VISIBLE);
			shopIndicator.setVisibility(View.GONE);
			dateTabText.setCompoundDrawables(null, null, arrowUp, null);
			shopTabText.setCompoundDrawables(null, null, arrowDown, null);
			dateTabText.setTextColor(0xffff234e);
			shopTabText.setTextColor(0xff161718);
			
			dateItems.clear();
			optionItems.clear();
			
			if (monthParams.size() > 0) {
				dateListView.setVisibility(View.VISIBLE);
				optionListView.setVisibility(View.GONE);

				dateItems.addAll(monthParams);
				if (selectedDateGroup != null && selectedDateGroup.getValue() != null) {
					optionItems.addAll(selectedDateGroup.getValue());
				}
			} else {
				dateListView.setVisibility(View.GONE);
				optionListView.setVisibility(View.GONE);
			}
		} else {
			dateIndicator.setVisibility(View.GONE);
			shopIndicator.setVisibility(View.VISIBLE);
			dateTabText.setCompoundDrawables(null, null, arrowDown, null);
			shopTabText.setCompoundDrawables(null, null, arrowUp, null);
			dateTabText.setTextColor(0xff161718);
			shopTabText.setTextColor(0xffff234e);
			
			dateItems.clear();
			optionItems.clear();
			
			if (shopGroups.size() > 0) {
				dateListView.setVisibility(View.VISIBLE);
				optionListView.setVisibility(View.VISIBLE);
				
				dateItems.addAll(shopGroups);
				if (selectedShopGroup != null && selectedShopGroup.getValue() != null) {
					optionItems.addAll(selectedShopGroup.getValue());
				}
			}
			else {
				dateListView.setVisibility(View.GONE);
				if (optParams.size() > 0) {
					optionListView.setVisibility(View.VISIBLE);
					optionItems.addAll(optParams);
				}
				else {
					optionListView.setVisibility(View.GONE);
				}
			}
		}

		// The panel opens even when both lists are empty; both adapters are notified because their
		// backing lists were cleared.
		filterPanel.setVisibility(View.VISIBLE);
		monthAdapter.notifyDataSetChanged();
		optionAdapter.notifyDataSetChanged();
	}
	
	/**
	 * A full-page error hides the content view; otherwise the content stays visible under the
	 * error layout.
	 */
	private void showError(int resId, String errorStr, boolean isFullPage) {
		if (isFullPage) {
			loadingView2.setVisibility(View.GONE);
		} else {
			loadingView2.setVisibility(View.VISIBLE);
		}
		errorLayout.setVisibility(View.VISIBLE);
		errorImage.setImageResource(resId);
		errorText.setText(errorStr);
		
		// Dropping the footer stops load more from being offered after an error.
		if (footerView != null) {
			orderListView.removeFooterView(footerView);
			footerView = null;
		}
	}
	
	// 收到订单推送时，把推送的数据合并到列表最前
	static void handlePushIntent(OrderMainActivity activity, Intent intent) {
		// The extra holds JSON for an OrderListBusiness. Its day data is merged with isheader
		// false, so a new day or new orders go to the front. Empty extras are ignored, and so is
		// any push before the adapter exists, meaning before the first successful list.
		String business = intent.getStringExtra("business");
		String logStr = "broadcast business: " + business;
		DensityUtils.logDebug();
		if (!TextUtils.isEmpty(business) && activity.orderAdapter != null) {
			activity.mergeDayData(new Gson().fromJson(business, OrderListBusiness.class).getTotaldaydata(), false);
			activity.orderAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Three outcomes: a null response shows a network error; ret "0" with at least one day fills
	 * the list and returns; ret "0" with no days shows the no-orders message; any other ret shows
	 * the server's txt, or a default text when that is empty.
	 */
	static void handleOrderListResponse(OrderMainActivity activity, GetMonthOptOrderListResponse response, int type) {
		if (response == null) {
			activity.showError(DrawableRes.icon_network_error, "请求失败，请检查网络是否连接正常", false);
			return;
		}
		
		activity.errorLayout.setVisibility(View.GONE);
		int errorRes;
		String errorStr;
		if ("0".equals(response.getRet())) {
			if (response.getBusiness() != null && response.getBusiness().getTotaldaydata() != null
					&& response.getBusiness().getTotaldaydata().size() > 0) {
				// Read before merging, so the footer logic below sees the page the server offered
				// next.
				activity.nextPage = response.getNextpage();
				// 不是加载更多时，清空原有数据
				if (type != 3) {
					activity.dayHeaders.clear();
					activity.dayGroups.clear();
				}
				List<TotalDaydata> totaldaydata = response.getBusiness().getTotaldaydata();
				if (totaldaydata != null) {
					// Days are merged in order with isheader true. On load more, a day already on
					// screen gets its new orders appended instead of a second group.
					for (TotalDaydata daydata : totaldaydata) {
						activity.mergeDayData(daydata, true);
					}
				}
				
				// Runs only on the first success. It builds the pinned header, the adapter over
				// the shared lists and the click listeners, expands the first day and registers
				// the push receiver, which therefore happens once; onDestroy unregisters it.
				if (activity.orderAdapter == null) {
					activity.orderListView.setHeaderView(activity.getLayoutInflater().inflate(
							LayoutRes.order_list_pinned_header, activity.orderListView, false));
					activity.orderAdapter = new OrderListAdapter2(activity.dayGroups, activity.dayHeaders,
							activity, activity.orderListView);
					activity.orderListView.setAdapter(activity.orderAdapter);
					activity.orderListView.setOnGroupClickListener(new GroupClickListener(activity));
					activity.orderListView.setOnChildClickListener(new ChildClickListener(activity));
					activity.orderListView.getViewTreeObserver();
					activity.orderListView.expandGroup(0);
					// From API 33 the receiver is registered as not exported; below it, the sender must
					// hold the app's signature permission. Either way only broadcasts from this app reach it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						activity.registerReceiver(activity.orderPushReceiver,
								new IntentFilter("com.quasarel.simple.broadcast.orderpush_action"),
								Context.RECEIVER_NOT_EXPORTED);
					} else {
						activity.registerReceiver(activity.orderPushReceiver,
								new IntentFilter("com.quasarel.simple.broadcast.orderpush_action"),
								activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
					}
				}
				
				// 添加加载更多的底部视图
				if (activity.dayHeaders != null && activity.dayHeaders.size() > 0 && activity.footerView == null) {
					// Footer views are cached in fields that loadOrders uses to show progress
					// during load more.
					activity.footerView = LayoutInflater.from(activity).inflate(LayoutRes.order_list_footer, null);
					activity.orderListView.addFooterView(activity.footerView);
					activity.loadMoreProgress = activity.footerView.findViewById(IdRes.load_more_layout);
					activity.loadMoreProgressBar = (ProgressBar) activity.footerView.findViewById(IdRes.load_more_progress);
					activity.loadMoreText = (TextView) activity.footerView.findViewById(IdRes.load_more_text);
					activity.checkTipText = (TextView) activity.footerView.findViewById(IdRes.check_tip_text);
					activity.loadMoreProgress.setOnClickListener(new LoadMoreClickListener(activity));
				}
				
				// Example: nextpage "2" shows the footer row with its text; "1" or empty hides it,
				// since there is nothing further to fetch.
				if (!TextUtils.isEmpty(activity.nextPage) && !activity.nextPage.equals("1")) {
					activity.loadMoreProgress.setVisibility(View.VISIBLE);
					if (activity.footerView != null) {
						activity.loadMoreProgressBar.setVisibility(View.GONE);
						activity.loadMoreText.setVisibility(View.VISIBLE);
					}
				} else {
					activity.loadMoreProgress.setVisibility(View.GONE);
				}
				
				if (activity.checkTipText != null) {
					// A missing preference defaults to "1", which shows the tip.
					if (activity.preferences.getString("prefs_str_ischeck", "1").equals("1")) {
						activity.checkTipText.setVisibility(View.VISIBLE);
					} else {
						activity.checkTipText.setVisibility(View.GONE);
					}
				}
				
				activity.orderAdapter.notifyDataSetChanged();
				try {
					Intent intent = new Intent("com.quasarel.simple.broadcast.order_resp");
					// setPackage limits delivery to receivers in this app; any exception from
					// sending is ignored.
					intent.setPackage(activity.getPackageName());
					activity.sendBroadcast(intent);
				} catch (Exception e) {
					// do nothing
				}
				return;
			}
			// Reached only when ret is "0" but no day data came back.
			errorRes = DrawableRes.icon_no_data;
			errorStr = "暂无订单";
		} else {
			errorRes = DrawableRes.icon_no_data;
			errorStr = TextUtils.isEmpty(response.getTxt()) ? "服务器数据错误" : response.getTxt();
		}
		activity.showError(errorRes, errorStr, false);
	}
	
	/**
	 * 合并同天数据
	 * 
	 * @param incomingItem	新到的某天数据
	 * @param isheader	true 时追加到列表末尾，false 时插入到列表最前
	 */
	private void mergeDayData(TotalDaydata incomingItem, boolean isheader) {
		// Days match on equal date strings, orders on equal order ids. A matched order is replaced
		// in place, keeping its position; unmatched orders are appended when isheader is true and
		// prepended otherwise. Example: a day with A,B gets B',C,D with isheader false: B'
		// replaces B, then C and then D are each put first, giving D,C,A,B'.
		if (incomingItem == null) {
			return;
		}
		List<Data> incomingItemsList = incomingItem.getData();
		
		// 在已加载的数据中查找，若已存在则直接更新内容
		boolean added = false;
		for (int i = 0; i < dayHeaders.size(); i++) {
			TotalDaydata dayItem = dayHeaders.get(i);
			List<Data> items = dayItem.getData();
			
			// Needs a non-null date on each stored day, and below a non-null order id on each
			// incoming order.
			if (dayItem.getDate().equals(incomingItem.getDate())) {
				// 已存在，直接更新
				dayItem.setDate(incomingItem.getDate());
				dayItem.setDatedesc(incomingItem.getDatedesc());
				dayItem.setOrdercount(incomingItem.getOrdercount());
				dayItem.setOrderamount(incomingItem.getOrderamount());
				dayItem.setReceivedamount(incomingItem.getReceivedamount());
				
				for (int j = 0; incomingItemsList != null && j < incomingItemsList.size(); j++) {
					Data item = incomingItemsList.get(j);
					boolean added2 = false;
					for (int k = 0; items != null && k < items.size(); k++) {
						Data item2 = items.get(k);
						if (item.getOrderid().equals(item2.getOrderid())) {
							// 订单号存在，替换其中的内容
							items.set(k, item);
							added2 = true;
							break;
						}
					}
					
					if (!added2) {
						// A stored day with no order list gets a new one here. Writing it back
						// through setData and dayGroups.set keeps both parallel lists on the same
						// list.
						if (items == null) {
							items = new ArrayList<Data>();
						}
						if (isheader) {	// 追加到后面
							items.add(item);
						} else {	// 放到前面
							items.add(0, item);
						}
					}
				}
				
				// 更新数据
				dayItem.setData(items);
				dayHeaders.set(i, dayItem);
				dayGroups.set(i, dayItem.getData());
				
				added = true;
				break;
			}
		}
		
		// 若原来已加载的数据中还无此天数据，则加到相应位置
		if (!added) {
			if (isheader) {
				dayHeaders.add(incomingItem);
				dayGroups.add(incomingItem.getData());
			} else {
				dayHeaders.add(0, incomingItem);
				dayGroups.add(0, incomingItem.getData());
			}
		}
	}
	
	/**
	 * Compares keys, not identity, so a selection from an earlier response stays chosen when the
	 * new list has a group with the same key; the old object is kept. Shop groups use the shop
	 * name as key.
	 */
	private static boolean containsMonth(List<Monthp> list, Monthp object) {
		if (list != null && object != null) {
			for (Monthp item : list) {
				if (item.getKey().equals(object.getKey())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Same check for operators, by id.
	 */
	private static boolean containsPair(List<NameIdPair> list, NameIdPair object) {
		if (list != null && object != null) {
			for (NameIdPair item : list) {
				if (item.getId().equals(object.getId())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 加载订单列表
	 * 
	 * @param type	加载类型，3 为加载更多
	 */
	final void loadOrders(int type) {
		// Callers here pass 1 after parameters load and 2 from refresh; only 3 is handled apart,
		// continuing from the stored nextPage instead of page 1.
		if (loading) {
			return;
		}
		loading = true;
		loadType = type;
		
		// Offline: the flag is cleared at once, since no response will come to clear it.
		if (!NetworkUtils.isConnected(context)) {
			loading = false;
			dismissProgress();
			showError(DrawableRes.icon_network_error, "请求失败，请检查网络是否连接正常", false);
			
			return;
		}
		
		// Load more needs the footer views, which exist only after a non-empty response.
		if (loadType == 3) {
			loadMoreProgressBar.setVisibility(View.VISIBLE);
			loadMoreText.setVisibility(View.GONE);
		}
		else {
			nextPage = "1";
		}
		
		GetMonthOptOrderListRequest request = new GetMonthOptOrderListRequest(this);
		request.setP(nextPage);
		request.setShopid(selectedShopGroup != null ? selectedShopGroup
				.getId() : "");
		request.setMonthid(selectedDate != null ? selectedDate.getId() : "");
		request.setOptid(selectedOperator != null ? selectedOperator.getId()
				: "");
		// Empty string when no timestamp has been saved.
		request.setUpdatetimestamp(preferences.getString("prefs_str_order_list_stamp", ""));

		RequestManager.getInstance().send(this, request,
				new OrderListCallback(this));
	}
	
	final void loadOptParams() {
		// The network check comes before the loading check, so going offline shows the full-page
		// error even while a request is pending.
		if (!NetworkUtils.isConnected(context)) {
			showError(DrawableRes.icon_network_error, "请求失败，请检查网络是否连接正常", true);
			return;
		}
		
		if (loading) {
			return;
		}
		loading = true;
		
		// Any earlier dialog is dismissed before being replaced, so at most one is referenced.
		if (showParamDialog) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			progressDialog = new LoadingDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.show();
			
			showParamDialog = false;
		}
		
		GetMoptOrderParamRequest request = new GetMoptOrderParamRequest(this);
		request.setFlag("0");
		RequestManager.getInstance().send(this, request, new OptParamCallback(this));
	}

	final void dismissProgress() {
		// Leaves the field set; loadOptParams replaces the dialog the next time it shows one.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	static boolean resetLoading(OrderMainActivity activity) {
		// Always returns false.
		activity.loading = false;
		return false;
	}
	
	// 根据筛选参数的返回结果初始化日期、门店选项，然后加载订单
	static void handleOptParams(OrderMainActivity activity) {
		// A null response or a ret other than "0" shows a full-page error and closes the dialog.
		// Otherwise the options are rebuilt and orders load.
		if (activity.optParamResponse == null) {
			activity.dismissProgress();
			activity.showError(DrawableRes.icon_network_error, "请求失败，请检查网络是否连接正常", true);
		} else if (!"0".equals(activity.optParamResponse.getRet())) {
			activity.dismissProgress();
			activity.showError(DrawableRes.icon_network_error,
					TextUtils.isEmpty(activity.optParamResponse.getTxt()) ? "服务器数据错误"
							: activity.optParamResponse.getTxt(), true);
		} else {
			activity.loadingView2.setVisibility(View.VISIBLE);
			activity.monthParams.clear();
			if (activity.optParamResponse.getMonthparam() != null) {
				activity.monthParams.addAll(activity.optParamResponse.getMonthparam());
			}
			activity.optParams.clear();
			if (activity.optParamResponse.getOptparam() != null) {
				activity.optParams.addAll(activity.optParamResponse.getOptparam());
			}
			activity.shopList.clear();
			if (activity.optParamResponse.getShopparam() != null) {
				activity.shopList.addAll(activity.optParamResponse.getShopparam());
			}
			
			// 按门店把操作账号分组
			activity.shopGroups.clear();
			if (activity.optParamResponse.getShopparam() != null) {
				List<NameIdPair> shopparam = activity.optParamResponse.getShopparam();
				List<NameIdPair> optparam = activity.optParamResponse.getOptparam();
				List<Monthp> groups = new ArrayList<Monthp>();
				// Each shop becomes a group keyed by shop name, holding the operators whose pid
				// equals the shop's id; a shop with id "-1" gets none. Example: shops "-1" and
				// "7", with operators x and y of pid "7", give [-1:[], 7:[x,y]].
				for (NameIdPair shop : shopparam) {
					Monthp group = new Monthp();
					group.setKey(shop.getName());
					group.setId(shop.getId());
					List<NameIdPair> operators = new ArrayList<NameIdPair>();
					if (!shop.getId().equals("-1") && optparam != null) {
						for (NameIdPair operator : optparam) {
							if (shop.getId().equals(operator.getPid())) {
								operators.add(operator);
							}
						}
					}
					group.setValue(operators);
					groups.add(group);
				}
				// Replaced by a new list, not filled; selectTab reads the field each time, so it
				// sees the new groups. Without shop data it stays cleared.
				activity.shopGroups = groups;
			}
			
			// A month group is kept when its key is still offered; otherwise the first month is
			// chosen and the tab label reset. The date itself always becomes the first value of
			// the group.
			if (activity.monthParams.size() > 0 && (activity.selectedDateGroup == null
					|| !containsMonth(activity.monthParams, activity.selectedDateGroup))) {
				activity.selectedDateGroup = activity.monthParams.get(0);
				activity.dateTabText.setText("今天");
			}
			if (activity.selectedDateGroup != null) {
				List<NameIdPair> value = activity.selectedDateGroup.getValue();
				activity.selectedDate = value != null && value.size() != 0 ? value.get(0) : null;
			}
			
			if (activity.shopGroups.size() > 0) {
				if (activity.selectedShopGroup == null || !containsMonth(activity.shopGroups, activity.selectedShopGroup)) {
					activity.selectedShopGroup = activity.shopGroups.get(0);
					activity.shopTabText.setText("全部门店");
				}
				if (activity.selectedShopGroup != null) {
					List<NameIdPair> value = activity.selectedShopGroup.getValue();
					activity.selectedOperator = value != null && value.size() != 0 ? value.get(0) : null;
				}
			} else if (activity.optParams.size() > 0 && (activity.selectedOperator == null
					|| !containsPair(activity.optParams, activity.selectedOperator))) {
				activity.selectedOperator = activity.optParams.get(0);
				activity.shopTabText.setText("全部操作账号");
			}
			
			// Orders are requested even when every option list came back empty, with empty ids.
			activity.loadOrders(1);
		}
	}
	
	// 发送订单的 checkout 请求，结果由回调更新两个文本控件
	@Override
	public final void bindTitleViews(final String orderid,
			final TextView orderstatename, final TextView createDate) {
		// Offline: only a toast is shown and no request is sent.
		if (!NetworkUtils.isConnected(context)) {
			Toast.makeText(this, "请求失败，请检查网络是否连接正常", Toast.LENGTH_LONG)
					.show();
			return;
		}

		OrdercheckoutRequest request = new OrdercheckoutRequest(this);
		request.setOrderid(orderid);
		RequestManager.getInstance().send(this, request,
				new CheckoutCallback(this, orderstatename, createDate));
	}

	@Override
    public void onClick(View v) {
		if(v == summaryButton){
			Intent intent = new Intent(this, ScreeningActivity.class);
			intent.putParcelableArrayListExtra("optparam", optParams);
			intent.putParcelableArrayListExtra("shopparam", shopList);
			
			startActivity(intent);

		} else if(v == dateTab){
			// Tapping the tab whose panel is open closes it; tapping the other tab switches the
			// panel's content.
			if (filterPanel.isShown() && tabIndex == 0) {
				resetTabs();
			} else {
				tabIndex = 0;
				selectTab(tabIndex);
			}
		} else if (v == shopTab) {
			if (filterPanel.isShown() && tabIndex == 1) {
				resetTabs();
			} else {
				tabIndex = 1;
				selectTab(tabIndex);
			}
		} else if (v == filterMask || v == filterMaskBottom) {
			resetTabs();
		} else if (v == refreshButton) {
			// Content visible means options are loaded, so only orders reload with the current
			// filters; otherwise the options are fetched first.
			if(loadingView2.isShown()){
				loadOrders(2);
				
			} else {
				loadOptParams();
			}
		}
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		getIntent();
        setContentView(LayoutRes.activity_order_main);
        
        // The preferences field is not declared here; it is assigned before any of its reads in
        // this class.
        preferences = getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		
        // 初始化标题栏
        titleText = (TextView) findViewById(IdRes.title_text);
        titleText.setPadding(DensityUtils.dp(66.0F), 0, DensityUtils.dp(66.0F), 0);
        titleText.setText("订单");
        preferences.getString("prefs_str_ischeck", "1");
        
        backImage = (ImageView) findViewById(IdRes.back_image);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new BackClickListener3(this));
        
        summaryButton = (TextView) findViewById(IdRes.summary_button);
        summaryButton.setText("汇总查询");
        summaryButton.setOnClickListener(this);
        
        // 初始化错误显示组件
        errorLayout = (LinearLayout) findViewById(IdRes.error_layout);
        errorLayout.setOnClickListener(this);
        errorText = (TextView) findViewById(IdRes.error_text);
        errorImage = (ImageView) findViewById(IdRes.error_image);
        refreshButton = (TextView) findViewById(IdRes.refresh_button);
        refreshButton.setOnClickListener(this);
        
        // Hidden until option parameters are handled successfully.
        loadingView2 = findViewById(IdRes.content_layout);
        loadingView2.setVisibility(View.GONE);
        
        dateTab = (RelativeLayout)findViewById(IdRes.date_tab);
        shopTab = (RelativeLayout)findViewById(IdRes.shop_tab);
        dateTab.setOnClickListener(this);
        shopTab.setOnClickListener(this);
        dateTabText = (TextView)findViewById(IdRes.date_tab_text);
        shopTabText = (TextView)findViewById(IdRes.shop_tab_text);
        dateTabText.setText("今天");
        shopTabText.setText("全部门店");
        dateIndicator = findViewById(IdRes.date_indicator);
        shopIndicator = findViewById(IdRes.shop_indicator);
        
        arrowUp = getResources().getDrawable(DrawableRes.icon_arrow_up);
        arrowDown = getResources().getDrawable(DrawableRes.icon_arrow_down);
        // setCompoundDrawables draws with the drawables' own bounds, so they are set once here for
        // every later swap.
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
		arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
		
		filterPanel = (LinearLayout) findViewById(IdRes.filter_panel);
		filterMaskBottom = findViewById(IdRes.filter_mask_bottom);
		filterMaskBottom.setOnClickListener(this);
		filterMask = findViewById(IdRes.filter_mask);
		filterMask.setOnClickListener(this);
        dateListView = (ListView) findViewById(IdRes.date_list);
		optionListView = (ListView) findViewById(IdRes.option_list);
		dateItems = new ArrayList<Monthp>();
		optionItems = new ArrayList<NameIdPair>();
		monthAdapter = new MonthAdapter(this, this, dateItems);
		optionAdapter = new OptionAdapter(this, this, optionItems);
		dateListView.setAdapter(monthAdapter);
		optionListView.setAdapter(optionAdapter);
		dateListView.setOnItemClickListener(new DateItemClickListener(this));
		optionListView.setOnItemClickListener(new OptionItemClickListener(this));
		
		orderListView = (PinnedHeaderExpandableListView) findViewById(IdRes.order_list);
		orderListView.headerOffset = 20;
		// 添加错误显示组件
		orderListView.setHeaderView(errorLayout);
		orderListView.setScrollStateListener(new ScrollStateListener(this));

		// Makes the first loadOptParams, from onResume, show the loading dialog.
		showParamDialog = true;

		// 监听消除推送的广播
		registerReceiver(dismissReceiver, new IntentFilter("com.shanhui.broadcast.order_push_dismiss"));
    }

	@Override
	protected void onDestroy() {
		try {
			// dismissReceiver goes first, so it is unregistered even when the push receiver was
			// never registered and its call throws.
			unregisterReceiver(dismissReceiver);
			unregisterReceiver(orderPushReceiver);
		} catch (Exception e) {
			// do nothing
		}
		
		super.onDestroy();
	}
    
	@Override
	protected void onPause() {
		// Closes the filter panel so it is not left open when the activity returns.
		resetTabs();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Each resume reloads the options, then the list from page 1, so returning from
		// ScreeningActivity shows current data.
		this.nextPage = "1";
		this.loadOptParams();
	}

	// 当有新的订单推送过来，合并到列表
	BroadcastReceiver orderPushReceiver = new OrderPushReceiver2(this);
	
	// 用于消除推送
	BroadcastReceiver dismissReceiver = new DismissReceiver(this);
}
