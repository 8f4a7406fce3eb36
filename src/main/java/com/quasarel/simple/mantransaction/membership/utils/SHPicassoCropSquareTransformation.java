package com.quasarel.simple.mantransaction.membership.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 利用Picasso的Transformation（变换）设置方形图片的边框属性 带自定义边框颜色
 */
public class SHPicassoCropSquareTransformation implements Transformation {
    private Context currcontext;
    private int dpWidth; // Resulting width in dip
    private int dpHeight;// Resulting height in dip
    private int dpBorderWidth;
    private int mBorderColor;

    /**
     * @param currcontext 当前上下文主要是为了获取DisplayMetrics
     * @param dpWidth     设定的宽度
     * @param dpHeight    设定的长度
     * @param dpBorder    设置边界的宽度
     * @param mBorderColor    边界的颜色值
     */
    public SHPicassoCropSquareTransformation(Context currcontext, int dpWidth, int dpHeight, int dpBorder, int mBorderColor) {
        this.currcontext = currcontext;
        this.dpWidth = dpWidth;
        this.dpHeight = dpHeight;
        this.dpBorderWidth = dpBorder;
        this.mBorderColor = mBorderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Scales to the dp sizes converted to pixels, then rounds and adds the border. The round
        // size uses dpWidth only, so dpHeight affects only the zoom.
        Bitmap result = ImageTools.toRoundBitmapWithBorder(ImageTools.zoomBitmap(source, SHDPtools.dip2px(currcontext, dpWidth), SHDPtools.dip2px(currcontext, dpHeight)),
                SHDPtools.dip2px(currcontext, dpWidth), SHDPtools.dip2px(currcontext, dpBorderWidth), mBorderColor);

        // Picasso expects the source to be recycled when a different bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this key for caching, so it includes the size, border and color.
        return "Circle(" + dpWidth + "x" + dpHeight + ",border=" + dpBorderWidth + ",color=" + mBorderColor + ")";
    }

}
