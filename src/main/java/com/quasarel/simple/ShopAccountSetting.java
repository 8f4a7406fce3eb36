/*
 * Lets the user edit a shop account's manager name, phone-number account and remark, guarded by an
 * image verification code. onCreate fills the inputs from the launching intent's extras, loads the
 * captcha image from a URL built from stored preferences, and wires the listeners. saveAccount
 * validates the inputs in order and sends an edit request, and onSaveAccountResponse turns a reply
 * into a success dialog or a toast. A picked contact comes back through onActivityResult with
 * request code 101, where getContactInfo reads that contact's first phone number into the account
 * field.
 */
package com.quasarel.simple;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.dataservice.request.EditShopAccount2Request;
import com.quasarel.simple.dataservice.response.GetEditShopAccountResponse;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.view.PromptDialog;

public class ShopAccountSetting extends BaseActivity {

	TextView managerNameLabel;
	EditText managerNameInput;

	TextView accountLabel;
	EditText accountInput;

	ImageView contactButton;
	EditText remarkInput;
	EditText verifyCodeInput;
	AsyncImageView verifyImage;
	TextView saveButton;
	LinearLayout verifyLayout;
	/**
	 * Shop and account identifiers are read once from the launching intent, are null if those
	 * extras are absent, and go unchanged into each save request.
	 */
	String shopId;
	String accountId;
	private final String type = "1";

	/**
	 * The checks run in a fixed order and only the first failure is shown: manager name, account
	 * present, account is a mobile number, then verify code. The remark may be empty. The account
	 * is not trimmed, so any surrounding spaces reach the mobile-number check as typed.
	 */
	static void saveAccount(ShopAccountSetting setting) {
		String managerName = setting.managerNameInput.getText().toString().trim();
		String account = setting.accountInput.getText().toString();
		String remark = setting.remarkInput.getText().toString().trim();
		String verifyCode = setting.verifyCodeInput.getText().toString().trim();
		if (TextUtils.isEmpty(managerName)) {
			NetworkUtils.showToast(setting, "管理员姓名不能为空!");
		} else if (TextUtils.isEmpty(account)) {
			NetworkUtils.showToast(setting, "门店账号不能为空!");
		} else if (!NetworkUtils.isMobileNumber(account)) {
			NetworkUtils.showToast(setting, "门店账号必须是手机号!");
		} else if (TextUtils.isEmpty(verifyCode)) {
			NetworkUtils.showToast(setting, "验证码不能为空!");
		} else {
			// This is reached only when every check has passed, and the request carries the stored
			// ids and the inputs as validated.
			EditShopAccount2Request request = new EditShopAccount2Request(setting.context);
			request.setShopid(setting.shopId);
			request.setAccountid(setting.accountId);
			request.setManagername(managerName);
			request.setAccount(account);
			request.setRemark(remark);
			request.setVerifycode(verifyCode);
			request.setType("0");
			RequestManager.getInstance().sendRequest(setting.context, request,
					new ShopAccountSettingSaveCallback(setting));
			// The loading dialog appears after the request is handed to RequestManager, and
			// onSaveAccountResponse dismisses it before anything else.
			setting.showLoadingDialog();
		}
	}

	static void onSaveAccountResponse(ShopAccountSetting setting,
			GetEditShopAccountResponse response) {
		// The dialog is dismissed before any branch, so a null or failed reply does not leave it
		// on screen.
		setting.dismissLoadingDialog();
		if (response != null) {
			// A ret of "0" means success. Any other value shows the server's txt, or the
			// save_failed string when txt is empty.
			if ("0".equals(response.getRet())) {
				PromptDialog dialog = new PromptDialog(setting.context);
				// The dialog is not cancelable, so it closes only through its single confirm
				// button, whose listener receives both the activity and the dialog.
				dialog.setCancelable(false);
				PromptDialog.prepare();
				dialog.setMessage("保存成功", Gravity.CENTER);
				dialog.setSingleButton();
				dialog.setPositiveButton("确定",
						new ShopAccountSettingConfirmListener(setting, dialog));
				dialog.show();
			} else {
				String txt = response.getTxt();
				String message = TextUtils.isEmpty(txt) ? setting
						.getString(R.string.save_failed) : txt;
				Toast.makeText(setting.context, message, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(setting.context, R.string.save_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns a two-slot array with the name at index 0 and the phone at index 1. A slot stays
	 * null when a cursor is null or a read throws, because every exception is swallowed. Only the
	 * first contact row and its first phone row are read.
	 */
	private String[] getContactInfo(Uri contactData) {
		String[] info = new String[2];
		try {
			ContentResolver cr = getContentResolver();
			Cursor cursor = cr.query(contactData, null, null, null, null);
			if (cursor != null) {
				try {
					cursor.moveToFirst();
					info[0] = cursor.getString(cursor
							.getColumnIndex(Contacts.DISPLAY_NAME));
					String id = cursor.getString(cursor
							.getColumnIndex(Contacts._ID));
					// Phones are matched by putting the contact _ID straight into the selection;
					// for example, id 42 gives "contact_id=42".
					Cursor phones = cr.query(Phone.CONTENT_URI, null,
							Phone.CONTACT_ID + "=" + id, null, null);
					if (phones != null) {
						try {
							phones.moveToFirst();
							info[1] = phones.getString(phones
									.getColumnIndex(Phone.NUMBER));
						} finally {
							// Each cursor is closed in its own finally block, so the outer cursor
							// is still closed if the phone lookup throws.
							phones.close();
						}
					}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			// an unreadable contact leaves the result empty
		}
		return info;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Code 101 handles a picked contact. Only a non-null phone replaces the account text, so
		// whatever was typed stays otherwise.
		case 101:
			if (data != null) {
				try {
					String[] info = getContactInfo(data.getData());
					if (info != null) {
						String phone = info[1];
						if (phone != null) {
							accountInput.setText(phone);
						}
					}
				} catch (Exception e) {
					// an unreadable contact is ignored
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_account_setting);
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopid");
		accountId = intent.getStringExtra("accountid");
		String account = intent.getStringExtra("account");
		String managerName = intent.getStringExtra("managername");
		String remark = getIntent().getStringExtra("remark");
		((TextView) findViewById(R.id.tv_title)).setText("门店账号设置");
		((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new ShopAccountSettingBackListener(this));
		managerNameLabel = (TextView) findViewById(R.id.tv_manager_name_label);
		managerNameInput = (EditText) findViewById(R.id.et_manager_name);
		accountLabel = (TextView) findViewById(R.id.tv_account_label);
		accountInput = (EditText) findViewById(R.id.et_account);
		contactButton = (ImageView) findViewById(R.id.iv_contact);
		remarkInput = (EditText) findViewById(R.id.et_remark);
		verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
		verifyImage = (AsyncImageView) findViewById(R.id.iv_verify_code);
		verifyLayout = (LinearLayout) findViewById(R.id.ll_verify_code);
		saveButton = (TextView) findViewById(R.id.tv_save);
		managerNameInput.setText(managerName);
		accountInput.setText(account);
		remarkInput.setText(remark);

		// The verify-code row is always shown. The stored base URL gets the session id added as
		// shbsid and a fixed prefix of 1.
		verifyLayout.setVisibility(View.VISIBLE);
		String url = preferences.getString("prefs_str_verifycodeurl", "");
		url = NetworkUtils.appendUrlParam(url, "shbsid",
				preferences.getString("prefs_str_sessionid", ""));
		url = NetworkUtils.appendUrlParam(url, "prefix",
				"1");
		verifyImage.loadImage(url);
		String logMessage = "image verify code: " + url;
		DensityUtils.isDebugMode();
		// Taps on the captcha image and its load events each go to a separate listener that
		// receives this activity.
		verifyImage.setOnClickListener(new ShopAccountSettingVerifyImageListener(this));
		verifyImage.setOnLoadListener(new ShopAccountSettingImageLoadListener(this));

		// Each required-field label is built from spans: a red asterisk followed by grey text.
		SpanTextBuilder managerNameBuilder = SpanTextBuilder.create();
		managerNameBuilder.append("*", Color.RED);
		managerNameBuilder.append("管理员姓名", Color.parseColor("#646464"));
		managerNameLabel.setText(managerNameBuilder.build());

		SpanTextBuilder accountBuilder = SpanTextBuilder.create();
		accountBuilder.append("*", Color.RED);
		accountBuilder.append("门店账号", Color.parseColor("#646464"));
		accountLabel.setText(accountBuilder.build());
		// The save button gets an orange rounded background, with 2 passed to the helper as the
		// radius argument.
		saveButton.setBackgroundDrawable(NetworkUtils.createRoundedDrawable(context,
				Color.parseColor("#ff7300"), 2));
		contactButton.setOnClickListener(new ShopAccountSettingContactListener(this));
		saveButton.setOnClickListener(new ShopAccountSettingSaveListener(this));
	}

}
