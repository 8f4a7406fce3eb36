/*
 * Shows a list of shops or cashiers with an on/off permission flag and lets the user switch that
 * flag for one row or for many at once. The "auth_for" extra, kept in strAuthFor, decides which
 * list request is sent and which update request follows, and the two type-mapping methods supply
 * the type codes. onResume starts the query; each response handler rebuilds listData, refreshes
 * whichever adapter is showing and toggles the empty page. Edit mode wraps listData in StateItem
 * rows for multi-select; the bottom bar's buttons then send one update for all selected rows. On
 * success the handlers change the local item states instead of querying again.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quasarel.simple.adapter.AuthSelectListAdapter;
import com.quasarel.simple.adapter.AuthSettingListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetAccountDataListByRefundStateRequest;
import com.quasarel.simple.dataservice.request.GetShopAuthorizationListRequest;
import com.quasarel.simple.dataservice.request.SetRefundAuthorityRequest;
import com.quasarel.simple.dataservice.request.SetShopAuthorizationRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetAccountDataListByRefundStateResponse;
import com.quasarel.simple.dataservice.response.GetShopAuthorizationListResponse;
import com.quasarel.simple.entity.AuthListItem;
import com.quasarel.simple.entity.StateItem;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.AllChooseBottomLayout;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.CustomRadioButton;
import com.quasarel.simple.view.viewInterface.BottomStatusClickListener;
import com.quasarel.simple.view.viewInterface.OnStatusChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The single activity instance receives row clicks, clicks on search and edit, filter-tab changes,
 * and the bottom bar's select-all and two button callbacks.
 */
public class AuthSettingListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, BottomStatusClickListener {

    ImageView image_view_back;

    TextView text_view_search;
    TextView text_view_edit;
    RadioGroup layout_tab_top;
    CustomRadioButton radio_button_all;
    CustomRadioButton radio_button_has_auth;
    CustomRadioButton radio_button_no_auth;
    CustomListView list_view;
    AllChooseBottomLayout layout_setting_bottom;

    /**
     * listData holds the rows of the latest query; listStateData is rebuilt from it each time edit
     * mode is entered or a list response arrives while editing.
     */
    List<AuthListItem> listData;
    AuthSettingListAdapter listAdapter;
    List<StateItem> listStateData;
    AuthSelectListAdapter listSelectAdapter;
    /**
     * Set to true when a list request is sent and back to false in both list response handlers.
     */
    boolean isGetData;
    /**
     * Reset to null by every list response; the footer is shown only when it is non-empty.
     */
    String pagingKey;
    private String mShopId;

    //无网络或无数据时的提示页面
    private LinearLayout noList;
    private ImageView noListImage;
    private TextView noListInfo;
    private TextView btnRefresh;


    String strType;
    String strWhether;//-1：全部，1：有权限，0：没有权限
    String strAuthFor;//auth_for_bill：查看账单权限；auth_for_shop_refund：门店退款权限；auth_for_casher_refund：收银员退款权限；
    boolean isInEditMode;//是否处于编辑状态

    /**
     * Lets the first onResume force normal mode before loading, which later resumes skip.
     */
    boolean isFirstResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_setting_list);

        isFirstResume = true;
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are set by the static launchers at the bottom of this class;
            // choose_shopId is only sent for the cashier-refund case.
            strAuthFor = intent.getStringExtra("auth_for");
            mShopId = intent.getStringExtra("choose_shopId");
        }
        // A missing or empty auth_for falls back to cashier-refund, so the title, query and update
        // branches always find a known value in that case.
        if (TextUtils.isEmpty(strAuthFor)) {
            strAuthFor = "auth_for_casher_refund";
        }

        // initActionBar reads strAuthFor to choose the title, so it must run after the extras are
        // read.
        initActionBar();
        text_view_search = (TextView) findViewById(R.id.text_view_search);
        text_view_edit = (TextView) findViewById(R.id.text_view_edit);
        layout_tab_top = (RadioGroup) findViewById(R.id.layout_tab_top);
        radio_button_all = (CustomRadioButton) findViewById(R.id.radio_button_all);
        radio_button_has_auth = (CustomRadioButton) findViewById(R.id.radio_button_has_auth);
        radio_button_no_auth = (CustomRadioButton) findViewById(R.id.radio_button_no_auth);
        list_view = (CustomListView) findViewById(R.id.listview);
        noList = (LinearLayout) findViewById(R.id.noList);
        noListInfo = (TextView) findViewById(R.id.nolistinfo);
        noListImage = (ImageView) findViewById(R.id.nolistimage);
        btnRefresh = (TextView) findViewById(R.id.btn_refresh);

        layout_setting_bottom = (AllChooseBottomLayout) findViewById(R.id.choose_bottom);
        // Registers this activity with the bottom bar so its select-all and two button clicks come
        // back to onClickAll, onClickRight1 and onClickRight2.
        layout_setting_bottom.addStatusClickListener(this);

        text_view_search.setOnClickListener(this);
        text_view_edit.setOnClickListener(this);

        // The filter and the checked tab are set before the tab listener is attached, so this
        // first check fires no query; onResume sends the first one.
        strWhether = "-1";
        radio_button_all.setChecked(true);
        layout_tab_top.setOnCheckedChangeListener(this);

        listData = new ArrayList<AuthListItem>();
        listAdapter = new AuthSettingListAdapter(this, listData);
        listStateData = new ArrayList<StateItem>();
        listSelectAdapter = new AuthSelectListAdapter(this, listStateData);
        // Normal mode starts with the plain adapter; setInEditMode swaps it for the selection
        // adapter and back.
        list_view.setAdapter(listAdapter);
        list_view.setOnItemClickListener(this);
        // Pull-to-refresh simply reruns the current query with the current filter.
        list_view.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                performRequestQueryAuth();
            }
        });
        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = list_view.getCount() - 1; // 数据集最后一项的索引
                int lastIndex = itemsLastIndex + 0;
                if (list_view.getLastVisiblePosition() == lastIndex) {
                    if (!TextUtils.isEmpty(pagingKey) && !isGetData) {
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll passes the first visible index to the custom list view.
                list_view.setFirstItemIndex(firstVisibleItem);
            }
        });
        // The retry button on the no-network page reruns the same query.
        btnRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performRequestQueryAuth();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both branches query again, so returning from the search screen reloads the list; only
        // the first resume also forces normal mode.
        if (isFirstResume) {
            isFirstResume = false;

            setInEditMode(false);
            performRequestQueryAuth();
        } else {
            performRequestQueryAuth();
        }
    }

    /**
     * The back button closes the screen; the title follows strAuthFor, and an unrecognised value
     * leaves the layout's own title.
     */
    private void initActionBar() {
        image_view_back = (ImageView) findViewById(R.id.btn_back);
        image_view_back.setVisibility(View.VISIBLE);
        image_view_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = ((TextView) findViewById(R.id.title));
        if ("auth_for_bill".equals(strAuthFor)) {
            title.setText("设置查看账单权限");
        } else if ("auth_for_shop_refund".equals(strAuthFor)) {
            title.setText("设置门店退款权限");
        } else if ("auth_for_casher_refund".equals(strAuthFor)) {
            title.setText("设置收银员退款权限");
        }

    }

    /**
     * Without a network it shows the no-network page, stops the pull-to-refresh animation and
     * sends nothing. Bill and shop-refund share the shop list request and differ only in the type
     * code from getAuthTypeForQuery; cashier-refund uses the account list request. For an
     * unrecognised strAuthFor nothing is sent and no dialog appears; otherwise the list handlers
     * dismiss the loading dialog.
     */
    public void performRequestQueryAuth() {
        if (!Tools.isNetworkAvailable(context)) {
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            btnRefresh.setText("重新加载");
            btnRefresh.setVisibility(View.VISIBLE);
            list_view.onRefreshComplete();
            return;
        }
        if ("auth_for_bill".equals(strAuthFor)) {
            performRequestGetShopAuthorizationList();
            showLoadDialog();
        } else if ("auth_for_shop_refund".equals(strAuthFor)) {
            performRequestGetShopAuthorizationList();
            showLoadDialog();
        } else if ("auth_for_casher_refund".equals(strAuthFor)) {
            performRequestGetAccountDataListByRefundState();
            showLoadDialog();
        }
    }

    /**
     * Bill permissions go through the shop-authorization request; both refund kinds go through the
     * refund-authority request, told apart by the code from getAuthTypeForUpdate. The loading
     * dialog is dismissed by the matching response handler.
     */
    public void performRequestSetAuth(final List<AuthListItem> listToSet, final boolean openAuth) {
        if ("auth_for_bill".equals(strAuthFor)) {
            performRequestSetShopAuthorization(listToSet, openAuth);
            showLoadDialog();
        } else if ("auth_for_shop_refund".equals(strAuthFor)) {
            performRequestSetRefundAuthority(listToSet, openAuth);
            showLoadDialog();
        } else if ("auth_for_casher_refund".equals(strAuthFor)) {
            performRequestSetRefundAuthority(listToSet, openAuth);
            showLoadDialog();
        }
    }

    //auth_for_bill：查询账单；auth_for_shop_refund：门店退款；auth_for_casher_refund：收银员退款
    protected String getAuthTypeForQuery() {
        // Returns null for an unrecognised value. The cashier-refund list request does not call
        // this method, so its empty-string result is not sent by the code shown here.
        String type = null;
        if ("auth_for_bill".equals(strAuthFor)) {
            type = "1";
        } else if ("auth_for_shop_refund".equals(strAuthFor)) {
            type = "4";
        } else if ("auth_for_casher_refund".equals(strAuthFor)) {
            type = "";
        }
        return type;
    }

    //auth_for_bill：查询账单；auth_for_shop_refund：门店退款；auth_for_casher_refund：收银员退款
    protected String getAuthTypeForUpdate() {
        // Bill and shop-refund both map to "1" but are sent with different request classes, so the
        // same code reaches two different endpoints; cashier-refund maps to "2".
        String type = null;
        if ("auth_for_bill".equals(strAuthFor)) {
            type = "1";
        } else if ("auth_for_shop_refund".equals(strAuthFor)) {
            type = "1";
        } else if ("auth_for_casher_refund".equals(strAuthFor)) {
            type = "2";
        }
        return type;
    }

    /**
     *商家-门店权限列表查询
     */
    private void performRequestGetShopAuthorizationList() {
        isGetData = true;

        GetShopAuthorizationListRequest request = new GetShopAuthorizationListRequest(this);
        // The type selects bill or shop-refund permissions, and strWhether filters by the tab:
        // "-1", "1" or "0".
        request.setType(getAuthTypeForQuery());
        request.setWhether(strWhether);

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetShopAuthorizationListResponse>() {
            @Override
            public void onResponse(GetShopAuthorizationListResponse response) {
                handleResponseGetShopAuthorizationList(response);
            }
        });
    }

    /**
     * listData is cleared before the response is checked, so a failed or null response leaves an
     * empty list and the empty page after the error toast. Shop rows are copied into the generic
     * id, name and state fields that the adapters, the row-click toggle and the update requests
     * read. In edit mode the StateItem list is rebuilt, so earlier selections are dropped and the
     * bottom bar's count is reported again.
     */
    private void handleResponseGetShopAuthorizationList(GetShopAuthorizationListResponse response) {
        loadDialogDismiss();
        isGetData = false;
        list_view.onRefreshComplete();
        listData.clear();
        pagingKey = null;

        if (response != null) {
            if ("0".equals(response.getRet())) {
                if (response.getData() != null) {
                    List<AuthListItem> newDataList = response.getData();
                    // Example: a row with shopid "12", shopname "A" and whether "1" becomes id
                    // "12", name "A" and state "1", so a later tap sends a close request for id
                    // "12".
                    for (AuthListItem item : newDataList) {
                        item.setId(item.getShopid());
                        item.setName(item.getShopname());
                        item.setState(item.getWhether());
                    }
                    listData.addAll(newDataList);
                }
            } else {
                String errorMsg = response.getTxt();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = this.getString(R.string.str_netError);
                }
                Tools.toast(context, errorMsg);
            }
        } else {
            Tools.toast(context, this.getString(R.string.str_netError));
        }

        if (!isInEditMode) {
            listAdapter.notifyDataSetChanged();
        } else {
            listStateData.clear();
            for (AuthListItem item : listData) {
                listStateData.add(new StateItem(item));
            }
            listSelectAdapter.notifyDataSetChanged();
            updateViewForSelectCount();
        }

        // The footer appears only when pagingKey is non-empty, and it is cleared above.
        if (!TextUtils.isEmpty(pagingKey)) {
            list_view.setFootViewVisiable(View.VISIBLE);
        }

        // Runs after every outcome, success or error, so the list or the empty page always matches
        // listData.
        showEmptyLayoutIfNeeded();
    }

    /**
     *收银员-退款权限列表查询
     */
    private void performRequestGetAccountDataListByRefundState() {
        isGetData = true;

        GetAccountDataListByRefundStateRequest request = new GetAccountDataListByRefundStateRequest(this);
        // The shop id comes from the launching intent and the state filter from the current tab.
        request.setShopid(mShopId);
        request.setState(strWhether);
        request.setP("-1");

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetAccountDataListByRefundStateResponse>() {
            @Override
            public void onResponse(GetAccountDataListByRefundStateResponse response) {
                handleResponseGetAccountDataListByRefundState(response);
            }
        });
    }

    /**
     * Same flow as the shop handler, but the account rows are added as delivered, without the id,
     * name and state copying done for shops.
     */
    private void handleResponseGetAccountDataListByRefundState(GetAccountDataListByRefundStateResponse response) {
        loadDialogDismiss();
        isGetData = false;
        list_view.onRefreshComplete();
        listData.clear();
        pagingKey = null;

        if (response != null) {
            if ("0".equals(response.getRet())) {
                if (response.getBusiness() != null) {
                    List<AuthListItem> newDataList = response.getBusiness();
                    listData.addAll(newDataList);
                }
            } else {
                String errorMsg = response.getTxt();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = this.getString(R.string.str_netError);
                }
                Tools.toast(context, errorMsg);
            }
        } else {
            Tools.toast(context, this.getString(R.string.str_netError));
        }

        if (!isInEditMode) {
            listAdapter.notifyDataSetChanged();
        } else {
            listStateData.clear();
            for (AuthListItem item : listData) {
                listStateData.add(new StateItem(item));
            }
            listSelectAdapter.notifyDataSetChanged();
            updateViewForSelectCount();
        }

        if (!TextUtils.isEmpty(pagingKey)) {
            list_view.setFootViewVisiable(View.VISIBLE);
        }

        showEmptyLayoutIfNeeded();
    }

    /**
     * The empty page hides the retry button, unlike the no-network page, so pull-to-refresh or a
     * tab change is the way to reload from here.
     */
    private void showEmptyLayoutIfNeeded() {
        if (listData.size() > 0) {
            list_view.setVisibility(View.VISIBLE);
            noList.setVisibility(View.GONE);
        } else {
            list_view.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic03);
            noListInfo.setText("没有找到相关门店");
            btnRefresh.setText("重新加载");
            btnRefresh.setVisibility(View.GONE);
        }
    }

    /**
     *商家-设置账单查询门店的权限
     */
    private void performRequestSetShopAuthorization(final List<AuthListItem> listToSet, final boolean openAuth) {
        // A null or empty list sends no request.
        if (listToSet == null || listToSet.size() <= 0) {
            return;
        }

        SetShopAuthorizationRequest request = new SetShopAuthorizationRequest(this);
        request.setType(getAuthTypeForUpdate());
        // "1" opens the permission and "0" closes it, for every listed shop at once.
        request.setSetkey(openAuth ? "1" : "0");

        // The ids are joined with commas and no trailing comma, e.g. ids 12, 15 and 20 give
        // "12,15,20", and a single item gives "12".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < listToSet.size(); ++i) {
            builder.append(listToSet.get(i).getId());
            if (i < listToSet.size() - 1) {
                builder.append(",");
            }
        }
        request.setShopid(builder.toString());

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                handleResponseSetShopAuthorization(listToSet, openAuth, response);
            }
        });
    }

    /**
     * On success each item in the sent list gets state "1" or "0" to match openAuth, and the
     * adapter currently shown is refreshed; the list is not fetched again, so a row that no longer
     * matches the tab filter stays visible until the next query.
     */
    private void handleResponseSetShopAuthorization(final List<AuthListItem> list, final boolean openAuth, BaseResponse response) {
        loadDialogDismiss();

        if (response != null) {
            if ("0".equals(response.getRet())) {
                for (AuthListItem item : list) {
                    if (openAuth) {
                        item.setState("1");
                    } else {
                        item.setState("0");
                    }
                }
                if (!isInEditMode) {
                    listAdapter.notifyDataSetChanged();
                } else {
                    listSelectAdapter.notifyDataSetChanged();
                }

                Tools.toast(context, "操作成功~");
            } else {
                String errorMsg = response.getTxt();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = this.getString(R.string.str_netError);
                }
                Tools.toast(context, errorMsg);
            }
        } else {
            Tools.toast(context, this.getString(R.string.str_netError));
        }
    }

    /**
     *设置退款权限
     */
    private void performRequestSetRefundAuthority(final List<AuthListItem> listToSet, final boolean openAuth) {
        // Same guard and comma-joined id list as the shop update, but the state key and ids field
        // belong to the refund-authority request.
        if (listToSet == null || listToSet.size() <= 0) {
            return;
        }

        SetRefundAuthorityRequest request = new SetRefundAuthorityRequest(this);
        request.setType(getAuthTypeForUpdate());
        request.setState(openAuth ? "1" : "0");

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < listToSet.size(); ++i) {
            builder.append(listToSet.get(i).getId());
            if (i < listToSet.size() - 1) {
                builder.append(",");
            }
        }
        request.setIds(builder.toString());

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                handleResponseSetRefundAuthority(listToSet, openAuth, response);
            }
        });
    }

    /**
     * Mirrors the shop-authorization handler: on success it updates the local states and refreshes
     * the active adapter, and on failure it shows the server text or a network-error fallback.
     */
    private void handleResponseSetRefundAuthority(final List<AuthListItem> list, final boolean openAuth, BaseResponse response) {
        loadDialogDismiss();

        if (response != null) {
            if ("0".equals(response.getRet())) {
                for (AuthListItem item : list) {
                    if (openAuth) {
                        item.setState("1");
                    } else {
                        item.setState("0");
                    }
                }

                if (!isInEditMode) {
                    listAdapter.notifyDataSetChanged();
                } else {
                    listSelectAdapter.notifyDataSetChanged();
                }
                Tools.toast(context, "操作成功~");
            } else {
                String errorMsg = response.getTxt();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = this.getString(R.string.str_netError);
                }
                Tools.toast(context, errorMsg);
            }
        } else {
            Tools.toast(context, this.getString(R.string.str_netError));
        }
    }

    /**
     * Entering edit mode is refused while the list is empty, and leaving it is always allowed.
     * Editing hides the back button and the filter tabs and shows the bottom bar. It then builds a
     * fresh StateItem for each row, so no row starts selected, installs the selection adapter and
     * reports the count. Leaving restores the plain adapter over the same listData.
     */
    protected void setInEditMode(boolean isInEditMode) {
        if (isInEditMode) {
            if (listData.size() <= 0) {
                return;
            }
        }
        this.isInEditMode = isInEditMode;
        if (!isInEditMode) {
            image_view_back.setVisibility(View.VISIBLE);
            text_view_edit.setText("编辑");
            layout_tab_top.setVisibility(View.VISIBLE);
            layout_setting_bottom.setVisibility(View.GONE);
            list_view.setAdapter(listAdapter);
        } else {
            image_view_back.setVisibility(View.INVISIBLE);
            text_view_edit.setText("完成");
            layout_tab_top.setVisibility(View.GONE);
            layout_setting_bottom.setVisibility(View.VISIBLE);
            listStateData.clear();
            for (AuthListItem item : listData) {
                listStateData.add(new StateItem(item));
            }
            list_view.setAdapter(listSelectAdapter);
            updateViewForSelectCount();
        }
    }

    /**
     * Counts the selected rows and reports selected and total to the listener the bottom bar
     * registered through setStatusChangedLis. Example: 3 of 5 rows selected calls onItemChosen(3,
     * 5). Nothing is reported if no listener has been registered yet.
     */
    public void updateViewForSelectCount() {
        int selectCount = 0;
        for (StateItem item : listStateData) {
            if (item.isSelected) {
                selectCount++;
            }
        }

        if (mStatusChangedLis != null) {
            mStatusChangedLis.onItemChosen(selectCount, listStateData.size());
        }
    }

    /**
     * Gathers the AuthListItem inside each selected StateItem; with nothing selected no request is
     * sent.
     */
    public void handleClickSetAuth(boolean openAuth) {
        ArrayList<AuthListItem> list = new ArrayList<AuthListItem>();
        for (StateItem item : listStateData) {
            if (item.isSelected) {
                list.add((AuthListItem) item.item);
            }
        }
        if (list.size() <= 0) {
            return;
        }

        performRequestSetAuth(list, openAuth);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows, such as the pull-to-refresh header, are subtracted so the position indexes
        // the data lists; taps on headers or the footer fall outside the range checks and are
        // ignored.
        int listPosition = position - list_view.getHeaderViewsCount();

        if (!isInEditMode) {
            if (listPosition >= 0 && listPosition < listData.size()) {
                AuthListItem item = listData.get(listPosition);
                ArrayList<AuthListItem> listToSet = new ArrayList<AuthListItem>();
                listToSet.add(item);
                // In normal mode a tap flips that single row: state "0" sends an open request, and
                // any other state sends a close request.
                performRequestSetAuth(listToSet, "0".equals(item.getState()));
            }
        } else if (listPosition >= 0 && listPosition < listStateData.size()) {
            StateItem item = listStateData.get(listPosition);
            // In edit mode a tap only toggles the selection and updates the count; nothing is sent
            // until a bottom button is pressed.
            item.isSelected = !item.isSelected;
            listSelectAdapter.notifyDataSetChanged();
            updateViewForSelectCount();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked tab to the strWhether filter codes and reloads. The tabs are hidden in
        // edit mode, so this normally runs in normal mode.
        if (radio_button_all.isChecked()) {
            strWhether = "-1";
        } else if (radio_button_has_auth.isChecked()) {
            strWhether = "1";
        } else if (radio_button_no_auth.isChecked()) {
            strWhether = "0";
        }
        performRequestQueryAuth();
    }

    @Override
    public void onClick(View v) {
        // The search screen gets the same auth_for so it works on the same kind of permission.
        if (text_view_search == v) {
            Intent intent = new Intent(context, SearchAuthHistoryActivity.class);
            intent.putExtra("auth_for", strAuthFor);
            startActivity(intent);
        } else if (text_view_edit == v) {
            setInEditMode(!this.isInEditMode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These launchers start the activity from the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK because there is no calling activity. The shop id passed here is
     * later sent as the shop filter of the cashier list request.
     */
    public static void startRefundAuthSettingActivityForShop(String shopId) {
        Intent intent = new Intent(WoApplication.getContext(), AuthSettingListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("choose_shopId", shopId);
        intent.putExtra("auth_for", "auth_for_casher_refund");
        WoApplication.getContext().startActivity(intent);
    }

    /**
     * Launches the shop-refund mode without a shop id.
     */
    public static void startRefundAuthSettingActivityForSupply() {
        Intent intent = new Intent(WoApplication.getContext(), AuthSettingListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("auth_for", "auth_for_shop_refund");
        WoApplication.getContext().startActivity(intent);
    }

    public static void startBillAuthSettingActivityForSupply() {
        // Any exception from building or starting the intent is logged with its message and is not
        // thrown on.
        try {
            Intent intent = new Intent(WoApplication.getContext(), AuthSettingListActivity.class);
            intent.putExtra("auth_for", "auth_for_bill");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WoApplication.getContext().startActivity(intent);
        } catch (Exception e) {
            Log.e("xie", "e:" + e.getMessage());
        }
    }

    private OnStatusChangedListener mStatusChangedLis;

    /**
     * If every row is already selected, all rows are cleared; otherwise all rows are selected.
     * Example: 2 of 5 selected gives 5 of 5, and pressing again gives 0 of 5. An empty list counts
     * as all selected and stays empty.
     */
    @Override
    public void onClickAll() {
        boolean isAllSelected = true;

        for (StateItem item : listStateData) {
            if (!item.isSelected) {
                isAllSelected = false;
                break;
            }
        }
        if (isAllSelected) {
            for (StateItem item : listStateData) {
                item.isSelected = false;
            }
        } else {
            for (StateItem item : listStateData) {
                item.isSelected = true;
            }
        }
        listSelectAdapter.notifyDataSetChanged();
        updateViewForSelectCount();
    }

    @Override
    public void onClickRight1() {
        // The first bottom button opens the permission for the selected rows, matching the
        // button1Name label set in getInitData.
        handleClickSetAuth(true);

    }

    @Override
    public void onClickRight2() {
        // The second bottom button closes the permission for the selected rows.
        handleClickSetAuth(false);

    }

    @Override
    public void setStatusChangedLis(OnStatusChangedListener stateLis) {
        // Stores the bottom bar's listener; updateViewForSelectCount reports the selection count
        // to it.
        this.mStatusChangedLis = stateLis;
    }

    @Override
    public AllChooseBottomLayout.LayoutInitData getInitData() {
        AllChooseBottomLayout.LayoutInitData data = new AllChooseBottomLayout.LayoutInitData();
        // Sets up two bottom buttons whose labels, open and close permission, line up with
        // onClickRight1 and onClickRight2.
        data.buttonNum = 2;
        data.button1Name = "开启权限";
        data.button2Name = "关闭权限";
        return data;
    }
}
