package com.quasarel.simple.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.ms2.detail.IFLMS2DetailVC;
import com.quasarel.simple.mantransaction.ms2.home.IFLMS2ManageVC;
import com.quasarel.simple.mantransaction.ms2.subdetail.IFLMS2SubDetailVC;

import org.junit.Before;
import org.junit.Test;

/**
 * Member cards (ms2) as the supplier reaches them from the main page's 储值卡 module: the member list with its
 * search and the data overview, a member's detail with a deduction confirmed by the member's SMS code, a card
 * operation, and the member's records.
 */
public class MemberCardTest extends CardsTestBase {

    private IFLMS2ManageVC home;

    /** The demo supplier has opened its member card (CardSettingsTest opens one through the settings page). */
    @Before
    public void cardOpened() {
        JsonObject card = new JsonObject();
        card.addProperty("id", "1");
        card.addProperty("supplierid", "1001");
        card.addProperty("cardname", "示例会员卡");
        card.addProperty("settletype", "0");
        card.addProperty("msmaxrecharge", "5000");
        card.addProperty("posmaxrecharge", "5000");
        server.db.table("ms2cards").add(card);
    }

    private void openHome() {
        MainActivity main = logIn("demo", "demo123");
        tapModule(main, "储值卡");
        home = (IFLMS2ManageVC) nextScreen();
        waitShows(home, "陈晓明");
    }

    private void search(String text) {
        EditText search = home.findViewById(R.id.comm_ios_searchbar_centeredittext);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void memberListWithSearchAndTheDataOverview() {
        openHome();
        for (String name : new String[]{"刘芳", "赵强", "孙丽"}) {
            assertTrue(shows(home, name));
        }
        // by name, then by mobile
        search("刘");
        waitUntil(() -> !shows(home, "陈晓明"));
        assertTrue(shows(home, "刘芳"));
        assertFalse(shows(home, "赵强"));
        search("13900000013");
        waitShows(home, "赵强");
        waitUntil(() -> !shows(home, "刘芳"));
        assertTrue(shows(home, "已冻结"));

        home.findViewById(R.id.navi_seg_right).performClick();
        waitShows(home, "累计会员");
        settle(500);
        assertTrue(visibleText(home.getWindow().getDecorView()).contains("累计会员\n4\n已绑定\n2\n未绑定\n2\n"));
    }

    @Test
    public void aShopSearchWithNoMatchLeavesEachMemberListedOnce() {
        openHome();
        View shop = home.findViewById(R.id.ms2_frag_memberlist_topshoptitle);
        shop.performClick();
        advance(300);
        search("无此门店");
        settle(500);
        shop.performClick();
        settle(500);
        waitShows(home, "陈晓明");
        String shown = visibleText(home.getWindow().getDecorView());
        assertEquals(shown.indexOf("陈晓明"), shown.lastIndexOf("陈晓明"));
    }

    private IFLMS2DetailVC openMember(String name) {
        openHome();
        clickText(home.getWindow().getDecorView(), name);
        return (IFLMS2DetailVC) nextScreen();
    }

    /** Types the amount on the page's keypad and taps 扣款. */
    private void deduct(IFLMS2DetailVC detail, String amount) {
        clickText(detail.getWindow().getDecorView(), "商户扣款");
        advance(300);
        int[] keys = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        for (char c : amount.toCharArray()) {
            detail.findViewById(keys[c - '0']).performClick();
        }
        detail.findViewById(R.id.tv_pay).performClick();
    }

    private static void enterCode(IFLMS2DetailVC detail, String code) {
        ((EditText) detail.findViewById(R.id.ms2_detail_frag_deduct_vericode_et)).setText(code);
        detail.findViewById(R.id.ms2_detail_frag_deduct_vericode_confirmbtn).performClick();
    }

    @Test
    public void memberDetailDeductionCardOperationAndRecords() {
        IFLMS2DetailVC detail = openMember("陈晓明");
        waitShows(detail, "¥320.00");
        assertTrue(shows(detail, "880000000011"));

        // deduct 50 with the code sent to the member's mobile
        deduct(detail, "50");
        // the page sends the code itself
        enterCode(detail, smsCode("13900000011"));
        waitShows(detail, "扣款成功");
        clickText(detail.getWindow().getDecorView(), "确定");
        waitShows(detail, "¥270.00");
        assertEquals("270.00", server.db.find("msmembers", "memberid", "5001").get("balance").getAsString());

        // freeze the card
        clickText(detail.getWindow().getDecorView(), "陈晓明");
        advance(300);
        clickText(detail.findViewById(R.id.ms2_detail_main_mask), "冻结");
        clickText(detail.findViewById(R.id.ms2_detail_main_mask), "确定");
        confirmDialog("是否确认冻结?");
        waitShows(detail, "已冻结");
        assertEquals("3", server.db.find("msmembers", "memberid", "5001").get("statid").getAsString());

        // the member's records: the deduction above, the earlier payment and the recharge
        clickText(detail.getWindow().getDecorView(), "查看明细");
        IFLMS2SubDetailVC records = (IFLMS2SubDetailVC) nextScreen();
        waitShows(records, "-50.00");
        String shown = visibleText(records.getWindow().getDecorView());
        assertTrue(shown.contains("余额(元)\n270.00\n累计消费(元)\n230.00\n累计充值(元)\n500.00\n"));
        assertTrue(shown.contains("余额支付\n-120.00"));
        assertTrue(shown.contains("充值\n+500.00"));
    }

    @Test
    public void noThirdDecimalIsTypedWithTheCaretAmongTheDecimals() {
        IFLMS2DetailVC detail = openMember("陈晓明");
        waitShows(detail, "¥320.00");
        clickText(detail.getWindow().getDecorView(), "商户扣款");
        advance(300);
        for (int key : new int[]{R.id.tv_1, R.id.tv_d, R.id.tv_2, R.id.tv_3}) {
            detail.findViewById(key).performClick();
        }
        EditText amount = detail.findViewById(R.id.ms2_detail_frag_deduct_et);
        amount.setSelection(2); // the caret put right after the point
        detail.findViewById(R.id.tv_4).performClick();
        assertEquals("1.23", amount.getText().toString());
    }

    @Test
    public void aRechargeTotalOfThousandsShowsWithSeparators() {
        server.db.find("msmembers", "memberid", "5001").addProperty("totalmoney", "12345.00");
        IFLMS2DetailVC detail = openMember("陈晓明");
        waitShows(detail, "12,345.00");
    }

    @Test
    public void aDeductionWithAWrongCodeOrAboveTheBalanceIsRefused() {
        IFLMS2DetailVC detail = openMember("刘芳");
        waitShows(detail, "¥80.50");
        deduct(detail, "100");
        String code = smsCode("13900000012");
        enterCode(detail, wrongCode(code));
        waitToast("验证码错误");
        enterCode(detail, code);
        waitToast("余额不足");
        assertTrue(shows(detail, "会员卡支付验证"));
        assertEquals("80.50", server.db.find("msmembers", "memberid", "5002").get("balance").getAsString());
    }
}
