package com.quasarel.simple.dataservice;

import android.text.TextUtils;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.utils.ReflectionUtils;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

/**
 * 网络请求结果回调
 *
 * @param <T> the type parameter
 */
public abstract class ResponseListener<T> {
    /**
     * The response class, resolved from the generic type argument.
     */
    public Class<T> clazz;

    /**
     * Instantiates a new response listener.
     */
    @SuppressWarnings("unchecked")
    public ResponseListener() {
        // Reads the type argument declared on the direct superclass, so T must be fixed by a
        // subclass, e.g. new ResponseListener<BaseResponse>() {}.
        clazz = (Class<T>) ReflectionUtils
                .getSuperClassGenricType(getClass(), 0);
    }

    /**
     * On pre request.
     *
     * @param request the request
     */
    public void onPreRequest(Object request) {
    }

    /**
     * On response.
     *
     * @param response the response
     */
    public abstract void onResponse(T response);

    /**
     * Checks the response and shows a toast when it is missing or failed.
     *
     * @param response the response
     * @return true if the response is usable
     */
    public boolean checkResp(T response) {
        String error = null;
        // A null response is reported to the user as a network error.
        if (response == null) {
            Tools.toast(
                    WoApplication.getContext(),
                    WoApplication.getContext().getString(R.string.str_netError));
            return false;
        }

        if (response instanceof BaseResponse) {
            BaseResponse res = (BaseResponse) response;
            // Only a ret of exactly "0" counts as success; a null ret or any other value fails.
            if (!"0".equals(res.getRet())) {
                error = res.getTxt();

                // Falls back to the generic network-error text when the server sends no message.
                if (TextUtils.isEmpty(error)) {
                    error = WoApplication.getContext().getString(R.string.str_netError);
                }

                Tools.toast(WoApplication.getContext(), error);
                return false;
            }
        }

        // A non-null response that is not a BaseResponse skips the ret check and passes.
        return true;
    }
}
