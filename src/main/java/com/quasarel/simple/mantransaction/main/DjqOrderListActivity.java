/*
 * Shows the orders placed with coupons for one activity, grouped by day in a pinned-header
 * expandable list with a shop filter bar above it. The activity id arrives as the "id" intent
 * extra. Each onResume first requests the activity's shops, picks the first shop as the filter,
 * and then requests page one of that shop's orders; later pages come from a footer tap and are
 * merged in. Day groups from the server are merged into the parallel groupData and childrenData
 * lists by date and order id, and then the adapter is notified. A single isGetData flag lets only
 * one of the two requests run at a time, and the empty-state view reports network, server or
 * no-data outcomes.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quasarel.simple.adapter.OrderMainAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CouponRecordSelRequest;
import com.quasarel.simple.dataservice.request.GetActiveUseOrderRequest;
import com.quasarel.simple.dataservice.request.OrdercheckoutRequest;
import com.quasarel.simple.dataservice.response.CouponRecordSelResponse;
import com.quasarel.simple.dataservice.response.GetMonthOptOrderListResponse;
import com.quasarel.simple.dataservice.response.MsgResponse;
import com.quasarel.simple.entity.Monthp;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.entity.OrderListBusiness;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomExpandableListView;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks for the filter tabs, the dropdown's empty area, the empty-state view and
 * the retry button through onClick.
 */
public class DjqOrderListActivity extends BaseActivity implements OnClickListener{
	private TextView btn_right;
	private ImageView btn_back;
	
	private TextView title;
	private TextView checkText;
	private PinnedHeaderExpandableListView listview;
    private OrderMainAdapter adapter;
    /**
     * Next page number to request, kept as the server's string. "1" is the first page, and a
     * nextpage of "1" or empty hides the load-more footer.
     */
    private String p = "1";
	//分组及子项列表数据
    private List<List<GetMonthOptOrderListResponse.Data>> childrenData = new ArrayList<List<GetMonthOptOrderListResponse.Data>>();
    private List<GetMonthOptOrderListResponse.TotalDaydata> groupData = new ArrayList<GetMonthOptOrderListResponse.TotalDaydata>();
    
	private View pinnedMoreLayout;
	
	private View moreLayout;
	private ProgressBar moreProgress;
	private TextView moreText;
	
	/**
	 * True until showLoading first runs, so the blocking dialog appears only for the first load
	 * after onCreate.
	 */
	private boolean first;
	
	private LoadingDialog loading;
    private LinearLayout noList;
    private ImageView noListImage;
    private TextView noListInfo;
    private TextView btnRefresh;
    private int expandFlag = -1;
	
	private View selectLayout;
	/**
	 * Last shop-list response, stored by getMoptOrderParam's callback and read by setSelectData;
	 * null means the request failed.
	 */
	private CouponRecordSelResponse param;
	/**
	 * Shop id sent with each order request and highlighted in the dropdown; null when the activity
	 * has no shops.
	 */
	private String shopIdSel;
	
	private LinearLayout mySelectLayout;
	private View mySelectEmpty;

	private ListView mySelectListLeft,mySelectListRight;
	
	private RelativeLayout leftLayout, rightLayout;
	private TextView leftText, rightText;
	private View leftFocus, rightFocus;
	
	private Drawable upArrow, downArrow; //下拉小箭头
	private int mySelectIndex = 0; //左右不同弹出列表标识
	private List<CouponRecordSelResponse.Shop> shopParamList;
	private MySelectShopAdapter mySelectShopAdapter;
	
	/**
	 * Activity id from the launching intent, sent with both the shop request and the order
	 * request.
	 */
	private String strId;
	
    private final static int GETDATATYPE_LOAD = 1;	//获取页面数据
    private final static int GETDATATYPE_REFRESH = 2;	//刷新页面数据
    private final static int GETDATATYPE_LOADMORE = 3;	//加载更多页面数据
	
	/**
	 * Type of the request in flight, stored so the response callback knows whether to append or
	 * replace; only one request runs at a time, so one field is enough.
	 */
	private int getDataType;
	/**
	 * Busy flag shared by getMoptOrderParam and getmonthoptorderlist; a call made while it is set
	 * returns without doing anything.
	 */
	private boolean isGetData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_djq_order_list);		
		strId = getIntent().getStringExtra("id");
		settings = getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
      
        title = (TextView) findViewById(R.id.title);
        title.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
        title.setText("用券订单");
   
        settings.getString("prefs_str_ischeck", "1");
        
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_right = (TextView) findViewById(R.id.btn_right);
        btn_right.setText("");
        btn_right.setVisibility(View.GONE);
		btn_right.setOnClickListener(this);	
		
		noList = (LinearLayout) findViewById(R.id.noList);
    	noList.setOnClickListener(this);
    	noListInfo = (TextView) findViewById(R.id.nolistinfo);
    	noListImage = (ImageView) findViewById(R.id.nolistimage);
    	btnRefresh = (TextView) findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(this);
    	
    	initSelectBar();
    	
		listview = (PinnedHeaderExpandableListView) findViewById(R.id.listview);
		listview.diffTop = 20;
		listview.setNolist(noList);	
		// Pull-to-refresh: when the filter bar is shown, the shops are already loaded and only the
		// orders are fetched again; otherwise the shop request failed and the whole chain
		// restarts.
		listview.setonRefreshListener(new CustomExpandableListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (selectLayout.isShown()) {//先看工具栏在不在，在显示才需要刷新
					getmonthoptorderlist(GETDATATYPE_REFRESH);
				} else {
					getMoptOrderParam();
				}
			}
		});
		first = true;
	}
	
	/**
	 * 初始化选择筛选条件
	 */
	private void initSelectBar() {
		selectLayout = findViewById(R.id.select_view);
		selectLayout.setVisibility(View.GONE);
		
		leftLayout = (RelativeLayout) findViewById(R.id.left_item);
		rightLayout = (RelativeLayout) findViewById(R.id.right_item);
		leftLayout.setOnClickListener(this);
		rightLayout.setVisibility(View.INVISIBLE);
		rightLayout.setOnClickListener(this);
		
		leftText = (TextView) findViewById(R.id.left_item_text);
		rightText = (TextView) findViewById(R.id.right_item_text);
		leftText.setText("");
		rightText.setText("");
		leftFocus = findViewById(R.id.left_item_focus);
		rightFocus = findViewById(R.id.right_item_focus);
		
		upArrow = getResources().getDrawable(R.drawable.arrow_up);
		downArrow = getResources().getDrawable(R.drawable.arrow_down);
		// setCompoundDrawables draws with each drawable's current bounds, so the bounds are set
		// once here to the minimum size before either arrow is used.
		upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
		downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
		
		mySelectLayout = (LinearLayout) findViewById(R.id.myselect);
		mySelectEmpty = (View) findViewById(R.id.myselect_empty);
		mySelectEmpty.setOnClickListener(this);
		mySelectListLeft = (ListView) findViewById(R.id.myselect_list_left);
		mySelectListRight = (ListView) findViewById(R.id.myselect_list_right);
		
		shopParamList = new ArrayList<CouponRecordSelResponse.Shop>();
		// The dropdown is backed by shopParamList itself; setSelectData refills that list in
		// place, and openMySelectLayout then calls notifyDataSetChanged to show the new shops.
		mySelectShopAdapter = new MySelectShopAdapter(this, shopParamList);
		mySelectListRight.setVisibility(View.VISIBLE);
		mySelectListLeft.setAdapter(mySelectShopAdapter);
		mySelectListRight.setVisibility(View.GONE);
		
		// Choosing a shop closes the dropdown, makes that shop the filter and reloads page one of
		// its orders.
		mySelectListLeft.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				closeMySelectLayout();
				shopIdSel = shopParamList.get(position).getShopid();	
				leftText.setText(shopParamList.get(position).getShopname());
				getmonthoptorderlist(GETDATATYPE_REFRESH);	
			}
		});
	}
	
	/**
	 * 打开筛选框
	 * @param index（0，左边，1，右边）
	 */
	private void openMySelectLayout(int index) {
		// Index 0 marks the left tab active (focus bar, up arrow, orange text) and resets the
		// right tab; any other index does the reverse. Both branches show the same shop list.
		if (index == 0) {
			leftFocus.setVisibility(View.VISIBLE);
			rightFocus.setVisibility(View.GONE);
			leftText.setCompoundDrawables(null, null, upArrow, null);
			rightText.setCompoundDrawables(null, null, downArrow, null);
			leftText.setTextColor(getResources().getColor(R.color.shloans_orange));
			rightText.setTextColor(getResources().getColor(R.color.shloans_gray));		
			mySelectLayout.setVisibility(View.VISIBLE);			
			mySelectShopAdapter.notifyDataSetChanged();
		} else {
			leftFocus.setVisibility(View.GONE);
			rightFocus.setVisibility(View.VISIBLE);
			leftText.setCompoundDrawables(null, null, downArrow, null);
			rightText.setCompoundDrawables(null, null, upArrow, null);
			leftText.setTextColor(getResources().getColor(R.color.shloans_gray));
			rightText.setTextColor(getResources().getColor(R.color.shloans_orange));
			mySelectLayout.setVisibility(View.VISIBLE);
			mySelectLayout.setVisibility(View.VISIBLE);
			mySelectShopAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 关闭筛选框
	 */
	private void closeMySelectLayout() {
		// Returns both tabs to the idle look: no focus bar, gray text and down arrows.
		mySelectLayout.setVisibility(View.GONE);
		leftFocus.setVisibility(View.GONE);
		rightFocus.setVisibility(View.GONE);
		leftText.setTextColor(getResources().getColor(R.color.shloans_gray));
		rightText.setTextColor(getResources().getColor(R.color.shloans_gray));
		leftText.setCompoundDrawables(null, null, downArrow, null);
		rightText.setCompoundDrawables(null, null, downArrow, null);
	}
	
    /**
     * Dropdown row adapter that shows each shop's name and greys the row whose id equals
     * shopIdSel.
     */
    private class MySelectShopAdapter extends ArrayAdapter<CouponRecordSelResponse.Shop> {

    	public MySelectShopAdapter(Context context, List<CouponRecordSelResponse.Shop> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {    	
        	if (convertView == null) {
        		convertView = getLayoutInflater().inflate(R.layout.select_order_left_item, null);
        	}
        	
        	CouponRecordSelResponse.Shop item = getItem(position);
        	TextView sortName = (TextView) convertView.findViewById(R.id.sort_name);
        	sortName.setText(item.getShopname());
        	View layout = convertView.findViewById(R.id.sort_layout);
        	// Recycled rows keep their old background, so the white branch is needed to clear an
        	// earlier highlight.
        	if (shopIdSel != null && shopIdSel.equals(item.getShopid())) {
        		layout.setBackgroundColor(0xffe5e5e5);
        	} else {
        		layout.setBackgroundColor(Color.WHITE);
        	}
        	return convertView;
        }
    }
	
	/**
	 * Merges one day of orders carried as JSON in the "business" extra, putting new day groups and
	 * new orders at the top. Nothing happens until the first page has built the adapter.
	 */
	private void addToListView(Intent intent) {
		String business = intent.getStringExtra("business");	
		Config.Log("wowo","broadcast business: "+business);
		if (!TextUtils.isEmpty(business)) {
			if(adapter != null){
				Gson gson  = new Gson();
				OrderListBusiness orderListBusiness = gson.fromJson(business, OrderListBusiness.class);			
				addTotaldayToList(orderListBusiness.getTotaldaydata(), false);
				adapter.notifyDataSetChanged();
			}
		}
    }
	
	/**
	 * Adds each server day group in order with addLast true, so a later page continues after the
	 * earlier ones.
	 */
	private void addTotaldayToList(List<GetMonthOptOrderListResponse.TotalDaydata> totalDaydatas) {
		if (totalDaydatas != null) {
			for (GetMonthOptOrderListResponse.TotalDaydata totalDaydata: totalDaydatas) {
				addTotaldayToList(totalDaydata, true);
			}
		}
	}
	
	/**
	 * Merges one day group into groupData and childrenData. If a group with the same date exists,
	 * its summary fields are overwritten, and each incoming order either replaces the row with the
	 * same order id or is added at the end (addLast) or at the front. Otherwise the whole group is
	 * inserted at the end or the front. Example: an existing day holding orders A,B receives the
	 * same day with B',C and addLast true, and becomes A,B',C.
	 */
	private void addTotaldayToList(GetMonthOptOrderListResponse.TotalDaydata totalDaydata, boolean addLast) {
		boolean addFlag = false;
		if (totalDaydata == null) {
			return;
		}
		List<GetMonthOptOrderListResponse.Data> datas = totalDaydata.getData();
		for (int i=0; i<groupData.size(); i++) {
			GetMonthOptOrderListResponse.TotalDaydata totalDaydata2 = groupData.get(i);
			List<GetMonthOptOrderListResponse.Data> datas2 = totalDaydata2.getData();
			
			if (totalDaydata2.getDate().equals(totalDaydata.getDate())) {
				totalDaydata2.setDate(totalDaydata.getDate());
				totalDaydata2.setDatedesc(totalDaydata.getDatedesc());
				totalDaydata2.setOrdercount(totalDaydata.getOrdercount());
				totalDaydata2.setOrderamount(totalDaydata.getOrderamount());
				totalDaydata2.setReceivedamount(totalDaydata.getReceivedamount());			
				
				// When datas is null the existing rows stay as they are and only the summary
				// changes.
				for (int k=0; datas!=null&&k<datas.size(); k++) {
					GetMonthOptOrderListResponse.Data data = datas.get(k);
					boolean find = false;
					for (int j=0; datas2!=null&&j<datas2.size(); j++) {
						GetMonthOptOrderListResponse.Data data2 = datas2.get(j);
						if (data.getOrderid().equals(data2.getOrderid())) {
							datas2.set(j, data);
							find = true;
							break;
						}
					}	
					
					if (!find) {
						if (addLast) {
							datas2.add(data);
						} else {
							datas2.add(0, data);
						}				
					}
				}

				totalDaydata2.setData(datas2);
				groupData.set(i, totalDaydata2);
				// Keeps childrenData at index i pointing to the merged list of the group at the
				// same index.
				childrenData.set(i, totalDaydata2.getData());
				addFlag = true;
				break;
			}
		}
		
		// No date matched, so the incoming group and its own order list are inserted at the same
		// index in both lists to keep them parallel.
		if (!addFlag) {
			if (addLast) {
				groupData.add(totalDaydata);
				childrenData.add(totalDaydata.getData());
			} else {
				groupData.add(0, totalDaydata);
				childrenData.add(0, totalDaydata.getData());
			}
		}
	}
	
	/**
	 * Creates the header and adapter only once; later loads change groupData and childrenData and
	 * call notifyDataSetChanged instead.
	 */
	private void addPinnedList() {
		if(adapter == null){
			listview.setHeaderView(getLayoutInflater().inflate(
				R.layout.pinned_group_head, listview, false));
			adapter = new OrderMainAdapter(childrenData, groupData, this,listview);
			listview.setAdapter(adapter);

			listview.setOnGroupClickListener(new GroupClickListener());
			listview.setOnChildClickListener(new ChildClickListener());

			listview.getViewTreeObserver();
			//默认展开第一个分组
			listview.expandGroup(0);
		}
	}
	
	/**
	 * Builds the load-more footer once. showNoList removes it and nulls pinnedMoreLayout, so the
	 * next non-empty load adds a fresh one.
	 */
	private void addMoreLayout() {
		if (pinnedMoreLayout == null) {
			pinnedMoreLayout = LayoutInflater.from(this).inflate(R.layout.pinned_more_item, null);
			listview.addFooterView(pinnedMoreLayout);
			moreLayout = (View) pinnedMoreLayout.findViewById(R.id.more_layout);		
			moreProgress = (ProgressBar) pinnedMoreLayout.findViewById(R.id.more_progress);
			moreText = (TextView) pinnedMoreLayout.findViewById(R.id.more_text);
			checkText = (TextView) pinnedMoreLayout.findViewById(R.id.check_text);
			// A footer tap requests the page held in p and appends it to the list.
			moreLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getmonthoptorderlist(GETDATATYPE_LOADMORE);
				}
			});
		}
	}
	
	private class ChildClickListener implements OnChildClickListener {

		/**
		 * Opens the order detail screen for the tapped row; the group and child positions index
		 * directly into childrenData.
		 */
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			GetMonthOptOrderListResponse.Data data
			 = childrenData.get(groupPosition).get(childPosition);
			Intent intent = new Intent(context, OrderDetailActivity.class);
			intent.putExtra("orderid", data.getOrderid());
			context.startActivity(intent);
			return false;
		}
		
	}
		
	private class GroupClickListener implements OnGroupClickListener {

		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// 拦截点击，分组不折叠
			return true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		// Each return to the screen restarts from page one and reloads the shop list, which in
		// turn reloads the orders.
		p = "1";
		getMoptOrderParam();	
	}
	
	@Override
	protected void onPause() {
		// Closes an open dropdown so it is not still showing when the user comes back.
		closeMySelectLayout();
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		// Tapping the tab whose dropdown is open closes it. Tapping the other tab, or either tab
		// when nothing is open, sets mySelectIndex and opens it. Example: with the left dropdown
		// open (index 0), tapping the right tab opens it with index 1.
		if (v == leftLayout) {
			if (mySelectLayout.isShown() && mySelectIndex == 0) {
				closeMySelectLayout();
			} else {
				mySelectIndex = 0;
				openMySelectLayout(0);
			}	
		} else if (v == rightLayout) {
			if (mySelectLayout.isShown() && mySelectIndex == 1) {
				closeMySelectLayout();
			} else {
				mySelectIndex = 1;
				openMySelectLayout(1);
			}
		} else if (v == mySelectEmpty) {
			closeMySelectLayout();
		} else if (v == btnRefresh) {
			if (selectLayout.isShown()) {//先看工具栏在不在，在显示才需要刷新
				getmonthoptorderlist(GETDATATYPE_REFRESH);
			} else {
				getMoptOrderParam();
			}	
		}
	}
	
	/**
	 * With hideSelect true the filter bar is hidden, which makes a later refresh or retry reload
	 * the shops first. The footer is also removed so stale load-more controls do not remain.
	 */
	private void showNoList(int resId, String msg, boolean hideSelect) {
		if (hideSelect) {//隐藏工具栏
			selectLayout.setVisibility(View.GONE);
		} else {
			selectLayout.setVisibility(View.VISIBLE);
		}
		noList.setVisibility(View.VISIBLE);
		noListImage.setImageResource(resId);
		noListInfo.setText(msg);
		if (pinnedMoreLayout != null) {
			listview.removeFooterView(pinnedMoreLayout);	
			pinnedMoreLayout = null;
		}
	}

   	@Override
	public void ordercheckout(String id, final TextView yesBt, final TextView noBt) {
		if (!Tools.isNetworkAvailable(context)) {
			Toast.makeText(DjqOrderListActivity.this, "请求失败，请检查网络是否连接正常", Toast.LENGTH_LONG).show();
			return;
		}	
		OrdercheckoutRequest request = new OrdercheckoutRequest(this);
		request.setOrderid(id);
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<MsgResponse>() {	
			@Override
			public void onResponse(MsgResponse response) {
				String errorText = "核实失败";
				if (response != null) {
					if (!TextUtils.isEmpty(response.getRet()) && response.getRet().equals("0")) {
						Toast.makeText(DjqOrderListActivity.this,
								TextUtils.isEmpty(response.getMsg()) ? "核实成功":response.getMsg(), Toast.LENGTH_LONG).show();
						yesBt.setVisibility(View.VISIBLE);
						noBt.setVisibility(View.GONE);
					} else {
						Toast.makeText(DjqOrderListActivity.this,
								!TextUtils.isEmpty(response.getTxt()) ? response.getTxt() : errorText, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(DjqOrderListActivity.this, errorText, Toast.LENGTH_LONG).show();
				}				
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
    }
	
	/**
	 * First step of a load: fetches the activity's shops for the stored supplier id. The busy flag
	 * is cleared before setSelectData runs, because setSelectData goes on to call
	 * getmonthoptorderlist, which would otherwise return at once.
	 */
	private void getMoptOrderParam() {
		// The network check comes before the busy flag is set, so an offline attempt never leaves
		// isGetData set.
		if (!Tools.isNetworkAvailable(context)) {
			listview.onRefreshComplete();
			showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", true);
			return;
		}
		if (isGetData) {
			return;
		}
		isGetData = true;
		showLoading();
		CouponRecordSelRequest request = new CouponRecordSelRequest(this);
		request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
		request.setActivityid(strId);
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<CouponRecordSelResponse>() {	
			@Override
			public void onResponse(CouponRecordSelResponse response) {
				isGetData = false;
				param = response;		
				setSelectData();
			}
		});
	}	
	
	private void setSelectData() {
		if (param == null) {
			listview.onRefreshComplete();
			loadingDismiss();
			showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", true);
		} else {
			// Any ret other than "0", including null, is treated as a server error and hides the
			// filter bar.
			if (!"0".equals(param.getRet())) {
				listview.onRefreshComplete();
				loadingDismiss();
				showNoList(R.drawable.wuwangluo, TextUtils.isEmpty(param.getTxt()) ? "服务器数据错误":param.getTxt(), true);
			} else {
				selectLayout.setVisibility(View.VISIBLE);
				// Resets the filter to the first shop on every successful shop load, so an earlier
				// choice is not kept across onResume.
				shopIdSel = null;
				shopParamList.clear();
				List<CouponRecordSelResponse.Shop> activityshops = param.getBusiness().getActivityshops();
				if (activityshops != null) {
					shopParamList.addAll(activityshops);
				}	
				
				if (shopParamList.size() > 0) {
					shopIdSel = shopParamList.get(0).getShopid();
					leftText.setText(shopParamList.get(0).getShopname());
				} else {
					leftText.setText("");
				}
				
				// With no shops, shopIdSel stays null and is passed as the shop id of the order
				// request.
				getmonthoptorderlist(GETDATATYPE_LOAD);
			}
		}
	}
	
	/**
	 * 判断是否存在
	 * @param monthps
	 * @param monthp
	 * @return
	 */
	private boolean containsMonthp(List<Monthp> monthps, Monthp monthp) {
		if (monthps != null && monthp != null) {
			for (Monthp item: monthps) {
				if (item.getKey().equals(monthp.getKey())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 判断是否存在
	 * @param pairs
	 * @param pair
	 * @return
	 */
	private boolean containsNameIdPair(List<NameIdPair> pairs, NameIdPair pair) {
		if (pairs != null && pair != null) {
			for (NameIdPair item: pairs) {
				if (item.getId().equals(pair.getId())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Requests one page of orders for the current shop and activity. Load and refresh reset p to
	 * "1"; load-more keeps the page stored by the last response and swaps the footer text for a
	 * spinner.
	 */
	private void getmonthoptorderlist(int dataType) {
		if (isGetData) {
			return;
		}
		isGetData  = true;
		getDataType = dataType;
		// When offline it clears the busy flag it just set and keeps the filter bar visible, since
		// the shops are already loaded.
		if (!Tools.isNetworkAvailable(context)) {
			isGetData = false;
			listview.onRefreshComplete();
			loadingDismiss();
			showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", false);
			return;
		}		
		if (getDataType == GETDATATYPE_LOADMORE) {
			moreProgress.setVisibility(View.VISIBLE);
			moreText.setVisibility(View.GONE);
		} else {
			p = "1";
		}
		GetActiveUseOrderRequest request = new GetActiveUseOrderRequest(this);	
		request.setP(p);
		request.setShopid(shopIdSel);
		request.setActivityid(strId);
		request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetMonthOptOrderListResponse>() {	
			@Override
			public void onResponse(GetMonthOptOrderListResponse response) {
				// The flag is cleared and both indicators are stopped before the result is
				// applied, whatever that result is.
				isGetData = false;
				listview.onRefreshComplete();	
				loadingDismiss();	
				setListData(response, getDataType);
			}
		});
	}	
	
	/**
	 * Applies one page of orders. A non-empty page replaces the lists (or merges into them for
	 * load-more), adds the footer and notifies the adapter. An empty page clears the lists for
	 * load and refresh and shows the no-orders view; a null or failed response shows an error
	 * view.
	 */
	private void setListData(GetMonthOptOrderListResponse response, int dataType) {
		if (response == null) {
			showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", false);
		} else {
			noList.setVisibility(View.GONE);
			if ("0".equals(response.getRet())) {
				if (response.getBusiness() != null && response.getBusiness().getTotaldaydata() != null
						&& response.getBusiness().getTotaldaydata().size() > 0) {
					// p is replaced before merging, so the next load-more tap requests the page
					// the server named next.
					p = response.getNextpage();				
					//不是加载更多数目累加
					if (dataType != GETDATATYPE_LOADMORE) {
						groupData.clear();
						childrenData.clear();
					}
					
					addTotaldayToList(response.getBusiness().getTotaldaydata());
					addPinnedList();
					if (groupData != null && groupData.size() > 0) {
						addMoreLayout();
					}
					// The server's next page drives the footer. Example: nextpage "3" shows it and
					// the next tap requests page 3, while "1" or empty hides it.
					if (TextUtils.isEmpty(p) || p.equals("1")) {
						moreLayout.setVisibility(View.GONE);
					} else {
						moreLayout.setVisibility(View.VISIBLE);
						if (pinnedMoreLayout != null) {
							moreProgress.setVisibility(View.GONE);
							moreText.setVisibility(View.VISIBLE);
						}
					}
					
					if (checkText != null) {	
						// The check hint in the footer follows the "prefs_str_ischeck" setting;
						// the default "1" shows it.
						String isCheck = settings.getString("prefs_str_ischeck", "1");
						if (isCheck.equals("1")) {
							checkText.setVisibility(View.VISIBLE);
						} else {
							checkText.setVisibility(View.GONE);
						}
					}
					
					adapter.notifyDataSetChanged();
					
					try {
						// Tells other components of this app that an order page has loaded;
						// setPackage limits delivery to this package.
						Intent intent = new Intent("com.quasarel.simple.broadcast.order_resp");
						intent.setPackage(getPackageName());
						sendBroadcast(intent);
					} catch (Exception e) {
						
					}
				} else {
					// For load-more, an empty page keeps the orders already listed.
					if (dataType != GETDATATYPE_LOADMORE) {
						groupData.clear();
						childrenData.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					showNoList(R.drawable.xc_cuowu2, "暂无订单", false);
				}			
			} else {
				showNoList(R.drawable.xc_cuowu2, TextUtils.isEmpty(response.getTxt())? "服务器数据错误":response.getTxt(), false);
			}	
		}
	}

	/**
	 * Shows the blocking dialog only on the first load after onCreate; later loads rely on the
	 * pull-to-refresh indicator.
	 */
	private void showLoading() {
		if (first) {
			if (loading != null) {
				loading.dismiss();
				loading = null;
			}	
			loading = new LoadingDialog(this);
			loading.setCancelable(true);
			loading.show();
			first = false;
		}
	}
	
	/**
	 * Called on every result path; it does nothing when no dialog has been created.
	 */
	private void loadingDismiss() {
		if (loading != null) {
			loading.dismiss();
		}
	}
}
