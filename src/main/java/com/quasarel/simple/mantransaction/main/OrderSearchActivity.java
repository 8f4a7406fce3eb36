/*
 * Lets the user search orders by a typed key and browse the matching results. Each search or
 * reload tap reads the search field and calls doSearch, which checks the network, shows a loading
 * dialog and sends a SearchOrderListRequest. Its response goes to initData, which switches among
 * the list, the empty view and the reload panel. The rows live in responseList, which initData
 * refills in place before notifying the adapter built from it. A tapped row opens
 * OrderDetailActivity with its order id, and ordercheckout sends a check request for one order
 * and, on success, reruns the current search to refresh the rows.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.OrderListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.OrdercheckoutRequest;
import com.quasarel.simple.dataservice.request.SearchOrderListRequest;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse;
import com.quasarel.simple.dataservice.response.MsgResponse;
import com.quasarel.simple.dataservice.response.SearchOrderListResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchActivity extends BaseActivity {
    private ImageView back;
    private TextView searchBtn;
    private EditText search;
    private LinearLayout reload, emptyView;
    private CustomListView listView;
    private ImageView emptyImage, reloadImage;
    private TextView emptyText, reloadText;
    private LoadingDialog loading;
    private OrderListAdapter adapter;
    private Context mContext;
    /**
     * Rows shown by the list. Only initData fills this list, and the item click handler maps list
     * positions onto it.
     */
    private List<GetRecentLyOrderResponse.OrderData> responseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordersearch);
        mContext = this;
        // init must run after setContentView, because it looks up every view in the inflated
        // layout.
        init();


    }


    private void init() {
        back = findViewById(R.id.btn_back);
        search = findViewById(R.id.search);
        // The watcher reacts only to edits, so the click handlers repeat the empty-text check
        // themselves.
        search.addTextChangedListener(editWatcher);
        searchBtn = findViewById(R.id.btn_right);
        listView = findViewById(R.id.listview);
        listView.pause();
        emptyView = findViewById(R.id.emptyview);
        emptyText = findViewById(R.id.empty);
        reload = findViewById(R.id.reload);
        emptyImage = findViewById(R.id.empty_image);
        reloadImage = findViewById(R.id.reload_image);
        reloadText = findViewById(R.id.reload_text);
        responseList = new ArrayList<GetRecentLyOrderResponse.OrderData>();
        adapter = new OrderListAdapter(mContext, responseList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if (listView.isCanClickItem && position > 0 && position <= responseList.size()) {
                    GetRecentLyOrderResponse.OrderData data = responseList.get(position - 1);
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            intent.putExtra("orderid", data.getOrderid());
                            startActivity(intent);
                }
            }

        });


        // Retries the search with the current field text. The reload panel becomes visible only
        // after a network failure or a null response.
        reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String str = search.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                doSearch(str);

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String str = search.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                doSearch(str);
            }
        });

    }

    /**
     * Sends a check request for one order. A ret of "0" counts as success: the toast shows the
     * server msg, or a default text, and the current search reruns so the rows show the new state.
     * Any other ret shows the server txt or the fallback text, and a null response shows the
     * fallback.
     */
    @Override
    public void ordercheckout(String orderId) {
        OrdercheckoutRequest request = new OrdercheckoutRequest(OrderSearchActivity.this);
        request.setOrderid(orderId);
        RequestManager.getInstance().doRequest(OrderSearchActivity.this, request, new ResponseListener<MsgResponse>() {
            @Override
            public void onResponse(MsgResponse response) {
                String deft = "核实失败";
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getRet()) && response.getRet().equals("0")) {
                        Toast.makeText(OrderSearchActivity.this, TextUtils.isEmpty(response.getMsg()) ? "核实成功" : response.getMsg(), Toast.LENGTH_LONG).show();
                        String str = search.getText().toString();
                        doSearch(str);
                    } else {
                        Toast.makeText(OrderSearchActivity.this, !TextUtils.isEmpty(response.getTxt()) ? response.getTxt() : deft, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(OrderSearchActivity.this, "核实失败", Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    /**
     * Without a network, no request is sent. The list and the empty view are hidden and the reload
     * panel shows a no-network message, so the user can retry from there.
     */
    private void doSearch(String str) {
        if (!Tools.isNetworkAvailable(context)) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            reload.setVisibility(View.VISIBLE);
            reloadText.setText("请求失败，请检查网络是否连接正常");
            reloadImage.setImageResource(R.drawable.wuwangluo);
            return;
        }
        // The dialog opens before the request and closes at the start of the callback, before any
        // view changes.
        showLoading();
        SearchOrderListRequest request = new SearchOrderListRequest(mContext);
        request.setKey(str);
        RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<SearchOrderListResponse>() {
            @Override
            public void onResponse(SearchOrderListResponse response) {
                loadingDismiss();
                initData(response);


            }
        });
    }

    /**
     * Picks one of three panels. A null response shows the reload panel with a server-error text.
     * A ret of "0" replaces all rows with response.getData() and shows the list if there are rows,
     * or the empty view with a not-found text if there are none. Any other ret shows the empty
     * view with the server's txt; the list is hidden but responseList keeps its earlier rows.
     */
    private void initData(SearchOrderListResponse response) {
        if (response == null) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            reload.setVisibility(View.VISIBLE);
            reloadText.setText("服务器数据错误");
            reloadImage.setImageResource(R.drawable.wuwangluo);

        } else {
            reload.setVisibility(View.GONE);
            if ("0".equals(response.getRet())) {
                // The list is cleared before the size check, so an empty result also drops the
                // rows of an earlier search.
                responseList.clear();
                if (response.getData().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    responseList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.drawable.xc_cuowu2);
                    emptyText.setText("未找到订单");
                }
                // onRefreshComplete is called only on the success path and only when the list
                // state equals 2.
                if (listView.state == 2) {
                    listView.onRefreshComplete();
                }
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(response.getTxt());
                emptyImage.setImageResource(R.drawable.xc_cuowu2);
            }


        }

    }

    /**
     * Closes and drops any dialog still held from an earlier search before making a new one, so a
     * repeated search does not stack a second dialog over the first.
     */
    private void showLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this);
        loading.setCancelable(true);
        loading.show();
    }

    /**
     * The reference is kept after dismissing; showLoading discards it on the next search.
     */
    private void loadingDismiss() {
        if (loading != null)
            loading.dismiss();
    }

    /**
     * Only afterTextChanged acts. It reads the field itself rather than the Editable and turns the
     * search button on or off.
     */
    TextWatcher editWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(search.getText())) {
                searchBtn.setEnabled(false);
            } else {
                searchBtn.setEnabled(true);
            }
        }
    };
}
