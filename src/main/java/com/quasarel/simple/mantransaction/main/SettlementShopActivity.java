/*
 * Shows the per-shop settlement rows for one account and time, both taken from the launching
 * intent, under a header with the date, card and account owner. performRequest fetches page 1, and
 * handleResponse replaces the rows and the header text. A scroll to the last row calls
 * performRequestMore with the page value from the last reply, and handleResponseMore appends its
 * rows. isGetData blocks a second next-page fetch while one is pending, and requestGeneration lets
 * a refresh drop next-page replies sent before it. Both handlers set page to null before reading
 * the reply, so only a successful reply with a non-empty p keeps paging going.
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

import com.quasarel.simple.adapter.SettlementShopListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetDetailByShopRequest;
import com.quasarel.simple.dataservice.response.GetDetailByShopResponse;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResultResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看门店结算
 */
public class SettlementShopActivity extends BaseActivity {

    /** 跳转参数 **/
    public final static String KEY_ACCOUNTID = "accountid";
    public final static String KEY_TIME = "time";

    /**
     * Both extras are read once in onCreate and sent unchanged with every page request;
     * getStringExtra gives null when the launcher did not set one.
     */
    String strExtraAccountid, strExtraTime;

    CustomListView list_view;
    SettlementShopListAdapter listAdapter;
    /**
     * Shared by reference with the adapter: a first load clears and refills it, a next-page load
     * appends to it, and each handler then calls notifyDataSetChanged.
     */
    List<GetSettlementFilterResultResponse.SettlementItem> listData;

    /**
     * 页码
     **/
    String page;
    /**
     * Set when a request is sent and cleared when its reply is handled; the scroll listener will
     * not start a next-page fetch while it is true, though performRequest does not check it.
     */
    boolean isGetData;
    /** Bumped by each refresh so that page responses sent before it are dropped. **/
    int requestGeneration;

    /**
     * Created once by addListHeader; it holds the date, card and account views, which only a
     * first-page reply fills.
     */
    View headerView;
    TextView text_view_date, text_view_card, text_view_account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_shop);
        initActionBar();

        Intent intent = getIntent();

        strExtraAccountid = intent.getStringExtra(KEY_ACCOUNTID);
        strExtraTime = intent.getStringExtra(KEY_TIME);

        list_view = (CustomListView) this.findViewById(R.id.listview);
        // The header goes in before setAdapter, which older ListView versions require for
        // addHeaderView.
        addListHeader();

        listData = new ArrayList<GetSettlementFilterResultResponse.SettlementItem>();
        listAdapter = new SettlementShopListAdapter(this, listData);
        listAdapter.setTime(strExtraTime);
        list_view.setAdapter(listAdapter);

        list_view.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 清空数据，重新拉取
                performRequest();
            }
        });

        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚到底部，进行下一页数据拉取
                if (list_view.getLastVisiblePosition() == (list_view.getCount() - 1)) {
                    // A next-page fetch needs the page value from the last reply; null or empty
                    // means the server named no further page. Example: a reply with p "2" lets the
                    // next scroll to the bottom ask for page 2.
                    if (!TextUtils.isEmpty(page) && !isGetData) {
                        performRequestMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                list_view.setFirstItemIndex(firstVisibleItem);
            }
        });

        performRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initActionBar() {
        // 返回按钮
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView text_view_title = (TextView) findViewById(R.id.title);
        text_view_title.setText("门店结算");
    }

    private void addListHeader() {
        if (headerView != null) {
            return;
        }

        // Inflating with the list as parent but without attaching gives the row list layout
        // params; addHeaderView then does the attaching.
        headerView = LayoutInflater.from(context).inflate(R.layout.list_item_header_settlement_shop, list_view, false);
        text_view_date = (TextView) headerView.findViewById(R.id.text_view_date);
        text_view_card = (TextView) headerView.findViewById(R.id.text_view_card);
        text_view_account = (TextView) headerView.findViewById(R.id.text_view_account);

        list_view.addHeaderView(headerView);
    }

    /**
     * Always asks for page 1 and bumps requestGeneration, so a next-page reply still pending is
     * dropped when it arrives and cannot append to the fresh list.
     */
    private void performRequest() {
        isGetData = true;
        requestGeneration++;
        showLoadDialog();

        GetDetailByShopRequest request = new GetDetailByShopRequest(this);
        request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        request.setAccountid(strExtraAccountid);
        request.setTime(strExtraTime);
        request.setP("1");

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetDetailByShopResponse>() {
            @Override
            public void onResponse(GetDetailByShopResponse obj) {
                handleResponse(obj);
            }
        });
    }

    private void handleResponse(GetDetailByShopResponse response) {
        loadDialogDismiss();
        isGetData = false;
        list_view.onRefreshComplete();
        // List and page are reset before the reply is read, so a failed or empty reply leaves an
        // empty list and stops paging; the header keeps its earlier text because only a successful
        // business block rewrites it.
        listData.clear();
        page = null;

        if (response != null) {
            if ("0".equals(response.getRet())) {
                GetDetailByShopResponse.Business business = response.getBusiness();
                if(business != null){
                    page = business.getP();

                    if(business.getAccountdata() != null){
                        listData.addAll(business.getAccountdata());
                    }

                    text_view_date.setText(business.getDate());
                    text_view_card.setText(business.getAccountname() + business.getAccountno());
                    text_view_account.setText(business.getAccountownername() + business.getAccountownervalue());
                }
            } else {
                // A non-zero ret shows the server's message, or the generic network error text
                // when that message is empty.
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = getString(R.string.str_netError);
                }
                Tools.toast(context, txt);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }

        listAdapter.notifyDataSetChanged();
        // After the first load the footer is shown only for a non-empty page other than "1"; this
        // method hides it otherwise.
        if(!TextUtils.isEmpty(page) && !("1".equals(page))){
            list_view.setFootViewVisiable(View.VISIBLE);
        } else {
            list_view.setFootViewVisiable(View.GONE);
        }
    }

    private void performRequestMore() {
        isGetData = true;
        // Captures the generation current at send time; no loading dialog is shown for next-page
        // fetches.
        final int generation = requestGeneration;

        GetDetailByShopRequest request = new GetDetailByShopRequest(this);
        request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        request.setAccountid(strExtraAccountid);
        request.setTime(strExtraTime);
        request.setP(page);

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetDetailByShopResponse>() {
            @Override
            public void onResponse(GetDetailByShopResponse obj) {
                // If performRequest ran after this request was sent, the reply is ignored and the
                // refresh's own handler is left to clear isGetData.
                if (generation == requestGeneration) {
                    handleResponseMore(obj);
                }
            }
        });
    }

    private void handleResponseMore(GetDetailByShopResponse response) {
        // Unlike handleResponse, this keeps existing rows and only appends; a failed reply leaves
        // the rows in place but sets page to null, so no further page is requested.
        isGetData = false;
        list_view.setFootViewVisiable(View.GONE);
        page = null;

        if (response != null) {
            if ("0".equals(response.getRet())) {
                GetDetailByShopResponse.Business business = response.getBusiness();
                if(business != null) {
                    page = business.getP();

                    if(business.getAccountdata() != null){
                        listData.addAll(business.getAccountdata());
                    }
                }
            } else {
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = getString(R.string.str_netError);
                }
                Tools.toast(context, txt);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }

        listAdapter.notifyDataSetChanged();

        // Here any non-empty page, even "1", shows the footer again, since the footer was hidden
        // at the top of this method.
        if (!TextUtils.isEmpty(page)) {
            list_view.setFootViewVisiable(View.VISIBLE);
        }
    }
}
