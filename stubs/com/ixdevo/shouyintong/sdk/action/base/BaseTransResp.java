// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk.action.base;

/** A response of an operation that moves money. */
public class BaseTransResp extends BaseResp {
}
