package com.quasarel.simple.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 以给定字号绘制一段文字，并使其在所在行内垂直居中（同一行中字号较小的文字不再贴底）。
 */
public class VerticalAlignTextSpan extends ReplacementSpan {

	private final float textSize;

	/**
	 * @param size 字号
	 * @param dip  size 是否以 dip 为单位；否则为像素
	 */
	public VerticalAlignTextSpan(int size, boolean dip) {
		this.textSize = dip ? size * Resources.getSystem().getDisplayMetrics().density : size;
	}

	private TextPaint sizedPaint(Paint paint) {
		TextPaint p = new TextPaint(paint);
		p.setTextSize(textSize);
		return p;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		return (int) Math.ceil(sizedPaint(paint).measureText(text, start, end));
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		TextPaint p = sizedPaint(paint);
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		// 文字中线对齐行的中线
		float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
		canvas.drawText(text, start, end, x, baseline, p);
	}
}
