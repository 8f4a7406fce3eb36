package com.quasarel.simple.cards;

import static org.robolectric.Shadows.shadowOf;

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

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.testing.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** The cards tests: from the app's start (a later launch) through the login page to the main page, and what they share. */
abstract class CardsTestBase extends AppTest {

    /** A later launch: LoginActivity's splash, the login page with a seeded account, then the main page. */
    protected MainActivity logIn(String account, String password) {
        // a new process: the statics the app keeps between screens start cleared
        ReflectionHelpers.setStaticField(SHBaseActivityManager.class, "Instance", null);
        MainActivity main = logInToMain(account, password);
        // the cards screens that open next get a tall screen, so that their lists show every row
        RuntimeEnvironment.setQualifiers("w360dp-h2000dp");
        return main;
    }

    /** The main page's module with this title, tapped once it shows. */
    protected void tapModule(MainActivity main, String title) {
        waitUntil(() -> find(main.getWindow().getDecorView(), title) != null);
        clickText(main.getWindow().getDecorView(), title);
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
}
