/*
 * Keeps a paged list of device-application status items for one shop, fetches pages from the
 * server and drives a view through SHDevStatusListPresenterInterface: loading dialog, reload,
 * empty view and detail navigation. It is also the data source of the SHDevCommListAdapter it
 * creates, supplying status items and returning 0 or null for the cash-account, text and
 * install-device kinds. loadData, refreshData and loadMoreData all call
 * performFetdevapplystatuslist. Its response handler appends each page to statusListItemEntityList
 * and records the next page index and the has-more flag. It replaces the list only for a page-1
 * response fetched without the dialog.
 */
package com.quasarel.simple.mantransaction.devapply.presenter;

import android.content.Context;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.devapply.adapter.SHDevCommListAdapter;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyStatusListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevCashAccountListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevCommListTextItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForInstallDeviceListItemEntity;
import com.quasarel.simple.mantransaction.devapply.request.FetdevapplystatuslistRequest;
import com.quasarel.simple.mantransaction.devapply.response.FetdevapplystatuslistResponse;
import com.quasarel.simple.mantransaction.membership.presenter.SHBaseP;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SHDevStatusListPresenter extends SHBaseP implements SHDevCommListAdapter.SHDevCommListAdapterInterface {
	public static final String tag = "statusListP: ";

	private SHDevStatusListPresenterInterface statusListPresenterInterface;

	private Context currContext;

	private SHDevCommListAdapter commListAdapter;

	/**
	 * 根据p获取到的设备申请状态列表对象进行处理
	 */
	private List<SHDevApplyStatusListItemEntity> statusListItemEntityList;

	private int currFetchListPageIndex = -100;
	/**
	 * Taken from business.p of a successful response. A last page with an empty p leaves the old
	 * value, so after page 2 reports no more, loadMoreData would request page 2 again.
	 */
	private int nextRequestListPageIndex = -100;
	/**
	 * Changed only by a successful response: true when business.p is non-empty, false when it is
	 * null or empty.
	 */
	private boolean ifHasMoreData = false;

	/**
	 * Public and never assigned here, so it stays 0 unless a caller sets it; the adapter reads it
	 * through getBusinessType.
	 */
	public int request_code = 0;


	/**
	 * 商家id
	 */
	private final String mShopId;
	/**
	 * 是否可修改数据
	 */
	private final boolean mModifiable;

	/**
	 * shopId replaces the preference shop id in every list request; modifiable is handed to the
	 * adapter when getCommListAdapter first creates it.
	 */
	public SHDevStatusListPresenter(Context context, SHDevStatusListPresenterInterface statusListPresenterInterface, String shopId, boolean modifiable) {
		super(context);
		currContext = context;
		this.statusListPresenterInterface = statusListPresenterInterface;
		mShopId = shopId;
		mModifiable = modifiable;
	}

	/**
	 * Empties the list in place and notifies nobody; the response handler calls reloadData after
	 * adding the new page.
	 */
	public void clear() {
		if (statusListItemEntityList != null) {
			statusListItemEntityList.clear();
		}
	}

	/**
	 * Appends, creating the list on first use, so pages accumulate in arrival order; tempList must
	 * be non-null for addAll.
	 */
	public void addItemList(List<SHDevApplyStatusListItemEntity> tempList) {
		if (statusListItemEntityList == null) {
			statusListItemEntityList = new ArrayList<SHDevApplyStatusListItemEntity>();
		}
		statusListItemEntityList.addAll(tempList);
	}

	/**
	 * Null when nothing is loaded or the position is outside 0..size-1, e.g. position 5 of a
	 * 5-item list.
	 */
	public SHDevApplyStatusListItemEntity getItem(int temp_selected_position) {
		if (statusListItemEntityList == null) {
			return null;
		}
		if (statusListItemEntityList.size() > temp_selected_position && temp_selected_position >= 0) {
			return statusListItemEntityList.get(temp_selected_position);
		} else {
			return null;
		}
	}

	public int getItemsCount() {
		if (statusListItemEntityList == null) {
			return 0;
		} else {
			return statusListItemEntityList.size();
		}
	}

	/**
	 * Created once and reused, with this presenter as its data source.
	 */
	public SHDevCommListAdapter getCommListAdapter() {
		if (this.commListAdapter == null) {
			this.commListAdapter = new SHDevCommListAdapter(currContext, this, mModifiable);
		}
		return this.commListAdapter;
	}

	public int getCurrFetchListPageIndex() {
		return currFetchListPageIndex;
	}

	public void setCurrFetchListPageIndex(int currFetchListPageIndex) {
		this.currFetchListPageIndex = currFetchListPageIndex;
	}

	public int getNextRequestListPageIndex() {
		return nextRequestListPageIndex;
	}

	public void setNextRequestListPageIndex(int nextRequestListPageIndex) {
		this.nextRequestListPageIndex = nextRequestListPageIndex;
	}

	public boolean isIfHasMoreData() {
		return ifHasMoreData;
	}

	public void setIfHasMoreData(boolean ifHasMoreData) {
		this.ifHasMoreData = ifHasMoreData;
	}


	/**
	 * Never null: a missing item or a null id both give "", so callers can use the result
	 * directly.
	 */
	public String getDeviceApplyIdBasePosition(int selectedPosition) {
		SHDevApplyStatusListItemEntity tempEntity = getItem(selectedPosition);
		if (tempEntity != null) {
			if (tempEntity.getDeviceapplyid() == null) {
				return "";
			} else {
				return tempEntity.getDeviceapplyid();
			}
		} else {
			return "";
		}
	}


	/**
	 * 首次加载数据
	 */
	public void loadData() {
		// Page 1 with the dialog. Because ifLoading is true, the response appends to any items
		// already held instead of replacing them.
		performFetdevapplystatuslist(true, 1);
	}

	/**
	 * 刷新数据
	 */
	public void refreshData() {
		// Page 1 without the dialog; a non-empty response clears the held items first, so this
		// acts as a full refresh.
		performFetdevapplystatuslist(false, 1);
	}

	/**
	 * 加载更多数据
	 */
	public void loadMoreData() {
		performFetdevapplystatuslist(false, nextRequestListPageIndex);
	}


	/**
	 * Status "1" to "4" each open their own detail screen with the position, not the entity. "0",
	 * any other code and a position with no item do nothing.
	 */
	public void itemDidSelect(int selectedPosition) {
		SHDevApplyStatusListItemEntity tempEntity = getItem(selectedPosition);
		if (tempEntity != null) {
			if (tempEntity.getApplystatuscode().equals("0")) {
				//草稿状态不作跳转
			} else if (tempEntity.getApplystatuscode().equals("1")) {
				statusListPresenterInterface.transferToApplyingDetail(selectedPosition);
			} else if (tempEntity.getApplystatuscode().equals("2")) {
				statusListPresenterInterface.transferToPreparedForInstallDetail(selectedPosition);
			} else if (tempEntity.getApplystatuscode().equals("3")) {
				statusListPresenterInterface.transferToRejectedDetail(selectedPosition);
			} else if (tempEntity.getApplystatuscode().equals("4")) {
				statusListPresenterInterface.transferToCompletedDetail(selectedPosition);
			}
		}
	}

	/**
	 * 发起获取设备申请列表请求
	 *
	 * @param ifLoading
	 * @param requestPageIndex
	 */
	private void performFetdevapplystatuslist(final boolean ifLoading, final int requestPageIndex) {
		// With no network the method returns before the page index changes. Both
		// refreshDataComplete and loadMoreDataComplete are still called in that case.
		if (!Tools.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
			if (statusListPresenterInterface != null) {
				statusListPresenterInterface.refreshDataComplete();
				statusListPresenterInterface.loadMoreDataComplete();
			}
			return;
		}
		// Only the first load shows the dialog; the response handler hides it under the same flag.
		if (ifLoading) {
			if (statusListPresenterInterface != null) {
				statusListPresenterInterface.showMSLoading();
			}
		}

		// Set before sending and read back in the response handler to recognise a page-1 refresh.
		// It is set again to the request's own page when that request's response arrives.
		currFetchListPageIndex = requestPageIndex;

		// The request reads supplier and shop ids from preferences; the next lines set the page
		// and override the shop id with this presenter's.
		FetdevapplystatuslistRequest fetdevapplystatuslistRequest = new FetdevapplystatuslistRequest(context);
		fetdevapplystatuslistRequest.setP("" + requestPageIndex);//设置页码
		fetdevapplystatuslistRequest.setShopid(mShopId);

		// The listener captures ifLoading and requestPageIndex, so each response is handled with
		// its own request's values even if another request was sent meanwhile.
		RequestManager.getInstance().doRequest(context, fetdevapplystatuslistRequest, new ResponseListener<FetdevapplystatuslistResponse>() {
			@Override
			public void onResponse(FetdevapplystatuslistResponse response) {
				currFetchListPageIndex = requestPageIndex;
				handleResponseFetdevapplystatuslist(ifLoading, response);
			}
		});
	}

	/**
	 * 处理请求设备申请列表返回结果
	 *
	 * @param ifLoading
	 * @param response
	 */
	private void handleResponseFetdevapplystatuslist(boolean ifLoading, FetdevapplystatuslistResponse response) {
		if (statusListPresenterInterface != null) {
			if (ifLoading) {
				statusListPresenterInterface.hideMSLoading();
			}
		}
		if (response != null) {
			// Only ret "0" updates items. Any other ret, like a null response, keeps what is shown
			// and toggles the empty view by item count.
			if ("0".equals(response.getRet())) {
				FetdevapplystatuslistResponse.Business business = response.getBusiness();
				///判断是否还有更多数据可以加载
				String p = business.getP();
				// Example: p = "3" sets the has-more flag and makes the next loadMoreData ask for
				// page 3.
				if (p == null || p.equals("")) {
					ifHasMoreData = false;
				} else {
					ifHasMoreData = true;
					nextRequestListPageIndex = Integer.parseInt(p);
				}
				///处理数据
				List<SHDevApplyStatusListItemEntity> tempList = business.getDatalist();
				if (tempList != null && tempList.size() > 0) {
					statusListPresenterInterface.showEmptyView(false);
					// A refresh reply replaces the list; page-1 replies from loadData and replies
					// for later pages append.
					if (!ifLoading && currFetchListPageIndex == 1) {
						//下拉刷新
						clear();
						currFetchListPageIndex = 1;
					}
					///添加刷新出来的数据
					addItemList(tempList);
					if (statusListPresenterInterface != null) {
						statusListPresenterInterface.reloadData();
					}
				} else {
					// An empty page never clears existing items, even on refresh, and shows the
					// empty view only when none are held.
					statusListPresenterInterface.showEmptyView(getItemsCount() == 0);
				}

			} else {
				if (getItemsCount() > 0) {
					statusListPresenterInterface.showEmptyView(false);
				} else {
					statusListPresenterInterface.showEmptyView(true);
				}
			}

		} else {
			Tools.toast(context, "获取信息失败");
			if (getItemsCount() > 0) {
				statusListPresenterInterface.showEmptyView(false);
			} else {
				statusListPresenterInterface.showEmptyView(true);
			}
		}
		// Both completion callbacks run after every handled response, whatever the outcome, so the
		// view can end either indicator.
		if (statusListPresenterInterface != null) {
			statusListPresenterInterface.refreshDataComplete();
			statusListPresenterInterface.loadMoreDataComplete();
		}
	}


	@Override
	public String getListItemType() {
		return "3";
	}

	/**
	 * This presenter feeds only status items to the adapter, so the other kinds report 0 items and
	 * null entities.
	 */
	@Override
	public int getStatusListItemsCount() {
		return getItemsCount();
	}

	@Override
	public int getCashAccountListItemsCount() {
		return 0;
	}

	@Override
	public int getCommListTextItemsCount() {
		return 0;
	}

	@Override
	public boolean ifDisplayTextType(int currSelectedPosition) {
		return false;
	}

	@Override
	public int getBusinessType() {
		return request_code;
	}

	@Override
	public int getDevForInstallDeviceListItemsCount() {
		return 0;
	}

	@Override
	public int getItemsCountForMixTexttypeAndDeviceType() {
		return 0;
	}

	@Override
	public SHDevApplyStatusListItemEntity getStatusListItemEntity(int currSelectedPosition) {
		return getItem(currSelectedPosition);
	}

	@Override
	public SHDevCashAccountListItemEntity getCashAccountListItemEntity(int currSelectedPosition) {
		return null;
	}

	@Override
	public SHDevCommListTextItemEntity getCommTextItemEntity(int currSelectedPosition) {
		return null;
	}

	@Override
	public SHDevForInstallDeviceListItemEntity getDevForInstallDeviceListItemEntity(int currSelectedPosition) {
		return null;
	}

	@Override
	public void transferToEditPage() {

	}

	@Override
	public boolean ifNeedBindAccount() {
		return false;
	}

	/**
	 * 测试多状态列表显示的代码
	 */
	private void prepareTestData() {
		if (statusListItemEntityList == null) {
			statusListItemEntityList = new ArrayList<SHDevApplyStatusListItemEntity>();
		}
		statusListItemEntityList.clear();
		for (int i = 0; i < 4; i++) {
			SHDevApplyStatusListItemEntity entity = new SHDevApplyStatusListItemEntity();
			entity.setDeviceapplyid("deviceapplyid_" + (i + 1));
			entity.setDevicetypeid("devicetypeid_" + (i + 1));
			entity.setDevicetypename("devicetypename_" + (i + 1));
			entity.setApplystatuscode("" + (i + 1));
			statusListItemEntityList.add(entity);
		}
		getCommListAdapter().notifyDataSetChanged();
	}


	/**
	 * 设备申请状态列表presenter对应的interface
	 */
	public interface SHDevStatusListPresenterInterface {
		///dialog显示和影藏
		public void showMSLoading();

		public void hideMSLoading();

		///ui显示和刷新
		public void refreshDataComplete();

		public void loadMoreDataComplete();

		public void reloadData();

		public void showEmptyView(boolean ifNeedShow);


		/**
		 * Each navigation callback gets the tapped position; the entity or its id can be read back
		 * with getItem or getDeviceApplyIdBasePosition.
		 */
		public void transferToApplyingDetail(int currSelectedPosition);

		public void transferToPreparedForInstallDetail(int currSelectedPosition);

		public void transferToRejectedDetail(int currSelectedPosition);

		public void transferToCompletedDetail(int currSelectedPosition);
	}
}
