/*
 * Shows a full-window overlay that offers to save a snapshot of a payment-receipt layout to the
 * gallery, or share it as an image message through the WeChat and Alipay SDKs. The constructor
 * creates both SDK clients and passes the activity's intent to each, so it needs a live activity
 * that also implements the Alipay event handler. Callers fill the public receipt fields, then call
 * showShareEntry. That method inflates the layout once, fills it according to type and adds it to
 * the window. A click on the overlay or on one of its three buttons swaps the receipt's bottom row
 * for its image; each button then draws the receipt block into a bitmap for its action, and every
 * path removes the overlay.
 */
package com.quasarel.simple.apshare;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quasarel.simple.core.R;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.WoApplication;

public class ShareEntryView implements IWXAPIEventHandler {
	
	private static final String TAG = "ShareEntryView";
	/**
	 * Hosts the overlay and supplies the window service, the layout inflater, the content resolver
	 * and the intent handed to both SDKs.
	 */
	protected Activity activity;
	WindowManager windowManager;
	View share_view;
	LinearLayout share_view_acceptcode_content_rl_ll;
	ImageView share_view_acceptcode_content_rl_bottomiv;
	LinearLayout share_view_acceptcode_content_rl_bottomll;
	LinearLayout share_view_acceptcode_content_ll;
	TextView share_view_acceptcode_content_title;
	TextView share_view_acceptcode_content_qrtitle;
	TextView share_view_acceptcode_content_money;
	ImageView share_view_acceptcode_content_qr_iv;
	TextView share_view_acceptcode_content_deadtime;
	RelativeLayout share_view_btn_qrcode;
	RelativeLayout share_view_btn_wx;
	RelativeLayout share_view_btn_zfb;
	/**
	 * WeChat client, created and registered by regToWx and used by shareWx.
	 */
	private IWXAPI wxApi;
	/**
	 * Alipay client built in the constructor; shareZfb checks through it that Alipay is installed
	 * and supports the API before sending.
	 */
	private IAPApi api;
	// Picasso keeps targets weakly, so the QR target is held here until its load completes.
	private Target qrTarget;

	//0. 隐藏收款单 1. 显示收款单
	private int type = 0;

	/**
	 * Receipt texts read only by showView, so they must be set before showShareEntry. A null or
	 * empty money shows a blank amount, and a null or empty project name falls back to the title
	 * 收款单.
	 */
	public String mprojectname = "";
	public String mshopname = "";
	public String mmoney = "";
	public String qrurl = "";
	public String deadtime = "";

	/**
	 * type is kept for showView. The second handleIntent argument casts the activity, so an
	 * activity that does not implement IAPAPIEventHandler makes this constructor throw
	 * ClassCastException.
	 */
	public ShareEntryView(Activity activity, int type){
		this.type = type;
		this.activity = activity;
		api = APAPIFactory.createZFBApi(activity.getApplicationContext(),
				"YOUR_ALIPAY_APP_ID", false);
		api.handleIntent(this.activity.getIntent(), (IAPAPIEventHandler) this.activity);
		regToWx();
	}
	
	/**
	 * Does nothing without an activity. The window manager and the inflated view are created on
	 * the first call and reused. showView refreshes the texts on every call, and the view is added
	 * to the window on every call, while only hideShareEntry, reached from the click listeners,
	 * removes it.
	 */
	public void showShareEntry(){
		if (activity == null){
			return;
		}
		if (windowManager == null){
			windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		}
		if (share_view == null){
			initView();
		}
		showView();
		// These constructor params leave width and height at MATCH_PARENT, so the overlay covers
		// the window; PixelFormat.TRANSPARENT lets areas the layout leaves undrawn show the
		// activity beneath.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, PixelFormat.TRANSPARENT);
		windowManager.addView(share_view, layoutParams);
	}

	private void showView() {
		// Type 0 hides the receipt block so only the share buttons remain; any value other than 0
		// or 1 leaves the block as the layout or the last call set it.
		if (type == 0) {
			share_view_acceptcode_content_rl_ll.setVisibility(View.GONE);
		} else if (type == 1) {
			share_view_acceptcode_content_rl_ll.setVisibility(View.VISIBLE);
			share_view_acceptcode_content_rl_bottomiv.setVisibility(View.GONE);
			// Restores the bottom row that a previous click swapped out for its image.
			share_view_acceptcode_content_rl_bottomll.setVisibility(View.VISIBLE);
			share_view_acceptcode_content_title.setText(mshopname);
			if (mmoney == null || mmoney.equals("")) {
				share_view_acceptcode_content_money.setText("");
			} else {
				// For example, mmoney "12.50" shows ¥12.50.
				share_view_acceptcode_content_money.setText("¥" + mmoney);
				share_view_acceptcode_content_qrtitle.setText(mshopname);
			}
			// Whatever the money branch put in qrtitle is replaced here: 收款单 when mprojectname is
			// null or empty, otherwise the project name.
			if (mprojectname == null || mprojectname.equals("")) {
				share_view_acceptcode_content_qrtitle.setText("收款单");
			} else {
				share_view_acceptcode_content_qrtitle.setText(mprojectname);
			}
			Config.Log(TAG, " ****** qrurl = " + qrurl);
			// The QR image loads asynchronously, and a failed load only logs. Until onBitmapLoaded
			// runs, the image view keeps its previous bitmap, so a snapshot taken before then
			// lacks the new code.
			if (qrurl != null && !qrurl.equals("")) {
				Picasso.with(WoApplication.getContext())
						.load(qrurl)
						.into(qrTarget = new Target() {
							@Override
							public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
								Config.Log(TAG, " ****** ++++++ success ");
								share_view_acceptcode_content_qr_iv.setImageBitmap(bitmap);
							}
							@Override
							public void onBitmapFailed(Drawable errorDrawable) {
								Config.Log(TAG, " ****** ++++++ failed ");
							}
							@Override
							public void onPrepareLoad(Drawable placeHolderDrawable) {}
						});
			}

			// An empty deadtime leaves just the label.
			share_view_acceptcode_content_deadtime.setText("收款截止日期 " + deadtime);
		}
	}

	private void initView() {
		// Inflated with no parent, so the root's own layout attributes are dropped and the window
		// params from showShareEntry apply.
		share_view = LayoutInflater.from(activity).inflate(R.layout.share_view, null, false);
		// A tap on the overlay that no child handles dismisses it. The visibility swap mirrors the
		// buttons, so all paths leave the view in the same state.
		share_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share_view_acceptcode_content_rl_bottomiv.setVisibility(View.VISIBLE);
				share_view_acceptcode_content_rl_bottomll.setVisibility(View.GONE);

				hideShareEntry();
			}
		});
		share_view_acceptcode_content_rl_ll = (LinearLayout) share_view.findViewById(R.id.share_view_acceptcode_content_rl_ll);
		share_view_acceptcode_content_rl_bottomiv = (ImageView) share_view.findViewById(R.id.share_view_acceptcode_content_rl_bottomiv);
		share_view_acceptcode_content_rl_bottomll = (LinearLayout) share_view.findViewById(R.id.share_view_acceptcode_content_rl_bottomll);
		share_view_acceptcode_content_ll = (LinearLayout) share_view.findViewById(R.id.share_view_acceptcode_content_ll);
		share_view_acceptcode_content_title = (TextView) share_view.findViewById(R.id.share_view_acceptcode_content_title);
		share_view_acceptcode_content_qrtitle = (TextView) share_view.findViewById(R.id.share_view_acceptcode_content_qrtitle);
		share_view_acceptcode_content_money = (TextView) share_view.findViewById(R.id.share_view_acceptcode_content_money);
		share_view_acceptcode_content_qr_iv = (ImageView) share_view.findViewById(R.id.share_view_acceptcode_content_qr_iv);
		share_view_acceptcode_content_deadtime = (TextView) share_view.findViewById(R.id.share_view_acceptcode_content_deadtime);
		share_view_btn_qrcode = (RelativeLayout) share_view.findViewById(R.id.share_view_btn_qrcode);
		share_view_btn_wx = (RelativeLayout) share_view.findViewById(R.id.share_view_btn_wx);
		share_view_btn_zfb = (RelativeLayout) share_view.findViewById(R.id.share_view_btn_zfb);
		// Each button swaps the bottom row for its image before its action, so the saved or shared
		// snapshot of the receipt block carries that image instead of the row.
		share_view_btn_qrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share_view_acceptcode_content_rl_bottomiv.setVisibility(View.VISIBLE);
				share_view_acceptcode_content_rl_bottomll.setVisibility(View.GONE);

				saveLocal();
				hideShareEntry();
			}
		});
		share_view_btn_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share_view_acceptcode_content_rl_bottomiv.setVisibility(View.VISIBLE);
				share_view_acceptcode_content_rl_bottomll.setVisibility(View.GONE);

				shareWx();
				hideShareEntry();
			}
		});
		share_view_btn_zfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share_view_acceptcode_content_rl_bottomiv.setVisibility(View.VISIBLE);
				share_view_acceptcode_content_rl_bottomll.setVisibility(View.GONE);

				shareZfb();
				hideShareEntry();
			}
		});
	}

	/**
	 * Creates and registers the WeChat client and re-registers it whenever ACTION_REFRESH_WXAPP is
	 * broadcast. It then hands the activity's intent to handleIntent, so a WeChat request or
	 * response carried by that intent is dispatched to this object's onReq or onResp.
	 */
	private void regToWx()
	{
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);

		// 将该app注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		//监听微信启动广播，重新注册到微信
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				wxApi.registerApp("YOUR_WECHAT_APP_ID");}
		}, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

		//将接收到的intent传递给handleIntent，参数为IWXAPIEventHandler对象
		wxApi.handleIntent(activity.getIntent(), this);
	}

	/**
	 * Does nothing before the view has been inflated. removeView expects the overlay to be
	 * attached to this window manager.
	 */
	private void hideShareEntry() {
		if (share_view != null){
			if (windowManager == null){
				windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
			}
			windowManager.removeView(share_view);
		}
	}

	/**
	 * Measures the receipt block at its natural size with UNSPECIFIED specs, lays it out at the
	 * origin and draws it over white into an ARGB_8888 bitmap, so transparent areas come out
	 * white. A zero width or height makes createBitmap throw IllegalArgumentException. The bitmap
	 * goes into MediaStore with an empty title and description. A toast and a media scan request
	 * follow only when a non-empty URI string comes back.
	 */
	private void saveLocal() {
		share_view_acceptcode_content_rl_ll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int width = share_view_acceptcode_content_rl_ll.getMeasuredWidth();
		int height = share_view_acceptcode_content_rl_ll.getMeasuredHeight();
		share_view_acceptcode_content_rl_ll.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		share_view_acceptcode_content_rl_ll.draw(canvas);
		String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "", "");
		if (!TextUtils.isEmpty(url)) {
			Toast.makeText(WoApplication.getContext(), R.string.succcess_save_text, Toast.LENGTH_SHORT).show();
			// 通知图库更新
			activity.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}

	/**
	 * Draws the receipt block the same way as saveLocal and sends it as an image message to a
	 * WeChat chat session. The transaction id is ImageShare plus the millisecond clock, for
	 * example ImageShare1234 at clock 1234, so requests sent at different milliseconds differ. The
	 * sendReq result is only logged.
	 */
	private void shareWx() {
		share_view_acceptcode_content_rl_ll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int width = share_view_acceptcode_content_rl_ll.getMeasuredWidth();
		int height = share_view_acceptcode_content_rl_ll.getMeasuredHeight();
		share_view_acceptcode_content_rl_ll.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		share_view_acceptcode_content_rl_ll.draw(canvas);
		WXImageObject imgObj = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "ImageShare" + String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		req.userOpenId = "";
		boolean sendWxResult = wxApi.sendReq(req);
		Config.Log(TAG, " ****** ShareEntryView --- wxApi.sendReq, sendWxResult = " + sendWxResult);
	}

	/**
	 * The bitmap is drawn before the checks, so it is built even when Alipay is missing or lacks
	 * API support; those two cases only log and toast. Otherwise the bitmap is wrapped and sent
	 * with the same ImageShare transaction scheme as shareWx, and the send result is only logged.
	 */
	private void shareZfb() {
		share_view_acceptcode_content_rl_ll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int width = share_view_acceptcode_content_rl_ll.getMeasuredWidth();
		int height = share_view_acceptcode_content_rl_ll.getMeasuredHeight();
		share_view_acceptcode_content_rl_ll.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		share_view_acceptcode_content_rl_ll.draw(canvas);
		APImageObject imgObj = new APImageObject(bitmap);
		if (!api.isZFBAppInstalled()) {
			Config.Log(TAG, " ****** 支付宝未安装 ****** ");
			Toast.makeText(activity, "支付宝未安装", Toast.LENGTH_SHORT).show();
		} else if (!api.isZFBSupportAPI()) {
			Config.Log(TAG, " ****** 当前手机上的支付宝不支持分享到朋友 ****** ");
			Toast.makeText(activity, "当前手机上的支付宝不支持分享到朋友", Toast.LENGTH_SHORT).show();
		} else {
			APMediaMessage msg = new APMediaMessage();
			msg.mediaObject = imgObj;
			SendMessageToZFB.Req req = new SendMessageToZFB.Req();
			req.message = msg;
			// String.valueOf(System.currentTimeMillis()) 转换成字符串即可，用于标识该请求
			req.transaction = "ImageShare" + String.valueOf(System.currentTimeMillis());
			bitmap.recycle();
			boolean sendZfbResult = api.sendReq(req);
			Config.Log(TAG, " ****** ShareEntryView --- api.sendReq, sendZfbResult = " + sendZfbResult);
		}
	}

	/**
	 * WeChat callbacks dispatched by the handleIntent call in regToWx arrive here. Both handlers
	 * are empty, so incoming requests and share results are ignored.
	 */
	@Override
	public void onReq(BaseReq baseReq) {}

	@Override
	public void onResp(BaseResp baseResp) {}
}
