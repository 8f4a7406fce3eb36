/*
 * Shows shops or cashiers with an allow/deny permission and lets the user change it, either by
 * tapping one row or by ticking rows in an edit mode and applying enable or disable to all of
 * them. The "auth_for" extra picks the list request (shop authorization list or cashier
 * refund-state list), the update request (shop authorization or refund authority) and the title.
 * refreshList sends the list request, and the static on...Loaded methods clear and refill the
 * shared items list, rebuilding stateItems too when edit mode is on. The on...Set methods write
 * the new state onto the item objects and redraw whichever adapter is showing. A radio group sets
 * filterState and reloads.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.AuthListAdapter;
import com.quasarel.simple.adapter.StateListAdapter;
import com.quasarel.simple.dataservice.request.GetAccountDataListByRefundStateRequest;
import com.quasarel.simple.dataservice.request.GetShopAuthorizationListRequest;
import com.quasarel.simple.dataservice.request.SetRefundAuthorityRequest;
import com.quasarel.simple.dataservice.request.SetShopAuthorizationRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetAccountDataListByRefundStateResponse;
import com.quasarel.simple.dataservice.response.GetShopAuthorizationListResponse;
import com.quasarel.simple.entity.AuthListItem;
import com.quasarel.simple.entity.StateItem;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.MessageUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.CustomRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for toolbar and select-bar clicks, row taps and filter radio
 * changes.
 */
public class AuthSettingListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	ImageView backButton;
	TextView searchButton,editButton;
	RadioGroup filterGroup;
	CustomRadioButton allRadio,enabledRadio,disabledRadio;
	CustomListView listView;
	LinearLayout emptyLayout;
	RelativeLayout selectBar;
	TextView selectAllButton,selectedCountText,enableButton,disableButton;
	/**
	 * normalAdapter draws items directly; selectAdapter draws stateItems, where each StateItem
	 * wraps one AuthListItem from items.
	 */
	AuthListAdapter normalAdapter;
	List<AuthListItem> items;
	StateListAdapter selectAdapter;
	List<StateItem> stateItems;
	/**
	 * Decides which adapter is installed and which one the response handlers notify.
	 */
	boolean editMode;
	/**
	 * pendingRefresh starts true in onCreate so only the first onResume forces edit mode off;
	 * loading is set when a list request is sent and cleared when its response is handled.
	 */
	boolean pendingRefresh,loading;
	//auth_for_bill, auth_for_shop_refund, auth_for_casher_refund 
	String authFor;
	/**
	 * 列表状态，-1=全部，0=禁止，1=允许
	 */
	String filterState;
	/** 分页用的cursor */
	String pageCursor;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.authSettingList);
		pendingRefresh=true;
		Intent intent=getIntent();
		if (intent!=null){
			authFor=intent.getStringExtra("auth_for");
		}
		// With no auth_for, no request or title can be chosen, so the screen closes before any
		// view is looked up.
		if (TextUtils.isEmpty(authFor)){
			finish();
			return;
		}
		backButton=(ImageView)findViewById(IdRes.backButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new AuthSettingBackClickListener(this));
		
		TextView tv=(TextView)findViewById(IdRes.authTitleText);
		// Only the three known auth_for values set a title; any other non-empty value keeps the
		// layout's default text.
		if ("auth_for_bill".equals(authFor)){
			tv.setText("设置查看账单权限");
		}else if ("auth_for_shop_refund".equals(authFor)){
			tv.setText("设置门店退款权限");
		}else if ("auth_for_casher_refund".equals(authFor)){
			tv.setText("设置收银员退款权限");
		}
		
		searchButton=(TextView)findViewById(IdRes.searchButton);
		editButton=(TextView)findViewById(IdRes.editButton);
		filterGroup=(RadioGroup)findViewById(IdRes.filterGroup);
		allRadio=(CustomRadioButton)findViewById(IdRes.allRadio);
		enabledRadio=(CustomRadioButton)findViewById(IdRes.enabledRadio);
		disabledRadio=(CustomRadioButton)findViewById(IdRes.disabledRadio);
		listView=(CustomListView)findViewById(IdRes.listView);
		emptyLayout=(LinearLayout)findViewById(IdRes.emptyLayout);
		selectBar=(RelativeLayout)findViewById(IdRes.selectBar);
		selectAllButton=(TextView)findViewById(IdRes.selectAllButton);
		selectedCountText=(TextView)findViewById(IdRes.selectedCountText);
		enableButton=(TextView)findViewById(IdRes.enableButton);
		disableButton=(TextView)findViewById(IdRes.disableButton);
		searchButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		enableButton.setOnClickListener(this);
		disableButton.setOnClickListener(this);
		
		// The default filter is set and the "all" radio checked before the listener is attached on
		// the next line, so this setup does not fire onCheckedChanged and send an extra request.
		filterState="-1";
		allRadio.setChecked(true);
		filterGroup.setOnCheckedChangeListener(this);
		// Both lists live as long as the activity; later code clears and refills them in place, so
		// the adapters keep pointing at the current data.
		items=new ArrayList<AuthListItem>();
		normalAdapter=new AuthListAdapter(AuthSettingListActivity.this, items);
		stateItems=new ArrayList<StateItem>();
		selectAdapter=new StateListAdapter(AuthSettingListActivity.this, stateItems);
		listView.setAdapter(normalAdapter);
		
		listView.setOnItemClickListener( this);
		listView.setRefreshListener(new AuthSettingRefreshListener(this));
		listView.setOnScrollListener(new AuthSettingScrollListener(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		if (pendingRefresh){
			pendingRefresh=false;
			//折叠掉编辑状态
			setEditMode(false);
		}
		// Runs on every resume, so returning from the search screen reloads the list with the
		// current filter.
		refreshList();
	}
	final void updateEmptyView(){
		// Checks items rather than stateItems; after each reload both hold the same number of
		// rows.
		if (items.size()>0){
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	private void setEditMode(boolean val){
		// Entering edit mode with no rows is ignored: editMode stays false and the button text
		// does not change.
		if (val&&items.size()<=0){
			return;
		}
		editMode=val;
		if (!editMode){
			backButton.setVisibility(View.VISIBLE);
			editButton.setText("编辑");
			filterGroup.setVisibility(View.VISIBLE);
			selectBar.setVisibility(View.GONE);
			listView.setAdapter(normalAdapter);
		}else{
			// INVISIBLE rather than GONE hides the back button while keeping its space in the
			// title bar.
			backButton.setVisibility(View.INVISIBLE);
			editButton.setText("完成");
			filterGroup.setVisibility(View.GONE);
			selectBar.setVisibility(View.VISIBLE);
			// The wrappers are rebuilt from the current items each time edit mode opens, so
			// earlier wrapper objects and their selection flags are dropped.
			stateItems.clear();
			for (AuthListItem item:items){
				stateItems.add(new StateItem(item));
			}
			listView.setAdapter(selectAdapter);
			updateSelectedCount();
		}
	}
	final void updateSelectedCount(){
		// For example, with 3 of 5 wrappers flagged the label becomes "已选择3个".
		int count=0;
		for (StateItem item:stateItems){
			if (item.isSelected){
				count+=1;
			}
		}
		selectedCountText.setText("已选择"+count+"个");
	}
	public final void refreshList(){
		// The bill and shop-refund screens share the shop authorization list request; only the
		// cashier screen uses the refund-state request.
		if ("auth_for_bill".equals(authFor)){
			loadShopAuthList();
			showLoading();
		}else if ("auth_for_shop_refund".equals(authFor)){
			loadShopAuthList();
			showLoading();
		}else if ("auth_for_casher_refund".equals(authFor)){
			loading=true;
			GetAccountDataListByRefundStateRequest req=
					new GetAccountDataListByRefundStateRequest(AuthSettingListActivity.this);
			// The store id comes from saved preferences and is sent as an empty string when none
			// is stored.
			req.setShopid(preferences.getString("prefs_str_storeid", ""));
			req.setState(filterState);
			req.setP("-1");
			RequestManager.getInstance().send(context,req, new CashierRefundListCallback(this));
			showLoading();
		}
	}
	/**
	 * items is cleared before the response is checked, so a null or failed response leaves an
	 * empty list, shows the empty layout and displays the server's text or a generic failure
	 * message.
	 */
	static void onCashierListLoaded(AuthSettingListActivity activity, GetAccountDataListByRefundStateResponse response){
		activity.hideLoading();
		activity.loading=false;
		activity.listView.completeRefresh();
		activity.items.clear();
		activity.pageCursor=null;
		if (response!=null){
			// A ret of "0" is success; a success with no business list still leaves the list
			// empty.
			if ("0".equals(response.getRet())){
				if (response.getBusiness()!=null){
					activity.items.addAll(response.getBusiness());
				}
			}else{
				String txt=response.getTxt();
				String msg=TextUtils.isEmpty(txt)?activity.getString(StringRes.requestFailed):txt;
				MessageUtils.show(activity.context, msg);
			}
		}else{
			MessageUtils.show(activity.context, activity.getString(StringRes.requestFailed));
		}
		if (!activity.editMode){
			activity.normalAdapter.notifyDataSetChanged();
		}else{
			activity.stateItems.clear();
			for (AuthListItem item:activity.items){
				activity.stateItems.add(new StateItem(item));
			}
			activity.selectAdapter.notifyDataSetChanged();
			activity.updateSelectedCount();
		}
		if (!TextUtils.isEmpty(activity.pageCursor)){
			activity.listView.setFooterState(0);
		}
		activity.updateEmptyView();
	}
	private void loadShopAuthList(){
		loading=true;
		GetShopAuthorizationListRequest req=new GetShopAuthorizationListRequest(AuthSettingListActivity.this);
		// The list type code differs from getAuthType: bill is "1" here and shop refund is "4".
		String type=null;
		if ("auth_for_bill".equals(authFor)){
			type="1";
		}else if ("auth_for_shop_refund".equals(authFor)){
			type="4";
		}else if ("auth_for_casher_refund".equals(authFor)){
			type="";
		}
		req.setType(type);
		// The filter is sent as the "whether" value: "-1" all, "1" allowed, "0" denied.
		req.setWhether(filterState);
		RequestManager.getInstance().send(context,req, new ShopAuthListCallback(this));
	}
	/**
	 * Handles the shop list the same way as onCashierListLoaded, including clearing items first
	 * and rebuilding wrappers in edit mode.
	 */
	static void onShopAuthListLoaded(AuthSettingListActivity activity, GetShopAuthorizationListResponse response){
		activity.hideLoading();
		activity.loading=false;
		activity.listView.completeRefresh();
		activity.items.clear();
		activity.pageCursor=null;
		if (response!=null){
			if ("0".equals(response.getRet())){
				if (response.getData()!=null){
					List<AuthListItem> data=response.getData();
					// Copies shop-specific fields into the generic id, name and state, so the
					// adapters and applyAuthorization read getId and getState the same way for
					// shop rows and cashier rows.
					for (AuthListItem item:data){
						item.setId(item.getShopid());
						item.setName(item.getShopname());
						item.setState(item.getWhether());
					}
					activity.items.addAll(data);
				}
			}else{
				String txt=response.getTxt();
				String msg=TextUtils.isEmpty(txt)?activity.getString(StringRes.requestFailed):txt;
				MessageUtils.show(activity.context, msg);
			}
		}else{
			MessageUtils.show(activity.context, activity.getString(StringRes.requestFailed));
		}
		if (!activity.editMode){
			activity.normalAdapter.notifyDataSetChanged();
		}else{
			activity.stateItems.clear();
			for (AuthListItem item:activity.items){
				activity.stateItems.add(new StateItem(item));
			}
			activity.selectAdapter.notifyDataSetChanged();
			activity.updateSelectedCount();
		}
		if (!TextUtils.isEmpty(activity.pageCursor)){
			activity.listView.setFooterState(0);
		}
		activity.updateEmptyView();
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// If no radio is checked, filterState keeps its old value but the list still reloads.
		if (allRadio.isChecked()){
			filterState="-1";
		}else if (enabledRadio.isChecked()){
			filterState="1";
		}else if (disabledRadio.isChecked()){
			filterState="0";
		}
		refreshList();
	}
	@Override
	public void onClick(View v) {
		if (selectAllButton==v){
			// Select-all toggles: if every wrapper is already selected, all are cleared, otherwise
			// all are selected. For example, 2 of 5 selected becomes 5 of 5, and 5 of 5 becomes 0.
			// An empty list leaves checkAll true and changes nothing.
			boolean checkAll=true;
			for (StateItem item:stateItems){
				if (!item.isSelected){
					checkAll=false;
					break;
				}
			}
			if (checkAll){
				//如果全部被选中了，则取消全部的选择
				for (StateItem item:stateItems){
					item.isSelected=false;
				}
			}else{
				//全选
				for (StateItem item:stateItems){
					item.isSelected=true;
				}
			}
			selectAdapter.notifyDataSetChanged();
			updateSelectedCount();
		}else if (searchButton==v){
			Intent intent=new Intent(context, SearchAuthHistoryActivity.class);
			// Passes the same auth_for on so the search screen works on the same permission kind.
			intent.putExtra("auth_for", authFor);
			startActivity(intent);
		}else if (editButton==v){
			setEditMode(!editMode);
		}else if (enableButton==v){
			applySelected(true);
		}else if (disableButton==v){
			applySelected(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts the list's header rows so the index points into the data list; taps outside
		// the data range, such as on headers, are ignored.
		int index=position-listView.getHeaderViewsCount();
		if (!editMode){
			if (index>=0&&index<items.size()){
				AuthListItem i=items.get(index);
				List<AuthListItem> list=new ArrayList<AuthListItem>();
				list.add(i);
				// A single tap flips the row: state "0" sends enable, and any other state,
				// including "1" or null, sends disable.
				applyAuthorization(list, "0".equals(i.getState()));
			}
		}else{
			if (index>=0&&index<stateItems.size()){
				StateItem item=stateItems.get(index);
				// In edit mode a tap only toggles the row's selection; nothing is sent until
				// enable or disable is pressed.
				item.isSelected=!item.isSelected;
				selectAdapter.notifyDataSetChanged();
				updateSelectedCount();
			}
		}
	}
	private void applySelected(boolean enable){
		// Collects the AuthListItem held by each selected wrapper; with nothing selected no
		// request is made.
		List<AuthListItem> list=new ArrayList<AuthListItem>();
		for (StateItem item:stateItems){
			if (item.isSelected){
				list.add((AuthListItem)item.item);
			}
		}
		if (list.size()>0){
			applyAuthorization(list, enable);
		}
	}
	/**
	 * The items parameter hides the field of the same name and holds only the rows to change.
	 */
	private void applyAuthorization(final List<AuthListItem> items,final boolean enable){
		if ("auth_for_bill".equals(authFor)){
			if (items!=null&&items.size()>0){
				SetShopAuthorizationRequest req=new SetShopAuthorizationRequest(AuthSettingListActivity.this);
				req.setType(getAuthType());
				req.setSetkey(enable?"1":"0");
				// Ids are joined with commas, for example ids 12, 15 and 20 become "12,15,20", and
				// the key is "1" for enable or "0" for disable.
				StringBuilder sb=new StringBuilder();
				for (int i=0;i<items.size();i++){
					sb.append(items.get(i).getId());
					if (i<items.size()-1){
						sb.append(",");
					}
				}
				req.setShopid(sb.toString());
				RequestManager.getInstance().send(context,req, new SetShopAuthorizationCallback(this, items, enable));
			}
			showLoading();
		}else if ("auth_for_shop_refund".equals(authFor)){
			setRefundAuthority(items, enable);
			showLoading();
		}else if ("auth_for_casher_refund".equals(authFor)){
			setRefundAuthority(items, enable);
			showLoading();
		}
	}
	/**
	 * On success the new state is written onto the passed item objects. For single taps these are
	 * the same objects held in items, so redrawing the active adapter updates the row without
	 * reloading. On failure states are left as they were and a message is shown.
	 */
	static void onShopAuthorizationSet(AuthSettingListActivity activity, List<AuthListItem> list, boolean enable, BaseResponse response){
		activity.hideLoading();
		if (response!=null){
			if ("0".equals(response.getRet())){
				for (AuthListItem item:list){
					if (enable){
						item.setState("1");
						continue;
					}
					item.setState("0");
				}
				if (!activity.editMode){
					activity.normalAdapter.notifyDataSetChanged();
				}else{
					activity.selectAdapter.notifyDataSetChanged();
				}
				MessageUtils.show(activity.context, "操作成功~");
			}else{
				String txt=response.getTxt();
				String msg=TextUtils.isEmpty(txt)?activity.getString(StringRes.requestFailed):txt;
				MessageUtils.show(activity.context, msg);
			}
		}else{
			MessageUtils.show(activity.context, activity.getString(StringRes.requestFailed));
		}
	}
	/**
	 * Both bill and shop refund send type "1" and cashier refund sends "2"; an unknown auth_for
	 * yields null.
	 */
	private String getAuthType(){
		String type=null;
		if ("auth_for_bill".equals(authFor)){
			type="1";
		}else if ("auth_for_shop_refund".equals(authFor)){
			type="1";
		}else if ("auth_for_casher_refund".equals(authFor)){
			type="2";
		}
		return type;
	}
	/**
	 * 设置退款权限
	 */
	private void setRefundAuthority(final List<AuthListItem> items,final boolean enable){
		// Builds the refund request like the bill branch of applyAuthorization, with a
		// comma-joined id list, state "1" or "0" and the type from getAuthType; a null or empty
		// list sends nothing.
		if (items!=null&&items.size()>0){
			SetRefundAuthorityRequest req=new SetRefundAuthorityRequest(AuthSettingListActivity.this);
			req.setType(getAuthType());
			req.setState(enable?"1":"0");
			StringBuilder sb=new StringBuilder();
			for (int i=0;i<items.size();i++){
				sb.append(items.get(i).getId());
				if (i<items.size()-1){
					sb.append(",");
				}
			}
			req.setIds(sb.toString());
			RequestManager.getInstance().send(context,req, new SetRefundAuthorityCallback(this, items, enable));
		}
	}
	/**
	 * Mirrors onShopAuthorizationSet for refund authority responses: states are updated and the
	 * active adapter redrawn only on ret "0".
	 */
	static void onRefundAuthoritySet(AuthSettingListActivity activity, List<AuthListItem> list, boolean enable, BaseResponse response){
		activity.hideLoading();
		if (response!=null){
			if ("0".equals(response.getRet())){
				for (AuthListItem item:list){
					if (enable){
						item.setState("1");
						continue;
					}
					item.setState("0");
				}
				if (!activity.editMode){
					activity.normalAdapter.notifyDataSetChanged();
				}else{
					activity.selectAdapter.notifyDataSetChanged();
				}
				MessageUtils.show(activity.context, "操作成功~");
			}else{
				String txt=response.getTxt();
				String msg=TextUtils.isEmpty(txt)?activity.getString(StringRes.requestFailed):txt;
				MessageUtils.show(activity.context, msg);
			}
		}else{
			MessageUtils.show(activity.context, activity.getString(StringRes.requestFailed));
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
