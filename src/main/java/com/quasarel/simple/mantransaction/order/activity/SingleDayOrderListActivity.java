/*
 * Shows one day's orders as a pull-to-refresh, load-more list whose data and adapter live in
 * SingleDayOrderListPresenter. onCreate binds the views, registers the activity with
 * SHBaseActivityManager, then calls prepareData. prepareData builds the presenter, copies the
 * query extras from the launching Intent into it, sets the title, wires the list listeners and
 * starts the first load. The presenter calls back through the interface methods to show or hide
 * the loading dialog, redraw, end a refresh or load-more, toggle the empty view and open an
 * order's detail. initView must run before prepareData, which uses the title and list fields.
 */
package com.quasarel.simple.mantransaction.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.OrderDetailActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.order.presenter.SingleDayOrderListPresenter;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.CustomListView;

/**
 * 单天订单列表页面
 */
public class SingleDayOrderListActivity extends BaseActivity implements View.OnClickListener, SingleDayOrderListPresenter.SingleDayOrderListPresenterInterface {
	public static final String tag="devstatusLiActi: ";

	private ImageView naviBack;
	private TextView naviTitle;
	private CustomListView order_singleday_list=null;
	private TextView activity_a_order_singleday_emptyview_refreshbtn_tv;
	private LinearLayout activity_a_order_singleday_emptyview_ll;

	/**
	 * presenter
	 */
	private SingleDayOrderListPresenter sOrderListPresenter;

	/**
	 * Set to true by reloadData, so after data has been shown once, every later onResume asks the
	 * presenter to refresh.
	 */
	private Boolean ifNeedResumeRefresh=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_a_orderlist_singleday_activity);
		initView();

		SHBaseActivityManager.getInstance().addActivity(this);

		prepareData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(ifNeedResumeRefresh){
			sOrderListPresenter.refreshData();
		}

	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK answer to request code 10007 triggers a refresh; any other result is
		// ignored.
		if(requestCode==10007 && resultCode==RESULT_OK){
			sOrderListPresenter.refreshData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * onclick listener
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back){
			// Closing goes through the same manager the activity registered with in onCreate,
			// addressed by this class.
			SHBaseActivityManager.getInstance().finishActivity(getClass());

		} else if(v.getId()==R.id.activity_a_order_singleday_emptyview_refreshbtn_tv) {
			// The empty view's refresh button reruns the full initial load, not a pull-to-refresh.
			sOrderListPresenter.loadData();
		}
	}

	@Override
	public void showMSLoading() {
		showLoadDialog();
	}

	@Override
	public void hideMSLoading() {
		loadDialogDismiss();
	}

	@Override
	public void reloadData() {
		// The adapter belongs to the presenter, so redrawing goes through getCommListAdapter; this
		// also arms the refresh-on-resume flag.
		sOrderListPresenter.getCommListAdapter().notifyDataSetChanged();
		ifNeedResumeRefresh=true;
	}

	@Override
	public void refreshDataComplete() {
		// Ends the list's refresh state, then hides the load-more footer as every completion path
		// does.
		order_singleday_list.onRefreshComplete();
		updateLoadMoreFootStatus();
	}

	@Override
	public void loadMoreDataComplete() {
		updateLoadMoreFootStatus();
	}

	@Override
	public void showEmptyView(boolean show) {
		// The empty view and the list are never visible at the same time.
		if(show){
			activity_a_order_singleday_emptyview_ll.setVisibility(View.VISIBLE);
			order_singleday_list.setVisibility(View.GONE);
		}else{
			activity_a_order_singleday_emptyview_ll.setVisibility(View.GONE);
			order_singleday_list.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void transferToSingleDayOrderDetail(String orderid) {
		// Uses the context field inherited from BaseActivity and passes the order id under the key
		// "orderid".
		Intent intent =  new Intent(context,OrderDetailActivity.class);
		intent.putExtra("orderid",orderid);
		context.startActivity(intent);
	}

	/**
	 * 隐藏加载更多的底部视图
	 */
	private void updateLoadMoreFootStatus(){
		// Runs after both a refresh and a load-more finish, so the footer shown by the scroll
		// listener is hidden either way.
		order_singleday_list.setFootViewVisiable(View.GONE);
	}
	
	private void initView(){
		naviBack = (ImageView) findViewById(R.id.btn_back);
		naviBack.setClickable(true);
		naviBack.setOnClickListener(this);
		
		naviTitle = (TextView) findViewById(R.id.title);
		naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
		// The title starts blank; prepareData fills it in once the day and its description are
		// known.
		naviTitle.setText("");
		
		order_singleday_list = (CustomListView) findViewById(R.id.order_singleday_list);

		activity_a_order_singleday_emptyview_refreshbtn_tv = (TextView) findViewById(R.id.activity_a_order_singleday_emptyview_refreshbtn_tv);
		activity_a_order_singleday_emptyview_ll = (LinearLayout) findViewById(R.id.activity_a_order_singleday_emptyview_ll);

		activity_a_order_singleday_emptyview_refreshbtn_tv.setClickable(true);
		activity_a_order_singleday_emptyview_refreshbtn_tv.setOnClickListener(this);

	}

	private void prepareData(){

		sOrderListPresenter=new SingleDayOrderListPresenter(this,this);
		// 1.for query
		sOrderListPresenter.setBegintime(getIntent().getStringExtra("begintimeForQuery"));
		sOrderListPresenter.setEndtime(getIntent().getStringExtra("endtimeForQuery"));
		sOrderListPresenter.setDay(getIntent().getStringExtra("day"));
		sOrderListPresenter.setDatedescStr(getIntent().getStringExtra("datedescStr"));
		sOrderListPresenter.setOptid(getIntent().getStringExtra("optid"));
		sOrderListPresenter.setShopid(getIntent().getStringExtra("shopid"));
		sOrderListPresenter.setState(getIntent().getStringExtra("state"));
		sOrderListPresenter.setThirdpaytype(getIntent().getStringExtra("thirdpaytype"));
		sOrderListPresenter.setSettltype(getIntent().getStringExtra("settltype"));

		// 2.navi bar title
		String navTitle = "";
		// The title is the day followed by the description in parentheses, e.g. day "D" with
		// description "W" gives "D(W)". A null or empty description leaves the title blank even
		// when the day is set.
		if(sOrderListPresenter.getDatedescStr()!=null && sOrderListPresenter.getDatedescStr().equals("")==false){
			navTitle = sOrderListPresenter.getDay()+"(" + sOrderListPresenter.getDatedescStr() + ")";
		}
		naviTitle.setText(navTitle);

		// 3.ui list related
		order_singleday_list.setAdapter(sOrderListPresenter.getCommListAdapter());
		order_singleday_list.setonRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				sOrderListPresenter.refreshData();
			}
		});
		order_singleday_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// * we should minus the size(num) of head views
				int realPosition=position-order_singleday_list.getHeaderViewsCount();
				Config.Log(tag, "order_singleday_list onItemClick invoked..");

				// 进入订单详情页面
				sOrderListPresenter.itemDidSelect(realPosition);
			}
		});
		// add scroller listener
		order_singleday_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// This is checked only on scroll state changes. A load starts when the last list
				// position is visible and the presenter still reports more data. The footer shown
				// here stays visible until loadMoreDataComplete or refreshDataComplete hides it.
				if (order_singleday_list.getLastVisiblePosition() == (order_singleday_list.getCount() - 1) && sOrderListPresenter.isIfHasMoreData()) {
					// clear the flag so the scroller does not trigger another load
					sOrderListPresenter.setIfHasMoreData(false);
					order_singleday_list.setFootViewVisiable(View.VISIBLE);
					sOrderListPresenter.loadMoreData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				order_singleday_list.setFirstItemIndex(firstVisibleItem);
			}
		});

		// 4.load data
		sOrderListPresenter.loadData();

	}

}
