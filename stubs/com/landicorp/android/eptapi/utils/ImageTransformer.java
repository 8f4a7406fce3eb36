// Stand-in for the Landi POS printer service (a device): no printer here; it keeps what it is asked to print.
package com.landicorp.android.eptapi.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Turns a picture into the printer's 1-bit format (dark pixels print). */
public class ImageTransformer {

    public static Bit1Bmp convert1BitBmp(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int rowBytes = (w + 7) / 8;
        byte[] data = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bmp.getPixel(x, y);
                int lum = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (lum < 128 && Color.alpha(c) >= 128) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return new Bit1Bmp(data);
    }

    /** Rows of (width + 7) / 8 bytes, most significant bit first. */
    public static class Bit1Bmp {
        private final byte[] data;

        Bit1Bmp(byte[] data) {
            this.data = data;
        }

        public byte[] toByteArray() {
            return data;
        }
    }
}
