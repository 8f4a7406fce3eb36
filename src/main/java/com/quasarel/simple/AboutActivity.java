/*
 * Shows the About screen: a fixed title, a back button and two clickable rows, each handled by its
 * own listener class. The hardware back key closes the screen directly.
 */
package com.quasarel.simple;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;

public class AboutActivity extends BaseActivity{
	private ImageView backButton;
	private TextView titleView;
	private LinearLayout they,them;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(getString(R.string.about_title));
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new AboutBackClickListener(this));
		they = (LinearLayout) findViewById(R.id.about_first_item);
		they.setOnClickListener(new AboutFirstItemClickListener(this));
		them = (LinearLayout) findViewById(R.id.about_second_item);
		them.setOnClickListener(new AboutSecondItemClickListener(this));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		// The back key is consumed by returning true, so the base class's own back handling does
		// not also run; every other key goes to the superclass and keeps its result.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			res = true;
		} else
			res = super.onKeyDown(keyCode, event);
		return res;
	}
}
