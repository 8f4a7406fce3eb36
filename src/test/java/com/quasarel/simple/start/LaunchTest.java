package com.quasarel.simple.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginActivity;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.main.WelcomeActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.testing.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's start: first launch shows the welcome pages; later launches auto-login or open the login page. */
public class LaunchTest extends AppTest {
    private SharedPreferences prefs;

    @Before
    public void freshProcess() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0);
        // LoginActivity keeps its wait state in statics, which a new process starts with cleared
        LoginActivity.waitTimeStart = 0;
        LoginActivity.mLoginChecked = false;
        LoginActivity.mLoginSuccess = false;
    }

    @Test
    public void firstLaunchPagesThroughTheFourWelcomeImagesToTheLoginPage() {
        launch(LoginActivity.class, null);
        Activity welcome = nextScreen();
        assertTrue(welcome instanceof WelcomeActivity);

        ViewPager pager = welcome.findViewById(R.id.view_pager);
        int[] images = {R.drawable.welcome_page1, R.drawable.welcome_page2, R.drawable.welcome_page3, R.drawable.welcome_page4};
        assertEquals(images.length, pager.getAdapter().getCount());
        View last = null;
        for (int page = 0; page < images.length; page++) {
            pager.setCurrentItem(page, false);
            advance(100);
            last = pagerPage(pager, images[page]);
        }
        last.findViewById(R.id.next_tv).performClick();
        assertTrue(nextScreen() instanceof LoginUserActivity);
    }

    @Test
    public void laterLaunchAutoLogsInWithTheSavedAccount() {
        prefs.edit().putInt(LoginActivity.WelcomeVersion, 1).commit();
        // an earlier run logged the demo supplier in on the login page: its session id is saved
        assertTrue(loginThroughTheLoginPage() instanceof MainActivity);
        freshProcess();

        launch(LoginActivity.class, null);
        waitUntil(() -> LoginActivity.mLoginChecked);
        advance(3600);
        assertTrue(LoginActivity.mLoginSuccess);
        assertTrue(nextScreen() instanceof MainActivity);
    }

    @Test
    public void laterLaunchWithNoSavedLoginOpensTheLoginPage() {
        prefs.edit().putInt(LoginActivity.WelcomeVersion, 1).commit();
        launch(LoginActivity.class, null);
        waitUntil(() -> LoginActivity.mLoginChecked);
        advance(3600);
        assertTrue(nextScreen() instanceof LoginUserActivity);
    }

    @Test
    public void laterLaunchWithASessionTheServerRefusesOpensTheLoginPage() throws Exception {
        prefs.edit().putInt(LoginActivity.WelcomeVersion, 1).commit();
        assertTrue(loginThroughTheLoginPage() instanceof MainActivity);
        freshProcess();
        server.reset(); // the server no longer knows the saved session

        launch(LoginActivity.class, null);
        waitUntil(() -> LoginActivity.mLoginChecked);
        advance(3600);
        assertEquals(false, LoginActivity.mLoginSuccess);
        assertTrue(nextScreen() instanceof LoginUserActivity);
    }

    private Activity loginThroughTheLoginPage() {
        submitLogin(launch(LoginUserActivity.class, null), "demo", "demo123");
        return nextScreen();
    }

    /** The page of the pager that shows the given image. */
    private static View pagerPage(ViewPager pager, int image) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView iv = pager.getChildAt(i).findViewById(R.id.image_view);
            if (shadowOf(iv.getDrawable()).getCreatedFromResId() == image) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows image " + image);
    }
}
