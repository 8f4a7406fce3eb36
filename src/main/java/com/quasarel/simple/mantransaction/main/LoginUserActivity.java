/*
 * Drives the login screen: it checks with the server whether protocol signing is forced, then
 * checks the app version, then logs in automatically or with the typed account, and routes to the
 * next screen. Network callbacks post message codes to mHandler, which shows dialogs and toasts
 * and moves the flow on. checkDoLogin runs forceregpro first and only then doLogin, whose
 * LoginRequest result leads to LOGIN_SUCCESS, an update dialog or GETSESSION. GETSESSION calls
 * doAccountLogin, and its result goes through handleResponseAccountLogin to
 * handleAccountLoginSuccess. State is shared through the isAutoLogin and isContinueAccountLogin
 * fields, the inherited settings preferences, and the cached isverify value that controls the
 * verify-code row.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.AutoLoginRequest;
import com.quasarel.simple.dataservice.request.LoginRequest;
import com.quasarel.simple.dataservice.request.PayBillLoginRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.LoginResponse;
import com.quasarel.simple.dataservice.response.PayBillLoginResponse;
import com.quasarel.simple.entity.AccountInfo;
import com.quasarel.simple.entity.LocalAccountList;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.pos.PossnRequest;
import com.quasarel.simple.mantransaction.regprotocol.IFLRegProtocolDialog;
import com.quasarel.simple.mantransaction.regprotocol.request.ForceregproRequest;
import com.quasarel.simple.mantransaction.regprotocol.request.ForceregproResponse;
import com.quasarel.simple.mantransaction.regprotocol.request.FregprosuccessRequest;
import com.quasarel.simple.mantransaction.regprotocol.request.FregprosuccessResponse;
import com.quasarel.simple.mantransaction.regprotocol.request.RegprolistItem;
import com.quasarel.simple.mantransaction.regprotocol.request.RegprolistRequest;
import com.quasarel.simple.mantransaction.regprotocol.request.RegprolistResponse;
import com.quasarel.simple.mantransaction.utils.AppUtils;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.MyActivityStack;
import com.quasarel.simple.utils.MyAppCache;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PublicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Login screen activity; it relies on the inherited settings preferences, context and load dialog
 * helpers used throughout.
 */
public class LoginUserActivity extends BaseActivity {
	/**
	 * Message codes posted to mHandler; each value selects one case in handleMessage, so a new
	 * code needs a matching case there.
	 */
	private static final int LOGIN_SUCCESS = 1;
	private static final int LOGIN_ERR = 2;
	private static final int UPDATE = 3;
	private static final int ENFORCE_UPDATE = 4;

	/**
	 * In the handler, SHOE_STORENAME only dismisses the load dialog, and GETSESSION moves on to
	 * the account login step.
	 */
	private static final int SHOE_STORENAME = 5;
	private static final int ALERT_INFO = 6;
	private static final int GETSESSION = 7;

	/**
	 * Posted once the protocol list has been fetched, so the protocol dialog is built in the
	 * handler.
	 */
	private static final int SHOW_PROTOCOL = 20;

	private EditText edt_name, edt_pwd;
	private ImageView image_view_pass_visible;
	/**
	 * Tracks the password field's current transformation and is flipped only through
	 * updateViewStatePassVisible.
	 */
	private boolean isPassVisible;
	private TextView btn_load;

	private TextView text_view_find_pass, text_view_register, text_view_service_phone, text_protocol_service;
	private ImageView image_view_agree;
	/**
	 * Starts unchecked each time the activity is created; manual login is refused with a toast
	 * until the agree image is tapped.
	 */
	private Boolean protocolChecked = Boolean.valueOf(false);
	
	private LinearLayout layout_verify_code;


	//验证码相关
	private boolean isNeedVeirfyCode;
	/**
	 * The fields below form the verify-code row, which updateViewStateVerifyCode shows or hides.
	 */
	private EditText edit_verify_code;
	private AsyncImageView image_verify_code;
	private LinearLayout layout_verify_progress;

	/**
	 * Time of the last accepted tap. The login button and the update dialog's "later" button both
	 * ignore taps within 300 ms of it.
	 */
	private long startTime;

	/**
	 * regProtocolDialog is cleared when the dialog reports its dismissal; regprolistItemList
	 * caches the server's protocol list so it is fetched only while empty.
	 */
	private IFLRegProtocolDialog regProtocolDialog;
	private List<RegprolistItem> regprolistItemList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);

		// The in-memory flag and the stored "prefs_app_is_open" value are both reset to not-open
		// whenever the login screen is created.
		WoApplication.isOpened = false;
		settings.edit().putString("prefs_app_is_open", "0").commit();

		settings.edit().putString("ver", WoApplication.instance.VERSION).commit();

		edt_name = (EditText) findViewById(R.id.edit_name);
		// Prefills the last saved account name; onResume repeats this so the field picks up
		// changes made while another screen was in front.
		edt_name.setText(settings.getString("account", ""));
		edt_pwd = (EditText) findViewById(R.id.edit_pwd);
		// The password is never prefilled, so manual login always needs it typed again.
		edt_pwd.setText("");

		image_view_pass_visible = (ImageView) findViewById(R.id.image_view_pass_visible);
		image_view_pass_visible.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateViewStatePassVisible(!isPassVisible);
			}
		});
		
		// The password starts hidden and the eye image starts in its hidden state.
		updateViewStatePassVisible(false);
		btn_load = (TextView) findViewById(R.id.btn_load);
		btn_load.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: empty name or password, then a missing verify code when one
				// is required, then the unchecked protocol box. The first failure shows a toast
				// and stops the click.
				String pwd = edt_pwd.getText().toString();
				if (TextUtils.isEmpty(edt_name.getText().toString())
						|| TextUtils.isEmpty(pwd)) {
					Message message = new Message();
					message.what = ALERT_INFO;
					message.getData().putString("err", "用户名/密码不能为空");
					mHandler.sendMessage(message);
					return;
				}
				//需要验证码，且未输入情况下
				if (isNeedVeirfyCode && TextUtils.isEmpty(edit_verify_code.getText().toString())) {
					Message message = new Message();
					message.what = ALERT_INFO;
					message.getData().putString("err", "请输入右图中的字符");
					mHandler.sendMessage(message);
					return;
				}
				if (!protocolChecked.booleanValue()) {
					Toast.makeText(LoginUserActivity.this, "请勾选蓝鲸及支付公司收单服务协议", Toast.LENGTH_SHORT).show();
					return;
				}
				WoApplication appsSession = (WoApplication) getApplication();
				appsSession.hidenKeyBoard(LoginUserActivity.this, edt_name);
				// Debounce: if startTime is 1000 and a tap comes at 1200, the 200 ms gap is not
				// over 300 and the tap is ignored; a tap at 1400 goes through. A manual login
				// calls doAccountLogin(false) directly, without the forced-protocol and version
				// checks.
				if (Math.abs(System.currentTimeMillis() - startTime) > 300L) {
					startTime = System.currentTimeMillis();
					showLoadDialog();
					doAccountLogin(false);
				}

			}
		});

		text_view_find_pass = (TextView) findViewById(R.id.text_view_find_pass);
		text_view_find_pass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, UserPhoneVerifyActivity.class);
				intent.putExtra("action", "action_find_pass");
				startActivity(intent);
			}
		});

		text_view_register = (TextView) findViewById(R.id.text_view_register);
		
		text_view_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, UserSignUpActivity.class);
				startActivity(intent);
			}
		});

		//联系电话(合作电话)
		text_view_service_phone = (TextView) findViewById(R.id.text_view_service_phone);
		text_view_service_phone.setText("合作电话: " + context.getString(R.string.txt_tel_num));
		text_view_service_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the dialer with the service number; any exception, such as no app handling
				// ACTION_DIAL, is swallowed, so the tap then does nothing.
				try {
					Uri uri = Uri.parse("tel:" + context.getString(R.string.txt_tel_num));
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				} catch (Exception e) {

				}
			}
		});

		text_protocol_service = (TextView) findViewById(R.id.text_protocol_service);
		text_protocol_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the cached protocol list, or fetches it first if the cache is null or
				// empty.
				regprolist();
			}
		});

		image_view_agree = (ImageView) findViewById(R.id.image_view_agree);
		image_view_agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles both the checkbox image and protocolChecked together, so the image
				// always matches the flag.
				if (!protocolChecked.booleanValue()) {
					image_view_agree.setImageResource(R.drawable.xz);
					protocolChecked = Boolean.valueOf(true);
				} else {
					image_view_agree.setImageResource(R.drawable.xz_w);
					protocolChecked = Boolean.valueOf(false);
				}
			}
		});
		
		layout_verify_code = (LinearLayout)findViewById(R.id.layout_verify_code);
		edit_verify_code = (EditText)findViewById(R.id.edit_verify_code);
		image_verify_code = (AsyncImageView)findViewById(R.id.image_verify_code);
		layout_verify_progress = (LinearLayout)findViewById(R.id.layout_verify_progress);
		// Sets the starting verify-code state from the cached isverify value, which a failed login
		// can set.
		updateViewStateVerifyCode();

		//隐藏服务地址标志
		LinearLayout layout_server_selected_tips = (LinearLayout) findViewById(R.id.layout_server_selected_tips);
		// Hidden here; initServerSelectedTips is the method that shows it again.
		layout_server_selected_tips.setVisibility(View.GONE);

		settings.edit().putString("prefs_str_urlforeing", "").commit();

		// When opened with the "logout" extra, only the saved login flag is cleared and the method
		// returns, so neither login path starts.
		if (getIntent().getBooleanExtra("logout", false)) {
			clear();
			return;
		}
		// Auto login needs all three: a saved account name, the stored login flag "1", and no
		// verify code required. Otherwise the version check still runs with isContinueAccountLogin
		// set, so GETSESSION later calls doAccountLogin(false) with whatever the fields hold.
		String isLogin = settings.getString("prefs_str_islogin", "0");
		if ((!TextUtils.isEmpty(edt_name.getText().toString().trim()))
				&& "1".equals(isLogin) && (!isNeedVeirfyCode)) {
			// The load dialog is shown only on the auto-login path; checkDoLogin dismisses it when
			// protocol signing is forced.
			showLoadDialog();
			Config.Log(" LoginUserActivity", " ********** doLogin(isAutoLogin: true, isContinueAccountLogin: false)");
			checkDoLogin(true, false);
		}else {
			Config.Log(" LoginUserActivity", " ********** doLogin(isAutoLogin: false, isContinueAccountLogin: true)");
			checkDoLogin(false, true);
		}


	}


	/**
	 * Callback through which forceregpro reports whether the server requires protocol signing
	 * before login.
	 */
	public interface ICheckForceregproInterface {
		void ifForceRegpro(Boolean isForceRegpro);
	}

	/**
	 * Gates login on the forced-protocol check. When signing is forced, the load dialog is
	 * dismissed and login stops. Otherwise doLogin receives both flags unchanged.
	 */
	private void checkDoLogin(final Boolean isAutoLogin, final Boolean isContinueAccountLogin) {
		forceregpro(new ICheckForceregproInterface() {
			@Override
			public void ifForceRegpro(Boolean isForceRegpro) {
				if (!isForceRegpro) {
					doLogin(isAutoLogin, isContinueAccountLogin);
				}else {
					loadDialogDismiss();
				}
			}
		});
	}

	/**
	 * Asks the server, keyed by the device IMEI, whether protocol signing is forced. Result: a
	 * null response or ret other than "0" counts as not forced; ret "0" with force "1" counts as
	 * forced.
	 */
	private void forceregpro(final ICheckForceregproInterface iCheckForceregproInterface) {
		ForceregproRequest forceregproRequest = new ForceregproRequest(WoApplication.getContext());
		forceregproRequest.setToken(StringUtils.getIMEI(WoApplication.getContext()));
		RequestManager.getInstance().doRequest(WoApplication.getContext(), forceregproRequest, new ResponseListener<ForceregproResponse>() {
			@Override
			public void onResponse(ForceregproResponse forceregproResponse) {
				Boolean isForceRegpro = false;
				if (forceregproResponse != null) {
					if (!"0".equals(forceregproResponse.getRet())) {
						iCheckForceregproInterface.ifForceRegpro(isForceRegpro);
						return;
					}
					// The stored "prefs_str_regprotocolshownonce" = "1" is what
					// syncServerTokenRegAuthSuccess later checks after a successful login.
					if (forceregproResponse.getForce()!=null && forceregproResponse.getForce().equals("1")) {
						isForceRegpro = true;
						SharedPreferences mSharedPreferences = WoApplication.getSp();
						SharedPreferences.Editor editor = mSharedPreferences.edit();
						Config.Log("LoginUserActivity", " ********* Config.PREFS_STR_REGPROTOCOL_SHOWN_ONCE_LEAST ---- 1");
						editor.putString("prefs_str_regprotocolshownonce", "1");
						editor.commit();
					}
				}else {
					Config.Log("LoginUserActivity", " *************** ForceregproResponse response == null");
				}
				iCheckForceregproInterface.ifForceRegpro(isForceRegpro);
			}
		});
	}

	/**
	 * Reports forced signing at once without a request, so passing it where forceregpro is used
	 * would always stop login.
	 */
	private void testForceregpro(final ICheckForceregproInterface iCheckForceregproInterface) {
		iCheckForceregproInterface.ifForceRegpro(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		edt_name.setText(settings.getString("account", ""));
	}

	/**
	 * Only the stored login flag is reset, so the next launch will not try auto login; the saved
	 * account name stays.
	 */
	private void clear() {
		settings.edit().putString("prefs_str_islogin", "0").commit();
	}
	
	/**
	 * Stored by doLogin for the later GETSESSION message, which can arrive after the version check
	 * or after the user taps "later" on the update dialog; doAccountLogin also overwrites
	 * isAutoLogin.
	 */
	private boolean isAutoLogin;
	private boolean isContinueAccountLogin;
	/**
	 * With no network, it shows an error dialog, dismisses the load dialog and returns before the
	 * flags are stored.
	 */
	private void doLogin(boolean isAutoLogin, boolean isContinueAccountLogin) {

		if (!Tools.isNetworkAvailable(this)) {
			loadDialogDismiss();
			final PublicDialog login_dialog = new PublicDialog(this);

			login_dialog.setTitle(getString(R.string.login_err));
			login_dialog.setMessage(R.string.login_net_err);
			login_dialog.VisibileLine();
			login_dialog.setLeftBtn(getString(R.string.confirm),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							login_dialog.dismiss();

						}
					});
			login_dialog.show();
			return;
		}

		this.isAutoLogin = isAutoLogin;
		this.isContinueAccountLogin = isContinueAccountLogin;

		// Version check. Possible results: ret "0" with an empty download URL posts LOGIN_SUCCESS
		// directly; a download URL leads to a forced update (mu not "0") or an optional one; ret
		// other than "0" posts LOGIN_ERR with the server text; a null response posts LOGIN_ERR
		// with the default message.
		LoginRequest loginRequest = new LoginRequest(this);
		RequestManager.getInstance().doRequest(this, loginRequest, new ResponseListener<LoginResponse>() {
			@Override
			public void onResponse(LoginResponse login) {
				Message message = new Message();
				if (login != null) {
					String ret = login.getRet();
					if ("0".equals(ret)) {
						if (TextUtils.isEmpty(login.getDownload())) {
							mHandler.sendEmptyMessage(LOGIN_SUCCESS);
						} else {
							String mu = login.getMu();
							if (!"0".equals(mu)) {
								// The what code is set before the version comparison; on the paths
								// that post GETSESSION or LOGIN_ERR this message object is not
								// sent.
								message.what = ENFORCE_UPDATE;

								String upgradevid = login.getUpgradevid();
								String upgradeSoftwareUrl = login.getDownload();
								
								//比较版本，是否需要更新
								if (upgradevid == null || upgradevid.equals("")) {
									mHandler.sendEmptyMessage(GETSESSION);
								}else if (!AppUtils.ifHigherOrEqualParamsVersion(upgradevid, (AppUtils.getVersionName(WoApplication.getContext())))) {
									
									//判断渠道，更改apk名
									try {
										// The channel comes from the manifest meta-data key
										// SPECIFY_CHANNEL; the four listed channels each get their
										// own apk file name.
										String channel = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
										if (channel.equals("shangmi") || channel.equals("hisense")|| channel.equals("wang")|| channel.equals("pos")) {
											int indexapk = upgradeSoftwareUrl.lastIndexOf("apk");
							        		if (indexapk>7) {
							        			String url = upgradeSoftwareUrl.substring(0, indexapk-1);
								        		if (channel.equals("shangmi")) {
													url += "-sm.apk";
												} else if (channel.equals("hisense")) {
													url += "-hisense.apk";
												}else if (channel.equals("wang")) {
													url +="-wang.apk";
												}else if (channel.equals("pos")) {
													url +="-pos.apk";
												}
								        		message.getData().putString("updateUrl", url);
									        	message.getData().putString("updateDes", login.getUpgradeprompt());
												mHandler.sendMessage(message);                			
											}else {
												mHandler.sendEmptyMessage(LOGIN_ERR);
											}
										}else {
											// Channels outside the four listed use the server URL
											// unchanged.
											message.getData().putString("updateUrl", upgradeSoftwareUrl);										
											message.getData().putString("updateDes", login.getUpgradeprompt());
											mHandler.sendMessage(message);
										}
									} catch (PackageManager.NameNotFoundException e) {
										// In the forced-update branch, a lookup failure falls back
										// to the unmodified URL and still shows the update dialog.
										Config.Log("*LoginUserActivity.java*", "读取配置渠道号异常, e => " + e.getMessage());
										message.getData().putString("updateUrl", upgradeSoftwareUrl);
										message.getData().putString("updateDes", login.getUpgradeprompt());
										mHandler.sendMessage(message);
									}
								}else {
									mHandler.sendEmptyMessage(GETSESSION);
								}
							} else {
								// Optional update: same URL handling as the forced branch, except
								// that a package lookup failure posts LOGIN_ERR.
								message.what = UPDATE;
								
								String upgradevid = login.getUpgradevid();
								String upgradeSoftwareUrl = login.getDownload();
								//比较版本，是否需要更新
								if (upgradevid == null || upgradevid.equals("")) {
									mHandler.sendEmptyMessage(GETSESSION);
								}else if (!AppUtils.ifHigherOrEqualParamsVersion(upgradevid, (AppUtils.getVersionName(WoApplication.getContext())))) {
								
									//判断渠道，更改apk名
									try {
										String channel = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
										if (channel.equals("shangmi") || channel.equals("hisense")|| channel.equals("wang")|| channel.equals("pos")) {
							        		int indexapk = upgradeSoftwareUrl.lastIndexOf("apk");
							        		if (indexapk>7) {
												String url = upgradeSoftwareUrl.substring(0, indexapk-1);
								        		if (channel.equals("shangmi")) {
													url += "-sm.apk";
												} else if (channel.equals("hisense")) {
													url += "-hisense.apk";
												}else if (channel.equals("wang")) {
													url += "-wang.apk";
												}else if (channel.equals("pos")) {
													url +="-pos.apk";
												}
								        		message.getData().putString("updateUrl", url);
									        	message.getData().putString("updateDes", login.getUpgradeprompt());
												mHandler.sendMessage(message);   
											}else {
												mHandler.sendEmptyMessage(LOGIN_ERR);
											}
										}else {
											message.getData().putString("updateUrl", upgradeSoftwareUrl);										
											message.getData().putString("updateDes", login.getUpgradeprompt());
											mHandler.sendMessage(message);
										}
									} catch (PackageManager.NameNotFoundException e) {
										Config.Log("*LoginUserActivity.java*", "读取配置渠道号异常, e => " + e.getMessage());
										mHandler.sendEmptyMessage(LOGIN_ERR);
									}
								}else {
									mHandler.sendEmptyMessage(GETSESSION);
								}
							}
						}
					} else {
						message.what = LOGIN_ERR;
						message.getData().putString("err", login.getTxt());
						mHandler.sendMessage(message);
					}

				} else {
					mHandler.sendEmptyMessage(LOGIN_ERR);

				}

			}
		});
	}
	

	/**
	 * Every network callback in this class reaches the UI through this handler. Messages that
	 * arrive after the activity starts finishing are dropped.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
	            if(LoginUserActivity.this.isFinishing()) return;
			   
	            if(Thread.currentThread().isInterrupted()) return;

				switch (msg.what) {

				case SHOW_PROTOCOL:
					showProtocolDialog();
					break;
				case LOGIN_SUCCESS:
					handleAccountLoginSuccess();
					break;
				case LOGIN_ERR:
					// When the message carries no "err" text, as with sendEmptyMessage, the dialog
					// falls back to the generic login error string.
					final String error = msg.getData().getString("err");

					final PublicDialog login_dialog = new PublicDialog(
							LoginUserActivity.this);
					login_dialog.setTitle(getString(R.string.login_err));

					if (!TextUtils.isEmpty(error))
						login_dialog.setMessage(error);
					else
						login_dialog.setMessage(getString(R.string.login_err));

					login_dialog.VisibileLine();
					login_dialog.setLeftBtn(getString(R.string.confirm),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									login_dialog.dismiss();

								}
							});
					login_dialog.show();
					loadDialogDismiss();

					break;

				case UPDATE:
					// Optional update dialog: "update" stores the URL and starts the download with
					// false; "later" continues login with GETSESSION, debounced through startTime.
					final String updateUrl = msg.getData().getString("updateUrl");
					final String updateDes = msg.getData().getString("updateDes");
					
					final PublicDialog update_dialog = new PublicDialog(
							LoginUserActivity.this);
					update_dialog
							.setTitle(getString(R.string.find_new_ver));
					if (!TextUtils.isEmpty(updateDes))
						update_dialog.setMessage(updateDes,Gravity.LEFT | Gravity.CENTER_VERTICAL);
					else
						update_dialog
								.setMessage(getString(R.string.find_new_ver_des));

					update_dialog.VisibileLine();
					update_dialog.VisibileLine_center();

					update_dialog.setRightBtn(
							getString(R.string.btn_update),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The URL is written to the "wwtPrefs" preferences under
									// "newverurl" before DownLoadAPK is constructed.
									SharedPreferences.Editor editor = getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).edit();
				        			editor.putString("newverurl", updateUrl);
				        			editor.commit();
									
									update_dialog.dismiss();
									new DownLoadAPK(LoginUserActivity.this, false);
								}
							});

					update_dialog.setLeftBtn(
							getString(R.string.btn_yihou),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									update_dialog.dismiss();
									if (Math.abs(System.currentTimeMillis()-startTime)>300L) {
										startTime = System.currentTimeMillis();
										Message message = new Message();
							            message.what = GETSESSION;
							            mHandler.sendMessage(message);
									}
								}
							});
					update_dialog.show();
					loadDialogDismiss();
					break;

				case ENFORCE_UPDATE:
					final String updateUrl2 = msg.getData().getString("updateUrl");
					final String updateDes2 = msg.getData().getString("updateDes");
					final PublicDialog enforce_update_dialog = new PublicDialog(
							LoginUserActivity.this);
					// Forced update: the dialog cannot be cancelled and has only the update
					// button, which passes true to DownLoadAPK, so login cannot continue from
					// here.
					enforce_update_dialog.setCancelable(false);
					
					enforce_update_dialog.setTitle(getString(R.string.find_new_ver));
					if (!TextUtils.isEmpty(updateDes2))
						enforce_update_dialog.setMessage(updateDes2,Gravity.LEFT | Gravity.CENTER_VERTICAL);
					else
						enforce_update_dialog.setMessage(getString(R.string.find_new_ver_des));

					enforce_update_dialog.VisibileLine();

					enforce_update_dialog.setLeftBtn(
							getString(R.string.btn_update),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									SharedPreferences.Editor editor = getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).edit();
				        			editor.putString("newverurl", updateUrl2);
				        			editor.commit();
									
									enforce_update_dialog.dismiss();
									new DownLoadAPK(LoginUserActivity.this, true);
								}
							});
					enforce_update_dialog.show();
					loadDialogDismiss();
					break;
				case SHOE_STORENAME:
					loadDialogDismiss();
					break;
				case ALERT_INFO:
					String errMsg = msg.getData().getString("err");
					Toast.makeText(LoginUserActivity.this, errMsg,
							Toast.LENGTH_SHORT).show();
					break;
				case GETSESSION:
					// Continues only when a flag stored by doLogin or doAccountLogin is set; the
					// login mode is taken from isAutoLogin.
					if (isAutoLogin || isContinueAccountLogin) {
						doAccountLogin(isAutoLogin);
					}
					break;

				}
		}

	};

	/**
	 * 网络登录
	 */
	public void doAccountLogin(boolean isAutoLogin) {
		// Resets four stored boolean flags, then sends either the auto-login request or the
		// account and password request. Both responses go to handleResponseAccountLogin. With no
		// connection, only the load dialog is dismissed and no message is posted.
		this.isAutoLogin = isAutoLogin;
		if (((WoApplication) getApplication()).isHaveConnection(this)) {
			settings.edit().putBoolean("prefs_bool_creatorder", false)
					.commit();
			settings.edit().putBoolean("prefs_bool_verify", false).commit();
			settings.edit().putBoolean("prefs_bool_refund", false).commit();
			settings.edit().putBoolean("prefs_bool_allorder", false).commit();
			
			if(this.isAutoLogin) {
				//自动登录
				final AutoLoginRequest request = new AutoLoginRequest(this);
				// The pos marker defaults to "" and becomes "1" only for the "pos" channel.
				request.setPos("");
				try {
					//POS 渠道需标记
					String channel = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
					if (channel.equals("pos")) {
						request.setPos("1");
					}
				} catch (PackageManager.NameNotFoundException e) {
					Config.Log("*LoginUserActivity.java ---- public void doAccountLogin(boolean autoLogin)****", "读取配置渠道号异常, e => " + e.getMessage());
					// If the package lookup fails, the request is still sent with pos left as "",
					// and the method returns so it is not sent twice.
					RequestManager.getInstance().doRequest(this, request, new ResponseListener<PayBillLoginResponse>() {
						@Override
						public void onResponse(PayBillLoginResponse payBillLogin) {
							// Auto login passes null credentials, so the saved account name is
							// left unchanged on success.
							handleResponseAccountLogin(null, null, payBillLogin);		
						}
					});
					return;
				}
				RequestManager.getInstance().doRequest(this, request, new ResponseListener<PayBillLoginResponse>() {
					@Override
					public void onResponse(PayBillLoginResponse payBillLogin) {
						handleResponseAccountLogin(null, null, payBillLogin);		
					}
				});
			} else {
				//输入账号密码登录
				final PayBillLoginRequest request = new PayBillLoginRequest(this);
				request.setPos("");
				try {
					//POS 渠道需标记
					String channel = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
					if (channel.equals("pos")) {
						request.setPos("1");
					}
				} catch (PackageManager.NameNotFoundException e) {
					Config.Log("*LoginUserActivity.java ---- public void doAccountLogin(boolean autoLogin)****", "读取配置渠道号异常, e => " + e.getMessage());
					
					// The failure path reads the same fields as the normal path below, so both
					// send identical requests apart from the pos marker.
					final String id = edt_name.getText().toString();
					final String pwd = edt_pwd.getText().toString();
					
					//验证码相关
					final String verifyCode = edit_verify_code.getText().toString();
					
					request.setAccount(id);
					request.setPassword(pwd);
					
					request.setVerifycode(verifyCode);//验证码
					RequestManager.getInstance().doRequest(this, request, new ResponseListener<PayBillLoginResponse>() {
						@Override
						public void onResponse(PayBillLoginResponse payBillLogin) {
							handleResponseAccountLogin(id, pwd, payBillLogin);	
						}
					});
					return;
				}
				final String id = edt_name.getText().toString();
				final String pwd = edt_pwd.getText().toString();
				
				//验证码相关
				final String verifyCode = edit_verify_code.getText().toString();
				
				request.setAccount(id);
				request.setPassword(pwd);
				
				request.setVerifycode(verifyCode);//验证码
				RequestManager.getInstance().doRequest(this, request, new ResponseListener<PayBillLoginResponse>() {
					@Override
					public void onResponse(PayBillLoginResponse payBillLogin) {
						handleResponseAccountLogin(id, pwd, payBillLogin);	
					}
				});
			}	
		} else {
			loadDialogDismiss();
		}
	}

	private void executePossn() {
        // Sends the device serial number from Build.SERIAL; the response is ignored.
        PossnRequest possnRequest = new PossnRequest(WoApplication.getContext());
        possnRequest.setSerinum(Build.SERIAL);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), possnRequest, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse) {

            }
        });
	}

	//判断是否强制签署过协议，此时访问FregprosuccessRequest，同步到server
	private void syncServerTokenRegAuthSuccess() {
		// Acts only when forceregpro stored "1" under "prefs_str_regprotocolshownonce". It then
		// reports success to the server with the device IMEI. The response changes nothing, and
		// the stored flag is not cleared here.
		SharedPreferences mSharedPreferences = WoApplication.getSp();
		String shownonce = mSharedPreferences.getString("prefs_str_regprotocolshownonce", "");
		Config.Log("LoginUserActivity", " ********* syncServerTokenRegAuthSuccess = " + shownonce);
		if (shownonce == null || !shownonce.equals("1")) {
			return;
		}
		FregprosuccessRequest fregprosuccessRequest = new FregprosuccessRequest(WoApplication.getContext());
		fregprosuccessRequest.setToken(StringUtils.getIMEI(WoApplication.getContext()));
		RequestManager.getInstance().doRequest(WoApplication.getContext(), fregprosuccessRequest, new ResponseListener<FregprosuccessResponse>() {
			@Override
			public void onResponse(FregprosuccessResponse fregprosuccessResponse) {
				if (fregprosuccessResponse != null) {
					if (!"0".equals(fregprosuccessResponse.getRet())) {
						return;
					}
				}
			}
		});
	}

	/**
	 * Applies the account login result. On ret "0" it syncs the protocol state, saves the typed
	 * account name if there is one, saves the response fields, records the status code, and adds
	 * the account to the local list. It then sets isverify, marks the app logged in and posts
	 * LOGIN_SUCCESS.
	 */
	private void handleResponseAccountLogin(String username, String password, PayBillLoginResponse payBillLogin) {
		Message message = new Message();
		if (payBillLogin != null) {
			String result = payBillLogin.getRet();
			if ("0".equals(result)) {
				syncServerTokenRegAuthSuccess();
				//更改账号
				SharedPreferences.Editor editor = settings.edit();
				if (!TextUtils.isEmpty(username)) {
					editor.putString("account", username);
				}
				editor.commit();
				
				Tools.saveAccountLoginResponse(payBillLogin, settings);
				
				IFLGlobalSetting.getInstance().setRegAuthStatusCode(payBillLogin.getResultcode());
				
				// After an auto login, username and password here are null, as passed by
				// doAccountLogin.
				LocalAccountList.writeAccountIntoLocal(context
						, new AccountInfo().setUsername(username)
								.setPassword(password)
								.setType(payBillLogin.getAccounttype())
								.setShopname(payBillLogin.getStorename()));
				
				MyAppCache.from(this).isverify = payBillLogin.getIsverify();
				
				
				WoApplication.getWoApplication().setIfAccountLogined(true);
				message.what = LOGIN_SUCCESS;
					
				mHandler.sendMessage(message);
			} else {	
				// On failure, the server text is shown, and if the server sent isverify the
				// verify-code row is refreshed, for example shown after repeated wrong passwords.
				WoApplication.getWoApplication().setIfAccountLogined(false);
				
				message.what = LOGIN_ERR;
				message.getData().putString("err", payBillLogin.getTxt());
				mHandler.sendMessage(message);
				
				if (!TextUtils.isEmpty(payBillLogin.getIsverify())) {
					MyAppCache.from(this).isverify = payBillLogin.getIsverify();
					
					//更新验证码布局状态
					updateViewStateVerifyCode();
				}
			}
		} else {
			// A null response gives the generic login error.
			mHandler.sendEmptyMessage(LOGIN_ERR);
		}
	}
	
	/**
	 * Routes after login. Non-supplier accounts open MainActivity only if the app is marked logged
	 * in; otherwise the screen stays open with the dialog dismissed. For suppliers: type "3" opens
	 * MainActivity; audit state "-1" restarts the activity record and opens the locate screen; "0"
	 * chooses by redirect value; "4" opens the redirect URL in WebActivity.
	 */
	private void handleAccountLoginSuccess() {
		loadDialogDismiss();
		if (Prefs.from(this).accountTypeOfSupplier()) {
			String suppliertype = settings.getString(
					"prefs_str_suppliertype", "");
			String audstate = settings.getString(
					"prefs_str_audstate", "");
			String redircturl = settings.getString(
					"prefs_str_redircturl", "");

			// 供应商
			if ("3".equals(suppliertype)) {
				if (WoApplication.getWoApplication()
						.getIfAccountLogined()) {
					startActivity(new Intent(this,
							MainActivity.class));
					finish();
				}
			} else if ("-1".equals(audstate)) {
				MyActivityStack.from(this).restartRecord();
				startActivity(new Intent(this, SupplierLocateActivity.class));
				finish();
			} else if ("0".equals(audstate)) {
				if ("supplierinfo".equals(redircturl)) {
					startActivity(new Intent(this,
							SupplierInfoInputActivity.class));
					finish();
				} else if ("personsupplierinfo".equals(redircturl)) {
					Intent intent = new Intent(
							LoginUserActivity.this,
							SupplierInfoPersonActivity.class);
					startActivity(intent);
					finish();
				} else {
					MyActivityStack.from(this).restartRecord();
					startActivity(new Intent(this, SupplierLocateActivity.class));
					finish();
				}
			} else if ("4".equals(audstate)) {
				// The session id is appended as the "shsid" parameter to the stored redirect URL
				// before it is opened in WebActivity.
				String successurl = Tools.genUrlWithParam(
						settings
								.getString("prefs_str_redircturl", ""),
						"shsid",
						settings.getString(
								"prefs_str_sessionid", ""));
				Intent intent1 = new Intent(this,
						WebActivity.class);
				intent1.putExtra("url", successurl);
				this.startActivity(intent1);
				finish();
			} else {
				if (WoApplication.getWoApplication()
						.getIfAccountLogined()) {
					startActivity(new Intent(this,
							MainActivity.class));
					finish();
				}
			}
		} else {
			if (WoApplication.getWoApplication().getIfAccountLogined()) {
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
		}
	}

	/**
	 * Visible mode uses HideReturnsTransformationMethod, which shows the password as plain text;
	 * hidden mode masks it.
	 */
	private void updateViewStatePassVisible(boolean visible) {
		isPassVisible = visible;
		if (isPassVisible) {
			image_view_pass_visible.setImageResource(R.drawable.xs);
			edt_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			image_view_pass_visible.setImageResource(R.drawable.yc);
			edt_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
	
	private void updateViewStateVerifyCode() {
		// Only isverify "1" shows the row. The input is cleared and the progress bar shown, and
		// the image is loaded from the stored URL with shbsid set to the session id and prefix set
		// to "1". Loading skips the cache so each load gets a new image.
		if ("1".equals(MyAppCache.from(this).isverify)) {
			isNeedVeirfyCode = true;
			layout_verify_code.setVisibility(View.VISIBLE);
			edit_verify_code.setText("");
			
			layout_verify_progress.setVisibility(View.VISIBLE);
			String codeUrl = Tools.genUrlWithParam(
					Tools.genUrlWithParam(settings.getString("prefs_str_verifycodeurl", ""), "shbsid",settings.getString("prefs_str_sessionid", "")), 
					"prefix", "1");
			image_verify_code.loadUrlSkipCache(codeUrl, null);
			Config.Log("lanjing", "image verify code requested");
			
			//设置监听器
			image_verify_code.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String codeUrl = Tools.genUrlWithParam(
							Tools.genUrlWithParam(settings.getString("prefs_str_verifycodeurl", ""), "shbsid", settings.getString("prefs_str_sessionid", "")), 
							"prefix", "1");
					image_verify_code.loadUrlSkipCache(codeUrl, null);
					Config.Log("lanjing", "image verify code requested");
				}
			});

			// Loading ends or fails; either way the progress bar is hidden, so it never stays on
			// after a failed load.
			image_verify_code.setOnImageViewLoadListener(new AsyncImageView.OnImageViewLoadListener() {
				@Override
				public void onLoadingStarted(AsyncImageView imageView) {
				}
				@Override
				public void onLoadingFailed(AsyncImageView imageView, Throwable error) {
					layout_verify_progress.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingEnded(AsyncImageView imageView, Bitmap bitmap, String imageUrl) {
					layout_verify_progress.setVisibility(View.GONE);
				}
			});
			
		} else {
			isNeedVeirfyCode = false;
			layout_verify_code.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a badge naming the server environment by comparing Config.SERVER_URL with the known
	 * URLs. Tapping it opens ChangeServerActivity and closes this screen. Any exception is
	 * swallowed and leaves the badge as it was.
	 */
	public void initServerSelectedTips() {
		try{
			LinearLayout layout_server_selected_tips = (LinearLayout) findViewById(R.id.layout_server_selected_tips);
			layout_server_selected_tips.setVisibility(View.VISIBLE);

			layout_server_selected_tips.setBackgroundDrawable(Tools.getCornerColorDrawable(this, Color.parseColor("#55000000"), 2));

			TextView text_view_title = (TextView) findViewById(R.id.text_view_title);

			if (Config.SERVER_URL.equals(Config.KAIFA_URL_FOREIGN)) {
				text_view_title.setText("开发");
			} else if (Config.SERVER_URL.equals(Config.CESHI_URL_FOREIGN)) {
				text_view_title.setText("测试");
			} else if (Config.SERVER_URL.equals(Config.MIRROR_URL_FOREIGN)) {
				text_view_title.setText("镜像");
			} else if (Config.SERVER_URL.equals(Config.PINGXING_URL_FOREIGN)) {
				text_view_title.setText("平行");
			} else if (Config.SERVER_URL.equals(Config.ALIYUN_URL_FOREIGN)) {
				text_view_title.setText("阿里云");
			} else if (Config.SERVER_URL.equals(Config.ZHENGSHI_URL_FOREIGN)) {
				text_view_title.setText("正式");
			} else {
				text_view_title.setText("切换环境");
			}

			text_view_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LoginUserActivity.this, ChangeServerActivity.class);
					startActivity(intent);
					finish();
				}
			});
		} catch(Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the whole app through exitApp rather than returning to the previous screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			WoApplication appsSession = (WoApplication) getApplication();
			appsSession.exitApp(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A new dialog is built on each call; a null list is replaced with an empty one before it is
	 * passed in.
	 */
	private void showProtocolDialog() {
		regProtocolDialog = new IFLRegProtocolDialog(LoginUserActivity.this);
		regProtocolDialog.setRegProtocolDialogInterface(new IFLRegProtocolDialog.IFLRegProtocolDialogInterface() {
			@Override
			public void boardDialogDismiss() {
				regProtocolDialog = null;
			}
		});
		if (regprolistItemList == null) {
			regprolistItemList = new ArrayList<RegprolistItem>();
		}
		regProtocolDialog.setPortocolList(regprolistItemList);
		regProtocolDialog.show();
	}

	/**
	 * A non-empty cached list is shown at once. Otherwise it is fetched with the load dialog. ret
	 * other than "0" shows the server text or the default failure text; success caches the list
	 * and posts SHOW_PROTOCOL. An empty list from the server leads to a new fetch on the next tap.
	 */
	private void regprolist() {
		if (regprolistItemList != null && regprolistItemList.size() > 0) {
			showProtocolDialog();
			return;
		}
		showLoadDialog();
		RegprolistRequest regprolistRequest = new RegprolistRequest(WoApplication.getContext());
		RequestManager.getInstance().doRequest(WoApplication.getContext(), regprolistRequest, new ResponseListener<RegprolistResponse>() {
			@Override
			public void onResponse(RegprolistResponse regprolistResponse) {
				loadDialogDismiss();
				String failMsg ="获取协议失败";
				if (regprolistResponse != null) {
					if (!"0".equals(regprolistResponse.getRet())) {
						Toast.makeText(LoginUserActivity.this, regprolistResponse.getTxt()!=null&&!regprolistResponse.getTxt().equals("")?regprolistResponse.getTxt():failMsg, Toast.LENGTH_LONG).show();
						return;
					}
					regprolistItemList = regprolistResponse.getList();
					Message message = new Message();
					message.what = SHOW_PROTOCOL;
					mHandler.sendMessage(message);
				}else {
					Config.Log("LoginUserActivity", " *************** RegprolistResponse response == null");
					Toast.makeText(LoginUserActivity.this, failMsg, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Replaces the cached list with six items; for i from 0 to 5, the id and url are the index and
	 * the title carries it.
	 */
	private void testRegprolist() {
		if (regprolistItemList == null) {
			regprolistItemList = new ArrayList<RegprolistItem>();
		}else {
			regprolistItemList.clear();
		}
		for (int i = 0; i < 6; i++) {
			RegprolistItem regprolistItem = new RegprolistItem();
			regprolistItem.setId(i+"");
			regprolistItem.setTitle("《蓝鲸营销商户注册协议"+i+"》");
			regprolistItem.setUrl(i+"");
			regprolistItemList.add(regprolistItem);
		}
	}
}
