/*
 * Lists orders grouped by day, paged by an index the server returns, with a search-entry header
 * and pull-to-refresh. Each load path (first load, refresh, reload button, scroll to bottom) sets
 * getDataType and pageIndex and then calls getAllOrdersList, which the isGetData flag keeps to one
 * request at a time. initData handles the response: it stores the next page index, clears or
 * appends responseList according to getDataType, and switches between the list, the empty view and
 * the reload view. Tapping a day opens OrderListActivity for that date.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.AllOrdersAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetOrderListByDayRequest;
import com.quasarel.simple.dataservice.response.GetOrderListByDayResponse;
import com.quasarel.simple.entity.OrderByDayBusiness;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AllOrdersActivity extends Activity {
    private Context mContext;
    private CustomListView listView;
    private AllOrdersAdapter adapter;
    private LinearLayout emptyView;
    private TextView empty;
    private LinearLayout reload;
    private TextView title;
    private ImageView back;
    private LoadingDialog loading;
    /**
     * True while a request is in flight. getAllOrdersList sets it and its callback clears it, and
     * while it is set refresh, load-more and repeat requests are blocked.
     */
    private boolean isGetData;
    /**
     * Page to request next. "0" is sent for the first page, and when it comes back as nextpage it
     * hides the footer and stops load-more.
     */
    private String pageIndex = "0";
    private final static int GETDATATYPE_LOAD = 1;
    private final static int GETDATATYPE_REFRESH = 2;
    private final static int GETDATATYPE_LOADMORE = 3;
    /**
     * initData uses this to decide whether rows replace (LOAD, REFRESH) or extend (LOADMORE) the
     * list, and showLoading uses it to decide whether the dialog appears (LOAD only).
     */
    private int getDataType;
    private List<OrderByDayBusiness.OrderByDayData> responseList;
    private TextView search;
    private TextView recentOrders;
    LinearLayout headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allorders);
        mContext = this;
        init();
    }

    private void init() {
        back = (ImageView) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.title);
        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        empty = (TextView) emptyView.findViewById(R.id.empty);
        reload = (LinearLayout) findViewById(R.id.reload);
        listView = (CustomListView) findViewById(R.id.listview);

        // The header is added before setAdapter, which older Android versions require.
        headView = getListHeaderView();
        listView.addHeaderView(headView);

        responseList = new ArrayList<>();
        adapter = new AllOrdersAdapter(mContext, responseList);
        listView.setAdapter(adapter);

        // Pull-to-refresh restarts from page "0" unless a request is running; the rows are
        // replaced only when its response arrives.
        listView.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isGetData)
                    return;
                //加载数据
                getDataType = GETDATATYPE_REFRESH;
                pageIndex = "0";
                getAllOrdersList();
            }
        });
        //点击每一天的item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isCanClickItem is a flag held by CustomListView, and clicks are ignored while it
                // is false.
                if (!listView.isCanClickItem)
                    return;
                // The first two positions are not day rows, so position 2 maps to responseList
                // index 0 and position size+1 maps to the last entry; taps outside that range do
                // nothing.
                if (position > 1 && position <= responseList.size() + 1) {
                    OrderByDayBusiness.OrderByDayData orderByDayData = responseList.get(position - 2);
                    Intent intent = new Intent(mContext, OrderListActivity.class);
                    intent.putExtra("date", orderByDayData.getDate());
                    intent.putExtra("datename", orderByDayData.getDatename());
                    startActivity(intent);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on any scroll state change once the last row is on screen, and loads more
                // only when a non-zero next page is known and nothing is loading.
                if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    if (!TextUtils.isEmpty(pageIndex) && !pageIndex.equals("0")) {
                        if (!isGetData) {
                            getDataType = GETDATATYPE_LOADMORE;
                            getAllOrdersList();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the first visible index to CustomListView on every scroll.
                listView.setFirstItemIndex(firstVisibleItem);
            }
        });
        getDataType = GETDATATYPE_LOAD;
        getAllOrdersList();
    }

    /**
     * Builds the header in code: a grey padded box holding a search hint with a magnifier icon, a
     * caption 最近30天订单 (orders of the last 30 days), and a 1-pixel divider. The search text is only
     * a label; initData attaches the click that opens OrderSearchActivity.
     */
    private LinearLayout getListHeaderView() {
        LinearLayout headLayout = new LinearLayout(mContext);
        AbsListView.LayoutParams headlp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout searchLayout = new LinearLayout(mContext);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        searchLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        int padding = Config.dip2px(10);
        searchLayout.setPadding(padding, padding, padding, padding);
        searchLayout.setOrientation(LinearLayout.VERTICAL);

        search = new TextView(mContext);
        search.setGravity(Gravity.CENTER_VERTICAL);
        search.setWidth(AbsListView.LayoutParams.MATCH_PARENT);
        search.setHeight(Config.dip2px(33));
        search.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_txt_search));
        search.setPadding(Config.dip2px(7), 0, 0, 0);
        search.setText("请输入订单号、手机号");
        search.setTextColor(Color.parseColor("#acacac"));
        search.setTextSize(14);
        Drawable d = getResources().getDrawable(R.drawable.fangdajing);
        // setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum
        // dimensions.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        search.setCompoundDrawables(d, null, null, null);
        search.setCompoundDrawablePadding(Config.dip2px(7));
        searchLayout.addView(search, lp);

        recentOrders = new TextView(mContext);//最近30天订单
        recentOrders.setGravity(Gravity.CENTER_VERTICAL);
        recentOrders.setWidth(AbsListView.LayoutParams.MATCH_PARENT);
        recentOrders.setBackgroundColor(Color.parseColor("#f5f5f5"));
        recentOrders.setPadding(Config.dip2px(10), Config.dip2px(15), Config.dip2px(10), Config.dip2px(10));
        recentOrders.setText("最近30天订单");
        recentOrders.setTextColor(Color.parseColor("#666666"));
        recentOrders.setTextSize(12);

        View view = new View(mContext);
        view.setBackgroundColor(Color.parseColor("#dddddd"));
        AbsListView.LayoutParams vlp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(vlp);

        headLayout.addView(searchLayout, headlp);
        headLayout.addView(recentOrders, headlp);
        headLayout.addView(view);

        return headLayout;
    }

    //获取对应日期的列表
    private void getAllOrdersList() {
        // The guard is repeated here so callers that skip their own isGetData check still send
        // only one request.
        if (isGetData)
            return;
        isGetData = true;
        // showLoading reads getDataType, so callers must set it before this call.
        showLoading();
        GetOrderListByDayRequest orderListRequest = new GetOrderListByDayRequest(mContext);
        orderListRequest.setPageindex(pageIndex);
        RequestManager.getInstance().doRequest(mContext, orderListRequest, new ResponseListener<GetOrderListByDayResponse>() {
            @Override
            public void onResponse(GetOrderListByDayResponse response) {
                // The dialog is closed and the flag cleared on every response, including null, so
                // a failed request never blocks the next one.
                loadingDismiss();
                isGetData = false;
                initData(response);
            }
        });
    }

    //设置数据
    private void initData(GetOrderListByDayResponse response) {
        // The title and all click listeners are set again on every response, so back, search and
        // reload respond only after the first response has arrived.
        title.setText("全部订单");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(mContext, OrderSearchActivity.class);
                startActivity(searchIntent);
            }
        });

        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加载数据
                getDataType = GETDATATYPE_LOAD;
                pageIndex = "0";
                getAllOrdersList();
            }
        });
        // A null response counts as a network failure: the list and empty view are hidden and only
        // the reload view shows.
        if (response == null) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            reload.setVisibility(View.VISIBLE);
        } else {
            reload.setVisibility(View.GONE);
            if ("0".equals(response.getRet())) {
                // An empty nextpage or "0" hides the footer; any other value is stored as the next
                // page and shows it.
                if (!TextUtils.isEmpty(response.getBusiness().getNextpage())) {
                    pageIndex = response.getBusiness().getNextpage();
                    if ("0".equals(pageIndex)) {
                        listView.setFootViewVisiable(View.GONE);
                    } else {
                        listView.setFootViewVisiable(View.VISIBLE);
                    }
                } else {
                    listView.setFootViewVisiable(View.GONE);
                }
                // Load and refresh replace the rows; load-more keeps them and appends.
                if (getDataType == GETDATATYPE_LOAD || getDataType == GETDATATYPE_REFRESH) {
                    responseList.clear();
                }
                // A page with no rows and nothing already loaded hides the list and shows "未找到订单".
                if (response.getBusiness().getData().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    responseList.addAll(response.getBusiness().getData());
                    adapter.notifyDataSetChanged();
                } else if (responseList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    empty.setText("未找到订单");
                }
                // 2: list is in the refreshing state
                if (listView.state == 2)
                    listView.onRefreshComplete();
            } else {
                // A non-zero ret hides the list and shows the server's message in the empty view.
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                empty.setText(response.getTxt());
            }
        }
    }

    /**
     * Only the first load and the reload button show a dialog; refresh and load-more show none.
     * Any earlier dialog is dismissed first so only one is on screen.
     */
    private void showLoading() {
        if (getDataType == GETDATATYPE_LOAD) {
            if (null != loading) {
                loading.dismiss();
                loading = null;
            }
            loading = new LoadingDialog(this);
            loading.setCancelable(true);
            loading.show();
        }
    }

    /**
     * Dismisses the dialog without clearing the field; showLoading replaces it on the next first
     * load.
     */
    private void loadingDismiss() {
        if (null != loading) {
            loading.dismiss();
        }
    }

}
