/*
 * Lists a shop's device applications, which a presenter loads and pages into the adapter behind a
 * pull-to-refresh list. The launch extras give the shop id and the entry mode, and only shop entry
 * (FROM_SHOP) makes rows clickable. On a click the presenter picks one of four transferTo
 * callbacks, which open either the install screen or the common detail activity with a state code.
 * An empty view with a retry button replaces the list when the presenter asks for it. After the
 * first reloadData every onResume refreshes the data, and a RESULT_OK from the applying detail
 * also triggers a refresh.
 */
package com.quasarel.simple.mantransaction.devapply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.devapply.presenter.SHDevStatusListPresenter;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.CustomListView;

public class SHDevApplyStatusListActivity extends BaseActivity implements View.OnClickListener, SHDevStatusListPresenter.SHDevStatusListPresenterInterface {
    public final String tag = "devstatusLiActi: ";
    private ImageView naviBack;
    private TextView naviTitle;

    private CustomListView dev_status_list;

    private TextView activity_a_ms_comm_emptyview_refreshbtn_tv;
    private LinearLayout activity_a_ms_comm_emptyview_ll;

    private SHDevStatusListPresenter statusListPresenter;
    /**
     * Set true by reloadData and never reset here, so once data has been shown every later resume
     * refreshes it.
     */
    private Boolean ifNeedResumeRefresh = false;    // 是否需要在resume重新刷新数据
    private String mShopId;
    /**
     * Defaults to FROM_SUPPLY when the extra is missing.
     */
    private int mFrom; // 0商家进入，1代办进入

    public static final String FROM = "from";
    public static final int FROM_SHOP = 0;
    public static final int FROM_SUPPLY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShopId = getIntent().getStringExtra("choose_shopId");
        // Without the extra the mode is FROM_SUPPLY and rows ignore clicks;
        // startDevApplyStatusListActivity always sends FROM_SHOP.
        mFrom = getIntent().getIntExtra(FROM, FROM_SUPPLY);
        setContentView(R.layout.activity_a_dev_applystatus_list_activity);
        initView();
        SHBaseActivityManager.getInstance().addActivity(this);
        prepareData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag stays false until reloadData has run, so a resume before any data arrives does
        // not refresh.
        if (ifNeedResumeRefresh) {
            statusListPresenter.refreshData();  // 刷新数据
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
        // Only the applying detail's result is handled. Its currFinish(true) sends RESULT_OK, and
        // any other result code leaves the list as it is.
        if (requestCode == 10007) {
            // 取消申请的回调
            if (resultCode == RESULT_OK) {
                statusListPresenter.refreshData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            SHBaseActivityManager.getInstance().finishActivity(getClass());
        }  else if (v.getId() == R.id.activity_a_ms_comm_emptyview_refreshbtn_tv) {
            // 重试加载数据
            statusListPresenter.loadData();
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
        // Redraws from the presenter-owned adapter and turns on refresh for later resumes.
        statusListPresenter.getCommListAdapter().notifyDataSetChanged();
        //　页面展示的时候，标记重新刷新
        ifNeedResumeRefresh = true;
    }

    @Override
    public void refreshDataComplete() {
        dev_status_list.onRefreshComplete();
        updateLoadMoreFootStatus();
    }

    @Override
    public void loadMoreDataComplete() {
        updateLoadMoreFootStatus();
    }

    @Override
    public void showEmptyView(boolean ifShow) {
        // Exactly one of the empty view and the list is visible at a time.
        if (ifShow) {
            activity_a_ms_comm_emptyview_ll.setVisibility(View.VISIBLE);
            dev_status_list.setVisibility(View.GONE);
        } else {
            activity_a_ms_comm_emptyview_ll.setVisibility(View.GONE);
            dev_status_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void transferToApplyingDetail(int itemPosition) {
        // 10007, 10008 and 10009 are the state codes the common detail activity branches on; the
        // install callback uses the install screen's own code instead.
        transferToCommDetailActivity(10007, itemPosition);
    }

    @Override
    public void transferToPreparedForInstallDetail(int itemPosition) {
        transferToCommDetailActivity(SHDevInstallFragmentActivity.REQUEST_CODE, itemPosition);
    }

    @Override
    public void transferToRejectedDetail(int itemPosition) {
        transferToCommDetailActivity(10008, itemPosition);
    }

    @Override
    public void transferToCompletedDetail(int itemPosition) {
        transferToCommDetailActivity(10009, itemPosition);
    }

    /**
     * 更新加载更多的 footStatus
     */
    private void updateLoadMoreFootStatus() {
        // 请求数据完成后始终隐藏加载更多
        dev_status_list.setFootViewVisiable(8);
    }


    private void initView() {
        // 初始化导航栏
        naviBack = (ImageView)findViewById(R.id.btn_back);
        naviBack.setClickable(true);
        naviBack.setOnClickListener(this);
        naviTitle = (TextView)findViewById(R.id.title);
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
        naviTitle.setText("我的设备");

        dev_status_list = (CustomListView) findViewById(R.id.dev_status_list);

        activity_a_ms_comm_emptyview_refreshbtn_tv = (TextView) findViewById(R.id.activity_a_ms_comm_emptyview_refreshbtn_tv);
        activity_a_ms_comm_emptyview_ll = (LinearLayout) findViewById(R.id.activity_a_ms_comm_emptyview_ll);

        activity_a_ms_comm_emptyview_refreshbtn_tv.setClickable(true);
        activity_a_ms_comm_emptyview_refreshbtn_tv.setOnClickListener(this);
    }

    /**
     * 加载初始化数据
     */
    private void prepareData() {
        // The presenter gets the shop id and whether the page was entered from a shop.
        statusListPresenter = new SHDevStatusListPresenter(this, this, mShopId, mFrom == FROM_SHOP);

        dev_status_list.setAdapter(statusListPresenter.getCommListAdapter());

        // 设置下拉刷新的监听
        dev_status_list.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                statusListPresenter.refreshData();
            }
        });

        // 设置点击事件
        dev_status_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 商家进入时才处理点击跳转
                // Rows respond only for shop entry.
                if(mFrom == FROM_SHOP){
                    // The list position counts header rows, so they are subtracted: with one
                    // header, position 3 becomes item 2.
                    int itemPosition = position - dev_status_list.getHeaderViewsCount();
                    statusListPresenter.itemDidSelect(itemPosition);
                }
            }
        });

        // 设置滚动监听
        dev_status_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The flag is cleared before the footer is shown and the next page is requested,
                // so more scroll events cannot start a second load. updateLoadMoreFootStatus hides
                // the footer again after any load completes.
                if (dev_status_list.getLastVisiblePosition() == dev_status_list.getCount() - 1 && statusListPresenter.isIfHasMoreData()) {
                    // 已经滚动到了底部，并且设置了有更多数据
                    statusListPresenter.setIfHasMoreData(false);
                    dev_status_list.setFootViewVisiable(View.VISIBLE);
                    statusListPresenter.loadMoreData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                dev_status_list.setFirstItemIndex(firstVisibleItem);
            }
        });

        // The first load runs once the adapter and all listeners are attached.
        statusListPresenter.loadData();
    }

    /**
     * 跳转至详情页面
     */
    private void transferToCommDetailActivity(int requestCode, int itemPosition) {
        Intent i_comm = new Intent();
        // The install code opens the install screen; every other code opens the common detail
        // activity.
        if(SHDevInstallFragmentActivity.REQUEST_CODE == requestCode){
            i_comm.setClass(this, SHDevInstallFragmentActivity.class);
        }else{
            i_comm.setClass(this, SHDevApplyStatusDetailCommActivity.class);
        }
        // Sent as a string because the detail activity reads it with getStringExtra and parses it.
        i_comm.putExtra("requestCode", "" + requestCode);   // 公共页面在不同状态标志
        i_comm.putExtra("deviceapplyid", statusListPresenter.getDeviceApplyIdBasePosition(itemPosition));

        // The state code is also the request code, so onActivityResult can tell which detail page
        // returned.
        startActivityForResult(i_comm, requestCode);
    }

    public static void startDevApplyStatusListActivity(Context context, String shopId){
        Intent intent = new Intent(context, SHDevApplyStatusListActivity.class);
        // NEW_TASK lets the caller start this page from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("choose_shopId", shopId);
        // Marks shop entry, which makes rows clickable.
        intent.putExtra(FROM, FROM_SHOP);
        context.startActivity(intent);
    }
}
