/*
 * Drives a multi-page flow for opening or editing a membership card: it tracks which page is
 * showing, validates input before each step forward, and sends the matching network request. Pages
 * report the current step through setCurrCreatePageIndex; back presses, the final submit and the
 * verification-code type all branch on that value. Card fields, phone and verification code are
 * cached in this object as the user moves between pages. Three data sources hold the card type
 * choice, the paged settle account list and the charge items. Responses come back through
 * ResponseListener callbacks that update those sources and then call the two view interfaces for
 * loading, list state and navigation.
 */
package com.quasarel.simple.mantransaction.membership.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.devapply.observer.SHObservableListener;
import com.quasarel.simple.mantransaction.devapply.observer.SHObserverManager;
import com.quasarel.simple.mantransaction.membership.datasource.SHMSCreateChargeSettingDataSource;
import com.quasarel.simple.mantransaction.membership.datasource.SHMSCreateSelectCardTypeListDataSource;
import com.quasarel.simple.mantransaction.membership.datasource.SHMSCreateSettleAccountListDataSource;
import com.quasarel.simple.mantransaction.membership.entity.ChargeSetItem;
import com.quasarel.simple.mantransaction.membership.entity.SettleAccountItem;
import com.quasarel.simple.mantransaction.membership.request.CreatemerchantcardinfoRequest;
import com.quasarel.simple.mantransaction.membership.request.GetmerchantcardinfoRequest;
import com.quasarel.simple.mantransaction.membership.request.GetsettleshoplistjavaRequest;
import com.quasarel.simple.mantransaction.membership.request.UpdatemerchantcardinfoRequest;
import com.quasarel.simple.mantransaction.membership.response.CreatemerchantcardinfoResponse;
import com.quasarel.simple.mantransaction.membership.response.GetmerchantcardinfoResponse;
import com.quasarel.simple.mantransaction.membership.response.GetsettleshoplistjavaResponse;
import com.quasarel.simple.mantransaction.membership.response.UpdatemerchantcardinfoResponse;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.List;

/**
 * Takes the context field and getAccounttype() from SHBaseP, because neither is declared in this
 * class.
 */
public class SHMSCreatePresentor extends SHBaseP {

    private static final String tag = "createPresentor: ";

    /**
     * Read from the back handling, the create flow runs protocol, then select settle account, then
     * step first, then step second, then upload vericode. The modify flow runs charge setting,
     * then modify vericode. Back from charge setting closes the activity, like back from protocol.
     */
    public enum SHMS_CREATE_PAGE_INDEX {
        create_page_protocol, //协议
        create_page_select_settleaccount, //选择结算账户
        create_page_charge_setting_stepfirst, //会员卡封面与卡种
        create_page_charge_setting_stepsecond, //设置充值项
        create_page_charge_setting, //设置充值项
        create_page_upload_vericode, //上传验证码
        create_page_modify_vericode //修改时提交验证码
    }

    /**
     * commTrickAction acts only on the five next_ values; any other value passes through it with
     * no effect.
     */
    public enum SHMS_CREATE_TOUCH_ACTION {
        next_select_settleaccount,
        next_charge_setting_stepfirst,
        next_charge_setting_stepsecond,
        next_charge_setting_modify_vericode,
        next_charge_setting_upload_vericode,
        finish_curractivity,
        backto_protocol,
        backto_charge_setting_stepsecond,
        backto_charge_setting_stepone,
        backto_charge_setting,
        backto_select_settleaccount
    }

    public enum LOCAL_PHOTO_REQUEST{
        PHOTO_REQUEST_TAKEPHOTO,// 拍照
        PHOTO_REQUEST_GALLERY,// 本地相册
        PHOTO_REQUEST_CUT// 裁切
    }

    public enum LOCAL_PHOTO_CUT_TYPE{
        PHOTO_TYPE_SQUARE,//正方形
        PHOTO_TYPE_NONE//无
    }

    private Context currContext;
    /**
     * Private preferences file, read once in the constructor to prefill the phone number for
     * supplier accounts.
     */
    private SharedPreferences settings;
    private boolean ifMSCardUpload = true; //是否是上传会员卡[否--修改会员卡]

    /**
     * View callbacks for the loading indicator, the settle account list state and reloads. They
     * also supply the merchant card id that the info fetch and the update request both need.
     */
    public interface SHMSCreatePresentorInterface {
        void showMSLoading();

        void hideMSLoading();

        void finishCurrActivity();

        void reloadSettingData();

        void ifSelectAccountListViewEmpty(boolean ifEmpty);

        void reloadSettleAccountListData();

        void refreshSettleAccountListDataComplete();

        void loadMoreSettleAccountListDatacomplete();

        /**
         * Read when building the card info fetch and the update request, so the view must be able
         * to give an id before either runs.
         */
        String fetMerchantcardid();
    }

    /**
     * Navigation callbacks. The presenter picks which one to call from the current page index or
     * from the request result.
     */
    public interface SHMSCreatePresentorCreateInterface {
        void nextTransferToSelectSettleAccount();
        void nextTransferToCreateMSSettingStepFirst();
        void nextTransferToCreateMSSettingStepSecond();
        void nextTransferToModifyVericode();
        void backToProtocol();
        void backToSelectSettleAccount();
        void backToCreateMSSettingStepFirst();
        void backToCreateMSSettingStepSecond();
        void nextTransferToUploadVericode();
        void nextTransferToStatisticAfterUploadSuccess();
        void nextTransferToStatisticAfterUpdateSuccess();
        void nextTransferToCardListAfterUpdateSuccess();
        void backToCreateMsSetting();
    }

    private SHMSCreatePresentorInterface createPresentorInterface;
    private SHMSCreatePresentorCreateInterface createPresentorCreateInterface;

    /**
     * Starts at the protocol page and changes only through setCurrCreatePageIndex. If a page
     * forgets to update it, back handling and the final submit act for the wrong page.
     */
    private SHMS_CREATE_PAGE_INDEX currCreatePageIndex;

    /**
     * Set true when moving from settle account selection to step first, and reset when backing out
     * of step first. Pages can read it to tell how step first was reached.
     */
    private boolean ifChargeSettingComeFromSelectSettleAccountPage;
    //request Data cache
    private String mscardPortraitUrl;
    /**
     * Defaults to "0" and is replaced by the server value when card info loads. getEditStatus
     * checks it, and it is sent as-is in the create request.
     */
    private String cardtype;
    private String covertype;
    private String phoneNum;
    private String vericode;
    private String cardtypedetail;
    /**
     * Stored separately from vericode and never sent in either request here. getImageVericode
     * hands it back with null turned into "".
     */
    private String imageVericode/*验证码*/;

    private SHMSCreateSelectCardTypeListDataSource createSelectCardTypeListDataSource;
    private SHMSCreateSettleAccountListDataSource createSettleAccountListDataSource;
    private SHMSCreateChargeSettingDataSource createChargeSettingDataSource;
    /**
     * Fetched lazily from SHObserverManager the first time a card is created successfully.
     */
    private SHObservableListener observableListener;

    public SHMSCreatePresentor(Context context) {
        super(context);
        this.ifChargeSettingComeFromSelectSettleAccountPage = false;
        this.cardtype = "0";/*默认选中按金额充值*/
        this.covertype = "0";/*默认封面类型*/
        this.cardtypedetail = "";
        this.currCreatePageIndex = SHMS_CREATE_PAGE_INDEX.create_page_protocol;
        this.currContext = context;
        this.settings = currContext.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        // 供应商账户类型时使用登录账号作为手机号
        this.phoneNum = Prefs.from(this.currContext).accountTypeOfSupplier() ? settings.getString("account", "") : "";

        this.createSelectCardTypeListDataSource = new SHMSCreateSelectCardTypeListDataSource();
        this.createSettleAccountListDataSource = new SHMSCreateSettleAccountListDataSource();
        this.createChargeSettingDataSource = new SHMSCreateChargeSettingDataSource();
    }

    /**
     * Maps each of the seven page indexes to one back move. Only the step-first branch also clears
     * the came-from-settle-account flag, so a later forward move from settle account selection
     * sets it again.
     */
    public void backTrickAction() {
        if(currCreatePageIndex == SHMS_CREATE_PAGE_INDEX.create_page_protocol){
            createPresentorInterface.finishCurrActivity();
        } else if(currCreatePageIndex == SHMS_CREATE_PAGE_INDEX.create_page_select_settleaccount){
            createPresentorCreateInterface.backToProtocol();
        } else if(currCreatePageIndex == SHMS_CREATE_PAGE_INDEX.create_page_charge_setting_stepfirst){
            createPresentorCreateInterface.backToSelectSettleAccount();
            this.ifChargeSettingComeFromSelectSettleAccountPage = false;
        } else if(currCreatePageIndex == SHMS_CREATE_PAGE_INDEX.create_page_charge_setting_stepsecond){
            createPresentorCreateInterface.backToCreateMSSettingStepFirst();
        } else if(currCreatePageIndex == SHMS_CREATE_PAGE_INDEX.create_page_modify_vericode){
            createPresentorCreateInterface.backToCreateMsSetting();
        } else if(currCreatePageIndex == SHMS_CREATE_PAGE_INDEX.create_page_upload_vericode){
            createPresentorCreateInterface.backToCreateMSSettingStepSecond();
        } else if(currCreatePageIndex == SHMS_CREATE_PAGE_INDEX.create_page_charge_setting){
            createPresentorInterface.finishCurrActivity();
        }
    }
    /**
     * Checks input before moving forward. Each check shows its own toast and stops the move on
     * failure, so navigation happens only on valid data.
     */
    public void commTrickAction(SHMS_CREATE_TOUCH_ACTION action) {
        if (action == SHMS_CREATE_TOUCH_ACTION.next_select_settleaccount) {
            createPresentorCreateInterface.nextTransferToSelectSettleAccount();
        }else if(action == SHMS_CREATE_TOUCH_ACTION.next_charge_setting_stepfirst) {
            /*需要判断下一步能不能到达 设置卡种与封面*/
            int selectindex = createSettleAccountListDataSource.getLastSettleAccountSelectIndex();
            // -100 is the value the settle account source gives when nothing is selected. Any
            // other index, including 0, lets the user continue.
            if(selectindex != -100){
                createPresentorCreateInterface.nextTransferToCreateMSSettingStepFirst();
                this.ifChargeSettingComeFromSelectSettleAccountPage = true;
            }else{
                Toast.makeText(context, "请选择结算账户", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if(action == SHMS_CREATE_TOUCH_ACTION.next_charge_setting_stepsecond) {
            // Returns true on failure, so true here means stay on the page. Step second needs only
            // logo, cover type and discount; charge items are checked later by checkData.
            if(checkBaseInfoData()){
                return;
            }
            createPresentorCreateInterface.nextTransferToCreateMSSettingStepSecond();
        } else if(action == SHMS_CREATE_TOUCH_ACTION.next_charge_setting_modify_vericode) {
            if(checkData()){
                return;
            }
            createPresentorCreateInterface.nextTransferToModifyVericode();
        } else if(action == SHMS_CREATE_TOUCH_ACTION.next_charge_setting_upload_vericode) {
            if(checkData()){
                return;
            }
            createPresentorCreateInterface.nextTransferToUploadVericode();
        }
    }

    /**
     * Card type "0" is editable only when the account type from SHBaseP is also "0". Any other
     * card type, including null, is always editable. For example, cardtype "0" with account type
     * "1" returns false, and cardtype "1" returns true.
     */
    public boolean getEditStatus(){
        if(this.cardtype != null && this.cardtype.equals("0")){/*按金额充值*/
            if(getAccounttype() != null && getAccounttype().equals("0")){
                return true;
            }else{
                return false;
            }
        }else{
            return true;
        }
    }

    /**
     * Empties the charge items and the settle account list. The card type source and the cached
     * logo, cover type, phone and codes keep their values.
     */
    public void clear(){
        createChargeSettingDataSource.clear();
        createSettleAccountListDataSource.clear();
    }

    public boolean isIfMSCardUpload() {
        return ifMSCardUpload;
    }

    public void setIfMSCardUpload(boolean ifMSCardUpload) {
        this.ifMSCardUpload = ifMSCardUpload;
    }

    public SHMS_CREATE_PAGE_INDEX getCurrCreatePageIndex() {
        return currCreatePageIndex;
    }

    public void setCurrCreatePageIndex(SHMS_CREATE_PAGE_INDEX currCreatePageIndex) {
        this.currCreatePageIndex = currCreatePageIndex;
    }

    public SHMSCreatePresentorInterface getCreatePresentorInterface() {
        return createPresentorInterface;
    }

    public void setCreatePresentorInterface(SHMSCreatePresentorInterface createPresentorInterface) {
        this.createPresentorInterface = createPresentorInterface;
    }

    public SHMSCreatePresentorCreateInterface getCreatePresentorCreateInterface() {
        return createPresentorCreateInterface;
    }

    public void setCreatePresentorCreateInterface(SHMSCreatePresentorCreateInterface createPresentorCreateInterface) {
        this.createPresentorCreateInterface = createPresentorCreateInterface;
    }

    public String getCardType(){
        return this.createSelectCardTypeListDataSource.getCardtype();
    }

    public String getCardtypedetail() {
        return cardtypedetail;
    }

    public void setCardtypedetail(String cardtypedetail) {
        this.cardtypedetail = cardtypedetail;
    }

    /**
     * Runs only when the list is empty, so coming back to the page does not fetch again. This is
     * the only entry point that shows the blocking loading indicator.
     */
    public void requestGetSettleShopListForInitialLoaded(){
        if(this.createSettleAccountListDataSource.getCount() <= 0){
            performRequestGetsettleshoplistjava(true, 1);
        }
    }

    public void clearSettleShopListData(){
        this.createSettleAccountListDataSource.clear();
    }

    /**
     * Clears the list before asking for page 1 without the loading indicator. The response handler
     * clears again when page 1 data arrives, so the list holds only the fresh page.
     */
    public void requestGetSettleShopListForRefresh(){
        this.createSettleAccountListDataSource.clear();
        performRequestGetsettleshoplistjava(false, 1);
    }

    /**
     * Uses the next page index saved from the last response's p field. It should only be called
     * while ifSelectSettleAccountDataHasMore is true.
     */
    public void requestGetSettleShopListForLoadMore(){
        performRequestGetsettleshoplistjava(false, this.createSettleAccountListDataSource.getNextRequestSettleAccountDataPageIndex());
    }

    public void setDiscountStr(String discountStr) {
        this.createChargeSettingDataSource.setDiscountStr(discountStr);
    }

    public String getDiscountStr(){
        return this.createChargeSettingDataSource.getDiscountStr();
    }

    public List<SettleAccountItem> getSettleAccountItemList(){
        return this.createSettleAccountListDataSource.getSettleAccountItemList();
    }

    public int getSettleAccountCount(){
        return this.createSettleAccountListDataSource.getCount();
    }

    public SettleAccountItem getSettleAccountItemForPosition(int position){
        return this.createSettleAccountListDataSource.getItem(position);
    }

    public int getLastSelectSettleAccountIndex(){
        return this.createSettleAccountListDataSource.getLastSettleAccountSelectIndex();
    }

    public void updateLastSelectSettleAccountIndex(int selectposition){
        this.createSettleAccountListDataSource.setLastSettleAccountSelectIndex(selectposition);
    }

    public boolean ifSelectSettleAccountDataHasMore(){
        return this.createSettleAccountListDataSource.isIfHasMoreSettleAccountData();
    }

    public boolean isIfChargeSettingComeFromSelectSettleAccountPage() {
        return ifChargeSettingComeFromSelectSettleAccountPage;
    }

    /**
     * The same JSON string is sent as datalist in both the create and the update request.
     */
    public String getChargeSetItemJsonStr(){
        return this.createChargeSettingDataSource.getChargeSetItemJsonStr();
    }

    public int getMaxStaticChargeSettingItemCount(){
        return this.createChargeSettingDataSource.getMaxStaticChargeSettingItemCount();
    }
    /*Add single item*/
    public void addChargeSettingSingleItem(){
        this.createChargeSettingDataSource.addSingleItem();
    }

    public boolean updateChargeSettingItem(int itemposition, int floor, int number){
        return this.createChargeSettingDataSource.updateItem(itemposition, floor, number);
    }

    public int getChargeSettingItemscount(){
        return this.createChargeSettingDataSource.getItemcount();
    }

    public boolean delSingleChargeSettingItem(int position){
        return this.createChargeSettingDataSource.delSingleItem(position);
    }

    public boolean ifChargeSettingItemToMaxcount(){
        return this.createChargeSettingDataSource.ifChargeSettingItemToMaxcount();
    }

    public List<ChargeSetItem> getChargeSetItemList(){
        return this.createChargeSettingDataSource.getChargeSetItemList();
    }

    /*根据position返回收费设置项*/
    public ChargeSetItem getchargeSetItemByPosition(int itemposition){
        return this.createChargeSettingDataSource.getchargeSetItemByPosition(itemposition);
    }

    public void updateChargeSetItemChargeMoneyByPosition(int itemposition, String chargemoney){
        this.createChargeSettingDataSource.updateChargeSetItemChargeMoneyByPosition(itemposition, chargemoney);
    }

    public void updateChargeSetItemPerksMoneyByPosition(int itemposition, String perksmoney){
        this.createChargeSettingDataSource.updateChargeSetItemPerksMoneyByPosition(itemposition, perksmoney);
    }

    public void createDefaultChargeSetData(){
        this.createChargeSettingDataSource.createDefaultChargeSetData();
    }

    /*请求会员卡信息 此处需要重新封装一个列表数据*/
    public void requestSettingData(){
        performRequestGetmerchantcardinfo();
    }
    /**
     * When there is no network it only shows a toast. The loading indicator was not shown yet, so
     * there is nothing to hide.
     */
    private void performRequestGetmerchantcardinfo() {
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (createPresentorInterface != null) {
            createPresentorInterface.showMSLoading();
        }
        GetmerchantcardinfoRequest request = new GetmerchantcardinfoRequest(context);
        // Uses createPresentorInterface without the null check above, so the view interface must
        // be set before this runs.
        request.setMerchantcardid(this.createPresentorInterface.fetMerchantcardid());
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetmerchantcardinfoResponse>() {
            @Override
            public void onResponse(GetmerchantcardinfoResponse response) {
                handleResponseGetmerchantcardinfo(response);
            }
        });
    }

    /**
     * Hides loading first, whatever the outcome. On ret "0" it overwrites the cached card fields
     * and discount with server values. Any other ret shows the server text, or the network error
     * string when that text is empty.
     */
    private void handleResponseGetmerchantcardinfo(GetmerchantcardinfoResponse response){
        if (createPresentorInterface != null) {
            createPresentorInterface.hideMSLoading();
        }
        if (response != null) {
            if ("0".equals(response.getRet())) {

                this.mscardPortraitUrl = response.getLogoimgurl();
                this.cardtype = response.getCardtype();
                this.covertype = response.getCovertype();
                this.cardtypedetail = response.getCardtypedetail();
                this.createChargeSettingDataSource.setDiscountStr(response.getDiscount());

                // Replaces the settle account list with one selected entry built from the
                // response, and marks index 0 as selected. The -100 no-selection check then passes
                // for this card.
                SettleAccountItem item = new SettleAccountItem();
                item.setSelected(true);
                item.setShopname(response.getShopname());
                item.setAccountname(response.getAccountname());
                item.setPayeebank(response.getPayeebank());
                item.setPayeeaccount(response.getPayeeaccount());

                createSettleAccountListDataSource.clear();
                createSettleAccountListDataSource.setLastSettleAccountSelectIndex(0);
                createSettleAccountListDataSource.addItem(item);

                // Appends the server charge items. A null datalist leaves the existing items as
                // they are.
                if (response.getDatalist() != null) {
                    List<ChargeSetItem> datalist = response.getDatalist();
                    this.createChargeSettingDataSource.addChargeSetItemList(datalist);
                }

                createPresentorInterface.reloadSettingData();
            }else{
                String msg = response.getTxt();
                msg = TextUtils.isEmpty(msg) ? context.getString(R.string.str_netError) : msg;
                Tools.toast(context, msg);
            }
        }else{
            Tools.toast(context, context.getString(R.string.str_netError));
        }
    }


    /**
     * ifLoading is true only for the initial load. It is stored in the data source so the handler
     * hides the indicator only when this call showed it.
     */
    private void performRequestGetsettleshoplistjava(final boolean ifLoading, int pageCurrenIndex) {
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        this.createSettleAccountListDataSource.setIfCurrIsLoading(ifLoading);
        if (createPresentorInterface != null && ifLoading) {
            createPresentorInterface.showMSLoading();
        }

        // Saves the requested page so the handler can tell a page 1 reload from a load-more page.
        this.createSettleAccountListDataSource.setCurrFetchSettleAccountDataPageIndex(pageCurrenIndex);
        GetsettleshoplistjavaRequest request = new GetsettleshoplistjavaRequest(context);
        request.setP(pageCurrenIndex + "");
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetsettleshoplistjavaResponse>() {
            @Override
            public void onResponse(GetsettleshoplistjavaResponse response) {
                handleResponseGetsettleshoplistjava(ifLoading, response);
            }
        });
    }

    private void handleResponseGetsettleshoplistjava(boolean ifLoading, GetsettleshoplistjavaResponse response){
        // Also clears the loading flag, so a second response cannot hide the indicator again.
        if (createPresentorInterface != null && this.createSettleAccountListDataSource.isIfCurrIsLoading()) {
            createPresentorInterface.hideMSLoading();
            this.createSettleAccountListDataSource.setIfCurrIsLoading(false);
        }
        if (response != null) {
            if ("0".equals(response.getRet())) {

                // A non-empty p means more pages exist, and its value becomes the next page to
                // request. For example, p "3" makes the next load more ask for page 3, while an
                // empty or null p turns load more off. Integer.parseInt throws
                // NumberFormatException on a non-numeric p.
                String pageIndexStr = response.getP();
                if(pageIndexStr != null && !pageIndexStr.equals("")){
                    /*还有更多数据*/
                    int pageIndexInt = Integer.parseInt(pageIndexStr);
                    this.createSettleAccountListDataSource.setIfHasMoreSettleAccountData(true);
                    this.createSettleAccountListDataSource.setNextRequestSettleAccountDataPageIndex(pageIndexInt);
                }else{
                    /*已无更多数据*/
                    this.createSettleAccountListDataSource.setIfHasMoreSettleAccountData(false);
                }
                if (response.getDatalist() != null) {
                    List<SettleAccountItem> datalist = response.getDatalist();
                    if(datalist != null && datalist.size() > 0){
                        this.createPresentorInterface.ifSelectAccountListViewEmpty(false);

                        // A page 1 fetch without the loading indicator (the refresh path) replaces
                        // the list instead of appending. The page index is written back as 1 after
                        // the clear.
                        if (!ifLoading && this.createSettleAccountListDataSource.getCurrFetchSettleAccountDataPageIndex() == 1) {
                            this.createSettleAccountListDataSource.clear();
                            this.createSettleAccountListDataSource.setCurrFetchSettleAccountDataPageIndex(1);
                        }

                        createSettleAccountListDataSource.addItemList(datalist);

                        if(createPresentorInterface != null){
                            createPresentorInterface.reloadSettleAccountListData();
                        }
                    }else{
                        // An empty page marks the list view empty only when nothing was loaded
                        // before, so an empty last page during load more keeps earlier rows on
                        // screen.
                        if(this.createSettleAccountListDataSource.getCount() == 0){
                            this.createPresentorInterface.ifSelectAccountListViewEmpty(true);
                        }
                    }
                }

            }else{
                // A failed ret shows the empty view only when no rows exist. It then shows the
                // server text, or the network error string when that text is empty.
                if(this.createSettleAccountListDataSource.getCount() == 0){
                    this.createPresentorInterface.ifSelectAccountListViewEmpty(true);
                }
                String msg = response.getTxt();
                msg = TextUtils.isEmpty(msg) ? context.getString(R.string.str_netError) : msg;
                Tools.toast(context, msg);
            }
        }else{
            if(this.createSettleAccountListDataSource.getCount() == 0){
                this.createPresentorInterface.ifSelectAccountListViewEmpty(true);
            }
            Tools.toast(context, context.getString(R.string.str_netError));
        }

        // Both completion callbacks run after every outcome, including failures and empty pages,
        // so the refresh and load-more indicators always stop.
        createPresentorInterface.refreshSettleAccountListDataComplete();
        createPresentorInterface.loadMoreSettleAccountListDatacomplete();
    }



    /*开通会员卡*/
    private void performRequestCreatemerchantcardinfo() {
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (createPresentorInterface != null) {
            createPresentorInterface.showMSLoading();
        }
        CreatemerchantcardinfoRequest request = new CreatemerchantcardinfoRequest(context);
        request.setCardtype(this.cardtype);
        request.setCovertype(this.covertype);
        request.setLogoimgurl(this.mscardPortraitUrl);
        request.setDiscount(getDiscountStr());
        // Fixed values for this request; name is always sent empty.
        request.setOperateflag("0");
        request.setDatalist(getChargeSetItemJsonStr());
        request.setMobile(this.phoneNum);
        request.setVericode(this.vericode);
        // Matches the "17" that getVericodeTypeStr returns on the upload vericode page, so the
        // code being checked and the request agree.
        request.setType("17");
        // The shop id comes from the settle account the user selected, which is why step first
        // cannot be reached without one.
        request.setSettleshopid(createSettleAccountListDataSource.getSettleAccountMapperShopId());
        request.setName("");

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<CreatemerchantcardinfoResponse>() {
            @Override
            public void onResponse(CreatemerchantcardinfoResponse response) {
                handleRequestCreatemerchantcardinfo(response);
            }
        });
    }

    /**
     * On ret "0" it shows success, tells observers with flag "1" and then moves to the statistics
     * page. A failure with an empty message falls back to a fixed create-failed text.
     */
    private void handleRequestCreatemerchantcardinfo(CreatemerchantcardinfoResponse response){
        if (createPresentorInterface != null) {
            createPresentorInterface.hideMSLoading();
        }
        if (response != null) {
            if ("0".equals(response.getRet())) {
                Toast.makeText(currContext, "会员卡开通成功", Toast.LENGTH_SHORT).show();
                // Looked up once and kept, so later successful creates reuse the same listener.
                if(observableListener == null){
                    observableListener = SHObserverManager.getInstance();
                }
                observableListener.notifyObserverFlagUpdate("1");
                createPresentorCreateInterface.nextTransferToStatisticAfterUploadSuccess();
            }else{
                String msg = response.getTxt();
                msg = msg == null || msg.equals("") ? "会员卡开通失败" : msg;
                Tools.toast(context, msg);
            }
        }else{
            Tools.toast(context, context.getString(R.string.str_netError));
        }
    }



    /*更新会员卡信息*/
    private void performRequestUpdatemerchantcardinfo() {
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (createPresentorInterface != null) {
            createPresentorInterface.showMSLoading();
        }
        UpdatemerchantcardinfoRequest request = new UpdatemerchantcardinfoRequest(context);
        request.setCovertype(this.covertype);
        request.setLogoimgurl(this.mscardPortraitUrl);
        request.setDiscount(getDiscountStr());
        request.setDatalist(getChargeSetItemJsonStr());
        request.setMobile(this.phoneNum);
        request.setVericode(this.vericode);
        request.setType("18");
        request.setMerchantcardid(this.createPresentorInterface.fetMerchantcardid());
        request.setName("");

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<UpdatemerchantcardinfoResponse>() {
            @Override
            public void onResponse(UpdatemerchantcardinfoResponse response) {
                handleRequestUpdatemerchantcardinfo(response);
            }
        });
    }

    /**
     * On success it goes to the card list rather than the statistics page, and it does not notify
     * observers. A failure with an empty message falls back to a fixed update-failed text.
     */
    private void handleRequestUpdatemerchantcardinfo(UpdatemerchantcardinfoResponse response){
        if (createPresentorInterface != null) {
            createPresentorInterface.hideMSLoading();
        }
        if (response != null) {
            if ("0".equals(response.getRet())) {
                Toast.makeText(currContext, "会员卡信息更新成功", Toast.LENGTH_SHORT).show();
                createPresentorCreateInterface.nextTransferToCardListAfterUpdateSuccess();
            }else{
                String msg = response.getTxt();
                msg = msg == null || msg.equals("") ? "会员卡信息更新失败" : msg;
                Tools.toast(context, msg);
            }
        }else{
            Tools.toast(context, context.getString(R.string.str_netError));
        }
    }

    /*进入第二部之前需要判断下第一步的信息是否填写完整*/
    private boolean checkBaseInfoData(){
        if(checkLogoEmpty()){
            Toast.makeText(currContext, "请上传封面LOGO图", Toast.LENGTH_SHORT).show();
            return true;
        }
        if(checkCoverTypeEmpty()){
            Toast.makeText(currContext, "封面类型不能为空", Toast.LENGTH_SHORT).show();
            return true;
        }
        if(checkDiscountInCorrect()){
            Toast.makeText(currContext, "折扣须填1~100之间的正整数", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /*进入验证页面或者直接开通时需要判断下*/
    private boolean checkData(){
        if(checkLogoEmpty()){
            Toast.makeText(currContext, "请上传封面LOGO图", Toast.LENGTH_SHORT).show();
            return true;
        }
        if(checkCoverTypeEmpty()){
            Toast.makeText(currContext, "封面类型不能为空", Toast.LENGTH_SHORT).show();
            return true;
        }
        if(checkDiscountInCorrect()){
            Toast.makeText(currContext, "折扣须填1~100之间的正整数", Toast.LENGTH_SHORT).show();
            return true;
        }
        if(checkChargeItemDataIsError()){
            Toast.makeText(currContext, "充值设置有误", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Null or "" both count as missing, so a logo must be uploaded before leaving step first.
     */
    private boolean checkLogoEmpty(){
        return this.mscardPortraitUrl == null || this.mscardPortraitUrl.equals("");
    }

    /**
     * Never reports a failure: a null or empty cover type is set to "0" and the check passes. The
     * cover-type toast above therefore never shows.
     */
    private boolean checkCoverTypeEmpty(){
        if(this.covertype == null || this.covertype.equals("")){
            this.covertype = "0";
        }
        return false;
    }

    /**
     * The toast text gives the rule as a whole number from 1 to 100; the check itself is done by
     * the charge setting data source.
     */
    private boolean checkDiscountInCorrect(){
        return this.createChargeSettingDataSource.checkDiscountInCorrect();
    }

    private boolean checkChargeItemDataIsError(){
        return this.createChargeSettingDataSource.checkChargeItemDataIsError();
    }

    /**
     * Same effect as setPhoneNum. The value is sent as mobile in both the create and the update
     * request.
     */
    public void updatePhoneNumInfo(String phoneNum){
        this.phoneNum = phoneNum;
    }

    /**
     * Stored as vericode and sent in the final request, so it must be set before
     * requestCreateOrUpdateMemberShipCard.
     */
    public void updateVericodeInfo(String vericode){
        this.vericode = vericode;
    }

    public void updateImageVericodeInfo(String imageVericode) {
        this.imageVericode = imageVericode;
    }

    /**
     * Turns null into "" and stores it, so callers never get null.
     */
    public String getImageVericode() {
        if(this.imageVericode == null){
            this.imageVericode = "";
        }
        return this.imageVericode;
    }

    public String getMscardPortraitUrl() {
        return mscardPortraitUrl;
    }

    public void setMscardPortraitUrl(String mscardPortraitUrl) {
        this.mscardPortraitUrl = mscardPortraitUrl;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCovertype() {
        return covertype;
    }

    public void setCovertype(String covertype) {
        this.covertype = covertype;
    }

    /**
     * Picks create or update from the current page index alone. On any page other than the two
     * vericode pages it does nothing, with no toast.
     */
    public void requestCreateOrUpdateMemberShipCard(){
        if(currCreatePageIndex == SHMS_CREATE_PAGE_INDEX.create_page_upload_vericode){
            performRequestCreatemerchantcardinfo();
        }else if(currCreatePageIndex == SHMS_CREATE_PAGE_INDEX.create_page_modify_vericode){
            performRequestUpdatemerchantcardinfo();
        }
    }

    /**
     * Returns "" on any page other than the two vericode pages.
     */
    public String getVericodeTypeStr(){
        if(currCreatePageIndex == SHMS_CREATE_PAGE_INDEX.create_page_upload_vericode){
            return "17";
        }else if(currCreatePageIndex == SHMS_CREATE_PAGE_INDEX.create_page_modify_vericode){
            return "18";
        }
        return "";
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getVericode() {
        return vericode;
    }

    public void setVericode(String vericode) {
        this.vericode = vericode;
    }
}
