/*
 * Runs the membership-card setup wizard as one activity that swaps fragments inside a single
 * container and passes fragment callbacks on to a presenter that holds the wizard's data. The
 * launching intent's "mscardsettingtype" picks the page set. "0" builds the protocol,
 * settle-account, charge-setting and verification pages, and "1" builds only charge-setting and
 * verification. The navigation methods pick pages by position in mFragments, so an index names a
 * different page in each mode. Each move hides one fragment, shows or adds the next, tells the
 * presenter the current page index and sets the title. A separate photo path runs gallery or
 * camera, then the system crop, then saves and uploads the image, and gives the returned URL to
 * the presenter and the charge-setting page; the file name kept in the application object links
 * those steps.
 */
package com.quasarel.simple.mantransaction.membership.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.membership.activity.createfragment.SHMSCreateChargeSettingFragment;
import com.quasarel.simple.mantransaction.membership.activity.createfragment.SHMSCreateProtocolFragment;
import com.quasarel.simple.mantransaction.membership.activity.createfragment.SHMSCreateSelectCardTypeFragement;
import com.quasarel.simple.mantransaction.membership.activity.createfragment.SHMSCreateSelectSettleAccountFragment;
import com.quasarel.simple.mantransaction.membership.activity.createfragment.SHMSCreateVericodeFragment;
import com.quasarel.simple.mantransaction.membership.entity.ChargeSetItem;
import com.quasarel.simple.mantransaction.membership.entity.SettleAccountItem;
import com.quasarel.simple.mantransaction.membership.presenter.SHMSCreatePresentor;
import com.quasarel.simple.mantransaction.membership.request.UploadimageossRequest;
import com.quasarel.simple.mantransaction.membership.response.UploadimageossResponse;
import com.quasarel.simple.mantransaction.membership.utils.ClubarFileOperator;
import com.quasarel.simple.mantransaction.membership.utils.ImageTools;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.PhotoCommonUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PermissionDialog;
import com.quasarel.simple.view.PublicDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Implements the presenter's two callback interfaces and the interfaces of the settle-account,
 * charge-setting and verification fragments, so those parties reach one another through this
 * activity.
 */
public class SHMSCreateFragmentActivity extends FragmentActivity
                                          implements View.OnClickListener,
                                                    SHMSCreatePresentor.SHMSCreatePresentorInterface,
                                                    SHMSCreatePresentor.SHMSCreatePresentorCreateInterface,
                                                    SHMSCreateSelectSettleAccountFragment.SHMSCreateSelectSettleAccountFragmentInterface,
                                                    SHMSCreateChargeSettingFragment.SHMSCreateChargeSettingFragmentInterface,
                                                    SHMSCreateVericodeFragment.SHMSCreateVericodeFragmentInterface {
    /**
     * Used as the log tag for the camera-launch messages.
     */
    public static final String tag = "createFragActvy";
    /**
     * Filled in onCreate from the private "wwtPrefs" file; getSettings returns null if called
     * before onCreate.
     */
    private SharedPreferences settings;
    public SharedPreferences getSettings(){return settings;}

    private ImageView naviBack;                          //返回按钮
    private TextView naviTitle;                          //导航栏标题
    private SHMSCreatePresentor createPresentor;         //创建会员卡业务中心类
    private View ms_create_activity_container_content;   //activity容器的内容布局
    private View ms_create_activity_container;           //Activity的内容容器布局
    private LoadingDialog loadingDialog;                 //加载请求数据Dialog
    private View layout_loading_content;                 //加载请求数据界面内容区域

    private String[] mCustomFetchImageTypes = {"从相册选择图片","拍照"};
    /**
     * Request code passed to requestPermissions in the camera branch and matched again in
     * onRequestPermissionsResult.
     */
    private final int REQ_PERMISSION_CAMERA_STORAGE = 1;
    /**
     * Set when the camera is launched and read again when its result arrives and when the crop is
     * set up, because the camera result intent is not used to find the photo.
     */
    private File outputImageFile;           // 缓存的文件或调取摄像头等需要
    /**
     * Output Uri handed to the crop step; finishGetPictureFromCrop uploads from its path when the
     * crop returns no bitmap.
     */
    private Uri mCutUri;
    private Uri mMCutUri;

    private SHMSCreateProtocolFragment protocolFragment;                        //【协议】页
    private SHMSCreateSelectCardTypeFragement selectCardTypeFragement;          //【选择会员卡类型】页
    private SHMSCreateSelectSettleAccountFragment selectSettleAccountFragment;  //【选择结算账户】页
    private SHMSCreateChargeSettingFragment chargeSettingFragment;              //【充值设置】页
    private SHMSCreateVericodeFragment vericodeFragment;                        //【手机验证】页
    /**
     * The order of this list fixes the indices the navigation methods use: in mode "0" 0 is
     * protocol, 1 is settle account, 2 is charge setting and 3 is verification; in mode "1" 0 is
     * charge setting and 1 is verification.
     */
    private List<Fragment> mFragments=new ArrayList<>();
    /**
     * This default is replaced in onCreate by the intent extra of the same name.
     */
    private String mscardsettingtype ="0";      //默认值：未设置
    public String getMscardsettingtype(){
        return mscardsettingtype;
    }

    private String merchantcardid = "";
    public String getMerchantcardid(){
        // getStringExtra gives null when the extra is absent, so this getter maps null to an empty
        // string for callers that concatenate or compare it.
        return merchantcardid == null ? "" : merchantcardid;
    }

    /** 本页面各种类型的回调 Interface **/
    //加载数据Dialog显示
    @Override
    public void showMSLoading() {
        // The presenter's loading callback reuses the same dialog path as showLoadDialog.
        showCurrIsLoading();
    }

    //加载数据Dialog隐藏
    @Override
    public void hideMSLoading() {
        hideCurrIsLoading();
    }

    //更新选择结算账户页面，结算账户列表数据后显示空页面
    @Override
    public void ifSelectAccountListViewEmpty(boolean ifEmpty) {
        // selectSettleAccountFragment is created only in mode "0", so this presenter callback
        // relies on that mode.
        if(ifEmpty){
            selectSettleAccountFragment.showEmpty();
        }else {
            selectSettleAccountFragment.hideEmpty();
        }
    }

    //父类通知子页面重新加载数据
    @Override
    public void reloadSettleAccountListData() {
        // The null check lets the presenter ask for a reload in mode "1", where no settle-account
        // page exists.
        if(selectSettleAccountFragment != null){
            selectSettleAccountFragment.reloadSettleAccountListData();
        }
    }

    /* 选择结算账户 Callback Interface Implements【Begin】*/
    @Override
    public void loadSettleAccountListData() {
        // The old list is cleared before the initial request, so the first page starts from an
        // empty list instead of following stale items.
        createPresentor.clearSettleShopListData();
        createPresentor.requestGetSettleShopListForInitialLoaded();
    }

    //子页面刷新数据完成，通知父页面操作
    @Override
    public void refreshSettleAccountListDataComplete() {
        // Called once the presenter's refresh request finishes, so the page can stop its
        // pull-to-refresh state; loadMoreComplete below does the same for paging.
        selectSettleAccountFragment.refreshComplete();
    }

    //子页面加载更多数据完成，通知父页面操作
    @Override
    public void loadMoreSettleAccountListDatacomplete() {
        selectSettleAccountFragment.loadMoreComplete();
    }

    //取消编辑会员卡流程时，需要传递的参数
    public String fetMerchantcardid(){
        // Returns the raw intent value, which is null when the extra was absent, unlike
        // getMerchantcardid.
        return merchantcardid;
    }

    /* 选择结算账户 Callback Interface Implements【End】*/
    /* 充值设置 Callback Interface Implements【Begin】*/
    public void reloadSettingData(){
        // The charge-setting fragment exists in both modes, so this call works for either page
        // set.
        chargeSettingFragment.reloadAllData();
    }
    //获取头图url
    public String getPortraitStr(){
        return createPresentor.getMscardPortraitUrl();
    }
    /*  充值设置 Callback Interface Implements【End】*/
    /* 选择会员卡类型 Callback Interface Implements【Begin】*/
    @Override
    public String getCoverType() {
        return createPresentor.getCovertype();
    }
    /*  选择会员卡类型 Callback Interface Implements【End】*/

    //获取结算账户item
    public SettleAccountItem getSettleAccountItem(){
        // Always reads position 0, whatever the user has selected.
        return createPresentor.getSettleAccountItemForPosition(0);
    }

    //获取选中的结算账户字段进行更新显示
    public SettleAccountItem getSelectedSettleAccountItem(){
        // A negative last-selected index means nothing is selected yet; callers get null and must
        // handle it.
        if(createPresentor.getLastSelectSettleAccountIndex() < 0){
            return null;
        }else{
            return createPresentor.getSettleAccountItemForPosition(createPresentor.getLastSelectSettleAccountIndex());
        }
    }

    //获取选中的结算账户卡类型和卡编号字段
    public String getCardType(){
        return createPresentor.getCardType();
    }
    public String getCardTypeDesc(){
        return createPresentor.getCardtypedetail();
    }

    //【选择结算账户】->【会员卡使用协议】
    public void backToProtocol(){
       // Uses the mode "0" indices: hides settle account (1) and shows protocol (0), then syncs
       // the presenter's page index so its back handling matches the visible page.
       switchContent(mFragments.get(1), mFragments.get(0));
       createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_protocol);
        naviTitle.setText("会员卡使用协议");
    }
    //【会员卡使用协议】->【选择结算账户】
    public void nextTransferToSelectSettleAccount() {
        switchContent(mFragments.get(0), mFragments.get(1));
        createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_select_settleaccount);
        naviTitle.setText("选择结算账户");
    }

    //微分销商户进入本界面，加载结算账户列表数据
    public void requestGetSettleShopListForInitialLoaded(){
        createPresentor.requestGetSettleShopListForInitialLoaded();
    }
    //【设置会员卡】->【选择结算账户】
    public void backToSelectSettleAccount(){
        switchContent(mFragments.get(2),mFragments.get(1));
        createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_select_settleaccount);
        naviTitle.setText("选择结算账户");
    }
    //【选择结算账户】->【设置会员卡（第一步）】
    public void nextTransferToCreateMSSettingStepFirst() {
        // Settle account (1) to charge setting (2); the charge page opens on its first step.
        switchContent(mFragments.get(1),mFragments.get(2));
        createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_charge_setting_stepfirst);
        naviTitle.setText("会员卡设置");
    }
    //【设置会员卡（第一步）】->【设置会员卡（第二步）】
    public void nextTransferToCreateMSSettingStepSecond() {
        // Step two lives inside the same charge-setting fragment, so there is no fragment switch;
        // default items are created before refreshData so the redrawn list already shows them.
        createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_charge_setting_stepsecond);
        chargeSettingFragment.updateBottomBtnTagStatusToUploadVericode();
        naviTitle.setText("会员卡设置");
        //添加默认的数据
        createPresentor.createDefaultChargeSetData();
        chargeSettingFragment.showStepSecond();
        chargeSettingFragment.enableEditStatus();
        chargeSettingFragment.showBottomBtnRegion();
        chargeSettingFragment.refreshData();
    }
    //【设置会员卡（第二步）】->【上传验证码】
    public void nextTransferToUploadVericode() {
        // Charge setting (2) to verification (3), which matches only the mode "0" list.
        switchContent(mFragments.get(2), mFragments.get(3));
        createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_upload_vericode);
        naviTitle.setText("手机验证");
    }
    //【上传验证码】->【修改验证码】
    public void nextTransferToModifyVericode() {
        // With the mode "1" list this hides charge setting (0) and shows verification (1).
        switchContent(mFragments.get(0), mFragments.get(1));
        createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_modify_vericode);
        naviTitle.setText("手机验证");
    }
    //点击确认按钮成功后，跳转到会员卡详情的会员卡详情页
    public void nextTransferToStatisticAfterUploadSuccess(){
        // The presenter is cleared and dropped before leaving, so any later method here that
        // forwards to createPresentor fails; this must be the last presenter use, and onDestroy's
        // null check then skips a second clear.
        createPresentor.clear();
        createPresentor = null;
        Intent intent = new Intent(this, SHMSStatisticActivity.class);
        // The value "0" tells the detail page this is the first-apply entry.
        intent.putExtra("firstApplySuccessComein","0");       //申请成功，跳转到详情，不出现分享框
        startActivity(intent);
    }
    //更新成功，跳转到:会员卡列表-->会员卡详情
    public void nextTransferToCardListAfterUpdateSuccess(){
        createPresentor.clear();
        createPresentor = null;
        // Finishes through the activity manager by class, so every registered instance of this
        // activity closes.
        SHBaseActivityManager.getInstance().finishActivity(this.getClass());
    }
    //更新成功，跳转到新的详情界面
    public void nextTransferToStatisticAfterUpdateSuccess(){
        createPresentor.clear();
        createPresentor = null;
        // Closes the card-list activity as well as this one before the new detail page shows.
        SHBaseActivityManager.getInstance().finishActivity(SHMSCommListActivity.class);
        SHBaseActivityManager.getInstance().finishActivity(this.getClass());
    }

    public void backToCreateMsSetting(){
        // With the mode "1" list this returns from verification (1) to charge setting (0).
        switchContent(mFragments.get(1), mFragments.get(0));
        createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_charge_setting);
        naviTitle.setText("会员卡设置");
    }
    public void backToCreateMSSettingStepSecond(){
        // Verification (3) back to charge setting (2) at step two, mode "0" indices.
        switchContent(mFragments.get(3), mFragments.get(2));
        createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_charge_setting_stepsecond);
        naviTitle.setText("会员卡设置");
    }
    public void backToCreateMSSettingStepFirst(){
        // Reverses the step-two change inside the charge fragment: the bottom button goes back to
        // its step-two tag and the first step shows again.
        createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_charge_setting_stepfirst);
        chargeSettingFragment.updateBottomBtnTagStatusToStepSecond();
        chargeSettingFragment.showStepFirst();
        chargeSettingFragment.enableEditStatus();
        chargeSettingFragment.showBottomBtnRegion();
    }



 /* 选择结算账户 Callback Interface Implements【Begin】*/
    public List<SettleAccountItem> getSettleAccountList(){
        // The settle-account accessors below forward to the presenter, which keeps the list, its
        // paging state and the selected index; the fragment reads through these and keeps no copy
        // here.
        return  createPresentor.getSettleAccountItemList();
    }
    public int fetchSettleAccountCount(){
        return createPresentor.getSettleAccountCount();
    }
    public SettleAccountItem fetchSettleAccountItemForPosition(int position){
        return createPresentor.getSettleAccountItemForPosition(position);
    }

    public int getLastSelectSettleAccountIndex(){
        return createPresentor.getLastSelectSettleAccountIndex();
    }
    public void updateLastSelectSettleAccountIndex(int updateIndex){
        // The stored index is what getSelectedSettleAccountItem reads later.
        createPresentor.updateLastSelectSettleAccountIndex(updateIndex);
    }
    public   void refreshSelectSettleAccountListData(){
        createPresentor.requestGetSettleShopListForRefresh();
    }
     public boolean isIfHasMoreSettleAccountData(){
        return createPresentor.ifSelectSettleAccountDataHasMore();
     }

    public void loadMoreSettleAccountListData(){
        createPresentor.requestGetSettleShopListForLoadMore();
    }
 /* 选择结算账户 Callback Interface Implements【End】*/
 /*设置充值参数 Callback Interface Implements【Begin】*/
    public boolean ifSelectSettleAccountDataHasMore(){
        // Answers the same presenter query as isIfHasMoreSettleAccountData.
        return createPresentor.ifSelectSettleAccountDataHasMore();
    }
    public void addChargeSettingItem(){
        // The presenter changes the list first and the fragment then redraws from it;
        // ifChargeSettingItemToMaxcount lets the page stop adding at the presenter's limit.
        createPresentor.addChargeSettingSingleItem();
        chargeSettingFragment.refreshData();

    }
    //删除对应index的item数据
    public void delChargeSettingItem(int index){
        // Same order as adding: remove the item at index in the presenter, then redraw.
        createPresentor.delSingleChargeSettingItem(index);
        chargeSettingFragment.refreshData();
    }
    //获取最大个数                        --添加按钮不可用，不再加载更多
    public int getMaxStaticChargeSettingItemCount(){
        return createPresentor.getMaxStaticChargeSettingItemCount();
    }
    //获取充值设置数据个数
    public int getChargeSettingItemCount(){
        return createPresentor.getChargeSettingItemscount();
    }

    //判断是否充值设置数据个数达到最大可添加
    public boolean ifChargeSettingItemToMaxcount(){
        return createPresentor.ifChargeSettingItemToMaxcount();
    }

    //加载充值设置列表数据源
    public List<ChargeSetItem> getChargeSetItemList(){
        return createPresentor.getChargeSetItemList();
    }
    public ChargeSetItem getChargeSetItemByPosition(int position){
        return createPresentor.getchargeSetItemByPosition(position);
    }

    //更新充值设置列表数据
    public void updateChargeSetItemChargeMoneyByPosition(int position,String chargemoney){
        // Edits are written straight into the presenter's item at position, so the list the
        // presenter later submits holds what the user typed.
        createPresentor.updateChargeSetItemChargeMoneyByPosition(position,chargemoney);
    }
    public void updateChargeSetItemPerksMoneyByPosition(int position,String perksmoney){
        createPresentor.updateChargeSetItemPerksMoneyByPosition(position,perksmoney);
    }

    //判断是否是从选择结算账户页面进入的充值设置页面
    public boolean ifChargeSettingComeFromSelectSettleAccountPage(){
        return createPresentor.isIfChargeSettingComeFromSelectSettleAccountPage();
    }
    //更新优惠券DiscountStr
    public void updateDiscountStr(String discountStr){
        // The discount text lives in the presenter, so it outlives fragment hide and show.
        createPresentor.setDiscountStr(discountStr);
    }
    //获取优惠券DiscountStr
    public String getDiscountStr(){
        return createPresentor.getDiscountStr();
    }
    //获取editstatus状态
    public boolean getEditStatus(){
        return createPresentor.getEditStatus();
    }
  /*设置充值参数 Callback Interface Implements 【End】*/
   /*选择卡类型 Callback Interface Implements 【Begin】*/
    //更新协议界面选择的卡类型
    public  void updateCoverTypeInfo(String covertype){
        createPresentor.setCovertype(covertype);
    }
   /*选择卡类型 Callback Interface Implements 【End】*/
    /*上传验证码 Callback Interface Implements 【Begin】*/
    //请求设置数据
    public void requestSettingData(){
        // From here to submitRequestWithVericode the verification page passes phone number, SMS
        // code and image code to the presenter, which builds the final create or update request
        // from them.
        createPresentor.requestSettingData();
    }
    //更新手机号
    public void updatePhoneNumInfo(String phoneNum){
        createPresentor.updatePhoneNumInfo(phoneNum);
    }
    //更新短信验证码
    public void updateVericodeInfo(String vericodet){
        createPresentor.updateVericodeInfo(vericodet);
    }
    //更新图片验证码
    public void updateImageVericodeInfo(String imageVericode){
        createPresentor.updateImageVericodeInfo(imageVericode);
    }
    //获取验证方式
    public String getVericodeTypeStr(){
        return createPresentor.getVericodeTypeStr();
    }
    public String getPhoneNum(){
        return createPresentor.getPhoneNum();
    }
    public String getVericodeStr(){
        return createPresentor.getVericode();
    }
    public String getImageVericodeStr(){
        return createPresentor.getImageVericode();
    }

    //点击确定按钮
    public void submitRequestWithVericode(){
        createPresentor.requestCreateOrUpdateMemberShipCard();
    }
    /* 上传验证码 Callback Interface Implements【End】*/

    /* 创建会员卡功能全局Loading相关处理 Callback Interface Implements 【Begin】 */
    public void showLoadDialog(){
        showCurrIsLoading();
    }
    public void hideLoadingDialog(){
        hideCurrIsLoading();
    }
    /* 创建会员卡功能全局Loading相关处理 Callback Interface Implements 【End】 */

    public String getBusinessTypeStr() {
        return"10";
    }

     /* 按钮响应事件 【Begin】 */
    @Override
    public void onClick(View v) {
        // The back button goes to the presenter, which picks the previous page; every other view
        // registered here must carry a SHMS_CREATE_TOUCH_ACTION as its tag, and any other tag type
        // throws ClassCastException on the cast.
        if(v.getId() == R.id.btn_back){
            createPresentor.backTrickAction();
        }else{
            createPresentor.commTrickAction((SHMSCreatePresentor.SHMS_CREATE_TOUCH_ACTION)v.getTag());
        }
     }
    /* 按钮响应事件 【End】 */
     /* Fragment相关处理 Begin */
    //初始化Fragement
    private void initFragments(){
        // Mode "0" builds all pages and sets the callback interface on each interactive fragment
        // before listing it, so its callbacks reach this activity once attached.
        if(mscardsettingtype .equals("0")){
            //会员卡设置
            protocolFragment =  new SHMSCreateProtocolFragment();                               //【协议】页
            selectCardTypeFragement = new SHMSCreateSelectCardTypeFragement();                  //【选择会员卡类型】页
            selectSettleAccountFragment = new SHMSCreateSelectSettleAccountFragment();          //【选择结算账户】页
            selectSettleAccountFragment.setCreateSelectSettleAccountFragmentInterface(this);
            chargeSettingFragment = new SHMSCreateChargeSettingFragment();                      //【充值设置】页
            chargeSettingFragment.setCreateChargeSettingFragmentInterface(this);
            vericodeFragment =new SHMSCreateVericodeFragment();                                 //【手机验证】页
            vericodeFragment.setCreateVericodeFragmentInterface(this);
            mFragments.add(protocolFragment);
            mFragments.add(selectSettleAccountFragment);
            mFragments.add(chargeSettingFragment);
            mFragments.add(vericodeFragment);
        }else if(mscardsettingtype .equals("1")){
                //快捷设置
                chargeSettingFragment = new SHMSCreateChargeSettingFragment();                      //【充值设置】页
                // Mode "1" builds only charge setting and verification; any other mode value
                // leaves mFragments empty.
                chargeSettingFragment.setCreateChargeSettingFragmentInterface(this);
                vericodeFragment =new SHMSCreateVericodeFragment();                                 //【手机验证】页
                vericodeFragment.setCreateVericodeFragmentInterface(this);
                mFragments.add(chargeSettingFragment);
                mFragments.add(vericodeFragment);
        }
    }
    private void initFragmentManager(){
        // Only the first page is added now; the others are added on their first visit by
        // switchContent.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.ms_create_activity_container, mFragments.get(0));
        // commit runs the transaction later on the main thread, so the fragment attaches after
        // onCreate has assigned createPresentor.
        transaction.commit();
    }

    private void switchContent(Fragment from,Fragment to){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A fragment is added once and then only shown or hidden, which keeps each page's state
        // across back and forward; adding one a second time would throw IllegalStateException.
        if (!to.isAdded()) {
            // 先判断是否被add过
            transaction.hide(from).add(R.id.ms_create_activity_container, to).commit();
            // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }
     /* Fragment相关处理 End */

    private void initView(){
        naviBack = (ImageView)findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);
        naviTitle = (TextView)findViewById(R.id.title);
        naviTitle.setPadding(Config.dip2px(66),0,Config.dip2px(66),0);
        // Mode "1" opens on charge setting, so its title is set here; in mode "0" the title stays
        // as the layout sets it until the first navigation.
        if(!mscardsettingtype .equals("0")){
            naviTitle.setText("会员卡设置");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are always rebuilt below with their callbacks, so none are restored here.
        super.onCreate(null);
        settings = getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_a_ms_create);
        //当前是【0】"会员卡设置"，【1】"快捷设置"
        mscardsettingtype =  getIntent().getStringExtra("mscardsettingtype");
        merchantcardid = getIntent().getStringExtra("merchantcardid");
        // Both init calls depend on mscardsettingtype, so they must follow the two reads above.
        initView();
        initFragments();
        initFragmentManager();
        // Registered so the manager's finishActivity calls can close it; onDestroy removes it
        // again.
        SHBaseActivityManager.getInstance().addActivity(this);
        createPresentor =  new SHMSCreatePresentor(this);
        //设置首页显示页码和是否需要头像
        if(mscardsettingtype .equals("0")){
            // The starting page index matches the first fragment added: protocol in mode "0",
            // charge setting in mode "1".
            createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_protocol);
        }else{
            createPresentor.setCurrCreatePageIndex(SHMSCreatePresentor.SHMS_CREATE_PAGE_INDEX.create_page_charge_setting);
        }
        //设置UploadMsPortrait初始状态
        if(mscardsettingtype .equals("0")){
            // Only mode "0" starts with the card-upload flag set.
            createPresentor.setIfMSCardUpload(true);
        }else{
            createPresentor.setIfMSCardUpload(false);
        }

        // From here on the presenter reports loading, list and creation events back to this
        // activity.
        createPresentor.setCreatePresentorCreateInterface(this);
        createPresentor.setCreatePresentorInterface(this);
    }

    /**
     * activity加载的时候解析xml文件进行的操作
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
     @Override
    protected void onDestroy() {
        // The presenter may already be null after a success navigation, which cleared it itself.
        if(createPresentor!= null){
            createPresentor.clear();
        }
        SHBaseActivityManager.getInstance().removeActivity(this);
          super.onDestroy();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {

        super.onAttachFragment(fragment);

    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
         // A back press is handed to the presenter on key down, and false is returned without
         // calling super, so default handling does not see that down event; other keys and the
         // back key's up event go to super.
         if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
             if(event.getAction() == KeyEvent.ACTION_DOWN){
                createPresentor.backTrickAction();
                return false;
             }
         }
         return super.dispatchKeyEvent(event);
    }
    //初始化进度条布局
    public void showCurrIsLoading(){
        // Any earlier dialog is dismissed first so overlapping loads never stack dialogs, and the
        // new one cannot be cancelled with back until hideCurrIsLoading runs.
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
    public void hideCurrIsLoading(){
        // Dismisses but keeps the reference; the next show replaces it.
        if(loadingDialog!= null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishCurrActivity() {
        SHBaseActivityManager.getInstance().finishActivity();
    }

    /** 处理图片上传的逻辑 **/

    public void showFetchPicActionSheet(){
        // Two-button chooser: the right button opens the gallery and the left the camera, and each
        // closes the dialog before starting.
        final PublicDialog dialog = new PublicDialog(SHMSCreateFragmentActivity.this);
        dialog.setMessage("请选择:");
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        //选择相册
        dialog.setRightBtn("相册", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getPhotosFromLibrary((WoApplication) getApplication());
            }
        });
        //选择相机
        dialog.setLeftBtn("照相机", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // From API 23 camera and external-storage write are runtime permissions; both are
                // asked for together because the photo file is written to external storage, and
                // the answer comes back in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERMISSION_CAMERA_STORAGE);
                    } else {
                        getPhotosFromCarmera((WoApplication) getApplication());
                    }
                } else {
                    getPhotosFromCarmera((WoApplication) getApplication());
                }
            }
        });
        dialog.show();
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQ_PERMISSION_CAMERA_STORAGE:
                // Only the first result, the camera permission, decides; on a grant the camera
                // opens at once without the user tapping again.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    getPhotosFromCarmera((WoApplication) getApplication());
                }else{
                    Tools.toast(SHMSCreateFragmentActivity.this,"获取摄像头权限失败");
                }

                break;
        }
    }
    //进入从系统图库选择图片
    public void getPhotosFromLibrary(WoApplication app){
        // A fresh unique name is stored in the application object for this fetch; the crop output,
        // saved portrait and upload name all reuse it later.
        app.setPicNameLocalFetch(this.getPhotoFileName());
        app.setPicLocalFetchType(SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY);
        File file = Environment.getExternalStorageDirectory();
        Uri uri=null;
        if (file != null && file.exists() && file.canWrite()) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        // The pick intent is limited to JPEG images, and the request code is the enum ordinal that
        // onActivityResult matches.
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setType("image/jpeg");
        startActivityForResult(intent, SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY.ordinal());
    }

    //进入拍照
    public void getPhotosFromCarmera(WoApplication app){
         app.setPicNameLocalFetch(this.getPhotoFileName());
         app.setPicLocalFetchType(SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO);
         // The camera opens only when external storage is mounted; otherwise the settings hint
         // dialog shows.
         if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
             try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE );
                 outputImageFile = new File(Environment.getExternalStorageDirectory(), app.getPicNameLocalFetch());
                 // Below API 24 a file Uri is passed; from 24 on a file Uri handed to another app
                 // throws FileUriExposedException, so a FileProvider content Uri is used with a
                 // grant flag.
                 if(Build.VERSION.SDK_INT<24)
                 {
                     Uri imageUri = Uri.fromFile(outputImageFile);
                     Config.Log(tag,"7.0之前的系统,拍照的照片: imageUri路径imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), app.getPicNameLocalFetch())); "+imageUri);
                     intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                 }
                 else
                 {  //7.0及以上  FileProvider的方式
                     intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(SHMSCreateFragmentActivity.this, "com.mblmobileproject.sampledev.maibaole.mblpostproject.fileprovider", outputImageFile));
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                     Config.Log(tag,"*********android7.0 动态权限添加");
                 }

                startActivityForResult(intent, SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO.ordinal());
             }catch (Exception e) {
                 /** 处理因未动态获取权限弹框*/
                 final PermissionDialog dialog = new PermissionDialog(SHMSCreateFragmentActivity.this);
                 // Any exception while building the Uri or starting the camera ends here, showing
                 // a hint to check permissions in settings and printing the stack trace.
                 dialog.setTitle("权限设置");
                 dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                 dialog.setRightBtn("确定", new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         dialog.dismiss();
                     }
                 });
                 dialog.show();
                 e.printStackTrace();
             }
         }else {
             /** 存在但没有插入SD卡*/
             final PermissionDialog dialog = new PermissionDialog(SHMSCreateFragmentActivity.this);
             // Storage not mounted: the same hint dialog, with no camera launched.
             dialog.setTitle("权限设置");
             dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
             dialog.setRightBtn("确定", new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     dialog.dismiss();
                 }
             });
             dialog.show();
         }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // All three request codes are ordinals of one enum, so they are always distinct.
            if(requestCode == SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO.ordinal()){  //拍照
                // A cancelled capture shows the camera permission hint instead of a toast.
                if(resultCode == Activity.RESULT_CANCELED){  //拍照取消
                    final PermissionDialog dialog = new PermissionDialog(SHMSCreateFragmentActivity.this);
                    dialog.setTitle("权限设置");
                    dialog.setMessage("请确保您的拍照权限是允许状态，您可以通过设置 -> 权限管理去设置");
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else{

                    // Because EXTRA_OUTPUT was set, the photo is in outputImageFile and the result
                    // intent may be null; finishGetPhotoFromCarmar reads the field, not this
                    // intent.
                    finishGetPhotoFromCarmar(data);
                }
            }else if(requestCode ==  SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY.ordinal()){   //从图库中选择
                // A cancel gives a toast; an OK result with null data is ignored.
                if(resultCode == Activity.RESULT_CANCELED){
                    Toast.makeText(this, "取消图库选择照片成功", Toast.LENGTH_SHORT).show();
                }
                else if(data != null){
                    finishGetPhotoFromLibrary(data);
                }
            }else if(requestCode == SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT.ordinal()){        //裁切图片
                if(resultCode == Activity.RESULT_CANCELED){
                    Toast.makeText(getApplication(),"取消裁切图片", Toast.LENGTH_SHORT).show();
                }else if(data!= null){
                    // Only a non-null crop result is processed; a cancel just shows a toast.
                    finishGetPictureFromCrop(data);
                }
            }
            // super runs for every code, so FragmentActivity can still route results of requests
            // started by its fragments.
            super.onActivityResult(requestCode, resultCode, data);
    }

    //图库选择完成照片后执行效果
    public   void finishGetPhotoFromLibrary(Intent intent) {
         // A result with no Uri ends the flow silently.
         Uri mUri = intent.getData();
        if(mUri == null){
            return;
        }
         gotoCutPicture(mUri,false);
    }
    //拍照完成照片后执行效果
     public void finishGetPhotoFromCarmar(final Intent intent){
        WoApplication app = (WoApplication)getApplication();
         // Nothing happens if no camera file was recorded.
         if(app!= null && outputImageFile!=null){
             Uri mUri;
             // Uses the same API 24 split as at launch, so the crop app gets a Uri form it is
             // allowed to open.
             if(Build.VERSION.SDK_INT<24)
             {
                 mUri =  Uri.fromFile(outputImageFile);      //7.0之前
             }
             else
             {   //7.0 以及之后
                 mUri = FileProvider.getUriForFile(SHMSCreateFragmentActivity.this, "com.mblmobileproject.sampledev.maibaole.mblpostproject.fileprovider", outputImageFile);
             }

             // true marks a camera source, so the crop writes back over the captured file.
             gotoCutPicture(mUri,true);
         }
    }
    /** 字段说明
     * 1) crop=true是设置在开启的Intent中设置显示的view可以剪裁
     * 2) aspectX,aspectY 是宽高的比例
     * 3) outputX,outputY 是剪裁图片的宽高
     * 4) return-data=true是设置是否返回一个Bitmap
     */
    public   void  gotoCutPicture(Uri uri, final boolean ifCaremar){
        // The system crop intent; read and write grants let the crop app read the input and write
        // the output Uri.
        Intent intent = new Intent("com.android.camera.action.CROP");      //"com.android.camera.action.CROP"
        intent.setDataAndType(uri,"image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop","true");                                    //图片是否剪裁
        // The camera crop overwrites the captured file, while a gallery crop writes a new file at
        // the external storage root named by the stored name; both use file Uris.
        if(ifCaremar){
            /**拍照剪裁使用的mCutUri **/
            mCutUri = Uri.fromFile(outputImageFile);                             //返回Uri，否则onActivityResult不返回
        }else{
            mCutUri=  Uri.fromFile(new File(Environment.getExternalStorageDirectory(), WoApplication.instance.getPicNameLocalFetch()));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);

            // The square choice comes from the launching intent's "type" extra, which getInt reads
            // as 0 when absent: square gives 1:1 at 220 by 220, any other value 4:3 with a 300 by
            // 100 output.
            if(getIntent().getExtras().getInt("type") == SHMSCreatePresentor.LOCAL_PHOTO_CUT_TYPE.PHOTO_TYPE_SQUARE.ordinal()){
                intent.putExtra("aspectX",1);
                intent.putExtra("aspectY",1);
                intent.putExtra("outputX",220);
                intent.putExtra("outputY",220);
        } else {
                intent.putExtra("aspectX",4);
                intent.putExtra("aspectY",3);
                intent.putExtra("outputX",300);
                intent.putExtra("outputY",100);
        }
        // The crop app is asked to put a bitmap in the "data" extra; finishGetPictureFromCrop
        // falls back to the mCutUri file when none comes back.
        intent.putExtra("return-data", true);                             // 是否返回bitmap对象
        startActivityForResult(intent, SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT.ordinal());

    }
    /** 处理剪切成功的返回值*/
    private void finishGetPictureFromCrop(final Intent intent){
        Bitmap bmp = intent.getParcelableExtra("data");               //从返回数据中解析出Bitmap

        // With a bitmap, its bytes are saved under the stored name, and the save callback shows
        // the storage permission hint; the upload then gets a null path, so requestUploadImageOss
        // reads portraits path plus stored name.
        if(bmp!= null){
        byte[] bmpData = ImageTools.bitmapToBytes(bmp);
        ((WoApplication)getApplication()).getShareFileOperator().savePortraits(bmpData, ((WoApplication)getApplication()).getPicNameLocalFetch(), new ClubarFileOperator.ClubarFileOperatorCallBack() {
            @Override
            public void operatorCallback() {

                final PermissionDialog dialog = new PermissionDialog(SHMSCreateFragmentActivity.this);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的读取储存卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        /** 本地选择照片接口交互--上传到OSS*/
             requestUploadImageOss(bmp,null);
        }else {
            // With no bitmap the crop output file at mCutUri is uploaded directly.
            requestUploadImageOss(null,mCutUri.getPath());
        }

     }

    /*** 获取随机数*/
    private  String  getRandomNum(){
        Random random = new Random();
        // nextInt gives 0 to 99999, modulo 90001 gives 0 to 90000, and adding 10000 gives 10000 to
        // 100000; for example a draw of 95000 gives 95000 % 90001 = 4999, so 14999.
        return String.valueOf(random.nextInt(100000)%(100000-10000+1) + 10000);
    }
    /** 获取唯一值图片名称*/
    private String getPhotoFileName(){
        Date date = new Date(System.currentTimeMillis());
        long globalTime = Calendar.getInstance().getTimeInMillis();
        String time = "" + globalTime;
         // The char 'p' joined to a String gives string concatenation, so a draw of 14999 at time
         // 123456 yields "p14999123456.jpg"; the millisecond suffix keeps names from repeating
         // across calls.
         String strName = 'p' + getRandomNum()+time +".jpg";
         return strName;
    }

    /** 上传文件到远程服务器OSS
     * 从拍照中获取的bitmap可直接进行上传
     * 从图库中获取的路径需要进行compress压缩
     * **/
    private void requestUploadImageOss(Bitmap bmp,String LocalFetchPath){
        UploadimageossRequest request;
        String strLocalFetchPath = "";
        // An empty or null path means the bitmap was just saved, so the file is read from the
        // portraits directory under the stored name.
        if(TextUtils.isEmpty(LocalFetchPath)){
            strLocalFetchPath = ((WoApplication)getApplication()).getShareFileOperator().getPortraitsPath() + ((WoApplication)getApplication()).getPicNameLocalFetch();
        }else {
            strLocalFetchPath = LocalFetchPath;
        }
        //压缩图片
        Bitmap bitmap = null;
        try {
            // Compression reads from the file path; FileNotFoundException is only printed and
            // leaves bitmap null.
            bitmap = PhotoCommonUtil.compressImage(this,strLocalFetchPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String imgstr = null;
        // If compression fails, nothing is sent and a failure message is shown.
        if(bitmap != null){
            imgstr= Tools.bitmaptoString(bitmap);
        }else {
            Toast.makeText(SHMSCreateFragmentActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
            return;
        }
        request = new UploadimageossRequest(this);
        // The server gets the same stored name used for the local file.
        request.setImgname(((WoApplication)getApplication()).getPicNameLocalFetch());
        request.setImgsrc(imgstr);
        // The listener runs when the response arrives; only ret "0" counts as success.
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<UploadimageossResponse>() {
            @Override
            public void onResponse(UploadimageossResponse resp) {
                if(resp!= null){
                    if ("0".equals(resp.getRet())) {
                        final String portraitUrl = resp.getImgurl();
                        // The URL is stored in the presenter first, which getPortraitStr reads
                        // later, then shown on the charge page.
                        createPresentor.setMscardPortraitUrl(portraitUrl);
                        updateCardSettingPortrait(portraitUrl);    //更新充值设置页卡头像url显示
                        Toast.makeText(SHMSCreateFragmentActivity.this, R.string.success_upload_text,Toast.LENGTH_SHORT).show();
                    }else{
                            Toast.makeText(SHMSCreateFragmentActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A null response is reported as a network error, apart from a server-side
                    // failure.
                    Toast.makeText(SHMSCreateFragmentActivity.this,R.string.neterror,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //更新充值设置页卡头像url显示
    private void  updateCardSettingPortrait(final String portraitUrl){
        // The charge-setting fragment is built in both modes, so it exists whenever an upload
        // finishes.
        chargeSettingFragment.updateCardSettingPortrait(portraitUrl);
    }

}
