package com.quasarel.simple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 小票文字: a text view for the printed receipt bitmap. It breaks lines at any character (so long
 * Chinese names mixed with digits wrap evenly instead of at word ends) and aligns each line
 * left, centre or right by setTextGravity. Text size is in pixels of the bitmap.
 */
public class SpecTextView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String mText = "";
	private int mGravity = Gravity.LEFT;
	private final List<String> mLines = new ArrayList<String>();

	public SpecTextView(Context context) {
		this(context, null);
	}

	public SpecTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(24);
	}

	public void setText(String text) {
		mText = text == null ? "" : text;
		requestLayout();
		invalidate();
	}

	public void setTextSize(float px) {
		mPaint.setTextSize(px);
		requestLayout();
		invalidate();
	}

	public void setTextColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	/** Gravity.LEFT, Gravity.CENTER_HORIZONTAL (or CENTER) or Gravity.RIGHT. */
	public void setTextGravity(int gravity) {
		mGravity = gravity;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int textWidth = (int) Math.ceil(mPaint.measureText(mText));
		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(textWidth + horizontalPadding, MeasureSpec.getSize(widthMeasureSpec));
		} else {
			width = textWidth + horizontalPadding;
		}
		breakLines(Math.max(width - horizontalPadding, 1));
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
		int height = Math.max(mLines.size(), 1) * lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	private void breakLines(int maxWidth) {
		mLines.clear();
		int start = 0;
		while (start < mText.length()) {
			int count = mPaint.breakText(mText, start, mText.length(), true, maxWidth, null);
			if (count <= 0) {
				count = 1;
			}
			mLines.add(mText.substring(start, start + count));
			start += count;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float lineHeight = (float) Math.ceil(fm.descent - fm.ascent);
		float y = getPaddingTop() - fm.ascent;
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (String line : mLines) {
			float lineWidth = mPaint.measureText(line);
			float x;
			if (horizontal == Gravity.RIGHT) {
				x = right - lineWidth;
			} else if (horizontal == Gravity.CENTER_HORIZONTAL) {
				x = left + (right - left - lineWidth) / 2;
			} else {
				x = left;
			}
			canvas.drawText(line, x, y, mPaint);
			y += lineHeight;
		}
	}
}
