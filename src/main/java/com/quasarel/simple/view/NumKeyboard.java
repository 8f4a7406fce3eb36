package com.quasarel.simple.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘：0-9 输入到绑定的输入框光标处，"确定"向 Handler 发送消息 100
 */
public class NumKeyboard extends LinearLayout implements View.OnClickListener {
	/** 按"确定"时发给 Handler 的消息 */
	public static final int MSG_CONFIRM = 100;
	private static final String KEY_CONFIRM = "确定";
	private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"0", KEY_CONFIRM}};

	private EditText edit;
	private Handler handler;

	public NumKeyboard(Context context) {
		super(context);
		init(context);
	}

	public NumKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.parseColor("#d2d5db"));
		for (String[] row : KEYS) {
			LinearLayout line = new LinearLayout(context);
			line.setOrientation(HORIZONTAL);
			addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			for (String key : row) {
				TextView keyView = new TextView(context);
				keyView.setText(key);
				keyView.setTag(key);
				keyView.setGravity(Gravity.CENTER);
				keyView.setTextSize(22);
				keyView.setTextColor(KEY_CONFIRM.equals(key) ? Color.WHITE : Color.BLACK);
				keyView.setBackgroundColor(KEY_CONFIRM.equals(key) ? Color.parseColor("#ff5a00") : Color.WHITE);
				keyView.setOnClickListener(this);
				// "0" 占两格，与"确定"同一行
				LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, "0".equals(key) ? 2 : 1);
				params.setMargins(1, 1, 1, 1);
				line.addView(keyView, params);
			}
		}
	}

	/**
	 * 绑定输入框和接收"确定"的 Handler；height、width 为键盘的大小（不大于 0 时保持布局中的大小）
	 */
	public void setEdit(EditText edit, Handler handler, int height, int width) {
		this.edit = edit;
		this.handler = handler;
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			if (height > 0) {
				params.height = height;
			}
			if (width > 0) {
				params.width = width;
			}
			setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) {
		String key = (String) v.getTag();
		if (KEY_CONFIRM.equals(key)) {
			if (handler != null) {
				handler.sendEmptyMessage(MSG_CONFIRM);
			}
		} else if (edit != null) {
			Editable text = edit.getText();
			int start = Math.max(0, edit.getSelectionStart());
			text.insert(Math.min(start, text.length()), key);
		}
	}
}
