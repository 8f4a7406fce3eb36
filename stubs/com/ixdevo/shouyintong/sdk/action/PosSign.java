// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk.action;

import com.ixdevo.shouyintong.sdk.action.base.BaseReq;
import com.ixdevo.shouyintong.sdk.action.base.BaseResp;

/** Terminal sign-in. */
public class PosSign {

    public static class Req extends BaseReq {

        @Override
        public boolean checkArgs() {
            return true;
        }

        @Override
        public String getType() {
            return "pos_sign";
        }
    }

    public static class Resp extends BaseResp {
        public String merchantName;
        public String merchantId;
        public String batchNo;
        public String terminalId;
    }
}
