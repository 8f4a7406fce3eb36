/*
 * Runs a login screen in one of two modes chosen by the "action" extra: adding a new account or
 * logging in to a saved AccountInfo passed as "info". The activity finishes at once if no action
 * is given. doLogin checks the inputs and sends a PayBillLoginRequest. onLoginResult stores the
 * credentials on success and posts message 1 or 2 to the handler. A failed reply can turn on the
 * image verification code through LoginPrefs.isVerify and updateVerifyCode. onLoginSuccess clears
 * AppCache and picks the next screen from supplier preferences. In saved-account mode, onCreate
 * fills in the stored credentials and calls doLogin right away.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.Res.IdRes;
import com.quasarel.simple.Res.LayoutRes;
import com.quasarel.simple.dataservice.request.PayBillLoginRequest;
import com.quasarel.simple.dataservice.response.PayBillLoginResponse;
import com.quasarel.simple.entity.AccountInfo;
import com.quasarel.simple.entity.LocalAccountList;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.AppCache;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.LocationHelper;
import com.quasarel.simple.utils.LoginPrefs;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SupplierHelper;

public class ChangeAccountLoginActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Created in the constructor, so it exists before onCreate and before any login reply;
	 * onLoginResult posts what 1 for success and what 2 for failure.
	 */
	Handler handler;
	
	/**
	 * Written only by updateVerifyCode; doLogin demands a code only while this is true.
	 */
	boolean         needVerifyCode;

    String action;
    AccountInfo accountInfo;
    
	RelativeLayout accountPanel;
	TextView accountTypeLabel;
	TextView accountLabel;
	EditText accountInput;
	EditText passwordInput;
	LinearLayout verifyCodeLayout;
    EditText verifyCodeInput;
    AsyncImageView  verifyCodeImage;
    LinearLayout    verifyCodeContainer;
	TextView loginButton;

	
	public ChangeAccountLoginActivity()
	{
	    handler = new LoginHandler(this);
	}
	
	private void doLogin()
	{
        NetworkUtils.hideKeyboard(context, accountInput);

        // Account and password are tested without trimming, so input made only of spaces passes
        // this check.
        if(TextUtils.isEmpty(accountInput.getText().toString()) || TextUtils.isEmpty(passwordInput.getText().toString()))
        {
            NetworkUtils.showToast(context, "\u7528\u6237\u540d/\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        }
        else if(needVerifyCode && TextUtils.isEmpty(verifyCodeInput.getText().toString()))
        {
            NetworkUtils.showToast(context, "\u8bf7\u8f93\u5165\u53f3\u56fe\u4e2d\u7684\u5b57\u7b26");
        }
        else
        {
            String sid          = preferences.getString("prefs_str_sessionid", "");

            PayBillLoginRequest req = new PayBillLoginRequest(this);
            

            String account      = accountInput.getText().toString();
            String password     = passwordInput.getText().toString();
            // The code field is always sent, even while the verification layout is hidden.
            String verifycode   = verifyCodeInput.getText().toString();
            
            req.setAccount(account);
            req.setPassword(password);
            req.setVerifycode(verifycode);

            // The account and password are captured when the request is sent, so later edits to
            // the fields do not change what a successful login stores.
            RequestManager.getInstance().sendRequest(this, req, new LoginCallback(this, account, password));
            showLoading();
        }		
	}
	
	/**
	 * Decision order: a non-supplier account, supplier type "3", or an unlisted audit state goes
	 * to TabMainActivity. Audit state "-1" starts location and opens SupplierLocateActivity. Audit
	 * state "4" opens WebActivity on the redirect URL with the session id added as "shsid". Audit
	 * state "0" branches on the redirect value, falling back to the locate screen. For example,
	 * supplier type "2", state "0" and redirect "personsupplierinfo" opens
	 * SupplierInfoPersonActivity. Every branch finishes this activity.
	 */
	static void onLoginSuccess(ChangeAccountLoginActivity activity)
	{
	    activity.hideLoading();
	    AppCache.getInstance().clear();
	    
	    if(SupplierHelper.getInstance(activity).isSupplierAccount())
	    {
	        SharedPreferences prefs = activity.preferences;
	        String supplierType = prefs.getString("prefs_str_suppliertype", "");
	        String audState = prefs.getString("prefs_str_audstate", "");
	        String redirectUrl = prefs.getString("prefs_str_redircturl", "");
	        
	        if("3".equals(supplierType))
	        {
	            activity.startActivity(new Intent(activity.context, TabMainActivity.class));
	            activity.finish();
	        }
	        else if("-1".equals(audState))
	        {
	            LocationHelper.getInstance().startLocation();
	            activity.startActivity(new Intent(activity.context, SupplierLocateActivity.class));
	            activity.finish();
	        }
	        else if("0".equals(audState))
	        {
	            if("supplierinfo".equals(redirectUrl))
	            {
	                activity.startActivity(new Intent(activity, SupplierInfoInputActivity.class));
	                activity.finish();
	            }
	            else if("personsupplierinfo".equals(redirectUrl))
	            {
	                activity.startActivity(new Intent(activity, SupplierInfoPersonActivity.class));
	                activity.finish();
	            }
	            else
	            {
	                LocationHelper.getInstance().startLocation();
	                activity.startActivity(new Intent(activity.context, SupplierLocateActivity.class));
	                activity.finish();
	            }
	        }
	        else if("4".equals(audState))
	        {
	            Intent intent = new Intent(activity.context, WebActivity.class);
	            // Reads the same preference as redirectUrl above, then appends the session id
	            // under "shsid".
	            intent.putExtra("url",
	                    NetworkUtils.appendParam(prefs.getString("prefs_str_redircturl", ""), "shsid",
	                    prefs.getString("prefs_str_sessionid", "")));
	            activity.startActivity(intent);
	            activity.finish();
	        }
	        else
	        {
	            activity.startActivity(new Intent(activity.context, TabMainActivity.class));
	            activity.finish();
	        }
	    }
	    else
	    {
	        activity.startActivity(new Intent(activity.context, TabMainActivity.class));
	        activity.finish();
	    }
	}
	
	/**
	 * hideLoading runs first on every path. A null response sends a bare what 2 with no "err"
	 * text.
	 */
	static void onLoginResult(ChangeAccountLoginActivity activity, String account, String password, PayBillLoginResponse response)
	{
	    activity.hideLoading();
	    Message message = new Message();
	    
	    if(response != null)
	    {
	        if("0".equals(response.getRet()))
	        {
	            SharedPreferences.Editor editor = activity.preferences.edit();
	            
	            // The "account" preference is written only for a non-empty account. commit writes
	            // synchronously before saveLoginInfo also writes into the same preferences.
	            if(!TextUtils.isEmpty(account))
	            {
	                editor.putString("account", account);
	            }
	            
	            editor.commit();
	            NetworkUtils.saveLoginInfo(response, activity.preferences);
	            // The account is stored with its password, account type and store name in the
	            // local account list.
	            LocalAccountList.writeAccountIntoLocal(activity.context,
	                    new AccountInfo().setUsername(account).setPassword(password).setType(response.getAccounttype())
	                    .setShopname(response.getStorename()));
	            // isVerify is refreshed even on success, so the next opening of this screen shows
	            // or hides the code from the latest reply.
	            LoginPrefs.getInstance(activity).isVerify = response.getIsverify();
	            message.what = 1;
	            activity.handler.sendMessage(message);
	        }
	        else
	        {
	            message.what = 2;
	            // The server text goes into the message bundle under "err" and may be null.
	            message.getData().putString("err", response.getTxt());
	            activity.handler.sendMessage(message);
	            
	            // Verification state changes only when a failed reply carries a non-empty
	            // isverify; the input and image are then reset through updateVerifyCode.
	            if(!TextUtils.isEmpty(response.getIsverify()))
	            {
	                LoginPrefs.getInstance(activity).isVerify = response.getIsverify();
	                activity.updateVerifyCode();
	            }
	        }
	    }
	    else
	    {
	        activity.handler.sendEmptyMessage(2);
	    }
	}
	
	/**
	 * Called from onCreate and after failed logins. The views must already be bound. With isVerify
	 * "1" it shows the section, clears any typed code, reloads the image with the current session
	 * id and re-attaches its listeners. Any other value, including null, hides the layout and
	 * drops the code requirement.
	 */
	final void updateVerifyCode()
	{
	    if("1".equals(LoginPrefs.getInstance(this).isVerify))
	    {
            needVerifyCode   = true;
            verifyCodeLayout.setVisibility(View.VISIBLE);
            verifyCodeInput.setVisibility(View.VISIBLE);
            verifyCodeInput.setText("");
            
            verifyCodeContainer.setVisibility(View.VISIBLE);
            String iurl = preferences.getString("prefs_str_verifycodeurl", "");
            
            iurl = NetworkUtils.appendParam(iurl, "shbsid", preferences.getString("prefs_str_sessionid", ""));
            iurl = NetworkUtils.appendParam(iurl, "prefix", "1");
            verifyCodeImage.setImageUrl(iurl);
            String str = "image verify code: "+ iurl;
            DensityUtils.log();
            
            verifyCodeImage.setOnClickListener(new RefreshCodeClickListener2(this));        
            verifyCodeImage.setOnLoadListener(new CodeLoadCallback2(this));
	    }
	    else
	    {
	        needVerifyCode = false;
            verifyCodeLayout.setVisibility(View.GONE);
	    }
	}
	
	@Override
	public void onClick(View v) 
	{
		// Only the login button is registered with this listener.
		if(v == loginButton)
		{
		    doLogin();
		}
	}
	
	
	@Override
    public void onCreate(Bundle icicle) 
    {
		super.onCreate(icicle);

		setContentView(LayoutRes.change_account_login);
		
        Intent intent   = getIntent();
        action          = intent.getStringExtra("action");
        accountInfo     = (AccountInfo)intent.getParcelableExtra("info");
        
        // The early return stops the view setup below from running on an activity that is already
        // finishing.
        if(TextUtils.isEmpty(action))
        {
            finish();
            return;
        }

		( (ImageView) findViewById(IdRes.back_button) ).setOnClickListener( new BackClickListener2(this) );

		TextView titleView = (TextView) findViewById(IdRes.title_text);
		
		// Any other non-empty action keeps the layout's default title and skips both mode setups
		// below, so no automatic login happens.
		if("action_add_account".equals(action))
		{
		    titleView.setText("\u6dfb\u52a0\u8d26\u53f7");
		}
		else if("action_account_login".equals(action))
		{
		    titleView.setText("\u5207\u6362\u8d26\u53f7");
		}
		
		accountPanel = (RelativeLayout)findViewById(IdRes.account_panel);
		accountTypeLabel = (TextView)findViewById(IdRes.account_type_label);
		accountLabel = (TextView)findViewById(IdRes.account_name_text);	
		accountInput = (EditText)findViewById(IdRes.login_account_input);
		passwordInput = (EditText)findViewById(IdRes.password_input);
		loginButton = (TextView) findViewById(IdRes.login_button);
		
		verifyCodeLayout  = (LinearLayout) findViewById(IdRes.verify_code_layout);
        verifyCodeInput = (EditText) findViewById(IdRes.login_verify_code_input);
        verifyCodeImage = (AsyncImageView) findViewById(IdRes.verify_code_image);
        verifyCodeContainer = (LinearLayout) findViewById(IdRes.verify_code_container);
        

        // Runs after every view lookup because it touches the verification views.
        updateVerifyCode();
        
		if("action_add_account".equals(action))
		{
			accountPanel.setVisibility(View.GONE);	
			accountLabel.setVisibility(View.GONE);
			accountInput.setVisibility(View.VISIBLE);
			accountInput.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
		}
		else if("action_account_login".equals(action))
		{
		    accountPanel.setVisibility(View.VISIBLE);
		    
		    String tag = "";
		    
		    // Saved-account mode expects a non-null "info" extra. Type "1" or "2" adds "/" and the
		    // shop name to its tag when one is stored; a type other than "0", "1" or "2" leaves
		    // the tag empty.
		    if("0".equals(accountInfo.getType()))
		    {
		        tag = "\u5546\u5bb6\u8d26\u53f7";
		    }
		    else if("1".equals(accountInfo.getType()))
		    {
		        tag = "\u95e8\u5e97\u8d26\u53f7";
		        
		        if(!TextUtils.isEmpty(accountInfo.getShopname()))
		        {
		            tag = "\u95e8\u5e97\u8d26\u53f7/"+accountInfo.getShopname();
		        }
		    }
		    else if("2".equals(accountInfo.getType()))
		    {
		        tag = "\u6536\u94f6\u5458\u8d26\u53f7";
		        
                if(!TextUtils.isEmpty(accountInfo.getShopname()))
                {
                    tag = "\u6536\u94f6\u5458\u8d26\u53f7/"+accountInfo.getShopname();
                }
		    }
		    
		    accountTypeLabel.setText(tag);
		    
		    
		    
			accountLabel.setVisibility(View.VISIBLE);
			accountInput.setVisibility(View.GONE);
			
			accountLabel.setText(accountInfo.getUsername());
			
			// The hidden input is filled as well, because doLogin reads the account from
			// accountInput and not from the visible label.
			accountInput.setText(accountInfo.getUsername());
			passwordInput.setText(accountInfo.getPassword());
		}
		
     	loginButton.setBackgroundDrawable(NetworkUtils.createRoundDrawable(this, Color.parseColor("#ff7300"), 2));
     	
         loginButton.setOnClickListener(this);
         
         // Saved-account mode logs in straight away with the stored username and password; if
         // isVerify is "1" and the code field is empty, this first attempt stops at the code check
         // and shows a toast.
         if("action_account_login".equals(action))
         {
             doLogin();
         }
    }
	

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) 
	{
		// Back hides the keyboard before finishing, and returning true consumes the event so the
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
		    NetworkUtils.hideKeyboard(context, accountInput);
		    finish();
		    return(true);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
}
