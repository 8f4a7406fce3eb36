/*
 * Confirms use of a physical-goods voucher code. onCreate reads the voucher record and code from
 * the launching intent, shows the details and lets the user pick a unit count between 1 and the
 * remaining count. OK runs doConfirm, which sends the request on a worker thread and posts the
 * outcome to mHandler. On success the detail panel is swapped for the result panel. A null result
 * goes through reConfirm's retry dialog, and a rejected result shows the server message and closes
 * the screen when dismissed.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.TestVerifyInfo;
import com.quasarel.simple.entity.VerifyOKInfo;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PublicDialog;

/**
 * 实物类券码验证
 * 
 */
public class ShoppingShowActivity extends Activity {

	//返回按钮
	private ImageButton btn_back;
	private LinearLayout shopping_view;
	private LinearLayout verify_ok;
	
	private TextView shopping_name;
	private TextView active_time;
	private TextView mobile;
	private TextView order_num;
	private TextView order_yu_num;
	private TextView use_num;
	private TextView used_num;
	private TextView used_yu_num;

	private ImageButton btn_jian;
	private ImageButton btn_jia;
	private Button btn_ok;

	private TestVerifyInfo shopping_info;
	private String code = "";

	/**
	 * useNum is the count to consume, kept in 1..yuNum by the minus and plus buttons. yuNum is the
	 * record's remaining count. reCount counts consecutive null results so reConfirm can stop
	 * offering retries.
	 */
	private int useNum = 1;
	private int yuNum = 0;
	private int reCount = 0;
	private static final int CONFIRM_SUCCESS = 1;
	private static final int CONFIRM_ERR = 2;
	private static final int CONNECT_ERR = 3;

	private LoadingDialog loading;

	// 检查验证券码;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply arriving after the screen started closing is dropped, so no dialog opens
			// over a finishing activity.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case CONFIRM_SUCCESS:
				loadingDismiss();
				shopping_view.setVisibility(View.GONE);
				verify_ok.setVisibility(View.VISIBLE);
				used_num.setText(String.valueOf(useNum));
				// Remaining count after this use, never negative: 5 remaining with 2 used shows 3,
				// and 1 remaining with 1 used shows 0.
				used_yu_num.setText(String.valueOf(yuNum >= useNum ? yuNum - useNum : 0));
				break;
			case CONFIRM_ERR:
				loadingDismiss();
				reConfirm();
				break;
			// The server answered with a code other than 1; err is its comment, and the generic
			// network text is used when that is empty.
			case CONNECT_ERR:
				loadingDismiss();
				String err = msg.getData().getString("err");
				final PublicDialog dialog = new PublicDialog(ShoppingShowActivity.this);
				dialog.setTitle(getString(R.string.info));
				if (!TextUtils.isEmpty(err)) {
					dialog.setMessage(err);
				} else {
					dialog.setMessage(getString(R.string.neterror));
				}
				dialog.VisibileLine();
				dialog.setLeftBtn(getString(R.string.confirm),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				// Any dismissal, by button or otherwise, closes the whole screen, so a rejected
				// code is not resubmitted from here.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				});
				dialog.show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_show_layout);
		// The record must be present, since every detail field below reads from it directly.
		shopping_info = (TestVerifyInfo) getIntent().getParcelableExtra("info");
		code = getIntent().getStringExtra("code");
		//返回事件处理
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shopping_view = (LinearLayout) findViewById(R.id.shopping_view);
		verify_ok = (LinearLayout) findViewById(R.id.verify_ok);
		shopping_name = (TextView) findViewById(R.id.shopping_name);
		shopping_name.setText(shopping_info.getActivityName());
		active_time = (TextView) findViewById(R.id.active_time);
		active_time.setText(shopping_info.getStartTime() + "-"
				+ shopping_info.getEndTime());
		mobile = (TextView) findViewById(R.id.mobile);
		mobile.setText(shopping_info.getMobile());
		order_num = (TextView) findViewById(R.id.order_num);
		order_num.setText(String.valueOf(shopping_info.getAmount()));
		order_yu_num = (TextView) findViewById(R.id.order_yu_num);
		yuNum = shopping_info.getSurplus();
		order_yu_num.setText(String.valueOf(yuNum));
		use_num = (TextView) findViewById(R.id.use_num);
		use_num.setText("1");
		btn_jian = (ImageButton) findViewById(R.id.jian);
		btn_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (useNum > 1) {
					useNum--;
					use_num.setText(String.valueOf(useNum));
				}
			}

		});
		btn_jia = (ImageButton) findViewById(R.id.jia);
		btn_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With 3 remaining the count steps 1, 2, 3 and then ignores presses; with 0 or 1
				// remaining it stays at 1.
				if (useNum < yuNum) {
					useNum++;
					use_num.setText(String.valueOf(useNum));
				}
			}

		});
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After success the detail panel is GONE, so the same button closes the screen
				// instead of confirming again.
				if (shopping_view.getVisibility() == View.VISIBLE) {
					doConfirm(ShoppingShowActivity.this, 10);
				}else{
					finish();
				}
			}
		});
		used_num = (TextView)findViewById(R.id.used_num);
		used_yu_num = (TextView)findViewById(R.id.used_yu_num);
	}

	/**
	 * 确认并消费券码
	 */
	private void doConfirm(final Context context, final int version) {
		final String tmpCode = code.replace(" ", "");
		WoApplication app = (WoApplication) ((Activity) context).getApplication();
		// Offline, the method returns before the loading dialog appears, so nothing waits for a
		// handler message.
		if(!app.isHaveConnection(ShoppingShowActivity.this)){
			return;
		}
		showLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				VerifyOKInfo result = RequestManager.getInstance()
						.doConfirmCode(context, shopping_info.getActivityId(),
								tmpCode, useNum, version, shopping_info.getMobile(),
								shopping_info.getRequestNumber());
				// Code 1 is success, any other result is a rejection sent as CONNECT_ERR with its
				// comment, and a null result becomes CONFIRM_ERR.
				if (result != null) {
					Message msg = new Message();
					if (result.getCode() == 1) {
						msg.what = CONFIRM_SUCCESS;
						msg.getData().putString("FeeSerial", result.getFeeSerialNumber());
						msg.getData().putString("CheckTime", result.getCheckTime());
						mHandler.sendMessage(msg);
					} else {
						msg.what = CONNECT_ERR;
						msg.getData().putString("err", result.getComment());
						mHandler.sendMessage(msg);
					}
				} else {
					mHandler.sendEmptyMessage(CONFIRM_ERR);
				}
			}
		}).start();
	}

	/**
	 * 当消费验证券码请求失败后，提示用户网络异常；
	 */
	private void reConfirm() {
		final PublicDialog dialog = new PublicDialog(this);
		dialog.setTitle(getString(R.string.info));
		dialog.setCancelable(false);
		// reCount starts at 0. The first failure offers retry and sets it to 1, and the second
		// offers retry again and sets it to 2. The third takes this branch, ends the screen on
		// confirm and resets it to 0.
		if (reCount > 1) {// 多次重试失败
			dialog.setMessage(getString(R.string.str_reErr));
			dialog.VisibileLine();
			dialog.setLeftBtn(getString(R.string.confirm),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							ShoppingShowActivity.this.finish();
						}
					});
			reCount = 0;
		} else {
			dialog.setMessage(getString(R.string.str_netError));
			dialog.VisibileLine();
			dialog.VisibileLine_center();
			dialog.setLeftBtn(getString(R.string.btn_retry),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// showLoading runs here and again inside doConfirm; each call first
							// dismisses the previous dialog, so only one stays open.
							showLoading();
							doConfirm(ShoppingShowActivity.this, 10);
							dialog.dismiss();
						}
					});
			dialog.setRightBtn(getString(R.string.btn_close),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					});
			reCount++;
		}

		dialog.show();
	}

	private void showLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
		loading = new LoadingDialog(ShoppingShowActivity.this);
		loading.setCancelable(true);
		loading.show();
	}

	private void loadingDismiss() {
		if (loading != null) {
			loading.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
