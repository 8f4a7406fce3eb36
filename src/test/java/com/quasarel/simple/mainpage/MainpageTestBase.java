package com.quasarel.simple.mainpage;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.testing.AppTest;

import org.robolectric.shadows.ShadowDialog;


/**
 * The mainpage tests start as a user does: LoginActivity on a fresh install, the welcome pages, the login
 * page with a seeded account, then the main page.
 */
public abstract class MainpageTestBase extends AppTest {

    protected MainActivity login(String account, String password) {
        submitLogin(firstLaunchLoginPage(), account, password);
        MainActivity main = (MainActivity) nextScreen();
        advance(1000);
        return main;
    }

    /** Taps a tab of the main page and lets the pages slide to it (the frames Android would draw). */
    protected void openTab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        advance(600);
        ((ViewPager) main.findViewById(R.id.view_pager)).computeScroll();
        advance(100);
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
}
