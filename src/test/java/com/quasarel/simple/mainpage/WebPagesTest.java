package com.quasarel.simple.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.mantransaction.main.AdsWebActivity;
import com.quasarel.simple.mantransaction.main.MyCodeActivity;
import com.quasarel.simple.mantransaction.main.ShopDetailWebActivity;
import com.quasarel.simple.mantransaction.main.UploadImageActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Web pages: module pages routed by PageRoute, and the JS bridge of WebActivity calling into the app and back. */
public class WebPagesTest extends MainpageTestBase {

    @Test
    public void anH5ModuleOpensInTheWebPageWithTheSession() {
        MainActivity main = login("demo", "demo123");
        closeBoard();
        modulePage(main, 1);
        waitFor(() -> text(main).contains("餐饮管家"));
        tapText(main.getWindow().getDecorView(), "餐饮管家");
        Activity web = nextScreen();
        assertTrue(web instanceof SimplyWebActivity);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://help.example/catering/index.html?token="));
        String session = main.getSharedPreferences("wwtPrefs", 0).getString("prefs_str_sessionid", "");
        assertTrue(url.endsWith(session));
    }

    @Test
    public void theHostBridgeOpensAppScreensAndCallsThePageBack() {
        MainActivity main = login("demo", "demo123");
        closeBoard();
        modulePage(main, 1);
        waitFor(() -> text(main).contains("发票助手"));
        tapText(main.getWindow().getDecorView(), "发票助手");
        Activity web = nextScreen();
        assertTrue(web instanceof WebActivity);
        WebView view = web.findViewById(R.id.webview);

        // the page asks the app for a shop's QR code page
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "shwowo://shopdetailqrcodeurl?shopId=2001&cashierId=3003&cashierName=cashier1");
        Intent code = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("cashier1", code.getStringExtra("title"));
        // the code page shows the shop's and cashier's code
        ImageView picture = open(code).findViewById(R.id.img_qrcode);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);

        // the page asks for an image upload; the uploaded image comes back to the page through its callback
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "shwowo://uploadimage?type=1&shopid=2001");
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UploadImageActivity.class.getName(), upload.getComponent().getClassName());
        Intent result = new Intent().putExtra("type", "1").putExtra("img", new Image());
        shadowOf(web).receiveResult(upload, Activity.RESULT_OK, result);
        String call = shadowOf(view).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:callback('") && call.contains("\"cmd\":\"uploadimage\""));
    }

    /** Swipes the module grid to a page (eight modules a page). */
    private void modulePage(MainActivity main, int page) {
        waitFor(() -> text(main).contains("门店"));
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.item_main_page_fl).findViewById(R.id.view_pager);
        pager.setCurrentItem(page, false);
    }

    @Test
    public void aWebPageWithoutAnAddressCloses() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("title", "空")).setup().get();
        assertTrue(web.isFinishing());
    }

    // Nothing in the app opens ShopDetailWebActivity (a TabWebActivity) or AdsWebActivity: they are launched here
    // with what a caller would hand them (the prefs a login stores; an ad's "url" extra).
    @Test
    public void theShopDetailPageLoadsWithTheSessionAndPassesBridgeCallsToTheApp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0).edit()
                .putString("prefs_str_shopdetailurl", "https://help.example/shop?id=2001")
                .putString("prefs_str_sessionid", "s1").commit();
        ShopDetailWebActivity page = launch(ShopDetailWebActivity.class, null);
        WebView view = page.findViewById(R.id.webview);
        assertEquals("门店详情", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("https://help.example/shop?id=2001&shsid=s1", shadowOf(view).getLastLoadedUrl());

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "shwowo://shopdetailqrcodeurl?shopId=2001&cashierId=3003&cashierName=cashier1");
        Intent code = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("cashier1", code.getStringExtra("title"));
        // an ordinary link opens in a web page of its own
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://help.example/other");
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("https://help.example/other", other.getStringExtra("url"));
    }

    @Test
    public void anAdPageShowsItsTitleAndClosesOnBack() {
        AdsWebActivity ad = launch(AdsWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AdsWebActivity.class).putExtra("url", "https://help.example/ad"));
        WebView view = ad.findViewById(R.id.webview);
        assertEquals("https://help.example/ad", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "新品上市");
        assertEquals("新品上市", ((TextView) ad.findViewById(R.id.title)).getText().toString());
        ad.findViewById(R.id.btn_back).performClick();
        assertTrue(ad.isFinishing());
    }
}
