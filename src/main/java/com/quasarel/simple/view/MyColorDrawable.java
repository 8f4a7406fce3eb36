/*
 * ColorDrawable that fills its bounds with its own Paint, set to the given colour, rather than
 * using the base drawing.
 */
package com.quasarel.simple.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

public class MyColorDrawable extends ColorDrawable {
	
	private Paint paint;

	public MyColorDrawable(int color) {
		paint = new Paint();
		paint.setColor(color);
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(getBounds(), paint);
	}
}
