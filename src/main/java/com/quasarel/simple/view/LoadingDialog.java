/*
 * Dialog in the Cate_Dialog style showing the loading layout. setGroundNoBlack removes the dim
 * behind it and centres it, and the back key dismisses it before normal key handling runs.
 */
package com.quasarel.simple.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.quasarel.simple.core.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.Cate_Dialog);
		setContentView(R.layout.loading);
	}
	
	public void setGroundNoBlack() {
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Clearing this flag bit leaves the screen behind undimmed.
		lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(lp);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
			dismiss();
		return super.onKeyDown(keyCode, event);
	}
}
