package com.quasarel.simple.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.order.activity.DetailActivity;
import com.quasarel.simple.order.activity.OrderMainActivity;
import com.quasarel.simple.order.activity.OrderRefundConfirmActivity;
import com.quasarel.simple.order.activity.OrderRefundInfoActivity;
import com.quasarel.simple.order.activity.OrderRefundResultActivity;

import org.junit.Test;

import java.util.List;

/**
 * Refunding an order from its detail: the device authorised with an SMS code (the supplier has switched
 * that check on), the picture code of the confirmation, the result, and the order read as refunded.
 */
public class RefundTest extends OrdersTestBase {
    private static final String MOBILE = "13900000001"; // the supplier account named by its mobile

    private DetailActivity orderDetail(OrderMainActivity page, String row) {
        waitText(page, row);
        tap(page.getWindow().getDecorView(), row);
        DetailActivity detail = (DetailActivity) nextScreen();
        waitText(detail, "退款");
        return detail;
    }

    /** The SMS code sent after the given number of codes sent to the mobile. */
    private String smsCode(int before) {
        waitFor(() -> server.db.where("smscodes", "mobile", MOBILE).size() > before);
        List<JsonObject> sent = server.db.where("smscodes", "mobile", MOBILE);
        return sent.get(sent.size() - 1).get("code").getAsString();
    }

    /** Through the device authorisation (an SMS code) to the refund confirmation. */
    private OrderRefundConfirmActivity authorise(DetailActivity detail, String code) {
        detail.findViewById(R.id.btn_right).performClick();
        waitFor(() -> detail.findViewById(R.id.refund_device_auth_mask).isShown());
        assertEquals(MOBILE, ((TextView) detail.findViewById(R.id.refund_device_auth_mask_veridialog_mobile)).getText().toString());
        ((EditText) detail.findViewById(R.id.refund_device_auth_mask_veridialog_name_et)).setText("前台");
        int before = server.db.where("smscodes", "mobile", MOBILE).size();
        detail.findViewById(R.id.refund_device_auth_mask_veridialog_veribtn).performClick();
        String sent = smsCode(before);
        ((EditText) detail.findViewById(R.id.refund_device_auth_mask_veridialog_veri_et)).setText(code == null ? sent : code);
        detail.findViewById(R.id.refund_device_auth_mask_veridialog_confirm).performClick();
        return code == null ? (OrderRefundConfirmActivity) nextScreen() : null;
    }

    private OrderMainActivity orderPage() {
        // the supplier has switched on the check of the device that refunds
        server.db.find("refunddeviceauthswitch", "supplierid", "1001").addProperty("status", "1");
        tapOnMain(login(MOBILE, "pay12345"), "订单");
        return (OrderMainActivity) nextScreen();
    }

    @Test
    public void refundingAnOrderWithItsCodes() {
        OrderMainActivity page = orderPage();
        DetailActivity detail = orderDetail(page, "88.00");
        OrderRefundConfirmActivity confirm = authorise(detail, null);
        waitText(confirm, "2026121600 0001");
        assertTrue(text(confirm), shows(confirm, "微信"));

        tap(confirm.getWindow().getDecorView(), "完成");
        Dialog codeDialog = waitDialog("确定");
        ((EditText) codeDialog.findViewById(R.id.edit_image_verify_code)).setText(pictureCode());
        codeDialog.findViewById(R.id.btn_ok).performClick();
        waitToast("退款成功");
        Activity result = nextScreen();
        assertTrue(result instanceof OrderRefundResultActivity);
        waitText(result, "退款成功");
        assertTrue(text(result), shows(result, "88.00") && shows(result, "20261216000001"));
        assertEquals("2", server.db.find("orders", "orderid", "20261216000001").get("state").getAsString());

        // back on the order page, the order reads as refunded; its detail leads to the refund's details
        detail.finish();
        shadowResume(page);
        DetailActivity refunded = orderDetail(page, "88.00");
        waitText(refunded, "（已退款）");
        tap(refunded.getWindow().getDecorView(), "退款");
        Activity info = nextScreen();
        assertTrue(info instanceof OrderRefundInfoActivity);
        waitText(info, "88.00");
        assertTrue(text(info), shows(info, "-¥ 88.00") && shows(info, "2026121600 0001"));
    }

    @Test
    public void aWrongSmsCodeOrPictureCodeIsRefused() {
        OrderMainActivity page = orderPage();
        DetailActivity detail = orderDetail(page, "88.00");
        authorise(detail, "000000");
        waitToast("验证码错误");

        OrderRefundConfirmActivity confirm = authorise(detail, null);
        tap(confirm.getWindow().getDecorView(), "完成");
        Dialog codeDialog = waitDialog("确定");
        String right = pictureCode();
        ((EditText) codeDialog.findViewById(R.id.edit_image_verify_code)).setText(right.equals("0000") ? "1111" : "0000");
        codeDialog.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> codeDialog.findViewById(R.id.error_layout).isShown());
        assertEquals("图形验证码错误", ((TextView) codeDialog.findViewById(R.id.error_txt)).getText().toString());
        assertEquals("1", server.db.find("orders", "orderid", "20261216000001").get("state").getAsString());
    }
}
