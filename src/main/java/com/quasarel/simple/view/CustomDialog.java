/*
 * Dialog built on one layout with a title, message, input field, verification-image region and two
 * buttons. Each setter finds its view by id and shows it only for non-empty text, so parts never
 * set keep the layout's own visibility. Every constructor casts the context to Activity, which the
 * string-resource setters later use, so only an Activity may be passed. The timed constructors
 * hide the button row and dismiss the dialog after the given seconds: a Timer thread hands the
 * dismiss to a Handler. Back-key dismissal follows the flag from setCancelable.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

import java.util.Timer;
import java.util.TimerTask;

public class CustomDialog extends Dialog {

	private TextView title, content;
	private Button ok, cancel;
	private View line;
	private Activity activity;
	/**
	 * Read only in onKeyDown, and starts true.
	 */
	private Boolean isCancelable = true;
	/**
	 * Set only by setEtContent or setEtHint with non-empty text, and getEtContent returns "" until
	 * then.
	 */
	private ClearEditText mEt;
	private FrameLayout veriImageRegion;

	public CustomDialog(Context context) {
		super(context, R.style.Cate_Dialog);
		activity = (Activity) context;
		setContentView(R.layout.refund_dialog_layout);
		initLine();
		// Only this constructor disables cancel on outside touch; the timed ones leave the Dialog
		// default.
		this.setCanceledOnTouchOutside(false);
	}

	private void initLine() {
		line = findViewById(R.id.line);
	}

	public CustomDialog(Context context, int timerSeconds, int resId) {
		super(context, R.style.Cate_Dialog);
		activity = (Activity) context;
		initTimerDialog(timerSeconds);
		setMessage(resId);
	}

	public CustomDialog(Context context, int timerSeconds, String message) {
		super(context, R.style.Cate_Dialog);
		activity = (Activity) context;
		initTimerDialog(timerSeconds);
		setMessage(message);
	}


	/**
	 * For example, 3 seconds schedules the task 3000 ms ahead, and it fires once.
	 */
	private void initTimerDialog(int timerSeconds) {
		setContentView(R.layout.refund_dialog_layout);
		LinearLayout ll_BtnView = (LinearLayout) findViewById(R.id.btn_view);
		initLine();
		ll_BtnView.setVisibility(View.GONE);
		DelayCloseController delayCloseController = new DelayCloseController();
		delayCloseController.timer.schedule(delayCloseController,
				timerSeconds * 1000);
	}

	/**
	 * Runs on the Timer's background thread, so it only posts message 0 and then cancels its
	 * Timer, ending that thread after this single run.
	 */
	private class DelayCloseController extends TimerTask {
		private Timer timer = new Timer();

		@Override
		public void run() {
			timerHandler.sendEmptyMessage(0);
			timer.cancel();
		}
	}

	/**
	 * Built with the no-argument constructor during construction, so it handles messages on the
	 * looper of the thread that created the dialog, and dismiss runs there.
	 */
	private Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				CustomDialog.this.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the window wrap its content and sit centered.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(lp);
	}

	public void setTitle(String message) {
		if (!TextUtils.isEmpty(message)) {
			title = (TextView) findViewById(R.id.title);
			title.setText(message);
			title.setVisibility(View.VISIBLE);
		}
	}

	public void setEtContent(String content){
		if(!TextUtils.isEmpty(content)){
			mEt = (ClearEditText) findViewById(R.id.edit_image_verify_code);
			mEt.setText(content);
		}
	}

	public void setEtHint(String hint){
		if(!TextUtils.isEmpty(hint)){
			mEt = (ClearEditText) findViewById(R.id.edit_image_verify_code);
			mEt.setHint(hint);
		}
	}

	/**
	 * Returns the typed text, not the hint.
	 */
	public String getEtContent(){
		if(mEt !=null){
			return mEt.getText().toString();
		}
		return "";
	}

	public void hideVeriImage() {
		veriImageRegion = (FrameLayout) findViewById(R.id.refund_dialog_veriimage_fl);
		veriImageRegion.setVisibility(View.GONE);
	}
	public void setMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			content = (TextView) findViewById(R.id.content);
			content.setText(message);
			content.setVisibility(View.VISIBLE);
		}

	}

	public void setMessage(int contentViewId) {
		// Resolved through the Activity given at construction, so an unknown resource id throws
		// here.
		String message = activity.getString(contentViewId);
		if (!TextUtils.isEmpty(message)) {
			content = (TextView) findViewById(R.id.content);
			content.setText(message);
			content.setVisibility(View.VISIBLE);
		}
	}

	public void setMessage(String message, int alignment) {
		if (!TextUtils.isEmpty(message)) {
			content = (TextView) findViewById(R.id.content);
			content.setGravity(alignment);
			content.setText(message);
			content.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Delegates, so an empty resource string leaves the message untouched.
	 */
	public void setMessage(int contentViewId, int alignment) {
		String message = activity.getString(contentViewId);
		setMessage(message, alignment);
	}

	/**
	 * The listener is attached as given, and nothing here dismisses the dialog on click.
	 */
	public void setRightBtn(String text,
			android.view.View.OnClickListener clickListener) {
		if (!TextUtils.isEmpty(text)) {
			ok = (Button) findViewById(R.id.btn_ok);
			ok.setText(text);
			ok.setVisibility(View.VISIBLE);
			ok.setOnClickListener(clickListener);
		}
	}

	public void setRightBtn(int textViewId,
			android.view.View.OnClickListener clickListener) {
		String text = activity.getString(textViewId);
		if (!TextUtils.isEmpty(text)) {
			ok = (Button) findViewById(R.id.btn_ok);
			ok.setText(text);
			ok.setVisibility(View.VISIBLE);
			ok.setOnClickListener(clickListener);
		}
	}

	public void setLeftBtn(String text,
			android.view.View.OnClickListener clickListener) {
		if (!TextUtils.isEmpty(text)) {
			cancel = (Button) findViewById(R.id.btn_cancel);
			cancel.setText(text);
			cancel.setVisibility(View.VISIBLE);
			cancel.setOnClickListener(clickListener);
		}
	}

	public void setLeftBtn(int textViewId,
			android.view.View.OnClickListener clickListener) {
		String text = activity.getString(textViewId);
		if (!TextUtils.isEmpty(text)) {
			cancel = (Button) findViewById(R.id.btn_cancel);
			cancel.setText(text);
			cancel.setVisibility(View.VISIBLE);
			cancel.setOnClickListener(clickListener);
		}
	}

	/**
	 * Stores the flag without passing it to Dialog, so the flag takes effect only for the back key
	 * through onKeyDown.
	 */
	@Override
	public void setCancelable(boolean cancelable) {
		isCancelable = cancelable;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When cancelable, the dialog is dismissed and the event still goes to super. Otherwise it
		// returns true, which consumes the back key so the dialog stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isCancelable)
				dismiss();
			else
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
