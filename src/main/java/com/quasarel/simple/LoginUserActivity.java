/*
 * Handles account/password login and optional auto-login, then routes to the next screen based on
 * values held in preferences. startLogin checks connectivity, offering a dialog that opens Wi-Fi
 * settings when offline, sends a LoginRequest, and calls doLogin when it succeeds. doLogin resets
 * four order flags and sends either an AutoLoginRequest or a PayBillLoginRequest built from the
 * typed account, password and verify code. Outcomes reach the UI through messageHandler: what 1
 * navigates, what 2 hides loading and shows "err". The image verify-code row appears while
 * LoginPrefs.isVerify is "1".
 */
package com.quasarel.simple;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.AutoLoginRequest;
import com.quasarel.simple.dataservice.request.LoginRequest;
import com.quasarel.simple.dataservice.request.PayBillLoginRequest;
import com.quasarel.simple.dataservice.response.AutoLoginResponse;
import com.quasarel.simple.dataservice.response.LoginResponse;
import com.quasarel.simple.dataservice.response.PayBillLoginResponse;
import com.quasarel.simple.entity.AccountInfo;
import com.quasarel.simple.entity.LocalAccountList;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.image.OnAsyncImageLoadListener;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.LoginPrefs;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.ResponseHandler;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.SupplierCache;
import com.quasarel.simple.utils.UserSession;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.ConfirmDialog;

@SuppressLint("HandlerLeak")
public class LoginUserActivity extends BaseActivity {
	
	EditText accountEdit, passwordEdit, verifyCodeEdit;
	AsyncImageView verifyImage;
	private LinearLayout verifyCodeLayout;
	LinearLayout verifyImageRow;

	private TextView loginButton, forgetPasswordText, feedbackText, phoneText;
	private ImageView passwordToggle;
	
	/**
	 * 是否需要输入验证码
	 */
	boolean verifyRequired;
	
	boolean passwordVisible;
	
	/**
	 * 是否自动登录
	 */
	boolean autoLogin;
	
	boolean redirectFlag;
	
	long pressTime;
	
	/**
	 * what 1 runs navigateAfterLogin. what 2 hides loading and toasts "err" only if present, so a
	 * bare what 2 (from a null response) just stops the spinner.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				navigateAfterLogin();
				break;
			case 2:
				hideLoading();
				String errorMsg = msg.getData().getString("err");
				if (!TextUtils.isEmpty(errorMsg)) {
					NetworkUtils.showToast(context, errorMsg);
				}
				break;
			}
		}
	};
	
	/**
	 * The image URL is the stored verify-code URL plus shbsid = session id and prefix = 1. Tapping
	 * the image rebuilds the same URL to load a fresh picture. The code field is cleared every
	 * time the row is shown.
	 */
	final void showVerifyCode() {
		String verifyCode1 = LoginPrefs.getInstance(this).isVerify;
		if ("1".equals(verifyCode1)) {
			verifyRequired = true;
			verifyCodeLayout.setVisibility(View.VISIBLE);
			verifyCodeEdit.setText("");
			verifyImageRow.setVisibility(View.VISIBLE);
			String qrcodeurl = preferences.getString("prefs_str_verifycodeurl", "");
			qrcodeurl = NetworkUtils.appendUrlParam(qrcodeurl, "shbsid", preferences.getString("prefs_str_sessionid", ""));
			qrcodeurl = NetworkUtils.appendUrlParam(qrcodeurl, "prefix", "1");
			verifyImage.setImageUrl(qrcodeurl);
			String logText = "image verify code: " + qrcodeurl;
			DensityUtils.isDebug();

			verifyImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String qrcodeurl = preferences.getString("prefs_str_verifycodeurl", "");
					qrcodeurl = NetworkUtils.appendUrlParam(qrcodeurl, "shbsid", preferences.getString("prefs_str_sessionid", ""));
					qrcodeurl = NetworkUtils.appendUrlParam(qrcodeurl, "prefix", "1");
					verifyImage.setImageUrl(qrcodeurl);
				}
			});
			verifyImage.setOnLoadListener(new OnAsyncImageLoadListener() {
				@Override
				public void onLoadSuccess(AsyncImageView imageView, Bitmap bitmap) {};
				@Override
				public void onLoadFailed(AsyncImageView imageView, String errorMessage) {};
			});
		}else {
			verifyRequired = false;
			verifyCodeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * supplierType "3" is checked before audState, so it wins. Next: audState "-1" clears
	 * SupplierCache and opens SupplierLocateActivity. audState "0" picks a form from the redirect
	 * URL value; for example, "personsupplierinfo" opens SupplierInfoPersonActivity, and any other
	 * value falls back to the locate screen. audState "4" opens WebActivity on the redirect URL
	 * with shsid appended. Other states, and non-supplier mode, go to TabMainActivity. Every
	 * branch finishes this activity.
	 */
	private void navigateAfterLogin() {
		hideLoading();
		if (UserSession.getInstance(this).isSupplierMode()) {
			SharedPreferences prefs = preferences;
			String supplierType = prefs.getString("prefs_str_suppliertype", "");
			String audState = prefs.getString("prefs_str_audstate", "");
			String redirectUrl = prefs.getString("prefs_str_redircturl", "");
			if ("3".equals(supplierType)) {
				startActivity(new Intent(this, TabMainActivity.class));
				finish();
			} else if ("-1".equals(audState)) {
				SupplierCache.getInstance().clear();
				startActivity(new Intent(this, SupplierLocateActivity.class));
				finish();
			} else if ("0".equals(audState)) {
				if ("supplierinfo".equals(redirectUrl)) {
					startActivity(new Intent(this, SupplierInfoInputActivity.class));
					finish();
				} else if ("personsupplierinfo".equals(redirectUrl)) {
					startActivity(new Intent(this, SupplierInfoPersonActivity.class));
					finish();
				} else {
					SupplierCache.getInstance().clear();
					startActivity(new Intent(this, SupplierLocateActivity.class));
					finish();
				}
			} else if ("4".equals(audState)) {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("url",
						NetworkUtils.appendUrlParam(prefs.getString("prefs_str_redircturl", ""), "shsid",
						prefs.getString("prefs_str_sessionid", "")));
				startActivity(intent);
				finish();
			} else {
				startActivity(new Intent(this, TabMainActivity.class));
				finish();
			}
		} else {
			startActivity(new Intent(this, TabMainActivity.class));
			finish();
		}
	}

	/**
	 * On ret "0": saves a non-empty account, stores the login info, records the account locally,
	 * copies isverify and posts what 1. On failure: posts what 2 with the server's txt, and if the
	 * server sent isverify, re-evaluates the verify-code row. A null response posts a bare what 2.
	 */
	private void handlePayBillLoginResponse(String account, String password, PayBillLoginResponse response) {
		Message message = new Message();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				SharedPreferences.Editor editor = preferences.edit();
				if (!TextUtils.isEmpty(account)) {
					editor.putString("account", account);
				}
				editor.commit();
				NetworkUtils.saveLoginInfo(response, preferences);
				LocalAccountList.writeAccountIntoLocal(context,
						new AccountInfo().setUsername(account).setPassword(password).setType(response.getAccounttype())
						.setShopname(response.getStorename()));
				// Kept so the next showVerifyCode reflects the server's latest verify requirement.
				LoginPrefs.getInstance(this).isVerify = response.getIsverify();
				message.what = 1;
				messageHandler.sendMessage(message);
			} else {
				message.what = 2;
				message.getData().putString("err", response.getTxt());
				messageHandler.sendMessage(message);
				if (!TextUtils.isEmpty(response.getIsverify())) {
					LoginPrefs.getInstance(this).isVerify = response.getIsverify();
					showVerifyCode();
				}
			}
		} else {
			messageHandler.sendEmptyMessage(2);
		}
	}
	
	private void startLogin(boolean autoLogin, boolean redirect) {
		 if (!NetworkUtils.isNetworkAvailable(this)) {
			hideLoading();
			final ConfirmDialog confirmDialog = new ConfirmDialog(this);
			getString(StringRes.network_dialog_title);
			ConfirmDialog.setTitle();
			confirmDialog.setMessage(StringRes.network_dialog_message);
			confirmDialog.setSingleButton();
			confirmDialog.setPositiveButton(getString(StringRes.network_dialog_confirm), new ConfirmDialog.OnButtonClickListener() {
				@Override
				public void onClick() {
					confirmDialog.dismiss();
					Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
					startActivity(intent);
				}
			});
			confirmDialog.show();
		} else {
			// Stored before the asynchronous send because the response callback reads the field. A
			// later startLogin call made before this response arrives therefore decides which path
			// doLogin takes.
			this.autoLogin = autoLogin;
			this.redirectFlag = redirect;
			
			LoginRequest request = new LoginRequest(this);
			RequestManager manager = RequestManager.getInstance();
			manager.send(LoginUserActivity.this, request, new ResponseHandler<LoginResponse>() {
				@Override
				public void onSuccess(LoginResponse response) {
					doLogin(LoginUserActivity.this.autoLogin);
				}
			});
		}
	}
	
	/**
	 * HideReturnsTransformationMethod shows the password as plain text and
	 * PasswordTransformationMethod masks it; the toggle icon follows the same state.
	 */
	final void setPasswordVisible(boolean visible) {
		
		passwordVisible = visible;
		
		if (visible) {
			passwordToggle.setImageResource(DrawableRes.password_visible);
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			passwordToggle.setImageResource(DrawableRes.password_hidden);
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
	
	public final void doLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
		WoApplication application = (WoApplication) getApplication();
		boolean network = application.checkNetwork(this);
		if (network) {
			StringUtils.cds();
			// Four flags are reset to false before each login attempt, each in its own committed
			// edit.
			preferences.edit().putBoolean("prefs_bool_creatorder", false).commit();
			preferences.edit().putBoolean("prefs_bool_verify", false).commit();
			preferences.edit().putBoolean("prefs_bool_refund", false).commit();
			preferences.edit().putBoolean("prefs_bool_allorder", false).commit();

			if (this.autoLogin) {	
				final AutoLoginRequest request = new AutoLoginRequest(this);
				RequestManager manager = RequestManager.getInstance();
				manager.send(LoginUserActivity.this, request, new ResponseHandler<AutoLoginResponse>() {
					@Override
					public void onSuccess(AutoLoginResponse response) {
						// Auto-login counts as successful only when ret is "0"; every other
						// outcome goes through messageHandler as what 2.
						if (response != null && "0".equals(response.getRet())) {
							navigateAfterLogin();
						} else {
							Message message = new Message();
							message.what = 2;
							if (response != null) {
								message.getData().putString("err", response.getTxt());
							}
							messageHandler.sendMessage(message);
						}
					}
				});
			} else {
				// Captured as finals so the callback saves exactly the account and password that
				// were sent, even if the fields are edited meanwhile.
				final String account = accountEdit.getText().toString();
				final String password = passwordEdit.getText().toString();
				String verifycode = verifyCodeEdit.getText().toString();
				
				// request
				final PayBillLoginRequest request = new PayBillLoginRequest(this);
				request.setAccount(account);
				request.setPassword(password);
				request.setVerifycode(verifycode);
				RequestManager manager = RequestManager.getInstance();
				manager.send(LoginUserActivity.this, request, new ResponseHandler<PayBillLoginResponse>() {
					@Override
					public void onSuccess(PayBillLoginResponse response) {
						handlePayBillLoginResponse(account, password, response);
					}
				});

			}
		} else {
			hideLoading();
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_login_user);
        WoApplication.isAppOpen = false;

        // Records that the app is not marked open and stores a fixed version string under "ver".
        preferences.edit().putString("prefs_app_is_open", "0").commit();
        preferences.edit().putString("ver", "5.7.5").commit();
        
		accountEdit = (EditText)findViewById(IdRes.account_edit);
		// The account is prefilled from the last saved value; the password always starts empty and
		// masked.
		accountEdit.setText(preferences.getString("account", ""));
		passwordEdit = (EditText)findViewById(IdRes.password_edit);
		passwordEdit.setText("");
		
		passwordToggle = (ImageView)findViewById(IdRes.password_toggle);
		passwordToggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setPasswordVisible(!passwordVisible);
			}
		});
		setPasswordVisible(false);
		
		loginButton = (TextView)findViewById(IdRes.login_button);
		loginButton.setBackgroundDrawable(NetworkUtils.createButtonBackground(context, Color.parseColor("#ff7300"), 2));
		loginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				// Manual login: the auto-login path is never taken from this button.
				startLogin(false, false);
			}
		});
		
		forgetPasswordText = (TextView)findViewById(IdRes.forget_password_text);
		forgetPasswordText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginUserActivity.this, HelpActivity.class);
				startActivity(intent);
			}
		});
		
		feedbackText = (TextView)findViewById(IdRes.feedback_text);
		feedbackText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginUserActivity.this, FeedbackCommentActivity.class);
				startActivity(intent);
			}
		});
		
		phoneText = (TextView)findViewById(IdRes.phone_text);
		phoneText.setText("合作电话: " + context.getString(StringRes.cooperation_phone));
		phoneText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replacing that character with "p" turns the rest of the number into digits
				// dialed after a pause.
				final String number = context.getString(StringRes.cooperation_phone).replace("转","p");
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
				startActivity(dialIntent);
			}
		});
		
		verifyCodeLayout = (LinearLayout)findViewById(IdRes.verify_code_layout);
		verifyCodeEdit = (EditText)findViewById(IdRes.verify_code_edit);
		verifyImage = (AsyncImageView)findViewById(IdRes.verify_image);
		verifyImageRow = (LinearLayout)findViewById(IdRes.verify_image_row);
		// Must run after the four verify views are found, since it changes their visibility.
		showVerifyCode();

		LinearLayout qrcodeLineCer = (LinearLayout)findViewById(IdRes.qrcode_line_layout);
		qrcodeLineCer.setVisibility(View.GONE);
		preferences.edit().putString("prefs_str_urlforeing", "").commit();
		
		// A logout extra clears the logged-in flag, which also prevents auto-login on later
		// launches until a login stores it again.
		boolean logout = getIntent().getBooleanExtra("logout", false);
		if (logout) {
			preferences.edit().putString("prefs_str_islogin", "0").commit();
		} else {
			String isLogin = preferences.getString("prefs_str_islogin", "0");
			// Auto-login runs only with a stored non-blank account, a stored login flag of "1" and
			// no verify code required.
			if (!TextUtils.isEmpty(accountEdit.getText().toString().trim()) && "1".equals(isLogin) && !verifyRequired) {
				showLoading();
				startLogin(true, true);

			}
		}
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:	
				((WoApplication) getApplication()).exitApp(this);
				return true;
				
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the account on every resume, so an account saved elsewhere appears when the user
		// returns here.
		accountEdit.setText(preferences.getString("account", ""));
	}
	
}
