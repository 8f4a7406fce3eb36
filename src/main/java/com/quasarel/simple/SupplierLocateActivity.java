/*
 * Opening screen for supplier onboarding, offering two paths: with a business license it opens
 * SupplierInfoInputActivity, and without one it opens SupplierInfoPersonActivity. Each button's
 * listener class calls the matching static helper. The banner is scaled to the screen width with a
 * fixed aspect ratio, and the back key exits the application.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.WoApplication;

public class SupplierLocateActivity extends BaseActivity {
	
	ImageView banner;
	TextView withLicenseButton;//有执照
	TextView withoutLicenseButton;//没执照

	/**
	 * These static helpers let the separate click listener classes open the next screen given only
	 * the activity.
	 */
	static void openSupplierInfoInput(SupplierLocateActivity activity) {
		activity.startActivity(new Intent(activity, SupplierInfoInputActivity.class));
	}

	static void openSupplierInfoPerson(SupplierLocateActivity activity) {
		activity.startActivity(new Intent(activity, SupplierInfoPersonActivity.class));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutRes.activity_supplier_locate);
		
		//按屏幕宽度设置图片尺寸
		int ScreenWidth = NetworkUtils.getScreenWidth(this);
		banner = (ImageView) findViewById(IdRes.iv_banner);
		ViewGroup.LayoutParams imgParams = banner.getLayoutParams();
		// If the banner has no layout params yet, LinearLayout params are created with the
		// computed size.
		if(imgParams == null){
			imgParams = new LinearLayout.LayoutParams(ScreenWidth, (int) (1193*ScreenWidth/960f));
		}else {
			imgParams.width = ScreenWidth;
			imgParams.height = (int) (1193*ScreenWidth/960f);
		}
		banner.setLayoutParams(imgParams);
		
		withLicenseButton = (TextView) findViewById(IdRes.tv_with_license);
		Drawable background = NetworkUtils.createBackground(context,Color.parseColor("#ff7300"), 2);
		withLicenseButton.setBackgroundDrawable(background);
		// Each label has two spans: the main text at 17 dip and the license note at 12 dip, since
		// the true flag makes AbsoluteSizeSpan sizes density-independent.
		SpanTextBuilder span = SpanTextBuilder.create();
		span.append("现在入驻").setSpan(new AbsoluteSizeSpan(17,true));
		span.append("（有营业执照）").setSpan(new AbsoluteSizeSpan(12,true));
		withLicenseButton.setText(span.build());
		withLicenseButton.setOnClickListener(new WithLicenseClickListener(this));
		
		withoutLicenseButton = (TextView) findViewById(IdRes.tv_without_license);
		background = NetworkUtils.createBackground(context,Color.parseColor("#5830a3"), 2);
		withoutLicenseButton.setBackgroundDrawable(background);
		span = SpanTextBuilder.create();
		span.append("现在入驻").setSpan(new AbsoluteSizeSpan(17,true));
		span.append("（没营业执照）").setSpan(new AbsoluteSizeSpan(12,true));
		withoutLicenseButton.setText(span.build());
		withoutLicenseButton.setOnClickListener(new WithoutLicenseClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back exits the whole application through WoApplication rather than returning to the
        // previous screen. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
    		((WoApplication)getApplication()).exitApp(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}	

}
