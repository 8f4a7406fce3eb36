// Stand-in for the Alipay share SDK (a share service): it hands a share to the Alipay app when that app is installed, and tells the caller when it is not.
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
