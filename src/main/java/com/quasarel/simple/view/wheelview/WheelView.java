package com.quasarel.simple.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮: shows the strings of a WheelAdapter on a wheel (AbstractWheelView), the current one
 * dark and the others grey, and tells the changing listeners when the current item changes.
 */
public class WheelView extends AbstractWheelView {

	/** Text size of every wheel, in pixels; 0 means 20sp. */
	public static int TEXT_SIZE = 0;

	private static final int COLOR_CURRENT = 0xFF222222;
	private static final int COLOR_OTHER = 0xFF999999;

	private WheelAdapter mAdapter;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		onItemsChanged();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	@Override
	protected void onCurrentItemChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private float textSize() {
		if (TEXT_SIZE > 0) {
			return TEXT_SIZE;
		}
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
	}

	@Override
	protected int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	@Override
	protected int getItemHeight() {
		return (int) (textSize() * 2);
	}

	@Override
	protected int getItemsWidth() {
		int length = mAdapter == null ? 0 : mAdapter.getMaximumLength();
		mTextPaint.setTextSize(textSize());
		return (int) (mTextPaint.measureText("0") * Math.max(length, 1) * 1.5f);
	}

	@Override
	protected void drawItem(Canvas canvas, int index, float centerY, boolean current) {
		String text = mAdapter.getItem(index);
		if (text == null) {
			return;
		}
		mTextPaint.setTextSize(textSize());
		mTextPaint.setColor(current ? COLOR_CURRENT : COLOR_OTHER);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		float baseline = centerY - (fm.ascent + fm.descent) / 2;
		canvas.drawText(text, getWidth() / 2f, baseline, mTextPaint);
	}
}
