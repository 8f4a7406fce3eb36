package com.quasarel.simple.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮(日期时间选择用): a WheelView whose change listeners receive the WheelViewEnhence itself.
 */
public class WheelViewEnhence extends WheelView {

	public interface OnWheelChangedListener {
		void onChanged(WheelViewEnhence wheel, int oldValue, int newValue);
	}

	private final List<OnWheelChangedListener> mEnhenceListeners = new ArrayList<OnWheelChangedListener>();

	public WheelViewEnhence(Context context) {
		super(context);
	}

	public WheelViewEnhence(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mEnhenceListeners.add(listener);
	}

	@Override
	protected void onCurrentItemChanged(int oldValue, int newValue) {
		super.onCurrentItemChanged(oldValue, newValue);
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mEnhenceListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}
}
