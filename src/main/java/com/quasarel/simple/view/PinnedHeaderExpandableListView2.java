/*
 * Expandable list that paints a floating header over its top edge, driven by whichever row crosses
 * a 35 dp line. onScroll finds that row, reads its "group,child" tag into gp and cp, and calls
 * configureHeaderView. That method asks the HeaderAdapter for a state and lays out mHeaderView and
 * the groupBottom strip. dispatchDraw then paints the header over the rows, and taps on the strip
 * toggle the group through the adapter's click status, just as onGroupClick does. setAdapter needs
 * an adapter that also implements HeaderAdapter, and setHeaderView supplies the views.
 */
package com.quasarel.simple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quasarel.simple.mantransaction.main.BaseActivity;

public class PinnedHeaderExpandableListView2 extends CustomExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

	/**
	 * Extra adapter contract: getHeaderState picks the layout branch in configureHeaderView, and
	 * the click status (0 collapsed, 1 expanded) is what the toggles read and write.
	 */
	public interface HeaderAdapter {
		public static final int PINNED_HEADER_GONE = 0;
		public static final int PINNED_HEADER_VISIBLE = 1;
		public static final int PINNED_HEADER_PUSHED_UP = 2;
		public static final int PINNED_HEADER_PUSHED_GONE = 3;
		public static final int PINNED_HEADER_PUSHED_VISIBLE = 4;

		int getHeaderState(int groupPosition, int childPosition);

		void configureHeader(View header, int groupPosition, int childPosition, int alpha);

		void setGroupClickStatus(int groupPosition, int status);

		int getGroupClickStatus(int groupPosition);
	}

	private static final int MAX_ALPHA = 255;
	private HeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderViewVisible;

	private float density;
	/**
	 * These dp values set the header geometry: 35 dp upper part plus a 30 dp strip gives 65 dp in
	 * total, so at density 2.0 the header is 130 px tall and the strip runs from 70 to 130 px.
	 */
	private int htHeight = 35;// header顶部位置的高（dp）
	private int hbHeight = 30;// header底部位置的高（dp）
	private int hHeight = htHeight + hbHeight;// header整体的高
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	private Context mContext;

	/**
	 * 第一个可见见项的 groupPosition
	 */
	private int gp;
	/**
	 * 第一个可见见项的 childPosition
	 */
	private int cp;

	/**
	 * 遍历所有group,根据坐标判断该坐标点对应的View
	 */
	private View findView;
	private float mDownX;
	private float mDownY;

	private View groupBottom;// header底部位置
	private View groupTop;// header顶部位置

	public PinnedHeaderExpandableListView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerListener(context);

	}

	public PinnedHeaderExpandableListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerListener(context);
	}

	public PinnedHeaderExpandableListView2(Context context) {
		super(context);
		registerListener(context);
	}

	/**
	 * requestLayout makes onMeasure run again so the header's width and height are recorded before
	 * the next layout.
	 */
	public void setHeaderView(View view, View groupBottom, View groupTop) {
		mHeaderView = view;
		mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}

		this.groupBottom = groupBottom;
		this.groupTop = groupTop;

		requestLayout();

	}

	/**
	 * Shared by every constructor: the list is its own scroll and group-click listener, and the
	 * cached density feeds getPxBydp.
	 */
	private void registerListener(Context mContext) {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
		this.mContext = mContext;
		density = mContext.getApplicationContext().getResources().getDisplayMetrics().density;

	}

	/**
	 * Toggles the group of the first visible position using the adapter's stored status rather
	 * than isGroupExpanded, then selects that group so it scrolls to the top.
	 */
	private void headerViewClick() {
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
		int status = mAdapter.getGroupClickStatus(groupPosition);
		if (status == 1) {
			this.collapseGroup(groupPosition);
			mAdapter.setGroupClickStatus(groupPosition, 0);
		} else {
			this.expandGroup(groupPosition);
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
				if (mDownX <= mHeaderViewWidth && mDownY <= groupBottom.getBottom() && mDownY >= groupBottom.getTop()) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				float mUpX = ev.getX();
				float mUpY = ev.getY();

				float mSpaceX = Math.abs(mUpX - mDownX);
				float mSpaceY = Math.abs(mUpY - mDownY);

				if (mUpX <= mHeaderViewWidth && mUpY <= groupBottom.getBottom() && mUpY >= groupBottom.getTop() && mSpaceX <= mHeaderViewWidth
						&& mSpaceY <= groupBottom.getHeight()) {
					if (mHeaderView != null) {
						headerViewClick();
					}
					return false;
				} else {
					if (mUpY <= groupTop.getBottom() && mUpY >= groupTop.getTop()) {
						return false;
					}
				}
				break;
			}
		}
		if (getFirstVisiblePosition() == 0) {
			onTouchEvent1(ev);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = (HeaderAdapter) adapter;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (mAdapter.getGroupClickStatus(groupPosition) == 0) {
			mAdapter.setGroupClickStatus(groupPosition, 1);
			parent.expandGroup(groupPosition);
		} else if (mAdapter.getGroupClickStatus(groupPosition) == 1) {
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
			mHeaderViewWidth = mHeaderView.getMeasuredWidth(); // 悬浮框宽
			mHeaderViewHeight = getPxBydp(hHeight); // 悬浮框高
		}
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int state = mAdapter != null ? mAdapter.getHeaderState(gp, cp) : 0;
		if (mHeaderView != null && mAdapter != null && state != mOldState) {
			mOldState = state;
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
		}
		if (groupBottom != null) {
			groupBottom.layout(0, getPxBydp(htHeight), mHeaderViewWidth, getPxBydp(hHeight));
			groupBottom.setVisibility(View.VISIBLE);
		}
		configureHeaderView(gp, cp);
	}

	private int mOldState = -1;


	/**
	 * 根据第一个可见项的 groupPosition 和 childPosition 决定悬浮框的位置并实时更新 悬浮框的内容
	 */
	public void configureHeaderView(int groupPosition, int childPosition) {
		if (mHeaderView != null && mAdapter != null && ((ExpandableListAdapter) mAdapter).getGroupCount() != 0) {
			int state = mAdapter.getHeaderState(groupPosition, childPosition);
			switch (state) {
			case HeaderAdapter.PINNED_HEADER_GONE:
				mHeaderViewVisible = false;
				break;

			case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
				if (findView == null) {// 防止空指针
					return;
				}
				int bottom = findView.getBottom();

				groupBottom.setVisibility(View.VISIBLE);
				if (bottom >= getPxBydp(hHeight)) {
					bottom = getPxBydp(hHeight);
				}
				mAdapter.configureHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
				mHeaderView.layout(0, 0, mHeaderViewWidth, bottom);
				groupBottom.layout(0, bottom - getPxBydp(hbHeight), mHeaderViewWidth, bottom);
				mHeaderViewVisible = true;
				break;
			case HeaderAdapter.PINNED_HEADER_PUSHED_GONE:
				mAdapter.configureHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
				if (mHeaderView.getTop() != 0) {
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
					groupBottom.layout(0, 0, mHeaderViewWidth, 0);
				}
				groupBottom.setVisibility(View.GONE);
				mHeaderViewVisible = true;
				break;
			case HeaderAdapter.PINNED_HEADER_PUSHED_VISIBLE:
				mAdapter.configureHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				groupBottom.layout(0, getPxBydp(htHeight), mHeaderViewWidth, getPxBydp(hHeight));
				groupBottom.setVisibility(View.VISIBLE);
				mHeaderViewVisible = true;
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	/**
	 * 滑动时，判断悬浮框应该显示的内容
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		for (int i = 0; i < getCount(); i++) {
			View v = getChildAt(i);
			findView = v;
			if (findView == null) {
				continue;
			}

			if (findView.getTop() < getPxBydp(35) && findView.getBottom() > getPxBydp(35)) {
				break;
			}
		}
		if (findView != null) {
			String str = (String) findView.getTag();
			if (TextUtils.isEmpty(str)) {
				gp = 0;
				cp = -1;
				configureHeaderView(0, -1);
			} else {
				gp = Integer.parseInt(str.substring(0, str.indexOf(",")));
				cp = Integer.parseInt(str.substring(str.indexOf(",") + 1, str.length()));
				configureHeaderView(gp, cp);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		if (getLastVisiblePosition() == getCount() - 1) {
			((BaseActivity) mContext).loadMore();
		}
	}

	/**
	 * Truncates toward zero, so 35 dp at density 1.5 becomes 52 px.
	 */
	public int getPxBydp(int dp) {
		return (int) (dp * density);
	}

}
