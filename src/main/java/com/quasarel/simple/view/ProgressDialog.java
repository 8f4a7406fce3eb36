/*
 * Dialog showing a progress bar in the Cate_Dialog style, whose bar is exposed through
 * getProgressBar for callers to update. The constructor casts its context, so it must be an
 * Activity.
 */
package com.quasarel.simple.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.quasarel.simple.core.R;

public class ProgressDialog extends Dialog {
	private ProgressBar progressBar;
	private Activity activity;

	public ProgressDialog(Context context) {
		super(context, R.style.Cate_Dialog);
		activity = (Activity)context;
		setContentView(R.layout.dialog_progress);
		progressBar = (ProgressBar)findViewById(R.id.progress_horizontal);
	}
	/**
	 * Back dismisses the dialog, and the key still goes on to Dialog's own handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
		}

		return super.onKeyDown(keyCode, event);
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}


}
