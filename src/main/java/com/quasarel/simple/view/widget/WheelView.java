package com.quasarel.simple.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.quasarel.simple.view.wheelview.AbstractWheelView;
import com.quasarel.simple.view.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮(视图适配器): shows the item views of a WheelViewAdapter on a wheel (AbstractWheelView) and
 * tells the changing listeners when the current item changes.
 */
public class WheelView extends AbstractWheelView {

	private WheelViewAdapter mViewAdapter;
	private View mItemView;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		mViewAdapter = viewAdapter;
		mItemView = null;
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

	@Override
	protected int getItemsCount() {
		return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
	}

	/** The item view of index, measured to the given width (the one view is reused for every row). */
	private View itemView(int index, int width) {
		mItemView = mViewAdapter.getItem(index, mItemView, null);
		mItemView.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return mItemView;
	}

	@Override
	protected int getItemHeight() {
		if (getItemsCount() == 0) {
			return 0;
		}
		return itemView(getCurrentItem(), 0).getMeasuredHeight();
	}

	@Override
	protected int getItemsWidth() {
		int width = 0;
		int count = getItemsCount();
		for (int i = 0; i < count; i++) {
			width = Math.max(width, itemView(i, 0).getMeasuredWidth());
		}
		return width;
	}

	@Override
	protected void drawItem(Canvas canvas, int index, float centerY, boolean current) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		View view = itemView(index, width);
		view.layout(0, 0, width, view.getMeasuredHeight());
		view.setAlpha(current ? 1f : 0.5f);
		canvas.save();
		canvas.translate(getPaddingLeft(), centerY - view.getMeasuredHeight() / 2f);
		view.draw(canvas);
		canvas.restore();
	}
}
