package com.quasarel.simple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表右侧的首字母条：显示给定的字母，按下或滑过某个字母时回调该字母。
 */
public class MyLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private final List<String> letters = new ArrayList<String>();
	private OnTouchingLetterChangedListener listener;
	private int choose = -1;
	private final Paint paint = new Paint();

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLetterList(List<String> letterList) {
		letters.clear();
		if (letterList != null) {
			letters.addAll(letterList);
		}
		choose = -1;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		float single = (float) getHeight() / letters.size();
		paint.setAntiAlias(true);
		paint.setTextSize(Math.max(10f, Math.min(single * 0.7f, getWidth() * 0.8f)));
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == choose ? Color.parseColor("#ff7300") : Color.parseColor("#646464"));
			String letter = letters.get(i);
			canvas.drawText(letter, getWidth() / 2f - paint.measureText(letter) / 2f, single * i + single * 0.8f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int index = getHeight() > 0 && !letters.isEmpty() ? (int) (event.getY() / getHeight() * letters.size()) : -1;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
		} else if (index != choose && index >= 0 && index < letters.size()) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(letters.get(index));
			}
		}
		invalidate();
		return true;
	}
}
