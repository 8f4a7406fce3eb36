/*
 * Shows membership card statistics for a date chosen in a bottom popup, defaulting to today's date
 * string, with a paged list filled by SHMSStatisticPresentor. The presenter holds the start time,
 * end time and display string, and both times are always set to the same single day. Screens
 * opened from here read those values when they open: charge records and members open
 * SHMSCommListActivity, the right button opens card management, and list rows open
 * OrderMainActivity. When the firstApplySuccessComein extra is "0", every screen tracked by
 * SHBaseActivityManager is closed first.
 */
package com.quasarel.simple.mantransaction.membership.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.presenter.SHMSStatisticPresentor;
import com.quasarel.simple.order.activity.OrderMainActivity;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.NyrDatePicker;

public class SHMSStatisticActivity extends BaseActivity implements View.OnClickListener, SHMSStatisticPresentor.SHMSStatisticPresentorInterface {

    public static final String tag = "statisticActivity: ";

    private ImageView naviBack;
    private TextView naviTitle;

    private TextView naviRight;

    private CustomListView activity_a_ms_statistic_list;

    private LoadingDialog loadingDialog;

    private SHMSStatisticPresentor statisticPresentor;

    private String firstApplySuccessComein = "0";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_a_ms_statistic);

        // getStringExtra returns null when the extra is absent, which replaces the "0" default, so
        // the check below tests for null first.
        firstApplySuccessComein = getIntent().getStringExtra("firstApplySuccessComein");
        if( firstApplySuccessComein != null && firstApplySuccessComein.equals("0") ) {
            // Runs before this screen registers, so the other tracked screens close and this
            // becomes the only entry on the stack.
            SHBaseActivityManager.getInstance().finishAllActivity();
        }

        SHBaseActivityManager.getInstance().addActivity(this);
        initView();
        prepareData();
    }

    protected void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // Closes the latest registered instance of this class through the manager and removes
            // it from the stack, rather than calling finish on this object.
            SHBaseActivityManager.getInstance().finishActivity(this.getClass());
        } else if (v.getId() == R.id.btn_right) {
            transferToCardList();
        }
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
    public void reloadStatisticData() {
        // Turns the reload callback into a presenter refresh.
        statisticPresentor.refreshData();
    }

    @Override
    public void refreshStatisticListDataComplete() {
        activity_a_ms_statistic_list.onRefreshComplete();
        this.updateLoadMoreFootStatus();
    }

    @Override
    public void loadMoreStatisticListDataComplete() {
        this.updateLoadMoreFootStatus();
    }

    @Override
    public void showDateSelector(View v) {
        showTimeWindow(v.getId());
    }

    @Override
    public void transfertoChargeRecords() {

        Intent mIntent = new Intent();
        mIntent.setClass(this, SHMSCommListActivity.class);
        mIntent.putExtra("listType", "0");
        // The presenter values are read at tap time, so the list shows the last date picked.
        mIntent.putExtra("starttime", statisticPresentor.getStarttime());
        mIntent.putExtra("endtime", statisticPresentor.getEndtime());
        mIntent.putExtra("displayTimeStr", statisticPresentor.getSelectedDisplayTimeStr());
        startActivity(mIntent);
    }

    @Override
    public void transferToMemberList() {

        Intent mIntent = new Intent();
        mIntent.setClass(this, SHMSCommListActivity.class);
        mIntent.putExtra("listType", "2");
        mIntent.putExtra("starttime", statisticPresentor.getStarttime());
        mIntent.putExtra("endtime", statisticPresentor.getEndtime());
        mIntent.putExtra("displayTimeStr", statisticPresentor.getSelectedDisplayTimeStr());

        // Account type "0" gets a fixed title and type "1" gets the stored store name when it is
        // non-empty. Otherwise no title is sent, and the list screen shows its own member list
        // title.
        String accountType = settings.getString("prefs_str_account_type", "");
        if (accountType != null) {
            if (accountType.equals("0")) {
                mIntent.putExtra("title", "会员列表");
            } else if (accountType.equals("1")) {
                String storename = settings.getString("prefs_str_storename", "");
                if (storename != null && !storename.equals("")) {
                    mIntent.putExtra("title", storename);
                }
            }
        }

        startActivity(mIntent);
    }

    @Override
    public void transferToOrderList(int position) {

        Intent mIntent = new Intent();
        mIntent.setClass(this, OrderMainActivity.class);

        // Position 0 opens orders with the header selector and no filter. Any other position
        // filters by date and by the shop of statistic item position - 1, so position 3 reads item
        // 2.
        if (position == 0) {
            mIntent.putExtra("showHeaderSelector", "1");
        } else {
            mIntent.putExtra("showHeaderSelector", "0");
            mIntent.putExtra("starttime", statisticPresentor.getStarttime());
            mIntent.putExtra("endtime", statisticPresentor.getEndtime());
            mIntent.putExtra("queryShopid", statisticPresentor.getStatisticItemByPosition(position - 1).getShopid());
        }

        startActivity(mIntent);
    }

    private void transferToCardList() {

        Intent mIntent = new Intent();
        mIntent.setClass(this, SHMSCommListActivity.class);
        // Card management gets no dates, so that list keeps empty start and end times.
        mIntent.putExtra("listType", "1");
        startActivity(mIntent);
    }

    private void updateLoadMoreFootStatus() {
        // The footer shows only while more statistic pages remain.
        if (statisticPresentor.isIfHasMoreStatisticData()) {
            activity_a_ms_statistic_list.setFootViewVisiable(View.VISIBLE);
        } else {
            activity_a_ms_statistic_list.setFootViewVisiable(View.GONE);
        }
    }

    private void initView() {
        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);

        naviTitle = (TextView) findViewById(R.id.title);
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
        naviTitle.setText("会员卡统计");

        naviRight = (TextView) findViewById(R.id.btn_right);
        naviRight.setText("管理");
        naviRight.setClickable(true);
        naviRight.setOnClickListener(this);

        activity_a_ms_statistic_list = (CustomListView) findViewById(R.id.activity_a_ms_statistic_list);
    }

    private void prepareData() {

        statisticPresentor = new SHMSStatisticPresentor(this);
        // Start and end get the same default date, so the first query covers one day.
        statisticPresentor.setStarttime(NyrDatePicker.getDefaultDateStringByNoDelimiter());
        statisticPresentor.setEndtime(NyrDatePicker.getDefaultDateStringByNoDelimiter());
        statisticPresentor.setSelectedDisplayTimeStr(NyrDatePicker.getDefaultDisplayDateString());
        // The dates, the interface, the adapter and the listeners are all set before the first
        // fetch at the end of this method.
        statisticPresentor.setStatisticPresentorInterface(this);

        activity_a_ms_statistic_list.setAdapter(statisticPresentor.getAdapter());

        activity_a_ms_statistic_list.setonRefreshListener(new CustomListView.OnRefreshListener() {

            public void onRefresh() {
                // A pull refresh fetches again with false, while the first load here passes true.
                statisticPresentor.fetchHeaderInfo(false);
            }
        });

        activity_a_ms_statistic_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Loads the next page once the last row, footer included, is visible and the
                // presenter reports more data.
                if (activity_a_ms_statistic_list.getLastVisiblePosition() == (activity_a_ms_statistic_list.getCount() - 1)) {
                    if (statisticPresentor.isIfHasMoreStatisticData()) {
                        statisticPresentor.loadMoreItemsDataListInfo();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                activity_a_ms_statistic_list.setFirstItemIndex(firstVisibleItem);
            }
        });

        statisticPresentor.fetchHeaderInfo(true);

    }

    private void showCurrIsLoading() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void hideCurrIsLoading() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showTimeWindow(int id) {

        View view;
        // The layout is inflated with no parent and lives only in this popup.
        view = LayoutInflater.from(context).inflate(R.layout.layout_date_picker_nyr, null);

        // Full width and only as tall as its content, shown at the bottom of the main layout.
        final PopupWindow mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView cancelButton = (TextView) view.findViewById(R.id.cancelpopText);
        TextView okButton = (TextView) view.findViewById(R.id.okText);
        final NyrDatePicker datePicker = (NyrDatePicker) view.findViewById(R.id.datepicker_layout);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopup.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopup.dismiss();
                Log.d(tag, "statisticActivity selected time str: " + datePicker.getDateStringSelected());
                // The single picked date becomes both start and end, and the list is fetched again
                // with false, as on a pull refresh.
                statisticPresentor.setStarttime(datePicker.getDateStringSelectedByNoDelimiter());
                statisticPresentor.setEndtime(datePicker.getDateStringSelectedByNoDelimiter());
                statisticPresentor.setSelectedDisplayTimeStr(datePicker.getDateStringSelected());
                statisticPresentor.fetchHeaderInfo(false);
            }
        });

        mPopup.setOutsideTouchable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it. Cancel only dismisses, and the dates stay unchanged.
        mPopup.setBackgroundDrawable(new BitmapDrawable());

        mPopup.showAtLocation((View) findViewById(R.id.activity_a_ms_statistic_main_ll), Gravity.BOTTOM, 0, 0);
    }

}
