package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 下拉刷新的分组列表: an ExpandableListView with the pull-to-refresh header and "加载中" footer of
 * CustomListView. Subclasses feed touches to onTouchEvent1 while the list shows its first row.
 */
public class CustomExpandableListView extends ExpandableListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** Extra pull distance (dp) past the header's height before a release refreshes. */
	public int diffTop = 0;

	private final PullRefreshViews mPull;
	private OnRefreshListener mRefreshListener;
	/** The screen's "no data" view; subclasses show no group header while it shows. */
	protected View mNoList;

	private final Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			if (mRefreshListener != null) {
				mRefreshListener.onRefresh();
			}
		}
	};

	public CustomExpandableListView(Context context) {
		this(context, null);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.expandableListViewStyle);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPull = new PullRefreshViews(context);
		addHeaderView(mPull.header, null, false);
		addFooterView(mPull.footer, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setNolist(View noList) {
		mNoList = noList;
	}

	/** Shows or hides the "加载中" footer (View.VISIBLE / View.GONE). */
	public void setFootViewVisiable(int visibility) {
		mPull.setFooterVisibility(visibility);
	}

	public void onRefreshComplete() {
		mPull.refreshComplete(true);
	}

	/** Pull-to-refresh handling of one touch event; true while the touch pulls the header. */
	public boolean onTouchEvent1(MotionEvent ev) {
		return mPull.onTouch(ev, getFirstVisiblePosition() == 0, diffTop, mRefresh);
	}
}
