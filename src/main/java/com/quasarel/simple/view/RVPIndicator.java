package com.quasarel.simple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 页签指示器: a row of title tabs with a line under the selected one. Tied to a ViewPager by
 * setViewPager, it follows the pages and a tab tap turns the pager; without a pager, a tab tap
 * selects the tab and tells the OnItemClickListener.
 */
public class RVPIndicator extends LinearLayout {

	private static final int COLOR_TEXT_NORMAL = 0xFF666666;
	private static final int COLOR_TEXT_HIGHLIGHT = 0xFFF77441;

	public interface OnItemClickListener {
		void onItemClick(int index);
	}

	private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mTabVisibleCount = 0;
	private int mSelected = 0;
	/** Offset of the underline while a page is being dragged, in tab widths. */
	private float mScrollOffset = 0f;
	private ViewPager mViewPager;
	private OnItemClickListener mItemClickListener;

	public RVPIndicator(Context context) {
		this(context, null);
	}

	public RVPIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		mIndicatorPaint.setColor(COLOR_TEXT_HIGHLIGHT);
	}

	/** How many tabs share the width; 0 (the default) means all the titles. */
	public void setTabVisibleCount(int count) {
		mTabVisibleCount = count;
	}

	public void setTabItemTitles(List<String> titles) {
		removeAllViews();
		if (titles == null) {
			return;
		}
		int visible = mTabVisibleCount > 0 ? mTabVisibleCount : titles.size();
		for (int i = 0; i < titles.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(titles.get(i));
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			if (visible < titles.size()) {
				lp.width = getResources().getDisplayMetrics().widthPixels / Math.max(visible, 1);
				lp.weight = 0;
			}
			tab.setLayoutParams(lp);
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mViewPager != null) {
						mViewPager.setCurrentItem(index);
					} else {
						setHighLightTextView(index);
					}
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(index);
					}
				}
			});
			addView(tab);
		}
		setHighLightTextView(Math.min(mSelected, Math.max(titles.size() - 1, 0)));
	}

	public void setItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	/** Marks tab index as the selected one. */
	public void setHighLightTextView(int index) {
		mSelected = index;
		mScrollOffset = 0f;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == index ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_NORMAL);
			}
		}
		invalidate();
	}

	/** Ties the tabs to the pager's pages and shows page pos. */
	public void setViewPager(ViewPager viewPager, int pos) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mSelected = position;
				mScrollOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				setHighLightTextView(position);
			}
		});
		viewPager.setCurrentItem(pos);
		setHighLightTextView(pos);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = getChildAt(mSelected);
		if (tab == null) {
			return;
		}
		float height = 2 * getResources().getDisplayMetrics().density;
		float left = tab.getLeft() + mScrollOffset * tab.getWidth();
		canvas.drawRect(left, getHeight() - height, left + tab.getWidth(), getHeight(), mIndicatorPaint);
	}
}
