package com.quasarel.simple;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginActivity;
import com.quasarel.simple.testing.AppTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The README's start command (not one of CI's tests: its name doesn't end in Test): the stand-in up,
 * LoginActivity launched as on a fresh install, the app's own flow followed (welcome pages, login page, login
 * with the demo supplier account, the main page), and each screen's visible text and a PNG screenshot left
 * under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    private int shot;

    @Test
    public void tour() throws Exception {
        Activity login = launch(LoginActivity.class, null);
        record(login);
        Activity welcome = nextScreen();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            advance(100);
            record(welcome);
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View nextButton = pager.getChildAt(i).findViewById(R.id.next_tv);
            if (nextButton.getVisibility() == View.VISIBLE) {
                nextButton.performClick();
            }
        }
        Activity loginPage = nextScreen();
        record(loginPage);
        submitLogin(loginPage, "demo", "demo123");
        Activity main = nextScreen();
        advance(1000);
        waitUntil(() -> true);
        record(main);
    }

    /** Writes the screen's visible text and a PNG of it under target/screens/. */
    private void record(Activity a) throws Exception {
        advance(50);
        View root = a.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s", ++shot, a.getClass().getSimpleName());
        Files.write(new File(dir, name + ".txt").toPath(), visibleText(root).getBytes(StandardCharsets.UTF_8));
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        root.draw(c);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
