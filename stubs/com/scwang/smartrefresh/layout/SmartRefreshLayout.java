package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (not served): a plain
 * pull-to-refresh container. With two children, the first is the header (kept above the top
 * edge) and the second the content; with one child there is only content. Pulling down while the
 * content is at its top drags both down; letting go past the header's height starts a refresh
 * (the header stays open and the listener is told) until finishRefresh closes it.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private OnRefreshListener mRefreshListener;
    private boolean mEnableOverScrollDrag = true;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private float mDownOffset;
    private int mOffset;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        // this stand-in has no load-more footer, so nothing ever loads more by itself
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshing = false;
                animateOffsetTo(0);
            }
        }, Math.max(delayed, 0));
        return this;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private View header() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View content() {
        int count = getChildCount();
        return count == 0 ? null : getChildAt(count >= 2 ? 1 : 0);
    }

    private int headerHeight() {
        View header = header();
        return header == null ? 0 : header.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View header = header();
        View content = content();
        int contentHeight = 0;
        if (content != null) {
            int heightSpec;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else if (content.getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            contentHeight = content.getMeasuredHeight();
        }
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        View header = header();
        View content = content();
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (content != null) {
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        applyOffset(mOffset);
    }

    private void applyOffset(int offset) {
        mOffset = offset;
        View header = header();
        View content = content();
        if (header != null) {
            header.setTranslationY(Math.max(offset, 0));
        }
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private boolean canPullDown() {
        View content = content();
        return !mRefreshing && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = content();
        return !mRefreshing && mEnableOverScrollDrag && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                    mDownY = ev.getY();
                    mDownOffset = mOffset;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownOffset = mOffset;
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mDragging) {
                    return onInterceptTouchEvent(ev);
                }
                int offset = (int) (mDownOffset + (ev.getY() - mDownY) * DRAG_RATE);
                int limit = Math.max(headerHeight(), getHeight() / 3) * 2;
                if (offset < 0 && !mEnableOverScrollDrag) {
                    offset = 0;
                }
                applyOffset(Math.max(-limit, Math.min(offset, limit)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return mDragging;
        }
    }

    private void release() {
        int headerHeight = headerHeight();
        if (headerHeight > 0 && mOffset >= headerHeight && !mRefreshing) {
            mRefreshing = true;
            animateOffsetTo(headerHeight);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        } else {
            animateOffsetTo(mRefreshing ? headerHeight : 0);
        }
    }
}
