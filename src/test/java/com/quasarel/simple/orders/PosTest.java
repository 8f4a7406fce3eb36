package com.quasarel.simple.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdevo.shouyintong.sdk.api.SytFactory;
import com.ixdevo.shouyintong.sdk.info.TradeInfo;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.CollectSuccessSimpleActivity;
import com.quasarel.simple.mantransaction.main.GatheringActivityModify;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.order.activity.DetailActivity;
import com.quasarel.simple.order.activity.OrderRefundConfirmActivity;
import com.quasarel.simple.order.activity.OrderRefundResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app as built for the POS terminal: activation and sign-in, a card sale and its revoke, a receipt printed. */
public class PosTest extends OrdersTestBase {

    @Before
    public void posBuild() {
        onThePosTerminal();
        SytFactory.lastTicket = null;
    }

    private MainActivity main;

    /** The shop's receipt entry on the terminal: the device authorised with its code, then signed in. */
    private GatheringActivityModify receipt() {
        main = login("shop1", "shop123");
        tapOnMain(main, "收款");
        GatheringActivityModify pay = (GatheringActivityModify) nextScreen();
        waitFor(() -> shownDialog("设备授权") != null);
        shownDialog("设备授权").findViewById(R.id.btn_ok).performClick();
        waitToast("设备授权成功");
        waitFor(() -> pay.ifPosSign);
        JsonObject device = server.db.all("posdevices").get(0);
        assertEquals("1", device.get("auth").getAsString());
        return pay;
    }

    @Test
    public void aCardSaleAndItsRefundRevokedOnTheTerminal() {
        GatheringActivityModify pay = receipt();
        assertTrue(pay.findViewById(R.id.ll_choose_method).isShown());
        tap(pay.getWindow().getDecorView(), "刷卡");
        pay.findViewById(R.id.tv_1).performClick();
        pay.findViewById(R.id.tv_2).performClick();
        pay.findViewById(R.id.tv_d).performClick();
        pay.findViewById(R.id.tv_5).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        waitToast("pos刷卡成功支付 ¥12.50 元");
        // the payment platform reports the terminal's sale to the server under the app's order id
        TradeInfo sale = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (i.getSerializableExtra("tradeInfo") != null) sale = (TradeInfo) i.getSerializableExtra("tradeInfo");
        }
        JsonObject order = JsonParser.parseString("{\"supplierid\": \"1001\", \"shopid\": \"2001\", \"shopname\": \"示例一号店\","
                + " \"casherid\": \"\", \"amount\": \"12.50\", \"payway\": \"5\", \"state\": \"1\"}").getAsJsonObject();
        order.addProperty("orderid", sale.getOrderId());
        order.addProperty("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        server.db.table("orders").add(order);
        pay.finish();

        tapOnMain(main, "订单");
        Activity page = nextScreen();
        waitText(page, "12.50");
        // the sale's row (the day's sum above it shows the same amount)
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView money = rows.getChildAt(i).findViewById(R.id.tv_money);
            if (money != null && "12.50".contentEquals(money.getText())) row = rows.getChildAt(i);
        }
        tap(row, "12.50");
        DetailActivity detail = (DetailActivity) nextScreen();
        waitText(detail, "12.50");
        waitFor(() -> detail.findViewById(R.id.btn_right).isShown());
        detail.findViewById(R.id.btn_right).performClick();
        OrderRefundConfirmActivity confirm = (OrderRefundConfirmActivity) nextScreen();
        tap(confirm.getWindow().getDecorView(), "完成");
        Dialog codeDialog = waitDialog("确定");
        ((EditText) codeDialog.findViewById(R.id.edit_image_verify_code)).setText(pictureCode());
        codeDialog.findViewById(R.id.btn_ok).performClick();
        // the terminal signs in and revokes the sale
        waitToast("退款成功");
        assertTrue(nextScreen() instanceof OrderRefundResultActivity);
    }

    @Test
    public void onADeviceWithACommaDecimalLocaleACardSaleReachesTheTerminal() {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            GatheringActivityModify pay = receipt();
            tap(pay.getWindow().getDecorView(), "刷卡");
            for (int key : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_d, R.id.tv_5, R.id.tv_pay}) {
                pay.findViewById(key).performClick();
            }
            // the terminal's answer, shown in the device's own format
            waitToast("pos刷卡成功支付 ¥12,50 元");
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void aScannedPaymentsReceiptIsPrinted() throws Exception {
        GatheringActivityModify pay = receipt();
        tap(pay.getWindow().getDecorView(), "扫码");
        pay.findViewById(R.id.tv_8).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        QrCodeActivity scan = (QrCodeActivity) nextScreen();
        CollectTest.showToCamera(scan, "284567890123456789"); // an Alipay payment code
        CollectSuccessSimpleActivity done = (CollectSuccessSimpleActivity) nextScreen();
        waitText(done, "8.00");
        // printed on its own, as the automatic printing is on
        waitFor(() -> SytFactory.lastTicket != null);
        assertTrue(SytFactory.lastTicket.getItems().get(0) instanceof Bitmap);
        // printed again with the print button: the ticket holds this receipt alone
        int oneReceipt = SytFactory.lastTicket.getItems().size();
        SytFactory.lastTicket = null;
        done.findViewById(R.id.btn_right).performClick();
        waitFor(() -> SytFactory.lastTicket != null);
        assertEquals(oneReceipt, SytFactory.lastTicket.getItems().size());
    }
}
