package com.quasarel.simple.oldscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.CampaignActivity;
import com.quasarel.simple.FillinVouchersActivity;
import com.quasarel.simple.ShopActivityListActivity;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Business;
import com.quasarel.simple.entity.ShopInfo;
import com.quasarel.simple.mantransaction.main.PublishActivity;
import com.quasarel.simple.view.CampaignDatePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** Campaign and vouchers: the shop's campaign list, the campaign form, the voucher form, to publishing. */
public class CampaignTest extends OldscreensTestBase {

    @Test
    public void shopCreatesVoucherCampaign() {
        login("shop1", "shop123");
        ShopActivityListActivity list = open(ShopActivityListActivity.class, null);
        tapText(list.getWindow().getDecorView(), "创建营销活动  >");
        Activity campaign = nextScreen();
        assertTrue(campaign instanceof CampaignActivity);
        ((EditText) campaign.findViewById(R.id.name_input)).setText("周末满减");
        // the end date is picked in the date popup (confirming keeps today)
        campaign.findViewById(R.id.end_time_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.confirm_button).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(text(campaign).contains(today));
        tapText(campaign.getWindow().getDecorView(), "下一步");
        Intent toVouchers = nextIntent();
        assertEquals("周末满减", toVouchers.getStringExtra("title"));
        assertEquals(today, toVouchers.getStringExtra("endtime"));

        FillinVouchersActivity vouchers = open(FillinVouchersActivity.class, toVouchers);
        ((EditText) vouchers.findViewById(R.id.face_value_input)).setText("10");
        ((EditText) vouchers.findViewById(R.id.coupon_count_input)).setText("50");
        ((EditText) vouchers.findViewById(R.id.claim_money_input)).setText("100");
        ((EditText) vouchers.findViewById(R.id.use_money_input)).setText("100");
        vouchers.findViewById(R.id.claim_more_layout).performClick();
        tapText(dialogWith("请选择").getWindow().getDecorView(), "是");
        assertTrue(text(vouchers).contains("消费每满"));
        tapText(vouchers.getWindow().getDecorView(), "下一步");
        Intent toPublish = nextIntent();
        assertEquals(PublishActivity.class.getName(), toPublish.getComponent().getClassName());
        Business business = (Business) toPublish.getSerializableExtra("business");
        assertEquals("1", business.getIsdolemore());
        assertEquals(today, business.getExpiresendtime());

        Activity publish = open(PublishActivity.class, toPublish);
        assertEquals("顾客微信扫描收款码消费每满100元可领1张",
                ((TextView) publish.findViewById(R.id.text_weixin_consume)).getText().toString());
    }

    @Test
    public void anEditedVoucherKeepsItsDynamicValidity() {
        JsonObject saved = server.db.find("campaigns", "id", "1");
        saved.addProperty("forcevaliditytype", "1");
        saved.addProperty("forcestarttype", "1");
        saved.addProperty("expiresvaliditytype", "1");
        saved.addProperty("expiresendday", "15");
        login("shop1", "shop123");
        CampaignActivity campaign = open(CampaignActivity.class, new Intent().putExtra("type", "2").putExtra("id", "1"));
        waitUntil(() -> "周末满100减10".equals(((EditText) campaign.findViewById(R.id.name_input)).getText().toString()));
        tapText(campaign.getWindow().getDecorView(), "下一步");
        FillinVouchersActivity vouchers = open(FillinVouchersActivity.class, nextIntent());
        tapText(vouchers.getWindow().getDecorView(), "下一步");
        Business business = (Business) nextIntent().getSerializableExtra("business");
        assertEquals("1", business.getForcevaliditytype());
        assertEquals("即时生效", business.getForcestarttime());
        assertEquals("1", business.getExpiresvaliditytype());
        assertEquals("15", business.getExpiresendday());
    }

    @Test
    public void campaignNeedsAnEndDate() {
        login("shop1", "shop123");
        CampaignActivity campaign = open(CampaignActivity.class, new Intent().putExtra("type", "1"));
        ((EditText) campaign.findViewById(R.id.name_input)).setText("周末满减");
        tapText(campaign.getWindow().getDecorView(), "下一步");
        assertEquals("请选择活动结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(campaign).getNextStartedActivity());
    }
    @Test
    public void supplierPicksTheCampaignsShops() {
        login("demo", "demo123");
        CampaignActivity campaign = open(CampaignActivity.class, new Intent().putExtra("type", "1"));
        ((EditText) campaign.findViewById(R.id.name_input)).setText("周末满减");
        // dates two years ahead, after the seeded campaigns, leave the shops free
        for (int layout : new int[]{R.id.start_time_layout, R.id.end_time_layout}) {
            campaign.findViewById(layout).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            CampaignDatePicker picker = popup.getContentView().findViewById(R.id.date_picker);
            picker.setYear(Calendar.getInstance().get(Calendar.YEAR) + 2);
            popup.getContentView().findViewById(R.id.confirm_button).performClick();
        }
        campaign.findViewById(R.id.store_layout).performClick();
        Intent toShops = nextIntent();
        Activity shops = open(toShops);
        ListView list = shops.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shops.findViewById(R.id.text_view_select_all).performClick();
        shops.findViewById(R.id.text_view_setting).performClick();
        assertTrue(shops.isFinishing());
        giveResult(campaign, toShops, shops);
        tapText(campaign.getWindow().getDecorView(), "下一步");
        ArrayList<ShopInfo> chosen = nextIntent().getParcelableArrayListExtra("shoplist");
        assertTrue(chosen.size() > 0);
        assertTrue(chosen.get(0).getValue().startsWith("示例"));
        assertEquals("已选择" + chosen.size() + "个", ((TextView) campaign.findViewById(R.id.store_text)).getText().toString());
    }
}
