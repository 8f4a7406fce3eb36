package com.quasarel.simple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quasarel.simple.mantransaction.main.BaseActivity;

/**
 * 分组悬停列表: a pull-to-refresh expandable list that draws the header of the group at the top
 * pinned over its first rows; the next group's row pushes it up. A tap on the pinned header opens
 * or closes its group. The adapter must implement HeaderAdapter.
 */
public class PinnedHeaderExpandableListView extends CustomExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	public interface HeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		int getHeaderState(int groupPosition, int childPosition);

		void configureHeader(View header, int groupPosition, int childPosition, int alpha);

		void setGroupClickStatus(int groupPosition, int status);

		int getGroupClickStatus(int groupPosition);
	}

	private static final int MAX_ALPHA = 255;

	private HeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	private float mDownX;
	private float mDownY;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		registerListener();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerListener();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerListener();
	}

	private void registerListener() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	public void setHeaderView(View view) {
		mHeaderView = view;
		mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = (HeaderAdapter) adapter;
	}

	/** Group and child of the first visible row (child -1: the group's own row). */
	private long firstVisiblePosition() {
		return getExpandableListPosition(getFirstVisiblePosition());
	}

	private void headerViewClick() {
		int groupPosition = ExpandableListView.getPackedPositionGroup(firstVisiblePosition());
		if (groupPosition < 0) {
			return;
		}
		if (mAdapter.getGroupClickStatus(groupPosition) == 1) {
			collapseGroup(groupPosition);
			mAdapter.setGroupClickStatus(groupPosition, 0);
		} else {
			expandGroup(groupPosition);
			mAdapter.setGroupClickStatus(groupPosition, 1);
		}
		setSelectedGroup(groupPosition);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeaderViewVisible) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDownX = ev.getX();
					mDownY = ev.getY();
					if (mDownX <= mHeaderViewWidth && mDownY <= mHeaderViewHeight) {
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					float x = ev.getX();
					float y = ev.getY();
					if (x <= mHeaderViewWidth && y <= mHeaderViewHeight
							&& Math.abs(x - mDownX) <= mHeaderViewWidth && Math.abs(y - mDownY) <= mHeaderViewHeight) {
						headerViewClick();
						return true;
					}
					break;
				default:
					break;
			}
		}
		if (getFirstVisiblePosition() == 0 && onTouchEvent1(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (mAdapter.getGroupClickStatus(groupPosition) == 0) {
			mAdapter.setGroupClickStatus(groupPosition, 1);
			parent.expandGroup(groupPosition);
		} else {
			mAdapter.setGroupClickStatus(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			long position = firstVisiblePosition();
			configureHeaderView(ExpandableListView.getPackedPositionGroup(position),
					ExpandableListView.getPackedPositionChild(position));
		}
	}

	/** Places and fills the pinned header for the group/child of the first visible row. */
	public void configureHeaderView(int groupPosition, int childPosition) {
		if (mHeaderView == null || mAdapter == null || ((ExpandableListAdapter) mAdapter).getGroupCount() == 0
				|| (mNoList != null && mNoList.getVisibility() == View.VISIBLE)) {
			mHeaderViewVisible = false;
			return;
		}
		switch (mAdapter.getHeaderState(groupPosition, childPosition)) {
			case HeaderAdapter.PINNED_HEADER_VISIBLE:
				mAdapter.configureHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
				if (mHeaderView.getTop() != 0) {
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				}
				mHeaderViewVisible = true;
				break;
			case HeaderAdapter.PINNED_HEADER_PUSHED_UP: {
				// the row after the group's last child pushes the header up
				View firstView = getChildAt(0);
				int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
				int y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
				mAdapter.configureHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
				if (mHeaderView.getTop() != y) {
					mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
				}
				mHeaderViewVisible = true;
				break;
			}
			default:
				mHeaderViewVisible = false;
				break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		long position = getExpandableListPosition(firstVisibleItem);
		configureHeaderView(ExpandableListView.getPackedPositionGroup(position),
				ExpandableListView.getPackedPositionChild(position));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// the last row showing: ask the screen for the next page
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getContext() instanceof BaseActivity) {
			((BaseActivity) getContext()).loadMore();
		}
	}
}
