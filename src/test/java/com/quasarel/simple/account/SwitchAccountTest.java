package com.quasarel.simple.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.AccountInfo;
import com.quasarel.simple.entity.LocalAccountList;
import com.quasarel.simple.mantransaction.main.ChangeAccountLoginActivity;
import com.quasarel.simple.mantransaction.main.ChangeAccountSettingActivity;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job: switch between saved accounts, and delete saved accounts in edit mode. */
public class SwitchAccountTest extends AccountTestBase {

    /** Logged in as demo, the settings' 切换账号 row. */
    private Activity accountList() {
        Activity main = logIn("demo", "demo123");
        Activity settings = settings(main);
        clickRow((ListView) settings.findViewById(R.id.listview), "切换账号");
        Activity list = nextScreen();
        assertTrue(list instanceof ChangeAccountSettingActivity);
        return list;
    }

    /** Adds shop1 through the list's 添加账号, which logs it in. */
    private void addShopAccount(Activity list) {
        click(list, R.id.layout_add_account);
        Activity add = nextScreen();
        assertTrue(add instanceof ChangeAccountLoginActivity);
        type(add, R.id.edit_username, "shop1");
        type(add, R.id.edit_password, "shop123");
        click(add, R.id.btn_submit);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    private List<String> saved() {
        List<String> names = new ArrayList<>();
        List<AccountInfo> list = LocalAccountList.readFromLocal(RuntimeEnvironment.getApplication()).getList();
        for (AccountInfo info : list == null ? new ArrayList<AccountInfo>() : list) {
            names.add(info.getUsername());
        }
        return names;
    }

    @Test
    public void aSavedAccountIsSwitchedToWithOneTap() {
        Activity list = accountList();
        addShopAccount(list);
        assertEquals("shop1", prefs().getString("account", ""));
        assertEquals("1", prefs().getString("prefs_str_account_type", ""));

        Activity again = launch(ChangeAccountSettingActivity.class, new Intent(list, ChangeAccountSettingActivity.class));
        ListView rows = again.findViewById(R.id.listview);
        assertEquals(2, rows.getAdapter().getCount());
        clickRow(rows, "demo");
        Activity login = nextScreen();
        assertEquals("切换账号", text(login, R.id.title));
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("demo", prefs().getString("account", ""));
        assertEquals("0", prefs().getString("prefs_str_account_type", ""));
    }

    @Test
    public void savedAccountsAreDeletedInEditMode() {
        Activity list = accountList();
        addShopAccount(list);
        Activity edit = launch(ChangeAccountSettingActivity.class, new Intent(list, ChangeAccountSettingActivity.class));
        click(edit, R.id.btn_right);
        assertEquals("完成", text(edit, R.id.btn_right));
        clickRow((ListView) edit.findViewById(R.id.listview), "demo");
        click(edit, R.id.text_view_first_bt);
        waitDialog("确定删除此账户?").findViewById(R.id.btn_ok).performClick();
        assertEquals(1, ((ListView) edit.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("[shop1]", saved().toString());
        assertEquals("编辑", text(edit, R.id.btn_right));
    }

    @Test
    public void deletingTheCurrentAccountLogsOut() {
        Activity list = accountList();
        click(list, R.id.btn_right);
        clickRow((ListView) list.findViewById(R.id.listview), "demo");
        click(list, R.id.text_view_first_bt);
        waitDialog("确定删除此账户?").findViewById(R.id.btn_ok).performClick();
        Intent login = nextIntent();
        assertEquals(LoginUserActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));
        assertTrue(saved().isEmpty());
    }

    @Test
    public void nothingIsDeletedWithoutASelection() {
        Activity list = accountList();
        click(list, R.id.btn_right);
        click(list, R.id.text_view_first_bt);
        advance(200);
        assertEquals("[demo]", saved().toString());
    }
}
