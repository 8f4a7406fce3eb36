/*
 * Shows the device management menu: a back button and two text rows, device and edition, each
 * passing its taps to its own listener that receives this activity.
 */
package com.quasarel.simple;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ShopDeviceEditionActivity extends BaseActivity {

	TextView deviceItemView;
	TextView editionItemView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_device_edition);
		// The back button is made visible before its listener is attached.
		ImageView btnBack = (ImageView) findViewById(R.id.iv_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new ShopDeviceEditionBackListener(this));
		((TextView) findViewById(R.id.tv_title)).setText("机具管理");
		deviceItemView = (TextView) findViewById(R.id.tv_device);
		editionItemView = (TextView) findViewById(R.id.tv_edition);
		deviceItemView.setOnClickListener(new ShopDeviceItemClickListener(this));
		editionItemView.setOnClickListener(new ShopEditionItemClickListener(this));
	}

}
