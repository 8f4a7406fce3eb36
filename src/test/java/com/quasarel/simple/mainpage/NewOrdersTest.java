package com.quasarel.simple.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.quasarel.simple.mantransaction.main.DjqOrderListActivity;
import com.quasarel.simple.service.OrderPushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/** New orders while the app runs: the main page's polling, and the order push service that the hub receiver starts. */
public class NewOrdersTest extends MainpageTestBase {
    private static final String ORDER_PUSH = "com.quasarel.simple.broadcast.orderpush_action";

    @Test
    public void theMainPageAnnouncesAnOrderMadeAfterItsLastPoll() {
        login("demo", "demo123");
        // an order list has answered, so polling starts: the coupon's order list tells the app (代金券, a coupon,
        // 查看用券订单: CouponTest walks there; the newer order screen sends no such broadcast)
        launch(DjqOrderListActivity.class, new Intent(app(), DjqOrderListActivity.class).putExtra("id", "1"));
        waitFor(() -> !app().getSharedPreferences("wwtPrefs", 0).getString("prefs_str_order_list_stamp", "").isEmpty());
        String id = addOrderNow();
        advance(3500);
        waitFor(() -> announced(id));
    }

    @Test
    public void theHubStartsThePushServiceWhichPollsAndReschedules() {
        Intent check = announcingSinceJanuary();
        OrderPushService service = Robolectric.buildService(OrderPushService.class, check).create().get();
        service.onStartCommand(check, 0, 1);
        waitFor(() -> nextAlarm() != null);
        // the next check comes after the server's interval (30 s)
        assertTrue(nextAlarm().triggerAtTime - System.currentTimeMillis() > 25000);
        // the orders made since the stamp were announced, and the stamp moved on
        assertTrue(announced("20261216000001"));
        assertTrue(app().getSharedPreferences("wwtPrefs", 0).getString("prefs_str_order_list_stamp", "")
                .compareTo("2026-12-16") > 0);
    }

    @Test
    public void aSecondCheckWhileTheFirstRunsAnnouncesEachOrderOnce() {
        Intent check = announcingSinceJanuary();
        OrderPushService service = Robolectric.buildService(OrderPushService.class, check).create().get();
        service.onStartCommand(check, 0, 1);
        service.onStartCommand(check, 0, 2);
        waitFor(() -> nextAlarm() != null);
        requestsEnded();
        int times = 0;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (ORDER_PUSH.equals(i.getAction()) && String.valueOf(i.getStringExtra("business")).contains("20261216000001")) times++;
        }
        assertEquals(1, times);
    }

    @Test
    public void withOrderAnnouncementsOffThePushServiceDoesNothing() {
        login("shop1", "shop123");
        Intent check = hubCheck();
        OrderPushService service = Robolectric.buildService(OrderPushService.class, check).create().get();
        service.onStartCommand(check, 0, 1);
        advance(1000);
        assertNull(nextAlarm());
    }

    /** The shop account logged in with order announcements on since 2026-01-01: the hub's check for the push service. */
    private Intent announcingSinceJanuary() {
        login("shop1", "shop123");
        app().getSharedPreferences("wwtPrefs", 0).edit()
                .putString("prefs_str_order_broadcast", "1")
                .putString("prefs_str_order_list_stamp", "2026-01-01 00:00:00").commit();
        return hubCheck();
    }

    /** The screen is unlocked: the hub receiver asks the order push service to check. */
    private Intent hubCheck() {
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        advance(100);
        Intent check;
        while ((check = shadowOf(app()).getNextStartedService()) != null
                && !"com.quasarel.simple.service.orderpush_action".equals(check.getAction())) {
            // other services the app started
        }
        assertNotNull(check);
        assertEquals("TODO_CHECK_SERVICE", check.getStringExtra("todo"));
        return check;
    }

    private static ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(am).peekNextScheduledAlarm();
    }

    private static boolean announced(String orderid) {
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (ORDER_PUSH.equals(i.getAction()) && i.getStringExtra("business") != null
                    && i.getStringExtra("business").contains(orderid)) {
                return true;
            }
        }
        return false;
    }

    private String addOrderNow() {
        JsonObject o = new JsonObject();
        String id = "N" + System.nanoTime();
        o.addProperty("id", server.db.nextId("orders"));
        o.addProperty("orderid", id);
        o.addProperty("supplierid", "1001");
        o.addProperty("shopid", "2001");
        o.addProperty("amount", "18.00");
        o.addProperty("state", "1");
        o.addProperty("payname", "支付宝");
        o.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 1000)));
        server.db.table("orders").add(o);
        return id;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
