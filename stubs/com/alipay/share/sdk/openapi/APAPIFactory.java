// Stand-in for the Alipay share SDK (a share service): it hands a share to the Alipay app when that app is installed, and tells the caller when it is not.
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class APAPIFactory {

    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    static final String EXTRA_ERR_CODE = "_alipay_resp_errcode";

    public static IAPApi createZFBApi(final Context context, String appId, boolean checkSignature) {
        return new IAPApi() {
            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
                // Only an intent the Alipay app sent back carries a result.
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean isZFBAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isZFBSupportAPI() {
                return isZFBAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isZFBAppInstalled()) {
                    return false;
                }
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(ALIPAY_PACKAGE);
                if (intent == null) {
                    return false;
                }
                intent.putExtra("_alipay_transaction", req.transaction);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
