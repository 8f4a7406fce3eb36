/*
 * Shows a device-management menu with a back button and a title; each of the two text entries
 * opens its own device activity.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public class ShopDeviceEditionActivity extends BaseActivity {
	TextView text_view_device_v1;
	TextView text_view_device_v2;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_device_edition);
		// Must follow setContentView, because it looks up the back button and the title in the
		// layout that was just set.
		initActionBar();
		
		text_view_device_v1 = (TextView) findViewById(R.id.text_view_device_v1);
		text_view_device_v2 = (TextView) findViewById(R.id.text_view_device_v2);
		
		// The first entry opens ShopdeviceActivity and the second opens ShopDeviceV2Activity, in
		// each case using the context inherited from BaseActivity.
		text_view_device_v1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShopdeviceActivity.class);
				startActivity(intent);
			}
		});
		text_view_device_v2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, ShopDeviceV2Activity.class);
				startActivity(intent);
			}
		});
	}
	
	private void initActionBar() {
		ImageView btn_back = (ImageView) this.findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("\u673a\u5177\u7ba1\u7406");
	}
	
}
