// Stand-in for the camera capture classes of zxing's Android client (a device): there is no camera here; a picture put in front of the stand-in camera is handed to the served zxing core to decode.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The frame over the preview that shows where to hold the code. */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int side = Math.min(w, h) * 2 / 3;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, paint);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
