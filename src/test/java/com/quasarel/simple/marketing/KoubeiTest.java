package com.quasarel.simple.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetIsvScanShopListResponse;
import com.quasarel.simple.mantransaction.main.AlipayKoubeiSettingActivity;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;
import com.quasarel.simple.mantransaction.main.UserPhoneVerifyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * Per-shop Koubei scan jump (口碑支付跳转设置). The page has no caller in the app (MultipleSettingActivity
 * declares its action, action_koubei_isv, but lists no row for it): the supplier logs in and the page
 * is opened with the intent such a row would build.
 */
public class KoubeiTest extends MarketingTestBase {

    private AlipayKoubeiSettingActivity openKoubei() {
        login("13900000001", "pay12345");
        AlipayKoubeiSettingActivity a = launch(AlipayKoubeiSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlipayKoubeiSettingActivity.class));
        waitUntil(() -> shows(a, "示例二号店"));
        return a;
    }

    /** The 开通/关闭 button of the shop's row. */
    private static TextView toggle(AlipayKoubeiSettingActivity a, String shopid) {
        ListView list = a.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof GetIsvScanShopListResponse.Data && shopid.equals(((GetIsvScanShopListResponse.Data) item).getShopid())) {
                return adapter.getView(i, null, list).findViewById(R.id.text_view_shop_bind);
            }
        }
        throw new AssertionError("no row of shop " + shopid);
    }

    private String scanState(String shopid) {
        JsonObject shop = server.db.find("isvshops", "shopid", shopid);
        return shop == null ? "0" : shop.get("scanstate").getAsString();
    }

    @Test
    public void closeOneShopAndOpenAnotherByScanningItsTableCard() throws Exception {
        AlipayKoubeiSettingActivity a = openKoubei();
        assertTrue(shows(a, "开通后，顾客用支付宝扫门店收款码时将跳转到口碑门店页"));

        // 示例一号店 has the jump on: close it
        assertEquals("关闭", toggle(a, "2001").getText().toString());
        toggle(a, "2001").performClick();
        tapInDialog("确认");
        waitUntil(() -> "开通".equals(toggle(a, "2001").getText().toString()));
        assertEquals("0", scanState("2001"));

        // 示例二号店: first the supplier's phone is verified, then its Koubei table card is scanned
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        toggle(a, "2002").performClick();
        Intent toVerify = nextIntent();
        UserPhoneVerifyActivity verify = (UserPhoneVerifyActivity) open(toVerify);
        assertEquals("13900000001", ((TextView) verify.findViewById(R.id.text_view_phone_num)).getText().toString());
        verify.findViewById(R.id.text_view_send_verify_code).performClick();
        ((EditText) verify.findViewById(R.id.edit_verify_code)).setText(smsCode("13900000001"));
        verify.findViewById(R.id.btn_submit).performClick();
        waitUntil(verify::isFinishing);
        giveResult(a, toVerify, verify);

        Intent toScan = nextIntent();
        QrCodeActivity qr = (QrCodeActivity) open(toScan);
        assertTrue(shows(qr, "扫描口碑台卡"));
        scan(qr, "KB-TABLE-0002");
        waitUntil(() -> shownDialog("成功绑定口碑支付!") != null);
        clickText(shownDialog("成功绑定口碑支付!").getWindow().getDecorView(), "完成");
        giveResult(a, toScan, qr);
        assertEquals("关闭", toggle(a, "2002").getText().toString());
        assertEquals("1", scanState("2002"));

        // within the verification's 30 minutes another shop goes straight to the scanner
        toggle(a, "2001").performClick();
        assertEquals(QrCodeActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void closingAShopAlreadyClosedElsewhereIsRefused() {
        AlipayKoubeiSettingActivity a = openKoubei();
        server.db.find("isvshops", "shopid", "2001").addProperty("scanstate", "0");
        toggle(a, "2001").performClick();
        tapInDialog("确认");
        waitUntil(() -> "该门店未开通口碑支付跳转".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关闭", toggle(a, "2001").getText().toString());
    }
}
