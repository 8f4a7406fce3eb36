package com.quasarel.simple.oldscreens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginActivity;
import com.quasarel.simple.testing.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older screens have no menu entry: a test logs in as a user does (LoginActivity on a fresh install, the
 * welcome pages, the login page with a seeded account), then the host starts the registered screen.
 */
public abstract class OldscreensTestBase extends AppTest {

    protected void login(String account, String password) {
        launch(LoginActivity.class, null);
        Activity welcome = started();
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
        Activity loginPage = started();
        ((EditText) loginPage.findViewById(R.id.edit_name)).setText(account);
        ((EditText) loginPage.findViewById(R.id.edit_pwd)).setText(password);
        loginPage.findViewById(R.id.image_view_agree).performClick();
        requestsEnded();
        loginPage.findViewById(R.id.btn_load).performClick();
        startedIntent();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Starts a registered screen as Android does. */
    protected <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T a = launch(type, intent);
        advance(100);
        return a;
    }

    /** The next screen the app started (with a target class), waited for. */
    protected Intent startedIntent() {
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

    /** The next screen the app started, launched. */
    protected Activity started() {
        Intent i = startedIntent();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            return launch(type, i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen shows this text. */
    protected void waitForText(Activity a, String part) {
        waitUntil(() -> text(a).contains(part));
    }

    protected static String text(Activity a) {
        return visibleText(a.getWindow().getDecorView());
    }

    /** Taps the view showing this text (or the nearest tappable view around it). */
    protected static void clickText(View root, String label) {
        View v = find(root, label);
        if (v == null) {
            throw new AssertionError("no view shows " + label);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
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

    /** The showing dialog whose text has this part, waited for. */
    protected Dialog dialogWith(String part) {
        final Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && visibleText(d.getWindow().getDecorView()).contains(part)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
