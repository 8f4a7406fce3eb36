/*
 * Holds the state and request logic behind a member list screen: a top bar with three menus (shop,
 * gender, filter), a drop-down mask list, a search box and the paged member list. The view is
 * reached only through the IFLMemberListFragPInterface given to the constructor. Loading starts
 * with initialRequestData, which chains the card-validity check, the stat list, the shop list
 * (account type "0" only) and then the first member page. Each reply is posted to mHandler as a
 * message code, and the handler step starts the next request only while ifCurrIsInitialStatus is
 * true. Later, menu, filter and search actions change the selected ids and reset paging, and
 * checkMsdatalistIfRequest compares them with mirror copies of the last sent parameters to decide
 * whether executeMsdatalist runs.
 */
package com.quasarel.simple.mantransaction.ms2.home.memberlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.utils.SHDPtools;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.ms2.home.request.MsCommShopItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsdatalistItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsdatalistRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MsdatalistResponse;
import com.quasarel.simple.mantransaction.ms2.home.request.MssearchshoplistRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MssearchshoplistResponse;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistResponse;
import com.quasarel.simple.mantransaction.ms2.home.request.MsvalidRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MsvalidResponse;
import com.quasarel.simple.mantransaction.utils.IFLMobileUtils;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

public class IFLMemberListFragP {

    public static final String TAG = IFLMemberListFragP.class.getSimpleName();

    /**
     * Receives every view update. Most call sites use it without a null check, so it must be
     * non-null before any click handler runs or any reply reaches mHandler.
     */
    public IFLMemberListFragP.IFLMemberListFragPInterface memberListFragPInterface;

    /**
     * Member rows accumulated across pages. Stays null until the first member reply. Every change
     * of filter, shop or search clears this list in place rather than replacing it, and resets the
     * three msdatalist paging fields with it.
     */
    private List<MsdatalistItem> msdataListItemList;
    /**
     * Shop rows shown in the mask list while the shop menu is open. When a keyword-free shop reply
     * arrives with rows and the list is empty, a synthetic row with id "-1" is put first and
     * selected.
     */
    private List<MsCommShopItem> searchshoplistItemList;
    /**
     * Stat rows shown in the filter panel. Only executeMsstatlist fills it, and each success
     * replaces the earlier contents. It stays null until that reply arrives.
     */
    private List<MsstatlistItem> statListItemList;
    /**
     * Fixed gender options built in the constructor. Only their selected flags change afterwards,
     * so the list always has three rows.
     */
    private List<MsCommShopItem> genderItemList;
    /**
     * Fixed bind-status options built in the constructor. Like the gender list, it keeps three
     * rows and only the selected flags change.
     */
    private List<MsstatlistItem> bindStatListItemList;

    /**
     * Read once when the object is created. "0" enables shop selection and the indicator widths.
     * Any other value, including the "" default, pins member requests to the store id saved in
     * preferences and sets the indicator width to zero in updateTopShopTitle.
     */
    public String accountType = WoApplication.getSp().getString("prefs_str_account_type", "");

    /**
     * Field initializers run before this body, in textual order, wherever the fields are declared.
     * So the "-1" values given here to selectedGenderItemId and selectedBindStatId overwrite their
     * "" initializers, and the first request and check start from the "all" rows. The dp-to-px
     * widths below are also computed before this body runs, from the application context.
     */
    IFLMemberListFragP(IFLMemberListFragPInterface memberListFragPInterface) {
        this.memberListFragPInterface = memberListFragPInterface;

        // 性别列表：全部 | 男 | 女
        genderItemList = new ArrayList<>();
        MsCommShopItem genderAll = new MsCommShopItem();
        genderAll.setId("-1");
        genderAll.setName("全部");
        genderAll.setSelected(true);
        MsCommShopItem genderMale = new MsCommShopItem();
        genderMale.setId("1");
        genderMale.setName("男");
        MsCommShopItem genderFemale = new MsCommShopItem();
        genderFemale.setId("0");
        genderFemale.setName("女");
        genderItemList.add(genderAll);
        genderItemList.add(genderMale);
        genderItemList.add(genderFemale);
        selectedGenderItemId = "-1";

        // 绑定状态列表：全部 | 未绑定 | 已绑定
        bindStatListItemList = new ArrayList<>();
        MsstatlistItem bindAll = new MsstatlistItem();
        bindAll.setId("-1");
        bindAll.setName("全部");
        bindAll.setSelected(true);
        MsstatlistItem bindNone = new MsstatlistItem();
        bindNone.setId("0");
        bindNone.setName("未绑定");
        MsstatlistItem bindDone = new MsstatlistItem();
        bindDone.setId("1");
        bindDone.setName("已绑定");
        bindStatListItemList.add(bindAll);
        bindStatListItemList.add(bindNone);
        bindStatListItemList.add(bindDone);
        selectedBindStatId = "-1";
    }

    /////////////////////////////
    // 跟会员状态运营相关
    /////////////////////////////

    /**
     * 初始状态开关；用于标记当前状态是否是初始状态，是否已经请求数据。
     */
    private Boolean ifCurrIsInitialStatus = true;
    /**
     * 进度开关
     */
    private Boolean ifLoadingMaskShow = false;
    /**
     * 会员卡开通情况
     */
    private String msvalid = "";

    /**
     * 门店选中开关
     */
    Boolean toolShopActivated = false;
    /**
     * 性别选中开关
     */
    Boolean toolGenderActivated = false;
    /**
     * 筛选选中开关
     */
    Boolean toolFilterActivated = false;

    /**
     * 遮罩层显示开关
     */
    Boolean showMenuMask = false;

    /**
     * 该属性用于空状态的显示
     */
    String emptyHintTitle = "";

    /**
     * 是否显示空状态
     */
    Boolean ifShowEmpty = true;

    /**
     * 顶部“门店”、“性别”、“筛选”是否可响应点击
     */
    Boolean topToolclickable = false;

    /**
     * 底部开通checkView
     */
    Boolean bottomOpenVisible = false;

    /**
     * Set true when topToolItemClick opens the filter menu and false when it opens the shop or
     * gender menu. Closing a menu leaves it unchanged. The view is told through
     * trickToolSiftConfirmBtnShowStatus after each change.
     */
    Boolean siftConfirmBtnVisible = false;

    /**
     * 顶部工具栏左侧边距
     */
    float topToolBarSidePaddingWidthDpValue = 18f;
    /**
     * Converted once from 18 dp at creation. Together with the 12 dp right padding below, it is a
     * fixed part of the width budget that updateTopShopTitle checks against screenWidth.
     */
    float topToolBarSidePaddingWidth = SHDPtools.dp2px(WoApplication.getContext(), topToolBarSidePaddingWidthDpValue);
    /**
     * 顶部工具栏右侧边距
     */
    float topToolBarSidePaddingRightWidthDpValue = 12f;
    float topToolBarSidePaddingRightWidth = SHDPtools.dp2px(WoApplication.getContext(), topToolBarSidePaddingRightWidthDpValue);
    /**
     * 当前屏幕宽度
     */
    float screenWidth = Tools.getScreenWidth(WoApplication.getContext());
    /**
     * 顶部门店标题
     */
    private String topShopTitle = "";
    /**
     * Width of the still empty shop title, measured by SHDPtools.px at size 14 plus one pixel. It
     * is a placeholder until the first shop reply calls updateTopShopTitle, which measures and may
     * clamp it again.
     */
    float topShopTitleWidth = SHDPtools.px(WoApplication.getContext(), topShopTitle, 14f) + 1f;
    /**
     * The dp form of the shop title width. It is recomputed at the end of each updateTopShopTitle
     * call, after any clamping.
     */
    int topShopTitleWidthDpValue = SHDPtools.px2dip(WoApplication.getContext(), topShopTitleWidth);
    /**
     * 顶部指示符容器宽度
     */
    private int topIndicatorContainerWidthDpValue = 20;
    /**
     * Width of the arrow indicator beside each tab, starting at 20 dp in pixels.
     * updateTopShopTitle resets it to that value for account type "0" and to 0 otherwise, and
     * counts it three times, once for each tab.
     */
    private float topIndicatorContainerWidthPxValue = SHDPtools.dp2px(WoApplication.getContext(), topIndicatorContainerWidthDpValue);
    /**
     * Items中左边的gap
     */
    private float topItemsPaddingWidthDpValue = 12f;
    /**
     * Gap between tab groups. The width sum in updateTopShopTitle uses it twice between the titles
     * and twice more in its trailing times-two term, so four gaps in all.
     */
    private float topItemsPaddingWidthPxValue = SHDPtools.dp2px(WoApplication.getContext(), topItemsPaddingWidthDpValue);
    /**
     * 顶部性别标题
     */
    String topGenderTitle = "性别";
    /**
     * Measured once from the initial label. genderListItemClick may later change topGenderTitle to
     * the chosen gender name, and this width is then kept as it was.
     */
    float topGenderTitleWidth = SHDPtools.px(WoApplication.getContext(), topGenderTitle, 14f) + 1f;
    /**
     * 顶部筛选标题
     */
    String topSiftTitle = "筛选";
    /**
     * Measured once at creation. The filter label is never reassigned in this class.
     */
    float topSiftTitleWidth = SHDPtools.px(WoApplication.getContext(), topSiftTitle, 14f) + 1f;

    /**
     * 获取顶部门店标题
     *
     * @return topShopTitle
     */
    public String getTopSohpTitle() {
        return topShopTitle;
    }

    /////////////////////////////
    // 筛选列表
    /////////////////////////////

    /**
     * 属性列表当前选中id
     */
    private String selectedStatId = "";

    /**
     * 绑定状态列表当前选中id
     */
    private String selectedBindStatId = "";

    /**
     * 搜索参数 - 帮助提示 - 一般搜索
     */
    String normalSearchHint = "输入姓名/手机号";
    /**
     * 搜索参数 - 帮助提示 - 门店搜索
     */
    String shopSearchHint = "输入门店名称";
    /**
     * 搜索参数 - 当前帮助提示
     */
    String currSearchHint = "输入姓名/手机号";
    /**
     * 搜索参数 - 一般搜索
     */
    String normalSearchContent = "";
    /**
     * 搜索参数 - 门店搜索
     */
    String shopSearchContent = "";

    //**************************************************************
    // BEGIN searchshoplist -- 商户(门店)列表
    //**************************************************************

    private String searchshoplistNextP = "1";
    /**
     * Empty means no shop page has arrived yet for the current query. searchshoplistNextP is the
     * page sent with the next shop request. It only moves to the reply's p when that p is above
     * the page just requested.
     */
    private String searchshoplistCurrP = "";
    /**
     * Set true only when a shop reply's p is above the page just requested. Every reset of the
     * shop query puts it back to false.
     */
    Boolean searchshoplistHasNext = false;

    /**
     * 当前选中的门店id
     */
    private String selectedShopItemId = "";

    /**
     * 获取搜索门店列表item的数量
     *
     * @return ==0 | >0
     */
    public int searchshoplistItemsCount() {
        // Returns 0 before the first successful shop reply, while the list is still null.
        if (searchshoplistItemList == null) {
            return 0;
        } else {
            return searchshoplistItemList.size();
        }
    }

    /**
     * 获取搜索门店列表某一行的相关属性。
     *
     * @param position 表的行索引
     * @return MsCommShopItem
     */
    public MsCommShopItem searchshoplistItem(int position) {
        // Returns null when the list is null or the index falls outside 0..size-1, so the adapter
        // must tolerate null rows.
        if (searchshoplistItemList == null) {
            return null;
        } else if (position < 0) {
            return null;
        } else if (position >= searchshoplistItemList.size()) {
            return null;
        } else {
            return searchshoplistItemList.get(position);
        }
    }

    /**
     * 遮罩层列表点击回调
     */
    public void memberListMenuMaskItemClick(int cell) {
        // Only shop and gender rows come through here. Filter rows go through
        // memberListMenuMaskItemSiftItemClick, and a click with the filter menu or no menu open is
        // ignored.
        if (currTableType() == 0) {
            shopListItemClick(cell);
        } else if (currTableType() == 1) {
            genderListItemClick(cell);
        }
    }

    /**
     * 门店列表点击事件
     */
    private void shopListItemClick(int cell) {
        // Negative, out-of-range and already selected rows return early, so tapping the current
        // shop again neither clears the member list nor closes the menu.
        if (cell < 0) {
            return;
        }

        if (searchshoplistItemList == null) {
            return;
        }

        if (cell >= searchshoplistItemList.size()) {
            return;
        }

        if (searchshoplistItemList.get(cell).getSelected()) {
            return;
        }

        // Exactly one row ends selected. The chosen row also raises msdatalistForceRequest and
        // resets member paging to page "1", but sends nothing itself, so the member fetch waits
        // until the menu is closed.
        for (int x = 0;
             x < searchshoplistItemList.size();
             x++) {
            if (x == cell) {
                searchshoplistItemList.get(x).setSelected(true);
                selectedShopItemId = searchshoplistItemList.get(x).getId();

                msdatalistForceRequest = true;
                if (msdataListItemList != null) {
                    msdataListItemList.clear();
                }
                msdatalistNextP = "1";
                msdatalistCurrP = "";
                msdatalistHasNext = false;

                // Measures the new name and may clamp it to the remaining toolbar width, then asks
                // the view to re-lay out the toolbar.
                updateTopShopTitle(searchshoplistItemList.get(x).getName(), 14);

            } else {
                searchshoplistItemList.get(x).setSelected(false);
            }
        }

        // Redraws the mask list first, then asks the view to simulate a shop tab click. If that
        // click reaches topToolItemClick with item 0 while the shop menu is open, the menu closes
        // and the raised force flag makes checkMsdatalistIfRequest return true, so page 1 for the
        // new shop is requested.
        memberListFragPInterface.trickShoplistReload();

        memberListFragPInterface.simulateTopShopClick();
    }

    //**************************************************************
    // END searchshoplist -- 商户(门店)列表
    //**************************************************************

    //**************************************************************
    // BEGIN memberListFragP -- 会员列表
    //**************************************************************

    private String selectedGenderItemId = "";
    /**
     * One-shot flag read and cleared by checkMsdatalistIfRequest, which then returns true even
     * when every mirror still matches. It is raised by each selection change and by shop replies
     * that pick a new shop. executeMsdatalist does not clear it.
     */
    Boolean msdatalistForceRequest = false;
    /**
     * Page to send with the next member request, kept as a string. Every reset in this class sets
     * it to "1", with msdatalistCurrP "" and msdatalistHasNext false, all three together.
     */
    private String msdatalistNextP = "1";
    private String msdatalistCurrP = "";
    /**
     * True only after a member reply whose p is above the page just requested. Resets and empty or
     * p-less replies set it to false.
     */
    Boolean msdatalistHasNext = false;
    /**
     * 检测是否应该重构表视图的标记
     */
    Boolean ifReConstruct = false;

    /**
     * 会员列表如果触发加载更多是否有效
     */
    Boolean memberListRecyclerEnableLoadMoreRequest = true;

    /**
     * 遮罩层列表如果触发加载更多是否有效
     */
    Boolean menuMaskRecyclerEnableLoadMoreRequest = true;

    //**************************************************************
    // 请求参数的拷贝，用于判断是否需要重新请求
    //**************************************************************

    /**
     * MsdatalistRequest的参数拷贝。
     */
    String msDataListMirrorParamStatid = "";
    /**
     * Each mirror holds the value used for the last member request, or "" where that field was not
     * set. They are written while the request is built, before it is sent, so a failed request
     * still counts as sent when checkMsdatalistIfRequest compares them.
     */
    String msDataListMirrorParamBindstatid = "";
    String msDataListMirrorParamIfshopvalid = "";
    String msDataListMirrorParamMshopid = "";
    String msDataListMirrorParamGender = "";
    String msDataListMirrorParamType = "";
    String msDataListMirrorParamName = "";
    String msDataListMirrorParamMobile = "";
    /**
     * Compared with msdatalistNextP in checkMsdatalistIfRequest. It records the page that was
     * sent, not the page the reply announced.
     */
    String msDataListMirrorParamP = "";

    /**
     * MssearchshoplistRequest的参数拷贝。
     */
    String mssearchshoplistMirrorParamIfsearch = "";
    /**
     * Written while each shop request is built. keyboardSearchClick skips a new shop query when
     * both the computed ifsearch and keyword equal these copies.
     */
    String mssearchshoplistMirrorParamKeyword = "";

    //**************************************************************
    // END memberListFragP -- 会员列表
    //**************************************************************

    /**
     * 手动触发会员列表刷新
     */
    public void notifyRefreshMemberListDataImmediately() {
        // Restarts at page 1 and calls executeMsdatalist directly, without
        // checkMsdatalistIfRequest, so the request is sent even when nothing changed.
        // msdatalistForceRequest is left as it was.
        if (msdataListItemList != null) {
            msdataListItemList.clear();
        }
        msdatalistNextP = "1";
        msdatalistCurrP = "";
        msdatalistHasNext = false;
        executeMsdatalist();
    }

    /**
     * 键盘显示监听回调
     */
    public void onListenKeyBoardShow() {
        // The open menu is read once, before any flag changes, so the later branches all act on
        // the menu that was open when the keyboard appeared. Gender and filter menus are closed
        // with their mask and reverse animation. The shop menu stays open, and its shop search
        // hint is shown. Every other state shows the member search hint.
        int tableType = currTableType();
        if (tableType == 1 || tableType == 2) {
            showMenuMask = false;
            memberListFragPInterface.trickMenuMaskShowStatus();
        }
        if (tableType == 0) {
            currSearchHint = shopSearchHint;
            memberListFragPInterface.trickSearchHintUpdate();
        } else {
            currSearchHint = normalSearchHint;
            memberListFragPInterface.trickSearchHintUpdate();
        }

        if (tableType == 1) {
            toolGenderActivated = false;
            memberListFragPInterface.trickGenderAnimateReverse();
        } else if (tableType == 2) {
            toolFilterActivated = false;
            memberListFragPInterface.trickSiftAnimateReverse();
        }
    }

    /**
     * “筛选”二级面板点击确认，必要时执行数据请求。
     */
    public void memberlistSiftConfirmBtnClick() {
        // The filter flag and mask are cleared before the check. Nothing is requested when no
        // selection, shop, gender or search text differs from the last request and the force flag
        // is not set.
        toolFilterActivated = false;
        memberListFragPInterface.trickSiftAnimateReverse();

        showMenuMask = false;
        memberListFragPInterface.trickMenuMaskShowStatus();

        if (checkMsdatalistIfRequest()) {
            executeMsdatalist();
        }
    }

    /**
     * These three entry points all run keyboardSearchClick, so clearing or cancelling the search
     * sends a request only when the effective query differs from the last one sent.
     */
    public void searchClearAndKeyboardIsInvalid() {
        keyboardSearchClick();
    }

    public void searchClearAndKeyboardIsValid() {
        keyboardSearchClick();
    }

    public void searchCancel() {
        keyboardSearchClick();
    }

    /**
     * 键盘搜索点击；搜索参数有变化时重新请求会员列表或门店列表
     */
    public void keyboardSearchClick() {
        // With no menu open, the text is classified as in checkMsdatalistIfRequest and
        // executeMsdatalist: text accepted by IFLMobileUtils.checkFirstLiteralMobile becomes type
        // "2" with a mobile, other non-empty text becomes type "1" with a name, and "" means no
        // search. For example, if the last request had name "abc" and type "1" and the box is now
        // cleared, type "" differs from the mirror, so the list is cleared and page 1 is
        // requested.
        if (currTableType() == 3) {
            String type;
            String name;
            String mobile;

            if (IFLMobileUtils.checkFirstLiteralMobile(normalSearchContent)) {
                type = "2";
                name = "";
                mobile = normalSearchContent;
            } else if (!normalSearchContent.equals("")) {
                type = "1";
                name = normalSearchContent;
                mobile = "";
            } else {
                type = "";
                name = "";
                mobile = "";
            }

            // Only the three search values are compared here. When they all match the mirrors, the
            // call returns without touching the list, even if a filter or shop choice is still
            // pending.
            if (type.equals(msDataListMirrorParamType) && mobile.equals(msDataListMirrorParamMobile)
                    && name.equals(msDataListMirrorParamName)) {
                return;
            }

            // Raising the force flag makes the check below return true, so the cleared list is
            // always followed by a page-1 request.
            msdatalistForceRequest = true;
            if (msdataListItemList != null) {
                msdataListItemList.clear();
            }
            msdatalistNextP = "1";
            msdatalistCurrP = "";
            msdatalistHasNext = false;

            if (checkMsdatalistIfRequest()) {
                executeMsdatalist();
            }
            return;
        }

        // While the shop menu is open, the same box searches shops: non-empty text sends ifsearch
        // "1" with the keyword, and empty text sends "0". With the gender or filter menu open,
        // neither branch runs and the search does nothing.
        if (currTableType() == 0) {
            String ifsearch;
            String keyword;

            if (shopSearchContent != null && !shopSearchContent.equals("")) {
                ifsearch = "1";
                keyword = shopSearchContent;
            } else {
                ifsearch = "0";
                keyword = "";
            }

            if (ifsearch.equals(mssearchshoplistMirrorParamIfsearch)
                    && keyword.equals(mssearchshoplistMirrorParamKeyword)) {
                return;
            }

            // A new shop query empties the list, the selected shop id and the member list with its
            // paging. executeMssearchshoplist then treats its first reply as a fresh list and
            // inserts or selects the leading row.
            if (searchshoplistItemList != null) {
                searchshoplistItemList.clear();
            }
            if (msdataListItemList != null) {
                msdataListItemList.clear();
            }
            msdatalistNextP = "1";
            msdatalistCurrP = "";
            msdatalistHasNext = false;
            searchshoplistNextP = "1";
            searchshoplistCurrP = "";
            searchshoplistHasNext = false;
            selectedShopItemId = "";

            // Members are not requested here. If the reply has rows, its first-page branch selects
            // a shop and raises the force flag, and the member request follows at the next check,
            // for example when the shop menu closes.
            executeMssearchshoplist();
        }
    }

    /**
     * 顶部“门店”、“性别”、“筛选”单元点击
     *
     * @param item 0 | 1 | 2 = 门店 | 性别 | 筛选
     */
    public void topToolItemClick(int item, IFLTopMenuItem0Animate item0Animate, IFLTopMenuItem0AnimateReverse item0AnimateReverse,
                                 IFLTopMenuItem1Animate item1Animate, IFLTopMenuItem1AnimateReverse item1AnimateReverse,
                                 IFLTopMenuItem2Animate item2Animate, IFLTopMenuItem2AnimateReverse item2AnimateReverse) {
        // Clicking the tab of the open menu closes it and may fetch members. Clicking another tab
        // closes the open menu with its reverse animation and then opens the clicked one. With no
        // menu open, the click only opens the menu. Member requests happen only in the closing
        // branches, so several choices made inside one menu are applied in one request.
        if (item == 0) {
            if (currTableType() == 3) {
                toolShopActivated = true;
                item0Animate.executeAnimate();
                // The shared search box switches to the shop hint, and the view is asked to
                // refresh the box contents for shop mode.
                currSearchHint = shopSearchHint;
                memberListFragPInterface.trickSearchHintUpdate();
                showMenuMask = true;
                memberListFragPInterface.trickMenuMaskShowStatus();
                memberListFragPInterface.trickShoplistReload();
                siftConfirmBtnVisible = false;
                memberListFragPInterface.trickToolSiftConfirmBtnShowStatus();
                memberListFragPInterface.trickSearchContentDisplayUpdate();
                return;
            }
            // Closing the shop menu brings back the member hint and then runs the check. A shop
            // picked in the list is seen there through the force flag or the changed shop id.
            if (currTableType() == 0) {
                toolShopActivated = false;
                item0AnimateReverse.executeAnimate();
                currSearchHint = normalSearchHint;
                memberListFragPInterface.trickSearchHintUpdate();
                showMenuMask = false;
                memberListFragPInterface.trickMenuMaskShowStatus();
                memberListFragPInterface.trickSearchContentDisplayUpdate();
                if (checkMsdatalistIfRequest()) {
                    executeMsdatalist();
                }
                return;
            }
            // Switching straight from the gender menu to the shop menu sends no member request. A
            // pending gender change keeps the force flag raised until some menu is closed through
            // a checking branch.
            if (currTableType() == 1) {
                toolGenderActivated = false;
                item1AnimateReverse.executeAnimate();
                toolShopActivated = true;
                item0Animate.executeAnimate();
                currSearchHint = shopSearchHint;
                memberListFragPInterface.trickSearchHintUpdate();
                showMenuMask = true;
                memberListFragPInterface.trickMenuMaskShowStatus();
                memberListFragPInterface.trickShoplistReload();
                siftConfirmBtnVisible = false;
                memberListFragPInterface.trickToolSiftConfirmBtnShowStatus();
                memberListFragPInterface.trickSearchContentDisplayUpdate();
                return;
            }
            // Same as switching from the gender menu: the filter menu closes without a request,
            // and any pending filter change waits for a later check.
            if (currTableType() == 2) {
                toolFilterActivated = false;
                item2AnimateReverse.executeAnimate();
                toolShopActivated = true;
                item0Animate.executeAnimate();
                currSearchHint = shopSearchHint;
                memberListFragPInterface.trickSearchHintUpdate();
                showMenuMask = true;
                memberListFragPInterface.trickMenuMaskShowStatus();
                memberListFragPInterface.trickShoplistReload();
                siftConfirmBtnVisible = false;
                memberListFragPInterface.trickToolSiftConfirmBtnShowStatus();
                memberListFragPInterface.trickSearchContentDisplayUpdate();
                return;
            }
        }

        // Gender tab: the branches follow the same pattern as the shop tab, but without the search
        // hint changes when no shop menu is involved.
        if (item == 1) {
            if (currTableType() == 3) {
                toolGenderActivated = true;
                item1Animate.executeAnimate();
                showMenuMask = true;
                memberListFragPInterface.trickMenuMaskShowStatus();
                memberListFragPInterface.trickGenderReload();
                siftConfirmBtnVisible = false;
                memberListFragPInterface.trickToolSiftConfirmBtnShowStatus();
                memberListFragPInterface.trickSearchContentDisplayUpdate();
                return;
            }
            // Leaving the shop menu for the gender menu brings back the member hint, because only
            // the shop menu uses the shop search hint.
            if (currTableType() == 0) {
                toolShopActivated = false;
                item0AnimateReverse.executeAnimate();
                currSearchHint = normalSearchHint;
                memberListFragPInterface.trickSearchHintUpdate();
                toolGenderActivated = true;
                item1Animate.executeAnimate();
                showMenuMask = true;
                memberListFragPInterface.trickMenuMaskShowStatus();
                memberListFragPInterface.trickGenderReload();
                siftConfirmBtnVisible = false;
                memberListFragPInterface.trickToolSiftConfirmBtnShowStatus();
                memberListFragPInterface.trickSearchContentDisplayUpdate();
                return;
            }
            // Closing the gender menu is where a new gender choice is requested.
            // genderListItemClick raised the force flag for it.
            if (currTableType() == 1) {
                toolGenderActivated = false;
                item1AnimateReverse.executeAnimate();
                showMenuMask = false;
                memberListFragPInterface.trickMenuMaskShowStatus();
                if (checkMsdatalistIfRequest()) {
                    executeMsdatalist();
                }
                return;
            }
            if (currTableType() == 2) {
                toolFilterActivated = false;
                item2AnimateReverse.executeAnimate();
                toolGenderActivated = true;
                item1Animate.executeAnimate();
                showMenuMask = true;
                memberListFragPInterface.trickMenuMaskShowStatus();
                memberListFragPInterface.trickGenderReload();
                siftConfirmBtnVisible = false;
                memberListFragPInterface.trickToolSiftConfirmBtnShowStatus();
                memberListFragPInterface.trickSearchContentDisplayUpdate();
                return;
            }
        }

        // Filter tab: opening it also shows the confirm button, so filter choices can be applied
        // either by the button or by clicking this tab again.
        if (item == 2) {
            if (currTableType() == 3) {
                toolFilterActivated = true;
                item2Animate.executeAnimate();
                showMenuMask = true;
                memberListFragPInterface.trickMenuMaskShowStatus();
                memberListFragPInterface.trickSiftReload();
                siftConfirmBtnVisible = true;
                memberListFragPInterface.trickToolSiftConfirmBtnShowStatus();
                memberListFragPInterface.trickSearchContentDisplayUpdate();
                return;
            }
            if (currTableType() == 0) {
                toolShopActivated = false;
                item0AnimateReverse.executeAnimate();
                currSearchHint = normalSearchHint;
                memberListFragPInterface.trickSearchHintUpdate();
                toolFilterActivated = true;
                item2Animate.executeAnimate();
                showMenuMask = true;
                memberListFragPInterface.trickMenuMaskShowStatus();
                memberListFragPInterface.trickSiftReload();
                siftConfirmBtnVisible = true;
                memberListFragPInterface.trickToolSiftConfirmBtnShowStatus();
                memberListFragPInterface.trickSearchContentDisplayUpdate();
                return;
            }
            if (currTableType() == 1) {
                toolGenderActivated = false;
                item1AnimateReverse.executeAnimate();
                toolFilterActivated = true;
                item2Animate.executeAnimate();
                showMenuMask = true;
                memberListFragPInterface.trickMenuMaskShowStatus();
                memberListFragPInterface.trickSiftReload();
                siftConfirmBtnVisible = true;
                memberListFragPInterface.trickToolSiftConfirmBtnShowStatus();
                return;
            }
            // Closing the filter menu by its tab runs the same check as the confirm button, so
            // pending stat or bind-status choices are requested here too.
            if (currTableType() == 2) {
                toolFilterActivated = false;
                item2AnimateReverse.executeAnimate();
                showMenuMask = false;
                memberListFragPInterface.trickMenuMaskShowStatus();
                if (checkMsdatalistIfRequest()) {
                    executeMsdatalist();
                }
            }
        }
    }

    /**
     * “筛选”二级面板单元点击响应
     *
     * @param ordinalCategory   0 | 1 = 属性 | 绑定状态
     * @param ordinalSelectItem 单元索引
     */
    public void memberListMenuMaskItemSiftItemClick(int ordinalCategory, int ordinalSelectItem) {
        // This is the only lower-bound check the stat and bind-status handlers get. They check the
        // upper bound themselves. Category values other than 0 and 1 are ignored.
        if (ordinalSelectItem < 0) {
            return;
        }
        if (ordinalCategory == 0) {
            statListItemClick(ordinalSelectItem);
        } else if (ordinalCategory == 1) {
            bindStatListItemClick(ordinalSelectItem);
        }
    }

    /**
     * 性别点击事件
     */
    private void genderListItemClick(int cell) {
        // Invalid, out-of-range and already selected rows return early, as in shopListItemClick,
        // so the member list and menu stay as they are.
        if (cell < 0) {
            return;
        }

        if (genderItemList == null) {
            return;
        }

        if (cell >= genderItemList.size()) {
            return;
        }

        if (genderItemList.get(cell).getSelected()) {
            return;
        }

        for (int x = 0;
             x < genderItemList.size();
             x++) {
            if (x == cell) {
                genderItemList.get(x).setSelected(true);
                selectedGenderItemId = genderItemList.get(x).getId();
                // The "-1" row restores the default tab label. Any other row uses its own name as
                // the label. The label width measured at creation is not updated.
                if (genderItemList.get(x).getId().equals("-1")) {
                    topGenderTitle = "性别";
                } else {
                    topGenderTitle = genderItemList.get(x).getName();
                }
                if (null != memberListFragPInterface) {
                    memberListFragPInterface.trickGenderTitleUpdate();
                }

                msdatalistForceRequest = true;
                if (msdataListItemList != null) {
                    msdataListItemList.clear();
                }
                msdatalistNextP = "1";
                msdatalistCurrP = "";
                msdatalistHasNext = false;

            } else {
                genderItemList.get(x).setSelected(false);
            }
        }

        // Redraws the gender list, then asks the view to simulate a gender tab click. If that
        // reaches topToolItemClick with the gender menu open, the menu closes and the raised force
        // flag triggers the member request.
        memberListFragPInterface.trickGenderReload();

        memberListFragPInterface.simulateTopGenderClick();
    }

    /**
     * 属性点击事件
     */
    private void statListItemClick(int cell) {
        // Does nothing until executeMsstatlist has filled the list. Unlike the shop and gender
        // handlers, a stat choice only marks the change and redraws the filter panel. The menu
        // stays open, and the fetch waits for the confirm button or a click on the filter tab.
        if (statListItemList == null) {
            return;
        }

        if (cell >= statListItemList.size()) {
            return;
        }

        if (statListItemList.get(cell).getSelected()) {
            return;
        }

        for (int x = 0;
             x < statListItemList.size();
             x++) {
            if (x == cell) {
                statListItemList.get(x).setSelected(true);
                selectedStatId = statListItemList.get(x).getId();

                msdatalistForceRequest = true;
                if (msdataListItemList != null) {
                    msdataListItemList.clear();
                }
                msdatalistNextP = "1";
                msdatalistCurrP = "";
                msdatalistHasNext = false;
            } else {
                statListItemList.get(x).setSelected(false);
            }
        }

        if (memberListFragPInterface != null) {
            memberListFragPInterface.trickSiftReload();
        }
    }

    /**
     * 绑定状态点击事件
     */
    private void bindStatListItemClick(int cell) {
        // Follows the same pattern as statListItemClick on the fixed three-row bind-status list.
        // The change is applied by the confirm button or by closing the filter menu with its tab.
        if (bindStatListItemList == null) {
            return;
        }

        if (cell >= bindStatListItemList.size()) {
            return;
        }

        for (int x = 0;
             x < bindStatListItemList.size();
             x++) {
            if (x == cell) {
                bindStatListItemList.get(x).setSelected(true);
                selectedBindStatId = bindStatListItemList.get(x).getId();

                msdatalistForceRequest = true;
                if (msdataListItemList != null) {
                    msdataListItemList.clear();
                }
                msdatalistNextP = "1";
                msdatalistCurrP = "";
                msdatalistHasNext = false;
            } else {
                bindStatListItemList.get(x).setSelected(false);
            }
        }

        if (memberListFragPInterface != null) {
            memberListFragPInterface.trickSiftReload();
        }
    }

    /**
     * 获取性别列表item的数量
     *
     * @return ==0 | >0
     */
    public int genderItemsCount() {
        // The constructor always builds this list, so in practice this returns 3.
        if (genderItemList == null) {
            return 0;
        } else {
            return genderItemList.size();
        }
    }

    /**
     * 获取性别列表某一行的相关属性。
     *
     * @param position 表的行索引
     * @return MsCommShopItem
     */
    public MsCommShopItem genderItem(int position) {
        // Returns null for any index outside 0..2, since the list is fixed at three rows.
        if (genderItemList == null) {
            return null;
        } else if (position < 0) {
            return null;
        } else if (position >= genderItemList.size()) {
            return null;
        } else {
            return genderItemList.get(position);
        }
    }

    /**
     * 获取绑定状态列表item的数量
     *
     * @return ==0 | >0
     */
    public int bindStatListItemsCount() {
        if (bindStatListItemList == null) {
            return 0;
        } else {
            return bindStatListItemList.size();
        }
    }

    /**
     * 获取绑定状态列表某一行的相关属性。
     *
     * @param position 表的行索引
     * @return MsstatlistItem
     */
    public MsstatlistItem bindStatListItem(int position) {
        // Bounds are checked against the fixed three-row list, and any other index returns null.
        if (bindStatListItemList == null) {
            return null;
        } else if (position < 0) {
            return null;
        } else if (position >= bindStatListItemList.size()) {
            return null;
        } else {
            return bindStatListItemList.get(position);
        }
    }

    /**
     * 获取属性列表item的数量
     *
     * @return 0 | >0
     */
    public int statListSize() {
        // Returns 0 until the stat reply has created the list.
        if (statListItemList == null) {
            return 0;
        } else {
            return statListItemList.size();
        }
    }

    /**
     * 获取属性列表某一行的相关属性。
     *
     * @param position 表的行索引
     * @return MsstatlistItem
     */
    public MsstatlistItem getStatListItem(int position) {
        // Returns null before the stat list exists or for any index outside its bounds.
        if (statListItemList == null) {
            return null;
        } else if (position < 0) {
            return null;
        } else if (position >= statListItemList.size()) {
            return null;
        } else {
            return statListItemList.get(position);
        }
    }

    /**
     * 获取属性对应名称
     *
     * @param statId 属性id
     * @return 属性名 | ""
     */
    public String getStatTitle(String statId) {
        // Linear search by id. Rows with a null id are skipped, and an empty list, an unknown id
        // or a null statId all return "".
        if (statListItemList == null || statListItemList.size() == 0) {
            return "";
        }
        for (int x = 0;
             x < statListItemList.size();
             x++) {
            MsstatlistItem item = statListItemList.get(x);
            if (item.getId() != null && item.getId().equals(statId)) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * 更新顶部门店title
     *
     * @param shopTitle 门店名
     */
    public void updateTopShopTitle(String shopTitle, float fontSize) {
        // The new title is measured at the given size plus one pixel, so the toolbar width can be
        // checked against the screen.
        topShopTitle = shopTitle;
        topShopTitleWidth = SHDPtools.px(WoApplication.getContext(), shopTitle, fontSize) + 1f;

        // Indicator arrows are only counted for account type "0". Other accounts give the shop
        // title the space the indicators would have used.
        if (accountType.equals("0")) {
            topIndicatorContainerWidthPxValue = SHDPtools.dp2px(WoApplication.getContext(), topIndicatorContainerWidthDpValue);
        } else {
            topIndicatorContainerWidthPxValue = 0f;
        }

        // Sums the left and right padding, three titles, three indicators and four gaps. For
        // example, if 1 dp is 3 px: left 54, right 36, indicators 3 × 60, gaps 4 × 36, and gender
        // and filter titles 85 each make 584 px outside the shop title. On a 1080 px screen, a 600
        // px shop title gives 1184, which exceeds 1080, so the title width is clamped to 1080 −
        // 584 = 496.
        float widthAll1 = topToolBarSidePaddingWidth + topShopTitleWidth + topIndicatorContainerWidthPxValue + topItemsPaddingWidthPxValue + topGenderTitleWidth + topIndicatorContainerWidthPxValue + topItemsPaddingWidthPxValue + topSiftTitleWidth + topIndicatorContainerWidthPxValue + topToolBarSidePaddingRightWidth + (topItemsPaddingWidthPxValue * 2);
        if (widthAll1 > screenWidth) {
            topShopTitleWidth = screenWidth - topToolBarSidePaddingWidth - topIndicatorContainerWidthPxValue - topItemsPaddingWidthPxValue - topGenderTitleWidth - topIndicatorContainerWidthPxValue - topItemsPaddingWidthPxValue - topSiftTitleWidth - topIndicatorContainerWidthPxValue - topToolBarSidePaddingRightWidth - (topItemsPaddingWidthPxValue * 2);
        }

        // Uses the clamped width when clamping happened, so the view receives a dp value that fits
        // the screen.
        topShopTitleWidthDpValue = SHDPtools.px2dip(WoApplication.getContext(), topShopTitleWidth);

        // A null interface skips only the layout callback. The width fields are already updated.
        if (memberListFragPInterface == null) {
            return;
        }
        memberListFragPInterface.trickToolBarConstraintUpdate();
    }

    /**
     * 初始化数据请求
     */
    public void initialRequestData() {
        // Starts the whole chain through the validity check. Run while ifCurrIsInitialStatus is
        // true, it continues to the stat, shop and member requests. After the initial load has
        // ended, it only refreshes the validity state and closes the dialog.
        executeMsvalid();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The current activity is cast to BaseActivity, so any other activity type throws
        // ClassCastException. A null current activity makes the call do nothing.
        if (SHBaseActivityManager.getInstance().currentActivity() != null) {
            BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
            baseActivity.hideKeyboard();
        }
    }

    /**
     * 查询会员卡开通信息。
     */
    private void executeMsvalid() {
        // ifLoadingMaskShow lets one dialog span the chained requests. A later step opens nothing
        // new while the flag is set, and whichever handler step ends the chain closes the dialog
        // and clears the flag.
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.showLoadDialog();
            }
        }

        MsvalidRequest request = new MsvalidRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<MsvalidResponse>() {
            @Override
            public void onResponse(MsvalidResponse response) {
                if (response != null) {
                    // Only ret "0" counts as success. Any other ret, or a null response, is posted
                    // as code 1 with the server text or a default message.
                    if ("0".equals(response.getRet())) {
                        msvalid = response.getValid();

                        // Blank limits leave the global settings as they were. A non-numeric value
                        // makes Double.valueOf throw NumberFormatException inside this callback
                        // before any message is posted.
                        if (response.getMsmaxrecharge() != null && !response.getMsmaxrecharge().equals("")) {
                            IFLGlobalSetting.getInstance().setMsChargeMax(Double.valueOf(response.getMsmaxrecharge()));
                        }
                        if (response.getPosmaxrecharge() != null && !response.getPosmaxrecharge().equals("")) {
                            IFLGlobalSetting.getInstance().setPosChargeMax(Double.valueOf(response.getPosmaxrecharge()));
                        }

                        // The follow-up step is posted to mHandler, so it runs on the thread whose
                        // Looper the handler is bound to rather than inside the response listener.
                        Message msg = new Message();
                        msg.what = 0;
                        mHandler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = 1;

                        Bundle bundle = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }
                        msg.setData(bundle);

                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log(TAG, " *************** MsvalidResponse response == null");
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 查询属性列表
     */
    private void executeMsstatlist() {
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.showLoadDialog();
            }
        }

        MsstatlistRequest request = new MsstatlistRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<MsstatlistResponse>() {
            @Override
            public void onResponse(MsstatlistResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        // Each success replaces the stat list instead of appending to it.
                        if (statListItemList == null) {
                            statListItemList = new ArrayList<>();
                        } else {
                            statListItemList.clear();
                        }

                        if (response.getList() != null && response.getList().size() > 0) {
                            statListItemList.addAll(response.getList());
                        }

                        //////////////////////
                        // 记录初始选中id
                        //////////////////////
                        for (int x = 0;
                             x < statListItemList.size();
                             x++) {
                            // Marks every row whose id is "-1" as selected and records that id. No
                            // other row is cleared, and if no such row exists, selectedStatId
                            // keeps its earlier value.
                            if (statListItemList.get(x).getId().equals("-1")) {
                                statListItemList.get(x).setSelected(true);
                                selectedStatId = statListItemList.get(x).getId();
                            }
                        }

                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = 3;

                        Bundle bundle = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }
                        msg.setData(bundle);

                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log(TAG, " *************** MsstatlistResponse response == null");
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 初始化查询门店列表
     */
    private void executeMssearchshoplistForInitial() {
        // Always sends ifsearch "0" and writes the matching mirrors, whatever the search box
        // holds. Success replaces the shop list.
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.showLoadDialog();
            }
        }

        final MssearchshoplistRequest mssearchshoplistRequest = new MssearchshoplistRequest(WoApplication.getContext());
        mssearchshoplistRequest.setIfsearch("0");
        mssearchshoplistMirrorParamIfsearch = "0";
        mssearchshoplistMirrorParamKeyword = "";

        mssearchshoplistRequest.setP(searchshoplistNextP);

        RequestManager.getInstance().doRequest(WoApplication.getContext(), mssearchshoplistRequest, new ResponseListener<MssearchshoplistResponse>() {
            @Override
            public void onResponse(MssearchshoplistResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        if (searchshoplistItemList == null) {
                            searchshoplistItemList = new ArrayList<>();
                        } else {
                            searchshoplistItemList.clear();
                        }

                        // The "-1" all-shops row, its selection and the title update happen only
                        // when the reply has rows. An empty reply leaves selectedShopItemId as it
                        // was before.
                        if (response.getDatalist() != null && response.getDatalist().size() > 0) {
                            MsCommShopItem item = new MsCommShopItem();
                            item.setSelected(true);
                            item.setId("-1");
                            item.setName("全部门店");
                            searchshoplistItemList.add(item);

                            selectedShopItemId = "-1";
                            updateTopShopTitle("全部门店", 14);

                            searchshoplistItemList.addAll(response.getDatalist());

                            // This first-page handling assumes curr is empty: a reply p above 1
                            // means another page exists, so curr becomes the requested page and
                            // next becomes p. With p "1" or lower, hasNext turns false and both
                            // paging fields stay as they were.
                            if (response.getP() != null && !response.getP().equals("")) {
                                int thisP = Integer.valueOf(response.getP());
                                if (thisP > 1) {
                                    searchshoplistCurrP = searchshoplistNextP;
                                    searchshoplistNextP = response.getP();
                                    searchshoplistHasNext = true;
                                } else {
                                    searchshoplistHasNext = false;
                                }
                            } else {
                                searchshoplistCurrP = searchshoplistNextP;
                                searchshoplistHasNext = false;
                            }

                        } else {
                            searchshoplistCurrP = searchshoplistNextP;
                            searchshoplistHasNext = false;
                        }

                        // Code 4 makes mssearchshoplistForInitialNext go on to the initial member
                        // request.
                        Message msg = new Message();
                        msg.what = 4;
                        mHandler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = 5;

                        Bundle bundle = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }
                        msg.setData(bundle);

                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log(TAG, " *************** MssearchshoplistResponse response for initial == null");
                    Message msg = new Message();
                    msg.what = 5;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 查询门店列表
     */
    void executeMssearchshoplist() {
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.showLoadDialog();
            }
        }

        final MssearchshoplistRequest mssearchshoplistRequest = new MssearchshoplistRequest(WoApplication.getContext());

        // The mirrors are written here, before sending, so keyboardSearchClick compares against
        // the last query asked for, whether or not it succeeded.
        if (shopSearchContent != null && !shopSearchContent.equals("")) {
            mssearchshoplistRequest.setIfsearch("1");
            mssearchshoplistMirrorParamIfsearch = "1";
            mssearchshoplistRequest.setKeyword(shopSearchContent);
            mssearchshoplistMirrorParamKeyword = shopSearchContent;
        } else {
            mssearchshoplistRequest.setIfsearch("0");
            mssearchshoplistMirrorParamIfsearch = "0";
            mssearchshoplistMirrorParamKeyword = "";
        }

        mssearchshoplistRequest.setP(searchshoplistNextP);

        RequestManager.getInstance().doRequest(WoApplication.getContext(), mssearchshoplistRequest, new ResponseListener<MssearchshoplistResponse>() {
            @Override
            public void onResponse(MssearchshoplistResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {

                        // Rows are appended, so load-more pages extend the same list. The
                        // selection step below runs only while the list is still empty, which
                        // means this is the first page after keyboardSearchClick reset the query.
                        if (response.getDatalist() != null && response.getDatalist().size() > 0) {
                            if (searchshoplistItemList == null) {
                                searchshoplistItemList = new ArrayList<>();
                            }
                            if (searchshoplistItemList.size() == 0) {
                                // Without a keyword, a fresh "-1" all-shops row leads the list and
                                // becomes the selection. The member list is reset and the force
                                // flag raised, so the next check refetches members for all shops.
                                if (mssearchshoplistRequest.getIfsearch().equals("0")) {
                                    MsCommShopItem item = new MsCommShopItem();
                                    item.setSelected(true);
                                    item.setId("-1");
                                    item.setName("全部门店");

                                    selectedShopItemId = "-1";
                                    updateTopShopTitle("全部门店", 14);

                                    searchshoplistItemList.add(item);

                                    msdatalistForceRequest = true;
                                    if (msdataListItemList != null) {
                                        msdataListItemList.clear();
                                    }
                                    msdatalistNextP = "1";
                                    msdatalistCurrP = "";
                                    msdatalistHasNext = false;
                                }

                                // With a keyword, the first matching shop becomes the selection
                                // and gives the title. The member list is reset and the force flag
                                // raised, so closing the menu fetches that shop's members.
                                if (mssearchshoplistRequest.getIfsearch().equals("1")) {
                                    response.getDatalist().get(0).setSelected(true);

                                    selectedShopItemId = response.getDatalist().get(0).getId();

                                    updateTopShopTitle(response.getDatalist().get(0).getName(), 14);

                                    msdatalistForceRequest = true;
                                    if (msdataListItemList != null) {
                                        msdataListItemList.clear();
                                    }
                                    msdatalistNextP = "1";
                                    msdatalistCurrP = "";
                                    msdatalistHasNext = false;
                                }
                            }

                            searchshoplistItemList.addAll(response.getDatalist());

                            if (response.getP() != null && !response.getP().equals("")) {
                                int thisP = Integer.valueOf(response.getP());

                                // The paging rules match the member list: the reply's p is the
                                // next page, and more pages exist only while it exceeds the
                                // requested page. An empty curr means no page has been
                                // received yet for this query.
                                if (searchshoplistCurrP.equals("")) {
                                    if (thisP > 1) {
                                        searchshoplistCurrP = searchshoplistNextP;
                                        searchshoplistNextP = response.getP();
                                        searchshoplistHasNext = true;
                                    } else {
                                        searchshoplistHasNext = false;
                                    }
                                } else {
                                    int pointer = Integer.valueOf(searchshoplistNextP);

                                    if (thisP > pointer) {
                                        searchshoplistCurrP = searchshoplistNextP;
                                        searchshoplistNextP = response.getP();
                                        searchshoplistHasNext = true;
                                    } else {
                                        searchshoplistHasNext = false;
                                    }

                                }
                            } else {
                                searchshoplistCurrP = searchshoplistNextP;
                                searchshoplistHasNext = false;
                            }

                        } else {
                            // An empty page ends paging: curr becomes the page just requested, and
                            // hasNext turns false.
                            searchshoplistCurrP = searchshoplistNextP;
                            searchshoplistHasNext = false;
                        }

                        Message msg = new Message();
                        // Codes 10 and 11 belong to shop requests made after the initial load, and
                        // their handlers do not chain any further request.
                        msg.what = 10;
                        mHandler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = 11;

                        Bundle bundle = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }
                        msg.setData(bundle);

                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log(TAG, " *************** MssearchshoplistResponse response == null");
                    Message msg = new Message();
                    msg.what = 11;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 初始化查询会员列表
     */
    private void executeMsdatalistForInitial() {
        // Sends the fixed starting filter: stat, bind status and gender "-1", no search fields,
        // and page msdatalistNextP. The mirrors get the same values, so when the selections are
        // still at their "-1" defaults the first later check finds no change.
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.showLoadDialog();
            }
        }

        final MsdatalistRequest msdatalistRequest = new MsdatalistRequest(WoApplication.getContext());

        msdatalistRequest.setStatid("-1");
        msDataListMirrorParamStatid = "-1";
        msdatalistRequest.setBindstatid("-1");
        msDataListMirrorParamBindstatid = "-1";

        if (accountType.equals("0")) {
            if (selectedShopItemId != "-1" && selectedShopItemId != "") {
                msdatalistRequest.setIfshopvalid("1");
                msDataListMirrorParamIfshopvalid = "1";
                msdatalistRequest.setMshopid(selectedShopItemId);
                msDataListMirrorParamMshopid = selectedShopItemId;
            } else {
                msdatalistRequest.setIfshopvalid("0");
                msDataListMirrorParamIfshopvalid = "0";
                msDataListMirrorParamMshopid = "";
            }
        } else {
            // Accounts other than "0" always send the store id saved in preferences, with "" as
            // the default when it is missing.
            msdatalistRequest.setIfshopvalid("1");
            msDataListMirrorParamIfshopvalid = "1";
            msdatalistRequest.setMshopid(WoApplication.getSp().getString("prefs_str_storeid", ""));
            msDataListMirrorParamMshopid = WoApplication.getSp().getString("prefs_str_storeid", "");
        }

        msdatalistRequest.setGender("-1");
        msDataListMirrorParamGender = "-1";

        msdatalistRequest.setP(msdatalistNextP);

        // Type, name and mobile are not set on the request. Only their mirrors are set to "",
        // which matches an empty search box.
        msDataListMirrorParamType = "";
        msDataListMirrorParamName = "";
        msDataListMirrorParamMobile = "";

        msDataListMirrorParamP = msdatalistNextP;

        RequestManager.getInstance().doRequest(WoApplication.getContext(), msdatalistRequest, new ResponseListener<MsdatalistResponse>() {
            @Override
            public void onResponse(MsdatalistResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        // This reply replaces the list instead of appending to it, unlike the
                        // reply of executeMsdatalist.
                        if (msdataListItemList == null) {
                            msdataListItemList = new ArrayList<>();
                        } else {
                            msdataListItemList.clear();
                        }

                        if (response.getDatalist() != null && response.getDatalist().size() > 0) {
                            msdataListItemList.addAll(response.getDatalist());

                            if (response.getP() != null && !response.getP().equals("")) {
                                int thisP = Integer.valueOf(response.getP());
                                if (thisP > 1) {
                                    msdatalistCurrP = msdatalistNextP;
                                    msdatalistNextP = response.getP();
                                    msdatalistHasNext = true;
                                } else {
                                    msdatalistHasNext = false;
                                }
                            } else {
                                msdatalistCurrP = msdatalistNextP;
                                msdatalistHasNext = false;
                            }

                        } else {
                            msdatalistCurrP = msdatalistNextP;
                            msdatalistHasNext = false;
                        }

                        // Code 6 ends the initial chain in msdatalistForInitialNext.
                        Message msg = new Message();
                        msg.what = 6;
                        mHandler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = 7;

                        Bundle bundle = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }
                        msg.setData(bundle);

                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log(TAG, " *************** MsdatalistResponse response for initial == null");
                    Message msg = new Message();
                    msg.what = 7;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 检查是否需要重新请求会员列表数据：
     * 1. msdatalistForceRequest
     * 2. 参数拷贝校验
     *
     * @return true - 需要取新数据 | false - 不需要
     */
    private Boolean checkMsdatalistIfRequest() {
        // Builds each parameter from the current selections the same way executeMsdatalist does
        // and compares it with its mirror, returning true at the first difference. The force flag
        // is checked first and cleared as it is read, so a true result caused by it must be
        // followed by a request. For example, with account type "0", picking shop "12" after a
        // request for all shops gives ifshopvalid "1" against mirror "0", so the method returns
        // true.
        if (msdatalistForceRequest) {
            msdatalistForceRequest = false;
            return true;
        }
        if (!selectedStatId.equals(msDataListMirrorParamStatid)) {
            return true;
        }
        if (!selectedBindStatId.equals(msDataListMirrorParamBindstatid)) {
            return true;
        }

        String ifshopvalid;
        String mshopid;

        // Shop parameters follow executeMsdatalist: account type "0" sends no shop for the "-1"
        // row and the selected id otherwise, and other accounts always send the stored store id.
        if (accountType.equals("0")) {
            if (!selectedShopItemId.equals("-1")) {
                ifshopvalid = "1";
                mshopid = selectedShopItemId;
            } else {
                ifshopvalid = "0";
                mshopid = "";
            }
        } else {
            ifshopvalid = "1";
            mshopid = WoApplication.getSp().getString("prefs_str_storeid", "");
        }
        if (!ifshopvalid.equals(msDataListMirrorParamIfshopvalid)) {
            return true;
        }
        if (!mshopid.equals(msDataListMirrorParamMshopid)) {
            return true;
        }

        if (!selectedGenderItemId.equals(msDataListMirrorParamGender)) {
            return true;
        }

        String type;
        String name;
        String mobile;

        // Same search classification as keyboardSearchClick and executeMsdatalist, so identical
        // text always compares equal to the mirrors written at send time.
        if (IFLMobileUtils.checkFirstLiteralMobile(normalSearchContent)) {
            type = "2";
            name = "";
            mobile = normalSearchContent;
        } else if (!normalSearchContent.equals("")) {
            type = "1";
            name = normalSearchContent;
            mobile = "";
        } else {
            type = "";
            name = "";
            mobile = "";
        }

        if (!type.equals(msDataListMirrorParamType)) {
            return true;
        }
        if (!mobile.equals(msDataListMirrorParamMobile)) {
            return true;
        }
        if (!name.equals(msDataListMirrorParamName)) {
            return true;
        }
        // A page change alone also returns true, so whenever msdatalistNextP differs from the page
        // last sent, the next check requests it.
        if (!msdatalistNextP.equals(msDataListMirrorParamP)) {
            return true;
        }

        return false;
    }

    /**
     * 查询会员列表
     */
    void executeMsdatalist() {
        // Builds the request from the current selections and writes each value to its mirror
        // before sending. Replies are appended to msdataListItemList, so a caller that wants a
        // fresh list must clear it and reset paging first, as every caller here does.
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.showLoadDialog();
            }
        }

        final MsdatalistRequest msdatalistRequest = new MsdatalistRequest(WoApplication.getContext());

        msdatalistRequest.setStatid(selectedStatId);
        msDataListMirrorParamStatid = selectedStatId;
        msdatalistRequest.setBindstatid(selectedBindStatId);
        msDataListMirrorParamBindstatid = selectedBindStatId;

        if (accountType.equals("0")) {
            if (selectedShopItemId.equals("-1")) {
                msdatalistRequest.setIfshopvalid("0");
                msDataListMirrorParamIfshopvalid = "0";
                msDataListMirrorParamMshopid = "";
            } else {
                msdatalistRequest.setIfshopvalid("1");
                msDataListMirrorParamIfshopvalid = "1";
                msdatalistRequest.setMshopid(selectedShopItemId);
                msDataListMirrorParamMshopid = selectedShopItemId;
            }
        } else {
            msdatalistRequest.setIfshopvalid("1");
            msDataListMirrorParamIfshopvalid = "1";
            msdatalistRequest.setMshopid(WoApplication.getSp().getString("prefs_str_storeid", ""));
            msDataListMirrorParamMshopid = WoApplication.getSp().getString("prefs_str_storeid", "");
        }

        msdatalistRequest.setGender(selectedGenderItemId);
        msDataListMirrorParamGender = selectedGenderItemId;

        msdatalistRequest.setP(msdatalistNextP);
        msDataListMirrorParamP = msdatalistNextP;

        // Text accepted as a mobile is sent as type "2" with the mobile field. Other non-empty
        // text is sent as type "1" with the name field. Empty text sends type "" and an empty
        // name.
        if (IFLMobileUtils.checkFirstLiteralMobile(normalSearchContent)) {
            msdatalistRequest.setType("2");
            msDataListMirrorParamType = "2";
            msdatalistRequest.setMobile(normalSearchContent);
            msDataListMirrorParamName = "";
            msDataListMirrorParamMobile = normalSearchContent;
        } else if (!normalSearchContent.equals("")) {
            msdatalistRequest.setType("1");
            msDataListMirrorParamType = "1";
            msdatalistRequest.setName(normalSearchContent);
            msDataListMirrorParamName = normalSearchContent;
            msDataListMirrorParamMobile = "";
        } else {
            msdatalistRequest.setType("");
            msDataListMirrorParamType = "";
            msdatalistRequest.setName("");
            msDataListMirrorParamName = "";
            msDataListMirrorParamMobile = "";
        }

        RequestManager.getInstance().doRequest(WoApplication.getContext(), msdatalistRequest, new ResponseListener<MsdatalistResponse>() {
            @Override
            public void onResponse(MsdatalistResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        // Success only creates the list when it is missing and never clears it.
                        if (msdataListItemList == null) {
                            msdataListItemList = new ArrayList<>();
                        }

                        if (response.getDatalist() != null && response.getDatalist().size() > 0) {
                            msdataListItemList.addAll(response.getDatalist());

                            if (response.getP() != null && !response.getP().equals("")) {
                                // The reply's p is taken as the next page to ask for. For example,
                                // the first request sends p "1" with curr "". A reply of "2" sets
                                // curr to "1", next to "2" and has-next to true. The next request
                                // sends "2". A reply of "3" is compared with the requested "2", so
                                // curr becomes "2" and next becomes "3". A reply that is not above
                                // the requested page sets has-next to false and leaves next as it
                                // was. A non-numeric p throws NumberFormatException inside this
                                // callback.
                                int thisP = Integer.valueOf(response.getP());

                                if (msdatalistCurrP.equals("")) {
                                    if (thisP > 1) {
                                        msdatalistCurrP = msdatalistNextP;
                                        msdatalistNextP = response.getP();
                                        msdatalistHasNext = true;
                                    } else {
                                        msdatalistHasNext = false;
                                    }
                                } else {
                                    int pointer = Integer.valueOf(msdatalistNextP);

                                    if (thisP > pointer) {
                                        msdatalistCurrP = msdatalistNextP;
                                        msdatalistNextP = response.getP();
                                        msdatalistHasNext = true;
                                    } else {
                                        msdatalistHasNext = false;
                                    }
                                }
                            } else {
                                msdatalistCurrP = msdatalistNextP;
                                msdatalistHasNext = false;
                            }

                        } else {
                            // An empty page or a reply without p ends paging: curr becomes the
                            // page just requested, and hasNext turns false.
                            msdatalistCurrP = msdatalistNextP;
                            msdatalistHasNext = false;
                        }

                        Message msg = new Message();
                        msg.what = 8;
                        mHandler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = 9;

                        Bundle bundle = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }
                        msg.setData(bundle);

                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log(TAG, " *************** MsdatalistResponse response == null");
                    Message msg = new Message();
                    msg.what = 9;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 查询会员卡开通信息成功回调
     */
    private void msvalidForInitialNext() {
        // msvalid "1" enables the toolbar. During the initial load it continues with the stat
        // request and leaves the dialog open. Otherwise it closes the dialog. For account type
        // "0", any other value shows the bottom open control and the empty hint and disables the
        // toolbar. Other accounts only mark the toolbar as not clickable and always hide the
        // bottom control.
        if (accountType.equals("0")) {
            if (msvalid != null && msvalid.equals("1")) {
                bottomOpenVisible = false;
                topToolclickable = true;
                if (ifCurrIsInitialStatus) {
                    executeMsstatlist();

                } else {
                    if (ifLoadingMaskShow) {
                        ifLoadingMaskShow = false;
                        if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                            BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                            baseActivity.loadDialogDismiss();
                        }
                    }
                }

            } else {
                bottomOpenVisible = true;///开通

                emptyHintTitle = "会员卡未开通";
                memberListFragPInterface.trickEmptyHintStatus();

                topToolclickable = false;
                memberListFragPInterface.trickToolBarOptStatus();

                if (ifLoadingMaskShow) {
                    ifLoadingMaskShow = false;
                    if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                        BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                        baseActivity.loadDialogDismiss();
                    }
                }
            }
        } else {
            bottomOpenVisible = false;

            if (msvalid != null && msvalid.equals("1")) {
                topToolclickable = true;
                if (ifCurrIsInitialStatus) {
                    executeMsstatlist();

                } else {
                    if (ifLoadingMaskShow) {
                        ifLoadingMaskShow = false;
                        if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                            BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                            baseActivity.loadDialogDismiss();
                        }
                    }
                }
            } else {
                topToolclickable = false;

                if (ifLoadingMaskShow) {
                    ifLoadingMaskShow = false;
                    if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                        BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                        baseActivity.loadDialogDismiss();
                    }
                }
            }
        }

        // The bottom control is refreshed on every outcome here, and also in the failure handler.
        memberListFragPInterface.trickBottomOpenOptStatus();
    }

    /**
     * 查询会员卡开通信息失败回调
     */
    private void msvalidForInitialFailed(String errorResponse) {
        // Stops the chain: no stat, shop or member request starts, and ifCurrIsInitialStatus stays
        // true, so a later initialRequestData runs the whole chain again.
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.loadDialogDismiss();
            }
        }

        memberListFragPInterface.trickBottomOpenOptStatus();

        Toast.makeText(WoApplication.getContext(), errorResponse, Toast.LENGTH_LONG).show();
    }

    /**
     * 获取属性成功回调
     */
    private void msstatlistNext() {
        // Account type "0" loads shops before members, so the initial member request runs after
        // the shop reply has set the "-1" selection. Other accounts go straight to the member
        // request.
        if (accountType.equals("0")) {

            if (ifCurrIsInitialStatus) {
                executeMssearchshoplistForInitial();
            } else {
                if (ifLoadingMaskShow) {
                    ifLoadingMaskShow = false;
                    if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                        BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                        baseActivity.loadDialogDismiss();
                    }
                }
            }
        } else {
            if (ifCurrIsInitialStatus) {
                executeMsdatalistForInitial();
            } else {
                if (ifLoadingMaskShow) {
                    ifLoadingMaskShow = false;
                    if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                        BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                        baseActivity.loadDialogDismiss();
                    }
                }
            }
        }
    }

    /**
     * 获取属性失败回调
     */
    private void msstatlistFailed(String errorResponse) {
        // As with the validity failure, the chain stops and ifCurrIsInitialStatus stays true, so a
        // later initialRequestData starts again from the beginning.
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.loadDialogDismiss();
            }
        }

        Toast.makeText(WoApplication.getContext(), errorResponse, Toast.LENGTH_LONG).show();
    }

    /**
     * SearchShoplist list -- 商户(门店)列表 -- 获取初始数据成功回调
     */
    private void mssearchshoplistForInitialNext() {
        // On success, failure and later loads alike, load-more for the mask list is turned back
        // on.
        if (ifCurrIsInitialStatus) {
            executeMsdatalistForInitial();
        } else {
            if (ifLoadingMaskShow) {
                ifLoadingMaskShow = false;
                if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                    BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                    baseActivity.loadDialogDismiss();
                }
            }
        }

        menuMaskRecyclerEnableLoadMoreRequest = true;
    }

    /**
     * SearchShoplist list -- 商户(门店)列表 -- 获取初始数据失败回调
     */
    private void mssearchshoplistForInitialFailed(String errorResponse) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.loadDialogDismiss();
            }
        }

        menuMaskRecyclerEnableLoadMoreRequest = true;

        Toast.makeText(WoApplication.getContext(), errorResponse, Toast.LENGTH_LONG).show();
    }

    /**
     * MemberList list -- 会员列表 -- 获取初始数据成功回调
     */
    private void msdatalistForInitialNext() {
        // Together with the failure handler, this is the only place where ifCurrIsInitialStatus
        // turns false. After that, the validity, stat and shop handlers close the dialog instead
        // of starting the next request.
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.loadDialogDismiss();
            }
        }

        // Shows the rows when there are any. Otherwise it sets the empty hint and shows the empty
        // view, calling the empty-view update first and the hint update second.
        if (null != msdataListItemList && 0 != msdataListItemList.size()) {
            ifShowEmpty = false;
            memberListFragPInterface.trickEmptyShowStatus();
            memberListFragPInterface.trickMsdatalistReload();
        } else {
            ifShowEmpty = true;
            emptyHintTitle = "暂无会员数据";
            memberListFragPInterface.trickEmptyShowStatus();
            memberListFragPInterface.trickEmptyHintStatus();
        }

        ifCurrIsInitialStatus = false;
    }

    /**
     * MemberList list -- 会员列表 -- 获取初始数据，失败回调
     */
    private void msdatalistForInitialFailed(String errorResponse) {
        // Even on failure the initial state ends, so a later initialRequestData only refreshes the
        // validity check and does not reload the lists.
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.loadDialogDismiss();
            }
        }

        if (null != msdataListItemList && 0 != msdataListItemList.size()) {
            ifShowEmpty = false;
            memberListFragPInterface.trickEmptyShowStatus();
            memberListFragPInterface.trickMsdatalistReload();
        } else {
            ifShowEmpty = true;
            emptyHintTitle = "暂无会员数据";
            memberListFragPInterface.trickEmptyShowStatus();
            memberListFragPInterface.trickEmptyHintStatus();
        }

        ifCurrIsInitialStatus = false;
        Toast.makeText(WoApplication.getContext(), errorResponse, Toast.LENGTH_LONG).show();
    }

    /**
     * 获取会员列表成功回调
     */
    private void msdatalistSuccess() {
        // The same display logic as the initial handler, without ending the initial state. It then
        // turns load-more for the member list back on.
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.loadDialogDismiss();
            }
        }

        if (null != msdataListItemList && 0 != msdataListItemList.size()) {
            ifShowEmpty = false;
            memberListFragPInterface.trickEmptyShowStatus();
            memberListFragPInterface.trickMsdatalistReload();
        } else {
            ifShowEmpty = true;
            emptyHintTitle = "暂无会员数据";
            memberListFragPInterface.trickEmptyShowStatus();
            memberListFragPInterface.trickEmptyHintStatus();
        }

        memberListRecyclerEnableLoadMoreRequest = true;
    }

    /**
     * Rows loaded before the failure stay on screen, the server text or the default message
     * appears as a toast, and load-more is turned back on.
     */
    private void msdatalistFailed(String errorResponse) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.loadDialogDismiss();
            }
        }

        if (null != msdataListItemList && 0 != msdataListItemList.size()) {
            ifShowEmpty = false;
            memberListFragPInterface.trickEmptyShowStatus();
            memberListFragPInterface.trickMsdatalistReload();
        } else {
            ifShowEmpty = true;
            emptyHintTitle = "暂无会员数据";
            memberListFragPInterface.trickEmptyShowStatus();
            memberListFragPInterface.trickEmptyHintStatus();
        }

        Toast.makeText(WoApplication.getContext(), errorResponse, Toast.LENGTH_LONG).show();

        memberListRecyclerEnableLoadMoreRequest = true;
    }

    /**
     * Closes the dialog and redraws the mask list. It sends no member request, even when the reply
     * selected a different shop, so the force flag waits for the next check.
     */
    private void mssearchshoplistSuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.loadDialogDismiss();
            }
        }

        memberListFragPInterface.trickShoplistReload();

        menuMaskRecyclerEnableLoadMoreRequest = true;
    }

    private void mssearchshoplistFailed(String errorResponse) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if (SHBaseActivityManager.getInstance().currentActivity() != null) {
                BaseActivity baseActivity = (BaseActivity) SHBaseActivityManager.getInstance().currentActivity();
                baseActivity.loadDialogDismiss();
            }
        }

        Toast.makeText(WoApplication.getContext(), errorResponse, Toast.LENGTH_LONG).show();

        menuMaskRecyclerEnableLoadMoreRequest = true;
    }

    /**
     * Message codes come in pairs per request: even codes 0, 2, 4, 6, 8 and 10 mean success, and
     * the next odd code means failure, with the text under "msg". Codes 0 to 7 drive the initial
     * chain, and 8 to 11 handle later member and shop requests. The no-argument Handler binds to
     * the Looper of the thread that creates this object, so construction needs a thread with a
     * Looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    msvalidForInitialNext();
                }
                break;
                case 1: {
                    msvalidForInitialFailed(msg.getData().getString("msg"));
                }
                break;

                case 2: {
                    msstatlistNext();
                }
                break;
                case 3: {
                    msstatlistFailed(msg.getData().getString("msg"));
                }
                break;

                case 4: {
                    mssearchshoplistForInitialNext();
                }
                break;
                case 5: {
                    mssearchshoplistForInitialFailed(msg.getData().getString("msg"));
                }
                break;

                case 6: {
                    msdatalistForInitialNext();
                }
                break;
                case 7: {
                    msdatalistForInitialFailed(msg.getData().getString("msg"));
                }
                break;

                case 8: {
                    msdatalistSuccess();
                }
                break;
                case 9: {
                    msdatalistFailed(msg.getData().getString("msg"));
                }
                break;

                case 10: {
                    mssearchshoplistSuccess();
                }
                break;
                case 11: {
                    mssearchshoplistFailed(msg.getData().getString("msg"));
                }
                break;
            }
        }
    };

    /**
     * Each of these six one-method interfaces carries the open or close animation of one tab.
     * topToolItemClick runs the reverse animation of the menu being closed before the forward
     * animation of the menu being opened.
     */
    public interface IFLTopMenuItem2AnimateReverse {
        void executeAnimate();
    }

    public interface IFLTopMenuItem2Animate {
        void executeAnimate();
    }

    public interface IFLTopMenuItem1AnimateReverse {
        void executeAnimate();
    }

    public interface IFLTopMenuItem1Animate {
        void executeAnimate();
    }

    public interface IFLTopMenuItem0AnimateReverse {
        void executeAnimate();
    }

    public interface IFLTopMenuItem0Animate {
        void executeAnimate();
    }

    /**
     * “界面”接口（反向回调回来的方法）
     */
    public interface IFLMemberListFragPInterface {
        /**
         * Every call here follows the update of the fields it concerns, for example showMenuMask
         * before trickMenuMaskShowStatus and emptyHintTitle before trickEmptyHintStatus.
         */
        void trickBottomOpenOptStatus();

        void trickMenuMaskShowStatus();

        void trickGenderAnimateReverse();

        void trickSiftAnimateReverse();

        void trickEmptyHintStatus();

        void trickEmptyShowStatus();

        void trickSearchHintUpdate();

        void trickShoplistReload();

        void trickGenderReload();

        void trickSiftReload();

        void trickToolBarOptStatus();

        void trickToolBarConstraintUpdate();

        void trickMsdatalistReload();

        void trickToolSiftConfirmBtnShowStatus();

        /**
         * Called by the shop and gender row handlers after a new selection, so the view can run
         * the matching tab click.
         */
        void simulateTopShopClick();

        void simulateTopGenderClick();

        void trickGenderTitleUpdate();

        void trickSearchContentDisplayUpdate();
    }

    /**
     * 当前表类型
     *
     * @return - 0 | 1 | 2 | 3 = 门店 | 性别 | 筛选 | 无
     */
    public int currTableType() {
        // The flags are checked in the order shop, gender, filter. topToolItemClick clears the
        // open menu's flag before setting another one, and no shown path sets two at once, so at
        // most one is true.
        if (toolShopActivated) {
            return 0;
        }
        if (toolGenderActivated) {
            return 1;
        }
        if (toolFilterActivated) {
            return 2;
        }
        return 3;
    }

    /**
     * 返回列表size
     *
     * @return size >= 0
     */
    public int memberListSize() {
        if (msdataListItemList == null) {
            return 0;
        } else {
            return msdataListItemList.size();
        }
    }

    /**
     * 获取列表某一行的相关属性。
     *
     * @param position 表的行索引
     * @return MsdatalistItem
     */
    public MsdatalistItem memberListItem(int position) {
        // Returns null for a negative index, before the first member reply, or past the end of the
        // loaded rows.
        if (position < 0) {
            return null;
        }
        if (msdataListItemList == null) {
            return null;
        }
        if (position >= msdataListItemList.size()) {
            return null;
        }
        return msdataListItemList.get(position);
    }

}
