// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
// Only its response is used here: the app recognises it in the result broadcast and never sends it.
package com.ixdevo.shouyintong.sdk.action;

import com.ixdevo.shouyintong.sdk.action.base.BaseTransResp;
import com.ixdevo.shouyintong.sdk.info.TradeInfo;

/** Revoke of a completed pre-authorisation. */
public class PreAuthDoneCancel {

    public static class Resp extends BaseTransResp {
        public TradeInfo tradeInfo;
    }
}
