/*
 * Prints bitmaps and feeds paper through a V1Printer built in the constructor, with a callback
 * whose handlers are empty. Each print or feed wraps its printer calls in one begin/commit
 * transaction, logs any exception under the tag wowo, and returns 0 whatever happens.
 */
package com.quasarel.simple.pos.sunmi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sunmi.controller.ICallback;
import com.sunmi.impl.V1Printer;
import com.quasarel.simple.pos.plugin.PosPrinter;
import com.quasarel.simple.utils.Config;

public class SunmiPosPrinter implements PosPrinter {

    protected Context context;

    private ICallback callback;

    private V1Printer printer;

    public SunmiPosPrinter(Context context) {
        this.context = context;
        // If construction throws, printer stays null, and later calls then fail inside their try
        // blocks and are only logged.
        try {
            printer = new V1Printer(context);
            callback = new ICallback() {

                @Override
                public void onRunResult(boolean isSuccess) {

                }

                @Override
                public void onReturnString(String result) {

                }

                @Override
                public void onRaiseException(int code, String msg) {

                }
            };
            printer.setCallback(callback);
        } catch (Exception e) {
            Config.Log("wowo", e.getMessage());
        }
    }

    @Override
    public synchronized int initPrinter() {
        return 0;
    }

    /**
     * Synchronized, so two bitmap jobs on one instance do not interleave their transactions.
     */
    @Override
    public synchronized int printBitmap(Bitmap bmp) {
        try {
            printer.beginTransaction();
            printer.setAlignment(1);
            printer.printBitmap(bmp);
            printer.commitTransaction();
        } catch (Exception e) {
            Config.Log("wowo", e.getMessage());
        }
        return 0;
    }

    @Override
    public int takePaper(int lines) {
        try {
            printer.beginTransaction();
            // lines is passed through unchanged to lineWrap.
            printer.lineWrap(lines);
            printer.commitTransaction();
        } catch (Exception e) {
            Config.Log("wowo", e.getMessage());
        }
        return 0;
    }
}
