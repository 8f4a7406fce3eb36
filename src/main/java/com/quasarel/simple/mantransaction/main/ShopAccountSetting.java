/*
 * Lets the user edit a shop account: it fills the manager name, account phone and remark from the
 * launching intent, lets the user pick a phone number from the device contacts, requests an SMS
 * verification code, and submits all of it with the shop and account ids. Sending a code starts a
 * countdown on a static timer that is shared by every instance of this screen; the instance that
 * last ran initViews owns it and is the only one that stops and replaces it when destroyed.
 * Submitting checks the fields in a fixed order, shows a loading dialog, and on success shows a
 * dialog whose button returns result code 1 and closes the screen.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.EditShopAccount2Request;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetEditShopAccountResponse;
import com.quasarel.simple.mantransaction.membership.request.GetsmsverifycodeRequest;
import com.quasarel.simple.mantransaction.user.utils.VerifyCodeTimer;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;

public class ShopAccountSetting extends BaseActivity {

	TextView text_view_name; // *管理员姓名
	EditText editor_name;
	TextView text_view_phone; // *门店账号
	EditText editor_phone;
	ImageView image_view_dianhuabu; // 通讯录
	EditText editor_beizhu; // 备注
	EditText editor_yanzhengma; // 验证码
	TextView text_view_send_verify_code; // 获取验证码
	TextView text_view_submit; // 提交
	
	private final String VERIFYCODEIMAGE_PREFIX = "1";
	/**
	 * Static, so a countdown keeps running across instances of this screen: 60 * 1000 ms total
	 * with a tick every 1000 ms, which is 60 one-second ticks.
	 */
	public static VerifyCodeTimer verifyCodeTimer = new VerifyCodeTimer(60 * 1000, 1000);

	/**
	 * Set in initViews to the instance that last bound the timer to its button, so onDestroy of an
	 * older instance does not stop a countdown that a newer instance is showing.
	 */
	private static ShopAccountSetting timerOwner;

	/**
	 * Read from the intent and only sent back in the submit request; null if the caller supplied
	 * no such extra.
	 */
	String extraShopid;
	String extraAccountid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopaccount_setting_layout);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Only the owner stops the timer, and it swaps in a fresh timer so the next instance
		// starts from an unused 60-second countdown.
		if (timerOwner == this) {
			verifyCodeTimer.stop();
			verifyCodeTimer = new VerifyCodeTimer(60 * 1000, 1000);
			timerOwner = null;
		}
		super.onDestroy();
	}

	private void initViews() {
		Intent intent = getIntent();
		extraShopid = intent.getStringExtra("shopid");	//门店id
		extraAccountid = intent.getStringExtra("accountid");	//账户id
		String account = intent.getStringExtra("account");	//登录名
		String managerName = intent.getStringExtra("managername");  //管理员名字
		String remark = getIntent().getStringExtra("remark");       //备注
		
		TextView titleTextView = (TextView) this.findViewById(R.id.title);
		titleTextView.setText("\u95e8\u5e97\u8d26\u53f7\u8bbe\u7f6e");
		ImageView btn_back = (ImageView) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		text_view_name = (TextView) findViewById(R.id.text_view_name);
		editor_name = (EditText) findViewById(R.id.editor_name);
		text_view_phone = (TextView) findViewById(R.id.text_view_phone);
		editor_phone = (EditText) findViewById(R.id.editor_phone);
		image_view_dianhuabu = (ImageView) findViewById(R.id.image_view_dianhuabu);
		editor_beizhu = (EditText) findViewById(R.id.editor_beizhu);
		editor_yanzhengma = (EditText) findViewById(R.id.editor_yanzhengma);
		text_view_send_verify_code = (TextView) findViewById(R.id.text_view_send_verify_code);
		text_view_submit = (TextView) findViewById(R.id.text_view_submit);
		// These extras may be null, in which case the fields are left empty for the user to fill.
		editor_name.setText(managerName);			          //管理员名字
		editor_phone.setText(account);							//登录帐号
		editor_beizhu.setText(remark);			  						//备注

		text_view_send_verify_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				performRequestSendVerifyCode();
			}
		});
		// The ownership record must follow this bind, because onDestroy compares against it before
		// stopping the shared timer.
		verifyCodeTimer.init(this, text_view_send_verify_code);
		timerOwner = this;
		
		SpanTextBuilder spanTextBuilder = SpanTextBuilder.newInstance();
		// Required-field labels are built as an opaque red asterisk (0xFFFF0000) followed by grey
		// (#646464) label text.
		spanTextBuilder.append("*", 0xFFFF0000);
		spanTextBuilder.append("\u7ba1\u7406\u5458\u59d3\u540d", Color.parseColor("#646464"));
		text_view_name.setText(spanTextBuilder.create());
		
		SpanTextBuilder spanTextBuilder2 = SpanTextBuilder.newInstance();
		spanTextBuilder2.append("*", 0xFFFF0000);
		spanTextBuilder2.append("\u95e8\u5e97\u8d26\u53f7", Color.parseColor("#646464"));
		text_view_phone.setText(spanTextBuilder2.create());
		
		text_view_submit.setBackgroundDrawable(Tools.getCornerColorDrawable(context, Color.parseColor("#ff7300"), 2));
		
		//选择联系人
		image_view_dianhuabu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Request code 101 is matched in onActivityResult; the exception is swallowed,
					// so if no contact picker can be started the tap does nothing.
					Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);        
					startActivityForResult(intent, 101);
				} catch (Exception e) {
				}
			}
		});
		
		text_view_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				performRequestSubmit();
			}
		});
	}

	private void updateViewStateVerifyCode() {
	}
	
	private void performRequestSendVerifyCode() { // 提交短信验证码
		String phonenumStr = editor_phone.getText().toString().trim();
		// The phone must pass Tools.isPhoneNumber before anything is sent; on failure the method
		// returns early and the countdown is not started.
		if (!Tools.isPhoneNumber(phonenumStr)) {
			Tools.toast(ShopAccountSetting.this, "\u95e8\u5e97\u8d26\u53f7\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7");
			return;
		}
		GetsmsverifycodeRequest request = new GetsmsverifycodeRequest(this);
		request.setType("1020");
		request.setMobile(phonenumStr);

		RequestManager.getInstance().doRequest(ShopAccountSetting.this, request, new ResponseListener<BaseResponse>() {

			@Override
			public void onResponse(BaseResponse response) {
				handleResponseSendVerifyCode(response);
			}
		});
		// The countdown starts as soon as the request is queued, without waiting for the reply;
		// handleResponseSendVerifyCode stops it if the request fails.
		verifyCodeTimer.start();
	}

	private void handleResponseSendVerifyCode(BaseResponse response) {

		// A null response counts as failure, as does any ret other than "0".
		boolean success = response != null && "0".equals(response.getRet());
		if (!success) {

			String toast = "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25";
			// The fixed failure text is replaced by the server's txt only when that text is
			// non-empty.
			if (response != null && !TextUtils.isEmpty(response.getTxt())) {
				toast = response.getTxt();
			}
			Tools.hidenKeyBoard(ShopAccountSetting.this, editor_phone);
			Tools.toast(ShopAccountSetting.this, toast);
			// Ends the countdown that performRequestSendVerifyCode started, so a failed send does
			// not keep counting down.
			verifyCodeTimer.stop();
		}
	}
	
	/**
	 * 提交
	 */
	private void performRequestSubmit(){
		
		// All four inputs are trimmed, so a field holding only spaces is treated as empty by the
		// checks below.
		String name = editor_name.getText().toString().trim();
		String account = editor_phone.getText().toString().trim();
		String beizhu = editor_beizhu.getText().toString().trim();
		String yanzhengma = editor_yanzhengma.getText().toString().trim();
		
		// Checks run in order and stop at the first failure with its own toast; the remark is
		// never checked and may be sent empty.
		if(TextUtils.isEmpty(name)){
			Tools.toast(ShopAccountSetting.this, "\u7ba1\u7406\u5458\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a!");
			return;
		}
		
		if(TextUtils.isEmpty(account)){
			Tools.toast(ShopAccountSetting.this, "\u95e8\u5e97\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a!");
			return;
		}
		
		// The empty check comes first so that a blank account gets its own message rather than the
		// format message.
		if(!Tools.isPhoneNumber(account)){
			Tools.toast(ShopAccountSetting.this, "\u95e8\u5e97\u8d26\u53f7\u5fc5\u987b\u662f\u624b\u673a\u53f7!");
			return;
		}
		
		if (TextUtils.isEmpty(yanzhengma)) {
			Tools.toast(ShopAccountSetting.this, "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a!");
			return;
		}
		
		EditShopAccount2Request request = new EditShopAccount2Request(context);
		request.setShopid(extraShopid);
		request.setAccountid(extraAccountid);
		request.setManagername(name);
		request.setAccount(account);
		request.setRemark(beizhu);
		request.setSmscode(yanzhengma);
		request.setType("0");
		
		RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetEditShopAccountResponse>() {

			@Override
			public void onResponse(GetEditShopAccountResponse response) {
				handleResponseSubmit(response);
			}
		});
		this.showLoadDialog();
	}
	
	private void handleResponseSubmit(GetEditShopAccountResponse response) {
		// The dialog opened by performRequestSubmit is dismissed before any branch runs, including
		// the null-response branch.
		this.loadDialogDismiss();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				showSuccessDialog();
			} else {
				String msg = response.getTxt();
				// When the server gives a non-zero ret with no text, the generic network-error
				// string is shown instead of an empty toast.
				if (TextUtils.isEmpty(msg)) {
					msg = getString(R.string.neterror);
				}
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, R.string.neterror, Toast.LENGTH_SHORT).show();
		}
	}
	
private void showSuccessDialog() {
		
		final PublicDialog dialog = new PublicDialog(context);
		// Not cancelable, so the only way to leave the dialog is its button, which also sets the
		// result and finishes.
		dialog.setCancelable(false);
		dialog.setTitle("");
		dialog.setMessage("\u4fdd\u5b58\u6210\u529f", Gravity.CENTER);
		dialog.VisibileLine();
		dialog.setLeftBtn("\u786e\u5b9a", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Result code 1 tells the calling screen that the account was saved.
				setResult(1);
				finish();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 选择联系人
		// Only the contact pick (request 101) that returned data is handled; any exception during
		// the lookup is swallowed and the phone field is left unchanged.
		if (requestCode == 101 && data != null) {
			String[] phoneContacts;
			try {
				phoneContacts = getPhoneContacts(data.getData());
				// Index 1 holds the contact's first phone number; it is null when the contact has
				// no phone row or the lookup failed.
				if (phoneContacts != null && phoneContacts[1] != null) {
					String number = phoneContacts[1]; // 获得联系手机号码
					// Spaces are stripped before display, e.g. "123 4567 890" becomes
					// "1234567890", so the number can pass the phone-number check.
					editor_phone.setText(number.replaceAll(" ", ""));
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Returns a two-element array: [0] is the display name and [1] is the first phone number. Each
	 * slot stays null when it was not found, and any exception is swallowed, leaving whatever was
	 * filled so far.
	 */
	private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象  
        try {
            ContentResolver cr = getContentResolver();  
          //取得电话本中开始一项的光标  
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                cursor.moveToFirst();
                String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                contact[0] = name;
                //取得联系人ID  
                String contactId = cursor.getString(cursor.getColumnIndex(Phone._ID));
                Cursor phone = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + contactId, null, null);
                if (phone != null) {
                    try {
                    // Only the first matching phone row is read, even if the contact has several
                    // numbers.
                    if (phone.moveToFirst()) {
                        String phoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                        contact[1] = phoneNumber;
                    }
                    } finally {
                        // Closed in finally so the cursor is released even when a column read
                        // throws.
                        phone.close();
                    }
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return contact;
    }
}
