package com.quasarel.simple.orders;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.MyCodeActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;

import org.junit.Test;

/** My QR code: from the Mine tab the supplier picks a shop and sees and saves its payment code; a cashier sees its own. */
public class MyCodeTest extends OrdersTestBase {

    @Test
    public void theShopsCodeIsShownAndSaved() {
        MainActivity main = login("demo", "demo123");
        waitDialog("系统升级").findViewById(R.id.tv_confirm).performClick(); // the board the supplier is shown
        main.findViewById(R.id.tab_user).performClick();
        advance(600);
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager)).computeScroll();
        tapOnMain(main, "我的收款码");
        Activity choose = nextScreen();
        waitText(choose, "示例二号店");
        tap(choose.getWindow().getDecorView(), "示例二号店");
        MyCodeActivity code = (MyCodeActivity) nextScreen();
        waitText(code, "示例二号店");
        ImageView picture = code.findViewById(R.id.img_qrcode);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);

        java.io.ByteArrayOutputStream gallery = CollectTest.galleryOfTheDevice();
        tap(code.getWindow().getDecorView(), "保存");
        waitToast(code.getString(R.string.succcess_save_text));
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void aCashiersOwnCodeIsShown() {
        MainActivity main = login("cashier1", "cash123");
        main.findViewById(R.id.tab_user).performClick();
        advance(600);
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager)).computeScroll();
        tapOnMain(main, "我的收款码");
        MyCodeActivity code = (MyCodeActivity) nextScreen();
        waitText(code, "cashier1");
        ImageView picture = code.findViewById(R.id.img_qrcode);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
    }
}
