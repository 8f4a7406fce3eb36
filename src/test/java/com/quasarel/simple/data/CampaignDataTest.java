package com.quasarel.simple.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.SellInfo;
import com.quasarel.simple.mainpage.MainpageTestBase;
import com.quasarel.simple.mantransaction.main.ActiveDataActivity;
import com.quasarel.simple.mantransaction.main.UsedDataActivity;
import com.quasarel.simple.view.CustomListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Campaign data: the marketing activity's detail (ActiveDataActivity) and the shop's voucher usage
 * (UsedDataActivity). Neither screen has a caller in the app: after login they are opened with the
 * plain intent a caller would build (they read everything from the logged-in account).
 */
public class CampaignDataTest extends MainpageTestBase {

    private static SellInfo row(CustomListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof SellInfo && name.equals(((SellInfo) item).getActivityName())) return (SellInfo) item;
        }
        return null;
    }

    @Test
    public void usedDataListsTheShopsVoucherActivities() {
        login("shop1", "shop123");
        UsedDataActivity a = launch(UsedDataActivity.class, new Intent(RuntimeEnvironment.getApplication(), UsedDataActivity.class));
        CustomListView list = a.findViewById(R.id.listview);
        waitUntil(() -> row(list, "秋季洗车卡") != null);
        // 下午茶双人套餐: two vouchers of 3 and 2 uses, the second used up
        SellInfo tea = row(list, "下午茶双人套餐");
        assertEquals(5, tea.getAmount());
        assertEquals(2, tea.getUseAmount());
        assertEquals(server.db.find("vouchers", "code", "880012345678").get("starttime").getAsString(), tea.getStartDate());
        assertEquals(1, row(list, "秋季洗车卡").getUseAmount());
        assertEquals(View.GONE, a.findViewById(R.id.nolistinfo).getVisibility());
    }

    @Test
    public void aShopWithoutVouchersSeesNoData() {
        login("13800000003", "shop234");
        UsedDataActivity a = launch(UsedDataActivity.class, new Intent(RuntimeEnvironment.getApplication(), UsedDataActivity.class));
        TextView info = a.findViewById(R.id.nolistinfo);
        waitUntil(() -> info.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", info.getText().toString());
    }

    @Test
    public void activeDataSwitchesBetweenItsTwoTabs() {
        login("shop1", "shop123");
        ActiveDataActivity a = launch(ActiveDataActivity.class, new Intent(RuntimeEnvironment.getApplication(), ActiveDataActivity.class));
        assertTrue(text(a).contains("营销活动详情"));
        assertTrue(text(a).contains("活动核销记录"));
        a.findViewById(R.id.right_item).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.right_item_focus).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.left_item_focus).getVisibility());
        assertEquals(0xffff5900, ((TextView) a.findViewById(R.id.right_item_text)).getCurrentTextColor());
        a.findViewById(R.id.left_item).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.left_item_focus).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.right_item_focus).getVisibility());
        assertEquals(0xff161718, ((TextView) a.findViewById(R.id.right_item_text)).getCurrentTextColor());
    }
}
