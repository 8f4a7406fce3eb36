/*
 * Holds the state behind a paged list of one day's orders: query filters set through setters, the
 * rows gathered so far, and the paging cursor. loadData, refreshData and loadMoreData each go
 * through performGetsumordsiday. It sends one request built from the current filters and passes
 * the response to handlePerformGetsumordsiday, which merges rows, updates paging and drives the
 * view through SingleDayOrderListPresenterInterface. The same object feeds the list adapter
 * through getSingleDayOrderItem and getSingleDayOrderItemsCount, so adapter and presenter share
 * one row list. Set the filters before loadData, because each request copies whatever the fields
 * hold when it is built.
 */
package com.quasarel.simple.mantransaction.order.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.membership.presenter.SHBaseP;
import com.quasarel.simple.mantransaction.order.adapter.SingleDayOrderListAdapter;
import com.quasarel.simple.mantransaction.order.adapter.SingleDayOrderListAdapter.SingleDayOrderListAdapterInterface;
import com.quasarel.simple.mantransaction.order.request.GetsumordsidayRequest;
import com.quasarel.simple.mantransaction.order.response.GetsumordsidayResponse;
import com.quasarel.simple.mantransaction.order.response.GetsumordsidayResponse.DateBusiness;
import com.quasarel.simple.mantransaction.order.response.GetsumordsidayResponse.ItemData;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SingleDayOrderListPresenter extends SHBaseP implements SingleDayOrderListAdapterInterface {
	public static final String tag = "SingleDayOrderListPresenter";
	private Context currContext;
	private SingleDayOrderListPresenterInterface sOrderListPresenterInterface;
	private SingleDayOrderListAdapter commListAdapter;
	private List<GetsumordsidayResponse.ItemData> singleDayOrderListItemList;
	
	public int request_code = 0;
	/**
	 * Starts at -100 and is replaced by each request's page number twice: once when the request is
	 * sent and again when its response arrives.
	 */
	private int currFetchListPageIndex = -100;		//当前请求数据的翻页索引
	/**
	 * Starts at -100 and is set only by a response whose p is greater than 1; loadMoreData sends
	 * this value as the page.
	 */
	private int nextRequestListPageIndex = -100;	//分页请求下一页的时候的翻页索引
	/**
	 * Becomes true when a ret "0" response carries p above 1 and false for any other p; error and
	 * null responses leave it as it was.
	 */
	private boolean ifHasMoreData = false;			//翻页请求数据的时候, 是否有更多的数据
	
	
	private String begintime;//查询开始时间
	private String endtime;//查询结束时间
	private String querytype = "0";//查询类型 0-订单列表 1-结算列表
	private String day;//按天查询
	private String optid;//操作人id
	private String shopid;//查询shopid
	private String state;//查询state
	private String thirdpaytype;//查询thirdpaytype
	private String settltype;//查询settltype
	private String datedescStr;//页面中需要用到的日期字符串描述
	
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getQuerytype() {
		return querytype;
	}
	public void setQuerytype(String querytype) {
		this.querytype = querytype;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getOptid() {
		return optid;
	}
	public void setOptid(String optid) {
		this.optid = optid;
	}
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getThirdpaytype() {
		return thirdpaytype;
	}
	public void setThirdpaytype(String thirdpaytype) {
		this.thirdpaytype = thirdpaytype;
	}
	public void setSettltype(String settltype) {
		this.settltype = settltype;
	}
	public String getDatedescStr() {
		return datedescStr;
	}
	public void setDatedescStr(String datedescStr) {
		this.datedescStr = datedescStr;
	}
	/**
	 * currContext is used only to build the adapter; requests use the inherited context field.
	 */
	public SingleDayOrderListPresenter(Context context, SingleDayOrderListPresenterInterface presenterInterface) {
		super(context);
		this.currContext = context;
		this.sOrderListPresenterInterface = presenterInterface;
	}
	public interface SingleDayOrderListPresenterInterface {
		void transferToSingleDayOrderDetail(String serialid);
		void reloadData();
		void refreshDataComplete();
		void loadMoreDataComplete();
		void showEmptyView(boolean show);
		void showMSLoading();
		void hideMSLoading();
	}

	/**
	 * Empties the rows but keeps the list object; before the first addItemList there is nothing to
	 * clear.
	 */
	public void clear() {
		if(singleDayOrderListItemList != null) {
			singleDayOrderListItemList.clear();
		}
	}
	
	/**
	 * Creates the list lazily and appends in arrival order, so page 2 rows follow page 1 rows;
	 * data must be non-null because addAll rejects null.
	 */
	public void addItemList(List<GetsumordsidayResponse.ItemData> data) {
		if(singleDayOrderListItemList == null) {
			singleDayOrderListItemList = new ArrayList<GetsumordsidayResponse.ItemData>();
		}
		singleDayOrderListItemList.addAll(data);
	}
	
	/**
	 * Returns null instead of throwing for a negative index, an index at or past the size, or when
	 * no rows exist yet; with 3 rows, index 3 gives null.
	 */
	public GetsumordsidayResponse.ItemData getItem(int index) {
		if(singleDayOrderListItemList == null) { return null; }
		if(index >= 0 && singleDayOrderListItemList.size() > index) {
			return singleDayOrderListItemList.get(index);
		}
		return null;
	}
	
	public int getItemsCount() {
		if(singleDayOrderListItemList == null) { return 0; }
		return singleDayOrderListItemList.size();
	}
	
	/**
	 * Builds the adapter once and passes this presenter as its data source, so every later call
	 * returns the same adapter reading the shared row list.
	 */
	public SingleDayOrderListAdapter getCommListAdapter() {
		if(commListAdapter == null) {
			commListAdapter = new SingleDayOrderListAdapter(currContext, this);
		}
		return commListAdapter;
	}
	
	public int getCurrFetchListPageIndex() {
		return currFetchListPageIndex;
	}

	public void setCurrFetchListPageIndex(int currFetchListPageIndex) {
		this.currFetchListPageIndex = currFetchListPageIndex;
	}
	
	public int getNextRequestListPageIndex() {
		return nextRequestListPageIndex;
	}

	public void setNextRequestListPageIndex(int nextRequestListPageIndex) {
		this.nextRequestListPageIndex = nextRequestListPageIndex;
	}
	
	public boolean isIfHasMoreData() {
		return ifHasMoreData;
	}

	public void setIfHasMoreData(boolean ifHasMoreData) {
		this.ifHasMoreData = ifHasMoreData;
	}
	
	/**
	 * Returns an empty string both when no row is at position and when the row has no orderid, so
	 * callers never get null.
	 */
	public String getOrderIdBasePosition(int position){
		String orderId = "";
		ItemData itemData = getItem(position);
		if(itemData!=null){
			if(itemData.getOrderid()==null){
				return orderId;
			}
			return itemData.getOrderid();
		}
		return "";
	}
	
	//假设已经上层给当前类设置了一些数据
	public void loadData() {
		// A first load fetches page 1 with the loading view shown; the handler clears rows only
		// for refreshes, so rows from this call are added to any already held.
		performGetsumordsiday(true, 1);			//false表示下拉刷新, true则表示第一次进入
		
	}
	/**
	 * Re-fetches page 1 without the loading view; old rows are cleared only when this response
	 * comes back with ret "0", so a failed refresh keeps them on screen.
	 */
	public void refreshData() {
		//当前是下拉刷新
		performGetsumordsiday(false, 1);
	}
	/**
	 * Requests the page that the last successful response named in p; this method does not check
	 * isIfHasMoreData itself.
	 */
	public void loadMoreData() {
		//当前是分页翻页
		performGetsumordsiday(false, nextRequestListPageIndex);
	}

	/**
	 * Looks the row up through getItem, so a stale or out-of-range position only logs; the orderid
	 * passed on may still be null.
	 */
	public void itemDidSelect(int position) {
		ItemData sItemData = getItem(position);
		if(sItemData != null) {
			sOrderListPresenterInterface.transferToSingleDayOrderDetail(sItemData.getOrderid());
		} else {
			Config.Log(tag, "getItem position:" + position + " null");
		}
	}

	/**
	 * With no network it shows a toast and returns before any view callback, so neither the
	 * loading view nor the refresh indicators change. Otherwise it copies every filter field into
	 * a new request and sends it; the listener captures the final parameters, so each response is
	 * handled with its own flag and page.
	 */
	private void performGetsumordsiday(final boolean ifLoading, final int currFetchListPageIndex) {
		if(!Tools.isNetworkAvailable(context)){
			Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
			return;
		}
		Config.Log(tag, "performGetsumordsiday invoked ifLoading =  "+ifLoading+"  ..");
		if(ifLoading) {
			if(sOrderListPresenterInterface != null) { sOrderListPresenterInterface.showMSLoading(); }
		}
		//该变量在handle中还要使用
		this.currFetchListPageIndex = currFetchListPageIndex;
		GetsumordsidayRequest sGetsumordsidayRequest = new GetsumordsidayRequest(context);
		// This is the parameter, which shadows the field; the handler reads the field, which
		// onResponse sets back to this request's page.
		sGetsumordsidayRequest.setP(currFetchListPageIndex+"");
		sGetsumordsidayRequest.setBegintime(begintime);
		sGetsumordsidayRequest.setEndtime(endtime);
		sGetsumordsidayRequest.setQuerytype(querytype);
		sGetsumordsidayRequest.setDay(day);
		sGetsumordsidayRequest.setState(state);
		sGetsumordsidayRequest.setShopid(shopid);
		sGetsumordsidayRequest.setOptid(optid);
		sGetsumordsidayRequest.setThirdpaytype(thirdpaytype);
		sGetsumordsidayRequest.setSettltype(settltype);
		RequestManager.getInstance().doRequest(context, sGetsumordsidayRequest,
				new ResponseListener<GetsumordsidayResponse>() {

					@Override
					public void onResponse(GetsumordsidayResponse retData) {
						SingleDayOrderListPresenter.this.currFetchListPageIndex = currFetchListPageIndex;
						handlePerformGetsumordsiday(ifLoading, retData);
					}

				});
	}
	/**
	 * Hides the loading view only for first loads, then takes one of three paths. ret "0" merges
	 * rows and paging; any other ret keeps the rows and toasts the server's txt; a null response
	 * keeps the rows and toasts a generic failure. Every path, including empty data, ends with
	 * both refreshDataComplete and loadMoreDataComplete, so whichever indicator the view shows is
	 * stopped.
	 */
	private void handlePerformGetsumordsiday(boolean ifLoading, GetsumordsidayResponse retData){
		if(sOrderListPresenterInterface != null && ifLoading) { sOrderListPresenterInterface.hideMSLoading(); }
		String msg = "获取信息失败";
		//从网络请求中回来，要将请求的数据显示到页面上，那么判断从网络上请求的数据是否正常
		if(retData != null) {
			//说明当前retData不空
			//判断错误代码
			String rest = retData.getRet();
			if("0".equals(rest)) {
				//说明当前正常回应到数据
				DateBusiness sDateBusiness = retData.getBusiness();
				//有p，listpage
				String p = sDateBusiness.getP();
				Config.Log(tag, "分页返回p = " + p);
				// p is the next page to ask for: p "3" sets ifHasMoreData and
				// nextRequestListPageIndex to 3, while null, empty, "1" or "0" mean no more pages;
				// non-numeric p throws NumberFormatException here.
				if(p != null && !p.equals("") && Integer.valueOf(p)>1){
					//表示p有值而且是大于1的情况，说明还有下一页
					ifHasMoreData = true;
					nextRequestListPageIndex = Integer.parseInt(p);
				}else{
					//p没有值，==1或<=1都是表示没有更多数据
					ifHasMoreData = false;
					Config.Log(tag, "请求分页完成, 没有更多数据"+"ifHasMoreData = " + ifHasMoreData);
				}
				//业务数据
				List<ItemData> data = sDateBusiness.getData();
				// Rows are added for every kind of request; only a refresh (ifLoading false, page
				// 1) clears first, so a load-more appends page N after the rows already shown.
				if(data != null && data.size() > 0) {
					sOrderListPresenterInterface.showEmptyView(false);
					if(!ifLoading && currFetchListPageIndex == 1) {
						//说明当前请求返回的是下拉刷新的，并且清除全部数据
						Config.Log(tag, "clear ...");
						clear();
						currFetchListPageIndex = 1;
					}
					addItemList(data);
					if(sOrderListPresenterInterface != null) {
						sOrderListPresenterInterface.reloadData();
					}
				} else {
					// An empty refresh result wipes the old rows and redraws, while an empty first
					// load or load-more leaves existing rows untouched; every empty case shows the
					// empty view.
					if(!ifLoading && currFetchListPageIndex == 1) {
						clear();
						if(sOrderListPresenterInterface != null) {
							sOrderListPresenterInterface.reloadData();
						}
					}
					sOrderListPresenterInterface.showEmptyView(true);
				}
			} else {
				//说明错误了
				//一种情况就是下拉刷新或者加载更多的时候出错了, 就需要判断一下当前list是否有数据, 没有就显示EmptyView, 有就不显示
				//如果是第一次进入的话, 则直接显示emptyView就好
				if(getItemsCount() > 0) {
					sOrderListPresenterInterface.showEmptyView(false);
				} else {
					sOrderListPresenterInterface.showEmptyView(true);
				}
				//后台返回的错误信息在Txt里面
				String errorMsg = retData.getTxt();
				Config.Log(tag, "error msg = " + errorMsg);
				// Falls back to the default message when txt is null or empty.
				if(!TextUtils.isEmpty(errorMsg) ) {
					msg = errorMsg;
				}
				Tools.toast(context, msg);
			}
		} else {
			//返回值为空说明网络数据提交或返回中发生了错误, 则提示
			Tools.toast(context, "获取信息失败");
			if(getItemsCount() > 0) {
				sOrderListPresenterInterface.showEmptyView(false);
			} else {
				sOrderListPresenterInterface.showEmptyView(true);
			}
		}
		if(sOrderListPresenterInterface != null) {
			sOrderListPresenterInterface.refreshDataComplete();
			sOrderListPresenterInterface.loadMoreDataComplete();
		}
	}

	/**
	 * Both adapter callbacks delegate to getItem and getItemsCount, so the adapter gets the same
	 * bounds checks and null results.
	 */
	@Override
	public ItemData getSingleDayOrderItem(int position) {
		return getItem(position);
	}
	@Override
	public int getSingleDayOrderItemsCount() {
		return getItemsCount();
	}

}
