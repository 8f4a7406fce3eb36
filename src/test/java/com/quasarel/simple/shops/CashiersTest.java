package com.quasarel.simple.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.CasherAccountDetailActivity;
import com.quasarel.simple.mantransaction.main.CasherAccountSetting;
import com.quasarel.simple.mantransaction.main.HostManageCasherActivity;
import com.quasarel.simple.mantransaction.main.ShopCasherAccountList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Cashiers from the supplier's 收银员 module: a shop's cashiers listed, one added, one shown and edited. */
public class CashiersTest extends ShopsTestBase {

    /** From the cashier page, through the shop choice, to the screen the entry opens for 示例一号店. */
    private Activity viaShop(Activity cashiers, String entry) {
        clickRow((ListView) cashiers.findViewById(R.id.listview), entry);
        Activity choose = nextScreen();
        ListView shops = choose.findViewById(R.id.listview);
        waitUntil(() -> rowsShow(shops, "示例一号店"));
        clickRow(shops, "示例一号店");
        return nextScreen();
    }

    @Test
    public void addsACashierThenListsShowsAndEditsIt() {
        HostManageCasherActivity cashiers = (HostManageCasherActivity) module(login("demo", "demo123"), "收银员");
        CasherAccountSetting add = (CasherAccountSetting) viaShop(cashiers, "新增收银员");
        type(add, R.id.editor_name, "周收银");
        type(add, R.id.editor_phone, "13800000010");
        type(add, R.id.editor_beizhu, "晚班");
        type(add, R.id.editor_yanzhengma, pictureCode());
        add.findViewById(R.id.text_view_submit).performClick();
        tapText(dialogWith("保存成功").getWindow().getDecorView(), "确定");
        assertTrue(add.isFinishing());

        ShopCasherAccountList list = (ShopCasherAccountList) viaShop(cashiers, "收银员汇总");
        ListView rows = list.findViewById(R.id.shopcasher_account_listview);
        waitUntil(() -> rowsShow(rows, "张收银") && rowsShow(rows, "钱收银") && rowsShow(rows, "周收银"));
        clickRow(rows, "周收银");
        CasherAccountDetailActivity detail = (CasherAccountDetailActivity) nextScreen();
        assertTrue(text(detail).contains("13800000010"));
        assertTrue(text(detail).contains("晚班"));

        // 编辑 on the row: a new name, confirmed by a new picture code
        session().remove("verifycode");
        rowView(rows, "周收银").findViewById(R.id.edit).performClick();
        CasherAccountSetting edit = (CasherAccountSetting) nextScreen();
        assertEquals("周收银", ((android.widget.EditText) edit.findViewById(R.id.editor_name)).getText().toString());
        type(edit, R.id.editor_name, "周小收");
        type(edit, R.id.editor_yanzhengma, pictureCode());
        edit.findViewById(R.id.text_view_submit).performClick();
        tapText(dialogWith("保存成功").getWindow().getDecorView(), "确定");
        backTo(list);
        waitUntil(() -> rowsShow(rows, "周小收") && !rowsShow(rows, "周收银"));
        JsonObject saved = server.db.find("cashiers", "account", "13800000010");
        assertEquals("周小收", saved.get("name").getAsString());
        assertEquals("2001", saved.get("shopid").getAsString());
    }

    @Test
    public void aCashierAccountMustBeAMobileAndThePictureCodeRight() {
        HostManageCasherActivity cashiers = (HostManageCasherActivity) module(login("demo", "demo123"), "收银员");
        CasherAccountSetting add = (CasherAccountSetting) viaShop(cashiers, "新增收银员");
        String code = pictureCode();
        type(add, R.id.editor_name, "周收银");
        type(add, R.id.editor_phone, "zhou01");
        type(add, R.id.editor_yanzhengma, code);
        add.findViewById(R.id.text_view_submit).performClick();
        assertEquals("收银员账号必须是手机号!", ShadowToast.getTextOfLatestToast());

        type(add, R.id.editor_phone, "13800000010");
        type(add, R.id.editor_yanzhengma, code.equals("0000") ? "1111" : "0000");
        add.findViewById(R.id.text_view_submit).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(null, server.db.find("cashiers", "account", "13800000010"));
    }
}
