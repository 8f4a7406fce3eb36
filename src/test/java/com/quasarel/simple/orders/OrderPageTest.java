package com.quasarel.simple.orders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasarel.simple.core.R;
import com.quasarel.simple.order.activity.DetailActivity;
import com.quasarel.simple.order.activity.OrderFilterActivity;
import com.quasarel.simple.order.activity.OrderFilterCashierResultActivity;
import com.quasarel.simple.order.activity.OrderFilterDayResultActivity;
import com.quasarel.simple.order.activity.OrderFilterShopResultActivity;
import com.quasarel.simple.order.activity.OrderFilterSupplyResultActivity;
import com.quasarel.simple.order.activity.OrderMainActivity;

import org.junit.Test;

/** The order page from the main page, an order's detail, and the filter down through shop, cashier and day. */
public class OrderPageTest extends OrdersTestBase {

    protected OrderMainActivity orderPage(String account, String password) {
        tapOnMain(login(account, password), "订单");
        OrderMainActivity page = (OrderMainActivity) nextScreen();
        waitText(page, "全部门店");
        return page;
    }

    @Test
    public void theOrderListOpensAnOrdersDetail() {
        OrderMainActivity page = orderPage("demo", "demo123");
        waitText(page, "120.00");
        tap(page.getWindow().getDecorView(), "120.00");
        DetailActivity detail = (DetailActivity) nextScreen();
        waitText(detail, "120.00");
        assertTrue(text(detail), shows(detail, "会员卡消费") && shows(detail, "示例一号店") && shows(detail, "张收银"));
    }

    @Test
    public void switchingTabsQuicklyShowsOnlyTheLastTabsOrders() {
        OrderMainActivity page = orderPage("demo", "demo123");
        View tabs = page.findViewById(R.id.ll_top);
        waitFor(() -> find(tabs, "会员卡") != null);
        tap(tabs, "二维码收款");
        tap(tabs, "会员卡");
        waitText(page, "120.00");
        requestsEnded();
        advance(1000);
        assertFalse(text(page), shows(page, "微信收款") || shows(page, "支付宝收款"));
    }

    @Test
    public void anOrderPushWhileTheNextPageLoadsShowsTheFirstPageAgain() {
        OrderMainActivity page = orderPage("demo", "demo123");
        waitText(page, "120.00");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        advance(100);
        list.smoothScrollBy(0, 10); // at the end of the list: the next page loads
        page.sendBroadcast(new Intent("com.quasarel.simple.broadcast.orderpush_action").setPackage(page.getPackageName()));
        requestsEnded();
        advance(1000);
        waitText(page, "120.00");
    }

    @Test
    public void filteringTheRefundedOrdersOfTheMonthByShopCashierAndDay() {
        OrderMainActivity page = orderPage("demo", "demo123");
        page.findViewById(R.id.btn_right).performClick();
        OrderFilterActivity filter = (OrderFilterActivity) nextScreen();
        waitText(filter, "已退款");
        tap(filter.getWindow().getDecorView(), "本月");
        tap(filter.getWindow().getDecorView(), "已退款");
        filter.findViewById(R.id.sure_btn).performClick();

        Activity byShop = nextScreen();
        assertTrue(byShop instanceof OrderFilterSupplyResultActivity);
        waitText(byShop, "示例一号店");
        assertTrue(text(byShop), shows(byShop, "66.60"));
        tap(byShop.getWindow().getDecorView(), "示例一号店");
        Activity byCashier = nextScreen();
        assertTrue(byCashier instanceof OrderFilterShopResultActivity);
        waitText(byCashier, "店长");
        tap(byCashier.getWindow().getDecorView(), "店长");
        Activity byDay = nextScreen();
        assertTrue(byDay instanceof OrderFilterCashierResultActivity);
        waitText(byDay, "2026-12-15");
        tap(byDay.getWindow().getDecorView(), "1笔");
        Activity day = nextScreen();
        assertTrue(day instanceof OrderFilterDayResultActivity);
        waitText(day, "支付宝收款");
        tap(day.getWindow().getDecorView(), "支付宝收款");
        DetailActivity detail = (DetailActivity) nextScreen();
        waitText(detail, "66.60");
        assertTrue(text(detail), shows(detail, "已退款"));
    }

    @Test
    public void aCashiersSecondDayShowsItsOwnOrders() {
        OrderMainActivity page = orderPage("demo", "demo123");
        page.findViewById(R.id.btn_right).performClick();
        OrderFilterActivity filter = (OrderFilterActivity) nextScreen();
        waitText(filter, "本月");
        tap(filter.getWindow().getDecorView(), "本月");
        filter.findViewById(R.id.sure_btn).performClick();
        Activity byShop = nextScreen();
        waitText(byShop, "示例一号店");
        tap(byShop.getWindow().getDecorView(), "示例一号店");
        Activity byCashier = nextScreen();
        waitText(byCashier, "店长");
        tap(byCashier.getWindow().getDecorView(), "店长");
        Activity byDay = nextScreen();
        waitText(byDay, "2026-12-08");
        tap(byDay.getWindow().getDecorView(), "2026-12-08");
        Activity first = nextScreen();
        waitText(first, "支付宝收款");
        first.finish();
        // back on the days, an earlier day
        tap(byDay.getWindow().getDecorView(), "2026-12-01");
        Activity second = nextScreen();
        waitText(second, "微信收款");
    }

    @Test
    public void aFilterWithNothingInItShowsNoData() {
        OrderMainActivity page = orderPage("demo", "demo123");
        page.findViewById(R.id.btn_right).performClick();
        OrderFilterActivity filter = (OrderFilterActivity) nextScreen();
        waitText(filter, "POS刷卡");
        tap(filter.getWindow().getDecorView(), "本月");
        tap(filter.getWindow().getDecorView(), "POS刷卡"); // no card payment this month
        filter.findViewById(R.id.sure_btn).performClick();
        Activity byShop = nextScreen();
        waitText(byShop, "暂无数据");
    }
}
