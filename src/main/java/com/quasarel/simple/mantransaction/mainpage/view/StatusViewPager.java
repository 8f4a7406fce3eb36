/*
 * A ViewPager that reports touch activity to one optional listener and reworks arrow-key focus
 * movement. Each touch event first tells the listener true for down or move and false for anything
 * else, then goes to normal ViewPager dispatch. arrowScroll moves focus to the next focusable
 * child, but turns the page instead when that child lies on the wrong side of the current one or
 * when no child is found; pageLeft, pageRight and the coordinate helper serve that path and share
 * one scratch Rect.
 */
package com.quasarel.simple.mantransaction.mainpage.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 定制ViewPager
 *
 * 提供了一个设置touch状态的回调
 */
public class StatusViewPager extends ViewPager {

    /**
     * Null until setListener is called; both callback sites check for null, so a listener is
     * optional.
     */
    ViewPagerChangedListener mViewPagerChangedListener;

    public interface ViewPagerChangedListener {
        void changeTouchStatus(boolean status);
    }

    public StatusViewPager(Context context) {
        super(context);
    }

    public StatusViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // getAction() keeps the pointer-index bits, so multi-touch actions such as a second finger
        // going down fall through to default and report false.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if (mViewPagerChangedListener != null) {
                    mViewPagerChangedListener.changeTouchStatus(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                if (mViewPagerChangedListener != null) {
                    mViewPagerChangedListener.changeTouchStatus(false);
                }
                break;
        }

        // The listener is told before, not instead of, the normal dispatch, so paging and child
        // touches behave as in a plain ViewPager.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置View pager被Touch的监听事件
     *
     * @param listener
     */
    public void setListener(ViewPagerChangedListener listener) {
        mViewPagerChangedListener = listener;
    }


    /**
     * Reused by both coordinate lookups in arrowScroll to avoid a new Rect per key press; each
     * lookup overwrites it before its left value is read.
     */
    private final Rect mTempRect = new Rect();

    @Override
    public boolean arrowScroll(int direction) {
        // Focus on the pager itself, or on a view not nested inside it, is treated as no current
        // focus.
        View currentFocused = findFocus();
        if (currentFocused == this)
            currentFocused = null;
        else if (currentFocused != null) {
            boolean isChild = false;
            for (ViewParent parent = currentFocused.getParent(); parent instanceof ViewGroup;
                 parent = parent.getParent()) {
                if (parent == this) {
                    isChild = true;
                    break;
                }
            }

            if (!isChild) {
                StringBuilder sb = new StringBuilder();
                sb.append(currentFocused.getClass().getSimpleName());
                for (ViewParent parent = currentFocused.getParent(); parent instanceof ViewGroup;
                     parent = parent.getParent()) {
                    sb.append(" => ").append(parent.getClass().getSimpleName());
                }
                currentFocused = null;
            }
        }

        boolean handled = false;

        // Searches inside this pager for the next focusable view, starting from the current focus
        // or from the edge when there is none.
        View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
        if (nextFocused != null && nextFocused != currentFocused) {
            // Example: current child at left 800 and next at left 1000 under FOCUS_LEFT means the
            // finder went the wrong way, so the page turns instead of moving focus.
            if (direction == View.FOCUS_LEFT) {
                final int nextLeft = getChildRectInPagerCoordinates(mTempRect, nextFocused).left;
                final int currLeft = getChildRectInPagerCoordinates(mTempRect, currentFocused).left;
                if (currentFocused != null && nextLeft >= currLeft) {
                    handled = pageLeft();
                } else {
                    handled = nextFocused.requestFocus();
                }
            } else if (direction == View.FOCUS_RIGHT) {
                final int nextLeft = getChildRectInPagerCoordinates(mTempRect, nextFocused).left;
                final int currLeft = getChildRectInPagerCoordinates(mTempRect, currentFocused).left;
                if (currentFocused != null && nextLeft <= currLeft) {
                    handled = pageRight();
                } else {
                    handled = nextFocused.requestFocus();
                }
            }
        } else if (direction == FOCUS_LEFT || direction == FOCUS_BACKWARD) {
            handled = pageLeft();
        } else if (direction == FOCUS_RIGHT || direction == FOCUS_FORWARD) {
            handled = pageRight();
        }


        return handled;
    }

    /**
     * Always reports handled; on the first page setCurrentItem clamps -1 to 0, so nothing moves.
     */
    boolean pageLeft() {
        setCurrentItem(getCurrentItem() - 1, true);
        return true;
    }

    boolean pageRight() {
        setCurrentItem(getCurrentItem() + 1, true);
        return true;
    }

    /**
     * Gives the child's position relative to this pager by adding each ancestor's offsets up to
     * the pager; a null child yields an all-zero rect, and arrowScroll reads only left.
     */
    private Rect getChildRectInPagerCoordinates(Rect outRect, View child) {
        if (outRect == null) {
            outRect = new Rect();
        }
        if (child == null) {
            outRect.set(0, 0, 0, 0);
            return outRect;
        }
        outRect.left = child.getLeft();
        outRect.right = child.getRight();
        outRect.top = child.getTop();
        outRect.bottom = child.getBottom();

        ViewParent parent = child.getParent();
        while (parent instanceof ViewGroup && parent != this) {
            final ViewGroup group = (ViewGroup) parent;
            outRect.left += group.getLeft();
            outRect.right += group.getRight();
            outRect.top += group.getTop();
            outRect.bottom += group.getBottom();

            parent = group.getParent();
        }
        return outRect;
    }

}
