package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 下拉刷新列表: a ListView with a pull-to-refresh header (its first header row, so item positions
 * start at 1) and a "加载中" footer that callers show while loading the next page.
 * Callers pass the first visible row from their OnScrollListener by setFirstItemIndex, listen by
 * setonRefreshListener, read state (2: 正在刷新) and end a refresh by onRefreshComplete.
 */
public class CustomListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** PullRefreshViews' state: 0 松开刷新, 1 下拉刷新, 2 正在刷新, 3 完成. */
	public int state = PullRefreshViews.DONE;
	/** false after a touch that pulled or scrolled, so that its release opens no item. */
	public boolean isCanClickItem = true;
	/** Extra pull distance (dp) past the header's height before a release refreshes. */
	public int diffTop = 0;
	/** Rows the screen asks for per page. */
	public int pageSize = 20;

	private final PullRefreshViews mPull;
	private OnRefreshListener mRefreshListener;
	private int mFirstItemIndex = 0;
	private boolean mPaused;
	private View mNoList;

	private final Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			if (mRefreshListener != null) {
				mRefreshListener.onRefresh();
			}
		}
	};

	public CustomListView(Context context) {
		this(context, null);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPull = new PullRefreshViews(context);
		addHeaderView(mPull.header, null, false);
		addFooterView(mPull.footer, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		setonRefreshListener(refreshListener);
	}

	public void setFirstItemIndex(int firstItemIndex) {
		mFirstItemIndex = firstItemIndex;
	}

	/** Shows or hides the "加载中" footer (View.VISIBLE / View.GONE); kept hidden while the no-data view shows. */
	public void setFootViewVisiable(int visibility) {
		if (visibility == View.VISIBLE && mNoList != null && mNoList.getVisibility() == View.VISIBLE) {
			visibility = View.GONE;
		}
		mPull.setFooterVisibility(visibility);
	}

	/** The screen's "no data" view, shown instead of the list's rows when there are none. */
	public void setNolist(View noList) {
		mNoList = noList;
	}

	public void setEmptyLayout(View emptyLayout) {
		setNolist(emptyLayout);
	}

	public void onRefreshComplete() {
		mPull.refreshComplete(true);
		state = mPull.state;
	}

	/** Turns pull-to-refresh off for this list. */
	public void pause() {
		mPaused = true;
		mPull.enabled = false;
	}

	public void hideHeader() {
		mPull.setHeaderShown(false);
		mPull.enabled = false;
	}

	public void showHeader() {
		mPull.setHeaderShown(true);
		mPull.enabled = !mPaused;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean atTop = mFirstItemIndex == 0 && getFirstVisiblePosition() == 0;
		boolean pulling = mPull.onTouch(ev, atTop, diffTop, mRefresh);
		state = mPull.state;
		isCanClickItem = mPull.canClickItem;
		if (pulling) {
			if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
				// let the list end its own press/scroll handling for this gesture
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
