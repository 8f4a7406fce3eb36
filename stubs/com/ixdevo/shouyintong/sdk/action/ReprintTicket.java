// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
// Only its response is used here: the app recognises it in the result broadcast and never sends it.
package com.ixdevo.shouyintong.sdk.action;

import com.ixdevo.shouyintong.sdk.action.base.BaseResp;

/** Prints the last ticket again. */
public class ReprintTicket {

    public static class Resp extends BaseResp {
    }
}
