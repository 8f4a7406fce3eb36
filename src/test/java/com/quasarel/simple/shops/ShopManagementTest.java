package com.quasarel.simple.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.AllShopActivity;
import com.quasarel.simple.mantransaction.main.HostManageShopActivity;
import com.quasarel.simple.mantransaction.main.MyShopActivity;
import com.quasarel.simple.mantransaction.main.SearchHistoryActivity;
import com.quasarel.simple.view.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Shop management from the supplier's 门店 module: the shop list and its search, the refund device authorisation
 * switch; and the list of all shops that the order filter opens.
 */
public class ShopManagementTest extends ShopsTestBase {

    private HostManageShopActivity openShops() {
        return (HostManageShopActivity) module(login("demo", "demo123"), "门店");
    }

    @Test
    public void listsTheShopsAndSearchesThemByName() {
        HostManageShopActivity manage = openShops();
        clickRow((ListView) manage.findViewById(R.id.listview), "门店管理");
        MyShopActivity shops = (MyShopActivity) nextScreen();
        ListView list = shops.findViewById(R.id.listview);
        waitUntil(() -> rowsShow(list, "示例一号店") && rowsShow(list, "示例二号店") && rowsShow(list, "示例三号店"));
        assertTrue(rowsShow(list, "示例市示例路2号"));

        shops.findViewById(R.id.btn_right).performClick(); // 搜索
        Intent started = nextIntent();
        SearchHistoryActivity search = (SearchHistoryActivity) open(started);
        type(search, R.id.edit_search, "二号");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(search.isFinishing());
        giveResult(shops, started, search);
        waitUntil(() -> rowsShow(list, "示例二号店") && !rowsShow(list, "示例一号店"));
        assertFalse(rowsShow(list, "示例三号店"));
    }

    @Test
    public void theSearchResultStaysAfterComingBackFromAShop() {
        HostManageShopActivity manage = openShops();
        clickRow((ListView) manage.findViewById(R.id.listview), "门店管理");
        MyShopActivity shops = (MyShopActivity) nextScreen();
        ListView list = shops.findViewById(R.id.listview);
        waitUntil(() -> rowsShow(list, "示例一号店") && rowsShow(list, "示例二号店"));
        shops.findViewById(R.id.btn_right).performClick(); // 搜索
        Intent started = nextIntent();
        SearchHistoryActivity search = (SearchHistoryActivity) open(started);
        type(search, R.id.edit_search, "二号");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        giveResult(shops, started, search);
        waitUntil(() -> rowsShow(list, "示例二号店") && !rowsShow(list, "示例一号店"));

        // the user opens the found shop's page and comes back from it
        requestsEnded();
        tapText(shops.getWindow().getDecorView(), "示例二号店");
        nextIntent();
        backTo(shops);
        requestsEnded();
        advance(100);
        assertTrue(rowsShow(list, "示例二号店"));
        assertFalse(rowsShow(list, "示例一号店"));
        assertEquals("二号", ((android.widget.EditText) shops.findViewById(R.id.edit_search)).getText().toString());
    }

    @Test
    public void turnsTheRefundDeviceAuthorisationOnWithTheSmsCode() {
        HostManageShopActivity manage = openShops();
        ListView list = manage.findViewById(R.id.listview);
        View row = switchRow(list);
        row.performClick();
        View mask = manage.findViewById(R.id.refund_device_authswitch_mask);
        assertEquals(View.VISIBLE, mask.getVisibility());
        // opening the dialog sends the code to the supplier login
        String code = smsCode("demo");
        type(manage, R.id.refund_device_authswitch_mask_veridialog_veri_et, code);
        manage.findViewById(R.id.refund_device_authswitch_mask_veridialog_confirm).performClick();
        waitUntil(() -> "1".equals(server.db.find("refunddeviceauthswitch", "supplierid", "1001").get("status").getAsString()));
        waitUntil(() -> ((SwitchButton) switchRow(list).findViewById(R.id.switch_button)).isChecked());
        assertEquals(View.GONE, mask.getVisibility());
    }

    @Test
    public void aShortOrWrongSmsCodeLeavesTheSwitchOff() {
        HostManageShopActivity manage = openShops();
        ListView list = manage.findViewById(R.id.listview);
        switchRow(list).performClick();
        String code = smsCode("demo");
        type(manage, R.id.refund_device_authswitch_mask_veridialog_veri_et, "123");
        manage.findViewById(R.id.refund_device_authswitch_mask_veridialog_confirm).performClick();
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());

        switchRow(list).performClick();
        type(manage, R.id.refund_device_authswitch_mask_veridialog_veri_et, code.equals("000000") ? "111111" : "000000");
        manage.findViewById(R.id.refund_device_authswitch_mask_veridialog_confirm).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.db.find("refunddeviceauthswitch", "supplierid", "1001").get("status").getAsString());
    }

    @Test
    public void picksAShopAmongAllShopsOfTheOrderFilter() {
        Activity filter = orderFilterWithMoreTapped();
        RecyclerView groups = filter.findViewById(R.id.recycler_view);
        Intent started = nextIntent();
        AllShopActivity all = (AllShopActivity) open(started);
        ListView branches = all.findViewById(R.id.country_lvcountry);
        waitRows(branches, "示例一号店", "示例八号店");
        clickRow(branches, "示例一号店");
        all.findViewById(R.id.surebtn).performClick();
        assertTrue(all.isFinishing());
        giveResult(filter, started, all);
        // one shop chosen: the filter offers that shop's cashiers
        waitUntil(() -> {
            groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);
            advance(50);
            return text(filter).contains("张收银");
        });
    }

    @Test
    public void allShopsWhoseListsFailedToLoadTakeALetterAndTheConfirm() {
        orderFilterWithMoreTapped();
        Intent started = nextIntent();
        requestsEnded();
        session().remove("account"); // the login has run out: both shop lists fail
        AllShopActivity all = (AllShopActivity) open(started);
        waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        requestsEnded();
        touchLetter(all.findViewById(R.id.sidrbar));
        all.findViewById(R.id.radio_button_shop).performClick();
        touchLetter(all.findViewById(R.id.shop_sidrbar));
        all.findViewById(R.id.surebtn).performClick();
        assertTrue(all.isFinishing());
    }

    /** The supplier with eight shops: the order filter shows six, and its 更多, tapped, opens the rest. */
    private Activity orderFilterWithMoreTapped() {
        for (int i = 4; i <= 8; i++) {
            JsonObject shop = new JsonObject();
            shop.addProperty("id", server.db.nextId("shops"));
            shop.addProperty("shopid", "200" + i);
            shop.addProperty("shopname", "示例" + "零一二三四五六七八".charAt(i) + "号店");
            shop.addProperty("supplierid", "1001");
            shop.addProperty("state", "1");
            server.db.table("shops").add(shop);
        }
        Activity orders = module(login("demo", "demo123"), "订单");
        orders.findViewById(R.id.btn_right).performClick();
        Activity filter = nextScreen();
        RecyclerView groups = filter.findViewById(R.id.recycler_view);
        waitUntil(() -> {
            for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
                groups.scrollToPosition(i);
                advance(50);
                View more = filter.findViewById(R.id.tv_more);
                if (more != null && more.isShown()) {
                    more.performClick();
                    return true;
                }
            }
            return false;
        });
        return filter;
    }

    /** A finger on the side bar's letter A. */
    private void touchLetter(View sideBar) {
        advance(50); // laid out as shown
        long t = android.os.SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 1, 0));
    }

    /** The 退款设备授权 row, as the list shows it now. */
    private static View switchRow(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, "退款设备授权") != null) {
                return row;
            }
        }
        throw new AssertionError("no switch row");
    }
}
