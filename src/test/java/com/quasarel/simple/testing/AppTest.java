package com.quasarel.simple.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.utils.Config;
import com.quasarel.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the stand-in server up with its seed records, the app's server setting pointed at
 * it, and helpers to follow the app's own flow from screen to screen as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The preferences that hold the addresses of the command groups (see NetUtils). */
    public static final String[] GROUP_URL_PREFS = {"prefs_str_bappserverurl", "prefs_str_permissionserverurl",
            "prefs_str_devapply_serverurl", "prefs_str_orderqapi_serverurl", "prefs_str_loans_serverurl", "prefs_str_b_pay_url"};
    protected StandInServer server;

    @Before
    public void standIn() throws Exception {
        server = StandInServer.start();
        server.reset();
        Config.SERVER_URL = server.url();
        // the command groups' addresses, as a login answer stores them, point at the stand-in too: no
        // request of a test goes to an address the code names
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0).edit();
        for (String group : GROUP_URL_PREFS) {
            prefs.putString(group, server.url() + "?cmd=");
        }
        prefs.commit();
        // the device is on Wi-Fi, as a phone that reaches the server is
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /**
     * Lets the requests on their threads end (15 s at most): at the end of a test, because the app keeps state in
     * statics and an answer that arrived in the next test of this JVM would write into it; and before a login is
     * tapped, as a user's typing gives the first screens' requests (their device login among them) time to end.
     */
    @After
    public void requestsEnded() {
        long end = System.currentTimeMillis() + 15000;
        while (requestRunning() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean requestRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.quasarel.simple.utils.RequestManager")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (requests run on their own threads), 40 s at most (the first screen of a test JVM takes a while). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's delayed messages (timers, splash) run. */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** The next activity the app started, waited for and launched as Android would. */
    protected Activity next() {
        final Intent[] started = new Intent[1];
        // intents with no component (the permission request, a browser) are not the app's screens
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return launch(type, started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of every TextView that shows on the screen, one per line. */
    public static String visibleText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
