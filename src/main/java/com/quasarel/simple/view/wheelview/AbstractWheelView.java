package com.quasarel.simple.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 滚轮的公共部分: a vertical wheel of items with the current one in the middle band. Dragging
 * turns it, a fling keeps it turning and it always settles on an item; a tap on an item above or
 * below the middle turns to that item. Subclasses give the item count and draw the items, and
 * tell their change listeners from onCurrentItemChanged.
 */
public abstract class AbstractWheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int SETTLE_DURATION = 200;

	private int mCurrentItem = 0;
	private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean mCyclic = false;
	/** Pixels the wheel is turned away from the current item (positive: items moved down). */
	private int mOffset = 0;

	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private VelocityTracker mVelocityTracker;
	private float mLastY;
	private float mDownY;
	private boolean mDragging;
	private int mLastScrollerY;
	private boolean mSettling;

	protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AbstractWheelView(Context context) {
		this(context, null);
	}

	public AbstractWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		mLinePaint.setColor(0xFFDDDDDD);
		mLinePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
	}

	/** Number of items the adapter holds. */
	protected abstract int getItemsCount();

	/** Height of one item row in pixels. */
	protected abstract int getItemHeight();

	/** Width the widest item wants, in pixels. */
	protected abstract int getItemsWidth();

	/** Draws item index centred on centerY across the view's width; current is true for the middle one. */
	protected abstract void drawItem(Canvas canvas, int index, float centerY, boolean current);

	/** Called when the current item changes (by a turn or by setCurrentItem). */
	protected abstract void onCurrentItemChanged(int oldValue, int newValue);

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!mCyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index == mCurrentItem) {
			return;
		}
		mScroller.forceFinished(true);
		mOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	private void changeCurrentItem(int index) {
		if (index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		onCurrentItemChanged(old, index);
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	/** Call after the items changed: keeps the current item inside the new range and redraws. */
	protected void onItemsChanged() {
		mScroller.forceFinished(true);
		mOffset = 0;
		int count = getItemsCount();
		if (count > 0 && mCurrentItem >= count) {
			changeCurrentItem(count - 1);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getItemsWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		float center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		if (count > 0 && itemHeight > 0) {
			int half = mVisibleItems / 2 + 1;
			for (int i = -half; i <= half; i++) {
				int index = mCurrentItem + i;
				if (index < 0 || index >= count) {
					if (!mCyclic) {
						continue;
					}
					index = ((index % count) + count) % count;
				}
				drawItem(canvas, index, center + i * itemHeight + mOffset, i == 0);
			}
		}
		float top = center - itemHeight / 2f;
		float bottom = center + itemHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, mLinePaint);
		canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
	}

	/** Turns the wheel by dy pixels, moving the current item as whole rows pass the middle. */
	private void turnBy(int dy) {
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		if (count == 0 || itemHeight <= 0) {
			return;
		}
		mOffset += dy;
		int steps = mOffset / itemHeight;
		int rest = mOffset % itemHeight;
		if (Math.abs(rest) > itemHeight / 2) {
			steps += rest > 0 ? 1 : -1;
		}
		int target = mCurrentItem - steps;
		if (mCyclic) {
			target = ((target % count) + count) % count;
		} else if (target < 0) {
			steps = mCurrentItem;
			target = 0;
			mOffset = Math.min(mOffset, steps * itemHeight + itemHeight / 2);
		} else if (target >= count) {
			steps = mCurrentItem - (count - 1);
			target = count - 1;
			mOffset = Math.max(mOffset, steps * itemHeight - itemHeight / 2);
		}
		mOffset -= steps * itemHeight;
		changeCurrentItem(target);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				mScroller.forceFinished(true);
				mLastY = mDownY = event.getY();
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
					mDragging = true;
				}
				if (mDragging) {
					turnBy((int) (event.getY() - mLastY));
					mLastY = event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mDragging) {
					mVelocityTracker.computeCurrentVelocity(1000);
					int velocity = (int) mVelocityTracker.getYVelocity();
					if (Math.abs(velocity) > mMinFlingVelocity) {
						mLastScrollerY = 0;
						mSettling = false;
						mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
						postInvalidate();
					} else {
						settle();
					}
				} else {
					tapAt(event.getY());
				}
				mDragging = false;
				recycleVelocityTracker();
				break;
			case MotionEvent.ACTION_CANCEL:
				settle();
				recycleVelocityTracker();
				break;
			default:
				break;
		}
		return true;
	}

	private void tapAt(float y) {
		int itemHeight = getItemHeight();
		if (itemHeight <= 0) {
			return;
		}
		float center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		int rows = Math.round((y - center) / itemHeight);
		if (rows != 0) {
			setCurrentItem(mCurrentItem + rows);
		} else {
			settle();
		}
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/** Scrolls the last part of a row so the current item sits exactly in the middle. */
	private void settle() {
		if (mOffset == 0) {
			return;
		}
		mLastScrollerY = 0;
		mSettling = true;
		mScroller.startScroll(0, 0, 0, -mOffset, SETTLE_DURATION);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			turnBy(y - mLastScrollerY);
			mLastScrollerY = y;
			postInvalidate();
		} else if (!mSettling && !mDragging && mOffset != 0) {
			settle();
		} else if (mSettling) {
			mSettling = false;
		}
	}
}
