package com.quasarel.simple.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.ixdevo.shouyintong.sdk.api.SytFactory;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.CollectSuccessSimpleActivity;
import com.quasarel.simple.mantransaction.main.GatheringActivityModify;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;

import org.junit.Before;
import org.junit.Test;

/** The app as built for the POS terminal: activation and sign-in, a card sale, a receipt printed. */
public class PosTest extends OrdersTestBase {

    @Before
    public void posBuild() {
        onThePosTerminal();
        SytFactory.lastTicket = null;
    }

    /** The shop's receipt entry on the terminal: the device authorised with its code, then signed in. */
    private GatheringActivityModify receipt() {
        tapOnMain(login("shop1", "shop123"), "收款");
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
    public void aCardSaleOnTheTerminal() {
        GatheringActivityModify pay = receipt();
        assertTrue(pay.findViewById(R.id.ll_choose_method).isShown());
        tap(pay.getWindow().getDecorView(), "刷卡");
        pay.findViewById(R.id.tv_1).performClick();
        pay.findViewById(R.id.tv_2).performClick();
        pay.findViewById(R.id.tv_d).performClick();
        pay.findViewById(R.id.tv_5).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        waitToast("pos刷卡成功支付 ¥12.50 元");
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
    }
}
