package com.quasarel.simple.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.preauth.IFLPreAuthActivity;
import com.quasarel.simple.mantransaction.preauth.IFLPreAuthListActivity;
import com.quasarel.simple.mantransaction.preauth.IFLPreAuthSignActivity;
import com.quasarel.simple.order.activity.DetailActivity;
import com.quasarel.simple.order.activity.OrderRefundConfirmActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Pre-authorisation: the supplier's shops with their switches and a shop's signing; on the terminal a room pre-authorised, then completed and refunded, or revoked. */
public class PreAuthTest extends OrdersTestBase {
    private static final String MOBILE = "13900000001"; // the supplier account named by its mobile
    private static final String SHOP = "13800000003"; // the account of the second shop, on the terminal

    @Before
    public void noCodeSentLately() {
        // the app keeps the time of the last SMS code sent for the whole process; each test comes a minute later
        SHBaseActivityManager.getInstance().setLastVericodeSendMillTimeStamp(0);
    }

    private IFLPreAuthListActivity shops() {
        tapOnMain(login(MOBILE, "pay12345"), "预授权");
        IFLPreAuthListActivity list = (IFLPreAuthListActivity) nextScreen();
        waitText(list, "示例二号店");
        return list;
    }

    private void keys(android.app.Activity a, String digits) {
        for (char c : digits.toCharArray()) {
            a.findViewById(a.getResources().getIdentifier("preauth_room_money_room_btn_" + c, "id", a.getPackageName())).performClick();
        }
    }

    /** On the terminal the shop's receipt entry leads to pre-authorisation (its settlement type): a room pre-authorised. */
    private IFLPreAuthActivity preAuthorise(String room) throws Exception {
        onThePosTerminal();
        tapOnMain(login(SHOP, "shop234"), "收款");
        IFLPreAuthActivity pre = (IFLPreAuthActivity) nextScreen();
        // once the shop's password is known to be set, the room number is asked for
        waitFor(() -> "房间号".contentEquals(((android.widget.TextView) pre.findViewById(R.id.title)).getText()));
        keys(pre, room);
        tap(pre.getWindow().getDecorView(), "下一步");
        keys(pre, "200");
        tap(pre.getWindow().getDecorView(), "下一步");
        pre.findViewById(R.id.preauth_room_money_room_bottom_btn_0).performClick(); // 预授权
        android.content.Intent started = nextIntent();
        QrCodeActivity scan = (QrCodeActivity) open(started);
        CollectTest.showToCamera(scan, "134567890123456789"); // the guest's WeChat payment code
        waitFor(scan::isFinishing);
        giveResult(pre, started, scan);
        waitToast("预授权成功");
        return pre;
    }

    private String preauthStatus(String room) {
        return server.db.find("orders", "roomnum", room).get("preauthstatus").getAsString();
    }

    @Test
    public void preAuthorisingARoomThenCompletingAndRefundingIt() throws Exception {
        IFLPreAuthActivity pre = preAuthorise("8201");
        JsonObject order = server.db.find("orders", "roomnum", "8201");
        assertEquals("200.00", order.get("freeze").getAsString());
        assertEquals("0", order.get("preauthstatus").getAsString());
        nextIntent(); // the order's detail, which the guest leaves

        tap(pre.getWindow().getDecorView(), "预授权完成");
        waitFor(() -> pre.findViewById(R.id.preauth_pass_roomlist_mask).isShown());
        RecyclerView sheet = pre.findViewById(R.id.preauth_pass_roomlist_content_recycler);
        waitFor(() -> sheet.findViewHolderForAdapterPosition(0) != null);
        sheet.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.preauth_roomsheet_item_select_rl).performClick();
        pre.findViewById(R.id.preauth_pass_roomlist_btn_complete).performClick();
        ((EditText) pre.findViewById(R.id.preauth_pass_confirm_pass_et)).setText("123456");
        pre.findViewById(R.id.preauth_pass_confirm_btn_confirm).performClick();
        // the password confirmed, the amount spent is asked for
        waitFor(() -> pre.findViewById(R.id.preauth_room_money_keyboard_topmoney_ll).isShown());
        keys(pre, "150");
        pre.findViewById(R.id.preauth_room_money_room_bottom_btn_next).performClick();
        waitFor(() -> "1".equals(preauthStatus("8201")));
        assertEquals("150.00", server.db.find("orders", "roomnum", "8201").get("amount").getAsString());

        // the completed order's detail: refunded on the terminal after the picture code
        DetailActivity done = (DetailActivity) open(nextIntent());
        waitFor(() -> "8201".contentEquals(((android.widget.TextView) done.findViewById(R.id.preauth_header_rightvalue)).getText()));
        waitFor(() -> done.findViewById(R.id.btn_right).isShown());
        done.findViewById(R.id.btn_right).performClick();
        OrderRefundConfirmActivity confirm = (OrderRefundConfirmActivity) nextScreen();
        tap(confirm.getWindow().getDecorView(), "完成");
        Dialog codeDialog = waitDialog("确定");
        ((EditText) codeDialog.findViewById(R.id.edit_image_verify_code)).setText(pictureCode());
        codeDialog.findViewById(R.id.btn_ok).performClick();
        waitToast("预授权退款成功");
        assertEquals("3", preauthStatus("8201"));
        assertTrue(nextIntent().getComponent().getClassName().endsWith("OrderRefundResultActivity"));
    }

    @Test
    public void anOpenPreAuthorisationsDetailOffersItsPrint() throws Exception {
        preAuthorise("8203");
        DetailActivity detail = (DetailActivity) open(nextIntent());
        waitFor(() -> "8203".contentEquals(((android.widget.TextView) detail.findViewById(R.id.preauth_header_rightvalue)).getText()));
        android.widget.TextView print = detail.findViewById(R.id.btn_right);
        assertTrue(print.isShown());
        assertEquals("打印", print.getText().toString());
    }

    @Test
    public void revokingAPreAuthorisationWithAnSmsCode() throws Exception {
        IFLPreAuthActivity pre = preAuthorise("8202");
        android.content.Intent shown = nextIntent();
        DetailActivity detail = (DetailActivity) open(shown);
        // once the order has loaded (its room shown), the revoke is handed back with it
        waitFor(() -> "8202".contentEquals(((android.widget.TextView) detail.findViewById(R.id.preauth_header_rightvalue)).getText()));
        detail.findViewById(R.id.preauth_detail_revoke_tv).performClick(); // handed back to the pre-authorisation screen
        giveResult(pre, shown, detail);
        waitFor(() -> pre.findViewById(R.id.preauth_pay_confirm_mask).isShown());
        int before = server.db.where("smscodes", "mobile", SHOP).size();
        pre.findViewById(R.id.preauth_pay_confirm_veridialog_send).performClick();
        waitFor(() -> server.db.where("smscodes", "mobile", SHOP).size() > before);
        List<JsonObject> sent = server.db.where("smscodes", "mobile", SHOP);
        ((EditText) pre.findViewById(R.id.preauth_pay_confirm_vericode_et)).setText(sent.get(sent.size() - 1).get("code").getAsString());
        pre.findViewById(R.id.preauth_pay_confirm_vericode_confirm).performClick();
        waitToast("预授款已成功撤销");
        assertEquals("2", preauthStatus("8202"));
        assertFalse(pre.findViewById(R.id.preauth_pay_confirm_mask).isShown());
    }

    @Test
    public void anotherRoomsOrdersAreChosenAgain() throws Exception {
        IFLPreAuthActivity pre = preAuthorise("8203");
        nextIntent(); // the order's detail, which the guest leaves
        // a second order in the room, and one in room 8204
        JsonObject first = server.db.find("orders", "roomnum", "8203");
        for (String room : new String[]{"8203", "8204"}) {
            JsonObject o = first.deepCopy();
            o.addProperty("id", server.db.nextId("orders"));
            o.addProperty("orderid", first.get("orderid").getAsString() + room);
            o.addProperty("roomnum", room);
            server.db.table("orders").add(o);
        }

        tap(pre.getWindow().getDecorView(), "预授权完成");
        RecyclerView sheet = pre.findViewById(R.id.preauth_pass_roomlist_content_recycler);
        waitFor(() -> sheet.findViewHolderForAdapterPosition(1) != null);
        sheet.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.preauth_roomsheet_item_select_rl).performClick();
        pre.findViewById(R.id.preauth_pass_roomlist_btn_cancel).performClick();
        // back to the room number, room 8204 typed instead, its orders listed
        pre.findViewById(R.id.btn_back).performClick();
        pre.findViewById(R.id.btn_back).performClick();
        for (int i = 0; i < 4; i++) pre.findViewById(R.id.preauth_room_money_room_btn_del1).performClick();
        keys(pre, "8204");
        pre.findViewById(R.id.preauth_room_money_room_bottom_btn_next).performClick();
        pre.findViewById(R.id.preauth_room_money_room_bottom_btn_next).performClick();
        tap(pre.getWindow().getDecorView(), "预授权完成");
        waitFor(() -> sheet.getAdapter().getItemCount() == 1 && pre.findViewById(R.id.preauth_pass_roomlist_mask).isShown());
        pre.findViewById(R.id.preauth_pass_roomlist_btn_complete).performClick();
        waitToast("请选择预授权订单");
        assertFalse(pre.findViewById(R.id.preauth_pass_confirm_mask).isShown());
    }

    private String status(String shop) {
        JsonObject s = null;
        for (JsonObject o : server.db.where("settings", "name", "preauth:" + shop)) s = o;
        return s == null || !s.has("status") ? "0" : s.get("status").getAsString();
    }

    @Test
    public void switchingAShopOnAndSigningItsRooms() {
        IFLPreAuthListActivity list = shops();
        RecyclerView rows = list.findViewById(R.id.preauth_shoplist_recycler);
        // the second shop: switched off, now on
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.preauth_shoplist_item_switch).performClick();
        waitToast("操作成功");
        assertEquals("1", status("2002"));

        tap(rows.findViewHolderForAdapterPosition(0).itemView, "签约设置");
        IFLPreAuthSignActivity sign = (IFLPreAuthSignActivity) nextScreen();
        EditText days = sign.findViewById(R.id.preauth_sign_setdays_view_et);
        waitFor(() -> "3".contentEquals(days.getText())); // the shop's signing as it stands
        tap(sign.getWindow().getDecorView(), "添加房间号");
        RecyclerView rooms = sign.findViewById(R.id.preauth_sign_setnum_view_rcler);
        advance(100);
        int last = rooms.getAdapter().getItemCount() - 1;
        ((EditText) rooms.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.preauth_sign_roomlist_item_et)).setText("8103");
        tap(sign.getWindow().getDecorView(), "自动完成天数");
        days.setText("5");
        int before = server.db.where("smscodes", "mobile", MOBILE).size();
        tap(sign.getWindow().getDecorView(), "确认签约");
        waitFor(() -> server.db.where("smscodes", "mobile", MOBILE).size() > before);
        List<JsonObject> sent = server.db.where("smscodes", "mobile", MOBILE);
        ((EditText) sign.findViewById(R.id.preauth_vericode_et)).setText(sent.get(sent.size() - 1).get("code").getAsString());
        tap(sign.getWindow().getDecorView(), "确定");
        waitToast("签约成功");
        JsonObject rooms2001 = null;
        for (JsonObject o : server.db.where("settings", "name", "rooms:2001")) rooms2001 = o;
        assertTrue(rooms2001.get("list").toString(), rooms2001.get("list").toString().contains("8103"));
        assertEquals("5", rooms2001.get("autodays").getAsString());
    }
}
