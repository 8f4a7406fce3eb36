package com.quasarel.simple.pos.plugin;

import android.graphics.Bitmap;

/**
 * Common printer interface for the POS plugins. Both implementations shown return 0 from every
 * method.
 */
public interface PosPrinter {
    /**
     * 打开打印机
     * @return
     */
    int initPrinter();

    /**
     * 打印一个bitmap
     * @param bmp
     * @return
     */
    int printBitmap(Bitmap bmp);

    /**
     * 走纸
     * @return
     */
    int takePaper(int lines);
}
