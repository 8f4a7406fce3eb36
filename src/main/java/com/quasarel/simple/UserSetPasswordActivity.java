/*
 * Lets the user set or change a login password in one of three modes taken from the "action"
 * extra: after sign-up, after finding a lost password, or resetting a known password. onCreate
 * relabels the same input rows for each mode and shows the third row only in reset mode. onClick
 * checks emptiness, matching, a 6-16 length and the character mix, then sends a RegisterPwdRequest
 * in the sign-up and find modes or a ChangeLoginPwdRequest in reset mode. The static handlers
 * close loading, toast failures and finish on success; the sign-up path first stores the phone as
 * the account and opens SupplierLocateActivity.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.ChangeLoginPwdRequest;
import com.quasarel.simple.dataservice.request.RegisterPwdRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.CPManager;
import com.quasarel.simple.utils.CommonUtils;
import com.quasarel.simple.utils.RequestManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserSetPasswordActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Number from the "phone" extra; it is sent as the mobile in RegisterPwdRequest and, after
     * sign-up succeeds, saved as the account.
     */
    String phone;
    String action;
    TextView label;
    EditText passwordInput;
    TextView confirmLabel;
    EditText confirmInput;
    TextView submitButton;
    LinearLayout confirmRow;
    TextView confirmRowLabel;
    EditText confirmRowInput;
    /**
     * Sent as the RegisterPwdRequest type: "2" after sign-up and "1" after find-password; reset
     * mode sets a type on ChangeLoginPwdRequest from the account type instead.
     */
    String requestType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_set_password);

        Intent i=this.getIntent();
        phone=i.getStringExtra("phone");
        action=i.getStringExtra("action");
        // With no action there is no mode to set up, so the screen closes before any view lookup.
        if (TextUtils.isEmpty(action)){
            finish();
        } else {
            ImageView ivBack=(ImageView) this.findViewById(IdRes.back);
            ivBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            TextView tvTitle=(TextView) this.findViewById(IdRes.title);
            if ("action_after_sign_up".equals(action)){
                tvTitle.setText("设置登录密码");
            }else if ("action_reset_pass".equals(action)){
                tvTitle.setText("修改密码");
            }else if ("action_after_find_pass".equals(action)){
                tvTitle.setText("设置密码");
            }

            label=(TextView) this.findViewById(IdRes.password_label);
            passwordInput=(EditText) this.findViewById(IdRes.password_input);
            confirmLabel=(TextView) this.findViewById(IdRes.confirm_label);
            confirmInput=(EditText) this.findViewById(IdRes.confirm_input);

            confirmRow=(LinearLayout) this.findViewById(IdRes.confirm_row);
            confirmRowLabel=(TextView) this.findViewById(IdRes.confirm_row_label);
            confirmRowInput=(EditText) this.findViewById(IdRes.confirm_row_input);

            submitButton=(TextView) this.findViewById(IdRes.submit_button);

            // The same input rows mean different things per mode. In sign-up and find modes,
            // passwordInput holds the new password and confirmInput its repeat. In reset mode,
            // passwordInput is the old password, confirmInput the new one and confirmRowInput the
            // repeat.
            if ("action_after_sign_up".equals(action)){
                this.requestType="2";
                label.setText("登录密码");
                passwordInput.setHint("请输入6-16位数字,字母,符号二种组合");
                confirmLabel.setText("再次确认");
                confirmInput.setHint("请再次输入密码");

                confirmRow.setVisibility(View.GONE);
                submitButton.setText("确认提交");
            }else if ("action_reset_pass".equals(action)){
                label.setText("原密码　");
                passwordInput.setHint("请输入原密码");
                confirmLabel.setText("新密码　");
                confirmInput.setHint("请输入6-16位数字,字母,符号二种组合");

                confirmRow.setVisibility(View.VISIBLE);
                confirmRowLabel.setText("再次确认");
                confirmRowInput.setHint("请再次输入密码");

                submitButton.setText("保存");
            }
            else if ("action_after_find_pass".equals(action)){
                this.requestType="1";
                label.setText("新密码　");
                passwordInput.setHint("请输入6-16位数字,字母,符号二种组合");
                confirmLabel.setText("再次确认");
                confirmInput.setHint("请再次输入密码");

                confirmRow.setVisibility(View.GONE);
                submitButton.setText("保存");
            }
            submitButton.setBackgroundDrawable(CommonUtils.createRoundedBackground(this, Color.parseColor("#ff7300"), 2));
            submitButton.setOnClickListener(this);
        }
    }

    /**
     * Handles the register-password response after closing loading. On ret "0", only the sign-up
     * mode saves the phone as the account, updates the login state and opens
     * SupplierLocateActivity; every mode then finishes. Failures toast txt or request_failed and
     * keep the screen open.
     */
    static void onRegisterPwdResponse(UserSetPasswordActivity activity, BaseResponse response) {
        activity.closeLoading();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                if ("action_after_sign_up".equals(activity.action)) {
                    SharedPreferences preferences = CPManager.getInstance(activity).getPreferences();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("account", activity.phone);
                    // commit() writes before updateLoginState reads the same preferences object,
                    // so the login state sees the new account.
                    editor.commit();
                    CommonUtils.updateLoginState(preferences);
                    activity.startActivity(new Intent(activity.context, SupplierLocateActivity.class));
                }
                activity.finish();
            } else {
                String txt = response.getTxt();
                CommonUtils.showToast(activity,
                        TextUtils.isEmpty(txt) ? activity.getString(StringRes.request_failed) : txt);
            }
        } else {
            CommonUtils.showToast(activity, activity.getString(StringRes.request_failed));
        }
    }

    /**
     * Handles the password-change response after closing loading. Ret "0" toasts success and
     * closes the screen; other results toast txt or request_failed and keep the form for another
     * try.
     */
    static void onChangeLoginPwdResponse(UserSetPasswordActivity activity, BaseResponse response) {
        activity.closeLoading();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                CommonUtils.showToast(activity, "修改密码成功");
                activity.finish();
            } else {
                String txt = response.getTxt();
                CommonUtils.showToast(activity,
                        TextUtils.isEmpty(txt) ? activity.getString(StringRes.request_failed) : txt);
            }
        } else {
            CommonUtils.showToast(activity, activity.getString(StringRes.request_failed));
        }
    }

    /**
     * Counts how many of three character classes appear (digits, ASCII letters, anything else) and
     * passes when at least two are present. For example, "abc123" has letters and digits, so form
     * is 2 and it passes; "abcdef" gives form 1 and toasts password_format_error. Empty input
     * returns false without a toast.
     */
    private boolean validatePassword(String pwd){
        boolean ret=false;
        if (!TextUtils.isEmpty(pwd)){
            int form=0;
            Pattern pattern = Pattern.compile("[0-9]");
            Matcher matcher = pattern.matcher(pwd);
            if (matcher.find()) {
                form+=1;
            }
            pattern = Pattern.compile("[a-zA-Z]");
            matcher = pattern.matcher(pwd);
            if (matcher.find()) {
                form+=1;
            }
            // Anything that is not an ASCII digit or letter counts as the third class, including
            // inner spaces and non-ASCII letters; trim removes only leading and trailing spaces.
            pattern = Pattern.compile("[^0-9a-zA-Z]");
            matcher = pattern.matcher(pwd);
            if (matcher.find()) {
                form+=1;
            }
            if (form>=2){
                ret=true;
            }else{
                CommonUtils.showToast(this, getString(StringRes.password_format_error));
            }
        }
        return ret;
    }
    @Override
    public void onClick(View v) {
        if (v==submitButton){
            if ("action_after_sign_up".equals(action) || "action_after_find_pass".equals(action)){
                CommonUtils.hideSoftInput(this, passwordInput);
                String pwd=passwordInput.getText().toString().trim();
                String pwdAgain=confirmInput.getText().toString().trim();
                // Checks run in order: empty, match, length 6 to 16, then character mix. A
                // mismatched pair therefore reports the mismatch even if it is also too short.
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)){
                    CommonUtils.showToast(this, getString(StringRes.password_format_error));
                }else if (!pwd.equals(pwdAgain)){
                    CommonUtils.showToast(this, getString(StringRes.password_mismatch));
                }else if (pwd.length()<6 || pwd.length()>16){
                    CommonUtils.showToast(this, getString(StringRes.password_format_error));
                }else{
                    if (validatePassword(pwd)){
                        RegisterPwdRequest req=new RegisterPwdRequest(this);
                        req.setType(requestType);
                        req.setMobile(phone);
                        req.setPwd(pwd);
                        RequestManager.getInstance().sendRequest(this, req, new RegisterPwdListener(this));
                        this.showLoading();
                    }
                }
            }else if ("action_reset_pass".equals(action)){
                CommonUtils.hideSoftInput(this, passwordInput);
                String oldPwd=passwordInput.getText().toString().trim();
                String pwd=confirmInput.getText().toString().trim();
                String pwdAgain=confirmRowInput.getText().toString().trim();
                // The old password is checked only for emptiness and the 6-16 length, not for
                // character mix, before it is sent for the server to verify.
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)){
                    CommonUtils.showToast(this, getString(StringRes.password_format_error));
                }
                else if (oldPwd.length()<6 || oldPwd.length()>16){
                    CommonUtils.showToast(this, getString(StringRes.password_format_error));
                }
                else if (!pwd.equals(pwdAgain)){
                    CommonUtils.showToast(this, getString(StringRes.password_mismatch));
                }else if (pwd.length()<6 || pwd.length()>16){
                    CommonUtils.showToast(this, getString(StringRes.password_format_error));
                }else{
                    if (validatePassword(pwd)){
                        ChangeLoginPwdRequest req=new ChangeLoginPwdRequest(this);
                        req.setOldpwd(oldPwd);
                        req.setPwd(pwd);
                        // The request type comes from the account type, tested in the order 3, 0,
                        // then 10; the first match wins.
                        if (CPManager.getInstance(context).isAccountType3()){
                            req.setType("3");
                        }
                        else if (CPManager.getInstance(context).isAccountType0()){
                            req.setType("0");
                        }
                        else if (CPManager.getInstance(context).isAccountType10()){
                            req.setType("10");
                        }
                        RequestManager.getInstance().sendRequest(this, req, new ChangeLoginPwdListener(this));
                        this.showLoading();
                    }
                }
            }
        }
    }
}
