package com.quasarel.simple.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.fragment.MineFragment;
import com.quasarel.simple.testing.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The account screens' tests: the login page reached from the app's start, and the helpers they share. */
abstract class AccountTestBase extends AppTest {

    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
    }

    /** From the app's start through the login page to the main page. */
    protected Activity logIn(String account, String password) {
        submitLogin(loginPage(), account, password);
        return nextScreen();
    }

    /** The main page's Mine tab, tapped open. */
    protected View mine(Activity main) {
        main.findViewById(R.id.tab_user).performClick();
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** The row of the Mine tab with this name, tapped: the screen it opens. */
    protected Activity mineRow(Activity main, String name) {
        ListView list = mine(main).findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SettingAction && name.equals(((SettingAction) item).getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                return nextScreen();
            }
        }
        throw new AssertionError("no Mine row " + name);
    }

    /** The settings page, opened by the Mine tab's gear. */
    protected Activity settings(Activity main) {
        mine(main).findViewById(R.id.setting_iv).performClick();
        return nextScreen();
    }

    /** The next screen the app asked for (another app's too), without starting it. */
    @Override
    protected Intent nextIntent() {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Scrolls the list row by row, as a user does, and taps the row on the screen that shows the text. */
    protected void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            advance(20);
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row != null && visibleText(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Waits for a dialog that shows this text, and returns it. */
    protected Dialog waitDialog(String text) {
        final Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && visibleText(d.getWindow().getDecorView()).contains(text)) {
                found[0] = d;
                return true;
            }
            return false;
        });
        return found[0];
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected JsonObject account(String name) {
        return server.db.find("accounts", "account", name);
    }
}
