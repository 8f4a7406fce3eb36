/*
 * Base screen for activities. onCreate stores the context and preferences, reads the tab flag,
 * registers two broadcast receivers and records the activity in the activity stacks; onDestroy
 * unregisters and removes them. Every setContentView goes through baseSetContentView, which wires
 * the back button. When the layout has a FrameLayout with the auto root id, it also adds loading
 * and empty overlays that the show*Layout methods switch between. Each activity holds one loading
 * dialog, a lazily built order-push controller and one permission callback, and the empty loadMore
 * and ordercheckout methods are there to be overridden.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.PushOrderDetail;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.utils.CloseActivityStack;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.MyActivityStack;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.OrderPushController;

public class BaseActivity extends FragmentActivity {
	/**
	 * Intent extra key; its boolean value is passed to CloseActivityStack as the tab flag.
	 */
	public static final String KEY_IS_ACTIVITY_TAB = "is_activity_tab";

	protected Context context;

	public boolean isTestData = false;
	protected SharedPreferences settings;

	/**
	 * Only one dialog is kept: both show methods dismiss the previous one first, so repeated calls
	 * never stack dialogs.
	 */
	private LoadingDialog loadDialog;
	public void showLoadDialog() {
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
		loadDialog = new LoadingDialog(this);
		loadDialog.setCancelable(true);
		loadDialog.show();
	}

	/**
	 * Same as showLoadDialog, but the caller decides whether the dialog can be cancelled.
	 */
	public void showLoadingDialog(Boolean cancelable) {
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
		loadDialog = new LoadingDialog(this);
		loadDialog.setCancelable(cancelable);
		loadDialog.show();
	}
	
	/**
	 * Does nothing if no dialog was ever shown; the reference is kept, so a later call dismisses
	 * the same dialog again.
	 */
	public void loadDialogDismiss(){
		if (loadDialog != null) {
			loadDialog.dismiss();

		}
	}

	protected long startTime = 0;

	/**
	 * Read from KEY_IS_ACTIVITY_TAB in onCreate; false when the extra is absent.
	 */
	private boolean isActivityTab = false;

	/**
	 * Finishes on the finish action registered in onCreate, so one broadcast closes every live
	 * instance.
	 */
	private BroadcastReceiver finish = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	private BroadcastReceiver orderPushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An activity that is already finishing ignores pushes, so no view appears on a
			// closing screen.
			if (isFinishing()) {
				return;
			}
			String srcActivity =intent.getStringExtra("activity");
			PushOrderDetail detail = intent.getParcelableExtra("order_detail");
			// Matching is a substring test against this subclass's simple name, e.g. a class named
			// HomeActivity also reacts when the extra is MyHomeActivity.
			if (srcActivity.contains(BaseActivity.this.getClass()
					.getSimpleName())) {
				Config.Log("wowo", "order push from " + srcActivity);
				getOrderPushController().showOrderPushView(detail);
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for helpers such as hideKeyboard, which therefore work only after onCreate.
		this.context = this;
		isActivityTab = getIntent().getBooleanExtra(KEY_IS_ACTIVITY_TAB, false);
		settings = getSharedPreferences("wwtPrefs", MODE_PRIVATE);
		Config.Log("wwt", getClass().getSimpleName() + " onCreate");
		// Each instance registers its own receivers here, and onDestroy must unregister both.
		IntentFilter filter = new IntentFilter("wwt_simple_finish");
		registerReceiver(finish, filter);
		registerReceiver(
				orderPushReceiver,
				new IntentFilter(
						"com.shanhui.broadcast.order_push_to_top"));
		// Pushed only while the stack is recording, so activities created at other times are not
		// tracked.
		if (MyActivityStack.from(this).isRecording()) {
			MyActivityStack.from(this).push(this);
		}
		CloseActivityStack.from(this).add(this, isActivityTab);
	}
	private FrameLayout layoutRootContentWrapper;

	private View layoutRootLoading;
	private View layoutRootEmpty;
	private View layoutRootRealContent;
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID); // 每个子类的 setContentView 都会调用此方法,
											// 只需在此处控制布局就行了
		baseSetContentView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		baseSetContentView();
	}

	/**
	 * Runs after every setContentView; layouts without the auto root id or a back button are left
	 * as they are, and a root that is not a FrameLayout is skipped.
	 */
	private void baseSetContentView() {
		View rootContentLayout = findViewById(R.id.layout_root_content_auto);
		if (rootContentLayout != null
				&& rootContentLayout instanceof FrameLayout) {
			inflateRootContentLayout((FrameLayout) rootContentLayout);
		}
		View btn_back = findViewById(R.id.btn_back);
		if (btn_back != null) {
			btn_back.setOnClickListener((v)-> finish());
		}

	}

	@Override
	protected void onDestroy() {
		// Any exception in these cleanup steps is swallowed, so the manager removal and
		// super.onDestroy still run, but the steps after the failing one are skipped.
		try {
			loadDialogDismiss();
			unregisterReceiver(finish);
			unregisterReceiver(orderPushReceiver);
			if (orderPushController != null) {
				orderPushController.dismissOrderPushView();
				orderPushController = null;
			}
			CloseActivityStack.from(this).remove(this);
		} catch (Exception e) {
		}
		SHBaseActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Dismissed and cleared in onDestroy.
	 */
	private OrderPushController orderPushController;

	/**
	 * 返回OrderPushController，首次调用时创建
	 * */
	public OrderPushController getOrderPushController() {
		if (orderPushController == null) {
			orderPushController = new OrderPushController(BaseActivity.this);
		}
		return orderPushController;
	}

	/**
	 * Expects exactly one child, the real content. Otherwise it returns, the wrapper stays null
	 * and the show*Layout methods do nothing. The loading and empty layouts are appended after
	 * that child, so index 0 is still the real content.
	 */
	protected void inflateRootContentLayout(FrameLayout layout) {
		if (layout.getChildCount() != 1) {
			return;
		}
		this.layoutRootContentWrapper = layout;

		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(R.layout.layout_content_loading,
				layoutRootContentWrapper, true);
		inflater.inflate(R.layout.layout_content_empty,
				layoutRootContentWrapper, true);

		layoutRootRealContent = layoutRootContentWrapper.getChildAt(0);
		layoutRootLoading = layoutRootContentWrapper
				.findViewById(R.id.layout_root_loading);
		layoutRootEmpty = layoutRootContentWrapper
				.findViewById(R.id.layout_root_empty);

		// Starts in the content state, with both overlays hidden.
		layoutRootLoading.setVisibility(View.GONE);
		layoutRootEmpty.setVisibility(View.GONE);
	}

	/**
	 * Each of the three show methods leaves exactly one of loading, empty or real content visible.
	 */
	protected void showLoadingLayout() {
		if (layoutRootContentWrapper == null) {
			return;
		}
		layoutRootLoading.setVisibility(View.VISIBLE);
		layoutRootEmpty.setVisibility(View.GONE);
		layoutRootRealContent.setVisibility(View.GONE);
	}

	protected void showContentLayout() {
		if (layoutRootContentWrapper == null) {
			return;
		}
		layoutRootLoading.setVisibility(View.GONE);
		layoutRootEmpty.setVisibility(View.GONE);
		layoutRootRealContent.setVisibility(View.VISIBLE);
	}

	protected void showEmptyLayout() {
		if (layoutRootContentWrapper == null) {
			return;
		}
		layoutRootLoading.setVisibility(View.GONE);
		layoutRootEmpty.setVisibility(View.VISIBLE);
		layoutRootRealContent.setVisibility(View.GONE);
	}
	
	   public boolean isActivityTab(){
	        return isActivityTab;
	    }
	    
	  //checkPermission回调
        public interface CheckPermissionCallBack {
                public void onRequestPermissionsResult(int requestCode,
                                String[] permissions, int[] grantResults);
        }

        // permission result call back
        public CheckPermissionCallBack mPermissionCallBack;

        public void setPermissionCallBack(CheckPermissionCallBack callBack) {
                this.mPermissionCallBack = callBack;
        }

        /**
         * Forwards results to the callback without calling super.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode,
                        String[] permissions, int[] grantResults) {
                if (mPermissionCallBack != null) {
                        mPermissionCallBack.onRequestPermissionsResult(requestCode,
                                        permissions, grantResults);
                }
        }

      //供子类重写的空方法
        public void loadMore() {
        	
        }
        public void ordercheckout(String oriPrice){
        	
        }
        public void ordercheckout(String oriPrice, TextView c, TextView t){
        	
        }
		/**
		 * Hides the keyboard only when the input method is active and some view has focus, using
		 * that view's window token.
		 */
		public void hideKeyboard() {
			    InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);  
		        if (imm.isActive()&&getCurrentFocus()!=null) {  
		            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);  
		        } 
		}
		
		/**
		 * Tests by hiding: hideSoftInputFromWindow returns true only if it actually hid the
		 * keyboard. In that case the keyboard is shown again for v and true is returned; otherwise
		 * it returns false.
		 */
		public Boolean ifKeyboardActive(View v){
			 InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);  
		        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {  
		            imm.showSoftInput(v,0);
		        	return true;  
		        } else {  
		            return false;  
		        }  
		}

}
