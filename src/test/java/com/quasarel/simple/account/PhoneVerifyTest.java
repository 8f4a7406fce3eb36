package com.quasarel.simple.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.UserPhoneVerifyActivity;
import com.quasarel.simple.mantransaction.main.UserResetPasswordActivity;

import org.junit.Test;

/** Job: the phone verification flows of UserPhoneVerifyActivity, chosen by its "action" extra. */
public class PhoneVerifyTest extends AccountTestBase {

    /** Sends the code to the number on the screen, types it and submits. */
    private void verifyWithCode(Activity page, String phone) {
        click(page, R.id.text_view_send_verify_code);
        type(page, R.id.edit_verify_code, smsCode(phone));
        click(page, R.id.btn_submit);
    }

    @Test
    public void forgottenPasswordFindsTheAccountsOfThePhone() {
        click(loginPage(), R.id.text_view_find_pass);
        Activity page = nextScreen();
        assertEquals("身份认证", text(page, R.id.title));
        type(page, R.id.edit_phone, "13800000001");
        verifyWithCode(page, "13800000001");
        assertTrue(nextScreen() instanceof UserResetPasswordActivity);
    }

    @Test
    public void changingThePhoneChecksTheOldThenTheNewNumber() {
        Activity main = logIn("13900000001", "pay12345");
        Activity settings = settings(main);
        clickRow((ListView) settings.findViewById(R.id.listview), "修改手机号");
        Activity old = nextScreen();
        assertEquals("13900000001", text(old, R.id.text_view_phone_num));
        assertEquals(View.GONE, old.findViewById(R.id.edit_phone).getVisibility());
        verifyWithCode(old, "13900000001");

        Activity fresh = nextScreen();
        assertEquals("新手机号", text(fresh, R.id.text_view_phone));
        type(fresh, R.id.edit_phone, "13900000002");
        verifyWithCode(fresh, "13900000002");
        waitUntil(fresh::isFinishing);
        assertEquals("13900000002", prefs().getString("account", ""));
        assertNotNull(account("13900000002"));
    }

    @Test
    public void withdrawalSettingsAreConfirmedByTheAccountsPhone() {
        Activity main = logIn("13900000001", "pay12345");
        Activity accounts = mineRow(main, "提现银行卡");
        ListView shops = accounts.findViewById(R.id.listview);
        waitUntil(() -> visibleText(shops).contains("示例三号店"));
        clickRow(shops, "示例三号店");
        click(accounts, R.id.text_view_first_bt); // 去设置
        Activity page = nextScreen();
        assertTrue(page instanceof UserPhoneVerifyActivity);
        assertEquals("安全验证", text(page, R.id.title));
        assertEquals("13900000001", text(page, R.id.text_view_phone_num));
        verifyWithCode(page, "13900000001");
        waitUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aNumberOfOtherThanElevenDigitsIsRefusedOnTheDevice() {
        click(loginPage(), R.id.text_view_find_pass);
        Activity page = nextScreen();
        type(page, R.id.edit_phone, "1380000");
        click(page, R.id.text_view_send_verify_code);
        waitToast("请输入11位手机号");
        assertTrue(server.db.where("smscodes", "mobile", "1380000").isEmpty());
    }
}
