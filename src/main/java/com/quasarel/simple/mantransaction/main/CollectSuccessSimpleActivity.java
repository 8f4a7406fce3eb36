/*
 * Shows the result screen after a payment is collected, listing the order id and amount from the
 * launching intent as two rows in a ListLayout. onCreate reads the SPECIFY_CHANNEL value from the
 * app's manifest metadata. For the printer channels it creates a PosPrinterHelper, shows a print
 * button and calls inflateOrder. That method fetches the order detail, keeps it in business for a
 * later manual reprint, and may print it at once. Back and the pay button close the screen; the
 * order-list button opens OrderMainActivity first.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetOrderDetailRequest;
import com.quasarel.simple.dataservice.response.CreateOrderResponse;
import com.quasarel.simple.dataservice.response.GetOrderDetailResponse;
import com.quasarel.simple.entity.OrderDetailBusiness;
import com.quasarel.simple.order.activity.OrderMainActivity;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.PosPrinterHelper;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.ListLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectSuccessSimpleActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private ImageView btn_back;
	private TextView btn_right;
	private ListLayout list_layout_order_info;
	private String mOrderid;
	private Button mPaybtn;
	private Button mOrderListBtn;
	/**
	 * Created only for the printer channels, so it stays null elsewhere; onDestroy, the response
	 * callback and onClick all check it before use.
	 */
	PosPrinterHelper printerHelper;
	/**
	 * Set only by a successful order-detail response, so until that arrives the print button does
	 * nothing.
	 */
	OrderDetailBusiness business;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_success_simple);
        mOrderid = getIntent().getStringExtra("orderid");
        String amount = getIntent().getStringExtra("amount");
        CreateOrderResponse resp = (CreateOrderResponse)getIntent().getParcelableExtra("resp");
		
		title = (TextView)findViewById(R.id.title);
		title.setText("收款结果");
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_right = (TextView)findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		
        list_layout_order_info = (ListLayout)findViewById(R.id.list_layout_order_info);
		mPaybtn = (Button) findViewById(R.id.paybtn);
		mOrderListBtn = (Button) findViewById(R.id.orderlistbtn);
		try {
			// The channel comes from the application's manifest meta-data under the key
			// SPECIFY_CHANNEL and is re-read the same way in each method below.
			String SPECIFY_CHANNEL = WoApplication.getWoApplication()
					.getPackageManager()
					.getApplicationInfo(WoApplication.getWoApplication().getPackageName(),PackageManager.GET_META_DATA)
					.metaData.getString("SPECIFY_CHANNEL");
			// Both printer branches set up the same UI. The channels differ later: pos requests
			// carry the device serial, and pos receipts go through landiPrintOrderDetail.
			if (SPECIFY_CHANNEL.equals("shangmi") || SPECIFY_CHANNEL.equals("hisense") || SPECIFY_CHANNEL.equals("wang") )
			{
				printerHelper = new PosPrinterHelper(this);
				btn_right.setVisibility(View.VISIBLE);
				btn_right.setText("打印");
				inflateOrder(); // 查询订单明细以热敏打印
			}
			else if(SPECIFY_CHANNEL.equals("pos"))
			{
				printerHelper = new PosPrinterHelper(this);
				btn_right.setVisibility(View.VISIBLE);
				btn_right.setText("打印");
				inflateOrder(); // 查询订单明细以热敏打印
			}
			else {
				// With the button hidden on other channels, the btn_right branch in onClick cannot
				// be reached from the UI.
				btn_right.setVisibility(View.GONE);
			}
		
		} catch (PackageManager.NameNotFoundException e) {
			Config.Log("*CollectSuccessSimpleActivity.java ---- protected void onCreate(Bundle savedInstanceState)----****", "读取配置渠道号异常, e => "+e.getMessage());	
			// If the package lookup fails, no detail is fetched and printerHelper stays null, so
			// printing is off for this screen.
			btn_right.setVisibility(View.GONE);
		}
        //设置订单信息
        List<OrderInfoItem> orderInfoItems = new ArrayList<OrderInfoItem>();
        // The order number row comes first and the amount row second, both taken straight from the
        // intent extras.
        orderInfoItems.add(new OrderInfoItem("订单号", mOrderid));
        orderInfoItems.add(new OrderInfoItem("消费金额", amount));
        list_layout_order_info.setAdapter(new OrderInfoListAdapter(this, orderInfoItems));
        
        mPaybtn.setOnClickListener(this);
        mOrderListBtn.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		// Unregisters the helper's receiver before the activity goes away; skipped when no helper
		// was created.
		if (printerHelper != null) {
			printerHelper.unregisterPosReceiver();
		}
		super.onDestroy();
	}
	/**
	 * Requests the detail of mOrderid, adding the device serial as opmid on the pos channel. The
	 * callback keeps the result in business and auto-prints it, unless the auto-print preference
	 * has been set to something other than "1".
	 */
	private void inflateOrder(){
		GetOrderDetailRequest req = new GetOrderDetailRequest(this);
		req.setOrderid(mOrderid);
		try {
			String SPECIFY_CHANNEL_order = WoApplication.getWoApplication()
					.getPackageManager()
					.getApplicationInfo(WoApplication.getWoApplication().getPackageName(),PackageManager.GET_META_DATA)
					.metaData.getString("SPECIFY_CHANNEL");
			// For these three channels the request carries only the order id.
			if (SPECIFY_CHANNEL_order.equals("shangmi") || SPECIFY_CHANNEL_order.equals("hisense") || SPECIFY_CHANNEL_order.equals("wang") )
			{
				
			}
			else if(SPECIFY_CHANNEL_order.equals("pos"))
			{
				req.setOpmid(Tools.getDeviceSN());
			}
		} catch (PackageManager.NameNotFoundException e) {
			Config.Log("*CollectSuccessSimpleActivity.java ---- private void inflateOrder()****", "读取配置渠道号异常, e => "+e.getMessage());	
		}
		RequestManager.getInstance().doRequest(this, req, new ResponseListener<GetOrderDetailResponse>() {
			
			@Override
			public void onResponse(GetOrderDetailResponse response) {
				 // Only ret "0" counts as success; any other answer, or a null response, leaves
				 // business null and prints nothing.
				 if (response != null && "0".equals(response.getRet())){
					 business = response.getBusiness();
					 
					 // The preference defaults to "1" when unset, so auto-print is on unless the
					 // user has turned it off.
					 String str_switch_auto_print = settings.getString("prefs_str_switch_auto_print", "1");
					 try {
						 String SPECIFY_CHANNEL = WoApplication.getWoApplication()
									.getPackageManager()
									.getApplicationInfo(WoApplication.getWoApplication().getPackageName(),PackageManager.GET_META_DATA)
									.metaData.getString("SPECIFY_CHANNEL");
						 // Auto-print needs a matching channel, an existing helper and the switch
						 // at "1". For example, channel "pos" with the switch at "0" stores
						 // business but prints nothing.
						 if ((SPECIFY_CHANNEL.equals("shangmi") || SPECIFY_CHANNEL.equals("hisense") || SPECIFY_CHANNEL.equals("wang") ) && printerHelper != null && "1".equals(str_switch_auto_print))
						 {
							printerHelper.printOrderDetail(response.getBusiness());
						 }
						 else if(SPECIFY_CHANNEL.equals("pos") && printerHelper != null && "1".equals(str_switch_auto_print))
						 {
							printerHelper.landiPrintOrderDetail(response.getBusiness());
						 }
					 } catch (PackageManager.NameNotFoundException e) {
						 Config.Log("*CollectSuccessSimpleActivity.java ---- private void inflateOrder()****", "读取配置渠道号异常, e => "+e.getMessage());	
					 }
				 }
			}
		});
	}
	@Override
	public void onClick(View v) {
		 if (v.getId() == R.id.btn_back) {
			 // Sends the title-bar back button through onKeyDown, so it behaves like the hardware
			 // back key and finishes.
			 onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	    } 
		 else if (v.getId() == R.id.paybtn) {
	    	finish();
	    } 
		 else if (v.getId() == R.id.orderlistbtn) {
			 Intent intent = new Intent(context,OrderMainActivity.class);
			 // The flag is passed as the string "1", not a boolean.
			 intent.putExtra("showHeaderSelector", "1");
			 context.startActivity(intent);
			 // Finishing after starting the order list keeps this result screen out of the back
			 // stack.
			 finish();
	    }
		 else if (v.getId() == R.id.btn_right) {
			 try {
				 String SPECIFY_CHANNEL = WoApplication.getWoApplication()
							.getPackageManager()
							.getApplicationInfo(WoApplication.getWoApplication().getPackageName(),PackageManager.GET_META_DATA)
							.metaData.getString("SPECIFY_CHANNEL");
				
				 // A manual reprint uses the stored business rather than fetching again, so
				 // tapping print before the response arrives has no effect.
				 if ((SPECIFY_CHANNEL.equals("shangmi") || SPECIFY_CHANNEL.equals("hisense") || SPECIFY_CHANNEL.equals("wang") ) && printerHelper != null && business != null)
				 {
					 printerHelper.printOrderDetail(business);
				 }
				 else if(SPECIFY_CHANNEL.equals("pos") && printerHelper != null && business != null )
				 {
					 printerHelper.landiPrintOrderDetail(business);
				 }
			 }
			 catch (PackageManager.NameNotFoundException e) {
				 Config.Log("*CollectSuccessSimpleActivity.java ---- public void onClick(View v) ****", "读取配置渠道号异常, e => "+e.getMessage());	
			 }
		 }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key just finishes this screen; every other key goes to the default handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

    /**
     * A label and value pair for one row; the adapter reads its private fields directly because
     * both are nested in the same outer class.
     */
    public static class OrderInfoItem {
        private String infoType;
        private String infoValue;

        public OrderInfoItem(String infoType, String infoValue) {
            this.infoType = infoType;
            this.infoValue = infoValue;
        }
    }

    /**
     * Builds each row itself, so the resource id 0 given to the superclass is never used for
     * inflation.
     */
    public static class OrderInfoListAdapter extends ArrayAdapter<OrderInfoItem> {

        protected Context context;
        private LayoutInflater inflater;

        public OrderInfoListAdapter(Context context, List<OrderInfoItem> list) {
            super(context, 0, list);
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A recycled row view is reused as is, and only its two texts are replaced.
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_collect_success_order_info, parent, false);
            }

            OrderInfoItem item = getItem(position);

            TextView infoTypeTextView = (TextView)view.findViewById(R.id.text_view_type);
            infoTypeTextView.setText(item.infoType);
            TextView infoValueTextView = (TextView)view.findViewById(R.id.text_view_value);
            infoValueTextView.setText(item.infoValue);

            return view;
        }
    }
}
