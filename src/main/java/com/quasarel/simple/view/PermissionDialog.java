/*
 * Shows a centered permission dialog with an optional title, a message and one button. One
 * constructor only sets the layout. The other two also start a timer that dismisses the dialog
 * after a set number of seconds. The timer thread cannot touch the dialog itself, so it posts
 * message 0 to a Handler, and the Handler dismisses the dialog on its own thread. Detaching from
 * the window cancels the timer and any pending message. The back key follows a separate cancelable
 * flag.
 */
package com.quasarel.simple.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

import java.util.Timer;
import java.util.TimerTask;

public class PermissionDialog extends Dialog{
	private Activity activity;
	private Boolean isCancelable = true;
	private Button ok;
	private TextView title;
	private TextView tv_permission_content;
	private DelayCloseController delay;

	public PermissionDialog(Context context) {
		super(context, R.style.Cate_Dialog);
		// The context must be an Activity or this cast throws. Strings are resolved through it
		// later.
		activity = (Activity) context;
		setContentView(R.layout.permission_dialog_layout);
		setCanceledOnTouchOutside(false);
	}

	public PermissionDialog(Context context, int time, int resView) {
		super(context, R.style.Cate_Dialog);
		activity = (Activity) context;
		initTimerDialog(time);
		setMessage(resView);
	}

	public PermissionDialog(Context context, int time, String strView) {
		super(context, R.style.Cate_Dialog);
		activity = (Activity) context;
		initTimerDialog(time);
		setMessage(strView);
	}

	/**
	 * 定时关闭的Dialog调用
	 *
	 * @param time	关闭的时间
	 */
	private void initTimerDialog(int time) {
		setContentView(R.layout.permission_dialog_layout);

		// time is in seconds, so 3 schedules dismissal after 3000 ms. A negative time makes
		// Timer.schedule throw IllegalArgumentException.
		delay = new DelayCloseController();
		// 开启延时执行
		delay.timer.schedule(delay, time * 1000);
	}

	/**
	 * 定时关闭Dialog
	 */
	private Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 0 dismisses the dialog.
			if (msg.what == 0) {
				dismiss();
			}
		}
	};

	private class DelayCloseController extends TimerTask {
		/**
		 * Each controller owns its own Timer thread, which it schedules itself on.
		 */
		private Timer timer = new Timer();

		@Override
		public void run() {
			// 延时消失Dialog
			timerHandler.sendEmptyMessage(0);
			// Cancelling after the single run ends the timer's thread.
			timer.cancel();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 窗口移除（关闭或所在界面销毁）后取消定时关闭
		if (delay != null) {
			// Stops a timer that has not fired yet and drops a message already posted. Without
			// this, a dialog closed early would get a late dismiss.
			delay.timer.cancel();
			timerHandler.removeMessages(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口居中
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Centers the window and wraps it to its content, whatever size the theme sets.
		lp.gravity = Gravity.CENTER;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
	}

	public void setTitle(String title) {
		// Empty text is ignored and leaves the current title and its visibility unchanged.
		if (!TextUtils.isEmpty(title)) {
			this.title = findViewById(R.id.tv_permission_title);
			this.title.setText(title);
			this.title.setVisibility(View.VISIBLE);
		}
	}

	public void setMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			tv_permission_content = findViewById(R.id.tv_permission_content);
			tv_permission_content.setText(message);
		}
	}

	public void setMessage(int resid) {
		String message = activity.getString(resid);
		if (!TextUtils.isEmpty(message)) {
			tv_permission_content = findViewById(R.id.tv_permission_content);
			tv_permission_content.setText(message);
		}
	}

	public void setMessage(String message, int align) {
		if (!TextUtils.isEmpty(message)) {
			tv_permission_content = findViewById(R.id.tv_permission_content);
			tv_permission_content.setText(message);
		}
	}

	public void setMessage(int resid, int align) {
		setMessage(activity.getString(resid), align);
	}

	public void setRightBtn(String strRightBtn, View.OnClickListener rightListener) {
		if (!TextUtils.isEmpty(strRightBtn)) {
			ok = findViewById(R.id.btn_ok);
			ok.setText(strRightBtn);
			ok.setVisibility(View.VISIBLE);
			ok.setOnClickListener(rightListener);
		}
	}

	public void setRightBtn(int resRightBtn, View.OnClickListener rightListener) {
		String strRightBtn = activity.getString(resRightBtn);
		if (!TextUtils.isEmpty(strRightBtn)) {
			ok = findViewById(R.id.btn_ok);
			ok.setText(strRightBtn);
			ok.setVisibility(View.VISIBLE);
			ok.setOnClickListener(rightListener);
		}
	}

	@Override
	public void setCancelable(boolean flag) {
		// Stores the flag only for onKeyDown. Dialog's own cancelable setting is not passed to
		// super, so it stays as it was.
		isCancelable = flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the dialog is not cancelable, the back key is consumed so it cannot close the
			// dialog. Otherwise the dialog is dismissed before normal key handling runs.
			if (!isCancelable) {
				return true;
			} else {
				dismiss();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
