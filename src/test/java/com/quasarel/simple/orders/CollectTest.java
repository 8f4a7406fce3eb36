package com.quasarel.simple.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.CollectSuccessSimpleActivity;
import com.quasarel.simple.mantransaction.main.GatheringActivityModify;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.mantransaction.payacode.activity.AcceptPayQrcodeActivity;
import com.quasarel.simple.mantransaction.payacode.activity.PaytypeSiwitchSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;

/** Collecting a payment: the amount, then the customer's code scanned or the shop's code shown. */
public class CollectTest extends OrdersTestBase {

    /** From the main page's receipt entry (the supplier picks the shop) to the amount typed on the keypad. */
    private GatheringActivityModify amount(String keys) {
        MainActivity main = login("demo", "demo123");
        tapOnMain(main, "收款");
        Activity choose = nextScreen(); // two shops and no default one: the supplier picks
        waitText(choose, "示例一号店");
        tap(choose.getWindow().getDecorView(), "示例一号店");
        GatheringActivityModify pay = (GatheringActivityModify) nextScreen();
        assertEquals("示例一号店", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        int[] ids = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        for (char c : keys.toCharArray()) pay.findViewById(c == '.' ? R.id.tv_d : ids[c - '0']).performClick();
        return pay;
    }

    /** The camera's preview surface comes up, then the picture of a code is held in front of it. */
    static void showToCamera(QrCodeActivity scan, String code) throws Exception {
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) picture.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        // the camera opens half a second after the surface and takes the picture as its next frame
        CameraManager.showToCamera(picture);
    }

    /** The phone's picture gallery, where a saved picture is written. */
    static java.io.ByteArrayOutputStream galleryOfTheDevice() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.content.ContentResolver cr = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        for (int id = 1; id <= 5; id++) {
            shadowOf(cr).registerOutputStream(android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + id), out);
        }
        return out;
    }

    private JsonObject newestOrder() {
        List<JsonObject> orders = server.db.all("orders");
        return orders.get(orders.size() - 1);
    }

    @Test
    public void scanningTheCustomersCodeCollectsTheAmount() throws Exception {
        GatheringActivityModify pay = amount("12.5");
        assertEquals("12.5", ((TextView) pay.findViewById(R.id.edit_text_price)).getText().toString());
        pay.findViewById(R.id.tv_pay).performClick();
        QrCodeActivity scan = (QrCodeActivity) nextScreen();
        waitText(scan, "扫码收款");
        showToCamera(scan, "134567890123456789"); // a WeChat payment code

        CollectSuccessSimpleActivity done = (CollectSuccessSimpleActivity) nextScreen();
        JsonObject order = newestOrder();
        waitText(done, order.get("orderid").getAsString());
        waitText(done, "12.50");
        assertEquals("12.50", order.get("amount").getAsString());
        assertEquals("2001", order.get("shopid").getAsString());
        assertEquals("1", order.get("payway").getAsString());
        assertEquals("1", order.get("state").getAsString());
    }

    @Test
    public void aSelfTakeCodeOfAnotherSiteOpensWithoutTheSessionToken() throws Exception {
        MainActivity main = login("demo", "demo123");
        QrCodeActivity.startActivityForContent(main, 201);
        QrCodeActivity scan = (QrCodeActivity) nextScreen();
        showToCamera(scan, "https://shop.other.example/api/order/selftakeqrcode/88");
        Intent web = nextIntent();
        assertEquals(SimplyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.other.example/selftake/88", web.getStringExtra("url"));
    }

    @Test
    public void onADeviceWithACommaDecimalLocaleTheTypedAmountIsCollected() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            GatheringActivityModify pay = amount("12.5");
            pay.findViewById(R.id.tv_pay).performClick();
            QrCodeActivity scan = (QrCodeActivity) nextScreen();
            showToCamera(scan, "134567890123456789");
            CollectSuccessSimpleActivity done = (CollectSuccessSimpleActivity) nextScreen();
            waitText(done, newestOrder().get("orderid").getAsString());
            assertEquals("12.50", newestOrder().get("amount").getAsString());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void showingTheShopsCodeAfterChoosingItAsTheDefaultWay() throws Exception {
        GatheringActivityModify pay = amount("30");
        pay.findViewById(R.id.tv_pay).performClick();
        QrCodeActivity scan = (QrCodeActivity) nextScreen();
        // the user makes the shop's code the default way of collecting
        tap(scan.getWindow().getDecorView(), "设置默认收款方式");
        PaytypeSiwitchSettingActivity ways = (PaytypeSiwitchSettingActivity) nextScreen();
        ways.findViewById(R.id.paytype_switch_qrcode).performClick();
        ways.findViewById(R.id.btn_back).performClick();
        assertTrue(ways.isFinishing());
        scan.findViewById(R.id.btn_back).performClick();

        pay.findViewById(R.id.tv_pay).performClick();
        AcceptPayQrcodeActivity code = (AcceptPayQrcodeActivity) nextScreen();
        waitText(code, "¥30");
        waitText(code, "收款截止时间");
        ImageView picture = code.findViewById(R.id.acceptpay_qrcode_qr_iv);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        java.io.ByteArrayOutputStream gallery = galleryOfTheDevice();
        tap(code.getWindow().getDecorView(), "保存");
        waitToast(code.getString(R.string.succcess_save_text));
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void noAmountNoCollectingAndACodeThatIsNoPaymentCodeIsRefused() throws Exception {
        GatheringActivityModify pay = amount("0");
        assertFalse(pay.findViewById(R.id.tv_pay).isClickable());
        pay.findViewById(R.id.tv_d).performClick();
        pay.findViewById(R.id.tv_5).performClick();
        assertTrue(pay.findViewById(R.id.tv_pay).isClickable());
        int orders = server.db.all("orders").size();
        pay.findViewById(R.id.tv_pay).performClick();
        QrCodeActivity scan = (QrCodeActivity) nextScreen();
        showToCamera(scan, "https://example.invalid/menu");
        waitFor(() -> scan.findViewById(R.id.result_view).getVisibility() == android.view.View.VISIBLE); // the code was read

        assertNotNull(waitDialog("付款码无效"));
        assertEquals(orders, server.db.all("orders").size());
    }
}
