/*
 * Shows one of three paged lists chosen by the listType extra: "0" charge records, "1" card
 * management and "2" members, with "0" as the default. The screen reads its extras, registers with
 * SHBaseActivityManager, builds its views and hands the list to SHMSCommListPresentor. The
 * presenter reports back through the interface methods here to redraw the adapter, end a pull
 * refresh, show the empty view or toggle the load-more footer. ifDataLoaded is shared state: a
 * reload callback sets it, and it changes what the next onResume fetches.
 */
package com.quasarel.simple.mantransaction.membership.activity;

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
import com.quasarel.simple.mantransaction.membership.entity.SHMSCardManagerInfoListItem;
import com.quasarel.simple.mantransaction.membership.presenter.SHMSCommListPresentor;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

public class SHMSCommListActivity extends BaseActivity implements View.OnClickListener, SHMSCommListPresentor.SHMSCommListPresentorInterface {

    public static final String tag = "commListActivity: ";

    private ImageView naviBack;
    private TextView naviTitle;

    private CustomListView ms_common_lv;

    /**
     * Each extra replaces its default only when present, so listType, starttime and endtime are
     * never null. title stays null unless a non-empty title arrives.
     */
    private String listType = "0";
    private String starttime = "";
    private String endtime = "";
    private String displayTimeStr = "";
    private String title;

    private Boolean ifDataLoaded = false;

    private SHMSCommListPresentor commListPresentor;

    private LinearLayout activity_a_ms_comm_emptyview_ll;

    private TextView activity_a_ms_comm_emptyview_refreshbtn_tv;

    private LoadingDialog loadingDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getStringExtra("listType") != null) {
            listType = getIntent().getStringExtra("listType");
        }
        if (getIntent().getStringExtra("starttime") != null) {
            starttime = getIntent().getStringExtra("starttime");
        }
        if (getIntent().getStringExtra("endtime") != null) {
            endtime = getIntent().getStringExtra("endtime");
        }

        // Only non-empty values replace title and displayTimeStr, so an empty extra leaves the
        // default in place.
        if (getIntent().getStringExtra("title") != null && !getIntent().getStringExtra("title").equals("")) {
            title = getIntent().getStringExtra("title");
        }

        if (getIntent().getStringExtra("displayTimeStr") != null && !getIntent().getStringExtra("displayTimeStr").equals("")) {
            displayTimeStr = getIntent().getStringExtra("displayTimeStr");
        }

        this.setContentView(R.layout.activity_a_ms_comm_list);

        // Registration has to come before initView and prepareData so the manager tracks this
        // screen.
        SHBaseActivityManager.getInstance().addActivity(this);

        initView();
        prepareData();
    }

    protected void onResume() {
        super.onResume();

        // This runs on every resume. The first time it goes through loadData. Once a reload
        // callback has set ifDataLoaded, it refreshes the list matching the list type.
        invokeLoadData();
    }

    protected void onPostResume() {
        super.onPostResume();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // Finishes this instance directly, so the visible screen is the one closed.
            finish();
        } else if (v.getId() == R.id.activity_a_ms_comm_emptyview_refreshbtn_tv) {
            // The refresh button always calls loadData, whatever the list type.
            commListPresentor.loadData();
        }
    }

    @Override
    public String getCommListType() {
        return listType;
    }

    @Override
    public String getDisplayTimeStrForCharge() {
        return displayTimeStr;
    }

    @Override
    public void showMSLoading() {
        showCurrIsLoading();
    }

    @Override
    public void hideMSLoading() {
        hideCurrIsLoading();
    }

    @Override
    public String getStartTime() {
        return this.starttime;
    }

    @Override
    public String getEndTime() {
        return this.endtime;
    }

    /**
     * The reload callbacks for all three types do the same two things. Setting ifDataLoaded makes
     * later resumes refresh the list instead of loading it again.
     */
    @Override
    public void reloadChargeRecordsData() {
        commListPresentor.getCommListAdapter().notifyDataSetChanged();
        this.ifDataLoaded = true;
    }

    /**
     * The refresh-complete callbacks end the pull-refresh indicator and then reset the footer. The
     * load-more callbacks only reset the footer.
     */
    @Override
    public void refreshChargeRecordsDataComplete() {
        ms_common_lv.onRefreshComplete();
        this.updateLoadMoreFootStatus();
    }

    @Override
    public void loadMoreChargeRecordsDataComplete() {
        this.updateLoadMoreFootStatus();
    }

    @Override
    public void reloadMembersData() {
        commListPresentor.getCommListAdapter().notifyDataSetChanged();
        this.ifDataLoaded = true;
    }

    @Override
    public void refreshMembersDataComplete() {
        ms_common_lv.onRefreshComplete();
        this.updateLoadMoreFootStatus();
    }

    @Override
    public void loadMoreMembersDataComplete() {
        this.updateLoadMoreFootStatus();
    }

    @Override
    public void reloadCardsData() {
        commListPresentor.getCommListAdapter().notifyDataSetChanged();
        this.ifDataLoaded = true;
    }

    @Override
    public void refreshCardsDatacomplete() {
        ms_common_lv.onRefreshComplete();
        this.updateLoadMoreFootStatus();
    }

    @Override
    public void loadMoreCardsDataComplete() {
        this.updateLoadMoreFootStatus();
    }

    /**
     * The empty view and the list are never shown together.
     */
    @Override
    public void showEmptyView(boolean show) {
        if (show) {
            activity_a_ms_comm_emptyview_ll.setVisibility(View.VISIBLE);
            ms_common_lv.setVisibility(View.GONE);
        } else {
            activity_a_ms_comm_emptyview_ll.setVisibility(View.GONE);
            ms_common_lv.setVisibility(View.VISIBLE);
        }
    }

    private void updateLoadMoreFootStatus() {
        // The footer shows only while the presenter reports more pages.
        if (commListPresentor.isIfHasMoreData()) {
            ms_common_lv.setFootViewVisiable(View.VISIBLE);
        } else {
            ms_common_lv.setFootViewVisiable(View.GONE);
        }
    }

    private void initView() {
        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);

        naviTitle = (TextView) findViewById(R.id.title);
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);

        // The title extra replaces the default title only for type "2". Types "0" and "1" always
        // show their fixed titles.
        if (listType != null && !listType.equals("")) {
            if (listType.equals("0")) {
                naviTitle.setText("充值记录");
            } else if (listType.equals("1")) {
                naviTitle.setText("会员卡管理");
            } else if (listType.equals("2")) {
                naviTitle.setText("会员列表");

                if (title != null && !title.equals("")) {
                    naviTitle.setText(title);
                }
            }
        }

        ms_common_lv = (CustomListView) findViewById(R.id.ms_common_lv);

        activity_a_ms_comm_emptyview_ll = (LinearLayout) findViewById(R.id.activity_a_ms_comm_emptyview_ll);

        activity_a_ms_comm_emptyview_refreshbtn_tv = (TextView) findViewById(R.id.activity_a_ms_comm_emptyview_refreshbtn_tv);
        activity_a_ms_comm_emptyview_refreshbtn_tv.setClickable(true);
        activity_a_ms_comm_emptyview_refreshbtn_tv.setOnClickListener(this);

        // The list starts visible and the empty view hidden until the presenter calls
        // showEmptyView.
        ms_common_lv.setVisibility(View.VISIBLE);
        activity_a_ms_comm_emptyview_ll.setVisibility(View.GONE);
    }

    private void prepareData() {

        // The adapter comes from the presenter, so the presenter owns the list data and this
        // screen only asks the adapter to redraw.
        commListPresentor = new SHMSCommListPresentor(this, this);

        ms_common_lv.setAdapter(commListPresentor.getCommListAdapter());

        ms_common_lv.setonRefreshListener(new CustomListView.OnRefreshListener() {

            public void onRefresh() {

                // An unknown list type makes a pull refresh do nothing.
                if (listType.equals("0")) {
                    commListPresentor.refreshChargeData();
                } else if (listType.equals("1")) {
                    commListPresentor.refreshCardsData();
                } else if (listType.equals("2")) {
                    commListPresentor.refreshMembersData();
                }
            }

        });

        ms_common_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows. Example: with one header, a tap at
                // position 3 maps to item 2. Only card management items lead anywhere.
                int realPosition = position - ms_common_lv.getHeaderViewsCount();
                if (listType.equals("1")) {
                    transferToSetting(realPosition);
                }
            }
        });

        ms_common_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // getCount includes header and footer rows, so this fires when the last row,
                // footer included, is on screen. It runs on every scroll state change, and only
                // while the presenter reports more data.
                if (ms_common_lv.getLastVisiblePosition() == (ms_common_lv.getCount() - 1)) {
                    if (commListPresentor.isIfHasMoreData()) {

                        if (listType.equals("0")) {
                            commListPresentor.loadMoreChargeData();
                        } else if (listType.equals("1")) {
                            commListPresentor.loadMoreCardsData();
                        } else if (listType.equals("2")) {
                            commListPresentor.loadMoreMembersData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the first visible index to the list on every scroll.
                ms_common_lv.setFirstItemIndex(firstVisibleItem);
            }
        });

    }

    private void invokeLoadData() {
        // The first call does a full loadData. After a reload callback, types "0" and "2" refresh,
        // and every other type, including "1", goes to the card management request.
        if(!this.ifDataLoaded){
            commListPresentor.loadData();
        }else if (listType.equals("0")) {
            commListPresentor.refreshChargeData();
        }else if (listType.equals("2")) {
            commListPresentor.refreshMembersData();
        }else{
            commListPresentor.performGetmerchantcardmanagelist(true,1);
        }
    }

    private void transferToSetting(int position) {

        // The position has already been shifted past the header rows. The card id goes to the
        // settings screen with mscardsettingtype "1".
        SHMSCardManagerInfoListItem item = commListPresentor.getCardManagerInfoListItem(position);

        Intent mIntent = new Intent();
        mIntent.setClass(this, SHMSCreateFragmentActivity.class);
        mIntent.putExtra("mscardsettingtype", "1");
        mIntent.putExtra("merchantcardid", item.getMerchantcardid());
        startActivity(mIntent);
    }

    private void showCurrIsLoading() {

        // Any dialog still held is dismissed and dropped first, so at most one loading dialog is
        // showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = new LoadingDialog(this);
        // A non-cancelable dialog stays up when the back key is pressed, until hideMSLoading runs.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void hideCurrIsLoading() {

        if (loadingDialog != null) {
            // The reference is kept after dismissing, and the next showCurrIsLoading dismisses it
            // again before replacing it.
            loadingDialog.dismiss();
        }
    }
}
