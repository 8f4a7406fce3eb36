package com.quasarel.simple.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jn.chart.charts.LineChart;
import com.jn.chart.charts.PieChart;
import com.jn.chart.data.Entry;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.mainpage.MainpageTestBase;
import com.quasarel.simple.mantransaction.main.DayDataFragment;
import com.quasarel.simple.mantransaction.main.MonthDataFragment;
import com.quasarel.simple.mantransaction.main.OperatingDataActivity;
import com.quasarel.simple.mantransaction.main.WeekDataFragment;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.view.MyDayPicker;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Business analysis and operating data as the supplier (or a shop account) reaches them: main page, 经营分析,
 * 经营数据; the day, week and month pages show the figure chosen (sales, number of payments) worked out
 * from the stand-in's order records, for the chosen day and shop.
 */
public class BusinessAnalyzeTest extends MainpageTestBase {

    /** The supplier's paid sales from the records, of one shop (or all), created from..to (yyyy-MM-dd, both included). */
    private double sales(String shopid, String from, String to) {
        return figure(shopid, from, to, false);
    }

    /** The sum (or, with count, the number) of the supplier's paid orders of one shop (or all), from..to. */
    private double figure(String shopid, String from, String to, boolean count) {
        double sum = 0;
        for (JsonObject o : server.db.where("orders", "supplierid", "1001")) {
            String day = o.get("createtime").getAsString().substring(0, 10);
            if (!"1".equals(o.get("state").getAsString()) || day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
            if (shopid != null && !shopid.equals(o.get("shopid").getAsString())) continue;
            sum += count ? 1 : Double.parseDouble(o.get("amount").getAsString());
        }
        return sum;
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private OperatingDataActivity openOperatingData() {
        return openOperatingData("demo", "demo123");
    }

    private OperatingDataActivity openOperatingData(String account, String password) {
        MainActivity main = login(account, password);
        waitUntil(() -> find(main.getWindow().getDecorView(), "经营分析") != null);
        clickText(main.getWindow().getDecorView(), "经营分析");
        Activity analyze = nextScreen();
        analyze.findViewById(R.id.layout_business_data).performClick();
        return (OperatingDataActivity) nextScreen();
    }

    private Fragment page(OperatingDataActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    private String total(OperatingDataActivity a, int id) {
        View root = page(a).getView();
        return root == null ? "" : ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks a day in the day page's date popup and confirms it. */
    private void pickDay(OperatingDataActivity a, int year, int month, int dayOfMonth) {
        page(a).getView().findViewById(R.id.date_layout).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MyDayPicker picker = popup.getContentView().findViewById(R.id.datepicker_layout);
        picker.setYear(year);
        picker.setMonth(month);
        picker.setDay(dayOfMonth);
        popup.getContentView().findViewById(R.id.okText).performClick();
    }

    @Test
    public void dayWeekAndMonthShowTheSalesOfTheOrders() {
        OperatingDataActivity a = openOperatingData();
        waitUntil(() -> page(a) instanceof DayDataFragment && total(a, R.id.total).startsWith("销售额:"));

        pickDay(a, 2026, 12, 16);
        String want = String.format(Locale.US, "销售额:%.2f", sales(null, "2026-12-16", "2026-12-16"));
        waitUntil(() -> want.equals(total(a, R.id.total)));
        View day = page(a).getView();
        assertEquals("2026-12-16", ((TextView) day.findViewById(R.id.date_text)).getText().toString());
        // the day's line: 24 hours, adding up to the day's sales; the day before beside it
        LineChart line = (LineChart) ((LinearLayout) day.findViewById(R.id.line_layout)).getChildAt(0);
        assertEquals(2, line.getLineData().getDataSets().size());
        double hours = 0;
        for (Entry e : line.getLineData().getDataSetByIndex(0).getEntries()) hours += e.getVal();
        assertEquals(24, line.getLineData().getDataSetByIndex(0).getEntries().size());
        assertEquals(sales(null, "2026-12-16", "2026-12-16"), hours, 0.01);
        assertTrue(((PieChart) day.findViewById(R.id.pieChart)).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, day.findViewById(R.id.wxAli_layout).getVisibility());

        // week page: this week, Monday first
        day.findViewById(R.id.fragment2).performClick();
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DATE, 6);
        String week = String.format(Locale.US, "%.2f", sales(null, day(monday), day(sunday)));
        waitUntil(() -> page(a) instanceof WeekDataFragment && total(a, R.id.querytext).contains(week));

        // month page: this month
        page(a).getView().findViewById(R.id.fragment3).performClick();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) first.clone();
        last.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH));
        String month = String.format(Locale.US, "销售额:%.2f", sales(null, day(first), day(last)));
        waitUntil(() -> page(a) instanceof MonthDataFragment && month.equals(total(a, R.id.total)));

        // another shop: the month page again, of 示例二号店 only
        a.findViewById(R.id.right_item).performClick();
        ListView shops = a.findViewById(R.id.myselect_list_right);
        int index = -1;
        for (int i = 0; i < shops.getAdapter().getCount(); i++) {
            if ("2002".equals(((NameIdPair) shops.getAdapter().getItem(i)).getId())) index = i;
        }
        shops.performItemClick(null, index, index);
        String shopMonth = String.format(Locale.US, "销售额:%.2f", sales("2002", day(first), day(last)));
        waitUntil(() -> page(a) instanceof MonthDataFragment && shopMonth.equals(total(a, R.id.total)));
    }

    @Test
    public void aDayWithoutOrdersShowsNoData() {
        OperatingDataActivity a = openOperatingData();
        waitUntil(() -> page(a) instanceof DayDataFragment && total(a, R.id.total).startsWith("销售额:"));
        pickDay(a, 2026, 11, 2);
        waitUntil(() -> "2026-11-02".equals(((TextView) page(a).getView().findViewById(R.id.date_text)).getText().toString())
                && "销售额:0.00".equals(total(a, R.id.total)));
        View day = page(a).getView();
        assertEquals(View.VISIBLE, day.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, day.findViewById(R.id.wxAli_layout).getVisibility());
        assertEquals(View.VISIBLE, day.findViewById(R.id.nomemberdata).getVisibility());
    }

    @Test
    public void aShopAccountSeesItsOwnShopByTheFigureItPicks() {
        OperatingDataActivity a = openOperatingData("shop1", "shop123");
        waitUntil(() -> page(a) instanceof DayDataFragment && total(a, R.id.total).startsWith("销售额:"));
        assertEquals("示例一号店", ((TextView) a.findViewById(R.id.right_item_text)).getText().toString());
        a.findViewById(R.id.right_item).performClick();
        ListView shops = a.findViewById(R.id.myselect_list_right);
        assertEquals(1, shops.getAdapter().getCount());
        a.findViewById(R.id.myselect_empty).performClick();

        // 交易笔数 instead of 销售额: the day page again, counting the shop's payments
        a.findViewById(R.id.left_item).performClick();
        ListView figures = a.findViewById(R.id.myselect_list_left);
        int index = -1;
        for (int i = 0; i < figures.getAdapter().getCount(); i++) {
            if ("交易笔数".equals(((NameIdPair) figures.getAdapter().getItem(i)).getName())) index = i;
        }
        figures.performItemClick(null, index, index);
        assertEquals("交易笔数", ((TextView) a.findViewById(R.id.left_item_text)).getText().toString());
        waitUntil(() -> total(a, R.id.total).startsWith("交易笔数:"));
        pickDay(a, 2026, 12, 16);
        String want = "交易笔数:" + Math.round(figure("2001", "2026-12-16", "2026-12-16", true));
        waitUntil(() -> want.equals(total(a, R.id.total)));
    }

    @Test
    public void withoutNetworkThePageOffersToLoadAgain() {
        MainActivity main = login("demo", "demo123");
        waitUntil(() -> find(main.getWindow().getDecorView(), "经营分析") != null);
        clickText(main.getWindow().getDecorView(), "经营分析");
        Activity analyze = nextScreen();
        // the phone loses its network before 经营数据 opens
        ConnectivityManager cm = (ConnectivityManager) analyze.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        analyze.findViewById(R.id.layout_business_data).performClick();
        OperatingDataActivity a = (OperatingDataActivity) nextScreen();
        assertEquals(View.VISIBLE, a.findViewById(R.id.noList).getVisibility());
        assertEquals("网络不可用，请检查网络设置", ((TextView) a.findViewById(R.id.nolistinfo)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.select_view).getVisibility());

        // back on the network: 重新加载 brings the figures
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
        a.findViewById(R.id.btn_refresh).performClick();
        waitUntil(() -> a.findViewById(R.id.select_view).getVisibility() == View.VISIBLE
                && page(a) instanceof DayDataFragment && total(a, R.id.total).startsWith("销售额:"));
        assertEquals(View.GONE, a.findViewById(R.id.noList).getVisibility());
        assertEquals("全部门店", ((TextView) a.findViewById(R.id.right_item_text)).getText().toString());
    }
}
