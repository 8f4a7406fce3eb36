/*
 * Builds the order filter screen. On creation it sends several requests together: one for order
 * status and payment method groups, one for order date options, and, depending on the stored
 * account type, one for the merchant list ("0") or a paged cashier list ("1"). Each first request
 * uses a JoinResponseListener that holds the shared reqCount, with this activity as its end
 * listener. Results collect in mDatas and mTimeInfo, and onAllReqEnd sorts the groups and hands
 * them to the adapter. The confirm button checks the dates, builds a FilterTopShowData summary
 * from the selections and opens the result screen that matches the account type.
 */
package com.quasarel.simple.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetMoptOrderParamRequest;
import com.quasarel.simple.dataservice.response.GetMoptOrderParamResponse;
import com.quasarel.simple.entity.DatePair;
import com.quasarel.simple.entity.ShopBusiness;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.mainpage.net.JoinResponseListener;
import com.quasarel.simple.order.adapter.OrderFilterAdapter;
import com.quasarel.simple.order.bean.FilterTopShowData;
import com.quasarel.simple.order.request.GorderfcashierlRequest;
import com.quasarel.simple.order.request.GorderflRequest;
import com.quasarel.simple.order.request.GorderfshoplRequest;
import com.quasarel.simple.order.response.FilterNormalInfoResponse;
import com.quasarel.simple.order.response.FilterServiceInfoResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 订单 > 筛选
 */
public class OrderFilterActivity extends BaseActivity implements View.OnClickListener, JoinResponseListener.OnAllReqEndListener, OrderFilterAdapter.BackgroundCallBack {
    private RecyclerView mRecyclerView;
    private OrderFilterAdapter mAdapter;
    /**
     * Filter groups gathered from every response, in arrival order until onAllReqEnd sorts them;
     * the merchant and cashier groups carry fixed sort index and special values of 1 and 2.
     */
    ArrayList<FilterServiceInfoResponse.Business> mDatas = new ArrayList();
    /**
     * Shared counter passed to each JoinResponseListener created in requestServiceInfo.
     */
    public AtomicInteger reqCount = new AtomicInteger(0);
    /**
     * Overlay view shown and hidden through the adapter's BackgroundCallBack.
     */
    private View mCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_filter_layout);
        ((TextView) findViewById(R.id.title)).setText("筛选");
        findViewById(R.id.reset_btn).setOnClickListener(this);
        findViewById(R.id.sure_btn).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mCover = findViewById(R.id.view_cover);
        mAdapter = new OrderFilterAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        requestServiceInfo();
    }

    private void requestServiceInfo() {
        // The loading dialog stays up until onAllReqEnd dismisses it.
        showLoadDialog();
        //订单状态筛选/收款方式筛选
        GorderflRequest getOrderServiceInfoRequest = new GorderflRequest(this);
        RequestManager.getInstance().doRequest(this, getOrderServiceInfoRequest,
                new JoinResponseListener<FilterNormalInfoResponse>(reqCount, this) {
                    @Override
                    public void onPreResponse(FilterNormalInfoResponse response) {
                        // A null response or a null group list adds nothing, and mDatas is left as
                        // it was.
                        if (response == null || response.getBusiness() == null)
                            return;
                        mDatas.addAll(response.getBusiness());
                    }
                });

        //下单时间
        GetMoptOrderParamRequest addresslistRequest = new GetMoptOrderParamRequest(getBaseContext());
        addresslistRequest.setFlag("1");
        RequestManager.getInstance().doRequest(this, addresslistRequest, new JoinResponseListener<GetMoptOrderParamResponse>(reqCount, this) {
            @Override
            public void onPreResponse(GetMoptOrderParamResponse response) {
                if (response == null || response.getShortdateparam() == null)
                    return;
                // If this is never set, onAllReqEnd skips inflating the adapter, so no filters are
                // shown.
                mTimeInfo = response.getShortdateparam(); //订单天数SelectInfo
            }
        });

        //供应商下商家列表
        if ("0".equals(WoApplication.getSp().getString("prefs_str_account_type", ""))) {
            GorderfshoplRequest gorderxiadanshogRequest = new GorderfshoplRequest(getBaseContext());
            gorderxiadanshogRequest.setP("1");
            RequestManager.getInstance().doRequest(this, gorderxiadanshogRequest, new JoinResponseListener<FilterServiceInfoResponse>(reqCount, this) {
                @Override
                public void onPreResponse(FilterServiceInfoResponse response) {
                    if (response == null || response.getBusiness() == null)
                        return;
                    // The merchant group always gets an extra "全部" entry with value "-1", marked
                    // as default and placed at index 0, ahead of the server's entries.
                    response.getBusiness().setSortIndex(1);//商家固定id
                    response.getBusiness().setSpecial(1);//商家固定id
                    FilterServiceInfoResponse.FilterInfo info = new FilterServiceInfoResponse.FilterInfo();
                    info.setLabel("全部");
                    info.setIsdefault(1);
                    info.setValue("-1");
                    response.getBusiness().getDatalist().add(0, info);
                    mDatas.add(response.getBusiness());
                }
            });
        }

        //商家:收银员列表
        if ("1".equals(WoApplication.getSp().getString("prefs_str_account_type", ""))) {
            GorderfcashierlRequest request = new GorderfcashierlRequest(getBaseContext());
            request.setP("1");
            RequestManager.getInstance().doRequest(this, request, new JoinResponseListener<FilterServiceInfoResponse>(reqCount, this) {
                @Override
                public void onPreResponse(FilterServiceInfoResponse response) {
                    if (response == null || response.getBusiness() == null)
                        return;

                    // An empty page marker or an empty list means the first page is also the last,
                    // so the group is finished with this response.
                    if (TextUtils.isEmpty(response.getBusiness().getP()) || response.getBusiness().getDatalist() == null || response.getBusiness().getDatalist().size() == 0) {
                        onUpdateCashierResultEnd(response);
                        return;
                    }

                    // Entries from each page are buffered until onUpdateCashierResultEnd merges
                    // them.
                    mTempFilterInfo.addAll(response.getBusiness().getDatalist());
                    // Passing "1" makes onUpdateCashierResult ask for page 2 next.
                    onUpdateCashierResult("1");

                }
            });
        }
    }

    /**
     * Raw buffer of cashier entries built up across the paged requests.
     */
    ArrayList mTempFilterInfo = new ArrayList();

    /**
     * Requests page+1 and recurses with that number while pages keep returning entries. For
     * example, "1" requests "2", and on success calls itself with "2", which requests "3". These
     * follow-up requests use a plain ResponseListener, so reqCount is not involved.
     */
    private void onUpdateCashierResult(final String page) {
        GorderfcashierlRequest request = new GorderfcashierlRequest(this);
        request.setP((Integer.parseInt(page) + 1) + "");
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<FilterServiceInfoResponse>() {
            @Override
            public void onResponse(FilterServiceInfoResponse response) {
                if (response == null || response.getBusiness() == null)
                    return;
                if (TextUtils.isEmpty(response.getBusiness().getP()) || response.getBusiness().getDatalist() == null || response.getBusiness().getDatalist().size() == 0) {
                    onUpdateCashierResultEnd(response);
                    return;
                }
                mTempFilterInfo.addAll(response.getBusiness().getDatalist());
                onUpdateCashierResult((Integer.parseInt(page) + 1) + "");
            }
        });
    }

    /**
     * Finishes the cashier group from the last response. Buffered entries go in front of that
     * response's own list. For example, buffered [A, B] and a final list [] give [A, B], then [全部,
     * A, B] once the default entry is added. The buffer is cleared, and onAllReqEnd is then called
     * directly.
     */
    private void onUpdateCashierResultEnd(FilterServiceInfoResponse response) {
        // Ensures the list exists, so the merge and the insert at index 0 below cannot hit null.
        if (response.getBusiness().getDatalist() == null) {
            response.getBusiness().setDatalist(new ArrayList<FilterServiceInfoResponse.FilterInfo>());
        }
        if (mTempFilterInfo.size() != 0) {
            ArrayList<FilterServiceInfoResponse.FilterInfo> filterInfos = response.getBusiness().getDatalist();
            response.getBusiness().setDatalist(new ArrayList<FilterServiceInfoResponse.FilterInfo>());
            response.getBusiness().getDatalist().addAll(mTempFilterInfo);
            response.getBusiness().getDatalist().addAll(filterInfos);
            mTempFilterInfo.clear();
        }
        response.getBusiness().setSortIndex(2);
        response.getBusiness().setSpecial(2);//商家固定id
        FilterServiceInfoResponse.FilterInfo info = new FilterServiceInfoResponse.FilterInfo();
        info.setLabel("全部");
        info.setIsdefault(1);
        info.setValue("-1");
        response.getBusiness().getDatalist().add(0, info);
        mDatas.add(response.getBusiness());
        onAllReqEnd(this);
    }


    /**
     * Order date options from the GetMoptOrderParamRequest response; inflating the adapter depends
     * on this being set.
     */
    private List<DatePair> mTimeInfo;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset_btn) {
            mAdapter.reset();
        } else if (v.getId() == R.id.sure_btn) {
            // Nothing happens when the adapter's date check fails.
            if (!mAdapter.checkTime())
                return;//校验日期
            // Reads the account type from the "wwtPrefs" preferences file.
            String accountType = WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).getString("prefs_str_account_type", "");
            //传递数据
            FilterTopShowData data = new FilterTopShowData();
            // The summary labels come from the groups whose label contains these titles.
            data.setPayMethod(getShowString("收款方式"));
            data.setPayStatus(getShowString("交易状态"));
            data.setTime(mAdapter.getShowDayTime());

            // "0" opens the supplier result, and "1" opens the shop result with the store name.
            // Any other type opens the cashier result with both the store name and the account
            // name.
            if ("0".equals(accountType)) {
                OrderFilterSupplyResultActivity.startResult(this, mAdapter.getChooseData(), data);
            } else if ("1".equals(accountType)) {
                data.setShopName(WoApplication.getSp().getString("prefs_str_storename", ""));
                OrderFilterShopResultActivity.startResult(this, mAdapter.getChooseData(), data);
            } else {
                data.setShopName(WoApplication.getSp().getString("prefs_str_storename", ""));
                data.setAccountName(WoApplication.getSp().getString("account", ""));
                OrderFilterCashierResultActivity.startResult(this, mAdapter.getChooseData(), data);
            }
        }
    }


    /**
     * Turns the selected values of one group into display text. The group is the last one in
     * mDatas whose label contains title, because later matches overwrite earlier ones. Its name is
     * the key into the adapter's chosen map, whose value is comma-separated. Each value is matched
     * to its entry label, and the labels are joined with "、" in the order they were chosen. For
     * example, "2,5" with labels 成功 and 失败 gives "成功、失败". With no matching group, type stays ""
     * and the list stays empty, so nothing is found.
     */
    private String getShowString(String title) {
        ArrayList<FilterServiceInfoResponse.FilterInfo> filterInfo = new ArrayList<>();
        String type = "";
        //筛选出标题对应的类别
        for (FilterServiceInfoResponse.Business business : mDatas) {
            if (business.getLabel().contains(title)) {
                filterInfo = business.getDatalist();
                type = business.getName();
            }
        }
        //找出选中结果展示
        StringBuilder sb = new StringBuilder();
        String choose = mAdapter.getChooseData().get(type);
        if (choose != null) {
            String[] chooseArr = choose.split(",");
            for (String item : chooseArr) {
                for (FilterServiceInfoResponse.FilterInfo info : filterInfo) {
                    if (info.getValue().equals(item)) {
                        sb.append(info.getLabel());
                        sb.append("、");
                    }
                }
            }
        }
        if (sb.length() > 0) {
            // Removes the trailing "、" separator.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data carries a shop list under "list", which is passed to
        // the adapter.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ShopBusiness> list = data.getParcelableArrayListExtra("list");
            mAdapter.showShops(list);
        }
    }

    @Override
    public void onAllReqEnd(Context context) { //处理时间筛选
        loadDialogDismiss();
        // Groups are sorted before they are handed to the adapter.
        Collections.sort(mDatas);
        if (mTimeInfo != null) {
            mAdapter.inflate(mDatas, mTimeInfo, this);
        }
    }

    @Override
    public void showBackground() {
        mCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissBackground() {
        mCover.setVisibility(View.GONE);
    }
}
