/*
 * Gives subclasses a shared screen setup. onCreate reads the tab flag, opens the preferences,
 * registers the finish and order-push receivers and records the screen in the activity stacks;
 * onDestroy undoes these steps. setContentView can turn a state container into content, loading
 * and empty views, and showContent and showEmpty switch between them. showLoading and hideLoading
 * keep at most one loading dialog open. The title and refresh methods are empty hooks for
 * subclasses.
 */
package com.quasarel.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.ActivityStack;
import com.quasarel.simple.utils.ActivityStack2;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.OrderMonitor;

public class BaseActivity extends FragmentActivity {
	public boolean flag;
	protected SharedPreferences preferences;
	protected Context context;

	protected long timestamp;
	private LoadingDialog loadingDialog;

	public BaseActivity() {
		this.flag = false;
		this.timestamp = 0L;
	}

	private FrameLayout contentContainer;
	private View loadingView;
	private View emptyView;
	private View contentView;
	private OrderMonitor viewHelper;

	private boolean fromTab = false;

	/**
	 * Created lazily on the first call; onDestroy releases it and resets the field to null.
	 */
	public final OrderMonitor getViewHelper() {
		if (viewHelper == null) {
			viewHelper = new OrderMonitor(this);
		}

		return viewHelper;
	}

	protected final void showContent() {
		// contentContainer is set only when setContentView found a suitable state container;
		// otherwise this does nothing.
		if (contentContainer != null) {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
	}

	protected final void showEmpty() {
		if (contentContainer != null) {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);

			contentView.setVisibility(View.GONE);
		}
	}

	public void onTitleSet(String title) {

	}

	public void bindTitleViews(String title, TextView titleView, TextView rightBtn) {

	};

	public final void showLoading() {
		// Any open dialog is dismissed first, so repeated calls leave only one dialog showing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	public final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;


		// A missing extra counts as false; the value is passed to ActivityStack.push below.
		fromTab = getIntent().getBooleanExtra("is_activity_tab", false);

		preferences = getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);

		String key = getClass().getSimpleName() + " onCreate";

		DensityUtils.trace();
		IntentFilter filter = new IntentFilter("wwt_simple_finish");
		// The receiver fields are set when the object is constructed, so they exist by this point;
		// onDestroy unregisters both.
		registerReceiver(finishReceiver, filter);

		IntentFilter pushFilter = new IntentFilter("com.shanhui.broadcast.order_push_to_top");
		registerReceiver(pushReceiver, pushFilter);

		if (ActivityStack2.getInstance().isActive()) {
			ActivityStack2.getInstance().add(this);
		}

		ActivityStack.getInstance().push(this, fromTab);
	}

	private BroadcastReceiver finishReceiver = new FinishReceiver(this);
	private BroadcastReceiver pushReceiver = new OrderPushReceiver(this);

	@Override
	protected void onDestroy() {
		hideLoading();
		// An exception in any step skips the steps after it but is swallowed, so super.onDestroy
		// still runs.
		try {
			unregisterReceiver(finishReceiver);
			unregisterReceiver(pushReceiver);
			if (viewHelper != null) {
				viewHelper.release();
				viewHelper = null;
			}
			ActivityStack.getInstance().remove(this);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	public void onRefresh() {
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

		View decView = findViewById(IdRes.state_container);
		if (decView != null && (decView instanceof FrameLayout)) {
			FrameLayout framentLayuot = (FrameLayout) decView;
			// Proceeds only if the container holds just the content view. Once the state layouts
			// are added it has more children, so a second call adds nothing.
			if (framentLayuot.getChildCount() != 1) {
				return;
			}
			contentContainer = framentLayuot;

			LayoutInflater inflater = LayoutInflater.from(this);
			inflater.inflate(LayoutRes.state_loading, contentContainer, true);
			inflater.inflate(LayoutRes.state_empty, contentContainer, true);

			// Child 0 is still the original content because the state layouts were appended after
			// it.
			contentView = contentContainer.getChildAt(0);
			loadingView = contentContainer.findViewById(IdRes.loading_view);
			emptyView = contentContainer.findViewById(IdRes.empty_view);

			//hide loading view
			loadingView.setVisibility(View.GONE);
			//hide empty view
			emptyView.setVisibility(View.GONE);
		}
	}

	
}
