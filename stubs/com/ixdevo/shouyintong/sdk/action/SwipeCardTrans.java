// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk.action;

import android.text.TextUtils;
import com.ixdevo.shouyintong.sdk.action.base.BaseReq;
import com.ixdevo.shouyintong.sdk.action.base.BaseTransResp;
import com.ixdevo.shouyintong.sdk.info.TradeInfo;

/** Card sale. */
public class SwipeCardTrans {

    public static class Req extends BaseReq {
        public String amount;
        public String customOrderId;
        public boolean isPrintTicket;

        @Override
        public boolean checkArgs() {
            return !TextUtils.isEmpty(amount);
        }

        @Override
        public String getType() {
            return "swipe_trans";
        }
    }

    public static class Resp extends BaseTransResp {
        public TradeInfo tradeInfo;
    }
}
