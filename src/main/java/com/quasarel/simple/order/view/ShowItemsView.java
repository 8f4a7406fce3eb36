/*
 * Shows short text labels in at most two rows, adding an ellipsis label when some do not fit.
 * setItems inflates, truncates and measures one label per string, keeps those that pass a width
 * rule, adds them as children and sets the height to 28dp or 56dp. onLayout places the children by
 * the same rule, but only once after each setItems call.
 */
package com.quasarel.simple.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.utils.UiUtils;

import java.util.ArrayList;

public class ShowItemsView extends ViewGroup{

	ArrayList<String> mContents = new ArrayList<String>();
	/**
	 * Set by setItems and cleared by onLayout, so later layout passes leave the children where
	 * they are.
	 */
	boolean mNeedUpdate = false;
	public ShowItemsView(Context context) {
		super(context);
	}

	public ShowItemsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowItemsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ShowItemsView(Context context, AttributeSet attrs, int defStyleAttr,
						 int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(!mNeedUpdate) {
			return;
		}
		mNeedUpdate = false;
		WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		//宽度边界值，保证留有至少两边共36dp的边距
		int maxWidth = display.getWidth() - UiUtils.dp2px(36);
		int firstY = 0;
		int secondY = UiUtils.dp2px(8);
		boolean needSecond = false;
		int letf = 0;
		int ps = 0;
		for(int i= 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ps = child.getMeasuredWidth();
			// With maxWidth 600 and 200 px labels, the first goes at x 0 and the second at 214;
			// for the third, 428 + 200 reaches 600, so it opens row two at x 0. The 14 px gap is
			// not converted from dp.
			if(ps + letf < maxWidth && !needSecond) {
				child.layout(letf, firstY, letf + ps, child.getMeasuredHeight());
			}
			else {
				if(needSecond && letf + ps >= maxWidth) {
					break;
				}
				if(!needSecond) {
					letf = 0;
					needSecond = true;
				}
				// Row two starts 8dp below row one, and both rows are sized from this child's
				// measured height.
				child.layout(letf , child.getMeasuredHeight() + secondY, letf + ps , child.getMeasuredHeight() * 2 + secondY);
			}
			letf += ps + 14;
		}
	}

	public void setItems(ArrayList<String> contents) {
		mNeedUpdate = true;
		mContents.clear();
		mContents.addAll(contents);
		this.removeAllViews();
		WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater layoutInflater =
				(LayoutInflater) getContext().getSystemService
						(Context.LAYOUT_INFLATER_SERVICE);
		Display display = manager.getDefaultDisplay();
		//宽度边界值，保证留有至少两边共36dp的边距
		int maxWidth = display.getWidth() - UiUtils.dp2px(36);
		TextView end = (TextView)layoutInflater.inflate(R.layout.show_text_item, null);
		end.setText("\u2026");
		end.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int endP = end.getMeasuredWidth();
		int ps = 0;
		boolean needSecond = false;
		int letf = 0;
		for(int i =0; i < mContents.size(); i++) {
			TextView textView = (TextView)layoutInflater.inflate(R.layout.show_text_item, null);
			String s = mContents.get(i);
			// A string over eight characters keeps its first seven plus an ellipsis, so ten
			// characters become seven and '…'; exactly eight stay whole.
			if(s.length() > 8) {
				s = s.substring(0, 7) + "\u2026";
			}
			textView.setText(s);
			textView.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			ps = textView.getMeasuredWidth();
			if(ps  + letf < maxWidth && !needSecond) {
				addView(textView);
			}
			else{
				if(needSecond) {
					// 第二行需留出省略号的位置
					if(ps + letf + 14 + endP >= maxWidth) {
						break;
					}
				}
				if(!needSecond) {
					letf = 0;
					needSecond = true;
				}
				addView(textView);

			}
			letf += ps + 14;
		}
		// Fewer children than strings means some were dropped, so the ellipsis label goes last.
		if(this.getChildCount() < contents.size()) {
			addView(end);
		}
		if(needSecond) {
			// getLayoutParams must be non-null here, so the view needs layout params before
			// setItems.
			this.getLayoutParams().height = UiUtils.dp2px(56);
		}
		else {
			this.getLayoutParams().height = UiUtils.dp2px(28);
		}
	}

}
