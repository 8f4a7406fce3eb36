package com.quasarel.simple.shops;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.testing.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shops tests start as a user does: LoginActivity as a later launch, the login page with a seeded
 * account, the main page; then the module of the grid or the entry of the Mine tab that opens the screen.
 */
abstract class ShopsTestBase extends AppTest {
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    protected MainActivity login(String account, String password) {
        // a later launch: the welcome pages were seen, the storage permission given; a new process, whose
        // statics start cleared
        LoginActivity.waitTimeStart = 0;
        LoginActivity.mLoginChecked = false;
        LoginActivity.mLoginSuccess = false;
        SHBaseActivityManager.getInstance().setLastVericodeSendMillTimeStamp(0);
        ReflectionHelpers.setField(SHBaseActivityManager.getInstance(), "activityStack", null);
        RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0).edit()
                .putInt(LoginActivity.WelcomeVersion, 1).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(LoginActivity.class, null);
        final Intent[] started = new Intent[1];
        waitUntil(() -> {
            advance(500);
            return (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        Activity page = open(started[0]);
        ((EditText) page.findViewById(R.id.edit_name)).setText(account);
        ((EditText) page.findViewById(R.id.edit_pwd)).setText(password);
        page.findViewById(R.id.image_view_agree).performClick();
        requestsEnded();
        page.findViewById(R.id.btn_load).performClick();
        MainActivity main = (MainActivity) nextScreen();
        advance(1000);
        return main;
    }

    /** Taps a module of the main page's grid. */
    protected Activity module(MainActivity main, String name) {
        waitUntil(() -> find(main.getWindow().getDecorView(), name) != null);
        clickText(main.getWindow().getDecorView(), name);
        return nextScreen();
    }

    /** The next screen the app asked for (intents to other apps passed over), not started. */
    protected Intent nextIntent() {
        final Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    protected Activity nextScreen() {
        return open(nextIntent());
    }

    /** Starts the screen as Android does, keeping its lifecycle at hand. */
    @SuppressWarnings("unchecked")
    protected Activity open(Intent intent) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            screens.put(c.get(), c);
            advance(100);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user comes back to the screen from the one above it. */
    protected void backTo(Activity a) {
        screens.get(a).pause().resume();
        advance(100);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    protected static void giveResult(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static View find(View v, String label) {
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
    static void clickText(View root, String label) {
        View v = find(root, label);
        if (v == null) {
            throw new AssertionError("no view shows " + label);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the row of a list (scrolled off or not) whose view shows this text. */
    static void clickRow(AbsListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, label) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + label);
    }

    /** The row of a list (scrolled off or not) that shows this text. */
    static View rowView(AbsListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (allText(row).contains(label)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + label);
    }

    /** Waits until the list's rows show every one of the texts. */
    protected void waitRows(AbsListView list, String... parts) {
        try {
            waitUntil(() -> {
                for (String part : parts) {
                    if (!rowsShow(list, part)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            StringBuilder rows = new StringBuilder();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                rows.append(allText(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append(" | ");
            }
            throw new AssertionError("rows: " + rows + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Whether a list's rows (scrolled off or not) show this text. */
    static boolean rowsShow(AbsListView list, String part) {
        if (list.getAdapter() == null) {
            return false;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (allText(list.getAdapter().getView(i, null, list)).contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The text of every shown TextView under the view, on the screen or scrolled off it. */
    static String allText(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    protected static String text(Activity a) {
        return allText(a.getWindow().getDecorView());
    }

    /** A field of a stand-in record, "" when the record or the field is missing. */
    static String field(JsonObject record, String name) {
        return record == null || !record.has(name) || record.get(name).isJsonNull() ? "" : record.get(name).getAsString();
    }

    /** The stand-in's record of this login's session. */
    protected JsonObject session() {
        return server.session(RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0).getString("prefs_str_sessionid", ""));
    }

    /** The picture code the stand-in drew for this session, once a screen has loaded one. */
    protected String pictureCode() {
        waitUntil(() -> session().has("verifycode"));
        return session().get("verifycode").getAsString();
    }

    protected void waitForText(Activity a, String part) {
        waitUntil(() -> text(a).contains(part));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The showing dialog whose text has this part, waited for. */
    protected Dialog dialogWith(String part) {
        final Dialog[] found = new Dialog[1];
        try {
            waitUntil(() -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && allText(d.getWindow().getDecorView()).contains(part)) {
                        found[0] = d;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no dialog shows " + part + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        return found[0];
    }

    /** The SMS code that the stand-in sent to the mobile, once it has sent one. */
    protected String smsCode(String mobile) {
        final String[] code = new String[1];
        waitUntil(() -> {
            List<JsonObject> sent = server.db.where("smscodes", "mobile", mobile);
            code[0] = sent.isEmpty() ? "" : sent.get(sent.size() - 1).get("code").getAsString();
            return !code[0].isEmpty();
        });
        return code[0];
    }
}
