/*
 * Shows and edits the order-printing preferences: auto-print on or off, the number of copies, and
 * a test print. onCreate binds the views, reads two string preferences from the inherited
 * preferences object and hands each control to a listener class that receives the activity. The
 * copy-count dialog and the test print are static helpers that take the activity as a parameter
 * and use its fields, so printHelper must already have been created in onCreate.
 */
package com.quasarel.simple;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.PrintNumAdapter;
import com.quasarel.simple.entity.OrderDetailBusiness;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.OrderPrinter;
import com.quasarel.simple.view.CustomDialog;
import com.quasarel.simple.view.CustomDialogBuilder;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.SwitchButton;

import java.util.ArrayList;

public class PrintSettingActivity extends BaseActivity {
	RelativeLayout printNumLayout;
	SwitchButton autoPrintSwitch;
	TextView printNumText, printTestButton;
	/**
	 * Created once in onCreate; printTestOrder does nothing while it is null.
	 */
	OrderPrinter printHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_setting);
		
		ImageView backButton = (ImageView) findViewById(R.id.backbutton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new PrintSettingBackListener(this));
		
		TextView titleText = (TextView) findViewById(R.id.title);		
		titleText.setText("打印设置");
		
		autoPrintSwitch = (SwitchButton) findViewById(R.id.auto_print_switch);
		printNumLayout = (RelativeLayout) findViewById(R.id.print_time_layout);
		printNumText = (TextView) findViewById(R.id.print_num);
		printTestButton = (TextView) findViewById(R.id.print_test);
		
		printHelper=new OrderPrinter(this);
		
		// Stored as a string flag. A missing key defaults to "1", so auto-print starts switched
		// on, and any other stored value shows the switch off.
		String autoPrint=preferences.getString("prefs_str_switch_auto_print", "1");
		if("1".equals(autoPrint)) {
			autoPrintSwitch.setChecked(true);
		} else {
			autoPrintSwitch.setChecked(false);
		}
		
		autoPrintSwitch.setOnCheckedChangeListener(new AutoPrintSwitchListener(this));
		printNumLayout.setOnClickListener(new PrintNumLayoutClickListener(this));
		// Shows the saved copy count as stored text, or "1" when no count has been chosen yet.
		printNumText.setText(preferences.getString("prefs_str_print_num", "1"));
		
		printTestButton.setBackgroundDrawable(NetworkUtils.createRoundedBackground(this, Color.parseColor("#ff7300"), 2));
		printTestButton.setOnClickListener(new PrintTestClickListener(this));
	}

	// 弹出打印联数选择框
	static void showPrintNumDialog(PrintSettingActivity activity) {
		CustomDialog dialog = CustomDialogBuilder.create(activity).setContentLayout(R.layout.dialog_list)
				.setGravity(Gravity.BOTTOM).setFullWidth().setStyle(R.style.dialog).build();
		((TextView) dialog.findViewById(R.id.dialog_title)).setText("打印联数");
		ListLayout listLayout = (ListLayout) dialog.findViewById(R.id.list_layout);
		listLayout.setCallback(new PrintNumListCallback(activity));
		// The choices are fixed at one to four copies. The adapter's initSelection runs before the
		// adapter is attached to the list.
		ArrayList<String> nums = new ArrayList<String>();
		nums.add("1");
		nums.add("2");
		nums.add("3");
		nums.add("4");
		PrintNumAdapter adapter = new PrintNumAdapter(activity, nums);
		adapter.initSelection();
		listLayout.setAdapter(adapter);
		listLayout.setOnItemClickListener(new PrintNumItemClickListener(activity, dialog));
		// The dialog can be closed with back or by touching outside it, so it may close without
		// any choice being made.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	// 打印一张测试单
	static void printTestOrder(PrintSettingActivity activity) {
		if (activity.printHelper != null) {
			// Builds a sample order from fixed literal values, so the test printout needs no order
			// data from the network.
			OrderDetailBusiness business = new OrderDetailBusiness();
			business.setPayName("现有数据的值(微信)");
			business.setStorename("示例营销测试门店");
			business.setConsumeamount("1.00");
			business.setPayamount("1.00");
			business.setOrderid("Z16010100001");
			business.setPaytime("2016-12-1 00:00:00");
			activity.printHelper.print(business);
		}
	}
	
}
