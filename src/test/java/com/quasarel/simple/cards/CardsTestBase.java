package com.quasarel.simple.cards;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.testing.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The cards tests: from the app's start (a later launch) through the login page to the main page, and what they share. */
abstract class CardsTestBase extends AppTest {

    /** A later launch: LoginActivity's splash, the login page with a seeded account, then the main page. */
    protected MainActivity logIn(String account, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0).edit()
                .putInt(LoginActivity.WelcomeVersion, 1).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a new process: the statics the app keeps between screens start cleared
        ReflectionHelpers.setStaticField(SHBaseActivityManager.class, "Instance", null);
        LoginActivity.waitTimeStart = 0;
        LoginActivity.mLoginChecked = false;
        LoginActivity.mLoginSuccess = false;
        launch(LoginActivity.class, null);
        waitUntil(() -> {
            advance(500);
            return LoginActivity.mLoginChecked && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity page = nextScreen();
        ((EditText) page.findViewById(R.id.edit_name)).setText(account);
        ((EditText) page.findViewById(R.id.edit_pwd)).setText(password);
        page.findViewById(R.id.image_view_agree).performClick();
        requestsEnded();
        page.findViewById(R.id.btn_load).performClick();
        MainActivity main = (MainActivity) nextScreen();
        advance(1000);
        // the cards screens that open next get a tall screen, so that their lists show every row
        RuntimeEnvironment.setQualifiers("w360dp-h2000dp");
        return main;
    }

    /** The main page's module with this title, tapped once it shows. */
    protected void tapModule(MainActivity main, String title) {
        waitUntil(() -> find(main.getWindow().getDecorView(), title) != null);
        tapText(main.getWindow().getDecorView(), title);
    }

    /** The next intent the app started for one of its own screens. */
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

    @SuppressWarnings("unchecked")
    protected Activity open(Intent intent) {
        try {
            return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected Activity nextScreen() {
        return open(nextIntent());
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    protected static void giveResult(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view that shows the text, through its nearest ancestor that listens for clicks. */
    protected static void tapText(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("nothing to tap for " + text);
        v.performClick();
    }

    /** Taps the row of a list that shows the text. */
    protected static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Whether a shown TextView of the view contains the text. */
    protected static boolean shows(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), part)) return true;
            }
        }
        return false;
    }

    protected static boolean shows(Activity a, String part) {
        return shows(a.getWindow().getDecorView(), part);
    }

    protected void waitToast(String text) {
        try {
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + "; the latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Lets answers still on their way arrive (for a screen that shows no sign of them), idling the main looper meanwhile. */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Waits until the screen shows the text; on a timeout, says what it shows instead. */
    protected void waitShows(Activity a, String text) {
        try {
            waitUntil(() -> shows(a, text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " on " + a.getClass().getSimpleName() + ", which shows:\n"
                    + visibleText(a.getWindow().getDecorView()) + "toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The shown EditText whose hint is this text. */
    protected static EditText field(View v, String hint) {
        if (v instanceof EditText && v.isShown() && ((EditText) v).getHint() != null && hint.contentEquals(((EditText) v).getHint())) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText f = field(((ViewGroup) v).getChildAt(i), hint);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the confirming (right) button of the dialog that shows the text. */
    protected void confirmDialog(String text) {
        waitDialog(text).findViewById(R.id.btn_ok).performClick();
    }

    /** Waits for a showing dialog with this text, and returns it. */
    protected Dialog waitDialog(String text) {
        final Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Chooses a photo in the album (the picker and the crop screen are other apps: their answers are given here). */
    protected static void choosePhoto(Activity a) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_ok).performClick(); // 相册
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** A code of the same form that is not this one. */
    protected static String wrongCode(String code) {
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    /** The SMS code the stand-in sent to the mobile, once it has sent one. */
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
