/*
 * Presenter logic for a settings screen. It holds the option lists shown in a bottom sheet for
 * choosing a settlement type, tracks which option is clicked and which is confirmed, and drives a
 * 60-second countdown for a verification-code button. The view implements IFLMS2SettingPInterface
 * and only receives callbacks, while all selection state lives here. sheetType decides which of
 * the two lists the sheet methods (count, item, click, cancel, confirm) read and write. Countdown
 * ticks and the finish come back from IFLMSVericodeTimer through timeCountDisplay and
 * timeCountFinish, and the send time is stored in SHBaseActivityManager so a later call can resume
 * the remaining time.
 */
package com.quasarel.simple.mantransaction.ms2.setting;

import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.ms2.IFLMSVericodeTimer;
import com.quasarel.simple.mantransaction.ms2.detail.IFLMS2DetailCardOptItem;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IFLMS2SettingP implements IFLMSVericodeTimer.IFLMSVericodeTimerInterface {

    /**
     * Callbacks used to push state to the view. The presenter calls them directly from its own
     * methods in the order it issues them; for example, on confirm settleSheetDismiss runs before
     * syncSelectedSettleDisplay.
     */
    interface IFLMS2SettingPInterface {

        void syncRecycler1BottomBtnClickableStatus(Boolean clickable);                  // 同步 UI，Recycler1BottomBtn 可点击状态
        void syncRecycler1BottomBtnTimeSecondsCountDisplay(String secondTimeString);    // 同步 UI，Recycler1BottomBtn 倒数时间文本
        void syncSelectedSettleDisplay();       // 同步 UI，显示所选结算类型

        void settleSheetShown();        // 结算类型蒙层显示
        void settleSheetDismiss();      // 结算类型蒙层消失
        void settleSheetReload();       // 结算类型蒙层刷新
        void transferToShopSettleBySelect();         // 按门店结算切换
        void transferToMerchantSettleBySelect();     // 按商户账户结算切换
        void settingListReload();       // 设置列表刷新
        void merstypeItemShow();
        void merstypeItemHide();
        void mersSettleTypeConfirmed(); // 商户结算方式确认回调
    }
    public static final String TAG = IFLMS2SettingP.class.getSimpleName();

    private IFLMS2SettingPInterface settingPInterface;

    private String accountType = "";
    String bustype = "";
    public String stylelogo = "";
    public String covertype = "3";
    public String getBusType() { return bustype; }
    /**
     * Setting bus type "1" turns refreshFlagWhenFinished on. Any other value, including null,
     * leaves the flag as it was, so this method never clears it once it is set.
     */
    public void updateBusType(String bustype) {
        this.bustype = bustype;
        if (bustype != null) {
            if (bustype.equals("1")) {
                refreshFlagWhenFinished = true;
            }
        }
    }

    public int getCurrPage() { return currPage; }

    /**
     * The confirmed choice is an element of settleSelectItemList, and resetSettleSheetData matches
     * it by id to restore the sheet after a cancel.
     */
    public IFLMS2DetailCardOptItem selectedSettleSheetItem;      // 结算类型蒙层中被选结算类型
    public IFLMS2DetailCardOptItem selectedMerchatCardSettleTypeSheetItem;           // 商户收单结算方式蒙层中被选种类
    int currPage = 0;
    Boolean ifSelectSheetShown = false;
    Boolean ifVeriDialogShow = false;
    Boolean refreshFlagWhenFinished = false;    // 业务类型为 "1" 时置位
    /**
     * Selects the list used by every sheet method. Values other than 0 and 1 make those methods
     * return 0 or null, or do nothing.
     */
    int sheetType = 0;  // 0-结算类型选择；1-商户结算方式选择，需确认按钮
    // 结算选择底部蒙层可选项
    List<IFLMS2DetailCardOptItem> settleSelectItemList;     // 按门店、按商户账户结算
    List<IFLMS2DetailCardOptItem> merchatCardSettleTypeList;    // 商户收单结算方式类型列表

    // 获取验证码倒计时
    IFLMSVericodeTimer countTimer;
    Boolean ifCountTimeStart = false;
    /**
     * Countdown length in milliseconds. It is overwritten before each start, either with the full
     * 60,000 or with the part of it that is left.
     */
    long millisInFuture = 60 * 1000;    // 1分钟倒计时
    public Boolean mRecycler1BottomBtnClickable = true;

    public IFLMS2SettingP(IFLMS2SettingPInterface settingPInterface, String bustype) {
        // The account type is read once from shared preferences. Only "0" builds the merchant
        // settle-type list; otherwise that list stays null and the sheet methods treat it as
        // empty.
        accountType = WoApplication.getSp().getString("prefs_str_account_type","");
        this.settingPInterface = settingPInterface;
        this.bustype = bustype;
        // The settle-type list exists only for bus type "0". For other types it stays null, so
        // with sheetType 0 the sheet shows no items and confirm finds no selection.
        if (bustype.equals("0")) {
            if (settleSelectItemList == null) {
                settleSelectItemList = new ArrayList<>();
            } else {
                settleSelectItemList.clear();
            }
            // Ids "0" and "1" are the values settingMaskSheetConfirm branches on, so they must
            // keep these values.
            IFLMS2DetailCardOptItem item = new IFLMS2DetailCardOptItem();
            item.setId("0");    // 编号区分「按门店结算类型」
            item.setTitle("按门店结算");
            item.setSelected(false);
            settleSelectItemList.add(item);
            IFLMS2DetailCardOptItem settleSelectItem_second = new IFLMS2DetailCardOptItem();
            settleSelectItem_second.setId("1"); // 编号区分「按商户结算类型」
            settleSelectItem_second.setTitle("按商户账户结算");
            settleSelectItem_second.setSelected(false);
            settleSelectItemList.add(settleSelectItem_second);
        }
        // 提前准备好门店结算方式列表
        if (accountType!=null && accountType.equals("0")) {
            if (merchatCardSettleTypeList == null) {
                merchatCardSettleTypeList = new ArrayList<>();
            } else {
                merchatCardSettleTypeList.clear();
            }

            // Both options start unselected, so confirming before any click yields no selection.
            IFLMS2DetailCardOptItem item_merToShop = new IFLMS2DetailCardOptItem();
            item_merToShop.setId("0");
            item_merToShop.setTitle("按门店结算卡");
            item_merToShop.setSelected(false);
            merchatCardSettleTypeList.add(item_merToShop);

            IFLMS2DetailCardOptItem item_merToSnumber = new IFLMS2DetailCardOptItem();
            item_merToSnumber.setId("1");
            item_merToSnumber.setTitle("按门店收单账号结算");
            item_merToSnumber.setSelected(false);
            merchatCardSettleTypeList.add(item_merToSnumber);
        }

    }

    /**
     * Builds a new timer over millisInFuture that ticks every 1,000 ms. The flag tells countStop
     * that there is a timer to stop.
     */
    void countStart() {
        countTimer = new IFLMSVericodeTimer(millisInFuture, 1000, this);
        countTimer.start();
        ifCountTimeStart = true;
    }

    /**
     * Has no effect unless a countdown was started, so calling it twice or before any start
     * changes nothing.
     */
    void countStop() {
        if (ifCountTimeStart) {
            countTimer.stop();
            countTimer = null;
            ifCountTimeStart = false;
        }
    }

    void processVericodeSendBtnStatus() {
        // If the last send lies more than 60 seconds back, the button is enabled. Otherwise it
        // stays disabled and the countdown resumes from what is left of the minute.
        if (SHBaseActivityManager.getInstance().ifVericodeSendMoreThan60SecondsAway()) {
            settingPInterface.syncRecycler1BottomBtnClickableStatus(true);
        } else {
            settingPInterface.syncRecycler1BottomBtnClickableStatus(false);
            // 如果还有剩余时间，重新初始化 countdown
            long lastVericodeOverSeconds = SHBaseActivityManager.getInstance().vericodeSendOverMillSecounds();
            millisInFuture = 60 * 1000;
            // Example: if vericodeSendOverMillSecounds returns 15,000, the countdown restarts at
            // 60,000 − 15,000 = 45,000 ms.
            millisInFuture -= lastVericodeOverSeconds;
            countStart();
        }
    }

    void timeCountDown() {
        // 记录本次发送验证码的时间，并开始倒计时
        SHBaseActivityManager.getInstance().setLastVericodeSendMillTimeStamp(new Date().getTime());
        millisInFuture = 60 * 1000;
        settingPInterface.syncRecycler1BottomBtnClickableStatus(false);
        countStart();
    }

    /**
     * Returns 0 when the active list is null or sheetType is neither 0 nor 1.
     */
    public int getSettleSheetItemsCount() {
        if (sheetType == 0) {
            if (settleSelectItemList == null) {
                return 0;
            }
            return settleSelectItemList.size();
        } else if (sheetType == 1) {
            if (merchatCardSettleTypeList == null) {
                return 0;
            }
            return merchatCardSettleTypeList.size();
        }
        return 0;
    }

    /**
     * A negative or too-large position, a null list or an unknown sheetType gives null instead of
     * an exception.
     */
    public IFLMS2DetailCardOptItem getSettleSheetItem(int pos) {
        if (pos < 0) {
            return null;
        }
        if (sheetType == 0) {
            if (settleSelectItemList == null) {
                return null;
            }
            if (pos >= settleSelectItemList.size()) {
                return null;
            }
            return settleSelectItemList.get(pos);
        } else if (sheetType == 1) {
            if (merchatCardSettleTypeList == null) {
                return null;
            }
            if (pos >= merchatCardSettleTypeList.size()) {
                return null;
            }
            return merchatCardSettleTypeList.get(pos);
        }
        return null;
    }

    // Recycler 网格项被点击时
    public void settleSheetItemClick(int pos) {
        if (pos < 0) {
            return;
        }
        // 两种结算类型 Sheet
        if (sheetType == 0) {

            if (settleSelectItemList == null) {
                return;
            }
            if (pos >= settleSelectItemList.size()) {
                return;
            }
            // Clicking the item that is already selected returns early and skips the reload.
            if (settleSelectItemList.get(pos).getSelected()) {
                return;
            }
            // 蒙层中点击项被选中与否单列决定
            for (int j=0; j<settleSelectItemList.size(); j++) {
                if (j==pos) {
                        settleSelectItemList.get(j).setSelected(true);
                } else {
                    settleSelectItemList.get(j).setSelected(false);
                }
            }
            settingPInterface.settleSheetReload();
        } else if (sheetType == 1) {
            // 单选：选中一项即取消其它项
            if (merchatCardSettleTypeList == null) {
                return;
            }
            if (pos >= merchatCardSettleTypeList.size()) {
                return;
            }
            if (merchatCardSettleTypeList.get(pos).getSelected()) {
                return;
            }
            // 蒙层中点击项被选中与否单列决定
            for (int j=0; j<merchatCardSettleTypeList.size(); j++) {
                if (j==pos) {
                        merchatCardSettleTypeList.get(j).setSelected(true);
                } else {
                    merchatCardSettleTypeList.get(j).setSelected(false);
                }
            }
            settingPInterface.settleSheetReload();            
        }
    }

    // 蒙层取消
    public void settingMaskSheetCancel() {
        // Cancel drops unconfirmed clicks by restoring the flags from the confirmed item. For the
        // merchant sheet it also switches sheetType back to 0.
        if (sheetType == 0) {
            settingPInterface.settleSheetDismiss();
            resetSettleSheetData();
        } else if (sheetType == 1) {
            resetMerchantSettleTypeSheetData();
            settingPInterface.settleSheetDismiss();
            sheetType = 0;
        }
    }

    // 蒙层确认
    public void settingMaskSheetConfirm() {
        if (sheetType == 0) {
            // The flagged item in the list becomes the confirmed one. If nothing is flagged, the
            // previous confirmation is replaced by null and only the dismiss callback runs.
            selectedSettleSheetItem = getCachedSelectedSettleSheetItem();
            settingPInterface.settleSheetDismiss();
            if (selectedSettleSheetItem == null) {
                return;
            }
            settingPInterface.syncSelectedSettleDisplay();
            Config.Log(TAG, " *********** 结算类型已选择，进入相应结算列表 ....");
            // Id "0" switches to store settlement and hides the merchant-type row. Id "1" switches
            // to merchant-account settlement and shows the row. Any other id hides the row and
            // reloads the settings list.
            if (selectedSettleSheetItem.getId().equals("0")) {
                settingPInterface.transferToShopSettleBySelect();
                settingPInterface.merstypeItemHide();
            } else if (selectedSettleSheetItem.getId().equals("1")) {
                settingPInterface.transferToMerchantSettleBySelect();
                settingPInterface.merstypeItemShow();
            } else {
                settingPInterface.merstypeItemHide();
                settingPInterface.settingListReload();
            }
        } else if (sheetType == 1) {
            // Same pattern for the merchant sheet: a null selection clears the stored choice, and
            // mersSettleTypeConfirmed is not called.
            selectedMerchatCardSettleTypeSheetItem = getCachedSelectedMerSettleSheetItem();
            settingPInterface.settleSheetDismiss();
            if (selectedMerchatCardSettleTypeSheetItem == null) {
                return;
            }
            settingPInterface.mersSettleTypeConfirmed();
        }
    }

    @Override
    public void timeCountDisplay(String secondTime) {
        // Each timer tick passes the seconds text unchanged to the button label.
        settingPInterface.syncRecycler1BottomBtnTimeSecondsCountDisplay(secondTime);
    }

    @Override
    public void timeCountFinish() {
        // Stopping first drops the timer reference and clears the flag, then the button is enabled
        // again.
        countStop();
        settingPInterface.syncRecycler1BottomBtnClickableStatus(true);
    }

    // 按已确认的选择重置蒙层选中状态
    public void resetSettleSheetData() {
        if (settleSelectItemList == null) {
            return;
        }
        if (settleSelectItemList.size() == 0) {
            return;
        }
        // With no confirmed choice every option is cleared. Otherwise only the item whose id
        // equals the confirmed id is marked selected.
        if (selectedSettleSheetItem == null) {
            for (int j=0; j<settleSelectItemList.size(); j++) {
                settleSelectItemList.get(j).setSelected(false);
            }
        } else {
            for (int j=0; j<settleSelectItemList.size(); j++) {
                if (settleSelectItemList.get(j).getId().equals(selectedSettleSheetItem.getId())) {
                    settleSelectItemList.get(j).setSelected(true);
                } else {
                    settleSelectItemList.get(j).setSelected(false);
                }
            }
        }
    }

    /**
     * Does the same as resetSettleSheetData for merchatCardSettleTypeList and
     * selectedMerchatCardSettleTypeSheetItem. A null or empty list leaves everything unchanged.
     */
    private void resetMerchantSettleTypeSheetData() {
        if (merchatCardSettleTypeList == null) {
            return;
        }
        if (merchatCardSettleTypeList.size() == 0) {
            return;
        }
        if (selectedMerchatCardSettleTypeSheetItem == null) {
            for (int j=0; j<merchatCardSettleTypeList.size(); j++) {
                merchatCardSettleTypeList.get(j).setSelected(false);
            }
        } else {
            for (int j=0; j<merchatCardSettleTypeList.size(); j++) {
                if (merchatCardSettleTypeList.get(j).getId().equals(selectedMerchatCardSettleTypeSheetItem.getId())) {
                    merchatCardSettleTypeList.get(j).setSelected(true);
                } else {
                    merchatCardSettleTypeList.get(j).setSelected(false);
                }
            }
        }
    }

    // 如没有选中项，返回 null
    private IFLMS2DetailCardOptItem getCachedSelectedSettleSheetItem() {
        // A null or empty list yields null, the same result as a list with nothing selected.
        if (settleSelectItemList == null) {
            return null;
        }
        if (settleSelectItemList.size() == 0) {
            return null;
        }
        for (int j=0; j<settleSelectItemList.size(); j++) {
            if (settleSelectItemList.get(j).getSelected()) {
                // 由于互斥情况最多只有 1 个选中对象，所以一旦有被选中项直接返回
                return settleSelectItemList.get(j);
            }
        }
        return null;
    }

    /**
     * Runs the same scan over merchatCardSettleTypeList and is used by settingMaskSheetConfirm
     * when sheetType is 1.
     */
    private IFLMS2DetailCardOptItem getCachedSelectedMerSettleSheetItem() {
        if (merchatCardSettleTypeList == null) {
            return null;
        }
        if (merchatCardSettleTypeList.size() == 0) {
            return null;
        }
        for (int j=0; j<merchatCardSettleTypeList.size(); j++) {
            if (merchatCardSettleTypeList.get(j).getSelected()) {
                // 由于互斥情况最多只有 1 个选中对象，所以一旦有被选中项直接返回
                return merchatCardSettleTypeList.get(j);
            }
        }
        return null;
    }
}
