// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk.action.base;

public class BaseResp {

    /** "00" is success; anything else is the terminal's error code. */
    public String code;
    public String msg;

    public boolean isSuccessful() {
        return "00".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
