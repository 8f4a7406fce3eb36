/*
 * Renders every item of a BaseAdapter as a direct child of this LinearLayout, with no recycling
 * and an optional divider between items. setAdapter rebuilds all children at once. Each item view
 * gets this layout as its click listener, and onClick maps the clicked view back to its position
 * through viewList. A divider comes from a layout resource when dividerResId is not -1, otherwise
 * from OnLayoutListener.onCreateDividerView. That listener is also told each time layout ends.
 */
package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ListLayout extends LinearLayout implements View.OnClickListener {
	
	private int dividerResId;
	
	private BaseAdapter adapter;
	/**
	 * Item views in adapter order, without dividers, so an index here is the adapter position.
	 */
	private List<View> viewList;
	private OnItemClickListener itemClickListener;
	private OnLayoutListener layoutListener;
	
	public ListLayout(Context context) {
		super(context);
		myInit(context, null);
	}

	public ListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		myInit(context, attrs);
	}
	
	private void myInit(Context context, AttributeSet attrs) {
		viewList = new ArrayList<View>();
		this.dividerResId = -1;
	}
	
	public void setAdapter(BaseAdapter adapter) {
		// Old views go even when adapter is null, leaving the layout empty while the previous
		// adapter stays in the field.
		viewList.clear();
		removeAllViews();
		if(adapter == null) {
			return;
		}
		
		this.adapter = adapter;
		for(int i = 0; i < adapter.getCount(); i++) {
			// convertView is null, so the adapter builds a new view for every position.
			View subView = adapter.getView(i, null, this);
			viewList.add(subView);
			this.addView(subView);
			subView.setOnClickListener(this);
			// A divider follows every item but the last, so n items get n - 1 dividers.
			if(i < adapter.getCount() - 1) {
				addDividerView();
			}
		}
		this.requestLayout();
		this.invalidate();
	}
	
	public BaseAdapter getAdapter() {
		return adapter;
	}
	
	private void addDividerView() {
		if(this.dividerResId != -1) {
			// Passing this as root attaches the inflated divider straight to this layout.
			LayoutInflater.from(getContext()).inflate(this.dividerResId, this);
		}
		else if(layoutListener != null) {
			layoutListener.onCreateDividerView(this);
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener l) {
		this.itemClickListener = l;
	}
	
	public void setOnLayoutListener(OnLayoutListener l) {
		this.layoutListener = l;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(layoutListener != null) {
			layoutListener.onLayoutEnded(this);
		}
	}
	
	public void onClick(View view) {
		int posi = -1;
		// Identity search over item views; a view not found leaves posi at -1, and nothing is
		// reported.
		for(int i = 0; i < this.viewList.size(); i++) {
			if(view == this.viewList.get(i)) {
				posi = i;
				break;
			}
		}
		
		if(-1 != posi && itemClickListener != null) {
			itemClickListener.onItemClick(this, posi, view);
		}
	}
	
	public static interface OnItemClickListener {
		public void onItemClick(ListLayout parent, int childPosi, View childView);
	}
	
	public static interface OnLayoutListener {
		public void onLayoutEnded(ListLayout parent);
		public void onCreateDividerView(ListLayout parent);
	}

}
