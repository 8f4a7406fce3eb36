/*
 * Drives a device application flow of three pages: a summary page built from the first-step
 * entity, an optional protocol page, and a verification-code page, followed by submitting the
 * application. setApplyStepFirstEntity turns the entity into key/value rows, and the list adapter
 * reads them back through the callback methods. updateItem edits those rows, and editing the last
 * row marks the merchant remark as set. trickAction and backTrickAction pick the next page from
 * currPageIndex and from whether a protocol URL exists, then tell the view through
 * SHDevApplyPresenterInterface. requestSubmitApplyRequest sends the request and reports the
 * outcome through that same interface.
 */
package com.quasarel.simple.mantransaction.devapply.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.devapply.adapter.SHDevCommListAdapter;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyStatusListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyStepFirstEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevCashAccountListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevCommListTextItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForInstallDeviceListItemEntity;
import com.quasarel.simple.mantransaction.devapply.request.ReqdeviceapplyRequest;
import com.quasarel.simple.mantransaction.devapply.response.ReqdeviceapplyResponse;
import com.quasarel.simple.mantransaction.membership.presenter.SHBaseP;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SHDevApplyPresenter extends SHBaseP implements SHDevCommListAdapter.SHDevCommListAdapterInterface {


    private SHDevCommListAdapter commListAdapter;
    public final String tag = "devApplyP: ";
    private SHDevApplyPresenterInterface applyPresenterInterface;
    /**
     * Rows for the summary page, in display order. When the fee type is known, the last row is the
     * editable merchant remark.
     */
    private List<SHDevCommListTextItemEntity> commListTextItemEntityList;
    private String phoneNum;
    private String deviceapplyhostermobile;
    private Context currContext;
    private SharedPreferences settings;
    private String vericode;


    /**
     * Set by updateItem when the last summary row is edited. The submit request carries the
     * merchant remark only while this is true.
     */
    private boolean ifMerchantMarkInfoConfiged = false;

    public boolean isIfMerchantMarkInfoConfiged() {
        return ifMerchantMarkInfoConfiged;
    }

    public void setIfMerchantMarkInfoConfiged(boolean ifMerchantMarkInfoConfiged) {
        this.ifMerchantMarkInfoConfiged = ifMerchantMarkInfoConfiged;
    }

    /**
     * Handed to the adapter as the business type. It stays 0 unless a caller assigns it.
     */
    public int request_code = 0;
    /**
     * Planned number of summary rows. It starts at 5 and setApplyStepFirstEntity raises it once:
     * to 6 for fee type "0", or to 8 for "1" and "2".
     */
    private int commDisplayItemCountOfStepFirst = 5;



    /**
     * Builds the adapter on the first call, with currContext and this presenter as its data
     * source, and returns that same instance afterwards.
     */
    public SHDevCommListAdapter getCommListAdapter() {
        if (commListAdapter == null)
            commListAdapter = new SHDevCommListAdapter(currContext, this);
        return commListAdapter;
    }


    //从步骤一传输过来的实体，存有关键参数
    private SHDevApplyStepFirstEntity applyStepFirstEntity;


    private SHDEV_APPLY_PAGE_INDEX currPageIndex;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getDeviceapplyhostermobile() {
        return deviceapplyhostermobile;
    }

    public void setDeviceapplyhostermobile(String deviceapplyhostermobile) {
        this.deviceapplyhostermobile = deviceapplyhostermobile;
    }

    public String getVericode() {
        return vericode;
    }

    public void setVericode(String vericode) {
        this.vericode = vericode;
    }
    private String imageVericode;



    public String getImageVericode() {
        return imageVericode;
    }

    public void setImageVericode(String imageVericode) {
        this.imageVericode = imageVericode;
    }

    /**
     * Needs applyStepFirstEntity to be set already. A null SMS type becomes an empty string.
     */
    public String getVericodeTypeStr(){
        String smstype = applyStepFirstEntity.getSmstype();
        if ( smstype==null )
            smstype = "" ;
        return smstype;
    }


    /**
     * Reads the account and the hoster mobile from the private shared preferences file, using an
     * empty string for each when the key is absent.
     */
    public SHDevApplyPresenter(Context context, SHDevApplyPresenterInterface applyPresenterInterface) {
        super(context);
        currContext = context;
        settings = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        phoneNum = settings.getString("account","");
        deviceapplyhostermobile = settings.getString("deviceapplyhostermobile","");
        this.applyPresenterInterface = applyPresenterInterface;
        commListTextItemEntityList = new ArrayList<>();

    }

    /**
     * Stops repeated setApplyStepFirstEntity calls from raising the row count a second time.
     */
    private boolean commDisplayItemCountOfStepFirstFlag = false;

    public SHDEV_APPLY_PAGE_INDEX getCurrPageIndex() {
        return currPageIndex;
    }


    public SHDevApplyStepFirstEntity getApplyStepFirstEntity() {
        return applyStepFirstEntity;
    }

    /**
     * Picks the protocol URL by fee type: "0" gives devicefreep, "2" gives devicerentp, and any
     * other value, including "1", gives an empty string. Navigation treats an empty string as
     * having no protocol page. The entity and its fee type must be non-null.
     */
    public String getCorrectProtocolUrl(){
        if (applyStepFirstEntity.getFeetype().equals("0")){ //此时是免费类型
            return applyStepFirstEntity.getDevicefreep();
        } else if (applyStepFirstEntity.getFeetype().equals("2")){ //此时是押金类型
            return applyStepFirstEntity.getDevicerentp();
        } else { //两者都不匹配的时候，就都没有吧
            return "";
        }
    }

    /**
     * Stores the entity, then appends one row per index up to the row count onto the current list.
     * For fee type "2" the 8 rows are store, model, 押金, count, unit price, total price, remark and
     * the editable merchant remark. For "0" the 6 rows have remark at index 4 and the merchant
     * remark at index 5.
     */
    public void setApplyStepFirstEntity(SHDevApplyStepFirstEntity applyStepFirstEntity) {
        this.applyStepFirstEntity = applyStepFirstEntity;

        if ("0".equals(applyStepFirstEntity.getFeetype())){
            if (!commDisplayItemCountOfStepFirstFlag){
                commDisplayItemCountOfStepFirst++; // 设备单价只有在押金以及购买的情况下会出现，而设备申请备注是在免费的模式下才会出现
                commDisplayItemCountOfStepFirstFlag = true;
            }
        } else if ( "1".equals(this.applyStepFirstEntity.getFeetype()) || "2".equals(this.applyStepFirstEntity.getFeetype()) ){
            if (!commDisplayItemCountOfStepFirstFlag) {
                commDisplayItemCountOfStepFirst += 3;
                commDisplayItemCountOfStepFirstFlag = true;
            }
        }

        // An unknown fee type leaves the count at 5. Rows 0 to 4 are then built with no fee-mode
        // value and with the unit price at index 4.
        for (int i = 0; i < commDisplayItemCountOfStepFirst; i++) {
            SHDevCommListTextItemEntity entity = new SHDevCommListTextItemEntity();
            if (i == 0) {
                entity.setKey("申请门店:");
                entity.setValue(applyStepFirstEntity.getShopname());
            } else if (i == 1) {
                entity.setKey("设备型号:");
                entity.setValue(applyStepFirstEntity.getDevicetypename());
            } else if (i == 2) {
                entity.setKey("付费模式:");
                if ("0".equals(this.applyStepFirstEntity.getFeetype())) {
                    entity.setValue("免费");
                } else if ("1".equals(this.applyStepFirstEntity.getFeetype())) {
                    entity.setValue("购买");
                } else if ("2".equals(this.applyStepFirstEntity.getFeetype())) {
                    entity.setValue("押金");
                }
            } else if (i == 3) {
                entity.setKey("申请数量:");
                entity.setValue(applyStepFirstEntity.getApplycount());
            } else if (i == 4) {
                if ("0".equals(this.applyStepFirstEntity.getFeetype())){
                    entity.setKey("备        注:");
                    entity.setValue(applyStepFirstEntity.getRemark());
                } else {
                    entity.setKey("设备单价:");
                    entity.setValue(applyStepFirstEntity.getUniteprice());
                }
            } else if (i == 5) {
                if ("0".equals(this.applyStepFirstEntity.getFeetype())){
                    entity.setKey("商家备注:");
                    entity.setValue("点击编辑备注");
                    // The editable input row is always the last index for its fee type, and that
                    // is the index updateItem checks to mark the merchant remark as set.
                    entity.setItemType(SHDevCommListTextItemEntity.DEV_COMM_TEXT_ITEM_TYPE.input_edit_panel);
                    entity.setIfValueEditable(true);
                } else {
                    entity.setKey("设备总价:");
                    entity.setValue(applyStepFirstEntity.getTotalprices());
                }
            } else if (i == 6) {
                entity.setKey("备        注:");
                entity.setValue(applyStepFirstEntity.getRemark());
            } else if (i == 7) {
                entity.setKey("商家备注:");
                entity.setValue("点击编辑备注");
                entity.setItemType(SHDevCommListTextItemEntity.DEV_COMM_TEXT_ITEM_TYPE.input_edit_panel);
                entity.setIfValueEditable(true);
            }

            addItem(entity);
        }
    }

    public void setCurrPageIndex(SHDEV_APPLY_PAGE_INDEX currPageIndex) {
        this.currPageIndex = currPageIndex;
    }

    //触发了将要进入到申请协议界面
    public void trickAction(SHDEV_APPLY_TOUCH_ACTION action) {
        // Only the two forward actions are handled here. Back navigation goes through
        // backTrickAction, which works from the current page index.
        if (action == SHDEV_APPLY_TOUCH_ACTION.next_apply_protocol) { //到协议页面
            if (getCorrectProtocolUrl()!=null && !getCorrectProtocolUrl().equals("")){
                // currPageIndex changes only after the view callback runs, and not at all when no
                // view interface is attached.
                if (applyPresenterInterface!=null){
                    applyPresenterInterface.nextTransferToApplyProtocol();
                    currPageIndex = SHDEV_APPLY_PAGE_INDEX.apply_page_protocol;
                }
            } else { //相关的协议的url是空的， 那么直接跳到输入验证码的界面
                if (applyPresenterInterface!=null){
                    applyPresenterInterface.nextTransferToApplyVericode();
                    currPageIndex = SHDEV_APPLY_PAGE_INDEX.apply_page_vericode;
                }
            }

        } else if (action == SHDEV_APPLY_TOUCH_ACTION.next_apply_vericode) { //到申请验证码页面
            if (applyPresenterInterface!=null){
                applyPresenterInterface.nextTransferToApplyVericode();
                currPageIndex = SHDEV_APPLY_PAGE_INDEX.apply_page_vericode;
            }
        }
    }

    //返回按钮的触发事件
    public void backTrickAction() {
        // Nothing happens while currPageIndex is still null, so the view must set a starting page
        // through setCurrPageIndex before back presses take effect.
        if (currPageIndex == SHDEV_APPLY_PAGE_INDEX.apply_page_step_first){  // 此时返回上一个界面
            if (applyPresenterInterface!=null)
                applyPresenterInterface.finishCurrActivity();
        } else if (currPageIndex == SHDEV_APPLY_PAGE_INDEX.apply_page_protocol) { //此时应该回到申请页面
            if (applyPresenterInterface!=null){
                applyPresenterInterface.backToApplyFirst();
                currPageIndex = SHDEV_APPLY_PAGE_INDEX.apply_page_step_first;
            }
        } else if (currPageIndex == SHDEV_APPLY_PAGE_INDEX.apply_page_vericode) { //验证码页面返回，此时有两种可能
            // Going back from the verification page retraces the forward route: to the protocol
            // page if this fee type has a protocol URL, otherwise straight to the first page.
            if (getCorrectProtocolUrl()!=null && !getCorrectProtocolUrl().equals("")){
                if (applyPresenterInterface!=null){
                    applyPresenterInterface.backToApplyProtocol();
                    currPageIndex = SHDEV_APPLY_PAGE_INDEX.apply_page_protocol;
                }
            } else {
                if (applyPresenterInterface!=null){
                    applyPresenterInterface.backToApplyFirstFromVericode();
                    currPageIndex = SHDEV_APPLY_PAGE_INDEX.apply_page_step_first;
                }
            }
        }
    }
    //清除所有保存的数据
    public void clear() {
        // Empties the rows but keeps the row count and its flag, so a later
        // setApplyStepFirstEntity rebuilds the same number of rows.
        if (commListTextItemEntityList != null)
            commListTextItemEntityList.clear();

    }


    //添加一个条目，这是最简单的条目，可以满足最普通的要求了
    public void addItem(String key, String value, boolean ifEditable) {
        SHDevCommListTextItemEntity commListTextItemEntity = new SHDevCommListTextItemEntity();

        commListTextItemEntity.setKey(key);
        commListTextItemEntity.setValue(value);
        commListTextItemEntity.setIfValueEditable(ifEditable);

        if (commListTextItemEntityList == null)
            commListTextItemEntityList = new ArrayList<>();
        commListTextItemEntityList.add(commListTextItemEntity);
    }


    public void addItem(SHDevCommListTextItemEntity commListTextItemEntity){
        if (commListTextItemEntityList == null)
            commListTextItemEntityList = new ArrayList<>();
        commListTextItemEntityList.add(commListTextItemEntity);
    }

    //添加条目 附带type说明，也可以作为最终的type了。
    public void addItem(String key, String value, boolean ifEditable, SHDevCommListTextItemEntity.DEV_COMM_TEXT_ITEM_TYPE type) {
        SHDevCommListTextItemEntity commListTextItemEntity = new SHDevCommListTextItemEntity();
        commListTextItemEntity.setKey(key);
        commListTextItemEntity.setValue(value);
        commListTextItemEntity.setItemType(type);
        commListTextItemEntity.setIfValueEditable(ifEditable);
        if (commListTextItemEntityList == null)
            commListTextItemEntityList = new ArrayList<>();
        commListTextItemEntityList.add(commListTextItemEntity);
    }


    //获得list中有多少条数据了
    public int getCount() {
        // Counts the rows that actually exist, which can differ from the planned count that
        // getCommListTextItemsCount returns.
        if (commListTextItemEntityList == null)
            return 0;
        return commListTextItemEntityList.size();
    }

    //得到对应index下的键值条目实体
    public SHDevCommListTextItemEntity getItemEntity(int index) {
        // Returns null for an index at or past the end of the list. A negative index reaches
        // List.get, which throws.
        if (commListTextItemEntityList == null) {
            return null;
        } else {
            if (commListTextItemEntityList.size() <= index)
                return null;
            else {
                return commListTextItemEntityList.get(index);
            }
        }
    }

    //更新传入index的索引的值，默认，更新的value类型为key:value
    public boolean updateItem(String value, int index){
        // Example: with fee type "0" the row count is 6, so updating index 5 sets the merchant
        // remark flag, while updating index 4 only changes that row's value.
        if (commListTextItemEntityList == null)
            return false;
        if (commListTextItemEntityList.size() <= index || index<0)
            return false;
        commListTextItemEntityList.get(index).setValue(value);

        if (commDisplayItemCountOfStepFirst-1 == index){
            ifMerchantMarkInfoConfiged = true;
        }
        return true;
    }

    //设置传入的index处的 条目 类型
    public boolean updateItemtype(SHDevCommListTextItemEntity.DEV_COMM_TEXT_ITEM_TYPE type, int index){
        // Checks only the upper bound; the index is otherwise passed straight to the list.
        if (commListTextItemEntityList == null)
            return false;
        if (commListTextItemEntityList.size() <= index)
            return false;
        commListTextItemEntityList.get(index).setItemType(type);
        return true;
    }


    //得到商家对该门店该型号设备的备注信息，即最后一个条目的值；条目数量不符时返回null
    public String getMerchantMarkInfoStr(){
        // Requiring the list size to equal the row count ties index count-1 to the row built as
        // the merchant remark.
        if (commListTextItemEntityList!=null &&
                commListTextItemEntityList.size() == commDisplayItemCountOfStepFirst){
            return commListTextItemEntityList.get(commDisplayItemCountOfStepFirst-1).getValue();
        } else {
            return null;
        }
    }

    @Override
    public int getCommListTextItemsCount() {
        return commDisplayItemCountOfStepFirst;
    }

    @Override
    public int getBusinessType() {
        return request_code;
    }

    @Override
    public SHDevCommListTextItemEntity getCommTextItemEntity(int index) {
        return commListTextItemEntityList.get(index);
    }



    @Override
    public void transferToEditPage() {
        if (applyPresenterInterface!=null)
            applyPresenterInterface.nextTransferToSingleEditPage();
    }

    /**
     * This presenter supplies only text rows, so the cash-account, install-device, mixed-type and
     * status list queries all report empty.
     */
    @Override
    public int getCashAccountListItemsCount() {
        return 0;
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
    public SHDevForInstallDeviceListItemEntity getDevForInstallDeviceListItemEntity(int position) {
        return null;
    }

    @Override
    public SHDevCashAccountListItemEntity getCashAccountListItemEntity(int position) {
        return null;
    }

    @Override
    public String getListItemType() {
        return "0";
    }

    @Override
    public SHDevApplyStatusListItemEntity getStatusListItemEntity(int position) {
        return null;
    }

    @Override
    public int getStatusListItemsCount() {
        return 0;
    }

    @Override
    public boolean ifNeedBindAccount() {
        return false;
    }

    @Override
    public boolean ifDisplayTextType(int position) {
        return false;
    }


    public void requestSubmitApplyRequest(){
        perfirmRequestSubmitApplyRequest();
    }



    private void perfirmRequestSubmitApplyRequest() {
        // With no network it shows a toast and returns before the loading view appears, so no
        // matching hide call is needed.
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (applyPresenterInterface!=null)
            applyPresenterInterface.showApplyLoading();

        ReqdeviceapplyRequest request = new ReqdeviceapplyRequest(context);

        // The merchant remark is sent only when the merchant edited it and it is non-empty.
        if (ifMerchantMarkInfoConfiged && getMerchantMarkInfoStr()!=null && !getMerchantMarkInfoStr().equals("")) {
            request.setRemarkformerchant(getMerchantMarkInfoStr());
        }

        // The response comes back through the listener and goes to
        // handleResponseSubmitApplyRequest, which hides the loading view first.
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<ReqdeviceapplyResponse>() {
            @Override
            public void onResponse(ReqdeviceapplyResponse response) {
                handleResponseSubmitApplyRequest(response);
            }
        });
    }

    /**
     * A ret of "0" means success. Any other ret shows the server text, or a fixed failure message
     * when that text is null or empty, and then calls devApplyFailed. A null response counts as a
     * network error and calls neither devApplySuccess nor devApplyFailed.
     */
    private void handleResponseSubmitApplyRequest(ReqdeviceapplyResponse response) {

        if (applyPresenterInterface!=null)
            applyPresenterInterface.hideApplyLoading();
        if (response != null) {
            if ("0".equals(response.getRet())) { //申请成功
                Toast.makeText(currContext, "设备申请已提交成功", Toast.LENGTH_SHORT).show();
                applyPresenterInterface.devApplySuccess();
            } else { //申请失败
                String txt = response.getTxt();
                if (txt == null || txt.equals("")) {
                    txt = "设备申请已提交失败";
                }
                Tools.toast(context, txt);
                applyPresenterInterface.devApplyFailed();

            }
        } else { //说明没有返回，网络异常，可能是超时

            Tools.toast(context, context.getString(R.string.str_netError));
        }
    }


    /**
     * trickAction and backTrickAction move between these values. The protocol page is visited only
     * when getCorrectProtocolUrl returns a non-empty string.
     */
    public enum SHDEV_APPLY_PAGE_INDEX { //此枚举表征 用户位于的apply流程的哪一个index的页面，以及各个页面进入的逻辑关系
        apply_page_step_first, // 申请的第一个页面
        apply_page_protocol, // 申请的第二个页面 - 协议
        apply_page_vericode, // 申请的第三个页面 - 验证码
    }


    /**
     * trickAction acts only on next_apply_protocol and next_apply_vericode; this presenter does
     * not read the other values.
     */
    public enum SHDEV_APPLY_TOUCH_ACTION { //此枚举表征 用户触发的各个事件
        next_apply_protocol, //去到协议页面
        next_apply_vericode, //去到验证码页面
        backto_apply_protocol, // 从验证码页面回到协议页面
        backto_apply_first, // 从验证码页面回到申请页面
        finish_curractivity, // 返回按钮，点击finish 当前页面

    }



    /**
     * Implemented by the hosting view. The presenter calls these to switch pages, show or hide
     * loading, and report the submit result.
     */
    public interface SHDevApplyPresenterInterface {
        void nextTransferToApplyProtocol(); //去到协议页面
        void nextTransferToApplyVericode(); // 去到验证码页面
        void nextTransferToSingleEditPage(); // 去到单个编辑页面
        void finishCurrActivity();
        void backToApplyProtocol(); // 回到申请的第二个页面
        void backToApplyFirst(); // 回到申请的第一个页面
        void backToApplyFirstFromVericode(); //从验证码页面返回到申请的第一个页面
        void showApplyLoading();
        void hideApplyLoading();
        void devApplySuccess();
        void devApplyFailed();
    }
}
