/*
 * Shows a form for creating or editing a shop cashier account and saves it through one server
 * request. The static starters put the shop id and a ShopCasher's fields into intent extras, and
 * initViews copies them into the editors and the two id fields. On create, a verification-code
 * image URL is built from saved preferences and loaded into the view. The phone field can also be
 * filled by picking a contact. Submit validates the form, sends EditShopAccount2Request through
 * RequestManager behind a load dialog, and handleResponseSubmit either shows a success dialog that
 * sets result 1 and finishes, or shows an error toast.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.EditShopAccount2Request;
import com.quasarel.simple.dataservice.response.GetEditShopAccountResponse;
import com.quasarel.simple.entity.ShopCasher;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PublicDialog;

public class CasherAccountSetting extends BaseActivity {

	TextView text_view_name;
	EditText editor_name;
	
	TextView text_view_phone;
	EditText editor_phone;
	ImageView image_view_dianhuabu;
	
	EditText editor_beizhu;
	
	EditText editor_yanzhengma;
	AsyncImageView image_verify_code;
	LinearLayout layout_verify_progress;
	
	TextView text_view_submit;

	/**
	 * Set once in initViews from intent extras and sent unchanged with every submit; either is
	 * null when its extra is absent.
	 */
	String extraShopid;
	String extraAccountid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.casheraccount_setting_layout);
		initViews();
	}
	
	private void initViews() {
		Intent intent = getIntent();
		// These keys must match the ones written by startCashierAccountSettingActivity.
		extraShopid=  intent.getStringExtra("choose_shopId");
		extraAccountid=  intent.getStringExtra("accountid");
		
		final String accountPhoneNumberString=  intent.getStringExtra("account");
		final String nameString=  intent.getStringExtra("managername");
		final String remarkString=  getIntent().getStringExtra("remark");
		
		((TextView) findViewById(R.id.title)).setText("收银员账号设置");
		((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		text_view_name=(TextView) findViewById(R.id.text_view_name);
		editor_name=(EditText) findViewById(R.id.editor_name);
		
		text_view_phone=(TextView) findViewById(R.id.text_view_phone);
		editor_phone=(EditText) findViewById(R.id.editor_phone);
		image_view_dianhuabu=(ImageView) findViewById(R.id.image_view_dianhuabu);
		
		editor_beizhu=(EditText) findViewById(R.id.editor_beizhu);
		
		editor_yanzhengma=(EditText) findViewById(R.id.editor_yanzhengma);
		image_verify_code=(AsyncImageView) findViewById(R.id.image_verify_code);
		layout_verify_progress=(LinearLayout) findViewById(R.id.layout_verify_progress);
		
		text_view_submit=(TextView) findViewById(R.id.text_view_submit);
		
		
		editor_name.setText(nameString);
		editor_phone.setText(accountPhoneNumberString);
		editor_beizhu.setText(remarkString);
		
		// Starts loading the verification image while the progress layout is shown; the same URL
		// build is repeated when the image is tapped.
		updateViewStateVerifyCode();
		
		{
			SpanTextBuilder builder=SpanTextBuilder.newInstance();
			// Colours are ARGB: a red asterisk marks the field as required, followed by the label
			// in grey 0xff646464.
			builder.append("*", 0xffff0000);
			builder.append("收银员姓名", 0xff646464);
			text_view_name.setText(builder.create());
		}
		{
			SpanTextBuilder builder=SpanTextBuilder.newInstance();
			builder.append("*", 0xffff0000);
			builder.append("收银员账号", 0xff646464);
			text_view_phone.setText(builder.create());
		}
		
		
		// Gives the submit button a rounded background in colour 0xffff7300 with radius 2, in
		// whatever unit Tools uses.
		text_view_submit.setBackgroundDrawable(Tools.getCornerColorDrawable(context, 0xffff7300, 2));
		
		image_view_dianhuabu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Request code 101 is the one onActivityResult checks; any exception here,
					// such as having no contact picker, is swallowed, so the tap does nothing.
					Uri conatctUri=ContactsContract.Contacts.CONTENT_URI;
					Intent intentTo=new Intent(Intent.ACTION_PICK, conatctUri);
					startActivityForResult(intentTo, 101);
				} catch (Exception e) {
				}
			}
		});
		
		text_view_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				performRequestSubmit();
			}
		});
		
	}
	
	private void performRequestSubmit() {
		final String nameString=editor_name.getText().toString().trim();
		// Unlike the other fields this one is not trimmed, so the empty and phone-number checks
		// see the raw text.
		final String accountPhoneNumberString=editor_phone.getText().toString();
		final String remark=editor_beizhu.getText().toString().trim();
		final String verifycode=editor_yanzhengma.getText().toString().trim();
		
		// Checks run in order (name, phone empty, phone format, verify code), and the first
		// failure shows a toast and returns before any request is built.
		if (TextUtils.isEmpty(nameString)) {
			Tools.toast(this, "收银员姓名不能为空!");
			return;
		}
		if (TextUtils.isEmpty(accountPhoneNumberString)) {
			Tools.toast(this, "收银员账号不能为空!");
			return;
		}
		if (!Tools.isPhoneNumber(accountPhoneNumberString)) {
			Tools.toast(this, "收银员账号必须是手机号!");
			return;
		}
		
		//remark 可为空字符串
		
		if (TextUtils.isEmpty(verifycode)) {
			Tools.toast(this, "验证码不能为空!");
			return;
		}
		
		EditShopAccount2Request request=new EditShopAccount2Request(context);
		request.setShopid(extraShopid);
		request.setAccountid(extraAccountid);
		request.setManagername(nameString);
		request.setAccount(accountPhoneNumberString);
		request.setRemark(remark);
		request.setVerifycode(verifycode);
		
		// Every submit sends type "10".
		request.setType("10");
		
		
		// The listener passes the response to handleResponseSubmit, which also dismisses the load
		// dialog shown just below.
		RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetEditShopAccountResponse>() {
			@Override
			public void onResponse(GetEditShopAccountResponse response) {
				handleResponseSubmit(response);
			}
		});
		
		showLoadDialog();
	}
	
	private void handleResponseSubmit(GetEditShopAccountResponse response) {
		loadDialogDismiss();
		// A null response and a non-"0" ret are both errors; the server's txt is shown if present,
		// otherwise the neterror string.
		if (response != null) {
			if ("0".equals(response.getRet())) {
				showSuccessDialog();//保存成功
			} else {
				String error = response.getTxt();
				error = TextUtils.isEmpty(error) ? getString(R.string.neterror) : error;
				Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, R.string.neterror, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	private void showSuccessDialog() {
		final PublicDialog dialog=new PublicDialog(context);
		// Not cancelable, so the confirm button is the only way out and setResult(1) plus finish
		// always run after a save.
		dialog.setCancelable(false);
		dialog.setTitle("");
		dialog.setMessage("保存成功", Gravity.CENTER);
		dialog.VisibileLine();
		dialog.setLeftBtn("确定", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// Result code 1 signals a successful save to a caller that started this activity
				// for a result.
				setResult(1);
				finish();//finish 自身
			}
		});
		dialog.show();
	}
	
	private void updateViewStateVerifyCode() {
		// The progress layout stays visible until the load listener hides it on success or
		// failure.
		layout_verify_progress.setVisibility(View.VISIBLE);
		// An empty stored URL still goes through genUrlWithParam, which adds shbsid from the
		// stored session id and then the prefix parameter.
		final String url = settings.getString("prefs_str_verifycodeurl", "");
		final String urlWithSessionid = Tools.genUrlWithParam(url, "shbsid", settings.getString("prefs_str_sessionid", ""));
		final String urlWithPrefix = Tools.genUrlWithParam(urlWithSessionid, "prefix", VERIFYCODEIMAGE_PREFIX);
		// Skipping the cache forces a new image on every load, so tapping the image fetches a
		// fresh code.
		image_verify_code.loadUrlSkipCache(urlWithPrefix, null);
		Config.Log("wowo", "image verify code: " + url);
		image_verify_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String url = settings.getString("prefs_str_verifycodeurl", "");
				final String urlWithSessionid = Tools.genUrlWithParam(url, "shbsid", settings.getString("prefs_str_sessionid", ""));
				final String urlWithPrefix = Tools.genUrlWithParam(urlWithSessionid, "prefix", VERIFYCODEIMAGE_PREFIX);
				image_verify_code.loadUrlSkipCache(urlWithPrefix, null);
				Config.Log("wowo", "image verify code: " + url);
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
			public void onLoadingEnded(AsyncImageView imageView, Bitmap bmp, String url) {
				layout_verify_progress.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Sent as the prefix query parameter on every verification image URL.
	 */
	private final String VERIFYCODEIMAGE_PREFIX = "1";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; only request 101 with a non-null data intent is processed,
		// and any exception while reading the contact is ignored.
		if (requestCode==101 && data!=null) {
			try {
				final String[] ns=getPhoneContacts(data.getData());
				if (ns!=null) {
						// Index 1 holds the phone number; spaces are removed, so "138 0000 0000"
						// becomes "13800000000".
						if (ns[1]!=null) {
							final String phoneNumber=ns[1];
							editor_phone.setText(phoneNumber.replaceAll(" ", ""));
						}
				}
			} catch (Exception e) {}
		}
		
	}
	
	/**
	 * Returns a two-element array: index 0 is the display name and index 1 is the first phone
	 * number found. An entry stays null on failure, but the array itself is never null.
	 */
	private String[] getPhoneContacts(Uri uri) {
		String[] contact = new String[2];
		Cursor cursor=null;
		Cursor nu_cursor=null;
		try {
			ContentResolver resolver = getContentResolver();
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor != null) {
				// The moveToFirst result is not checked; if the cursor is empty, the read throws
				// and the catch leaves the entries null.
				cursor.moveToFirst();
				// 获取联系人姓名
				int index = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
				contact[0] = cursor.getString(index);
				
				String contactIdString = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				// Looks up the phone rows for the picked contact by its _ID; the first row's
				// NUMBER becomes contact[1].
				nu_cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { contactIdString }, null);
				if (nu_cursor != null) {
					nu_cursor.moveToFirst();
					contact[1] = nu_cursor.getString(nu_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				nu_cursor.close();
				cursor.close();
			}
		} catch (Exception e) {
		} finally {
			// The finally block closes both cursors on every path, including after an exception.
			if (nu_cursor != null) nu_cursor.close();
			if (cursor != null) cursor.close();
		}
		return contact;
	}
	
	public static void startCashierAccountSettingActivity(String shopId) {
		// The extras for accountid, account, managername, pwd and remark come from a fresh
		// ShopCasher.
		startCashierAccountSettingActivity(new ShopCasher(), shopId);
	}
	
	public static void startCashierAccountSettingActivity(ShopCasher casher, String shopId) {
		Intent intent=new Intent(WoApplication.getContext(), CasherAccountSetting.class);
		// The launch uses the application context rather than an activity, so
		// FLAG_ACTIVITY_NEW_TASK is required.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		intent.putExtra("choose_shopId", shopId);
		intent.putExtra("accountid", casher.getAccountid());
		intent.putExtra("account", casher.getAccount());
		intent.putExtra("managername", casher.getManagername());
		intent.putExtra("pwd", casher.getPwd());
		intent.putExtra("remark", casher.getRemark());
		WoApplication.getContext().startActivity(intent);
	}
	
}
