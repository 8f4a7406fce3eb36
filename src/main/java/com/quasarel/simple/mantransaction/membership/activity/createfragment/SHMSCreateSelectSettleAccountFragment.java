/*
 * Shows a paged, pull-to-refresh list of settlement accounts from which one can be picked, an
 * empty-state view with a retry button, and a bottom button leading to the first charge-setting
 * step. The fragment keeps no list data itself. The adapter asks it for counts and items, and it
 * forwards those calls to an externally set SHMSCreateSelectSettleAccountFragmentInterface, which
 * also owns loading, the has-more flags and the last selected index. Loads start from the host
 * activity on creation, the retry button, pull-to-refresh and scrolling to the end. showEmpty,
 * hideEmpty, refreshComplete, loadMoreComplete and reloadSettleAccountListData update the screen
 * once data arrives.
 */
package com.quasarel.simple.mantransaction.membership.activity.createfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.membership.activity.SHMSCreateFragmentActivity;
import com.quasarel.simple.mantransaction.membership.adapter.SHMSCreateSelectSettleAccountAdapter;
import com.quasarel.simple.mantransaction.membership.entity.SettleAccountItem;
import com.quasarel.simple.mantransaction.membership.presenter.SHMSCreatePresentor;
import com.quasarel.simple.view.CustomListView;

import java.util.List;

public class SHMSCreateSelectSettleAccountFragment extends BaseFragment implements SHMSCreateSelectSettleAccountAdapter.SHMSCreateSelectSettleAccountAdapterInterface {

	public static final String tag = "settleAccountFragment:";
	
	private LinearLayout activity_a_ms_settleaccount_dataview_ll;
	private LinearLayout activity_a_ms_settleaccount_emptyview_ll;
	private TextView activity_a_ms_settleaccount_emptyview_refreshbtn_tv;
	private TextView activity_a_ms_settleaccount_bottonbtn;
	private CustomListView activity_a_ms_settleaccount_list;
	
	private SHMSCreateSelectSettleAccountAdapter createSelectSettleAccountAdapter;
	/**
	 * Owner of the data and loading; while it is null, the count and item lookups return 0 and
	 * null and the retry button does nothing.
	 */
	private SHMSCreateSelectSettleAccountFragmentInterface createSelectSettleAccountFragmentInterface;

	public SHMSCreateSelectSettleAccountFragment() {
		super();
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.activity_a_ms_create_frag_selectaccount, container, false);
		initView(view);
		initData();
		
		return view;
	}

	/**
	 * Swaps the data container for the empty-state container; hideEmpty does the reverse, so
	 * exactly one of the two is visible after either call.
	 */
	public void showEmpty(){
		activity_a_ms_settleaccount_dataview_ll.setVisibility(View.GONE);
		activity_a_ms_settleaccount_emptyview_ll.setVisibility(View.VISIBLE);
	}
	
	public void hideEmpty(){
		activity_a_ms_settleaccount_dataview_ll.setVisibility(View.VISIBLE);
		activity_a_ms_settleaccount_emptyview_ll.setVisibility(View.GONE);
	}
	
	/**
	 * Only redraws the rows from the owner's current data; it starts no load.
	 */
	public void reloadSettleAccountListData(){
		createSelectSettleAccountAdapter.notifyDataSetChanged();
	}
	
	public SHMSCreateSelectSettleAccountFragmentInterface getCreateSelectSettleAccountFragmentInterface() {
		return createSelectSettleAccountFragmentInterface;
	}

	public void setCreateSelectSettleAccountFragmentInterface(
			SHMSCreateSelectSettleAccountFragmentInterface createSelectSettleAccountFragmentInterface) {
		this.createSelectSettleAccountFragmentInterface = createSelectSettleAccountFragmentInterface;
	}


	/**
	 * Ends the list's pull-to-refresh state, then re-evaluates the load-more footer;
	 * loadMoreComplete does only the second part.
	 */
	public void refreshComplete(){
		activity_a_ms_settleaccount_list.onRefreshComplete();
		updateLoadMoreFootStatus();
	}
	
	public void loadMoreComplete(){
		updateLoadMoreFootStatus();
	}

	/**
	 * The footer stays visible while the owner reports more pages and is hidden once it reports
	 * none, for example after the last page arrives.
	 */
	private void updateLoadMoreFootStatus(){
		if(createSelectSettleAccountFragmentInterface.isIfHasMoreSettleAccountData()){
			activity_a_ms_settleaccount_list.setFootViewVisiable(View.VISIBLE);
		}
		else{
			activity_a_ms_settleaccount_list.setFootViewVisiable(View.GONE);
		}
	}
	
	/**
	 * Called by the adapter; returning 0 with no owner makes the list show no rows.
	 */
	@Override
	public int fetchSettleAccountCount() {
		if(null != createSelectSettleAccountFragmentInterface){
			return createSelectSettleAccountFragmentInterface.fetchSettleAccountCount();
		}
		else{
			return 0;
		}
	}

	
	/**
	 * The item click handler treats the null returned here as a click to ignore.
	 */
	@Override
	public SettleAccountItem fetchSettleAccountItemForPosition(int position) {
		if(null != createSelectSettleAccountFragmentInterface){
			return createSelectSettleAccountFragmentInterface.fetchSettleAccountItemForPosition(position);
		}
		else{
			return null;
		}
	}

	
	private void initView(View view){
		activity_a_ms_settleaccount_dataview_ll = (LinearLayout) view.findViewById(R.id.activity_a_ms_settleaccount_dataview_ll);
		activity_a_ms_settleaccount_emptyview_ll = (LinearLayout) view.findViewById(R.id.activity_a_ms_settleaccount_emptyview_ll);
		activity_a_ms_settleaccount_emptyview_refreshbtn_tv = (TextView) view.findViewById(R.id.activity_a_ms_settleaccount_emptyview_refreshbtn_tv);
		activity_a_ms_settleaccount_emptyview_refreshbtn_tv.setClickable(true);
		activity_a_ms_settleaccount_emptyview_refreshbtn_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != createSelectSettleAccountFragmentInterface){
					createSelectSettleAccountFragmentInterface.loadSettleAccountListData();
				}
			}
		});
		// The tag marks the charge-setting step for the activity's shared click listener, which is
		// why the cast below requires an SHMSCreateFragmentActivity host.
		activity_a_ms_settleaccount_bottonbtn = (TextView) view.findViewById(R.id.activity_a_ms_settleaccount_bottonbtn);
		activity_a_ms_settleaccount_bottonbtn.setClickable(true);
		activity_a_ms_settleaccount_bottonbtn.setTag(SHMSCreatePresentor.SHMS_CREATE_TOUCH_ACTION.next_charge_setting_stepfirst);//到一阶段充值
		activity_a_ms_settleaccount_bottonbtn.setOnClickListener((SHMSCreateFragmentActivity)getActivity());
		activity_a_ms_settleaccount_list = (CustomListView) view.findViewById(R.id.activity_a_ms_settleaccount_list);
	}

	/**
	 * Depends on initView having found the list, since the adapter and all listeners are attached
	 * to it here; the last step asks the host activity for the first page of accounts.
	 */
	private void initData(){
		createSelectSettleAccountAdapter = new SHMSCreateSelectSettleAccountAdapter(getActivity());
		createSelectSettleAccountAdapter.setCreateSelectSettleAccountAdapterInterface(this);
		activity_a_ms_settleaccount_list.setAdapter(createSelectSettleAccountAdapter);
		
		activity_a_ms_settleaccount_list.setonRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				createSelectSettleAccountFragmentInterface.refreshSelectSettleAccountListData();
			}
		});
		
		activity_a_ms_settleaccount_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count header rows, so they are shifted to data indexes: with one
				// header, position 1 becomes item 0.
				int realPosition = position - activity_a_ms_settleaccount_list.getHeaderViewsCount();
				if(null != createSelectSettleAccountFragmentInterface){
					SettleAccountItem itemData = createSelectSettleAccountFragmentInterface.fetchSettleAccountItemForPosition(realPosition);
					if(null == itemData){
						return;
					}
					
					// The bottom button takes its normal background on every click that resolves
					// to an item, even one that is already selected.
					activity_a_ms_settleaccount_bottonbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_a_ms_comm_bottonbtn));
					
					// Clicking the selected item again changes nothing, which keeps at most one
					// item selected: the previous one is cleared, the new one is set and its index
					// is stored before the list redraws.
					if(!itemData.isSelected()){
						// -100 means no item has been selected yet
						if(createSelectSettleAccountFragmentInterface.getLastSelectSettleAccountIndex() != -100){
							SettleAccountItem lastItemData = createSelectSettleAccountFragmentInterface.fetchSettleAccountItemForPosition(createSelectSettleAccountFragmentInterface.getLastSelectSettleAccountIndex());
							lastItemData.setSelected(false);
						}
						itemData.setSelected(true);
						
						//refresh listview
						createSelectSettleAccountFragmentInterface.updateLastSelectSettleAccountIndex(realPosition);
						createSelectSettleAccountAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		
		activity_a_ms_settleaccount_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Checked only when the scroll state changes; getCount includes header and footer
				// rows, so with 12 counted rows, load-more fires when position 11 is the last
				// visible one and the owner reports more data.
				if(activity_a_ms_settleaccount_list.getLastVisiblePosition() == (activity_a_ms_settleaccount_list.getCount()-1)){
					if(createSelectSettleAccountFragmentInterface.ifSelectSettleAccountDataHasMore()){
						createSelectSettleAccountFragmentInterface.loadMoreSettleAccountListData();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Runs on every scroll event, unlike onScrollStateChanged, so the list always has
				// the current first visible index.
				activity_a_ms_settleaccount_list.setFirstItemIndex(firstVisibleItem);
			}
		});
		
		//初始化加载结算账户数据
		((SHMSCreateFragmentActivity)getActivity()).requestGetSettleShopListForInitialLoaded();
	}
	
	/**
	 * Contract for the list's owner, covering data access, three load triggers, the stored
	 * selection index and two has-more checks. isIfHasMoreSettleAccountData drives the footer,
	 * while ifSelectSettleAccountDataHasMore decides whether scrolling to the end requests another
	 * page.
	 */
	public static interface SHMSCreateSelectSettleAccountFragmentInterface{
		public int fetchSettleAccountCount();
		public SettleAccountItem fetchSettleAccountItemForPosition(int position);
		public List<SettleAccountItem> getSettleAccountList();
		public boolean isIfHasMoreSettleAccountData();
		
		public void loadSettleAccountListData();
		public void loadMoreSettleAccountListData();
		public void refreshSelectSettleAccountListData();
		
		public int getLastSelectSettleAccountIndex();
		public void updateLastSelectSettleAccountIndex(int index);
		
		public boolean ifSelectSettleAccountDataHasMore();
	}

}
