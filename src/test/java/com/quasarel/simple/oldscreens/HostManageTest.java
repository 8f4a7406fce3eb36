package com.quasarel.simple.oldscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.quasarel.simple.HostManageSupplierActivity;
import com.quasarel.simple.ShopDetailActivity;
import com.quasarel.simple.SupplierShopManageActivity;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.ShopSumState;
import com.quasarel.simple.mantransaction.main.MyShopActivity;
import com.quasarel.simple.mantransaction.main.ShopCasherAccountList;

import org.junit.Test;

/** Supplier host management: the supplier's management page, its shop summary and a shop's detail. */
public class HostManageTest extends OldscreensTestBase {

    @Test
    public void supplierManagesShops() {
        login("demo", "demo123");
        HostManageSupplierActivity manage = open(HostManageSupplierActivity.class, null);
        assertTrue(text(manage).contains("示例商贸有限公司"));
        clickRow(manage.findViewById(R.id.action_list), "门店汇总");
        assertEquals(MyShopActivity.class.getName(), nextIntent().getComponent().getClassName());
        // a personal supplier whose audit has not passed cannot add shops
        clickRow(manage.findViewById(R.id.action_list), "新增门店");
        tapText(dialogWith("个人版暂不能新增门店").getWindow().getDecorView(), "我知道了");

        // the shop summary counts the supplier's shops by audit and online state
        SupplierShopManageActivity shops = open(SupplierShopManageActivity.class, null);
        GridView grid = shops.findViewById(R.id.shop_grid);
        waitUntil(() -> grid.getAdapter().getCount() == 7);
        ShopSumState auditing = (ShopSumState) grid.getAdapter().getItem(1);
        assertEquals("审核中", auditing.getValue());
        assertEquals("1", auditing.getCount());
        grid.performItemClick(null, 1, 1);
        ShopSumState passed = nextIntent().getParcelableExtra("aud_state");
        assertEquals("审核中", passed.getValue());
    }

    @Test
    public void shopManagerSeesShopDetail() {
        login("shop1", "shop123");
        ShopDetailActivity detail = open(ShopDetailActivity.class, null);
        waitForText(detail, "示例一号店");
        assertTrue(text(detail).contains("地址: 示例市示例路1号"));
        tapText(detail.getWindow().getDecorView(), "收银员管理");
        assertEquals(ShopCasherAccountList.class.getName(), nextIntent().getComponent().getClassName());
    }
}
