package com.quasarel.simple.orders;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.testing.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The order screens' tests start as a user does: a later launch, the login page, the main page. */
public abstract class OrdersTestBase extends AppTest {

    /** From LoginActivity (a later launch) through the login page to the main page. */
    protected MainActivity login(String account, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return logInToMain(account, password);
    }

    /** The main page with its board (shown to the supplier) closed, once the label shows. */
    protected void tapOnMain(MainActivity main, String label) {
        waitFor(() -> reveal(main.getWindow().getDecorView(), label) != null);
        Dialog board = shownDialog("系统升级");
        if (board != null) board.findViewById(R.id.tv_confirm).performClick();
        tap(main.getWindow().getDecorView(), label);
    }

    /** The next intent the app started for one of its screens (other apps' intents passed over), the app's clock running on meanwhile. */
    @Override
    protected Intent nextIntent() {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = startedScreen()) != null);
        return started[0];
    }

    @Override
    protected Activity open(Intent intent) {
        Activity a = super.open(intent);
        advance(100);
        return a;
    }

    /** The app as built for the POS terminal: the build names its channel in the manifest's meta-data. */
    protected static void onThePosTerminal() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SPECIFY_CHANNEL", "pos");
    }

    /** The screen comes to the front again (the one above it closed). */
    protected void shadowResume(Activity a) {
        new android.app.Instrumentation().callActivityOnResume(a);
        advance(100);
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    @Override
    protected void giveResult(Activity parent, Intent started, Activity child) {
        super.giveResult(parent, started, child);
        advance(100);
    }

    /** The picture code a confirmation dialog shows, as the stand-in keeps it for the session. */
    protected String pictureCode() {
        String session = RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0).getString("prefs_str_sessionid", "");
        waitFor(() -> server.session(session).has("verifycode"));
        return server.session(session).get("verifycode").getAsString();
    }

    protected void waitText(Activity a, String part) {
        try {
            int[] tries = {0};
            waitFor(() -> shows(a, part) || (++tries[0] % 10 == 0 && revealPart(a.getWindow().getDecorView(), part)));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + part + "\" not shown; the screen shows:\n" + text(a)
                    + "(last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    protected void waitToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\"; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    protected Dialog waitDialog(String part) {
        final Dialog[] d = new Dialog[1];
        try {
            waitFor(() -> (d[0] = shownDialog(part)) != null);
        } catch (AssertionError e) {
            StringBuilder sb = new StringBuilder();
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                sb.append(x.isShowing()).append(": ").append(visibleText(x.getWindow().getDecorView())).append('\n');
            }
            throw new AssertionError("no dialog \"" + part + "\"; dialogs:\n" + sb + "toast: " + ShadowToast.getTextOfLatestToast());
        }
        return d[0];
    }

    /** The showing dialog whose text has this part, or null. */
    protected static Dialog shownDialog(String part) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && visibleText(d.getWindow().getDecorView()).contains(part)) return d;
        }
        return null;
    }

    /** The view showing the text, scrolling the lists of the screen to it as a user does. */
    protected static View reveal(View root, String text) {
        View v = find(root, text);
        if (v != null) return v;
        for (View list : lists(root, new java.util.ArrayList<>())) {
            for (int i = 0, n = Math.min(count(list), 60); i < n; i++) {
                scroll(list, i);
                if ((v = find(root, text)) != null) return v;
            }
        }
        return null;
    }

    private static int count(View list) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((AbsListView) list).getCount();
    }

    private static void scroll(View list, int position) {
        if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(position);
        else ((AbsListView) list).setSelection(position);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static java.util.List<View> lists(View v, java.util.List<View> out) {
        // the lists that show only some of their rows: a user scrolls those
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getChildCount() < count(v)) out.add(v);
        if (v instanceof AbsListView && v.isShown() && ((AbsListView) v).getAdapter() != null
                && ((AbsListView) v).getChildCount() < count(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Taps the view that shows the text, through its nearest ancestor that takes taps. */
    protected static void tap(View root, String text) {
        View v = reveal(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text + "; shown:\n" + visibleText(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof AbsListView)
                && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else if (v.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            throw new AssertionError("nothing to tap at " + text);
        }
    }

    protected static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean revealPart(View root, String part) {
        for (View list : lists(root, new java.util.ArrayList<>())) {
            for (int i = 0, n = Math.min(count(list), 60); i < n; i++) {
                scroll(list, i);
                if (contains(root, part)) return true;
            }
        }
        return false;
    }

    /** Whether a shown TextView of the screen (on screen or scrolled off it) contains the text. */
    protected static boolean shows(Activity a, String part) {
        return contains(a.getWindow().getDecorView(), part);
    }

    private static boolean contains(View v, String part) {
        if (!v.isShown()) return false;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), part)) return true;
            }
        }
        return false;
    }

    /** Every shown text of the screen, scrolled off or not, one a line. */
    protected static String text(Activity a) {
        StringBuilder sb = new StringBuilder();
        all(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void all(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            sb.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
