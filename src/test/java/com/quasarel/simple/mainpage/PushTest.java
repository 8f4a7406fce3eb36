package com.quasarel.simple.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quasarel.simple.mantransaction.main.LoginActivity;
import com.quasarel.simple.mantransaction.main.NotifyClickActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.push.DemoPushService;
import com.quasarel.simple.push.GeTuiIntentService;
import com.quasarel.simple.push.PushService;
import com.quasarel.simple.utils.WoApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Push messages: the push SDK's client id reported to the server, an order push on the main page, a notification tap. */
public class PushTest extends MainpageTestBase {

    @Test
    public void thePushClientIdIsReportedToTheServer() {
        login("shop1", "shop123");
        // the main page starts the app's push service, which starts the push SDK's service
        Robolectric.buildService(PushService.class, started(PushService.class)).create().startCommand(0, 1);
        pushService(started(DemoPushService.class));
        // the SDK hands the client id on from its worker thread
        waitFor(() -> !app().getSharedPreferences("wwtPrefs", 0).getString("prefs_str_token_getui", "").isEmpty());
        String cid = app().getSharedPreferences("wwtPrefs", 0).getString("prefs_str_token_getui", "");
        waitFor(() -> server.db.find("devicetokens", "devicetoken", cid) != null);
        assertEquals("3002", server.db.find("devicetokens", "devicetoken", cid).get("accountid").getAsString());
    }

    @Test
    public void anOrderPushShowsOnTheMainPage() {
        MainActivity main = login("shop1", "shop123");
        closeBoard();
        pushService(new Intent().putExtra("payload",
                "{\"type\":\"1\",\"msgtype\":\"1\",\"oid\":\"P20261217001\",\"paidamount\":\"66.00\",\"label\":\"微信收款\"}"));
        waitFor(() -> pushViews(main).contains("66.00"));
        assertTrue(pushViews(main).contains("微信收款"));
    }

    @Test
    public void anOrderPushWithoutItsAmountShowsNoPanel() {
        MainActivity main = login("shop1", "shop123");
        closeBoard();
        pushService(new Intent().putExtra("payload", "{\"type\":\"1\",\"msgtype\":\"1\",\"oid\":\"P20261217002\"}"));
        advance(1000);
        assertEquals("", pushViews(main));
    }

    @Test
    public void aNotificationTapWhileTheAppIsClosedOpensItsStart() {
        WoApplication.isOpened = false;
        pushService(new Intent().putExtra("payload",
                "{\"type\":\"2\",\"msgtype\":\"1\",\"yuyin\":\"收款88元\",\"title\":\"您有一笔新订单\"}"));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(NotifyClickActivity.class.getName(), tap.getComponent().getClassName());
        NotifyClickActivity click = Robolectric.buildActivity(NotifyClickActivity.class, tap).setup().get();
        assertTrue(click.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotificationTapWhileTheAppIsOpenReturnsToTheMainPage() {
        MainActivity main = login("shop1", "shop123");
        Robolectric.buildActivity(NotifyClickActivity.class, new Intent(app(), NotifyClickActivity.class)).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app().getSharedPreferences("wwtPrefs", 0).getBoolean("prefs_boolean_hasmaidanmsg", false));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the push SDK's service as the SDK does, then runs each call it hands on to the app's
     * GeTuiIntentService, and waits until that service has handled them.
     */
    private void pushService(Intent intent) {
        Robolectric.buildService(DemoPushService.class, intent).create().startCommand(0, 1);
        Intent handOn;
        int id = 1;
        while ((handOn = shadowOf(app()).getNextStartedService()) != null) {
            if (!GeTuiIntentService.class.getName().equals(handOn.getComponent() == null ? null : handOn.getComponent().getClassName())) {
                continue;
            }
            GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class, handOn).create().get();
            service.onStartCommand(handOn, 0, id++);
        }
        advance(1000);
        waitFor(() -> true);
    }

    /** The next start of this service that the app asked for (other starts are passed over). */
    private Intent started(Class<?> service) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedService()) != null) {
                if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The text shown in the windows the app put over the main page (the order push panel). */
    private static String pushViews(MainActivity main) {
        StringBuilder sb = new StringBuilder();
        ShadowWindowManagerImpl wm = Shadow.extract(main.getWindowManager());
        for (View v : wm.getViews()) {
            if (!v.getClass().getSimpleName().equals("DecorView")) {
                sb.append(shownText(v));
            }
        }
        return sb.toString();
    }
}
