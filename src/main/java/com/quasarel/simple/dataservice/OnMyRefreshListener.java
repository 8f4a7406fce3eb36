/*
 * Single-method callback that hands one String value to its implementer.
 */
package com.quasarel.simple.dataservice;

public interface OnMyRefreshListener {
    void onRefreshShopCasher(String isvcash);
}
