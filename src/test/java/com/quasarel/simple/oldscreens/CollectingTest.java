package com.quasarel.simple.oldscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.quasarel.simple.CreatOrderActivity;
import com.quasarel.simple.GatheringActivity;
import com.quasarel.simple.MobileBuyActivity;
import com.quasarel.simple.MobileBuyOrderDetail;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;
import com.quasarel.simple.view.CustomListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Collecting (an amount to the QR code page) and mobile buy (recent orders, a new order, its payment code). */
public class CollectingTest extends OldscreensTestBase {

    @Test
    public void amountGoesToQrCode() {
        login("shop1", "shop123");
        GatheringActivity gathering = open(GatheringActivity.class, null);
        waitForText(gathering, "示例一号店：今日起支持云闪付收款");
        TextView pay = gathering.findViewById(R.id.pay_button);
        assertFalse(pay.isClickable());
        ((EditText) gathering.findViewById(R.id.price_input)).setText("20000");
        assertEquals("单笔收款金额不能超过10000元", pay.getText().toString());
        ((EditText) gathering.findViewById(R.id.price_input)).setText("12.5");
        // with the no-rebate part switched on it may not exceed the amount
        gathering.findViewById(R.id.rebate_toggle).performClick();
        ((EditText) gathering.findViewById(R.id.norebate_input)).setText("20");
        assertEquals("不参与优惠金额不能大于收款金额", pay.getText().toString());
        ((EditText) gathering.findViewById(R.id.norebate_input)).setText("2.5");
        assertTrue(pay.isClickable());
        pay.performClick();
        Intent toQr = nextIntent();
        assertEquals(QrCodeActivity.class.getName(), toQr.getComponent().getClassName());
        assertEquals("12.5", toQr.getStringExtra("price"));
        assertEquals("2.5", toQr.getStringExtra("norebatemoney"));
    }

    /** The recent orders the list shows (under its header rows). */
    @SuppressWarnings("unchecked")
    private static ArrayAdapter<GetRecentLyOrderResponse.OrderData> orders(CustomListView list) {
        return (ArrayAdapter<GetRecentLyOrderResponse.OrderData>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void mobileBuyCreatesOrderAndShowsItsCode() {
        login("shop1", "shop123");
        ActivityController<MobileBuyActivity> controller = Robolectric.buildActivity(MobileBuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileBuyActivity.class)).setup();
        MobileBuyActivity buy = controller.get();
        CustomListView list = buy.findViewById(R.id.refresh_list_view);
        waitUntil(() -> orders(list).getCount() > 0);
        advance(100);
        assertTrue(text(buy), text(buy).contains("支付成功"));
        tapText(buy.getWindow().getDecorView(), "创建订单");
        Activity create = nextScreen();
        assertTrue(create instanceof CreatOrderActivity);
        ((EditText) create.findViewById(R.id.priceInput)).setText("0");
        create.findViewById(R.id.submitButton).performClick();
        assertEquals("消费金额不能为0", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.priceInput)).setText("36.8");
        assertEquals("￥36.8", ((EditText) create.findViewById(R.id.priceInput)).getText().toString());
        ((EditText) create.findViewById(R.id.remarkInput)).setText("2号桌");
        create.findViewById(R.id.submitButton).performClick();
        Activity detail = nextScreen();
        assertTrue(detail instanceof MobileBuyOrderDetail);
        assertTrue(create.isFinishing());
        String shown = text(detail);
        assertTrue(shown, shown.contains("交易码") && shown.contains("36.80") && shown.contains("内完成支付"));

        // back on the list, the new order is listed first
        controller.pause().resume();
        waitUntil(() -> orders(list).getCount() > 0 && "2号桌".equals(orders(list).getItem(0).getRemark()));
        assertEquals("36.80", orders(list).getItem(0).getConsumeamount());
        advance(100);
        assertTrue(text(buy), text(buy).contains("消费：36.80"));
    }
}
