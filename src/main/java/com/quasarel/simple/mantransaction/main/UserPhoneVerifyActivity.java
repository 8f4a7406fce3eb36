/*
 * Runs a phone-number verification screen whose behavior depends on the "action" intent extra.
 * onCreate picks a verification-code type and labels, and for some actions fills in the phone from
 * stored settings. Tapping the send control checks the number, requests an SMS code and starts a
 * shared countdown. Tapping submit checks the input and asks the server to verify the code. Each
 * reply either moves to the next step or finishes with RESULT_OK, or else shows an error and may
 * turn on an image captcha driven by MyAppCache's isverify flag.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CheckVerifyCodeRequest;
import com.quasarel.simple.dataservice.request.GetMobileVaildCodeRequest;
import com.quasarel.simple.dataservice.request.GrantConfirmRequest;
import com.quasarel.simple.dataservice.request.GtutlRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.CompareVaildCodeResponse;
import com.quasarel.simple.dataservice.response.ResetPasswordGetAccountInfoResp;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.mantransaction.membership.request.GetsmsverifycodeRequest;
import com.quasarel.simple.mantransaction.user.utils.VerifyCodeTimer;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.MyAppCache;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.regex.Pattern;

public class UserPhoneVerifyActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * 忘记密码（相当于“身份验证”功能，不设定密码）
	 */
	public static final String ACTION_FIND_PASS = "action_find_pass";
	/**
	 * 验证当前绑定手机号
	 */
	public static final String ACTION_VERIFY_OLD_PHONE = "action_verify_old_phone";
	/**
	 * 设定新手机号
	 */
	public static final String ACTION_VERIFY_NEW_PHONE = "action_verify_new_phone";
	/**
	 * 店铺（提现）设置操作验证
	 */
	public static final String ACTION_SHOP_WITHDRAW_SETTING = "action_shop_withdraw_setting";
	/**
	 * 支付宝ISV设置手机验证
	 */
	public static final String ACTION_ALIPAY_ISV = "action_alipay_isv";
	/**
	 * 口碑ISV验证手机号
	 */
	public static final String ACTION_KOUBEI_ISV = "action_koubei_isv";
	/**
	 * 设备认证
	 */
	public static final String ACTION_DEVICE_AUTH = "action_device_auth";
	
	/**
	 * Read in onCreate. Every later branch compares it against the ACTION_ constants, so an
	 * unknown non-empty value keeps the default type and reaches the generic success branch.
	 */
	String strAction;
	/**
	 * Code type sent with the SMS and check requests. "2" remains only when the action matches no
	 * branch in onCreate; ACTION_FIND_PASS and ACTION_DEVICE_AUTH both set "20".
	 */
	String strVerifyCodeType = "2";
	/**
	 * Captured at submit time, so ACTION_VERIFY_NEW_PHONE saves the number that was actually
	 * checked even if the field changes while the request runs.
	 */
	String strPhone;
	/**
	 * True while the image captcha is shown. Only updateViewStateVerifyCode sets it, and when true
	 * an empty captcha field blocks submission.
	 */
	boolean isNeedVeirfyCode;
	
	TextView text_view_phone;
	EditText edit_phone;
	TextView text_view_phone_num;
	EditText edit_verify_code;
	TextView text_view_send_verify_code;
	TextView btn_submit;
	
	View layout_image_verify_code;
	EditText edit_image_verify_code;
	AsyncImageView image_verify_code;
	View layout_verify_progress;
	
	/**
	 * Static so the 60-second countdown, ticking every second, outlives a single instance;
	 * onCreate re-binds it to the current send control.
	 */
	public static VerifyCodeTimer verifyCodeTimer = new VerifyCodeTimer(60*1000, 1000);
	
	/**
	 * Instance that last bound the shared timer. onDestroy resets the timer only when this still
	 * points at the instance being destroyed.
	 */
	private static UserPhoneVerifyActivity timerOwner;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_phone_verify);
		
		strAction = getIntent().getStringExtra("action");
		if(TextUtils.isEmpty(strAction)){//没设置action，则不打开该Activity
			// Finishing before the listeners and timer binding also leaves timerOwner untouched.
			finish();
			return ;
		}
		
		initActionBar();
		
		text_view_phone = (TextView)findViewById(R.id.text_view_phone);
		edit_phone = (EditText)findViewById(R.id.edit_phone);
		text_view_phone_num = (TextView)findViewById(R.id.text_view_phone_num);
		edit_verify_code = (EditText)findViewById(R.id.edit_verify_code);
		text_view_send_verify_code = (TextView)findViewById(R.id.text_view_send_verify_code);
		btn_submit = (TextView)findViewById(R.id.btn_submit);
		
		layout_image_verify_code = findViewById(R.id.layout_image_verify_code);
		edit_image_verify_code = (EditText) findViewById(R.id.edit_image_verify_code);
		image_verify_code = (AsyncImageView) findViewById(R.id.image_verify_code);
		layout_verify_progress = findViewById(R.id.layout_verify_progress);
		
		// Defaults to an editable phone field. The branches below may swap it for a read-only
		// label when a stored account is found.
		edit_phone.setVisibility(View.VISIBLE);
		text_view_phone_num.setVisibility(View.GONE);
		
		// Runs before the action branches so the captcha reflects any isverify value cached by an
		// earlier response.
		updateViewStateVerifyCode();
		
		if(ACTION_FIND_PASS.equals(strAction)){
			strVerifyCodeType = "20";
			text_view_phone.setText("手机号");
			btn_submit.setText("下一步");
		}else if(ACTION_VERIFY_OLD_PHONE.equals(strAction)){
			strVerifyCodeType = "3";
			text_view_phone.setText("原手机号");
			
			String account = "";
			if(Prefs.from(context).accountTypeOfSupplier())//商家用supplier的account
				account = settings.getString("account", "");
			else{
				String supplierAcc = settings.getString("account", "");
				if(Tools.isPhoneNumber(supplierAcc))//account是手机号时才使用
					account = supplierAcc;
			}
			
			// When an account is found, the hidden edit_phone still holds it, because both
			// requests read the number from edit_phone, not from the label.
			if(!TextUtils.isEmpty(account)){
				edit_phone.setText(account);
				edit_phone.setVisibility(View.GONE);
				text_view_phone_num.setText(account);
				text_view_phone_num.setVisibility(View.VISIBLE);
			}else{
				edit_phone.setText("");
				edit_phone.setVisibility(View.VISIBLE);
				text_view_phone_num.setVisibility(View.GONE);
			}
		}else if(ACTION_VERIFY_NEW_PHONE.equals(strAction)){
			strVerifyCodeType = "4";
			text_view_phone.setText("新手机号");
		}else if(ACTION_SHOP_WITHDRAW_SETTING.equals(strAction)){
			strVerifyCodeType = "31";
			text_view_phone.setText("手机号");
			
			// Unlike the old-phone branch, a non-supplier account leaves the field empty for
			// manual entry. The Alipay, Koubei and device-auth branches below follow the same
			// rule.
			String account = "";
			if(Prefs.from(context).accountTypeOfSupplier())//商家用supplier的account
				account = settings.getString("account", "");
			
			if(!TextUtils.isEmpty(account)){
				edit_phone.setText(account);
				edit_phone.setVisibility(View.GONE);
				text_view_phone_num.setText(account);
				text_view_phone_num.setVisibility(View.VISIBLE);
			}else{
				edit_phone.setText("");
				edit_phone.setVisibility(View.VISIBLE);
				text_view_phone_num.setVisibility(View.GONE);
			}
		}else if(ACTION_ALIPAY_ISV.equals(strAction)){
			strVerifyCodeType = "8";
			text_view_phone.setText("手机号");
			btn_submit.setText("确定");
			
			String account = "";
			if(Prefs.from(context).accountTypeOfSupplier())//商家用supplier的account
				account = settings.getString("account", "");
			
			if(!TextUtils.isEmpty(account)){
				edit_phone.setText(account);
				edit_phone.setVisibility(View.GONE);
				text_view_phone_num.setText(account);
				text_view_phone_num.setVisibility(View.VISIBLE);
			}else{
				edit_phone.setText("");
				edit_phone.setVisibility(View.VISIBLE);
				text_view_phone_num.setVisibility(View.GONE);
			}
		}else if(ACTION_KOUBEI_ISV.equals(strAction)){
			strVerifyCodeType = "9";
			text_view_phone.setText("手机号");
			btn_submit.setText("确定");
			
			String account = "";
			if(Prefs.from(context).accountTypeOfSupplier())//商家用supplier的account
				account = settings.getString("account", "");
			
			if(!TextUtils.isEmpty(account)){
				edit_phone.setText(account);
				edit_phone.setVisibility(View.GONE);
				text_view_phone_num.setText(account);
				text_view_phone_num.setVisibility(View.VISIBLE);
			}else{
				edit_phone.setText("");
				edit_phone.setVisibility(View.VISIBLE);
				text_view_phone_num.setVisibility(View.GONE);
			}
		}else if(ACTION_DEVICE_AUTH.equals(strAction)){
			strVerifyCodeType = "20";
			text_view_phone.setText("手机号");
			btn_submit.setText("确定");
			
			String account = "";
			if(Prefs.from(context).accountTypeOfSupplier())//商家用supplier的account
				account = settings.getString("account", "");
			
			if(!TextUtils.isEmpty(account)){
				edit_phone.setText(account);
				edit_phone.setVisibility(View.GONE);
				text_view_phone_num.setText(account);
				text_view_phone_num.setVisibility(View.VISIBLE);
			}else{
				edit_phone.setText("");
				edit_phone.setVisibility(View.VISIBLE);
				text_view_phone_num.setVisibility(View.GONE);
			}
		}
		
		// Listeners and timer ownership are set last, after every view has been looked up and
		// labelled.
		text_view_send_verify_code.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		verifyCodeTimer.init(this, text_view_send_verify_code);
		timerOwner = this;
	}
	
	@Override
	public void onDestroy() {
		// The old-phone step opens a new instance that takes ownership in its onCreate. If that
		// has already happened, this check skips the reset so the newer screen's countdown keeps
		// running. A fresh timer replaces the stopped one for the next owner.
		if(timerOwner == this){
			verifyCodeTimer.stop();
			verifyCodeTimer = new VerifyCodeTimer(60*1000, 1000);
			timerOwner = null;
		}
		super.onDestroy();
	}
	
	private void initActionBar() {
		ImageView btn_back = (ImageView)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView title = (TextView)findViewById(R.id.title);
		if(ACTION_FIND_PASS.equals(strAction)){
			title.setText("身份认证");
		}else if(ACTION_VERIFY_OLD_PHONE.equals(strAction)){
			title.setText("修改手机号");
		}else if(ACTION_VERIFY_NEW_PHONE.equals(strAction)){
			title.setText("修改手机号");
		}else if(ACTION_SHOP_WITHDRAW_SETTING.equals(strAction)){
			title.setText("安全验证");
		}else if(ACTION_ALIPAY_ISV.equals(strAction)){
			title.setText("支付宝ISV设置手机验证");
		}else if(ACTION_KOUBEI_ISV.equals(strAction)){
			title.setText("手机验证");
		}else if(ACTION_DEVICE_AUTH.equals(strAction)){
			title.setText("手机验证");
		}
	}
	
	/**
	 * Starts the countdown right after queuing the request, without waiting for the reply;
	 * handleResponseSendVerifyCode stops it again on failure.
	 */
	private void performRequestSendVerifyCode() {
		String phone = edit_phone.getText().toString().trim();//手机号可能可修改
		if(!checkInputPhoneValid(phone))
			return ;
		
		// Password recovery uses a different request class with the fixed type "50" instead of
		// strVerifyCodeType.
		if(ACTION_FIND_PASS.equals(strAction)){
			GetsmsverifycodeRequest request = new GetsmsverifycodeRequest(this);
			request.setType("50");
			request.setMobile(phone);
			
			RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {
				@Override
				public void onResponse(BaseResponse response) {
					handleResponseSendVerifyCode(response);
				}
			});
			verifyCodeTimer.start();
		}else{
			GetMobileVaildCodeRequest request = new GetMobileVaildCodeRequest(this);
			request.setType(strVerifyCodeType);
			request.setMobile(phone);
			
			RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {
				@Override
				public void onResponse(BaseResponse response) {
					handleResponseSendVerifyCode(response);
				}
			});
			verifyCodeTimer.start();
		}
	}

	/**
	 * Success needs a non-null response with ret "0", and then nothing more happens. On failure it
	 * shows the server text if present, otherwise a generic message, and stops the countdown so
	 * the user can ask again.
	 */
	private void handleResponseSendVerifyCode(BaseResponse response) {
		boolean isOK = response != null && "0".equals(response.getRet());
		
		if(!isOK){
			Tools.hidenKeyBoard(UserPhoneVerifyActivity.this, edit_phone);
			Tools.toast(UserPhoneVerifyActivity.this, response != null && !TextUtils.isEmpty(response.getTxt()) 
					? response.getTxt() : "获取验证码失败");
			verifyCodeTimer.stop();
			return ;
		}
	}
	
	/**
	 * Checks the phone, the SMS code and, when shown, the captcha in that order, stopping with a
	 * toast at the first missing item. Only then does it pick one of two check requests.
	 */
	private void performRequestCompareVerifyCode() {
		Tools.hidenKeyBoard(UserPhoneVerifyActivity.this, edit_phone);
		
		String phone = edit_phone.getText().toString().trim();//手机号可能可修改
		String verify = edit_verify_code.getText().toString().trim();
		String imageVerify = edit_image_verify_code.getText().toString().trim();
		if(!checkInputPhoneValid(phone))
			return ;
		
		if(TextUtils.isEmpty(verify)){
			Tools.toast(this, "请输入验证码");
			return ;
		}
		if(isNeedVeirfyCode && TextUtils.isEmpty(imageVerify)){
			Tools.toast(this, "请输入右图中的字符");
			return ;
		}
		// Stored only after all input checks pass.
		strPhone = phone;
		
		if(ACTION_FIND_PASS.equals(strAction)){
			GtutlRequest request = new GtutlRequest(this);
			request.setLoginname(phone);
			request.setSmscode(verify);
			request.setVerifycode(imageVerify);
			RequestManager.getInstance().doRequest(this, request, new ResponseListener<ResetPasswordGetAccountInfoResp>() {
				@Override
				public void onResponse(ResetPasswordGetAccountInfoResp resp) {
					dealResetPasswordResponse(resp);
				}
			});
		}else{
			CheckVerifyCodeRequest request = new CheckVerifyCodeRequest(this);
			request.setType(strVerifyCodeType);
			request.setMobile(phone);
			request.setSmscode(verify);
			request.setVerifycode(imageVerify);
			RequestManager.getInstance().doRequest(this, request, new ResponseListener<CompareVaildCodeResponse>() {
				@Override
				public void onResponse(CompareVaildCodeResponse response) {
					handleResponseCompareVerifyCode(response);
				}
			});
		}
		
		// Shown after the request is queued, and each response handler dismisses it. An early
		// return above never shows it.
		showLoadDialog();
	}
	
	/**
	 * Opens the reset-password screen only when ret is "0" and the account list is non-empty. For
	 * example, ret "0" with an empty list falls to the error toast. A non-empty isverify in a
	 * failed reply updates the cache and may show or hide the captcha.
	 */
	private void dealResetPasswordResponse(ResetPasswordGetAccountInfoResp resp) {
		loadDialogDismiss();
		if(resp != null) {
			if("0".equals(resp.getRet()) && resp.getBusiness() != null 
					&& resp.getBusiness().getDatalist() != null 
					&& resp.getBusiness().getDatalist().size() > 0) {
				Intent intent = new Intent(this, UserResetPasswordActivity.class);
				intent.putParcelableArrayListExtra("intent_key_user_info", resp.getBusiness().getDatalist());
				startActivity(intent);
				finish();
			} else {
				String message = resp.getTxt();
				Tools.toast(this, TextUtils.isEmpty(message) ? getString(R.string.str_netError) : message);
				if(!TextUtils.isEmpty(resp.getIsverify())) {
					MyAppCache.from(this).isverify = resp.getIsverify();
					updateViewStateVerifyCode();
				}
			}
		} else {
			Tools.toast(this, getString(R.string.str_netError));
		}
	}

	/**
	 * On ret "0" the isverify flag is cached and the action picks the next step. Old-phone opens a
	 * new instance of this screen for the new number, and new-phone saves strPhone as the account
	 * and broadcasts the change. Alipay ISV chains a grant-confirm request, and every other action
	 * returns RESULT_OK.
	 */
	private void handleResponseCompareVerifyCode(CompareVaildCodeResponse response) {
		loadDialogDismiss();
		
		boolean isOK = false;
		if(response != null){
			isOK = "0".equals(response.getRet());
			if(isOK){
				MyAppCache.from(this).isverify = response.getIsverify();
				if(ACTION_VERIFY_OLD_PHONE.equals(strAction)){
					Intent intent = new Intent(this, UserPhoneVerifyActivity.class);
					intent.putExtra("action", ACTION_VERIFY_NEW_PHONE);
					startActivity(intent);
					finish();
				}else if(ACTION_VERIFY_NEW_PHONE.equals(strAction)){
					// commit writes synchronously before the broadcast is sent.
					settings.edit().putString("account", strPhone).commit();
					sendBroadcast(new Intent("wwt_simple_phone_changed"));
					finish();
				}else if(ACTION_SHOP_WITHDRAW_SETTING.equals(strAction)){
					setResult(RESULT_OK);
					finish();
				}else if(ACTION_ALIPAY_ISV.equals(strAction)){
					// The screen stays open here; finishing is left to handleResponseGrantUnion.
					performRequestGrantConfirm();
				}else if(ACTION_KOUBEI_ISV.equals(strAction)){
					setResult(RESULT_OK);
					finish();
				}else{
					setResult(RESULT_OK);
					finish();
				}
			}else{
				String message = response.getTxt();
				Tools.toast(this, TextUtils.isEmpty(message) ? getString(R.string.str_netError) : message);
				if(!TextUtils.isEmpty(response.getIsverify())) {
					MyAppCache.from(this).isverify = response.getIsverify();
					updateViewStateVerifyCode();
				}
			}
		}else{
			Tools.toast(this, getString(R.string.str_netError));
		}
	}
	
	/**
	 * 请求支付宝授权确认
	 */
	private void performRequestGrantConfirm(){
		// The dialog opens again because the compare handler has just dismissed it. The supplier
		// id falls back to empty when it is absent from preferences.
		showLoadDialog();
		GrantConfirmRequest request = new GrantConfirmRequest(this);
		request.setSupplierid(Prefs.from(this).sp().getString("prefs_str_supplierid", ""));
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
				handleResponseGrantUnion(response);
			}
		});
	}
	
	/**
	 * Uses the same ret "0" rule as the other handlers. Only success closes the screen with
	 * RESULT_OK; a failure keeps it open for another attempt.
	 */
	private void handleResponseGrantUnion(BaseResponse response) {
		loadDialogDismiss();
		boolean isOK = false;
		if(response != null){
			isOK = "0".equals(response.getRet());
			if(isOK){
				setResult(RESULT_OK);
				finish();
			}else{
				String message = response.getTxt();
				Tools.toast(this, TextUtils.isEmpty(message) ? getString(R.string.str_netError) : message);
			}
		}else{
			Tools.toast(this, getString(R.string.str_netError));
		}
	}
	
	/**
	 * Requires exactly eleven digits. "13800000000" passes, while "1380000000" (ten digits) or a
	 * value with an inner space or a plus sign fails with the same toast. Callers trim outer
	 * spaces before calling.
	 */
	private boolean checkInputPhoneValid(String phone){
		if(TextUtils.isEmpty(phone)){
			Tools.toast(this, "请输入11位手机号");
			return false;
		}else if(!Pattern.compile("^[\\d]{11}$").matcher(phone).matches()){
			Tools.toast(this, "请输入11位手机号");
			return false;
		}
		return true;
	}

	/**
	 * The captcha shows only when the cached isverify equals "1"; any other value, null included,
	 * hides the layout. Showing it clears the field and loads the image from the stored captcha
	 * URL plus session id and a prefix parameter. The load skips the cache so each request fetches
	 * a new image.
	 */
	private void updateViewStateVerifyCode(){
		if("1".equals(MyAppCache.from(this).isverify)){
			isNeedVeirfyCode = true;
			layout_image_verify_code.setVisibility(View.VISIBLE);
			edit_image_verify_code.setVisibility(View.VISIBLE);
			edit_image_verify_code.setText("");
			
			// The progress overlay stays up until the loader reports success or failure.
			layout_verify_progress.setVisibility(View.VISIBLE);
			String verifyimgurl = settings.getString("prefs_str_verifycodeurl", "");
			verifyimgurl = Tools.genUrlWithParam(verifyimgurl, "shbsid", settings.getString("prefs_str_sessionid", ""));
			verifyimgurl = Tools.genUrlWithParam(verifyimgurl, "prefix", "2");
			image_verify_code.loadUrlSkipCache(verifyimgurl, null);
			Config.Log("wowo", "image verify code: " + verifyimgurl);
			// Tapping the image rebuilds the same URL and loads it again to get a new captcha.
			image_verify_code.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String verifyimgurl = settings.getString("prefs_str_verifycodeurl", "");
					verifyimgurl = Tools.genUrlWithParam(verifyimgurl, "shbsid", settings.getString("prefs_str_sessionid", ""));
					verifyimgurl = Tools.genUrlWithParam(verifyimgurl, "prefix", "2");
					image_verify_code.loadUrlSkipCache(verifyimgurl, null);
					Config.Log("wowo", "image verify code: " + verifyimgurl);
				}
			});
			image_verify_code.setOnImageViewLoadListener(new AsyncImageView.OnImageViewLoadListener() {
						
				@Override
				public void onLoadingStarted(AsyncImageView view) {
				}
						
				@Override
				public void onLoadingFailed(AsyncImageView view, Throwable t) {
					layout_verify_progress.setVisibility(View.GONE);
				}
						
				@Override
				public void onLoadingEnded(AsyncImageView view, Bitmap bitmap, String url) {
					layout_verify_progress.setVisibility(View.GONE);
				}
			});
		}else{
			isNeedVeirfyCode = false;
			layout_image_verify_code.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the submit button and the send-code control register this listener; any other view
		// is ignored.
		if(v == btn_submit){
			performRequestCompareVerifyCode();
		}else if(v == text_view_send_verify_code){
			performRequestSendVerifyCode();
		}
	}
}
