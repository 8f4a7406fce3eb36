// Stand-in for the Sunmi POS printer (a device): no printer here; it keeps what it is asked to print.
package com.sunmi.controller;

/** Results of the printer's commands. */
public interface ICallback {
    void onRunResult(boolean isSuccess);

    void onReturnString(String result);

    void onRaiseException(int code, String msg);
}
