package com.quasarel.simple.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BankListActivity;
import com.quasarel.simple.mantransaction.main.ShopNameSelectedActivity;
import com.quasarel.simple.mantransaction.main.ShopWithdrawSelectActivity;
import com.quasarel.simple.mantransaction.main.ShopWithdrawSettingActivity;
import com.quasarel.simple.mantransaction.main.UserPhoneVerifyActivity;
import com.quasarel.simple.mantransaction.main.WithdrawAccountSetting;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.view.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shops' withdrawal accounts (Mine tab, 提现银行卡): chosen shops get a new or an existing bank account. */
public class WithdrawAccountTest extends SettlementTestBase {

    private ShopWithdrawSettingActivity openAccounts() {
        // the supplier whose account is its phone number, which confirms the change by SMS
        MainActivity main = supplierMain("13900000001", "pay12345");
        mineRow(main, "提现银行卡");
        ShopWithdrawSettingActivity page = (ShopWithdrawSettingActivity) nextScreen();
        awaitShows(page, "示例三号店");
        return page;
    }

    private static void tickShop(ShopWithdrawSettingActivity page, String shop) {
        ListView list = page.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (findContaining(list.getAdapter().getView(i, null, list), shop) != null) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no shop " + shop);
    }

    private Intent formIntent;

    /** 去设置 for the ticked shops: the account's phone confirms by SMS, then the account form opens. */
    private WithdrawAccountSetting verifyAndOpenForm(ShopWithdrawSettingActivity page) {
        clickContaining(page.getWindow().getDecorView(), "去设置");
        Intent verifyIntent = nextIntent();
        UserPhoneVerifyActivity verify = (UserPhoneVerifyActivity) open(verifyIntent);
        verify.findViewById(R.id.text_view_send_verify_code).performClick();
        ((EditText) verify.findViewById(R.id.edit_verify_code)).setText(smsCode("13900000001"));
        verify.findViewById(R.id.btn_submit).performClick();
        waitUntil(verify::isFinishing);
        giveResult(page, verifyIntent, verify);
        formIntent = nextIntent();
        return (WithdrawAccountSetting) open(formIntent);
    }

    /** Picks the row of the bank list that shows the text, after typing it in the search field. */
    private BankListActivity pick(Intent started, String name) {
        BankListActivity banks = (BankListActivity) open(started);
        awaitShows(banks, name);
        ((EditText) banks.findViewById(R.id.edit_text_search)).setText(name.substring(0, 2));
        ListView list = banks.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (findContaining(list.getAdapter().getView(i, null, list), name) != null) {
                list.performItemClick(null, i, i);
                return banks;
            }
        }
        throw new AssertionError("no bank " + name);
    }

    /** 提现账户: picks the existing account whose number shows the text. */
    private void chooseExistingAccount(WithdrawAccountSetting form, String number) {
        form.findViewById(R.id.layout_withdrawaccount).performClick();
        Intent selectIntent = nextIntent();
        ShopWithdrawSelectActivity select = (ShopWithdrawSelectActivity) open(selectIntent);
        awaitShows(select, number);
        ListView accounts = select.findViewById(R.id.listview);
        for (int i = 0; i < accounts.getAdapter().getCount(); i++) {
            if (findContaining(accounts.getAdapter().getView(i, null, accounts), number) != null) {
                accounts.performItemClick(null, i, i);
            }
        }
        giveResult(form, selectIntent, select);
    }

    @Test
    public void aShopWithNoAccountGetsANewBankAccount() {
        ShopWithdrawSettingActivity page = openAccounts();
        assertTrue(shows(page, "该门店还未设置提现账户"));
        tickShop(page, "示例三号店");
        WithdrawAccountSetting form = verifyAndOpenForm(page);
        assertEquals("设置提现账户", ((android.widget.TextView) form.findViewById(R.id.title)).getText().toString());

        // 银行所在地: 浙江省 杭州市, the wheels' first choice
        form.findViewById(R.id.layout_bank_address).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        area.getContentView().findViewById(R.id.okText).performClick();
        assertTrue(shows(form, "浙江省杭州市"));

        form.findViewById(R.id.layout_bank).performClick();
        Intent bankIntent = nextIntent();
        BankListActivity banks = pick(bankIntent, "安信银行");
        giveResult(form, bankIntent, banks);
        form.findViewById(R.id.layout_bankbranch).performClick();
        Intent branchIntent = nextIntent();
        BankListActivity branches = pick(branchIntent, "安信银行杭州城东支行");
        giveResult(form, branchIntent, branches);

        ((EditText) form.findViewById(R.id.edit_bankaccount)).setText("6217 0000 0000 0033");
        form.findViewById(R.id.layout_bankcharacter).performClick();
        clickContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "对私");
        ((EditText) form.findViewById(R.id.edit_payee)).setText("孙店长");
        form.findViewById(R.id.savebtn).performClick();
        waitToast("保存成功");
        waitUntil(form::isFinishing);

        JsonObject link = server.db.find("shopwithdraw", "shopid", "2003");
        JsonObject acc = server.db.find("withdrawaccounts", "accountid", link.get("accountid").getAsString());
        assertEquals("6217000000000033", acc.get("account").getAsString());
        assertEquals("安信银行杭州城东支行", acc.get("subopeningbank").getAsString());
        assertEquals("2", acc.get("payeetype").getAsString());
        // back on the list, the shop shows its bank
        giveResult(page, formIntent, form);
        awaitShows(page, "安信银行");
        assertFalse(shows(page, "该门店还未设置提现账户"));
    }

    @Test
    public void twoShopsAreMovedToAnExistingAccount() {
        ShopWithdrawSettingActivity page = openAccounts();
        tickShop(page, "示例二号店");
        tickShop(page, "示例三号店");
        WithdrawAccountSetting form = verifyAndOpenForm(page);

        form.findViewById(R.id.layout_shopname).performClick();
        ShopNameSelectedActivity chosen = (ShopNameSelectedActivity) nextScreen();
        assertTrue(shows(chosen, "示例二号店"));
        assertTrue(shows(chosen, "示例三号店"));
        assertTrue(shows(chosen, "已选择2个门店"));

        chooseExistingAccount(form, "6222");
        assertTrue(shows(form, "已选择"));
        assertTrue(shows(form, "示例银行杭州西湖支行"));
        form.findViewById(R.id.savebtn).performClick();
        waitUntil(form::isFinishing);
        assertEquals("6001", server.db.find("shopwithdraw", "shopid", "2002").get("accountid").getAsString());
        assertEquals("6001", server.db.find("shopwithdraw", "shopid", "2003").get("accountid").getAsString());
    }

    @Test
    public void anExistingAccountsBranchesAreThoseOfItsCity() {
        ShopWithdrawSettingActivity page = openAccounts();
        tickShop(page, "示例三号店");
        WithdrawAccountSetting form = verifyAndOpenForm(page);
        chooseExistingAccount(form, "6222");
        form.findViewById(R.id.layout_bankbranch).performClick();
        BankListActivity branches = (BankListActivity) nextScreen();
        ListView list = branches.findViewById(R.id.listview);
        awaitRows(list, "示例银行杭州西湖支行", "示例银行杭州滨江支行");
        assertFalse(rowsText(list).contains("示例银行北京朝阳支行"));
    }

    @Test
    public void theFormNamesTheFirstMissingField() {
        ShopWithdrawSettingActivity page = openAccounts();
        tickShop(page, "示例三号店");
        WithdrawAccountSetting form = verifyAndOpenForm(page);
        form.findViewById(R.id.savebtn).performClick();
        waitToast("请选择银行所在地");
        form.findViewById(R.id.layout_bank).performClick();
        waitToast("请选择银行所在地");
        assertFalse(form.isFinishing());
        assertEquals("", server.db.find("shopwithdraw", "shopid", "2003").get("accountid").getAsString());
    }

    @Test
    public void aProvinceWithoutCitiesCanBeChosen() {
        JsonObject none = new JsonObject();
        none.addProperty("pifcode", "990000");
        none.addProperty("pifname", "示例省");
        none.add("citydata", new JsonArray());
        server.db.table("provinces").add(none);
        ShopWithdrawSettingActivity page = openAccounts();
        tickShop(page, "示例三号店");
        WithdrawAccountSetting form = verifyAndOpenForm(page);

        form.findViewById(R.id.layout_bank_address).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) area.getContentView().findViewById(R.id.id_province)).setCurrentItem(3);
        area.getContentView().findViewById(R.id.okText).performClick();
        assertTrue(shows(form, "示例省"));
    }

    @Test
    public void theFirstDigitsOfTheAccountCanBeSelectedAndDeleted() {
        ShopWithdrawSettingActivity page = openAccounts();
        tickShop(page, "示例三号店");
        WithdrawAccountSetting form = verifyAndOpenForm(page);
        EditText account = form.findViewById(R.id.edit_bankaccount);
        account.setText("6217 0000 0000 0033");
        account.getText().delete(0, 3);
        assertEquals("7000 0000 0003 3", account.getText().toString());
    }
}
