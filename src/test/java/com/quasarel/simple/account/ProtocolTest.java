package com.quasarel.simple.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.regprotocol.IFLMerInfoListActivity;
import com.quasarel.simple.mantransaction.regprotocol.IFLRegSignInfoActivity;

import org.junit.Test;

/** Job: merchant protocol signing: the sign info list, the protocol dialogs of login, forced signing. */
public class ProtocolTest extends AccountTestBase {

    private static void clickItem(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleText(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    public void theSignInfoShowsTheMerchantsRatesAndProtocols() {
        Activity main = logIn("demo", "demo123");
        Activity merInfo = mineRow(main, "商户信息");
        assertTrue(merInfo instanceof IFLMerInfoListActivity);
        RecyclerView items = merInfo.findViewById(R.id.merinfo_list_recycler);
        clickItem(items, "签约信息");
        Activity signInfo = nextScreen();
        assertTrue(signInfo instanceof IFLRegSignInfoActivity);
        RecyclerView list = signInfo.findViewById(R.id.regsigninfo_list_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        advance(20);
        String shown = visibleText(list);
        assertTrue(shown, shown.contains("基准费率") && shown.contains("微信收款") && shown.contains("0.38%"));
        assertTrue(shown, shown.contains("云闪付") && shown.contains("0.60%"));
        assertTrue(shown, shown.contains("商户协议") && shown.contains("移动支付收单协议"));
    }

    @Test
    public void theLoginPageListsTheProtocols() {
        LoginUserActivity login = loginPage();
        click(login, R.id.text_protocol_service);
        String shown = visibleText(waitDialog("示例平台服务隐私政策条款").getWindow().getDecorView());
        assertTrue(shown, shown.contains("《示例平台商户注册与服务协议》") && shown.contains("《移动支付收单协议》"));
    }

    @Test
    public void aForcedSigningStopsTheAutoLoginUntilTheProtocolIsTicked() {
        logIn("demo", "demo123");
        account("demo").addProperty("forceregpro", "1");
        LoginUserActivity login = loginPage();
        waitUntil(() -> "1".equals(prefs().getString("prefs_str_regprotocolshownonce", "")));
        advance(500);
        assertTrue(!login.isFinishing());

        submitLogin(login, "demo", "demo123");
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        waitUntil(() -> "0".equals(account("demo").get("forceregpro").getAsString()));
    }

    @Test
    public void anUnregisteredMerchantIsSentToTheRegistration() {
        Activity main = logIn("demo", "demo123");
        server.db.find("supplier", "supplierid", "1001").addProperty("audstate", "0");
        Activity merInfo = mineRow(main, "商户信息");
        clickItem((RecyclerView) merInfo.findViewById(R.id.merinfo_list_recycler), "商户认证");
        waitDialog("商户授权信息未完成注册，前往注册");
    }
}
