package com.quasarel.simple.shops;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
import java.util.Map;

/**
 * The shops tests start as a user does: LoginActivity as a later launch, the login page with a seeded
 * account, the main page; then the module of the grid or the entry of the Mine tab that opens the screen.
 */
abstract class ShopsTestBase extends AppTest {
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    protected MainActivity login(String account, String password) {
        // a new process, whose statics start cleared
        SHBaseActivityManager.getInstance().setLastVericodeSendMillTimeStamp(0);
        ReflectionHelpers.setField(SHBaseActivityManager.getInstance(), "activityStack", null);
        return logInToMain(account, password);
    }

    /** Taps a module of the main page's grid. */
    protected Activity module(MainActivity main, String name) {
        waitUntil(() -> find(main.getWindow().getDecorView(), name) != null);
        tapText(main.getWindow().getDecorView(), name);
        return nextScreen();
    }

    /** Starts the screen as Android does, keeping its lifecycle at hand. */
    @Override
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
}
