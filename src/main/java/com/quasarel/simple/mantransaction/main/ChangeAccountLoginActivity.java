/*
 * Signs a user in from one of two modes chosen by the "action" extra. The add-account mode has the
 * user type a username; the switch-account mode fills in a stored AccountInfo and submits at once.
 * performRequestAccountLogin checks the input and sends the login request, and its callback hands
 * the response to handleResponseAccountLogin. That method stores the session data and posts
 * LOGIN_SUCCESS or LOGIN_ERR to mHandler, which then routes to a landing page or shows an error
 * dialog. A captcha row appears whenever the cached isverify is "1"; a failed login can refresh
 * that value, and updateViewStateVerifyCode then redraws the row.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.PayBillLoginRequest;
import com.quasarel.simple.dataservice.request.SignoutLastRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.PayBillLoginResponse;
import com.quasarel.simple.entity.AccountInfo;
import com.quasarel.simple.entity.LocalAccountList;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.pos.PossnRequest;
import com.quasarel.simple.mantransaction.regprotocol.request.FregprosuccessRequest;
import com.quasarel.simple.mantransaction.regprotocol.request.FregprosuccessResponse;
import com.quasarel.simple.utils.CloseActivityStack;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.MyActivityStack;
import com.quasarel.simple.utils.MyAppCache;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PublicDialog;

/**
 * 切换账号登录界面
 * 
 */

public class ChangeAccountLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes sent to mHandler by handleResponseAccountLogin; handleMessage switches on
     * them.
     */
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_ERR = 2;
    
    /**
     * Expected values of the "action" extra. Any other non-empty value keeps the layout's default
     * visibility, sets no title and sends no automatic login.
     */
    public static final String ACTION_ADD_ACCOUNT = "action_add_account";
    public static final String ACTION_ACCOUNT_LOGIN = "action_account_login";
    
    RelativeLayout layout_account_info;
    TextView text_view_account_info;
    TextView text_view_username;
    EditText edit_username;
    EditText edit_password;
    TextView btn_submit;
    LinearLayout layout_image_verify_code;
    EditText edit_image_verify_code;
    AsyncImageView image_verify_code;
    LinearLayout layout_verify_progress;
    //用户是否需要填写验证码
    boolean isNeedVeirfyCode;
    
    /**
     * Read once in onCreate; it decides the title, which username view is shown, and whether login
     * is sent immediately.
     */
    String strAction;
    /**
     * Only read in the ACTION_ACCOUNT_LOGIN branch, so a switch-account launch must carry a
     * non-null "info" extra.
     */
    AccountInfo extraAccountInfo;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_account_login);
        
        Intent intentData = getIntent();
        strAction = intentData.getStringExtra("action");
        extraAccountInfo = intentData.getParcelableExtra("info");
        // A missing or empty action finishes the activity before any view is bound or any request
        // is sent.
        if (TextUtils.isEmpty(strAction)) {
            finish();
            return;
        }
        
        initActionBar();
        
        layout_account_info = (RelativeLayout) findViewById(R.id.layout_account_info);
        text_view_account_info = (TextView) findViewById(R.id.text_view_account_info);
        text_view_username = (TextView) findViewById(R.id.text_view_username);
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_password = (EditText) findViewById(R.id.edit_password);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        layout_image_verify_code = (LinearLayout) findViewById(R.id.layout_image_verify_code);
        edit_image_verify_code = (EditText) findViewById(R.id.edit_image_verify_code);
        image_verify_code = (AsyncImageView) findViewById(R.id.image_verify_code);
        layout_verify_progress = (LinearLayout) findViewById(R.id.layout_verify_progress);
        
        // Runs before the mode branch so the captcha row matches the isverify value cached by an
        // earlier failed attempt.
        updateViewStateVerifyCode();
        
        //根据action，做出不同的界面表现
        
        if (ACTION_ADD_ACCOUNT.equals(strAction)) {
            
            layout_account_info.setVisibility(View.GONE);
            text_view_username.setVisibility(View.GONE);
            edit_username.setVisibility(View.VISIBLE);
            
            // The keyboard is requested only after the first layout pass, once the field is
            // attached and sized. The listener removes itself so this happens only once.
            edit_username.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    edit_username.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    Tools.showKeyBoard(context, edit_username);
                }
            });
            
        } else if (ACTION_ACCOUNT_LOGIN.equals(strAction)) {
            
            layout_account_info.setVisibility(View.VISIBLE);
            String strAccountType = "";
            // Type codes map to labels: "0" is merchant, "1" is store, "2" is cashier. Store and
            // cashier labels append the shop name after a slash when one is set; for example, type
            // "1" with shop name "A" gives "门店账号/A". Any other type leaves the label empty.
            if ("0".equals(extraAccountInfo.getType())) {
                strAccountType = "商家账号";
            } else if ("1".equals(extraAccountInfo.getType())) {
                strAccountType = "门店账号";
                if (!TextUtils.isEmpty(extraAccountInfo.getShopname())) {
                    strAccountType = "门店账号" + "/" + extraAccountInfo.getShopname();
                }
            } else if ("2".equals(extraAccountInfo.getType())) {
                strAccountType = "收银员账号";
                if (!TextUtils.isEmpty(extraAccountInfo.getShopname())) {
                    strAccountType = "收银员账号" + "/" + extraAccountInfo.getShopname();
                }
            }
            text_view_account_info.setText(strAccountType);
            text_view_username.setVisibility(View.VISIBLE);
            edit_username.setVisibility(View.GONE);
            text_view_username.setText(extraAccountInfo.getUsername());
            // The hidden edit field is still filled because performRequestAccountLogin always
            // reads the username from edit_username, in both modes.
            edit_username.setText(extraAccountInfo.getUsername());
            edit_password.setText(extraAccountInfo.getPassword());
            
        }
        
        // Gives the submit button an orange rounded-corner background with a corner value of 2.
        btn_submit.setBackgroundDrawable(Tools.getCornerColorDrawable(this, Color.parseColor("#ff7300"), 2));
        btn_submit.setOnClickListener(this);
        
        //action为ACTION_ACCOUNT_LOGIN时，这里立即执行一次登录请求
        if (ACTION_ACCOUNT_LOGIN.equals(strAction)) {
            // Logs in at once with the stored credentials. If the stored password is empty, the
            // user sees the empty-field toast instead and no request is sent.
            performRequestAccountLogin();
        }
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
       
    }
    
    /**
     * Binds the toolbar back button, which hides the keyboard and finishes, and sets the title
     * from strAction.
     */
    private void initActionBar() {
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tools.hidenKeyBoard(context, edit_username);
                finish();
            }
        });
        
        final TextView title = (TextView) findViewById(R.id.title);
        if (ACTION_ADD_ACCOUNT.equals(strAction)) {
            title.setText("添加账号");
        } else if (ACTION_ACCOUNT_LOGIN.equals(strAction)) {
            title.setText("切换账号");
        }
    }

    /**
     * Hides the keyboard, then stops with a toast when the username, the password, or a required
     * captcha is empty. Otherwise it builds a PayBillLoginRequest from the three fields, sends it
     * through RequestManager, and shows the loading dialog.
     */
    private void performRequestAccountLogin() {
        
        Tools.hidenKeyBoard(context, edit_username);
        
        //若用户名和密码为空，直接弹窗提示
        
        String username = edit_username.getText().toString();
        String password = edit_password.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Tools.toast(context, "用户名/密码不能为空");
        } else {
            
            String verifyCode = edit_image_verify_code.getText().toString();
            
            //若需要用户填写验证码，但验证码为空，直接弹窗提示
            if (isNeedVeirfyCode && TextUtils.isEmpty(verifyCode)) {
                Tools.toast(context, "请输入右图中的字符");
                return;
            }
            
            String sessionid = settings.getString("prefs_str_sessionid", "");
            
            // Final copies are captured by the callback, so the credentials saved on success are
            // the ones submitted, even if the fields change while the request is in flight.
            final String id = username;
            final String pwd = password;
            
            PayBillLoginRequest req = new PayBillLoginRequest(ChangeAccountLoginActivity.this);
            
            // The pos flag defaults to empty and becomes "1" only when the manifest meta-data
            // SPECIFY_CHANNEL equals "pos".
            req.setPos("");
            try {
    			String channel = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
    			if(channel.equals("pos")) {
    				req.setPos("1");
    			}
    			
    		}catch (PackageManager.NameNotFoundException e) {
    			Config.Log("*ChangeAccountLoginActivity.java ---- private void performRequestAccountLogin() ****", "读取配置渠道号异常, e => " + e.getMessage());
    			req.setAccount(username);
    			req.setPassword(password);
    			req.setVerifycode(verifyCode);
    			RequestManager.getInstance().doRequest(this, req, new ResponseListener<PayBillLoginResponse>() {

    				@Override
    				public void onResponse(PayBillLoginResponse res) {
    				}
    			});
    			showLoadDialog();
    		}
            
            req.setAccount(username);
            req.setPassword(password);
            req.setVerifycode(verifyCode);
            // The callback passes the response, possibly null, to handleResponseAccountLogin,
            // which dismisses the loading dialog shown below.
            RequestManager.getInstance().doRequest(this, req, new ResponseListener<PayBillLoginResponse>() {

                @Override
                public void onResponse(PayBillLoginResponse res) {
                    handleResponseAccountLogin(id, pwd, res);
                }
            });
            // The dialog is shown after dispatch; handleResponseAccountLogin dismisses it first
            // thing when the response arrives.
            showLoadDialog();
        }
    }
    
    private void performRequestSignoutLast(final String id, final String password, 
            final PayBillLoginResponse payBillResponse, String sessionid) {
        
        SignoutLastRequest req = new SignoutLastRequest(this,sessionid);
        RequestManager.getInstance().doRequest(this, req, new ResponseListener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse res) {
                //无论这个接口是否请求成功，都执行接下来的收银员账号登录流程
                handleResponseAccountLogin(id, password, payBillResponse);
            }
        });
    }
    
    /**
     * Sends a FregprosuccessRequest, whose token comes from StringUtils.getIMEI, only when the
     * preference "prefs_str_regprotocolshownonce" equals "1". For any other value, including the
     * empty default, nothing is sent. The callback reads the response's ret code and does nothing
     * further with it.
     */
    private void syncServerTokenRegAuthSuccess(){           
        String spValue = WoApplication.getSp().getString("prefs_str_regprotocolshownonce", "");
        Config.Log("ChangeAccountLoginAccountActivity", " ********* syncServerTokenRegAuthSuccess = " + spValue);
        if (spValue != null && spValue.equals("1")) {
            FregprosuccessRequest req = new FregprosuccessRequest(WoApplication.getContext());
            String finalTokenID = StringUtils.getIMEI (WoApplication.getContext());
            req.setToken(finalTokenID);

            RequestManager.getInstance().doRequest (WoApplication.getContext(), req, new ResponseListener<FregprosuccessResponse>() {

                @Override
                public void onResponse(FregprosuccessResponse response) {
                    boolean isOk = false;
                    
                    if (null != response) {
                        // 检查 ret
                        isOk = ("0".equals(response.getRet()));
                    }
                    
                }
            } );
        }
    }
    
    //处理账号登录返回结果
    private void handleResponseAccountLogin(final String username, String password, final PayBillLoginResponse res) {
        // On ret "0", this saves the account name and login response, adds the credentials to the
        // local account list, caches isverify, marks the app as logged in, and posts
        // LOGIN_SUCCESS. On any other ret, it marks the app logged out and posts LOGIN_ERR with
        // the server text. A null response posts LOGIN_ERR with no text, so the dialog falls back
        // to R.string.login_err.
        loadDialogDismiss();
        Message msg = new Message();

        if (res != null) {
            
            if ("0".equals(res.getRet())) {
                
                // 增加一个步骤，去服务端找人注册正式的token
                syncServerTokenRegAuthSuccess ();
                
                /** 登陆成功 **/
                
                SharedPreferences.Editor editor = settings.edit();

                // An empty username is not written, so the previously stored "account" value stays
                // in place.
                if (!TextUtils.isEmpty(username)) {
                    editor.putString("account", username);
                }

                // commit writes synchronously, so the account name is on disk before the
                // navigation that follows.
                editor.commit();

                Tools.saveAccountLoginResponse(res, settings);
                
                // Stores username, password, account type and store name; these are the same
                // fields the switch-account mode reads back from its AccountInfo extra to build
                // its label.
                LocalAccountList.writeAccountIntoLocal(
                        context, 
                        new AccountInfo().setUsername(username).setPassword(password).setType(res.getAccounttype()).setShopname(res.getStorename()));
                
                MyAppCache appCache = MyAppCache.from(this);
                // Caching isverify here decides whether the captcha row shows the next time
                // updateViewStateVerifyCode runs.
                appCache.isverify = res.getIsverify();
                
                //标记账号已登录
                WoApplication.getWoApplication().setIfAccountLogined(true);

                msg.what = LOGIN_SUCCESS;
                // Navigation goes through mHandler, so it runs in handleMessage, which drops the
                // message if the activity is already finishing.
                mHandler.sendMessage(msg);

            } else {
                WoApplication.getWoApplication().setIfAccountLogined(false);

                msg.what = LOGIN_ERR;
                msg.getData().putString("err", res.getTxt());
                mHandler.sendMessage(msg);
                
                //若返回的验证码，则更新视图
                if (!TextUtils.isEmpty(res.getIsverify())) {
                    MyAppCache appCache = MyAppCache.from(this);
                    appCache.isverify = res.getIsverify();
                    updateViewStateVerifyCode();
                }
                
            }

        } else {
            mHandler.sendEmptyMessage(LOGIN_ERR);
        }
    }
    
   /**
    * 后台执行pos机报到
    */
    private void executePossn()
    {
    	final PossnRequest posReq = new PossnRequest(WoApplication.getContext());
        posReq.setSerinum(Build.SERIAL);
        RequestManager.getInstance().doRequest (WoApplication.getContext(), posReq, new ResponseListener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {

            }
        } );
    }

    /**
     * Dismisses the loading dialog and closes the activity stack through CloseActivityStack, then
     * starts one destination and finishes. Accounts that Prefs does not report as supplier
     * accounts always go to MainActivity.
     */
    private void handleAccountLoginSuccess() {

        loadDialogDismiss();

        // 清除activity栈,跳转主页面
        CloseActivityStack.from(this).closeAll();

        Prefs prefs = Prefs.from(this);
        // Supplier routing, checked in order: supplier type "3" goes to MainActivity; audit state
        // "-1" goes to SupplierLocateActivity; state "0" picks a page from the redirect string;
        // state "4" opens the redirect URL in WebActivity; any other state goes to MainActivity.
        if (prefs.accountTypeOfSupplier()) {

			// [供应商账号]:根据供应商类型与审核状态跳转

            SharedPreferences settings = this.settings;
            String supplierType = settings.getString("prefs_str_suppliertype", "");
            String supplierAudState = settings.getString("prefs_str_audstate", "");
            String supplierRedirectStr = settings.getString("prefs_str_redircturl", "");

			// 供应商类型为3时，直接跳转主页
            if ("3".equals(supplierType)) {
                // 跳转无任何弹窗,直跳页面
                startActivity(new Intent(this.context, MainActivity.class));
                finish();
            } else {
            
            if ("-1".equals(supplierAudState)) {
                // MyActivityStack.restartRecord runs before SupplierLocateActivity is opened.
                MyActivityStack.from(this).restartRecord();
                // 跳转无任何弹窗,直跳页面
                Intent intent = new Intent(this.context, SupplierLocateActivity.class);
                startActivity(intent);
                finish();
                    
            } else if ("0".equals(supplierAudState)) {
                    
                // "supplierinfo" opens SupplierInfoInputActivity and "personsupplierinfo" opens
                // SupplierInfoPersonActivity. Any other redirect value, empty included, falls
                // through to SupplierLocateActivity.
                if ("supplierinfo".equals(supplierRedirectStr)) {
                    // 跳转无任何弹窗,直跳页面
                    Intent intent = new Intent(this, SupplierInfoInputActivity.class);
                    startActivity(intent);
                    finish();
                        
                } else if ("personsupplierinfo".equals(supplierRedirectStr)) {
                    // 跳转无任何弹窗,直跳页面
                    Intent intet = new Intent(this, SupplierInfoPersonActivity.class);
                    startActivity(intet);
                    finish();
                        
                } else {
                    MyActivityStack.from(this).restartRecord();
                    // 跳转无任何弹窗,直跳页面
                    Intent intet = new Intent(this.context, SupplierLocateActivity.class);
                    startActivity(intet);
                    finish();
                }
                    
            } else if ("4".equals(supplierAudState)) {
                
                // 跳到网页
                Intent intent = new Intent(this.context, WebActivity.class);
                String redirectStr = settings.getString("prefs_str_redircturl", "");
                String sessionid = settings.getString("prefs_str_sessionid", "");
                // Adds the stored session id to the redirect URL under the parameter name "shsid"
                // before it is loaded in WebActivity.
                intent.putExtra("url", Tools.genUrlWithParam(redirectStr, "shsid", sessionid));
                startActivity(intent);
                finish();
                    
            } else {
                // 跳转到主页
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
            }

        } else {

			// [普通账号]直接跳转到主页
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }
    
    /**
     * When the cached isverify is "1", this sets isNeedVeirfyCode, shows the captcha row with a
     * progress view, and loads the image from the stored verify-code URL with "shbsid" set to the
     * session id and "prefix" set to "1". For any other value, it clears the flag and hides the
     * row.
     */
    private void updateViewStateVerifyCode() {
        MyAppCache appCache = MyAppCache.from(this);
        
        if ("1".equals(appCache.isverify)) {
            isNeedVeirfyCode = true;
            layout_image_verify_code.setVisibility(View.VISIBLE);
            edit_image_verify_code.setVisibility(View.VISIBLE);
            // Clears any earlier entry so an old code is not submitted against a newly loaded
            // image.
            edit_image_verify_code.setText("");
            layout_verify_progress.setVisibility(View.VISIBLE);
            String realURL = Tools.genUrlWithParam(settings.getString("prefs_str_verifycodeurl", ""), "shbsid", settings.getString("prefs_str_sessionid", ""));
            realURL = Tools.genUrlWithParam(realURL, "prefix", "1");
            // The load skips the cache, so each call fetches a new image rather than showing the
            // previous one.
            image_verify_code.loadUrlSkipCache(realURL, null);
            Config.Log("wowo", "image verify code: " + realURL);
            // Tapping the image rebuilds the same URL and loads a new image without a cache hit.
            image_verify_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String realURL = Tools.genUrlWithParam(settings.getString("prefs_str_verifycodeurl", ""), "shbsid", settings.getString("prefs_str_sessionid", ""));
                    realURL = Tools.genUrlWithParam(realURL, "prefix", "1");
                    image_verify_code.loadUrlSkipCache(realURL, null);
                    Config.Log("wowo", "image verify code: " + realURL);
                }
            });
            // The progress view is hidden whether the load ends or fails, so it never stays on
            // screen after a load finishes.
            image_verify_code.setOnImageViewLoadListener(new AsyncImageView.OnImageViewLoadListener() {
                @Override
                public void onLoadingStarted(AsyncImageView v) {
                }

                @Override
                public void onLoadingFailed(AsyncImageView v, Throwable exception) {
                    layout_verify_progress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingEnded(AsyncImageView v, Bitmap result, String imageUrl) {
                    layout_verify_progress.setVisibility(View.GONE);
                }
            });
            
        } else {
            isNeedVeirfyCode = false;
            layout_image_verify_code.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The submit button is the only view that uses this activity as its click listener.
        if (v == btn_submit) {
            performRequestAccountLogin();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the toolbar back button: it hides the keyboard,
        // finishes, and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Tools.hidenKeyBoard(context, edit_username);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Created as a field initializer with no Looper argument, so it binds to the thread that
     * constructs the activity, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores results that arrive after the activity started finishing, so no navigation
            // or dialog follows a back press.
            if (isFinishing()) {
                return;
            }

            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                case LOGIN_SUCCESS:
                    handleAccountLoginSuccess();
                    break;
                case LOGIN_ERR: {
                    // Error text is present only when the server returned a non-null response with
                    // a non-"0" ret; otherwise the generic string is shown.
                    String errStr = msg.getData().getString("err");
                    final PublicDialog dialog = new PublicDialog(context);
                    dialog.setTitle(context.getString(R.string.login_err));
                    if(!TextUtils.isEmpty(errStr)){
                        dialog.setMessage(errStr);
                    }else{
                        dialog.setMessage(context.getString(R.string.login_err));
                    }
                    dialog.VisibileLine();
                    dialog.setLeftBtn(context.getString(R.string.confirm), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });

                    dialog.show();

                    // Dismisses the loading dialog here as well, so it is closed whenever the
                    // error dialog is shown.
                    loadDialogDismiss();
                }
                    break;
                }
            }
        }
    };
    
}
