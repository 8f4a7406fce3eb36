/*
 * Shows one day's orders as a paged list under a header holding the order count and total amount,
 * loading pages from the server by date and page index. onResume, the reload button, a
 * pull-to-refresh and a successful check each restart at page "0", and scrolling to the last row
 * asks for the page index that the previous response named as next. The isGetData flag allows one
 * list request at a time, and getDataType records why a request was made, so that initData knows
 * whether to clear the rows before appending. Tapping a row opens its order details.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.OrderListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetOrderListByDateRequest;
import com.quasarel.simple.dataservice.request.OrdercheckoutRequest;
import com.quasarel.simple.dataservice.response.GetOrderListByDateResponse;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse;
import com.quasarel.simple.dataservice.response.MsgResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    private OrderListAdapter adapter;
    private ImageView back;
    private TextView title;
    private LinearLayout emptyView;
    private TextView empty;
    private LinearLayout reload;
    private Context mContext;
    private CustomListView listView;
    /**
     * Required "date" extra sent with every page request; when it is missing or empty the activity
     * finishes in onCreate and init never runs.
     */
    private String dateString;
    private String dateNameString;
    private TextView date;
    private TextView count;
    private TextView consume;
    private String countString;
    private String amountString;
    private List<GetRecentLyOrderResponse.OrderData> responseList;
    /**
     * Page to request next: "0" asks for the first page, and a next page of "0" from the server
     * means there are no more pages, which turns off load-more.
     */
    private String pageIndex = "0";
    private LoadingDialog loading;
    /**
     * True while a list request is in flight; only the response callback clears it, so every
     * trigger that finds it set is dropped rather than queued.
     */
    private boolean isGetData;
    private static final int GETDATATYPE_LOAD = 1;
    private static final int GETDATATYPE_REFRESH = 2;
    private static final int GETDATATYPE_LOADMORE = 3;
    /**
     * LOAD shows the loading dialog and replaces the rows, REFRESH replaces them without a dialog,
     * and LOADMORE appends to them.
     */
    private int getDataType;
    private View topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderlist);
        mContext = this;
        dateString = getIntent().getStringExtra("date");
        dateNameString = getIntent().getStringExtra("datename");
        if (TextUtils.isEmpty(dateString)) {
            Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            init();
        }
    }

    private void init() {
        back = (ImageView) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.title);
        listView = (CustomListView) findViewById(R.id.listview);
        // The header is added before setAdapter, which older ListView versions require; together
        // with the list's own leading row it shifts order rows down by two positions.
        listView.addHeaderView(getHeaderView());

        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        empty = (TextView) emptyView.findViewById(R.id.empty);

        reload = (LinearLayout) findViewById(R.id.reload);
        responseList = new ArrayList<>();
        adapter = new OrderListAdapter(mContext, responseList);
        listView.setAdapter(adapter);

        listView.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isGetData) {
                    return;
                }
                getDataType = GETDATATYPE_REFRESH;
                pageIndex = "0";
                getOrdersList();
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isCanClickItem) {
                    // Positions 0 and 1 are not orders, so position 2 maps to responseList index
                    // 0; with 3 orders only positions 2 to 4 pass this check.
                    if (position > 1 && position <= responseList.size() + 1) {
                        GetRecentLyOrderResponse.OrderData data = responseList.get(position - 2);
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        intent.putExtra("orderid", data.getOrderid());
                        startActivity(intent);
                    }
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more fires only when the last row is visible and a next page other than "0"
                // is known; for example, a response with next page "2" makes the next scroll to
                // the end request page "2".
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                    if (!TextUtils.isEmpty(pageIndex) && !pageIndex.equals("0")) {
                        if (!isGetData) {
                            getDataType = GETDATATYPE_LOADMORE;
                            getOrdersList();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listView.setFirstItemIndex(firstVisibleItem);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on each return from another screen, such as order details,
        // so the list always reloads from the first page.
        pageIndex = "0";
        getDataType = GETDATATYPE_LOAD;
        getOrdersList();
    }

    private View getHeaderView() {
        // Inflated with no parent; the date, count and consume views are kept in fields so that
        // initData can fill them for each response.
        View view = LayoutInflater.from(mContext).inflate(R.layout.orderlist_header, null);
        date = (TextView) view.findViewById(R.id.date);
        count = (TextView) view.findViewById(R.id.count);
        consume = (TextView) view.findViewById(R.id.consume);
        return view;
    }

    private void getOrdersList() {
        if (isGetData) {
            return;
        }
        isGetData = true;
        // The dialog is shown only for LOAD, so refresh and load-more rely on the list's own
        // indicators.
        showLoading();
        GetOrderListByDateRequest request = new GetOrderListByDateRequest(mContext);
        request.setPageindex(pageIndex);
        request.setDate(dateString);
        RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<GetOrderListByDateResponse>() {
            @Override
            public void onResponse(GetOrderListByDateResponse response) {
                loadingDismiss();
                // The flag is cleared before initData runs, so a trigger fired while the response
                // is being drawn can already start a new request.
                isGetData = false;
                initData(response);
            }
        });
    }

    private void initData(GetOrderListByDateResponse response) {
        // The title and the click handlers are set again on every response, not once in init, so
        // they work only after the first response arrives.
        title.setText("订单列表");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = "0";
                getDataType = GETDATATYPE_LOAD;
                getOrdersList();
            }
        });

        if (!TextUtils.isEmpty(dateNameString)) {
            date.setText(dateNameString);
        }
        // A null response hides both the list and the empty text and shows only the reload panel.
        if (response == null) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            reload.setVisibility(View.VISIBLE);
        } else {
            reload.setVisibility(View.GONE);
            // A ret of "0" means success; any other value shows the server's txt in the empty view
            // instead of the list.
            if ("0".equals(response.getRet())) {
                countString = response.getBusiness().getOrdercount();
                amountString = response.getBusiness().getOrderamount();
                if (!TextUtils.isEmpty(countString)) {
                    count.setText(countString);
                }
                if (!TextUtils.isEmpty(amountString)) {
                    consume.setText(amountString);
                }
                // An empty next page hides the footer but leaves pageIndex at its earlier value.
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

                // LOADMORE skips the clear, so a new page is appended after the rows already
                // shown.
                if (getDataType == GETDATATYPE_LOAD || getDataType == GETDATATYPE_REFRESH) {
                    responseList.clear();
                }
                // A page with no rows and nothing listed before hides the whole list, header
                // included, and shows the empty text.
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
                if (listView.state == 2) {
                    listView.onRefreshComplete();
                }
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                empty.setText(response.getTxt());
            }

        }
    }

    @Override
    public void ordercheckout(String id) {
        OrdercheckoutRequest request = new OrdercheckoutRequest(mContext);
        request.setOrderid(id);
        RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<MsgResponse>() {
            @Override
            public void onResponse(MsgResponse response) {
                if ((response != null)) {
                    if (!TextUtils.isEmpty(response.getRet()) && response.getRet().equals("0")) {
                        Toast.makeText(OrderListActivity.this, TextUtils.isEmpty(response.getMsg())
                                ? "核实成功" : response.getMsg(), Toast.LENGTH_LONG).show();
                        pageIndex = "0";
                        getDataType = GETDATATYPE_LOAD;
                        getOrdersList();
                    } else {
                        Toast.makeText(OrderListActivity.this, !TextUtils.isEmpty(response.getTxt())
                                ? response.getTxt() : "核实失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(OrderListActivity.this, "核实失败", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void showLoading() {
        // Any dialog still open is dismissed before a new one is created, so repeated loads never
        // stack dialogs.
        if (getDataType == GETDATATYPE_LOAD) {
            if (loading != null) {
                loading.dismiss();
                loading = null;
            }
            loading = new LoadingDialog(this);
            loading.setCancelable(true);
            loading.show();
        }
    }

    private void loadingDismiss() {
        // The field is not cleared here; showLoading dismisses and replaces the stale dialog on
        // the next LOAD.
        if (loading != null) {
            loading.dismiss();
        }
    }
}
