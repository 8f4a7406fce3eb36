/*
 * Runs phone sign-up: the user enters an 11-digit number, requests an SMS code, ticks the
 * agreement box, and on submit the activity first fetches a protocol URL and shows it in a dialog.
 * Only when the user confirms that dialog is the code check sent, and a successful check opens
 * UserSetInitPasswordActivity with the phone kept in strPhone. Protocol fetch results go through
 * mHandler messages 0x00 and 0x01 before they touch the UI. The separate protocol list is fetched
 * once and cached in regprolistItemList. verifyCodeTimer is created in onCreate, so it exists
 * before any click or onDestroy uses it.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CheckVerifyCodeRequest;
import com.quasarel.simple.dataservice.request.GetMobileVaildCodeRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.regprotocol.IFLRegOpenProtocolDialog;
import com.quasarel.simple.mantransaction.regprotocol.IFLRegProtocolDialog;
import com.quasarel.simple.mantransaction.regprotocol.request.RegproRequest;
import com.quasarel.simple.mantransaction.regprotocol.request.RegproResponse;
import com.quasarel.simple.mantransaction.regprotocol.request.RegprolistItem;
import com.quasarel.simple.mantransaction.regprotocol.request.RegprolistRequest;
import com.quasarel.simple.mantransaction.regprotocol.request.RegprolistResponse;
import com.quasarel.simple.mantransaction.user.activity.UserSetInitPasswordActivity;
import com.quasarel.simple.mantransaction.user.utils.VerifyCodeTimer;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserSignUpActivity extends BaseActivity implements View.OnClickListener {

	EditText edit_phone;
	EditText edit_verify_code;
	TextView text_view_send_verify_code;
	TextView btn_submit;

	ImageView image_view_agree;
	TextView text_view_service;

	/**
	 * Mirrors the checkbox image; only updateViewStateAgree writes it, and submit is refused while
	 * it is false.
	 */
	boolean bool_agree_service = false;

	/**
	 * Phone as it was when the check request was sent, so edits made while the request is pending
	 * do not change what is passed to the password screen.
	 */
	String strPhone;

	VerifyCodeTimer verifyCodeTimer;

	private String mPro;
	private IFLRegOpenProtocolDialog regOpenProtocolDialog;
	private IFLRegProtocolDialog regProtocolDialog;

	/**
	 * Cached protocol list; once it holds items, tapping the service text reuses it without a new
	 * request.
	 */
	private List<RegprolistItem> regprolistItemList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_sign_up);

		initActionBar();

		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_verify_code = (EditText) findViewById(R.id.edit_verify_code);
		text_view_send_verify_code = (TextView) findViewById(R.id.text_view_send_verify_code);
		btn_submit = (TextView) findViewById(R.id.btn_submit);

		image_view_agree = (ImageView) findViewById(R.id.image_view_agree);
		text_view_service = (TextView) findViewById(R.id.text_view_service);

		text_view_send_verify_code.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		image_view_agree.setOnClickListener(this);
		// Starts the screen unagreed, setting both the flag and the unchecked image.
		updateViewStateAgree(false);
		text_view_service.setOnClickListener(this);

		// 初始化验证码显示时间
		verifyCodeTimer = new VerifyCodeTimer(60 * 1000, 1000);
		// The timer receives 60 * 1000 and 1000, and init ties it to the send label; both happen
		// here, before any click can start it.
		verifyCodeTimer.init(this, text_view_send_verify_code);
	}

	private void initActionBar() {
		// The login_tv view serves as the way back: finishing returns to the previous screen.
		View view = findViewById(R.id.login_tv);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	// 发送验证码
	private void performRequestSendVerifyCode() {
		String phone = edit_phone.getText().toString().trim();
		// An empty or malformed number shows a toast and sends nothing, and the timer does not
		// start.
		if (!checkInputPhoneValid(phone)) {
			return;
		}

		GetMobileVaildCodeRequest request = new GetMobileVaildCodeRequest(this);
		// The code request and the check request in performRequestUserSignUp both use type "1".
		request.setType("1");
		request.setMobile(phone);
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {

			@Override
			public void onResponse(BaseResponse obj) {

				handleResponseSendVerifyCode(obj);
			}
		});

		// Because the countdown starts when the request is issued rather than on its response,
		// handleResponseSendVerifyCode must stop it on failure.
		verifyCodeTimer.start();//发送后立即开始计时
	}

	// 处理发送验证码结果
	private void handleResponseSendVerifyCode(BaseResponse response) {
		// Only ret "0" counts as success, and a null response is a failure; on success nothing
		// else happens and the countdown keeps running.
		boolean success = response != null && "0".equals(response.getRet());
		if (!success) {
			Tools.hidenKeyBoard(UserSignUpActivity.this, edit_phone);

			String msg = "获取验证码失败";
			// Non-empty server text replaces the default failure message.
			if (response != null && !TextUtils.isEmpty(response.getTxt())) {
				msg = response.getTxt();
			}
			Tools.toast(this, msg);

			// 获取验证码失败
			verifyCodeTimer.stop();
			return;
		}
	}
	// 获取注册协议
	public void regpro() {

		// The loading dialog stays up until mHandler calls regproSuccess or regproFailed.
		showLoadDialog();
		RegproRequest regproRequest = new RegproRequest(
				WoApplication.getContext());

		// This request is given the application context, while the other requests here pass the
		// activity.
		RequestManager.getInstance().doRequest(


				WoApplication.getContext(), regproRequest,
				new ResponseListener<RegproResponse>() {

					@Override
					public void onResponse(RegproResponse obj) {
						Message message;
						String msg = "获取协议失败";
						if (obj != null) {
							if ("0".equals(obj.getRet())) {
								// mPro is stored before message 0x00 is sent, so regproSuccess can
								// read it.
								mPro = obj.getPro();
								message = new Message();
								message.what = 0x00;
								mHandler.sendMessage(message);
							} else {
								if (obj.getTxt() != null && !obj.getTxt().equals("")) {
									msg = obj.getTxt();
								}

								// Failure messages are 0x01 and carry the text under the bundle
								// key "msg".
								message = new Message();
								message.what = 0x01;
								Bundle bundle = new Bundle();
								bundle.putString("msg", msg);
								message.setData(bundle);
								mHandler.sendMessage(message);

							}
						} else {
							msg = "获取协议失败";
							message = new Message();
							message.what = 0x01;
							Bundle bundle = new Bundle();
							bundle.putString("msg", msg);
							message.setData(bundle);
							mHandler.sendMessage(message);
						}
					}
				});
	}

	private void regproSuccess() {
		loadDialogDismiss();
		showRegistProtocolDialog(mPro);
	}

	private void regproFailed(String msg) {
		loadDialogDismiss();
		Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
	}

	/**
	 * Created in a field initializer during construction on the main thread, so messages are
	 * handled there. Once the activity is finishing, messages are dropped, which also skips
	 * dismissing the loading dialog.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
				case 0x00:
					regproSuccess();
					break;
				case 0x01:
					regproFailed(msg.getData().getString("msg"));
					break;
			}
		};
	};
	// 执行注册请求
	private void performRequestUserSignUp() {
		// The keyboard is hidden before validation, so a failure toast is not covered.
		Tools.hidenKeyBoard(UserSignUpActivity.this, edit_phone);

		String phone = edit_phone.getText().toString().trim();
		String verifyCode = edit_verify_code.getText().toString().trim();

		if (!checkInputPhoneValid(phone)) {
			return;
		}

		if (TextUtils.isEmpty(verifyCode)) {
			Tools.toast(UserSignUpActivity.this, "请输入短信验证码");
			return;
		}
		// Set only after both checks pass.
		strPhone = phone;

		CheckVerifyCodeRequest request = new CheckVerifyCodeRequest(this);
		request.setType("1");
		request.setMobile(phone);
		request.setSmscode(verifyCode);
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {

			@Override
			public void onResponse(BaseResponse obj) {
				handleResponseUserSignUp(obj);
			}
		});

		// The loading dialog opens after the request is issued, and handleResponseUserSignUp
		// dismisses it on every path.
		showLoadDialog();
	}

	// 处理注册响应
	private void handleResponseUserSignUp(BaseResponse response) {
		loadDialogDismiss();

		String errMessage;
		if (response != null) {
			// ret "0" means the code was accepted: the password screen gets extra "phone" and this
			// screen finishes, so back does not return here.
			if ("0".equals(response.getRet())) {
				Intent intent = new Intent (context, UserSetInitPasswordActivity.class);
				intent.putExtra("phone",strPhone);
				startActivity(intent);
				finish();
			} else {
				errMessage = response.getTxt();
				Tools.toast(UserSignUpActivity.this,
						TextUtils.isEmpty(errMessage) ? getString(R.string.str_netError) : errMessage);
			}
		} else {
			Tools.toast(UserSignUpActivity.this, getString(R.string.str_netError));
		}
	}

	// 判断手机号码是否合法
	private boolean checkInputPhoneValid(String phone) {
		if (TextUtils.isEmpty(phone)) {
			Tools.toast(UserSignUpActivity.this, "请输入11位手机号");
			return false;
		}

		// Requires exactly 11 digits 0-9 and nothing else; for example "1380000000" (10 digits)
		// fails, and so does "138 0000 0000", because trim only strips the ends.
		Pattern p = Pattern.compile("^[\\d]{11}$");
		// 匹配的字符串
		Matcher m = p.matcher(phone);
		if (!m.matches()) {
			Tools.toast(UserSignUpActivity.this, "请输入11位手机号");
			return false;

		}
		return true;

	}

	// 更新是否同意服务协议的视图
	private void updateViewStateAgree(boolean bool_agree) {
		bool_agree_service = bool_agree;
		if (bool_agree_service) {
			image_view_agree.setImageResource(R.drawable.xz);
		} else {
			image_view_agree.setImageResource(R.drawable.xz_w);
		}
	}

	@Override
	public void onClick(View v) {
		// Submit does not sign up directly: it needs agreement, then fetches the protocol, and the
		// sign-up request follows only a confirm in that dialog.
		if (v == btn_submit) {
			if (!bool_agree_service) {
				Toast.makeText(this,"请勾选示例及支付公司收单服务协议",Toast.LENGTH_SHORT).show();
				return;
			}
			regpro();
		} else if (v == text_view_send_verify_code) {
			performRequestSendVerifyCode();

		} else if (v == image_view_agree) {
			updateViewStateAgree(!bool_agree_service);
		} else if (v == text_view_service) {
			// The list is fetched only when the saved prefs_str_supplierprotocolurl is non-empty;
			// otherwise the tap does nothing.
			if(!TextUtils.isEmpty(settings.getString("prefs_str_supplierprotocolurl", ""))){
				regprolist();
			}
		}
	}

	/**
	 * The dialog loads mPro as a web URL, confirm triggers performRequestUserSignUp, and dismiss
	 * clears the field.
	 */
	private void showRegistProtocolDialog(String mPro) {
		regOpenProtocolDialog = new IFLRegOpenProtocolDialog(UserSignUpActivity.this);
		regOpenProtocolDialog
				.setRegOpenProtocolDialogInterface(new IFLRegOpenProtocolDialog.IFLRegOpenProtocolDialogInterface() {

					@Override
					public void boardDialogDismiss() {
						regOpenProtocolDialog = null;
					}

					@Override
					public void boardDialogConfirm() {
						performRequestUserSignUp();
					}
				});
		regOpenProtocolDialog.setWebUrl(mPro);
		regOpenProtocolDialog.show();
	}

	private void regprolist() {
		// A cached non-empty list is shown at once, with no loading dialog or request.
		if(regprolistItemList!=null && regprolistItemList.size()>0){
			showProtocolDialog();
			return;
		}
		showLoadDialog();
		RegprolistRequest regproRequest = new RegprolistRequest(
				WoApplication.getContext());

		RequestManager.getInstance().doRequest(UserSignUpActivity.this, regproRequest,
				new ResponseListener<RegprolistResponse>() {

					@Override
					public void onResponse(RegprolistResponse obj) {
					// Dismissed first, so every branch below clears the loading dialog.
					loadDialogDismiss();
						String msg = "获取协议失败";
						if (obj != null) {
							if ("0".equals(obj.getRet())) {
								// Stored as returned; if it is null, showProtocolDialog
								// substitutes an empty list, and the next tap fetches again
								// because the size is 0.
								regprolistItemList = obj.getList();
								showProtocolDialog();
							} else {
								if(obj.getTxt()!=null && !obj.getTxt().equals("")){
									msg = obj.getTxt();
								}
								Toast.makeText(UserSignUpActivity.this, msg, Toast.LENGTH_LONG).show();
							}
						} else {
							Config.Log("UserSignUpActivity", " *************** RegprolistResponse response == null");
							msg = "获取协议失败";
							Toast.makeText(UserSignUpActivity.this, msg, Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * Replaces the list contents with eight placeholder items whose id and url are "0" through
	 * "7".
	 */
	private void testRegprolist() {
		if(regprolistItemList==null){
			regprolistItemList = new ArrayList<>();
		}else{
			regprolistItemList.clear();
		}
		for(int i=0;i<8;i++){
			RegprolistItem registItem = new  RegprolistItem();
			registItem.setId(""+i);
			registItem.setTitle("《示例营销商户注册协议"+i+"》");
			registItem.setUrl(i+"");
			regprolistItemList.add(registItem);
		}

	}

	private void showProtocolDialog() {
		regProtocolDialog = new IFLRegProtocolDialog(UserSignUpActivity.this);
		regProtocolDialog
				.setRegProtocolDialogInterface(new IFLRegProtocolDialog.IFLRegProtocolDialogInterface() {

					@Override
					public void boardDialogDismiss() {
						regProtocolDialog = null;
					}

				});
		// A null list is replaced by an empty one, so the dialog always receives a non-null list.
		if(regprolistItemList==null){
			regprolistItemList = new ArrayList<>();
		}
		regProtocolDialog.setPortocolList(regprolistItemList);
		regProtocolDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown tied to the send label as the activity goes away.
		verifyCodeTimer.cancel();
		super.onDestroy();
	}

}
