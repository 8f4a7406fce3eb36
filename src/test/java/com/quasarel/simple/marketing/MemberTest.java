package com.quasarel.simple.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Business;
import com.quasarel.simple.entity.ShopInfo;
import com.quasarel.simple.mantransaction.main.MemberActivity;
import com.quasarel.simple.mantransaction.main.PublishActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Member marketing: the menu a shop account reaches from the main page's 会员 module, and the
 * campaign summary page (PublishActivity).
 */
public class MemberTest extends MarketingTestBase {

    /**
     * The 会员 module is in the main page's default module list of a shop account, which the app uses
     * when the login answer brings the account type no modules, as the stand-in's module table does.
     */
    private MemberActivity openMembers() {
        MainActivity main = login("shop1", "shop123");
        waitUntil(() -> find(main.getWindow().getDecorView(), "会员") != null);
        clickText(main.getWindow().getDecorView(), "会员");
        return (MemberActivity) nextScreen();
    }

    @Test
    public void memberMenuOpensTheChosenPageForTheShop() {
        MemberActivity members = openMembers();
        waitUntil(() -> shows(members, "会员积分设置"));
        assertTrue(shows(members, "会员列表"));
        clickText(members.getWindow().getDecorView(), "会员积分设置");
        Intent web = nextIntent();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String session = RuntimeEnvironment.getApplication().getSharedPreferences("wwtPrefs", 0).getString("prefs_str_sessionid", "");
        assertTrue(web.getStringExtra("url").startsWith("https://help.example/member/points.html?"));
        assertTrue(web.getStringExtra("url").contains("shsid=" + session));
        assertTrue(web.getStringExtra("url").contains("shopid=2001"));
    }

    @Test
    public void noMemberOptionsHideTheMenu() {
        while (server.db.table("memberoptions").size() > 0) server.db.table("memberoptions").remove(0);
        MemberActivity members = openMembers();
        waitUntil(() -> members.findViewById(R.id.layout_content).getVisibility() == View.GONE);
        assertTrue(!shows(members, "会员列表"));
    }

    /**
     * PublishActivity's only caller is the older voucher form (FillinVouchersActivity, an older screen
     * with no route in the app): the page is opened with the Business that form builds.
     */
    @Test
    public void publishShowsTheCampaignAndItsShops() {
        login("shop1", "shop123");
        Business b = new Business();
        b.setTitle("周末满100减10");
        b.setStarttime("2026-12-19");
        b.setEndtime("2026-12-31");
        List<ShopInfo> shops = new ArrayList<>();
        for (String name : new String[]{"示例一号店", "示例二号店", "示例三号店", "示例四号店", "示例五号店"}) {
            ShopInfo s = new ShopInfo();
            s.setValue(name);
            shops.add(s);
        }
        b.setShopinfo(shops);
        b.setFacevalue("10");
        b.setNum("50");
        b.setIsdolemore("0");
        b.setDolemoney("100");
        b.setIsusemore("1");
        b.setUsemoney("100");
        b.setForcevaliditytype("1");
        b.setForcestarttype("0");
        b.setExpiresvaliditytype("1");
        b.setExpiresendday("7");
        PublishActivity publish = launch(PublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("business", b));

        assertEquals("500元", ((TextView) publish.findViewById(R.id.campaign_total)).getText().toString());
        assertEquals("2026-12-19至2026-12-31", ((TextView) publish.findViewById(R.id.campaign_time)).getText().toString());
        assertEquals("顾客微信扫描收款码消费满100元可领1张", text(publish, R.id.text_weixin_consume));
        assertEquals("每个订单可使用多张", text(publish, R.id.text_order_make));
        assertEquals("代金券领取后次日生效", text(publish, R.id.text_effective_voucher));
        assertEquals("代金券领取后7天内有效", text(publish, R.id.text_outof_voucher));
        // three shops, then all five, then three again
        ListView list = publish.findViewById(R.id.shop_listview);
        assertEquals(3, list.getAdapter().getCount());
        TextView more = publish.findViewById(R.id.campaign_othershops);
        assertEquals("还有2个门店", more.getText().toString());
        more.performClick();
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("收起", more.getText().toString());
        more.performClick();
        assertEquals(3, list.getAdapter().getCount());

        // 确定 publishes the campaign; the page closes once the stand-in has saved it
        int campaigns = server.db.table("campaigns").size();
        publish.findViewById(R.id.nextbtn).performClick();
        waitUntil(publish::isFinishing);
        assertEquals(campaigns + 1, server.db.table("campaigns").size());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
