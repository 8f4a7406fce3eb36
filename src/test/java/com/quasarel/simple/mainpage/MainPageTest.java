package com.quasarel.simple.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.HostManageCasherActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.mantransaction.mainpage.view.StatusViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The main page after login: today's figures, the module grid of the account, the board, refresh. */
public class MainPageTest extends MainpageTestBase {

    @Test
    public void showsTodaysTradeAndTheModulesOfTheAccount() {
        addOrderNow("2001", "12.50");
        MainActivity main = login("shop1", "shop123");

        // the shop account's grid (the default list of a shop account: the stand-in sends it no modules), not the supplier's
        waitFor(() -> text(main).contains("设备申请"));
        assertTrue(text(main).contains("收银员"));
        assertFalse(text(main).contains("代金券"));
        // today's received amount and order count, further down the list
        scrollTo(main, 5);
        waitFor(() -> text(main).contains("12.50"));
    }

    @Test
    public void withoutRecommendationsThePageEndsInAFiller() {
        com.google.gson.JsonArray recommends = server.db.table("recommends");
        while (recommends.size() > 0) {
            recommends.remove(0);
        }
        MainActivity main = login("shop1", "shop123");
        waitFor(() -> text(main).contains("收银员"));
        scrollTo(main, 7);
        waitFor(() -> main.findViewById(R.id.bottom_view) != null && main.findViewById(R.id.bottom_view).isShown());
        assertTrue(main.findViewById(R.id.bottom_view).getHeight() > 0);
    }

    @Test
    public void aModuleOpensItsScreen() {
        MainActivity main = login("shop1", "shop123");
        waitFor(() -> text(main).contains("收银员"));
        tapText(main.getWindow().getDecorView(), "收银员");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HostManageCasherActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theBroadcastLineAndTheBannersOpenTheirPages() {
        // both banners lead to web pages here (the second one of the seed opens a native screen)
        server.db.find("banners", "banid", "2").addProperty("action", "url_https://help.example/promo/2.html");
        MainActivity main = login("shop1", "shop123");
        waitFor(() -> text(main).contains("收款到账语音播报上线"));
        tapText(main.getWindow().getDecorView(), "收款到账语音播报上线");
        assertEquals("https://help.example/news/3.html", loadedUrl(nextScreen()));

        scrollTo(main, 4);
        waitFor(() -> find(main.getWindow().getDecorView(), StatusViewPager.class) != null);
        StatusViewPager banners = find(main.getWindow().getDecorView(), StatusViewPager.class);
        View shown = banners.getChildAt(0);
        for (int i = 1; i < banners.getChildCount(); i++) {
            if (Math.abs(banners.getChildAt(i).getLeft() - banners.getScrollX()) < Math.abs(shown.getLeft() - banners.getScrollX())) {
                shown = banners.getChildAt(i);
            }
        }
        shown.performClick();
        assertTrue(loadedUrl(nextScreen()).startsWith("https://help.example/promo/"));
    }

    @Test
    public void theAcceptCodeModuleShowsTheIconItsModuleNames() {
        MainActivity main = login("demo", "demo123");
        closeBoard();
        waitFor(() -> text(main).contains("收单码"));
        ImageView icon = ((View) find(main.getWindow().getDecorView(), "收单码").getParent()).findViewById(R.id.image_view_top);
        waitFor(() -> icon.getDrawable() != null);
    }

    @Test
    public void theBoardShowsOnceAndCanBeClosed() {
        login("demo", "demo123");
        waitFor(() -> shownDialog("系统升级") != null);
        Dialog board = shownDialog("系统升级");
        board.findViewById(R.id.tv_confirm).performClick();
        assertFalse(board.isShowing());
    }

    @Test
    public void pullToRefreshShowsANewOrder() {
        MainActivity main = login("shop1", "shop123");
        scrollTo(main, 5);
        waitFor(() -> text(main).contains("0.00"));
        addOrderNow("2001", "30.00");
        scrollTo(main, 0);
        View refresh = main.findViewById(R.id.swipe_refresh_layout);
        pull(refresh);
        scrollTo(main, 5);
        waitFor(() -> text(main).contains("30.00"));
    }

    @Test
    public void receiptWithoutAnyShopAsksToAddOne() {
        // the supplier has no shop
        server.db.table("shops").getAsJsonArray().forEach(s -> s.getAsJsonObject().addProperty("supplierid", "9999"));
        MainActivity main = login("demo", "demo123");
        waitFor(() -> text(main).contains("收款"));
        closeBoard();
        tapText(main.getWindow().getDecorView(), "收款");
        waitFor(() -> shownDialog("您没有可收款门店") != null);
    }

    @Test
    public void receiptAmongMoreThanAPageOfShopsReachesTheLastOne() {
        // 22 shops, the added ones like the first: more than a page of the list
        for (int i = 4; i <= 22; i++) {
            JsonObject shop = server.db.find("shops", "shopid", "2001").deepCopy();
            shop.addProperty("id", server.db.nextId("shops"));
            shop.addProperty("shopid", String.valueOf(2000 + i));
            shop.addProperty("shopname", "加盟店" + i);
            server.db.table("shops").add(shop);
        }
        MainActivity main = login("demo", "demo123");
        waitFor(() -> text(main).contains("收款"));
        closeBoard();
        tapText(main.getWindow().getDecorView(), "收款");
        // the first page rides in the shop list's intent, which Android hands over in a parcel
        Parcel parcel = Parcel.obtain();
        nextIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent handed = Intent.CREATOR.createFromParcel(parcel);
        handed.setExtrasClassLoader(getClass().getClassLoader());
        Activity choose = open(handed);
        ListView shops = choose.findViewById(R.id.listview);
        // the list's rows, scrolled off or not, come to the last shop
        waitFor(() -> {
            for (int i = 0; i < shops.getAdapter().getCount(); i++) {
                if (shownText(shops.getAdapter().getView(i, null, shops)).contains("加盟店22")) {
                    return true;
                }
            }
            return false;
        });
    }

    private void addOrderNow(String shopid, String amount) {
        JsonObject o = new JsonObject();
        o.addProperty("id", server.db.nextId("orders"));
        o.addProperty("orderid", "T" + System.nanoTime());
        o.addProperty("supplierid", "1001");
        o.addProperty("shopid", shopid);
        o.addProperty("amount", amount);
        o.addProperty("state", "1");
        o.addProperty("payname", "微信");
        o.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.db.table("orders").add(o);
    }

    private static String loadedUrl(Activity web) {
        assertTrue(web instanceof SimplyWebActivity);
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void scrollTo(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        advance(100);
    }

    /** A finger pulls the page down past the refresh header and lets go. */
    private void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        advance(500);
    }
}
