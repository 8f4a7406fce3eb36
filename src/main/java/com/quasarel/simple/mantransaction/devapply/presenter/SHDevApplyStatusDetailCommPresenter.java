/*
 * Drives a detail screen for one device application in one of three states, picked by the request
 * code given at construction. loadData fetches the matching detail record, and each state setter
 * turns that record into an ordered list of key/value text rows. For the third state, the detail
 * fetch is followed by a paged fetch of installed-device entries, which go into a second list with
 * refresh and load-more support. The class is also the data source for SHDevCommListAdapter and
 * exposes both lists as one mixed sequence, text rows first and device entries after. Views are
 * driven back through SHDevApplyStatusDetailCommPresenterInterface for loading indicators,
 * reloads, completion signals, navigation and closing the screen.
 */
package com.quasarel.simple.mantransaction.devapply.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.devapply.adapter.SHDevCommListAdapter;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyStatusListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyingSchemaDetailEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevCashAccountListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevCommListTextItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForCompletedDetailEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForInstallDeviceListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForRejectedSDetailEntity;
import com.quasarel.simple.mantransaction.devapply.request.CanceldevapplyRequest;
import com.quasarel.simple.mantransaction.devapply.request.FetdevapplyingdetailsRequest;
import com.quasarel.simple.mantransaction.devapply.request.FetdevforinstalldeviceinfolistRequest;
import com.quasarel.simple.mantransaction.devapply.request.FetdevforrejectdetailRequest;
import com.quasarel.simple.mantransaction.devapply.request.FetdevforsuccessschemaRequest;
import com.quasarel.simple.mantransaction.devapply.response.CanceldevapplyResponse;
import com.quasarel.simple.mantransaction.devapply.response.FetdevapplyingdetailsResponse;
import com.quasarel.simple.mantransaction.devapply.response.FetdevforinstalldeviceinfolistResponse;
import com.quasarel.simple.mantransaction.devapply.response.FetdevforrejectdetailResponse;
import com.quasarel.simple.mantransaction.devapply.response.FetdevforsuccessschemaResponse;
import com.quasarel.simple.mantransaction.membership.presenter.SHBaseP;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps state for the single application id given to the constructor. The text rows, the device
 * entries and the paging counters are shared by the fetch handlers below and by the adapter
 * callbacks that read them.
 */
public class SHDevApplyStatusDetailCommPresenter extends SHBaseP implements SHDevCommListAdapter.SHDevCommListAdapterInterface {

    /**
     * Receives every view callback. It must be non-null for loadData, requestCancelApply and
     * transferToEditPage, which call it without a check; only the installed-device list paths test
     * it for null first.
     */
    private SHDevApplyStatusDetailCommPresenterInterface statusDetailCommPresenterInterface;

    /**
     * Selects the fetch made by loadData (10007, 10008 or 10009) and the list item type reported
     * to the adapter; any other value makes loadData do nothing.
     */
    private int requestcode;//业务代码
    /**
     * Sent unchanged as the application id in every request this class makes, including the cancel
     * request.
     */
    private String deviceapplyid;//商铺申请id

    public static final String tag = "statusDetailCommP: ";

    //待申请
    private SHDevApplyingSchemaDetailEntity applyingSchemaDetailEntity;
    //申请被驳回
    private SHDevForRejectedSDetailEntity rejectedStatusDetailEntity;
    //申请已完成
    private SHDevForCompletedDetailEntity completedStatusDetailSchemaEntity;

    /**
     * Created lazily by getCommListAdapter and then kept, so repeated calls return the same
     * adapter bound to this presenter.
     */
    private SHDevCommListAdapter commListAdapter;
    private Context currContext;

    /**
     * Row count for the applying state. It starts at 5, drops to 4 in the constructor when the
     * cancel option is off, and grows once in setApplyingSchemaDetailEntity: by 1 for fee type "0"
     * or by 3 for any other fee type. Example: with cancel allowed and a paid fee type, 5 + 3 = 8
     * rows.
     */
    private int commDisplayItemCountOfApplyingStatusDetail = 5;
    /**
     * Set by the first growth of the applying count, so later setter calls keep that first
     * adjustment. Example: a first record with fee "0" gives 6 rows; a later record with fee "2"
     * still builds only 6 rows, ending at the total-price row.
     */
    private boolean commDisplayItemCountOfApplyingStatusDetailFlag = false;
    /**
     * Rejected-state row count: 6, becoming 7 for fee type "0" or 9 otherwise, adjusted only once
     * under the flag on the next line.
     */
    private int commDisplayItemCountOfRejectedStatusDetail = 6;
    private boolean commDisplayItemCountOfRejectedStatusDetailFlag = false;
    /**
     * Completed-state row count: 5, becoming 6 for fee type "0" or 8 otherwise, again adjusted
     * once under its own flag.
     */
    private int commDisplayItemBaseStaticCountOfCompletedStatusDetail = 5;
    private boolean commDisplayItemBaseStaticCountOfCompletedStatusDetailFlag = false;

    /**
     * Becomes true when updateApplyingStatusDetailItem writes the row at index count − 1. The
     * rejected and completed flags are changed only through their accessors.
     */
    private boolean ifMerchantMarkInfoForApplyingStatusConfiged = false;
    private boolean ifMerchantMarkInfoForRejectedStatusConfiged = false;
    private boolean ifMerchantMarkInfoForCompletedStatusConfiged = false;
    /**
     * Text rows shown before any device entry. The list is created on the first add and cleared,
     * not replaced, by each state setter, so all three states share the one instance.
     */
    private List<SHDevCommListTextItemEntity> commListTextItemEntityList;
    /**
     * Installed-device entries accumulated across pages; only a refresh that brings back a
     * non-empty page 1 clears them.
     */
    private List<SHDevForInstallDeviceListItemEntity> devForInstallDeviceListItemEntityList;

    //for 获取已安装设备列表
    private int currFetchListPageIndex = -100;
    /**
     * Both page indexes stay at -100 until a list request or response sets them.
     * nextRequestListPageIndex is the page loadMoreData asks for, taken from the page value in the
     * last list response.
     */
    private int nextRequestListPageIndex = -100;
    /**
     * False after a list response with a null or empty page value, true after one that carried a
     * page; the view reads it through isIfHasMoreData.
     */
    private boolean ifHasMoreData = false;

    /**
     * currContext is used only to build the adapter; the requests and toasts below use the
     * inherited context field.
     */
    public SHDevApplyStatusDetailCommPresenter(
            Context currContext,
            SHDevApplyStatusDetailCommPresenterInterface spi,
            String deviceapplyid,
            int requestcode) {
        super(currContext);

        this.currContext = currContext;
        this.deviceapplyid = deviceapplyid;
        this.requestcode = requestcode;
        this.statusDetailCommPresenterInterface = spi;

        // With the cancel option off, the applying list loses one row before any record arrives. A
        // free application then gets 5 rows, ending at the remark with no merchant-remark row, and
        // a paid one gets 7 rows.
        if (!Config.DEVAPPLY_CANCELOPTION_ALLOW) {
            commDisplayItemCountOfApplyingStatusDetail = commDisplayItemCountOfApplyingStatusDetail - 1;
        }
    }

    /**
     * Dispatches on the request code. 10007 fetches the applying details and 10008 the rejected
     * details. 10009 fetches the completed record with ifLoading true, so its device list request
     * also shows the indicator.
     */
    public void loadData(){
        if (requestcode == 10007){
            performFetdevapplyingdetails();
        }else if (requestcode == 10008){
            performFetdevforrejectdetail();
        }else if (requestcode == 10009){
            performFetdevforsuccessschema(true);
        }
    }

    /**
     * Expects the applying rows to have been built already; otherwise the merchant remark sent
     * with the request is null.
     */
    public void requestCancelApply(){
        performCanceldevapply();
    }

    @Override
    public int getBusinessType() {
        return requestcode;
    }

    /**
     * Reports "4" to the adapter for request code 10009 and "0" for every other code.
     */
    @Override
    public String getListItemType() {
        if (requestcode == 10009){
            return "4";
        } else {
            return "0";
        }
    }

    public SHDevCommListAdapter getCommListAdapter() {
        if (commListAdapter == null) {
            commListAdapter = new SHDevCommListAdapter(currContext, this);
        }
        return commListAdapter;
    }

    /**
     * Returns 0 before any row has been added, so it can be called before the first response
     * arrives.
     */
    public int getCommTextItemsCount() {
        if(commListTextItemEntityList == null){
            return 0;
        } else {
            return commListTextItemEntityList.size();
        }
    }

    /**
     * Bounds-checked lookup: a null list or a position outside 0..size−1 gives null rather than an
     * exception.
     */
    @Override
    public SHDevCommListTextItemEntity getCommTextItemEntity(int position) {
        if (commListTextItemEntityList == null){
            return null;
        }
        if ((commListTextItemEntityList.size() > position) && (position >= 0)) {
            return commListTextItemEntityList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Appends rather than replaces; a null dataSet still causes the empty list to be created.
     */
    public void addCommTextItemsList(List<SHDevCommListTextItemEntity> dataSet){
        if (commListTextItemEntityList == null) {
            commListTextItemEntityList = new ArrayList<SHDevCommListTextItemEntity>();
        }
        if (dataSet != null) {
            commListTextItemEntityList.addAll(dataSet);
        }
    }

    /**
     * The state setters add rows through this method in display order, so index i of the list is
     * row i on screen.
     */
    public void addCommTextItem(SHDevCommListTextItemEntity dataSet){
        if (commListTextItemEntityList == null) {
            commListTextItemEntityList = new ArrayList<SHDevCommListTextItemEntity>();
        }
        commListTextItemEntityList.add(dataSet);
    }

    /**
     * Overwrites the value of an existing row and returns whether the position was in range. Only
     * a write to index count − 1 marks the merchant remark as configured; with 6 applying rows,
     * only position 5 sets the flag. The count compared against is the current one, which is still
     * 5 or 4 before the first record is set.
     */
    public boolean updateApplyingStatusDetailItem(String itemValue, int valuePosition){
        if (commListTextItemEntityList != null) {
            if ((commListTextItemEntityList.size() > valuePosition) && (valuePosition >= 0)) {
                commListTextItemEntityList.get(valuePosition).setValue(itemValue);
                if ((commDisplayItemCountOfApplyingStatusDetail - 1) == valuePosition) {
                    ifMerchantMarkInfoForApplyingStatusConfiged = true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the last row's value only when the list size equals the applying row count; rows
     * from another state, or a count that differs from the list size, give null. Until the user
     * edits it, that value is the placeholder text set on the editable row.
     */
    public String getApplyingStatusMerchantMarkInfoStr() {
        if (commListTextItemEntityList != null) {
            if (commListTextItemEntityList.size() == commDisplayItemCountOfApplyingStatusDetail) {
                return commListTextItemEntityList.get(commDisplayItemCountOfApplyingStatusDetail - 1).getValue();
            }
        }
        return null;
    }

    /**
     * Single-entry counterpart of addDevForInstallDeviceListItemEntityList; creates the list on
     * first use.
     */
    public void addDevForInstallDeviceListItemEntity(SHDevForInstallDeviceListItemEntity dataSet){
        if (devForInstallDeviceListItemEntityList == null) {
            devForInstallDeviceListItemEntityList = new ArrayList<SHDevForInstallDeviceListItemEntity>();
        }
        devForInstallDeviceListItemEntityList.add(dataSet);
    }

    @Override
    public int getCommListTextItemsCount() {
        return getCommTextItemsCount();
    }

    /**
     * return commListTextItemEntityList(getCommListTextItemsCount()) + devForInstallDeviceListItemEntityList(getBindInfoItemsCount())
     */
    @Override
    public int getItemsCountForMixTexttypeAndDeviceType() {
        // Example: 8 text rows and 3 device entries give 11 adapter positions, and positions 0 to
        // 7 are the text rows.
        return getCommTextItemsCount() + getBindInfoItemsCount();
    }

    /**
     * Any position below the text row count is a text row; with 8 text rows, position 7 is text
     * and 8 is the first device entry. No upper bound is checked here.
     */
    @Override
    public boolean ifDisplayTextType(int position) {
        if (position < getCommTextItemsCount()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards the adapter's edit request to the view, which handles the page change.
     */
    @Override
    public void transferToEditPage() {
        statusDetailCommPresenterInterface.transferToCommEditPage();
    }

    /**
     * Delegates to getBindInfoItemEntity, so an out-of-range position gives null.
     */
    @Override
    public SHDevForInstallDeviceListItemEntity getDevForInstallDeviceListItemEntity(int position) {
        return getBindInfoItemEntity(position);
    }

    public SHDevForInstallDeviceListItemEntity getBindInfoItemEntity(int position){
        if (devForInstallDeviceListItemEntityList == null){
            return null;
        }
        if ((devForInstallDeviceListItemEntityList.size() > position) && (position >= 0)) {
            return devForInstallDeviceListItemEntityList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns 0 whatever the device list holds; the mixed-list count takes its device count from
     * getBindInfoItemsCount instead.
     */
    @Override
    public int getDevForInstallDeviceListItemsCount() {
        return 0;
    }

    public int getBindInfoItemsCount(){
        if (devForInstallDeviceListItemEntityList == null){
            return 0;
        } else {
            return devForInstallDeviceListItemEntityList.size();
        }
    }

    /**
     * Appends a whole page. dataSet must be non-null, because addAll with a null argument throws
     * NullPointerException.
     */
    public void addDevForInstallDeviceListItemEntityList(List<SHDevForInstallDeviceListItemEntity> dataSet){
        if (devForInstallDeviceListItemEntityList == null){
            devForInstallDeviceListItemEntityList = new ArrayList<SHDevForInstallDeviceListItemEntity>();
        }
        devForInstallDeviceListItemEntityList.addAll(dataSet);
    }

    /**
     * The adapter's cash-account, bind-account and status-list callbacks have no data on this
     * screen and return null, 0 or false.
     */
    @Override
    public SHDevCashAccountListItemEntity getCashAccountListItemEntity(int position) {
        return null;
    }

    @Override
    public int getCashAccountListItemsCount() {
        return 0;
    }

    @Override
    public boolean ifNeedBindAccount() {
        return false;
    }

    @Override
    public SHDevApplyStatusListItemEntity getStatusListItemEntity(int position) {
        return null;
    }

    @Override
    public int getStatusListItemsCount() {
        return 0;
    }

    /**
     * The accessors for the merchant-remark flags and paging fields that follow only read or store
     * values; they rebuild no rows and send no requests.
     */
    public boolean isIfMerchantMarkInfoForApplyingStatusConfiged() {
        return ifMerchantMarkInfoForApplyingStatusConfiged;
    }

    public void setIfMerchantMarkInfoForApplyingStatusConfiged(boolean ifMerchantMarkInfoForApplyingStatusConfiged) {
        this.ifMerchantMarkInfoForApplyingStatusConfiged = ifMerchantMarkInfoForApplyingStatusConfiged;
    }

    public boolean isIfMerchantMarkInfoForRejectedStatusConfiged() {
        return ifMerchantMarkInfoForRejectedStatusConfiged;
    }

    public void setIfMerchantMarkInfoForRejectedStatusConfiged(boolean ifMerchantMarkInfoForRejectedStatusConfiged) {
        this.ifMerchantMarkInfoForRejectedStatusConfiged = ifMerchantMarkInfoForRejectedStatusConfiged;
    }

    public boolean isIfMerchantMarkInfoForCompletedStatusConfiged() {
        return ifMerchantMarkInfoForCompletedStatusConfiged;
    }

    public void setIfMerchantMarkInfoForCompletedStatusConfiged(boolean ifMerchantMarkInfoForCompletedStatusConfiged) {
        this.ifMerchantMarkInfoForCompletedStatusConfiged = ifMerchantMarkInfoForCompletedStatusConfiged;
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
     * Stores the applying record and rebuilds all text rows from it. The fee type must be non-null
     * once the debug block has run, because equals is called on it directly.
     */
    public void setApplyingSchemaDetailEntity(SHDevApplyingSchemaDetailEntity applyingSchemaDetailEntity) {

        this.applyingSchemaDetailEntity = applyingSchemaDetailEntity;

        //模拟数据
        if (Config.DEVICEAPPLY_BUSINESS_FEE_PROTOCOL_DEBUG) {
            // This branch runs only when the debug flag is on and the fee type is null or empty.
            // It fills in fee type "2" and unit price "102". A null or empty apply count is
            // replaced with "0", so the total becomes 0 × 102 = 0. A non-numeric count makes
            // Integer.valueOf throw.
            if ((applyingSchemaDetailEntity.getFeetype() == null)
                    || (applyingSchemaDetailEntity.getFeetype().equals(""))) {
                applyingSchemaDetailEntity.setFeetype("2");
                applyingSchemaDetailEntity.setUniteprice("102");
                if ((applyingSchemaDetailEntity.getApplycount() == null)
                        || (applyingSchemaDetailEntity.getApplycount().equals(""))) {
                    applyingSchemaDetailEntity.setApplycount("0");
                }
                applyingSchemaDetailEntity.setTotalprices(""+
                        (Integer.valueOf(applyingSchemaDetailEntity.getApplycount()).intValue()
                                * Integer.valueOf(applyingSchemaDetailEntity.getUniteprice()).intValue()));
            }
        }

        // Fee type "0" adds one row and every other fee type adds three, which is why rows 4 and 5
        // hold different fields in the two layouts.
        if (applyingSchemaDetailEntity.getFeetype().equals("0")) {
            if (!commDisplayItemCountOfApplyingStatusDetailFlag) {
                commDisplayItemCountOfApplyingStatusDetail = commDisplayItemCountOfApplyingStatusDetail + 1;
                commDisplayItemCountOfApplyingStatusDetailFlag = true;
            }
        } else {
            if (!commDisplayItemCountOfApplyingStatusDetailFlag) {
                commDisplayItemCountOfApplyingStatusDetail = commDisplayItemCountOfApplyingStatusDetail + 3;
                commDisplayItemCountOfApplyingStatusDetailFlag = true;
            }
        }

        // Clearing keeps the same list instance but removes rows left from an earlier state or an
        // earlier call before the rebuild.
        if (commListTextItemEntityList != null) {
            commListTextItemEntityList.clear();
        }

        // Fee type "0" (6 rows): shop name, device type, fee mode, apply count, remark, then the
        // editable merchant remark. Other fee types (8 rows): the same first four, then unit
        // price, total price, remark and the editable merchant remark. Indexes at or beyond the
        // count are not built, so a reduced count drops the trailing rows.
        for (int i = 0; i < commDisplayItemCountOfApplyingStatusDetail; i++) {
            SHDevCommListTextItemEntity commSingleListTextItemEntity = new SHDevCommListTextItemEntity();
            if (i == 0) {
                commSingleListTextItemEntity.setKey("申请门店:");
                commSingleListTextItemEntity.setValue(applyingSchemaDetailEntity.getShopname());
            } else if (i == 1) {
                commSingleListTextItemEntity.setKey("设备型号:");
                commSingleListTextItemEntity.setValue(applyingSchemaDetailEntity.getDevicetypename());
            } else if (i == 2) {
                commSingleListTextItemEntity.setKey("付费模式:");
                // Only fee types "0", "1" and "2" have a label; any other value leaves this row's
                // value unset.
                if (applyingSchemaDetailEntity.getFeetype().equals("0")) {
                    commSingleListTextItemEntity.setValue("免费");
                } else if (applyingSchemaDetailEntity.getFeetype().equals("1")) {
                    commSingleListTextItemEntity.setValue("购买");
                } else if (applyingSchemaDetailEntity.getFeetype().equals("2")) {
                    commSingleListTextItemEntity.setValue("押金");
                }
            } else if (i == 3) {
                commSingleListTextItemEntity.setKey("申请数量:");
                commSingleListTextItemEntity.setValue(applyingSchemaDetailEntity.getApplycount());
            } else if (i == 4) {
                if (applyingSchemaDetailEntity.getFeetype().equals("0")) {
                    commSingleListTextItemEntity.setKey("备        注:");
                    commSingleListTextItemEntity.setValue(applyingSchemaDetailEntity.getMark());
                } else {
                    commSingleListTextItemEntity.setKey("设备单价:");
                    commSingleListTextItemEntity.setValue(applyingSchemaDetailEntity.getUniteprice());
                }
            } else if (i == 5) {
                if (applyingSchemaDetailEntity.getFeetype().equals("0")) {
                    commSingleListTextItemEntity.setKey("商家备注:");
                    commSingleListTextItemEntity.setValue("点击进行备注");
                    // The only editable row for a free application. Its placeholder value is
                    // replaced through updateApplyingStatusDetailItem, and
                    // getApplyingStatusMerchantMarkInfoStr later reads it for the cancel request.
                    commSingleListTextItemEntity.setItemType(SHDevCommListTextItemEntity.DEV_COMM_TEXT_ITEM_TYPE.input_edit_panel);
                    commSingleListTextItemEntity.setIfValueEditable(true);
                } else {
                    commSingleListTextItemEntity.setKey("设备总价:");
                    commSingleListTextItemEntity.setValue(applyingSchemaDetailEntity.getTotalprices());
                }
            } else if (i == 6) {
                commSingleListTextItemEntity.setKey("备        注:");
                commSingleListTextItemEntity.setValue(applyingSchemaDetailEntity.getMark());
            } else if (i == 7) {
                commSingleListTextItemEntity.setKey("商家备注:");
                commSingleListTextItemEntity.setValue("点击进行备注");
                commSingleListTextItemEntity.setItemType(SHDevCommListTextItemEntity.DEV_COMM_TEXT_ITEM_TYPE.input_edit_panel);
                commSingleListTextItemEntity.setIfValueEditable(true);
            }
            addCommTextItem(commSingleListTextItemEntity);
        }
    }

    /**
     * Same rebuild pattern as the applying state, applied to the rejected record. Its rows carry
     * the remark, merchant remark and reject reason, and none of them is editable.
     */
    public void setRejectedStatusDetailEntity(SHDevForRejectedSDetailEntity rejectedStatusDetailEntity) {

        this.rejectedStatusDetailEntity = rejectedStatusDetailEntity;
        //模拟数据
        if (Config.DEVICEAPPLY_BUSINESS_FEE_PROTOCOL_DEBUG) {
            // Same debug substitution as the applying state: fee type "2", unit price "102", and a
            // null or empty count becomes "0", so the total is 0.
            if ((rejectedStatusDetailEntity.getFeetype() == null)
                    || (rejectedStatusDetailEntity.getFeetype().equals(""))) {
                rejectedStatusDetailEntity.setFeetype("2");
                rejectedStatusDetailEntity.setUniteprice("102");
                if ((rejectedStatusDetailEntity.getApplycount() == null)
                        || (rejectedStatusDetailEntity.getApplycount().equals(""))) {
                    rejectedStatusDetailEntity.setApplycount("0");
                }
                rejectedStatusDetailEntity.setTotalprices(""+
                        (Integer.valueOf(rejectedStatusDetailEntity.getApplycount()).intValue()
                                * Integer.valueOf(rejectedStatusDetailEntity.getUniteprice()).intValue()));
            }
        }

        //feetype (0：免费;1：购买;2：押金)
        if (rejectedStatusDetailEntity.getFeetype().equals("0")) {
            if (!commDisplayItemCountOfRejectedStatusDetailFlag) {
                commDisplayItemCountOfRejectedStatusDetail = commDisplayItemCountOfRejectedStatusDetail + 1;
                commDisplayItemCountOfRejectedStatusDetailFlag = true;
            }
        } else {
            if (!commDisplayItemCountOfRejectedStatusDetailFlag) {
                commDisplayItemCountOfRejectedStatusDetail = commDisplayItemCountOfRejectedStatusDetail + 3;
                commDisplayItemCountOfRejectedStatusDetailFlag = true;
            }
        }

        if (commListTextItemEntityList != null) {
            commListTextItemEntityList.clear();
        }

        // Fee type "0" (7 rows): shop, device type, fee mode, apply count, remark, merchant
        // remark, reject reason. Other fee types (9 rows): shop, device type, fee mode, apply
        // count, unit price, total, remark, merchant remark, reject reason.
        for (int i = 0; i < commDisplayItemCountOfRejectedStatusDetail; i++) {
            SHDevCommListTextItemEntity commSingleListTextItemEntity = new SHDevCommListTextItemEntity();
            if (i == 0) {
                commSingleListTextItemEntity.setKey("申请门店:");
                commSingleListTextItemEntity.setValue(rejectedStatusDetailEntity.getShopname());
            } else if (i == 1) {
                commSingleListTextItemEntity.setKey("设备型号:");
                commSingleListTextItemEntity.setValue(rejectedStatusDetailEntity.getDevicetypename());
            } else if (i == 2) {
                commSingleListTextItemEntity.setKey("付费模式:");
                if (rejectedStatusDetailEntity.getFeetype().equals("0")) {
                    commSingleListTextItemEntity.setValue("免费");
                } else if (rejectedStatusDetailEntity.getFeetype().equals("1")) {
                    commSingleListTextItemEntity.setValue("购买");
                } else if (rejectedStatusDetailEntity.getFeetype().equals("2")) {
                    commSingleListTextItemEntity.setValue("押金");
                }
            } else if (i == 3) {
                commSingleListTextItemEntity.setKey("申请数量:");
                commSingleListTextItemEntity.setValue(rejectedStatusDetailEntity.getApplycount());
            } else if (i == 4) {
                if (rejectedStatusDetailEntity.getFeetype().equals("0")) {
                    commSingleListTextItemEntity.setKey("备        注:");
                    commSingleListTextItemEntity.setValue(rejectedStatusDetailEntity.getRemark());
                } else {
                    commSingleListTextItemEntity.setKey("设备单价:");
                    commSingleListTextItemEntity.setValue(rejectedStatusDetailEntity.getUniteprice());
                }
            } else if (i == 5) {
                if (rejectedStatusDetailEntity.getFeetype().equals("0")) {
                    commSingleListTextItemEntity.setKey("商家备注:");
                    commSingleListTextItemEntity.setValue(rejectedStatusDetailEntity.getRemarkformerchant());
                } else {
                    commSingleListTextItemEntity.setKey("设备总价:");
                    commSingleListTextItemEntity.setValue(rejectedStatusDetailEntity.getTotalprices());
                }
            } else if (i == 6) {
                if (rejectedStatusDetailEntity.getFeetype().equals("0")) {
                    commSingleListTextItemEntity.setKey("驳回原因:");
                    commSingleListTextItemEntity.setValue(rejectedStatusDetailEntity.getRejectreason());
                } else {
                    commSingleListTextItemEntity.setKey("备        注:");
                    commSingleListTextItemEntity.setValue(rejectedStatusDetailEntity.getRemark());
                }
            } else if (i == 7) {
                commSingleListTextItemEntity.setKey("商家备注:");
                commSingleListTextItemEntity.setValue(rejectedStatusDetailEntity.getRemarkformerchant());
            } else if (i == 8) {
                commSingleListTextItemEntity.setKey("驳回原因:");
                commSingleListTextItemEntity.setValue(rejectedStatusDetailEntity.getRejectreason());
            }
            addCommTextItem(commSingleListTextItemEntity);
        }
    }

    /**
     * Builds the completed-state rows. The installed count takes the place of the apply count, and
     * there is neither a reject reason nor an editable row.
     */
    public void setCompletedStatusDetailSchemaEntity(SHDevForCompletedDetailEntity completedStatusDetailSchemaEntity) {
        this.completedStatusDetailSchemaEntity = completedStatusDetailSchemaEntity;

        //模拟数据
        if (Config.DEVICEAPPLY_BUSINESS_FEE_PROTOCOL_DEBUG) {
            // Same debug substitution using the installed count: a null or empty count becomes
            // "0", so the total is 0 × 102 = 0.
            if ((completedStatusDetailSchemaEntity.getFeetype() == null)
                    || (completedStatusDetailSchemaEntity.getFeetype().equals(""))) {
                completedStatusDetailSchemaEntity.setFeetype("2");
                completedStatusDetailSchemaEntity.setUniteprice("102");
                if ((completedStatusDetailSchemaEntity.getInstalledcount() == null)
                        || (completedStatusDetailSchemaEntity.getInstalledcount().equals(""))) {
                    completedStatusDetailSchemaEntity.setInstalledcount("0");
                }
                completedStatusDetailSchemaEntity.setTotalprices(""+
                        (Integer.valueOf(completedStatusDetailSchemaEntity.getInstalledcount()).intValue()
                                * Integer.valueOf(completedStatusDetailSchemaEntity.getUniteprice()).intValue()));
            }
        }

        //feetype (0：免费;1：购买;2：押金)
        if (completedStatusDetailSchemaEntity.getFeetype().equals("0")) {
            if (!commDisplayItemBaseStaticCountOfCompletedStatusDetailFlag) {
                commDisplayItemBaseStaticCountOfCompletedStatusDetail = commDisplayItemBaseStaticCountOfCompletedStatusDetail + 1;
                commDisplayItemBaseStaticCountOfCompletedStatusDetailFlag = true;
            }
        } else {
            if (!commDisplayItemBaseStaticCountOfCompletedStatusDetailFlag) {
                commDisplayItemBaseStaticCountOfCompletedStatusDetail = commDisplayItemBaseStaticCountOfCompletedStatusDetail + 3;
                commDisplayItemBaseStaticCountOfCompletedStatusDetailFlag = true;
            }
        }

        if (commListTextItemEntityList != null) {
            commListTextItemEntityList.clear();
        }

        // Fee type "0" (6 rows): shop, device type, fee mode, installed count, installed time,
        // merchant remark. Other fee types (8 rows): the same first four, then unit price, total,
        // installed time and merchant remark.
        for (int i = 0; i < commDisplayItemBaseStaticCountOfCompletedStatusDetail; i++) {
            SHDevCommListTextItemEntity commSingleListTextItemEntity = new SHDevCommListTextItemEntity();
            if (i == 0) {
                commSingleListTextItemEntity.setKey("申请门店:");
                commSingleListTextItemEntity.setValue(completedStatusDetailSchemaEntity.getShopname());
            } else if (i == 1) {
                commSingleListTextItemEntity.setKey("设备型号:");
                commSingleListTextItemEntity.setValue(completedStatusDetailSchemaEntity.getDevicetypename());
            } else if (i == 2) {
                commSingleListTextItemEntity.setKey("付费模式:");
                if (completedStatusDetailSchemaEntity.getFeetype().equals("0")) {
                    commSingleListTextItemEntity.setValue("免费");
                } else if (completedStatusDetailSchemaEntity.getFeetype().equals("1")) {
                    commSingleListTextItemEntity.setValue("购买");
                } else if (completedStatusDetailSchemaEntity.getFeetype().equals("2")) {
                    commSingleListTextItemEntity.setValue("押金");
                }
            } else if (i == 3) {
                commSingleListTextItemEntity.setKey("安装数量:");
                commSingleListTextItemEntity.setValue(completedStatusDetailSchemaEntity.getInstalledcount());
            } else if (i == 4) {
                if (completedStatusDetailSchemaEntity.getFeetype().equals("0")) {
                    commSingleListTextItemEntity.setKey("安装时间:");
                    commSingleListTextItemEntity.setValue(completedStatusDetailSchemaEntity.getInstalledtime());
                } else {
                    commSingleListTextItemEntity.setKey("设备单价:");
                    commSingleListTextItemEntity.setValue(completedStatusDetailSchemaEntity.getUniteprice());
                }
            } else if (i == 5) {
                if (completedStatusDetailSchemaEntity.getFeetype().equals("0")) {
                    commSingleListTextItemEntity.setKey("商家备注:");
                    commSingleListTextItemEntity.setValue(completedStatusDetailSchemaEntity.getRemarkformerchant());
                } else {
                    commSingleListTextItemEntity.setKey("设备总价:");
                    commSingleListTextItemEntity.setValue(completedStatusDetailSchemaEntity.getTotalprices());
                }
            } else if (i == 6) {
                commSingleListTextItemEntity.setKey("安装时间:");
                commSingleListTextItemEntity.setValue(completedStatusDetailSchemaEntity.getInstalledtime());
            } else if (i == 7) {
                commSingleListTextItemEntity.setKey("商家备注:");
                commSingleListTextItemEntity.setValue(completedStatusDetailSchemaEntity.getRemarkformerchant());
            }
            addCommTextItem(commSingleListTextItemEntity);
        }
    }

    /**
     * desc:获取申请详情
     */
    private void performFetdevapplyingdetails() {
        // With no network, only the toast is shown: the method returns before the loading
        // indicator and sends no view callback.
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown here and hidden as the first step of the response handler, whatever that handler
        // then finds.
        statusDetailCommPresenterInterface.showMSLoading();
        FetdevapplyingdetailsRequest request = new FetdevapplyingdetailsRequest(context);
        request.setDeviceapplyid(deviceapplyid);
        // The handler below treats a null response as a failure and toasts the default message.
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<FetdevapplyingdetailsResponse>() {
            @Override
            public void onResponse(FetdevapplyingdetailsResponse response) {
                handleResponseFetdevapplyingdetails(response);
            }
        });
    }

    /**
     * Success is ret "0"; a non-null business block and data record then rebuild the applying rows
     * and ask the view to reload. A success with no business block or no record only hides the
     * indicator. A failure shows the server text, or the default message when that text is empty.
     */
    private void handleResponseFetdevapplyingdetails(FetdevapplyingdetailsResponse response) {
        statusDetailCommPresenterInterface.hideMSLoading();
        String errorMsgDefault = "获取数据失败";
        if (response != null) {
            if ("0".equals(response.getRet())) {
                FetdevapplyingdetailsResponse.Business business = response.getBusiness();
                if (business != null) {
                    applyingSchemaDetailEntity = business.getData();
                    if (applyingSchemaDetailEntity != null) {

                        setApplyingSchemaDetailEntity(applyingSchemaDetailEntity);
                        statusDetailCommPresenterInterface.reloadData();
                    }
                }
            } else {
                String errorMsg = response.getTxt();
                errorMsg = TextUtils.isEmpty(errorMsg) ? errorMsgDefault : errorMsg;
                Tools.toast(context, errorMsg);
            }
        } else {
            Tools.toast(context, "获取数据失败");
        }
    }


    /**
     * desc:申请退回
     */
    private void performCanceldevapply() {
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }

        statusDetailCommPresenterInterface.showMSLoading();
        CanceldevapplyRequest request = new CanceldevapplyRequest(context);
        request.setDeviceapplyid(deviceapplyid);
        // Null when the list size and the applying row count disagree; the request carries
        // whatever value that method returns.
        request.setRemarkformerchant(getApplyingStatusMerchantMarkInfoStr());
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<CanceldevapplyResponse>() {
            @Override
            public void onResponse(CanceldevapplyResponse response) {
                handleResponseCanceldevapply(response);
            }
        });
    }

    /**
     * Ret "0" shows a success toast and closes with true. Any other ret shows the server text or
     * the default and closes with false. A null response only shows a toast and leaves the screen
     * open.
     */
    private void handleResponseCanceldevapply(CanceldevapplyResponse response) {
        statusDetailCommPresenterInterface.hideMSLoading();
        String errorMsgDefault = "请求失败";
        if (response != null) {
            if ("0".equals(response.getRet())) {
                Tools.toast(context, "退回申请成功");
                statusDetailCommPresenterInterface.finishCurrActivity(true);
            } else {
                String errorMsg = response.getTxt();
                errorMsg = TextUtils.isEmpty(errorMsg) ? errorMsgDefault : errorMsg;
                Tools.toast(context, errorMsg);
                statusDetailCommPresenterInterface.finishCurrActivity(false);
            }
        } else {
            Tools.toast(context, "请求失败");
        }
    }

    /**
     * desc:获取驳回设备申请详情
     */
    private void performFetdevforrejectdetail() {
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }

        statusDetailCommPresenterInterface.showMSLoading();
        FetdevforrejectdetailRequest request = new FetdevforrejectdetailRequest(context);
        request.setDeviceapplyid(deviceapplyid);
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<FetdevforrejectdetailResponse>() {
            @Override
            public void onResponse(FetdevforrejectdetailResponse response) {
                handleResponseFetdevforrejectdetail(response);
            }
        });
    }

    /**
     * Follows the same steps as the applying handler, but for the rejected record, rebuilding rows
     * through setRejectedStatusDetailEntity before the reload.
     */
    private void handleResponseFetdevforrejectdetail(FetdevforrejectdetailResponse response) {
        statusDetailCommPresenterInterface.hideMSLoading();
        String errorMsgDefault = "获取数据失败";
        if (response != null) {
            if ("0".equals(response.getRet())) {
                FetdevforrejectdetailResponse.Business business = response.getBusiness();
                if (business != null) {
                    rejectedStatusDetailEntity = business.getData();
                    if (rejectedStatusDetailEntity != null) {
                        setRejectedStatusDetailEntity(rejectedStatusDetailEntity);
                        statusDetailCommPresenterInterface.reloadData();
                    }
                }
            } else {
                String errorMsg = response.getTxt();
                errorMsg = TextUtils.isEmpty(errorMsg) ? errorMsgDefault : errorMsg;
                Tools.toast(context, errorMsg);
            }
        } else {
            Tools.toast(context, "获取数据失败");
        }
    }



    /**
     * Re-fetches the completed record with ifLoading false. The follow-up list request is for page
     * 1, so a non-empty first page replaces the device entries instead of being appended.
     */
    public void refreshData(){
        performFetdevforsuccessschema(false);
    }
    /**
     * Asks for the page named by the last list response. Because ifLoading is false and the page
     * is usually not 1, the result is appended. This method does not check ifHasMoreData itself.
     */
    public void loadMoreData(){
        performRequestFetdevforinstalldeviceinfolist(false, nextRequestListPageIndex);
    }


    /**
     * desc:获取已安装设备申请列表(商铺申请已完成schema)
     */
    private void performFetdevforsuccessschema(final boolean ifLoading) {
        // Shared by the first load (ifLoading true) and refresh (false). The flag is passed on to
        // the device list request, where it decides both the indicator and whether page 1 clears
        // the list.
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike the list request, this request shows the indicator whatever ifLoading is.
        statusDetailCommPresenterInterface.showMSLoading();
        FetdevforsuccessschemaRequest request = new FetdevforsuccessschemaRequest(context);
        request.setDeviceapplyid(deviceapplyid);
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<FetdevforsuccessschemaResponse>() {
            @Override
            public void onResponse(FetdevforsuccessschemaResponse response) {
                handleResponseFetdevforsuccessschema(ifLoading, response);
            }
        });
    }

    /**
     * When a completed record arrives, the rows are rebuilt and page 1 of the device list is
     * requested. The completion signals below are sent on every path through this handler, even
     * while that list request is still pending.
     */
    private void handleResponseFetdevforsuccessschema(final boolean ifLoading, FetdevforsuccessschemaResponse response) {
        statusDetailCommPresenterInterface.hideMSLoading();
        String errorMsgDefault = "获取数据失败";
        if (response != null) {
            if ("0".equals(response.getRet())) {
                FetdevforsuccessschemaResponse.Business business = response.getBusiness();
                if (business != null) {
                    completedStatusDetailSchemaEntity = business.getData();
                    if (completedStatusDetailSchemaEntity != null) {
                        setCompletedStatusDetailSchemaEntity(completedStatusDetailSchemaEntity);
                        //request List
                        performRequestFetdevforinstalldeviceinfolist(ifLoading, 1);
                    }
                }
            } else {
                String errorMsg = response.getTxt();
                errorMsg = TextUtils.isEmpty(errorMsg) ? errorMsgDefault : errorMsg;
                Tools.toast(context, errorMsg);
            }
        } else{
            Tools.toast(context, "获取数据失败");
        }

        // Both completion signals are sent whatever the outcome, so the view's refresh and
        // load-more states end here as well as in the list handler.
        statusDetailCommPresenterInterface.refreshDataComplete();
        statusDetailCommPresenterInterface.loadMoreDataComplete();
    }

    //for 获取已安装设备列表
    private void performRequestFetdevforinstalldeviceinfolist(final boolean ifLoading, int requestPageIndex) {
        // When offline, this returns before currFetchListPageIndex is set and before any callback,
        // so no completion signal is sent on this path.
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        // The indicator depends on ifLoading, so of the three callers only the first load shows
        // it.
        if ((statusDetailCommPresenterInterface != null) && ifLoading) {
            statusDetailCommPresenterInterface.showMSLoading();
        }

        // The page being fetched is recorded before the request and again when its answer
        // arrives. The response handler then uses this to tell a page-1 refresh from a later page.
        currFetchListPageIndex = requestPageIndex;
        FetdevforinstalldeviceinfolistRequest request = new FetdevforinstalldeviceinfolistRequest(context);
        // The page is sent as a decimal string, for example 1 becomes "1"; the reply names the
        // next page to request.
        request.setP("" + requestPageIndex);
        request.setDeviceapplyid(deviceapplyid);
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<FetdevforinstalldeviceinfolistResponse>() {
            @Override
            public void onResponse(FetdevforinstalldeviceinfolistResponse response) {
                // Set again when the answer arrives because another request may have changed the
                // field in the meantime; the handler then reads the page of the answer it is
                // processing.
                currFetchListPageIndex = requestPageIndex;
                handleResponseFetdevforinstalldeviceinfolist(ifLoading, response);
            }
        });
    }

    /**
     * Hides the indicator only when the request showed it, then updates paging and the device
     * entries; completion signals reach the view on every outcome.
     */
    private void handleResponseFetdevforinstalldeviceinfolist(boolean ifLoading, FetdevforinstalldeviceinfolistResponse response) {
        if ((statusDetailCommPresenterInterface != null) && ifLoading) {
            statusDetailCommPresenterInterface.hideMSLoading();
        }

        if (response != null) {
            if ("0".equals(response.getRet())) {
                FetdevforinstalldeviceinfolistResponse.Business business = response.getBusiness();
                if (business != null) {
                    // A null or empty page value means the last page. Otherwise the value is
                    // parsed as the next page, and a non-numeric value makes Integer.parseInt
                    // throw NumberFormatException. Example: page "3" sets ifHasMoreData to true
                    // and nextRequestListPageIndex to 3.
                    String p = business.getP();
                    if ((p == null) || p.equals("")) {//最后一页数据
                        ifHasMoreData = false;
                    } else {
                        ifHasMoreData = true;
                        nextRequestListPageIndex = Integer.parseInt(p);
                    }
                    List<SHDevForInstallDeviceListItemEntity> deviceForInstallListItemEntityList = business.getDatalist();
                    // A null or empty page changes no entries and does not reload the view, even
                    // on a page-1 refresh, where the old entries then stay.
                    if (deviceForInstallListItemEntityList != null && deviceForInstallListItemEntityList.size() > 0) {

                        // Only a refresh (ifLoading false) of page 1 clears the list first; the
                        // initial load (ifLoading true) also fetches page 1 but appends to
                        // whatever the list holds.
                        if ((!ifLoading) && (currFetchListPageIndex == 1)) {
                            if (devForInstallDeviceListItemEntityList != null) {
                                devForInstallDeviceListItemEntityList.clear();
                                currFetchListPageIndex = 1;
                            }
                        }
                        addDevForInstallDeviceListItemEntityList(deviceForInstallListItemEntityList);
                        if (statusDetailCommPresenterInterface != null) {
                            statusDetailCommPresenterInterface.reloadData();
                        }
                    }
                }else{
                    // A success without a business block gets a fixed toast, and paging is left
                    // unchanged.
                    Tools.toast(context, "data error.");
                }
            } else {
                String errorMsg = response.getTxt();
                // Unlike the other handlers, the fallback message here comes from the str_netError
                // string resource.
                errorMsg = TextUtils.isEmpty(errorMsg) ? context.getString(R.string.str_netError) : errorMsg;
                Tools.toast(context, errorMsg);
            }
        } else {
            Tools.toast(context,context.getString(R.string.str_netError));
        }

        // Null-checked like the rest of this handler, and sent for errors as well as successes.
        if (statusDetailCommPresenterInterface != null) {
            statusDetailCommPresenterInterface.refreshDataComplete();
            statusDetailCommPresenterInterface.loadMoreDataComplete();
        }
    }


    /**
     * Callbacks the view implements; the presenter calls them only from the methods and handlers
     * above.
     */
    public interface SHDevApplyStatusDetailCommPresenterInterface{

        /**
         * Paired around the detail and cancel requests, and around the list requests only when
         * ifLoading is true.
         */
        public void showMSLoading();
        public void hideMSLoading();

        /**
         * Gets true after a successful cancel and false when the server answers with a non-zero
         * ret.
         */
        public void finishCurrActivity(boolean ifTransaction);
        public void transferToCommEditPage();

        /**
         * reloadData follows a row rebuild or a non-empty device page; the two completion calls
         * that follow end the refresh and load-more states.
         */
        public void reloadData();
        public void refreshDataComplete();
        public void loadMoreDataComplete();
    }

}
