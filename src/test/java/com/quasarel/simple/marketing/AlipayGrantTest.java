package com.quasarel.simple.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.AlipayIsvAuthDuringFragment;
import com.quasarel.simple.fragment.AlipayIsvAuthNotFragment;
import com.quasarel.simple.fragment.AlipayIsvAuthYetFragment;
import com.quasarel.simple.mantransaction.main.AlipayIsvSettingActivity;
import com.quasarel.simple.mantransaction.main.UserPhoneVerifyActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.view.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Alipay ISV grant as the supplier reaches it: main page, Mine, settings, 支付宝ISV设置; the page
 * follows the grant state of the stand-in's records (not granted, granting, granted).
 */
public class AlipayGrantTest extends MarketingTestBase {

    private ActivityController<AlipayIsvSettingActivity> grantPage;

    private AlipayIsvSettingActivity openGrant() {
        return openGrant("demo", "demo123");
    }

    private AlipayIsvSettingActivity openGrant(String account, String password) {
        MainActivity main = login(account, password);
        main.findViewById(R.id.tab_user).performClick();
        waitUntil(() -> main.findViewById(R.id.setting_iv) != null && main.findViewById(R.id.setting_iv).isShown());
        main.findViewById(R.id.setting_iv).performClick();
        Activity settings = nextScreen();
        ListView list = settings.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof SettingAction && "支付宝ISV设置".equals(((SettingAction) item).getName())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
            }
        }
        grantPage = Robolectric.buildActivity(AlipayIsvSettingActivity.class, nextIntent()).setup();
        return grantPage.get();
    }

    private static Fragment shown(AlipayIsvSettingActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String grantState() {
        return server.db.find("isvgrants", "supplierid", "1001").get("state").getAsString();
    }

    @Test
    public void grantingCanBeCancelledAndNeedsAlipayToStartAgain() {
        AlipayIsvSettingActivity a = openGrant();
        waitUntil(() -> shown(a) instanceof AlipayIsvAuthDuringFragment && shows(a, "请验证身份后完成开通"));

        // 关闭授权, confirmed: the grant goes back to not granted
        shown(a).getView().findViewById(R.id.text_view_cancel).performClick();
        tapInDialog("仍然关闭");
        waitUntil(() -> shown(a) instanceof AlipayIsvAuthNotFragment);
        assertEquals("0", grantState());

        // switching it on again needs the Alipay app, which this phone lacks: the page says so
        ((SwitchButton) shown(a).getView().findViewById(R.id.switch_button_isv)).setChecked(true);
        waitUntil(() -> find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "您的手机未安装支付宝，请先安装支付宝客户端") != null);
    }

    @Test
    public void grantingIsFinishedByCheckingTheSuppliersPhone() {
        AlipayIsvSettingActivity a = openGrant("13900000001", "pay12345");
        waitUntil(() -> shown(a) instanceof AlipayIsvAuthDuringFragment && shows(a, "请验证身份后完成开通"));
        shown(a).getView().findViewById(R.id.text_view_ok).performClick();
        UserPhoneVerifyActivity verify = (UserPhoneVerifyActivity) nextScreen();
        verify.findViewById(R.id.text_view_send_verify_code).performClick();
        ((EditText) verify.findViewById(R.id.edit_verify_code)).setText(smsCode("13900000001"));
        verify.findViewById(R.id.btn_submit).performClick();
        waitUntil(verify::isFinishing);
        // back on the page, it reads the grant state again
        grantPage.pause().resume();
        waitUntil(() -> shown(a) instanceof AlipayIsvAuthYetFragment);
        assertEquals("2", grantState());
    }

    @Test
    public void grantedShopIsLinkedToAKoubeiShopThenTheGrantIsClosed() {
        server.db.find("isvgrants", "supplierid", "1001").addProperty("state", "2");
        AlipayIsvSettingActivity a = openGrant();
        waitUntil(() -> shown(a) instanceof AlipayIsvAuthYetFragment && shows(a, "示例一号店"));

        ListView shops = shown(a).getView().findViewById(R.id.listview);
        int row = -1;
        for (int i = 0; i < shops.getAdapter().getCount(); i++) {
            Object item = shops.getAdapter().getItem(i);
            if (item instanceof com.quasarel.simple.dataservice.response.GetGrantStateResponse.GrantShops
                    && "2001".equals(((com.quasarel.simple.dataservice.response.GetGrantStateResponse.GrantShops) item).getShopid())) row = i;
        }
        shops.performItemClick(null, row, row);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.text_view_ok).performClick();
        waitUntil(() -> shows(a, "口碑·示例一号店-KB2088001"));
        assertEquals("KB2088001", server.db.find("isvshops", "shopid", "2001").get("kbshopid").getAsString());

        // switching the grant off, confirmed: back to not granted
        ((SwitchButton) shown(a).getView().findViewById(R.id.switch_button_isv)).setChecked(false);
        tapInDialog("仍然关闭");
        waitUntil(() -> shown(a) instanceof AlipayIsvAuthNotFragment);
        assertEquals("0", grantState());
        assertTrue(!shows(a, "口碑·示例一号店"));
    }
}
