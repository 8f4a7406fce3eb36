/*
 * Base fragment activity that opens the private "wwtPrefs" preferences on creation and holds one
 * non-cancelable loading dialog for subclasses. On destroy it dismisses that dialog and removes
 * itself from the shared activity manager.
 */
package com.quasarel.simple.mantransaction.devapply.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.view.LoadingDialog;

/**
 * FragmentActivity的基类
 *
 */
public class SHBaseFragmentActivity extends FragmentActivity {

	public static final String tag = "baseFragActi: ";	
	protected SharedPreferences settings;
	private LoadingDialog loadingDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = getSharedPreferences("wwtPrefs", MODE_PRIVATE);
	}

	
	/**
	 * Any dialog already shown is dismissed and dropped first, so at most one loading dialog is
	 * held at a time.
	 */
	protected void showCurrIsLoading(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}
	
	
	protected void hideCurrIsLoading(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destruction keeps a still-showing dialog from outliving the activity's
		// window.
		hideCurrIsLoading();
		SHBaseActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
	
	
}
