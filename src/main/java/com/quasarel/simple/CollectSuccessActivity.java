/*
 * Shows the result of a collected payment order. onCreate reads the order id and other extras from
 * the intent, binds every view and sets the title according to whether a "resp" parcel was passed.
 * It shows the print button only when DensityUtils.printSupported is set, then sends a
 * GetOrderDetailRequest through RequestManager with an OrderDetailCallback. showOrderDetail fills
 * the screen from the returned OrderDetailBusiness and stores it in business, which printing
 * needs. Clicks are routed by view id: back and finish close the screen, and the order-list button
 * opens OrderMainActivity.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.GetOrderDetailRequest;
import com.quasarel.simple.dataservice.response.CreateOrderResponse;
import com.quasarel.simple.dataservice.response.GetOrderDetailResponse;
import com.quasarel.simple.entity.OrderDetailBusiness;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.OrderPrinter;
import com.quasarel.simple.utils.RequestManager;

public class CollectSuccessActivity extends BaseActivity implements View.OnClickListener {
    private String castDesc;
    private ImageView backButton;
    private TextView titleText;
    private TextView printButton;
    private TextView headerText;
    private LinearLayout headerLayout;
    private TextView subtitleText;
    RelativeLayout successLayout;
    TextView statusLabel;
    TextView mobileText;
    LinearLayout mobileLayout;
    TextView consumeAmountText;
    TextView payWayText;
    LinearLayout payLayout;
    TextView payNameText;
    TextView payAmountText;
    View payDivider;
    TextView voucherText;
    LinearLayout voucherLayout;
    TextView useBackText;
    LinearLayout useBackLayout;
    TextView noRebateText;
    LinearLayout noRebateLayout;
    TextView backAmountText;
    LinearLayout backAmountLayout;
    TextView orderIdText;
    TextView payTimeText;
    TextView storeNameText;
    TextView operatorText;
    LinearLayout operatorLayout;
    TextView statusDescText;
    TextView refundDescText;
    LinearLayout pendingLayout;
    private TextView hiddenText;
    private TextView detailTitleText;
    LinearLayout placeholderLayout;
    TextView placeholderText;
    private Button secondaryButton;
    private Button finishButton;
    private Button orderListButton;

    /**
     * Created only when printing is supported; it stays null otherwise.
     */
    OrderPrinter printer;
    /**
     * Null until showOrderDetail runs, so printing is unavailable until the detail has loaded.
     */
    OrderDetailBusiness business;
    private String orderId = "";
    String price = "";
    String noRebateMoney = "";
    private String info = "";
    String timeout = "";

    // Fills the result views from the loaded order detail.
    static void showOrderDetail(CollectSuccessActivity activity, GetOrderDetailResponse response) {
        OrderDetailBusiness business = response.getBusiness();
        activity.business = business;
        activity.timeout = business.getTimeout();
        activity.price = business.getConsumeamount();
        activity.noRebateMoney = business.getNorebatemoney();
        // The result panel replaces the placeholder once data has arrived.
        activity.successLayout.setVisibility(View.VISIBLE);
        activity.placeholderLayout.setVisibility(View.GONE);
        Drawable drawable = activity.getResources().getDrawable(DrawableRes.order_status_icon);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.statusLabel.setCompoundDrawables(drawable, null, null, null);
        activity.statusLabel.setText(business.getOrderstatusdesc());
        activity.consumeAmountText.setText(business.getConsumeamount());
        activity.pendingLayout.setVisibility(View.GONE);
        // All optional rows are made visible here, and each check below hides its row again when
        // its value is empty. A row's final state therefore depends only on this response.
        activity.payLayout.setVisibility(View.VISIBLE);
        activity.voucherLayout.setVisibility(View.VISIBLE);
        activity.useBackLayout.setVisibility(View.VISIBLE);
        activity.noRebateLayout.setVisibility(View.VISIBLE);
        activity.backAmountLayout.setVisibility(View.VISIBLE);
        activity.operatorLayout.setVisibility(View.VISIBLE);
        activity.payWayText.setText(business.getPayway());
        // TextUtils.isEmpty treats null and "" alike, so a missing field hides its row; for the
        // payment row, the divider is hidden along with it.
        if (TextUtils.isEmpty(business.getPayamount())) {
            activity.payLayout.setVisibility(View.GONE);
            activity.payDivider.setVisibility(View.GONE);
        } else {
            activity.payLayout.setVisibility(View.VISIBLE);
            activity.payNameText.setText(business.getPayname());
            activity.payDivider.setVisibility(View.VISIBLE);
            activity.payAmountText.setText(business.getPayamount());
        }
        if (TextUtils.isEmpty(business.getMobile())) {
            activity.mobileLayout.setVisibility(View.GONE);
        } else {
            activity.mobileLayout.setVisibility(View.VISIBLE);
            activity.mobileText.setText(business.getMobile());
        }
        if (TextUtils.isEmpty(business.getVoucher())) {
            activity.voucherLayout.setVisibility(View.GONE);
        } else {
            activity.voucherLayout.setVisibility(View.VISIBLE);
            activity.voucherText.setText(business.getVoucher());
        }
        if (TextUtils.isEmpty(business.getUsebackamount())) {
            activity.useBackLayout.setVisibility(View.GONE);
        } else {
            activity.useBackLayout.setVisibility(View.VISIBLE);
            activity.useBackText.setText(business.getUsebackamount());
        }
        if (TextUtils.isEmpty(business.getNorebatemoney())) {
            activity.noRebateLayout.setVisibility(View.GONE);
        } else {
            activity.noRebateLayout.setVisibility(View.VISIBLE);
            activity.noRebateText.setText(business.getNorebatemoney());
        }
        if (TextUtils.isEmpty(business.getBackamount())) {
            activity.backAmountLayout.setVisibility(View.GONE);
        } else {
            activity.backAmountLayout.setVisibility(View.VISIBLE);
            activity.backAmountText.setText(business.getBackamount());
        }
        // Order id, pay time and store name are always shown, even when their values are empty.
        activity.orderIdText.setText(business.getOrderid());
        activity.payTimeText.setText(business.getPaytime());
        activity.storeNameText.setText(business.getStorename());
        if (TextUtils.isEmpty(business.getOperatorname())) {
            activity.operatorLayout.setVisibility(View.GONE);
        } else {
            activity.operatorLayout.setVisibility(View.VISIBLE);
            activity.operatorText.setText(business.getOperatorname());
        }
        activity.statusDescText.setText(business.getOrderstatusdesc());
        // Here the refund text view itself is hidden, not a containing layout.
        if (TextUtils.isEmpty(business.getRefunddesc())) {
            activity.refundDescText.setVisibility(View.GONE);
        } else {
            activity.refundDescText.setVisibility(View.VISIBLE);
            activity.refundDescText.setText(business.getRefunddesc());
        }
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == IdRes.back_button) {
            // Sends the on-screen back button through onKeyDown so it behaves like the hardware
            // back key, which finishes the screen.
            onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (arg0.getId() == IdRes.finish_button) {
            finish();
        } else if (arg0.getId() == IdRes.rebackorder_button) {
            // Starts the order list through the inherited context field. This screen finishes so
            // it leaves the back stack.
            Intent intent = new Intent(context, OrderMainActivity.class);
            context.startActivity(intent);
            finish();
        } else if (arg0.getId() == IdRes.print_text
                && DensityUtils.printSupported
                && printer != null
                && business != null) {
            printer.print(business);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_collectsuccess);
        castDesc = getIntent().getStringExtra("ordercastdesc");
        orderId = getIntent().getStringExtra("orderid");
        price = getIntent().getStringExtra("price");
        info = getIntent().getStringExtra("info");
        // A missing "info" extra becomes an empty string, so this field is not left null.
        if (info == null) {
            info = "";
        }

        CreateOrderResponse resp = getIntent().getParcelableExtra("resp");
        titleText = (TextView) findViewById(IdRes.head_text);
        // The title depends only on whether a CreateOrderResponse parcel came with the intent; its
        // contents are not read here.
        if (resp == null) {
            titleText.setText("收款结果");
        } else {
            titleText.setText("交易码");
        }

        backButton = (ImageView) findViewById(IdRes.back_button);
        backButton.setOnClickListener(this);
        printButton = (TextView) findViewById(IdRes.print_text);
        printButton.setOnClickListener(this);
        headerText = (TextView) findViewById(IdRes.header_text);
        headerLayout = (LinearLayout) findViewById(IdRes.header_layout);
        subtitleText = (TextView) findViewById(IdRes.subtitle_text);
        successLayout = (RelativeLayout) findViewById(IdRes.success_layout);
        statusLabel = (TextView) findViewById(IdRes.status_text);
        mobileText = (TextView) findViewById(IdRes.mobile_text);
        consumeAmountText = (TextView) findViewById(IdRes.consume_amount_text);
        payNameText = (TextView) findViewById(IdRes.pay_name_text);
        payAmountText = (TextView) findViewById(IdRes.pay_amount_text);
        payDivider = findViewById(IdRes.pay_divider);
        voucherText = (TextView) findViewById(IdRes.voucher_text);
        useBackText = (TextView) findViewById(IdRes.use_back_text);
        noRebateText = (TextView) findViewById(IdRes.no_rebate_text);
        backAmountText = (TextView) findViewById(IdRes.back_amount_text);
        orderIdText = (TextView) findViewById(IdRes.order_id_text);
        payTimeText = (TextView) findViewById(IdRes.pay_time_text);
        storeNameText = (TextView) findViewById(IdRes.store_name_text);
        operatorText = (TextView) findViewById(IdRes.operator_text);
        statusDescText = (TextView) findViewById(IdRes.status_desc_text);
        refundDescText = (TextView) findViewById(IdRes.refund_desc_text);
        hiddenText = (TextView) findViewById(IdRes.hidden_text);
        payLayout = (LinearLayout) findViewById(IdRes.pay_layout);
        voucherLayout = (LinearLayout) findViewById(IdRes.voucher_layout);
        useBackLayout = (LinearLayout) findViewById(IdRes.use_back_layout);
        noRebateLayout = (LinearLayout) findViewById(IdRes.no_rebate_layout);
        backAmountLayout = (LinearLayout) findViewById(IdRes.back_amount_layout);
        operatorLayout = (LinearLayout) findViewById(IdRes.operator_layout);
        pendingLayout = (LinearLayout) findViewById(IdRes.pending_layout);
        detailTitleText = (TextView) findViewById(IdRes.detail_title_text);
        secondaryButton = (Button) findViewById(IdRes.secondary_button);
        secondaryButton.setOnClickListener(this);
        placeholderLayout = (LinearLayout) findViewById(IdRes.placeholder_layout);
        placeholderText = (TextView) findViewById(IdRes.placeholder_text);
        mobileLayout = (LinearLayout) findViewById(IdRes.mobile_layout);
        payWayText = (TextView) findViewById(IdRes.pay_way_text);
        finishButton = (Button) findViewById(IdRes.finish_button);
        orderListButton = (Button) findViewById(IdRes.rebackorder_button);
        finishButton.setOnClickListener(this);
        orderListButton.setOnClickListener(this);
        hiddenText.setVisibility(View.GONE);
        // The printer is created only here, which matches the printer != null check in onClick.
        if (DensityUtils.printSupported) {
            printer = new OrderPrinter(this);
            printButton.setVisibility(View.VISIBLE);
            printButton.setText("打印");
        } else {
            printButton.setVisibility(View.GONE);
        }

        // The loading state is shown first, then the detail request is sent for the "orderid"
        // extra. OrderDetailCallback receives this activity to handle the reply.
        showLoading();
        GetOrderDetailRequest req = new GetOrderDetailRequest(this);
        req.setOrderid(orderId);
        RequestManager.getInstance().send(this, req, new OrderDetailCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always just finishes this screen and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
