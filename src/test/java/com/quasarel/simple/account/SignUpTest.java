package com.quasarel.simple.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.main.SupplierLocateActivity;
import com.quasarel.simple.mantransaction.main.UserSignUpActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.mantransaction.user.activity.UserSetInitPasswordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: sign up with a phone number and SMS code, set the first password, and log in with it. */
public class SignUpTest extends AccountTestBase {
    private static final String PHONE = "13700000001";

    private UserSignUpActivity signUpPage() {
        click(loginPage(), R.id.text_view_register);
        return (UserSignUpActivity) nextScreen();
    }

    @Test
    public void signUpThenFirstPasswordThenLogIn() {
        UserSignUpActivity signUp = signUpPage();
        type(signUp, R.id.edit_phone, PHONE);
        click(signUp, R.id.text_view_send_verify_code);
        type(signUp, R.id.edit_verify_code, smsCode(PHONE));
        click(signUp, R.id.image_view_agree);
        click(signUp, R.id.btn_submit);
        Dialog protocol = waitDialog("同意");
        protocol.findViewById(R.id.tv_confirm).performClick();

        Activity setPassword = nextScreen();
        assertTrue(setPassword instanceof UserSetInitPasswordActivity);
        type(setPassword, R.id.edit_pass_first, "abc12345");
        type(setPassword, R.id.edit_pass_second, "abc12345");
        click(setPassword, R.id.btn_submit);
        Intent merchantForm = nextIntent();
        assertEquals(SimplyWebActivity.class.getName(), merchantForm.getComponent().getClassName());
        assertNotNull(account(PHONE));

        // logged out (as the settings' logout opens the login page), the new merchant logs in with the
        // password it set; its merchant data are still to be filled in
        Intent logout = new Intent(RuntimeEnvironment.getApplication(), LoginUserActivity.class).putExtra("logout", true);
        submitLogin(launch(LoginUserActivity.class, logout), PHONE, "abc12345");
        assertEquals(SupplierLocateActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(PHONE, prefs().getString("account", ""));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        UserSignUpActivity signUp = signUpPage();
        type(signUp, R.id.edit_phone, PHONE);
        click(signUp, R.id.text_view_send_verify_code);
        String code = smsCode(PHONE);
        type(signUp, R.id.edit_verify_code, code.equals("000000") ? "111111" : "000000");
        click(signUp, R.id.image_view_agree);
        click(signUp, R.id.btn_submit);
        waitDialog("同意").findViewById(R.id.tv_confirm).performClick();
        waitToast("验证码错误");
        assertTrue(!signUp.isFinishing());
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        UserSignUpActivity signUp = signUpPage();
        type(signUp, R.id.edit_phone, "13800000001");
        click(signUp, R.id.text_view_send_verify_code);
        waitToast("该手机号已注册");
        assertTrue(server.db.where("smscodes", "mobile", "13800000001").isEmpty());
    }

    @Test
    public void theProtocolMustBeTicked() {
        UserSignUpActivity signUp = signUpPage();
        type(signUp, R.id.edit_phone, PHONE);
        click(signUp, R.id.btn_submit);
        waitToast("请勾选示例及支付公司收单服务协议");
    }

    @Test
    public void leavingWhileTheProtocolLoadsShowsNoProtocol() {
        UserSignUpActivity signUp = signUpPage();
        type(signUp, R.id.edit_phone, PHONE);
        click(signUp, R.id.text_view_send_verify_code);
        type(signUp, R.id.edit_verify_code, smsCode(PHONE));
        click(signUp, R.id.image_view_agree);
        synchronized (server.db) { // the stand-in answers once the user has left
            click(signUp, R.id.btn_submit);
            ShadowDialog.getLatestDialog().cancel(); // the loading dialog, closed by back
            signUp.onBackPressed();
        }
        requestsEnded();
        advance(100);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && visibleText(d.getWindow().getDecorView()).contains("同意"));
        }
    }

    @Test
    public void theServiceLinkListsTheProtocols() {
        // the protocol address a login's app settings store, as the stand-in's addresses are stored
        prefs().edit().putString("prefs_str_supplierprotocolurl", server.url()).commit();
        UserSignUpActivity signUp = signUpPage();
        click(signUp, R.id.text_view_service);
        String shown = visibleText(waitDialog("《示例平台商户注册与服务协议》").getWindow().getDecorView());
        assertTrue(shown, shown.contains("《移动支付收单协议》"));
    }
}
