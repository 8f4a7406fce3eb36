package com.quasarel.simple.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.InputCodeActivity;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;
import com.quasarel.simple.mantransaction.main.ShoppingShowActivity;
import com.quasarel.simple.mantransaction.main.VerifyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Verifying a voucher at the till: the shop account types or scans the voucher's code, sees what it is
 * worth and confirms its use. VerifyActivity has no caller in the app, and nothing in the app sets the
 * permission it checks (prefs_bool_verify, cleared at each login), so its buttons refuse; the tests open
 * the page its 输入券号 button would open, with the intent VerifyActivity builds, and for the scan give
 * the account the permission and open VerifyActivity itself.
 */
public class VoucherTest extends MarketingTestBase {

    private InputCodeActivity openInputCode() {
        login("shop1", "shop123");
        return launch(InputCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), InputCodeActivity.class));
    }

    /** Types the code on the page's own number keyboard and presses 确定. */
    private static void typeAndCheck(InputCodeActivity page, String code) {
        View keyboard = page.findViewById(R.id.keyboard);
        for (char c : code.toCharArray()) keyboard.findViewWithTag(String.valueOf(c)).performClick();
        keyboard.findViewWithTag("确定").performClick();
    }

    private String surplus(String code) {
        return server.db.find("vouchers", "code", code).get("surplus").getAsString();
    }

    @Test
    public void typeACodeSeeItsWorthAndUseTwice() {
        InputCodeActivity page = openInputCode();
        assertEquals("示例一号店", ((TextView) page.findViewById(R.id.title)).getText().toString());
        typeAndCheck(page, "880012345678");
        Activity show = nextScreen();
        assertTrue(show instanceof ShoppingShowActivity);
        assertTrue(shows(show, "下午茶双人套餐"));
        assertTrue(shows(show, "13900000021"));
        assertEquals("3", ((TextView) show.findViewById(R.id.order_yu_num)).getText().toString());

        // two uses this time: more than the 3 left is not offered
        for (int i = 0; i < 3; i++) show.findViewById(R.id.jia).performClick();
        assertEquals("3", ((TextView) show.findViewById(R.id.use_num)).getText().toString());
        show.findViewById(R.id.jian).performClick();
        show.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> show.findViewById(R.id.verify_ok).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) show.findViewById(R.id.used_num)).getText().toString());
        assertEquals("1", ((TextView) show.findViewById(R.id.used_yu_num)).getText().toString());
        assertEquals("1", surplus("880012345678"));
    }

    @Test
    public void scanACodeOnTheVerifyPage() throws Exception {
        login("shop1", "shop123");
        RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0).edit().putBoolean("prefs_bool_verify", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        VerifyActivity verify = launch(VerifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class));
        verify.findViewById(R.id.qrcode).performClick();
        Intent toScan = nextIntent();
        QrCodeActivity qr = (QrCodeActivity) open(toScan);
        scan(qr, "880012345678");
        waitUntil(qr::isFinishing);
        giveResult(verify, toScan, qr);
        // the code page checks the scanned code at once and shows what it is worth
        assertTrue(nextScreen() instanceof InputCodeActivity);
        Activity show = nextScreen();
        assertTrue(show instanceof ShoppingShowActivity);
        assertTrue(shows(show, "下午茶双人套餐"));
        assertEquals("3", ((TextView) show.findViewById(R.id.order_yu_num)).getText().toString());
    }

    @Test
    public void leavingWhileTheCodeIsCheckedOpensNothing() {
        InputCodeActivity page = openInputCode();
        synchronized (server.db) { // the stand-in answers once the user has left
            typeAndCheck(page, "880012345678");
            shadowOf(Looper.getMainLooper()).idle();
            page.findViewById(R.id.btn_back).performClick();
        }
        requestsEnded();
        advance(100);
        Intent started;
        while ((started = startedScreen()) != null) {
            assertNotEquals(ShoppingShowActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void leavingWhileTheUseIsConfirmedShowsNoLateRefusal() {
        InputCodeActivity page = openInputCode();
        typeAndCheck(page, "880012345678");
        Activity show = nextScreen();
        server.db.find("vouchers", "code", "880012345678").addProperty("surplus", "0"); // used up at another till
        synchronized (server.db) { // the stand-in answers once the user has left
            show.findViewById(R.id.btn_ok).performClick();
            ShadowDialog.getLatestDialog().cancel(); // the loading dialog, closed by back
            show.findViewById(R.id.btn_back).performClick();
        }
        requestsEnded();
        advance(100);
        assertNull(shownDialog("剩余次数不足"));
    }

    @Test
    public void refusalsAreShown() {
        InputCodeActivity page = openInputCode();
        // no code: refused on the device
        typeAndCheck(page, "");
        waitUntil(() -> shownDialog("验证码不能为空") != null);
        shownDialog("验证码不能为空").dismiss();
        // an expired code: the stand-in's refusal, and the code is cleared for the next one
        typeAndCheck(page, "880055556666");
        waitUntil(() -> shownDialog("券码已过期") != null);
        assertEquals("", ((EditText) page.findViewById(R.id.edit_code)).getText().toString());
        shownDialog("券码已过期").dismiss();

        // a code used up at another till between the check and the confirm: the refusal closes the page
        typeAndCheck(page, "880012345678");
        Activity show = nextScreen();
        server.db.find("vouchers", "code", "880012345678").addProperty("surplus", "0");
        show.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> shownDialog("剩余次数不足") != null);
        Dialog refused = shownDialog("剩余次数不足");
        clickText(refused.getWindow().getDecorView(), "确定");
        waitUntil(show::isFinishing);

        // the verify page itself refuses an account without the verify permission
        VerifyActivity verify = launch(VerifyActivity.class, new Intent());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        verify.findViewById(R.id.inputnumber).performClick();
        assertEquals("账号权限不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
