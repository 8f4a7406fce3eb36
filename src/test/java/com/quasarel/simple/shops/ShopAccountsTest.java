package com.quasarel.simple.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.ShopAccountManageActivity;
import com.quasarel.simple.mantransaction.main.ShopAccountSetting;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Shop accounts (门店 → 账号设置): the list, then a shop login's manager, account and remark changed with an SMS code. */
public class ShopAccountsTest extends ShopsTestBase {

    private ShopAccountManageActivity accounts;

    /** Opens the edit page of the shop's account from the list, as the list's 编辑 does. */
    private Intent editAccountOf(String shop) {
        Activity manage = module(login("demo", "demo123"), "门店");
        clickRow((ListView) manage.findViewById(R.id.listview), "账号设置");
        accounts = (ShopAccountManageActivity) nextScreen();
        ListView list = accounts.findViewById(R.id.shopaccount_listview);
        waitUntil(() -> rowsShow(list, "示例一号店") && rowsShow(list, shop));
        assertTrue(rowsShow(list, "门店账号：shop1"));
        rowView(list, shop).findViewById(R.id.edit).performClick();
        return nextIntent();
    }

    @Test
    public void editsAShopAccountConfirmedByTheSmsCode() {
        Intent started = editAccountOf("示例二号店");
        ShopAccountSetting edit = (ShopAccountSetting) open(started);
        assertEquals("赵店长", text(edit, R.id.editor_name));
        type(edit, R.id.editor_name, "孙店长");
        type(edit, R.id.editor_phone, "13800000009");
        type(edit, R.id.editor_beizhu, "新店长");
        edit.findViewById(R.id.text_view_send_verify_code).performClick();
        type(edit, R.id.editor_yanzhengma, smsCode("13800000009"));
        edit.findViewById(R.id.text_view_submit).performClick();

        tapText(dialogWith("保存成功").getWindow().getDecorView(), "确定");
        assertTrue(edit.isFinishing());
        JsonObject saved = server.db.find("accounts", "accountid", "3004");
        assertEquals("13800000009", saved.get("account").getAsString());
        assertEquals("孙店长", saved.get("managername").getAsString());
        assertEquals("新店长", saved.get("remark").getAsString());
        // back on the list, which loads again
        giveResult(accounts, started, edit);
        ListView list = accounts.findViewById(R.id.shopaccount_listview);
        waitUntil(() -> rowsShow(list, "门店账号：13800000009"));
    }

    @Test
    public void aNumberTypedWithATrailingSpaceIsSaved() {
        ShopAccountSetting edit = (ShopAccountSetting) open(editAccountOf("示例二号店"));
        type(edit, R.id.editor_phone, "13800000009 ");
        edit.findViewById(R.id.text_view_send_verify_code).performClick();
        type(edit, R.id.editor_yanzhengma, smsCode("13800000009"));
        edit.findViewById(R.id.text_view_submit).performClick();

        tapText(dialogWith("保存成功").getWindow().getDecorView(), "确定");
        assertEquals("13800000009", server.db.find("accounts", "accountid", "3004").get("account").getAsString());
    }

    @Test
    public void noSmsCodeOrAWrongOneChangesNothing() {
        ShopAccountSetting edit = (ShopAccountSetting) open(editAccountOf("示例二号店"));
        type(edit, R.id.editor_phone, "13800000009");
        edit.findViewById(R.id.text_view_submit).performClick();
        assertEquals("短信验证码不能为空!", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.editor_yanzhengma, "123456");
        edit.findViewById(R.id.text_view_submit).performClick();
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("13800000003", server.db.find("accounts", "accountid", "3004").get("account").getAsString());
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
