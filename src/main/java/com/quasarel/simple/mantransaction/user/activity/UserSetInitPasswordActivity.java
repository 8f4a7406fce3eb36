/*
 * Lets a newly registered user choose a login password, then signs them in and opens the merchant
 * registration web page. onCreate takes the phone number from the launching Intent and wires the
 * submit button. A click runs local checks in performRequestSetPassword, which sends a
 * RegisterPwdRequest and shows a load dialog. handleResponseSetPassword closes that dialog and, on
 * ret "0", replaces the stored account data, closes every activity through CloseActivityStack and
 * starts the web page with the session token.
 */
package com.quasarel.simple.mantransaction.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.RegisterPwdRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.utils.CloseActivityStack;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

import java.util.regex.Pattern;

/**
 * 注册成功设置登录密码
 */
public class UserSetInitPasswordActivity extends BaseActivity implements View.OnClickListener{
    EditText edit_pass_first;
    EditText edit_pass_second;
    TextView btn_submit;

    String strPhone;
    String strType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_init_password);

        // May be null if the Intent has no "phone" extra; it is later sent as the mobile and
        // stored as the account.
        this.strPhone = getIntent().getStringExtra("phone");
        initActionBar();
        edit_pass_first = (EditText) findViewById(R.id.edit_pass_first);
        edit_pass_second = (EditText) findViewById(R.id.edit_pass_second);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        // This fixed type value is passed to RegisterPwdRequest.setType on every submit.
        strType = "2";
        btn_submit.setText("确认提交");
        btn_submit.setOnClickListener(this);
    }

    /**
     * 设置标题栏：标题文字与跳转登录入口
     */
    private void initActionBar() {
        findViewById(R.id.login_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭所有页面并跳转登录页
                CloseActivityStack.from(UserSetInitPasswordActivity.this).closeAll();
                Intent intent = new Intent(
                        context,
                        LoginUserActivity.class);
                context.startActivity(intent);
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("设置登录密码");
    }

    private void performRequestSetPassword() {
        Tools.hidenKeyBoard(this, edit_pass_first);

        final String newPass = edit_pass_first.getText().toString().trim();
        String newPassAgain = edit_pass_second.getText().toString().trim();
        // The checks run in order: both fields non-empty after trim, then equal, then 6 to 16
        // characters, then at least two character kinds. Each failure shows a toast and returns
        // before any request is built; for example, entering "12345" twice fails the length check
        // with set_pass_invalid.
        if ((!TextUtils.isEmpty(newPass))
                && (!TextUtils.isEmpty(newPassAgain))) {
            if (newPass.equals(newPassAgain)) {
                if (newPass.length() >= 6 && newPass.length()<= 16){
                    if(!checkInputPasswordValid(newPass))
                        return;
                }else{
                    Tools.toast(this,getString(R.string.set_pass_invalid));
                    return;
                }
            } else {
                Tools.toast(this,getString(R.string.new_pass_confirm_error));
                return;
            }
        } else {
            Tools.toast(this,getString(R.string.set_pass_invalid));
            return;
        }

        RegisterPwdRequest request = new RegisterPwdRequest(this);
        request.setType(strType);
        request.setMobile(strPhone);
        request.setPwd(newPass);

        // The listener forwards the result, null included, to handleResponseSetPassword, which
        // dismisses the dialog shown just below.
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                UserSetInitPasswordActivity.this.handleResponseSetPassword(response);
            }
        });
        showLoadDialog();
    }

    private void handleResponseSetPassword(BaseResponse response) {
        loadDialogDismiss();
        if (response == null) {
            Tools.toast(this,getString(R.string.str_netError));
        } else {
            String ret = response.getRet();
            // Only "0" counts as success; any other code shows the server's txt, or the network
            // error text when txt is empty.
            if ("0".equals(ret)) {
                SharedPreferences sp = Prefs.from(this).sp();
                //清空已有的用户登录信息
                Tools.clearAccountInfo(sp);
                //存入用户信息
                SharedPreferences.Editor editor = sp.edit();
                // Written after clearAccountInfo so the previous user's values are gone first;
                // commit writes synchronously, before the activity stack is closed.
                editor.putString("account", strPhone);
                editor.putString("prefs_str_islogin", "1");
                editor.commit();
                response.save(this);

                CloseActivityStack.from(this).closeAll();
                String merchantAddURL = "https://merchant-web.example/view/merchant/merchantAdd.html";
                merchantAddURL += "?token=";
                // The session id is read after response.save(this) has run; if the key is missing,
                // the URL simply ends in "?token=".
                merchantAddURL += Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", "");
                Intent intent = new Intent(context, SimplyWebActivity.class);
                // The new-task flag allows starting from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", merchantAddURL);
                intent.putExtra("title", "商户注册");
                context.startActivity(intent);
                finish();

            } else {
                String txt = response.getTxt();
                Tools.toast(this,(TextUtils.isEmpty(txt) ? getString(R.string.str_netError) : txt));
            }

        }
    }

    /** 对输入的密码进行互异校验 */
    private boolean checkInputPasswordValid(String password) {
        // Empty input returns false without a toast, but performRequestSetPassword has already
        // rejected empty text, so that path is not reached from there.
        if(TextUtils.isEmpty(password))
            return false;
        // Counts how many of three kinds appear: digits, ASCII letters, and anything else, spaces
        // included. For example, "abc123" gives 2 and passes, "abcdef" gives 1 and fails with
        // set_pass_invalid, and "ab cd!" gives 2 through its letters and symbols.
        int kinds = 0;
        Pattern p1 = Pattern.compile("[0-9]");
        Pattern p2 = Pattern.compile("[a-zA-Z]");
        Pattern p3 = Pattern.compile("[^0-9a-zA-Z]");

        if(p1.matcher(password).find())
            kinds ++;   // 是否含有数字
        if(p2.matcher(password).find())
            kinds ++;   // 是否含有字母
        if(p3.matcher(password).find())
            kinds ++;   // 是否含有其他符号
        if(kinds < 2){
            Tools.toast(this,getString(R.string.set_pass_invalid));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        if (v == btn_submit) {
            performRequestSetPassword();
        }
    }
}
