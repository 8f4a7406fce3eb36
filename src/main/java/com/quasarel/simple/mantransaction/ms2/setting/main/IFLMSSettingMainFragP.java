package com.quasarel.simple.mantransaction.ms2.setting.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.ms2.detail.IFLMS2DetailCardOptItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsCommShopItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MssearchshoplistRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MssearchshoplistResponse;
import com.quasarel.simple.mantransaction.ms2.home.request.MssetshoplistRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MssetshoplistResponse;
import com.quasarel.simple.mantransaction.ms2.setting.request.AltercardRequest;
import com.quasarel.simple.mantransaction.ms2.setting.request.AltercardResponse;
import com.quasarel.simple.mantransaction.ms2.setting.request.CarddetailRequest;
import com.quasarel.simple.mantransaction.ms2.setting.request.CarddetailResponse;
import com.quasarel.simple.mantransaction.ms2.setting.request.Ms2CommChargeSchemaItem;
import com.quasarel.simple.mantransaction.ms2.setting.request.OpencardRequest;
import com.quasarel.simple.mantransaction.ms2.setting.request.OpencardResponse;
import com.quasarel.simple.mantransaction.ms2.setting.request.OporcelcardRequest;
import com.quasarel.simple.mantransaction.ms2.setting.request.OporcelcardResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Most fields are package-private, so code in the same package can read and set them directly
 * alongside these methods.
 */
public class IFLMSSettingMainFragP {

    /**
     * The view callback, set only in the constructor; list reloads, navigation and most messages
     * go through it, and methods call it without a null check, so it must not be null.
     */
    private IFLMSSettingMainFragPInterface settingMainFragPInterface;

    public static final String TAG = IFLMSSettingMainFragP.class.getSimpleName();

    /**
     * Rows of the common settings page, identified by busType: 0 settlement type, 1 card info
     * title, 2 card name, 3 phone, 19 card style, 4 rule settings entry, 5 usage note, and 6 the
     * merchant settlement mode row, which the code places at index 1 directly after row 0.
     */
    List<IFLMSSettingCommItem> commItemList;
    /**
     * Charge rule rows shown on page 2. Type 0 marks the base rows, type 1 rows added beyond them,
     * and type 2 the trailing empty row that addChargeSettingItem turns into a type 1 row; rows
     * with either amount empty are ignored by validation and by getChargeSetItemJsonStr.
     */
    List<Ms2CommChargeSchemaItem> chargeSchemaItemList;
    /**
     * Shops not yet picked for settlement, shown on the left tab (topSegIndex 0) when settling by
     * shop; each row carries a checked flag toggled by recycler2ItemClick.
     */
    List<MsCommShopItem> unselectShopList;
    /**
     * Shops picked for settlement, shown on the right tab; in add mode they are moved here in
     * memory and their ids are sent by executeOpencard, in modify mode they are loaded from the
     * server.
     */
    List<MsCommShopItem> selectedShopList;
    /**
     * Shops listed when settling by merchant account; recycler2ItemClick leaves exactly one
     * selected and stores its id in paramAcid.
     */
    List<MsCommShopItem> settleShopList;

    /**
     * Read once from shared preferences when the object is built; "0" makes
     * processCarddetailResponse add the settlement type row and makes checkAltercardParamData
     * check the merchant mode.
     */
    public String accountType = WoApplication.getSp().getString("prefs_str_account_type", "");
    /**
     * Text for the bottom button of the first list; this class only rewrites it, replacing "开通"
     * with "修改" after a card is opened with merchant settlement or when the detail fetch after
     * opening fails.
     */
    String mRecycler1BottomBtnTitle = "";

    /**
     * Set back to true after each shop list response, success or failure; this class never sets it
     * to false.
     */
    Boolean mRecycler2EnableLoadMoreRequest = true;

    /**
     * Last card detail response with ret "0"; null until executeCarddetail succeeds, after which
     * it supplies the saved settlement type and account for tap handling, validation and
     * preselection.
     */
    CarddetailResponse mCardDetailResponse;

    /**
     * True while the shared loading dialog is shown. Each execute method shows the dialog only
     * when this is false, and each result handler clears it and dismisses the dialog, except
     * oporcelcardSuccess and opencardSuccess, which leave it up for the request they chain.
     */
    Boolean ifLoadingMaskShow = false;

    /**
     * The param fields mirror what the user has entered and are copied into the open and alter
     * requests; the sync and update methods keep them in step with the rows.
     */
    private String paramCardName = "";
    private String paramPhone = "";
    /**
     * Settlement type: "0" settles by shop, "1" by merchant account; empty until the user picks
     * one or the card details supply it.
     */
    String paramSettletype = "";
    /**
     * Id of the settlement account chosen in settleShopList, or the card's saved settleid; sent
     * only for merchant settlement with mode "0".
     */
    private String paramAcid = "";
    /**
     * Merchant settlement mode: "0" uses a settlement card and needs paramAcid, "1" settles by
     * each shop's acquiring account; empty means not chosen.
     */
    public String paramMerstype = "";
    /**
     * Comma-joined shop ids built just before an open or open/close request and reset to empty
     * when its result arrives.
     */
    private String paramMshopid = "";

    /**
     * Usage note as last loaded or accepted, used as the baseline to detect an edit and to revert
     * one.
     */
    String preParamMark = "";
    /**
     * Usage note sent in the open and alter requests.
     */
    private String paramMark = "";
    /**
     * Discount as an integer string; validation accepts 1 to 100 and expects digits only, since it
     * is parsed with Integer.valueOf.
     */
    String paramDiscount = "";
    /**
     * Code sent with open and alter requests; this class only clears it after each result.
     */
    String paramVericode = "";

    /**
     * Active tab of the settlement shop list: 0 shops to choose, 1 chosen shops. It decides the
     * backing list, the request type and whether an open/close request opens or closes.
     */
    int topSegIndex = 0;

    /**
     * Set by opencardSuccess so that the chained detail request reports the card opening, resets
     * the shop lists and renames the bottom button; cleared by whichever detail handler runs.
     */
    Boolean ifCardOpenSuccessJustNow = false;
    /**
     * Set by oporcelcardSuccess so that the reloaded shop list reports that shops were opened or
     * closed; cleared in mssetshoplistSuccess.
     */
    Boolean ifOporcelcardExecutedSuccessJustNow = false;

    /**
     * Paging for each shop list: CurrPage is "" until a first page has loaded, NextPage is the
     * page number to request next and starts at "1", HasNext tells whether the server reported a
     * later page. For example, after page 1 comes back with p "2", these become "1", "2" and true.
     */
    String unselectCurrPage = "";
    String unselectNextPage = "1";
    Boolean unselectHasNext = false;
    String selectCurrPage = "";
    String selectNextPage = "1";
    Boolean selectHasNext = false;
    String settleCurrPage = "";
    String settleNextPage = "1";
    Boolean settleHasNext = false;

    /**
     * Shops picked for an open or close request; filled in bottomSettleConfirmBtnClick, read by
     * executeOporcelcard and emptied when the result arrives.
     */
    List<MsCommShopItem> tempOporcelcardOptShopItemList;

    /**
     * Validates the form for opening a card, checking in a fixed order and stopping at the first
     * failure, so one message is shown per attempt; returns true when everything passes. The name
     * may have at most 10 characters, the phone at most 11, the discount must be 1 to 100, and at
     * least one charge rule row needs both amounts with the gift below the recharge.
     */
    Boolean checkOpencardParamData() {
        //结算类型
        if (paramSettletype == null || paramSettletype.equals("")) {
            settingMainFragPInterface.toastMsgShow("未设置结算类型");
            return false;
        }

        //商户会员卡结算方式
        if (paramSettletype.equals("1") && ifMerstypeValid()) {
            if (paramMerstype == null) {
                settingMainFragPInterface.toastMsgShow("未设置商户会员卡结算方式");
                return false;
            } else if (paramMerstype.equals("")) {
                settingMainFragPInterface.toastMsgShow("未设置商户会员卡结算方式");
                return false;
            } else if (paramMerstype.equals("0")) {//结算卡

                // A settlement card mode needs an account picked from settleShopList, which
                // recycler2ItemClick stores in paramAcid.
                if (paramAcid == null || paramAcid.equals("")) {
                    settingMainFragPInterface.toastMsgShow("未设置结算账户");
                    return false;
                }
            }
        }

        //结算门店
        if (paramSettletype.equals("0")) {
            // Settling by shop needs at least one shop moved into selectedShopList by the confirm
            // button.
            if (selectedShopList == null || selectedShopList.size() == 0) {
                settingMainFragPInterface.toastMsgShow("未设置结算门店");
                return false;
            }
        }

        //会员卡名称
        if (paramCardName == null || paramCardName.equals("")) {
            settingMainFragPInterface.toastMsgShow("会员卡名称为空");
            return false;
        }
        // length() counts UTF-16 units, so a name of 10 Chinese characters passes and one of 11
        // fails.
        if (paramCardName.length() > 10) {
            settingMainFragPInterface.toastMsgShow("会员卡名称不能超过10个字符");
            return false;
        }

        //商家电话
        if (paramPhone == null || paramPhone.equals("")) {
            settingMainFragPInterface.toastMsgShow("商家电话为空");
            return false;
        }
        if (paramPhone.length() > 11) {
            settingMainFragPInterface.toastMsgShow("商家电话不能超过11位");
            return false;
        }
        // Only an 11-character number is checked for a leading "1"; shorter numbers pass without a
        // prefix check, so "12345" is accepted while "21234567890" is rejected.
        if (paramPhone.length() == 11
                && (!paramPhone.substring(0, 1).equals("1"))) {
            settingMainFragPInterface.toastMsgShow("手机号不合法");
            return false;
        }

        //折扣
        if (paramDiscount == null || paramDiscount.equals("")) {
            settingMainFragPInterface.toastMsgShow("未设置折扣信息");
            return false;
        }
        // For example "85" gives 85 and passes, while "0" and "120" fail the range check below.
        int discountValue = Integer.valueOf(paramDiscount).intValue();
        if (discountValue > 100 || discountValue < 1) {
            settingMainFragPInterface.toastMsgShow("折扣必须在1～100之间");
            return false;
        }

        //会员卡规则
        if (chargeSchemaItemList == null || chargeSchemaItemList.size() == 0) {
            settingMainFragPInterface.toastMsgShow("会员卡规则未设置");
            return false;
        } else {
            // Counts rows with both amounts filled; rows with one or both empty are skipped rather
            // than rejected, so this check fails only when no complete row exists.
            int x = 0;
            for (Ms2CommChargeSchemaItem item : chargeSchemaItemList) {
                if (item.getRechargeamount().length() > 0
                        && item.getGiveamount().length() > 0) {
                    double rechargemoney = Double.valueOf(
                            item.getRechargeamount()).doubleValue();
                    double perksnum = Double
                            .valueOf(item.getGiveamount())
                            .doubleValue();
                    // The gift must be strictly smaller: recharge 100 with gift 20 passes,
                    // recharge 100 with gift 100 fails. Amounts are parsed as doubles, so they
                    // must be numeric text.
                    if (perksnum >= rechargemoney) {
                        settingMainFragPInterface.toastMsgShow("赠送金额需小于充值金额");
                        return false;
                    }
                    x++;
                }
            }
            if (x == 0) {
                settingMainFragPInterface.toastMsgShow("会员卡规则未设置");
                return false;
            }
        }

        return true;
    }

    /**
     * Validates the form before altering an existing card. Unlike checkOpencardParamData it does
     * not check the settlement type, shops or account, and checks the merchant mode only when the
     * loaded card settles by merchant account and accountType is "0"; the name, phone, discount
     * and rule checks match, apart from the empty discount message.
     */
    Boolean checkAltercardParamData() {
        //指定结算方式
        if (mCardDetailResponse != null) {
            // mCardDetailResponse is null before the detail request succeeds, and then the mode
            // check is skipped.
            if (mCardDetailResponse.getSettletype() != null
                    && mCardDetailResponse.getSettletype().equals("1") && accountType.equals("0")) {
                if (paramMerstype == null) {
                    settingMainFragPInterface.toastMsgShow("未设置商户会员卡结算方式");
                    return false;
                } else if (paramMerstype.equals("")) {
                    settingMainFragPInterface.toastMsgShow("未设置商户会员卡结算方式");
                    return false;
                }
            }
        }

        //会员卡名称
        if (paramCardName == null || paramCardName.equals("")) {
            settingMainFragPInterface.toastMsgShow("会员卡名称为空");
            return false;
        }
        if (paramCardName.length() > 10) {
            settingMainFragPInterface.toastMsgShow("会员卡名称不能超过10个字符");
            return false;
        }

        //商家电话
        if (paramPhone == null || paramPhone.equals("")) {
            settingMainFragPInterface.toastMsgShow("商家电话为空");
            return false;
        }
        if (paramPhone.length() > 11) {
            settingMainFragPInterface.toastMsgShow("商家电话不能超过11位");
            return false;
        }
        if (paramPhone.length() == 11
                && (!paramPhone.substring(0, 1).equals("1"))) {
            settingMainFragPInterface.toastMsgShow("手机号不合法");
            return false;
        }

        //折扣
        if (paramDiscount == null || paramDiscount.equals("")) {
            settingMainFragPInterface.toastMsgShow("折扣信息为空");
            return false;
        }
        int discountValue = Integer.valueOf(paramDiscount).intValue();
        if (discountValue > 100 || discountValue < 1) {
            settingMainFragPInterface.toastMsgShow("折扣必须在1～100之间");
            return false;
        }

        //会员卡规则
        if (chargeSchemaItemList == null || chargeSchemaItemList.size() == 0) {
            settingMainFragPInterface.toastMsgShow("会员卡规则未设置");
            return false;
        } else {
            int x = 0;
            for (Ms2CommChargeSchemaItem item : chargeSchemaItemList) {
                if (item.getRechargeamount().length() > 0
                        && item.getGiveamount().length() > 0) {
                    double rechargemoney = Double.valueOf(
                            item.getRechargeamount()).doubleValue();
                    double perksnum = Double
                            .valueOf(item.getGiveamount())
                            .doubleValue();
                    if (perksnum >= rechargemoney) {
                        settingMainFragPInterface.toastMsgShow("赠送金额需小于充值金额");
                        return false;
                    }
                    x++;
                }
            }
            if (x == 0) {
                settingMainFragPInterface.toastMsgShow("会员卡规则未设置");
                return false;
            }
        }

        return true;
    }

    //-1：无需自己处理
    int getCurrSettleRequestType() {
        // Maps mode, settlement type and tab to the list a shop request fills: 0 all shops into
        // unselectShopList (adding, left tab), 1 the setting list into unselectShopList
        // (modifying, left tab), 2 the chosen shops tab in either mode, 3 all shops into
        // settleShopList for merchant settlement, and -1 otherwise. For example, modifying with
        // paramSettletype "0" and topSegIndex 1 gives 2. fetBusType must return non-null.
        String busType = settingMainFragPInterface.fetBusType();
        if (busType.equals("0")) {//添加
            if (paramSettletype.equals("0")) {//按门店
                if (topSegIndex == 0) {//选择结算门店
                    return 0;
                } else if (topSegIndex == 1) {//已选结算门店
                    return 2;
                }
            }
            if (paramSettletype.equals("1")) {//按商户账户
                return 3;
            }
        }
        if (busType.equals("1")) {//修改
            if (paramSettletype.equals("0")) {//按门店
                if (topSegIndex == 0) {//选择结算门店
                    return 1;
                } else if (topSegIndex == 1) {//已选结算门店
                    return 2;
                }
            }
            if (paramSettletype.equals("1")) {//按商户账户
                return 3;
            }
        }
        return -1;
    }

    /**
     * Counts checked rows in unselectShopList, 0 for a null or empty list; bottomSelectRegionClick
     * compares it with the list size to choose between checking and unchecking all.
     */
    int unselectListItemsSelectedCount() {
        if (unselectShopList == null || unselectShopList.size() == 0) {
            return 0;
        }
        int x = 0;
        for (MsCommShopItem item : unselectShopList) {
            if (item.getSelected()) {
                x++;
            }
        }
        return x;
    }

    /**
     * Same count for selectedShopList, used by the select-all toggle on the right tab.
     */
    int selectlistItemsSelectedcount() {
        if (selectedShopList == null || selectedShopList.size() == 0) {
            return 0;
        }
        int x = 0;
        for (MsCommShopItem item : selectedShopList) {
            if (item.getSelected()) {
                x++;
            }
        }
        return x;
    }

    /**
     * Same count for settleShopList; processMssearchshoplistResponse preselects the saved account
     * only while this is 0.
     */
    int settleShopListItemsSelectedCount() {
        if (settleShopList == null || settleShopList.size() == 0) {
            return 0;
        }
        int x = 0;
        for (MsCommShopItem item : settleShopList) {
            if (item.getSelected()) {
                x++;
            }
        }
        return x;
    }

    /**
     * Row count for the second list, taken from the list recycler2Item reads: settleShopList for
     * merchant settlement whatever the tab, otherwise the active tab's list; 0 when that list is
     * null or the type is unset. The paging checks compare this with 15 to decide whether to load
     * more.
     */
    int recycler2ItemsCount() {
        if (paramSettletype.equals("1")) {//按商户账户
            if (settleShopList == null) {
                return 0;
            } else {
                return settleShopList.size();
            }
        } else if (paramSettletype.equals("0")) {//按门店
            if (topSegIndex == 0) {//选择结算门店
                if (unselectShopList == null) {
                    return 0;
                } else {
                    return unselectShopList.size();
                }
            } else if (topSegIndex == 1) {//已选结算门店
                if (selectedShopList == null) {
                    return 0;
                } else {
                    return selectedShopList.size();
                }
            }
        }

        return 0;
    }

    /**
     * Returns the shop at position in the list chosen as in recycler2ItemsCount, or null for a
     * negative or out of range position or a null list.
     */
    MsCommShopItem recycler2Item(int position) {
        if (position < 0) {
            return null;
        }

        if (paramSettletype.equals("1")) {//按商户账户
            if (settleShopList == null) {
                return null;
            }
            if (position >= settleShopList.size()) {
                return null;
            }

            return settleShopList.get(position);
        } else if (paramSettletype.equals("0")) {//按门店
            if (topSegIndex == 0) {//选择结算门店
                if (unselectShopList == null) {
                    return null;
                }
                if (position >= unselectShopList.size()) {
                    return null;
                }

                return unselectShopList.get(position);
            } else if (topSegIndex == 1) {//已选结算门店
                if (selectedShopList == null) {
                    return null;
                }
                if (position >= selectedShopList.size()) {
                    return null;
                }

                return selectedShopList.get(position);
            }
        }

        return null;
    }

    /**
     * Handles a tap on a shop row. For merchant settlement it acts as a single choice and stores
     * the tapped shop's id in paramAcid; for shop settlement it toggles the row's checked flag
     * without moving the row, since moving happens in bottomSettleConfirmBtnClick.
     */
    void recycler2ItemClick(int position) {//列表项点击事件

        if (paramSettletype.equals("1")) {//按商户账户
            if (settleShopList == null) {
                return;
            }
            if (position >= settleShopList.size()) {
                return;
            }

            // Tapping the account that is already selected changes nothing and skips the reload.
            if (settleShopList.get(position).getSelected()) {
                return;
            }

            // Selects only the tapped row: tapping position 2 of 4 rows leaves rows 0, 1 and 3
            // unselected.
            for (int x = 0; x < settleShopList.size(); x++) {
                if (x == position) {
                    settleShopList.get(x).setSelected(true);
                    paramAcid = settleShopList.get(x).getId();
                } else {
                    settleShopList.get(x).setSelected(false);
                }
            }

            settingMainFragPInterface.trickRecycler2Reload();

            return;
        } else if (paramSettletype.equals("0")) {//按门店
            if (topSegIndex == 0) {//选择结算门店
                if (unselectShopList == null) {
                    return;
                }
                if (position >= unselectShopList.size()) {
                    return;
                }
                unselectShopList.get(position).setSelected(!unselectShopList
                        .get(position).getSelected());
                settingMainFragPInterface.trickRecycler2Reload();
                settingMainFragPInterface.trickRecycler2BottomBarRefresh();

                return;
            } else if (topSegIndex == 1) {//已选结算门店
                if (selectedShopList == null) {
                    return;
                }
                if (position >= selectedShopList.size()) {
                    return;
                }
                selectedShopList.get(position).setSelected(!selectedShopList
                        .get(position).getSelected());
                settingMainFragPInterface.trickRecycler2Reload();
                settingMainFragPInterface.trickRecycler2BottomBarRefresh();

                return;
            }
        }

        return;
    }

    /**
     * Takes the value of the first usage note row (busType 5) as both the baseline and the value
     * to send, so a later ifEditedMarkChanged compares against it; does nothing without such a
     * row.
     */
    void syncDetailDisplayMarkToEdit() {
        if (commItemList == null) {
            return;
        }
        if (commItemList.size() == 0) {
            return;
        }
        for (int x = 0; x < commItemList.size(); x++) {
            IFLMSSettingCommItem item = commItemList.get(x);
            if (item.getBusType() == 5) {//使用说明
                preParamMark = item.getValue();
                paramMark = item.getValue();
                return;
            }
        }

        return;
    }

    /**
     * Reports whether the usage note row's value differs from the baseline in preParamMark; false
     * when there are no rows or no note row. The row value must not be null, because equals is
     * called on it.
     */
    public Boolean ifEditedMarkChanged() {
        if (commItemList == null) {
            return false;
        }
        if (commItemList.size() == 0) {
            return false;
        }
        for (int x = 0; x < commItemList.size(); x++) {
            IFLMSSettingCommItem item = commItemList.get(x);
            if (item.getBusType() == 5) {//使用说明
                if (item.getValue().equals(preParamMark)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reverts the usage note row to the baseline in preParamMark and resets paramMark to match;
     * changes nothing if the row already holds the baseline.
     */
    public void syncCardDetailMarkData() {//恢复卡信息中的使用说明
        if (commItemList == null) {
            return;
        }
        if (commItemList.size() == 0) {
            return;
        }
        for (int x = 0; x < commItemList.size(); x++) {
            IFLMSSettingCommItem item = commItemList.get(x);
            if (item.getBusType() == 5) {//使用说明
                if (item.getValue().equals(preParamMark)) {
                    return;
                } else {
                    // A non-empty baseline is shown as a value row (type 1, value visible); an
                    // empty one returns to a plain row with the value hidden, matching how
                    // processCarddetailResponse builds the row.
                    if (preParamMark.length() > 0) {
                        item.setType(1);//右箭头+值
                        item.setIfValueShown(true);
                    } else {
                        item.setType(0);
                        item.setIfValueShown(false);
                    }
                    item.setValue(preParamMark);

                    paramMark = preParamMark;

                    return;
                }
            }
        }

        return;
    }

    /**
     * Copies the settlement type picked in the sheet, read from the view, into the settlement type
     * row and into paramSettletype; ids other than "0" and "1" change only the shown title.
     * Returns early when nothing is picked or there are no rows.
     */
    public void syncSelectedSettleDisplay() {
        IFLMS2DetailCardOptItem entity = settingMainFragPInterface.fetSelectedSettleEntity();
        if (entity == null) {
            return;
        }

        if (commItemList == null) {
            return;
        }
        if (commItemList.size() == 0) {
            return;
        }

        for (int x = 0; x < commItemList.size(); x++) {
            IFLMSSettingCommItem item = commItemList.get(x);
            if (item.getBusType() == 0) {//会员结算类型
                item.setValue(entity.getTitle());

                settingMainFragPInterface.trickRecycler1Reload();

                if (entity.getId().equals("0")) {
                    paramSettletype = "0";
                } else if (entity.getId().equals("1")) {
                    paramSettletype = "1";
                }
            }
        }

    }

    /**
     * Reloads the second list for shop settlement and loads a page if the active tab needs one. A
     * page is requested when nothing has loaded yet, or when more pages exist and fewer than 15
     * rows are shown; in add mode the chosen tab is filled in memory, so only modify mode requests
     * it.
     */
    void toShopSettle() {
        settingMainFragPInterface.trickRecycler2Reload();

        //异步加载门店数据
        int type = getCurrSettleRequestType();
        if (type == 0) {
            // For example, with 8 rows shown and unselectHasNext true another page is requested;
            // with 20 rows none is.
            if ((unselectCurrPage.equals("") || (unselectHasNext && (recycler2ItemsCount() < 15)))) {
                executeMssearchshoplist();
            }
        } else if (type == 1) {
            if ((unselectCurrPage.equals("") || (unselectHasNext && (recycler2ItemsCount() < 15)))) {
                executeMssetshoplist();
            }
        } else if (type == 2) {
            if (settingMainFragPInterface.fetBusType().equals("1")) {
                if ((selectCurrPage.equals("") || (selectHasNext && (recycler2ItemsCount() < 15)))) {
                    executeMssetshoplist();
                }
            }
        }
    }

    /**
     * Reloads the second list for merchant settlement and loads the next page of settleShopList
     * under the same rule as toShopSettle. executeMssearchshoplist sets the page only when
     * getCurrSettleRequestType returns 3, so paramSettletype must already be "1".
     */
    void toMerchantSettle() {
        settingMainFragPInterface.trickRecycler2Reload();

        //异步加载门店数据
        if ((settleCurrPage.equals("") || (settleHasNext && (recycler2ItemsCount() < 15)))) {
            executeMssearchshoplist();
        }
    }

    /**
     * Runs after the left tab is chosen; topSegIndex must already be 0, because
     * getCurrSettleRequestType reads it to return 0 or 1. It loads a page under the 15-row rule,
     * or only refreshes the bottom bar when the tab has enough rows.
     */
    void topSegLeftClick() {//选择结算门店
        int type = getCurrSettleRequestType();
        if (type == 0) {
            if (unselectCurrPage.equals("") || (unselectHasNext && (recycler2ItemsCount() < 15))) {
                executeMssearchshoplist();
            } else {
                settingMainFragPInterface.trickRecycler2BottomBarRefresh();
            }
        } else if (type == 1) {
            if (unselectCurrPage.equals("") || (unselectHasNext && (recycler2ItemsCount() < 15))) {
                executeMssetshoplist();
            } else {
                settingMainFragPInterface.trickRecycler2BottomBarRefresh();
            }
        } else {
            settingMainFragPInterface.trickRecycler2BottomBarRefresh();
        }
    }

    /**
     * Runs after the right tab is chosen. Only modify mode loads chosen shops from the server, and
     * executeMssetshoplist picks the selected paging only when topSegIndex is already 1 and
     * paramSettletype is "0"; in add mode the chosen list lives only in memory.
     */
    void topsegRightClick() {//已选结算门店
        if (settingMainFragPInterface.fetBusType().equals("1")) {
            if (selectCurrPage.equals("") || (selectHasNext && (recycler2ItemsCount() < 15))) {
                executeMssetshoplist();
            } else {
                settingMainFragPInterface.trickRecycler2BottomBarRefresh();
            }
        } else {
            settingMainFragPInterface.trickRecycler2BottomBarRefresh();
        }
    }

    /**
     * Select-all toggle for the active tab: if every row is checked they are all unchecked,
     * otherwise all are checked, so with 3 of 5 checked a tap checks all 5. Null or empty lists
     * are left alone.
     */
    void bottomSelectRegionClick() {//全选按钮
        if (topSegIndex == 0) {//选择结算门店
            if (unselectShopList == null) {
                return;
            }
            if (unselectShopList.size() == 0) {
                return;
            }

            if (unselectListItemsSelectedCount() == unselectShopList.size()) {
                for (MsCommShopItem item : unselectShopList) {
                    item.setSelected(false);
                }
            } else {
                for (MsCommShopItem item : unselectShopList) {
                    item.setSelected(true);
                }
            }
            settingMainFragPInterface.trickRecycler2Reload();
            settingMainFragPInterface.trickRecycler2BottomBarRefresh();

            return;
        } else if (topSegIndex == 1) {//已选结算门店
            if (selectedShopList == null) {
                return;
            }
            if (selectedShopList.size() == 0) {
                return;
            }

            if (selectlistItemsSelectedcount() == selectedShopList.size()) {
                for (MsCommShopItem item : selectedShopList) {
                    item.setSelected(false);
                }
            } else {
                for (MsCommShopItem item : selectedShopList) {
                    item.setSelected(true);
                }
            }
            settingMainFragPInterface.trickRecycler2Reload();
            settingMainFragPInterface.trickRecycler2BottomBarRefresh();

            return;
        }

        return;
    }

    /**
     * Confirms the checked shops on the active tab. In add mode it moves them between
     * unselectShopList and selectedShopList in memory; in modify mode it sends an open request
     * from the left tab or a close request from the right tab, and the lists are reloaded only
     * after the server reports success.
     */
    void bottomSettleConfirmBtnClick() {
        String busType = settingMainFragPInterface.fetBusType();
        if (busType.equals("0")) {//添加
            if (topSegIndex == 0) {//选择结算门店：确定按钮
                if (selectedShopList == null) {
                    selectedShopList = new ArrayList<>();
                }
                // Moved items are collected first and removed after the loop, because removing
                // from unselectShopList while walking it by index would skip the element after
                // each removal.
                List<MsCommShopItem> _selectedShopList = new ArrayList<>();
                for (int x = 0; x < unselectShopList.size(); x++) {
                    MsCommShopItem item = unselectShopList.get(x);
                    if (item.getSelected()) {
                        // Unchecked before moving so the row arrives unchecked in the other tab.
                        item.setSelected(false);

                        selectedShopList.add(item);//被移到另一列表
                        _selectedShopList.add(item);//从当前列表移除
                    }
                }
                for (MsCommShopItem item : _selectedShopList) {
                    unselectShopList.remove(item);
                }
                _selectedShopList.clear();

                settingMainFragPInterface.trickRecycler2Reload();
                settingMainFragPInterface.trickRecycler2BottomBarRefresh();

                // If moving left fewer than 15 rows and more pages exist, the next page is fetched
                // to refill the tab; getCurrSettleRequestType is 0 here, so
                // executeMssearchshoplist uses unselectNextPage.
                if (unselectShopList.size() < 15
                        && unselectHasNext) {//触发下拉加载更多
                    executeMssearchshoplist();
                }

                return;
            } else if (topSegIndex == 1) {//已选结算门店：取消按钮
                // Moves checked shops back to the end of unselectShopList; no refill request is
                // made for this tab.
                List<MsCommShopItem> _unselectShopList = new ArrayList<>();
                for (int x = 0; x < selectedShopList.size(); x++) {
                    MsCommShopItem item = selectedShopList.get(x);
                    if (item.getSelected()) {
                        item.setSelected(false);

                        unselectShopList.add(item);
                        _unselectShopList.add(item);
                    }
                }
                for (MsCommShopItem item : _unselectShopList) {
                    selectedShopList.remove(item);
                }
                _unselectShopList.clear();

                settingMainFragPInterface.trickRecycler2Reload();
                settingMainFragPInterface.trickRecycler2BottomBarRefresh();

                return;
            }
        } else if (busType.equals("1")) {//修改
            if (topSegIndex == 0) {//选择结算门店：选择门店开通按钮
                if (selectedShopList == null) {
                    selectedShopList = new ArrayList<>();
                }
                // The temporary list only references the checked items; they stay in their source
                // list until oporcelcardSuccess clears both lists and reloads from the server.
                if (tempOporcelcardOptShopItemList == null) {
                    tempOporcelcardOptShopItemList = new ArrayList<>();
                } else {
                    tempOporcelcardOptShopItemList.clear();
                }
                for (int x = 0; x < unselectShopList.size(); x++) {
                    MsCommShopItem item = unselectShopList.get(x);
                    if (item.getSelected()) {
                        tempOporcelcardOptShopItemList.add(item);
                    }
                }
                // executeOporcelcard reads topSegIndex, so this branch sends opt "1" (open) and
                // the right tab branch sends opt "2" (close).
                executeOporcelcard();

                return;
            } else if (topSegIndex == 1) {//已选结算门店：关闭门店按钮
                // Creating this list here, as selectedShopList is created in the left tab branch,
                // leaves both lists non-null for the clear calls in oporcelcardSuccess.
                if (unselectShopList == null) {
                    unselectShopList = new ArrayList<>();
                }
                if (tempOporcelcardOptShopItemList == null) {
                    tempOporcelcardOptShopItemList = new ArrayList<>();
                } else {
                    tempOporcelcardOptShopItemList.clear();
                }
                for (int x = 0; x < selectedShopList.size(); x++) {
                    MsCommShopItem item = selectedShopList.get(x);
                    if (item.getSelected()) {
                        tempOporcelcardOptShopItemList.add(item);
                    }
                }
                executeOporcelcard();

                return;
            }
        }

        return;
    }

    //-1：无数据
    //0：公共项-首项
    //1：公共项-正常显示
    //2：公共项-带值
    //3：规则设置项
    //4：规则标题
    int getRecycler1ItemsType(int position) {
        // Row 0 is a header, so content rows map to list index position - 1. On page 0, position 3
        // reads commItemList[2]; a row of type 1 gives 2, any other gives 1. On page 2 each row
        // after the title whose index exists is a rule row (3). Other pages give -1.
        if (position < 0) {
            return -1;
        }

        if (settingMainFragPInterface.fetCurrPage() == 0) {//公共项设置页面
            if (position == 0) {//首项
                return 0;
            }

            if (commItemList == null) {
                return -1;
            }

            if ((position - 1) >= commItemList.size()) {
                return -1;
            }

            if (commItemList.get(position - 1).getType() == 1) {//带值
                return 2;
            } else {//正常显示
                return 1;
            }
        } else if (settingMainFragPInterface.fetCurrPage() == 2) {//规则设置页面
            if (position == 0) {//规则标题
                return 4;
            }

            if (position > 0) {
                if ((position - 1) < chargeSchemaItemList.size()) {
                    return 3;
                }
            }
        }

        return -1;
    }

    /**
     * Counts one header row plus the list rows, so the default form's 7 common rows give 8 and its
     * 6 rule rows give 7; a null list still yields the header alone. Pages other than 0 and 2 have
     * no rows.
     */
    int getRecycler1ItemsCount() {
        if (settingMainFragPInterface.fetCurrPage() == 0) {//公共项设置页面
            if (commItemList == null) {
                return 1;
            } else {
                //加上首项
                return (commItemList.size() + 1);
            }
        } else if (settingMainFragPInterface.fetCurrPage() == 2) {//规则设置页面
            if (chargeSchemaItemList == null) {
                return 1;
            } else {
                return (chargeSchemaItemList.size() + 1);
            }
        } else {
            return 0;
        }
    }

    /**
     * Only the common settings page has row items here; the header at position 0, out of range
     * positions and other pages give null.
     */
    IFLMSSettingCommItem getRecycler1Item(int position) {
        if (settingMainFragPInterface.fetCurrPage() == 0) {//公共项设置页面
            //首项
            if (position < 1) {
                return null;
            }

            if (commItemList == null) {
                return null;
            }
            if ((position - 1) >= commItemList.size()) {
                return null;
            }

            return commItemList.get(position - 1);
        } else {
            return null;
        }
    }

    /**
     * The discount is a single value, so position is ignored.
     */
    String getCardDiscount(int position) {
        return paramDiscount;
    }

    /**
     * Only position 0 updates the discount; other positions are ignored.
     */
    void updateDiscount(int position, String text) {
        if (position != 0) {
            return;
        }

        paramDiscount = text;
    }

    /**
     * Maps a rule row position to its item with the same header offset, so position 1 returns the
     * first rule; null for the title row, a null list or out of range.
     */
    Ms2CommChargeSchemaItem getChargeSetItemByPosition(int position) {
        if (position < 1) {
            return null;
        }

        if (chargeSchemaItemList == null) {
            return null;
        }
        if ((position - 1) >= chargeSchemaItemList.size()) {
            return null;
        }

        return chargeSchemaItemList.get(position - 1);
    }

    /**
     * Adds a charge rule row by turning the trailing row into a type 1 row with empty amounts and
     * appending a new trailing type 2 row. The list is capped at 10: from the 6 default rows, four
     * taps reach 10 rows and a fifth only converts the last row, leaving 10 rows and no trailing
     * row. A null list is ignored.
     */
    void addChargeSettingItem() {
        if (chargeSchemaItemList == null) {
            return;
        }

        // More than 10 rows can only come from loaded card details; then nothing is added.
        if (chargeSchemaItemList.size() > 10) {
            return;
        } else if (chargeSchemaItemList.size() == 10) {
            Ms2CommChargeSchemaItem entity = chargeSchemaItemList.get(9);
            entity.setType(1);
            entity.setRechargeamount("");
            entity.setGiveamount("");
            entity.setSchemaid("");
        } else {
            Ms2CommChargeSchemaItem entity1 = chargeSchemaItemList.get(chargeSchemaItemList.size() - 1);
            entity1.setType(1);
            entity1.setRechargeamount("");
            entity1.setGiveamount("");
            entity1.setSchemaid("");

            Ms2CommChargeSchemaItem entity = new Ms2CommChargeSchemaItem();
            entity.setType(2);
            entity.setRechargeamount("");
            entity.setGiveamount("");
            entity.setSchemaid("");
            chargeSchemaItemList.add(entity);
        }

        settingMainFragPInterface.trickRecycler1Reload();

        return;
    }

    /**
     * Deletes a charge rule row by list position (header offset 1). Deleting the last row only
     * empties it back into a trailing type 2 row; any other row is removed and, if the new last
     * row is not type 2, a trailing row is appended. For example, with 10 filled rows, deleting
     * position 3 removes index 2 and appends a trailing row, giving 10 rows again.
     */
    public void delChargeSettingItem(int position) {
        if (position < 1) {
            return;
        }

        if ((position - 1) >= chargeSchemaItemList.size()) {
            return;
        }

        if ((position - 1) == (chargeSchemaItemList.size() - 1)) {
            Ms2CommChargeSchemaItem entity = chargeSchemaItemList.get(chargeSchemaItemList.size() - 1);
            entity.setType(2);
            entity.setRechargeamount("");
            entity.setGiveamount("");
            entity.setSchemaid("");

            settingMainFragPInterface.trickRecycler1Reload();

            return;
        }

        chargeSchemaItemList.remove(position - 1);

        Ms2CommChargeSchemaItem entity = chargeSchemaItemList.get(chargeSchemaItemList.size() - 1);
        if (entity.getType() != 2) {
            Ms2CommChargeSchemaItem entity1 = new Ms2CommChargeSchemaItem();
            entity1.setType(2);
            entity1.setRechargeamount("");
            entity1.setGiveamount("");
            entity1.setSchemaid("");
            chargeSchemaItemList.add(entity1);
        }

        settingMainFragPInterface.trickRecycler1Reload();

        return;
    }

    /**
     * Stores the recharge text as typed; parsing and the gift-below-recharge rule come later in
     * the check methods and getChargeSetItemJsonStr.
     */
    public void updateChargeSetItemChargeMoney(int position, String rechargeamount) {
        if (position < 1) {
            return;
        }

        if ((position - 1) >= chargeSchemaItemList.size()) {
            return;
        }

        chargeSchemaItemList.get(position - 1).setRechargeamount(rechargeamount);

        return;
    }

    /**
     * Stores the gift text as typed, with the same header offset and deferred checks as
     * updateChargeSetItemChargeMoney.
     */
    public void updateChargeSetItemPerksMoney(int position, String giveamount) {
        if (position < 1) {
            return;
        }

        if ((position - 1) >= chargeSchemaItemList.size()) {
            return;
        }

        chargeSchemaItemList.get(position - 1).setGiveamount(giveamount);

        return;
    }

    /**
     * Handles a tap on a common settings row by its busType, hiding the keyboard before each
     * navigation. Taps on the header, on other pages or on rows without an action do nothing more.
     */
    void recycler1ItemBarClick(int position) {

        if (position < 0) {
            return;
        }

        if (settingMainFragPInterface.fetCurrPage() == 0) {
            if (position < 1) {//首项
                return;
            }

            if (commItemList == null) {
                return;
            }
            if ((position - 1) >= commItemList.size()) {
                return;
            }

            IFLMSSettingCommItem item = commItemList.get(position - 1);

            // The settlement type row does not respond while merchant settlement with mode "1" is
            // chosen (updateMerSettleTypeItem hides its arrow then). Adding opens the type sheet;
            // modifying does not open it and instead opens the list for the card's saved type,
            // inserting the mode row for merchant settlement and removing it otherwise.
            if (item.getBusType() == 0) {//会员结算类型
                //已指定按门店收单账号结算时不响应
                if ((!ifMerstypeValid()) || paramMerstype == null || (!paramMerstype.equals("1"))) {
                    if (settingMainFragPInterface.fetBusType() != null) {
                        if (settingMainFragPInterface.fetBusType().equals("0")) {//添加
                            settingMainFragPInterface.trickHideKeyboard();
                            settingMainFragPInterface.showSettleSelectSheet();
                        } else if (settingMainFragPInterface.fetBusType().equals("1")) {//修改
                            // Without loaded details there is no saved type, so only the mode row
                            // is removed.
                            if (mCardDetailResponse == null) {
                                settingMainFragPInterface.trickHideKeyboard();
                                removeMerSettleTypeItem();
                            } else {
                                if (mCardDetailResponse.getSettletype() == null) {
                                    settingMainFragPInterface.trickHideKeyboard();
                                    removeMerSettleTypeItem();
                                } else {
                                    if (mCardDetailResponse.getSettletype().equals("0")) {
                                        settingMainFragPInterface.trickHideKeyboard();
                                        settingMainFragPInterface.transferToShopSettle();
                                        removeMerSettleTypeItem();
                                    } else if (mCardDetailResponse.getSettletype().equals("1")) {
                                        settingMainFragPInterface.trickHideKeyboard();
                                        settingMainFragPInterface.transferToMerchantSettle();
                                        insertMerSettleTypeItem();
                                    } else {
                                        settingMainFragPInterface.trickHideKeyboard();
                                        removeMerSettleTypeItem();
                                    }
                                }
                            }
                        }
                    }
                }

                return;
            } else if (item.getBusType() == 6) {//指定结算方式
                settingMainFragPInterface.trickHideKeyboard();
                settingMainFragPInterface.showMerstypeSheet();
                return;
            } else if (item.getBusType() == 4) {//会员卡规则设置
                settingMainFragPInterface.trickHideKeyboard();
                settingMainFragPInterface.transferToSchema();
                return;
            } else if (item.getBusType() == 5) {//使用说明
                settingMainFragPInterface.trickHideKeyboard();
                settingMainFragPInterface.transferToMark();
                return;
            } else if (item.getBusType() == 19) {//会员卡样式，进入编辑页面
                settingMainFragPInterface.trickHideKeyboard();
                settingMainFragPInterface.transferToCardStyle();
                return;
            } else {
                settingMainFragPInterface.trickHideKeyboard();
                return;
            }
        }

        return;
    }

    /**
     * Keeps paramCardName and the card name row in step so a list reload shows what was typed;
     * only the first busType 2 row is updated.
     */
    public void syncParamCardname(String text) {
        paramCardName = text;
        if (commItemList == null) {
            return;
        }
        for (int x = 0; x < commItemList.size(); x++) {
            IFLMSSettingCommItem item = commItemList.get(x);
            if (item.getBusType() == 2) {//会员卡名称
                item.setValue(text);
                break;
            }
        }
    }

    /**
     * Same for the phone and the busType 3 row; expects commItemList to exist.
     */
    public void syncParamPhone(String text) {
        paramPhone = text;
        for (int x = 0; x < commItemList.size(); x++) {
            IFLMSSettingCommItem item = commItemList.get(x);
            if (item.getBusType() == 3) {//商家电话
                item.setValue(text);
                break;
            }
        }
    }

    /**
     * Builds the empty form for a new card: seven common rows (settlement type, card info title,
     * name, phone, style, rule settings, usage note) and six rule rows, five type 0 rows plus one
     * trailing type 2 row, then reloads the first list. Existing lists are cleared and reused.
     */
    void defaultConfigOpenData() {
        if (commItemList == null) {
            commItemList = new ArrayList<>();
        } else {
            commItemList.clear();
        }

        //会员结算类型设置
        IFLMSSettingCommItem item0 = new IFLMSSettingCommItem();
        // Row 0 is the settlement type row; insertMerSettleTypeItem and removeMerSettleTypeItem
        // rely on it being at index 0 and put the mode row at index 1.
        item0.setBusType(0);
        item0.setType(0);
        item0.setKey("会员结算类型");
        item0.setKeyBold(false);
        item0.setIfValueShown(true);
        item0.setValueBold(false);
        item0.setValue("选择结算类型");
        item0.setIfEtShown(false);
        item0.setHint("");
        item0.setValueColor(Color.parseColor("#474747"));
        item0.setIndicatorShown(true);
        item0.setIfBottomGapShown(true);
        commItemList.add(item0);

        //会员卡信息标题
        IFLMSSettingCommItem item11 = new IFLMSSettingCommItem();
        item11.setBusType(1);
        item11.setType(0);
        item11.setKey("会员卡信息");
        item11.setKeyBold(true);
        item11.setIfValueShown(false);
        item11.setIfEtShown(false);
        item11.setHint("");
        item11.setIndicatorShown(false);
        item11.setIfBottomGapShown(false);
        commItemList.add(item11);

        //会员卡名称
        IFLMSSettingCommItem item = new IFLMSSettingCommItem();
        item.setBusType(2);
        item.setType(0);
        item.setKey("会员卡名称");
        item.setKeyBold(false);
        item.setIfValueShown(false);
        item.setValueBold(false);
        item.setIfEtShown(true);
        item.setHint("必填，输入10个字以内的名称");
        item.setIndicatorShown(false);
        item.setIfBottomGapShown(false);
        commItemList.add(item);

        //商家电话
        IFLMSSettingCommItem item1 = new IFLMSSettingCommItem();
        item1.setBusType(3);
        item1.setType(0);
        item1.setKey("商家电话");
        item1.setKeyBold(false);
        item1.setIfValueShown(false);
        item.setValueBold(false);
        item1.setIfEtShown(true);
        item1.setHint("请输入联系方式");
        item1.setIndicatorShown(false);
        item1.setIfBottomGapShown(false);
        commItemList.add(item1);

        //会员卡样式
        IFLMSSettingCommItem item4 = new IFLMSSettingCommItem();
        item4.setBusType(19);
        item4.setType(0);
        item4.setKey("会员卡样式");
        item4.setKeyBold(false);
        item4.setIfValueShown(false);
        item4.setValueBold(false);
        item4.setIfEtShown(false);
        item4.setHint("");
        item4.setIndicatorShown(true);
        item4.setIfBottomGapShown(false);
        commItemList.add(item4);

        //规则设置
        IFLMSSettingCommItem item2 = new IFLMSSettingCommItem();
        item2.setBusType(4);
        item2.setType(0);
        item2.setKey("会员卡规则设置");
        item2.setKeyBold(false);
        item2.setIfValueShown(false);
        item2.setValueBold(false);
        item2.setIfEtShown(false);
        item2.setHint("");
        item2.setIndicatorShown(true);
        item2.setIfBottomGapShown(false);
        commItemList.add(item2);

        //使用说明
        IFLMSSettingCommItem item5 = new IFLMSSettingCommItem();
        item5.setBusType(5);
        item5.setType(0);
        item5.setKey("使用说明");
        item5.setKeyBold(false);
        item5.setIfValueShown(false);
        item5.setValueBold(false);
        item5.setIfEtShown(false);
        item5.setHint("");
        item5.setIndicatorShown(true);
        item5.setIfBottomGapShown(false);
        commItemList.add(item5);

        if (chargeSchemaItemList == null) {
            chargeSchemaItemList = new ArrayList<>();
        } else {
            chargeSchemaItemList.clear();
        }

        Ms2CommChargeSchemaItem item6 = new Ms2CommChargeSchemaItem();
        item6.setSchemaid("");
        item6.setRechargeamount("");
        item6.setGiveamount("");
        item6.setType(0);
        chargeSchemaItemList.add(item6);
        Ms2CommChargeSchemaItem item7 = new Ms2CommChargeSchemaItem();
        item7.setSchemaid("");
        item7.setRechargeamount("");
        item7.setGiveamount("");
        item7.setType(0);
        chargeSchemaItemList.add(item7);
        Ms2CommChargeSchemaItem item8 = new Ms2CommChargeSchemaItem();
        item8.setSchemaid("");
        item8.setRechargeamount("");
        item8.setGiveamount("");
        item8.setType(0);
        chargeSchemaItemList.add(item8);
        Ms2CommChargeSchemaItem item9 = new Ms2CommChargeSchemaItem();
        item9.setSchemaid("");
        item9.setRechargeamount("");
        item9.setGiveamount("");
        item9.setType(0);
        chargeSchemaItemList.add(item9);
        Ms2CommChargeSchemaItem item10 = new Ms2CommChargeSchemaItem();
        item10.setSchemaid("");
        item10.setRechargeamount("");
        item10.setGiveamount("");
        item10.setType(0);
        chargeSchemaItemList.add(item10);

        Ms2CommChargeSchemaItem item12 = new Ms2CommChargeSchemaItem();
        item12.setSchemaid("");
        item12.setRechargeamount("");
        item12.setGiveamount("");
        item12.setType(2);
        chargeSchemaItemList.add(item12);

        settingMainFragPInterface.trickRecycler1Reload();

        return;
    }

    /**
     * Shows the merchant mode row at index 1: updates its text if it is already there, otherwise
     * builds and inserts it. Its bottom gap replaces the one on row 0. The text follows
     * paramMerstype, "" for not chosen and "1" or "0" for the two modes; other values leave it
     * unset. commItemList and paramMerstype must be non-null.
     */
    void insertMerSettleTypeItem() {
        if (commItemList.size() > 1
                && commItemList.get(1).getBusType() == 6) {
            commItemList.get(0).setIfBottomGapShown(false);

            if (paramMerstype.equals("")) {
                commItemList.get(1).setValue("选择设置");
            } else if (paramMerstype.equals("1")) {
                commItemList.get(1).setValue("按门店收单账号结算");
            } else if (paramMerstype.equals("0")) {
                commItemList.get(1).setValue("按门店结算卡");
            }
        } else {
            IFLMSSettingCommItem item6 = new IFLMSSettingCommItem();
            item6.setBusType(6);
            item6.setType(0);
            item6.setKey("指定结算方式");
            item6.setKeyBold(false);
            item6.setIfValueShown(true);
            item6.setValueBold(false);
            item6.setIfEtShown(false);
            item6.setHint("");
            item6.setValueColor(Color.parseColor("#474747"));
            item6.setIndicatorShown(true);
            item6.setIfBottomGapShown(true);

            if (commItemList.size() > 0) {
                commItemList.get(0).setIfBottomGapShown(false);
            }
            if (paramMerstype.equals("")) {
                item6.setValue("选择设置");
            } else if (paramMerstype.equals("1")) {
                item6.setValue("按门店收单账号结算");
            } else if (paramMerstype.equals("0")) {
                item6.setValue("按门店结算卡");
            }
            commItemList.add(1, item6);
        }

        return;
    }

    /**
     * Removes the mode row only when index 1 holds busType 6, and gives row 0 its bottom gap back.
     */
    void removeMerSettleTypeItem() {
        if (commItemList == null) {
            return;
        } else if (commItemList.size() > 1
                && commItemList.get(1).getBusType() == 6) {
            commItemList.remove(1);

            commItemList.get(0).setIfBottomGapShown(true);
        }

        return;
    }

    /**
     * Refreshes the mode row text from paramMerstype; mode "1" hides the arrow on the settlement
     * type row, matching recycler1ItemBarClick ignoring taps on it, and mode "0" shows it again.
     */
    void updateMerSettleTypeItem() {
        if (commItemList == null) {
            return;
        } else if (commItemList.size() > 1
                && commItemList.get(1).getBusType() == 6) {
            if (paramMerstype.equals("")) {
                commItemList.get(1).setValue("选择设置");
            } else if (paramMerstype.equals("1")) {
                commItemList.get(1).setValue("按门店收单账号结算");
                commItemList.get(0).setIndicatorShown(false);
            } else if (paramMerstype.equals("0")) {
                commItemList.get(1).setValue("按门店结算卡");
                commItemList.get(0).setIndicatorShown(true);
            }
        }

        return;
    }

    /**
     * Tells whether the mode row is shown at index 1; checkOpencardParamData and
     * recycler1ItemBarClick use this rather than paramSettletype alone.
     */
    Boolean ifMerstypeValid() {
        if (commItemList != null && commItemList.size() > 1
                && commItemList.get(1).getBusType() == 6) {
            return true;
        }

        return false;
    }


    /**
     * Callbacks into the view: the fet and get methods read view state, the trick methods refresh
     * or hide parts of the screen, and the show and transfer methods open sheets or navigate.
     */
    interface IFLMSSettingMainFragPInterface {

        /**
         * Current page of the first list; this class handles 0 (common settings) and 2 (rule
         * settings).
         */
        int fetCurrPage();

        IFLMS2DetailCardOptItem fetSelectedSettleEntity();

        void trickRecycler2Reload();

        void trickRecycler2BottomBarRefresh();

        void trickRecycler1Reload();

        void trickRecycler1BottomTitleUpdate();

        void trickHideKeyboard();

        void showSettleSelectSheet();

        /**
         * Mode of the screen: "0" adding a card, "1" modifying one. Most callers compare it with
         * equals, so it should not return null.
         */
        String fetBusType();

        /**
         * Called with "1" once a card has been opened, so later logic treats the screen as
         * modifying.
         */
        void updateBusType(String newVal);

        void showMerstypeSheet();

        void transferToShopSettle();

        void transferToMerchantSettle();

        void transferToSchema();

        void transferToMark();

        void transferToCardStyle();

        void toastMsgShow(String msg);

        /**
         * Card style values are read when building open and alter requests and written from card
         * details when non-empty.
         */
        String getstylelogo();

        String getcovertype();

        void setstylelogo(String stylelogo);

        void setcovertype(String covertype);

    }

    /**
     * mHandler is created during construction with the no-argument Handler constructor, so it
     * binds to the constructing thread's Looper; build this object on a thread that has one, such
     * as the main thread.
     */
    public IFLMSSettingMainFragP(IFLMSSettingMainFragPInterface iflmsSettingMainFragPInterface) {
        settingMainFragPInterface = iflmsSettingMainFragPInterface;
    }

    /**
     * Fetches the card details. On ret "0" it stores the response, passes non-empty style values
     * to the view and rebuilds the first list's models inside the listener, then posts 0x0;
     * otherwise it posts 0x1 with the server text or a default message.
     */
    void executeCarddetail() {

        // The dialog is shown only if not already up, so a chained request keeps the dialog its
        // predecessor opened.
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            // The current activity may be null, and then the dialog is skipped; a non-null one
            // must be a BaseActivity for the cast.
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).showLoadDialog();
            }
        }

        //获取会员卡详情
        final CarddetailRequest mCarddetailRequest = new CarddetailRequest(WoApplication.getContext());

        RequestManager.getInstance().doRequest(WoApplication.getContext(), mCarddetailRequest,
                new ResponseListener<CarddetailResponse>() {
                    @Override
                    public void onResponse(CarddetailResponse response) {

                        if (response != null) {
                            // "0".equals also treats a null ret as failure.
                            if ("0".equals(response
                                    .getRet())) {
                                mCardDetailResponse = response;

                                if (response.getStylelogo() != null && !response.getStylelogo().equals("")) {
                                    settingMainFragPInterface.setstylelogo(response.getStylelogo());
                                }

                                if (response.getCovertype() != null && !response.getCovertype().equals("")) {
                                    settingMainFragPInterface.setcovertype(response.getCovertype());
                                }

                                // Runs before the message is posted, so the lists are rebuilt
                                // before carddetailSuccess reloads the first list.
                                processCarddetailResponse();

                                // Posting through mHandler moves the view updates onto the
                                // handler's thread.
                                Message msg = new Message();
                                msg.what = 0x0;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 0x1;
                                Bundle bundle = new Bundle();
                                if (response.getTxt() != null
                                        && !response.getTxt().equals("")) {
                                    bundle.putString("msg", response.getTxt());
                                } else {
                                    bundle.putString("msg", "请求失败");
                                }
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            Config.Log(TAG,
                                    " *************** CarddetailResponse response == null");
                            Message msg = new Message();
                            msg.what = 0x1;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "请求失败");
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Brings each request outcome to the Looper thread it was created on; failure messages carry
     * the text to show under the key "msg" in their data bundle.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 0x0: //会员卡详情请求成功
                    carddetailSuccess();
                    break;
                case 0x1: //会员卡详情请求失败
                    carddetailFailed(msg.getData().getString("msg"));
                    break;
                case 0x2://门店设置列表请求成功
                    mssetshoplistSuccess();
                    break;
                case 0x3: //门店设置列表请求失败
                    mssetshoplistFailed(msg.getData().getString("msg"));
                    break;
                case 0x4://门店列表请求成功
                    mssearchshoplistSuccess();
                    break;
                case 0x5: //门店列表请求失败
                    mssearchshoplistFailed(msg.getData().getString("msg"));
                    break;
                case 0x6: //门店开通/关闭请求成功
                    oporcelcardSuccess();
                    break;
                case 0x7: //门店开通/关闭请求失败
                    oporcelcardFailed(msg.getData().getString("msg"));
                    break;

                case 0x8: //新卡开通请求成功
                    opencardSuccess();
                    break;
                case 0x9: //新卡开通请求失败
                    opencardFailed(msg.getData().getString("msg"));
                    break;
                case 0x0a: //会员卡更新请求成功
                    altercardSuccess();
                    break;
                case 0x0b: //会员卡更新请求失败
                    altercardFailed(msg.getData().getString("msg"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ends a detail fetch: dismisses the dialog, reports a card opening if one just happened and
     * reloads the first list.
     */
    private void carddetailSuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).loadDialogDismiss();
            }
        }

        if (ifCardOpenSuccessJustNow) {
            ifCardOpenSuccessJustNow = false;
            settingMainFragPInterface.trickRecycler1BottomTitleUpdate();
            settingMainFragPInterface.toastMsgShow("会员卡开通成功");
        }

        settingMainFragPInterface.trickRecycler1Reload();

        return;
    }

    /**
     * When the detail fetch after a successful opening fails, the opening is still reported as a
     * success and the bottom button text is switched from "开通" to "修改" here, because
     * processCarddetailResponse did not run; any other failure just shows the message.
     */
    private void carddetailFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).loadDialogDismiss();
            }
        }

        if (ifCardOpenSuccessJustNow) {
            ifCardOpenSuccessJustNow = false;

            mRecycler1BottomBtnTitle = mRecycler1BottomBtnTitle.replace("开通", "修改");
            settingMainFragPInterface.trickRecycler1BottomTitleUpdate();
            settingMainFragPInterface.trickRecycler1Reload();

            settingMainFragPInterface.toastMsgShow("会员卡开通成功");
        } else {
            Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }

        return;
    }

    /**
     * Ends a load of the shop setting list: reloads the list, re-enables load more and refreshes
     * the bottom bar. After an open or close, the tab still active tells which of the two was
     * done.
     */
    private void mssetshoplistSuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).loadDialogDismiss();
            }
        }

        settingMainFragPInterface.trickRecycler2Reload();

        mRecycler2EnableLoadMoreRequest = true;

        settingMainFragPInterface.trickRecycler2BottomBarRefresh();

        if (ifOporcelcardExecutedSuccessJustNow) {
            ifOporcelcardExecutedSuccessJustNow = false;
            if (topSegIndex == 0) {
                settingMainFragPInterface.toastMsgShow("门店会员卡开通成功");
            } else {
                settingMainFragPInterface.toastMsgShow("门店会员卡关闭成功");
            }
        }

        return;
    }

    /**
     * Shows the error but still reloads the list and bar, so rows already loaded stay visible.
     */
    private void mssetshoplistFailed(String msg) {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).loadDialogDismiss();
            }
        }

        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();

        settingMainFragPInterface.trickRecycler2Reload();

        mRecycler2EnableLoadMoreRequest = true;
        settingMainFragPInterface.trickRecycler2BottomBarRefresh();

        return;
    }

    /**
     * Ends a load of all shops; the bottom bar is refreshed only for the adding left tab (type 0),
     * not for the merchant account list.
     */
    private void mssearchshoplistSuccess() {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).loadDialogDismiss();
            }
        }

        settingMainFragPInterface.trickRecycler2Reload();

        mRecycler2EnableLoadMoreRequest = true;
        if (getCurrSettleRequestType() == 0) {
            settingMainFragPInterface.trickRecycler2BottomBarRefresh();
        }

        return;
    }

    /**
     * Same as the success path apart from the error toast; the second list is not reloaded here.
     */
    private void mssearchshoplistFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).loadDialogDismiss();
            }
        }

        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();

        mRecycler2EnableLoadMoreRequest = true;
        if (getCurrSettleRequestType() == 0) {
            settingMainFragPInterface.trickRecycler2BottomBarRefresh();
        }

        return;
    }

    /**
     * After shops are opened or closed, drops both shop lists and their paging and reloads the
     * active tab from page 1 while the dialog stays up. The other tab has its CurrPage reset to
     * "", so it loads again when shown; the flag lets mssetshoplistSuccess report the change.
     */
    private void oporcelcardSuccess() {

        paramMshopid = "";

        if (tempOporcelcardOptShopItemList != null) {
            tempOporcelcardOptShopItemList.clear();
        }

        unselectShopList.clear();
        unselectCurrPage = "";
        unselectNextPage = "1";
        unselectHasNext = false;
        selectedShopList.clear();
        selectCurrPage = "";
        selectNextPage = "1";
        selectHasNext = false;

        ifOporcelcardExecutedSuccessJustNow = true;

        executeMssetshoplist();

        return;
    }

    /**
     * On failure the lists are left as they were, so the checked rows stay checked for another
     * try.
     */
    private void oporcelcardFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).loadDialogDismiss();
            }
        }

        paramMshopid = "";

        if (tempOporcelcardOptShopItemList != null) {
            tempOporcelcardOptShopItemList.clear();
        }

        settingMainFragPInterface.toastMsgShow(msg);

        return;
    }

    /**
     * Switches the screen to modify mode and fetches the new card's details while the dialog stays
     * up; the flag makes the detail handlers report the opening.
     */
    private void opencardSuccess() {

        paramMshopid = "";
        paramVericode = "";

        ifCardOpenSuccessJustNow = true;

        settingMainFragPInterface.updateBusType("1");

        executeCarddetail();

        return;
    }

    /**
     * Clears the per-request shop ids and code and shows the error; form fields keep their values
     * for another try.
     */
    private void opencardFailed(String msg) {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).loadDialogDismiss();
            }
        }

        paramMshopid = "";
        paramVericode = "";

        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();

        return;
    }

    /**
     * Clears the code after a successful alter; the form keeps the values just saved.
     */
    private void altercardSuccess() {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).loadDialogDismiss();
            }
        }

        paramVericode = "";

        settingMainFragPInterface.toastMsgShow("会员卡修改成功");

        return;
    }

    /**
     * Shows the server text or default message; the code is cleared as on success.
     */
    private void altercardFailed(String msg) {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).loadDialogDismiss();
            }
        }

        paramVericode = "";

        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();

        return;
    }

    /**
     * Rebuilds the common rows and rule rows from mCardDetailResponse and copies the saved values
     * into the param fields. The settlement type row, and the mode row after it, exist only when
     * accountType is "0", so for other accounts row 0 is the card info title and ifMerstypeValid
     * is false.
     */
    private void processCarddetailResponse() {
        if (commItemList == null) {
            commItemList = new ArrayList<>();
        } else {
            commItemList.clear();
        }

        IFLMSSettingCommItem item11 = null;
        if (accountType.equals("0")) {
            item11 = new IFLMSSettingCommItem();
            item11.setBusType(0);
            item11.setType(0);
            item11.setKey("会员结算类型");
            item11.setKeyBold(false);
            item11.setIfValueShown(true);
            item11.setValueBold(false);
            item11.setIfBottomGapShown(true);
            item11.setIfEtShown(false);
            item11.setHint("");
            item11.setValueColor(Color.parseColor("#474747"));
            item11.setIndicatorShown(true);
            commItemList.add(item11);

            // With no saved type, paramSettletype keeps its old value and the row shows an empty
            // value.
            if (mCardDetailResponse.getSettletype() != null) {
                paramSettletype = mCardDetailResponse.getSettletype();
                if (mCardDetailResponse.getSettletype().equals("0")) {
                    item11.setValue("按门店结算");
                } else if (mCardDetailResponse.getSettletype().equals("1")) {
                    item11.setValue("按商户账户结算");
                    // The saved account becomes paramAcid, so an alter request resends it unless
                    // another account is tapped.
                    paramAcid = mCardDetailResponse.getSettleid();

                    // The mode row is added only when the card has a saved mode; as in
                    // insertMerSettleTypeItem it takes over row 0's bottom gap.
                    if (mCardDetailResponse.getMerstype() != null) {
                        IFLMSSettingCommItem item_1 = new IFLMSSettingCommItem();
                        item_1.setBusType(6);
                        item_1.setType(0);
                        item_1.setKey("指定结算方式");
                        item_1.setKeyBold(false);
                        item_1.setIfValueShown(true);
                        item_1.setValueBold(false);
                        if (mCardDetailResponse.getMerstype().equals("1")) {
                            item_1.setValue("按门店收单账号结算");
                        } else if (mCardDetailResponse.getMerstype().equals("0")) {
                            item_1.setValue("按门店结算卡");
                        }

                        paramMerstype = mCardDetailResponse.getMerstype();

                        item_1.setIfEtShown(false);
                        item_1.setHint("");
                        item_1.setValueColor(Color.parseColor("#474747"));
                        item_1.setIndicatorShown(true);
                        item_1.setIfBottomGapShown(true);

                        item11.setIfBottomGapShown(false);

                        commItemList.add(item_1);
                    }
                } else {
                    item11.setValue("");
                }
            } else {
                item11.setValue("");
            }
        }

        IFLMSSettingCommItem item0 = new IFLMSSettingCommItem();
        item0.setBusType(1);
        item0.setType(0);
        item0.setKey("会员卡信息");
        item0.setKeyBold(true);
        item0.setIfValueShown(false);
        item0.setIfEtShown(false);
        item0.setHint("");
        item0.setIndicatorShown(false);
        item0.setIfBottomGapShown(false);
        commItemList.add(item0);

        IFLMSSettingCommItem item = new IFLMSSettingCommItem();
        item.setBusType(2);
        item.setType(0);
        item.setKey("会员卡名称");
        item.setKeyBold(false);
        item.setIfValueShown(false);
        item.setValueBold(false);
        item.setIfEtShown(true);
        item.setHint("必填，输入10个字以内的名称");
        item.setIndicatorShown(false);
        item.setIfBottomGapShown(false);
        // A null field leaves both the row value and the param field unchanged.
        if (mCardDetailResponse.getCardname() != null) {
            item.setValue(mCardDetailResponse.getCardname());
            paramCardName = mCardDetailResponse.getCardname();
        }
        commItemList.add(item);

        IFLMSSettingCommItem item1 = new IFLMSSettingCommItem();
        item1.setBusType(3);
        item1.setType(0);
        item1.setKey("商家电话");
        item1.setKeyBold(false);
        item1.setIfValueShown(false);
        item.setValueBold(false);
        item1.setIfEtShown(true);
        item1.setHint("请输入联系方式");
        item1.setIndicatorShown(false);
        item1.setIfBottomGapShown(false);
        if (mCardDetailResponse.getPhone() != null) {
            item1.setValue(mCardDetailResponse.getPhone());
            paramPhone = mCardDetailResponse.getPhone();
        }
        commItemList.add(item1);

        IFLMSSettingCommItem item4 = new IFLMSSettingCommItem();
        item4.setBusType(19);
        item4.setType(0);
        item4.setKey("会员卡样式");
        item4.setKeyBold(false);
        item4.setIfValueShown(false);
        item4.setValueBold(false);
        item4.setIfEtShown(false);
        item4.setHint("");
        item4.setIndicatorShown(true);
        item4.setIfBottomGapShown(false);
        commItemList.add(item4);

        IFLMSSettingCommItem item2 = new IFLMSSettingCommItem();
        item2.setBusType(4);
        item2.setType(0);
        item2.setKey("会员卡规则设置");
        item2.setKeyBold(false);
        item2.setIfValueShown(false);
        item2.setValueBold(false);
        item2.setIfEtShown(false);
        item2.setHint("");
        item2.setIndicatorShown(true);
        item2.setIfBottomGapShown(false);
        commItemList.add(item2);

        IFLMSSettingCommItem item3 = new IFLMSSettingCommItem();
        item3.setBusType(5);
        item3.setKey("使用说明");
        item3.setKeyBold(false);
        item3.setValueBold(false);
        item3.setIfEtShown(false);
        item3.setHint("");
        item3.setIndicatorShown(true);
        item3.setIfBottomGapShown(false);
        // An empty note gives a plain row, a non-empty one shows its text; both cases reset the
        // baseline and the value to send.
        if (mCardDetailResponse.getMark() == null
                || mCardDetailResponse.getMark().equals("")) {
            item3.setType(0);
            item3.setIfValueShown(false);
            preParamMark = "";
            paramMark = "";
        } else {
            item3.setType(1);
            item3.setIfValueShown(true);
            item3.setValue(mCardDetailResponse.getMark());
            preParamMark = mCardDetailResponse.getMark();
            paramMark = mCardDetailResponse.getMark();

        }
        commItemList.add(item3);

        // Copied as is, so it is null if the response has no discount.
        paramDiscount = mCardDetailResponse.getDiscount();

        if (chargeSchemaItemList == null) {
            chargeSchemaItemList = new ArrayList<>();
        } else {
            chargeSchemaItemList.clear();
        }
        if (mCardDetailResponse.getDatalist() != null
                && mCardDetailResponse.getDatalist().size() > 0) {
            // addAll adds the response's own item objects, so setting their types also changes
            // them inside mCardDetailResponse.
            chargeSchemaItemList.addAll(mCardDetailResponse.getDatalist());
            for (int x = 0; x < mCardDetailResponse.getDatalist().size(); x++) {
                if (x < 5) {
                    chargeSchemaItemList.get(x).setType(0);
                } else {
                    chargeSchemaItemList.get(x).setType(1);
                }
            }
        }

        int count = chargeSchemaItemList.size();

        // Pads to five base rows and adds a trailing row: 3 saved rules become 3 + 2 empty base
        // rows + 1 trailing row = 6 rows.
        if (count <= 5) {
            for (int x = 0; x < (5 - count); x++) {
                Ms2CommChargeSchemaItem item4_1 = new Ms2CommChargeSchemaItem();
                item4_1.setSchemaid("");
                item4_1.setRechargeamount("");
                item4_1.setGiveamount("");
                item4_1.setType(0);
                chargeSchemaItemList.add(item4_1);
            }

            Ms2CommChargeSchemaItem item5_2 = new Ms2CommChargeSchemaItem();
            item5_2.setSchemaid("");
            item5_2.setType(2);
            item5_2.setRechargeamount("");
            item5_2.setGiveamount("");
            chargeSchemaItemList.add(item5_2);
        } else {
            // 6 to 9 saved rules get a trailing row, so 7 rules become 8 rows; exactly 10 get
            // none, matching the cap in addChargeSettingItem; more than 10 are left as they are.
            if (count > 5 && count <= 10) {
                for (int x = 5; x < count; x++) {
                    chargeSchemaItemList.get(x).setType(1);
                }

                if (chargeSchemaItemList.size() < 10) {
                    Ms2CommChargeSchemaItem item6_2 = new Ms2CommChargeSchemaItem();
                    item6_2.setSchemaid("");
                    item6_2.setType(2);
                    item6_2.setRechargeamount("");
                    item6_2.setGiveamount("");
                    chargeSchemaItemList.add(item6_2);
                }
            }
        }

        // Right after opening, the shop lists and paging from the add flow are dropped so they are
        // fetched again for the new card in modify mode.
        if (ifCardOpenSuccessJustNow) {
            if (unselectShopList != null) {
                unselectShopList.clear();
            }
            unselectCurrPage = "";
            unselectNextPage = "1";
            unselectHasNext = false;

            if (selectedShopList != null) {
                selectedShopList.clear();
            }
            selectCurrPage = "";
            selectNextPage = "1";
            selectHasNext = false;

            if (settleShopList != null) {
                settleShopList.clear();
            }
            settleCurrPage = "";
            settleNextPage = "1";
            settleHasNext = false;

            if (paramSettletype.equals("1")) {
                mRecycler1BottomBtnTitle = mRecycler1BottomBtnTitle
                        .replace("开通", "修改");
            }
        }

        return;
    }

    /**
     * Builds the datalist JSON array by string concatenation, including only rows with both
     * amounts where the gift is below the recharge. For rows (100, 20) and (50, 60) with empty
     * schema ids the result is [{"schemaid":"","rechargeamount":"100","giveamount":"20"}]; no
     * qualifying rows give [].
     */
    private String getChargeSetItemJsonStr() {
        String datalistTemp = "[";
        for (int x = 0; x < chargeSchemaItemList.size(); x++) {
            Ms2CommChargeSchemaItem item = chargeSchemaItemList.get(x);
            // A comma is added only once something follows "[", so skipped rows leave no stray
            // commas.
            if (datalistTemp.equals("[")) {
                if (item.getRechargeamount().length() > 0
                        && item.getGiveamount().length() > 0) {
                    double rechargemoney = Double.valueOf(
                            item.getRechargeamount()).doubleValue();
                    double perksnum = Double.valueOf(item.getGiveamount())
                            .doubleValue();
                    if (perksnum < rechargemoney) {
                        datalistTemp += "{\"schemaid\":\""
                                + item.getSchemaid()
                                + "\",\"rechargeamount\":\""
                                + item.getRechargeamount()
                                + "\",\"giveamount\":\""
                                + item.getGiveamount()
                                + "\"}";
                    }
                }
            } else {
                if (item.getRechargeamount().length() > 0
                        && item.getGiveamount().length() > 0) {
                    double rechargemoney = Double.valueOf(
                            item.getRechargeamount()).doubleValue();
                    double perksnum = Double.valueOf(item.getGiveamount())
                            .doubleValue();
                    if (perksnum < rechargemoney) {
                        datalistTemp += ",{\"schemaid\":\""
                                + item.getSchemaid()
                                + "\",\"rechargeamount\":\""
                                + item.getRechargeamount()
                                + "\",\"giveamount\":\""
                                + item.getGiveamount()
                                + "\"}";
                    }
                }
            }
        }
        datalistTemp += "]";

        return datalistTemp;
    }

    /**
     * Sends an open request built from the param fields; it does no validation itself, which
     * checkOpencardParamData covers. The result reaches mHandler as 0x8 or 0x9.
     */
    void executeOpencard() {

        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).showLoadDialog();
            }
        }

        //开通会员卡
        final OpencardRequest mOpencardRequest = new OpencardRequest(WoApplication.getContext());
        mOpencardRequest.setCardname(paramCardName);
        mOpencardRequest.setSettletype(paramSettletype);

        // For merchant settlement the mode is sent when set, and the account id only for a
        // settlement card (mode "0").
        if (paramSettletype.equals("1")) {//按商户账户结算

            if (paramMerstype != null) {
                mOpencardRequest.setMerstype(paramMerstype);
                if (paramMerstype.equals("0")) {//结算卡
                    mOpencardRequest.setAcid(paramAcid);
                }
            }
        } else if (paramSettletype.equals("0")) {//按门店结算
            // For shop settlement the chosen shop ids are joined with commas, for example
            // "12,15,20"; an empty list sends an empty string.
            String mshopid_temp = "";
            if (selectedShopList != null && selectedShopList.size() != 0) {
                for (MsCommShopItem item : selectedShopList) {
                    if (!mshopid_temp.equals("")) {
                        mshopid_temp += ",";
                    }
                    mshopid_temp += item.getId();
                }
            }

            paramMshopid = mshopid_temp;

            mOpencardRequest.setMshopid(paramMshopid);
        }
        mOpencardRequest.setPhone(paramPhone);
        mOpencardRequest.setMark(paramMark);

        mOpencardRequest
                .setDatalist(getChargeSetItemJsonStr());

        mOpencardRequest.setDiscount(paramDiscount);
        mOpencardRequest.setVericode(paramVericode);

        // Style values come from the view, which executeCarddetail updates.
        mOpencardRequest.setStylelogo(settingMainFragPInterface.getstylelogo());
        mOpencardRequest.setCovertype(settingMainFragPInterface.getcovertype());

        RequestManager.getInstance().doRequest(WoApplication.getContext(),
                mOpencardRequest,
                new ResponseListener<OpencardResponse>() {
                    @Override
                    public void onResponse(OpencardResponse response) {

                        if (response != null) {
                            if ("0".equals(response.getRet())) {
                                Message msg = new Message();
                                msg.what = 0x8;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 0x9;
                                Bundle bundle = new Bundle();
                                if (response.getTxt() != null
                                        && !response.getTxt().equals("")) {
                                    bundle.putString("msg", response.getTxt());
                                } else {
                                    bundle.putString("msg", "会员卡开通失败");
                                }
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            Config.Log(TAG,
                                    " *************** OpencardResponse response == null");
                            Message msg = new Message();
                            msg.what = 0x9;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "会员卡开通失败");
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Sends an alter request; no settlement type or shop list is sent, and for merchant settlement
     * with a settlement card paramAcid goes through setMshopid. The result reaches mHandler as
     * 0x0a or 0x0b.
     */
    void executeAltercard() {

        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).showLoadDialog();
            }
        }

        //修改会员卡
        final AltercardRequest mAltercardRequest = new AltercardRequest(WoApplication.getContext());
        mAltercardRequest.setCardname(paramCardName);

        if (paramSettletype.equals("1")) {//按商户账户结算

            if (paramMerstype != null) {
                mAltercardRequest.setMerstype(paramMerstype);
                if (paramMerstype.equals("0")) {//结算卡
                    mAltercardRequest.setMshopid(paramAcid);
                }
            }
        }

        mAltercardRequest.setPhone(paramPhone);
        mAltercardRequest.setMark(paramMark);

        mAltercardRequest
                .setDatalist(getChargeSetItemJsonStr());

        mAltercardRequest.setDiscount(paramDiscount);
        mAltercardRequest.setVericode(paramVericode);

        mAltercardRequest.setStylelogo(settingMainFragPInterface.getstylelogo());
        mAltercardRequest.setCovertype(settingMainFragPInterface.getcovertype());

        RequestManager.getInstance().doRequest(WoApplication.getContext(),
                mAltercardRequest,
                new ResponseListener<AltercardResponse>() {
                    @Override
                    public void onResponse(AltercardResponse response) {

                        if (response != null) {
                            if ("0".equals(response.getRet())) {
                                Message msg = new Message();
                                msg.what = 0x0a;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 0x0b;
                                Bundle bundle = new Bundle();
                                if (response.getTxt() != null && !response.getTxt().equals("")) {
                                    bundle.putString("msg", response.getTxt());
                                } else {
                                    bundle.putString("msg", "会员卡修改失败");
                                }
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            Config.Log(TAG, " *************** AltercardResponse response == null");
                            Message msg = new Message();
                            msg.what = 0x0b;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "会员卡修改失败");
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Asks the server to open (opt "1", left tab) or close (opt "2", right tab) the card for the
     * shops in tempOporcelcardOptShopItemList, posting 0x6 or 0x7.
     */
    void executeOporcelcard() {

        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).showLoadDialog();
            }
        }

        //开通/关闭门店会员卡
        final OporcelcardRequest mOporcelcardRequest = new OporcelcardRequest(WoApplication.getContext());

        // Reset first so ids from an earlier request are not carried over.
        paramMshopid = "";
        if (topSegIndex == 0) {//开通
            mOporcelcardRequest.setOpt("1");
        } else if (topSegIndex == 1) {//关闭
            mOporcelcardRequest.setOpt("2");
        }
        // Joins ids without a leading comma: shops 3, 7 and 9 give "3,7,9".
        for (int x = 0; x < tempOporcelcardOptShopItemList.size(); x++) {
            MsCommShopItem item = tempOporcelcardOptShopItemList.get(x);
            if (paramMshopid.equals("")) {
                paramMshopid += item.getId();
            } else {
                paramMshopid += "," + item.getId();
            }
        }

        mOporcelcardRequest.setMshopid(paramMshopid);

        RequestManager.getInstance().doRequest(WoApplication.getContext(),
                mOporcelcardRequest,
                new ResponseListener<OporcelcardResponse>() {
                    @Override
                    public void onResponse(OporcelcardResponse response) {

                        if (response != null) {
                            if ("0".equals(response
                                    .getRet())) {
                                Message msg = new Message();
                                msg.what = 0x6;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 0x7;
                                Bundle bundle = new Bundle();
                                if (response.getTxt() != null
                                        && !response.getTxt().equals("")) {
                                    bundle.putString("msg", response.getTxt());
                                } else {
                                    bundle.putString("msg", "请求失败");
                                }
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            Config.Log(TAG,
                                    " *************** OporcelcardResponse response == null");
                            Message msg = new Message();
                            msg.what = 0x7;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "请求失败");
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    }
                });

        return;
    }

    /**
     * Loads a page of the shop setting list: request type 1 sends ifsetted "0" with
     * unselectNextPage for the left tab, type 2 sends ifsetted "1" with selectNextPage for the
     * right tab; other types send neither field. Results post 0x2 or 0x3.
     */
    void executeMssetshoplist() {

        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).showLoadDialog();
            }
        }

        //门店设置列表
        final MssetshoplistRequest mMssetshoplistRequest = new MssetshoplistRequest(
                WoApplication.getContext());

        if (getCurrSettleRequestType() == 1) {
            mMssetshoplistRequest.setIfsetted("0");
            mMssetshoplistRequest.setP(unselectNextPage);
        } else if (getCurrSettleRequestType() == 2) {
            mMssetshoplistRequest.setIfsetted("1");
            mMssetshoplistRequest.setP(selectNextPage);
        }

        RequestManager.getInstance().doRequest(WoApplication.getContext(),
                mMssetshoplistRequest,
                new ResponseListener<MssetshoplistResponse>() {
                    @Override
                    public void onResponse(final MssetshoplistResponse response) {

                        if (response != null) {
                            if ("0".equals(response.getRet())) {//请求成功
                                // The page is merged into the lists inside the listener, before
                                // the success message is handled.
                                processMssetshoplistResponse(response);
                                Message msg = new Message();
                                msg.what = 0x2;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 0x3;
                                Bundle bundle = new Bundle();
                                if (response.getTxt() != null
                                        && !response.getTxt().equals("")) {
                                    bundle.putString("msg", response.getTxt());
                                } else {
                                    bundle.putString("msg", "请求失败");
                                }
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            Config.Log(TAG,
                                    " *************** MssetshoplistResponse response == null");
                            Message msg = new Message();
                            msg.what = 0x3;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "请求失败");
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    }
                });

        return;
    }

    /**
     * Appends the returned page to the list for the current request type and advances its paging.
     * The response p is taken as the next page number: on a first load p above 1 means more pages;
     * later, p above the stored next page advances to it. For example, request "1" with p "2"
     * gives current "1", next "2", more true; then request "2" with p "2" gives current "2", more
     * false. A missing p leaves paging unchanged.
     */
    private void processMssetshoplistResponse(MssetshoplistResponse response) {
        if (getCurrSettleRequestType() == 1) {
            if (unselectShopList == null) {
                unselectShopList = new ArrayList<>();
            }
            if (response.getDatalist() != null
                    && response.getDatalist().size() > 0) {
                unselectShopList.addAll(response.getDatalist());
                if (response.getP() != null
                        && !response.getP().equals("")) {
                    int nextPage = Integer.valueOf(response.getP()).intValue();
                    if (unselectCurrPage.equals("")) {
                        if (nextPage > 1) {
                            unselectCurrPage = unselectNextPage;
                            unselectNextPage = response.getP();
                            unselectHasNext = true;
                        } else {
                            unselectCurrPage = unselectNextPage;
                            unselectHasNext = false;
                        }
                    } else if (nextPage > Integer.valueOf(unselectNextPage).intValue()) {
                        unselectCurrPage = unselectNextPage;
                        unselectNextPage = response.getP();
                        unselectHasNext = true;
                    } else {
                        unselectCurrPage = unselectNextPage;
                        unselectHasNext = false;
                    }
                }
            } else {
                // An empty page marks the requested page as current and stops further loads.
                unselectCurrPage = unselectNextPage;
                unselectHasNext = false;
            }
        } else if (getCurrSettleRequestType() == 2) {
            if (selectedShopList == null) {
                selectedShopList = new ArrayList<>();
            }
            if (response.getDatalist() != null
                    && response.getDatalist().size() > 0) {
                selectedShopList.addAll(response.getDatalist());
                if (response.getP() != null
                        && !response.getP().equals("")) {
                    int nextPage = Integer.valueOf(response.getP()).intValue();
                    if (selectCurrPage.equals("")) {
                        if (nextPage > 1) {
                            selectCurrPage = selectNextPage;
                            selectNextPage = response.getP();
                            selectHasNext = true;
                        } else {
                            selectCurrPage = selectNextPage;
                            selectHasNext = false;
                        }
                    } else if (nextPage > Integer.valueOf(selectNextPage).intValue()) {
                        selectCurrPage = selectNextPage;
                        selectNextPage = response.getP();
                        selectHasNext = true;
                    } else {
                        selectCurrPage = selectNextPage;
                        selectHasNext = false;
                    }
                }
            } else {
                selectCurrPage = selectNextPage;
                selectHasNext = false;
            }
        }

        return;
    }

    /**
     * Loads a page of all shops with an empty keyword: type 0 uses unselectNextPage for the adding
     * left tab, type 3 uses settleNextPage for merchant settlement. Results post 0x4 or 0x5.
     */
    void executeMssearchshoplist() {

        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if (((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())) != null) {
                ((BaseActivity) (SHBaseActivityManager.getInstance().currentActivity())).showLoadDialog();
            }
        }


        //门店设置列表-所有门店
        final MssearchshoplistRequest mMssearchshoplistRequest = new MssearchshoplistRequest(
                WoApplication.getContext());

        mMssearchshoplistRequest.setIfsearch("0");
        mMssearchshoplistRequest.setKeyword("");

        if (getCurrSettleRequestType() == 0) {
            mMssearchshoplistRequest.setP(unselectNextPage);
        } else if (getCurrSettleRequestType() == 3) {
            mMssearchshoplistRequest.setP(settleNextPage);
        }

        RequestManager.getInstance().doRequest(WoApplication.getContext(),
                mMssearchshoplistRequest,
                new ResponseListener<MssearchshoplistResponse>() {
                    @Override
                    public void onResponse(final MssearchshoplistResponse response) {

                        if (response != null) {
                            if ("0".equals(response.getRet())) {//请求成功

                                processMssearchshoplistResponse(response);

                                Message msg = new Message();
                                msg.what = 0x4;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 0x5;
                                Bundle bundle = new Bundle();
                                if (response.getTxt() != null
                                        && !response.getTxt().equals("")) {
                                    bundle.putString("msg", response.getTxt());
                                } else {
                                    bundle.putString("msg", "请求失败");
                                }
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            Config.Log(TAG,
                                    " *************** MssearchshoplistResponse response == null");
                            Message msg = new Message();
                            msg.what = 0x5;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "请求失败");
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    }
                });

        return;
    }

    /**
     * Appends the page and advances paging as processMssetshoplistResponse does, for
     * unselectShopList (type 0) or settleShopList (type 3).
     */
    private void processMssearchshoplistResponse(MssearchshoplistResponse response) {
        if (getCurrSettleRequestType() == 0) {
            if (unselectShopList == null) {
                unselectShopList = new ArrayList<>();
            }
            if (response.getDatalist() != null
                    && response.getDatalist().size() > 0) {
                unselectShopList.addAll(response.getDatalist());
                if (response.getP() != null
                        && !response.getP().equals("")) {
                    int nextPage = Integer.valueOf(response.getP()).intValue();
                    if (unselectCurrPage.equals("")) {
                        if (nextPage > 1) {
                            unselectCurrPage = unselectNextPage;
                            unselectNextPage = response.getP();
                            unselectHasNext = true;
                        } else {
                            unselectCurrPage = unselectNextPage;
                            unselectHasNext = false;
                        }
                    } else if (nextPage > Integer.valueOf(unselectNextPage).intValue()) {
                        unselectCurrPage = unselectNextPage;
                        unselectNextPage = response.getP();
                        unselectHasNext = true;
                    } else {
                        unselectCurrPage = unselectNextPage;
                        unselectHasNext = false;
                    }
                }
            } else {
                unselectCurrPage = unselectNextPage;
                unselectHasNext = false;
            }
        } else if (getCurrSettleRequestType() == 3) {
            if (settleShopList == null) {
                settleShopList = new ArrayList<>();
            }
            if (response.getDatalist() != null
                    && response.getDatalist().size() > 0) {
                settleShopList.addAll(response.getDatalist());
                if (response.getP() != null
                        && !response.getP().equals("")) {
                    int nextPage = Integer.valueOf(response.getP()).intValue();
                    if (settleCurrPage.equals("")) {
                        if (nextPage > 1) {
                            settleCurrPage = settleNextPage;
                            settleNextPage = response.getP();
                            settleHasNext = true;
                        } else {
                            settleCurrPage = settleNextPage;
                            settleHasNext = false;
                        }
                    } else if (nextPage > Integer.valueOf(settleNextPage).intValue()) {
                        settleCurrPage = settleNextPage;
                        settleNextPage = response.getP();
                        settleHasNext = true;
                    } else {
                        settleCurrPage = settleNextPage;
                        settleHasNext = false;
                    }
                }
            } else {
                settleCurrPage = settleNextPage;
                settleHasNext = false;
            }

            // When modifying, the card's saved settlement account is selected in the loaded list,
            // but only while no row is selected yet, so later pages do not override the user's
            // choice; the first matching id wins.
            if (settingMainFragPInterface.fetBusType().equals("1")) {
                if (settleShopList.size() > 0) {
                    if (settleShopListItemsSelectedCount() == 0) {
                        if (mCardDetailResponse != null) {
                            if (mCardDetailResponse.getSettleid() != null) {
                                for (int x = 0; x < settleShopList.size(); x++) {
                                    if (settleShopList.get(x).getId().equals(mCardDetailResponse.getSettleid())) {
                                        settleShopList.get(x).setSelected(true);

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return;
    }
}
