/*
 * Renders text as a QR code bitmap with ZXing. The configuration strings become encode hints, and
 * QRCodeWriter produces a bit matrix scaled to the requested size. Each cell of that matrix is
 * then copied into an ARGB pixel array that fills a new Bitmap. The short overload fixes UTF-8,
 * error correction level H, a margin of 2, and black modules on white.
 */
package com.quasarel.simple.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        return QRCodeUtil.createQRCodeBitmap(content, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content          内容
     * @param width            位图宽度,单位px
     * @param height           位图高度,单位px
     * @param character_set    字符编码
     * @param error_correction 容错级别
     * @param margin           二维码边界空白大小
     * @param color            二维码颜色
     * @param bgColor          位图颜色
     * @return 生成的Bitmap，失败时为null
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String character_set, String error_correction,
                                            String margin, int color, int bgColor) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }
        // Empty hint strings are left out, so ZXing's own defaults apply; the correction level and
        // margin travel as strings and ZXing parses them.
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // bitMatrix.get(x,y)方法返回true是二维码色块，false是背景色块
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: in a bitmap 200 px wide, pixel x=3, y=1 lands at
                        // 1*200+3 = 203.
                        pixels[y * width + x] = color;// 二维码色块像素设置
                    } else {
                        pixels[y * width + x] = bgColor;
                    }

                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Stride equals width because pixels holds the rows back to back with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
