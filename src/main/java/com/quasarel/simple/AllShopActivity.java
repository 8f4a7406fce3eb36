/*
 * Lets the user pick shops from two tabs and returns the checked ones to the caller. Each tab has
 * a list view driven by a helper built with this activity: ShopListHelper for the first tab and
 * GroupShopHelper for the second. The helpers are initialised in onCreate and only the first is
 * shown at the start. Tab changes go through ShopTabCheckedListener and switchTab, which swap
 * which helper is shown. The confirm button collects the checked entries and finishes with
 * RESULT_OK.
 */
package com.quasarel.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quasarel.simple.adapter.GroupShopAdapter;
import com.quasarel.simple.adapter.ShopListAdapter;
import com.quasarel.simple.entity.ShopBusiness;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.ShopDataCache;
import com.quasarel.simple.utils.ShopRequestHelper;
import com.quasarel.simple.view.CustomRadioButton;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AllShopActivity extends BaseActivity implements View.OnClickListener {
	Context context2;
	/**
	 * Starts at 0 although the first tab is already shown. So the first switchTab(activity, 1)
	 * call still runs: 0 differs from 1, and it re-shows that tab.
	 */
	int currentTab;
	private ImageView backButton;
	private TextView titleText;
	CustomRadioButton firstRadio;
	CustomRadioButton secondRadio;
	private RadioGroup tabGroup;

	ShopDataCache shopDataCache;
	LoadingDialog loadingDialog2;
	ShopRequestHelper requestHelper;
	
	ListView shopListView;
	ShopListAdapter shopAdapter;
	/**
	 * Backing list for the first tab; onClick reads `isCheck` from its entries.
	 */
	List<ShopBusiness> checkedShops = new ArrayList<ShopBusiness>();
	ShopListHelper shopListHelper;
	
	ListView groupListView;
	GroupShopAdapter groupAdapter;
	/**
	 * Backing list for the second tab, read the same way on confirm.
	 */
	List<ShopBusiness> groupShops = new ArrayList<ShopBusiness>();
	GroupShopHelper groupShopHelper;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_all_shop);
		context2 = this;
		
		titleText = (TextView) this.findViewById(IdRes.title_text);
		titleText.setText("全部门店");
		
		Button sure = (Button) this.findViewById(IdRes.confirm_button);
		sure.setOnClickListener(this);
		
		backButton = (ImageView) this.findViewById(IdRes.back_button);
		backButton.setOnClickListener(new ShopBackClickListener(this));
		
		shopDataCache = new ShopDataCache();
		requestHelper = new ShopRequestHelper();

		shopListHelper = new ShopListHelper(this, context2);
		shopListHelper.init();
		shopListHelper.show();
		
		groupShopHelper = new GroupShopHelper(this, context2);
		groupShopHelper.init();
		
		tabGroup = (RadioGroup) findViewById(IdRes.tab_group);
		firstRadio = (CustomRadioButton) this.findViewById(IdRes.first_tab);
		secondRadio = (CustomRadioButton) this.findViewById(IdRes.second_tab);
		tabGroup.setOnCheckedChangeListener(new ShopTabCheckedListener(this));
	}

	@Override
	public void onClick(View v) {
		// Both checkedShops and groupShops are iterated; a list not yet loaded is still empty.
		if(v.getId() == IdRes.confirm_button) {
			// Checked shops from the first tab come first. If there is at least one, the second
			// tab's selection is not returned.
			List<ShopBusiness> selected = new ArrayList<ShopBusiness>();
			for(ShopBusiness shop: checkedShops) {
				if(shop.isCheck) {
					selected.add(shop);
				}
			}
			List<ShopBusiness> selected2 = new ArrayList<ShopBusiness>();
			for(ShopBusiness shop: groupShops) {
				if(shop.isCheck) {
					selected2.add(shop);
				}
			}
			// With nothing checked on either tab, the intent carries no "list" extra but the
			// result is still RESULT_OK.
			Intent i = new Intent();
			if(selected.size() > 0) {
				// The lists are created as ArrayList, so the cast holds, and the value goes
				// through putExtra's Serializable overload.
				i.putExtra("list", (ArrayList<ShopBusiness>)selected);
			} else if(selected2.size() > 0) {
				i.putExtra("list", (ArrayList<ShopBusiness>)selected2);
			}
			setResult(Activity.RESULT_OK, i);
			finish();
		}
		
	}

	static void switchTab(AllShopActivity activity, int tab) {
		// Selecting the tab that is already current does nothing. Values other than 1 or 2 change
		// no views but are still stored as currentTab.
		if (activity.currentTab != tab) {
			switch (tab) {
				case 1:
					activity.firstRadio.setChecked(true);
					activity.secondRadio.setChecked(false);
					activity.shopListHelper.show();
					activity.groupShopHelper.hide();
					break;
				case 2:
					activity.secondRadio.setChecked(true);
					activity.firstRadio.setChecked(false);
					activity.groupShopHelper.show();
					activity.shopListHelper.hide();
					break;
				default:
					break;
			}
			activity.currentTab = tab;
		}
	}

	/**
	 * Any earlier dialog is dismissed and dropped before a new cancelable one is shown, so at most
	 * one is held.
	 */
	static void showLoadingDialog(AllShopActivity activity) {
		if (activity.loadingDialog2 != null) {
			activity.loadingDialog2.dismiss();
			activity.loadingDialog2 = null;
		}
		activity.loadingDialog2 = new LoadingDialog(activity);
		activity.loadingDialog2.setCancelable(true);
		activity.loadingDialog2.show();
	}

	/**
	 * Only dismisses; the reference is kept until showLoadingDialog replaces it.
	 */
	static void dismissLoadingDialog(AllShopActivity activity) {
		if (activity.loadingDialog2 != null) {
			activity.loadingDialog2.dismiss();
		}
	}

}
