package com.quasarel.simple.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.BindQrCodeActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.ChooseShopActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MultipleSettingActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.ServiceManagerActivity;
import com.quasarel.simple.mantransaction.mainpage.fragment.MineFragment;
import com.quasarel.simple.utils.WoApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab: account and shop, its entries, settings with log out, shop choice, service rating. */
public class MineTest extends MainpageTestBase {

    @Test
    public void showsTheAccountAndLogsOutFromSettings() {
        MainActivity main = login("shop1", "shop123");
        openTab(main, R.id.tab_user);
        waitFor(() -> visibleText(mine(main).getView()).contains("李店长"));
        String mine = visibleText(mine(main).getView());
        assertTrue(mine.contains("店长"));
        assertTrue(mine.contains("shop1"));

        mine(main).getView().findViewById(R.id.setting_iv).performClick();
        Activity settings = nextScreen();
        assertTrue(settings instanceof MultipleSettingActivity);
        clickRow((ListView) settings.findViewById(R.id.listview), "退出登录");
        waitFor(() -> shownDialog("确定要退出当前账号吗") != null);
        tapText(shownDialog("确定要退出当前账号吗").getWindow().getDecorView(), "确定");
        Activity loginPage = nextScreen();
        assertTrue(loginPage instanceof LoginUserActivity);
        assertFalse(WoApplication.isOpened);
        // another account logs in on the page that opened
        submitLogin(loginPage, "demo", "demo123");
        assertTrue(nextScreen() instanceof MainActivity);
    }

    @Test
    public void aSupplierRatesTheServiceOfAChosenShop() {
        MainActivity main = login("demo", "demo123");
        closeBoard();
        openTab(main, R.id.tab_user);
        clickRow((ListView) mine(main).getView().findViewById(R.id.listview), "服务经理");
        Activity choose = nextScreen();
        assertTrue(choose instanceof ChooseShopActivity);
        ListView shops = choose.findViewById(R.id.listview);
        waitFor(() -> text(choose).contains("示例二号店"));
        clickRow(shops, "示例二号店");

        Activity rating = nextScreen();
        assertTrue(rating instanceof ServiceManagerActivity);
        assertTrue(text(rating).contains("示例二号店"));
        advance(100);
        int[] stars = {R.id.remarkservice_item_star4_rl, R.id.remarkservice_item_star3_rl, R.id.remarkservice_item_star2_rl};
        android.support.v7.widget.RecyclerView list = rating.findViewById(R.id.service_manager_remark_list);
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).findViewById(stars[i]).performClick();
        }
        ((EditText) rating.findViewById(R.id.service_manager_comment)).setText("响应及时");
        rating.findViewById(R.id.service_manager_submit).performClick();
        waitFor(() -> server.db.table("remarks").size() == 1);
        JsonObject remark = server.db.table("remarks").get(0).getAsJsonObject();
        assertEquals("2002", remark.get("shopid").getAsString());
        assertEquals("5", remark.get("professional").getAsString());
        assertEquals("4", remark.get("attitude").getAsString());
        assertEquals("3", remark.get("efficiency").getAsString());
        waitFor(rating::isFinishing);
    }

    @Test
    public void aRatingNeedsEveryScore() {
        MainActivity main = login("shop1", "shop123");
        openTab(main, R.id.tab_user);
        clickRow((ListView) mine(main).getView().findViewById(R.id.listview), "服务经理");
        Activity rating = nextScreen();
        rating.findViewById(R.id.service_manager_submit).performClick();
        advance(500);
        assertEquals("请为每一项服务评分", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.db.table("remarks").size());
        assertFalse(rating.isFinishing());
    }

    @Test
    public void aShopBindsAQrCodeForItsShop() {
        MainActivity main = login("shop1", "shop123");
        openTab(main, R.id.tab_user);
        clickRow((ListView) mine(main).getView().findViewById(R.id.listview), "绑定收款码");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindQrCodeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2001", started.getStringExtra(ChooseShopActivity.CHOOSE_SHOP_ID));
    }

    private static MineFragment mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** Taps the list row with this name (a setting entry or a shop). */
    private static void clickRow(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String label = item instanceof SettingAction ? ((SettingAction) item).getName()
                    : item instanceof com.quasarel.simple.entity.Shop ? ((com.quasarel.simple.entity.Shop) item).getShopname() : null;
            if (name.equals(label)) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
