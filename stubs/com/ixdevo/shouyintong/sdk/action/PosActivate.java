// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk.action;

import android.text.TextUtils;
import com.ixdevo.shouyintong.sdk.action.base.BaseReq;
import com.ixdevo.shouyintong.sdk.action.base.BaseResp;

/** Terminal activation with the authorisation code. */
public class PosActivate {

    public static class Req extends BaseReq {
        public String authorizeCode;

        @Override
        public boolean checkArgs() {
            return !TextUtils.isEmpty(authorizeCode);
        }

        @Override
        public String getType() {
            return "pos_activate";
        }
    }

    public static class Resp extends BaseResp {
    }
}
