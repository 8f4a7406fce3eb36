package com.quasarel.simple.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.ms2.gridpasswordview.GridPasswordView;
import com.quasarel.simple.mantransaction.ms2.home.IFLMS2ManageVC;
import com.quasarel.simple.mantransaction.ms2.setting.IFLCardStyle;
import com.quasarel.simple.mantransaction.ms2.setting.IFLMS2SettingVC;

import org.junit.Test;

/**
 * Card settings (IFLMS2SettingVC, IFLCardStyle) as the supplier reaches them from the main page's 储值卡 module:
 * open the member card for a shop with its style, rules and the SMS code, then edit it; the changes show when reopened.
 */
public class CardSettingsTest extends CardsTestBase {

    private IFLMS2ManageVC home;

    private void openHome() {
        MainActivity main = logIn("demo", "demo123");
        tapModule(main, "储值卡");
        home = (IFLMS2ManageVC) nextScreen();
    }

    /** The settings page the home page's right button opens, and the intent that started it. */
    private Intent started;

    private IFLMS2SettingVC openSettings(String button) {
        waitShows(home, button);
        home.findViewById(R.id.segnavi_right).performClick();
        started = nextIntent();
        IFLMS2SettingVC settings = (IFLMS2SettingVC) open(started);
        advance(500);
        return settings;
    }

    /** Confirms, and enters the SMS code the stand-in sent to the account (or, with wrong, another code). */
    private void enterCode(IFLMS2SettingVC settings, String confirmQuestion, boolean wrong) {
        confirmDialog(confirmQuestion);
        waitToast("验证码已成功发送");
        GridPasswordView grid = settings.findViewById(R.id.ms2_setting_main_mask_veridialog_gridpasswdview);
        grid.setPassword(wrong ? wrongCode(smsCode("demo")) : smsCode("demo"));
        settings.findViewById(R.id.ms2_setting_main_mask_veridialog_confirm_tv).performClick();
    }

    @Test
    public void aGiftAsLargeAsARechargeEndingInPointZeroIsCleared() {
        openHome();
        IFLMS2SettingVC settings = openSettings("开通会员卡");
        View root = settings.getWindow().getDecorView();
        clickText(root, "会员卡规则设置");
        advance(300);
        field(root, "充值金额").setText("5.0");
        EditText gift = field(root, "赠送金额");
        gift.setText("5");
        waitToast("赠送金额必须小于充值金额");
        assertEquals("", gift.getText().toString());
    }

    @Test
    public void openTheCardForAShopThenEditItAndSeeTheChangesWhenReopened() {
        openHome();
        IFLMS2SettingVC settings = openSettings("开通会员卡");
        View root = settings.getWindow().getDecorView();

        // settled by shop: 示例一号店
        clickText(root, "选择结算类型");
        advance(300);
        clickText(root, "按门店结算");
        clickText(settings.findViewById(R.id.ms2_setting_main_mask_settlesheet), "确定");
        waitShows(settings, "示例一号店");
        clickText(root, "示例一号店");
        advance(300);
        clickText(root, "确认");
        advance(300);
        settings.findViewById(R.id.btn_back).performClick();
        advance(300);
        assertTrue(shows(settings, "按门店结算"));
        assertFalse(shows(settings, "全选")); // the shop list's bar left with it

        field(root, "必填，输入10个字以内的名称").setText("示例会员卡");
        field(root, "请输入联系方式").setText("13800000001");
        // a mistake the page catches: no rules yet
        clickText(root, "确认开通");
        waitToast("未设置折扣信息");

        clickText(root, "会员卡规则设置");
        advance(300);
        field(root, "例: 95 即九五折").setText("95");
        field(root, "充值金额").setText("100");
        field(root, "赠送金额").setText("10");
        settings.findViewById(R.id.btn_back).performClick();
        advance(300);

        // the style: a colour and a logo from the album
        clickText(root, "会员卡样式");
        Intent styleStarted = nextIntent();
        IFLCardStyle style = (IFLCardStyle) open(styleStarted);
        style.findViewById(R.id.cardstyle_covertype_iv_2).performClick();
        int images = server.db.table("images").size();
        style.findViewById(R.id.cardstyle_logo_iv).performClick();
        choosePhoto(style);
        waitUntil(() -> server.db.table("images").size() > images);
        String logo = "img/" + server.db.table("images").get(images).getAsJsonObject().get("id").getAsString();
        settle(500);
        style.findViewById(R.id.btn_back).performClick();
        giveResult(settings, styleStarted, style);

        clickText(root, "确认开通");
        enterCode(settings, "是否开通会员卡?", false);
        waitToast("会员卡开通成功");
        JsonObject card = server.db.find("ms2cards", "supplierid", "1001");
        assertEquals("示例会员卡", card.get("cardname").getAsString());
        assertEquals("95", card.get("discount").getAsString());
        assertTrue(card.get("stylelogo").getAsString().endsWith(logo));
        assertEquals("2", card.get("covertype").getAsString());
        assertEquals(1, server.db.where("ms2openshops", "shopid", "2001").size());

        // back on the home page the card is open: 管理
        settings.findViewById(R.id.btn_back).performClick();
        giveResult(home, started, settings);
        settings = openSettings("管理");
        root = settings.getWindow().getDecorView();
        waitShows(settings, "示例会员卡");
        // open it at one more shop: 示例二号店
        clickText(root, "按门店结算");
        waitShows(settings, "示例二号店");
        clickText(root, "示例二号店");
        advance(300);
        clickText(root, "确认");
        waitToast("门店会员卡开通成功");
        assertEquals(1, server.db.where("ms2openshops", "shopid", "2002").size());
        clickText(root, "已选结算门店");
        waitShows(settings, "示例二号店");
        assertTrue(shows(settings, "示例一号店"));
        settings.findViewById(R.id.btn_back).performClick();
        advance(300);

        // a new name, confirmed with a new code once a minute has passed since the last one
        field(root, "必填，输入10个字以内的名称").setText("金卡会员");
        advance(60000);
        clickText(root, "确认修改");
        enterCode(settings, "是否修改会员卡?", true);
        waitToast("验证码错误");
        assertEquals("示例会员卡", server.db.find("ms2cards", "supplierid", "1001").get("cardname").getAsString());
        advance(60000);
        clickText(root, "确认修改");
        enterCode(settings, "是否修改会员卡?", false);
        waitToast("会员卡修改成功");
        settings.findViewById(R.id.btn_back).performClick();
        giveResult(home, started, settings);

        settings = openSettings("管理");
        waitShows(settings, "金卡会员");
        assertEquals("金卡会员", server.db.find("ms2cards", "supplierid", "1001").get("cardname").getAsString());
    }
}
