package com.quasarel.simple.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.DeviceAuthApplyActivity;
import com.quasarel.simple.mantransaction.main.DeviceAuthAuditActivity;
import com.quasarel.simple.mantransaction.main.UserPhoneVerifyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Permission requests from this device and their audit. No screen of the app opens either page (no menu,
 * route or older copy names them), so each is launched, after the login, with the plain intent a caller
 * would build.
 */
public class PermissionRequestsTest extends ShopsTestBase {

    private DeviceAuthApplyActivity applyPage() {
        login("13800000006", "cash234");
        DeviceAuthApplyActivity apply = (DeviceAuthApplyActivity) open(
                new Intent(RuntimeEnvironment.getApplication(), DeviceAuthApplyActivity.class));
        waitForText(apply, "未申请");
        return apply;
    }

    @Test
    public void aCashierAppliesForTheRefundPermission() {
        DeviceAuthApplyActivity apply = applyPage();
        type(apply, R.id.edit_refund_desc, "晚班需要退款");
        apply.findViewById(R.id.text_view_refund_option).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "权限申请成功".equals(ShadowToast.getTextOfLatestToast()));
        waitForText(apply, "当前的审核状态: 待审核");
        assertTrue(text(apply).contains("备注信息: 晚班需要退款"));
        JsonObject sent = server.db.find("permissions", "account", "13800000006");
        assertEquals("1", sent.get("state").getAsString());
        assertEquals("2001", sent.get("shopid").getAsString());
    }

    @Test
    public void anApplicationNeedsARemark() {
        DeviceAuthApplyActivity apply = applyPage();
        apply.findViewById(R.id.text_view_refund_option).performClick();
        assertEquals("备注信息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.db.find("permissions", "account", "13800000006"));
    }

    private DeviceAuthAuditActivity auditPage() {
        // a supplier whose login is its mobile: the verification page sends the code to it
        login("13900000001", "pay12345");
        DeviceAuthAuditActivity audit = (DeviceAuthAuditActivity) open(
                new Intent(RuntimeEnvironment.getApplication(), DeviceAuthAuditActivity.class));
        ListView list = audit.findViewById(R.id.listview);
        waitUntil(() -> rowsShow(list, "收银账户-cashier1"));
        assertTrue(rowsShow(list, "收银台需要退款"));
        rowView(list, "收银账户-cashier1").findViewById(R.id.text_view_opt_agree).performClick();
        return audit;
    }

    @Test
    public void theSupplierApprovesAnApplicationAfterPhoneVerification() {
        DeviceAuthAuditActivity audit = auditPage();
        Intent started = nextIntent();
        UserPhoneVerifyActivity verify = (UserPhoneVerifyActivity) open(started);
        assertTrue(text(verify).contains("13900000001"));
        verify.findViewById(R.id.text_view_send_verify_code).performClick();
        type(verify, R.id.edit_verify_code, smsCode("13900000001"));
        verify.findViewById(R.id.btn_submit).performClick();
        waitUntil(verify::isFinishing);
        giveResult(audit, started, verify);
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.db.find("permissions", "id", "1").get("state").getAsString());
        ListView list = audit.findViewById(R.id.listview);
        waitUntil(() -> !rowsShow(list, "收银账户-cashier1"));
    }

    @Test
    public void aWrongCodeApprovesNothing() {
        DeviceAuthAuditActivity audit = auditPage();
        UserPhoneVerifyActivity verify = (UserPhoneVerifyActivity) nextScreen();
        verify.findViewById(R.id.text_view_send_verify_code).performClick();
        String code = smsCode("13900000001");
        type(verify, R.id.edit_verify_code, code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        assertEquals("1", server.db.find("permissions", "id", "1").get("state").getAsString());
    }
}
