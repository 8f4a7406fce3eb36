package com.quasarel.simple.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;
import com.quasarel.simple.mantransaction.settlement.Applyd0ResultActivity;
import com.quasarel.simple.mantransaction.settlement.BalanceInterestActivity;
import com.quasarel.simple.mantransaction.settlement.BalanceInterestAgreeActivity;
import com.quasarel.simple.mantransaction.settlement.Pred0Activity;
import com.quasarel.simple.mantransaction.settlement.SelectD0CashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Instant (D0) withdrawal from the main page's 实时提现 button, as D0Model leads through it; the balance interest pages. */
public class D0Test extends SettlementTestBase {

    /** The supplier's legal person has passed the real-name check (the account screens' face check). */
    private void certified() {
        server.db.find("legalpersons", "supplierid", "1001").addProperty("certstatus", "1");
    }

    /** A customer paid the first shop today. */
    private void paidToday() {
        JsonObject o = new JsonObject();
        o.addProperty("id", server.db.nextId("orders"));
        o.addProperty("orderid", "T" + System.nanoTime());
        o.addProperty("supplierid", "1001");
        o.addProperty("shopid", "2001");
        o.addProperty("shopname", "示例一号店");
        o.addProperty("amount", "60.00");
        o.addProperty("state", "1");
        o.addProperty("payname", "微信");
        o.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.db.table("orders").add(o);
    }

    /** The main page's D0 button, in the today's-data row, once it shows the text. */
    private TextView d0Button(MainActivity main, String text) {
        // the page's recommendations have come: until then the list's bottom row sizes a filler with
        // FrameLayout parameters that its LinearLayout (mainpage's item_bottom_inflate) can't measure
        MainFragmentModel page = ViewModelProviders.of(main).get(MainFragmentModel.class);
        await(main, () -> !page.recommendData.isEmpty());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.scrollToPosition(5);
        advance(100);
        await(main, () -> {
            TextView b = main.findViewById(R.id.settlementd0Button);
            return b != null && b.getVisibility() == View.VISIBLE && text.equals(b.getText().toString());
        });
        return main.findViewById(R.id.settlementd0Button);
    }

    private static void confirm(String message) {
        tapText(shownDialog(message).getWindow().getDecorView(), "确定");
    }

    @Test
    public void theSupplierOpensInstantWithdrawalThenWithdrawsACardsUnpaidAmount() {
        certified();
        paidToday();
        MainActivity main = supplierMain();
        d0Button(main, "开通实时提现").performClick();
        await(main, () -> shownDialog("确认开通") != null);
        confirm("确认开通");
        await(main, () -> shownDialog("开通实时提现成功") != null);
        confirm("开通实时提现成功");
        assertEquals("1", server.db.find("d0settings", "supplierid", "1001").get("openstatus").getAsString());

        d0Button(main, "实时提现").performClick();
        SelectD0CashActivity accounts = (SelectD0CashActivity) nextScreen();
        awaitShows(accounts, "示例银行");
        ListView list = accounts.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (findContaining(list.getAdapter().getView(i, null, list), "示例银行") != null) {
                list.performItemClick(null, i, i);
            }
        }
        clickContaining(accounts.getWindow().getDecorView(), "去提现");
        Pred0Activity quote = (Pred0Activity) nextScreen();
        assertTrue(shows(quote, "本次可提207.21元"));

        clickContaining(quote.getWindow().getDecorView(), "确定");
        await(main, () -> shownDialog("确认提现") != null);
        assertTrue(visibleText(shownDialog("确认提现").getWindow().getDecorView()).contains("207.21"));
        shownDialog("确认提现").findViewById(R.id.btn_ok).performClick();
        Applyd0ResultActivity done = (Applyd0ResultActivity) nextScreen();
        assertTrue(shows(done, "提现申请已提交"));
        assertEquals(1, server.db.table("d0applies").size());
        assertEquals("207.21", server.db.table("d0applies").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals("1", server.db.find("settlements", "settlementid", "S202612160001").get("status").getAsString());
    }

    @Test
    public void theAccountsBeyondTheFirstPageLoadAtTheEndOfTheList() {
        certified();
        paidToday();
        JsonObject open = server.db.find("d0settings", "supplierid", "").deepCopy();
        open.addProperty("supplierid", "1001");
        open.addProperty("openstatus", "1");
        server.db.table("d0settings").add(open);
        for (int i = 1; i <= 10; i++) {
            JsonObject acc = server.db.find("withdrawaccounts", "accountid", "6002").deepCopy();
            acc.addProperty("id", server.db.nextId("withdrawaccounts"));
            acc.addProperty("accountid", String.valueOf(6100 + i));
            acc.addProperty("openingbankname", "第" + i + "号银行");
            acc.addProperty("merchantno", "M2" + i);
            server.db.table("withdrawaccounts").add(acc);
        }
        MainActivity main = supplierMain();
        d0Button(main, "实时提现").performClick();
        SelectD0CashActivity accounts = (SelectD0CashActivity) nextScreen();
        ListView list = accounts.findViewById(R.id.listview);
        awaitRows(list, "第8号银行");
        assertFalse(rowsText(list).contains("第10号银行"));
        // the user scrolls to the end of the list; the list reports the scroll coming to rest
        list.setSelection(list.getCount() - 2);
        advance(100);
        android.widget.AbsListView.OnScrollListener scrolling = org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener");
        scrolling.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        awaitRows(list, "第10号银行", "示例银行");
    }

    @Test
    public void anUncertifiedSupplierIsSentToTheRealNameCheck() {
        MainActivity main = supplierMain();
        d0Button(main, "开通实时提现").performClick();
        await(main, () -> shownDialog("商户未认证，前往认证") != null);
        confirm("商户未认证，前往认证");
        Intent web = nextIntent();
        assertEquals(SimplyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("实名认证", web.getStringExtra("title"));
        assertEquals("0", server.db.find("d0settings", "supplierid", "1001") == null ? "0"
                : server.db.find("d0settings", "supplierid", "1001").get("openstatus").getAsString());
    }

    @Test
    public void withNoTradeTodayThereIsNothingToWithdrawInstantly() {
        certified();
        MainActivity main = supplierMain();
        d0Button(main, "开通实时提现").performClick();
        await(main, () -> shownDialog("确认开通") != null);
        confirm("确认开通");
        await(main, () -> shownDialog("开通实时提现成功") != null);
        confirm("开通实时提现成功");
        d0Button(main, "实时提现").performClick();
        await(main, () -> shownDialog("今日无交易，不能实时提现") != null);
        Intent started;
        while ((started = shadowOfApp().getNextStartedActivity()) != null) {
            assertTrue(started.getComponent() == null || !SelectD0CashActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** No screen of the app opens the balance interest pages: they are opened as a link to them would. */
    @Test
    public void theBalanceInterestPagesShowTheirTerms() {
        supplierMain();
        BalanceInterestActivity service = launch(BalanceInterestActivity.class, null);
        assertTrue(shows(service, "商户收款账户服务"));
        assertTrue(shows(service, "可随时提现"));
        BalanceInterestAgreeActivity terms = launch(BalanceInterestAgreeActivity.class, null);
        assertTrue(shows(terms, "星河商户提现服务条款"));
    }

    private static org.robolectric.shadows.ShadowApplication shadowOfApp() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }
}
