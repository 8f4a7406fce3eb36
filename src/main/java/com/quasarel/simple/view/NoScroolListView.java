package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：按全部内容的高度测量，放在 ScrollView 里整块显示
 */
public class NoScroolListView extends ListView {

	public NoScroolListView(Context context) {
		super(context);
	}

	public NoScroolListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScroolListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
