package com.quasarel.simple.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quasarel.simple.order.bean.FilterTopShowData;
import com.quasarel.simple.order.response.OrderFilterSumResponse;

import java.util.HashMap;

/**
 * 筛选后的店铺结果页
 */
public class OrderFilterShopResultActivity extends OrderFilterSupplyResultActivity {

    /**
     * Drills into cashier results with the tapped entry as the cashier filter. The request map is
     * copied so that the cashier filter does not reach this screen's requests.
     */
    @Override
    public void onClick(OrderFilterSumResponse.SumInfo info) {
        mFilterTopShowData.setAccountName(info.getTitle());
        HashMap<String, String> cashierReqPara = new HashMap<>(mReqPara);
        cashierReqPara.put("cashiers", info.getId());
        if (!TextUtils.isEmpty(mReqPara.get("cshopid"))) {
            cashierReqPara.put("shopids", mReqPara.get("cshopid"));
        }
        OrderFilterCashierResultActivity.startResult(this, cashierReqPara, mFilterTopShowData);
    }

    public static void startResult(Activity context, HashMap<String, String> paras, FilterTopShowData showData) {
        Intent intent = new Intent(context, OrderFilterShopResultActivity.class);
        // Literal keys must match what the result activities read.
        intent.putExtra("extra_req_para", paras);
        intent.putExtra("extra_show_para", showData);
        context.startActivity(intent);
    }

    @Override
    protected int getItemShowType() {
        return 2;
    }
}
