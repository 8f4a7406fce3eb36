/*
 * Shows a paged, date-grouped list of settlement records, filtered by date range and, for supplier
 * accounts, viewed by supplier, bank card or shop. Loading starts by fetching filter options: the
 * shop and account lists, plus an optional withdraw banner. Only a successful response to that
 * request triggers the first list page. performRequestList picks one of four list requests from
 * filterTypeSel and the account type, and every list response goes through handleResponseList,
 * which replaces or extends listData, merges same-date sections across page boundaries and stores
 * the next page token. The filter panel edits pending choices held in the grid adapters and the
 * date text views; only the OK button copies them into strStartDate, strEndDate and the selected
 * shop or account that the requests read.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasarel.simple.adapter.SettlementAccountFilterGridAdapter;
import com.quasarel.simple.adapter.SettlementFilterResultSectionListAdapter;
import com.quasarel.simple.adapter.SettlementShopFilterGridAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetAccByShopRequest;
import com.quasarel.simple.dataservice.request.GetCardSettlementRequest;
import com.quasarel.simple.dataservice.request.GetSettlementByShopRequest;
import com.quasarel.simple.dataservice.request.GetSettlementFilterRequest;
import com.quasarel.simple.dataservice.request.GetSupplierSettlementRequest;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResponse;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResultResponse;
import com.quasarel.simple.order.activity.OrderMainActivity;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.NyrDatePicker;
import com.quasarel.simple.view.PinnedHeaderListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered as the click listener for the action-bar button, the filter header, both date fields,
 * the reset and OK buttons and the withdraw banner; onClick tells them apart by comparing view
 * identity.
 */
public class SettlementFilterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values of filterTypeSel. For supplier accounts the chosen one is saved under
	 * prefs_str_sett_filter_type, and any value other than supplier or card is handled as the shop
	 * view.
	 */
	public static final String FILTER_BY_SUPPLIER = "filter_by_supplier";  //按供应商查看
	public static final String FILTER_BY_SHOP = "filter_by_shop";  //按门店查看
	public static final String FILTER_BY_CARD = "filter_by_card";  //按银行卡查看


	LinearLayout layout_filter_result;
	TextView text_view_filter_params_result;
	ImageView image_view_filter_arrow;

	LinearLayout layout_withdraw_before;
	TextView text_view_withdraw_before;
	
	PinnedHeaderListView list_view;
	
	LinearLayout layout_filter_container;
	TextView text_view_startdate;
	TextView text_view_enddate;
	LinearLayout layout_filter_param_container;
	TextView text_view_filter_type;
	TextView text_view_filter_param_selected;
	TextView btn_reset;
	TextView btn_ok;
	GridView gridview_filter;

	//下面为关联提交查询到的数据的变量
	String pageParam;
	/**
	 * Set by each list request and cleared only in handleResponseList, so only one next-page load
	 * runs at a time. A fresh query replaces any list request still running.
	 */
	boolean isInRequest;
	// Counts list requests; only the response of the latest one is handled.
	int listRequestSeq;
	
	SettlementFilterResultSectionListAdapter listAdapter;
	/**
	 * The same list object is handed to listAdapter in onCreate and is afterwards only cleared and
	 * refilled, never reassigned.
	 */
	List<GetSettlementFilterResultResponse.SettlementSection> listData;
	/**
	 * Paging footer parts: pinnedMoreLayout is the inflated footer added to the list, moreLayout
	 * is the tappable area shown only while a next page exists, and moreProgress and moreText swap
	 * while a page is loading.
	 */
	View moreLayout;
	View pinnedMoreLayout;
	ProgressBar moreProgress;
	TextView moreText;

	/**
	 * Options for the filter grids, refilled from the filter-parameter response; the grid adapters
	 * hold the pending, not yet confirmed, selection id.
	 */
	List<GetSettlementFilterResponse.ShopData> listDataShopFilter;
	SettlementShopFilterGridAdapter gridAdapterShopFilter;
	List<GetSettlementFilterResponse.AccountData> listDataAccountFilter;
	SettlementAccountFilterGridAdapter gridAdapterAccountFilter;

	//下面是过滤参数值
	String strStartDate;
	/**
	 * Confirmed date range in yyyy/MM/dd form, sent to the server with the slashes removed. Only
	 * the OK button updates it; the date text views hold the pending edits.
	 */
	String strEndDate;
	/**
	 * Current view mode, one of the three FILTER_BY constants; always FILTER_BY_SHOP for
	 * non-supplier accounts.
	 */
	String filterTypeSel;
	/**
	 * Confirmed shop or card filter, where null means all shops or all cards; both are cleared
	 * whenever the view mode changes.
	 */
	GetSettlementFilterResponse.ShopData filterShopDataSel;
	GetSettlementFilterResponse.AccountData filterAccountDataSel;
	/**
	 * Stays false until OK is pressed for the first time, and until then the filter summary text
	 * is empty.
	 */
	boolean isFilterSelected = false;

	TextView text_view_action;  //标题栏右侧按钮
	private LinearLayout noList;
	private ImageView noListImage;
	private TextView noListInfo;
	private TextView btnRefresh;   //按钮

	/**
	 * Read once in onCreate. It decides whether the view-mode menu exists, which shop request is
	 * used and which screen the withdraw banner opens.
	 */
	boolean isAccountOfSupplier;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement_filter);

		isAccountOfSupplier = false;
		if(Prefs.from(context).accountTypeOfSupplier()) {
			isAccountOfSupplier = true;
		}

		//如果是供应商账号，使用上次保存的查看方式，默认按商户查看
		//如果是门店账号，按门店查看，不需要过滤参数

		if(isAccountOfSupplier) {
			// Supplier accounts resume the last view mode saved by showFilterMenubar; an empty
			// stored value falls back to the supplier view.
			filterTypeSel = settings.getString("prefs_str_sett_filter_type", "");
			if(TextUtils.isEmpty(filterTypeSel)) {
				filterTypeSel = FILTER_BY_SUPPLIER;
			}
		}
		else {
			filterTypeSel = FILTER_BY_SHOP;
		}

		// Must run after filterTypeSel and isAccountOfSupplier are set, because initActionBar
		// reads both to show and label the view-mode button.
		initActionBar();

		layout_filter_result = (LinearLayout)findViewById(R.id.layout_filter_result);
		text_view_filter_params_result = (TextView)findViewById(R.id.text_view_filter_params_result);
		image_view_filter_arrow = (ImageView)findViewById(R.id.image_view_filter_arrow);
		list_view = (PinnedHeaderListView)findViewById(R.id.listview);
		layout_withdraw_before= (LinearLayout) findViewById(R.id.layout_withdraw_before);
		text_view_withdraw_before= (TextView) findViewById(R.id.text_view_withdraw_before);
		layout_filter_container = (LinearLayout)findViewById(R.id.layout_filter_container);
		text_view_startdate = (TextView)findViewById(R.id.text_view_startdate);
		text_view_enddate = (TextView)findViewById(R.id.text_view_enddate);
		layout_filter_param_container = (LinearLayout)findViewById(R.id.layout_filter_param_container);
		text_view_filter_type = (TextView)findViewById(R.id.text_view_filter_type);
		text_view_filter_param_selected = (TextView)findViewById(R.id.text_view_filter_param_selected);
		btn_reset = (TextView)findViewById(R.id.btn_reset);
		btn_ok = (TextView)findViewById(R.id.btn_ok);
		gridview_filter = (GridView)findViewById(R.id.gridview_filter);
		noList = (LinearLayout)findViewById(R.id.noList);
		noList.setOnClickListener(this);
		noListInfo = (TextView)findViewById(R.id.nolistinfo);
		noListImage = (ImageView)findViewById(R.id.nolistimage);
		btnRefresh = (TextView)findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label that showNoList gave the button decides what it does: the
				// network-error state retries from the filter-option request, and the empty-result
				// state opens the order screen.
				if("重新加载".equals(btnRefresh.getText().toString())) {
					performRequestFilterParam();
				}
				else if("去查看订单".equals(btnRefresh.getText().toString())) {
					Intent intent = new Intent(context, OrderMainActivity.class);
					intent.putExtra("showHeaderSelector", "1");
					context.startActivity(intent);
				}
			}
		});

		listData = new ArrayList();
		listAdapter = new SettlementFilterResultSectionListAdapter(SettlementFilterActivity.this, listData);
		list_view.setAdapter(listAdapter);

		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		// Adds the paging footer once; it stays hidden until a response supplies a next page
		// token.
		addMoreLayout();
		layout_filter_container.setVisibility(View.GONE);

		listDataShopFilter = new ArrayList();
		gridAdapterShopFilter = new SettlementShopFilterGridAdapter(SettlementFilterActivity.this, listDataShopFilter);
		listDataAccountFilter = new ArrayList();
		gridAdapterAccountFilter = new SettlementAccountFilterGridAdapter(SettlementFilterActivity.this, listDataAccountFilter);

		layout_withdraw_before.setOnClickListener(this);
		layout_filter_result.setOnClickListener(this);
		text_view_startdate.setOnClickListener(this);
		text_view_enddate.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
		btn_ok.setOnClickListener(this);

		// Caps the summary width at the screen width minus 100dp. For example, if dp2px returns
		// 300 on a 1080px-wide screen, the cap is 780px.
		int screenWidth = Tools.getScreenWidth(this);
		text_view_filter_params_result.setMaxWidth(screenWidth - Tools.dp2px(context, 100));

		// Default range is yesterday to today. The summary stays blank because isFilterSelected is
		// still false.
		strStartDate = getDateOfYesterday();
		strEndDate = getDateOfToday();
		text_view_startdate.setText(strStartDate);
		text_view_enddate.setText(strEndDate);
		image_view_filter_arrow.setImageResource(R.drawable.arrow_down);

		updateViewContentForFiterResult();

		// Filter options load first; the list request follows only from their successful response.
		performRequestFilterParam();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Sets the title and back button. Only supplier accounts see the right-hand button that opens
	 * the view-mode menu.
	 */
	private void initActionBar() {
		ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView textTitle = (TextView) findViewById(R.id.title);
		textTitle.setText("结算");

		text_view_action = (TextView)findViewById(R.id.btn_right);
		if(isAccountOfSupplier) {
			text_view_action.setVisibility(View.VISIBLE);
			text_view_action.setOnClickListener(this);
			updateViewContentForActionBar();
		}
		else {
			text_view_action.setVisibility(View.GONE);
		}
	}

	/**
	 * The pinnedMoreLayout check ensures repeated calls never add a second footer.
	 */
	private void addMoreLayout() {
		if(pinnedMoreLayout != null) {
			return;
		}

		/* Paging */
		pinnedMoreLayout = LayoutInflater.from(this).inflate(R.layout.list_footer_pinned_more, null);
		list_view.addFooterView(pinnedMoreLayout);
		moreLayout = (View) pinnedMoreLayout.findViewById(R.id.more_layout);
		moreProgress = (ProgressBar) pinnedMoreLayout.findViewById(R.id.more_progress);
		moreText = (TextView) pinnedMoreLayout.findViewById(R.id.more_text);

		moreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while any list request is running is ignored. Otherwise the spinner
				// replaces the text until handleResponseList restores it.
				if (isInRequest) return;
				moreProgress.setVisibility(View.VISIBLE);
				moreText.setVisibility(View.GONE);
				performRequestList(true);
			}
		});

		moreLayout.setVisibility(View.GONE);
	}


	/**
	 * Without a network connection this shows the retry state and sends nothing. Otherwise it
	 * fetches the options for the stored supplier id behind a load dialog, which
	 * handleResponseFilterParam dismisses.
	 */
	public void performRequestFilterParam() {
		if(!Tools.isNetworkAvailable(context)){
			showNoList(R.drawable.pic01, getResources().getString(R.string.no_wifi), "重新加载");
			return ;
		}

		showLoadDialog();

		GetSettlementFilterRequest request = new GetSettlementFilterRequest(this);            
		request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
		RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetSettlementFilterResponse>() {
		    @Override
		    public void onResponse(GetSettlementFilterResponse response) {
		    	handleResponseFilterParam(response);
		    }
		});
	}

	/**
	 * Fills the empty-state panel. buttonStr is also the value the btnRefresh listener compares
	 * against, so the labels passed here must match those checks.
	 */
	private void showNoList(int resId , String text , String buttonStr){
		noList.setVisibility(View.VISIBLE);
		this.noListImage.setImageResource(resId);
		this.noListInfo.setText(text);
		this.btnRefresh.setText(buttonStr);
	}

	//获取服务器提供的查询参数
	private void handleResponseFilterParam(GetSettlementFilterResponse response) {
		// The dialog is dismissed before any branch runs. A null response or a non-zero ret only
		// shows a toast with the server text or a generic error; the list is not requested.
		loadDialogDismiss();
		String msg;
		if(response != null)
		{
			if("0".equals(response.getRet()))
			{
				noList.setVisibility(View.GONE);

				if (response.getBusiness() != null) {

					// Each option list is replaced only when the response carries it; a missing
					// array leaves the previous options in place.
					if(response.getBusiness().getShopdata() != null) {
						listDataShopFilter.clear();
						listDataShopFilter.addAll(response.getBusiness().getShopdata());
					}

					if(response.getBusiness().getAccountdata() != null) {
						listDataAccountFilter.clear();
						listDataAccountFilter.addAll(response.getBusiness().getAccountdata());
					}
					// The withdraw banner is visible only when the server sends a non-empty detail
					// text.
					if (!TextUtils.isEmpty(response.getBusiness().getOldclosedatedetail())) {
						layout_withdraw_before.setVisibility(View.VISIBLE);
						text_view_withdraw_before.setText(response.getBusiness().getOldclosedatedetail());
					}
					else{
						layout_withdraw_before.setVisibility(View.GONE);
					}
				}

				performRequestList(false);
			}
			else {
				String txt = response.getTxt();
				msg = TextUtils.isEmpty(txt) ? getString(R.string.str_netError) : txt;
				Tools.toast(context, msg);
			}
		}
		else {
			msg = getString(R.string.str_netError);
			Tools.toast(context, msg);
		}
	}

	/**
	 * Routes to one request per view. The shop view uses the supplier-wide shop request for
	 * supplier accounts and the own-store request otherwise. The network check runs before any
	 * isInRequest is set, so a missing connection never leaves the flag stuck.
	 */
	public void performRequestList(boolean isMore) {
		if(!Tools.isNetworkAvailable(context)){
			showNoList(R.drawable.pic01, getResources().getString(R.string.no_wifi), "重新加载");
			return ;
		}

		if(FILTER_BY_SUPPLIER.equals(filterTypeSel)) {
			performRequestListBySupplier(isMore);
		}
		else if(FILTER_BY_CARD.equals(filterTypeSel)) {
			performRequestListByCard(isMore);
		}
		else {
			if(isAccountOfSupplier) {
				performRequestListByShop(isMore);
			}
			else {
				performRequestListByShopAccount(isMore);
			}
		}
	}


	/**
	 * A next-page call is dropped while another list request runs. A fresh query always goes
	 * ahead, and its new sequence number makes any earlier response be ignored. Fresh queries send
	 * page "1"; next-page calls send the stored token.
	 */
	public void performRequestListBySupplier(boolean isMore) {
		/* Paging */
		if(isInRequest && isMore) {
			return;
		}

		isInRequest = true;
		final int seq = ++listRequestSeq;
		if(!isMore) {
			showLoadDialog();
		}


		// Dates are kept as yyyy/MM/dd and sent as yyyyMMdd.
		String startTime = strStartDate.replace("/", "");
		String endTime = strEndDate.replace("/", "");
		GetSupplierSettlementRequest request = new GetSupplierSettlementRequest(this);            
		request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
		request.setStarttime(startTime);
		request.setEndtime(endTime);
		if(!isMore)
			request.setP("1");
		else
			request.setP(pageParam);

		RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetSettlementFilterResultResponse>() {
		    @Override
		    public void onResponse(GetSettlementFilterResultResponse response) {
		    	// Stale responses are dropped without touching isInRequest; only the latest
		    	// request's response clears it.
		    	if(seq == listRequestSeq) handleResponseList(response, isMore);
		    }
		});
	}


	/**
	 * Same flow as the supplier request, plus the confirmed account id when a card is selected;
	 * with none selected, no account id is sent.
	 */
	public void performRequestListByCard(boolean isMore) {
		/* Paging */
		if(isInRequest && isMore) {
			return;
		}

		isInRequest = true;
		final int seq = ++listRequestSeq;
		if(!isMore) {
			showLoadDialog();
		}

		String startTime = strStartDate.replace("/", "");
		String endTime = strEndDate.replace("/", "");
		GetCardSettlementRequest request = new GetCardSettlementRequest(this);            
		request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
		request.setStarttime(startTime);
		request.setEndtime(endTime);
		if(filterAccountDataSel != null) {
			request.setAccountid(filterAccountDataSel.getAccountid());
		}

		if(!isMore)
			request.setP("1");
		else
			request.setP(pageParam);

		RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetSettlementFilterResultResponse>() {
		    @Override
		    public void onResponse(GetSettlementFilterResultResponse response) {
		    	if(seq == listRequestSeq) handleResponseList(response, isMore);
		    }
		});
	}

	/**
	 * Shop view for supplier accounts: sends the confirmed shop id when one is selected and
	 * otherwise asks for all shops.
	 */
	public void performRequestListByShop(boolean isMore) {
		if(isInRequest && isMore) {
			return;
		}

		isInRequest = true;
		final int seq = ++listRequestSeq;
		if(!isMore) {
			showLoadDialog();
		}

		String startTime = strStartDate.replace("/", "");
		String endTime = strEndDate.replace("/", "");
		GetSettlementByShopRequest request = new GetSettlementByShopRequest(this);            
		request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
		request.setStarttime(startTime);
		request.setEndtime(endTime);

		if(filterShopDataSel != null) {
			request.setShopid(filterShopDataSel.getShopid());
		}

		if(!isMore)
			request.setP("1");
		else
			request.setP(pageParam);

		RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetSettlementFilterResultResponse>() {
			@Override
			public void onResponse(GetSettlementFilterResultResponse response) {
				if(seq == listRequestSeq) handleResponseList(response, isMore);
			}
		});
	}

	/**
	 * Shop view for store accounts: the shop id comes from the store id saved in preferences, not
	 * from the filter grid, which these accounts never see.
	 */
	public void performRequestListByShopAccount(final boolean isMore) {
		if(isInRequest && isMore) {
			return;
		}

		isInRequest = true;
		final int seq = ++listRequestSeq;
		if(!isMore) {
			showLoadDialog();
		}

		String startTime = strStartDate.replace("/", "");
		String endTime = strEndDate.replace("/", "");
		GetAccByShopRequest request = new GetAccByShopRequest(this);
		request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
		request.setShopid(settings.getString("prefs_str_storeid", ""));
		request.setStarttime(startTime);
		request.setEndtime(endTime);
		if(!isMore)
			request.setP("1");
		else
			request.setP(pageParam);

		RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetSettlementFilterResultResponse>() {
			@Override
			public void onResponse(GetSettlementFilterResultResponse response) {
				if(seq == listRequestSeq) handleResponseList(response, isMore);
			}
		});
	}




	/**
	 * A fresh result replaces listData. A next page is appended, except that its first section is
	 * folded into the last existing one when both carry the same date. The page token, the footer
	 * and the empty-state panel are then recomputed from the outcome.
	 */
	private void handleResponseList(GetSettlementFilterResultResponse response, boolean isMore) {
		isInRequest = false;
		loadDialogDismiss();

		// Clearing before the response is checked means a failed fresh query shows an empty list
		// rather than the previous results.
		if(!isMore) {
			this.listData.clear();
		}
		// Reset up front so every failure path ends with no next page and a hidden footer.
		pageParam = "";

		String msg;
		if(response != null)
		{
			if("0".equals(response.getRet()))
			{
				if(!isMore) {
					listData.clear();

					if(response.getBusiness() != null && response.getBusiness().getData() != null) {
						listData.addAll(response.getBusiness().getData());
					}

				}
				else {
					List<GetSettlementFilterResultResponse.SettlementSection> newList = null;
					if(response.getBusiness() != null && response.getBusiness().getData() != null) {
						newList = response.getBusiness().getData();
					}

					// Nothing is appended when the new page is empty or listData is empty.
					if(listData.size() > 0 && newList!= null && newList.size() > 0) {
						GetSettlementFilterResultResponse.SettlementSection oldSection = listData.get(listData.size() - 1);
						GetSettlementFilterResultResponse.SettlementSection newSection = newList.get(0);

						// 新一页的首个分组与已有的末尾分组是同一天时，合并到已有分组中
						if(oldSection.getDate().equals(newSection.getDate())) {
							if(FILTER_BY_SUPPLIER.equals(filterTypeSel)) {
								if(oldSection.getAccountarray() != null && newSection.getAccountarray() != null) {
									oldSection.getAccountarray().addAll(newSection.getAccountarray());
								}
							}
							else if(FILTER_BY_CARD.equals(filterTypeSel)) {
								if(oldSection.getCarddata() != null && newSection.getCarddata() != null) {
									oldSection.getCarddata().addAll(newSection.getCarddata());
								}
							}
							else {
								if(oldSection.getAccountdata() != null && newSection.getAccountdata() != null) {
									oldSection.getAccountdata().addAll(newSection.getAccountdata());
								}
							}

							newList.remove(0);
						}

						listData.addAll(newList);
					}
				}

				// The adapter learns the view mode only on success, so after a failed request it
				// keeps the previous mode.
				listAdapter.setFilterTypeSel(filterTypeSel);
				listAdapter.notifyDataSetChanged();
				if(!isMore)
					list_view.setAdapter(listAdapter);

				pageParam = "";
				// Token example: a p of "3" keeps the footer visible, and the next tap sends P
				// "3". An empty p, or an empty list, ends paging.
				if(listData.size() > 0 && response.getBusiness() != null) {
					String b_p = response.getBusiness().getP();
					if(!TextUtils.isEmpty(b_p)) {
						pageParam = b_p;
					}
				}
			}
			else {
				String txt = response.getTxt();
				msg = TextUtils.isEmpty(txt) ? getString(R.string.str_netError) : txt;
				Tools.toast(context, msg);
			}
		}
		else {
			msg = getString(R.string.str_netError);
			Tools.toast(context, msg);
		}

		// A token of "1" is treated like no token, so the footer never offers page one again.
		if(TextUtils.isEmpty(pageParam) || pageParam.equals("1")){
			moreLayout.setVisibility(View.GONE);
		}
		else{
			moreLayout.setVisibility(View.VISIBLE);
			moreProgress.setVisibility(View.GONE);
			moreText.setVisibility(View.VISIBLE);
		}

		// An empty list after any response, failed ones included, shows the empty-result panel,
		// whose button leads to the orders screen.
		if(this.listData.size()>0)
			noList.setVisibility(View.GONE);
		else{
			noList.setVisibility(View.VISIBLE);
			showNoList(R.drawable.pic03, "空空如也 ~  要不试试更换筛选条件？", "去查看订单");
		}

		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds the summary next to the filter arrow: the date range first, then, for supplier
	 * accounts outside the supplier view, the confirmed card or shop or an "all" label. Example:
	 * card view with no card chosen gives "yyyy/MM/dd-yyyy/MM/dd  全部银行". Store accounts get the
	 * dates only.
	 */
	private void updateViewContentForFiterResult() {
		String filter_params_string = "";

		if(isFilterSelected) {

			filter_params_string = strStartDate + "-" +  strEndDate;
			if(isAccountOfSupplier) {
				if(!FILTER_BY_SUPPLIER.equals(filterTypeSel)) {
					if(FILTER_BY_CARD.equals(filterTypeSel)) {
						if(filterAccountDataSel != null) {
							String accountString = filterAccountDataSel.getAccountname() + "  " + filterAccountDataSel.getAccountno() + "  " + filterAccountDataSel.getAccountowner();
							filter_params_string += "  " + accountString;
						}
						else {
							filter_params_string += "  " + "全部银行";
						}
					}
					else {
						if(filterShopDataSel != null) {
							filter_params_string += "  " + filterShopDataSel.getShopname();
						}
						else {
							filter_params_string += "  "  + "全部门店";
						}
					}
				}
			}
		}

		text_view_filter_params_result.setText(filter_params_string);
	}


	/**
	 * Any value other than supplier or card is labelled as the shop view.
	 */
	private void updateViewContentForActionBar() {
		if(FILTER_BY_SUPPLIER.equals(filterTypeSel)) {
			text_view_action.setText("按商户查看");
		}
		else if(FILTER_BY_CARD.equals(filterTypeSel)) {
			text_view_action.setText("按银行卡查看");
		}
		else {
			text_view_action.setText("按门店查看");
		}
	}

	/**
	 * Rebuilds the filter grid for the active view and resets the adapter's pending id to the
	 * confirmed selection, discarding picks that were never confirmed with OK. The card view uses
	 * one column and the supplier-account shop view uses two. The supplier view and store accounts
	 * hide the grid.
	 */
	private void updateViewContentForFilterParam() {
		if(FILTER_BY_SUPPLIER.equals(filterTypeSel)) {
			layout_filter_param_container.setVisibility(View.GONE);
		}
		else if(FILTER_BY_CARD.equals(filterTypeSel)) {
			layout_filter_param_container.setVisibility(View.VISIBLE);
			text_view_filter_type.setText("银行卡:");
			gridview_filter.setNumColumns(1);
			gridview_filter.setAdapter(gridAdapterAccountFilter);
			gridview_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, View view,
			            int position, long id) {
			    	onFilterAccountItemClick(parent,  view, position, id);
			    }
			});

			if(filterAccountDataSel != null) {
				String accountString = filterAccountDataSel.getAccountname() + "  " + filterAccountDataSel.getAccountno() + "  " + filterAccountDataSel.getAccountowner();
				text_view_filter_param_selected.setText(accountString);         
				gridAdapterAccountFilter.setIdSelected(filterAccountDataSel.getAccountid());
				gridAdapterAccountFilter.notifyDataSetChanged();
			}
			else {
				text_view_filter_param_selected.setText("全部银行");
				gridAdapterAccountFilter.setIdSelected("");
				gridAdapterAccountFilter.notifyDataSetChanged();
			}
		}
		else {
			if(isAccountOfSupplier) {
				layout_filter_param_container.setVisibility(View.VISIBLE);
				text_view_filter_type.setText("门店:");
				gridview_filter.setNumColumns(2);
				gridview_filter.setAdapter(gridAdapterShopFilter);
				gridview_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    @Override
				    public void onItemClick(AdapterView<?> parent, View view,
				            int position, long id) {
				    	onFilterShopItemClick(parent,  view, position, id);
				    }
				});


				if (filterShopDataSel != null) {
					text_view_filter_param_selected.setText(filterShopDataSel.getShopname());
					gridAdapterShopFilter.setIdSelected(filterShopDataSel.getShopid());
					gridAdapterShopFilter.notifyDataSetChanged();
				} else {
					text_view_filter_param_selected.setText("全部门店");
					gridAdapterShopFilter.setIdSelected("");
					gridAdapterShopFilter.notifyDataSetChanged();
				}
			}
			else {
				layout_filter_param_container.setVisibility(View.GONE);
			}
		}
	}



	/**
	 * Yesterday is now minus 86,400,000 ms (24*60*60*1000), formatted as yyyy/MM/dd; an exception
	 * yields an empty string.
	 */
	private String getDateOfYesterday() {
		String date = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		    Date curDate = new Date();// 获取当前时间   
			Date dateYesterday = new Date(curDate.getTime() - 24*60*60*1000); 
			date = formatter.format(dateYesterday); //获取昨日时间
		} catch (Exception e){}
		return date;
	}

	/**
	 * Same format as getDateOfYesterday, applied to the current moment.
	 */
	private String getDateOfToday() {
		String date = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		    Date curDate = new Date();// 获取当前时间   
			date = formatter.format(curDate); //获取当前时间
		} catch (Exception e){}
		return date;
	}

	/**
	 * Holds the picker of the most recently opened popup; each showDatePickerWindow call replaces
	 * it.
	 */
	NyrDatePicker dpicker;
	/**
	 * Confirming writes the chosen date, joined with "/", only into the matching text view. The
	 * query range changes when OK in the filter panel is pressed.
	 */
	private void showDatePickerWindow(final boolean isStartDate) {
	    View vwDate = LayoutInflater.from(context).inflate(R.layout.layout_date_picker_nyr, null);
	    final PopupWindow popvw = new PopupWindow(vwDate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);    
	    
	    TextView cancelpopText = (TextView)vwDate.findViewById(R.id.cancelpopText);
	    TextView okText = (TextView)vwDate.findViewById(R.id.okText);
	    dpicker = (NyrDatePicker)vwDate.findViewById(R.id.datepicker_layout);
	    
	    cancelpopText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popvw.dismiss();
			}
		});
	    
	    okText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popvw.dismiss();
				String selectDate = dpicker.getDateStringSelectedByDelimiter("/");
				if(isStartDate) {
					text_view_startdate.setText(selectDate);
				}
				else {
					text_view_enddate.setText(selectDate);
				}
			}
		});
	    
		popvw.setOutsideTouchable(true);
		popvw.setBackgroundDrawable(new BitmapDrawable());
		popvw.showAtLocation((View) findViewById(R.id.layout_root_real), Gravity.BOTTOM, 0, 0);   
	}

	
	/**
	 * Closes the filter panel first, then shows the three-item view menu below the action-bar
	 * button.
	 */
	private void showFilterMenubar() {
		layout_filter_container.setVisibility(View.GONE);
		image_view_filter_arrow.setImageResource(R.drawable.arrow_down);

	    View vwSettlement = LayoutInflater.from(context).inflate(R.layout.layout_menubar_settlement_filter, null);    
		final PopupWindow popvw = new PopupWindow(vwSettlement, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);    
	    
	    LinearLayout layout_menu_show_with_supplier = (LinearLayout)vwSettlement.findViewById(R.id.layout_menu_show_with_supplier);
	    LinearLayout layout_menu_show_with_card = (LinearLayout)vwSettlement.findViewById(R.id.layout_menu_show_with_card);
	    LinearLayout layout_menu_show_with_shop= (LinearLayout)vwSettlement.findViewById(R.id.layout_menu_show_with_shop);

		layout_menu_show_with_supplier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popvw.dismiss();

				// Picking the active view only closes the menu. Otherwise the new view is saved
				// for the next launch, both confirmed selections are cleared so no shop or card
				// filter carries into the new view, and page 1 is reloaded.
				if(FILTER_BY_SUPPLIER.equals(filterTypeSel)) {
					return;
				}

				filterTypeSel = FILTER_BY_SUPPLIER;
				settings.edit().putString("prefs_str_sett_filter_type", filterTypeSel).commit();

				filterAccountDataSel = null;
				filterShopDataSel = null;

				updateViewContentForActionBar();
				updateViewContentForFiterResult();
				performRequestList(false);
			}
		});

		layout_menu_show_with_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popvw.dismiss();

				if(FILTER_BY_CARD.equals(filterTypeSel)) {
					return;
				}

				filterTypeSel = FILTER_BY_CARD;
				settings.edit().putString("prefs_str_sett_filter_type", filterTypeSel).commit();

				filterAccountDataSel = null;
				filterShopDataSel = null;

				updateViewContentForActionBar();
				updateViewContentForFiterResult();
				performRequestList(false);
			}
		});

		layout_menu_show_with_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popvw.dismiss();
				if(FILTER_BY_SHOP.equals(filterTypeSel)) {
					return;
				}

				filterTypeSel = FILTER_BY_SHOP;
				settings.edit().putString("prefs_str_sett_filter_type", filterTypeSel).commit();

				filterAccountDataSel = null;
				filterShopDataSel = null;

				updateViewContentForActionBar();
				updateViewContentForFiterResult();
				performRequestList(false);
			}
		});

		popvw.setFocusable(true);
		popvw.setTouchable(true);
		popvw.setOutsideTouchable(true);
		popvw.setBackgroundDrawable(new BitmapDrawable());
		popvw.showAsDropDown(text_view_action);
	}

	/**
	 * Makes the tapped shop the pending choice and shows its name. Tapping the shop that is
	 * already pending changes nothing, so only reset returns the grid to all shops.
	 */
	public void onFilterShopItemClick(AdapterView<?> parent, View view,
		            int position, long id) {

	    GetSettlementFilterResponse.ShopData ad = gridAdapterShopFilter.getItem(position);

	    boolean isSelected = false;
		if(!TextUtils.isEmpty(gridAdapterShopFilter.getIdSelected())) {
			if(gridAdapterShopFilter.getIdSelected().equals(ad.getShopid())) {
				isSelected = true;
			}
		}
				
		if(!isSelected) {
			text_view_filter_param_selected.setText(ad.getShopname());
			gridAdapterShopFilter.setIdSelected(ad.getShopid());
			gridAdapterShopFilter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Same as the shop handler, for cards; the label joins name, number and owner with two spaces.
	 */
	public void onFilterAccountItemClick(AdapterView<?> parent, View view,
            int position, long id) {
		
	    GetSettlementFilterResponse.AccountData ad = gridAdapterAccountFilter.getItem(position);
		
	    boolean isSelected = false;
		if(!TextUtils.isEmpty(gridAdapterAccountFilter.getIdSelected())) {
			if(gridAdapterAccountFilter.getIdSelected().equals(ad.getAccountid())) {
				isSelected = true;
			}
		}
				
	    if(!isSelected) {
			String accountString = ad.getAccountname() + "  " + ad.getAccountno() + "  " + ad.getAccountowner();
			text_view_filter_param_selected.setText(accountString);         
			gridAdapterAccountFilter.setIdSelected(ad.getAccountid());
			gridAdapterAccountFilter.notifyDataSetChanged();
	    }
	}

	
	@Override
	public void onClick(View view) {

       if(text_view_action == view) {
    	   showFilterMenubar();
       }
       else if(layout_filter_result == view) {
    	   // Opening the panel resyncs the grid with the confirmed filter. Closing it leaves
    	   // edited date fields as they are, but they are not applied.
    	   if(layout_filter_container.getVisibility() == View.VISIBLE) {
        	   layout_filter_container.setVisibility(View.GONE);
        	   image_view_filter_arrow.setImageResource(R.drawable.arrow_down);		   
	       }
	       else {
	    	   layout_filter_container.setVisibility(View.VISIBLE);
	    	   image_view_filter_arrow.setImageResource(R.drawable.arrow_up);		   
	    	   updateViewContentForFilterParam();
	       }
       }
	   else if(text_view_startdate == view) {
    	   showDatePickerWindow(true);
       }
	   else if(text_view_enddate == view) {
    	   showDatePickerWindow(false);
       }
	   else if(btn_reset == view) {
	    	// Sets both date fields to yesterday. It shows "all" in the grid by briefly nulling
	    	// the confirmed selections for updateViewContentForFilterParam and then restores them,
	    	// so the running query is unchanged until OK is pressed.
	    	String yesterdaydate = getDateOfYesterday();    	
	    	text_view_startdate.setText(yesterdaydate);
	    	text_view_enddate.setText(yesterdaydate);
			GetSettlementFilterResponse.ShopData shopSelConfirmed = filterShopDataSel;
			GetSettlementFilterResponse.AccountData accountSelConfirmed = filterAccountDataSel;
			filterShopDataSel = null;
			filterAccountDataSel = null;
    	    updateViewContentForFilterParam();
			filterShopDataSel = shopSelConfirmed;
			filterAccountDataSel = accountSelConfirmed;
	   }
	   else if(btn_ok == view) {
			// Copies the date fields into the query range, then looks up the adapter's pending id
			// in the active view's option list. An empty id, or an id no longer in the list,
			// leaves the selection null, which means all. The supplier view never sets either
			// selection.
			isFilterSelected = true;
		    strStartDate = text_view_startdate.getText().toString();
		    strEndDate = text_view_enddate.getText().toString();
			filterShopDataSel = null;
			filterAccountDataSel = null;

			if(FILTER_BY_CARD.equals(filterTypeSel)) {
				if(!TextUtils.isEmpty(gridAdapterAccountFilter.getIdSelected())) {
					String targetId = gridAdapterAccountFilter.getIdSelected();

					for(int i=0 ; i<listDataAccountFilter.size() ; i++) {
						GetSettlementFilterResponse.AccountData ad = listDataAccountFilter.get(i);
						if(targetId.equals(ad.getAccountid())) {
							filterAccountDataSel = listDataAccountFilter.get(i);
							break;
						}
					}
				}
			}
			else if(FILTER_BY_SHOP.equals(filterTypeSel)) {
				if(!TextUtils.isEmpty(gridAdapterShopFilter.getIdSelected())) {
					String targetId = gridAdapterShopFilter.getIdSelected();

					for(int i=0 ; i<listDataShopFilter.size() ; i++) {
						GetSettlementFilterResponse.ShopData ad = listDataShopFilter.get(i);
						if(targetId.equals(ad.getShopid())) {
							filterShopDataSel = listDataShopFilter.get(i);
							break;
						}
					}
				}
			}

			layout_filter_container.setVisibility(View.GONE);
			image_view_filter_arrow.setImageResource(R.drawable.arrow_down);

		    updateViewContentForFiterResult();
		    performRequestList(false);

	   }
	   else if(layout_withdraw_before == view) {
		   // Supplier accounts open the withdraw screen; store accounts open the withdraw list for
		   // their own store id.
		   if(isAccountOfSupplier) {
			   Intent mIntent = new Intent(context, WithdrawCashActivity.class);
			   startActivity(mIntent);
		   }
		   else{
			   Intent withDraw = new Intent(context,WithdrawCashListActivity.class);
			   withDraw.putExtra("shopid", settings.getString("prefs_str_storeid", ""));
			   withDraw.putExtra("shopname", "结算");
			   context.startActivity(withDraw);
		   }
	   }
	}

}
