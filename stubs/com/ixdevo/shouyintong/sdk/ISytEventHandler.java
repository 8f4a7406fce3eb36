// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk;

import com.ixdevo.shouyintong.sdk.action.base.BaseResp;

public interface ISytEventHandler {
    void onResponse(BaseResp baseResp);
}
