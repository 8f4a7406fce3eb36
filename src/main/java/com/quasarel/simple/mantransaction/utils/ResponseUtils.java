/*
 * Treats a BaseResponse as successful only when getRet() equals "0"; any other result shows a
 * toast and returns false.
 */
package com.quasarel.simple.mantransaction.utils;

import android.text.TextUtils;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

public class ResponseUtils {


    public static boolean checkResponse(BaseResponse response) {
        if (response != null) {
            // Calling equals on the "0" literal sends a null getRet() to the false path.
            if ("0".equals(response.getRet())) {
                return true;
            } else {
                String errMsg = response.getTxt();
                // When the response carries no text, or the response itself is null, the generic
                // network-error string is shown instead.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = WoApplication.getContext()
                            .getString(R.string.str_netError);
                }
                Tools.toast(WoApplication.getContext(), errMsg);
                return false;
            }
        }
        Tools.toast(WoApplication.getContext(), WoApplication.getContext().getString(R.string.str_netError));
        return false;
    }

}
