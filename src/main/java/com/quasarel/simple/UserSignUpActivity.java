/*
 * Collects a phone number and an SMS code for sign-up, then hands the number to the password
 * screen. The get-code button validates the number and sends a code request. It starts the
 * countdown at once, and a failed reply resets it. The submit button is blocked while `agreed` is
 * false. Otherwise it validates both inputs and stores the number in `phone` before sending a
 * check request. The check reply then opens UserSetPasswordActivity with that stored number and
 * closes this screen.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.Res.DrawableRes;
import com.quasarel.simple.Res.IdRes;
import com.quasarel.simple.Res.LayoutRes;
import com.quasarel.simple.Res.StringRes;
import com.quasarel.simple.dataservice.request.CheckVerifyCodeRequest;
import com.quasarel.simple.dataservice.request.GetMobileVaildCodeRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.UiUtils;
import com.quasarel.simple.utils.VerifyCodeTimer;
import com.quasarel.simple.view.ConfirmDialog;

import java.util.regex.Pattern;

/**
 * 用户注册记录手机和短信验证码，到下一个界面再设置密码。
 */
public class UserSignUpActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneInput;
    EditText codeInput;
    TextView getCodeButton;

    TextView submitButton;
    ImageView agreeCheckBox;
    TextView protocolLink;

    /**
     * Bound to getCodeButton in onCreate; reset on a failed code request and in onDestroy.
     */
    VerifyCodeTimer countDownTimer;

    /**
     * Set only when a check request is sent, so onCheckCodeResponse forwards the number that was
     * actually checked even if the input is edited while waiting.
     */
    String phone;

    /**
     * Mirrors the checkbox image; only setAgreementChecked writes it, and onCreate starts it as
     * true.
     */
    boolean agreed;

    /**
     * Success is ret "0"; a success needs no action because onClick has already started the
     * countdown. A null reply or any other ret shows the server text, or the fallback when the
     * text is empty, and resets the countdown.
     */
    private void onGetCodeResponse(BaseResponse response) {
        if (response == null || !"0".equals(response.getRet())) {
            UiUtils.hideSoftInput(this, phoneInput);
            UiUtils.showToast(this,
                    response != null && !TextUtils.isEmpty(response.getTxt()) ? response.getTxt()
                    : "获取验证码失败");
            countDownTimer.reset();
        }
    }

    /**
     * Changes the flag and the checkbox image together so they cannot drift apart.
     */
    private void setAgreementChecked(boolean checked) {
        agreed = checked;
        if (checked) {
            agreeCheckBox.setImageResource(DrawableRes.agreement_checked);
        }
        else {
            agreeCheckBox.setImageResource(DrawableRes.agreement_unchecked);
        }
    }

    /**
     * Always hides the loading shown by onClick first. On ret "0" it finishes after starting the
     * next screen, so back does not return here. On other replies it shows the server text or the
     * verify_code_failed string.
     */
    private void onCheckCodeResponse(BaseResponse response) {
        hideLoading();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                Intent intent = new Intent(context, UserSetPasswordActivity.class);
                intent.putExtra("action", "action_after_sign_up");
                intent.putExtra("phone", phone);
                startActivity(intent);
                finish();
            }
            else {
                String txt = response.getTxt();
                UiUtils.showToast(this,
                        TextUtils.isEmpty(txt) ? getString(StringRes.verify_code_failed) : txt);
            }
        }
        else {
            UiUtils.showToast(this, getString(StringRes.verify_code_failed));
        }
    }

    /**
     * Accepts exactly eleven ASCII digits. For example "13800138000" passes, while "1380013800"
     * (ten digits) or "+8613800138000" fails. Empty and malformed input show the same toast.
     */
    private boolean validatePhone(String phone) {
        boolean valid = false;
        if (TextUtils.isEmpty(phone)) {
            UiUtils.showToast(this, "请输入11位手机号");
        }
        else {
            Pattern p = Pattern.compile("^[\\d]{11}$");
            if (!p.matcher(phone).matches()) {
                UiUtils.showToast(this, "请输入11位手机号");
            }
            else {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        // Submit path: agreement check, then phone validation, then non-empty code, then the
        // network check.
        if (v == submitButton) {
            // Returns before reading any input, so nothing is validated or sent until the
            // agreement is checked.
            if (!agreed) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage("您必须同意星禾商户合作协议才能进行下一步操作");
                dialog.hideTitle();
                dialog.hideIcon();
                dialog.setPositiveButton(StringRes.ok, v1 -> dialog.dismiss());
                dialog.show();
                return;
            }

            // The phone is trimmed before validation, so surrounding spaces are not counted toward
            // the eleven digits.
            UiUtils.hideSoftInput(this, phoneInput);
            String phone = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();

            if (validatePhone(phone)) {
                if (TextUtils.isEmpty(code)) {
                    UiUtils.showToast(this, "请输入短信验证码");
                }
                else {
                    this.phone = phone;

                    CheckVerifyCodeRequest request = new CheckVerifyCodeRequest(this);
                    request.setType("1");
                    request.setMobile(phone);
                    request.setSmscode(code);
                    // The reply is passed on regardless of the success flag; the listener's int
                    // parameter shadows the local code string.
                    RequestManager.getInstance().send(this, request, new ReplySingleListener<BaseResponse>(BaseResponse.class) {

                        @Override
                        public void onReply(boolean success,
                                BaseResponse reply, int code) {
                            onCheckCodeResponse(reply);
                        }
                    });
                    // Shown after sending; onCheckCodeResponse hides it.
                    showLoading();
                }
            }
        }
        else if (v == getCodeButton) {
            // Get-code path: it reads the input afresh and does not touch the stored phone field.
            String phone = phoneInput.getText().toString().trim();
            if (validatePhone(phone)) {
                GetMobileVaildCodeRequest request = new GetMobileVaildCodeRequest(this);
                request.setType("1");
                request.setMobile(phone);
                RequestManager.getInstance().send(this, request, new ReplySingleListener<BaseResponse>(BaseResponse.class) {

                    @Override
                    public void onReply(boolean success, BaseResponse reply,
                            int code) {
                        onGetCodeResponse(reply);
                    }
                });
                // Starts right after sending without waiting for the reply; onGetCodeResponse
                // undoes it on failure.
                countDownTimer.start();
            }
        }
        else if (v == agreeCheckBox) {
            // Each tap flips the current state.
            setAgreementChecked(!agreed);
        }
        else if (v == protocolLink) {
            // With no stored protocol URL the tap does nothing.
            String url = preferences.getString("prefs_str_supplierprotocolurl", "");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_sign_up);
        ((ImageView)findViewById(IdRes.title_back)).setOnClickListener(v -> finish());
        ((TextView)findViewById(IdRes.title_text)).setText("注册");

        phoneInput = (EditText)findViewById(IdRes.phone_input);
        codeInput = (EditText)findViewById(IdRes.code_input);
        getCodeButton = (TextView)findViewById(IdRes.get_code_button);
        submitButton = (TextView)findViewById(IdRes.submit_button);
        agreeCheckBox = (ImageView)findViewById(IdRes.agreement_check);
        protocolLink = (TextView)findViewById(IdRes.protocol_link);

        getCodeButton.setBackgroundDrawable(UiUtils.createRoundDrawable(this, Color.parseColor("#6fe2ff"), 2));
        getCodeButton.setOnClickListener(this);
        submitButton.setBackgroundDrawable(UiUtils.createRoundDrawable(this, Color.parseColor("#ff7300"), 2));
        submitButton.setOnClickListener(this);

        agreeCheckBox.setOnClickListener(this);
        // The screen opens with the agreement already checked.
        setAgreementChecked(true);

        // ORs in the underline flag so the existing paint flags are kept.
        protocolLink.getPaint().setFlags(protocolLink.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        protocolLink.getPaint().setAntiAlias(true);
        protocolLink.invalidate();
        protocolLink.setOnClickListener(this);

        // Created after getCodeButton is looked up, because the timer is given that view.
        countDownTimer = new VerifyCodeTimer(this, getCodeButton);
    }

    @Override
    protected void onDestroy() {
        // Guarded because onDestroy can run without countDownTimer having been assigned, for
        // example if onCreate ended early.
        if (countDownTimer != null) {
            countDownTimer.reset();
        }
        super.onDestroy();
    }

}
