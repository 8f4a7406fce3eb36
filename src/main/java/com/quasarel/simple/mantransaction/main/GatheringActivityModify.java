/*
 * Collects an amount on a custom numeric keypad and, when the amount is valid, starts a payment
 * either by QR code or by a card swipe through the SytApi SDK. The keypad listeners and
 * PriceInputFilter edit the text, and PriceTextWatcher re-runs isCanbuy to enable or grey out the
 * pay button. When the app's SPECIFY_CHANNEL meta-data is "pos", onCreate also chains server
 * requests and SDK actions through mHandler: channel lookup, then authorisation lookup or
 * activation plus sync, then sign-in. A swipe is allowed only after posSignSuccess records a
 * sign-in less than 24 hours old. The scan or swipe choice is kept in the "wwtPrefs" preferences.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.mainpage.activity.ChooseShopActivity;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.payacode.activity.AcceptPayQrcodeActivity;
import com.quasarel.simple.mantransaction.pos.PoschannelRequest;
import com.quasarel.simple.mantransaction.pos.PoschannelResponse;
import com.quasarel.simple.mantransaction.pos.PosdaucodeRequest;
import com.quasarel.simple.mantransaction.pos.PosdaucodeResponse;
import com.quasarel.simple.mantransaction.pos.PosdauthsyncRequest;
import com.quasarel.simple.mantransaction.pos.PosdauthsyncResponse;
import com.quasarel.simple.mantransaction.utils.UiUtils;
import com.quasarel.simple.service.IFLA8PosResultReceiver;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLMoneyUtils;
import com.quasarel.simple.utils.KeyboardUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.CustomDialog;
import com.ixdevo.shouyintong.sdk.action.PosActivate;
import com.ixdevo.shouyintong.sdk.action.PosSign;
import com.ixdevo.shouyintong.sdk.action.SwipeCardTrans;
import com.ixdevo.shouyintong.sdk.api.SytApi;
import com.ixdevo.shouyintong.sdk.api.SytFactory;
import com.ixdevo.shouyintong.sdk.info.TradeInfo;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

/**
 * Also acts as the listener for IFLA8PosResultReceiver, so the SDK results for activation, sign-in
 * and swipe arrive in the pos* callbacks below.
 */
public class GatheringActivityModify extends BaseActivity implements
		OnClickListener, KeyboardUtil.OnOkClick, IFLA8PosResultReceiver.IFLA8PosResultReceiverListener{

	// startActivityForResult所需参数
	public static final int REQ_SWIPE = 0;

	/**
	 * Filled from the launching intent in onCreate; mShopId is forwarded to the QR screens and
	 * mShopName becomes the title.
	 */
	private String mShopId;
	private String mShopName;
	/**
	 * Defaults to true when the extra is absent; together with mIsSingleShop it decides whether
	 * the title bar lets the user switch shop.
	 */
	private boolean mIsFromSupply;
	private boolean mIsSingleShop;

	LinearLayout layout_root;
	EditText edit_text_price;

	ImageView mClearIv;
	boolean isActivityResumed;
	public static final String IS_FROM_SUPPLY = "is_from_supply";
	public static final String IS_SINGLE_SHOP = "is_single_shop";

	private boolean mClosePay;

	private TextView mTvpay;

	public static final String USE_SWIPE_CARD = "USE_SWIPE_CARD";

	// 是否刷卡模式 或 扫码模式
	private boolean isSwipeCard = false;

	/**
	 * Stays "" until executePoschannel succeeds, so the equals checks in poschannelSuccess never
	 * see null.
	 */
	private String posChannel = "";

	// pos激活状态，1为已激活
	private String posAuthStat = "";

	// 连迪pos授权码
	private String posAuthCode = "";

	@Override
	public void onCreate(final Bundle arg) {
		// Extras must be read before initActionBar, because that method uses mShopName and the two
		// flags.
		super.onCreate(arg);

		setContentView(R.layout.activity_gathering_modify);
		Intent intent = getIntent();
		mShopId = intent.getStringExtra("choose_shopId");
		mShopName = intent.getStringExtra("choose_shop_name");
		mIsFromSupply = intent.getBooleanExtra(IS_FROM_SUPPLY, true);
		mIsSingleShop = intent.getBooleanExtra(IS_SINGLE_SHOP, false);

		initActionBar();

		layout_root = (LinearLayout) findViewById(R.id.layout_root);
		edit_text_price = (EditText) findViewById(R.id.edit_text_price);

		mClearIv = (ImageView) findViewById(R.id.clear_iv);

		// 设置输入框文字大小
		UiUtils.setEditTextHintSize(edit_text_price, "0.00", 24);

		mClearIv.setOnClickListener(this);

		layout_root.setOnClickListener(this);

		// Every text change, including those made by setText from the keypad, goes through this
		// watcher and refreshes the pay button state.
		edit_text_price.addTextChangedListener(new PriceTextWatcher(
				edit_text_price));

		// The filter vetoes single-character insertions that would make the integer part longer
		// than five digits or the fraction longer than two.
		Tools.addEditTextFilter(edit_text_price, new PriceInputFilter(
				edit_text_price));

		setListener((TextView) findViewById(R.id.tv_1), "1");
		setListener((TextView) findViewById(R.id.tv_2), "2");
		setListener((TextView) findViewById(R.id.tv_3), "3");
		setListener((TextView) findViewById(R.id.tv_4), "4");
		setListener((TextView) findViewById(R.id.tv_5), "5");
		setListener((TextView) findViewById(R.id.tv_6), "6");
		setListener((TextView) findViewById(R.id.tv_7), "7");
		setListener((TextView) findViewById(R.id.tv_8), "8");
		setListener((TextView) findViewById(R.id.tv_9), "9");
		setListener((TextView) findViewById(R.id.tv_0), "0");
		setListener((TextView) findViewById(R.id.tv_d), ".");
		// Input comes only from the on-screen keypad, so the system keyboard is suppressed while
		// the field keeps focus and cursor.
		disableShowSoftInput(edit_text_price);

		mTvpay = (TextView) findViewById(R.id.tv_pay);
		mTvpay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onOkClick();
			}
		});

		LinearLayout llD = (LinearLayout) findViewById(R.id.ll_d);
		llD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Backspace removes the character before the cursor together with any selected
				// text; with the cursor at 0 nothing is removed, even when a selection exists.
				// Example: "12.5" with the cursor at 3 becomes "125" with the cursor at 2.
				int start = edit_text_price.getSelectionStart();
				int end = edit_text_price.getSelectionEnd();
				String origin = edit_text_price.getText().toString();
				if (start > 0) {
					String b = (origin.substring(0, start - 1) + origin
							.substring(end));
					edit_text_price.setText(b);
					edit_text_price.setSelection(start - 1);
				}
			}
		});

		// Sets the initial button state for the empty field; onResume repeats this after clearing
		// the text.
		updateViewStatePriceChanged();

		// The choice between QR and card swipe exists only when the application meta-data
		// SPECIFY_CHANNEL equals "pos"; onOkClick and onDestroy read the same value again.
		try {
			String chan = WoApplication
					.getWoApplication()
					.getPackageManager()
					.getApplicationInfo(
							WoApplication.getWoApplication().getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString("SPECIFY_CHANNEL");
			// 连迪线下A8
			if (chan.equals("pos")) {
				findViewById(R.id.ll_choose_method).setVisibility(
						View.VISIBLE);

				// 读取刷卡或扫码模式
				SharedPreferences prefs = getSharedPreferences("wwtPrefs",
						MODE_PRIVATE);
				// Restores the mode saved by onDestroy, or the mode forced off by
				// poschannelSuccess; it defaults to QR scanning.
				isSwipeCard = prefs.getBoolean(USE_SWIPE_CARD, false);
				refreshState();

				// The two option rows only flip isSwipeCard and the check icons; the value is
				// saved only in onDestroy.
				findViewById(R.id.ll_saoma).setOnClickListener(
						v -> {
							isSwipeCard = false;
							refreshState();
						}
				);

				findViewById(R.id.ll_shuaka).setOnClickListener(
						v -> {
							isSwipeCard = true;
							refreshState();
						}
				);

				// 注册receiver
				registerPosReceiver();

				// 获取支付渠道
				executePoschannel();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be found, the mode row stays in its layout state and no
			// receiver or channel request is started.
			Config.Log("*GatheringActivityModify.java ---- public void onCreate(Bundle arg)****",
					"读取配置渠道号异常, e => " + e.getMessage());
		}
	}
	
	/**
	 * Shows the selected icon on whichever of the two options matches isSwipeCard and the other
	 * icon on the remaining one.
	 */
	private void refreshState(){
		((ImageView) findViewById(R.id.iv_saoma)).setImageResource(
				isSwipeCard ? R.drawable.xz_w : R.drawable.xz);
		((ImageView) findViewById(R.id.iv_shuaka)).setImageResource(
				isSwipeCard ? R.drawable.xz : R.drawable.xz_w);
	}

	/**
	 * 禁掉系统软键盘
	 */
	public static void disableShowSoftInput(EditText editText) {
		Class<EditText> cls = EditText.class;
		Method method;
		// Calls setShowSoftInputOnFocus(false) through reflection. Any exception is swallowed, so
		// this is best effort and the field is left unchanged when the call fails.
		try {
			method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
			method.setAccessible(true);
			method.invoke(editText, false);
		} catch (Exception e) {
		}
	}

	/**
	 * Binds one keypad key. It replaces the current selection with s and moves the cursor just
	 * past the inserted character.
	 */
	private void setListener(TextView tv, final String s) {
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int start = edit_text_price.getSelectionStart();
				int end = edit_text_price.getSelectionEnd();
				String origin = edit_text_price.getText().toString();
				// A decimal point is refused at position 0 and when the text already has one, so
				// the text never starts with "." or holds two points.
				if (s.equals(".")) {
					if (start == 0 || origin.contains(".")) {
						return;
					}
				}
				// Refuses a character typed after the point once two decimals would remain after
				// the selection is replaced. Example: "12.34" with the cursor at 5 gives 5 - 0 - 2
				// = 3 > 2, so it is refused; "12.3" with the cursor at 4 gives 2, so it is
				// accepted.
				if (origin.contains(".") && start > origin.indexOf(".")
						&& origin.length() - (end - start) - origin.indexOf(".") > 2) {
					return;
				}
				String b = (origin.substring(0, start) + s + origin
						.substring(end));
				edit_text_price.setText(b);
				edit_text_price.setSelection(start + 1);
			}
		});
	}

	/**
	 * Clickability follows isCanbuy, so a tap on the greyed button cannot reach onOkClick;
	 * onOkClick checks isCanbuy again anyway.
	 */
	private void changePayMoneyStatus(boolean b) {

		if (b) {
			mTvpay.setClickable(true);
			mTvpay.setBackgroundColor(0xfff77441);
			mTvpay.setTextColor(Color.WHITE);
		} else {
			mTvpay.setBackgroundColor(0xfff7f7f7);
			mTvpay.setTextColor(0xffcecece);
			mTvpay.setClickable(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		mClosePay = false;
		isActivityResumed = true;
		// Each return to this screen, for example back from a QR screen, starts with an empty
		// amount.
		edit_text_price.setText(null);

		// 设置输入框文字大小
		edit_text_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

		if (!edit_text_price.hasFocus()) {
			edit_text_price.requestFocus();
		}

		updateViewStatePriceChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		isActivityResumed = false;
	}

	/**
	 * The back arrow just finishes the activity. The shop-switch arrow and a clickable title area
	 * appear only for a multi-shop entry that came from supply.
	 */
	private void initActionBar() {

		ImageView back = (ImageView) findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		((TextView) findViewById(R.id.title))
				.setText(mShopName);

		TextView tvRight = (TextView) findViewById(R.id.btn_right);
		ImageView ivDown = (ImageView) findViewById(R.id.iv_down);
		LinearLayout llMiddle = (LinearLayout) findViewById(R.id.ll_middle);
		tvRight.setVisibility(View.GONE);

		if (mIsFromSupply && !mIsSingleShop) {
			ivDown.setVisibility(View.VISIBLE);
			llMiddle.setOnClickListener(this);
		} else {
			ivDown.setVisibility(View.GONE);
		}
	}

	/**
	 * Normalises the text to a plain decimal string before passing it on. Example: "1234.5" is
	 * formatted as "1,234.5", and removing the commas gives "1234.5".
	 */
	protected void startQrCode() {

		String price = edit_text_price.getText().toString().trim()
				.replace(getResources().getString(R.string.yuan), "");

		// Empty or unparseable text leaves money at zero, which formats as "0".
		BigDecimal money = BigDecimal.ZERO;

		try {
			if (!TextUtils.isEmpty(price)) {
				money = new BigDecimal(price);
			}
		} catch (Exception e) {
		}

		try {
			price = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US)).format(money).replaceAll(",", "");
		} catch (Exception e) {

		}

		// The global defaultreceivemoneytype picks the QR screen, and cureceivemoneystacktype is
		// set to the same value. Values other than 0 or 1 start no screen.
		if (WoApplication.getWoApplication().defaultreceivemoneytype == 0) {
			Intent it = new Intent(this, QrCodeActivity.class);

			it.putExtra("choose_shopId", mShopId);
			it.putExtra("price", price);
			it.putExtra("norebatemoney", "");
			WoApplication.getWoApplication().cureceivemoneystacktype = 0;
			startActivity(it);
		} else if (WoApplication.getWoApplication().defaultreceivemoneytype == 1) {
			Intent it = new Intent(this, AcceptPayQrcodeActivity.class);
			it.putExtra("choose_shopId", mShopId);
			it.putExtra("price", price);
			it.putExtra("norebatemoney", "");
			WoApplication.getWoApplication().cureceivemoneystacktype = 1;
			startActivity(it);
		}
	}

	/**
	 * Every swipe goes through the sign-in and 24-hour check in liandiA8SwipeCard.
	 */
	protected void startSwipeCard() {
		// 连迪A8的刷卡
		liandiA8SwipeCard();
	}

	/**
	 * 易宝pos刷卡
	 */
	private void yibaoPosSwipeCard() {
		// Sends the raw field text, with the currency suffix removed, to an explicit external
		// component with request code REQ_SWIPE. The result is seen only by onActivityResult.
		String amount = edit_text_price.getText().toString().trim()
				.replace(getResources().getString(R.string.yuan), "");

		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.landicorp.android.stybpay",
				"com.landicorp.android.stybpay.MainActivity"));
		intent.putExtra("transName", "蓝鲸订单支付");
		intent.putExtra("amount", amount);
		startActivityForResult(intent, REQ_SWIPE);
	}

	/**
	 * Only logs the "reason" extra of any returned intent; the payment state is not changed here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Log.e("xie", "reason:" + data.getStringExtra("reason"));
		}
	}

	/**
	 * The clear icon is hidden while the trimmed text is empty.
	 */
	private void updateViewStatePriceChanged() {

		changePayMoneyStatus(isCanbuy());

		mClearIv.setVisibility(
				TextUtils.isEmpty(edit_text_price.getText().toString().trim()) ? View.GONE
						: View.VISIBLE);
	}

	/**
	 * Valid means a positive amount no larger than getPosChargeMax. Empty or unparseable text
	 * counts as 0, so it is invalid. Example: "0.00" gives false, and "12.5" gives true when the
	 * maximum is 12.5 or more.
	 */
	private boolean isCanbuy() {

		String price = edit_text_price.getText().toString().trim()
				.replace(getResources().getString(R.string.yuan), "");

		Float money = 0.0f;

		try {
			if (!TextUtils.isEmpty(price)) {
				money = Float.parseFloat(price);
			}
		} catch (Exception e) {
		}

		if (money > 0
				&& money <= IFLGlobalSetting.getInstance().getPosChargeMax()) {
			return true;
		}
		return false;
	}

	/**
	 * Only onTextChanged acts; the stored editor is not read.
	 */
	class PriceTextWatcher implements TextWatcher {

		private EditText editor;

		public PriceTextWatcher(EditText editor) {
			this.editor = editor;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			updateViewStatePriceChanged();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Judges an insertion by the editor's current text and cursor instead of the dest and dstart
	 * arguments.
	 */
	class PriceInputFilter implements InputFilter {

		private EditText editor;

		public PriceInputFilter(EditText editor) {
			this.editor = editor;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			// This is the text before the edit, which can still contain the currency suffix; b1 is
			// true when the cursor is before the decimal point or there is no point.
			String dest1 = editor.getText().toString();

			boolean b1 = true;

			int index_decimal_point_dest = dest1.indexOf(".");

			int index_start = editor.getSelectionStart();

			if (index_decimal_point_dest >= 0
					&& index_start > index_decimal_point_dest) {
				b1 = false;
			}

			dest1 = dest1.replace(getString(R.string.yuan), "");

			int index_decimal_point_dest1 = dest1.indexOf(".");

			boolean b = true;
			// Only single-character sources are checked. Null sources and sources of any other
			// length are always accepted.
			if (source == null || source.length() != 1) {
				b = true;
			} else {

				String s1 = source.toString();

				if (b1) {// 小数点之前

					// With no point, the whole suffix-free text counts as the integer part.
					// Example: "12345" has an integer length of 5, so a sixth digit is refused,
					// while "." is still accepted.
					int integerLength = index_decimal_point_dest1 < 0 ? dest1
							.length() : index_decimal_point_dest1;
					if (integerLength < 5 || s1.startsWith(".")) {
						b = true;
					} else {
						b = false;
					}
				} else {// 小数点之后

					// The decimal count is measured from the point to the end of the text.
					// Example: "3.14" gives 4 - 1 - 1 = 2, so a further digit is refused.
					int fragmentLength = index_decimal_point_dest1 >= 0 ? dest1
							.length() - index_decimal_point_dest1 - 1 : 0;

					if (fragmentLength < 2) {
						b = true;
					} else {
						b = false;
					}
				}
			}

			// Following the InputFilter contract, null keeps the source as typed, and "" drops it.
			if (b) {
				return null;
			} else {
				return "";
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == layout_root) {

		} else if (v == mClearIv) {
			edit_text_price.setText("");
		} else if (v.getId() == R.id.ll_middle) {// 选择门店
			ChooseShopActivity.openChooseShopActivity((Activity) context,
					GatheringActivityModify.class.getName(), true, null);
			finish();
		}
	}

	@Override
	public void onOkClick() {
		// Card swipe runs only when the channel is "pos" and swipe mode is selected; every other
		// case, including a failed meta-data lookup, falls back to the QR flow.
		if (isCanbuy()) {
			try {
				String chan = WoApplication
						.getWoApplication()
						.getPackageManager()
						.getApplicationInfo(
								WoApplication.getWoApplication()
										.getPackageName(),
								PackageManager.GET_META_DATA).metaData
						.getString("SPECIFY_CHANNEL");
				if (chan.equals("pos")) {
					if (isSwipeCard) {
						startSwipeCard();
					} else {
						startQrCode();
					}
				} else {
					startQrCode();
				}
			} catch (PackageManager.NameNotFoundException e) {
				Config.Log("*GatheringActivityModify.java ---- public void onOkClick()****",
						"读取配置渠道号异常, e => " + e.getMessage());
				startQrCode();
			}
		}
	}

	public static void startGatheringActivity(Context context, String shopId,
			String shopName, boolean isFromSuply) {
		// Shorthand that treats the shop as not single-shop.
		startGatheringActivity(context, shopId, shopName, isFromSuply, false);
	}

	public static void startGatheringActivity(Context context, String shopId,
			String shopName, boolean isFromSuply, boolean isSingleShop) {
		// The intent is started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed
		// outside an Activity.
		Intent it = new Intent(context, GatheringActivityModify.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("choose_shopId", shopId);
		it.putExtra("choose_shop_name", shopName);
		it.putExtra(IS_FROM_SUPPLY, isFromSuply);
		it.putExtra(IS_SINGLE_SHOP, isSingleShop);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		WoApplication.getContext().startActivity(it);
	}

	@Override
	protected void onDestroy() {
		// 把刷卡或扫码模式存至本地
		try {
			String chan = WoApplication
					.getWoApplication()
					.getPackageManager()
					.getApplicationInfo(
							WoApplication.getWoApplication().getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString("SPECIFY_CHANNEL");
			// 连迪线下A8
			if (chan.equals("pos")) {
				SharedPreferences prefs = getSharedPreferences("wwtPrefs",
						MODE_PRIVATE);
				// The mode is persisted before the receiver is unregistered, and only for the
				// "pos" channel.
				prefs.edit()
						.putBoolean(USE_SWIPE_CARD, isSwipeCard)
						.apply();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Config.Log("*GatheringActivityModify.java ---- protected void onDestroy()****",
					"读取配置渠道号异常, e => " + e.getMessage());
		}

		// 注销注册的receiver
		unregisterPosReceiver();

		super.onDestroy();
	}

	/**
	 * Created while the activity is being built, so it runs on the main thread. The network
	 * callbacks post codes 0 to 5 here (channel, auth lookup and auth sync, each as success or
	 * failure), so the UI is only changed on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					poschannelSuccess();
					break;
				case 1:
					poschannelFailed(msg.getData().getString("msg"));
					break;
				case 2:
					posdaucodeSuccess();
					break;
				case 3:
					posdaucodeFailed(msg.getData().getString("msg"));
					break;
				case 4:
					posdauthsyncSuccess();
					break;
				case 5:
					posdauthsyncFailed(msg.getData().getString("msg"));
					break;
			}
		}
	};

	/**
	 * 获取pos支付id返回成功
	 */
	private void poschannelSuccess() {
		loadDialogDismiss();

		// 是连迪的刷卡的话
		if (posChannel.equals("9902")) {
			// Only the channel value "9902" continues to the authorisation lookup. Any other value
			// hides the mode row and forces and saves QR mode.
			executePosdaucode();
		} else {
			// 连迪不可刷卡
			findViewById(R.id.ll_choose_method).setVisibility(
					View.GONE);

			getSharedPreferences("wwtPrefs", MODE_PRIVATE)
					.edit()
					.putBoolean(USE_SWIPE_CARD, false)
					.apply();
			isSwipeCard = false;
			refreshState();
		}
	}

	private void poschannelFailed(String msg) {
		loadDialogDismiss();
		Toast.makeText(GatheringActivityModify.this, msg, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Auth state "1" means the device is already activated, so it signs in at once; otherwise the
	 * user enters a code, which starts requestAuth.
	 */
	private void posdaucodeSuccess() {
		loadDialogDismiss();

		if(posAuthStat.equals("1")){
			posSign();
		} else {
			// 弹对话框输入授权码
			showA8PosAuthCodeInputDialog();
		}
	}

	private void posdaucodeFailed(String msg) {
		loadDialogDismiss();
		Toast.makeText(GatheringActivityModify.this, msg, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Reached after posActivateSuccess and a successful sync; it then signs in, which sets
	 * ifPosSign in posSignSuccess.
	 */
	private void posdauthsyncSuccess() {
		loadDialogDismiss();
		Toast.makeText(GatheringActivityModify.this, "设备授权成功", Toast.LENGTH_SHORT)
				.show();
		posSign();
	}

	private void posdauthsyncFailed(String msg) {
		loadDialogDismiss();
		Toast.makeText(GatheringActivityModify.this, msg, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 查看支付码,获取pos支付id
	 */
	private void executePoschannel() {

		// The device serial identifies the terminal. A null response and a non-"0" ret both post
		// code 1, with the server text or "请求失败" as the message.
		showLoadDialog();
		PoschannelRequest request = new PoschannelRequest(WoApplication.getContext());

		request.setSerinum(Build.SERIAL);

		RequestManager.getInstance().doRequest(WoApplication.getContext(),
				request, new ResponseListener<PoschannelResponse>() {
					@Override
					public void onResponse(PoschannelResponse response) {
						if (response != null) {
							if ("0".equals(response.getRet())) {
								// A null channel becomes "", so poschannelSuccess takes the
								// not-swipeable branch.
								if(response.getChannel() != null){
									posChannel = response.getChannel();
								} else {
									posChannel = "";
								}

								Message msg = new Message();
								msg.what = 0;
								mHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = 1;
								Bundle data = new Bundle();
								if(response.getTxt() != null && !response.getTxt().equals("")){
									data.putString("msg", response.getTxt());
								} else {
									data.putString("msg", "请求失败");
								}
								msg.setData(data);
								mHandler.sendMessage(msg);
							}
						} else {
							Message msg = new Message();
							msg.what = 1;
							Bundle data = new Bundle();
							data.putString("msg", "请求失败");
							msg.setData(data);
							mHandler.sendMessage(msg);
						}
					}
				});
	}

	/**
	 * pos激活授权码查询
	 */
	private void executePosdaucode() {

		// A successful result stores the activation flag and the server's auth code before posting
		// code 2; failures post code 3.
		showLoadDialog();
		PosdaucodeRequest request = new PosdaucodeRequest(WoApplication.getContext());

		request.setSerinum(Build.SERIAL);

		RequestManager.getInstance().doRequest(WoApplication.getContext(),
				request, new ResponseListener<PosdaucodeResponse>() {
					@Override
					public void onResponse(PosdaucodeResponse response) {
						if (response != null) {
							if ("0".equals(response.getRet())) {
								if(response.getAuth() != null){
									posAuthStat = response.getAuth();
								} else {
									posAuthStat = "";
								}

								if(response.getCode() != null) {
									posAuthCode = response.getCode();
								} else {
									posAuthCode = "";
								}

								Message msg = new Message();
								msg.what = 2;
								mHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = 3;
								Bundle data = new Bundle();
								if(response.getTxt() != null && !response.getTxt().equals("")){
									data.putString("msg", response.getTxt());
								} else {
									data.putString("msg", "请求失败");
								}
								msg.setData(data);
								mHandler.sendMessage(msg);
							}
						} else {
							Message msg = new Message();
							msg.what = 3;
							Bundle data = new Bundle();
							data.putString("msg", "请求失败");
							msg.setData(data);
							mHandler.sendMessage(msg);
						}
					}
				});
	}

	/**
	 * Sends the serial with posAuthCode, which by now may be the code typed into the dialog, and
	 * posts code 4 on success or 5 on failure.
	 */
	private void executePosdauthsync() {

		showLoadDialog();
		PosdauthsyncRequest request = new PosdauthsyncRequest(WoApplication.getContext());

		request.setSerinum(Build.SERIAL);
		request.setCode(posAuthCode);

		RequestManager.getInstance().doRequest(WoApplication.getContext(),
				request, new ResponseListener<PosdauthsyncResponse>() {
			@Override
			public void onResponse(PosdauthsyncResponse response) {
				if (response != null) {
					if ("0".equals(response.getRet())) {

						Message msg = new Message();
						msg.what = 4;
						mHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 5;
						Bundle data = new Bundle();
						if(response.getTxt() != null && !response.getTxt().equals("")){
							data.putString("msg", response.getTxt());
						} else {
							data.putString("msg", "请求失败");
						}
						msg.setData(data);
						mHandler.sendMessage(msg);
					}
				} else {
					Message msg = new Message();
					msg.what = 5;
					Bundle data = new Bundle();
					data.putString("msg", "请求失败");
					msg.setData(data);
					mHandler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Guards unregisterPosReceiver, since unregistering a receiver that was never registered
	 * throws IllegalArgumentException. Registration happens only on the "pos" channel.
	 */
	public Boolean ifRegistPosResultReceiver = false;
	/**
	 * Set only by posSignSuccess and never cleared; together with lastPosSignTimeStamp it gates
	 * card swipes.
	 */
	public Boolean ifPosSign = false;
	public long lastPosSignTimeStamp = 0;
	private IFLA8PosResultReceiver posResultReceiver;

	/**
	 * The receiver listens for the SDK result broadcast action. One instance is created lazily and
	 * reused.
	 */
	private void registerPosReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quasarel.simple.com.ixdevo.L3.RESULT");
		if (posResultReceiver == null) {
			posResultReceiver = new IFLA8PosResultReceiver(this);
		}
		registerReceiver(posResultReceiver, filter);
		ifRegistPosResultReceiver = true;
	}

	private void unregisterPosReceiver() {
		if(ifRegistPosResultReceiver){
			if (posResultReceiver != null) {
				unregisterReceiver(posResultReceiver);
				ifRegistPosResultReceiver = false;
			}
		}
	}

	@Override
	public void posActivateSuccess() {
		Config.Log("GatheringActivityModify", " ******* pos激活成功 .... ");

		// Marks the device as activated locally, then reports the code to the server through
		// executePosdauthsync.
		posAuthStat = "1";
		executePosdauthsync();
	}

	@Override
	public void posActivateFailed(String msg) {
		Config.Log("GatheringActivityModify", " ******* " + msg + " .... ");
	}

	@Override
	public void posSwipeCardSuccess(TradeInfo tradeInfo) {
		Config.Log("GatheringActivityModify", " ******* pos刷卡成功 .... ");

		// The SDK amount is in fen and is converted to yuan only for the toast.
		String amount = IFLMoneyUtils.fen2YuanRmb(tradeInfo.getAmount());
		Toast.makeText(WoApplication.getContext(),
				"pos刷卡成功支付 " + amount + " 元",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void posSwipeCardFailed(String msg) {
		Config.Log("GatheringActivityModify", " ******* " + msg + " .... ");

		Toast.makeText(
				this,
				msg,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void posSignSuccess(String merchantName,
							   String merchantId,
							   String batchNo,
							   String terminalId) {
		Config.Log("GatheringActivityModify", " ******* 签到成功... " +
				", 商户名称 merchantName: " + merchantName +
				", 商户id merchantId: " + merchantId +
				", 批次号 batchNo: " + batchNo +
				", 终端号 terminalId: " + terminalId +
				" .... ");
		// Records when the sign-in happened, in milliseconds; liandiA8SwipeCard measures the
		// 24-hour window from this value.
		ifPosSign = true;
		lastPosSignTimeStamp = new Date().getTime();
	}

	@Override
	public void posSignFailed(String msg) {
		Config.Log("GatheringActivityModify", " ******* " + msg + " .... ");
	}

	@Override
	public void posSwipeCardRefundSuccess(TradeInfo tradeInfo) {
	}

	@Override
	public void posSwipeCardRefundFailed(String msg) {
	}

	@Override
	public void posSwipeCardRevokeSuccess(TradeInfo tradeInfo) {
	}

	@Override
	public void posSwipeCardRevokeFailed(String msg) {
	}

	/**
	 * 连迪A8刷卡
	 */
	private void liandiA8SwipeCard(){
		// A swipe is allowed only while now minus the last sign-in is under 86,400,000 ms. Without
		// a sign-in, the user is asked to leave the screen and come back in.
		long nowLong = new Date().getTime();

		// 签到成功且未超过24小时才可刷卡
		if (this.ifPosSign
						&& ((nowLong - lastPosSignTimeStamp) < 24*60*60*1000)) {
			transferToLS();
		} else {
			Toast.makeText(this, "pos验证失败，请退出重新进入", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 调起乐刷收银通刷卡
	 */
	private void transferToLS(){
		Config.Log(
				"GatheringActivityModify",
				" ***** transferToLS() ***调起乐刷收银通** ");

		// Builds the SDK request. The amount goes in fen, the order id is randomised, and a ticket
		// print is requested.
		SwipeCardTrans.Req req = new SwipeCardTrans.Req();

		// The amount text is parsed as BigDecimal, formatted with at most two decimals ("12.50"
		// becomes "12.5"), and then converted to fen by yuan2Fen.
		String moneyYuan = edit_text_price.getText().toString();
		DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		BigDecimal bd = new BigDecimal(moneyYuan);
		double d = bd.doubleValue();

		String b = df.format(d);
		String z = String.valueOf(IFLMoneyUtils.yuan2Fen(b));
		req.amount = z;

		// 订单号：在时间戳中插入随机数字
		String content = "LS" + new Date().getTime();
		// Each value is an integer digit from 1 to 9, since Math.random()*9+1 lies in [1, 10).
		String value1 = (int)(Math.random()*9+1) + "";
		String value2 = (int)(Math.random()*9+1) + "";
		String value3 = (int)(Math.random()*9+1) + "";
		// Inserts one random digit after character 4, after the original character 8 and after the
		// original character 12 of "LS" plus the millisecond time. Example: "LS1234567890123" with
		// 3, 5 and 7 becomes "LS1233456578907123", which is 18 characters.
		content = content.substring(0, 4) + value1 + content.substring(4, 8) +
				value2 + content.substring(8, 12) + value3 +
				content.substring(12, content.length());
		Config.Log("GatheringActivityModify", " **** randomOrderId = " + content);
		req.customOrderId = content;

		req.isPrintTicket = true;
		SytApi sytApi = SytFactory.createSytIml(this);
		sytApi.sendReq(req);
	}

	/**
	 * Sends the activation request with the current posAuthCode; the outcome arrives through
	 * posActivateSuccess or posActivateFailed.
	 */
	private void requestAuth() {
		Config.Log("GatheringActivityModify", " ***** requestAuth() **** 设备sn号: " + Build.SERIAL);

		SytApi sytApi = SytFactory.createSytIml(this);
		PosActivate.Req req = new PosActivate.Req();
		req.authorizeCode = posAuthCode; // 授权码
		sytApi.sendReq(req);
	}

	/**
	 * The dialog is prefilled with the code from the server. Confirming with empty text does
	 * nothing; otherwise it stores the typed code and starts activation.
	 */
	private void showA8PosAuthCodeInputDialog(){
		CustomDialog dialog = new CustomDialog(this);

		dialog.setTitle("设备授权");
		dialog.hideVeriImage();
		dialog.setEtHint("请输入乐刷设备授权码");
		dialog.setEtContent(posAuthCode);
		dialog.setLeftBtn(getString(com.quasarel.simple.core.R.string.cancel), new OnClickListener(){
			@Override
			public void onClick(android.view.View v){
				dialog.dismiss();
			}
		});

		dialog.setRightBtn(getString(com.quasarel.simple.core.R.string.confirm), new OnClickListener(){
			@Override
			public void onClick(View v){
				if (dialog.getEtContent() == null
						|| dialog.getEtContent().equals("")) {
					return;
				}
				posAuthCode = dialog.getEtContent();

				dialog.dismiss();
				requestAuth();
			}
		});

		dialog.show();
	}

	/**
	 * The sign-in result arrives through posSignSuccess or posSignFailed; only success enables
	 * swipes.
	 */
	private void posSign() {
		SytApi sytApi = SytFactory.createSytIml(this);
		PosSign.Req req = new PosSign.Req();
		sytApi.sendReq(req);
	}
}
