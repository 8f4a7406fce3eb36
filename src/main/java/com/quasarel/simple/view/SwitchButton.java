package com.quasarel.simple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: a two-state switch drawn as a rounded track with a round thumb, on the right and
 * coloured when checked. A tap toggles it (CompoundButton), and OnCheckedChangeListener is told.
 */
public class SwitchButton extends CompoundButton {

	private static final int COLOR_ON = 0xFFF77441;
	private static final int COLOR_OFF = 0xFFDDDDDD;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mTrack = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setFocusable(true);
		setButtonDrawable(null);
		setBackgroundDrawable(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mTrack.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		float radius = mTrack.height() / 2;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(isEnabled() ? (isChecked() ? COLOR_ON : COLOR_OFF) : 0xFFEEEEEE);
		canvas.drawRoundRect(mTrack, radius, radius, mPaint);

		float inset = radius * 0.15f;
		float thumbRadius = radius - inset;
		float cx = isChecked() ? mTrack.right - radius : mTrack.left + radius;
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(cx, mTrack.centerY(), thumbRadius, mPaint);
	}
}
