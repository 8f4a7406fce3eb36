/*
 * Runs a multi-step loan application wizard on one sectioned list: pick a credit shop, fill in
 * shop details and photos, fill in personal details and ID photos, add contacts, preview, submit,
 * then open the loan-status page. The current step in loansApplySubmitProgress decides the section
 * and row counts, how each flat row is drawn through the shared adapter, and which cached model
 * list an edit, map, city or photo callback writes into. Before such a screen opens,
 * currTrickedSection, currTrickedPosition and currTrickedInnerIndex record which cell started it,
 * so the returning callback knows where to store the result. Network requests fill the caches, and
 * each response then calls reloadData and keyInfoConfig on the view callback. The step must be set
 * before loadListData or any counting method runs; nextKeyInfoConfig and backKeyInfoConfig move
 * between steps and validate the form first.
 */
package com.quasarel.simple.mantransaction.loans.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansApplyFailedActivity;
import com.quasarel.simple.mantransaction.loans.adapter.SHLoansApplyCommListAdapter;
import com.quasarel.simple.mantransaction.loans.entity.CreditshoplistItem;
import com.quasarel.simple.mantransaction.loans.entity.LoanbaseshopinfoData;
import com.quasarel.simple.mantransaction.loans.entity.LoanprivateinfoData;
import com.quasarel.simple.mantransaction.loans.entity.SHLoansBaseModel;
import com.quasarel.simple.mantransaction.loans.entity.SHLoansCustomItemModel;
import com.quasarel.simple.mantransaction.loans.entity.SHLoansCustomUploadItemModel;
import com.quasarel.simple.mantransaction.loans.request.CreditshoplistRequest;
import com.quasarel.simple.mantransaction.loans.request.LoanbaseshopinfoRequest;
import com.quasarel.simple.mantransaction.loans.request.LoanmobilestatRequest;
import com.quasarel.simple.mantransaction.loans.request.LoanprivateinfoRequest;
import com.quasarel.simple.mantransaction.loans.request.LoanstatusRequest;
import com.quasarel.simple.mantransaction.loans.request.LoansubmitRequest;
import com.quasarel.simple.mantransaction.loans.request.ReqshidLogRequest;
import com.quasarel.simple.mantransaction.loans.response.CreditshoplistResponse;
import com.quasarel.simple.mantransaction.loans.response.LoanbaseshopinfoResponse;
import com.quasarel.simple.mantransaction.loans.response.LoanmobilestatResponse;
import com.quasarel.simple.mantransaction.loans.response.LoanprivateinfoResponse;
import com.quasarel.simple.mantransaction.loans.response.LoanstatusResponse;
import com.quasarel.simple.mantransaction.loans.response.LoansubmitResponse;
import com.quasarel.simple.mantransaction.loans.response.ReqshidLogResponse;
import com.quasarel.simple.mantransaction.membership.presenter.SHBaseP;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter and data source for SHLoansApplyCommListAdapter. The adapter asks it for the total row
 * count and calls refreshCell for each row, and it forwards cell taps back here. The presenter
 * turns those taps into navigation calls on SHLoansApplyPresentInterface and keeps every form
 * value in its own cached lists. Those lists therefore outlive screen redraws and survive moves
 * back and forth between steps.
 */
public class SHLoansApplyPresent extends SHBaseP implements SHLoansApplyCommListAdapter.SHLoansApplyCommListAdapterInterface{
    /**
     * Keeps the context for building dialogs, the adapter and intents, and keeps the view callback
     * for all UI updates. The callback may be null; most calls into it are null-checked or sit
     * behind an early return, so a null callback only silences UI updates.
     */
    public SHLoansApplyPresent(Context currContext,SHLoansApplyPresentInterface loansApplyPresentInterface){
        super(currContext);
        this.currContext = currContext;
        this.loansApplyPresentInterface = loansApplyPresentInterface;
    }
    /**
     * Log tag passed to Config.Log throughout the class.
     */
    private final String tag="SHLoansApplyPresent";
    private SHLoansApplyPresentInterface loansApplyPresentInterface;
    private Context currContext;
    private SharedPreferences settings;
    /**
     * When true, the shop id comes from the shop picked in the list; this applies to the shop
     * info, personal info, shop log and submit requests. When false, each request object's own
     * shop id is used. It also chooses where Back goes from the personal info step.
     */
    private Boolean ifNeedSelectShop = false;
    /**
     * Set only by keyInfoConfig: true on the shop selection step and false on every other step.
     */
    private Boolean ifAllowPullRefresh = true; // 是否允许 pull刷新
    // 当前点击的区域
    private int currTrickedSection = -1;
    /**
     * The -1 value means no cell is pending. Tap handlers set section and position, and the photo
     * sheet also sets the inner index (0 for the first picture slot, 1 for the second). The
     * callbacks that store a result reset them to -1 so a later callback cannot write into a stale
     * row.
     */
    private int currTrickedPosition = -1;
    private int currTrickedInnerIndex = -1;
    //****************************************
    public static enum LOANS_APPLY_PAGE_INDEX{
        LOANS_APPLY_PAGE_INDEX_0,
        LOANS_APPLY_PAGE_INDEX_1
    }

    /**
     *填写借款信息提交 步骤枚举
     */
    public static enum LOANS_APPLY_SUBMIT_PROGRESS{
        // 选择授信门店
        LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP,
        // 输入基本门店信息
        LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO,
        // 门店账号下的门店基本信息
        LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT,
        // 输入基本个人信息
        LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO,
        // 身份验证进行中
        LOANS_APPLY_SUBMIT_PROGRESS_IDENTITY_VERIFY,
        // 输入联系人信息
        LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO,
        // 预览上面填写的信息 并提交
        LOANS_APPLY_SUBMIT_PROGRESS_PREVIEW,
        // 提交成功, 查询额度信息
        LOANS_APPLY_SUBMIT_PROGRESS_REQUESTCHECK
    }
    /**
     * Starts at the first page value and changes only through setLoansApplyPageIndex.
     */
    private LOANS_APPLY_PAGE_INDEX loansApplyPageIndex = LOANS_APPLY_PAGE_INDEX.LOANS_APPLY_PAGE_INDEX_0;
    /**
     * Read again by handleExecuteCreditshoplist when the response arrives, not captured per
     * request. It therefore decides both which page number is sent and how the result is merged.
     * It also gates the loading indicator in executeApplyInfoSubmit and requestLoansStatus, which
     * show it only while the value is 0.
     */
    private int currLoadingType;// 请求类型:0,首次请求,1:刷新,2:加载更多
    //*******************************************授信门店列表管理开始***************************************************************
    // 是否有更多数据(用于上拉加载判定)
    private Boolean shopListDataHasMore=false;
    // 下一次需要请求的页码(返回的p为空,表示没有更多数据)
    private String shopListItemDataSourceNextNeedPageIndex;

    /**
     * Holds the raw "p" value from the last successful shop list response; an empty or null value
     * means the last page was reached.
     */
    public String getShopListItemDataSourceNextNeedPageIndex() {
        return shopListItemDataSourceNextNeedPageIndex;
    }

    public void setShopListItemDataSourceNextNeedPageIndex(String shopListItemDataSourceNextNeedPageIndex) {
        this.shopListItemDataSourceNextNeedPageIndex = shopListItemDataSourceNextNeedPageIndex;
    }

    /**
     * Returns the live list field itself, so changes made by a caller show in the next redraw.
     */
    public List<CreditshoplistItem> getShopListItemList() {
        return shopListItemList;
    }

    public void setShopListItemList(List<CreditshoplistItem> shopListItemList) {
        this.shopListItemList = shopListItemList;
    }

    /**
     * Created lazily by addCreditItemList. On the shop selection step, list row 0 is a header, so
     * list row n maps to index n-1 here.
     */
    private List<CreditshoplistItem> shopListItemList;
    // 门店数据源选中的索引
    private int shopListItemDataSourceSelectedIndex=-1;
    /********************************************* 借款申请自定义数据管理  Start*************************************************************/
    //列表1.1店铺信息
    private List<SHLoansBaseModel> customShopInfoItemList;
    //列表1.2:门店拍照认证
    private SHLoansCustomUploadItemModel loansCustomUploadItemModel;
    //列表2.1:基本个人信息
    private List<SHLoansBaseModel> customPrivateInfoItemList;
    //列表2.2:身份证正反面照片
    private SHLoansCustomUploadItemModel loansCustomPrivateUploadItemModel;
    // 列表2.3：手持身份证照片
    private SHLoansCustomUploadItemModel loansCustomPrivateHoldUploadItemModel;
    //列表3.1:主要联系人信息
    private List<SHLoansBaseModel> contactInfo1ItemList;
    //列表3.2:其他联系人信息
    private List<SHLoansBaseModel> contactInfo2ItemList;
    //预览段1
    private List<SHLoansBaseModel> customItemForPrivate1List;
    //预览段2
    private List<SHLoansBaseModel> customItemForPrivate2List;
    //预览段3
    private List<SHLoansBaseModel> customItemForPrivate3List;

    /**
     * Turns a null cache into "" and stores it, so callers never receive null from this getter.
     */
    public String getTempCachedPhoneNum() {
        if(tempCachedPhoneNum==null){
            tempCachedPhoneNum = "";
        }
        return tempCachedPhoneNum;
    }

    public void setTempCachedPhoneNum(String tempCachedPhoneNum) {
        this.tempCachedPhoneNum = tempCachedPhoneNum;
    }

    // 临时缓存的手机号
    private String tempCachedPhoneNum;

    /**
     * Creates the adapter once, with this presenter as its callback interface. refreshCell and the
     * view share this single instance, so every cell-binding call goes through the same adapter.
     */
    public SHLoansApplyCommListAdapter getLonasCommListAdapter() {
        if(loansApplyCommListAdapter==null){
            loansApplyCommListAdapter = new SHLoansApplyCommListAdapter(currContext,this);
        }
        return loansApplyCommListAdapter;
    }

    private SHLoansApplyCommListAdapter loansApplyCommListAdapter;

    /**
     * Plain accessor for a verification code string that this class only stores.
     */
    public String getVerocodeStr() {
        return verocodeStr;
    }

    public void setVerocodeStr(String verocodeStr) {
        this.verocodeStr = verocodeStr;
    }

    // 验证码类型
    public static final String loansPrivateMobileCheckVericodeType = "30";

    /**
     * Set and read only through its accessors; no request in this class reads it.
     */
    private String verocodeStr;

    /**
     * Plain accessor for an image verification string that this class only stores.
     */
    public String getImageVericodeStr() {
        return imageVericodeStr;
    }

    public void setImageVericodeStr(String imageVericodeStr) {
        this.imageVericodeStr = imageVericodeStr;
    }

    private String imageVericodeStr;
    /********************************************* 借款申请自定义数据管理  End*************************************************************/

    /**
     * 图片上传成功回调
     * @param resultPicUrl
     */
    public void picUploadSuccess(String resultPicUrl){
        // Routes an uploaded picture URL into the upload model for the current step. On the shop
        // steps, inner index 0 is the storefront photo and 1 is the license or lease contract
        // photo. On the identity step, section 0 holds the ID front (inner 0) and back (inner 1),
        // and section 1 holds the hand-held ID photo. Steps without a case here ignore the URL and
        // leave the tracked indices as they are.
        switch (loansApplySubmitProgress){
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                switch (currTrickedInnerIndex){
                    case 0:
                        // 更新门头照 占位数据
                        loansCustomUploadItemModel.setDoorplateUrl(resultPicUrl);
                        break;
                    case 1:
                        // 更新:营业执照或者租赁合同照 占位数据
                        loansCustomUploadItemModel.setLicenseOrContractUrl(resultPicUrl);
                        break;
                }
                // Clears the pending cell so a later upload cannot overwrite the same slot, then
                // redraws to show the new picture.
                currTrickedInnerIndex = -1;
                currTrickedSection = -1;
                currTrickedPosition = -1;
                if(loansApplyPresentInterface!=null){
                    loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_IDENTITY_VERIFY:
                // The identity step reuses SHLoansCustomUploadItemModel fields: doorplate holds
                // the ID front, licenseOrContract holds the back, and the hold model's doorplate
                // field holds the hand-held photo.
                Config.Log(tag,"*****************currTrickedSection == "+currTrickedSection+", resultPicUrl = "+resultPicUrl);
                switch (currTrickedSection){
                    case 0:
                        switch (currTrickedInnerIndex){
                            case 0:
                                // 更新身份证正面照 占位数据
                                loansCustomPrivateUploadItemModel.setDoorplateUrl(resultPicUrl);
                                break;
                            case 1:
                                // 更新:身份证反面照 占位数据
                                loansCustomPrivateUploadItemModel.setLicenseOrContractUrl(resultPicUrl);
                                break;
                        }
                        break;
                    case 1:
                        loansCustomPrivateHoldUploadItemModel.setDoorplateUrl(resultPicUrl);
                        break;
                }
                currTrickedInnerIndex = -1;
                currTrickedSection = -1;
                currTrickedPosition = -1;

                // Checks all three identity URLs (front, back and hand-held) for being non-null
                // and non-empty. For example, if the front and back arrived earlier and the
                // hand-held photo arrives now, the flag becomes true and the personal info row is
                // marked as verified.
                Boolean ifAllPicUploadOk=false;
                if(loansCustomPrivateUploadItemModel !=null&&loansCustomPrivateHoldUploadItemModel!=null&&loansCustomPrivateUploadItemModel.getDoorplateUrl()!=null
                        &&!loansCustomPrivateUploadItemModel.getDoorplateUrl().equals("")&&loansCustomPrivateUploadItemModel.getLicenseOrContractUrl()!=null&&!loansCustomPrivateUploadItemModel.getLicenseOrContractUrl().equals("")
                        &&loansCustomPrivateHoldUploadItemModel.getDoorplateUrl()!=null&&!loansCustomPrivateHoldUploadItemModel.getDoorplateUrl().equals("")){
                    ifAllPicUploadOk = true;
                }
                if(ifAllPicUploadOk){
                    // Index 2 is the "拍照认证" (photo verification) row built by
                    // formatBasePrivateInfoData, so its value is set to "已认证" (verified). Nothing
                    // here clears it again if a later check fails.
                    SHLoansCustomItemModel identityItemModel = (SHLoansCustomItemModel) customPrivateInfoItemList.get(2);
                    if(identityItemModel!=null) {
                        Config.Log(tag,"******************个人信息 拍照认证 状态更新为 已认证");
                        identityItemModel.setValue("已认证");
                    }
                }
                if(loansApplyPresentInterface!=null){
                    Config.Log(tag,"*****************身份认证 图片有更新.....");
                    loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                }
                break;
        }
    }

    /**
     * 城市选择回调
     * @param str
     */
    public void cityStrSave(String str){
        // Stores the region picked in the city sheet. Only the personal info step at section 1,
        // row 4 (residence region) takes it. A null string leaves the row unchanged and skips the
        // redraw. The tracked indices are reset only on the personal info step.
        switch (loansApplySubmitProgress){
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:
                switch (currTrickedSection){
                    case 1:
                        switch (currTrickedPosition){
                            case 4://城市名称
                                // Row 4 here is always the residence region row, because
                                // formatBasePrivateInfoData builds the six personal rows in a
                                // fixed order.
                                SHLoansCustomItemModel baseModel = (SHLoansCustomItemModel) customPrivateInfoItemList.get(currTrickedPosition);
                                if(str!=null){
                                    Config.Log(tag,"******************cityStr = "+str);
                                    baseModel.setValue(str);
                                    if(loansApplyPresentInterface!=null){
                                        loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                                    }
                                }
                                break;
                            case 5:
                                break;
                        }
                        break;
                }
                currTrickedSection = -1;
                currTrickedPosition = -1;
                break;
        }
    }

    /**
     * 编辑回调:返回具体编辑的字符串
     * @param str
     */
    public void editedStrSave(String str){
        // Stores the text returned by the common edit screen into the row that opened it. On the
        // shop steps, rows 2, 3 and 4 are detail address, operator name and operator mobile. On
        // the personal step, rows 3 and 5 are own mobile and detail address. The contact step is
        // handed to updateContactItemInfo. Any other step or row drops the text.
        switch (loansApplySubmitProgress){
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                switch (currTrickedSection){
                    case 1:
                        switch (currTrickedPosition){
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                            case 3:
                            case 4:
                                SHLoansCustomItemModel baseModel = (SHLoansCustomItemModel) customShopInfoItemList.get(currTrickedPosition);
                                if(str!=null){
                                    Config.Log(tag,"***************str = "+str);
                                    // The operator name must have at least 2 characters. If it
                                    // fails, the method returns before the tracked indices are
                                    // reset, so they still point at the same row.
                                    if(currTrickedPosition==3){
                                        if(str.length()<2){
                                            if(loansApplyPresentInterface!=null){
                                                loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"长度至少2位");
                                            }
                                            return;
                                        }
                                    }else if(currTrickedPosition==4){
                                        // A mobile number passes only with exactly 11 characters
                                        // and a leading "1". For example, "12345678901" passes,
                                        // while "1234567890" (10 characters) or "22345678901"
                                        // shows "手机号格式不正确!" (invalid mobile format) and nothing is
                                        // stored.
                                        if(str.length()!=11||!str.substring(0,1).equals("1")){
                                            if(loansApplyPresentInterface!=null){
                                                loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"手机号格式不正确!");
                                            }
                                            return;
                                        }
                                    }
                                    baseModel.setValue(str);
                                    if(loansApplyPresentInterface!=null){
                                        loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                                    }
                                }
                                break;
                            case 5:
                                break;
                        }
                        break;
                }
                currTrickedSection = -1;
                currTrickedPosition = -1;
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:
                switch (currTrickedSection){
                    case 1:
                        switch (currTrickedPosition){
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3://手机号变更
                            case 5://详细地址变更
                                // Only rows 3 and 5 reach this branch. Row 3 is checked with the
                                // same 11-character, leading-"1" mobile rule; row 5 takes any
                                // non-null text.
                                SHLoansCustomItemModel baseModel = ((SHLoansCustomItemModel) customPrivateInfoItemList.get(currTrickedPosition));
                                if(str!=null){
                                    Config.Log(tag,"******************str = "+str);
                                    if(currTrickedPosition==3){// 自己手机号码
                                        if(str.length()!=11||!str.substring(0,1).equals("1")){
                                            if(loansApplyPresentInterface!=null){
                                                loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"手机号格式不正确!");
                                            }
                                            return;
                                        }
                                    }
                                    baseModel.setValue(str);
                                    if(loansApplyPresentInterface!=null){
                                        loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                                    }
                                }
                                break;
                            case 4:
                                break;
                        }
                        break;
                }
                currTrickedSection = -1;
                currTrickedPosition = -1;
                break;
            // Contact rows carry their own validation and section handling, so the whole step goes
            // to updateContactItemInfo.
            case LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO://更新联系人信息
                updateContactItemInfo(str);
                break;
        }
    }

    /**
     * 编辑一个联系人字段后,更新对应联系人列表信息
     */
    public void updateContactItemInfo(String str){
        // Validates by row, then writes into the contact list chosen by the tracked section: 1 is
        // the primary contact, 2 is the other contact. Row 2 (name) rejects null or fewer than 2
        // characters; row 3 (mobile) needs 11 characters starting with "1". On failure the method
        // returns early and the indices stay set. For example, section 2, row 3, "12345678901" is
        // stored in contactInfo2ItemList[3].
        if(currTrickedPosition==2){ // 姓名
            if(str==null||str.length()<2){
                if(loansApplyPresentInterface!=null){
                    loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"长度至少2位");
                }
                return;
            }
        }else if(currTrickedPosition==3){// 手机号码
            if(str.length()!=11||!str.substring(0,1).equals("1")){
                if(loansApplyPresentInterface!=null){
                    loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"手机号格式不正确!");
                }
                return;
            }
        }
        if(currTrickedSection==1){// 主要联系人列表
            // The size check means a position past the end of the list is dropped silently, not
            // written.
            if(contactInfo1ItemList!=null&&contactInfo1ItemList.size()>currTrickedPosition){
                SHLoansCustomItemModel contract1BaseModel = (SHLoansCustomItemModel) contactInfo1ItemList.get(currTrickedPosition);
                contract1BaseModel.setValue(str);
            }
        }else if(currTrickedSection==2){ // 其他联系人列表
            if(contactInfo2ItemList!=null&&contactInfo2ItemList.size()>currTrickedPosition){
                SHLoansCustomItemModel contract2BaseModel = (SHLoansCustomItemModel) contactInfo2ItemList.get(currTrickedPosition);
                contract2BaseModel.setValue(str);
            }
        }
        // Reset and redraw also happen when the section matched neither list, so any accepted text
        // ends the pending edit.
        currTrickedSection = -1;
        currTrickedPosition = -1;
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
        }
    }
    /**
     * 地图编辑回调:区域形式+具体地址
     * @param regionStr
     * @param detailAddrStr
     */
    public void gdMapStrCallBackStr(String regionStr,String detailAddrStr){
        // Handles a map pick that returns a region string plus a detailed address. On the shop
        // steps, row 2 takes only the detailed address and the region is ignored. On the personal
        // step, a tap from row 4 fills both row 4 (region) and row 5 (detail), and a tap from row
        // 5 fills only row 5. Null strings leave their row unchanged.
        switch (loansApplySubmitProgress){
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                switch (currTrickedSection){
                    case 1:
                        switch (currTrickedPosition){
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                SHLoansCustomItemModel baseModel = (SHLoansCustomItemModel) customShopInfoItemList.get(currTrickedPosition);
                                if(detailAddrStr!=null){
                                  baseModel.setValue(detailAddrStr);
                                }
                                break;
                            case 3:
                                break;
                            case 4:
                                break;
                        }
                        break;
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:
                switch (currTrickedSection){
                    case 1:
                        switch (currTrickedPosition){
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3://手机号变更
                                break;
                            case 4://城市名称
                                SHLoansCustomItemModel baseModel = (SHLoansCustomItemModel) customPrivateInfoItemList.get(currTrickedPosition);
                                if(regionStr!=null){
                                    baseModel.setValue(regionStr);
                                }
                                SHLoansCustomItemModel baseDetailModel = (SHLoansCustomItemModel) customPrivateInfoItemList.get(5);
                                if(detailAddrStr!=null){
                                    baseDetailModel.setValue(detailAddrStr);
                                }
                                break;
                            case 5:
                                SHLoansCustomItemModel baseDetailModelC5 = (SHLoansCustomItemModel) customPrivateInfoItemList.get(5);
                                if(detailAddrStr!=null){
                                    baseDetailModelC5.setValue(detailAddrStr);
                                }
                                break;
                        }
                        break;
                }
                break;
        }
        // Unlike the other callbacks, this resets the indices and redraws on every step, even when
        // nothing was stored.
        currTrickedSection = -1;
        currTrickedPosition = -1;
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
        }
    }

    /**
     * 验证码核验回调:返回具体输入的str
     * @param verocodeStr
     * @param vericodeFrom
     */
    public void fillCheckedMobileData(String verocodeStr,int vericodeFrom){

    }

    /**
     * 返回section 的个数
     * @return
     */
    public int getSectionCount(){
        // Fixed section layout per step. Shop steps have header, shop fields and photos. Personal
        // info has header and fields. Identity has ID pair and hand-held photo. Contacts have
        // header, primary and other. Preview has three blocks. Shop selection and the success page
        // have two sections each. If the step is null, the enum switch throws a
        // NullPointerException.
        int sectionCount=0;
        switch (loansApplySubmitProgress){
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                sectionCount=3;
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:
                sectionCount=2;
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_IDENTITY_VERIFY:
                sectionCount=2;
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO:
                sectionCount=3;
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP:
                sectionCount=2;
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PREVIEW:
                sectionCount=3;
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_REQUESTCHECK://提交成功
                sectionCount = 2;
                break;
        }
        return sectionCount;
    }

    /**
     * 返回section内 items的个数
     * @param section
     * @return
     */
    public int getItemsCount(int section){
        // Rows per section for the current step; a null list counts as 0 rows. With freshly built
        // data, the shop steps give 1+5+1=7 rows, personal info 1+6=7, contacts 1+4+4=9 and
        // preview 6+6+7=19. Identity and the success page have one row per section.
        int itemsCount=0;
        switch (loansApplySubmitProgress){
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
                if(section==0){
                    itemsCount = 1;// 头部占位
                }else if(section==1){//1.门店信息
                    itemsCount =(customShopInfoItemList!=null?customShopInfoItemList.size():0);
                }
                else {//上传照片区域
                    itemsCount = 1;
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                if(section==0){
                    itemsCount = 1;// 头部占位
                }else if(section==1){//1.门店信息
                    itemsCount =(customShopInfoItemList!=null?customShopInfoItemList.size():0);
                }
                else {//上传照片区域
                    itemsCount = 1;
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:
                if(section==0){
                    itemsCount = 1;
                }else {
                    itemsCount = (customPrivateInfoItemList!=null?customPrivateInfoItemList.size():0);
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_IDENTITY_VERIFY:
                itemsCount = 1;
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO:
                if(section==0){
                    itemsCount = 1;// 头部占位
                }else if(section==1){
                    if(contactInfo1ItemList!=null) {
                        itemsCount = contactInfo1ItemList.size();
                    }else {
                        Config.Log(tag,"**********contactInfo1ItemList == null");
                        itemsCount =0;
                    }
                }else {
                    if(contactInfo2ItemList!=null){
                        itemsCount = contactInfo2ItemList.size();
                    }else {
                        Config.Log(tag,"**********contactInfo2ItemList == null");
                        itemsCount = 0;
                    }
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP:
                if(section==0){
                    itemsCount = 1;// 头部占位
                }else {
                    // Counts shop items only; the header row for section 0 is added separately.
                    itemsCount = (shopListItemList!=null?shopListItemList.size():0);
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PREVIEW:
                if(section==0){
                    itemsCount = (customItemForPrivate1List!=null?customItemForPrivate1List.size():0);
                }else if(section==1){
                    itemsCount = (customItemForPrivate2List!=null?customItemForPrivate2List.size():0);
                }else {
                    itemsCount = (customItemForPrivate3List!=null?customItemForPrivate3List.size():0);
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_REQUESTCHECK://提交成功
                itemsCount = 1;
                break;
        }
        return itemsCount;
    }

    @Override
    public int getLoansItemsCount(SHLoansApplyCommListAdapter commListAdapter) {
        // Total flat row count the adapter displays. The shop selection step skips section math
        // and returns list size plus the header row, so 5 shops give 6 rows and a null list gives
        // 1. Every other step adds getItemsCount across getSectionCount sections.
        if(loansApplySubmitProgress==LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP){
          return shopListItemList!=null?shopListItemList.size()+1:1;
        }else {
            int totalItemsCount=0;
            int sectionCount = getSectionCount();
            Config.Log("SHLoansapplyPresent","*****sectionCount = "+sectionCount);
            for(int i=0;i<sectionCount;i++){
                totalItemsCount+=getItemsCount(i);
            }
            Config.Log(tag,"impletation getLoansItemsCount() **** totalItemsCount = "+totalItemsCount);
            return totalItemsCount;
        }
    }

    @Override
    public SHLoansCustomItemModel getLoansCustomItemModel(SHLoansApplyCommListAdapter commListAdapter, int position) {
        return null;
    }

    @Override
    public SHLoansBaseModel getItemBaseModel(SHLoansApplyCommListAdapter commListAdapter, int position) {
        return null;
    }

    @Override
    public void refreshCell(SHLoansApplyCommListAdapter commListAdapter, SHLoansApplyCommListAdapter.ViewHolder viewHolder, int props) {
        // Binds one adapter row, where props is the flat row index. On the shop selection step,
        // row 0 is drawn as the header and row n as shopListItemList[n-1]. For example, props 3
        // draws the shop at index 2.
        if(loansApplySubmitProgress== LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP){ // 选择授信门店情况下 刷新Cell操作
            Boolean ifHasHeaderCell=false;
            int correctPosition=-1;

            if(props==0){// 第一个head
                correctPosition = 0;
            }else {
                ifHasHeaderCell = true;
                correctPosition = props-1;// item 区校正索引从第一个item开始
            }
            if (ifHasHeaderCell == false) {// false 为头部
                getLonasCommListAdapter().isSelectShopHeader(viewHolder);
            } else {
                CreditshoplistItem creditshoplistItem = shopListItemList.get(correctPosition);
                getLonasCommListAdapter().isSelectShopCell(viewHolder,creditshoplistItem);
            }
        }else { // 其他情况刷新Cell
            // Finds the section and position of a flat row by walking the sections in order and
            // counting rows until the counter reaches props. For example, on the contact step, row
            // 0 is the header, rows 1-4 are section 1 positions 0-3, and props 5 lands on section
            // 2 position 0. If props is never reached, both values stay 0 and the section 0 header
            // is drawn.
            int currSection = 0;
            int currPosition = 0;
            int innerCount = -1;
            Boolean ifAchieve = false;
            for (int section = 0; section < getSectionCount(); section++) {
                for (int position = 0; position < getItemsCount(section); position++) {
                    innerCount++;
                    if (innerCount == props) {
                        ifAchieve = true;
                        currSection = section;
                        currPosition = position;
                        break;
                    }
                }
                if (ifAchieve) {
                   // 如果已经找到 结束循环
                    break;
                }
            }
            // 进入 更新逻辑
            int currSelectedsection = currSection;
            int correctSection = currSection;
            int correctPosition = currPosition;
            SHLoansCustomItemModel correctModel = null;

            switch (loansApplySubmitProgress) {
                case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
                    // Headers are not cached: a new model with fixed title and hint text is built
                    // on every bind. On this step, its section and position come from the resolved
                    // values.
                    if (correctSection == 0) {// 第一个section 头部
                        correctModel = new SHLoansCustomItemModel();
                        correctModel.setSection(currSelectedsection);
                        correctModel.setPosition(correctPosition);
                        correctModel.setTopPaddingShow(true);
                        correctModel.setBottomPaddingShow(true);
                        correctModel.setKey("门店信息");
                        correctModel.setValueHint("为了提高您的通过率, 请按照要求录入信息");
                        getLonasCommListAdapter().isShopOrPrivateBaseInfoHeader(viewHolder, correctModel);
                    }  else if (correctSection == 1) {
                        Config.Log(tag, "implentation refreshCell() ***refreshCell() *** 门店信息,   当前登录 账号 为门店账号*** correctPosition = " + correctPosition);
                        // The size and null checks leave the cell unbound when the shop list is
                        // shorter than the row index.
                        if (customShopInfoItemList != null && customShopInfoItemList.size() > correctPosition&& customShopInfoItemList.get(correctPosition) != null) {// 门店营业信息
                            correctModel = (SHLoansCustomItemModel) customShopInfoItemList.get(correctPosition);
                            getLonasCommListAdapter().isShopOrPrivateBaseInfoCell(viewHolder, correctModel);
                        }
                    } else {// 最后一个 section
                        // The last section is the two-picture cell for the storefront and license
                        // or contract photos; it is skipped while the upload model is null.
                        if (loansCustomUploadItemModel != null) {
                            getLonasCommListAdapter().isSingleTwoPicUploadCell(viewHolder,loansCustomUploadItemModel);
                        }
                    }
                    break;
                case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO://门店基本信息
                    if (correctSection == 0) {// 第一个section 头部
                        correctModel = new SHLoansCustomItemModel();
                        correctModel.setSection(0);
                        correctModel.setPosition(0);
                        correctModel.setTopPaddingShow(true);
                        correctModel.setBottomPaddingShow(true);
                        correctModel.setKey("门店信息");
                        correctModel.setValueHint("为了提高您的通过率, 请按照要求录入信息");
                        getLonasCommListAdapter().isShopOrPrivateBaseInfoHeader(viewHolder, correctModel);
                    } else if (correctSection == 1) {
                      Config.Log(tag, "implentation refreshCell() *** 门店信息*** correctPosition = " + correctPosition);
                        if (customShopInfoItemList != null && customShopInfoItemList.size() > correctPosition&& customShopInfoItemList.get(correctPosition) != null) {// 门店营业信息
                            correctModel = (SHLoansCustomItemModel) customShopInfoItemList.get(correctPosition);
                            getLonasCommListAdapter().isShopOrPrivateBaseInfoCell(viewHolder, correctModel);
                        }
                    } else {// 最后一个 section
                        if (loansCustomUploadItemModel != null) {
                            getLonasCommListAdapter().isSingleTwoPicUploadCell(viewHolder, loansCustomUploadItemModel);
                        }
                    }
                    break;
                // Section 0 is the header; section 1 binds customPrivateInfoItemList by position.
                case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO://个人信息
                    if (correctSection == 0) {// 第一个section 头部
                        correctModel = new SHLoansCustomItemModel();
                        correctModel.setSection(0);
                        correctModel.setPosition(0);
                        correctModel.setTopPaddingShow(true);
                        correctModel.setBottomPaddingShow(true);
                        correctModel.setKey("个人信息");
                        correctModel.setValueHint("请绑定门店收款人本人的身份证、银行卡、手机号");
                        getLonasCommListAdapter().isShopOrPrivateBaseInfoHeader(viewHolder, correctModel);
                    } else {// 第二个section...
                        if (customPrivateInfoItemList != null && customPrivateInfoItemList.size() > 0 && customPrivateInfoItemList.get(correctPosition) != null) {
                            correctModel = (SHLoansCustomItemModel) customPrivateInfoItemList.get(correctPosition);
                            getLonasCommListAdapter().isShopOrPrivateBaseInfoCell(viewHolder, correctModel);
                        }
                    }
                    break;
                case LOANS_APPLY_SUBMIT_PROGRESS_IDENTITY_VERIFY:// 身份证验证页面
                    // Section 0 is the ID front/back pair, and section 1 is the single hand-held
                    // photo cell. Both read the upload models built by formatBasePrivateInfoData.
                    if(correctSection==0){
                        Config.Log(tag,"****************refreshCell..身份验证.. correctSection == 0");
                        getLonasCommListAdapter().isSingleTwoPicUploadCell(viewHolder, loansCustomPrivateUploadItemModel);
                    }else if(correctSection==1){
                        Config.Log(tag,"****************refreshCell..身份验证.. correctSection == 1");
                        getLonasCommListAdapter().isSingleUploadCell(viewHolder,loansCustomPrivateHoldUploadItemModel);
                    }
                    break;
                case LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO:
                if (correctSection == 0) {// 第一个section 头部
                    correctModel = new SHLoansCustomItemModel();
                    correctModel.setSection(0);
                    correctModel.setPosition(0);
                    correctModel.setTopPaddingShow(true);
                    correctModel.setBottomPaddingShow(true);
                    correctModel.setKey("联系人信息");
                    correctModel.setValueHint("为了提高您的审批金额，请补充联系人");
                    getLonasCommListAdapter().isShopOrPrivateBaseInfoHeader(viewHolder, correctModel);
                }else if(correctSection==1){
                    if (contactInfo1ItemList != null && contactInfo1ItemList.size() > 0 && contactInfo1ItemList.get(correctPosition) != null) {
                        // Position 0 of each contact list holds the block title model ("亲属联系人"
                        // family contact or "其他联系人" other contact), drawn in the section-header
                        // style; later positions are field rows.
                        if(correctPosition==0){// 头部(样式)
                            correctModel = (SHLoansCustomItemModel) contactInfo1ItemList.get(correctPosition);
                            getLonasCommListAdapter().isContactSectionHeader(viewHolder, correctModel);
                        }else {
                            correctModel = (SHLoansCustomItemModel) contactInfo1ItemList.get(correctPosition);
                            Config.Log(tag,"****section:1***position:"+correctPosition+"**itemModel-- key:"+correctModel.getKey()+", value:"+correctModel.getValue());
                            getLonasCommListAdapter().isShopOrPrivateBaseInfoCell(viewHolder, correctModel);
                        }

                    }
                }else{
                    if (contactInfo2ItemList!= null && contactInfo2ItemList.size() > 0 && contactInfo2ItemList.get(correctPosition) != null) {
                        if(correctPosition==0){// 头部(样式)
                            correctModel = (SHLoansCustomItemModel) contactInfo2ItemList.get(correctPosition);
                            getLonasCommListAdapter().isContactSectionHeader(viewHolder, correctModel);
                        }else {
                            correctModel = (SHLoansCustomItemModel) contactInfo2ItemList.get(correctPosition);
                            Config.Log(tag,"****section:2***position:"+correctPosition+"**itemModel-- key:"+correctModel.getKey()+", value:"+correctModel.getValue());
                            getLonasCommListAdapter().isShopOrPrivateBaseInfoCell(viewHolder, correctModel);
                        }
                    }
                }
                break;
                case LOANS_APPLY_SUBMIT_PROGRESS_PREVIEW:
                // Each preview list keeps its title model at position 0 and drawn rows after it.
                // Preview rows carry their text in valueHint, not value, as built by
                // executeBasePreviewInfoData.
                if(correctSection==0){
                    if(customItemForPrivate1List!=null&&customItemForPrivate1List.size()>correctPosition){
                        correctModel = (SHLoansCustomItemModel) customItemForPrivate1List.get(correctPosition);
                        if(correctPosition==0){// 头部(样式)
                            getLonasCommListAdapter().isContactSectionHeader(viewHolder, correctModel);
                        }else {
                            getLonasCommListAdapter().isShopOrPrivateBaseInfoCell(viewHolder, correctModel);
                        }

                    }
                }else if(correctSection==1){
                    if(customItemForPrivate2List!=null&&customItemForPrivate2List.size()>correctPosition){
                        correctModel = (SHLoansCustomItemModel) customItemForPrivate2List.get(correctPosition);
                        if(correctPosition==0){// 头部(样式)
                            getLonasCommListAdapter().isContactSectionHeader(viewHolder, correctModel);
                        }else {
                            getLonasCommListAdapter().isShopOrPrivateBaseInfoCell(viewHolder, correctModel);
                        }
                    }
                }else{
                    if(customItemForPrivate3List!=null&&customItemForPrivate3List.size()>correctPosition){
                        correctModel = (SHLoansCustomItemModel) customItemForPrivate3List.get(correctPosition);
                        if(correctPosition==0){// 头部(样式)
                            getLonasCommListAdapter().isContactSectionHeader(viewHolder, correctModel);
                        }else {
                            getLonasCommListAdapter().isShopOrPrivateBaseInfoCell(viewHolder, correctModel);
                        }
                    }
                }
                break;
                case LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP:
                    break;
                case  LOANS_APPLY_SUBMIT_PROGRESS_REQUESTCHECK:

                    // The success page has no model: the adapter draws fixed upper and lower
                    // cells.
                    if(correctSection==0){
                      getLonasCommListAdapter().isLoansInfoSubmitSuccessUp(viewHolder);
                    }else {
                        getLonasCommListAdapter().isLoansInfoSubmitSuccessDown(viewHolder);
                    }
                    break;
            }

        }
    }

    @Override
    public void showFetchPicActionSheet(SHLoansApplyCommListAdapter loansCommListAdapter,int section,int position,int index) {
        // Records the cell and the picture slot (0 first, 1 second) before the picture sheet
        // opens, so picUploadSuccess can route the uploaded URL to the right field.
        currTrickedSection = section;
        currTrickedPosition = position;
        currTrickedInnerIndex = index;
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.showFetchPicActionSheet(SHLoansApplyPresent.this);
        }
    }

    public void cellWigetActionIndex(int section, int postion, int index) {

    }

    @Override
    public void configLoansApplyCommListDisplayStatus(SHLoansApplyCommListAdapter commListAdapter, int status) {

    }

    public void didSelectIndex(int section, int postion) {
    }

    @Override
    public void transferToDestForClidkMidIconRegion(int section, int position) {
        // Handles taps on a cell's middle icon, recording the cell first so that whichever
        // callback returns can find it. For the shop address row: when Config.GD_MAP_OK is set,
        // the map picker opens and its result comes back through gdMapStrCallBackStr. Otherwise
        // the common editor opens with the current value and verify type "0", which the interface
        // documents as the default, unchecked kind.
        currTrickedSection = section;
        currTrickedPosition = position;
        switch (loansApplySubmitProgress){
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                if(currTrickedSection==1){
                    if(currTrickedPosition==2){//详细地址
                      if(Config.GD_MAP_OK){
                          if(loansApplyPresentInterface!=null){
                              loansApplyPresentInterface.transferToGdMapLocateList(SHLoansApplyPresent.this);
                          }
                      }else {
                          if(loansApplyPresentInterface!=null){
                              SHLoansCustomItemModel detailItemModel = (SHLoansCustomItemModel) customShopInfoItemList.get(currTrickedPosition);
                              String detailStr = "";
                              if(detailItemModel!=null&&detailItemModel.getValue()!=null){
                                  detailStr = detailItemModel.getValue();
                              }
                              loansApplyPresentInterface.transferToCommEdit(SHLoansApplyPresent.this,detailStr,"详细地址","0");
                          }
                      }
                    }

                }
                break;
            // On the personal step, row 2 switches to the identity photo step, and rows 4 and 5
            // open the map picker, which fills region and detail together.
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:
                if(currTrickedSection==1) {
                    if (currTrickedPosition == 2) {// 拍照认证
                       showPersonalInfoVerifyPage();
                    }
                    else if(currTrickedPosition==4||currTrickedPosition==5){// 选择居住地区
                        if(loansApplyPresentInterface!=null){
                            loansApplyPresentInterface.transferToGdMapLocateList(SHLoansApplyPresent.this);
                        }
                    }
                }
                break;
        }
    }
    /**
     * The step is changed before the redraw so the adapter immediately uses the identity layout of
     * two sections with one row each. keyInfoConfig then sets the title "身份验证" (identity
     * verification) and the button "完成" (done). The photos shown are the upload models already
     * cached by the personal info load.
     */
    private void showPersonalInfoVerifyPage(){
        loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_IDENTITY_VERIFY;
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
        }
        keyInfoConfig();
    }

    @Override
    public void transferToDestForClidkRightIconRegion(int section, int position) {
        currTrickedSection = section;
        currTrickedPosition = position;
        switch (loansApplySubmitProgress){
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                if(currTrickedSection==1){
                    if(currTrickedPosition==2) {//详细地址
                            if(loansApplyPresentInterface!=null){
                                SHLoansCustomItemModel detailItemModel = (SHLoansCustomItemModel) customShopInfoItemList.get(currTrickedPosition);
                                String detailStr = "";
                                if(detailItemModel!=null&&detailItemModel.getValue()!=null){
                                    detailStr = detailItemModel.getValue();
                                }
                                loansApplyPresentInterface.transferToCommEdit(SHLoansApplyPresent.this,detailStr,"详细地址","0");
                            }
                    }
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO: // 个人信息 页面
               privateInfoCellRightIconClick(section,position);
                break;
        }
    }
    // 个人信息 页面 右边图标点击
    private void privateInfoCellRightIconClick(int section,int position){
       // Right-icon actions on personal rows. Row 0 shows a one-button dialog explaining that only
       // the shop payee's own name and bank card can be bound. Row 4 opens the
       // province/city/district sheet. Row 5 opens the detail-address editor, reading the value
       // through currTrickedPosition, which the caller has just set to this position.
       if(section==1) {
           if (position == 0) {
               final PublicDialog dialog = new PublicDialog(currContext);
               dialog.setTitle("商户姓名说明");
               dialog.setMessage("为提高授信率，只能绑定门店收款人姓名及银行卡;\n如需绑定其他银行卡，请更改门店收款人及收款银行卡。");
               dialog.VisibileLine();
               dialog.setLeftBtn(R.string.known, "#f77441", new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       dialog.dismiss();
                   }
               });
               dialog.show();
           }  else if(position==4){// 选择城市地区(省市区弹窗)
               showCityRegionActionSheet();
           }
           else if(position==5){// 详细地址
               if(loansApplyPresentInterface!=null){
                   SHLoansCustomItemModel detailItemModel = (SHLoansCustomItemModel) customPrivateInfoItemList.get(currTrickedPosition);
                   String detailStr = "";
                   if(detailItemModel!=null&&detailItemModel.getValue()!=null){
                       detailStr = detailItemModel.getValue();
                   }
                   loansApplyPresentInterface.transferToCommEdit(SHLoansApplyPresent.this,detailStr,"详细地址","0");
               }
           }
       }
    }

    @Override
    public CreditshoplistItem getCreditshoplistItem(SHLoansApplyCommListAdapter ourAlertLoadAdapter, int position) {
        return null;
    }


    @Override
    public void transferToDestForClidkMidTL(int section, int position) {
        currTrickedSection = section;
        currTrickedPosition = position;
        SHLoansCustomItemModel loansCustomItemModel = null;
        Config.Log(tag,"*********currTrickedSection = "+currTrickedSection+"; currTrickedPosition = "+currTrickedPosition);
        String str ="";
        switch (loansApplySubmitProgress){
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                if(currTrickedSection==1) {
                    loansCustomItemModel = (SHLoansCustomItemModel) customShopInfoItemList.get(currTrickedPosition);
                    if(loansCustomItemModel!=null&&loansCustomItemModel.getValue()!=null){
                        str = loansCustomItemModel.getValue();
                    }
                    if(currTrickedPosition==2){// 编辑详细地址
                        if(loansApplyPresentInterface!=null){
                            loansApplyPresentInterface.transferToCommEdit(SHLoansApplyPresent.this,str,"详细地址","0");
                        }
                    }else if(currTrickedPosition==3){// 编辑经营者姓名
                        if(loansApplyPresentInterface!=null){
                            loansApplyPresentInterface.transferToCommEdit(SHLoansApplyPresent.this,str,"经营者姓名","2");
                        }
                    }else if(currTrickedPosition==4){// 编辑经营者手机号
                        if(loansApplyPresentInterface!=null){
                            loansApplyPresentInterface.transferToCommEdit(SHLoansApplyPresent.this,str,"经营者手机","1");
                        }
                    }
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:
                if(currTrickedSection==1) {
                    if (currTrickedPosition == 2) {// 拍照认证
                       showPersonalInfoVerifyPage();
                    } else if (currTrickedPosition == 3) {
                        if (loansApplyPresentInterface != null) {
                            loansApplyPresentInterface.transferToSmsVericode(SHLoansApplyPresent.this,-1);// 请求自己手机号 核验
                        }
                    } else if (currTrickedPosition == 4) {// 选择居住地区
                        showCityRegionActionSheet();
                    } else if (currTrickedPosition == 5) {// 详细地址
                        loansCustomItemModel = (SHLoansCustomItemModel) customPrivateInfoItemList.get(currTrickedPosition);
                        if(loansCustomItemModel!=null&&loansCustomItemModel.getValue()!=null){
                            str = loansCustomItemModel.getValue();
                        }
                        if(currTrickedPosition==5){// 编辑详细地址
                            if(loansApplyPresentInterface!=null){
                                loansApplyPresentInterface.transferToCommEdit(SHLoansApplyPresent.this,str,"详细地址","0");
                            }
                        }else {
                            if(loansApplyPresentInterface!=null){
                                loansApplyPresentInterface.transferToCommEdit(SHLoansApplyPresent.this,str,"手机号","1");
                            }
                        }
                    }
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO://更新联系人信息
                if(currTrickedSection==1){
                    if(currTrickedPosition==1){
                        if(loansApplyPresentInterface!=null){
                            loansApplyPresentInterface.showContacts1SelectActionSheet(SHLoansApplyPresent.this);
                        }
                    }else if(currTrickedPosition==2){
                        transferToCommEditForContactInfo(1,2);
                    }else if(currTrickedPosition==3){
                        transferToCommEditForContactInfo(1,3);
                    }
                }else if(currTrickedSection==2){
                    if(currTrickedPosition==1){
                       if(loansApplyPresentInterface!=null){
                           loansApplyPresentInterface.showContacts2SelectActionSheet(SHLoansApplyPresent.this);
                       }
                    }else if(currTrickedPosition==2){
                        transferToCommEditForContactInfo(2,2);
                    }else if(currTrickedPosition==3){
                        transferToCommEditForContactInfo(2,3);
                    }
                }
                break;
        }
    }
    // actionSheet--> 省市区
    private void showCityRegionActionSheet(){
        // The picked region comes back through cityStrSave, which uses the cell recorded by the
        // tap handler.
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.showCityRegionSelectActionSheet(SHLoansApplyPresent.this);
        }
    }
    // 跳转到编辑页面(编辑：联系人信息类型)
    private void transferToCommEditForContactInfo(int section,int position){
        // Opens the common editor for a contact field. Position 2 maps to key "姓名" (name) with
        // verify type "2", and position 3 to "手机号" (mobile) with type "1". Any other position
        // falls back to key "" and type "0", and a null value becomes "". For example, (2, 3)
        // passes contactInfo2ItemList[3]'s value with "手机号" and "1".
        SHLoansCustomItemModel loansCustomItemModel = null;
        String key=null;
        String verifyType=null;
        String value=null;
        if (section==1){
            loansCustomItemModel = (SHLoansCustomItemModel) contactInfo1ItemList.get(position);
        }else if(section==2){
            loansCustomItemModel = (SHLoansCustomItemModel) contactInfo2ItemList.get(position);
        }
        value = loansCustomItemModel!=null?loansCustomItemModel.getValue():null;
        if(position==2){//姓名
            key="姓名";
            verifyType = "2";
        }else if(position==3){//手机号码
            key = "手机号";
            verifyType = "1";
        }
        if(key==null){
            key = "";
        }
        if(verifyType==null){
            verifyType="0";
        }
        if(value==null){
            value = "";
        }
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.transferToCommEdit(SHLoansApplyPresent.this,value,key,verifyType);
        }
    }

    public int getCurrLoadingType() {
        return currLoadingType;
    }

    public void setCurrLoadingType(int currLoadingType) {
        this.currLoadingType = currLoadingType;
    }

    public Boolean getShopListDataHasMore() {
        return shopListDataHasMore;
    }

    public void setShopListDataHasMore(Boolean shopListDataHasMore) {
        this.shopListDataHasMore = shopListDataHasMore;
    }

    /**
     * 门店列表 item 点击事件
     *
     * @param position
     */
    public void creditShopListItemDidSelect(int position) {
        // Handles a tap on a shop row; position counts the header row, so row 3 is list index 2.
        // Only shops whose ifqualified is "1" can be picked, unless
        // Config.LOAN_VERSION_CHNAGE_TEST is set. Tapping the shop that is already selected does
        // nothing. Taps on any step other than shop selection are ignored.
        if (this.loansApplySubmitProgress != LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP) {
            // 只需要处理一类型情况 (选择门店)
            return;
        }
        int realDataSourceIndex = position - 1;
        if(shopListItemDataSourceSelectedIndex<0){
            CreditshoplistItem shopItemToBeSelected = getShopItemModelBaseIndex(realDataSourceIndex);
            if(shopItemToBeSelected!=null&&shopItemToBeSelected.getIfqualified()!=null&&(Config.LOAN_VERSION_CHNAGE_TEST||shopItemToBeSelected.getIfqualified().equals("1"))){
                shopItemToBeSelected.setIfSelected(true);
                shopListItemDataSourceSelectedIndex = realDataSourceIndex;
                if (loansApplyPresentInterface != null) {
                    loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                }
            }
        }else {
            if(shopListItemDataSourceSelectedIndex==realDataSourceIndex){
                return;// 重复点击
            }
            CreditshoplistItem shopItemToBeSelected = getShopItemModelBaseIndex(realDataSourceIndex);
            // The old shop is looked up while the stored index still points at it, so the new one
            // is flagged first, then the old one is unflagged, and only then does the index
            // change. Changing shops also clears every cached form value, because that data
            // belonged to the previous shop.
            if(shopItemToBeSelected!=null&&shopItemToBeSelected.getIfqualified()!=null&&(Config.LOAN_VERSION_CHNAGE_TEST||shopItemToBeSelected.getIfqualified().equals("1"))) {
                shopItemToBeSelected.setIfSelected(true);
                CreditshoplistItem shopItemToBeDisSelected = getSelectedShopItemModel();
                if(shopItemToBeDisSelected!=null){
                    shopItemToBeDisSelected.setIfSelected(false);
                }
                emptyCachedDataBaseShopListDataRefreshed();
                // 存储新索引
                shopListItemDataSourceSelectedIndex = realDataSourceIndex;
                if (loansApplyPresentInterface != null) {
                    loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                }
            }
        }
    }

    /**
     *返回选中的门店Model
     * @return
     */
    public CreditshoplistItem getSelectedShopItemModel() {
        // Bounds-checked lookup: returns null when nothing is selected or when the list shrank
        // below the stored index, for example after a refresh cleared it.
        if(shopListItemDataSourceSelectedIndex>=0&&shopListItemList!=null&&shopListItemList.size()>shopListItemDataSourceSelectedIndex){
            return shopListItemList.get(shopListItemDataSourceSelectedIndex);
        }
        return null;
    }

    /**
     * 按索引返回门店Model
     *
     * @param index  : shopListItemList中的索引(不是头部索引)
     * @return
     */
    public CreditshoplistItem getShopItemModelBaseIndex(int index) {
        // Takes a data index, not a list row, so callers subtract the header row first.
        if(index>=0&&shopListItemList!=null&&shopListItemList.size()>index){
            return shopListItemList.get(index);
        }
        return null;
    }

    /**
     * 判断授信门店是否可以进入下一步
     * @return
     */
    public Boolean checkIfShopListCouldTransferToNextStep(){
       // Checks only that an index is stored, not that the shop at that index still exists.
       if(shopListItemDataSourceSelectedIndex<0){
           return false;
       }
      return true;
    }
    // 判断基本信息页面
    public Boolean checkIfShopBaseInfoCouldTransferToNextStep(){
        // Shop rows 2 (address) and 3 (operator name) must be non-null and non-empty, but row 4
        // (operator mobile) only needs to be non-null. Both photo URLs must then be non-empty. The
        // list must already hold the five rows built by formatBaseShopInfoData.
        Boolean ifCan = false;
        SHLoansCustomItemModel itemModel = (SHLoansCustomItemModel) customShopInfoItemList.get(2);// 详细地址
        if(itemModel.getValue()!=null&&!itemModel.getValue().equals("")){
            itemModel = (SHLoansCustomItemModel) customShopInfoItemList.get(3);// 经营者姓名
            if(itemModel.getValue()!=null&&!itemModel.getValue().equals("")){
                if(((SHLoansCustomItemModel) customShopInfoItemList.get(4)).getValue()!=null){// 经营者手机号码
                    ifCan = true;
                }
            }
        }
        if(ifCan){
            ifCan = false;//复用此变量;
            if(loansCustomUploadItemModel!=null&&loansCustomUploadItemModel.getDoorplateUrl()!=null
                    &&!loansCustomUploadItemModel.getDoorplateUrl().equals("")&&loansCustomUploadItemModel.getLicenseOrContractUrl()!=null&&!loansCustomUploadItemModel.getLicenseOrContractUrl().equals("")){
                ifCan = true;
            }
        }
        return ifCan;
    }
    public Boolean checkIfPrivateInfoPageCouldTransferToNextStep(){
        // The three identity photo URLs are checked first, then personal rows 3 (mobile), 4
        // (region) and 5 (detail address). Name and ID number are not checked here. Both upload
        // models must already exist, or the first access throws.
        Boolean ifCan = false;
        if(loansCustomPrivateUploadItemModel.getDoorplateUrl()!=null&&!loansCustomPrivateUploadItemModel.getDoorplateUrl().equals("")&&loansCustomPrivateUploadItemModel.getLicenseOrContractUrl()!=null&&!loansCustomPrivateUploadItemModel.getLicenseOrContractUrl().equals("")
                &&loansCustomPrivateHoldUploadItemModel.getDoorplateUrl()!=null&&!loansCustomPrivateHoldUploadItemModel.getDoorplateUrl().equals("")){
            ifCan = true;
        }
      if(ifCan){
          ifCan = false;//复用此变量;
          SHLoansCustomItemModel itemModel = (SHLoansCustomItemModel) customPrivateInfoItemList.get(3);
          if(itemModel.getValue()!=null&&!itemModel.getValue().equals("")){// 手机号码
              SHLoansCustomItemModel itemModelC4 = (SHLoansCustomItemModel) customPrivateInfoItemList.get(4);
              if(itemModelC4.getValue()!=null&&!itemModelC4.getValue().equals("")){
                  SHLoansCustomItemModel itemModelC5 = (SHLoansCustomItemModel) customPrivateInfoItemList.get(5);
                  if(itemModelC5.getValue()!=null&&!itemModelC5.getValue().equals("")){
                      ifCan = true;
                  }
              }
          }
      }
     return ifCan;
    }
    /**
     * 核验手机号码
     */
    public void checkIfMobileHasApplied(){
        // Asks the server whether the personal mobile in row 3 is already used; the step changes
        // only inside the response handler. With no network, a toast appears and nothing is sent.
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.showLoansApplyLoading(this);
        }
        LoanmobilestatRequest loanmobilestatRequest = new LoanmobilestatRequest(context);
        loanmobilestatRequest.setMobile(((SHLoansCustomItemModel)customPrivateInfoItemList.get(3)).getValue());
        RequestManager.getInstance().doRequest(context, loanmobilestatRequest, new ResponseListener<LoanmobilestatResponse>() {
            @Override
            public void onResponse(LoanmobilestatResponse response) {
                handleCheckIfMobileHasApplied(response);
            }
        });
    }
    private void handleCheckIfMobileHasApplied(LoanmobilestatResponse loanmobilestatResponse){
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.hideLoansApplyLoading(this);
        }
        // Reply "0" moves on to the contacts step. Any other reply shows the server text, or
        // "手机号已使用" (mobile already used) when that text is empty. A null response shows "服务异常"
        // (service error).
        if(loanmobilestatResponse!=null){
            if(loanmobilestatResponse.getRet().equals("0")){
               Config.Log(tag,"***********手机号校验正常.....,可以进入下一步");
                transferToContactInfo();
            }else {
                if(loansApplyPresentInterface!=null){
                    String mobileIsUsedStr = loanmobilestatResponse.getTxt();
                    if(mobileIsUsedStr==null||mobileIsUsedStr.equals("")){
                        mobileIsUsedStr = "手机号已使用";
                    }
                    loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,mobileIsUsedStr);
                }
            }
        }else {
            if(loansApplyPresentInterface!=null){
                loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"服务异常");
            }
        }

    }
    /**
     * The step is set first so that keyInfoConfig and the contact loader both see the contact
     * step. Contact lists already cached are reused, so returning here keeps earlier input.
     */
    private void transferToContactInfo(){
        loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO;
        keyInfoConfig();
        loadBaseContactInfoData();
    }
    /**
     * 判断联系人信息页面
     * @return
     */
    public Boolean checkIfContactInfoPageCouldTransferToNextStep(){
        // Only the primary contact's relation, name and mobile (rows 1-3) are required. The other
        // contact is optional, and the submit path turns its null values into "".
        Boolean ifCan = false;
        SHLoansCustomItemModel itemModel = (SHLoansCustomItemModel) contactInfo1ItemList.get(1);// 主要联系人：关系
        if(itemModel.getValue()!=null&&!itemModel.getValue().equals("")){
            itemModel = (SHLoansCustomItemModel) contactInfo1ItemList.get(2);// 主要联系人：姓名
            if(itemModel.getValue()!=null&&!itemModel.getValue().equals("")){
                itemModel = (SHLoansCustomItemModel) contactInfo1ItemList.get(3);// 主要联系人: 手机号码
                if(itemModel.getValue()!=null&&!itemModel.getValue().equals("")){
                   ifCan = true;
                }
            }
        }
       return ifCan;
    }

    /**
     * 按当前步骤加载列表数据
     */
    public void loadListData(){
        // Entry point after the step changes. Each step either reuses its cached lists or builds
        // them, by network or locally, and then triggers a redraw. The identity branch loads
        // nothing and relies on the upload models already cached.
        switch (loansApplySubmitProgress){
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
                loadBaseShopInfoData();
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                loadBaseShopInfoData();
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:
                loadBasePrivateInfoData();
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_IDENTITY_VERIFY:
                loadBaseIdCardVerifyInfoData();
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO:
                loadBaseContactInfoData();
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP:
                loadSelectShopListData();
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PREVIEW:
                loadPreviewInfoData();
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_REQUESTCHECK:
                loansSubmitSuccessData();
                break;
        }
    }

    /**
     * Pull-to-refresh and load-more always target the shop list whatever the step; keyInfoConfig
     * shows those controls only on the shop selection step.
     */
    public void refreshListData(){
        refreshSelectShopListData();
    }

    public void loadMoreListData(){
        loadMoreSelectShopListData();
    }

    /**
     * 授信门店列表 首次加载/刷新/加载更多 请求
     */
    public void loadSelectShopListData(){
        // The type is set before the request, because the handler decides how to merge results
        // from this field's value when the response arrives.
        currLoadingType = 0;
        executeCreditshoplist();
    }
    public void refreshSelectShopListData(){
        currLoadingType = 1;
        executeCreditshoplist();
    }
    public void loadMoreSelectShopListData(){
        currLoadingType = 2;
        executeCreditshoplist();
    }

    /**
     * 1.基本门店 信息
     */
    private void loadBaseShopInfoData(){
        // Reuses the cached shop rows when present, so returning to this step keeps edited values
        // and uploaded photos. An empty cache, for example after another shop was picked, hides
        // the table and fetches again. On the cached path keyInfoConfig runs only when the view
        // callback exists; on the fetch path the response handler runs it.
        if (this.customShopInfoItemList != null && this.customShopInfoItemList.size() > 0) {// 先检测缓存
            if (loansApplyPresentInterface != null) {
                loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                keyInfoConfig();
            }
        } else {
            if (loansApplyPresentInterface != null) {
                loansApplyPresentInterface.hideTable(SHLoansApplyPresent.this);
            }
            executeBaseShopInfoData();
        }
    }

    /**
     * 2. 基本个人信息 请求
     */
    private void loadBasePrivateInfoData(){
        // Same cache-first rule as the shop loader: a non-empty personal list is redrawn as is,
        // otherwise the table is hidden and the data is fetched.
        if (this.customPrivateInfoItemList != null && this.customPrivateInfoItemList.size() > 0) {// 先检测缓存
            if (loansApplyPresentInterface != null) {
                loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                keyInfoConfig();
            }
        } else {
            if (loansApplyPresentInterface != null) {
                loansApplyPresentInterface.hideTable(SHLoansApplyPresent.this);
            }
            executeBasePrivateInfoData();
        }
    }
    /**
     * 3. 联系人信息 请求
     */
    private void loadBaseContactInfoData(){
        // No server data is used for contacts: on a cache miss, blank rows are built locally, and
        // the table is hidden only until that builder redraws it. On a cache hit, a missing
        // secondary list is replaced by an empty one so row counting sees zero rows instead of
        // null.
        if (this.contactInfo1ItemList != null && this.contactInfo1ItemList.size() > 0) {// 先检测缓存
            if(this.contactInfo2ItemList==null){
                this.contactInfo2ItemList = new ArrayList<>();
            }
            if (loansApplyPresentInterface != null) {
                loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
            }
        } else {
            if (loansApplyPresentInterface != null) {
                loansApplyPresentInterface.hideTable(SHLoansApplyPresent.this);
            }
            executeBaseContactInfoData();
            keyInfoConfig();
        }
    }

    /**
     * 4. 信息预览请求
     */
    private void loadPreviewInfoData(){
        // The preview is always rebuilt from the current caches, so edits made after going back
        // are shown.
        executeBasePreviewInfoData();
    }

    /**
     * 5 请求 提交 借款信息
     */
    private void requestSubmitLoanData(){
        executeApplyInfoSubmit();
    }

    /**
     * 6 提交结果 信息页面
     */
    private void loansSubmitSuccessData(){
       // The success page needs no data: its two cells are fixed, so a redraw is enough.
       if(loansApplyPresentInterface!=null){
           loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
       }
    }

    /**
     * 第三方加载 H5页面
     */
    private void loadThirdLoadingH5Url(){
        // 调服务
        requestLoansStatus();
    }

    /**
     * 下个页面需不需要选择门店
     */
    public Boolean getIfNeedSelectShop() {
        return ifNeedSelectShop;
    }

    public void setIfNeedSelectShop(Boolean ifNeedSelectShop) {
        this.ifNeedSelectShop = ifNeedSelectShop;
    }

    public Boolean getIfAllowPullRefresh() {
        return ifAllowPullRefresh;
    }

    public void setIfAllowPullRefresh(Boolean ifAllowPullRefresh) {
        this.ifAllowPullRefresh = ifAllowPullRefresh;
    }

    public int getCurrTrickedSection() {
        return currTrickedSection;
    }

    public void setCurrTrickedSection(int currTrickedSection) {
        this.currTrickedSection = currTrickedSection;
    }

    public int getCurrTrickedPosition() {
        return currTrickedPosition;
    }

    public void setCurrTrickedPosition(int currTrickedPosition) {
        this.currTrickedPosition = currTrickedPosition;
    }

    public int getCurrTrickedInnerIndex() {
        return currTrickedInnerIndex;
    }

    public void setCurrTrickedInnerIndex(int currTrickedInnerIndex) {
        this.currTrickedInnerIndex = currTrickedInnerIndex;
    }

    /**
     * Setting the step redraws nothing; callers follow it with loadListData or a reload and
     * keyInfoConfig.
     */
    public LOANS_APPLY_SUBMIT_PROGRESS getLoansApplySubmitProgress() {
        return loansApplySubmitProgress;
    }

    public void setLoansApplySubmitProgress(LOANS_APPLY_SUBMIT_PROGRESS loansApplySubmitProgress) {
        this.loansApplySubmitProgress = loansApplySubmitProgress;
    }

    public LOANS_APPLY_PAGE_INDEX getLoansApplyPageIndex() {
        return loansApplyPageIndex;
    }

    public void setLoansApplyPageIndex(LOANS_APPLY_PAGE_INDEX loansApplyPageIndex) {
        this.loansApplyPageIndex = loansApplyPageIndex;
    }

    /**
     * Stays null until a caller sets it. Every switch on it throws a NullPointerException while it
     * is null, so it must be set before the list is first counted or loaded.
     */
    private LOANS_APPLY_SUBMIT_PROGRESS loansApplySubmitProgress;

    //*******************************************授信门店列表管理结束***************************************************************

    // region 1:门店信息
    public List<SHLoansBaseModel> getCustomShopInfoItemList() {
        return customShopInfoItemList;
    }

    public void setCustomShopInfoItemList(List<SHLoansBaseModel> customShopInfoItemList) {
        this.customShopInfoItemList = customShopInfoItemList;
    }
    // region 2:门店照片
    public SHLoansCustomUploadItemModel getLoansCustomUploadItemModel() {
        return loansCustomUploadItemModel;
    }

    public void setLoansCustomUploadItemModel(SHLoansCustomUploadItemModel loansCustomUploadItemModel) {
        this.loansCustomUploadItemModel = loansCustomUploadItemModel;
    }
    // endregion

    // region 3:借款人基本信息

    public List<SHLoansBaseModel> getCustomPrivateInfoItemList() {
        return customPrivateInfoItemList;
    }

    public void setCustomPrivateInfoItemList(List<SHLoansBaseModel> customPrivateInfoItemList) {
        this.customPrivateInfoItemList = customPrivateInfoItemList;
    }

    public SHLoansCustomUploadItemModel getLoansCustomPrivateUploadItemModel() {
        return loansCustomPrivateUploadItemModel;
    }

    public void setLoansCustomPrivateUploadItemModel(SHLoansCustomUploadItemModel loansCustomPrivateUploadItemModel) {
        this.loansCustomPrivateUploadItemModel = loansCustomPrivateUploadItemModel;
    }

    public SHLoansCustomUploadItemModel getLoansCustomPrivateHoldUploadItemModel() {
        return loansCustomPrivateHoldUploadItemModel;
    }

    public void setLoansCustomPrivateHoldUploadItemModel(SHLoansCustomUploadItemModel loansCustomPrivateHoldUploadItemModel) {
        this.loansCustomPrivateHoldUploadItemModel = loansCustomPrivateHoldUploadItemModel;
    }
    // endregion
    // region 4:联系人信息
    public List<SHLoansBaseModel> getContactInfo1ItemList() {
        return contactInfo1ItemList;
    }
    public void setContactInfo1ItemList(List<SHLoansBaseModel> contactInfo1ItemList) {
        this.contactInfo1ItemList = contactInfo1ItemList;
    }
    public List<SHLoansBaseModel> getContactInfo2ItemList() {
        return contactInfo2ItemList;
    }
    public void setContactInfo2ItemList(List<SHLoansBaseModel> contactInfo2ItemList) {
        this.contactInfo2ItemList = contactInfo2ItemList;
    }
    // endregion
    // region 5:预览资料
    public List<SHLoansBaseModel> getCustomItemForPrivate1List() {
        return customItemForPrivate1List;
    }

    public void setCustomItemForPrivate1List(List<SHLoansBaseModel> customItemForPrivate1List) {
        this.customItemForPrivate1List = customItemForPrivate1List;
    }
    public List<SHLoansBaseModel> getCustomItemForPrivate2List() {
        return customItemForPrivate2List;
    }

    public void setCustomItemForPrivate2List(List<SHLoansBaseModel> customItemForPrivate2List) {
        this.customItemForPrivate2List = customItemForPrivate2List;
    }

    public List<SHLoansBaseModel> getCustomItemForPrivate3List() {
        return customItemForPrivate3List;
    }

    public void setCustomItemForPrivate3List(List<SHLoansBaseModel> customItemForPrivate3List) {
        this.customItemForPrivate3List = customItemForPrivate3List;
    }

    // endregion

    // 处理页面关键信息控制
    public void keyInfoConfig() {
        // Applies the per-step screen chrome: the navigation title, the bottom button text (for
        // example "下一步" next, "提交" submit, "立即激活额度" activate limit now), the pull-refresh flag,
        // and whether the refresh header and load-more footer show. Only the shop selection step
        // enables them.
        if(loansApplyPresentInterface==null){
            return;
        }
        switch (loansApplySubmitProgress) {
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
                loansApplyPresentInterface.configNaviTitle("门店信息");
                loansApplyPresentInterface.configBottomTitle("下一步");
                ifAllowPullRefresh = false;
                loansApplyPresentInterface.hideListHeaderAndFooter(SHLoansApplyPresent.this);
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                loansApplyPresentInterface.configNaviTitle("门店信息");
                loansApplyPresentInterface.configBottomTitle("下一步");
                ifAllowPullRefresh = false;
                loansApplyPresentInterface.hideListHeaderAndFooter(SHLoansApplyPresent.this);
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:
                loansApplyPresentInterface.configNaviTitle("个人信息");
                loansApplyPresentInterface.configBottomTitle("下一步");
                ifAllowPullRefresh = false;
                loansApplyPresentInterface.hideListHeaderAndFooter(SHLoansApplyPresent.this);
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_IDENTITY_VERIFY:
                loansApplyPresentInterface.configNaviTitle("身份验证");
                loansApplyPresentInterface.configBottomTitle("完成");
                ifAllowPullRefresh = false;
                loansApplyPresentInterface.hideListHeaderAndFooter(SHLoansApplyPresent.this);
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO:
                loansApplyPresentInterface.configNaviTitle("联系人信息");
                loansApplyPresentInterface.configBottomTitle("提交");
                ifAllowPullRefresh = false;
                loansApplyPresentInterface.hideListHeaderAndFooter(SHLoansApplyPresent.this);
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP:
                loansApplyPresentInterface.configNaviTitle("选择授信门店");
                loansApplyPresentInterface.configBottomTitle("下一步");
                ifAllowPullRefresh = true;
                loansApplyPresentInterface.showListHeaderAndFooter(SHLoansApplyPresent.this);
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PREVIEW://预览页面
                loansApplyPresentInterface.configNaviTitle("提交预览");
                loansApplyPresentInterface.configBottomTitle("提交资料");
                ifAllowPullRefresh = false;
                loansApplyPresentInterface.hideListHeaderAndFooter(SHLoansApplyPresent.this);
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_REQUESTCHECK://提交成功页面
                loansApplyPresentInterface.configNaviTitle("提交成功");
                loansApplyPresentInterface.configBottomTitle("立即激活额度");
                ifAllowPullRefresh = false;
                loansApplyPresentInterface.hideListHeaderAndFooter(SHLoansApplyPresent.this);
                break;
        }
    }

    /**
     * Back navigation. The shop-account step, shop selection and the success page close the
     * screen. Shop info goes back to shop selection. Personal info goes back to shop info or
     * shop-account depending on ifNeedSelectShop. Identity and contacts go back to personal info,
     * and preview goes back to contacts. Steps that move back only redraw from cached data, with
     * no new request.
     */
    public void backKeyInfoConfig() {
        if(loansApplyPresentInterface==null){
            return;
        }
        switch (loansApplySubmitProgress) {
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
                loansApplyPresentInterface.finishCurrActivity(SHLoansApplyPresent.this);
                return;
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP;
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:// 目前的账号类型是否需要 选择门店
                 if (ifNeedSelectShop){
                     loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO;
                 }else {
                     loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT;
                 }
                 break;
            case LOANS_APPLY_SUBMIT_PROGRESS_IDENTITY_VERIFY://回到上一页面
                loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO;
                loansApplyPresentInterface.hideListHeaderAndFooter(SHLoansApplyPresent.this);
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO:
                loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO;
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP:
                loansApplyPresentInterface.finishCurrActivity(SHLoansApplyPresent.this);
                return;
            case LOANS_APPLY_SUBMIT_PROGRESS_PREVIEW://预览页面
                loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO;
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_REQUESTCHECK://提交成功页面
                loansApplyPresentInterface.finishCurrActivity(SHLoansApplyPresent.this);
                return;
        }
        loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
        keyInfoConfig();
    }

    /**
     * Forward navigation. The list scrolls to the top before validating, even if validation then
     * blocks the move. Steps that load data return early because their loaders or response
     * handlers configure the screen. Only the identity and contact branches fall through to
     * keyInfoConfig at the end.
     */
    public void nextKeyInfoConfig() {
        Config.Log("loansapplyPresent","nextKeyInfoConfig() invoked ...");
        if(loansApplyPresentInterface==null){
            return;
        }
        loansApplyPresentInterface.commListScrollToTop(SHLoansApplyPresent.this);// 跳入下一步操作，列表回滚置顶
        switch (loansApplySubmitProgress) {
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT:
                Config.Log(tag,"****LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT");
                // 首先判断当前填写的信息能否进入下一步
                if(!checkIfShopBaseInfoCouldTransferToNextStep()){
                   loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"请完善信息");
                    return;// 不能下一步
                }
                // 若可以进入下一步则执行下面的逻辑
                loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO;
                // The step changes before loading, so cached personal data or the fetched response
                // is shown under the personal info layout.
                loadBasePrivateInfoData();
                return;
            case LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO:
                Config.Log(tag,"****LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO");
                // 首先判断当前填写的信息能否进入下一步
                if(!checkIfShopBaseInfoCouldTransferToNextStep()){
                    loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"请完善信息");
                    return;// 不能下一步
                }
                // 若可以进入下一步则执行下面的逻辑
                loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO;
                loadBasePrivateInfoData();
                return;
            case LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO:
                Config.Log(tag,"****LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO");
                // 判断信息是否完整,再核验手机号
               if(checkIfPrivateInfoPageCouldTransferToNextStep()) {
                   // The step does not change here: handleCheckIfMobileHasApplied moves to
                   // contacts only after the server accepts the mobile.
                   checkIfMobileHasApplied();
               }
               else {
                   loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"请完善信息");
               }
                return;
            case LOANS_APPLY_SUBMIT_PROGRESS_IDENTITY_VERIFY://"完成"-->回到个人信息页面
                Config.Log(tag,"****LOANS_APPLY_SUBMIT_PROGRESS_IDENTITY_VERIFY");
                // Pressing "完成" on identity photos returns to personal info, where the photo
                // verification row may now show "已认证".
                loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_PRIVATEINFO;
                loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO:
                Config.Log(tag,"****LOANS_APPLY_SUBMIT_PROGRESS_CONTACTINFO");
                // 判断信息是否完整... 进入下一页面
                if(checkIfContactInfoPageCouldTransferToNextStep()) {
                    loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_PREVIEW;
                    loadPreviewInfoData();
                }else {
                    loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"请完善信息");
                    return;
                }
                break;
            case LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP://提交选中的门店
                Config.Log(tag,"****LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP");
                if (checkIfShopListCouldTransferToNextStep()) {
                    // With Config.LOAN_VERSION_CHNAGE_TEST set, the chosen shop is first logged on
                    // the server and then goes through a contract web page; loansContranlCallBack
                    // later enters shop info. Otherwise the flow goes straight to shop info.
                    if (Config.LOAN_VERSION_CHNAGE_TEST) {
                        executeReqshiDlog();
                    } else {
                        loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO;
                        loadBaseShopInfoData();
                    }
                }else {
                    loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"请选择门店");
                }
                return;
            case LOANS_APPLY_SUBMIT_PROGRESS_PREVIEW://提交申请信息
                Config.Log(tag,"****LOANS_APPLY_SUBMIT_PROGRESS_PREVIEW");
                // 隐藏header和Footer
                loansApplyPresentInterface.hideListHeaderAndFooter(SHLoansApplyPresent.this);
                // Header and footer are hidden before the submit request; on success the step
                // becomes the success page.
                requestSubmitLoanData();
                return;
            case LOANS_APPLY_SUBMIT_PROGRESS_REQUESTCHECK: // 提交成功后,查询借款状态并打开第三方页面
                Config.Log(tag,"****LOANS_APPLY_SUBMIT_PROGRESS_REQUESTCHECK");
                // On the success page, the bottom button fetches the loan status and opens the
                // returned web URL.
                loadThirdLoadingH5Url();
                return;
        }
        keyInfoConfig();
    }
    /**
     * 回调后进入门店信息页面
     */
    public void loansContranlCallBack() {
        // Entry after the contract web page returns: moves to shop info and loads it, from cache
        // or from the network.
        loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO;
        loadBaseShopInfoData();
    }

    // 提交所选门店信息
    private void executeReqshiDlog() {
        // Sends the chosen shop's id, qualification flag, reason and receiver name, using the same
        // id for shopid and selectedshopid. When no shop selection is needed, the values are read
        // back from the request object's own fields.
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (loansApplyPresentInterface != null) {
            loansApplyPresentInterface.showLoansApplyLoading(SHLoansApplyPresent.this);
        }
        ReqshidLogRequest reqshidLogRequest = new ReqshidLogRequest(context);
        String shopid,ifqualified,reson,receivername;
        if(ifNeedSelectShop){// 需要选店铺id 情况
            CreditshoplistItem selectedShopModel = getSelectedShopItemModel();
            shopid = selectedShopModel.getShopid();
            ifqualified = selectedShopModel.getIfqualified();
            reson = selectedShopModel.getReason();
            receivername = selectedShopModel.getReceivername();
        }else {
            shopid = reqshidLogRequest.getShopid();
            ifqualified = reqshidLogRequest.getIfqualified();
            reson = reqshidLogRequest.getReason();
            receivername = reqshidLogRequest.getReceiver();
        }
        reqshidLogRequest.setShopid(shopid);
        reqshidLogRequest.setSelectedshopid(shopid);
        reqshidLogRequest.setIfqualified(ifqualified);
        reqshidLogRequest.setReason(reson);
        reqshidLogRequest.setReceiver(receivername);
        RequestManager.getInstance().doRequest(context, reqshidLogRequest, new ResponseListener<ReqshidLogResponse>() {
            @Override
            public void onResponse(ReqshidLogResponse reqshidLogResponse) {
                handleExecuteReqshidLog(reqshidLogResponse);
            }
        });
    }

    /**
     * Reply "0" opens the contract web view. Any other reply opens SHLoansApplyFailedActivity from
     * the stored context, and the step stays on shop selection. A null response only shows "服务异常".
     */
    private void handleExecuteReqshidLog(ReqshidLogResponse response) {
        if (loansApplyPresentInterface != null) {
            loansApplyPresentInterface.hideLoansApplyLoading(SHLoansApplyPresent.this);
        }
        if (response != null) {
            if (response.getRet().equals("0")) {
                Config.Log(tag,"***********授权门店有权限.....,可以进入下一步");
                if(loansApplyPresentInterface!=null){
                    loansApplyPresentInterface.transferToContralWebView(SHLoansApplyPresent.this);
                }
            }else {
                Intent intent = new Intent();
                intent.setClass(currContext, SHLoansApplyFailedActivity.class);
                currContext.startActivity(intent);
            }
        }else {
            if (loansApplyPresentInterface != null) {
                loansApplyPresentInterface.toastException(SHLoansApplyPresent.this, "服务异常");
            }
        }
    }

    /**
     * 请求授信门店列表
     */
    private void executeCreditshoplist() {
        // First load and refresh always ask for page "1". Load-more sends the page string from the
        // last response, and falls back to "1" when that string is null or empty. Only the first
        // load shows the blocking loading indicator.
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (loansApplyPresentInterface != null && currLoadingType == 0) {
            loansApplyPresentInterface.showLoansApplyLoading(SHLoansApplyPresent.this);
        }
        CreditshoplistRequest creditshoplistRequest = new CreditshoplistRequest(context);
        if (currLoadingType == 0 || currLoadingType == 1) {// 首次加载 || 下拉刷新
            creditshoplistRequest.setP("1");
        } else {// 上拉加载
            if (shopListItemDataSourceNextNeedPageIndex != null && !shopListItemDataSourceNextNeedPageIndex.equals("")) {
                creditshoplistRequest.setP(shopListItemDataSourceNextNeedPageIndex);
            } else {
                creditshoplistRequest.setP("1");
            }
        }
        RequestManager.getInstance().doRequest(context, creditshoplistRequest, new ResponseListener<CreditshoplistResponse>() {
            @Override
            public void onResponse(CreditshoplistResponse creditshoplistResponse) {
                handleExecuteCreditshoplist(creditshoplistResponse);
            }
        });
    }

    /**
     * Stores the next page string, so a non-empty "p" means more pages. A non-empty page list is
     * merged by loading type. An empty page shows the empty view on first load; on refresh or
     * load-more it stops the spinner and marks no more pages. A failed or null reply shows a toast
     * and then handles the type the same way.
     */
    private void handleExecuteCreditshoplist(CreditshoplistResponse response) {
        if (loansApplyPresentInterface != null && currLoadingType == 0) {
            loansApplyPresentInterface.hideLoansApplyLoading(SHLoansApplyPresent.this);
        }
        if (response != null) {
            if (response.getRet().equals("0")) {
                CreditshoplistResponse.Business business = response.getBusiness();
                String nextPageStr = business.getP();
                shopListItemDataSourceNextNeedPageIndex = nextPageStr;
                Config.Log(tag, "*****返回p = " + nextPageStr);
                if (nextPageStr != null && !nextPageStr.equals("")) {
                    shopListDataHasMore = true;
                } else {
                    shopListDataHasMore = false;
                }
                List<CreditshoplistItem> itemListTempData = business.getDatalist();
                if (itemListTempData != null && itemListTempData.size() > 0) {
                    Config.Log(tag, "****size = " + itemListTempData.size());
                    if(loansApplyPresentInterface!=null){
                        loansApplyPresentInterface.hideLoansApplyDataListEmptyView(SHLoansApplyPresent.this);
                        // First load replaces the list. Refresh also clears the selection and
                        // every cached form value, because the old index may point at a different
                        // shop. Load-more appends without touching the selection.
                        if (currLoadingType == 0) {// 第一次加载
                            // 清空原值
                            emptyShopListItemList();
                            // 添加进新值
                            addCreditItemList(itemListTempData);
                            // 刷新
                            loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                            // 处理上拉加载状态
                            loansApplyPresentInterface.endLoadMore(SHLoansApplyPresent.this, shopListDataHasMore);
                        } else if (currLoadingType == 1) {// 刷新
                            // 首先清空原值
                            emptyShopListItemList();
                            //刷新成功,重置选中的index索引
                            shopListItemDataSourceSelectedIndex = -1;
                            //刷新数据时，缓存数据置空
                            emptyCachedDataBaseShopListDataRefreshed();
                            //再添加
                            addCreditItemList(itemListTempData);
                            loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                            // 停止下拉刷新状态
                            loansApplyPresentInterface.endRefreshing(SHLoansApplyPresent.this);
                            // 处理上拉加载状态
                            loansApplyPresentInterface.endLoadMore(SHLoansApplyPresent.this, shopListDataHasMore);
                        } else {// 上拉加载
                            addCreditItemList(itemListTempData);
                            loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
                            // 处理上拉加载状态
                            loansApplyPresentInterface.endLoadMore(SHLoansApplyPresent.this, shopListDataHasMore);
                        }
                    }
                } else {// 返回数据为空
                    if(loansApplyPresentInterface!=null){
                        if (currLoadingType == 0) {//null-->EmptyView
                          loansApplyPresentInterface.showLoansApplyDataListEmptyView(SHLoansApplyPresent.this);
                        } else if (currLoadingType == 1) {// 刷新--> 停止加载状态
                            loansApplyPresentInterface.endRefreshing(SHLoansApplyPresent.this);
                            // 处理上拉加载状态
                            shopListDataHasMore = false;
                            loansApplyPresentInterface.endLoadMore(SHLoansApplyPresent.this, shopListDataHasMore);
                        } else {//上拉加载
                            shopListDataHasMore = false;
                            loansApplyPresentInterface.endLoadMore(SHLoansApplyPresent.this, shopListDataHasMore);
                        }
                    }
                }
            } else {
                if (loansApplyPresentInterface != null) {
                    String desStrHint = response.getTxt();
                    if (desStrHint == null || desStrHint.equals("")) {
                        desStrHint = "服务异常";
                    }
                    loansApplyPresentInterface.toastException(SHLoansApplyPresent.this, desStrHint);
                    if (currLoadingType == 0) {//null-->EmptyView
                        loansApplyPresentInterface.showLoansApplyDataListEmptyView(SHLoansApplyPresent.this);
                    } else if (currLoadingType == 1) {// 刷新--> 停止加载状态
                        loansApplyPresentInterface.endRefreshing(SHLoansApplyPresent.this);
                        // 处理上拉加载状态
                        shopListDataHasMore = false;
                        loansApplyPresentInterface.endLoadMore(SHLoansApplyPresent.this, shopListDataHasMore);
                    } else if(currLoadingType == 2){//上拉加载
                        shopListDataHasMore = false;
                        loansApplyPresentInterface.endLoadMore(SHLoansApplyPresent.this, shopListDataHasMore);
                    }
                }
            }
        } else {
            if (loansApplyPresentInterface != null) {
                loansApplyPresentInterface.toastException(SHLoansApplyPresent.this, "服务异常");
                if (currLoadingType == 0) {//null-->EmptyView
                    loansApplyPresentInterface.showLoansApplyDataListEmptyView(SHLoansApplyPresent.this);
                } else if (currLoadingType == 1) {// 刷新--> 停止加载状态
                    loansApplyPresentInterface.endRefreshing(SHLoansApplyPresent.this);
                    // 处理上拉加载状态
                    shopListDataHasMore = false;
                    loansApplyPresentInterface.endLoadMore(SHLoansApplyPresent.this, shopListDataHasMore);
                } else if (currLoadingType == 2) {//上拉加载
                    shopListDataHasMore = false;
                    loansApplyPresentInterface.endLoadMore(SHLoansApplyPresent.this, shopListDataHasMore);
                }
            }
        }

    }

    /**
     * shopListItemList置空
     */
    private void emptyShopListItemList() {
        // Clears in place, so code holding the list reference sees it empty.
        if (shopListItemList != null) {
            shopListItemList.clear();
        }
    }
    /**
     * 数据刷新时，清空之前缓存的 数据
     */
    private void  emptyCachedDataBaseShopListDataRefreshed(){
        // The lists are cleared in place and the upload models are set to null, so each loader
        // later sees an empty cache and rebuilds. This keeps form data from one shop out of an
        // application for another.
        if(customShopInfoItemList!=null){
            customShopInfoItemList.clear();
        }
        loansCustomUploadItemModel = null;
        if(customPrivateInfoItemList!=null){
            customPrivateInfoItemList.clear();
        }
        loansCustomPrivateUploadItemModel = null;
        loansCustomPrivateHoldUploadItemModel = null;
        if(contactInfo1ItemList!=null){
            contactInfo1ItemList.clear();
        }
        if(contactInfo2ItemList!=null){
            contactInfo2ItemList.clear();
        }
        if(customItemForPrivate1List!=null){
            customItemForPrivate1List.clear();
        }
        if(customItemForPrivate2List!=null){
            customItemForPrivate2List.clear();
        }
        if(customItemForPrivate3List!=null){
            customItemForPrivate3List.clear();
        }
    }

    /**
     * shopListItemList赋值
     *
     * @param itemList
     */
    private void addCreditItemList(List<CreditshoplistItem> itemList) {
        // Tags each item with section 1 and its index within this page, so items from a later page
        // also start at position 0. The list is created on first use, and a null or empty page
        // adds nothing.
        if (shopListItemList == null) {
            shopListItemList = new ArrayList<CreditshoplistItem>();
        }
        if (itemList != null && itemList.size() > 0) {
            CreditshoplistItem creditshoplistItem;
            for (int i = 0; i < itemList.size(); i++) {
                creditshoplistItem = itemList.get(i);
                creditshoplistItem.setSection(1);
                creditshoplistItem.setPosition(i);
                shopListItemList.add(creditshoplistItem);
            }
        }
        Config.Log(tag, "****数据源 shopListItemList.size() = " + shopListItemList.size());
    }
    /**************************** 请求处理 Start****************************/
    // 1. 门店信息 请求
    private void executeBaseShopInfoData() {
        // When ifNeedSelectShop is true, a shop must already be selected, because the selected
        // item's shop id is read directly. That id is sent as mshopid.
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (loansApplyPresentInterface != null) {
            loansApplyPresentInterface.showLoansApplyLoading(SHLoansApplyPresent.this);
        }
        LoanbaseshopinfoRequest loanbaseshopinfoRequest = new LoanbaseshopinfoRequest(context);
        String shopid=null;
        if(ifNeedSelectShop){// 需要选门店id 类型
            shopid = getSelectedShopItemModel().getShopid();
        }else {
            shopid = loanbaseshopinfoRequest.getShopid();
        }
        loanbaseshopinfoRequest.setMshopid(shopid);
        RequestManager.getInstance().doRequest(context, loanbaseshopinfoRequest, new ResponseListener<LoanbaseshopinfoResponse>() {
            @Override
            public void onResponse(LoanbaseshopinfoResponse loanbaseshopinfoResponse) {
                handleExecuteBaseShopInfoData(loanbaseshopinfoResponse);
            }
        });
    }

    /**
     * Any failure, whether a null response, a reply other than "0" or a missing business block,
     * shows "服务异常" and leaves the cache unchanged. keyInfoConfig runs in every case, so the title
     * and button match the shop step.
     */
    private void handleExecuteBaseShopInfoData(LoanbaseshopinfoResponse response) {
        if (loansApplyPresentInterface != null) {
            loansApplyPresentInterface.hideLoansApplyLoading(SHLoansApplyPresent.this);
        }
        if (response != null) {
            if (response.getRet().equals("0")) {
                LoanbaseshopinfoResponse.Business business = response.getBusiness();
                if (business != null) {
                    formatBaseShopInfoData(business.getData());
                } else {
                    if (loansApplyPresentInterface != null) {
                        loansApplyPresentInterface.toastException(SHLoansApplyPresent.this, "服务异常");
                    }
                }
            } else {
                if (loansApplyPresentInterface != null) {
                    loansApplyPresentInterface.toastException(SHLoansApplyPresent.this, "服务异常");
                }
            }
        } else {
            if (loansApplyPresentInterface != null) {
                loansApplyPresentInterface.toastException(this, "服务异常");
            }
        }
        keyInfoConfig();
    }

    /**
     * Builds the five shop rows in a fixed order: 0 shop name, 1 shop region, 2 detailed address,
     * 3 operator name, 4 operator mobile. Other methods find the values by these indices. Only
     * rows 0-2 are prefilled from the response, and rows 2-4 carry right icons that make them
     * editable.
     */
    private void formatBaseShopInfoData(LoanbaseshopinfoData data) {
        if (customShopInfoItemList != null) {
            if (customShopInfoItemList.size() > 0) {
                customShopInfoItemList.clear();
            }
        } else {
            customShopInfoItemList = new ArrayList<>();
        }
        for (int i = 0; i < 5; i++) {
            SHLoansCustomItemModel itemModel = new SHLoansCustomItemModel();
            if (i == 0) {
                itemModel.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                itemModel.setKey("店铺名称");
                itemModel.setValue(data.getShopname());
                itemModel.setTopPaddingShow(false);
                itemModel.setBottomPaddingShow(false);
            } else if (i == 1) {
                itemModel.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                itemModel.setKey("店铺地区");
                itemModel.setValue(data.getRegion());
                itemModel.setTopPaddingShow(false);
                itemModel.setBottomPaddingShow(false);
            }else  if (i == 2) {
                itemModel.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_3);
                itemModel.setKey("详细地址");
                itemModel.setValueHint("请填写街道、楼牌号、门牌号等");
                itemModel.setValue(data.getAddress());
                itemModel.setTopPaddingShow(false);
                itemModel.setBottomPaddingShow(false);
                itemModel.setMidIconType(0);
                itemModel.setRightIconType(1);
            } else if (i==3){// 经营者姓名
                itemModel.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1);
                itemModel.setRightIconType(1);
                itemModel.setKey("经营者姓名");
                itemModel.setValueHint("营业执照上经营者姓名");
                itemModel.setTopPaddingShow(false);
                itemModel.setBottomPaddingShow(false);
            }else if(i==4){// 经营者手机号码
                itemModel.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1);
                itemModel.setRightIconType(1);
                itemModel.setKey("经营者手机");
                itemModel.setValueHint("营业执照上经营者的手机号");
                itemModel.setTopPaddingShow(false);
                itemModel.setBottomPaddingShow(false);
            }
            itemModel.setSection(1);
            itemModel.setPosition(i);
            customShopInfoItemList.add(itemModel);
        }
        // 门店照片
        loansCustomUploadItemModel = null;
        loansCustomUploadItemModel = new SHLoansCustomUploadItemModel();
        loansCustomUploadItemModel.setSection(2);
        loansCustomUploadItemModel.setPosition(0);
        loansCustomUploadItemModel.setTopPaddingShow(true);
        loansCustomUploadItemModel.setBottomPaddingShow(false);
        loansCustomUploadItemModel.setCoverType(data.getType());
        loansCustomUploadItemModel.setDoorplateUrl(data.getDoorplateurl());
        // Cover type "1" means a business license: the second photo is the license URL and its
        // label is "营业执照". Any other type, including null, uses the lease contract URL and the
        // label "租赁合同". Submit applies the same rule to choose which field gets the URL.
        if(data.getType()!=null&&data.getType().equals("1")){
            loansCustomUploadItemModel.setLicenseOrContractUrl(data.getLicense());
        }else {
            loansCustomUploadItemModel.setLicenseOrContractUrl(data.getContract());
        }
        Config.Log(tag,"*******doorplateurl = "+data.getDoorplateurl());
        Config.Log(tag,"*******licenseUrl = "+data.getLicense());
        Config.Log(tag,"******* contractUrl = "+data.getContract());
        loansCustomUploadItemModel.setFirstHintInfoStr("门头照");
        if("1".equals(loansCustomUploadItemModel.getCoverType())){
            loansCustomUploadItemModel.setSecondHintInfoStr("营业执照");
        }else {
            loansCustomUploadItemModel.setSecondHintInfoStr("租赁合同");
        }
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
        }
    }

    // 2. 基本个人信息 请求
    private void executeBasePrivateInfoData() {
        // Same shop-id rule as the shop request: with ifNeedSelectShop set, the selected list item
        // must exist.
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (loansApplyPresentInterface != null) {
            loansApplyPresentInterface.showLoansApplyLoading(SHLoansApplyPresent.this);
        }
        LoanprivateinfoRequest loanprivateinfoRequest = new LoanprivateinfoRequest(context);
        String shopid=null;
        if(ifNeedSelectShop){// 需要选门店id 类型
            shopid = getSelectedShopItemModel().getShopid();
        }else {
            shopid = loanprivateinfoRequest.getShopid();
        }
        loanprivateinfoRequest.setMshopid(shopid);
        RequestManager.getInstance().doRequest(context, loanprivateinfoRequest, new ResponseListener<LoanprivateinfoResponse>() {
            @Override
            public void onResponse(LoanprivateinfoResponse loanprivateinfoResponse) {
                handleExecuteBasePrivateInfoData(loanprivateinfoResponse);
            }
        });
    }

    /**
     * Like the shop handler: any failure shows "服务异常", and keyInfoConfig runs regardless.
     */
    private void handleExecuteBasePrivateInfoData(LoanprivateinfoResponse response) {
        if (loansApplyPresentInterface != null) {
            loansApplyPresentInterface.hideLoansApplyLoading(SHLoansApplyPresent.this);
        }
        if (response != null) {
            if (response.getRet().equals("0")) {
                LoanprivateinfoResponse.Business business = response.getBusiness();
                if (business != null) {
                    formatBasePrivateInfoData(business.getData());
                } else {
                    if (loansApplyPresentInterface != null) {
                        loansApplyPresentInterface.toastException(SHLoansApplyPresent.this, "服务异常");
                    }
                }
            } else {
                if (loansApplyPresentInterface != null) {
                    loansApplyPresentInterface.toastException(SHLoansApplyPresent.this, "服务异常");
                }
            }
        } else {
            if (loansApplyPresentInterface != null) {
                loansApplyPresentInterface.toastException(this, "服务异常");
            }
        }
        keyInfoConfig();
    }

    /**
     * Builds the identity upload models first, because row 2's "已认证" value depends on them. ID
     * front and back go into the doorplate and license fields; the hand-held photo URL comes from
     * the response's doorplateurl. It then builds six rows: 0 name, 1 ID number, 2 photo
     * verification, 3 mobile, 4 region, 5 detailed address. Only name and ID number are prefilled.
     */
    private void formatBasePrivateInfoData(LoanprivateinfoData data) {
        if (customPrivateInfoItemList != null) {
            if (customPrivateInfoItemList.size() > 0) {
                customPrivateInfoItemList.clear();
            }
        } else {
            customPrivateInfoItemList = new ArrayList<>();
        }
        loansCustomPrivateUploadItemModel = null;
        loansCustomPrivateUploadItemModel = new SHLoansCustomUploadItemModel();
        loansCustomPrivateUploadItemModel.setTopPaddingShow(true);
        loansCustomPrivateUploadItemModel.setBottomPaddingShow(false);
        loansCustomPrivateUploadItemModel.setSection(0);
        loansCustomPrivateUploadItemModel.setPosition(0);
        loansCustomPrivateUploadItemModel.setDoorplateUrl(data.getIdposurl());
        loansCustomPrivateUploadItemModel.setLicenseOrContractUrl(data.getIdnegurl());
        loansCustomPrivateUploadItemModel.setFirstHintInfoStr("身份证正面");
        loansCustomPrivateUploadItemModel.setSecondHintInfoStr("身份证反面");
        // 手持身份证照片
        loansCustomPrivateHoldUploadItemModel = null;
        loansCustomPrivateHoldUploadItemModel = new SHLoansCustomUploadItemModel();
        loansCustomPrivateHoldUploadItemModel.setSection(1);
        loansCustomPrivateHoldUploadItemModel.setPosition(0);
        loansCustomPrivateHoldUploadItemModel.setDoorplateUrl(data.getDoorplateurl());
        // Verified only when front, back and hand-held URLs are all non-empty; a missing one
        // leaves row 2 showing its hint.
        Boolean ifVerified = false;// 是否已认证
        if(loansCustomPrivateUploadItemModel.getDoorplateUrl()!=null&&!loansCustomPrivateUploadItemModel.getDoorplateUrl().equals("")
                &&loansCustomPrivateUploadItemModel.getLicenseOrContractUrl()!=null&&!loansCustomPrivateUploadItemModel.getLicenseOrContractUrl().equals("")
                &&loansCustomPrivateHoldUploadItemModel.getDoorplateUrl()!=null&&!loansCustomPrivateHoldUploadItemModel.getDoorplateUrl().equals("")){
            ifVerified = true;
        }
        for (int i = 0; i < 6; i++) {
            SHLoansCustomItemModel itemModel = new SHLoansCustomItemModel();
            if (i == 0) {// 姓名
                itemModel.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1);
                itemModel.setKey("姓名");
                itemModel.setValue(data.getName());
                itemModel.setTopPaddingShow(false);
                itemModel.setBottomPaddingShow(false);
                itemModel.setRightIconType(0);
            } else if (i == 1) {// 身份证号
                itemModel.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                itemModel.setKey("身份证号");
                itemModel.setValue(data.getIdnum());
                itemModel.setTopPaddingShow(false);
                itemModel.setBottomPaddingShow(false);
            } else if (i == 2) {// 拍照认证及其状态
                itemModel.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_3);
                itemModel.setRightIconType(1);
                itemModel.setKey("拍照认证");
                itemModel.setValueHint("上传手持身份证照");
                itemModel.setTopPaddingShow(false);
                itemModel.setBottomPaddingShow(false);
                itemModel.setMidIconType(1);
                if(ifVerified){
                    Config.Log(tag,"*****************formatBasePrivateInfoData*** 已认证");
                    itemModel.setValue("已认证");
                }else {
                    Config.Log(tag,"*****************formatBasePrivateInfoData*** 未认证");
                }
            } else if (i == 3) {// 手机号
                itemModel.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1);
                itemModel.setRightIconType(1);
                itemModel.setKey("手机号");
                itemModel.setValueHint("请填写商户手机号");
                itemModel.setTopPaddingShow(false);
                itemModel.setBottomPaddingShow(false);
            } else if (i == 4) {
                itemModel.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_3);
                itemModel.setKey("居住地区");
                itemModel.setValueHint("请选择省-市-区");
                itemModel.setTopPaddingShow(false);
                itemModel.setBottomPaddingShow(false);
                itemModel.setMidIconType(0);
                itemModel.setRightIconType(1);
            } else if(i == 5){// 详细地址
                itemModel.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_3);
                itemModel.setKey("详细地址");
                itemModel.setValueHint("请填写街道、楼牌号、门牌号等");
                itemModel.setTopPaddingShow(false);
                itemModel.setBottomPaddingShow(false);
                itemModel.setMidIconType(0);
                itemModel.setRightIconType(1);
            }
            itemModel.setSection(1);
            itemModel.setPosition(i);
            customPrivateInfoItemList.add(itemModel);
        }
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
        }
    }
    // 3. 联系人信息
    private void executeBaseContactInfoData() {
        // 首先初始化数据源
        contactInfo1ItemList = null;
        contactInfo1ItemList = new ArrayList<>();
        contactInfo2ItemList = null;
        contactInfo2ItemList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            SHLoansCustomItemModel contact1Model = new SHLoansCustomItemModel();
            SHLoansCustomItemModel contact2Model = new SHLoansCustomItemModel();
            if (i == 0) {
                contact1Model.setKey("亲属联系人");
                contact1Model.setTopPaddingShow(false);
                contact2Model.setKey("其他联系人");
                contact2Model.setTopPaddingShow(true);
            } else if (i == 1) {// 与本人关系
                contact1Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1);
                contact1Model.setTopPaddingShow(false);
                contact1Model.setBottomPaddingShow(false);
                contact1Model.setKey("与本人关系");
                contact1Model.setValueHint("请选择");
                contact1Model.setRightIconType(1);
                contact2Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1);
                contact2Model.setTopPaddingShow(false);
                contact2Model.setBottomPaddingShow(false);
                contact2Model.setKey("与本人关系");
                contact2Model.setValueHint("请选择");
                contact2Model.setRightIconType(1);
            } else if (i == 2) {// 联系人姓名
                contact1Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1);
                contact1Model.setRightIconType(1);
                contact1Model.setTopPaddingShow(false);
                contact1Model.setBottomPaddingShow(false);
                contact1Model.setKey("姓名");
                contact1Model.setValueHint("请填写联系人姓名");
                contact2Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1);
                contact2Model.setRightIconType(1);
                contact2Model.setTopPaddingShow(false);
                contact2Model.setBottomPaddingShow(false);
                contact2Model.setKey("姓名");
                contact2Model.setValueHint("请填写联系人姓名");

            } else if (i == 3) {// 联系人手机号码
                contact1Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1);
                contact1Model.setRightIconType(1);
                contact1Model.setTopPaddingShow(false);
                contact1Model.setBottomPaddingShow(false);
                contact1Model.setKey("手机号");
                contact1Model.setValueHint("请填写联系人手机");
                contact2Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1);
                contact2Model.setRightIconType(1);
                contact2Model.setTopPaddingShow(false);
                contact2Model.setBottomPaddingShow(false);
                contact2Model.setKey("手机号");
                contact2Model.setValueHint("请填写联系人手机");
            }
            contact1Model.setSection(1);
            contact1Model.setPosition(i);
            contactInfo1ItemList.add(contact1Model);
            Config.Log(tag,"contactInfo1ItemList add an entity ...");
            contact2Model.setSection(2);
            contact2Model.setPosition(i);
            contactInfo2ItemList.add(contact2Model);
            Config.Log(tag,"contactInfo2ItemList add an entity ...");
        }
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
        }
    }

    // 4. 信息预览
    private void executeBasePreviewInfoData(){// 按照源头数据进行拼接
        // 首先缓存空间置空
        if(customItemForPrivate1List!=null){
            customItemForPrivate1List.clear();
        }
        customItemForPrivate1List = null;
        customItemForPrivate1List = new ArrayList<>();
        if(customItemForPrivate2List!=null){
            customItemForPrivate2List.clear();
        }
        customItemForPrivate2List = null;
        customItemForPrivate2List = new ArrayList<>();
        if(customItemForPrivate3List!=null){
            customItemForPrivate3List.clear();
        }
        customItemForPrivate3List = null;
        customItemForPrivate3List = new ArrayList<>();
        for (int i=0;i<7;i++){
            SHLoansCustomItemModel contact1Model=null;
            SHLoansCustomItemModel contact2Model=null;
            // Models are created only on passes 0-5; on pass 6 the first two stay null and are
            // neither set nor added.
            if(i!=6){
                contact1Model = new SHLoansCustomItemModel();
                contact2Model = new SHLoansCustomItemModel();
            }
            SHLoansCustomItemModel contact3Model = new SHLoansCustomItemModel();
            if(i==0){
                contact1Model.setKey("门店信息");
                contact1Model.setTopPaddingShow(true);
                contact2Model.setKey("个人信息");
                contact2Model.setTopPaddingShow(true);
                contact3Model.setKey("联系人");
                contact3Model.setTopPaddingShow(true);
            } else if(i==1){
                contact1Model.setKey("店铺名称");
                // Preview shows the values through valueHint, copying value from the matching form
                // row by its fixed index.
                contact1Model.setValueHint(((SHLoansCustomItemModel)customShopInfoItemList.get(0)).getValue());//customShopInfoItemList第一个
                contact1Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact1Model.setTopPaddingShow(false);
                contact1Model.setBottomPaddingShow(false);
                contact2Model.setKey("商户姓名");
                contact2Model.setValueHint(((SHLoansCustomItemModel)customPrivateInfoItemList.get(0)).getValue());//customPrivateInfoItemList第一个
                contact2Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact2Model.setTopPaddingShow(false);
                contact2Model.setBottomPaddingShow(false);
                contact3Model.setKey("联系人1");
                contact3Model.setValueHint(((SHLoansCustomItemModel) contactInfo1ItemList.get(2)).getValue());// contactInfo1ItemList 第三个
                contact3Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact3Model.setTopPaddingShow(false);
                contact3Model.setBottomPaddingShow(false);

            } else if(i==2){
                contact1Model.setKey("店铺地区");
                contact1Model.setValueHint(((SHLoansCustomItemModel)customShopInfoItemList.get(1)).getValue());//customShopInfoItemList第二个
                contact1Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact1Model.setTopPaddingShow(false);
                contact1Model.setBottomPaddingShow(false);
                contact2Model.setKey("身份证号");
                contact2Model.setValueHint(((SHLoansCustomItemModel)customPrivateInfoItemList.get(1)).getValue());// customPrivateInfoItemList第二个
                contact2Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact2Model.setTopPaddingShow(false);
                contact2Model.setBottomPaddingShow(false);
                contact3Model.setKey("联系人关系");
                contact3Model.setValueHint(((SHLoansCustomItemModel)contactInfo1ItemList.get(1)).getValue());// contactInfo1ItemList第2个
                contact3Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact3Model.setTopPaddingShow(false);
                contact3Model.setBottomPaddingShow(false);
            } else if(i==3){// 详细地址
                contact1Model.setKey("详细地址");
                contact1Model.setValueHint(((SHLoansCustomItemModel)customShopInfoItemList.get(2)).getValue());//customShopInfoItemList第3个
                contact1Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact1Model.setTopPaddingShow(false);
                contact1Model.setBottomPaddingShow(false);
                contact2Model.setKey("手机号");
                contact2Model.setValueHint(((SHLoansCustomItemModel) customPrivateInfoItemList.get(3)).getValue());// customPrivateInfoItemList第4个
                contact2Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact2Model.setTopPaddingShow(false);
                contact2Model.setBottomPaddingShow(false);
                contact3Model.setKey("联系人手机");
                SHLoansCustomItemModel contactTmpModel = (SHLoansCustomItemModel) contactInfo1ItemList.get(3);// contactInfo1ItemList第4个
                contact3Model.setValueHint(contactTmpModel.getValue());
                // Optional contact values may be null; an empty hint is stored in their place.
                if(contactTmpModel.getValue()==null){
                    contact3Model.setValueHint("");
                }
                contact3Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact3Model.setTopPaddingShow(false);
                contact3Model.setBottomPaddingShow(false);

            }else if(i==4){// 经营者姓名
                contact1Model.setKey("经营者姓名");
                contact1Model.setValueHint(((SHLoansCustomItemModel)customShopInfoItemList.get(3)).getValue());//customShopInfoItemList第4个
                contact1Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact1Model.setTopPaddingShow(false);
                contact1Model.setBottomPaddingShow(false);
                contact2Model.setKey("居住地区");
                contact2Model.setValueHint(((SHLoansCustomItemModel) customPrivateInfoItemList.get(4)).getValue());// customPrivateInfoItemList第5个
                contact2Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact2Model.setTopPaddingShow(false);
                contact2Model.setBottomPaddingShow(false);
                contact3Model.setKey("联系人2");
                SHLoansCustomItemModel contactTmpModel = (SHLoansCustomItemModel) contactInfo2ItemList.get(2);// contactInfo2ItemList第3个
                contact3Model.setValueHint(contactTmpModel.getValue());
                if(contactTmpModel.getValue()==null){
                    contact3Model.setValueHint("");
                }
                contact3Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact3Model.setTopPaddingShow(false);
                contact3Model.setBottomPaddingShow(false);

            }else if(i==5){// 经营者手机
                contact1Model.setKey("经营者手机");
                contact1Model.setValueHint(((SHLoansCustomItemModel)customShopInfoItemList.get(4)).getValue());//customShopInfoItemList第5个--"经营者手机"
                contact1Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact1Model.setTopPaddingShow(false);
                contact1Model.setBottomPaddingShow(false);
                contact2Model.setKey("详细地址");
                contact2Model.setValueHint(((SHLoansCustomItemModel) customPrivateInfoItemList.get(5)).getValue());// customPrivateInfoItemList第6个-- "详细地址"
                contact2Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact2Model.setTopPaddingShow(false);
                contact2Model.setBottomPaddingShow(false);
                contact3Model.setKey("联系人关系");
                SHLoansCustomItemModel contactTmpModel = (SHLoansCustomItemModel) contactInfo2ItemList.get(1);// contactInfo2ItemList第2个-- "联系人关系"
                contact3Model.setValueHint(contactTmpModel.getValue());
                if(contactTmpModel.getValue()==null){
                    contact3Model.setValueHint("");
                }
                contact3Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact3Model.setTopPaddingShow(false);
                contact3Model.setBottomPaddingShow(false);
            }
                else if(i==6){
                contact3Model.setKey("联系人手机");
                SHLoansCustomItemModel contactTmpModel = (SHLoansCustomItemModel) contactInfo2ItemList.get(3);// contactInfo2ItemList第4个--- "联系人手机"
                contact3Model.setValueHint(contactTmpModel.getValue());
                if(contactTmpModel.getValue()==null){
                    contact3Model.setValueHint("");
                }
                contact3Model.setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0);
                contact3Model.setTopPaddingShow(false);
                contact3Model.setBottomPaddingShow(false);
            }
            if(i!=6){
                customItemForPrivate1List.add(contact1Model);
                customItemForPrivate2List.add(contact2Model);
            }
            customItemForPrivate3List.add(contact3Model);
        }
        // 控件参数配置，刷新列表
        keyInfoConfig();
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.reloadData(SHLoansApplyPresent.this);
        }
    }
    // 授信提交申请
    private void executeApplyInfoSubmit(){
        // Gathers every field from the cached rows by their fixed indices. Shop id and name come
        // from the selected shop, or from the request object and shop row 0 when no selection is
        // needed. Null optional contact values become "". The second shop photo goes to license
        // when cover type is "1", otherwise to contract, and the other field is "". For example,
        // type "2" with a URL set gives contract = that URL and license = "".
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (loansApplyPresentInterface != null && currLoadingType == 0) {
            loansApplyPresentInterface.showLoansApplyLoading(SHLoansApplyPresent.this);
        }
        LoansubmitRequest loansubmitRequest = new LoansubmitRequest(context);
        // 门店信息
        if(ifNeedSelectShop){
            CreditshoplistItem selectedShopItemModel = getSelectedShopItemModel();
            loansubmitRequest.setMshopid(selectedShopItemModel.getShopid());
            loansubmitRequest.setMshopname(selectedShopItemModel.getShopname());
        }else {
            loansubmitRequest.setMshopid(loansubmitRequest.getShopid());
            loansubmitRequest.setMshopname(((SHLoansCustomItemModel)customShopInfoItemList.get(0)).getValue());//customShopInfoItemList第一个
        }
        loansubmitRequest.setMshopregion(((SHLoansCustomItemModel)customShopInfoItemList.get(1)).getValue());//customShopInfoItemList第二个
        loansubmitRequest.setMshopaddress(((SHLoansCustomItemModel)customShopInfoItemList.get(2)).getValue());//customShopInfoItemList第三个
        loansubmitRequest.setMownername(((SHLoansCustomItemModel)customShopInfoItemList.get(3)).getValue());//customShopInfoItemList第四个
        loansubmitRequest.setMownermobile(((SHLoansCustomItemModel)customShopInfoItemList.get(4)).getValue());//customShopInfoItemList第五个
        // 个人信息
        loansubmitRequest.setMpname(((SHLoansCustomItemModel)customPrivateInfoItemList.get(0)).getValue());// 商户姓名
        loansubmitRequest.setMpidnum(((SHLoansCustomItemModel)customPrivateInfoItemList.get(1)).getValue());// 身份证号
        loansubmitRequest.setMpmobile(((SHLoansCustomItemModel)customPrivateInfoItemList.get(3)).getValue());// 手机号码
        loansubmitRequest.setMpregion(((SHLoansCustomItemModel)customPrivateInfoItemList.get(4)).getValue());// 居住地区
        loansubmitRequest.setMpaddress(((SHLoansCustomItemModel)customPrivateInfoItemList.get(5)).getValue());//居住详细地址
        // 联系人信息
        loansubmitRequest.setMpricontname(((SHLoansCustomItemModel)contactInfo1ItemList.get(2)).getValue());// 直接联系人姓名
        loansubmitRequest.setMpricontrel(((SHLoansCustomItemModel)contactInfo1ItemList.get(1)).getValue());// 直接联系人关系
        loansubmitRequest.setMpricontmobile(((SHLoansCustomItemModel)contactInfo1ItemList.get(3)).getValue());// 直接联系人手机号
        SHLoansCustomItemModel vicecontnameItemModel = (SHLoansCustomItemModel) contactInfo2ItemList.get(2);
        String vicecontname = vicecontnameItemModel.getValue();
        loansubmitRequest.setMvicecontname(vicecontname);// 非直接联系人姓名
        if(vicecontname==null){
           loansubmitRequest.setMvicecontname("");
        }
        SHLoansCustomItemModel vicecontrelItemModel = (SHLoansCustomItemModel) contactInfo2ItemList.get(1);// 非直接联系人关系
        loansubmitRequest.setMvicecontrel(vicecontrelItemModel.getValue());// 非直接联系人关系
        if(vicecontrelItemModel.getValue()==null){
            loansubmitRequest.setMvicecontrel("");
        }
        // 非直接联系人手机号
        SHLoansCustomItemModel vicecontmobileItemModel = (SHLoansCustomItemModel) contactInfo2ItemList.get(3);
        loansubmitRequest.setMvicecontmobile(vicecontmobileItemModel.getValue());
        if(vicecontmobileItemModel.getValue()==null){
            loansubmitRequest.setMvicecontmobile("");
        }
        // 照片认证
        String doorplateurl="";//门头照
        String licenseurl="";//营业执照
        String contracturl="";//租赁合同
        String idposurl = "";//身份证正面
        String idnegurl="";//身份证反面
        String holdidurl="";//手持身份证
        String tempStr=null;
        tempStr = loansCustomUploadItemModel.getDoorplateUrl();
        doorplateurl = tempStr!=null?tempStr:"";
        tempStr = loansCustomUploadItemModel.getLicenseOrContractUrl();
        if(tempStr!=null){
            if(loansCustomUploadItemModel.getCoverType()!=null&&loansCustomUploadItemModel.getCoverType().equals("1")){
                licenseurl=tempStr;
                contracturl="";
            }else {
                contracturl = tempStr;
                licenseurl = "";
            }
        }else {
            licenseurl="";
            contracturl="";
        }
        tempStr = loansCustomPrivateUploadItemModel.getDoorplateUrl();
        idposurl=tempStr!=null?tempStr:"";
        tempStr = loansCustomPrivateUploadItemModel.getLicenseOrContractUrl();
        idnegurl=tempStr!=null?tempStr:"";
        tempStr = loansCustomPrivateHoldUploadItemModel.getDoorplateUrl();
        holdidurl=tempStr!=null?tempStr:"";
        loansubmitRequest.setDoorplateurl(doorplateurl);
        loansubmitRequest.setLicense(licenseurl);
        loansubmitRequest.setContract(contracturl);
        loansubmitRequest.setIdposurl(idposurl);
        loansubmitRequest.setIdnegurl(idnegurl);
        loansubmitRequest.setHoldidurl(holdidurl);
        RequestManager.getInstance().doRequest(context, loansubmitRequest, new ResponseListener<LoansubmitResponse>() {
            @Override
            public void onResponse(LoansubmitResponse loansubmitResponse) {
              handleExecuteApplyInfoSubmit(loansubmitResponse);
            }
        });

    }
    /**
     * On reply "0", the step becomes the success page and its chrome is applied before the status
     * request. Any other reply shows the server text, or "服务异常" when that text is empty, and stays
     * on preview.
     */
    private void handleExecuteApplyInfoSubmit(LoansubmitResponse response){
        if(loansApplyPresentInterface!=null){
            loansApplyPresentInterface.hideLoansApplyLoading(SHLoansApplyPresent.this);
        }
        if(response!=null){
            if(response.getRet().equals("0")){
                loansApplySubmitProgress = LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_REQUESTCHECK;
                keyInfoConfig();
                if(loansApplyPresentInterface!=null){
                    requestLoansStatus();
                }
            }else {
                if(loansApplyPresentInterface!=null){
                    String desStr = response.getTxt();
                    if(desStr==null||desStr.equals("")){
                        desStr="服务异常";
                    }
                    loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,desStr);
                }
            }
        }else {
            if(loansApplyPresentInterface!=null){
                loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,"服务异常");
            }
        }
    }
    /**
     * No parameters are sent. The loading indicator appears only while currLoadingType is 0, and
     * the handler hides it under the same condition.
     */
    private void requestLoansStatus(){
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (loansApplyPresentInterface != null && currLoadingType == 0) {
            loansApplyPresentInterface.showLoansApplyLoading(SHLoansApplyPresent.this);
        }
        LoanstatusRequest loanstatusRequest = new LoanstatusRequest(context);
        RequestManager.getInstance().doRequest(context, loanstatusRequest, new ResponseListener<LoanstatusResponse>() {
            @Override
            public void onResponse(LoanstatusResponse loanstatusResponse) {
               handleRequestLoansStatus(loanstatusResponse);
            }
        });
    }
    /**
     * A reply is accepted only when ret is exactly "0", so a null ret counts as failure. On
     * success, the returned URL is passed to transferToLoansThirdH5.
     */
    private void handleRequestLoansStatus(LoanstatusResponse loanstatusResponse){
        if(loansApplyPresentInterface!=null&&currLoadingType==0){
            loansApplyPresentInterface.hideLoansApplyLoading(SHLoansApplyPresent.this);
        }
        if(loanstatusResponse!=null) {
            if ("0".equals(loanstatusResponse.getRet())) {
                String loanstatus = loanstatusResponse.getBusiness().getData().getLoanstatus();
                String urlStr = loanstatusResponse.getBusiness().getData().getUrl();
                if(loansApplyPresentInterface!=null){
                    loansApplyPresentInterface.transferToLoansThirdH5(SHLoansApplyPresent.this,urlStr);
                }
            }else {
                if(loansApplyPresentInterface!=null){
                    String desStr = loanstatusResponse.getTxt();
                    if(desStr==null||desStr.equals("")){
                        desStr="服务异常";
                    }
                    loansApplyPresentInterface.toastException(SHLoansApplyPresent.this,desStr);
                }
            }
        }
    }


    // 身份认证信息
    private void loadBaseIdCardVerifyInfoData(){

    }

    public void fillContact1MobileInfoData(String mobileStr) {
    }

    public void fillContact1NameInfoData(String nameStr) {
    }

    public void fillContact2MobileInfoData(String mobileStr) {
    }

    public void fillContact2NameInfoData(String nameStr) {
    }

    public void fillDoorplateOrLicenseInfo(String picUrl) {
    }

    public void fillImmediateFamilyRelationInfoData(String relationStr) {
    }

    public void fillIndirectContactRelationInfoData(String relationStr) {
    }

    public void fillPrivateAddressInfo(String addressStr) {
    }

    public void fillPrivateMobileInfo(String mobileStr) {
    }

    public void fillPrivateRegionInfo(String regionStr) {
    }

    public void fillRecognitionInfo(String recognitionStr) {
    }

    public void fillShopAddressInfo(String addressStr) {
    }

    public void fillShopOperateMobile(String mobileStr) {
    }

    public void fillShopOperateName(String nameStr) {
    }


    /**
     * Implemented by the hosting screen. The presenter calls it for redraws, loading and empty
     * states, toasts, screen chrome and navigation to editors, pickers, sheets and web pages. Each
     * method receives the presenter so the screen can call back into it.
     */
    public interface SHLoansApplyPresentInterface{
        // 通知页面reloadTableData()
        void reloadData(SHLoansApplyPresent loansApplyPresent);
        // 隐藏表格数据
        void hideTable(SHLoansApplyPresent loansApplyPresent);
        // 显示表格数据
        void showTable(SHLoansApplyPresent loansApplyPresent);
        // 列表置顶
        void commListScrollToTop(SHLoansApplyPresent loansApplyPresent);
        // 配置导航栏标题
        void configNaviTitle(String title);
        // 配置底部按钮标题
        void configBottomTitle(String title);
        /**
         * Called by backKeyInfoConfig from the shop-account step, shop selection and the success
         * page, where Back leaves the wizard.
         */
        void finishCurrActivity(SHLoansApplyPresent loansApplyPresent);
        //显示拍照|上传
        void showFetchPicActionSheet(SHLoansApplyPresent loansApplyPresent);
        //显示加载中
        void showLoansApplyLoading(SHLoansApplyPresent loansApplyPresent);
        //隐藏加载中
        void hideLoansApplyLoading(SHLoansApplyPresent loansApplyPresent);
        //显示一般提示信息
        void toastException(SHLoansApplyPresent loansApplyPresent, String verifyException);
        /**
         * 跳转到填写验证码
         * @param verifyType
         */
        void transferToSmsVericode(SHLoansApplyPresent loansApplyPresent,int verifyType);


        //显示告警提示信息
        void transferToShowAlertHintInfo(SHLoansApplyPresent loansApplyPresent);
        /**
         * 跳转到选择直接联系人
         */
        void transferToSelectImmediateFamilyRelationShip(SHLoansApplyPresent loansApplyPresent);
        /**
         * 跳转到选择非直接联系人
         */
        void transferToSelectInDirectContractRelationShip(SHLoansApplyPresent loansApplyPresent);




       // 显示空数据视图
        void showLoansApplyDataListEmptyView(SHLoansApplyPresent loansApplyPresent);
       // 隐藏空数据视图
        void hideLoansApplyDataListEmptyView(SHLoansApplyPresent loansApplyPresent);
        // 结束刷新状态
        void endRefreshing(SHLoansApplyPresent loansApplyPresent);
        // 结束加载更多状态
        void endLoadMore(SHLoansApplyPresent loansApplyPresent,Boolean hasMore);
        // 显示pull刷新和加载更多
        void showListHeaderAndFooter(SHLoansApplyPresent loansApplyPresent);
        // 隐藏pull刷新和加载更多
        void hideListHeaderAndFooter(SHLoansApplyPresent loansApplyPresent);
        // 转移到地图选点页面
        void transferToGdMapLocateList(SHLoansApplyPresent loansApplyPresent);
        /**
         * 转移到信息编辑页面(验证类型：
         * 0:缺省,1:手机号,2:姓名)
         * @param loansApplyPresent
         * @param valueStr
         * @param keyStr
         * @param verType
         */
        void transferToCommEdit(SHLoansApplyPresent loansApplyPresent,String valueStr,String keyStr,String verType);
        // 转移到地图打开app
        void transferOpenGaode(SHLoansApplyPresent loansApplyPresent,int calType);
        /**
         * 打开编辑页面
         */
        void transferToOpenCommitEdit(SHLoansApplyPresent loansApplyPresent,String value,String verType,int maxEditLength,int minEditLength);
        // 省市区选择框
        void transferToOpenRegionPicker(SHLoansApplyPresent loansApplyPresent);
        void transferToIdCardVerify(SHLoansApplyPresent loansApplyPresent);

        // 合同授权
        void transferToContralWebView(SHLoansApplyPresent loansApplyPresent);
        // 隐藏城市选择视图
        void hideCityPickView(SHLoansApplyPresent loansApplyPresent);
        // 申请提交成功
        void loansSubmitSuccess(SHLoansApplyPresent loansApplyPresent);
        // 获取第三方h5Url
        String getThirdLoansMainUrl(SHLoansApplyPresent loansApplyPresent);
        // 跳转到第三方H5页面
        void transferToLoansThirdH5(SHLoansApplyPresent loansApplyPresent,String urlStr);
        // 联系人1关系选择actionSheet
        void showContacts1SelectActionSheet(SHLoansApplyPresent loansApplyPresent);
        // 联系人2关系选择actionSheet
        void showContacts2SelectActionSheet(SHLoansApplyPresent loansApplyPresent);
        // 城市地区选择actionSheet
        void showCityRegionSelectActionSheet(SHLoansApplyPresent loansApplyPresent);

    }
}
