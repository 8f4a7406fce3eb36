package com.quasarel.simple.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.ChangeServerActivity;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.main.NetWorkSettingActivity;
import com.quasarel.simple.utils.Config;

import org.junit.Test;

/** Job: choose the backend environment; the no-network screen. */
public class ServerChoiceTest extends AccountTestBase {

    @Test
    public void theChosenEnvironmentIsKeptAndTheLoginPageOpens() {
        LoginUserActivity login = loginPage();
        // the login page hides its environment tip (隐藏服务地址标志) and nothing in the app calls
        // initServerSelectedTips, the only entry to the environment list: shown here as a test build would
        login.initServerSelectedTips();
        click(login, R.id.text_view_title);
        Activity servers = nextScreen();
        assertTrue(servers instanceof ChangeServerActivity);
        ListView list = servers.findViewById(R.id.listview);
        assertEquals(6, list.getAdapter().getCount());
        clickRow(list, "测试");
        assertEquals(Config.CESHI_URL_FOREIGN, Config.SERVER_URL);
        assertEquals(Config.CESHI_URL_FOREIGN, prefs().getString("prefs_str_urlforeing", ""));
        // the login page is not started here: it would call the chosen environment's address
        assertEquals(LoginUserActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(servers.isFinishing());
    }

    @Test
    public void theNoNetworkScreenOpensTheSystemSettings() {
        Activity main = logIn("demo", "demo123");
        View banner = mine(main).findViewById(R.id.ll_network_no_connect);
        // the network goes: the main page's poll (every 15 s) finds it and the Mine tab shows the banner
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        waitUntil(banner::isShown);
        banner.performClick();
        Activity page = nextScreen();
        assertTrue(page instanceof NetWorkSettingActivity);
        assertEquals("无网络连接", text(page, R.id.title));
        click(page, R.id.tv_network_setting_btn);
        Intent settings = nextIntent();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
    }
}
