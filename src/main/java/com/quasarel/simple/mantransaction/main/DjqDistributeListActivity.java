/*
 * Shows the send records of one coupon activity as a paged list that can be filtered by shop and
 * by status. Each time the activity resumes, it first fetches the filter options, picks default
 * filters, and then loads page 1. The list can be refreshed, and scrolling to its last row loads
 * the next page. Both loads use the page token p and the busy flag isGetData. The shop and status
 * tabs open a single shared drop-down list. Picking a row there sets shopIdSel or statusIdSel and
 * reloads page 1.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CouponRecordSelRequest;
import com.quasarel.simple.dataservice.request.GetCouponRecordRequest;
import com.quasarel.simple.dataservice.response.CouponRecordSelResponse;
import com.quasarel.simple.dataservice.response.GetCouponRecordResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 券的发券记录查询
 */
public class DjqDistributeListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Wraps listData, the same list object. Handlers change that list in place and then call
     * notifyDataSetChanged, so the list must never be reassigned.
     */
    MyDistributeListAdapter listAdapter;
    List<GetCouponRecordResponse.RecordInfo> listData;
    CustomListView list_view;

    /**
     * Activity id and optional preselected shop id, read from the launching intent. The activity
     * id is sent with every request.
     */
    String strId;
    String strShopId;
    /**
     * Next-page token from the last list response. When it is null or empty there are no more
     * pages, and load-more is never started.
     */
    String p;
    /**
     * True from the moment any request is sent until its response is handled. The scroll listener
     * checks it so that a second load-more is not queued.
     */
    boolean isGetData;
    // Bumped by each refresh, so a page response sent before it is dropped.
    int requestGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djq_distribute_list);
        initActionBar();
        Intent intent = getIntent();
        strId = intent.getStringExtra("id");
        strShopId = intent.getStringExtra("shopId");
        list_view = (CustomListView) findViewById(R.id.listview);
        initSelectBar();
        listData = new ArrayList<>();
        listAdapter = new MyDistributeListAdapter(this, listData);
        list_view.setAdapter(listAdapter);
        // Pull-to-refresh always restarts at page 1 with the current filters.
        list_view.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                performRequest();
            }
        });
        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when a scroll state change happens while the last row is visible.
                // Scrolling alone does not trigger it.
                if (list_view.getLastVisiblePosition() == list_view.getCount() - 1) {
                    // Needs a next-page token and no request in flight. Repeated state changes at
                    // the bottom therefore send at most one load-more.
                    if (!TextUtils.isEmpty(p) && !isGetData) {
                        performRequestMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Passes the first visible index to the custom list view on every scroll callback.
                list_view.setFirstItemIndex(firstVisibleItem);
            }
        });
    }

    private void initActionBar() {
        ImageView imgBtnBack = (ImageView) findViewById(R.id.btn_back);
        imgBtnBack.setVisibility(View.VISIBLE);
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textViewTitle = (TextView) findViewById(R.id.title);
        // Title text meaning "send records".
        textViewTitle.setText("发券记录");
    }

    private View selectLayout;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private TextView leftText;
    private TextView rightText;

    private View leftFocus;
    private View rightFocus;

    private LinearLayout mySelectLayout;
    private View mySelectEmpty;
    private ListView mySelectListLeft;
    private ListView mySelectListRight;

    /**
     * Holds the last successful filter-options response. It is set only when ret is "0" and
     * business is present.
     */
    private CouponRecordSelResponse param;
    private List<CouponRecordSelResponse.Shop> shopParamList;
    private MySelectShopAdapter mySelectShopAdapter;
    private List<CouponRecordSelResponse.Status> statusParamList;
    private MySelectStatusAdapter mySelectStatusAdapter;

    /**
     * The current filter values. They are sent with every list request and are also read by the
     * two select adapters to highlight the chosen row.
     */
    private String shopIdSel;
    private String statusIdSel;

    private Drawable upArrow;
    private Drawable downArrow;
    private int mySelectIndex = 0;//0:选门店 1：选状态

    private void initSelectBar() {
        selectLayout = findViewById(R.id.select_view);
        selectLayout.setVisibility(View.GONE);
        leftLayout = (RelativeLayout) findViewById(R.id.left_item);
        rightLayout = (RelativeLayout) findViewById(R.id.right_item);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        leftText = (TextView) findViewById(R.id.left_item_text);
        rightText = (TextView) findViewById(R.id.right_item_text);
        leftText.setText("");
        rightText.setText("");

        leftFocus = findViewById(R.id.left_item_focus);
        rightFocus = findViewById(R.id.right_item_focus);
        // Bounds are set by hand because setCompoundDrawables draws a drawable at its own bounds.
        // Without this, the arrows would have empty bounds.
        upArrow = getResources().getDrawable(R.drawable.arrow_up);
        downArrow = getResources().getDrawable(R.drawable.arrow_down);
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(),
                upArrow.getMinimumHeight());
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(),
                downArrow.getMinimumHeight());
        // Overlay holding the drop-down list. mySelectEmpty is the area outside the list, and
        // tapping it closes the overlay.
        mySelectLayout = (LinearLayout)findViewById(R.id.myselect);
        mySelectEmpty = findViewById(R.id.myselect_empty);
        mySelectEmpty.setOnClickListener(this);

        mySelectListLeft = (ListView) findViewById(R.id.myselect_list_left);
        mySelectListRight = (ListView) findViewById(R.id.myselect_list_right);
        shopParamList = new ArrayList<>();
        mySelectShopAdapter = new MySelectShopAdapter(this, shopParamList);
        statusParamList = new ArrayList<>();
        mySelectStatusAdapter = new MySelectStatusAdapter(this, statusParamList);
        mySelectListRight.setVisibility(View.VISIBLE);
        mySelectListRight.setVisibility(View.GONE);

        // One listener serves both adapters, because the same ListView shows shops or statuses.
        // mySelectIndex tells which one is showing, so the position is read from the matching
        // backing list.
        mySelectListLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Closes first, then sets the new filter and reloads page 1. The row highlight is
                // recomputed from shopIdSel or statusIdSel the next time the overlay opens.
                closeMySelectLayout();
                if (mySelectIndex == 0) {
                    shopIdSel = shopParamList.get(position).getShopid();
                    leftText.setText(shopParamList.get(position).getShopname());
                    performRequest();
                } else {
                    statusIdSel = statusParamList.get(position).getKey();
                    rightText.setText(statusParamList.get(position).getDesc());
                    performRequest();
                }

            }
        });

    }

    /**
     * Chooses its branch from the mySelectIndex field, which onClick sets just before calling. It
     * highlights the chosen tab in orange with an up arrow and greys the other with a down arrow.
     * It then swaps the matching adapter into the shared list.
     */
    private void openMySelectLayout(int index) {
        if (mySelectIndex == 0) {
            leftFocus.setVisibility(View.VISIBLE);
            rightFocus.setVisibility(View.GONE);
            leftText.setCompoundDrawables(null, null, upArrow,
                    null);
            rightText.setCompoundDrawables(null, null,
                    downArrow, null);

            leftText.setTextColor(getResources().getColor(
                    R.color.shloans_orange));
            rightText.setTextColor(getResources()
                    .getColor(R.color.shloans_gray));

            mySelectLayout.setVisibility(View.VISIBLE);
            mySelectListLeft.setAdapter(mySelectShopAdapter);
        } else {
            leftFocus.setVisibility(View.GONE);
            rightFocus.setVisibility(View.VISIBLE);
            leftText.setCompoundDrawables(null, null,
                    downArrow, null);
            rightText
                    .setCompoundDrawables(null, null, upArrow, null);
            leftText.setTextColor(getResources()
                    .getColor(R.color.shloans_gray));
            rightText.setTextColor(getResources().getColor(
                    R.color.shloans_orange));

            mySelectLayout.setVisibility(View.VISIBLE);
            mySelectListLeft.setAdapter(mySelectStatusAdapter);
        }
    }

    /**
     * Resets both tabs to grey with down arrows and hides both focus markers, whichever tab was
     * open.
     */
    private void closeMySelectLayout() {
        mySelectLayout.setVisibility(View.GONE);
        leftFocus.setVisibility(View.GONE);
        rightFocus.setVisibility(View.GONE);
        leftText.setTextColor(getResources().getColor(
                R.color.shloans_gray));
        rightText.setTextColor(getResources().getColor(
                R.color.shloans_gray));
        leftText.setCompoundDrawables(null, null, downArrow,
                null);
        rightText.setCompoundDrawables(null, null,
                downArrow, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just once. Filters are therefore reset to
        // their defaults and page 1 is reloaded each time.
        showLoadDialog();
        performRequestGetParams();
    }

    private void performRequestGetParams() {
        // Marks the activity busy, so load-more cannot start while the filter options are still
        // loading.
        isGetData = true;
        CouponRecordSelRequest request = new CouponRecordSelRequest(this);
        request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        request.setActivityid(strId);

        RequestManager.getInstance().doRequest(context, request,
                new ResponseListener<CouponRecordSelResponse>() {
                    @Override
                    public void onResponse(CouponRecordSelResponse response) {
                        handleResponseGetParams(response);
                    }
                });
    }

    private void handleResponseGetParams(CouponRecordSelResponse response) {
        loadDialogDismiss();
        isGetData = false;
        if (response != null) {
            // Success is ret "0". Business must also be present, because its shop and status lists
            // are read below.
            if ("0".equals(response.getRet()) && response.getBusiness() != null) {
                param = response;
                selectLayout.setVisibility(View.VISIBLE);

                //选门店
                shopIdSel = null;
                // A shop id passed in the intent is tried first as the preselected shop.
                if (!TextUtils.isEmpty(strShopId)) {
                    shopIdSel = strShopId;
                }
                shopParamList.clear();
                List<CouponRecordSelResponse.Shop> shops = param.getBusiness().getActivityshops();
                if (shops != null) shopParamList.addAll(shops);
                if (shopParamList.size() > 0) {
                    // Finds the preselected shop, falling back to index 0. For example, with shops
                    // [s1, s2, s3] and strShopId "s2", idx becomes 1. If strShopId is "s9" or
                    // empty, idx stays 0 and s1 is selected.
                    int idx = 0;
                    if (!TextUtils.isEmpty(shopIdSel)) {
                        for (int i = 0; i < shopParamList.size(); i++) {
                            if (shopIdSel.equals(shopParamList.get(i).getShopid())) {
                                idx = i;
                                break;
                            }
                        }
                    }
                    // shopIdSel is overwritten from the list, so an intent id that does not match
                    // any shop is never sent.
                    shopIdSel = shopParamList.get(idx).getShopid();
                    leftText.setText(shopParamList.get(idx).getShopname());
                } else {
                    leftText.setText("");
                }

                //选状态
                statusIdSel = null;
                // The status filter always defaults to the first entry. It stays null when the
                // server returns no statuses.
                statusParamList.clear();
                List<CouponRecordSelResponse.Status> statuss = param.getBusiness().getStatus();
                if (statuss != null) statusParamList.addAll(statuss);
                if (statusParamList.size() > 0) {
                    statusIdSel = statusParamList.get(0).getKey();
                    rightText.setText(statusParamList.get(0).getDesc());
                } else {
                    rightText.setText("");
                }
                // The first page is requested only after both filters have been chosen, so it
                // already uses the defaults.
                performRequest();
            } else {
                // On failure, the server's text is shown, or the generic network-error string when
                // it is empty. No list request is made.
                String msg = response.getTxt();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.str_netError);
                }
                Tools.toast(context, msg);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
    }


    private void performRequest() {
        isGetData = true;
        // Counts this refresh, so any load-more already in flight will be ignored when its
        // response arrives.
        requestGeneration++;
        GetCouponRecordRequest request = new GetCouponRecordRequest(this);
        request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        request.setActivityid(strId);
        request.setShopid(shopIdSel);
        request.setStatus(statusIdSel);
        // A refresh always asks for page "1". Later pages use the token p that the server returns.
        request.setP("1");

        // This listener does not check the generation, so every refresh response is applied.
        RequestManager.getInstance().doRequest(context, request,
                new ResponseListener<GetCouponRecordResponse>() {
                    @Override
                    public void onResponse(GetCouponRecordResponse response) {
                        handleResponse(response);
                    }
                });
    }

    private void handleResponse(GetCouponRecordResponse response) {
        loadDialogDismiss();
        isGetData = false;
        list_view.onRefreshComplete();
        list_view.setFootViewVisiable(View.GONE);
        // The list is cleared and p is nulled before the response is read. A failed refresh
        // therefore leaves an empty list with paging stopped.
        listData.clear();
        p = null;
        if (response != null) {
            if ("0".equals(response.getRet())) {
                p = response.getP();
                if (response.getActivitylist() != null)
                    listData.addAll(response.getActivitylist());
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
        // The footer is shown only when more pages exist and page 1 actually produced rows.
        if (!TextUtils.isEmpty(p) && listData.size() > 0) {
            list_view.setFootViewVisiable(View.VISIBLE);
        }
    }

    /**
     * Sends the same filters as the last refresh, with the saved token p as the page to fetch.
     */
    private void performRequestMore() {
        isGetData = true;
        GetCouponRecordRequest request = new GetCouponRecordRequest(this);
        request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        request.setActivityid(strId);
        request.setShopid(shopIdSel);
        request.setStatus(statusIdSel);
        request.setP(p);
        // Records which refresh this page belongs to.
        final int generation = requestGeneration;

        RequestManager.getInstance().doRequest(context, request,
                new ResponseListener<GetCouponRecordResponse>() {
                    @Override
                    public void onResponse(GetCouponRecordResponse response) {
                        // Drops stale pages. Suppose a load-more starts with generation 2 and the
                        // user then refreshes, which moves the counter to 3. The old page arrives
                        // with 2, which is not 3, so its rows are not appended to the new list.
                        if (generation == requestGeneration) {
                            handleResponseMore(response);
                        }
                    }
                });
    }

    private void handleResponseMore(GetCouponRecordResponse response) {
        isGetData = false;
        list_view.setFootViewVisiable(View.GONE);
        // Unlike a refresh, this keeps the rows already loaded. Only the token is reset, so a
        // failed page stops further paging but leaves the list visible.
        p = null;
        if (response != null) {
            if ("0".equals(response.getRet())) {
                p = response.getP();
                if (response.getActivitylist() != null)
                    listData.addAll(response.getActivitylist());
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
        // The footer depends only on the token, because the list already holds earlier rows.
        if (!TextUtils.isEmpty(p)) {
            list_view.setFootViewVisiable(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the open tab closes the overlay. Tapping the other tab, or either tab while the
        // overlay is closed, opens it on that tab.
        if (v == leftLayout) {
            if (mySelectLayout.isShown() && mySelectIndex == 0) {
                closeMySelectLayout();
            } else {
                mySelectIndex = 0;
                openMySelectLayout(mySelectIndex);
            }
        } else if (v == rightLayout) {
            if (mySelectLayout.isShown() && mySelectIndex == 1) {
                closeMySelectLayout();
            } else {
                mySelectIndex = 1;
                openMySelectLayout(mySelectIndex);
            }
        } else if (v == mySelectEmpty) {
            closeMySelectLayout();
        }
    }

    //列表
    public class MyDistributeListAdapter extends ArrayAdapter<GetCouponRecordResponse.RecordInfo> {
        /**
         * Built from the given context, which is used to inflate each row.
         */
        LayoutInflater layoutInflater;

        public MyDistributeListAdapter(Context context, List<GetCouponRecordResponse.RecordInfo> objects) {
            super(context, 0, objects);
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list supplies one and inflates a new row only
            // otherwise. Every field is set on each call, so no value is left over from a recycled
            // row.
            if (null == convertView)
                convertView = layoutInflater.inflate(
                        R.layout.list_item_djq_distribute, parent, false);
            // Each row shows the coupon id, used time, amount title and status text. The status
            // text is coloured as noted below.
            GetCouponRecordResponse.RecordInfo model = getItem(position);
            TextView textViewUserName = (TextView) convertView.findViewById(R.id.text_view_user_name);
            textViewUserName.setText(model.getCouponid());
            TextView textViewDateline = (TextView) convertView.findViewById(R.id.text_view_dateline);
            textViewDateline.setText(model.getUsedtime());
            TextView textViewMemo = (TextView) convertView.findViewById(R.id.text_view_title);
            textViewMemo.setText(model.getAmounttitle());
            TextView textViewStateDesc = (TextView) convertView.findViewById(R.id.text_view_state_desc);
            textViewStateDesc.setText(model.getStatusdesc());
            // status 0: green, 1: orange, other: gray
            if ("0".equals(model.getStatus())) {
                textViewStateDesc.setTextColor(Color.parseColor("#46e409"));
            } else if ("1".equals(model.getStatus())) {
                textViewStateDesc.setTextColor(Color.parseColor("#fca811"));
            } else {
                textViewStateDesc.setTextColor(Color.parseColor("#acacac"));
            }
            return convertView;
        }
    }

    private class MySelectShopAdapter extends ArrayAdapter<CouponRecordSelResponse.Shop> {

        public MySelectShopAdapter(Context context, List<CouponRecordSelResponse.Shop> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Rows are inflated without a parent, and a recycled row is reused as is.
                convertView = getLayoutInflater().inflate(R.layout.select_order_left_item, null, false);
            }
            CouponRecordSelResponse.Shop model = getItem(position);
            TextView tv = (TextView) convertView.findViewById(R.id.sort_name);
            tv.setText(model.getShopname());
            View layout = convertView.findViewById(R.id.sort_layout);

            // The row whose shop id equals shopIdSel gets the 0xffe5e5e5 background, and every
            // other row is white. With no shop selected, all rows are white.
            if (shopIdSel != null && shopIdSel.equals(model.getShopid())) {
                layout.setBackgroundColor(0xffe5e5e5);
            } else {
                layout.setBackgroundColor(Color.WHITE);
            }

            return convertView;
        }
    }

    private class MySelectStatusAdapter extends ArrayAdapter<CouponRecordSelResponse.Status> {

        public MySelectStatusAdapter(Context context, List<CouponRecordSelResponse.Status> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Uses the same row layout as the shop list, so both filters look the same in the
                // shared drop-down.
                convertView = getLayoutInflater().inflate(R.layout.select_order_left_item, null, false);
            }
            CouponRecordSelResponse.Status model = getItem(position);
            TextView tv = (TextView) convertView.findViewById(R.id.sort_name);
            tv.setText(model.getDesc());
            View layout = convertView.findViewById(R.id.sort_layout);

            // Highlights the row whose key equals statusIdSel in the same way as the shop list.
            // With no status selected, all rows are white.
            if (statusIdSel != null && statusIdSel.equals(model.getKey())) {
                layout.setBackgroundColor(0xffe5e5e5);
            } else {
                layout.setBackgroundColor(Color.WHITE);
            }

            return convertView;
        }
    }
}
