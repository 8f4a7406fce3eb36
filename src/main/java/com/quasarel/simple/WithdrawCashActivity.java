/*
 * Shows a settlement list, loaded page by page from the server and reloaded from page one each
 * time the screen returns. loadPage takes a mode: 1 is the first load with a loading dialog, 2
 * reloads from page one, and 3 appends the next page. The loading flag allows one request at a
 * time and is cleared through resetLoading. Replies go through handleListResponse, which fills a
 * two-group structure of a single placeholder header group plus the withdraws list, and attaches
 * the adapter. A preference can swap the whole list for a description text.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.WithdrawExpandableAdapter;
import com.quasarel.simple.dataservice.request.GetSupplierSettlementListRequest;
import com.quasarel.simple.dataservice.response.GetSupplierSettlementListResponse;
import com.quasarel.simple.entity.Withdraw;
import com.quasarel.simple.utils.AccountHelper;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener {
    LoadingDialog loadingDialog;
    private ImageView backButton;
    /**
     * Set by onCreate so that the onResume right after it skips a second request; onResume clears
     * it, and later resumes reload.
     */
    public boolean pendingResume;
    private TextView settingsButton;
    private TextView titleText;
    public GetSupplierSettlementListResponse response;
    /**
     * True from sending a request until resetLoading runs; while set, loadPage returns without
     * sending.
     */
    boolean loading;
    public SharedPreferences prefs;
    
    /**
     * Read from preferences in onCreate only. showPayAccount "0" replaces the list request with
     * the payListDesc text.
     */
    private String showPayAccount, payListDesc;
    private TextView payListDescText;
    
    LinearLayout hintLayout;
    private TextView hintText;
    private ImageView hintIcon;
    private TextView hintAction;
    
    /**
     * page holds the mode of the last request. nextPage is the page number sent with the next
     * request; it comes from the server's getNextpage, and "1" means start over.
     */
    int page;
    String nextPage = "1";
    /**
     * Group 0 holds one placeholder Withdraw and group 1 is the withdraws list itself, so filling
     * withdraws updates the second group without rebuilding groups.
     */
    List<List<Withdraw>> groups = new ArrayList<List<Withdraw>>();
    List<String> groupTitles = new ArrayList<String>();
    List<Withdraw> withdraws = new ArrayList<Withdraw>();
    
    PinnedHeaderExpandableListView listView;
    WithdrawExpandableAdapter listAdapter;
    
    /**
     * Ensures the two groups and titles are added only once, on the first reply with data.
     */
    public boolean groupsInitialized = false;

    // 首次创建时已在 onCreate() 中加载，之后每次回到页面时重新加载
	@Override
	protected void onResume() {
	    super.onResume();
	    
	    nextPage = "1";
	    
	    // The first resume after onCreate is skipped, since loadPage(1) already ran there.
	    if (!pendingResume) {
	    	loadPage(2);
	    }
	    
	    pendingResume = false;
	}
	// 读取结账列表信息
	private void loadPage(int navPage) {
		// In this branch no request is sent and loading is not touched.
		if ("0".equals(showPayAccount)) {
			settingsButton.setVisibility(View.GONE);
			payListDescText.setVisibility(View.VISIBLE);
			payListDescText.setText(payListDesc);
		}
		else {
			settingsButton.setVisibility(AccountHelper.getInstance(context).canSetWithdrawAccount() ? View.VISIBLE : View.GONE);
			settingsButton.setText("设置提现账号");
			
			payListDescText.setVisibility(View.GONE);
			
			// The button is updated before this return, so it reflects the current permission even
			// when a request is already running.
			if (loading) return;
		    
		    loading = true;
		    page = navPage;
		    
		    // Without a network no callback will clear the flag, so it is reset here before
		    // showing the error hint.
		    if (!NetworkUtils.isNetworkAvailable(context)) {
	    		// 没网络
	    		loading = false;
	    		showHint(R.drawable.icon_error, "请求失败，请检查网络是否连接正常");
	    	}
	    	else {
	    		// Only mode 1 shows the blocking dialog.
	    		if (page == 1) {
				    if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog = null;
				    }
				    
				    loadingDialog = new LoadingDialog(this);
				    loadingDialog.setCancelable(true);
				    loadingDialog.show();
	    		}
			    
			    if (page == 3) {
			    	// 加载下一页，保留当前页码
			    	listView.setRefreshState(0);
			    }
			    else {
			    	// 从第一页开始
			    	nextPage = "1";
			    }
			    
			    GetSupplierSettlementListRequest request = new GetSupplierSettlementListRequest(this);
			    request.setP(nextPage);
			    // PageRequestCallback receives this activity to handle the reply.
			    RequestManager.getInstance().sendRequest(this, request, new PageRequestCallback(this));
	    	}
		}
	}
    
	@Override
	public final void onRefresh() {
		// 还有下一页且当前未在加载时，加载下一页
	    if (!TextUtils.isEmpty(nextPage) && !nextPage.equals("1") && !loading) {
	    	loadPage(3);
	    }
	}
	
	final void setupListAdapter() {
		// Built once. Both groups are expanded so the placeholder header row and the list rows
		// show without a tap.
		if (listAdapter == null) {
			View header = getLayoutInflater().inflate(R.layout.withdraw_list_header, listView, false);
			listView.setPinnedHeaderView(header);
			listAdapter = new WithdrawExpandableAdapter(groups, groupTitles, this, listView);
		    listView.setAdapter(listAdapter);
		    listView.setOnGroupClickListener(new GroupClickListener(this, (byte)0));
		    listView.setOnChildClickListener(new ChildClickListener(this, (byte)0));
		    
		    listView.getViewTreeObserver();
		    
		    listView.expandGroup(0);
		    listView.expandGroup(1);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The settings row opens ShopWithdrawSettingActivity. Tapping the hint area or its action
		// retries from page one.
		if (v == settingsButton) {
			Intent settingIntent = new Intent(this, ShopWithdrawSettingActivity.class);
			startActivity(settingIntent);
		}
		else if (v == hintLayout || v == hintAction) {
			loadPage(2);
		}
	}
	
	/**
	 * Shows the error or empty hint; handleListResponse hides it again when a reply arrives.
	 */
	final void showHint(int resourceId, String text) {
		hintLayout.setVisibility(View.VISIBLE);
		hintIcon.setVisibility(View.VISIBLE);
		hintAction.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.VISIBLE);
		hintIcon.setImageResource(resourceId);
		hintText.setText(text);
	}
	
	/**
	 * Static entry point for a page-one reload from code that holds the activity.
	 */
	static void reloadList(WithdrawCashActivity activity) {
		activity.loadPage(2);
	}
	
	// 处理结算列表的返回结果
	static void handleListResponse(WithdrawCashActivity activity, GetSupplierSettlementListResponse listResponse, int loadType) {
		// A null reply gets the network-error hint. ret "0" with rows stores the reply and
		// nextPage and fills the list. ret "0" without rows gets the no-data hint. Any other ret
		// shows the server's txt, or a fixed message when txt is empty.
		int iconId;
		String message;
		if (listResponse == null) {
			iconId = R.drawable.icon_error;
			message = "请求失败，请检查网络是否连接正常";
		}
		else {
			activity.hintLayout.setVisibility(View.GONE);
			if ("0".equals(listResponse.getRet())) {
				if (listResponse.getDatalist() != null && listResponse.getDatalist().size() > 0) {
					activity.response = listResponse;
					activity.nextPage = listResponse.getNextpage();
					if (!activity.groupsInitialized) {
						activity.groupTitles.add("group1");
						activity.groupTitles.add("group2");
						List<Withdraw> headerGroup = new ArrayList<Withdraw>();
						headerGroup.add(new Withdraw());
						activity.groups.add(headerGroup);
						activity.groups.add(activity.withdraws);
						activity.groupsInitialized = true;
					}
					// Modes 1 and 2 replace the rows, and mode 3 appends: 30 rows plus a next page
					// of 30 gives 60.
					if (loadType != 3) {
						activity.withdraws.clear();
					}
					activity.withdraws.addAll(listResponse.getDatalist());
					activity.setupListAdapter();
					activity.listAdapter.notifyDataSetChanged();
				}
				else {
					activity.showHint(R.drawable.icon_no_data, "暂无提现记录");
				}
				activity.setupListAdapter();
				return;
			}
			iconId = R.drawable.icon_no_data;
			message = TextUtils.isEmpty(listResponse.getTxt()) ? "服务器数据错误" : listResponse.getTxt();
		}
		activity.showHint(iconId, message);
	}
	
	/**
	 * Always returns false.
	 */
	static boolean resetLoading(WithdrawCashActivity activity) {
		activity.loading = false;
		return false;
	}
	
	/**
	 * Dismisses but keeps the reference; the next mode-1 load dismisses it again and replaces it.
	 */
	static void dismissLoadingDialog(WithdrawCashActivity activity) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.activity_supplier_withdraw);
        prefs = sharedPrefs;
        
        // Read once here, so preference changes apply only when the activity is created again.
        showPayAccount = prefs.getString("prefs_str_showpayaccount", "");
        payListDesc = prefs.getString("prefs_str_paylistdesc", "");
        
        this.setContentView(R.layout.activity_supplier_withdraw);
        prefs = sharedPrefs;
        
        titleText = (TextView)this.findViewById(R.id.title);
        titleText.setPadding(DensityUtils.dpToPx(66.0F), 0, DensityUtils.dpToPx(66.0F), 0);
        titleText.setText("结算明细");
        
        backButton = (ImageView)this.findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new WithdrawCashBackClickListener(this));
        
        settingsButton = (TextView)this.findViewById(R.id.right_btn);
        settingsButton.setText("设置提现账号");
        if (AccountHelper.getInstance(context).canSetWithdrawAccount()) {
        	settingsButton.setVisibility(View.VISIBLE);
            settingsButton.setOnClickListener(this);
		}
        else {
        	settingsButton.setVisibility(View.GONE);
		}
        
        hintLayout = (LinearLayout) this.findViewById(R.id.hint_layout);
        hintLayout.setOnClickListener(this);
        
        hintText = (TextView) this.findViewById(R.id.hint_message);
        hintIcon = (ImageView) this.findViewById(R.id.hint_image);
        hintAction = (TextView) this.findViewById(R.id.add_button);
        hintAction.setOnClickListener(this);
        
        payListDescText = (TextView)findViewById(R.id.paylist_desc);
        
        listView = (PinnedHeaderExpandableListView)this.findViewById(R.id.withdraw_list);
		// Passes the hint layout as the pinned header and a ScrollListener bound to this activity.
		listView.loadThreshold = 20;
		listView.setPinnedHeaderView(hintLayout);
		listView.setScrollListener(new ScrollListener(this));
		
	    // Marks the coming onResume to be skipped, since this loadPage(1) already requests the
	    // first page.
	    pendingResume = true;
	    
	    loadPage(1);
    }
    
    // 构造假数据
    public final void mockResponse(GetSupplierSettlementListResponse resp){
        resp.setCmd("getsuppliersettlementlist");
        resp.setRet("0");
        
    	if(!TextUtils.isEmpty(nextPage)) {
    		nextPage = "" + (Integer.parseInt(nextPage) + 1);
    	}
    	
    	resp.setP(nextPage);
    	resp.setPaidamount("878900.88");
    	resp.setNopaidamount("23900.88");
    	resp.setPayingamount("121.88");
    	resp.setHelpurl("m.baidu.com");
    	List<Withdraw> mList =new ArrayList<Withdraw>();
    	for (int i = 0; i < 30; i++) {
    		Withdraw withdraw = new Withdraw();
    		withdraw.setShopid("1001");
    		withdraw.setShopname("示例门店");
    		withdraw.setPaidamount("121.12");
    		withdraw.setNopaidamount("122.12");
    		withdraw.setPayingamount("123.12");
			mList.add(withdraw);
		}
    	resp.setDatalist(mList);
    }
    
	@Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
	}
}
