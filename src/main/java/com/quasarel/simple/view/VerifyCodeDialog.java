package com.quasarel.simple.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quasarel.simple.core.R;

/**
 * 输入图片验证码的对话框（退款前校验）：标题、验证码输入框和验证码图片、加载提示，下方“取消”“确定”两个按钮
 */
public class VerifyCodeDialog extends Dialog {

	public VerifyCodeDialog(Context context) {
		super(context, R.style.Cate_Dialog);
		setContentView(R.layout.dialog_verify_code);
		setCanceledOnTouchOutside(false);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		Button button = (Button) findViewById(R.id.verify_confirm_button);
		button.setText(text);
		button.setOnClickListener(listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		Button button = (Button) findViewById(R.id.verify_cancel_button);
		button.setText(text);
		button.setOnClickListener(listener);
	}
}
