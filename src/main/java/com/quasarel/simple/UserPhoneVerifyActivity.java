/*
 * Runs an SMS verification screen whose mode comes from the "action" intent extra. onCreate uses
 * that mode to pick the title and the requestType sent to the server, and to decide whether the
 * phone is typed in or shown read-only from the stored "account". Tapping the get-code button
 * validates the number, sends a GetMobileVaildCodeRequest and starts the countdown. Tapping submit
 * validates the phone, the SMS code and, when VerifyState asks for it, an image captcha, then
 * sends a CheckVerifyCodeRequest. The static response handlers read the activity's fields and pick
 * the next step for each action, and the shared VerifyState isVerify flag links the check result
 * to captcha visibility.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.CheckVerifyCodeRequest;
import com.quasarel.simple.dataservice.request.GetMobileVaildCodeRequest;
import com.quasarel.simple.dataservice.request.GrantConfirmRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.CompareVaildCodeResponse;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.CPManager;
import com.quasarel.simple.utils.CommonUtils;
import com.quasarel.simple.utils.LogUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.VerifyCodeCountdown;
import com.quasarel.simple.utils.VerifyState;
import com.quasarel.simple.view.MessageDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserPhoneVerifyActivity extends BaseActivity implements View.OnClickListener{
    String action;
    /**
     * Verification purpose code sent with both requests; it defaults to "2" and is overwritten per
     * action in onCreate, e.g. the old-phone step sends "3" and the new-phone step "4".
     */
    String requestType = "2";
    TextView phoneLabel;

    EditText phoneInput;

    TextView phoneText; 
    EditText smsCodeInput;

    TextView getCodeButton;
    TextView submitButton;

    LinearLayout captchaLayout;
    EditText captchaInput;
    AsyncImageView captchaImage;

    VerifyCodeCountdown countdown;
    /**
     * Phone number captured at submit time; the new-phone success branch saves this value as the
     * account, so it is the number that was actually submitted.
     */
    String pendingPhone;

    /**
     * Kept in step with the captcha layout's visibility; onClick demands captcha text only while
     * this is true.
     */
    boolean captchaRequired;
    LinearLayout captchaRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_phone_verify);

        Intent i=this.getIntent();
        action=i.getStringExtra("action");
        // Without an action there is no mode to configure, so the screen closes before any view
        // lookup and the view fields stay null.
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
            if ("action_find_pass".equals(action)){
                tvTitle.setText("重置密码");
            }else if ("action_verify_old_phone".equals(action)){
                tvTitle.setText("修改手机号");
            }else if ("action_verify_new_phone".equals(action)){
                tvTitle.setText("修改手机号");
            }
            else if ("action_shop_withdraw_setting".equals(action)){
                tvTitle.setText("安全验证");
            }
            else if ("action_alipay_isv".equals(action)){
                tvTitle.setText("安全验证");
            }

            phoneLabel=(TextView) this.findViewById(IdRes.phone_label);
            phoneInput=(EditText) this.findViewById(IdRes.phone_input);
            phoneText=(TextView) this.findViewById(IdRes.phone_text);
            smsCodeInput=(EditText) this.findViewById(IdRes.sms_code_input);
            getCodeButton=(TextView) this.findViewById(IdRes.get_code_button);
            submitButton=(TextView) this.findViewById(IdRes.submit_button);

            captchaLayout=(LinearLayout) this.findViewById(IdRes.captcha_layout);
            captchaInput=(EditText) this.findViewById(IdRes.captcha_input);
            captchaImage=(AsyncImageView) this.findViewById(IdRes.captcha_image);
            captchaRow=(LinearLayout) this.findViewById(IdRes.captcha_row);
            // Start with an editable phone field; the old-phone, withdraw and ISV branches below
            // may swap it for the read-only text.
            phoneInput.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
            // Must run after the captcha views are looked up, because it touches captchaLayout,
            // captchaInput, captchaImage and captchaRow directly.
            updateCaptchaVisibility();
            if ("action_find_pass".equals(action)){
                requestType="2";
                phoneLabel.setText("手机号");

                submitButton.setText("重置密码");
            }else if ("action_verify_old_phone".equals(action)){
                requestType="3";
                phoneLabel.setText("原手机号");

                String phone="";
                // Account-type-3 users get the stored account as-is; other users keep it only if
                // CommonUtils.isPhoneNumber accepts it, otherwise the field falls back to manual
                // entry.
                if (CPManager.getInstance(context).isAccountType3()){
                    phone=preferences.getString("account", "");
                }else{
                    phone=preferences.getString("account","");
                    if (!CommonUtils.isPhoneNumber(phone)){
                        phone="";
                    }
                }
                if (!TextUtils.isEmpty(phone)){
                    // phoneInput still receives the number while hidden, because onClick always
                    // reads the phone from phoneInput, not from phoneText.
                    phoneInput.setText(phone);
                    phoneInput.setVisibility(View.GONE);
                    phoneText.setText(phone);
                    phoneText.setVisibility(View.VISIBLE);
                }else{
                    phoneInput.setText("");
                    phoneInput.setVisibility(View.VISIBLE);
                    phoneText.setVisibility(View.GONE);
                }
            }else if ("action_verify_new_phone".equals(action)){
                requestType="4";
                phoneLabel.setText("新手机号");
            }
            else if ("action_shop_withdraw_setting".equals(action)){
                requestType="5";
                phoneLabel.setText("手机号");

                String phone="";
                // In this mode only account-type-3 users get the stored number prefilled; everyone
                // else types it.
                if (CPManager.getInstance(context).isAccountType3()){
                    phone=preferences.getString("account", "");
                }
                if (!TextUtils.isEmpty(phone)){
                    phoneInput.setText(phone);
                    phoneInput.setVisibility(View.GONE);
                    phoneText.setText(phone);
                    phoneText.setVisibility(View.VISIBLE);
                }else{
                    phoneInput.setText("");
                    phoneInput.setVisibility(View.VISIBLE);
                    phoneText.setVisibility(View.GONE);
                }
            }
            else if ("action_alipay_isv".equals(action)){
                requestType="8";
                phoneLabel.setText("手机号");

                String phone="";
                if (CPManager.getInstance(context).isAccountType3()){
                    phone=preferences.getString("account", "");
                }
                if (!TextUtils.isEmpty(phone)){
                    phoneInput.setText(phone);
                    phoneInput.setVisibility(View.GONE);
                    phoneText.setText(phone);
                    phoneText.setVisibility(View.VISIBLE);
                }else{
                    phoneInput.setText("");
                    phoneInput.setVisibility(View.VISIBLE);
                    phoneText.setVisibility(View.GONE);
                }
            }

            getCodeButton.setBackgroundDrawable(CommonUtils.createRoundedBackground(this, Color.parseColor("#6fe2ff"), 2));
            getCodeButton.setOnClickListener(this);
            submitButton.setBackgroundDrawable(CommonUtils.createRoundedBackground(this, Color.parseColor("#ff7300"), 2));
            submitButton.setOnClickListener(this);
            // The countdown is bound to getCodeButton, which onClick starts after a send and
            // onSendVerifyCodeResponse resets on failure.
            countdown=new VerifyCodeCountdown(this, getCodeButton);
        }
    }

    /**
     * Shows or hides the image captcha from the shared VerifyState isVerify flag, where "1" means
     * required, and keeps captchaRequired matching. When shown, it clears any earlier entry and
     * builds the image URL from the stored captcha URL plus the session id and a prefix parameter,
     * then hands that URL to captchaImage to load.
     */
    final void updateCaptchaVisibility() {
        if("1".equals(VerifyState.getInstance(this).isVerify)){
            this.captchaRequired=true;
            this.captchaLayout.setVisibility(View.VISIBLE);
            this.captchaInput.setVisibility(View.VISIBLE);
            this.captchaInput.setText("");
            this.captchaRow.setVisibility(View.VISIBLE);

            String imageSrc=preferences.getString("prefs_str_verifycodeurl", "");
            imageSrc=CommonUtils.appendUrlParam(imageSrc, "shbsid", preferences.getString("prefs_str_sessionid", ""));
            imageSrc=CommonUtils.appendUrlParam(imageSrc, "prefix", "2");
            this.captchaImage.setImageUrl(imageSrc);
            String logMessage = "image verify code: " + imageSrc;
            LogUtil.debug();

            // The listeners are attached again on each call that shows the captcha; their behavior
            // lives in CaptchaClickListener and CaptchaLoadListener.
            captchaImage.setOnClickListener(new CaptchaClickListener(this));
            captchaImage.setLoadListener(new CaptchaLoadListener(this));
        }else{
            // Only the outer layout is hidden and captchaInput keeps its text; onClick no longer
            // requires it to be filled.
            this.captchaRequired=false;
            this.captchaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the send-code response. Only a non-null response with ret "0" counts as success, and
     * it leaves the countdown running. Otherwise it hides the keyboard, toasts the server's txt or
     * a fixed fallback, and resets the countdown so the user can request a code again at once.
     */
    static void onSendVerifyCodeResponse(UserPhoneVerifyActivity activity, BaseResponse response) {
        if (!(response != null && "0".equals(response.getRet()))) {
            CommonUtils.hideSoftInput(activity, activity.phoneInput);
            CommonUtils.showToast(activity,
                    response != null && !TextUtils.isEmpty(response.getTxt()) ? response.getTxt()
                    : "获取验证码失败");
            activity.countdown.reset();
        }
    }

    /**
     * Handles the code-check response after closing the loading indicator. On ret "0" it stores
     * the returned isverify flag and branches on the activity's action. On a server error it
     * toasts txt or request_failed, and if isverify came back it refreshes the captcha so a new
     * requirement takes effect. A null response only toasts.
     */
    static void onCheckVerifyCodeResponse(UserPhoneVerifyActivity activity, CompareVaildCodeResponse response) {
        activity.closeLoading();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                VerifyState.getInstance(activity).isVerify = response.getIsverify();
                if ("action_find_pass".equals(activity.action)) {
                    String phone = activity.phoneInput.getText().toString().trim();
                    MessageDialog dialog = new MessageDialog(activity.context);
                    dialog.setCancelable(false);
                    MessageDialog.applyDefaultStyle();
                    // 51 = Gravity.TOP | Gravity.LEFT
                    dialog.setMessage("已将密码以短信的形式发送到（" + phone + "）中", 51);
                    dialog.hideNegativeButton();
                    dialog.setPositiveButton("确定", new PasswordSentDialogListener(activity, dialog));
                    dialog.show();
                } else if ("action_verify_old_phone".equals(activity.action)) {
                    // The old-phone step opens a fresh instance of this activity in new-phone mode
                    // and closes itself, so back does not return to the step already verified.
                    Intent intent = new Intent(activity, UserPhoneVerifyActivity.class);
                    intent.putExtra("action", "action_verify_new_phone");
                    activity.startActivity(intent);
                    activity.finish();
                } else if ("action_verify_new_phone".equals(activity.action)) {
                    // commit() writes synchronously, so the new account is stored before the
                    // broadcast tells receivers that the phone changed.
                    activity.preferences.edit().putString("account", activity.pendingPhone).commit();
                    activity.sendBroadcast(new Intent("wwt_simple_phone_changed"));
                    activity.finish();
                } else if ("action_shop_withdraw_setting".equals(activity.action)) {
                    // Withdraw-setting callers get RESULT_OK as the signal that verification
                    // passed.
                    activity.setResult(RESULT_OK);
                    activity.finish();
                } else if ("action_alipay_isv".equals(activity.action)) {
                    // Loading was closed at the top of this handler, so it is shown again while
                    // the grant-confirm request runs.
                    activity.showLoading();
                    GrantConfirmRequest req = new GrantConfirmRequest(activity);
                    req.setSupplierid(CPManager.getInstance(activity).getPreferences().getString("prefs_str_supplierid", ""));
                    RequestManager.getInstance().sendRequest(activity, req, new GrantConfirmListener(activity));
                } else {
                    activity.finish();
                }
            } else {
                String txt = response.getTxt();
                CommonUtils.showToast(activity,
                        TextUtils.isEmpty(txt) ? activity.getString(StringRes.request_failed) : txt);
                if (!TextUtils.isEmpty(response.getIsverify())) {
                    VerifyState.getInstance(activity).isVerify = response.getIsverify();
                    activity.updateCaptchaVisibility();
                }
            }
        } else {
            CommonUtils.showToast(activity, activity.getString(StringRes.request_failed));
        }
    }

    /**
     * Handles the grant-confirm result after closing loading. Ret "0" returns RESULT_OK and closes
     * the screen; any other ret toasts txt or request_failed and leaves the screen open so the
     * user can try again.
     */
    static void onGrantConfirmResponse(UserPhoneVerifyActivity activity, BaseResponse response) {
        activity.closeLoading();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                activity.setResult(RESULT_OK);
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
     * Accepts only a string of exactly 11 digits, so a 10-digit number, or one with a "+" or
     * spaces inside, fails. Empty and malformed input get the same toast, and the method returns
     * false for both.
     */
    private boolean validatePhoneNumber(String phone){
        boolean ret=false;
        if (TextUtils.isEmpty(phone)){
            CommonUtils.showToast(this, "请输入11位手机号");
        }else{

            Pattern pattern = Pattern.compile("^[\\d]{11}$");
            Matcher matcher = pattern.matcher(phone);
            if (!matcher.matches()){
                CommonUtils.showToast(this, "请输入11位手机号");
            }else{
                ret=true;
            }
        }
        return ret;
    }
    @Override
    public void onClick(View v) {
        // The submit path validates in order: phone, SMS code, then captcha; the first failure
        // toasts and stops without sending anything.
        if (v==submitButton){
            CommonUtils.hideSoftInput(this, phoneInput);
            String phone=phoneInput.getText().toString().trim();
            String smsCode=smsCodeInput.getText().toString().trim();
            String captcha=captchaInput.getText().toString().trim();
            if (validatePhoneNumber(phone)){
                if (TextUtils.isEmpty(smsCode)){
                    CommonUtils.showToast(this, "请输入验证码");
                }
                else if (captchaRequired && (TextUtils.isEmpty(captcha))){
                    CommonUtils.showToast(this, "请输入右图中的字符");
                }
                else{
                    // Stored before sending so that the new-phone success branch persists exactly
                    // the number that was checked.
                    this.pendingPhone=phone;

                    CheckVerifyCodeRequest req=new CheckVerifyCodeRequest(this);
                    req.setType(requestType);
                    req.setMobile(phone);
                    req.setSmscode(smsCode);
                    // The captcha text is sent even when no captcha is required, in which case it
                    // may be empty.
                    req.setVerifycode(captcha);
                    RequestManager.getInstance().sendRequest(this, req, new CheckVerifyCodeListener(this));
                    this.showLoading();
                }
            }
        }else if (v==getCodeButton){
            String phone=phoneInput.getText().toString().trim();
            if (validatePhoneNumber(phone)){
                GetMobileVaildCodeRequest req=new GetMobileVaildCodeRequest(this);
                req.setType(requestType);
                req.setMobile(phone);
                RequestManager.getInstance().sendRequest(this, req, new SendVerifyCodeListener(this));
                // The countdown starts as soon as the request is handed off;
                // onSendVerifyCodeResponse resets it if the send fails.
                countdown.start();
            }
        }
    }
}
