/*
 * Changes the logged-in user's password using the old password, a new password and a repeat of the
 * new one. Submit runs the checks in order and stops with a toast at the first failure. It then
 * sends a ChangeLoginPwdRequest typed by the account kind stored in Prefs and shows a loading
 * dialog. The response handler closes the dialog and either finishes on ret "0" or shows the
 * server's message.
 */
package com.quasarel.simple.mantransaction.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.ChangeLoginPwdRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.regex.Pattern;

public class UserSetPasswordActivity extends BaseActivity implements View.OnClickListener{
	EditText edit_pass_first;
    EditText edit_pass_second;
    EditText edit_pass_third;
	TextView btn_submit;
	String strAction, strPhone;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_set_password);
		strPhone = getIntent().getStringExtra("phone");
		initActionBar();
		edit_pass_first = (EditText) findViewById(R.id.edit_pass_first);
		edit_pass_second = (EditText) findViewById(R.id.edit_pass_second);
        edit_pass_third = (EditText) findViewById(R.id.edit_pass_third);
		btn_submit = (TextView) findViewById(R.id.btn_submit);
		
        edit_pass_first.setHint("请输入原密码");
        edit_pass_second.setHint("6-20位字母、数字、符号两种组合");
        edit_pass_third.setHint("请再次输入密码");

        btn_submit.setText("保存");
		btn_submit.setOnClickListener(this);
	}
	
	private void initActionBar() {
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("修改登录密码");
	}

	@Override
	public void onClick(View v) {
		if(v == btn_submit){
			performRequestResetPassword();
		}
	}
	
	private void performRequestResetPassword(){
	    // The keyboard is hidden before validation, so any toast is not covered by it.
	    Tools.hidenKeyBoard(this, edit_pass_first);
		String oldPassword = edit_pass_first.getText().toString().trim();
		String newPassword = edit_pass_second.getText().toString().trim();
        String reNewPassword = edit_pass_third.getText().toString().trim();
        int length = oldPassword.length();
        if(TextUtils.isEmpty(oldPassword)||TextUtils.isEmpty(newPassword)||TextUtils.isEmpty(reNewPassword)){
			Tools.toast(this, getString(R.string.set_pass_invalid));
			return;
		}
		// The old password is held to the same 6 to 16 character length as the new one.
		if(length<6||length>16){
			Tools.toast(this, getString(R.string.set_pass_invalid));
			return;
		}
		
		// The repeat is compared before the new password's length is checked, so a mismatch is
		// reported first.
		if(!newPassword.equals(reNewPassword)){
		    Tools.toast(this, getString(R.string.new_pass_confirm_error));
            return;
		}
		
		if(newPassword.length()<6||newPassword.length()>16){
		    Tools.toast(this, getString(R.string.set_pass_invalid));
            return;
		}
		
		if(!checkInputPasswordValid(newPassword)){
		    return;
		}
		ChangeLoginPwdRequest request = new ChangeLoginPwdRequest(this);
		request.setOldpwd(oldPassword);
		request.setPwd(newPassword);
        // The first matching account kind decides the type: "3", "0" or "10". If none matches, no
        // type is set on the request.
        if (Prefs.from(context).accountTypeOfSupplier()) {
            request.setType("3");
        } else if (Prefs.from(context).accountTypeOfShop()) {
            request.setType("0");
        } else if (Prefs.from(context).accountTypeOfCasher()) {
            request.setType("10");
        }

		RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>(){

			@Override
			public void onResponse(BaseResponse nativeResponse) {
			    handleResponseResetPassword(nativeResponse);
			}});
		// The dialog opened after dispatch is dismissed in handleResponseResetPassword for every
		// outcome, including a null response.
		showLoadDialog();
	}
	
	/**
	 * A null response or a blank server text falls back to the generic network-error message.
	 */
	private void handleResponseResetPassword(BaseResponse nativeResponse) {
		loadDialogDismiss();
		if(nativeResponse!=null){
		    if("0".equals(nativeResponse.getRet())){
		        Tools.toast(this, "修改密码成功");
		        finish();
		    }else{
		        String msg = nativeResponse.getTxt();
		        if(TextUtils.isEmpty(msg))msg = getString(R.string.str_netError);
                Tools.toast(this, msg);
		    }
		}else {
		    Tools.toast(this, getString(R.string.str_netError));
		}
	}


    /**
     * Counts how many of three groups the password uses: ASCII digits, ASCII letters and any other
     * character. At least two are required, and a failure shows a toast. Example: "abc123" and
     * "abc!!!" each score 2 and pass, while "abcdef" scores 1 and is rejected.
     */
    private boolean checkInputPasswordValid(String password) {
        if(TextUtils.isEmpty(password)){
            return false;
        }
        int count = 0;
        
        Pattern num= Pattern.compile("[0-9]");
        if(num.matcher(password).find()){
            count++;
        }
        
        Pattern letter= Pattern.compile("[a-zA-Z]");
        if(letter.matcher(password).find()){
            count++;
        }
        
        // Anything other than an ASCII digit or letter counts here, including inner spaces and
        // non-ASCII letters.
        Pattern special= Pattern.compile("[^0-9a-zA-Z]");
        if(special.matcher(password).find()){
            count++;
        }
        
        if(count<2){
            Tools.toast(this, getString(R.string.set_pass_invalid));
            return false;
        }
        return true;
    }

	
}
