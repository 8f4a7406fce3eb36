package com.quasarel.simple.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.AuthSettingListActivity;
import com.quasarel.simple.mantransaction.main.SearchAuthHistoryActivity;
import com.quasarel.simple.mantransaction.main.SearchAuthListActivity;
import com.quasarel.simple.view.CustomRadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Bill and refund permissions: granted or withdrawn per shop (门店) or per cashier (收银员), and searched with history. */
public class PermissionsTest extends ShopsTestBase {

    private String shopAuth(String shopid, String field) {
        return server.db.find("shopinfo", "shopid", shopid).get(field).getAsString();
    }

    private AuthSettingListActivity billPermissions() {
        Activity manage = module(login("demo", "demo123"), "门店");
        clickRow((ListView) manage.findViewById(R.id.listview), "查看结算信息权限");
        AuthSettingListActivity auth = (AuthSettingListActivity) nextScreen();
        ListView list = auth.findViewById(R.id.listview);
        waitUntil(() -> rowsShow(list, "示例一号店") && rowsShow(list, "示例三号店"));
        return auth;
    }

    @Test
    public void grantsABillPermissionPerShopAndWithdrawsSeveral() {
        AuthSettingListActivity auth = billPermissions();
        ListView list = auth.findViewById(R.id.listview);
        clickRow(list, "示例二号店");
        // the record first: a toast of the same text may still come from the JVM's previous test
        waitUntil(() -> "1".equals(shopAuth("2002", "billauth")) && "操作成功~".equals(ShadowToast.getTextOfLatestToast()));

        ((CustomRadioButton) auth.findViewById(R.id.radio_button_no_auth)).setChecked(true);
        waitUntil(() -> rowsShow(list, "示例三号店") && !rowsShow(list, "示例二号店"));
        assertFalse(rowsShow(list, "示例一号店"));

        // 有权限, 编辑: both shops that have it chosen, 关闭权限
        ((CustomRadioButton) auth.findViewById(R.id.radio_button_has_auth)).setChecked(true);
        waitUntil(() -> rowsShow(list, "示例一号店") && rowsShow(list, "示例二号店") && !rowsShow(list, "示例三号店"));
        auth.findViewById(R.id.text_view_edit).performClick();
        clickRow(list, "示例一号店");
        clickRow(list, "示例二号店");
        assertTrue(text(auth).contains("已选择2个"));
        tapText(auth.getWindow().getDecorView(), "关闭权限");
        waitUntil(() -> "0".equals(shopAuth("2001", "billauth")) && "0".equals(shopAuth("2002", "billauth")));
        assertEquals("0", shopAuth("2003", "billauth"));
    }

    @Test
    public void grantsACashierTheRefundPermission() {
        Activity cashiers = module(login("demo", "demo123"), "收银员");
        clickRow((ListView) cashiers.findViewById(R.id.listview), "收银员退款权限");
        Activity choose = nextScreen();
        ListView shops = choose.findViewById(R.id.listview);
        waitUntil(() -> rowsShow(shops, "示例一号店"));
        clickRow(shops, "示例一号店");
        AuthSettingListActivity auth = (AuthSettingListActivity) nextScreen();
        assertTrue(text(auth).contains("设置收银员退款权限"));
        ListView list = auth.findViewById(R.id.listview);
        waitUntil(() -> rowsShow(list, "张收银") && rowsShow(list, "钱收银"));
        clickRow(list, "张收银");
        waitUntil(() -> "1".equals(field(server.db.find("cashiers", "casherid", "3003"), "refundstate")));
    }

    @Test
    public void searchesShopsAndSearchesAgainFromTheHistory() {
        AuthSettingListActivity auth = billPermissions();
        auth.findViewById(R.id.text_view_search).performClick();
        SearchAuthHistoryActivity history = (SearchAuthHistoryActivity) nextScreen();
        type(history, R.id.edit_search, "三号");
        history.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchAuthListActivity found = (SearchAuthListActivity) nextScreen();
        ListView list = found.findViewById(R.id.listview);
        waitUntil(() -> rowsShow(list, "示例三号店"));
        assertFalse(rowsShow(list, "示例一号店"));
        clickRow(list, "示例三号店");
        waitUntil(() -> "1".equals(shopAuth("2003", "billauth")));

        // the next search offers the keyword again
        auth.findViewById(R.id.text_view_search).performClick();
        SearchAuthHistoryActivity again = (SearchAuthHistoryActivity) nextScreen();
        ListView keywords = again.findViewById(R.id.listview);
        assertTrue(rowsShow(keywords, "三号"));
        rowView(keywords, "三号").findViewById(R.id.history_view).performClick();
        SearchAuthListActivity second = (SearchAuthListActivity) nextScreen();
        waitUntil(() -> rowsShow(second.findViewById(R.id.listview), "示例三号店"));
    }
}
