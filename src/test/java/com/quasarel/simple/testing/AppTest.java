package com.quasarel.simple.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginActivity;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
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

    /** Like waitUntil, and lets the app's clock run on (layout passes, animations, delayed messages) meanwhile. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            advance(50);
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

    /** The next intent the app started for one of its screens (intents to other apps, such as the permission prompt or a browser, passed over). */
    protected Intent nextIntent() {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = startedScreen()) != null);
        return started[0];
    }

    /** The next intent started so far for one of the app's screens, or null (other apps' intents taken off meanwhile). */
    protected static Intent startedScreen() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) {
                return i;
            }
        }
        return null;
    }

    /** Starts the intent's screen as Android does. */
    @SuppressWarnings("unchecked")
    protected Activity open(Intent intent) {
        try {
            return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app started, waited for and launched. */
    protected Activity nextScreen() {
        return open(nextIntent());
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    protected void giveResult(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The login page as a fresh install reaches it: LoginActivity, the welcome pages, their last page's button. */
    protected Activity firstLaunchLoginPage() {
        launch(LoginActivity.class, null);
        Activity welcome = nextScreen();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        advance(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View nextButton = pager.getChildAt(i).findViewById(R.id.next_tv);
            if (nextButton.getVisibility() == View.VISIBLE) {
                nextButton.performClick();
                break;
            }
        }
        return nextScreen();
    }

    /**
     * The login page as a later launch reaches it (the welcome pages seen, the storage permission given, a new
     * process whose statics start cleared): LoginActivity's splash waits for the device login, then a few seconds
     * (an ad's time).
     */
    protected LoginUserActivity loginPage() {
        LoginActivity.waitTimeStart = 0;
        LoginActivity.mLoginChecked = false;
        LoginActivity.mLoginSuccess = false;
        RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0).edit()
                .putInt(LoginActivity.WelcomeVersion, 1).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(LoginActivity.class, null);
        waitUntil(() -> {
            advance(500);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return (LoginUserActivity) nextScreen();
    }

    /** Types the account and password on the login page, ticks the protocol and taps login. */
    protected void submitLogin(Activity page, String account, String password) {
        ((EditText) page.findViewById(R.id.edit_name)).setText(account);
        ((EditText) page.findViewById(R.id.edit_pwd)).setText(password);
        page.findViewById(R.id.image_view_agree).performClick();
        requestsEnded();
        page.findViewById(R.id.btn_load).performClick();
    }

    /** From a later launch through the login page to the main page. */
    protected MainActivity logInToMain(String account, String password) {
        submitLogin(loginPage(), account, password);
        MainActivity main = (MainActivity) nextScreen();
        advance(1000);
        return main;
    }

    /** The SMS code that the stand-in sent to the mobile, once it has sent one. */
    protected String smsCode(String mobile) {
        final String[] code = {""};
        waitUntil(() -> {
            List<JsonObject> sent = server.db.where("smscodes", "mobile", mobile);
            code[0] = sent.isEmpty() ? "" : sent.get(sent.size() - 1).get("code").getAsString();
            return !code[0].isEmpty();
        });
        return code[0];
    }

    /** Waits for a toast with this text; on a time-out, says which toast showed last. */
    protected void waitToast(String text) {
        try {
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + "; the latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The shown TextView with exactly this text, or null. */
    protected static View find(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text (or the nearest tappable view around it). */
    protected static void tapText(View root, String label) {
        View v = find(root, label);
        if (v == null) {
            throw new AssertionError("no view shows " + label);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Clicks the view that shows the text, through its nearest ancestor that listens for clicks. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("nothing to click for " + text);
        v.performClick();
    }

    /** Taps the list's row (scrolled off or not) whose view shows this text. */
    protected static void clickRow(AbsListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, label) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + label);
    }

    protected static String text(Activity a) {
        return visibleText(a.getWindow().getDecorView());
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
