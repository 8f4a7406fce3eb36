package com.quasarel.simple.mainpage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.testing.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The mainpage tests start as a user does: LoginActivity on a fresh install, the welcome pages, the login
 * page with a seeded account, then the main page.
 */
public abstract class MainpageTestBase extends AppTest {

    protected MainActivity login(String account, String password) {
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
        Activity loginPage = nextScreen();
        ((EditText) loginPage.findViewById(R.id.edit_name)).setText(account);
        ((EditText) loginPage.findViewById(R.id.edit_pwd)).setText(password);
        loginPage.findViewById(R.id.image_view_agree).performClick();
        requestsEnded();
        loginPage.findViewById(R.id.btn_load).performClick();
        MainActivity main = (MainActivity) nextScreen();
        advance(1000);
        return main;
    }

    /** The next screen the app opened (requests to other apps, such as permission prompts, are passed over). */
    protected Activity nextScreen() {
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
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return launch(type, started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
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

    /** Taps a tab of the main page and lets the pages slide to it (the frames Android would draw). */
    protected void openTab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        advance(600);
        ((ViewPager) main.findViewById(R.id.view_pager)).computeScroll();
        advance(100);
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

    private static View find(View v, String label) {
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

    /** The showing dialog whose text has this part, or null. */
    protected static Dialog shownDialog(String part) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && shownText(d.getWindow().getDecorView()).contains(part)) {
                return d;
            }
        }
        return null;
    }

    /** Closes the main page's board if it is showing. */
    protected void closeBoard() {
        waitUntil(() -> shownDialog("系统升级") != null);
        shownDialog("系统升级").findViewById(R.id.tv_confirm).performClick();
    }

    /** The text of the shown TextViews under v (a window that may not be laid out yet, such as a dialog's). */
    protected static String shownText(View v) {
        StringBuilder sb = new StringBuilder();
        shownText(v, sb);
        return sb.toString();
    }

    private static void shownText(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shownText(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    protected static String text(Activity a) {
        return visibleText(a.getWindow().getDecorView());
    }
}
