/*
 * View model for a card-settings screen with three panels: a main list (recycler1), a settle list
 * (recycler2) with a top segment switch and a bottom bar, and a mark text editor. It owns an
 * IFLMSSettingMainFragP created in init and passes itself to it as the callback. The P keeps
 * shared fields such as topSegIndex, preParamMark, paramMerstype and mRecycler1BottomBtnTitle, and
 * calls back here so this class can post LiveData for the view to observe. Requests that need the
 * screen, such as dialogs, sheets, toasts, navigation or hiding the keyboard, go out through
 * settingMainFragViewModelInterface, which many but not all methods null-check.
 */
package com.quasarel.simple.mantransaction.ms2.setting.main;

import android.arch.lifecycle.MutableLiveData;

import com.quasarel.simple.mantransaction.mainpage.model.BaseViewModel;
import com.quasarel.simple.mantransaction.ms2.detail.IFLMS2DetailCardOptItem;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.WoApplication;

public class IFLMSSettingMainFragViewModel extends BaseViewModel implements IFLMSSettingMainFragP.IFLMSSettingMainFragPInterface{
    public static final String TAG = IFLMSSettingMainFragViewModel.class.getSimpleName();

    /**
     * Read once, when the view model is built, from shared preferences, with an empty string if
     * the key is absent. Later changes to the preference do not reach this field.
     */
    public String accountType = WoApplication.getSp().getString("prefs_str_account_type", "");

    /**
     * Panel visibility flags. Each page-switch method that posts them (defaultConfig, toMain,
     * toShopSettle, toMerchantSettle, toMark) shows exactly one of recycler1, recycler2 and the
     * mark page.
     */
    public MutableLiveData<Boolean> mRecycler1PageShow = new MutableLiveData<>();
    public MutableLiveData<Boolean> mRecycler1Reload = new MutableLiveData<>();
    public MutableLiveData<Boolean> mRecycler1BottomBtnShow = new MutableLiveData<>();
    public MutableLiveData<Boolean> mRecycler1BottomBtnClickable = new MutableLiveData<>();
    public MutableLiveData<String> mRecycler1BottomBtnTitle = new MutableLiveData<>();
    public MutableLiveData<Boolean> mMarkPageShow = new MutableLiveData<>();
    /**
     * Counter text in the form length plus "/1000", e.g. "12/1000" for a 12-character mark.
     */
    public MutableLiveData<String> markCountStr = new MutableLiveData<>();
    /**
     * Posted true to tell the view to reload the editor text from preParamMark after it was
     * cleared, truncated or synced.
     */
    public MutableLiveData<Boolean> markEditStrUpdate = new MutableLiveData<>();
    public MutableLiveData<Boolean> mRecycler2PageShow = new MutableLiveData<>(); // 门店 -- 推荐结算 or 商户结算
    public MutableLiveData<Boolean> mRecycler2PageBottomBarShow = new MutableLiveData<>();  // 是否显示磨砂底部bar
    public MutableLiveData<Boolean> mRecycler2BottomBarStatusUpdate = new MutableLiveData<>(); // reloading bottom bar 点击状态



    // 列表刷新
    public MutableLiveData<Boolean> mRecycler2Reload = new MutableLiveData<>();
    /**
     * Mirrors settingMainFragP.topSegIndex: true for index 0, false for index 1.
     */
    public MutableLiveData<Boolean> seg0Selected = new MutableLiveData<>();

    interface IFLMSSettingMainFragViewModelInterface {

        String fetBusType();

        // 修改原生stats buNum
        void updateBusType(String finalBusType);

        // 转向filter 结算选择
        void trickSettleSheetShow();

        // 转向filter 商户系统
        void trickMerstypeSheetShow();

        // 转向铺底 商户结算
        void trickMerchantSettleByClick();

        // 转向铺底 门店结算
        void trickShopSettleByClick();

        // 转向铺底 会员卡规则管理
        void trickSchemaByClick();

        // 转向铺底 使用说明管理
        void trickMarkByClick();

        // 转向铺底 卡片样式管理
        void trickCardStyle();

        //  重置导航标题
        void trickTellToMain();

        int fetCurrPage();

        void setstylelogo(String stylelogo);

        void setcovertype(String covertype);

        String getstylelogo();

        String getcovertype();

        // 顶部切换选中状态更新
        void trickUpdateTopSegLeftSelected();
        void trickUpdateTopSegRightSelected();

        // 键盘隐藏
        void trickHideKeyboard();

        // 开通弹窗
        void openCardConfirmDialog();

        // 修改弹窗
        void alterCardConfirmDialog();

        // 获取结算结果对象
        IFLMS2DetailCardOptItem fetSelectedSettleEntity();

        void toastMsgShow(String toastStr);
    }

    /**
     * Assigned from outside after construction and may be null, which is why many methods check it
     * first.
     */
    IFLMSSettingMainFragViewModelInterface settingMainFragViewModelInterface;
    /**
     * Built by init and null until then, so any call that reaches it earlier throws.
     */
    IFLMSSettingMainFragP settingMainFragP;

    public void syncMsSettleTypeShow() {
        settingMainFragP.insertMerSettleTypeItem();
    }
    public void syncMsSettleTypeHide() {
        // Clears the chosen merchant system type before the P removes its row.
        settingMainFragP.paramMerstype = "";
        settingMainFragP.removeMerSettleTypeItem();
    }
    public void updateMstype(String chosenStr) {
        settingMainFragP.paramMerstype = chosenStr;
        settingMainFragP.updateMerSettleTypeItem();
        // Reloads recycler1 so the updated row shows the new choice.
        mRecycler1Reload.postValue(true);
    }

    // 清除标记button
    public void clearMark() {
        // Only a non-empty mark is cleared and announced; an already empty mark posts nothing.
        // After clearing, the counter reads "0/1000".
        if (settingMainFragP.preParamMark.length() > 0) {
            settingMainFragP.preParamMark = "";
            markEditStrUpdate.postValue(true);
            markCountStr.postValue(settingMainFragP.preParamMark.length() + "/1000");
        }
    }

    public void syncCardDetailMarkData() {
        settingMainFragP.syncCardDetailMarkData();
    }

    public void markEditedUpdate() {
        // Caps the mark at 1000 UTF-16 chars. A 1005-char text is cut to its first 1000 and the
        // editor is told to reload it, so the counter shows "1000/1000". Shorter text only updates
        // the counter, e.g. 40 chars gives "40/1000".
        if (settingMainFragP.preParamMark.length() > 1000) {
            settingMainFragP.preParamMark = settingMainFragP.preParamMark.substring(0, 1000);
            markEditStrUpdate.postValue(true);
        }
        markCountStr.postValue(settingMainFragP.preParamMark.length() + "/1000");
    }

    // 页面切换 --性质是push  结算类型
    public void toShopSettle() {
        // 无弹窗

        mRecycler1PageShow.postValue(false);
        mRecycler2PageShow.postValue(true);
        mMarkPageShow.postValue(false);

        // The bottom bar is shown for shop settle; toMerchantSettle hides it.
        mRecycler2PageBottomBarShow.postValue(true);

        // 选择结算类型
        if (settingMainFragP.topSegIndex == 0) {
            seg0Selected.postValue(true);
        } else {
            seg0Selected.postValue(false);
        }


        settingMainFragP.toShopSettle();

        // Posted after the P's toShopSettle call, so observers refresh the bar after the P has
        // run.
        mRecycler2BottomBarStatusUpdate.postValue(true);

    }

    public void toMerchantSettle() {
        mRecycler1PageShow.postValue(false);
        mRecycler2PageShow.postValue(true);
        mMarkPageShow.postValue(false);
        mRecycler2PageBottomBarShow.postValue(false);
        settingMainFragP.toMerchantSettle();
    }

    public void toSchema() {
        // Hides the main confirm button and reloads recycler1 without changing which panel is
        // visible.
        mRecycler1BottomBtnShow.postValue(false);
        mRecycler1Reload.postValue(true);
    }

    public void toMark() {
        mRecycler1PageShow.postValue(false);
        mRecycler2PageShow.postValue(false);
        mMarkPageShow.postValue(true);

        // Runs first so the editor reload and counter that follow read preParamMark after the P
        // has updated it.
        settingMainFragP.syncDetailDisplayMarkToEdit();
        markEditStrUpdate.postValue(true);
        markCountStr.postValue(settingMainFragP.preParamMark.length() + "/1000");
    }

    // 正常入口  or 填写完伤包数据后 进来 || 修改后进来
    public void toMain() {
        mRecycler1PageShow.postValue(true);
        mRecycler2PageShow.postValue(false);
        mMarkPageShow.postValue(false);
        mRecycler2PageBottomBarShow.postValue(false);

        mRecycler1BottomBtnShow.postValue(true);
        mRecycler1Reload.postValue(true);
    }

    void init() {
        // Passes this as the P's callback. Must run before defaultConfig or any other method that
        // touches settingMainFragP.
        settingMainFragP = new IFLMSSettingMainFragP(this);
    }

    void defaultConfig() {
        // With no interface set, the busType branch and the title post are skipped, but the panel
        // flags below are still posted.
        if (settingMainFragViewModelInterface != null) {
            String busType = settingMainFragViewModelInterface.fetBusType();
            Config.Log(TAG, " ***** fetched busType = " + busType);
            // fetBusType must return non-null here, since equals is called on it. "0" sets the
            // open title and loads default open data, and "1" sets the modify title and asks the P
            // for card detail. Any other value leaves the P's title as it was, yet it is still
            // posted.
            if (busType.equals("0")) {
                // 开通
                // 确认bar
                settingMainFragP.mRecycler1BottomBtnTitle = "确认开通";
                settingMainFragP.defaultConfigOpenData();

            } else if (busType.equals("1")) {
                // 修改
                // 确认bar
                settingMainFragP.mRecycler1BottomBtnTitle = "确认修改";
                // 模态 or 发请求拿卡详情
                settingMainFragP.executeCarddetail();
            }
            mRecycler1BottomBtnTitle.postValue(settingMainFragP.mRecycler1BottomBtnTitle);
        }

        mRecycler1PageShow.postValue(true);
        mRecycler1BottomBtnShow.postValue(true);
        mMarkPageShow.postValue(false);

        mRecycler2PageShow.postValue(false);
        mRecycler2PageBottomBarShow.postValue(false);

    }

    // p通知
    @Override
    public String fetBusType() {
        if (settingMainFragViewModelInterface != null) {
            return settingMainFragViewModelInterface.fetBusType();
        }
        // Returns null when no interface is set, so callers must allow for a missing value.
        return null;
    }

    // 修改stats buNum
    @Override
    public void updateBusType(String finalBusType) {
        if (settingMainFragViewModelInterface != null) {
            settingMainFragViewModelInterface.updateBusType(finalBusType);
        }
    }

    // 获取当前页面 current page
    @Override
    public int fetCurrPage() {
        if (settingMainFragViewModelInterface != null) {
            return settingMainFragViewModelInterface.fetCurrPage();
        }
        // Returns 0 when no interface is set.
        return 0;
    }

    // 获取结算结果对象
    @Override
    public IFLMS2DetailCardOptItem fetSelectedSettleEntity() {
        if (settingMainFragViewModelInterface != null) {
            return settingMainFragViewModelInterface.fetSelectedSettleEntity();
        }
        return null;
    }

    // 定义--1列表刷新
    @Override
    public void trickRecycler1Reload() {
        mRecycler1Reload.postValue(true);
    }

    // 定义--2 bottom btn状态刷新，倒计时刷新
    @Override
    public void trickRecycler1BottomTitleUpdate() {
        // Posts whatever title the P last stored.
        mRecycler1BottomBtnTitle.postValue(settingMainFragP.mRecycler1BottomBtnTitle);
    }

    /** 定义--4 通知目标页面fetch 并展示 结算类型点前已选结果 */
    // 根据当前点击的filter，通知结算界面 拿数据 + 展示
    @Override
    public void showSettleSelectSheet() {
        Config.Log(TAG, " ****** public void showSettleSelectSheet(), 展示结算选择sheet ...");

        if (settingMainFragViewModelInterface != null) {
            settingMainFragViewModelInterface.trickSettleSheetShow();
        }
    }

    /** 定义--5 通知目标页面fetch 并展示 商户系统类型点前已选结果 */
    @Override
    public void showMerstypeSheet() {
        if (settingMainFragViewModelInterface != null) {
            settingMainFragViewModelInterface.trickMerstypeSheetShow();
        }
    }

    /** 定义--6 直接转向铺底 商户结算 */
    @Override
    public void transferToMerchantSettle() {
        Config.Log(TAG, " ****** public void transferToMerchantSettle(), 进入商户结算(修改) ...");

        if (settingMainFragViewModelInterface != null) {
            settingMainFragViewModelInterface.trickMerchantSettleByClick();
        }
    }

    /** 定义--7 直接转向铺底 门店结算 */
    @Override
    public void transferToShopSettle() {
        Config.Log(TAG, " ****** public void transferToShopSettle(), 进入门店结算(修改) ...");

        if (settingMainFragViewModelInterface != null) {
            settingMainFragViewModelInterface.trickShopSettleByClick();
        }
    }

    /** 定义--8 转向 会员卡规则 */
    @Override
    public void transferToSchema() {
        Config.Log(TAG, " ****** public void transferToSchema(), 进入会员卡规则设置 ...");

        if (settingMainFragViewModelInterface != null) {
            settingMainFragViewModelInterface.trickSchemaByClick();
        }
    }

    /** 定义--9 转向 使用说明管理 */
    @Override
    public void transferToMark() {
        Config.Log(TAG, " ****** public void transferToMark(), 进入使用说明编辑 ...");

        if (settingMainFragViewModelInterface != null) {
            settingMainFragViewModelInterface.trickMarkByClick();
        }
    }

    /** 定义--9-1 转向 卡片样式管理 */
    @Override
    public void transferToCardStyle() {
        if (settingMainFragViewModelInterface != null) {
            settingMainFragViewModelInterface.trickCardStyle();
        }
    }

    /** 定义--获取 卡片样式管理 */
    @Override
    public String getstylelogo() {
        // Returns an empty string rather than null when no interface is set.
        if (settingMainFragViewModelInterface == null) {
            return "";
        }
        return settingMainFragViewModelInterface.getstylelogo();
    }

    /** 定义--获取 卡片样式管理 */
    @Override
    public String getcovertype() {
        if (settingMainFragViewModelInterface == null) {
            return "";
        }
        return settingMainFragViewModelInterface.getcovertype();
    }

    /** 定义--保存 卡片样式管理 */
    @Override
    public void setstylelogo(String stylelogo) {
        // Requires settingMainFragViewModelInterface to be set; this method has no null check.
        settingMainFragViewModelInterface.setstylelogo(stylelogo);
    }

    /** 定义--保存 卡片样式管理 */
    @Override
    public void setcovertype(String covertype) {
        // Same requirement as setstylelogo: the interface must be set.
        settingMainFragViewModelInterface.setcovertype(covertype);
    }

    /** 定义--隐藏键盘 */
    @Override
    public void trickHideKeyboard() {
        Config.Log(TAG, " ****** public void trickHideKeyboard(), item click 隐藏键盘 ...");

        if (settingMainFragViewModelInterface != null) {
            settingMainFragViewModelInterface.trickHideKeyboard();
        }
    }

    /** 定义--结算配置recycler刷新 */
    @Override
    public void trickRecycler2Reload() {
        mRecycler2Reload.postValue(true);
    }

    /** 定义--底部标记刷新 */
    @Override
    public void trickRecycler2BottomBarRefresh() {
        mRecycler2BottomBarStatusUpdate.postValue(true);
    }

    // toast
    @Override
    public void toastMsgShow(String text) {
        if (settingMainFragViewModelInterface != null) {
            settingMainFragViewModelInterface.toastMsgShow(text);
        }
    }

    /** recycler1中 倒计时更新按钮标题使用 */
    public void mRecycler1BottomBtnCountUpdate(String str) {
        // Appends the seconds text to the base title for the current busType: str "5" with busType
        // "0" gives "确认开通(5s)". Requires the interface and a non-null busType; other busType
        // values repost the P's previous title.
        String busType = settingMainFragViewModelInterface.fetBusType();

        if (busType.equals("0")) {
            // 开通
            // 确认bar
            settingMainFragP.mRecycler1BottomBtnTitle = "确认开通" + "(" + str + "s)";

        } else if (busType.equals("1")){
            // 修改
            // 确认bar
            settingMainFragP.mRecycler1BottomBtnTitle = "确认修改" + "(" + str + "s)";
        }
        mRecycler1BottomBtnTitle.postValue(settingMainFragP.mRecycler1BottomBtnTitle);
    }

    /** recycler1中使用 */
    public void mRecycler1BottomBtnClickableStatusUpdate(Boolean readyState) {

        mRecycler1BottomBtnClickable.postValue(readyState);
        // readyState is a boxed Boolean, so == true unboxes it and a null argument throws
        // NullPointerException. When ready, the title goes back to its plain form, dropping any
        // countdown suffix such as "(5s)". When not ready, only the clickable flag is posted.
        if (readyState == true) {
            String busType = settingMainFragViewModelInterface.fetBusType();
            if (busType.equals("0")) {
                // 开通
                // 确认bar
                settingMainFragP.mRecycler1BottomBtnTitle = "确认开通";
            } else if (busType.equals("1")) {
                // 修改
                // 确认bar
                settingMainFragP.mRecycler1BottomBtnTitle = "确认修改";
            }
            mRecycler1BottomBtnTitle.postValue(settingMainFragP.mRecycler1BottomBtnTitle);
        }
    }

    /** 定义--12 recycler1底部button点击 */
    public void mRecycler1BottomBtnClick() {
        if (settingMainFragViewModelInterface != null) {

            String busType = settingMainFragViewModelInterface.fetBusType();
            // The confirm dialog opens only if the P's parameter check for the current busType
            // passes. busType values other than "0" and "1" do nothing.
            if (busType.equals("0")) {
                // 开通

                Config.Log(TAG, " ******* 底部button 确认开通 click .....");

                // 各元素检查
                if (settingMainFragP.checkOpencardParamData()) {
                    // 通知发起
                    if (settingMainFragViewModelInterface != null){
                        settingMainFragViewModelInterface.openCardConfirmDialog();
                    }
                }
            } else if (busType.equals("1")){
                // 修改

                Config.Log(TAG, " ******* 底部button 确认修改 click .....");

                // 各元素检查
                if (settingMainFragP.checkAltercardParamData()) {
                    // 通知发起
                    if (settingMainFragViewModelInterface != null){
                        settingMainFragViewModelInterface.alterCardConfirmDialog();
                    }
                }
            }
        }
    }

    /** 定义--12-1 (markPage) page bg click */
    public void markPageBgClick() {
        trickHideKeyboard();
    }

    /** 定义--12-2 (markPage) save button click */
    public void markSaveBtnClick() {
        trickHideKeyboard();

        // Stores the edited mark through the P before asking the screen to reset its navigation
        // title.
        syncCardDetailMarkData();

        // 1 重置导航title
        if (settingMainFragViewModelInterface != null) {
            settingMainFragViewModelInterface.trickTellToMain();
        }

    }

    /** 定义--13 顶部切换 -- 左 --性质push 主界面 -- 门店 */
    public void topSegLeftClick() {
        // 1 当前index == 0 return
        if (settingMainFragP.topSegIndex == 0) {
            return;
        }

        // 2 更新值自viewModel
        // 门店
        settingMainFragP.topSegIndex = 0;
        // The index changes before the reload post and the P call, so both see 0. postValue
        // delivers the reload to observers later, on the main thread.
        seg0Selected.postValue(true);
        // Uses the interface without a null check, so it must be set.
        settingMainFragViewModelInterface.trickUpdateTopSegLeftSelected();

        // 3 刷新数据
        // 通知listView 刷新list 即可automically 过滤出应该显示的数据
        mRecycler2Reload.postValue(true);

        settingMainFragP.topSegLeftClick();

    }

    /** 定义--13 顶部切换 -- 右 --性质push 主界面 -- 商户 */
    public void topsegRightClick() {
        // 1 当前index == 1 return
        if (settingMainFragP.topSegIndex == 1) {
            return;
        }
        // 2 更新值
        // 商户
        settingMainFragP.topSegIndex = 1;
        seg0Selected.postValue(false);
        settingMainFragViewModelInterface.trickUpdateTopSegRightSelected();

        // 3 刷新数据
        // 通知listView 刷新list 即可automically 过滤出应该显示的数据
        mRecycler2Reload.postValue(true);
        settingMainFragP.topsegRightClick();

    }

    public void bottomSelectRegionClick() {
        // Forwarded to the P unchanged.
        settingMainFragP.bottomSelectRegionClick();

    }

    public void bottomSettleConfirmBtnClick() {
        // Forwarded to the P unchanged.
        settingMainFragP.bottomSettleConfirmBtnClick();

    }
}
