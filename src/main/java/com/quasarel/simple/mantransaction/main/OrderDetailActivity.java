/*
 * Shows one order either as a payment code (QR image, code number, amount and a payment countdown)
 * or as a detailed record whose rows, icons and buttons depend on the server's order status
 * string. The screen opens with either a freshly created order response or an order id. Detail
 * loads go through getOrderDetail, whose callback feeds initDetail, which may switch back to
 * initQr and arm the countdown through setTime. Two background loops share the main-thread
 * handler: a one-second countdown chain (refreshTime posts RETIME) and a ten-second status poll
 * (startHeart, ConnectRunnable, HeartRunnable, HEART_RESP) that reloads the detail when the polled
 * status differs from tmpStatus. The screen also offers refund behind an image captcha,
 * re-creating the order, marking an order as checked, and receipt printing on some build channels.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CheckTimeoutRequest;
import com.quasarel.simple.dataservice.request.CheckVerifyCodeRequest;
import com.quasarel.simple.dataservice.request.CreateOrderV2Request;
import com.quasarel.simple.dataservice.request.GetOrderDetailRequest;
import com.quasarel.simple.dataservice.request.GetpermissionstateRequest;
import com.quasarel.simple.dataservice.request.OrdercheckoutRequest;
import com.quasarel.simple.dataservice.request.RefundOrderRequest;
import com.quasarel.simple.dataservice.response.CheckTimeoutResponse;
import com.quasarel.simple.dataservice.response.CompareVaildCodeResponse;
import com.quasarel.simple.dataservice.response.CreateOrderResponse;
import com.quasarel.simple.dataservice.response.GetOrderDetailResponse;
import com.quasarel.simple.dataservice.response.GetpermissionstateResponse;
import com.quasarel.simple.dataservice.response.MsgResponse;
import com.quasarel.simple.dataservice.response.RefundOrderResponse;
import com.quasarel.simple.entity.OrderDetailBusiness;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.MyAppCache;
import com.quasarel.simple.utils.PosPrinterHelper;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.CustomDialog;
import com.quasarel.simple.view.PublicDialog;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Captcha widgets are looked up inside each refund dialog when it opens, so these fields point
	 * at the most recent dialog's views and stay null until the first one opens.
	 */
	EditText				edit_image_verify_code;
	AsyncImageView			image_verify_code;
	
	private ImageView		btn_back;
	private TextView		title;
	private TextView		btn_right;
	private LinearLayout	qrcode;
	private LinearLayout	qrfanxian;
	private AsyncImageView	qr_img;
	private TextView		qr_number;
	private TextView		price;
	private TextView		nofanxianprice;
	private TextView		waittimer;
	private RelativeLayout	detail_view;
	private TextView		order_status_shang;
	private TextView		detail_price, detail_mark;
	private View			fapiao;
	private LinearLayout	mobile_layout;
	private TextView        mobile;
	private LinearLayout	sureNum_layout;
	private TextView        sureNum;
	private TextView		paytype, detail_shifu_price;
	private TextView		detail_daijinquan_price;
	private TextView		detail_orderid, detail_buytime, detail_user, detail_storename;
	private TextView		detail_usefanxian, detail_nocanfanxian, detail_currentfanxian,
	                        detail_usedaijinquan, detail_discount, detail_gaindaijinquan;
	private TextView		detail_orderstatus, tuikuaninfo;
	private LinearLayout	err_view;
	private TextView		nolistinfo;
	TextView		          error_text;
	private View			btn_tui;
	private LinearLayout	verifyinfo;
	private LinearLayout	shifu_view;
	private LinearLayout	daijinquan_view;
	private LinearLayout	mark_view;
	private LinearLayout	usefanxian_view;
	private LinearLayout	nocanfanxian_view;
	private LinearLayout	currentfanxian_view;
	private LinearLayout	user_view;
	private LinearLayout	guoqi_view;
	private TextView		order_guoqi;
	private Button			btn_recreat;
	private TextView		payway;
	private Button			mPaybtn;
	private Button          mOrderListBtn;
	LinearLayout			payLayout;
	/**
	 * Status icons drawn to the right of the status text. Their bounds are set once in onCreate
	 * because setCompoundDrawables does not size drawables itself.
	 */
	private Drawable		waitDrawable;
	private Drawable		okDrawable;
	private TextView		detail_account;
	private TextView		detail_refundtime;
	LinearLayout			layout_refundaccout;
	LinearLayout			layout_refundtime;
	private LinearLayout	mSettlewayLayout;
	private LinearLayout	mOrderLayout;
	private TextView		mSettleway;
	private TextView		mDealText;
	private TextView		mDealOrderId;
	private LinearLayout    usedaijinquan_view;
	private LinearLayout    discount_view;
	private LinearLayout    gaindaijinquan_view;

	/**
	 * Seconds left in the payment countdown. -1 means no countdown is running, and setTime starts
	 * a new one only while the value is negative; creatOrder resets it to -1 so a new order gets a
	 * fresh countdown.
	 */
	private int				second   = -1;
	/**
	 * Message codes for handler: HEART_RESP carries a polled status, and RETIME is one countdown
	 * tick.
	 */
	private final static int	HEART_RESP = 1;
	private final static int	RETIME     = 3;
	/**
	 * Order id, amount and no-rebate amount of the order on screen. creatOrder reuses the amounts
	 * and the remark when re-creating, and the id is replaced whenever a new order is created.
	 */
	private String				enter_orderid = "";
	private String				enter_price   = "";
	private String				enter_nofanxian = "";
	private String				enter_info    = "";
	/**
	 * Delay in milliseconds between status polls, so one poll every 10 s.
	 */
	private long				heartTime   = 10000;
	private Handler				mHandler;
	/**
	 * Pending poll task on mHandler, where null means no poll is scheduled. It is read and written
	 * under heart_lock, and onPause clears it so that onResume and setTime know to schedule again.
	 */
	private Runnable			connectRunnable;
	private Object				heart_lock  = new Object();
	/**
	 * Set true in onPause. While it is true, HEART_RESP handling neither reschedules nor cancels
	 * polling.
	 */
	private boolean				isPause     = false;
	LinearLayout				layout_verify_progress;
	LinearLayout				layout_verify_error;
	LinearLayout				layout_shoudantongdao;
	LinearLayout				layout_jiesuanfang;
	TextView					text_view_shoudantongdao;
	TextView					text_view_jiesuanfang;
	/**
	 * Set in onDestroy. The RETIME branch stops the countdown chain once it is true.
	 */
	private boolean				isDestory  = false;
	private View				shang_line;
	
	/**
	 * Refund permission flags read from preferences. A value of "0" in either one disables refund,
	 * and fillData can set both to "1".
	 */
	String						isRefund;
	String						isDirect;
	
	private TextView            noVerify;
	private ImageView            yesVerify;

	/**
	 * Last order status seen on this screen. initQr sets it to "0", and initDetail and each poll
	 * result also set it; handler uses it to detect changes and to stop both loops.
	 */
	private String				tmpStatus = "";
	/**
	 * Last timeout string from the detail response. A value of "0" hides the refund button and
	 * blocks its click.
	 */
	private String				timeout = "";
	
	PosPrinterHelper	printerHelper;
	/**
	 * Last loaded order record, used by the print button. It is null until a detail load succeeds.
	 */
	OrderDetailBusiness 	business;

	/**
	 * Created on the main thread, so messages from countdown threads and poll callbacks are
	 * handled there and may touch views.
	 */
	private Handler       handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// For any of these statuses both loops end here. A poll result is dropped without
			// rescheduling and a tick is dropped without decrementing, so neither chain continues.
			// Statuses "0" and "4" fall through, as do values not listed, such as "10", "12", "13"
			// or "14".
			if ("1".equals(tmpStatus) || "2".equals(tmpStatus) || "3".equals(tmpStatus) || "5".equals(tmpStatus)
		            || "6".equals(tmpStatus)||"7".equals(tmpStatus)||"8".equals(tmpStatus)|| "9".equals(tmpStatus))
				return;
			switch (msg.what) {
				case HEART_RESP:

					// Both keys are absent when the poll failed or ret was not "0", so status is
					// null in that case and the else branch runs.
					String status = msg.getData().getString("status");
					String timer = msg.getData().getString("timer");

					// A changed status cancels the pending poll and reloads the detail. Polling is
					// re-armed only if initDetail takes the status 4 path or calls setTime. For
					// example, tmpStatus "0" with a polled "4" reloads into the waiting layout.
					if (status != null && !tmpStatus.equals(status)) {

						if (!isPause) {
							synchronized (heart_lock) {

								if (connectRunnable != null)

									mHandler.removeCallbacks(connectRunnable);

								connectRunnable = null;

							}
						}

						getOrderDetail();

						if (status != null)

							tmpStatus = status;

					} else {

						// Same status or a failed poll: schedule the next poll heartTime ms from
						// now.
						if (!isPause)

							startHeart();

						if (status != null)

							tmpStatus = status;

					}
					break;

				case RETIME:

					if (isDestory) {
						return;
					}

					// One tick decrements, clamps at 0, shows the remaining time, then either
					// chains another one-second tick or, at 0, reloads the detail so the expired
					// state comes from the server. For example, second 2 becomes 1 and ticks
					// again; 1 becomes 0 and triggers a reload.
					second--;

					if (second < 0)
						second = 0;

					setTime(second + "");

					if (second > 0)

						refreshTime();

					else

						getOrderDetail();

					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobilebuy_orderdetail);
		// Refund flags are read before any detail load because initDetail consults them.
		isRefund = settings.getString("prefs_str_isrefund", "");
		isDirect = settings.getString("prefs_str_showrefund", "");

		// For an existing order the intent carries orderid, price and info (the remark, defaulted
		// to empty). Right after creating an order it carries resp, a CreateOrderResponse.
		enter_orderid = getIntent().getStringExtra("orderid");
		enter_price = getIntent().getStringExtra("price");
		enter_info = getIntent().getStringExtra("info");
		if (enter_info == null)
			enter_info = "";

		CreateOrderResponse createorderresp = (CreateOrderResponse) getIntent().getParcelableExtra("resp");
		title = (TextView) findViewById(R.id.title);
		if (createorderresp == null) {
			title.setText("订单详情");
		} else {
			title.setText("交易码");
		}

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		waittimer = (TextView) findViewById(R.id.waittimer);
		qrcode = (LinearLayout) findViewById(R.id.qrcode);
		qr_img = (AsyncImageView) findViewById(R.id.qr_img);
		qr_number = (TextView) findViewById(R.id.qr_number);
		price = (TextView) findViewById(R.id.price);

		qrfanxian = (LinearLayout) findViewById(R.id.qrfanxian);
		nofanxianprice = (TextView) findViewById(R.id.nofanxianprice);

		detail_view = (RelativeLayout) findViewById(R.id.detail_view);
		order_status_shang = (TextView) findViewById(R.id.order_status_shang);
		
		mobile_layout = (LinearLayout) findViewById(R.id.layout_mobile);
		mobile = (TextView) findViewById(R.id.mobile);

		sureNum_layout = (LinearLayout) findViewById(R.id.surenum_layout);
		sureNum = (TextView)findViewById(R.id.sure_number);

		detail_price = (TextView) findViewById(R.id.detail_price);
		detail_mark = (TextView) findViewById(R.id.detail_mark);
		paytype = (TextView) findViewById(R.id.paytype);
		detail_shifu_price = (TextView) findViewById(R.id.detail_shifu_price);

		fapiao = findViewById(R.id.fapiao_view);

		detail_daijinquan_price = (TextView) findViewById(R.id.detail_daijinquan_price);
		detail_usefanxian = (TextView) findViewById(R.id.detail_usefanxian);
		detail_nocanfanxian = (TextView) findViewById(R.id.detail_nocanfanxian);
		detail_currentfanxian = (TextView) findViewById(R.id.detail_currentfanxian);
		detail_orderid = (TextView) findViewById(R.id.detail_orderid);
		detail_buytime = (TextView) findViewById(R.id.detail_buytime);
		detail_storename = (TextView) findViewById(R.id.detail_storename);
		detail_user = (TextView) findViewById(R.id.detail_user);
		detail_orderstatus = (TextView) findViewById(R.id.detail_orderstatus);
		btn_tui = findViewById(R.id.btn_tui);
		btn_tui.setOnClickListener(this);

		tuikuaninfo = (TextView) findViewById(R.id.tuikuaninfo);
		verifyinfo = (LinearLayout) findViewById(R.id.verifyinfo);

		mark_view = (LinearLayout) findViewById(R.id.mark_view);
		shifu_view = (LinearLayout) findViewById(R.id.shifu_view);
		daijinquan_view = (LinearLayout) findViewById(R.id.daijinquan_view);
		usefanxian_view = (LinearLayout) findViewById(R.id.usefanxian_view);
		nocanfanxian_view = (LinearLayout) findViewById(R.id.nocanfanxian_view);
		currentfanxian_view = (LinearLayout) findViewById(R.id.currentfanxian_view);

		usedaijinquan_view = (LinearLayout) findViewById(R.id.usedaijinquan_view);
		detail_usedaijinquan = (TextView) findViewById(R.id.detail_usedaijinquan);
		discount_view = (LinearLayout) findViewById(R.id.discount_view);
		detail_discount = (TextView) findViewById(R.id.detail_discount);
		gaindaijinquan_view = (LinearLayout) findViewById(R.id.gaindaijinquan_view);
		detail_gaindaijinquan = (TextView) findViewById(R.id.detail_gaindaijinquan);

		user_view = (LinearLayout) findViewById(R.id.user_view);
		guoqi_view = (LinearLayout) findViewById(R.id.guoqi_view);
		order_guoqi = (TextView) findViewById(R.id.order_guoqi);
		btn_recreat = (Button) findViewById(R.id.btn_recreat);
		btn_recreat.setOnClickListener(this);

		payway = (TextView) findViewById(R.id.payway_text);
		mPaybtn = (Button) findViewById(R.id.paybtn);
		mOrderListBtn = (Button) findViewById(R.id.orderlistbtn);
		mPaybtn.setOnClickListener(this);
		mOrderListBtn.setOnClickListener(this);

		err_view = (LinearLayout) findViewById(R.id.err_view);
		nolistinfo = (TextView) findViewById(R.id.nolistinfo);

		payLayout = (LinearLayout) findViewById(R.id.pay_layout);

		waitDrawable = getResources().getDrawable(R.drawable.dengdaizhifu);
		waitDrawable.setBounds(0, 0, waitDrawable.getMinimumWidth(), waitDrawable.getMinimumHeight());

		okDrawable = getResources().getDrawable(R.drawable.order_success);
		okDrawable.setBounds(0, 0, okDrawable.getMinimumWidth(), okDrawable.getMinimumHeight());

		detail_account = (TextView) findViewById(R.id.refund_account);
		detail_refundtime = (TextView) findViewById(R.id.refund_time);

		layout_refundaccout = (LinearLayout) findViewById(R.id.refund_accountlayout);
		layout_refundtime = (LinearLayout) findViewById(R.id.refund_timelayout);

		mSettlewayLayout = (LinearLayout) findViewById(R.id.settleway_layout);
		mOrderLayout = (LinearLayout) findViewById(R.id.deal_layout);

		mSettleway = (TextView) findViewById(R.id.settleway_text);
		mDealText = (TextView) findViewById(R.id.deal_text);
		mDealOrderId = (TextView) findViewById(R.id.deal_id);

		layout_shoudantongdao =  (LinearLayout) findViewById(R.id.layout_shoudantongdao);
		// The collection-channel and settlement rows start hidden. initDetail shows them only for
		// ISV orders with non-empty values, and nothing else in this class hides them again.
		layout_shoudantongdao.setVisibility(View.GONE);
		text_view_shoudantongdao = (TextView) findViewById(R.id.text_view_shoudantongdao);
		layout_jiesuanfang =  (LinearLayout) findViewById(R.id.layout_jiesuanfang);
		layout_jiesuanfang.setVisibility(View.GONE);
		text_view_jiesuanfang = (TextView) findViewById(R.id.text_view_jiesuanfang);
		
		// mHandler schedules poll tasks on the main thread. It is separate from handler, which
		// receives the results.
		mHandler = new Handler();

		// For a new order, the code is shown directly with no detail request, and second is reset
		// so setTime starts the countdown from the response's timeout. For an existing order, the
		// detail is loaded behind a loading dialog; with no order id nothing is loaded.
		if (createorderresp != null) {
			guoqi_view.setVisibility(View.GONE);
			second = -1;
			enter_price = createorderresp.getPrice();
			enter_nofanxian = createorderresp.getNorebatemoney();
			enter_orderid = createorderresp.getOrderid();
			setTime(createorderresp.getTimeout());
			String price = createorderresp.getPrice();
			String nofanxian = createorderresp.getNorebatemoney();
			String url = createorderresp.getQrurl();
			String qr = createorderresp.getSecret();
			initQr(url, qr, price, nofanxian);
		} else {
			if (!TextUtils.isEmpty(enter_orderid)) {
				showLoadDialog();
				getOrderDetail();
			}
		}
		
		noVerify = (TextView) findViewById(R.id.bt_no_verify);
		yesVerify = (ImageView) findViewById(R.id.bt_yes_verify);
		try {
			// The build channel comes from the manifest meta-data SPECIFY_CHANNEL. The four listed
			// channels get a printer helper and a visible print button; any other channel, or a
			// failed lookup, hides the button.
			ApplicationInfo appInfo = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
			String specifyChannel = appInfo.metaData.getString("SPECIFY_CHANNEL");

			if(specifyChannel.equals("shangmi") || specifyChannel.equals("hisense") || specifyChannel.equals("wang") || specifyChannel.equals("pos") ) {
				printerHelper = new PosPrinterHelper(this);
				btn_right.setVisibility(View.VISIBLE);
				btn_right.setText("打印");

			} else {
				btn_right.setVisibility(View.GONE);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Config.Log("*OrderDetailActivity.java ---- protected void onCreate(Bundle savedInstanceState)****", "读取配置渠道号异常, e => "+e.getMessage());
			btn_right.setVisibility(View.GONE);

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			// The back button routes through onKeyDown, which finishes the activity.
			this.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (v.getId() == R.id.btn_tui) {
			// Refund is blocked first by device permission (either preference flag is "0") and
			// then by a timeout of "0". Only after both checks pass is the captcha dialog opened.
			if ("0".equals(isRefund) || "0".equals(isDirect)) {
			    final PublicDialog dialog = new PublicDialog(OrderDetailActivity.this);
			    dialog.setMessage("您当前设备没有退款权限");
			    dialog.VisibileLine();
			    dialog.setLeftBtn("我知道了", new View.OnClickListener() {          
			        @Override
			        public void onClick(View v) {
			            dialog.dismiss();
			        }
			    });
			    dialog.show();
				return;
			}
			if ("0".equals(timeout)) {
				Toast.makeText(this,"超过退款时间",Toast.LENGTH_SHORT).show();
				return;
			}
			final CustomDialog dialog = new CustomDialog(OrderDetailActivity.this);
			// The captcha views of this new dialog are bound before updateViewStateVerifyCode,
			// which uses them.
			edit_image_verify_code				= (EditText) dialog.findViewById(R.id.edit_image_verify_code);
			image_verify_code                  	= (AsyncImageView) dialog.findViewById(R.id.image_verify_code);
			layout_verify_progress              = (LinearLayout) dialog.findViewById(R.id.layout_verify_progress);
			layout_verify_error                 = (LinearLayout) dialog.findViewById(R.id.error_layout);
			error_text                          = (TextView) dialog.findViewById(R.id.error_txt);
			updateViewStateVerifyCode();
				
			dialog.setLeftBtn(getString(R.string.cancel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setRightBtn(getString(R.string.confirm), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The captcha is checked with type "6" and a blank mobile and SMS code, and
					// only ret "0" closes the dialog and issues the refund. A failure keeps the
					// dialog open and shows the server text. When the server also returns an
					// isverify value, it is cached and a new captcha image is loaded.
					String verifyCode = edit_image_verify_code.getText().toString().trim();
					CheckVerifyCodeRequest request = new CheckVerifyCodeRequest(OrderDetailActivity.this);
					request.setType("6");
					request.setMobile("");
					request.setSmscode("");
					request.setVerifycode(verifyCode);
					RequestManager.getInstance().doRequest(OrderDetailActivity.this, request, new ResponseListener<CompareVaildCodeResponse>() {
						@Override
						public void onResponse(CompareVaildCodeResponse resp) {
							loadDialogDismiss();
							if (resp != null) {
								if ("0".equals(resp.getRet())) {
									layout_verify_error.setVisibility(View.GONE);
									dialog.dismiss();
									refund();
								} else {
									layout_verify_error.setVisibility(View.VISIBLE);
									String msg = resp.getTxt();
									error_text.setText(msg);
									if(!TextUtils.isEmpty(resp.getIsverify())){
										MyAppCache.from(OrderDetailActivity.this).isverify = resp.getIsverify();
										updateViewStateVerifyCode();
										}
								}
							} else {
								Tools.toast(OrderDetailActivity.this, getString(R.string.str_netError));
							}
						}
					});
					// The loading dialog is shown after the request is handed off, and the
					// callback dismisses it.
					OrderDetailActivity.this.showLoadDialog();
				}
			});
			dialog.show();
		} else if (v.getId() == R.id.btn_recreat) {
			// Re-creates the order with the current amount, no-rebate amount and remark, which
			// initDetail refreshes on each load.
			creatOrder(enter_price, enter_nofanxian, enter_info);
		} else if (v.getId() == R.id.orderlistbtn) {
			finish();
		} else if (v.getId() == R.id.paybtn) {
			finish();
		} else if (v.getId() == R.id.btn_right) {
			try {
				ApplicationInfo appInfo = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
				String specifyChannel = appInfo.metaData.getString("SPECIFY_CHANNEL");

				if(specifyChannel.equals("shangmi") || specifyChannel.equals("hisense") || specifyChannel.equals("wang")) {
					// Non-pos channels print only when both the helper and a loaded record exist.
					if(printerHelper != null && business != null) {
						printerHelper.printOrderDetail(business);
					} 
				} else if(specifyChannel.equals("pos")) {
				    printerHelper.landiPrintOrderDetail(business);
				}
			} catch (PackageManager.NameNotFoundException e) {
				Config.Log("*OrderDetailActivity.java ---- public void onClick(View v) {****", "读取配置渠道号异常, e => "+e.getMessage());
			}
		}
	}

	/**
	 * Clears the captcha input and loads a new image from the verify-code URL in preferences, with
	 * shbsid (the stored session id) and prefix=3 appended. The image cache is skipped so each
	 * load is new. Tapping the image reloads it with the same URL, and the progress view stays
	 * visible until loading ends or fails.
	 */
	public void updateViewStateVerifyCode() {
		edit_image_verify_code.setVisibility(View.VISIBLE);
		edit_image_verify_code.setText("");

		layout_verify_progress.setVisibility(View.VISIBLE);
		String url = settings.getString("prefs_str_verifycodeurl", "");
		url = Tools.genUrlWithParam(url, "shbsid", settings.getString("prefs_str_sessionid", ""));
		url = Tools.genUrlWithParam(url, "prefix", "3");
		image_verify_code.loadUrlSkipCache(url,null);
		Config.Log("wowo", "image verify code requested");

		image_verify_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = settings.getString("prefs_str_verifycodeurl", "");
				url = Tools.genUrlWithParam(url, "shbsid", settings.getString("prefs_str_sessionid", ""));
				url = Tools.genUrlWithParam(url, "prefix", "3");
				image_verify_code.loadUrlSkipCache(url,null);
				Config.Log("wowo", "image verify code requested");
			}
		});

		image_verify_code.setOnImageViewLoadListener(new AsyncImageView.OnImageViewLoadListener() {

			@Override
			public void onLoadingStarted(AsyncImageView imageView) {
			}

			@Override
			public void onLoadingFailed(AsyncImageView imageView, Throwable e) {
				layout_verify_progress.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingEnded(AsyncImageView imageView, Bitmap bmp, String imageUrl) {
				layout_verify_progress.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Switches to the payment-code layout and marks the status "0", which each poll result is
	 * compared against. The no-rebate row appears only when that amount is non-empty and the
	 * all-rebate preference is not "0".
	 */
	private void initQr(String qrurl, String qr, String qrprice, String qrnofanxian) {
		tmpStatus = "0";
		qrcode.setVisibility(View.VISIBLE);
		detail_view.setVisibility(View.GONE);
		err_view.setVisibility(View.GONE);
		guoqi_view.setVisibility(View.GONE);
		qr_img.loadUrl(qrurl);
		qr_number.setText(qr);
		price.setText(qrprice);
		String flag = settings.getString("prefs_str_allrebate", "");
		if (TextUtils.isEmpty(qrnofanxian) || "0".equals(flag)) {
			qrfanxian.setVisibility(View.GONE);
		} else {
			qrfanxian.setVisibility(View.VISIBLE);
			nofanxianprice.setText(qrnofanxian);
		}
		title.setText("交易码");
	}
	
	/**
	 * Renders a successful detail response. It first records the business object, timeout, status
	 * and amounts that other methods read. It then shows the payment code for status "0" or fills
	 * the detail layout. In the detail layout a status branch sets a baseline for each row and
	 * button. The field checks after it override most amount rows so that they depend only on
	 * whether their value is non-empty.
	 */
	private void initDetail(GetOrderDetailResponse response) {
		final OrderDetailBusiness b = response.getBusiness();
		business = b;
		settings.getString("prefs_str_order_broadcast", "");
		String orderstatus = b.getOrderstatus();
		timeout = b.getTimeout();
		tmpStatus = orderstatus;
		enter_price = b.getConsumeamount();
		enter_nofanxian = b.getNorebatemoney();
		if ("0".equals(orderstatus)) {
			String qrurl = b.getQrurl();
			String qr = b.getSecret();
			String qrprice = b.getConsumeamount();
			String qrnofanxian = b.getNorebatemoney();
			initQr(qrurl, qr, qrprice, qrnofanxian);
			title.setText("交易码");
			// Starts the countdown only if none is running.
			if (second < 0) {
				setTime(timeout);
			}
		} else {
			qrcode.setVisibility(View.GONE);
			detail_view.setVisibility(View.VISIBLE);
			err_view.setVisibility(View.GONE);
			order_status_shang.setText(b.getOrderstatusdesc());
			detail_price.setText(b.getConsumeamount());
			payway.setText(b.getPayway());
            // Tapping the not-yet-checked marker sends a checkout request for this order.
            noVerify.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    ordercheckout(b.getOrderid());
                }
            });
			// The check section is shown when the preference is "1", which is the default. ischeck
			// "1" shows the checked icon, any other non-empty value shows the tappable marker, and
			// an empty value shows neither.
			if ("1".equals(settings.getString("prefs_str_ischeck", "1"))) {
				verifyinfo.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(b.getIscheck())) {
					noVerify.setVisibility(View.GONE);
					yesVerify.setVisibility(View.GONE);
				} else {
					if (b.getIscheck().equals("1")) {
						noVerify.setVisibility(View.GONE);
						yesVerify.setVisibility(View.VISIBLE);
					}else {
						noVerify.setVisibility(View.VISIBLE);
						yesVerify.setVisibility(View.GONE);
					}
				}
			} else {
				verifyinfo.setVisibility(View.GONE);
				noVerify.setVisibility(View.GONE);
                yesVerify.setVisibility(View.GONE);
			}
			// Status 4 shows the countdown text and keeps polling. It starts a countdown if none
			// is running; otherwise it restarts polling when the screen is not paused and no poll
			// is scheduled.
			if ("4".equals(orderstatus)) {
				waittimer.setVisibility(View.VISIBLE);
				guoqi_view.setVisibility(View.GONE);
				shifu_view.setVisibility(View.GONE);
				daijinquan_view.setVisibility(View.GONE);
				usefanxian_view.setVisibility(View.GONE);
				nocanfanxian_view.setVisibility(View.GONE);
				currentfanxian_view.setVisibility(View.GONE);
				usedaijinquan_view.setVisibility(View.GONE);
				discount_view.setVisibility(View.GONE);
				gaindaijinquan_view.setVisibility(View.GONE);
				user_view.setVisibility(View.GONE);
				btn_tui.setVisibility(View.GONE);
				btn_recreat.setVisibility(View.GONE);
				order_status_shang.setCompoundDrawables(null, null, waitDrawable, null);
				title.setText("订单详情");
				if (second < 0) {
					setTime(timeout);
				} else if (!isPause && connectRunnable == null) {
					startHeart();
				}
			} else if ("5".equals(orderstatus) || "6".equals(orderstatus) || "7".equals(orderstatus)) {

				// Statuses 5, 6 and 7 start with all amount rows shown and the success icon.
				waittimer.setVisibility(View.GONE);
				guoqi_view.setVisibility(View.GONE);
				shifu_view.setVisibility(View.VISIBLE);
				daijinquan_view.setVisibility(View.VISIBLE);
				usefanxian_view.setVisibility(View.VISIBLE);
				nocanfanxian_view.setVisibility(View.VISIBLE);
				currentfanxian_view.setVisibility(View.VISIBLE);
				usedaijinquan_view.setVisibility(View.VISIBLE);
				discount_view.setVisibility(View.VISIBLE);
				gaindaijinquan_view.setVisibility(View.VISIBLE);
				user_view.setVisibility(View.VISIBLE);
				// The refund button shows when timeout is not "0" and both flags are non-null and
				// not "0". If a flag is null or "0", the button keeps whatever visibility it
				// already had.
				if ("0".equals(timeout)) {
					btn_tui.setVisibility(View.GONE);
				} else if (isRefund != null && isDirect != null && !isDirect.equals("0")
						&& !isRefund.equals("0")) {
					btn_tui.setVisibility(View.VISIBLE);
				}
				btn_recreat.setVisibility(View.GONE);

				order_status_shang.setCompoundDrawables(null, null, okDrawable, null);
				title.setText("订单详情");

			}else if("8".equals(orderstatus)){
				// Status 8 shows the amount rows with the waiting icon and no refund or re-create
				// button.
				waittimer.setVisibility(View.GONE);
				guoqi_view.setVisibility(View.GONE);
				shifu_view.setVisibility(View.VISIBLE);
				daijinquan_view.setVisibility(View.VISIBLE);
				usefanxian_view.setVisibility(View.VISIBLE);
				nocanfanxian_view.setVisibility(View.VISIBLE);
				currentfanxian_view.setVisibility(View.VISIBLE);
				usedaijinquan_view.setVisibility(View.VISIBLE);
				discount_view.setVisibility(View.VISIBLE);
				gaindaijinquan_view.setVisibility(View.VISIBLE);
				user_view.setVisibility(View.VISIBLE);
				btn_tui.setVisibility(View.GONE);
				btn_recreat.setVisibility(View.GONE);
				
				order_status_shang.setCompoundDrawables(null, null, waitDrawable, null);
				title.setText("订单详情");
				
			}else if ("9".equals(orderstatus) || "12".equals(orderstatus) ||"10".equals(orderstatus)) {   
				// Statuses 9, 10 and 12 behave the same way: rows shown, waiting icon, and neither
				// button.
				waittimer.setVisibility(View.GONE);
				guoqi_view.setVisibility(View.GONE);
				shifu_view.setVisibility(View.VISIBLE);
				daijinquan_view.setVisibility(View.VISIBLE);
				usefanxian_view.setVisibility(View.VISIBLE);
				nocanfanxian_view.setVisibility(View.VISIBLE);
				currentfanxian_view.setVisibility(View.VISIBLE);
				usedaijinquan_view.setVisibility(View.VISIBLE);
				discount_view.setVisibility(View.VISIBLE);
				gaindaijinquan_view.setVisibility(View.VISIBLE);
				user_view.setVisibility(View.VISIBLE);
				
				btn_tui.setVisibility(View.GONE);
				btn_recreat.setVisibility(View.GONE);
				
				order_status_shang.setCompoundDrawables(null, null, waitDrawable, null);
				title.setText("订单详情");
				
			} else if ("1".equals(orderstatus) || "3".equals(orderstatus)) {

				// Statuses 1 and 3 hide every amount row and both buttons and show the waiting
				// icon.
				waittimer.setVisibility(View.GONE);
				guoqi_view.setVisibility(View.GONE);
				shifu_view.setVisibility(View.GONE);
				daijinquan_view.setVisibility(View.GONE);
				usefanxian_view.setVisibility(View.GONE);
				nocanfanxian_view.setVisibility(View.GONE);
				currentfanxian_view.setVisibility(View.GONE);
				usedaijinquan_view.setVisibility(View.GONE);
				discount_view.setVisibility(View.GONE);
				gaindaijinquan_view.setVisibility(View.GONE);
				user_view.setVisibility(View.GONE);
				btn_tui.setVisibility(View.GONE);
				btn_recreat.setVisibility(View.GONE);
				order_status_shang.setCompoundDrawables(null, null, waitDrawable, null);
				title.setText("订单详情");

			}else if("13".equals(orderstatus)){//交易完成
				waittimer.setVisibility(View.GONE);
				guoqi_view.setVisibility(View.GONE);
				shifu_view.setVisibility(View.VISIBLE);
				daijinquan_view.setVisibility(View.VISIBLE);
				usefanxian_view.setVisibility(View.VISIBLE);
				nocanfanxian_view.setVisibility(View.VISIBLE);
				currentfanxian_view.setVisibility(View.VISIBLE);
				usedaijinquan_view.setVisibility(View.VISIBLE);
				discount_view.setVisibility(View.VISIBLE);
				gaindaijinquan_view.setVisibility(View.VISIBLE);
				user_view.setVisibility(View.VISIBLE);
				// Status 13 hides the refund button outright when either flag is "0". Otherwise it
				// applies the same timeout and flag rule as statuses 5, 6 and 7.
				if (!"0".equals(isRefund) && !"0".equals(isDirect)) {
					if ("0".equals(timeout)) {
						btn_tui.setVisibility(View.GONE);
					} else if (isRefund != null && isDirect != null && !isDirect.equals("0") && !isRefund.equals("0")) {
						btn_tui.setVisibility(View.VISIBLE);
					}
				}else{
					btn_tui.setVisibility(View.GONE);
				}
				btn_recreat.setVisibility(View.GONE);

				order_status_shang.setCompoundDrawables(null, null, okDrawable, null);
				title.setText("订单详情");
			}else if("14".equals(orderstatus)){//交易失败
				waittimer.setVisibility(View.GONE);
				guoqi_view.setVisibility(View.GONE);
				shifu_view.setVisibility(View.VISIBLE);
				daijinquan_view.setVisibility(View.VISIBLE);
				usefanxian_view.setVisibility(View.VISIBLE);
				nocanfanxian_view.setVisibility(View.VISIBLE);
				currentfanxian_view.setVisibility(View.VISIBLE);
				usedaijinquan_view.setVisibility(View.VISIBLE);
				discount_view.setVisibility(View.VISIBLE);
				gaindaijinquan_view.setVisibility(View.VISIBLE);
				user_view.setVisibility(View.VISIBLE);
				
				btn_tui.setVisibility(View.GONE);
				btn_recreat.setVisibility(View.GONE);

				// The failure icon is loaded and sized on each call, unlike the two shared
				// drawables.
				Drawable explanation_no_drawable = getResources().getDrawable(R.drawable.status_no);
				explanation_no_drawable.setBounds(0, 0,	explanation_no_drawable.getMinimumWidth(), explanation_no_drawable.getMinimumHeight());
				order_status_shang.setCompoundDrawables(null, null,	explanation_no_drawable, null);
				title.setText("订单详情");
			} else {
				// Any other status hides the whole detail layout, though the rows below are still
				// filled.
				detail_view.setVisibility(View.GONE);
			}

			// The refund account and refund time rows each show only when their value is
			// non-empty.
			if (!TextUtils.isEmpty(b.getRefunduser())) {
				layout_refundaccout.setVisibility(View.VISIBLE);
				detail_account.setText(b.getRefunduser());
			} else {
				layout_refundaccout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(b.getRefundtime())) {
				layout_refundtime.setVisibility(View.VISIBLE);
				detail_refundtime.setText(b.getRefundtime());
			} else {
				layout_refundtime.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(b.getSettlementtype())) {
				mSettlewayLayout.setVisibility(View.VISIBLE);
				mSettleway.setText(b.getSettlementtype());
				// Only the exact value "微信直连" selects the WeChat transaction label; any other
				// non-empty settlement type gets the Alipay label. The external transaction id row
				// shows only when that id is non-empty.
				if ("微信直连".equals(b.getSettlementtype())) {
					mDealText.setText("微信交易单号");
				} else {
					mDealText.setText("支付宝交易单号");
				}
				if (!TextUtils.isEmpty(b.getOutorderid())) {
					mOrderLayout.setVisibility(View.VISIBLE);
					mDealOrderId.setText(b.getOutorderid());
				} else {
					mOrderLayout.setVisibility(View.GONE);
				}
			} else {
				mSettlewayLayout.setVisibility(View.GONE);
			}
			mark_view.setVisibility(View.GONE);
			//交易信息中展示收钱通道及结算方
			if(b.getIsisv()!=null&&"1".equals(b.getIsisv())){
				// Only ISV orders (isisv "1") show the channel and settlement rows, and each row
				// only when its value is non-empty.
				if (!TextUtils.isEmpty(b.getReceivingchannel())) {
					layout_shoudantongdao.setVisibility(View.VISIBLE);
					text_view_shoudantongdao.setText(b.getReceivingchannel());
				}
				if (!TextUtils.isEmpty(b.getSettlementchannel())) {
					layout_jiesuanfang.setVisibility(View.VISIBLE);
					text_view_jiesuanfang.setText(b.getSettlementchannel());
				}
			}
			// An empty paid amount hides both the paid row and the invoice view. A non-empty one
			// shows the invoice view and fills the amount, but the paid row is forced visible only
			// when a pay name is also present.
			if (TextUtils.isEmpty(b.getPayamount())) {
				shifu_view.setVisibility(View.GONE);
				fapiao.setVisibility(View.GONE);
			} else {
				fapiao.setVisibility(View.VISIBLE);
				detail_shifu_price.setText(b.getPayamount());
				if(!TextUtils.isEmpty(b.getPayname())){
					shifu_view.setVisibility(View.VISIBLE);
					paytype.setText(b.getPayname());
				}
			}
			
			if (TextUtils.isEmpty(b.getConfirmcode())) {
				sureNum_layout.setVisibility(View.GONE);
			} else {
				sureNum_layout.setVisibility(View.VISIBLE);
				sureNum.setText(b.getConfirmcode());
			}
			
			if (TextUtils.isEmpty(b.getMobile())) {
				mobile_layout.setVisibility(View.GONE);
			} else {
				mobile_layout.setVisibility(View.VISIBLE);
				mobile.setText(b.getMobile());
			}

			if (TextUtils.isEmpty(b.getVoucher())) {
				daijinquan_view.setVisibility(View.GONE);
			} else {
				daijinquan_view.setVisibility(View.VISIBLE);
				detail_daijinquan_price.setText(b.getVoucher());
			}
			if (TextUtils.isEmpty(b.getUsebackamount())) {
				usefanxian_view.setVisibility(View.GONE);
			} else {
				usefanxian_view.setVisibility(View.VISIBLE);
				detail_usefanxian.setText(b.getUsebackamount());
			}
			if (TextUtils.isEmpty(b.getNorebatemoney())) {
				nocanfanxian_view.setVisibility(View.GONE);
			} else {
				nocanfanxian_view.setVisibility(View.VISIBLE);
				detail_nocanfanxian.setText(b.getNorebatemoney());
			}
			if (TextUtils.isEmpty(b.getBackamount())) {
				currentfanxian_view.setVisibility(View.GONE);
			} else {
				currentfanxian_view.setVisibility(View.VISIBLE);
				detail_currentfanxian.setText(b.getBackamount());
			}
			if (TextUtils.isEmpty(b.getFavourableamt())) {
				usedaijinquan_view.setVisibility(View.GONE);
			} else {
				usedaijinquan_view.setVisibility(View.VISIBLE);
				detail_usedaijinquan.setText(b.getFavourableamt());
			}
			if (TextUtils.isEmpty(b.getPrepaidamt())) {
				discount_view.setVisibility(View.GONE);
			} else {
				discount_view.setVisibility(View.VISIBLE);
				detail_discount.setText(b.getPrepaidamt());
			}
			// The vouchers-earned row needs both a face value and a count. For example, face value
			// "10" and count "2" give "10元代金券2张".
			if (TextUtils.isEmpty(b.getDolenum()) || TextUtils.isEmpty(b.getFacevalue())) {
				gaindaijinquan_view.setVisibility(View.GONE);
			} else {
				gaindaijinquan_view.setVisibility(View.VISIBLE);
				detail_gaindaijinquan.setText(String.format("%s元代金券%s张", b.getFacevalue(), b.getDolenum()));
			}
			detail_orderid.setText(b.getOrderid());
			// A long press copies the order id to the clipboard. Any exception is ignored, and the
			// press is always consumed.
			detail_orderid.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					try {
						ClipboardManager cmb = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
						cmb.setText(detail_orderid.getText().toString());
						Tools.toast(context, "已复制到粘贴板");
					} catch (Exception e) {}
					return true;
				}
			});
			detail_buytime.setText(b.getPaytime());
			detail_storename.setText(b.getStorename());
			if (TextUtils.isEmpty(b.getOperatorname())) {
				user_view.setVisibility(View.GONE);
			} else {
				user_view.setVisibility(View.VISIBLE);
				detail_user.setText(b.getOperatorname());
			}
			detail_orderstatus.setText(b.getOrderstatusdesc());
			if (TextUtils.isEmpty(b.getRefunddesc())) {
				tuikuaninfo.setVisibility(View.GONE);
			} else {
				tuikuaninfo.setVisibility(View.VISIBLE);
				tuikuaninfo.setText(b.getRefunddesc());
			}
		}
	}

	/**
	 * Shows the remaining-time text for a seconds string and makes sure polling is scheduled when
	 * the screen is not paused. It starts the one-second countdown only when none is running and
	 * the time is positive. A null or empty string changes nothing, and the string must be a
	 * decimal integer for parseInt. For example, "125" shows "请在2分5秒内完成支付" and sets second to 125
	 * if it was -1.
	 */
	private void setTime(String timeout) {
		if (!TextUtils.isEmpty(timeout)) {
			int waittime = Integer.parseInt(timeout);
			waittimer.setText("请在" + getHMSTime(waittime) + "内完成支付");
			waittimer.setVisibility(View.VISIBLE);
			if (!isPause) {
				if (connectRunnable == null) {
					startHeart();
				}
			}
			if (waittime > 0 && second < 0) {
				second = waittime;
				refreshTime();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1) {
		// Back always finishes the activity and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, arg1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts polling after a pause, but only while the countdown text is visible and the
		// status is "0" or "4". The countdown chain is not restarted here because onPause does not
		// stop it.
		isPause = false;
		if (waittimer.getVisibility() == View.VISIBLE && !isPause && null == connectRunnable
				&& ("0".equals(tmpStatus) || "4".equals(tmpStatus))) {
			startHeart();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The printer receiver is released only when a helper was created. isDestory stops the
		// countdown at its next tick.
		if(printerHelper != null) {
			printerHelper.unregisterPosReceiver();
		}
		isDestory = true;
	}
	
	/**
	 * Formats seconds as seconds only below 60, as minutes and seconds from 60 to 3600 inclusive,
	 * and as hours, minutes and seconds above that. For example, 45 gives "45秒", 3600 gives
	 * "60分0秒", and 3725 gives "1时2分5秒".
	 */
	private String getHMSTime(int timeout) {
		StringBuffer sb = new StringBuffer();
		if (timeout < 60) {
			sb.append(timeout);
			sb.append("秒");
		} else if (timeout >= 60 && timeout <= 3600) {
			sb.append(timeout / 60);
			sb.append("分");
			sb.append(timeout % 60);
			sb.append("秒");
		} else {
			sb.append(timeout / 3600);
			sb.append("时");
			int remain = timeout % 3600;
			sb.append(remain / 60);
			sb.append("分");
			sb.append(remain % 60);
			sb.append("秒");
		}
		return sb.toString();
	}
	/**
	 * Schedules one poll heartTime ms from now on mHandler, replacing any pending one by reposting
	 * the same runnable. With no network connection nothing is scheduled, so polling stops until
	 * the next call.
	 */
	private void startHeart() {
		synchronized (heart_lock) {
			if (((WoApplication) getApplication()).isHaveConnection(this)) {
				if (null != connectRunnable) {
					mHandler.removeCallbacks(connectRunnable);
				} else {
					connectRunnable = new ConnectRunnable();
				}
				mHandler.postDelayed(connectRunnable, heartTime);
			}
		}
	}

	/**
	 * Runs the poll request on a new thread so the posted runnable returns at once.
	 */
	private synchronized void connect() {
		new Thread(new HeartRunnable()).start();
	}

	/**
	 * One status poll requests the order status for enter_orderid and always sends HEART_RESP.
	 * Status and timer are included only when ret is "0", so a failure is handled like an
	 * unchanged status.
	 */
	class HeartRunnable implements Runnable {
		@Override
		public void run() {
			CheckTimeoutRequest request = new CheckTimeoutRequest(OrderDetailActivity.this);
			request.setOrderid(enter_orderid);
			RequestManager.getInstance().doRequest(OrderDetailActivity.this, request, new ResponseListener<CheckTimeoutResponse>() {
				@Override
				public void onResponse(CheckTimeoutResponse resp) {
					Message msg = new Message();
					if (resp != null) {
						if ("0".equals(resp.getRet())) {
							msg.getData().putString("status", resp.getOrderstatus());
							msg.getData().putString("timer", resp.getTimeout());
						}
					}
					msg.what = HEART_RESP;
					handler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * Posted by startHeart. It stays assigned after running, so startHeart reposts the same
	 * instance.
	 */
	class ConnectRunnable implements Runnable {
		@Override
		public void run() {
			connect();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels any pending poll under the lock and marks the screen paused; onResume schedules
		// again.
		synchronized (heart_lock) {
			if (null != connectRunnable) {
				mHandler.removeCallbacks(connectRunnable);
				connectRunnable = null;
			}
		}
		isPause = true;
	}

	/**
	 * Re-creates the order after stripping full-width and half-width yen signs from both amounts,
	 * so "￥12.50" becomes "12.50". On success it resets the countdown and shows the new order's
	 * code under its new id. On failure it shows the error view with the server text when there is
	 * one.
	 */
	private void creatOrder(String sprice, String snofanxian, String sinfo) {
		CreateOrderV2Request request = new CreateOrderV2Request(OrderDetailActivity.this);
		String price = sprice.replace("￥", "").replace("¥", "");
		request.setPrice(price);
		request.setNorebatemoney(snofanxian.replace("￥", "").replace("¥", ""));
		request.setRemark(sinfo);
		showLoadDialog();
		RequestManager.getInstance().doRequest(OrderDetailActivity.this, request, new ResponseListener<CreateOrderResponse>() {
			@Override
			public void onResponse(CreateOrderResponse resp) {
				if (resp != null) {
					if ("0".equals(resp.getRet())) {
						// Reset before setTime so that the new timeout starts a fresh countdown.
						second = -1;
						enter_orderid = resp.getOrderid();
						setTime(resp.getTimeout());
						String price = resp.getPrice();
						String nofanxian = resp.getNorebatemoney();
						String url = resp.getQrurl();
						String qr = resp.getSecret();
						initQr(url, qr, price, nofanxian);
					} else {
						err_view.setVisibility(View.VISIBLE);
						String errmsg = resp.getTxt();
						nolistinfo.setText(errmsg);
					}
				} else {
					err_view.setVisibility(View.VISIBLE);
				}
				loadDialogDismiss();
			}
		});
	}

	/**
	 * Loads the detail for enter_orderid; on pos builds the device serial number is sent as opmid.
	 * Success goes to initDetail, and a failure or missing response shows the error view. The
	 * loading dialog is dismissed in every case.
	 */
	private void getOrderDetail() {

		GetOrderDetailRequest request = new GetOrderDetailRequest(
				OrderDetailActivity.this);
		request.setOrderid(enter_orderid);
		try{
			ApplicationInfo appInfo = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
			String specifyChannel = appInfo.metaData.getString("SPECIFY_CHANNEL");

			if (specifyChannel.equals("pos")){
				request.setOpmid(Tools.getDeviceSN());
			}
		}catch (PackageManager.NameNotFoundException e) {
			Config.Log("*OrderDetailActivity.java ---- private void getOrderDetail()****", "读取配置渠道号异常, e => "+e.getMessage());
		}
		RequestManager.getInstance().doRequest(OrderDetailActivity.this, request, new ResponseListener<GetOrderDetailResponse>() {  //ResponseListener	请求结果回调
			@Override
			public void onResponse(GetOrderDetailResponse resp) {
				if (resp != null) {
					if ("0".equals(resp.getRet())) {
						OrderDetailBusiness b = resp.getBusiness();
						Config.Log("MoileBuyOrderDetail","**** payname = " + b.getPayname());
						Config.Log("MoileBuyOrderDetail","**** payName = " + b.getPayName());
						Config.Log("MoileBuyOrderDetail","**** payType = " + b.getPaytype());
						Config.Log("MoileBuyOrderDetail","**** payWay = " + b.getPayway());
						Config.Log("MoileBuyOrderDetail","**** payAmount = " + b.getPayamount());
						// While a countdown runs and the order is still status 4, the server's
						// remaining seconds replace the local count so it does not drift.
						// initDetail then leaves the running countdown alone.
						if (second >= 0 && "4".equals(resp.getBusiness().getOrderstatus())) {
							if(!TextUtils.isEmpty(resp.getBusiness().getTimeout()))
								second = Integer.parseInt(resp.getBusiness().getTimeout());
						}
						initDetail(resp);
					} else {
						err_view.setVisibility(View.VISIBLE);
						String errmsg = resp.getTxt();
						nolistinfo.setText(errmsg);
					}
				} else {
					err_view.setVisibility(View.VISIBLE);
				}
				loadDialogDismiss();
			}
		});
	}

	@Override
	public void ordercheckout(String orderid){
		OrdercheckoutRequest request = new OrdercheckoutRequest(OrderDetailActivity.this);
		request.setOrderid(orderid);
		RequestManager.getInstance().doRequest(OrderDetailActivity.this, request, new ResponseListener<MsgResponse>() {
			@Override
			public void onResponse(MsgResponse resp) {
				if(resp!=null){
					if(!TextUtils.isEmpty(resp.getRet())&&resp.getRet().equals("0")){
						Toast.makeText(OrderDetailActivity.this,TextUtils.isEmpty(resp.getMsg())?"核实成功":resp.getMsg(), Toast.LENGTH_LONG).show();
						getOrderDetail();
					}else{
						Toast.makeText(OrderDetailActivity.this,!TextUtils.isEmpty(resp.getTxt())?resp.getTxt():"核实失败",Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(OrderDetailActivity.this,"核实失败",Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Refunds enter_orderid with an empty reason. Success closes the screen, and failure shows the
	 * server text.
	 */
	private void refund() {
		RefundOrderRequest request = new RefundOrderRequest(OrderDetailActivity.this);
		request.setOrderid(enter_orderid);
		request.setReason("");
		showLoadDialog();
		RequestManager.getInstance().doRequest(OrderDetailActivity.this, request, new ResponseListener<RefundOrderResponse>() {
			@Override
			public void onResponse(RefundOrderResponse resp) {
				if (resp != null) {
					if ("0".equals(resp.getRet())) {
						Toast.makeText(OrderDetailActivity.this, "退款成功", Toast.LENGTH_SHORT).show();
						OrderDetailActivity.this.finish();
					} else {
						Toast.makeText(OrderDetailActivity.this, resp.getTxt(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(OrderDetailActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
				}
				loadDialogDismiss();
			}
		});
	}

	/**
	 * Sends one RETIME after about a second from a new thread. handler decides whether to chain
	 * the next tick, so each tick uses one short-lived thread.
	 */
	private void refreshTime() {
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(RETIME);
			}
		}).start();
	}

	/**
	 * Asks for the account's permission state with apply type "1", and the response goes to
	 * handleResponseGetAuthState.
	 */
	private void performRequestGetAuthState() {
		showLoadDialog();
		GetpermissionstateRequest request = new GetpermissionstateRequest(this);
		request.setAccount(settings.getString("account", ""));
		request.setAccounttype(settings.getString("prefs_str_account_type", ""));
		request.setApplytype("1");

		RequestManager.getInstance().doRequest(context, request,
				new ResponseListener<GetpermissionstateResponse>() {

					@Override
					public void onResponse(GetpermissionstateResponse response) {
						handleResponseGetAuthState(response);
					}
				});
	}

	private void handleResponseGetAuthState(GetpermissionstateResponse response) {
		loadDialogDismiss();
		// Only a ret "0" response with data reaches fillData; anything else just dismisses the
		// loading dialog.
		if (response != null && "0".equals(response.getRet())) {
			if (response.getData() != null) {
				fillData(response.getData());
			}
		}
	}

	private void fillData(GetpermissionstateResponse.Data data) {
		// State "2" turns on both refund flags for this screen. The detail is reloaded for any
		// state so the refund button is re-evaluated.
		if ("2".equals(data.getState())) {
			isRefund = "1";
			isDirect = "1";
		}
		getOrderDetail();
	}
}
