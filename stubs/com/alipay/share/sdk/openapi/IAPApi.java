// Stand-in for the Alipay share SDK (a share service): it hands a share to the Alipay app when that app is installed, and tells the caller when it is not.
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {
    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);

    boolean isZFBAppInstalled();

    boolean isZFBSupportAPI();

    boolean sendReq(BaseReq req);
}
