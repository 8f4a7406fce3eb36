/*
 * Shows a fixed payment-success screen whose confirm button opens the order filter screen. The
 * back button and the hardware back key both end in onKeyDown, which only finishes the activity.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.order.activity.OrderFilterActivity;

public class CollectSuccessActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView mTvPayDesc;
	private TextView mTvPayConfirm;
	
	/** 导航标题栏 */
	private TextView btn_right;
	private ImageView btn_back;
	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_success);
		title = (TextView) findViewById(R.id.title);
		title.setText("支付成功");
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		// The back button gets a listener but is hidden, so in practice only the hardware back key
		// closes the screen.
		btn_back.setVisibility(View.GONE);
		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		initView();
	}

	private void initView() {
		mTvPayDesc = (TextView) findViewById(R.id.tv_pay_desc);
		mTvPayDesc.setText("微信" + "支付成功");
		mTvPayConfirm =  (TextView) findViewById(R.id.tv_pay_confirm);
		mTvPayConfirm.setOnClickListener(this);
		
		btn_right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			// Sends the button through the same back-key path, so both ways out behave the same.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (v.getId() == R.id.tv_pay_confirm) {
			// finish is not called here, so this screen stays in the stack behind the order filter
			// screen.
			startActivity(new Intent(this, OrderFilterActivity.class));
		} 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
