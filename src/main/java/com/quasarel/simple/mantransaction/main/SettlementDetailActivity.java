/*
 * Shows the paged settlement detail for one shop and account, with a header summarising date,
 * card, account and shop. The launch extras are copied into fields and repeated on every request,
 * along with the supplier id from preferences. performRequest, called from onCreate and from
 * pull-to-refresh, asks for page "1", replaces the list and refreshes the header text. When
 * scrolling stops at the last row and the server has returned a next-page token p,
 * performRequestMore appends the next page. The isGetData flag blocks overlapping load-more calls,
 * and requestGeneration discards a load-more reply that arrives after a refresh.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.adapter.SettlementDetailListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetDetailByNomRequest;
import com.quasarel.simple.dataservice.response.GetDetailByReceiveResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class SettlementDetailActivity extends BaseActivity {

    /**
     * Intent extra names a caller must fill to scope the query; any missing extra is sent as null.
     */
    public static final String KEY_ACCOUNTID = "accountid";
    public static final String KEY_SHOPID = "shopid";
    public static final String KEY_TIME = "time";
    public static final String KEY_PAYCHANNEL = "paychannel";
    public static final String KEY_PAYMENTTYPE = "paymenttype";
    public static final String KEY_JIESUANID = "jiesuanid";
    public static final String KEY_STATUS = "status";

    String strExtraAccountid, strExtraShopid, strExtraTime, strExtraPaychannel, strExtraPaymenttype,
            strExtraJiesuanid, strExtraStatus;

    CustomListView list_view;
    View headerView;
    TextView text_view_date;
    TextView text_view_card;
    TextView text_view_account;
    TextView text_view_shop;

    /**
     * Next-page token exactly as returned by the server; null or empty means there is no further
     * page to load.
     */
    String p;
    /**
     * True from sending a request until its reply is handled; the scroll listener checks it so
     * only one load-more is in flight.
     */
    boolean isGetData;
    /**
     * This counts first-page requests. A load-more response is used only if no refresh has
     * started since its request was sent.
     */
    int requestGeneration;
    List<GetDetailByReceiveResponse.AccountData> listData;
    SettlementDetailListAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_detail);
        initActionBar();

        // 解析启动参数
        Intent intent = getIntent();
        strExtraAccountid = intent.getStringExtra(KEY_ACCOUNTID);
        strExtraShopid = intent.getStringExtra(KEY_SHOPID);
        strExtraTime = intent.getStringExtra(KEY_TIME);
        strExtraPaychannel = intent.getStringExtra(KEY_PAYCHANNEL);
        strExtraPaymenttype = intent.getStringExtra(KEY_PAYMENTTYPE);
        strExtraJiesuanid = intent.getStringExtra(KEY_JIESUANID);
        strExtraStatus = intent.getStringExtra(KEY_STATUS);

        // 取得控件实例
        list_view = (CustomListView) findViewById(R.id.listview);

        // 初始化列表
        addListHeader();
        listData = new ArrayList<GetDetailByReceiveResponse.AccountData>();
        listAdapter = new SettlementDetailListAdapter(this, listData);
        list_view.setAdapter(listAdapter);
        list_view.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                performRequest();
            }
        });
        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling settles with the last adapter row visible (getCount
                // includes the header and footer), a next-page token exists and no request is
                // pending.
                if (list_view.getLastVisiblePosition() == (list_view.getCount() - 1)
                        && !TextUtils.isEmpty(p) && !isGetData) {
                    performRequestMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                list_view.setFirstItemIndex(firstVisibleItem);
            }
        });

        // 发起请求
        performRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initActionBar() {
        ImageView imageView = (ImageView) findViewById(R.id.btn_back);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("门店结算明细");
    }

    private void addListHeader() {
        // 如果已添加Header，则直接返回
        if (headerView != null) {
            return;
        }

        // Inflating against list_view without attaching gives correct layout params; this runs
        // before setAdapter, which older ListView versions require for header views.
        headerView = LayoutInflater.from(context).inflate(
                R.layout.list_item_header_settlement_detail, list_view, false);
        text_view_date = (TextView) headerView.findViewById(R.id.text_view_date);
        text_view_card = (TextView) headerView.findViewById(R.id.text_view_card);
        text_view_account = (TextView) headerView.findViewById(R.id.text_view_account);
        text_view_shop = (TextView) headerView.findViewById(R.id.text_view_shop);

        list_view.addHeaderView(headerView);
    }

    /**
     * 执行数据的第一次请求
     */
    private void performRequest() {
        isGetData = true;
        // Incrementing here makes any load-more still in flight stale; for example, a load-more
        // sent at generation 3 is dropped if its reply arrives after a refresh has moved the
        // counter to 4.
        requestGeneration++;
        // 显示弹窗
        showLoadDialog();

        // 请求
        GetDetailByNomRequest req = new GetDetailByNomRequest(this);
        req.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        req.setShopid(strExtraShopid);
        req.setAccountid(strExtraAccountid);
        req.setPaychannel(strExtraPaychannel);
        req.setPaymenttype(strExtraPaymenttype);
        req.setJiesuanid(strExtraJiesuanid);
        req.setTime(strExtraTime);
        req.setStatus(strExtraStatus);
        req.setP("1");
        RequestManager.getInstance().doRequest(context, req,
                new ResponseListener<GetDetailByReceiveResponse>() {
                    @Override
                    public void onResponse(GetDetailByReceiveResponse response) {
                        handleResponse(response);
                    }
                });
    }

    /**
     * 数据第一次请求响应
     * 
     * @param response
     */
    private void handleResponse(GetDetailByReceiveResponse response) {
        loadDialogDismiss();
        // The list and token are reset before parsing, so a failed or null reply leaves an empty
        // list and stops further paging until the next refresh.
        isGetData = false;
        list_view.onRefreshComplete();
        listData.clear();
        p = null;

        if (response != null) {
            if ("0".equals(response.getRet())) {
                GetDetailByReceiveResponse.Business business = response.getBusiness();
                if (business != null) {
                    p = business.getP();
                    if (business.getAccountdata() != null) {
                        listData.addAll(business.getAccountdata());
                    }
                    // Header texts change only on a successful reply with a business body, so
                    // after an error the previous header stays visible.
                    text_view_date.setText(business.getDate());
                    text_view_card.setText(business.getAccountname() + business.getAccountno());
                    text_view_account.setText(business.getAccountownername()
                            + business.getAccountownervalue());
                    text_view_shop.setText(business.getShopname() + business.getShopvalue());
                }
            } else {
                String desc = response.getTxt();
                if (TextUtils.isEmpty(desc)) {
                    desc = getString(R.string.str_netError);
                }
                Tools.toast(context, desc);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
        listAdapter.notifyDataSetChanged();

        // The footer appears only for a non-empty token other than "1": p="2" shows it, while "1",
        // null or empty hide it.
        if (!TextUtils.isEmpty(p) && !"1".equals(p)) {
            list_view.setFootViewVisiable(View.VISIBLE);
        } else {
            list_view.setFootViewVisiable(View.GONE);
        }
    }

    /**
     * 请求更多数据
     */
    private void performRequestMore() {
        isGetData = true;
        GetDetailByNomRequest req = new GetDetailByNomRequest(this);
        req.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        req.setShopid(strExtraShopid);
        req.setAccountid(strExtraAccountid);
        req.setPaychannel(strExtraPaychannel);
        req.setPaymenttype(strExtraPaymenttype);
        req.setJiesuanid(strExtraJiesuanid);
        req.setTime(strExtraTime);
        req.setStatus(strExtraStatus);
        req.setP(p);
        // The current generation is captured at send time and compared when the reply arrives; a
        // mismatch skips handleResponseMore, and the refresh's own reply clears isGetData instead.
        final int generation = requestGeneration;
        RequestManager.getInstance().doRequest(context, req,
                new ResponseListener<GetDetailByReceiveResponse>() {
                    @Override
                    public void onResponse(GetDetailByReceiveResponse response) {
                        if (generation == requestGeneration) {
                            handleResponseMore(response);
                        }
                    }
                });
    }

    private void handleResponseMore(GetDetailByReceiveResponse response) {
        isGetData = false;
        list_view.setFootViewVisiable(View.GONE);
        // Clearing the token first means a failed load-more ends paging until the next refresh.
        p = null;

        if (response != null) {
            if ("0".equals(response.getRet())) {
                GetDetailByReceiveResponse.Business business = response.getBusiness();
                if (business != null) {
                    p = business.getP();
                    if (business.getAccountdata() != null) {
                        // Rows are appended after the existing ones rather than replacing them,
                        // and the header is not touched for later pages.
                        listData.addAll(business.getAccountdata());
                    }
                }
            } else {
                String desc = response.getTxt();
                if (TextUtils.isEmpty(desc)) {
                    desc = getString(R.string.str_netError);
                }
                Tools.toast(context, desc);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
        listAdapter.notifyDataSetChanged();

        // The footer hidden above is shown again only when another page token came back.
        if (!TextUtils.isEmpty(p)) {
            list_view.setFootViewVisiable(View.VISIBLE);
        }
    }
}
