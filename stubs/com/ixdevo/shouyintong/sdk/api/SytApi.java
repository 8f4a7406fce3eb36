// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk.api;

import android.content.Intent;

import com.ixdevo.shouyintong.sdk.ISytEventHandler;
import com.ixdevo.shouyintong.sdk.action.base.BaseReq;

public interface SytApi {

    /** Hands the request to the terminal; false if it lacks what the terminal needs. */
    boolean sendReq(BaseReq req);

    /** Turns a result broadcast of the terminal into its typed response. */
    void handleAction(Intent intent, ISytEventHandler handler);
}
