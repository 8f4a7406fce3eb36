package com.quasarel.simple.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.activity.SHMSCommListActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHMSCreateFragmentActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHMSStatisticActivity;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.NyrDatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The stored-value (merchant) card of the membership screens: its creation flow, its statistics and its lists.
 * Neither the main page nor the Mine tab reaches these screens (the 储值卡 module opens the ms2 member cards, and
 * StoredValueCardPresenter.trickMSEntrance has no caller), so after the app's start and login the flow is launched
 * with the intent that presenter builds for it (transferToMSProtocol).
 */
public class StoredValueCardTest extends CardsTestBase {
    /** CustomListView.state once a refresh has ended (PullRefreshViews.DONE, 完成). */
    private static final int REFRESH_DONE = 3;

    private SHMSCreateFragmentActivity openCreationFlow() {
        logIn("demo", "demo123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SHMSCreateFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mscardsettingtype", "0");
        return launch(SHMSCreateFragmentActivity.class, intent);
    }

    @Test
    public void createTheMerchantCardThenItsStatisticsAndLists() {
        SHMSCreateFragmentActivity flow = openCreationFlow();
        flow.findViewById(R.id.activity_a_ms_create_frag_protocol_bottonbtn).performClick();
        advance(300);

        // the settle account: none chosen is refused on the device
        waitShows(flow, "示例一号店");
        flow.findViewById(R.id.activity_a_ms_settleaccount_bottonbtn).performClick();
        waitToast("请选择结算账户");
        tapRow(flow.findViewById(R.id.activity_a_ms_settleaccount_list), "示例一号店");
        flow.findViewById(R.id.activity_a_ms_settleaccount_bottonbtn).performClick();
        advance(300);

        // cover and logo (no logo yet is refused), discount
        waitShows(flow, "收款人: 示例商贸有限公司");
        flow.findViewById(R.id.activity_a_ms_setting_bottombtn_iv).performClick();
        waitToast("请上传封面LOGO图");
        flow.findViewById(R.id.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_2).performClick();
        flow.findViewById(R.id.activity_a_ms_setting_scrollcontainer_portrait_iv).performClick();
        choosePhoto(flow);
        waitToast("上传成功");
        ((EditText) flow.findViewById(R.id.activity_a_ms_setting_scrollcontainer_discount_et)).setText("95");
        flow.findViewById(R.id.activity_a_ms_setting_bottombtn_iv).performClick();
        advance(300);
        // recharge rules: the defaults (30 ... 500)
        waitShows(flow, "充值设置 (充值金额 / 赠送金额)");
        flow.findViewById(R.id.activity_a_ms_setting_bottombtn_iv).performClick();
        advance(300);

        // the mobile and its SMS code
        waitShows(flow, "手机验证");
        ((EditText) flow.findViewById(R.id.edit_phone)).setText("13800000001");
        flow.findViewById(R.id.text_view_send_verify_code).performClick();
        String code = smsCode("13800000001");
        ((EditText) flow.findViewById(R.id.edit_verify_code)).setText(wrongCode(code));
        flow.findViewById(R.id.btn_submit).performClick();
        waitToast("验证码错误");
        ((EditText) flow.findViewById(R.id.edit_verify_code)).setText(code);
        flow.findViewById(R.id.btn_submit).performClick();
        waitToast("会员卡开通成功");
        JsonObject card = server.db.find("merchantcards", "supplierid", "1001");
        assertEquals("2001", card.get("settleshopid").getAsString());
        assertEquals("95", card.get("discount").getAsString());
        assertEquals(6, card.getAsJsonArray("datalist").size());

        // its statistics, for a day with a new member and a recharge at 示例二号店
        SHMSStatisticActivity stats = (SHMSStatisticActivity) nextScreen();
        waitShows(stats, "示例三号店");
        showMay6(stats);
        String shown = visibleText(stats.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2025-05-06"));
        assertTrue(shown, shown.contains("会员总数\n1\n充值笔数\n1\n"));

        // the members who joined that day
        clickText(stats.getWindow().getDecorView(), "会员总数");
        SHMSCommListActivity members = (SHMSCommListActivity) nextScreen();
        waitShows(members, "880000000013");
        assertTrue(shows(members, "13900000013"));
        assertFalse(shows(members, "880000000011"));
        // the recharges of that day
        clickText(stats.getWindow().getDecorView(), "充值金额");
        SHMSCommListActivity recharges = (SHMSCommListActivity) nextScreen();
        waitShows(recharges, "CZ20250506000001");
        assertTrue(visibleText(recharges.getWindow().getDecorView()).contains("充值笔数:\n1\n共计:\n￥200.00\n"));
        // the cards
        stats.findViewById(R.id.btn_right).performClick();
        ActivityController<SHMSCommListActivity> cardList = Robolectric.buildActivity(SHMSCommListActivity.class, nextIntent()).setup();
        SHMSCommListActivity cards = cardList.get();
        waitShows(cards, "会员数: 4");
        assertTrue(shows(cards, "示例一号店"));
        // closed by the system back key, the card list leaves the screens' stack: the one opened before is current
        cards.onBackPressed();
        cardList.pause().stop().destroy();
        assertSame(recharges, SHBaseActivityManager.getInstance().currentActivity());
    }

    /** The creation flow through to its statistics screen, which lists the supplier's shops for today. */
    private SHMSStatisticActivity openStatistics() {
        SHMSCreateFragmentActivity flow = openRechargeRules();
        flow.findViewById(R.id.activity_a_ms_setting_bottombtn_iv).performClick();
        advance(300);
        waitShows(flow, "手机验证");
        ((EditText) flow.findViewById(R.id.edit_phone)).setText("13800000001");
        flow.findViewById(R.id.text_view_send_verify_code).performClick();
        ((EditText) flow.findViewById(R.id.edit_verify_code)).setText(smsCode("13800000001"));
        flow.findViewById(R.id.btn_submit).performClick();
        waitToast("会员卡开通成功");
        SHMSStatisticActivity stats = (SHMSStatisticActivity) nextScreen();
        waitShows(stats, "示例三号店");
        return stats;
    }

    @Test
    public void aDayWithNoShopRowsTakesAwayTheRowsShownBefore() {
        SHMSStatisticActivity stats = openStatistics();
        // meanwhile the supplier's shops are closed on another device
        for (JsonObject shop : server.db.where("shops", "supplierid", "1001")) {
            server.db.table("shops").remove(shop);
        }
        showMay6(stats);
        assertFalse(shows(stats, "示例三号店"));
    }

    @Test
    public void aPullToRefreshWithoutAnAnswerStillEnds() throws Exception {
        SHMSStatisticActivity stats = openStatistics();
        CustomListView list = stats.findViewById(R.id.activity_a_ms_statistic_list);
        ConnectivityManager cm = (ConnectivityManager) stats.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // the network goes while the totals are on their way, so the list's request finds none
        synchronized (server.db) {
            pull(list);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        waitToast("请检查网络是否连接正常");
        assertEquals(REFRESH_DONE, list.state);
        // pulled with no network
        pull(list);
        assertEquals(REFRESH_DONE, list.state);
        // back on the network, but the server no longer knows the session
        shadowOf(cm).setActiveNetworkInfo(wifi);
        server.reset();
        pull(list);
        waitToast("登录已失效，请重新登录");
        assertEquals(REFRESH_DONE, list.state);
    }

    /** A finger pulls the list down past its refresh header and lets go. */
    private void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        advance(500);
    }

    /** The creation flow up to its recharge rules: a settle account, a logo and a discount. */
    private SHMSCreateFragmentActivity openRechargeRules() {
        SHMSCreateFragmentActivity flow = openCreationFlow();
        flow.findViewById(R.id.activity_a_ms_create_frag_protocol_bottonbtn).performClick();
        advance(300);
        waitShows(flow, "示例一号店");
        tapRow(flow.findViewById(R.id.activity_a_ms_settleaccount_list), "示例一号店");
        flow.findViewById(R.id.activity_a_ms_settleaccount_bottonbtn).performClick();
        advance(300);
        waitShows(flow, "收款人: 示例商贸有限公司");
        flow.findViewById(R.id.activity_a_ms_setting_scrollcontainer_portrait_iv).performClick();
        choosePhoto(flow);
        waitToast("上传成功");
        ((EditText) flow.findViewById(R.id.activity_a_ms_setting_scrollcontainer_discount_et)).setText("95");
        flow.findViewById(R.id.activity_a_ms_setting_bottombtn_iv).performClick();
        advance(300);
        waitShows(flow, "充值设置 (充值金额 / 赠送金额)");
        return flow;
    }

    @Test
    public void aGiftEditedAfterItsRechargeWasLoweredBelowItIsRefused() {
        SHMSCreateFragmentActivity flow = openRechargeRules();
        // the first rule's row
        View rules = flow.findViewById(R.id.activity_a_ms_setting_scrollcontainer_lv);
        EditText recharge = field(rules, "充值金额");
        EditText gift = field(rules, "赠送金额");
        assertEquals("30", recharge.getText().toString());
        gift.setText("10");
        recharge.setText("5");
        gift.setText("20");
        waitToast("赠送金额必须小于充值金额");
        assertEquals("10", gift.getText().toString());
    }

    @Test
    public void theRechargeListStillShowsItsRecordsWhenTheUserComesBack() {
        SHMSStatisticActivity stats = openStatistics();
        showMay6(stats);
        clickText(stats.getWindow().getDecorView(), "充值金额");
        ActivityController<SHMSCommListActivity> list = Robolectric.buildActivity(SHMSCommListActivity.class, nextIntent()).setup();
        SHMSCommListActivity recharges = list.get();
        waitShows(recharges, "CZ20250506000001");

        // the user leaves the app and comes back to the list
        list.pause().stop().restart().start().resume();
        settle(2000);
        waitShows(recharges, "CZ20250506000001");
        assertTrue(visibleText(recharges.getWindow().getDecorView()).contains("充值笔数:\n1\n共计:\n￥200.00\n"));
    }

    /** The statistics of 2025-05-06: a new member and a recharge of 200. */
    private void showMay6(SHMSStatisticActivity stats) {
        stats.findViewById(R.id.activity_a_ms_statistic_item_header_dateregion_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NyrDatePicker picker = popup.getContentView().findViewById(R.id.datepicker_layout);
        picker.setYear(2025);
        picker.setMonth(5);
        picker.setDay(6);
        popup.getContentView().findViewById(R.id.okText).performClick();
        waitShows(stats, "￥200.00");
    }
}
