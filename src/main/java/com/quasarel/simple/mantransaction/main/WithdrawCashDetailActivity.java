/*
 * Shows the detail of one shop settlement, identified by the shopid and settlementid intent
 * extras, as an expandable list with a pinned header and two groups. getshopsettlementdetail sends
 * a GetShopSettlementDetailRequest for page p, and its listener hands the response to setListData,
 * which fills orderlist. Group 1's child list is orderlist itself, so new rows show up after
 * notifyDataSetChanged without rebuilding the adapter. The p field drives paging: "1" restarts
 * from the first page, a later value lets loadMore fetch more, and an empty value stops paging.
 * onCreate makes the first request, and each later onResume refreshes.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.WithdrawCashDetailAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetShopSettlementDetailRequest;
import com.quasarel.simple.dataservice.response.GetShopSettlementDetailResponse;
import com.quasarel.simple.entity.Orderlist;
import com.quasarel.simple.entity.Statedesc;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomExpandableListView;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawCashDetailActivity extends BaseActivity implements View.OnClickListener{

	private TextView btnRefresh;
	/**
	 * True from onCreate until the first onResume, so the onResume that follows creation does not
	 * send a second request.
	 */
	public boolean first;
	
	private ImageView btn_back;
	private TextView title;
	private String shopid;
	private String settlementid;

	private static final int GETDATATYPE_LOAD = 1;
	private static final int GETDATATYPE_REFRESH = 2;
	private static final int GETDATATYPE_LOADMORE = 3;
	private PinnedHeaderExpandableListView listview;
	/**
	 * Page sent with each request. After a successful page it holds getNextpage(), and it becomes
	 * empty when a load-more page comes back with no orders.
	 */
	private String p = "1";
	private LoadingDialog loading;
	private LinearLayout noList;
	private TextView noListInfo;
	private ImageView noListImage;
	
	private WithdrawCashDetailAdapter adapter;
	/**
	 * Filled once by doFake: index 0 holds a single empty Orderlist, and index 1 is the orderlist
	 * object below.
	 */
	private List<List<Orderlist>> childrenData = new ArrayList<List<Orderlist>>();
	private List<String> groupData = new ArrayList<String>();
	/**
	 * Shared by reference with childrenData index 1. It is cleared and refilled in place and never
	 * reassigned, so the adapter keeps seeing the same list.
	 */
	private List<Orderlist> orderlist = new ArrayList<Orderlist>();
	private View pinnedMoreLayout;
	public GetShopSettlementDetailResponse response;
	public boolean fake = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawcash_detail_activity);
		// Missing extras become empty strings, so the request setters never receive null.
		shopid = getIntent().getStringExtra("shopid");
		settlementid = getIntent().getStringExtra("settlementid");
		if(shopid == null){
			shopid = "";
		}
		if(settlementid == null){
			settlementid = "";
		}
		title = (TextView) findViewById(R.id.title);
		title.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
		title.setText("提现详情");
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		noList = (LinearLayout) findViewById(R.id.noList);
		noList.setOnClickListener(this);
		noListInfo = (TextView) findViewById(R.id.nolistinfo);
		noListImage = (ImageView) findViewById(R.id.nolistimage);
		btnRefresh = (TextView) findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(this);
		
		listview = (PinnedHeaderExpandableListView) findViewById(R.id.listview);
		listview.diffTop = 20;
		listview.setNolist(noList);
		// Pull-to-refresh restarts at page 1 with the REFRESH type, which shows no loading dialog
		// because showLoading only reacts to LOAD.
		listview.setonRefreshListener(new CustomExpandableListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				p = "1";
				getshopsettlementdetail(GETDATATYPE_REFRESH);
			}
		});
		first = true;
		getshopsettlementdetail(GETDATATYPE_LOAD);
	}

	@Override
	public void loadMore() {
		// Fetches more only when p names a page past the first and no request is in flight. A p of
		// "1" (nothing loaded yet) or an empty p (last page reached) skips the call.
		if(!TextUtils.isEmpty(p) && !p.equals("1")){
			if(!isGetData){
				getshopsettlementdetail(GETDATATYPE_LOADMORE);
			}
		}
	}

	private void addPinnedList() {
		// The header, adapter and listeners are set up only on the first call. The expandGroup
		// calls need both groups to exist, which doFake ensures because setListData runs it first.
		if(adapter == null){
			View view = getLayoutInflater().inflate(R.layout.pinned_group_head_detail,
					listview, false);
			listview.setHeaderView(view);
			adapter = new WithdrawCashDetailAdapter(
					childrenData, groupData, this,listview);
			listview.setAdapter(adapter);
			// GroupClickListener consumes every group click, so the groups stay expanded.
			listview.setOnGroupClickListener(new GroupClickListener());
			listview.setOnChildClickListener(new ChildClickListener());

			// expand all Groups
			listview.expandGroup(0);
			listview.expandGroup(1);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		p = "1";
		// Skipped on the resume right after onCreate, which has already requested page 1.
		if(!first){
			getshopsettlementdetail(GETDATATYPE_REFRESH);
		}
		first = false;
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public void onClick(View v) {
		if(v == btn_back){
			finish();
		} else if(v == btnRefresh || v == noList){
			// Retrying through LOAD shows the loading dialog again.
			getshopsettlementdetail(GETDATATYPE_LOAD);
		}
	}
	
	/**
	 * Shows the empty-state panel with the given image and message, and detaches the footer view
	 * if one is held.
	 */
	private void showNoList(int resid, String info,boolean refresh) {
		noList.setVisibility(View.VISIBLE);
		noListImage.setImageResource(resid);
		noListInfo.setText(info);
		if(pinnedMoreLayout != null){
			listview.removeFooterView(pinnedMoreLayout);
			pinnedMoreLayout = null;
		}
	}
	/**
	 * True while a request is outstanding. Both the offline early return and the response callback
	 * clear it.
	 */
	private boolean isGetData;
	/**
	 * Type of the latest request, read later by the response listener, showLoading and testData.
	 */
	private int getDataType;
	
	private void getshopsettlementdetail(int type){
		// Overlapping calls are dropped, not queued; for example, a resume during a
		// pull-to-refresh sends nothing.
		if(isGetData){
			return;
		}
		isGetData = true;
		getDataType = type;
		// When offline, no request is sent; the error panel is shown and the refresh animation is
		// stopped.
		if (!Tools.isNetworkAvailable(context)) {
			showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常",false);
			isGetData = false;
			listview.onRefreshComplete();
			return;
		}
		showLoading();
		// Load-more keeps the current p and shows the footer, while LOAD and REFRESH force p back
		// to "1".
		if(getDataType == GETDATATYPE_LOADMORE){
			listview.setFootViewVisiable(View.VISIBLE);
		}else{
			p = "1";
		}
		
		GetShopSettlementDetailRequest request = new GetShopSettlementDetailRequest(this);
		request.setShopid(shopid);
		request.setSettlementid(settlementid);
		request.setP(p);
		RequestManager.getInstance().doRequest(this, request,
				new ResponseListener<GetShopSettlementDetailResponse>() {
					@Override
					public void onResponse(GetShopSettlementDetailResponse response) {
						// These run before the data is inspected, so a null or failed response
						// still ends the busy state, the refresh animation and the dialog.
						isGetData = false;
						listview.onRefreshComplete();
						loadingDismiss();
						if(isTestData){
							testData(response);
						}
						setListData(response, getDataType);
					}
				});
	}
	


	/**
	 * Overwrites the response with fixed settlement fields, three status steps and 20 orders. It
	 * also prepends a totals row unless loading more, because setListData skips its own totals row
	 * when isTestData is set.
	 */
	private void testData(GetShopSettlementDetailResponse response) {
		response.setCmd("getshopsettlementdetail");
		response.setRet("0");
		response.setSettlementamount("8888.88");
		response.setPayeebank("招商银行");
		response.setPayeeaccount("6225********9506");
		response.setBegintime("2015-10-13");
		response.setEndtime("2015-10-15");
		response.setOrdertotal("111");
		response.setTotal("￥7000,210.00");
		response.setConsumeamounttotal("88.88");
		response.setPaidamounttotal("88.11");
		response.setPayfeetotal("0.1");
		if(!TextUtils.isEmpty(p)){
			// Advances the page by one, e.g. "1" becomes "2". Integer.parseInt throws if p is not
			// numeric.
			p = "" + (Integer.parseInt(p) + 1);
		}
		response.setP(p);
		
		//statedesc
		List<Statedesc> statedesclist = new ArrayList<Statedesc>();
		Statedesc statedesc = new Statedesc();
		statedesc.setDesctime("2015-10-13 18:33:33");
		statedesc.setDesc("付款成功");
		statedesc.setIscheck("1");
		Statedesc statedesc2 = new Statedesc();
		statedesc2.setDesctime("2015-10-14 18:33:33");
		statedesc2.setDesc("银行处理中");
		statedesc2.setIscheck("0");
		Statedesc statedesc3 = new Statedesc();
		statedesc3.setDesctime("2015-10-15 18:33:33");
		statedesc3.setDesc("到帐成功");
		statedesc3.setIscheck("0");
		statedesclist.add(statedesc);
		statedesclist.add(statedesc2);
		statedesclist.add(statedesc3);
		response.setStatedesc(statedesclist);
		
		//orderlist
		List<Orderlist> tempOrderList = new ArrayList<Orderlist>();
		// The totals row goes first so it sits at child index 0 of group 1, which
		// ChildClickListener skips.
		if(getDataType != GETDATATYPE_LOADMORE){
			Orderlist orderlist0 = new Orderlist();
			orderlist0.setOrderid("");
			orderlist0.setCreatetime("合计：");
			orderlist0.setConsumeamount(response.getConsumeamounttotal());
			orderlist0.setPaidamount(response.getPaidamounttotal());
			orderlist0.setPayfee(response.getPayfeetotal());
			tempOrderList.add(orderlist0);
		}
		for(int i=0;i<20;i++){
			Orderlist orderlist1 = new Orderlist();
			orderlist1.setOrderid("" + i);
			orderlist1.setCreatetime("2015-10-13 18:33:33");
			orderlist1.setConsumeamount("100.11");
			orderlist1.setPaidamount("100.11");
			orderlist1.setPayfee("0.1");
			tempOrderList.add(orderlist1);
		}
		response.setOrderlist(tempOrderList);
	
	}

	/**
	 * On the first call only, adds two group titles: a one-item placeholder list for group 0 and
	 * orderlist for group 1.
	 */
	private void doFake(){
		if(!fake){
			groupData.add("group1");
			groupData.add("group2");
			List<Orderlist> tempdata = new ArrayList<Orderlist>();
			tempdata.add(new Orderlist());
			childrenData.add(tempdata);
			childrenData.add(orderlist);
		fake = true;
		}
	}

	private void setListData(GetShopSettlementDetailResponse response, int getDataType) {
		// A null response shows the network error panel and leaves the list unchanged.
		if (response == null) {
			showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常",false);
			return;
		}

		noList.setVisibility(View.GONE);
		// A ret of "0" means success. Any other ret shows the response's txt, or a default
		// server-error message when txt is empty.
		if ("0".equals(response.getRet())) {
			// An empty order list on a first page shows the empty state and hides the refresh
			// button; on a later page it ends paging.
			if (response.getOrderlist() == null || response.getOrderlist().size() <= 0) {
				// An empty load-more page only clears p, which ends paging without touching the
				// list.
				if(getDataType == GETDATATYPE_LOADMORE){
					p = "";
					return;
				}
						// An empty first page hides the refresh button and shows the "no detail"
						// panel.
						btnRefresh.setVisibility(View.GONE);
						showNoList(R.drawable.xc_cuowu2, "暂无提现详情",false);
				return;
			}
			// A missing or empty next page from the server makes loadMore stop here.
			p = response.getNextpage();
			this.response = response;
			doFake();
			if(getDataType != GETDATATYPE_LOADMORE){
				// LOAD and REFRESH replace the content: the list is cleared, the totals row built
				// from the response totals goes in at index 0, and then the page's orders follow.
				orderlist.clear();
				if(!isTestData){
					Orderlist orderlist0 = new Orderlist();
					orderlist0.setOrderid("");
					orderlist0.setCreatetime("合计：");
					orderlist0.setConsumeamount(response.getConsumeamounttotal());
					orderlist0.setPaidamount(response.getPaidamounttotal());
					orderlist0.setPayfee(response.getPayfeetotal());
					orderlist.add(orderlist0);
				}
			}
			// Load-more pages are appended after the rows already shown.
			orderlist.addAll(response.getOrderlist());
			addPinnedList();
			adapter.notifyDataSetChanged();
		} else {
			showNoList(R.drawable.xc_cuowu2, TextUtils.isEmpty(response.getTxt())?"服务器数据错误":response.getTxt(),false);
		}
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void showLoading() {
		// Only LOAD shows a dialog. An existing one is dismissed and replaced, so at most one is
		// on screen.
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

	/**
	 * The field is left set; showLoading dismisses and replaces it on the next LOAD.
	 */
	private void loadingDismiss() {
		if (loading != null) {
			loading.dismiss();
		}
	}

	private class GroupClickListener implements ExpandableListView.OnGroupClickListener {
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			return true;
		}
	}

	private class ChildClickListener implements ExpandableListView.OnChildClickListener {
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Child 0 of group 1 is the totals row with an empty orderid, so only rows from index
			// 1 onward open OrderDetailActivity with that row's orderid.
			if (groupPosition == 1 && childPosition > 0) {
				Orderlist item = childrenData.get(groupPosition).get(
						childPosition);
				Intent intent = new Intent(context,
		    			OrderDetailActivity.class);
		    	intent.putExtra("orderid", item.getOrderid());
		    	context.startActivity(intent);
			}

			// Returning false leaves the click unconsumed for the list's default handling.
			return false;
		}
	}

}
