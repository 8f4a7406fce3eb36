/*
 * Shows a refund-success summary for one order, fetched by its order id. onCreate attaches an
 * OrderDetailAdapter to the list and calls requestData, whose callback passes a non-null business
 * body to inflateData. inflateData builds the rows top to bottom: the success banner, the order
 * number, one amount row per refund entry, one status row per other entry, the time, a tall
 * divider and a confirm row. It then hands them to the adapter in one call. Tapping the confirm
 * row calls onConfirm, which closes the screen.
 */
package com.quasarel.simple.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.utils.UiUtils;
import com.quasarel.simple.order.adapter.OrderDetailAdapter;
import com.quasarel.simple.order.bean.OrderDetailInflateData;
import com.quasarel.simple.order.request.GrefundinfoRequest;
import com.quasarel.simple.order.response.OrderRefundDetailResponse;
import com.quasarel.simple.utils.RequestManager;

import java.util.ArrayList;

public class OrderRefundResultActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_ORDER_ID = "extra_order_id";

    TextView mTitle;
    RecyclerView mRecyclerView;
    TextView mBtnRight;
    private OrderDetailAdapter mAdapter;
    private ArrayList<OrderDetailInflateData> mListInflateData;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund_result);
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        mTitle = findViewById(R.id.title);
        mRecyclerView = findViewById(R.id.recycler_view);
        mBtnRight = findViewById(R.id.btn_right);
        mTitle.setText("退款结果");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderDetailAdapter();
        mRecyclerView.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        GrefundinfoRequest request = new GrefundinfoRequest(this);
        // The id is read again from the intent, so the request always uses the value carried by
        // the current intent.
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        request.setOrderid(mOrderId);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<OrderRefundDetailResponse>() {
            @Override
            public void onResponse(OrderRefundDetailResponse response) {
                // A missing response or body leaves the list empty.
                if (response == null || response.getBusiness() == null) {
                    return;
                }
                inflateData(response.getBusiness());
            }
        });
    }

    private void inflateData(OrderRefundDetailResponse.Business business) {
        mListInflateData = new ArrayList<>();
        OrderDetailInflateData data;
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.REFUND_TOP.ordinal());
        data.setTitle("退款成功");
        mListInflateData.add(data);

        // 收款单号
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        data.setContent(business.getOrderid());
        data.setTitle("收款单号");
        mListInflateData.add(data);

        // Each refund entry becomes a single CONTENT row with its label and formatted amount.
        // There are no icons, dividers or time rows per entry, unlike the refund-info screen.
        if (business.getRefundlist() != null && business.getRefundlist().size() > 0) {
            for (int i = 0; i < business.getRefundlist().size(); i++) {
                OrderRefundDetailResponse.ExtraInfo extraInfo = business.getRefundlist().get(i);
                // 退款金额
                data = new OrderDetailInflateData();
                data.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
                data.setContent(UiUtils.inflateMoneyTag(extraInfo.getAmount()));
                data.setTitle(extraInfo.getLabel());
                mListInflateData.add(data);
            }
        }

        if (business.getOther() != null && business.getOther().size() > 0) {
            data = new OrderDetailInflateData();
            data.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
            data.setTitle("其他");

            // Each other entry shows its status description under its label, and the raw status
            // value is not read here.
            for (int i = 0; i < business.getOther().size(); i++) {
                OrderRefundDetailResponse.ExtraInfo extraInfo = business.getOther().get(i);
                data = new OrderDetailInflateData();
                data.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
                data.setContent(extraInfo.getStatusdesc());
                data.setTitle(extraInfo.getLabel());
                mListInflateData.add(data);
            }

        }
        // 交易时间
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        // The refund time from the response is shown under the trade-time title.
        data.setContent(business.getRefundtime());
        data.setTitle("交易时间");
        mListInflateData.add(data);

        // 分割线
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP.ordinal());
        mListInflateData.add(data);

        // 确定
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.REFUND_CONIFRM.ordinal());
        // The confirm row's listener goes through onConfirm, so any change to what confirming does
        // belongs there.
        data.setOnClickListener(view -> onConfirm());
        mListInflateData.add(data);

        mAdapter.inflate(mListInflateData);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_right) {
        }
    }

    /**
     * Only the order id is passed, and everything shown is fetched with it in requestData.
     */
    public static void startActivity(String orderId, Activity activity) {
        Intent intent = new Intent(activity, OrderRefundResultActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    /**
     * This is the single exit path for the confirm row, and it only finishes the activity.
     */
    public void onConfirm() {
        finish();
    }
}
