package com.quasarel.simple.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.main.ModifyPwdActivity;
import com.quasarel.simple.mantransaction.main.UserSetPasswordActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;

import org.junit.Test;

/** Job: set, reset and change the password; the new password is the one the next login needs. */
public class PasswordTest extends AccountTestBase {

    private Activity changePasswordPage(Activity main) {
        Activity settings = settings(main);
        clickRow((ListView) settings.findViewById(R.id.listview), "修改登录密码");
        Activity page = nextScreen();
        assertTrue(page instanceof UserSetPasswordActivity);
        return page;
    }

    /** Logs out from the settings (退出登录, 确定): the login page that opens. */
    private Activity logOut(Activity main) {
        Activity settings = settings(main);
        clickRow((ListView) settings.findViewById(R.id.listview), "退出登录");
        tapText(waitDialog("确定要退出当前账号吗").getWindow().getDecorView(), "确定");
        Activity page = nextScreen();
        assertTrue(page instanceof LoginUserActivity);
        return page;
    }

    @Test
    public void theChangedPasswordIsTheOneTheNextLoginNeeds() throws InterruptedException {
        Activity main = logIn("demo", "demo123");
        Activity page = changePasswordPage(main);
        type(page, R.id.edit_pass_first, "demo123");
        type(page, R.id.edit_pass_second, "abc12345");
        type(page, R.id.edit_pass_third, "abc12345");
        click(page, R.id.btn_submit);
        waitToast("修改密码成功");
        waitUntil(page::isFinishing);
        Activity login = logOut(main);
        submitLogin(login, "demo", "demo123");
        waitDialog("账号或密码错误").dismiss();
        // the new password on the same page, whose protocol stays ticked; typing it takes longer than the
        // 300 ms in which the page ignores a second tap
        type(login, R.id.edit_pwd, "abc12345");
        Thread.sleep(400);
        click(login, R.id.btn_load);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        Activity page = changePasswordPage(logIn("demo", "demo123"));
        type(page, R.id.edit_pass_first, "nope1234");
        type(page, R.id.edit_pass_second, "abc12345");
        type(page, R.id.edit_pass_third, "abc12345");
        click(page, R.id.btn_submit);
        waitToast("原密码错误");
        assertEquals("demo123", account("demo").get("password").getAsString());
    }

    @Test
    public void differingNewPasswordsAreRefusedOnTheDevice() {
        Activity page = changePasswordPage(logIn("demo", "demo123"));
        type(page, R.id.edit_pass_first, "demo123");
        type(page, R.id.edit_pass_second, "abc12345");
        type(page, R.id.edit_pass_third, "abc12346");
        click(page, R.id.btn_submit);
        waitToast("两次输入的新密码不一致");
    }

    @Test
    public void theForgottenPasswordIsResetAfterThePhoneCheck() {
        Activity login = loginPage();
        click(login, R.id.text_view_find_pass);
        Activity verify = nextScreen();
        type(verify, R.id.edit_phone, "13800000001");
        click(verify, R.id.text_view_send_verify_code);
        type(verify, R.id.edit_verify_code, smsCode("13800000001"));
        click(verify, R.id.btn_submit);
        Activity reset = nextScreen();
        View root = reset.getWindow().getDecorView();
        visibleEdit(root, R.id.password_init_tv).setText("new12345");
        visibleEdit(root, R.id.password_confirm_tv).setText("new12345");
        click(reset, R.id.btn_submit);
        waitToast("修改成功");
        assertEquals("new12345", account("demo").get("password").getAsString());
        submitLogin(login, "demo", "new12345");
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void modifyPwdChangesThePassword() {
        // no screen opens ModifyPwdActivity: it is started here as the logged-in user would have it
        Activity main = logIn("demo", "demo123");
        Activity page = launch(ModifyPwdActivity.class, new Intent(main, ModifyPwdActivity.class));
        type(page, R.id.password, "demo123");
        type(page, R.id.newpassword, "xyz98765");
        type(page, R.id.renewpassword, "xyz98765");
        click(page, R.id.confirm);
        waitToast("密码修改成功");
        assertEquals("xyz98765", account("demo").get("password").getAsString());
    }

    /** The shown EditText with the id (the reset page has one block per account). */
    private static EditText visibleEdit(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id && v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = visibleEdit(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
