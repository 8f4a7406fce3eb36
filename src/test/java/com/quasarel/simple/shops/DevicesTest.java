package com.quasarel.simple.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.ShopDeviceEditionActivity;
import com.quasarel.simple.mantransaction.main.ShopDeviceV2Activity;
import com.quasarel.simple.mantransaction.main.ShopdeviceActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Devices: the device list (add, disable, bind an account) and a shop's activation key and login codes. */
public class DevicesTest extends ShopsTestBase {

    /**
     * No screen of the built app opens the device list: only the older copy of the shop management page
     * (out of the build) starts ShopDeviceEditionActivity, with this plain intent.
     */
    private ShopdeviceActivity deviceList() {
        login("demo", "demo123");
        ShopDeviceEditionActivity menu = (ShopDeviceEditionActivity) open(
                new Intent(RuntimeEnvironment.getApplication(), ShopDeviceEditionActivity.class));
        menu.findViewById(R.id.text_view_device_v1).performClick();
        ShopdeviceActivity devices = (ShopdeviceActivity) nextScreen();
        ListView list = devices.findViewById(R.id.listview);
        waitUntil(() -> rowsShow(list, "4001") && rowsShow(list, "4002") && rowsShow(list, "4003"));
        return devices;
    }

    /** Picks the account in the list of accounts the screen offers. */
    private void pickAccount(String name) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (name.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no account " + name);
    }

    private JsonObject device(String id) {
        return server.db.find("devices", "deviceid", id);
    }

    @Test
    public void addsADeviceDisablesOneAndBindsAnAccount() {
        ShopdeviceActivity devices = deviceList();
        ListView list = devices.findViewById(R.id.listview);
        rowView(list, "+ 添加机具").findViewById(R.id.add_view).performClick();
        tapText(dialogWith("确认要添加一个机具吗").getWindow().getDecorView(), "确认");
        pickAccount("钱收银(13800000006)");
        waitUntil(() -> "添加成功了".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> rowsShow(list, "4004"));
        assertEquals("钱收银(13800000006)", device("4004").get("accountname").getAsString());

        rowView(list, "4001").findViewById(R.id.btn_state).performClick();
        tapText(dialogWith("确认要停用此机具吗").getWindow().getDecorView(), "确定");
        waitUntil(() -> "已经停用了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", device("4001").get("state").getAsString());

        rowView(list, "4002").findViewById(R.id.zhanghao).performClick();
        pickAccount("李店长(shop1)");
        waitUntil(() -> "更改成功了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3002", device("4002").get("accountid").getAsString());
        waitUntil(() -> allText(rowView(list, "4002")).contains("李店长(shop1)"));
    }

    @Test
    public void aDisabledDeviceKeepsItsAccount() {
        ShopdeviceActivity devices = deviceList();
        rowView(devices.findViewById(R.id.listview), "4003").findViewById(R.id.zhanghao).performClick();
        pickAccount("钱收银(13800000006)");
        waitUntil(() -> "机具已停用，不能更改账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3004", device("4003").get("accountid").getAsString());
    }

    @Test
    public void showsTheShopsActivationKeyAndLoginCodesFromMine() {
        MainActivity main = login("shop1", "shop123");
        main.findViewById(R.id.tab_user).performClick();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        clickRow((ListView) mine.getView().findViewById(R.id.listview), "收银机具管理");
        ShopDeviceV2Activity keys = (ShopDeviceV2Activity) nextScreen();
        waitForText(keys, "门店激活码: A7C3K9M2");
        assertTrue(text(keys).contains("示例一号店"));
        ListView logins = keys.findViewById(R.id.listview);
        assertTrue(rowsShow(logins, "张收银(cashier1)"));
        String key = server.db.find("accounts", "account", "cashier1").get("loginkey").getAsString();
        assertTrue(rowsShow(logins, key));
        clickRow(logins, "张收银(cashier1)");
        Dialog code = dialogWith("账号登录码");
        assertTrue(visibleText(code.getWindow().getDecorView()).contains("张收银(cashier1)"));
        // the dialog shows the login code's picture
        ImageView picture = code.findViewById(R.id.image_view_code);
        waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
    }
}
