/*
 * Lets a zoomable image view take horizontal drags in place of the ViewPager, and hands paging
 * back at the image's edges. handleMotionEvent records the ACTION_DOWN point and, for each later
 * move or up, returns the offset from it. Touch handling and intercept handling share this offset
 * and the mCurrentView flags to decide whether the pager or the image gets each event.
 */
package com.quasarel.simple.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图集查看用的ViewPager
 */
public class PhotosViewPager extends ViewPager {


    public PhotosViewPager(Context context) {
        super(context);
        this.mContext = context;
    }

    public PhotosViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Set from outside to the page's image. Its pagerCanScroll, onLeftSide and onRightSide values
     * drive every routing decision below.
     */
    public ScaleImageView mCurrentView;
    private Context mContext;


    PointF last;
    public float[] handleMotionEvent(MotionEvent eve) {
        // Returns null for ACTION_DOWN and for any other action. A move or up before any down
        // leaves last null and throws; both callers catch that.
        int evea = eve.getAction() & MotionEvent.ACTION_MASK;
        switch (evea) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                PointF cur = new PointF(eve.getX(0), eve.getY(0));
                return new float[]{cur.x - last.x, cur.y - last.y};
            case MotionEvent.ACTION_DOWN:
                last = new PointF(eve.getX(0), eve.getY(0));
                break;
        }
        return null;
    }


    @Override
    public boolean onTouchEvent(MotionEvent eve) {
        try {

            // ACTION_UP always reaches the pager first, so a drag it started is ended even when
            // this method returns false.
            if ((eve.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                super.onTouchEvent(eve);
            }

            float[] change = handleMotionEvent(eve);

            // With no image or an image that allows paging, the pager handles the event as usual.
            if (mCurrentView == null || mCurrentView.pagerCanScroll()) {
                return super.onTouchEvent(eve);
            }

            if (change != null) {
                // A negative x offset means the finger moved left. With onRightSide set, the pager
                // takes the drag; onLeftSide with a rightward drag mirrors this.
                if (mCurrentView.onRightSide && change[0] < 0) {
                    return super.onTouchEvent(eve);
                }
                if (mCurrentView.onLeftSide && change[0] > 0) {
                    return super.onTouchEvent(eve);
                }
            }

            // A null offset covers ACTION_DOWN, which reaches the pager at either edge so it can
            // start a drag.
            if (change == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
                return super.onTouchEvent(eve);
            }

        } catch (Exception e) {

        }

        // Every other case returns false without passing the event on, and an exception also lands
        // here.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent eve) {
        // With no image set, the pager never intercepts, so the children keep every touch.
        if (mCurrentView == null) {
            return false;
        }

        try {
            if ((eve.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                super.onInterceptTouchEvent(eve);
            }

            float[] change = handleMotionEvent(eve);

            if (mCurrentView.pagerCanScroll()) {
                return super.onInterceptTouchEvent(eve);
            }

            if (change != null) {
                if (mCurrentView.onRightSide && change[0] < 0) {
                    return super.onInterceptTouchEvent(eve);
                }
                if (mCurrentView.onLeftSide && change[0] > 0) {
                    return super.onInterceptTouchEvent(eve);
                }
            }

            if (change == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
                return super.onInterceptTouchEvent(eve);
            }

        } catch (Exception e) {

        }

        return false;
    }

}
