package com.quasarel.simple.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResponse;
import com.quasarel.simple.mantransaction.main.SettlementDetailActivity;
import com.quasarel.simple.mantransaction.main.SettlementFilterActivity;
import com.quasarel.simple.mantransaction.main.SettlementShopActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.view.NyrDatePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Settlements as the supplier reaches them from the main page's 结算: a date range, viewed by supplier,
 * by shop or by bank card, grouped by day; one settlement's orders, and a card's shops of one day.
 */
public class SettlementsTest extends SettlementTestBase {

    private SettlementFilterActivity openSettlements() {
        MainActivity main = supplierMain();
        tapText(main.getWindow().getDecorView(), "结算");
        SettlementFilterActivity page = (SettlementFilterActivity) nextScreen();
        waitUntil(() -> page.findViewById(R.id.noList).getVisibility() == android.view.View.VISIBLE || shows(page, "实收金额"));
        return page;
    }

    /** Switches the view (按商户查看, 按银行卡查看, 按门店查看) from the title bar's menu. */
    private static void viewBy(SettlementFilterActivity page, int item) {
        page.findViewById(R.id.btn_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
    }

    /** Opens the filter panel, sets the dates and the grid's choice (null: all), and confirms. */
    private void filter(SettlementFilterActivity page, int[] from, int[] to, String choice) {
        page.findViewById(R.id.layout_filter_result).performClick();
        page.findViewById(R.id.text_view_startdate).performClick();
        pickDate(from[0], from[1], from[2]);
        page.findViewById(R.id.text_view_enddate).performClick();
        pickDate(to[0], to[1], to[2]);
        if (choice != null) {
            GridView grid = page.findViewById(R.id.gridview_filter);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object o = grid.getAdapter().getItem(i);
                String name = o instanceof GetSettlementFilterResponse.ShopData ? ((GetSettlementFilterResponse.ShopData) o).getShopname()
                        : ((GetSettlementFilterResponse.AccountData) o).getAccountname();
                if (choice.equals(name)) grid.performItemClick(null, i, i);
            }
        }
        page.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void byDatesThenByShopWithOneSettlementsOrders() {
        SettlementFilterActivity page = openSettlements();
        filter(page, new int[]{2026, 12, 15}, new int[]{2026, 12, 16}, null);
        // by supplier: a day's total over both shops (208.00 + 25.50 on the 16th)
        ListView list = page.findViewById(R.id.listview);
        awaitRows(list, "2026-12-16", "¥233.50", "2026-12-15", "¥300.00");
        assertTrue(shows(page, "2026/12/15-2026/12/16"));
        assertFalse(rowsText(list).contains("2026-12-14"));

        viewBy(page, R.id.layout_menu_show_with_shop);
        awaitRows(list, "示例二号店");
        assertEquals("按门店查看", ((android.widget.TextView) page.findViewById(R.id.btn_right)).getText().toString());
        filter(page, new int[]{2026, 12, 16}, new int[]{2026, 12, 16}, "示例一号店");
        await(page, () -> !rowsText(list).contains("示例二号店"));
        awaitRows(list, "示例一号店", "¥208.00");
        assertFalse(rowsText(list).contains("2026-12-15"));

        clickContaining(row(list, "待结算"), "待结算");
        SettlementDetailActivity detail = (SettlementDetailActivity) nextScreen();
        awaitRows(detail.findViewById(R.id.listview), "20261216000001", "20261216000003", "¥88.00", "示例一号店");
    }

    @Test
    public void aCardThatTwoShopsSettledIntoOpensTheShopsOfTheDay() {
        // 示例二号店 was paid into the 示例银行 card on the 15th as well
        JsonObject st = server.db.find("settlements", "settlementid", "S202612150001").deepCopy();
        st.addProperty("id", server.db.nextId("settlements"));
        st.addProperty("settlementid", "S202612150002");
        st.addProperty("shopid", "2002");
        st.addProperty("shopname", "示例二号店");
        st.addProperty("receiveamount", "50.00");
        st.addProperty("settlementamount", "49.81");
        server.db.table("settlements").add(st);

        SettlementFilterActivity page = openSettlements();
        viewBy(page, R.id.layout_menu_show_with_card);
        ListView list = page.findViewById(R.id.listview);
        awaitRows(list, "样例商业银行");
        filter(page, new int[]{2026, 12, 15}, new int[]{2026, 12, 15}, "示例银行");
        await(page, () -> !rowsText(list).contains("样例商业银行"));
        awaitRows(list, "¥350.00");
        clickContaining(row(list, "已结算"), "已结算");
        SettlementShopActivity shops = (SettlementShopActivity) nextScreen();
        awaitRows(shops.findViewById(R.id.listview), "示例一号店", "¥300.00", "示例二号店", "¥50.00");
    }

    @Test
    public void aRangeWithNoSettlementsShowsTheEmptyPage() {
        SettlementFilterActivity page = openSettlements();
        filter(page, new int[]{2026, 11, 1}, new int[]{2026, 11, 30}, null);
        awaitShows(page, "空空如也");
        assertFalse(rowsText(page.findViewById(R.id.listview)).contains("实收金额"));
    }

    @Test
    public void theThirtyFirstTurnedToNovemberIsItsLastDay() {
        SettlementFilterActivity page = openSettlements();
        page.findViewById(R.id.layout_filter_result).performClick();
        page.findViewById(R.id.text_view_enddate).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NyrDatePicker picker = popup.getContentView().findViewById(R.id.datepicker_layout);
        picker.setYear(2026);
        picker.setMonth(12);
        picker.setDay(31);
        picker.setMonth(11);
        popup.getContentView().findViewById(R.id.okText).performClick();
        assertEquals("2026/11/30", ((TextView) page.findViewById(R.id.text_view_enddate)).getText().toString());
    }
}
