// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk.action.base;

public abstract class BaseReq {

    /** Whether the request carries what the terminal needs. */
    public abstract boolean checkArgs();

    /** The key that names the operation. */
    public abstract String getType();
}
