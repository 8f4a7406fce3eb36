/*
 * Shows the shop's settlement accounts in a pull-to-refresh list with paging and multi-select, and
 * sends the chosen accounts on to be configured as withdrawal accounts. A refresh always asks for
 * page "1" and replaces the list. Scrolling to the bottom asks for the page named by p and appends
 * it. A refresh bumps requestGeneration so that older load-more replies are ignored. The bottom
 * bar's single button goes through phone verification first. When that returns OK, handleSubmit
 * either opens the server's target URL in a web page or opens the local account-setting screen,
 * which reloads the list when it returns OK.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.ShopWithdrawSettingAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetSettlementAccountListRequest;
import com.quasarel.simple.dataservice.response.GetSettlementAccountListResponse;
import com.quasarel.simple.entity.SettlementAccountListItem;
import com.quasarel.simple.entity.StateItem;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.AllChooseBottomLayout;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.viewInterface.BottomStatusClickListener;
import com.quasarel.simple.view.viewInterface.OnStatusChangedListener;

import java.util.ArrayList;
import java.util.List;

public class ShopWithdrawSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, BottomStatusClickListener {

    /**
     * True while a request is in flight; the scroll listener checks it so only one load-more runs
     * at a time, and a refresh sets it too.
     */
    boolean isGetData;
    // Bumped by each refresh, so a load-more response sent before it is dropped.
    int requestGeneration;
    CustomListView list_view;
    /**
     * Each StateItem wraps one SettlementAccountListItem plus its isSelected flag; the adapter
     * renders this same list, so changes need notifyDataSetChanged.
     */
    List<StateItem> listData;
    ShopWithdrawSettingAdapter listAdapter;
    /**
     * Paging token from the last reply: non-empty means another page can be loaded and the footer
     * is shown; null or empty stops paging.
     */
    String p;

    private LinearLayout noList;
    private ImageView noListImage;
    private TextView noListInfo, btnRefresh;
    private AllChooseBottomLayout mAllChooseBottomLayout;
    private OnStatusChangedListener mListener;

    /**
     * Both come only from the latest successful first-page reply; a non-empty str_targeturl makes
     * handleSubmit open the web page instead of WithdrawAccountSetting.
     */
    String str_hasaccount;
    String str_targeturl;

    /**
     * Told apart in onActivityResult: SETTING reloads the list, VERIFY continues into
     * handleSubmit.
     */
    public static final int REQUEST_CODEE_SETTING = 1001;
    public static final int REQUEST_CODEE_VERIFY = 1002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_withdraw_setting);

        initActionBar();

        list_view = (CustomListView) findViewById(R.id.listview);
        mAllChooseBottomLayout = (AllChooseBottomLayout) findViewById(R.id.choose_bottom);
        mAllChooseBottomLayout.addStatusClickListener(this);

        noList = (LinearLayout) findViewById(R.id.noList);
        noListInfo = (TextView) findViewById(R.id.nolistinfo);
        noListImage = (ImageView) findViewById(R.id.nolistimage);
        btnRefresh = (TextView) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performRequest();
            }
        });

        listData = new ArrayList<StateItem>();
        listAdapter = new ShopWithdrawSettingAdapter(this, listData);
        list_view.setAdapter(listAdapter);
        list_view.setOnItemClickListener(this);

        list_view.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                performRequest();
            }
        });

        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The custom list is given the first visible index, which its pull-to-refresh
                // handling reads.
                list_view.setFirstItemIndex(firstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断滚动到底部
                if (list_view.getLastVisiblePosition() == list_view.getCount() - 1) {
                    // Loads more only when a next-page token exists and nothing is loading, so
                    // reaching the end with p empty does nothing.
                    if (!TextUtils.isEmpty(p) && !isGetData) {
                        performRequestMore();
                    }
                }
            }
        });

        // Reports 0 of 0 at once, so the bottom bar starts with nothing chosen, provided a
        // listener is already registered.
        updateViewForSelectCount();
    }

    private void initActionBar() {
        ImageView btnBaceR = (ImageView) findViewById(R.id.btn_back);
        btnBaceR.setVisibility(View.VISIBLE);
        btnBaceR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView actionTitle = (TextView) findViewById(R.id.title);
        actionTitle.setText("设置提现账号");
    }

    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the verify and settings screens, so
        // the list and selections are rebuilt each time.
        performRequest();
    }

    private void performRequest() {
        // Offline: shows the placeholder and ends the pull animation so the header does not stay
        // stuck, and returns without marking a request as in flight.
        if (!Tools.isNetworkAvailable(context)) {
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            btnRefresh.setText("重新加载");
            list_view.onRefreshComplete();
            return;
        }
        noList.setVisibility(View.GONE);
        showLoadDialog();
        isGetData = true;
        // Any load-more already in flight now carries an older generation, so its reply is
        // dropped; isGetData is still cleared here when this refresh's reply arrives.
        requestGeneration++;

        GetSettlementAccountListRequest request = new GetSettlementAccountListRequest(this);
        request.setP("1");
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetSettlementAccountListResponse>() {
            @Override
            public void onResponse(GetSettlementAccountListResponse response) {
                handleResponse(response);
            }
        });
    }

    /**
     * Clears the list and the token before looking at the reply, so a failed or null reply leaves
     * an empty list with paging off. New StateItems also drop every earlier selection.
     */
    private void handleResponse(GetSettlementAccountListResponse response) {
        loadDialogDismiss();
        isGetData = false;
        list_view.onRefreshComplete();
        list_view.setFootViewVisiable(View.GONE);
        listData.clear();
        p = null;

        if (response != null) {
            if ("0".equals(response.getRet())) {
                str_hasaccount = response.getHasaccount();
                str_targeturl = response.getTargeturl();
                p = response.getP();
                if (response.getDatalist() != null) {
                    for (SettlementAccountListItem item : response.getDatalist()) {
                        listData.add(new StateItem(item));
                    }
                }
            } else {
                String msg = response.getTxt();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.str_netError);
                }
                Tools.toast(context, msg);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }

        listAdapter.notifyDataSetChanged();
        // The footer comes back only when the reply named a further page.
        if (!TextUtils.isEmpty(p)) {
            list_view.setFootViewVisiable(View.VISIBLE);
        }
        updateViewForSelectCount();
    }

    /**
     * No load dialog here, unlike a refresh, and the current token is sent as the page to fetch.
     */
    private void performRequestMore() {
        isGetData = true;

        GetSettlementAccountListRequest request = new GetSettlementAccountListRequest(this);
        request.setP(p);
        final int generation = requestGeneration;
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetSettlementAccountListResponse>() {
            @Override
            public void onResponse(GetSettlementAccountListResponse response) {
                if (generation == requestGeneration) {
                    handleResponseMore(response);
                }
            }
        });
    }

    /**
     * Appends to the existing rows and keeps their selections. On an error the token is cleared,
     * so scrolling stops asking for more until the next refresh.
     */
    private void handleResponseMore(GetSettlementAccountListResponse response) {
        isGetData = false;
        list_view.setFootViewVisiable(View.GONE);
        p = null;

        if (response != null) {
            if ("0".equals(response.getRet())) {
                p = response.getP();
                if (response.getDatalist() != null) {
                    for (SettlementAccountListItem item : response.getDatalist()) {
                        listData.add(new StateItem(item));
                    }
                }
            } else {
                String msg = response.getTxt();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.str_netError);
                }
                Tools.toast(context, msg);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }

        listAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(p)) {
            list_view.setFootViewVisiable(View.VISIBLE);
        }
        updateViewForSelectCount();
    }

    /**
     * Counts selected rows and passes the count and the total to the listener set through
     * setStatusChangedLis; for example, 1 of 3 selected gives onItemChosen(1, 3). Without a
     * listener nothing happens.
     */
    public void updateViewForSelectCount() {
        int count = 0;
        for (StateItem item : listData) {
            if (item.isSelected) {
                count ++;
            }
        }
        if (mListener != null) {
            mListener.onItemChosen(count, listData.size());
        }
    }

    /**
     * Needs at least one selected account, else returns quietly. The selection is not passed
     * along; handleSubmit reads it again from listData when verification returns OK.
     */
    public void handleVerify() {
        ArrayList<SettlementAccountListItem> all = new ArrayList<SettlementAccountListItem>();
        for (StateItem item : listData) {
            if (item.isSelected) {
                all.add((SettlementAccountListItem) item.item);
            }
        }

        if (all.size() <= 0) {
            return;
        }

        Intent intent = new Intent(this, UserPhoneVerifyActivity.class);
        intent.putExtra("action", "action_shop_withdraw_setting");
        startActivityForResult(intent, REQUEST_CODEE_VERIFY);
    }

    /**
     * Rebuilds the selection from listData at the time it runs. With a target URL, the shop ids
     * are joined by commas (ids "12" and "34" give "12,34") and applied as sids, then the stored
     * session id as shsid and source "1", each through Tools.genUrlWithParam, and the page opens
     * in WebActivity. Otherwise the selected items go as a parcelable list to
     * WithdrawAccountSetting, together with str_hasaccount.
     */
    public void handleSubmit() {
        ArrayList<SettlementAccountListItem> all = new ArrayList<SettlementAccountListItem>();
        for (StateItem item : listData) {
            if (item.isSelected) {
                all.add((SettlementAccountListItem) item.item);
            }
        }

        if (all.size() <= 0) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(str_targeturl)) {
                List<String > ids = new ArrayList<String>();
                for (int i = 0; i < all.size(); i++) {
                    ids.add(all.get(i).getShopid());
                }
                String str = Tools.implodeString(ids, ",");
                Intent intent = new Intent(this, WebActivity.class);
                String url = str_targeturl;
                String PARAM_SIDS = "sids";
                Config.Log("wowo", "sids: " + str);
                url = Tools.genUrlWithParam(url, PARAM_SIDS, str);
                String PARAM_SHSID = "shsid";
                String sessionid = settings.getString("prefs_str_sessionid", "");
                url = Tools.genUrlWithParam(url, PARAM_SHSID, sessionid);

                String PARAM_SOURCE = "source";
                String source = "1";
                url = Tools.genUrlWithParam(url, PARAM_SOURCE, source);

                intent.putExtra("url", url);
                // the session id is masked so it never reaches the log
                Config.Log("ShopWithdrawSettingActivity", "******url = " + (TextUtils.isEmpty(sessionid) ? url : url.replace(sessionid, "***")));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, WithdrawAccountSetting.class);
                intent.putExtra("hasaccount", str_hasaccount);
                intent.putParcelableArrayListExtra("list", all);
                startActivityForResult(intent, REQUEST_CODEE_SETTING);
            }
        } catch (Exception e) {
        }

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header views take the first positions, so with one header a tap at position 1
        // maps to row 0. Taps on a header or the footer fall outside the range and are ignored.
        position -= list_view.getHeaderViewsCount();
        if (position >= 0 && position < listData.size()) {
            StateItem item = listData.get(position);
            item.isSelected = !item.isSelected;
            listAdapter.notifyDataSetChanged();
            updateViewForSelectCount();
        }
    }

    /**
     * If every row is selected, all are cleared; otherwise all are selected, so 2 of 3 becomes 3
     * of 3 and 3 of 3 becomes 0. An empty list counts as all selected, and the loops do nothing.
     */
    private void onSelectAllClick() {
        boolean isSelectAll = true;
        for (StateItem item : listData) {
            if (!item.isSelected) {
                isSelectAll = false;
                break;
            }
        }
        if (isSelectAll) {
            for (StateItem item : listData) {
                item.isSelected = false;
            }
        } else {
            for (StateItem item : listData) {
                item.isSelected = true;
            }
        }
        listAdapter.notifyDataSetChanged();
        updateViewForSelectCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, or without RESULT_OK, are ignored.
        if (REQUEST_CODEE_SETTING == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                performRequest();
            }
        } else if (REQUEST_CODEE_VERIFY == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                handleSubmit();
            }
        }
    }

    public static class ShopInfoArg {
        private List<Item> shops = new ArrayList<Item>();

        public void add(String id, String name, String accountNumber) {
            shops.add(new Item(id, name, accountNumber));
        }

        public static class Item {
            public String shopid;
            public String shopname;
            public String accountid;

            private Item(String id, String name, String accountNumber) {
                this.shopid = id;
                this.shopname = name;
                this.accountid = accountNumber;
            }
        }
    }

    @Override
    public void onClickAll() {
        onSelectAllClick();
    }

    @Override
    public void onClickRight1() {
        handleVerify();
    }

    @Override
    public void onClickRight2() {

    }

    @Override
    public void setStatusChangedLis(OnStatusChangedListener listener) {
        mListener = listener;
    }

    @Override
    public AllChooseBottomLayout.LayoutInitData getInitData() {
        AllChooseBottomLayout.LayoutInitData data = new AllChooseBottomLayout.LayoutInitData();
        data.button1Name = "去设置";
        data.buttonNum = 1;
        return data;
    }

    @Override
    public void onClick(View view) {

    }
}
