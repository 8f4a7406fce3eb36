package com.quasarel.simple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：当前分组的分组头固定在列表顶部，下一个分组头滑上来时把它推出去。
 * Adapter 实现 PinnedSectionedHeaderAdapter 时才有固定的分组头。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	public interface PinnedSectionedHeaderAdapter {
		boolean isSectionHeader(int position);

		int getSectionForPosition(int position);

		View getSectionHeaderView(int section, View convertView, ViewGroup parent);

		int getSectionHeaderViewType(int section);

		int getCount();
	}

	private OnScrollListener mOnScrollListener;
	private PinnedSectionedHeaderAdapter mAdapter;
	private View mCurrentHeader;
	private int mCurrentHeaderViewType = -1;
	private float mHeaderOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mCurrentHeader = null;
		mCurrentHeaderViewType = -1;
		mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		int headers = getHeaderViewsCount();
		int position = firstVisibleItem - headers;
		if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
			mCurrentHeader = null;
			mHeaderOffset = 0;
			invalidate();
			return;
		}
		int section = mAdapter.getSectionForPosition(position);
		int viewType = mAdapter.getSectionHeaderViewType(section);
		mCurrentHeader = mAdapter.getSectionHeaderView(section, viewType == mCurrentHeaderViewType ? mCurrentHeader : null, this);
		mCurrentHeaderViewType = viewType;
		layoutHeader(mCurrentHeader);
		mHeaderOffset = 0;
		for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
			int p = i - headers;
			View child = getChildAt(i - firstVisibleItem);
			if (child == null || p < 0 || p >= mAdapter.getCount() || !mAdapter.isSectionHeader(p)) {
				continue;
			}
			float top = child.getTop();
			float height = mCurrentHeader.getMeasuredHeight();
			child.setVisibility(View.VISIBLE);
			if (top > 0 && height >= top) {
				// 下一个分组头把固定的分组头推上去
				mHeaderOffset = top - height;
			} else if (top <= 0) {
				// 已由固定的分组头盖住
				child.setVisibility(View.INVISIBLE);
			}
		}
		invalidate();
	}

	private void layoutHeader(View header) {
		if (header.isLayoutRequested() || header.getWidth() != getWidth()) {
			ViewGroup.LayoutParams lp = header.getLayoutParams();
			int heightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightSpec);
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mAdapter != null && mCurrentHeader != null) {
			int saveCount = canvas.save();
			canvas.translate(0, mHeaderOffset);
			canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
			mCurrentHeader.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}
}
