// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk.printer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** What one ticket holds, in print order: images and blank lines. */
public class PrinterContent {

    private final List<Object> items = new ArrayList<>();

    public void printBitmap(Bitmap bitmap) {
        items.add(bitmap);
    }

    public void printBlankLine(int lines) {
        for (int i = 0; i < lines; i++) {
            items.add("");
        }
    }

    /** The content so far (Bitmap or "" for a blank line). */
    public List<Object> getItems() {
        return items;
    }
}
