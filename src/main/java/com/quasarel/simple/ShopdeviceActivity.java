/*
 * Shows the shop's device list with pull-to-refresh, a filter panel opened from the title's
 * right-hand text, and dialogs for adding, disabling and rebinding devices to cashier accounts.
 * Each server call goes through RequestManager with its own handler object that receives this
 * activity. The static helpers take the activity as an argument and work directly on its
 * package-visible fields. refreshDevices uses isLoading to block overlapping list loads; in this
 * file the flag is cleared only by onCreate and clearLoadingFlag. onDeviceListLoaded rebuilds the
 * page from the deviceListResponse field rather than from an argument, and onResume requests
 * device parameters and reloads the list every time the page returns.
 */
package com.quasarel.simple;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.AddshopdeviceRequest;
import com.quasarel.simple.dataservice.request.DisableshopdeviceRequest;
import com.quasarel.simple.dataservice.request.GetshopcashieraccountRequest;
import com.quasarel.simple.dataservice.request.GetshopdeviceparamRequest;
import com.quasarel.simple.dataservice.request.GetshopdevicelistRequest;
import com.quasarel.simple.dataservice.request.UpdateshopdeviceaccountRequest;
import com.quasarel.simple.dataservice.response.GetshopdevicelistResponse;
import com.quasarel.simple.entity.AccountPair;
import com.quasarel.simple.entity.KeyValuePair;
import com.quasarel.simple.entity.ShopDevice;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺机具管理页面.
 * 
 */
public class ShopdeviceActivity extends BaseActivity implements OnClickListener {

	/**
	 * 列表查找机具接口的响应实体.
	 */
	GetshopdevicelistResponse deviceListResponse;

	/** 页面标题的文本控件. */
	private TextView titleText;
	
	/** 页面标题左侧的返回按钮. */
	private ImageView backButton;

	/** 页面标题右侧的筛选文本. */
	TextView filterText;
	
	/** 设备列表. */
	CustomListView deviceListView;

	/** 设备列表为空时显示的区域. */
	LinearLayout emptyLayout;

	/** 提示设备列表为空的文本. */
	private TextView emptyText;

	/** 设备列表为空时显示的图片. */
	private ImageView emptyImage;

	/** 列表的适配器. */
	ShopdeviceAdapter  deviceAdapter;

	/** 设备列表. */
	List<ShopDevice> devices;

	/** 筛选条件的弹层. */
	LinearLayout filterLayout;

	/** 筛选项的背景遮罩. */
	private View maskView;

	/** 点击”取消“的控件. */
	private View cancelView;

	/** 筛选项的列表. */
	private ListView filterListView;

	/** 列表的适配器. */
	DeviceFilterAdapter filterAdapter;

	/** 筛选条件列表. */
	List<KeyValuePair> filterItems;

	/** 选中的筛选条件. */
	KeyValuePair selectedFilter;
	
	/** 上箭头的图标. */
	private Drawable arrowUpDrawable;
	
	/** 下箭头的图标. */
	private Drawable arrowDownDrawable;

	/** 机具列表接口返回的clientid. */
	String clientId;

	String pendingCode;
	
	/** 加载数据时显示的进度框. */
	LoadingDialog loadingDialog10;

	/** 是否正在加载数据. */
	boolean isLoading;

	/**
	 * 设置按钮的单击事件.
	 * 
	 * @param v
	 *            被点击的控件对象.
	 */
	@Override
	public void onClick(View v) {
		// Each tap on the title's right-hand text toggles the filter panel, and the adapter is
		// notified on every toggle so its rows are redrawn when the panel opens.
		if (v == filterText) {
			// isShown is false when the panel or any of its ancestors is not visible, so in either
			// case this branch opens the panel.
			if (filterLayout.isShown()) {
				filterLayout.setVisibility(View.GONE);
			} else {
				filterLayout.setVisibility(View.VISIBLE);
			}
			filterAdapter.notifyDataSetChanged();
		}

		else if (v == cancelView || v == maskView) {
			// Tapping the mask behind the list or the cancel view only closes the panel and leaves
			// selectedFilter unchanged.
			filterLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设备列表为空时显示的空白界面.
	 */
	final void showEmptyState() {
		emptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载列表数据.
	 */
	final void refreshDevices() {
		// While a load is in flight the call does nothing, so a pull-to-refresh during onResume's
		// load cannot stack a second request.
		if (isLoading) {
			
		} else {
			isLoading = true;
			// With no network no request is sent, so no handler will run. The failure image, the
			// cleared flag and the stopped refresh indicator must all be handled here.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				// 显示暂无数据
				int failedImageRes = res.DrawableRes.ic_load_failed;
				emptyImage.setImageResource(failedImageRes);
				clearLoadingFlag(this);
				deviceListView.onRefreshComplete();
				showEmptyState();
			} else {
				// The list request is built from this activity alone, and ShopdeviceListHandler
				// receives the reply.
				GetshopdevicelistRequest br = new GetshopdevicelistRequest(this);
				
				RequestManager.getInstance().sendRequest(this, br,
						 new ShopdeviceListHandler(this));
				showLoading();
			}
		}
	}

	/**
	 * 显示等待对话框.
	 */
	final void showLoadingDialog() {
		// Any earlier dialog is dismissed and dropped first, so repeated calls leave only the
		// newest dialog referenced by loadingDialog10.
		if (loadingDialog10 != null) {
			loadingDialog10.dismiss();
			loadingDialog10 = null;
		}
		loadingDialog10 = new LoadingDialog(this);
		// A cancelable dialog can be closed with the back key while the request keeps running.
		loadingDialog10.setCancelable(true);
		loadingDialog10.show();
	}

	/**
	 * 查询收银员账号列表.
	 */
	static void requestCashierAccounts(ShopdeviceActivity activity, int type, String code) {
		// type and code are not put into the request; they are only carried along on
		// CashierAccountHandler.
		activity.showLoadingDialog();
		GetshopcashieraccountRequest request = new GetshopcashieraccountRequest(activity);
		RequestManager.getInstance().sendRequest(activity, request,
				new CashierAccountHandler(activity, type, code));
	}

	/**
	 * 停用机具.
	 */
	static void disableDevice(ShopdeviceActivity activity, String clientId, String deviceId) {
		// Like the add and rebind helpers, this shows the loading dialog before sending;
		// dismissLoadingDialog is the matching close.
		activity.showLoadingDialog();
		DisableshopdeviceRequest request = new DisableshopdeviceRequest(activity);
		request.setDeviceid(deviceId);
		request.setClientid(clientId);
		RequestManager.getInstance().sendRequest(activity, request,
				new DisableDeviceHandler(activity));
	}

	/**
	 * 添加机具并绑定账号.
	 */
	static void addDevice(ShopdeviceActivity activity, String clientId, String accountId, String accountName) {
		// clientId is the value saved from the last successful list reply, passed in by the
		// caller.
		activity.showLoadingDialog();
		AddshopdeviceRequest request = new AddshopdeviceRequest(activity);
		request.setClientid(clientId);
		request.setAccountid(accountId);
		request.setAccountname(accountName);
		RequestManager.getInstance().sendRequest(activity, request,
				new AddDeviceHandler(activity));
	}

	/**
	 * 弹出选择要绑定账号的对话框.
	 */
	static void showAccountChooser(ShopdeviceActivity activity, List list, int type, String code) {
		// A null list shows nothing. An empty list still opens a dialog that has no items and only
		// the cancel button.
		if (list != null) {
			// The names and ids are built as parallel arrays, so the same index picks an account's
			// display name and its id.
			String[] names = new String[list.size()];
			String[] ids = new String[list.size()];
			for (int index = 0; index < list.size(); index++) {
				// The list is raw, so an element that is not an AccountPair throws
				// ClassCastException here.
				AccountPair pair = (AccountPair) list.get(index);
				names[index] = pair.getAccountname();
				ids[index] = pair.getAccountid();
			}
			new AlertDialog.Builder(activity)
					.setTitle("请选择机具要绑定的账号")
					.setItems(names, new AccountItemClickListener(activity, type, code, ids, names))
					.setNegativeButton("取消", new AccountDialogCancelListener(activity))
					.create().show();
		}
	}

	/**
	 * 修改机具绑定的账号.
	 */
	static void updateDeviceAccount(ShopdeviceActivity activity, String deviceId, String accountId, String accountName) {
		activity.showLoadingDialog();
		UpdateshopdeviceaccountRequest request = new UpdateshopdeviceaccountRequest(activity);
		request.setDeviceid(deviceId);
		request.setAccountid(accountId);
		request.setAccountname(accountName);
		RequestManager.getInstance().sendRequest(activity, request,
				new UpdateDeviceAccountHandler(activity));
	}

	/**
	 * 清除正在加载的标志.
	 */
	static boolean clearLoadingFlag(ShopdeviceActivity activity) {
		// Returns false in every case, so a caller can use it directly as a boolean result after
		// clearing the flag.
		activity.isLoading = false;
		return false;
	}

	/**
	 * 机具列表返回后刷新页面.
	 */
	static void onDeviceListLoaded(ShopdeviceActivity activity) {
		// On every reply the filter resets to 全部, because the list it applied to is about to be
		// replaced.
		activity.hideLoading();
		activity.deviceListView.onRefreshComplete();
		activity.selectedFilter = null;
		activity.filterText.setText("全部");
		// A null response shows the failure image and falls through to the empty state at the end.
		if (activity.deviceListResponse == null) {
			int failedImageRes = res.DrawableRes.ic_load_failed;
			activity.emptyImage.setImageResource(failedImageRes);
		} else {
			// Only ret "0" counts as success. Any other value shows the failure image, plus the
			// server's txt when it is not empty.
			if ("0".equals(activity.deviceListResponse.getRet())) {
				// The shared devices list is cleared before refilling so old and new entries never
				// mix. clientId is stored for later requests.
				activity.devices.clear();
				activity.clientId = activity.deviceListResponse.getClientid();
				List<ShopDevice> devicelist = activity.deviceListResponse.getDevicelist();
				if (devicelist != null) {
					activity.devices.addAll(devicelist);
				}
				// A non-empty list hides the empty area, refreshes the adapter and returns before
				// the empty state is shown.
				if (activity.devices != null && activity.devices.size() != 0) {
					activity.emptyLayout.setVisibility(View.GONE);
					activity.deviceAdapter.notifyDataSetChanged();
					return;
				}
				int emptyImageRes = res.DrawableRes.ic_empty_list;
				activity.emptyImage.setImageResource(emptyImageRes);
				// The empty-state text is replaced only when the server sends a txt; otherwise the
				// previous text stays.
				if (!TextUtils.isEmpty(activity.deviceListResponse.getTxt())) {
					activity.emptyText.setText(activity.deviceListResponse.getTxt());
				}
				activity.showEmptyState();
				return;
			}
			int failedImageRes = res.DrawableRes.ic_load_failed;
			activity.emptyImage.setImageResource(failedImageRes);
			if (!TextUtils.isEmpty(activity.deviceListResponse.getTxt())) {
				activity.emptyText.setText(activity.deviceListResponse.getTxt());
			}
		}
		// This point is reached for a null response or a non-"0" ret; a successful reply always
		// returns earlier.
		activity.showEmptyState();
	}

	/**
	 * 隐藏等待对话框.
	 */
	static void dismissLoadingDialog(ShopdeviceActivity activity) {
		// The dialog is dismissed but its reference is kept; the next showLoadingDialog dismisses
		// and replaces it.
		if (activity.loadingDialog10 != null) {
			activity.loadingDialog10.dismiss();
		}
	}

	/**
	 * 功能和生命周期管理.
	 * 
	 * @param savedInstanceState
	 *            - if the activity is reconstituted from a previously frozen
	 *            state, this is the state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(res.LayoutRes.activity_shopdevice);

		titleText = (TextView) findViewById(res.IdRes.title_text);
		titleText.setText("机具管理");
		
		backButton = (ImageView) findViewById(res.IdRes.back_button);
		backButton.setOnClickListener(new ShopdeviceBackClickListener(this));

		filterText = (TextView) findViewById(res.IdRes.title_right_text);
		filterText.setText("全部");
		filterText.setOnClickListener(this);
		
		/* Filter */
		filterLayout = (LinearLayout) findViewById(res.IdRes.filter_layout);
		maskView = findViewById(res.IdRes.filter_mask);
		maskView.setOnClickListener(this);
		cancelView = findViewById(res.IdRes.filter_cancel);
		cancelView.setOnClickListener(this);
		filterListView = (ListView) findViewById(res.IdRes.filter_list);
		filterItems = new ArrayList<KeyValuePair>();
		// The filter adapter starts with an empty filterItems list and gets this activity twice,
		// once as context and once as owner.
		filterAdapter = new DeviceFilterAdapter(this, this, filterItems);
		filterListView.setAdapter(filterAdapter);

		filterListView
				.setOnItemClickListener(new DeviceFilterItemClickListener(this));

		/* Device list */
		emptyLayout = (LinearLayout) findViewById(res.IdRes.empty_layout);
		emptyText = (TextView) findViewById(res.IdRes.empty_text);
		emptyImage = (ImageView) findViewById(res.IdRes.empty_image);
		// The empty area stays hidden until a load reports no data or a failure.
		emptyLayout.setVisibility(View.GONE);
		devices = new ArrayList<ShopDevice>();
		deviceListView = (CustomListView) findViewById(res.IdRes.device_list);
		deviceAdapter = new ShopdeviceAdapter(this, this, devices);
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnRefreshListener(new ShopdeviceRefreshListener(this));
		// 列表顶部的View
		View headerView = getLayoutInflater().inflate(
				res.LayoutRes.shopdevice_list_header, null);
		// The header inflated above holds a button whose click goes to
		// ShopdeviceHeaderClickListener. It is added as the list's header row.
		headerView.findViewById(res.IdRes.header_button).setOnClickListener(
				new ShopdeviceHeaderClickListener(this));
		deviceListView.addHeaderView(headerView);

		// The flag starts cleared, so the refresh triggered by onResume after creation always
		// proceeds.
		isLoading = false;

		arrowUpDrawable = getResources().getDrawable(res.DrawableRes.arrow_up);
		arrowDownDrawable = getResources().getDrawable(res.DrawableRes.arrow_down);
	}

	/**
	 * Activity重新打开时，获取机具参数，刷新列表.
	 */
	@Override
	protected void onResume() {
		// The parameter request runs on every resume, independent of the list refresh; its reply
		// goes to ShopdeviceParamHandler.
		GetshopdeviceparamRequest gr = new GetshopdeviceparamRequest(
				this);
		
		RequestManager.getInstance().sendRequest(this, gr, new ShopdeviceParamHandler(this));
		
		refreshDevices();
		super.onResume();
	}
}
