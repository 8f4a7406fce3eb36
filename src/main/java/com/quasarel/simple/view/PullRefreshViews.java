package com.quasarel.simple.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新的表头和底部"加载中"条, shared by CustomListView and CustomExpandableListView.
 *
 * The header sits above the list's first row, hidden by a negative top padding. Pulling down
 * while the list is at its top shows it ("下拉刷新"); past its height (plus diffTop) it reads
 * "松开刷新", and letting go there starts the refresh ("正在刷新...") until the list's
 * onRefreshComplete hides it again.
 */
final class PullRefreshViews {
	/** States, read by the lists' callers as listView.state (2: 正在刷新). */
	static final int RELEASE_TO_REFRESH = 0;
	static final int PULL_TO_REFRESH = 1;
	static final int REFRESHING = 2;
	static final int DONE = 3;

	/** Finger distance per pixel the header moves. */
	private static final float RATIO = 2f;

	final LinearLayout header;
	final LinearLayout footer;
	private final LinearLayout headerContent;
	private final LinearLayout footerContent;
	private final TextView tipsText;
	private final TextView lastUpdatedText;
	private final ProgressBar headerProgress;
	private final float density;
	private final int touchSlop;
	private int headerHeight;

	int state = DONE;
	boolean canClickItem = true;
	/** false while paused or while the header is hidden. */
	boolean enabled = true;
	private boolean recording;
	private float startY;

	PullRefreshViews(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();

		header = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		int pad = dp(10);
		headerContent.setPadding(0, pad, 0, pad);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		row.addView(headerProgress);
		tipsText = text(context, 15, 0xFF666666);
		tipsText.setPadding(dp(8), 0, 0, 0);
		row.addView(tipsText);
		headerContent.addView(row);
		lastUpdatedText = text(context, 12, 0xFF999999);
		headerContent.addView(lastUpdatedText);
		header.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		header.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		updateHeader();
		headerContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		headerHeight = headerContent.getMeasuredHeight();
		setHeaderPadding(-headerHeight);

		footer = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		footerContent.setPadding(0, pad, 0, pad);
		footerContent.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView loading = text(context, 14, 0xFF666666);
		loading.setPadding(dp(8), 0, 0, 0);
		loading.setText("加载中...");
		footerContent.addView(loading);
		footer.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		footer.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		footerContent.setVisibility(View.GONE);
	}

	private static TextView text(Context context, int sp, int color) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	int dp(int dp) {
		return (int) (dp * density);
	}

	private void setHeaderPadding(int top) {
		header.setPadding(0, top, 0, 0);
	}

	private void updateHeader() {
		switch (state) {
			case RELEASE_TO_REFRESH:
				tipsText.setText("松开刷新");
				headerProgress.setVisibility(View.GONE);
				break;
			case PULL_TO_REFRESH:
				tipsText.setText("下拉刷新");
				headerProgress.setVisibility(View.GONE);
				break;
			case REFRESHING:
				tipsText.setText("正在刷新...");
				headerProgress.setVisibility(View.VISIBLE);
				break;
			default:
				tipsText.setText("下拉刷新");
				headerProgress.setVisibility(View.GONE);
				break;
		}
	}

	void setFooterVisibility(int visibility) {
		footerContent.setVisibility(visibility);
	}

	void setHeaderShown(boolean shown) {
		headerContent.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	/**
	 * Follows a touch on the list. atTop: the list shows its first row. diffTopDp: extra pull
	 * distance, past the header's height, before a release refreshes. Returns true while the
	 * touch is pulling the header (the list must not scroll then). onRefresh runs when a release
	 * starts the refresh.
	 */
	boolean onTouch(MotionEvent ev, boolean atTop, int diffTopDp, Runnable onRefresh) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				canClickItem = true;
				recording = atTop;
				startY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE: {
				if (!recording && atTop) {
					recording = true;
					startY = ev.getY();
				}
				if (!recording || !enabled || state == REFRESHING) {
					break;
				}
				float moved = ev.getY() - startY;
				if (Math.abs(moved) > touchSlop) {
					canClickItem = false;
				}
				int pulled = (int) (moved / RATIO);
				if (state == DONE && pulled <= 0) {
					break;
				}
				state = pulled >= headerHeight + dp(diffTopDp) ? RELEASE_TO_REFRESH
						: (pulled > 0 ? PULL_TO_REFRESH : DONE);
				setHeaderPadding(Math.max(pulled, 0) - headerHeight);
				updateHeader();
				return pulled > 0;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				recording = false;
				if (state == RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					state = REFRESHING;
					setHeaderPadding(0);
					updateHeader();
					onRefresh.run();
					return true;
				} else if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
					refreshComplete(false);
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	/** Ends the refresh (or an unfinished pull) and hides the header. */
	void refreshComplete(boolean refreshed) {
		state = DONE;
		setHeaderPadding(-headerHeight);
		updateHeader();
		if (refreshed) {
			lastUpdatedText.setText("最近更新: " + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		}
	}
}
