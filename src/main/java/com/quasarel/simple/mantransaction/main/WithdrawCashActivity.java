/*
 * Shows the supplier settlement list in a pinned-header expandable list, fetched page by page with
 * GetSupplierSettlementListRequest. getSupplierSettlement is the single entry point for the first
 * load, resume, pull-to-refresh, retry and load-more. It first checks the showrefund preference,
 * which can replace the list with a text, then blocks overlapping requests with isGetData and
 * sends the current page. setListData consumes the response: it stores the next page for loadMore,
 * fills the shared datalist and builds the adapter once through doFake and addPinnedList, or shows
 * the empty panel with an error text.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.WithdrawCashAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetSupplierSettlementListRequest;
import com.quasarel.simple.dataservice.response.GetSupplierSettlementListResponse;
import com.quasarel.simple.entity.Withdraw;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomExpandableListView;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细
 */
public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView title;
	private ImageView btn_back;
	private TextView btn_right;
	private LoadingDialog loading;
	private TextView btnRefresh;
	
	private PinnedHeaderExpandableListView listview;
	private LinearLayout noList;
	private TextView noListInfo;
	private ImageView noListImage;
	
	/**
	 * True only between onCreate and its first onResume, so the load started in onCreate is not
	 * followed at once by a refresh.
	 */
	public boolean first;
	/**
	 * Set once doFake has built the two groups and never reset, so the groups are built only once.
	 */
	public boolean fake = false;
	
	private static final int GETDATATYPE_LOAD = 1 ;	//页面加载的时候取数据
	private static final int GETDATATYPE_REFRESH = 2 ; //页面刷新的时候取数据
	private static final int GETDATATYPE_LOADMORE = 3 ; //滑动加载的时候取数据
	
	/**
	 * Page number sent with the next request, kept as a String: "1" for a fresh load, afterwards
	 * the server's next page.
	 */
	private String page = "1";
	/**
	 * Type of the request in flight; read by showLoading and, when the response arrives, passed to
	 * setListData.
	 */
	private int getDataType ;
	
	private WithdrawCashAdapter adapter;
	/**
	 * One child list per group; after doFake the second entry is datalist itself, so changes to
	 * datalist reach the adapter on notifyDataSetChanged.
	 */
	private List<List<Withdraw>> childrenData = new ArrayList<List<Withdraw>>();
	private List<String> groupData = new ArrayList<String>();		
	private TextView showpayaccountView;
	private String showrefund,paylistdesc;
	public SharedPreferences sp;
	private List<Withdraw> datalist = new ArrayList<Withdraw>();
	/**
	 * True while a request is outstanding; new fetches and loadMore return early until the
	 * response arrives.
	 */
	private boolean isGetData ;		
	
	public GetSupplierSettlementListResponse response;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawcash_activity) ;
		sp = settings;
		// Read once at creation; a value of "0" makes every fetch show paylistdesc instead of
		// requesting data.
		showrefund = sp.getString("prefs_str_showpayaccount", "");
		paylistdesc = sp.getString("prefs_str_paylistdesc", "");
		setContentView(R.layout.withdrawcash_activity);
		sp = settings;
		initHead();
		initViews();
		first = true;
		getSupplierSettlement(GETDATATYPE_LOAD );
	}

	@Override
	public void loadMore() 
	{
		// Load-more runs only when page holds a next page other than "1" and no request is in
		// flight.
		if(TextUtils.isEmpty(page) || page.equals("1") || isGetData)
		{
			return;
		}
		getSupplierSettlement(GETDATATYPE_LOADMORE);
	}	
	
	private void addPinnedList()
	{	
		// The adapter and header are created only on the first call; later calls do nothing.
		if (adapter==null) {
			//load items into the list
			listview.setHeaderView(getLayoutInflater().inflate(R.layout.pinned_group_head_withdrawcash, listview, false));
	    	
			adapter = new WithdrawCashAdapter(childrenData,groupData,this,listview);
			listview.setAdapter(adapter);
	        
	        //set onclick listeners
	        listview.setOnGroupClickListener(new GroupClickListener());
	        listview.setOnChildClickListener(new ChildClickListener());;
	        
	        //expand all the Groups
	        listview.getViewTreeObserver();
	        // Expands the two groups that doFake adds; GroupClickListener then keeps them from
	        // collapsing.
	        listview.expandGroup(0);
	        listview.expandGroup(1);
		}		
	} 
	
	@Override
	 protected void onResume() 
	 {
		super.onResume();
		// Each return to the screen restarts at page 1; the first resume skips the refresh because
		// onCreate already started a load.
		page="1";
		if(!first) 
		{
			getSupplierSettlement(GETDATATYPE_REFRESH);
		}
		first = false;
	 }

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void initHead()
	{
		title=	(TextView)findViewById(R.id.title);
		title.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
		title.setText("结算明细");
		
		btn_back= (ImageView)findViewById(R.id.btn_back);		
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_right=(TextView)findViewById(R.id.btn_right);	
		
		btn_right.setText("设置提现账号");
		// The withdrawal-account button is offered only when Prefs reports a supplier account
		// type.
		if (Prefs.from(context).accountTypeOfSupplier()) 
		{
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setOnClickListener(this);
		}else
		{
			btn_right.setVisibility(View.GONE);
		}
		
	}
		
	private void initViews()
	{		
		noList=		(LinearLayout)findViewById(R.id.noList);	
		noList.setOnClickListener(this);
		noListInfo=	(TextView)findViewById(R.id.nolistinfo);		
		noListImage=(ImageView)findViewById(R.id.nolistimage);	
		
		btnRefresh=(TextView)findViewById(R.id.btn_refresh);	
		btnRefresh.setOnClickListener(this);
		showpayaccountView=(TextView)findViewById(R.id.showpayaccountView);
		
		listview=(PinnedHeaderExpandableListView)findViewById(R.id.listview);
		listview.diffTop = 20;
		listview.setNolist(noList);	// 为了隐藏分组
		listview.setonRefreshListener(new CustomExpandableListView.OnRefreshListener() 
		{
			@Override
			public void onRefresh() 
			{	
				page = "1";
				getSupplierSettlement(GETDATATYPE_REFRESH);	
			}
		});
	}

	@Override
	public void onClick(View v) 
	{
		// A retry from the panel or the button restarts at page 1 as a full load, with the loading
		// dialog.
		if (v == btn_right) 
		{
			Intent i=new Intent(this,ShopWithdrawSettingActivity.class);
			startActivity(i);
		}
		else if (v == btnRefresh || v == noList)
		{
			page = "1";
			getSupplierSettlement(GETDATATYPE_LOAD);
		}
		
	}	
		
	private void showNoList(int image,String info,boolean isbtn){
		noList.setVisibility(View.VISIBLE);		
		noListImage.setVisibility(View.VISIBLE);
		btnRefresh.setVisibility(View.VISIBLE);
		noListInfo.setVisibility(View.VISIBLE);
				
		noListImage.setImageResource(image);
		noListInfo.setText(info);
	}
	
	/** 获取结算明细 */
	private void getSupplierSettlement(int datatype)
	{
		// With showrefund "0" no request is made; onRefreshComplete still ends any pull-to-refresh
		// spinner.
		if("0".equals(showrefund))
		{
			btn_right.setVisibility(View.GONE);	
			showpayaccountView.setVisibility(View.VISIBLE);
			showpayaccountView.setText(paylistdesc);
			listview.onRefreshComplete();
			return;
		}
		else
		{
			if (Prefs.from(context).accountTypeOfSupplier()) btn_right.setVisibility(View.VISIBLE);
			btn_right.setText("设置提现账号");
			
			showpayaccountView.setVisibility(View.GONE);
		}		
		
		// At most one request at a time; a call made while one is outstanding is dropped together
		// with its data type.
		if(isGetData) return;
		isGetData = true;
		getDataType = datatype;
		// Offline: the flag is cleared again so a later retry can run.
		if (!Tools.isNetworkAvailable(context)) 
		{
			isGetData = false;
			showNoList(R.drawable.wuwangluo,"请求失败，请检查网络是否连接正常",false);
			listview.onRefreshComplete();
			return;
		} 
		showLoading();
		// Load-more keeps the current page and shows the footer; every other type restarts from
		// page 1.
		if(getDataType == GETDATATYPE_LOADMORE)
		{
			listview.setFootViewVisiable(View.VISIBLE);
		}
		else
		{
			page = "1";
		}
		
		GetSupplierSettlementListRequest request = new GetSupplierSettlementListRequest(this);
		request.setP(page);
		RequestManager.getInstance().doRequest(this, request,new ResponseListener<GetSupplierSettlementListResponse>() {
					@Override
					public void onResponse(GetSupplierSettlementListResponse response) {
						// The busy flag and the refresh and loading indicators are reset before
						// the data is handled, whatever the response holds.
						isGetData=false;  
						listview.onRefreshComplete();
						loadingDismiss();
						
						if(isTestData) testData(response);
						setListData(response,getDataType);
					}
				});			
	}
	
	/**
	 * Overwrites the response with fixed sample values: ret "0" and 30 identical entries, with
	 * page advanced by one, e.g. "1" to "2"; used only when isTestData is set.
	 */
	public void testData(GetSupplierSettlementListResponse response){
		response.setCmd("getsuppliersettlementlist");
		response.setRet("0");
		if(!TextUtils.isEmpty(page))
		{
			page = "" + (Integer.parseInt(page)+1);
		}		
		response.setP(page);
		response.setPaidamount("878900.88");
		response.setNopaidamount("23900.88");
		response.setPayingamount("121.88");
		response.setHelpurl("m.baidu.com");		
		
		List<Withdraw> list = new ArrayList<Withdraw>();		
		for(int i=0;i<30;i++)
		{				
			Withdraw p = new Withdraw();
			p.setShopid("1001");
			p.setShopname("示例测试店");
			p.setPaidamount("121.12");
			p.setNopaidamount("122.12");
			p.setPayingamount("123.12");
			list.add(p);		
		}
				
		response.setDatalist(list);
	}
	private void doFake()
	{
		// Builds the two groups once: group 0 holds a single empty Withdraw, group 1 is backed by
		// datalist.
		if (!fake)
		{
			groupData.add("group1");
			groupData.add("group2");
			
			List<Withdraw> list = new ArrayList<Withdraw>();
			list.add(new Withdraw());
			childrenData.add(list);
			
			childrenData.add(datalist);
			
			fake = true;
		}
	}
	
	/** 结算明细数据处理 */
	private void setListData(GetSupplierSettlementListResponse res,int getDataType) 
	{	
		// A null response is shown as a network failure.
		if(res==null)
		{
			showNoList(R.drawable.wuwangluo,"请求失败，请检查网络是否连接正常",false);
		}
		else
		{
			noList.setVisibility(View.GONE);
			//0：操作成功
			if("0".equals(res.getRet()))
			{				
				// Success with rows: page moves to the server's next page; load and refresh
				// replace datalist, load-more appends to it.
				if(res.getDatalist()!=null && res.getDatalist().size()>0)
				{
					response=res;
					page=res.getNextpage();
					doFake();
	
					if(getDataType != GETDATATYPE_LOADMORE) datalist.clear();
					datalist.addAll(res.getDatalist());
					addPinnedList();
					adapter.notifyDataSetChanged();
				}
				else
				{
					// An empty result shows "暂无提现记录"; addPinnedList below still runs.
					showNoList(R.drawable.xc_cuowu2,"暂无提现记录", false);
				}
				addPinnedList();
			}
			else
			{
				String txt = res.getTxt();
				// The server's error text is shown if present, otherwise a generic one.
				showNoList(R.drawable.xc_cuowu2,TextUtils.isEmpty(txt) ? "服务器数据错误" : txt, false);
			}
		}
	}
	
	@Override 
	protected void onDestroy() 
	{
		super.onDestroy();
	}	
	
	private void showLoading(){
		// Only a full load gets the dialog, since refresh and load-more use the list's own
		// indicators; any earlier dialog is dismissed first, so only one is shown.
		if(getDataType==GETDATATYPE_LOAD){
			if(loading!=null){
				loading.dismiss();
				loading=null;
			}		
			loading = new LoadingDialog(this);
			loading.setCancelable(true);
			loading.show();
		}
	}
	private void loadingDismiss(){
	    if (loading != null) {
	    	loading.dismiss();
	    }
	}
    
	/**
     * 一级列表监听器
     */
    private class GroupClickListener implements ExpandableListView.OnGroupClickListener 
    {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                int groupPosition, long id) {

            // Returning true consumes group clicks, so the expanded groups cannot be collapsed.
            return true;
        }
     }
    
	/**
     * 二级列表监听器
     */
    private class ChildClickListener implements ExpandableListView.OnChildClickListener 
    {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) 
		{             
			
			// Only rows of group 1, the datalist entries, open WithdrawCashListActivity with the
			// shop id and name; the placeholder row in group 0 does nothing.
			if(groupPosition > 0)
			{
				Withdraw w = childrenData.get(groupPosition).get(childPosition);
				Intent i = new Intent(context,WithdrawCashListActivity.class);
				i.putExtra("shopid", w.getShopid());
				i.putExtra("shopname", w.getShopname());
				context.startActivity(i);
			}
			return true;
		}
    }
	
	
}
