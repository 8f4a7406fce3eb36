package com.quasarel.simple.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.AllOrdersActivity;
import com.quasarel.simple.mantransaction.main.OrderDetailActivity;
import com.quasarel.simple.mantransaction.main.OrderListActivity;
import com.quasarel.simple.mantransaction.main.OrderSearchActivity;
import com.quasarel.simple.mantransaction.main.OrderqueryActivity;
import com.quasarel.simple.mantransaction.main.ScreeningActivity;
import com.quasarel.simple.mantransaction.main.ScreeningResultActivity;
import com.quasarel.simple.mantransaction.order.activity.SingleDayOrderListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The summary query (from business analysis), orders by day, and the order search. */
public class OrderQueryTest extends OrdersTestBase {

    /** The order query's filter screen (from business analysis), this month picked. */
    private ScreeningActivity screeningOfThisMonth() {
        tapOnMain(login("demo", "demo123"), "经营分析");
        Activity analysis = nextScreen();
        tap(analysis.getWindow().getDecorView(), "订单查询");
        ScreeningActivity screening = (ScreeningActivity) nextScreen();
        waitText(screening, "本月");
        tap(screening.getWindow().getDecorView(), "本月");
        return screening;
    }

    /** Logs in and queries this month's summary down to a shop's cashier: the days of the cashier's orders. */
    private ScreeningResultActivity theDaysOfACashiersMonth() {
        ScreeningActivity screening = screeningOfThisMonth();
        screening.findViewById(R.id.sure_btn).performClick();

        OrderqueryActivity query = (OrderqueryActivity) nextScreen();
        waitText(query, "示例一号店");
        tap(query.getWindow().getDecorView(), "示例一号店"); // one row a shop, then one row a cashier of the shop
        waitText(query, "张收银");
        tap(query.getWindow().getDecorView(), "张收银");
        ScreeningResultActivity days = (ScreeningResultActivity) nextScreen();
        waitText(days, "2026-12-16");
        return days;
    }

    @Test
    public void theSummaryQueryOfTheMonthDownToAShopsCashierADayAndAnOrder() {
        ScreeningResultActivity days = theDaysOfACashiersMonth();
        tap(days.getWindow().getDecorView(), "2026-12-16");
        SingleDayOrderListActivity day = (SingleDayOrderListActivity) nextScreen();
        waitText(day, "￥88.00");
        tap(day.getWindow().getDecorView(), "￥88.00");
        OrderDetailActivity detail = (OrderDetailActivity) nextScreen();
        waitText(detail, "20261216000001");
    }

    /** The POS build sends the order list's request beside the summary's; whichever answers first fills the list. */
    @Test
    public void onThePosTerminalTheSummaryQueryShowsTheDays() {
        onThePosTerminal();
        theDaysOfACashiersMonth();
    }

    @Test
    public void resetDropsThePickedPayType() {
        tapOnMain(login("demo", "demo123"), "经营分析");
        Activity analysis = nextScreen();
        tap(analysis.getWindow().getDecorView(), "订单查询");
        ScreeningActivity screening = (ScreeningActivity) nextScreen();
        waitText(screening, "本月");
        View payTypes = screening.findViewById(R.id.paytype_gridview);
        waitFor(() -> find(payTypes, "支付宝") != null);
        find(payTypes, "支付宝").performClick(); // the pay type's check box
        assertEquals("支付宝", ((TextView) screening.findViewById(R.id.paytype_state)).getText().toString());
        screening.findViewById(R.id.reset_btn).performClick();
        assertEquals("全部", ((TextView) screening.findViewById(R.id.paytype_state)).getText().toString());
        screening.findViewById(R.id.sure_btn).performClick();

        Intent query = nextIntent();
        assertEquals(OrderqueryActivity.class.getName(), query.getComponent().getClassName());
        assertFalse(query.hasExtra("paytypeparam"));
    }

    @Test
    public void aShopsCashierWithAPickedSettlementWayShowsItsOrdersOnly() {
        ScreeningActivity screening = screeningOfThisMonth();
        find(screening.findViewById(R.id.shop_gridview), "示例一号店").performClick();
        View accounts = screening.findViewById(R.id.account_gridview);
        waitFor(() -> find(accounts, "张收银") != null); // the accounts of the picked shop
        find(accounts, "张收银").performClick();
        find(screening.findViewById(R.id.pay_gridview), "会员卡").performClick(); // the settlement way
        screening.findViewById(R.id.sure_btn).performClick();

        // of the cashier's three orders this month, the one paid by member card
        ScreeningResultActivity days = (ScreeningResultActivity) nextScreen();
        waitText(days, "2026-12-16");
        assertTrue(text(days), shows(days, "结算方式：会员卡") && shows(days, "￥120.00") && !shows(days, "2026-12-15"));
        tap(days.getWindow().getDecorView(), "2026-12-16");
        SingleDayOrderListActivity day = (SingleDayOrderListActivity) nextScreen();
        waitText(day, "￥120.00");
        assertTrue(text(day), reveal(day.getWindow().getDecorView(), "￥88.00") == null);
    }

    @Test
    public void ordersByDayAndTheOrderSearch() {
        login("demo", "demo123");
        // the orders by day have no entry but the older MobileBuyActivity (kept, unrouted): its intent
        AllOrdersActivity all = (AllOrdersActivity) open(new Intent(RuntimeEnvironment.getApplication(), AllOrdersActivity.class));
        waitText(all, "昨天");
        tap(all.getWindow().getDecorView(), "昨天");
        OrderListActivity list = (OrderListActivity) nextScreen();
        waitText(list, "88.00");
        tap(list.getWindow().getDecorView(), "消费：88.00");
        OrderDetailActivity detail = (OrderDetailActivity) nextScreen();
        waitText(detail, "20261216000001");

        tap(all.getWindow().getDecorView(), "请输入订单号、手机号");
        OrderSearchActivity search = (OrderSearchActivity) nextScreen();
        ((EditText) search.findViewById(R.id.search)).setText("20261215");
        search.findViewById(R.id.btn_right).performClick();
        waitText(search, "66.60");
        waitText(search, "300.00");
        assertTrue(text(search), !shows(search, "88.00"));
        ((EditText) search.findViewById(R.id.search)).setText("99999999");
        search.findViewById(R.id.btn_right).performClick();
        waitText(search, "未找到订单");
    }
}
