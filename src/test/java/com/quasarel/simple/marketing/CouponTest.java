package com.quasarel.simple.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetCouponListResponse;
import com.quasarel.simple.dataservice.response.GetCouponShopListResponse;
import com.quasarel.simple.entity.StateItem;
import com.quasarel.simple.fragment.DjqDetailDataFragment;
import com.quasarel.simple.fragment.DjqDetailInfoFragment;
import com.quasarel.simple.mantransaction.main.DjqCreateFirstActivity;
import com.quasarel.simple.mantransaction.main.DjqCreateLastActivity;
import com.quasarel.simple.mantransaction.main.DjqCreateSecondActivity;
import com.quasarel.simple.mantransaction.main.DjqDetailActivity;
import com.quasarel.simple.mantransaction.main.DjqDisplayListActivity;
import com.quasarel.simple.mantransaction.main.DjqDistributeListActivity;
import com.quasarel.simple.mantransaction.main.DjqOrderListActivity;
import com.quasarel.simple.mantransaction.main.DjqSelectShopActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.view.NyrDatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Coupons (代金券) as the supplier reaches them from the main page's module: the list in four tabs, a
 * coupon's detail with its data and info pages, its records and orders, closing it, and creating one
 * in steps.
 */
public class CouponTest extends MarketingTestBase {

    protected DjqDisplayListActivity openCoupons() {
        MainActivity main = login("demo", "demo123");
        waitUntil(() -> find(main.getWindow().getDecorView(), "代金券") != null);
        clickText(main.getWindow().getDecorView(), "代金券");
        return (DjqDisplayListActivity) nextScreen();
    }

    /** The coupon list page shown in the pager at a tab. */
    private static ListView page(DjqDisplayListActivity list, int tab) {
        ViewPager pager = list.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab, false);
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.list_view);
    }

    private static int coupons(ListView lv) {
        int n = 0;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof GetCouponListResponse.ActivityInfo) n++;
        }
        return n;
    }

    /** The row of the coupon with this title, or -1. */
    private static int row(ListView lv, String title) {
        if (lv == null) return -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof GetCouponListResponse.ActivityInfo && title.equals(((GetCouponListResponse.ActivityInfo) item).getTitle())) return i;
        }
        return -1;
    }

    private static Fragment fragment(DjqDetailActivity detail, Class<?> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private int records(String activityid, String status) {
        int n = 0;
        for (JsonObject r : server.db.where("couponrecords", "activityid", activityid)) {
            if (status == null || status.equals(r.get("status").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void listTabsDetailRecordsOrdersAndClose() {
        DjqDisplayListActivity list = openCoupons();
        // 全部: every coupon; 进行中: only the one under way
        waitUntil(() -> row(page(list, 0), "国庆满30减5") >= 0 && row(page(list, 0), "双旦满50减10") >= 0);
        waitUntil(() -> row(page(list, 2), "双旦满50减10") >= 0);
        assertEquals(1, coupons(page(list, 2)));
        waitUntil(() -> row(page(list, 3), "国庆满30减5") >= 0 && row(page(list, 3), "双旦满50减10") < 0);

        ListView underway = page(list, 2);
        int r = row(underway, "双旦满50减10");
        underway.performItemClick(null, r, r);
        DjqDetailActivity detail = (DjqDetailActivity) nextScreen();
        // info page (shown first)
        waitUntil(() -> shows(detail, "双旦满50减10") && shows(detail, "100张"));
        assertTrue(shows(detail, "示例一号店"));
        // data page: figures counted from the coupons handed out
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        waitUntil(() -> find(detail.getWindow().getDecorView(), "发券记录 >") != null);
        View data = fragment(detail, DjqDetailDataFragment.class).getView();
        assertEquals(String.valueOf(records("1", "1")), ((TextView) data.findViewById(R.id.text_view_yiyongquan)).getText().toString());
        assertEquals(String.valueOf(records("1", null)), ((TextView) data.findViewById(R.id.text_view_yilingquan)).getText().toString());
        assertEquals(String.valueOf(100 - records("1", null)), ((TextView) data.findViewById(R.id.text_view_shengyuquan)).getText().toString());

        data.findViewById(R.id.text_view_faquan_jilu).performClick();
        DjqDistributeListActivity records = (DjqDistributeListActivity) nextScreen();
        waitUntil(() -> shows(records, "DJQ00000003"));
        assertTrue(shows(records, "已使用"));

        data.findViewById(R.id.text_view_chakan_yongyuan_dingdan).performClick();
        DjqOrderListActivity orders = (DjqOrderListActivity) nextScreen();
        waitUntil(() -> shows(orders, "98.00"));

        // close it: 结束活动, first way; the coupon then counts as ended
        View info = fragment(detail, DjqDetailInfoFragment.class).getView();
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        info.findViewById(R.id.text_view_close_coupon).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.text_view_close_type_1).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("已结束", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.db.find("coupons", "activityid", "1").get("closed").getAsString());
    }

    @Test
    public void onADeviceWithACommaDecimalLocaleTheCouponsTotalIsRight() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            DjqDisplayListActivity list = openCoupons();
            waitUntil(() -> row(page(list, 2), "双旦满50减10") >= 0);
            ListView underway = page(list, 2);
            int r = row(underway, "双旦满50减10");
            underway.performItemClick(null, r, r);
            DjqDetailActivity detail = (DjqDetailActivity) nextScreen();
            waitUntil(() -> shows(detail, "100张"));
            assertTrue(shows(detail, "1000.00元")); // 100 coupons of 10
        } finally {
            Locale.setDefault(before);
        }
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** Picks a date in the date popup the screen opened, and confirms it. */
    private static void pickDate(Calendar c) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NyrDatePicker picker = popup.getContentView().findViewById(R.id.datepicker_layout);
        picker.setYear(c.get(Calendar.YEAR));
        picker.setMonth(c.get(Calendar.MONTH) + 1);
        picker.setDay(c.get(Calendar.DAY_OF_MONTH));
        popup.getContentView().findViewById(R.id.okText).performClick();
    }

    /** The first step of a new coupon, its one day picked: a day when 示例一号店 has no other coupon (after its seeded one ends). */
    private DjqCreateFirstActivity firstStep(DjqDisplayListActivity list, Calendar on) {
        waitUntil(() -> row(page(list, 0), "双旦满50减10") >= 0);
        list.findViewById(R.id.layout_create_activity).performClick();
        DjqCreateFirstActivity first = (DjqCreateFirstActivity) nextScreen();
        Calendar free = Calendar.getInstance();
        free.setTime(parse(server.db.find("coupons", "activityid", "1").get("endtime").getAsString()));
        free.add(Calendar.DATE, 1);
        if (on.before(free)) on.setTime(free.getTime());
        first.findViewById(R.id.layout_starttime).performClick();
        pickDate(on);
        first.findViewById(R.id.layout_endtime).performClick();
        pickDate(on);
        return first;
    }

    @Test
    public void createACouponInSteps() {
        DjqDisplayListActivity list = openCoupons();
        Calendar on = Calendar.getInstance();
        DjqCreateFirstActivity first = firstStep(list, on);
        assertEquals(day(on), ((TextView) first.findViewById(R.id.text_view_endtime)).getText().toString());
        ((EditText) first.findViewById(R.id.edit_dolemoney)).setText("30");

        // send type: one pool of 40, at most 20 a shop; a shop limit above the pool is refused first
        first.findViewById(R.id.layout_sendcouponstype).performClick();
        Intent started = nextIntent();
        Activity sendType = open(started);
        ((EditText) sendType.findViewById(R.id.edit_num)).setText("40");
        ((EditText) sendType.findViewById(R.id.edit_maxshopnum)).setText("50");
        sendType.findViewById(R.id.text_view_submit).performClick();
        assertEquals("最高上限不能高于发券总数", ShadowToast.getTextOfLatestToast());
        assertTrue(!sendType.isFinishing());
        ((EditText) sendType.findViewById(R.id.edit_maxshopnum)).setText("20");
        sendType.findViewById(R.id.text_view_submit).performClick();
        giveResult(first, started, sendType);
        assertEquals("商户统一发券", ((TextView) first.findViewById(R.id.text_view_sendcouponstype)).getText().toString());

        // shops: 示例一号店
        first.findViewById(R.id.layout_select_coupon_shops).performClick();
        started = nextIntent();
        Activity shops = open(started);
        ListView lv = shops.findViewById(R.id.listview);
        waitUntil(() -> lv.getAdapter().getCount() > 0);
        int one = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            GetCouponShopListResponse.ActivityShop s = (GetCouponShopListResponse.ActivityShop) ((StateItem) lv.getAdapter().getItem(i)).item;
            if ("2001".equals(s.getShopid())) one = i;
        }
        lv.performItemClick(null, one, one);
        shops.findViewById(R.id.text_view_setting).performClick();
        giveResult(first, started, shops);
        assertEquals("已选1个", ((TextView) first.findViewById(R.id.text_view_select_coupon_shops)).getText().toString());

        first.findViewById(R.id.text_view_submit).performClick();
        started = nextIntent();
        DjqCreateSecondActivity second = (DjqCreateSecondActivity) open(started);
        ((EditText) second.findViewById(R.id.edit_title)).setText("年末满80减15");
        ((EditText) second.findViewById(R.id.edit_facevalue)).setText("15");
        ((EditText) second.findViewById(R.id.edit_usemoney)).setText("80");
        second.findViewById(R.id.layout_isusemore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_one_piece).performClick();
        second.findViewById(R.id.layout_use_scope).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_case_2).performClick();
        // validity: 7 days from the day the coupon is taken, at once
        second.findViewById(R.id.layout_expirestime).performClick();
        started = nextIntent();
        Activity expire = open(started);
        expire.findViewById(R.id.text_view_dynamic_time).performClick();
        expire.findViewById(R.id.layout_expiresendday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_days_7).performClick();
        expire.findViewById(R.id.layout_forcestarttype).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_force_now).performClick();
        expire.findViewById(R.id.text_view_submit).performClick();
        giveResult(second, started, expire);
        assertEquals("立即生效,发券7天有效", ((TextView) second.findViewById(R.id.text_view_expirestime)).getText().toString());

        second.findViewById(R.id.text_view_submit).performClick();
        DjqCreateLastActivity preview = (DjqCreateLastActivity) nextScreen();
        assertTrue(shows(preview, "年末满80减15"));
        assertTrue(shows(preview, "40张"));
        assertTrue(shows(preview, "600.00元"));
        preview.findViewById(R.id.text_view_submit).performClick();

        // published: the list opens again and shows the new coupon under 全部
        DjqDisplayListActivity again = (DjqDisplayListActivity) nextScreen();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> row(page(again, 0), "年末满80减15") >= 0);
        JsonObject saved = null;
        for (JsonObject c : server.db.all("coupons")) if ("年末满80减15".equals(c.get("title").getAsString())) saved = c;
        assertEquals(day(on), saved.get("starttime").getAsString());
        assertEquals("2001", saved.getAsJsonArray("activityshops").get(0).getAsJsonObject().get("shopid").getAsString());
    }

    @Test
    public void shopSearchKeepsItsHistory() {
        DjqCreateFirstActivity first = firstStep(openCoupons(), Calendar.getInstance());
        first.findViewById(R.id.layout_select_coupon_shops).performClick();
        ActivityController<DjqSelectShopActivity> shopPage = Robolectric.buildActivity(DjqSelectShopActivity.class, nextIntent()).setup();
        Activity shops = shopPage.get();
        shops.findViewById(R.id.btn_right).performClick();
        Activity history = nextScreen();
        assertTrue(shows(history, "暂无历史记录"));
        ((EditText) history.findViewById(R.id.edit_search)).setText("二号");
        history.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Activity found = nextScreen();
        ListView lv = found.findViewById(R.id.listview);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        assertTrue(shows(found, "示例二号店"));
        lv.performItemClick(null, 0, 0);
        found.findViewById(R.id.text_view_setting).performClick();
        assertTrue(found.isFinishing());
        // back on the shop page, the shop found is chosen
        shopPage.pause().resume();
        assertEquals("已选择1个", ((TextView) shops.findViewById(R.id.text_view_selected_count)).getText().toString());
        // the search page keeps the word searched
        shops.findViewById(R.id.btn_right).performClick();
        ListView words = nextScreen().findViewById(R.id.listview);
        assertEquals("二号", words.getAdapter().getItem(0));
    }

    private static Date parse(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day);
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }
}
