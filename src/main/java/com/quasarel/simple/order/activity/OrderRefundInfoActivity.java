/*
 * Shows the refund details of one order as a scrolling list of typed rows. onCreate reads the
 * order id and the parcelled original order from the intent, attaches an OrderDetailAdapter to the
 * recycler view, then sends a refund-info request. When a response with a business body arrives,
 * inflateData builds a new list of OrderDetailInflateData rows, each tagged with a VHType ordinal,
 * and hands the whole list to the adapter. inflateExtraInfo and inflateOtherInfo append to the
 * shared mListInflateData, so they only work while inflateData is building it. startActivity packs
 * the two extras this screen reads.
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
import com.quasarel.simple.order.response.OrderDetailResponse;
import com.quasarel.simple.order.response.OrderRefundDetailResponse;
import com.quasarel.simple.utils.RequestManager;

import java.util.ArrayList;

public class OrderRefundInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * startActivity stores the order id and the parcelled original order under these keys, and
     * onCreate reads them back with the same keys.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    public static final String EXTRA_ORDER_INFO = "extra_order_info";

    TextView mTitle;
    RecyclerView mRecyclerView;
    TextView mBtnRight;
    private OrderDetailAdapter mAdapter;
    private ArrayList<OrderDetailInflateData> mListInflateData;
    private String mOrderId;
    /**
     * The original order from the caller is used only to pick the head row's icon from its pay
     * list, and it is null if the extra was not set.
     */
    private OrderDetailResponse.Business mOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund_info);
        mOrderInfo = getIntent().getParcelableExtra(EXTRA_ORDER_INFO);
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        mTitle = findViewById(R.id.title);
        mRecyclerView = findViewById(R.id.recycler_view);
        mBtnRight = findViewById(R.id.btn_right);
        mTitle.setText("退款");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderDetailAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The request goes out after the adapter is attached, so the list stays empty until a
        // response fills it.
        requestData();
        mBtnRight.setOnClickListener(this);
    }

    private void requestData() {
        GrefundinfoRequest request = new GrefundinfoRequest(this);
        request.setOrderid(mOrderId);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<OrderRefundDetailResponse>() {
            @Override
            public void onResponse(OrderRefundDetailResponse response) {
                // A missing response or body leaves the list empty, and no error row is added.
                if (response == null || response.getBusiness() == null) {
                    return;
                }
                inflateData(response.getBusiness());
            }
        });
    }

    private void inflateData(OrderRefundDetailResponse.Business business) {
        // Each response starts a fresh list, so a second call builds a new set of rows instead of
        // adding to the old one.
        mListInflateData = new ArrayList<>();
        // 标题
        OrderDetailInflateData data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.HEAD.ordinal());
        data.setMoney(UiUtils.inflateMoneyTagMin(business.getConsumeamount()));
        int payType;
        // Any failure here falls through to -1 in the catch: a null mOrderInfo, a null paytype or
        // non-numeric text. For example, a pay list holding one entry with paytype "2" gives icon
        // 2, and a list with two entries gives -1.
        try {
            // only a single payment method gets its own icon
            payType = mOrderInfo.getPaylist() != null && mOrderInfo.getPaylist().size() == 1
                    ? Integer.parseInt(mOrderInfo.getPaylist().get(0).getPaytype()) : -1;
        } catch (Exception e) {
            payType = -1;
        }
        data.setIconType(payType);
        data.setContent("退款");
        mListInflateData.add(data);

        // 消费金额
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP.ordinal());
        mListInflateData.add(data);

        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.TITLE.ordinal());
        data.setContent(UiUtils.inflateMoneyTag(business.getConsumeamount()));
        data.setTitle("消费金额");
        mListInflateData.add(data);

        // 收款单号
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.CONTENT_ID.ordinal());
        data.setContent(business.getOrderid());
        data.setTitle("收款单号");
        mListInflateData.add(data);

        // 退款门店
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        data.setContent(business.getShopname());
        data.setTitle("退款门店");
        mListInflateData.add(data);

        // 分割线
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.DIVIDER.ordinal());
        mListInflateData.add(data);

        // The refund block and its closing tall divider appear only when refundlist has at least
        // one entry. Otherwise the plain divider above leads straight into the other block or the
        // link.
        if (business.getRefundlist() != null && business.getRefundlist().size() > 0) {
            for (int i = 0; i < business.getRefundlist().size(); i++) {
                OrderRefundDetailResponse.ExtraInfo extraInfo = business.getRefundlist().get(i);
                // Passing the index lets inflateExtraInfo add the time and account rows once and
                // leave out the divider after the last entry.
                inflateExtraInfo(extraInfo, i, business);
            }

            // 分割线
            data = new OrderDetailInflateData();
            data.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP.ordinal());
            mListInflateData.add(data);
        }

        // The "other" block is a header row, one row per entry and a tall divider, and it is
        // skipped entirely when the list is null or empty.
        if (business.getOther() != null && business.getOther().size() > 0) {
            data = new OrderDetailInflateData();
            data.setType(OrderDetailAdapter.VHType.TITLE_IMG.ordinal());
            data.setTitle("其他");
            data.setContent("");
            data.setIconType(7);
            mListInflateData.add(data);

            for (int i = 0; i < business.getOther().size(); i++) {
                OrderRefundDetailResponse.ExtraInfo extraInfo = business.getOther().get(i);
                inflateOtherInfo(extraInfo);

            }
            data = new OrderDetailInflateData();
            data.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP.ordinal());
            mListInflateData.add(data);
        }

        // 查看原订单
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.SIMPLY_LINK.ordinal());
        data.setTitle("原收款详情");
        // The link row has no target of its own, and tapping it just finishes this activity.
        data.setOnClickListener(view -> finish());
        mListInflateData.add(data);

        // The adapter gets the list once, after every row has been appended.
        mAdapter.inflate(mListInflateData);
    }

    /**
     * Appends one CONTENT row for an "other" entry. A status of exactly "1" maps to content status
     * 1, and anything else, including null, maps to 0.
     */
    private void inflateOtherInfo(OrderRefundDetailResponse.ExtraInfo extraInfo) {
        OrderDetailInflateData data;
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        data.setTitle(extraInfo.getLabel());
        data.setContent(extraInfo.getStatusdesc());
        data.setContentStatus("1".equals(extraInfo.getStatus()) ? 1 : 0);
        mListInflateData.add(data);
    }

    /**
     * Appends a TITLE_IMG row for one refund entry. For index 0 only, it then adds the refund time
     * and account rows, taken from business rather than from the entry. A DIVIDER follows every
     * entry except the last, so with three entries dividers follow index 0 and 1. The size comes
     * from business.getRefundlist(), so this relies on the non-null check in inflateData. The
     * entry's paytype must be a decimal integer string, because the parse here sits outside any
     * try.
     */
    private void inflateExtraInfo(OrderRefundDetailResponse.ExtraInfo extraInfo, int index,
                                  OrderRefundDetailResponse.Business business) {
        OrderDetailInflateData data;
        data = new OrderDetailInflateData();
        data.setType(OrderDetailAdapter.VHType.TITLE_IMG.ordinal());
        data.setIconType(Integer.parseInt(extraInfo.getPaytype()));
        data.setTitle(extraInfo.getLabel());
        data.setContent(UiUtils.inflateMoneyTagMin(extraInfo.getAmount()));
        mListInflateData.add(data);
        if (index == 0) {
            // 退款时间
            data = new OrderDetailInflateData();
            data.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
            data.setContent(business.getRefundtime());
            data.setTitle("退款时间");
            mListInflateData.add(data);

            // 退款账户
            data = new OrderDetailInflateData();
            data.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
            data.setContent(business.getRefundaccount());
            data.setTitle("退款账号");
            mListInflateData.add(data);
        }

        if (index != business.getRefundlist().size() - 1) {
            data = new OrderDetailInflateData();
            data.setType(OrderDetailAdapter.VHType.DIVIDER.ordinal());
            mListInflateData.add(data);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_right) {
        }
    }

    /**
     * The order goes in as a Parcelable extra, which matches the getParcelableExtra call in
     * onCreate.
     */
    public static void startActivity(String orderId, Activity activity, OrderDetailResponse.Business order) {
        Intent intent = new Intent(activity, OrderRefundInfoActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_INFO, order);
        activity.startActivity(intent);
    }
}
