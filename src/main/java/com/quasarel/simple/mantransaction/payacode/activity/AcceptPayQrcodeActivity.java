/*
 * Shows a payment-collection QR code for an amount passed in by the caller. onCreate reads the
 * shop id, price and no-rebate amount from the intent, builds the views, then calls loadData.
 * loadData requests the shop's pay code, and its listener posts either the picture URL and expiry
 * or an error text to mHandler. mHandler hands these to loadDataSuccess or loadDataFailed.
 * loadDataSuccess shows the expiry and has Picasso fetch the picture, which the save button can
 * then write to the gallery; the other buttons open the scan screen, the payment list or the
 * pay-type settings.
 */
package com.quasarel.simple.mantransaction.payacode.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;
import com.quasarel.simple.mantransaction.payacode.request.FetmspaycodeRequest;
import com.quasarel.simple.mantransaction.payacode.request.FetmspaycodeResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

//收款二维码界面
public class AcceptPayQrcodeActivity extends BaseActivity implements OnClickListener{
	private ImageView naviBack;
	private TextView naviTitle, naviRight;
	TextView acceptpay_qrcode_money_tv;//价格显示
	TextView acceptpay_qrcode_qr_expire;//二维码收款截止时间
	ImageView acceptpay_qrcode_qr_iv;//二维码图片
	Target qrTarget;//Picasso holds its target weakly: kept here until the picture arrives
	LinearLayout acceptpay_qrcode_btn_scan,acceptpay_qrcode_btn_ac;//右侧列表  和  切换成被扫
	TextView acceptpay_qrcode_bottom_ll_link;//下方，切换收款方式
	/**
	 * May arrive null from the intent; loadData replaces null with an empty string, so later
	 * button clicks forward whichever value the field holds at that moment.
	 */
	private String payChooseShopId;//选择店铺
    private String mprice;
    /**
     * Not shown on this screen; only forwarded to QrCodeActivity by the scan button.
     */
    private String norebatemoney;
    
	private static final String tag="AcceptPayQrcodeActivity";
	/**
	 * Null until Picasso delivers the picture, so the save button does nothing before the load
	 * finishes or when it fails.
	 */
	private Bitmap mBitmap;
	TextView acceptpay_qrcode_save_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acceptpay_qrcode);
		initNaviBar();
		// The extras must be read before initView, which prints mprice into the amount label, and
		// before loadData, which sends the shop id.
		payChooseShopId = getIntent().getStringExtra("choose_shopId");
		mprice  = getIntent().getStringExtra("price");
		norebatemoney = getIntent().getStringExtra("norebatemoney");
		initView();
		loadData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
	private void initNaviBar() {
		naviBack = (ImageView) findViewById(R.id.btn_back);
		naviBack.setOnClickListener(this);
		naviTitle = (TextView) findViewById(R.id.title);
		naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
		naviTitle.setText("二维码收款");
		naviRight = (TextView) findViewById(R.id.btn_right);
		naviRight.setVisibility(View.GONE);
	}

	private void initView(){
		acceptpay_qrcode_money_tv = (TextView) findViewById(R.id.acceptpay_qrcode_money_tv);
		acceptpay_qrcode_money_tv.setText("¥" + mprice);
		acceptpay_qrcode_qr_expire = (TextView) findViewById(R.id.acceptpay_qrcode_qr_expire);
		acceptpay_qrcode_qr_iv = (ImageView) findViewById(R.id.acceptpay_qrcode_qr_iv);
		
		acceptpay_qrcode_save_tv = (TextView) findViewById(R.id.acceptpay_qrcode_save_tv);
		acceptpay_qrcode_save_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mBitmap != null){
					// insertImage writes the bitmap into the shared image store and returns its
					// content URI as a string, or null on failure, so only a non-empty result
					// shows the success toast.
					String result = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "", "");
					if(!TextUtils.isEmpty(result)){
						Toast.makeText(WoApplication.getContext(), R.string.succcess_save_text, Toast.LENGTH_SHORT).show();
						// Asks the media scanner to scan the external storage root so gallery apps
						// pick up the new image.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
					}
				}
			}
		});
		
		acceptpay_qrcode_btn_scan = (LinearLayout) findViewById(R.id.acceptpay_qrcode_btn_scan);
		acceptpay_qrcode_btn_scan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The global stack type picks the action: 0 closes this screen, 1 opens the scan
				// screen with the same shop, price and no-rebate extras, and any other value does
				// nothing.
				if(WoApplication.getWoApplication().cureceivemoneystacktype == 0) 
				{
					finish();
				}
				if(WoApplication.getWoApplication().cureceivemoneystacktype == 1) 
				{
					Intent it = new Intent(AcceptPayQrcodeActivity.this,QrCodeActivity.class);
					it.putExtra("choose_shopId", payChooseShopId);
					it.putExtra("price",mprice);
					it.putExtra("norebatemoney",norebatemoney);
					startActivity(it);
				}
			}
		});
		
		acceptpay_qrcode_btn_ac = (LinearLayout) findViewById(R.id.acceptpay_qrcode_btn_ac);
		acceptpay_qrcode_btn_ac.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击跳转到收款列表界面
				Intent it = new Intent(AcceptPayQrcodeActivity.this, AccpetPayListActivity.class);
				it.putExtra("mshopid", payChooseShopId);
				startActivity(it);
			}
		});
		
		acceptpay_qrcode_bottom_ll_link = (TextView) findViewById(R.id.acceptpay_qrcode_bottom_ll_link);
		acceptpay_qrcode_bottom_ll_link.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(AcceptPayQrcodeActivity.this, PaytypeSiwitchSettingActivity.class);
				startActivity(it);
			}
		});
	}
	/**
	 * Created during activity construction, so it is bound to the main thread's looper and UI
	 * updates from the response run there. Message what 0 carries url and expire; what 1 carries
	 * msg.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loadDataSuccess(msg.getData().getString("url"), msg.getData().getString("expire"));
				break;
			case 1:
				loadDataFailed(msg.getData().getString("msg"));
				break;
			default:
				break;
			}
			
		};
	};
	
	private void loadData(){
		FetmspaycodeRequest request = new FetmspaycodeRequest(WoApplication.getContext());
		request.setRefresh("1");
		
		// A missing shop id is sent as an empty string rather than null, and because the field
		// itself is reassigned, the buttons also forward the empty string afterwards.
		if(payChooseShopId == null)payChooseShopId = "";
		request.setMshopid(payChooseShopId);
		
		RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<FetmspaycodeResponse>() {

			@Override
			public void onResponse(FetmspaycodeResponse response) {
				if(response != null){
					// Only a ret of exactly "0" counts as success. A missing or other ret takes
					// the error branch, where a null or empty txt becomes a default text, and a
					// null response gets its own default text.
					if(response.getRet() != null && response.getRet().equals("0")){
						Message msg = new Message();
						msg.what = 0;
						Bundle b = new Bundle();
						b.putString("url", response.getUrl());
						b.putString("expire", response.getExpire());
						msg.setData(b);
						mHandler.sendMessage(msg);
					}else{
						String errormsg = response.getTxt();
						if(errormsg == null || errormsg.equals("")){
							errormsg = "数据异常";
						}
						Message msg = new Message();
						msg.what = 1;
						Bundle b = new Bundle();
						b.putString("msg", errormsg);
						msg.setData(b);
						mHandler.sendMessage(msg);
					}
				}else{
					Message msg = new Message();
					msg.what = 1;
					Bundle b = new Bundle();
					b.putString("msg", "请求出错");
					msg.setData(b);
					mHandler.sendMessage(msg);
				}
			}
		});
	}
	
	private void loadDataSuccess(String url,String expire){
		// A success without a URL leaves the screen unchanged, with no expiry text, no picture and
		// no toast.
		if(url == null || url.equals("")){
			return;
		}
		
		acceptpay_qrcode_qr_expire.setText("收款截止时间 " + IFLTimeUtil.getDateTimeStr70(expire));
		
		// A failed picture load is silent, because onBitmapFailed does nothing: the image view
		// stays empty and mBitmap stays null.
		Picasso.with(WoApplication.getContext())
		  .load(url)
		  .into(qrTarget = new Target() {
		      @Override 
		      public void onPrepareLoad(Drawable placeHolderDrawable) {}

		      @Override
		      public void onBitmapFailed(Drawable errorDrawable) { }

		      @Override 
		      public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		    	  // Storing the bitmap is what lets the save button work.
		    	  mBitmap = bitmap;
		    	  acceptpay_qrcode_qr_iv.setImageBitmap(bitmap);
		      }
		});
	}
	private void loadDataFailed(String msg){
		// Shows the text from a what 1 message, which is either the server's txt or one of the two
		// defaults from loadData.
		Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

}
