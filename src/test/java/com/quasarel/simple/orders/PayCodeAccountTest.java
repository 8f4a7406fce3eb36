package com.quasarel.simple.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.apshare.AcceptPayVCActivity;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.payacode.activity.AcceptCreateSiwitchSettingActivity;
import com.quasarel.simple.mantransaction.payacode.activity.AcceptPayCreateActivity;
import com.quasarel.simple.mantransaction.payacode.activity.AcceptPayDetailActivity;
import com.quasarel.simple.mantransaction.payacode.activity.AccpetPayListActivity;
import com.quasarel.simple.view.DateTimePicker;
import com.quasarel.simple.view.wheelview.WheelViewEnhence;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Payment-code accounts (收单码): the list, creating one with its fields, one's payments, close, export, share; a new one, with no payments yet, sent and closed. */
public class PayCodeAccountTest extends OrdersTestBase {

    private AccpetPayListActivity accounts() {
        tapOnMain(login("demo", "demo123"), "收单码");
        AccpetPayListActivity list = (AccpetPayListActivity) nextScreen();
        waitText(list, "年会报名费");
        return list;
    }

    @Test
    public void creatingAnAccountWithTheFieldsThePayerFillsIn() {
        AccpetPayListActivity list = accounts();
        tap(list.getWindow().getDecorView(), "新建收款单");
        Intent started = nextIntent();
        AcceptPayCreateActivity create = (AcceptPayCreateActivity) open(started);
        tap(create.getWindow().getDecorView(), "付款人填写项");
        AcceptCreateSiwitchSettingActivity fields = (AcceptCreateSiwitchSettingActivity) nextScreen();
        waitFor(() -> ((com.quasarel.simple.view.SwitchButton) fields.findViewById(R.id.acceptcreate_switch_uname)).isChecked());
        fields.findViewById(R.id.acceptcreate_switch_address).performClick(); // the payer's address too
        fields.findViewById(R.id.btn_back).performClick();
        waitFor(() -> "1".equals(server.db.find("acits", "id", "5").get("value").getAsString()));

        create.findViewById(R.id.acceptpay_create_bottom_btn).performClick();
        waitToast("请设置收款金额");
        ((EditText) create.findViewById(R.id.acceptpay_create_money_et)).setText("20");
        create.findViewById(R.id.acceptpay_create_bottom_btn).performClick();
        waitToast("请设置项目名");
        ((EditText) create.findViewById(R.id.acceptpay_create_project_et)).setText("社团会费");
        create.findViewById(R.id.acceptpay_create_bottom_btn).performClick();
        waitFor(create::isFinishing);
        JsonObject made = server.db.find("paycodes", "name", "社团会费");
        assertEquals("20.00", made.get("pmoney").getAsString());
        assertEquals("1", made.get("address").getAsString());
        giveResult(list, started, create);
        waitText(list, "社团会费");
    }

    @Test
    public void fieldsThatFailedToLoadOnALaterVisitLeaveTheSavedOnes() {
        AccpetPayListActivity list = accounts();
        tap(list.getWindow().getDecorView(), "新建收款单");
        AcceptPayCreateActivity create = (AcceptPayCreateActivity) open(nextIntent());
        tap(create.getWindow().getDecorView(), "付款人填写项");
        AcceptCreateSiwitchSettingActivity fields = (AcceptCreateSiwitchSettingActivity) nextScreen();
        waitFor(() -> ((com.quasarel.simple.view.SwitchButton) fields.findViewById(R.id.acceptcreate_switch_uname)).isChecked());
        fields.findViewById(R.id.btn_back).performClick();
        requestsEnded();
        // opened again while the server can't be reached; it is back before the user leaves
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0);
        String url = prefs.getString("prefs_str_bappserverurl", "");
        prefs.edit().putString("prefs_str_bappserverurl", "https://127.0.0.1:1/?cmd=").commit();
        tap(create.getWindow().getDecorView(), "付款人填写项");
        AcceptCreateSiwitchSettingActivity again = (AcceptCreateSiwitchSettingActivity) nextScreen();
        waitToast("请求出错");
        prefs.edit().putString("prefs_str_bappserverurl", url).commit();
        again.findViewById(R.id.btn_back).performClick();
        requestsEnded();
        assertEquals("1", server.db.find("acits", "id", "1").get("value").getAsString());
    }

    @Test
    public void anAccountsPaymentsExportShareAndClose() {
        AccpetPayListActivity list = accounts();
        tap(list.getWindow().getDecorView(), "年会报名费");
        AcceptPayVCActivity account = (AcceptPayVCActivity) nextScreen();
        waitText(account, "收款中");
        assertTrue(text(account), shows(account, "¥50.00"));
        waitText(account, "张三");
        tap(account.getWindow().getDecorView(), "张三");
        Activity payment = nextScreen();
        assertTrue(payment instanceof AcceptPayDetailActivity);
        waitText(payment, "13900000001");

        tap(account.getWindow().getDecorView(), "导出记录");
        waitToast("导出记录成功");
        assertEquals(1, server.db.where("exports", "paycoid", "1").size());

        // sent to the payer through Alipay, which this phone does not have
        tap(account.getWindow().getDecorView(), "发送给付款人");
        View share = WindowManagerGlobal.getInstance().getWindowViews().get(WindowManagerGlobal.getInstance().getWindowViews().size() - 1);
        advance(100);
        assertTrue(visibleText(share), shows(share, "年会报名费"));
        tap(share, "支付宝好友");
        waitToast("支付宝未安装");

        tap(account.getWindow().getDecorView(), "关闭收款");
        waitText(account, "已关闭");
        assertEquals("2", server.db.find("paycodes", "id", "1").get("pstat").getAsString());
    }

    @Test
    public void aNewAccountWithNoPaymentsIsSentAndClosed() {
        AccpetPayListActivity list = accounts();
        tap(list.getWindow().getDecorView(), "新建收款单");
        Intent started = nextIntent();
        AcceptPayCreateActivity create = (AcceptPayCreateActivity) open(started);
        ((EditText) create.findViewById(R.id.acceptpay_create_money_et)).setText("35");
        ((EditText) create.findViewById(R.id.acceptpay_create_project_et)).setText("春游费用");
        create.findViewById(R.id.acceptpay_create_bottom_btn).performClick();
        waitFor(create::isFinishing);
        giveResult(list, started, create);
        waitText(list, "春游费用");
        String id = server.db.find("paycodes", "name", "春游费用").get("id").getAsString();

        tap(list.getWindow().getDecorView(), "春游费用");
        AcceptPayVCActivity account = (AcceptPayVCActivity) nextScreen();
        waitText(account, "收款中");
        waitText(account, "还没有人付款");
        assertTrue(text(account), !shows(account, "导出记录"));

        tap(account.getWindow().getDecorView(), "发送给付款人");
        View share = WindowManagerGlobal.getInstance().getWindowViews().get(WindowManagerGlobal.getInstance().getWindowViews().size() - 1);
        advance(100);
        assertTrue(visibleText(share), shows(share, "春游费用") && shows(share, "¥35.00"));
        share.performClick(); // a tap beside the buttons puts the sheet away

        tap(account.getWindow().getDecorView(), "关闭收款");
        waitText(account, "已关闭");
        assertEquals("2", server.db.find("paycodes", "id", id).get("pstat").getAsString());
    }

    @Test
    public void aDeadlineInNextYearStaysWhenTheTimeIsPickedAgain() {
        AccpetPayListActivity list = accounts();
        tap(list.getWindow().getDecorView(), "新建收款单");
        AcceptPayCreateActivity create = (AcceptPayCreateActivity) open(nextIntent());
        String next = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "/";
        create.findViewById(R.id.acceptpay_create_paytime_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        DateTimePicker picker = popup.getContentView().findViewById(R.id.timepicker_layout);
        ((WheelViewEnhence) picker.getChildAt(0)).setCurrentItem(2); // the years start at last year
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        TextView deadline = create.findViewById(R.id.acceptpay_create_paytime);
        assertTrue(deadline.getText().toString().startsWith(next));
        // opened again and confirmed as it shows
        create.findViewById(R.id.acceptpay_create_paytime_ll).performClick();
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        assertTrue(deadline.getText().toString(), deadline.getText().toString().startsWith(next));
    }

    private static boolean shows(View root, String part) {
        return visibleText(root).contains(part) || find(root, part) != null;
    }
}
