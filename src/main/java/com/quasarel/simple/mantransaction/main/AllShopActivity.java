/*
 * Shows a screen for choosing shops from two alphabetically indexed lists and returns the checked
 * entries to the calling activity. A caller starts it through the static startActivityForResult
 * helper, passing shops that should start out checked. onCreate reads that list, and initViews
 * builds the two tab objects. Each tab's onCreate wires its side bar and list and sends its own
 * shop-list request. Each response is sorted, pre-checked through initOrginData and bound to an
 * adapter. The radio group switches the visible tab through changeTab, and the confirm button
 * returns the checked shops of the currently checked tab with RESULT_OK.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.BranchShopAdapter;
import com.quasarel.simple.adapter.SortAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetSupplierShopListRequest;
import com.quasarel.simple.dataservice.response.GetSupplierShopListResponse;
import com.quasarel.simple.entity.ShopBusiness;
import com.quasarel.simple.utils.PinyinComparator;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.ShopPinyinComparator;
import com.quasarel.simple.view.CustomRadioButton;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllShopActivity extends BaseActivity implements View.OnClickListener {

	private final static int TAB_BRANCH = 1;
	private final static int TAB_SHOP = 2;

	private ImageView btn_back;
	private TextView title;

	private ListView shopSortListView;
	private SortAdapter shopAdapter;

	/**
	 * Holds the branch tab's entries. It is replaced by the response list, and the isCheck flags
	 * on its items are the selection that onClick collects.
	 */
	private List<ShopBusiness> mList = new ArrayList<ShopBusiness>();

	private ShopTab shopTab;
	private BranchTab branchTab;
	/**
	 * Starts at 0, which matches neither tab constant, so the first changeTab call always runs,
	 * even for TAB_BRANCH, which initViews already made visible.
	 */
	private int tabId;

	private RadioGroup radiogroup;
	CustomRadioButton radio_button_branch,radio_button_shop;


	private ListView sortListView;
	private BranchShopAdapter adapter;

	private List<ShopBusiness> mShopList = new ArrayList<ShopBusiness>();
	private Context mContext;
	private LoadingDialog loading;
	private PinyinComparator pinyinComparator;
	private ShopPinyinComparator ShoppinyinComparator;
	public static final int REQUEST_CODE = 1;
	/**
	 * Key of the intent extra that carries the shops to pre-check, written by
	 * startActivityForResult and read in onCreate.
	 */
	public static final String ORGIN_LIST = "orgin_list";
	ArrayList<ShopBusiness> mInitList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_shop);
		mContext = this;
		title = (TextView) findViewById(R.id.title);
		title.setText("全部门店");
		((Button) findViewById(R.id.surebtn)).setOnClickListener(this);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Null when the caller put no such extra; initOrginData then checks nothing.
		mInitList = getIntent().getParcelableArrayListExtra(ORGIN_LIST);
		initViews();
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		pinyinComparator = new PinyinComparator();
		ShoppinyinComparator = new ShopPinyinComparator();
		branchTab = new BranchTab(this);
		branchTab.onCreate();
		// Only the branch tab is activated here; the shop tab's view keeps the visibility the
		// layout gives it until the first tab change.
		branchTab.onActive();
		shopTab = new ShopTab(this);
		shopTab.onCreate();

		radiogroup = (RadioGroup) findViewById(R.id.layout_tab_top);
		radio_button_branch = (CustomRadioButton) findViewById(R.id.radio_button_branch);
		radio_button_shop = (CustomRadioButton) findViewById(R.id.radio_button_shop);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Picks the tab from the buttons' checked state rather than from checkedId.
				if(radio_button_branch.isChecked()){
					changeTab(TAB_BRANCH);
				}else if(radio_button_shop.isChecked()){
					changeTab(TAB_SHOP);
				}
			}
		});
	}

	/***
	 * 切换显示
	 * @param tabId
	 */
	private void changeTab(int tabId) {
		// Returning early when the requested tab is already current avoids re-running activation
		// and view toggling.
		if (this.tabId == tabId) {
			return;
		}
		switch (tabId) {
		case TAB_BRANCH:
			radio_button_branch.setChecked(true);
			radio_button_shop.setChecked(false);
			branchTab.onActive();
			shopTab.onDeactive();
			break;
		case TAB_SHOP:
			radio_button_shop.setChecked(true);
			radio_button_branch.setChecked(false);
			shopTab.onActive();
			branchTab.onDeactive();
			break;
		}
		this.tabId = tabId;
	}

	/**
	 * 请求网络数据时提示圈
	 */
	private void showLoading() {
		// Dismisses any earlier dialog before replacing it. Both tabs call this at creation, so
		// the dialog made by the second call is the one left showing.
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
		loading = new LoadingDialog(this);
		loading.setCancelable(true);
		loading.show();
	}
	/**
	 * dismiss圈圈
	 */
	private void loadingDismiss() {
		// The field is not cleared. The first response to arrive dismisses the shared dialog, even
		// while the other request is still pending.
		if (loading != null) {
			loading.dismiss();
		}
	}

	/**
	 * Holds only an active flag. The subclasses look up activity views in onCreate, so onCreate
	 * must run after setContentView and before onActive or onDeactive, which touch contentView.
	 */
	class TabFragment {
		protected Context context;
		private boolean isActive = false;
		public TabFragment(Context c) {
			this.context = c;
		}

		public void onCreate() {
		}

		public void onActive() {
			isActive = true;
		}

		public boolean isActive() {
			return isActive;
		}

		public void onDeactive() {
			isActive = false;
		}


	}
	class BranchTab extends TabFragment {


		private FrameLayout contentView;
		private SideBar sideBar;
		private TextView dialog;
		public BranchTab(Context c) {
			super(c);
		}

		@Override
		public void onCreate() {
			contentView = (FrameLayout) findViewById(R.id.branchshop_layout);
			sideBar = (SideBar) findViewById(R.id.sidrbar);
			dialog = (TextView) findViewById(R.id.dialog);
			sideBar.setTextView(dialog);
			sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
				public void onTouchingLetterChanged(String s) {
					// -1 means no entry starts with the touched letter, or the list has not loaded,
					// so the list is left where it is.
					int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						sortListView.setSelection(position);
					}

				}
			});
			sortListView = (ListView) findViewById(R.id.country_lvcountry);
			sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					// The position indexes mList, the same list handed to the adapter. Toggling
					// isCheck here therefore changes both what the row shows and what onClick
					// returns.
					mList.get(position).isCheck = !mList.get(position).isCheck;
					adapter.notifyDataSetChanged();
				}
			});
			// The request is sent at creation, so each tab loads its data when the activity opens,
			// whichever tab is showing.
			getAllBranchShop();
		}


		@Override
		public void onActive() {
			super.onActive();
			contentView.setVisibility(View.VISIBLE);
		}
		@Override
		public void onDeactive() {
			super.onDeactive();
			contentView.setVisibility(View.GONE);
		}

		//／门店数据
		private void getAllBranchShop() {
			showLoading();
			GetSupplierShopListRequest request = new GetSupplierShopListRequest(mContext);
			RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<GetSupplierShopListResponse>() {

				@Override
				public void onResponse(GetSupplierShopListResponse object) {
					loadingDismiss();
					if (object != null) {
						// A ret of "0" is the success case; any other value shows the response's
						// own text, and a null response shows the network-error string.
						if ("0".equals(object.getRet())) {
							mList = object.getBusiness();
							Collections.sort(mList, pinyinComparator);
							// Pre-checking runs before the adapter is built, so the passed-in
							// shops appear checked on the first draw.
							initOrginData(mList);
							adapter = new BranchShopAdapter(mContext, mList);
							sortListView.setAdapter(adapter);
						} else {
							Toast.makeText(mContext, object.getTxt(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
					}
				}

			});

		}

	}

	class ShopTab extends TabFragment {

		private SideBar shopSideBar;
		private TextView shopDialog;
		private FrameLayout contentView;
		public ShopTab(Context c) {
			super(c);
		}

		@Override
		public void onCreate() {
			contentView = (FrameLayout) findViewById(R.id.shop_layout);
			shopSideBar = (SideBar) findViewById(R.id.shop_sidrbar);
			shopDialog = (TextView) findViewById(R.id.shop_dialog);
			shopSideBar.setTextView(shopDialog);
			shopSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
				public void onTouchingLetterChanged(String s) {
					// Same letter lookup as the branch tab, done against the shop adapter and shop
					// list view.
					int position = shopAdapter == null ? -1 : shopAdapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						shopSortListView.setSelection(position);
					}

				}
			});
			shopSortListView = (ListView) findViewById(R.id.shoplistview);
			shopSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long id) {
					// The position indexes mShopList, the list bound to shopAdapter.
					mShopList.get(position).isCheck = !mShopList.get(position).isCheck;
					shopAdapter.notifyDataSetChanged();
				}
			});
			getAllShop();
		}

		@Override
		public void onActive() {
			super.onActive();
			contentView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onDeactive() {
			super.onDeactive();
			contentView.setVisibility(View.GONE);
		}

		//店铺数据
		private void getAllShop() {
			showLoading();
			GetSupplierShopListRequest request = new GetSupplierShopListRequest(mContext);
			RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<GetSupplierShopListResponse>() {

				@Override
				public void onResponse(GetSupplierShopListResponse object) {
					loadingDismiss();
					if (object != null) {
						if ("0".equals(object.getRet())) {
							mShopList = object.getBusiness();
							// Sends the same request type as the branch tab but sorts with
							// ShopPinyinComparator and binds a SortAdapter instead.
							Collections.sort(mShopList, ShoppinyinComparator);
							initOrginData(mShopList);
							shopAdapter = new SortAdapter(mContext, mShopList);
							shopSortListView.setAdapter(shopAdapter);
						} else {
							Toast.makeText(mContext, object.getTxt(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
					}
				}

			});

		}


	}


	/***
	 * 如果有实现传进来就自动做选中
	 * @param myList
	 */
	private void initOrginData(List<ShopBusiness> myList) {
			// Matches by shop id with a nested loop and only ever sets the flag to true. For
			// example, if three shops A, B and C are fetched and the caller passed only A, then
			// only A is checked.
			if(mInitList!=null&&mInitList.size()>0){
				for(ShopBusiness sb : myList){
					for(ShopBusiness b : mInitList){
						if(sb.getShopid().equals(b.getShopid())){
							sb.setCheck(true);
						}
					}
				}
			}
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.surebtn) {
			ArrayList<ShopBusiness> selectShopList = new ArrayList<ShopBusiness>();
			// Both selection lists are built, but only the one for the checked tab is returned.
			// A list whose request has not succeeded is still empty, so nothing of it is selected.
			for (ShopBusiness b : mList) {
				if (b.isCheck) {
					selectShopList.add(b);
				}
			}
			ArrayList<ShopBusiness> selectShopList2 = new ArrayList<ShopBusiness>();
			for (ShopBusiness b : mShopList) {
				if (b.isCheck) {
					selectShopList2.add(b);
				}
			}
			Intent intent = new Intent();
			// The returned list follows the branch button. Whenever it is not checked, the shop
			// tab's selection is sent under the "list" extra.
			if (radio_button_branch.isChecked()) {
				intent.putExtra("list", selectShopList);
			} else {
				intent.putExtra("list", selectShopList2);
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * The caller receives the result in onActivityResult with REQUEST_CODE, reading the selection
	 * from the "list" extra.
	 */
	public static void startActivityForResult(Activity activity,ArrayList<ShopBusiness> orginMList){
		Intent intent = new Intent(activity, AllShopActivity.class);
		intent.putParcelableArrayListExtra(ORGIN_LIST,orginMList);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
