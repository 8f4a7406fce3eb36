/*
 * Shows the details of a verification code passed in through the Intent and lets the user pick an
 * entry count with minus and plus buttons before confirming. The "info" parcel supplies the
 * activity name, time range, mobile number, total and remaining amount, and "code" supplies the
 * code itself. Confirmation goes through submitCode, which strips spaces, checks connectivity and
 * runs ShoppingSubmitRunnable on a new thread while the loading dialog is shown; replies are
 * processed by the ShoppingShowHandler held in handler. showErrorDialog uses retryCount to choose
 * between a retry prompt and a final notice.
 */
package com.quasarel.simple;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.entity.TestVerifyInfo;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PromptDialog;

/**
 * 验证码信息的展示页面.
 * 
 */
public class ShoppingShowActivity extends Activity {
	
	/** 验证码信息. */
	TestVerifyInfo verifyInfo;
	
	/** 验证码信息的容器. */
	LinearLayout infoContainer;
	
	/** 操作按钮的容器. */
	LinearLayout actionContainer;
	
	/** 页面标题左侧返回按钮. */
	private ImageButton backButton;
	
	/** 活动的名称. */
	private TextView activityNameText;
	
	/** 活动的时间段. */
	private TextView timeRangeText;
	
	/** 关联的手机号. */
	private TextView mobileText;
	
	/** 总量. */
	private TextView amountText;
	
	/** 余量. */
	private TextView surplusText;
	
	/** 录入条数文本. */
	TextView quantityText;
	
	/** 减1按钮. */
	private ImageButton minusButton;
	
	/** 加1按钮. */
	private ImageButton plusButton;
	
	/** 确定按钮. */
	private Button confirmButton;
	
	/** 录入条数. */
	int unitCount = 1;
	
	/** 余量. */
	int surplusCount = 0;
	
	/** 提示文本1. */
	TextView statusText1;
	
	/** 提示文本2. */
	TextView statusText2;
	
	/** 错误对话框的显示次数. */
	int retryCount = 0;
	
	/** 加载数据时显示的进度框. */
	LoadingDialog loadingDialog;
	
	/** 验证码. */
	String code = "";
	
	/** 显示进度框. */
	final void showLoadingDialog() {
		// Any earlier dialog is dismissed and dropped, so only the newest one is referenced by
		// loadingDialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	/** 隐藏进度框. */
	static void dismissLoadingDialog(ShoppingShowActivity activity) {
		// Dismisses without clearing the reference; showLoadingDialog replaces it on the next
		// call.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	/** 在后台线程中提交验证码. */
	static void submitCode(ShoppingShowActivity activity, Context context) {
		// Every space is removed before sending, so "1234 5678" is submitted as "12345678".
		String trimmedCode = activity.code.replace(" ", "");
		// The context must be an Activity whose Application is a WoApplication. With no connection
		// the method does nothing, and no dialog or message appears.
		if (((WoApplication) ((Activity) context).getApplication()).isNetworkConnected(context)) {
			activity.showLoadingDialog();
			// The submission runs off the main thread, so results have to come back through
			// handler rather than by touching views directly.
			new Thread(new ShoppingSubmitRunnable(activity, context, trimmedCode)).start();
		}
	}

	/** 显示请求出错的对话框. */
	static void showErrorDialog(ShoppingShowActivity activity) {
		PromptDialog dialog = new PromptDialog(activity);
		activity.getString(StringRes.dialog_title);
		PromptDialog.resetTitle();
		// A non-cancelable dialog forces the user to pick one of its buttons.
		dialog.setCancelable(false);
		// The first two failures (count 0, then 1) offer retry and cancel and increment the count.
		// The third (count 2) shows only OK and resets to 0, so the cycle starts over.
		if (activity.retryCount > 1) {
			dialog.setMessage(activity.getString(StringRes.request_error_final));
			dialog.showPositiveButton();
			dialog.setPositiveButton(activity.getString(StringRes.dialog_ok),
					new ErrorDialogOkListener(activity, dialog));
			activity.retryCount = 0;
		} else {
			dialog.setMessage(activity.getString(StringRes.request_error));
			dialog.showPositiveButton();
			dialog.showNegativeButton();
			dialog.setPositiveButton(activity.getString(StringRes.dialog_positive),
					new ErrorDialogPositiveListener(activity, dialog));
			dialog.setNegativeButton(activity.getString(StringRes.dialog_negative),
					new ErrorDialogNegativeListener(activity, dialog));
			activity.retryCount++;
		}
		dialog.show();
	}
	
	/**
	 * 功能和生命周期管理.
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_shopping_show);
		
		// The Intent must carry an "info" parcel, since the getters below are called on it without
		// a null check.
		verifyInfo = (TestVerifyInfo) this.getIntent().getParcelableExtra("info");
		// This replaces the field's "" default. submitCode later calls replace on this value.
		code = this.getIntent().getStringExtra("code");
		
		backButton = (ImageButton) findViewById(IdRes.back_button);
		backButton.setOnClickListener(new ShoppingShowBackClickListener(this));
		infoContainer = (LinearLayout) findViewById(IdRes.info_container);
		actionContainer = (LinearLayout) findViewById(IdRes.action_container);
		activityNameText = (TextView) findViewById(IdRes.activity_name_text);
		activityNameText.setText(verifyInfo.getActivityName());
		timeRangeText = (TextView) findViewById(IdRes.time_range_text);
		timeRangeText.setText(verifyInfo.getStartTime() + "-"
				+ verifyInfo.getEndTime());
		mobileText = (TextView) findViewById(IdRes.mobile_text);
		mobileText.setText(verifyInfo.getMobile());
		amountText = (TextView) findViewById(IdRes.amount_text);
		amountText.setText(String.valueOf(verifyInfo.getAmount()));

		surplusText = (TextView) findViewById(IdRes.surplus_text);
		// surplusCount keeps the remaining amount as a number, for use beyond this text.
		surplusCount = verifyInfo.getSurplus();
		surplusText.setText(String.valueOf(surplusCount));

		quantityText = (TextView) findViewById(IdRes.quantity_text);
		// The displayed "1" matches unitCount's starting value, so the counter and the label agree
		// before any tap.
		quantityText.setText("1");
		minusButton = (ImageButton) findViewById(IdRes.minus_button);
		minusButton.setOnClickListener(new QuantityMinusClickListener(this));

		plusButton = (ImageButton) findViewById(IdRes.plus_button);
		plusButton.setOnClickListener(new QuantityPlusClickListener(this));

		confirmButton = (Button) findViewById(IdRes.confirm_button);
		confirmButton.setOnClickListener(new ShoppingConfirmClickListener(this));

		statusText1 = (TextView) findViewById(IdRes.status_text_first);
		statusText2 = (TextView) findViewById(IdRes.status_text_second);
	}

	/**
	 * 响应键盘消息，点击返回键时退出页面.
	 * 
	 * @param keyCode
	 *            - one of the constants for a key defined in
	 *            {@link KeyEvent KeyEvent}.
	 * @param event
	 *            - information about the event.
	 * @return 用来指示是否处理了事件.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The back key finishes the page right away and consumes the event; every other key goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 处理接口返回结果的Handler.
	 */
	Handler handler = new ShoppingShowHandler(this);
	
}
