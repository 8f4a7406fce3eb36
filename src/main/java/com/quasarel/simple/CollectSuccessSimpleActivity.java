/*
 * A shorter result screen for a collected payment. It shows the order id and amount passed in the
 * intent as two DetailItem rows in a ListLayout, with buttons to finish or to open the order list.
 * It also requests the order detail by the same id, but only to keep the OrderDetailBusiness that
 * printing needs; nothing on screen is filled from that reply. Clicks are routed by view id.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetOrderDetailRequest;
import com.quasarel.simple.dataservice.response.GetOrderDetailResponse;
import com.quasarel.simple.entity.OrderDetailBusiness;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.OrderPrinter;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.ListLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectSuccessSimpleActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private TextView printButton;
	private ListLayout detailList;
	private Button finishButton;
	private Button orderListButton;

	OrderPrinter printer;
	/**
	 * Stays null until a successful detail reply arrives, so a print click before then is ignored.
	 */
	OrderDetailBusiness business;

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == IdRes.back_button) {
			// Sends a synthetic back key through onKeyDown, which finishes the screen.
			this.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
		} else if (arg0.getId() == IdRes.finish_button) {
			finish();
		} else if (arg0.getId() == IdRes.rebackorder_button) {
			Intent intent = new Intent(context, OrderMainActivity.class);
			context.startActivity(intent);
			// Finishing removes this screen, so the order list is not stacked on top of it.
			finish();
		} else if (arg0.getId() == IdRes.print_text && DensityUtils.printSupported && printer != null && business != null) {
            printer.print(business);
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_collectsuccesssimple);

		String orderId = getIntent().getStringExtra("orderid");
        String amount = getIntent().getStringExtra("amount");

        // The business to print is the order detail loaded by the order id.
        GetOrderDetailRequest req = new GetOrderDetailRequest(this);
        req.setOrderid(orderId);
        RequestManager.getInstance().doRequest(this, req, new ResponseListener<GetOrderDetailResponse>() {
            @Override
            public void onResponse(GetOrderDetailResponse response) {
                // equals is called on the literal "0", so a null ret simply counts as failure; any
                // failure leaves business null.
                if (response != null && "0".equals(response.getRet())) {
                    business = response.getBusiness();
                }
            }
        });
		titleText = (TextView) findViewById(IdRes.head_text);
		titleText.setText("收款结果");

		backButton = (ImageView) findViewById(IdRes.back_button);
		backButton.setOnClickListener(this);

		printButton = (TextView) findViewById(IdRes.print_text);
		printButton.setOnClickListener(this);

		detailList = (ListLayout) findViewById(IdRes.detail_list);

		finishButton = (Button) findViewById(IdRes.finish_button);
		orderListButton = (Button) findViewById(IdRes.rebackorder_button);

        if (DensityUtils.printSupported) {
            // A printer exists only when printing is supported, which matches the check in
            // onClick.
            printer = new OrderPrinter(this);
			printButton.setVisibility(View.VISIBLE);
			printButton.setText("打印");
        } else {
			printButton.setVisibility(View.GONE);
		}

        // The two rows use only intent data, so they appear without waiting for the detail
        // request.
        List<DetailItem> items = new ArrayList<DetailItem>();
        items.add(new DetailItem("订单号", orderId));
        items.add(new DetailItem("消费金额", amount));
        detailList.setAdapter(new DetailListAdapter(this, items));

		finishButton.setOnClickListener(this);
		orderListButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and simply finishes this screen.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
