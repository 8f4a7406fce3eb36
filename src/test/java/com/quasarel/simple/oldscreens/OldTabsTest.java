package com.quasarel.simple.oldscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.quasarel.simple.AboutActivity;
import com.quasarel.simple.MoreActivity;
import com.quasarel.simple.SupplierHomeActivity;
import com.quasarel.simple.TabMainActivity;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.HostManageShopActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;

import org.junit.Test;

/** The old main tabs (home and more) and the About page. */
public class OldTabsTest extends OldscreensTestBase {

    @Test
    public void tabsHomeMoreAndAbout() {
        login("shop1", "shop123");
        TabMainActivity tabs = open(TabMainActivity.class, null);
        TabHost host = tabs.findViewById(android.R.id.tabhost);
        assertEquals(0, host.getCurrentTab());
        tabs.findViewById(R.id.user_tab_layout).performClick();
        assertEquals(1, host.getCurrentTab());
        assertTrue(tabs.findViewById(R.id.user_tab_layout).isSelected());

        // the home tab: the shop's entries, the module grid and the stand-in's notice
        SupplierHomeActivity home = open(SupplierHomeActivity.class, tabIntent(host, "tab_shouye"));
        waitForText(home, "示例一号店：今日起支持云闪付收款");
        String shown = text(home);
        assertTrue(shown, shown.contains("示例一号店") && shown.contains("收款") && shown.contains("门店管理"));
        tapText(home.getWindow().getDecorView(), "门店管理");
        assertEquals(HostManageShopActivity.class.getName(), nextIntent().getComponent().getClassName());

        // the more tab: the account and its rows; About opens the About page
        MoreActivity more = open(MoreActivity.class, tabIntent(host, "tab_user"));
        assertTrue(text(more), text(more).contains(" 门店:shop1"));
        clickRow(more.findViewById(R.id.settings_list), "关于米粒");
        Activity about = nextScreen();
        assertTrue(about instanceof AboutActivity);
        assertTrue(text(about).contains("关于"));
        tapText(about.getWindow().getDecorView(), "帮助中心");
        assertEquals(WebActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void logoutSignsOutAndCloses() {
        login("demo", "demo123");
        MoreActivity more = open(MoreActivity.class, null);
        waitForText(more, "已审核");
        clickRow(more.findViewById(R.id.settings_list), "退出当前账号");
        tapText(dialogWith("确定退出当前账号吗").getWindow().getDecorView(), "确定");
        waitUntil(more::isFinishing);
    }

    /** The intent the tab container opens in this tab. */
    private static Intent tabIntent(TabHost host, String tag) {
        return shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
    }
}
