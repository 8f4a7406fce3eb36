/*
 * Centred, wrap-content dialog that lists one row per message string. On confirm, it opens mUrl
 * through PageRoute if one is set, then dismisses and notifies MainBroadDialogInterface.
 * setCancelable(false) hides the close icon and makes the back key do nothing, and touches outside
 * never close it. The confirm button and back key both notify the interface, while the close icon
 * only dismisses.
 */
package com.quasarel.simple.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.utils.PageRoute;

import java.util.List;

public class MainBroadDialog extends Dialog {
	private LinearLayout mLlContent;
	private ImageView mIvClose;
	private String mUrl;
	/**
	 * Read by onKeyDown; true until setCancelable changes it.
	 */
	private Boolean isCancelable = true;

	private MainBroadDialogInterface mainBroadDialogInterface;

	public MainBroadDialog(Context context) {
		super(context, R.style.Cate_Dialog);
		this.setContentView(R.layout.dialog_main_broad);
		mLlContent = findViewById(R.id.ll_content);
		mIvClose = findViewById(R.id.iv_close);
		mIvClose.setOnClickListener(v -> dismiss());
		findViewById(R.id.tv_confirm).setOnClickListener(v -> {
			if (!TextUtils.isEmpty(mUrl)) {
				PageRoute.pageRoute(context, mUrl);
			}
			dismiss();
			// The listener is told after dismiss, and only when one is set.
			if (this.mainBroadDialogInterface != null)
				this.mainBroadDialogInterface.boardDialogDismiss();
		});
		setCanceledOnTouchOutside(false);
	}

	public void setMainBroadDialogInterface(MainBroadDialogInterface mainBroadDialogInterface) {
		this.mainBroadDialogInterface = mainBroadDialogInterface;
	}

	public interface MainBroadDialogInterface{
		void boardDialogDismiss();
	}

	public void dialogDismiss(){
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(lp);
	}

	public void setTitle(String title) {

	}

	public void setMessage(List<String> messages) {
		// Null or empty lists add nothing. Rows are added to any already present, so a second call
		// appends.
		if (messages == null || messages.size() <= 0) {
			return;
		}
		LayoutInflater from = getLayoutInflater();
		for (String messag : messages) {
			// Each row is inflated without a parent, then added to mLlContent.
			View inflate = from.inflate(R.layout.item_dialog_main_broad_content, null);
			TextView tv = inflate.findViewById(R.id.tv_content);
			tv.setText(messag);
			mLlContent.addView(inflate);
		}
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	@Override
	public void setCancelable(boolean cancelable) {
		// The base setCancelable is not called, so this flag only drives the close icon and
		// onKeyDown.
		isCancelable = cancelable;
		mIvClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isCancelable) {
				// Returning true consumes the back key, so the dialog stays open and the interface
				// is not told.
				return true;
			}
			dismiss();
			if (this.mainBroadDialogInterface != null)
				this.mainBroadDialogInterface.boardDialogDismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
}
