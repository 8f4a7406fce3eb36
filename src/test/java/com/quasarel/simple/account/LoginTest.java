package com.quasarel.simple.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job: log in with account and password on the login page and reach the main page. */
public class LoginTest extends AccountTestBase {

    @Test
    public void accountAndPasswordOpenTheMainPage() {
        Activity main = logIn("demo", "demo123");
        assertTrue(main instanceof MainActivity);
        assertEquals("demo", prefs().getString("account", ""));
        assertEquals("1001", prefs().getString("prefs_str_supplierid", ""));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginUserActivity page = loginPage();
        submitLogin(page, "demo", "wrong-pass");
        waitDialog("账号或密码错误");
        assertTrue(!page.isFinishing());
    }

    @Test
    public void anEmptyPasswordIsRefusedOnTheDevice() {
        LoginUserActivity page = loginPage();
        submitLogin(page, "demo", "");
        waitToast("用户名/密码不能为空");
        advance(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
