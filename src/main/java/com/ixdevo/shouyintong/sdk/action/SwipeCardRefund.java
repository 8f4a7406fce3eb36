/*
 * Defines the request and response pair for a swipe-card refund: Req carries the original order or
 * reference number plus the refund amount, and Resp returns trade info.
 */
package com.ixdevo.shouyintong.sdk.action;

import android.text.TextUtils;

import com.ixdevo.shouyintong.sdk.action.base.BaseReq;
import com.ixdevo.shouyintong.sdk.action.base.BaseTransResp;
import com.ixdevo.shouyintong.sdk.info.TradeInfo;

/**
 * 刷卡退货
 */
public class SwipeCardRefund {

    public static class Req extends BaseReq{

        /***
         * 原始商户订单号
         */
        public String oriOrderId;

        /***
         * 原始系统参考号
         */
        public String referenceNo;

        /***
         * 退货金额
         */
        public int amount;


        @Override
        public boolean checkArgs() {
            // Passes when at least one original identifier is non-empty; amount is not checked
            // here, so zero still passes.
            return !TextUtils.isEmpty(oriOrderId) || !TextUtils.isEmpty(referenceNo);
        }

        @Override
        public String getType() {
            return "swipe_refund";
        }
    }


    public static class Resp extends BaseTransResp{

        /***
         * 交易信息
         */
        public TradeInfo tradeInfo;
    }

}
