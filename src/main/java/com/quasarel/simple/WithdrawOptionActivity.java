/*
 * Shows the withdrawal options for the supplier id kept in preferences. It sends a cash-list
 * request, then builds up to two pages: a manual page when the cash list has items and an
 * automatic page when the autocash list has items. The pages go into a ViewPager under a tab
 * indicator. When neither list has items an empty layout is shown instead, and tapping it or
 * resuming while it shows sends the request again. The nested adapter removes earlier fragments
 * from the FragmentManager before taking new ones, so each reload shows the newly built fragments.
 */
package com.quasarel.simple;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.GetSuppliersCashListRequest;
import com.quasarel.simple.dataservice.response.GetSuppliersCashListResponse;
import com.quasarel.simple.dataservice.response.GetSuppliersCashListResponse.CashItem;
import com.quasarel.simple.fragment.WithdrawAutoCashFragment;
import com.quasarel.simple.fragment.WithdrawManualCashFragment;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.ToastUtil;
import com.quasarel.simple.view.RVPIndicator;

import java.util.ArrayList;
import java.util.List;

public class WithdrawOptionActivity extends BaseActivity {
	RVPIndicator				indicator;
	/** 主界面滑动容器 */
	ViewPager					viewPager;
	/**
	 * Both start hidden. After a successful response one of them is visible and the other is gone;
	 * a failed response leaves both as they were.
	 */
	LinearLayout contentLayout, emptyLayout;
	/** 主界面数据集合 */
	List<Fragment>				fragments;
	/**
	 * Created once in onCreate and reused for every reload through setFragments.
	 */
	NoCacheFragmentPagerAdapter	adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_option);
		ImageView backBtn = (ImageView) findViewById(R.id.iv_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("提现");

		indicator = (RVPIndicator) findViewById(R.id.id_indicator);
		viewPager = (ViewPager) findViewById(R.id.id_fragment_container);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
		
		fragments = new ArrayList<Fragment>();
		adapter  = new NoCacheFragmentPagerAdapter(getSupportFragmentManager());
		// Both are hidden while the first request is running, so neither a page nor the empty
		// prompt shows before data arrives.
		contentLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		// Tapping the empty prompt retries the same request.
		emptyLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadCashList();
			}
		});
		loadCashList();
	}
	
	/**
	 * Shows the loading indicator, then sends a type "1" request for the stored supplier id, or an
	 * empty string if none is stored.
	 */
	final void loadCashList(){
		showLoading();
		GetSuppliersCashListRequest request = new GetSuppliersCashListRequest(
				this);
		request.setType("1");
		request.setId(preferences.getString("prefs_str_supplierid", ""));
		RequestManager.getInstance().sendRequest(context, request,
				new CashListCallback(this));
	}

	/**
	 * Hides loading first, so it is cleared on every outcome. Pages are built only when ret is
	 * "0"; any other ret shows the server's txt, or the generic failure text when txt is empty.
	 */
	void onCashListLoaded(GetSuppliersCashListResponse response) {
		hideLoading();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				List<String> titles = new ArrayList<String>();
				// The adapter copies entries into its own list, so clearing this shared list does
				// not empty the pages already shown.
				fragments.clear();
				if (response.getBusiness() != null && response.getBusiness().getCash() != null) {
					List<CashItem> cash = response.getBusiness().getCash();
					// Manual is added before auto, so titles and fragments share indexes. For
					// example, if only autocash has items, the auto page sits at position 0 with
					// the title "自动提现".
					if (cash.size() > 0) {
						WithdrawManualCashFragment manualFragment = new WithdrawManualCashFragment();
						manualFragment.setCashItems(cash);
						manualFragment.setListener(new ManualCashListener(this));
						fragments.add(manualFragment);
						titles.add("手动提现");
					}
				}
				if (response.getBusiness() != null && response.getBusiness().getAutocash() != null) {
					List<CashItem> autocash = response.getBusiness().getAutocash();
					if (autocash.size() > 0) {
						WithdrawAutoCashFragment autoFragment = new WithdrawAutoCashFragment();
						autoFragment.setCashItems(autocash);
						fragments.add(autoFragment);
						titles.add("自动提现");
					}
				}
				if (fragments.size() > 0) {
					contentLayout.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					// Tab count equals the page count, either 1 or 2 here.
					indicator.setVisibleTabCount(fragments.size());
					indicator.setTitleList(titles);
					adapter.setFragments(fragments);
					// The adapter is set again and the indicator is rebound, so the tabs follow
					// the new page list.
					viewPager.setAdapter(adapter);
					indicator.setViewPager(viewPager);
				} else {
					// Reached when both lists are null or empty, which shows the retry prompt.
					contentLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				String txt = response.getTxt();
				String message = TextUtils.isEmpty(txt) ? getString(R.string.request_failed) : txt;
				ToastUtil.show(context, message);
			}
		} else {
			// A null response gets the generic failure toast only.
			ToastUtil.show(context, getString(R.string.request_failed));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only while the empty prompt shows, so coming back to a filled screen keeps the
		// current pages.
		if(emptyLayout.getVisibility()==View.VISIBLE){
			loadCashList();
		}
	}
	

	public static class NoCacheFragmentPagerAdapter extends FragmentPagerAdapter {

		FragmentManager		fragmentManager;
		List<Fragment> fragments;

		public NoCacheFragmentPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			this.fragmentManager = fragmentManager;
			fragments = new ArrayList<Fragment>();
		}

		/**
		 * Old fragments are removed in one transaction that runs at once. FragmentPagerAdapter
		 * looks fragments up by a position-based tag, so without the removal it would hand back
		 * the old page at that position. A null argument leaves the adapter with zero pages.
		 */
		public final void setFragments(List<Fragment> fragments) {
			// 先移除旧的 Fragment，避免被 FragmentManager 缓存复用
			if (this.fragments.size() > 0) {
				try {
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					for (Fragment f : this.fragments) {
						transaction.remove(f);
					}
					transaction.commitAllowingStateLoss();
					// Runs the removal now, before notifyDataSetChanged makes the pager ask for
					// items again.
					fragmentManager.executePendingTransactions();
				} catch (Exception e) {
				}
				this.fragments.clear();
			}
			if (fragments != null) {
				// Copies the entries so a later clear() on the caller's list does not change what
				// the pager shows.
				for (Fragment f : fragments) {
					this.fragments.add(f);
				}
			}

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// The pager asks only for positions below getCount, so the index stays inside the
			// list.
			return fragments.get(position);
		}
	}
}
