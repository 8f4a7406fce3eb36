package com.quasarel.simple.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.OrderMsgSettingActivity;
import com.quasarel.simple.mantransaction.main.PrintSettingActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.fragment.MineFragment;
import com.quasarel.simple.view.SwitchButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Receipt-notice and print settings, from the settings page of the Mine tab. */
public class SettingsTest extends ShopsTestBase {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0);

    /** The settings page's entry with this name, opened. */
    private Activity setting(String name) {
        MainActivity main = login("shop1", "shop123");
        main.findViewById(R.id.tab_user).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.setting_iv).performClick();
            }
        }
        Activity settings = nextScreen();
        clickRow((ListView) settings.findViewById(R.id.listview), name);
        return nextScreen();
    }

    private String msgSetting(String field) {
        return server.db.find("msgsettings", "accountid", "3002").get(field).getAsString();
    }

    @Test
    public void turnsReceiptNoticesOnAndOff() {
        OrderMsgSettingActivity notices = (OrderMsgSettingActivity) setting("设置收款通知");
        waitUntil(() -> notices.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        SwitchButton voice = notices.findViewById(R.id.switch_button_report);
        SwitchButton check = notices.findViewById(R.id.switch_button_check);
        SwitchButton errors = notices.findViewById(R.id.switch_button_error_message_push);
        assertFalse(voice.isChecked());
        assertTrue(check.isChecked());

        voice.performClick();
        waitUntil(() -> "1".equals(prefs.getString("prefs_str_order_broadcast", "")));
        assertEquals("1", msgSetting("broadcast"));
        check.performClick();
        waitUntil(() -> "0".equals(prefs.getString("prefs_str_ischeck", "")));
        assertEquals("0", msgSetting("ischeck"));
        errors.performClick();
        waitUntil(() -> server.db.find("msgsettings", "accountid", "3002").has("erroropen"));
        assertEquals("1", msgSetting("erroropen"));

        // opened again, the page shows what was set
        OrderMsgSettingActivity again = (OrderMsgSettingActivity) open(notices.getIntent());
        waitUntil(() -> again.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertTrue(((SwitchButton) again.findViewById(R.id.switch_button_report)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_button_check)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.switch_button_error_message_push)).isChecked());
    }

    @Test
    public void aPosBuildSetsAutoPrintAndTheNumberOfCopies() {
        // the print settings show in the builds for POS terminals
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("SPECIFY_CHANNEL", "pos");
        PrintSettingActivity print = (PrintSettingActivity) setting("打印设置");
        SwitchButton auto = print.findViewById(R.id.switch_button_auto_print);
        assertTrue(auto.isChecked());
        auto.performClick();
        assertEquals("0", prefs.getString("prefs_str_switch_auto_print", ""));

        print.findViewById(R.id.layout_print_num).performClick();
        tapText(dialogWith("打印联数").getWindow().getDecorView(), "3");
        assertEquals("3", ((android.widget.TextView) print.findViewById(R.id.text_view_print_num_value)).getText().toString());

        PrintSettingActivity again = (PrintSettingActivity) open(print.getIntent());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_button_auto_print)).isChecked());
        assertEquals("3", ((android.widget.TextView) again.findViewById(R.id.text_view_print_num_value)).getText().toString());
    }
}
