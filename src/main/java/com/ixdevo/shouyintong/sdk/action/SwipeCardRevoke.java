/*
 * Defines the request and response pair for voiding a swipe-card transaction; unlike the refund
 * request, Req carries no amount, only the original identifiers.
 */
package com.ixdevo.shouyintong.sdk.action;

import android.text.TextUtils;

import com.ixdevo.shouyintong.sdk.action.base.BaseReq;
import com.ixdevo.shouyintong.sdk.action.base.BaseTransResp;
import com.ixdevo.shouyintong.sdk.info.TradeInfo;

/**
 * 刷卡撤销
 */
public class SwipeCardRevoke {

    public static class Req extends BaseReq{

        /***
         * 原始商户订单号
         */
        public String oriOrderId;

        /***
         * 原始系统参考号
         */
        public String referenceNo;

        @Override
        public boolean checkArgs() {
            // Either identifier alone is enough; the check fails only when both are null or empty.
            return !TextUtils.isEmpty(oriOrderId) || !TextUtils.isEmpty(referenceNo);
        }

        @Override
        public String getType() {
            return "swipe_revoke";
        }
    }

    public static class Resp extends BaseTransResp {

        /***
         * 交易信息
         */
        public TradeInfo tradeInfo;
    }
}
