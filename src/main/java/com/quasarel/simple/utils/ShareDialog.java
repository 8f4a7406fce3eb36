package com.quasarel.simple.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 页面内的数字键盘（金额输入）：键盘布局来自 xml 资源，显示在页面的 KeyboardView 上，按键写入当前的输入框
 */
public class ShareDialog implements KeyboardView.OnKeyboardActionListener {

	private final Activity activity;
	private final KeyboardView keyboardView;
	private EditText target;

	public ShareDialog(Activity activity, Context context, int keyboardXmlId, int keyboardViewId) {
		this.activity = activity;
		keyboardView = (KeyboardView) activity.findViewById(keyboardViewId);
		keyboardView.setKeyboard(new Keyboard(context, keyboardXmlId));
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(this);
	}

	/**
	 * 键盘改为输入到 editText，并收起系统输入法
	 */
	public void show(EditText editText) {
		target = editText;
		editText.setShowSoftInputOnFocus(false);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		keyboardView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		keyboardView.setVisibility(View.GONE);
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		if (target == null) {
			return;
		}
		Editable text = target.getText();
		int start = Math.max(target.getSelectionStart(), 0);
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			if (start > 0) {
				text.delete(start - 1, start);
			}
		} else if (primaryCode == Keyboard.KEYCODE_DONE) {
			hide();
		} else {
			text.insert(start, Character.toString((char) primaryCode));
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
