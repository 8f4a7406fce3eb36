package com.quasarel.simple.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.SettlementFilterActivity;
import com.quasarel.simple.mantransaction.main.ShopWithdrawSettingActivity;
import com.quasarel.simple.mantransaction.main.WithdrawCashActivity;
import com.quasarel.simple.mantransaction.main.WithdrawCashDetailActivity;
import com.quasarel.simple.mantransaction.main.WithdrawCashListActivity;
import com.quasarel.simple.mantransaction.main.WithdrawOptionActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;

import org.junit.Test;

import java.util.Locale;

/** Manual withdrawal of the unpaid settlements, and the withdrawal records by shop and month. */
public class WithdrawTest extends SettlementTestBase {

    /** The Mine tab's 提现 row opens 手动提现. */
    private WithdrawOptionActivity openManualWithdrawal() {
        MainActivity main = supplierMain();
        mineRow(main, "提现");
        WithdrawOptionActivity page = (WithdrawOptionActivity) nextScreen();
        awaitShows(page, "示例银行");
        return page;
    }

    /** Ticks the card row of the bank. */
    private static void tick(WithdrawOptionActivity page, String bank) {
        View v = findContaining(page.getWindow().getDecorView(), bank);
        while (v.findViewById(R.id.image_view_selected) == null) v = (View) v.getParent();
        v.findViewById(R.id.image_view_selected).performClick();
    }

    @Test
    public void theChosenCardsUnpaidSettlementsAreWithdrawn() {
        WithdrawOptionActivity page = openManualWithdrawal();
        assertTrue(shows(page, "¥207.21"));
        assertTrue(shows(page, "¥25.4"));
        tick(page, "示例银行");
        assertEquals("¥207.21", ((android.widget.TextView) page.findViewById(R.id.text_view_cash_amount)).getText().toString());
        page.findViewById(R.id.text_view_setting).performClick();
        await(page, () -> shownDialog("确认要提现吗") != null);
        tapText(shownDialog("确认要提现吗").getWindow().getDecorView(), "确认");
        await(page, () -> shownDialog("操作成功") != null);
        assertEquals("1", server.db.find("settlements", "settlementid", "S202612160001").get("status").getAsString());
        assertEquals("0", server.db.find("settlements", "settlementid", "S202612160002").get("status").getAsString());
        tapText(shownDialog("操作成功").getWindow().getDecorView(), "确认");
        // the withdrawn card's amount has left the list; the other card's stays
        await(page, () -> !shows(page, "示例银行"));
        assertTrue(shows(page, "样例商业银行"));
    }

    @Test
    public void onADeviceWithACommaDecimalLocaleTheChosenCardCanBeWithdrawn() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            WithdrawOptionActivity page = openManualWithdrawal();
            tick(page, "示例银行");
            assertEquals("¥207.21", ((android.widget.TextView) page.findViewById(R.id.text_view_cash_amount)).getText().toString());
            page.findViewById(R.id.text_view_setting).performClick();
            await(page, () -> shownDialog("确认要提现吗") != null);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void withNothingChosenThereIsNothingToWithdraw() {
        WithdrawOptionActivity page = openManualWithdrawal();
        assertEquals("¥0", ((android.widget.TextView) page.findViewById(R.id.text_view_cash_amount)).getText().toString());
        page.findViewById(R.id.text_view_setting).performClick();
        advance(500);
        assertNull(shownDialog("确认要提现吗"));
        assertEquals("0", server.db.find("settlements", "settlementid", "S202612160001").get("status").getAsString());
    }

    @Test
    public void withNothingToWithdrawThePageLeadsToTheAccountSettings() {
        for (JsonObject st : server.db.where("settlements", "supplierid", "1001")) st.addProperty("status", "1");
        MainActivity main = supplierMain();
        mineRow(main, "提现");
        WithdrawOptionActivity page = (WithdrawOptionActivity) nextScreen();
        awaitShows(page, "暂无可提现的账户，点击去设置提现账号");
        page.findViewById(R.id.layout_empty).performClick();
        assertEquals(ShopWithdrawSettingActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void afterALoadWithoutNetworkTheRecordsReloadOnRetry() {
        MainActivity main = supplierMain();
        tapText(main.getWindow().getDecorView(), "结算");
        SettlementFilterActivity settlements = (SettlementFilterActivity) nextScreen();
        awaitShows(settlements, "已提现 2 笔");
        // the phone loses its network before the records open
        ConnectivityManager cm = (ConnectivityManager) settlements.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        settlements.findViewById(R.id.layout_withdraw_before).performClick();
        WithdrawCashActivity records = (WithdrawCashActivity) nextScreen();
        awaitShows(records, "请求失败，请检查网络是否连接正常");
        // back on the network: 重新加载 brings the records
        shadowOf(cm).setActiveNetworkInfo(wifi);
        records.findViewById(R.id.btn_refresh).performClick();
        awaitShows(records, "示例一号店");
    }

    /** From the settlement page's paid settlements to the first shop's withdrawal records by month. */
    private WithdrawCashListActivity openShopOnesRecords() {
        MainActivity main = supplierMain();
        tapText(main.getWindow().getDecorView(), "结算");
        SettlementFilterActivity settlements = (SettlementFilterActivity) nextScreen();
        // the two paid settlements lead to the records
        awaitShows(settlements, "已提现 2 笔");
        settlements.findViewById(R.id.layout_withdraw_before).performClick();
        WithdrawCashActivity records = (WithdrawCashActivity) nextScreen();
        awaitShows(records, "示例一号店");

        ExpandableListView shops = records.findViewById(R.id.listview);
        clickChild(shops, 1, childWith(records, shops, 1, "示例一号店"));
        WithdrawCashListActivity months = (WithdrawCashListActivity) nextScreen();
        awaitShows(months, "¥298.86");
        return months;
    }

    @Test
    public void recordsOfAShopByMonthAndOneRecordsDetail() {
        WithdrawCashListActivity months = openShopOnesRecords();
        assertTrue(shows(months, "¥207.21"));
        assertFalse(shows(months, "¥25.40"));

        ExpandableListView list = months.findViewById(R.id.listview);
        clickChild(list, 2, childWith(months, list, 2, "298.86"));
        WithdrawCashDetailActivity detail = (WithdrawCashDetailActivity) nextScreen();
        awaitShows(detail, "到账成功", "示例银行 6222********0001", "¥298.86");
        assertTrue(shows(detail, "订单数量：1"));
    }

    @Test
    public void aRecordAndItsOrderTimedByTheDateAloneShowTheirDates() {
        server.db.find("settlements", "settlementid", "S202612150001").addProperty("paytime", "2026-12-16");
        server.db.find("orders", "orderid", "20261215000005").addProperty("createtime", "2026-12-15");
        WithdrawCashListActivity months = openShopOnesRecords();
        ExpandableListView list = months.findViewById(R.id.listview);
        clickChild(list, 2, childWith(months, list, 2, "298.86"));
        WithdrawCashDetailActivity detail = (WithdrawCashDetailActivity) nextScreen();
        awaitShows(detail, "¥300.00");
        ExpandableListView orders = detail.findViewById(R.id.listview);
        View order = orders.getExpandableListAdapter().getChildView(1, 1, false, null, orders);
        assertEquals("2026-12-15", ((android.widget.TextView) order.findViewById(R.id.date)).getText().toString());
    }

    /** The child of the group whose row shows the text. */
    private static int childWith(android.app.Activity a, ExpandableListView list, int group, String text) {
        for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(group); c++) {
            View row = list.getExpandableListAdapter().getChildView(group, c, false, null, list);
            if (visibleText(row).contains(text) || findContaining(row, text) != null) return c;
        }
        throw new AssertionError("no row " + text + " in " + a.getClass().getSimpleName());
    }

    private static void clickChild(ExpandableListView list, int group, int child) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
    }
}
