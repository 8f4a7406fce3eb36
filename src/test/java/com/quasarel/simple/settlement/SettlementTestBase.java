package com.quasarel.simple.settlement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.mainpage.MainpageTestBase;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.fragment.MineFragment;
import com.quasarel.simple.view.NyrDatePicker;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the settlement tests share: the supplier's main page and Mine tab, and finding what a screen shows. */
public abstract class SettlementTestBase extends MainpageTestBase {

    /** The demo supplier's main page, its board closed. */
    protected MainActivity supplierMain() {
        return supplierMain("demo", "demo123");
    }

    protected MainActivity supplierMain(String account, String password) {
        MainActivity main = (MainActivity) loginAs(account, password);
        try {
            closeBoard();
        } catch (AssertionError slowFirstStart) {
            closeBoard(); // the JVM's first test starts slowly
        }
        return main;
    }

    /** From a later launch of the app through the login page, to the screen the login opens. */
    protected Activity loginAs(String account, String password) {
        submitLogin(loginPage(), account, password);
        try {
            return nextScreen();
        } catch (AssertionError slowFirstStart) {
            return nextScreen(); // the JVM's first test starts slowly
        }
    }

    /** Waits for the condition; on time-out tells what the screen, its dialogs and the last toast show. */
    protected void await(Activity a, BooleanSupplier condition) {
        try {
            waitUntil(condition);
        } catch (AssertionError e) {
            StringBuilder sb = new StringBuilder("timed out on " + a.getClass().getSimpleName() + ":\n");
            dump(a.getWindow().getDecorView(), sb);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    sb.append("[dialog] ");
                    dump(d.getWindow().getDecorView(), sb);
                }
            }
            throw new AssertionError(sb.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).toString());
        }
    }

    /** Waits until the screen's loading dialogs are gone (its requests answered). */
    protected void awaitLoaded(Activity a) {
        await(a, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof com.quasarel.simple.view.LoadingDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    protected void awaitShows(Activity a, String... parts) {
        await(a, () -> {
            for (String p : parts) if (!shows(a, p)) return false;
            return true;
        });
    }

    /** The text of every row of the list's adapter, as the rows are drawn (also those scrolled off the screen). */
    protected static String rowsText(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            dump(list.getAdapter().getView(i, null, list), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    /** The drawn row of the list that shows the text. */
    protected static View row(ListView list, String part) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findContaining(row, part) != null) return row;
        }
        throw new AssertionError("no row shows " + part + " in:\n" + rowsText(list));
    }

    protected void awaitRows(ListView list, String... parts) {
        try {
            waitUntil(() -> {
                String rows = rowsText(list);
                for (String p : parts) if (!rows.contains(p)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("timed out on the rows:\n" + rowsText(list));
        }
    }

    private static void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Taps a row of the Mine tab by its name. */
    protected static void mineRow(MainActivity main, String name) {
        main.findViewById(R.id.tab_user).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                ListView list = f.getView().findViewById(R.id.listview);
                ListAdapter adapter = list.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object item = adapter.getItem(i);
                    if (item instanceof SettingAction && name.equals(((SettingAction) item).getName())) {
                        list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no Mine row " + name);
    }

    /** The shown TextView whose text contains the part, or null. */
    protected static TextView findContaining(View v, String part) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = findContaining(((ViewGroup) v).getChildAt(i), part);
                if (f != null) return f;
            }
        }
        return null;
    }

    protected static boolean shows(Activity a, String part) {
        return findContaining(a.getWindow().getDecorView(), part) != null;
    }

    /** Clicks the view that shows the text, through its nearest ancestor that listens for clicks. */
    protected static void clickContaining(View root, String part) {
        View v = findContaining(root, part);
        if (v == null) throw new AssertionError("nothing shows " + part + " in:\n" + visibleText(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Picks a date in the date popup the screen opened, and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NyrDatePicker picker = popup.getContentView().findViewById(R.id.datepicker_layout);
        picker.setYear(year);
        picker.setMonth(month);
        picker.setDay(day);
        popup.getContentView().findViewById(R.id.okText).performClick();
    }
}
