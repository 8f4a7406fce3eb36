package com.quasarel.simple.oldscreens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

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
        submitLogin(firstLaunchLoginPage(), account, password);
        nextIntent();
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

    /** Waits until the screen shows this text. */
    protected void waitForText(Activity a, String part) {
        waitUntil(() -> text(a).contains(part));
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
