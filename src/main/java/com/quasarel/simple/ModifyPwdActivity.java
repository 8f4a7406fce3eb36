/*
 * Sets up the change-password screen by binding the old, new and confirm password inputs and the
 * submit button. Back and submit taps go to listener objects that are built with this activity,
 * and the three inputs are package-private fields, so those listeners can reach them from the same
 * package.
 */
package com.quasarel.simple;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ModifyPwdActivity extends Activity {

	Context context;
	private TextView titleView;
	private ImageView backButton;
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);

		context = this;

		// 标题
		titleView = (TextView) findViewById(R.id.mall_name);
		titleView.setText("修改密码");

		// 返回
		backButton = (ImageView) findViewById(R.id.mall_back_btn);
		backButton.setOnClickListener(new ModifyPwdBackClickListener(this));

		oldPwdInput = (EditText) findViewById(R.id.modify_pwd_old_input);
		newPwdInput = (EditText) findViewById(R.id.modify_pwd_set_input);
		confirmPwdInput = (EditText) findViewById(R.id.modify_pwd_confirm_input);

		submitButton = (Button) findViewById(R.id.modify_pwd_submit_btn);
		submitButton.setOnClickListener(new ModifyPwdSubmitClickListener(this));
	}
}
