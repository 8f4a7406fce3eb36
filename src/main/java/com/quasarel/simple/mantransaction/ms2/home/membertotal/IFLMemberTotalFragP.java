/*
 * Drives a member statistics screen with three views: a totals page, a time filter page and a
 * store list. It keeps their data and switching flags, and a view that implements
 * IFLMemberTotalFragPInterface redraws when its trick callbacks fire. Network work runs as a
 * chain: each reply posts a numbered message to mHandler, whose handler starts the next request,
 * going msvalid, then the first store page for accounts of type "0", then member totals, then
 * charge and consumption totals. One loading dialog spans the whole chain through
 * ifLoadingMaskShow. The parameters each request was sent with are mirrored in fields, so later
 * navigation or searches refetch only when shop, time range or keyword differ.
 */
package com.quasarel.simple.mantransaction.ms2.home.membertotal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.utils.SHDPtools;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.ms2.home.request.MembertotalRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MembertotalResponse;
import com.quasarel.simple.mantransaction.ms2.home.request.MsCommShopItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MschargeconsumeRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MschargeconsumeResponse;
import com.quasarel.simple.mantransaction.ms2.home.request.MssearchshoplistRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MssearchshoplistResponse;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsvalidRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MsvalidResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IFLMemberTotalFragP {
    public static final String TAG = IFLMemberTotalFragP.class.getSimpleName();

    // 外部接口
    private IFLMemberTotalFragPInterface memberTotalFragPInterface;
    /**
     * Read once when the presenter is built, so later changes to the preference are not seen. The
     * value "0" selects the branch where a store list is fetched and the user picks a store. Any
     * other value sends the stored prefs_str_storeid instead and skips the store list.
     */
    String accountType = WoApplication.getSp().getString("prefs_str_account_type", "");
    /**
     * Holds the valid field of the last successful msvalid reply. Only "1" lets
     * msvalidForInitialNext continue to the store list or totals requests; any other value just
     * closes the dialog.
     */
    String msvalid = "";
    /**
     * Stays null until a store reply succeeds. When the first page was fetched without a keyword,
     * row 0 is the synthetic all-stores entry with id "-1". A keyword search starts directly with
     * returned stores.
     */
    private List<MsCommShopItem> shoplistItemList;
    private Boolean ifCurrIsInitialStatus = true; // 记录当前状态是否是进行 msvalid 初始化接口请求第一次获取门店列表的初始化状态

    Boolean ifReConstruct = false;

    private Boolean ifLoadingMaskShow = false; // 是否显示 Loading Mask，网络加载时，不多次展示 Loading 界面

    // 当前表格类型
    Boolean totalPageShow = true; // 控制总表第一页展示的布尔变量
    /**
     * currTableType reads only totalPageShow and timeSiftPageShow and treats every other state as
     * the shop page, so each transition must keep those two flags consistent with shopPageShow.
     */
    Boolean timeSiftPageShow = false; // 控制时间筛选页展示的布尔变量
    Boolean shopPageShow = false; // 控制门店列表页展示的布尔变量

    /**
     * Set by the store-list replies from the p value the server returns; nothing in this class
     * reads it back, so paging decisions outside it rely on this flag.
     */
    Boolean shoplistHasNext = false; // 是否有下一页门店列表数据
    Boolean shopListRecyclerEnableLoadMoreRequest = true; // 控制门店列表是否允许请求下一页门店
    /**
     * Mirror the ifsearch and keyword of the last store-list request that was sent, set before any
     * reply arrives. keyboardSearchClick compares against them to skip a search identical to the
     * one already shown.
     */
    String mssearchshoplistMirrorParamIfsearch = "";
    String mssearchshoplistMirrorParamKeyword = "";
    private String shoplistCurrP = ""; // 当前门店列表数据的 p 页数
    private String shoplistNextP = "1"; // 下一次请求门店列表数据的 p 页数

    Boolean ifRefreshTotalPageData = false;
    /**
     * Mirror the shop and time parameters of the last membertotal or mschargeconsume request,
     * written when the request is built, not when it succeeds. checkIfQueryParamsUpdate compares
     * the current selection against them.
     */
    String msTotalDataMirrorParamIfshopvalid = "";
    String msTotalDataMirrorParamMshopid = "";
    String msTotalDataMirrorParamBegintime = "";
    String msTotalDataMirrorParamEndtime = "";

    /**
     * "-1" stands for the all-stores row, "" for no choice yet (fresh presenter or after a search
     * reset), anything else is the id of a chosen store, sent as mshopid for accounts of type "0".
     */
    private String selectedShopItemId = "";
    /**
     * Keyword for the store list; null or empty means an unfiltered list with the all-stores row.
     * It is not written in this class.
     */
    String shopSearchContent = "";

    // 请求时间参数
    List<MsstatlistItem> timeSelectTagList;

    public String topTimeTitle = "今天";
    /**
     * beginTime and endTime are millisecond timestamp strings from IFLTimeUtil that go into the
     * requests. The DisplayStr pair is the yyyy-MM-dd HH:mm:ss text shown in the time bars.
     */
    String beginTime = "";
    String beginTimeDisplayStr = "";
    String endTime = "";
    String endTimeDisplayStr = "";

    private String topShopTitle = "";
    Boolean ifGroupItems1ShowAction = false;
    private int topIndicatorContainerWidthDpValue = 20;
    /**
     * Computed in field initialisers, so WoApplication must already supply a context when the
     * presenter is constructed. updateTopShopTitle recomputes this value or sets it to 0 depending
     * on accountType.
     */
    private float topIndicatorContainerWidthPxValue = SHDPtools.dp2px(WoApplication.getContext(), topIndicatorContainerWidthDpValue);
    float topToolBarSidePaddingWidthDpValue = 10;
    float topToolBarSidePaddingWidth = SHDPtools.dp2px(WoApplication.getContext(), topToolBarSidePaddingWidthDpValue);
    /**
     * Captured once at construction; a later rotation or size change is not reflected in the title
     * width limit.
     */
    float screenWidth = Tools.getScreenWidth(WoApplication.getContext());

    /**
     * Results of updateTopShopTitle, in pixels and converted units. The view reads them after
     * trickShopTitleConstraintUpdate.
     */
    float topShopTitleWidth = 0;
    int topShopTitleWidthDpValue = 0;

    // 表格数据
    String groupItemsTitle0 = "";
    Boolean ifGroupItems0ShowAction = false;
    String groupItemsItems0ActionTitle = "";
    /**
     * Built in initDefaultTotalPageData with three rows. processMemberTotalResponse writes to
     * indexes 0 to 2 by position, so the row order must not change.
     */
    List<IFLMS2CommGroupItem> groupItemsList0;

    String groupItemsTitle1 = "";
    String groupItemsItems1ActionTitle = "";
    /**
     * Built with five rows. processMschargeconsumeResponse writes indexes 0 to 4 by position,
     * matching the order total, present, order count, receipt, refund.
     */
    List<IFLMS2CommGroupItem> groupItemsList1;

    /**
     * Fetches page shoplistNextP of the store list, filtered by shopSearchContent when it is
     * non-empty, and appends it to shoplistItemList. It posts 4 on success or 5 with a message. A
     * new search must reset the paging fields and clear the list first, as keyboardSearchClick
     * does; a load-more call reuses them as they stand.
     */
    void executeMssearchshoplist() {
        // Only the first request of a chain shows the dialog. The flag stays true until a terminal
        // handler clears it, so chained requests never stack a second dialog. It is set even when
        // no activity is current, so the matching dismiss path still clears it.
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).showLoadDialog();
            }
        }
        final MssearchshoplistRequest mssearchshoplistRequest = new MssearchshoplistRequest(WoApplication.getContext());
        // The mirrors are written here, when the request is built, so a search that later fails
        // still counts as the last one sent.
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
        // On the first call after a reset this is "1". After each reply with a larger p it holds
        // the page number the server sent back.
        mssearchshoplistRequest.setP(shoplistNextP);

        RequestManager.getInstance().doRequest(WoApplication.getContext(), mssearchshoplistRequest, new ResponseListener<MssearchshoplistResponse>() {
            @Override
            public void onResponse(MssearchshoplistResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        // An empty page is treated as the end: the current page advances to the
                        // requested one and hasNext turns false. The list is left as it was, so an
                        // empty first page adds no all-stores row.
                        if (response.getDatalist() == null || response.getDatalist().size() <= 0) {
                            shoplistCurrP = shoplistNextP;
                            shoplistHasNext = false;

                        } else {

                            // The list is created here when the initial load has not built it
                            // yet, for example after that load failed or was skipped.
                            if (shoplistItemList == null) {
                                shoplistItemList = new ArrayList<>();
                            }
                            // Selection is set up only when the list is still empty, that is on
                            // the first page after a reset. Appended later pages never change the
                            // selection.
                            if (shoplistItemList.size() == 0) {

                                // 初始化分页时，需要插入一条 “全部” 门店状态
                                if (mssearchshoplistRequest.getIfsearch().equals("0")) {
                                    MsCommShopItem msCommShopItem = new MsCommShopItem();
                                    msCommShopItem.setSelected(true);
                                    msCommShopItem.setId("-1");
                                    msCommShopItem.setName("全部门店");
                                    selectedShopItemId = "-1";

                                    updateTopShopTitle("全部门店", 14f);
                                    shoplistItemList.add(msCommShopItem);
                                }

                                // For a keyword search the first returned store becomes selected
                                // and titles the top bar. For example, a search reply starting
                                // with a store named A sets selectedShopItemId to A's id and the
                                // title to A.
                                if (mssearchshoplistRequest.getIfsearch().equals("1")) {
                                    response.getDatalist().get(0).setSelected(true);
                                    selectedShopItemId = response.getDatalist().get(0).getId();
                                    updateTopShopTitle(response.getDatalist().get(0).getName(), 14f);
                                }
                            }

                            // Pages are appended in arrival order after any earlier pages and the
                            // synthetic row.
                            shoplistItemList.addAll(response.getDatalist());

                            // The server's p is read as the next page to ask for. A page counts as
                            // having a successor only when p is larger than the requested page. For
                            // example, with current "" and next "1", a reply p of "2" moves them
                            // to current "1" and next "2" with hasNext true, while a reply p of
                            // "1" sets hasNext false. A non-numeric p makes Integer.valueOf throw
                            // NumberFormatException out of this callback.
                            if (response.getP() != null && !response.getP().equals("")) {
                                int responseP = Integer.valueOf(response.getP());

                                if (shoplistCurrP.equals("")) {
                                    if (responseP > 1) {
                                        shoplistCurrP = shoplistNextP;
                                        shoplistNextP = response.getP();
                                        shoplistHasNext = true;

                                    } else {
                                        shoplistHasNext = false;
                                    }
                                } else {
                                    // Later pages: the reply p must exceed the page just
                                    // requested. With current "1" and next "2", a reply p of "3"
                                    // gives current "2", next "3" and hasNext true. A reply p of
                                    // "2" sets hasNext false and leaves both page fields
                                    // unchanged.
                                    if (responseP > Integer.valueOf(shoplistNextP)) {
                                        shoplistCurrP = shoplistNextP;
                                        shoplistNextP = response.getP();

                                        shoplistHasNext = true;

                                    } else {
                                        shoplistHasNext = false;
                                    }
                                }

                            } else {
                                // A reply without p is treated as the last page.
                                shoplistCurrP = shoplistNextP;
                                shoplistHasNext = false;
                            }
                        }

                        // Work after the reply goes through mHandler rather than running in this
                        // callback; code 4 leads to mssearchshoplistSuccess.
                        Message message = new Message();
                        message.what = 4;
                        mHandler.sendMessage(message);

                    } else {
                        // A ret other than "0" is a failure. The server's txt is shown when
                        // present, otherwise the default failure text.
                        Message message = new Message();
                        message.what = 5;

                        Bundle data = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            data.putString("msg", response.getTxt());
                        } else {
                            data.putString("msg", "请求失败");
                        }
                        message.setData(data);

                        mHandler.sendMessage(message);
                    }
                } else {
                    // A null reply is reported like a failed one, with the default text and code
                    // 5.
                    Config.Log(TAG, " *************** MssearchshoplistResponse response == null");

                    Message message = new Message();
                    message.what = 5;

                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");

                    message.setData(data);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * First store load of the chain. It is always unfiltered, sends shoplistNextP (which is "1" on
     * a fresh presenter) and replaces the list rather than appending. It posts 2 on success, which
     * continues to the totals request, or 3 on failure.
     */
    private void executeMssearchshoplistForInitial() {

        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).showLoadDialog();
            }
        }

        final MssearchshoplistRequest mssearchshoplistRequest = new MssearchshoplistRequest(WoApplication.getContext());
        mssearchshoplistRequest.setIfsearch("0");
        mssearchshoplistMirrorParamIfsearch = "0";
        mssearchshoplistMirrorParamKeyword = "";
        mssearchshoplistRequest.setP(shoplistNextP);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), mssearchshoplistRequest, new ResponseListener<MssearchshoplistResponse>() {
            @Override
            public void onResponse(MssearchshoplistResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        // The list is cleared before filling, so repeating this load never
                        // duplicates rows or the all-stores entry.
                        if (shoplistItemList == null) {
                            shoplistItemList = new ArrayList<>();
                        } else {
                            shoplistItemList.clear();
                        }
                        if (response.getDatalist() != null && response.getDatalist().size() > 0) { // 有数据

                            // 初始化分页时，需要插入一条 “全部门店” 状态
                            MsCommShopItem msCommShopItem = new MsCommShopItem();
                            msCommShopItem.setSelected(true);
                            msCommShopItem.setId("-1");
                            msCommShopItem.setName("全部门店");
                            shoplistItemList.add(msCommShopItem);
                            // Every non-empty initial reply selects the all-stores row, resetting
                            // any earlier store choice and the top title.
                            selectedShopItemId = "-1";
                            updateTopShopTitle("全部门店", 14f);

                            shoplistItemList.addAll(response.getDatalist());

                            if (response.getP() != null && !response.getP().equals("")) {
                                // Integer.valueOf throws NumberFormatException on a non-numeric p.
                                // For example, on a fresh presenter with next "1", a reply p of
                                // "2" gives current "1", next "2" and hasNext true, while "1" sets
                                // hasNext false.
                                if (Integer.valueOf(response.getP()) > 1) {
                                    shoplistCurrP = shoplistNextP;
                                    shoplistNextP = response.getP();

                                    shoplistHasNext = true;
                                } else {
                                    shoplistHasNext = false;
                                }
                            } else {
                                shoplistCurrP = shoplistNextP;
                                shoplistHasNext = false;
                            }

                        } else { // 没有需要添加的数据

                            // An empty reply leaves the list empty after the clear, with no
                            // all-stores row, and selectedShopItemId keeps its previous value.
                            shoplistCurrP = shoplistNextP;
                            shoplistHasNext = false;
                        }

                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);

                    } else {
                        Message message = new Message();
                        message.what = 3;

                        Bundle data = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            data.putString("msg", response.getTxt());
                        } else {
                            data.putString("msg", "请求失败");
                        }
                        message.setData(data);
                        mHandler.sendMessage(message);
                    }
                } else {
                    Config.Log(TAG, " *************** MssearchshoplistResponse response for initial == null");

                    Message message = new Message();
                    message.what = 3;

                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");

                    message.setData(data);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * First step of the chain started by initialRequestData. It records msvalid and the charge
     * limits and tells the view whether operations are allowed. It then posts 0, which
     * msvalidForInitialNext turns into the next request, or 1 on failure.
     */
    private void executeMsvalid() {

        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).showLoadDialog();
            }
        }

        MsvalidRequest msvalidRequest = new MsvalidRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), msvalidRequest,
                new ResponseListener<MsvalidResponse>() {
                    @Override
                    public void onResponse(final MsvalidResponse response) {

                        if (response != null) {

                            if ("0".equals(response.getRet())) {

                                msvalid = response.getValid();

                                // Double.valueOf throws NumberFormatException on a non-numeric
                                // limit, which leaves this callback before any message is posted.
                                // An empty or missing limit keeps the value already held by
                                // IFLGlobalSetting.
                                if (response.getMsmaxrecharge() != null && !response.getMsmaxrecharge().equals("")) {
                                    IFLGlobalSetting.getInstance().setMsChargeMax(Double.valueOf(response.getMsmaxrecharge()));
                                }

                                if (response.getPosmaxrecharge() != null && !response.getPosmaxrecharge().equals("")) {
                                    IFLGlobalSetting.getInstance().setPosChargeMax(Double.valueOf(response.getPosmaxrecharge()));
                                }

                                // The view learns the validity here, inside the callback and
                                // before the chain continues through mHandler.
                                if ("1".equals(msvalid)) {
                                    memberTotalFragPInterface.trickOptStatus(true);
                                } else {
                                    memberTotalFragPInterface.trickOptStatus(false);
                                }

                                Message message = new Message();
                                message.what = 0;
                                mHandler.sendMessage(message);

                            } else { // ret != 0
                                Message message = new Message();
                                message.what = 1;
                                Bundle data = new Bundle();

                                if (response.getTxt() != null && !response.getTxt().equals("")) {
                                    data.putString("msg", response.getTxt());
                                } else {
                                    data.putString("msg", "请求失败");
                                }

                                message.setData(data);
                                mHandler.sendMessage(message);
                            }
                        } else {

                            Config.Log(TAG, " *************** MsvalidResponse response == null");

                            Message message = new Message();
                            message.what = 1;
                            Bundle data = new Bundle();
                            data.putString("msg", "请求失败");
                            message.setData(data);
                            mHandler.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * Always runs the totals chain, unlike page switching, which first asks
     * checkIfQueryParamsUpdate whether anything changed.
     */
    void refreshTotalPageData() {
        executeMembertotal();
    }

    /**
     * Sends member totals for the current shop choice and time range and records those parameters
     * in the mirrors. Success posts 6, which chains into executeMschargeconsume with the dialog
     * still open; failure posts 7 and ends the chain.
     */
    private void executeMembertotal() {

        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).showLoadDialog();
            }
        }

        final MembertotalRequest membertotalRequest = new MembertotalRequest(WoApplication.getContext());

        // For accounts of type "0" the shop comes from the selection made in the store list. Other
        // accounts always send their stored store id with ifshopvalid "1", whatever is selected.
        if (accountType.equals("0")) { // 会员账号是总台
            if (selectedShopItemId != "-1" && selectedShopItemId != "") { // 已经选择了门店
                membertotalRequest.setIfshopvalid("1");
                msTotalDataMirrorParamIfshopvalid = "1";

                membertotalRequest.setMshopid(selectedShopItemId);
                msTotalDataMirrorParamMshopid = selectedShopItemId;

            } else { // 没有选择门店，或者选择的是 “全部门店”
                membertotalRequest.setIfshopvalid("0");
                msTotalDataMirrorParamIfshopvalid = "0";

                // Without a chosen store no mshopid is set on the request, and the mirror records
                // "" so checkIfQueryParamsUpdate sees the same value it derives.
                msTotalDataMirrorParamMshopid = "";
            }

        } else { // 会员账号是分台
            membertotalRequest.setIfshopvalid("1");
            msTotalDataMirrorParamIfshopvalid = "1";

            membertotalRequest.setMshopid(WoApplication.getSp().getString("prefs_str_storeid", ""));
            msTotalDataMirrorParamMshopid = WoApplication.getSp().getString("prefs_str_storeid", "");
        }

        // The time range comes from the preset tags or the date picker; it is today's range until
        // one of them changes it.
        membertotalRequest.setBegintime(beginTime);
        msTotalDataMirrorParamBegintime = beginTime;

        membertotalRequest.setEndtime(endTime);
        msTotalDataMirrorParamEndtime = endTime;

        RequestManager.getInstance().doRequest(WoApplication.getContext(), membertotalRequest,
                new ResponseListener<MembertotalResponse>() {
                    @Override
                    public void onResponse(final MembertotalResponse response) {

                        if (response != null) {
                            if ("0".equals(response.getRet())) { // 网络请求正确

                                // The rows are updated before the message is posted, so the values
                                // are already in groupItemsList0 when the chain later ends in
                                // trickTotalPageReload.
                                processMemberTotalResponse(response);

                                Message message = new Message();
                                message.what = 6;

                                mHandler.sendMessage(message);

                            } else { // ret != 0
                                Message message = new Message();
                                message.what = 7;
                                Bundle data = new Bundle();

                                if (response.getTxt() != null && !response.getTxt().equals("")) {
                                    data.putString("msg", response.getTxt());
                                } else {
                                    data.putString("msg", "请求失败");
                                }

                                message.setData(data);
                                mHandler.sendMessage(message);
                            }
                        } else {

                            Config.Log(TAG, " *************** MembertotalResponse response == null");

                            Message message = new Message();
                            message.what = 7;
                            Bundle data = new Bundle();
                            data.putString("msg", "请求失败");
                            message.setData(data);
                            mHandler.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * Second totals request, sent only from membertotalSuccess. It uses the same shop and time
     * rule as executeMembertotal and rewrites the mirrors with the same values, unless the
     * selection changed in between. It posts 8, which ends the chain and reloads the totals page,
     * or 9.
     */
    private void executeMschargeconsume() {

        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).showLoadDialog();
            }
        }

        final MschargeconsumeRequest mschargeconsumeRequest = new MschargeconsumeRequest(WoApplication.getContext());

        if (accountType.equals("0")) { // 会员账号是总台
            if (selectedShopItemId != "-1" && selectedShopItemId != "") { // 已经选择了门店
                mschargeconsumeRequest.setIfshopvalid("1");
                msTotalDataMirrorParamIfshopvalid = "1";

                mschargeconsumeRequest.setMshopid(selectedShopItemId);
                msTotalDataMirrorParamMshopid = selectedShopItemId;

            } else { // 没有选择门店，或者选择的是 “全部门店”
                mschargeconsumeRequest.setIfshopvalid("0");
                msTotalDataMirrorParamIfshopvalid = "0";

                msTotalDataMirrorParamMshopid = "";
            }

        } else { // 会员账号是分台
            mschargeconsumeRequest.setIfshopvalid("1");
            msTotalDataMirrorParamIfshopvalid = "1";

            mschargeconsumeRequest.setMshopid(WoApplication.getSp().getString("prefs_str_storeid", ""));
            msTotalDataMirrorParamMshopid = WoApplication.getSp().getString("prefs_str_storeid", "");
        }

        mschargeconsumeRequest.setBegintime(beginTime);
        msTotalDataMirrorParamBegintime = beginTime;

        mschargeconsumeRequest.setEndtime(endTime);
        msTotalDataMirrorParamEndtime = endTime;

        RequestManager.getInstance().doRequest(WoApplication.getContext(), mschargeconsumeRequest,
                new ResponseListener<MschargeconsumeResponse>() {
                    @Override
                    public void onResponse(final MschargeconsumeResponse response) {

                        if (response != null) {
                            if ("0".equals(response.getRet())) { // 网络请求正确

                                // Fills groupItemsList1 by position before the success message is
                                // posted.
                                processMschargeconsumeResponse(response);

                                Message message = new Message();
                                message.what = 8;

                                mHandler.sendMessage(message);

                            } else { // ret != 0
                                Message message = new Message();
                                message.what = 9;
                                Bundle data = new Bundle();

                                if (response.getTxt() != null && !response.getTxt().equals("")) {
                                    data.putString("msg", response.getTxt());
                                } else {
                                    data.putString("msg", "请求失败");
                                }

                                message.setData(data);
                                mHandler.sendMessage(message);
                            }
                        } else {

                            Config.Log(TAG, " *************** MschargeconsumeResponse response == null");

                            Message message = new Message();
                            message.what = 9;
                            Bundle data = new Bundle();
                            data.putString("msg", "请求失败");
                            message.setData(data);
                            mHandler.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * presenter, so construction must happen on a thread with a Looper, such as the main thread.
     * Codes 0/1 are msvalid, 2/3 the initial store load, 4/5 later store pages, 6/7 member totals
     * and 8/9 charge and consumption, with even codes for success.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    msvalidForInitialNext();
                    break;

                case 1:
                    // Failure codes carry the text under the key "msg"; only the failure codes
                    // read it.
                    msvalidForInitialFailed(msg.getData().getString("msg"));
                    break;

                case 2:
                    mssearchshoplistForInitialNext();
                    break;

                case 3:
                    mssearchshoplistForInitialFailed(msg.getData().getString("msg"));
                    break;

                case 4:
                    mssearchshoplistSuccess();
                    break;

                case 5:
                    mssearchshoplistFailed(msg.getData().getString("msg"));
                    break;

                case 6:
                    membertotalSuccess();
                    break;

                case 7:
                    membertotalFailed(msg.getData().getString("msg"));
                    break;

                case 8:
                    mschargeconsumeSuccess();
                    break;

                case 9:
                    mschargeconsumeFailed(msg.getData().getString("msg"));
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Continues the chain after a successful msvalid. A request already in flight keeps the dialog
     * open; every branch that stops here dismisses it.
     */
    private void msvalidForInitialNext() {

        /**
         *  accountType =
         *      0 -- 总台，先获取门店列表
         *      其他 -- 分台，直接获取会员总量
         *  msvalid =
         *      1 -- 可以对接会员通
         *      其他 -- 不能对接会员通，只关闭 Loading
         */

        if (accountType.equals("0")) {
            if (msvalid != null && msvalid.equals("1")) {
                // ifCurrIsInitialStatus is cleared only in mssearchshoplistForInitialNext, so for
                // accounts of type "0" a repeated msvalid after the first store load just closes
                // the dialog.
                if (ifCurrIsInitialStatus) {
                    executeMssearchshoplistForInitial();
                } else {
                    if (ifLoadingMaskShow) {
                        ifLoadingMaskShow = false;
                        if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                            ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
                        }
                    }
                }
            } else if (ifLoadingMaskShow) {
                ifLoadingMaskShow = false;
                if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                    ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
                }
            }
        } else {
            if (msvalid != null && msvalid.equals("1")) {
                // For accounts other than "0" nothing clears ifCurrIsInitialStatus, so every
                // successful msvalid here goes on to request member totals.
                if (ifCurrIsInitialStatus) {
                    executeMembertotal();
                } else {
                    if (ifLoadingMaskShow) {
                        ifLoadingMaskShow = false;
                        if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                            ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
                        }
                    }
                }
            } else if (ifLoadingMaskShow) {
                ifLoadingMaskShow = false;
                if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                    ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
                }
            }
        }
    }

    /**
     * Ends the chain on an msvalid failure: dismisses the dialog and shows the text carried in the
     * message.
     */
    private void msvalidForInitialFailed(String msg) {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
            }
        }

        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * On the first store load, marks initial setup as finished and continues to the totals without
     * closing the dialog. A later successful initial load only closes it.
     */
    private void mssearchshoplistForInitialNext() {
        if (ifCurrIsInitialStatus) {
            ifCurrIsInitialStatus = false;
            executeMembertotal();
        } else {
            if (ifLoadingMaskShow) {
                ifLoadingMaskShow = false;
                if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                    ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
                }
            }
        }

        shopListRecyclerEnableLoadMoreRequest = true; // 请求结束后，调整按钮状态
    }

    private void mssearchshoplistForInitialFailed(String msg) {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
            }
        }

        shopListRecyclerEnableLoadMoreRequest = true; // 请求结束后，调整按钮状态
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ends a paging or search request: closes the dialog, allows the next load-more request and
     * redraws the store list. The totals are not refetched here.
     */
    private void mssearchshoplistSuccess() {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
            }
        }

        shopListRecyclerEnableLoadMoreRequest = true; // 请求结束后，调整按钮状态
        memberTotalFragPInterface.trickShoplistReload();
    }

    private void mssearchshoplistFailed(String msg) {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
            }
        }

        shopListRecyclerEnableLoadMoreRequest = true; // 请求结束后，调整按钮状态
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the dialog open and sends the second totals request; the dialog closes only in
     * mschargeconsumeSuccess or a failure handler.
     */
    private void membertotalSuccess() {
        executeMschargeconsume();
    }

    /**
     * A totals failure ends the chain before mschargeconsume is sent, so groupItemsList1 keeps its
     * earlier values.
     */
    private void membertotalFailed(String msg) {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
            }
        }

        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Normal end of the totals chain: both groups now hold the latest reply values, so the page is
     * redrawn once.
     */
    private void mschargeconsumeSuccess() {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
            }
        }
        memberTotalFragPInterface.trickTotalPageReload();
    }

    private void mschargeconsumeFailed(String msg) {

        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            if ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
            }
        }
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    // 数据初始化
    private void initDiftTimeSiftPageData() {
        // Builds the three preset tags. Only the first is selected, and only its range and display
        // strings are set here, so the first totals request covers today from its start to its
        // end.
        timeSelectTagList = new ArrayList<>();

        MsstatlistItem msstatlistItem = new MsstatlistItem();
        msstatlistItem.setSelected(true);
        msstatlistItem.setName("今天");
        msstatlistItem.setId("0");
        beginTime = IFLTimeUtil.getTodayBeginMillSecondsStr();
        endTime  = IFLTimeUtil.getTodayEndMillSecondsStr();
        beginTimeDisplayStr = IFLTimeUtil.getDateTimeStr4() + " 00:00:00";
        endTimeDisplayStr = IFLTimeUtil.getDateTimeStr4() + " 23:59:59";
        timeSelectTagList.add(msstatlistItem);

        MsstatlistItem msstatlistItem2 = new MsstatlistItem();
        msstatlistItem2.setSelected(false);
        msstatlistItem2.setName("最近一周");
        msstatlistItem2.setId("1");
        timeSelectTagList.add(msstatlistItem2);

        MsstatlistItem msstatlistItem3 = new MsstatlistItem();
        msstatlistItem3.setSelected(false);
        msstatlistItem3.setName("最近一月");
        msstatlistItem3.setId("2");
        timeSelectTagList.add(msstatlistItem3);
    }

    /**
     * Builds the placeholder totals shown until replies arrive: three member rows with "0" and
     * five charge rows with "0" or "0.00". Row positions are fixed, because the process methods
     * write into them by index.
     */
    private void initDefaultTotalPageData() {

        // 第一组数据初始化
        groupItemsTitle0 = "我的会员";
        // Chained assignments clear both groups' action flags and titles at once; the same is
        // repeated before the second group.
        ifGroupItems1ShowAction = ifGroupItems0ShowAction = false;
        groupItemsItems1ActionTitle = groupItemsItems0ActionTitle = "";
        groupItemsList0 = new ArrayList<>();

        IFLMS2CommGroupItem groupItem = new IFLMS2CommGroupItem();
        groupItem.setKey("累计会员");
        groupItem.setValue("0");
        // Align types cycle through 0, 1 and 2 across the rows of a group, so the fourth charge
        // row starts again at 0.
        groupItem.setKeyAlignType(0);
        groupItem.setValueAlignType(0);

        groupItem.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13sp));
        groupItem.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_15sp));
        groupItem.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key1));
        groupItem.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value1));

        groupItemsList0.add(groupItem);

        groupItem = new IFLMS2CommGroupItem();
        groupItem.setKey("已绑定");
        groupItem.setValue("0");
        groupItem.setKeyAlignType(1);
        groupItem.setValueAlignType(1);

        groupItem.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13sp));
        groupItem.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_15sp));
        groupItem.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key1));
        groupItem.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value1));

        groupItemsList0.add(groupItem);

        groupItem = new IFLMS2CommGroupItem();
        groupItem.setKey("未绑定");
        groupItem.setValue("0");
        groupItem.setKeyAlignType(2);
        groupItem.setValueAlignType(2);

        groupItem.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13sp));
        groupItem.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_15sp));
        groupItem.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key1));
        groupItem.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value1));

        groupItemsList0.add(groupItem);

        // 第二组数据初始化
        groupItemsTitle1 = "会员充值消费";
        ifGroupItems1ShowAction = ifGroupItems0ShowAction = false;
        groupItemsItems1ActionTitle = groupItemsItems0ActionTitle = "";
        groupItemsList1 = new ArrayList<>();

        groupItem = new IFLMS2CommGroupItem();
        groupItem.setKey("充值总额");
        groupItem.setValue("0.00");
        groupItem.setKeyAlignType(0);
        groupItem.setValueAlignType(0);

        groupItem.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13sp));
        groupItem.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_15sp));
        groupItem.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key1));
        groupItem.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value1));

        groupItemsList1.add(groupItem);

        groupItem = new IFLMS2CommGroupItem();
        groupItem.setKey("充值赠送");
        groupItem.setValue("0.00");
        groupItem.setKeyAlignType(1);
        groupItem.setValueAlignType(1);

        groupItem.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13sp));
        groupItem.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_15sp));
        groupItem.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key1));
        groupItem.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value1));

        groupItemsList1.add(groupItem);

        groupItem = new IFLMS2CommGroupItem();
        groupItem.setKey("订单数");
        groupItem.setValue("0");
        groupItem.setKeyAlignType(2);
        groupItem.setValueAlignType(2);

        groupItem.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13sp));
        groupItem.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_15sp));
        groupItem.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key1));
        groupItem.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value1));

        groupItemsList1.add(groupItem);

        groupItem = new IFLMS2CommGroupItem();
        groupItem.setKey("收款金额");
        groupItem.setValue("0.00");
        groupItem.setKeyAlignType(0);
        groupItem.setValueAlignType(0);

        groupItem.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13sp));
        groupItem.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_15sp));
        groupItem.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key1));
        groupItem.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value1));

        groupItemsList1.add(groupItem);

        groupItem = new IFLMS2CommGroupItem();
        groupItem.setKey("退款金额");
        groupItem.setValue("0.00");
        groupItem.setKeyAlignType(1);
        groupItem.setValueAlignType(1);

        groupItem.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13sp));
        groupItem.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_15sp));
        groupItem.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key1));
        groupItem.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value1));

        groupItemsList1.add(groupItem);
    }

    /**
     * Each of the four single-method animation interfaces is supplied by the caller of
     * topToolItemClick, which runs the forward or reverse one for top menu item 0 or 1 as pages
     * open and close.
     */
    public interface IFLMemberTotalTopMenuItem1AnimateReverse {
        void executeAnimate();
    }

    public interface IFLMemberTotalTopMenuItem1Animate {
        void executeAnimate();
    }

    public interface IFLMemberTotalTopMenuItem0AnimateReverse {
        void executeAnimate();
    }

    public interface IFLMemberTotalTopMenuItem0Animate {
        void executeAnimate();
    }

    /**
     * Callbacks into the view. ShowStatus methods follow a change of the matching page flag,
     * Reload methods follow data or selection changes, trickShopTitleConstraintUpdate follows a
     * new title width, and trickOptStatus receives whether msvalid was "1".
     */
    interface IFLMemberTotalFragPInterface {
        void trickTotalPageShowStatus();

        void trickTimeSiftPageShowStatus();

        void trickShopPageShowStatus();

        void trickTotalPageReload();

        void trickTimePageReload();

        void trickShoplistReload();

        void trickTimeTitleUpdate();

        void trickShopTitleConstraintUpdate();

        void trickOptStatus(Boolean valid);

        void simulateTopShopClick();
    }

    /**
     * Sets up local defaults only and sends no request; initialRequestData must be called to load
     * data. The listener is stored before the init calls, though neither init method uses it.
     */
    public IFLMemberTotalFragP(IFLMemberTotalFragPInterface memberTotalFragPInterface) {
        this.memberTotalFragPInterface = memberTotalFragPInterface;

        initDiftTimeSiftPageData(); // 时间筛选页初始化

        // 第一次展示的是今天日期的数据
        initDefaultTotalPageData(); // 总表页第一次展示的数据
    }

    /**
     * Sets only totalPageShow; the other page flags are left unchanged.
     */
    public void defaultShowTotalPage() {
        this.totalPageShow = true;
        memberTotalFragPInterface.trickTotalPageShowStatus();
    }

    /**
     * Entry point of the loading chain; see executeMsvalid.
     */
    public void initialRequestData() {
        executeMsvalid();
    }

    /**
     * Maps the flags to 0 for the totals page, 1 for the time filter page and 2 for any other
     * state, which is taken to be the shop page.
     */
    public int currTableType() {

        if (this.totalPageShow) { // 如果当前表格视图切换为总表
            return 0;

        } else { // 当前表格视图切换为其他页
            if (this.timeSiftPageShow) { // 当前表格视图倒数第二个视图
                return 1;
            } else { // 当前表格倒数第一个视图
                return 2;
            }
        }
    }

    // 搜索框清除文字按钮点击事件，或自定义键盘搜索按钮，或搜索取消按钮
    public void keyboardSearchClick() {

        // Acts only while the shop page is showing; elsewhere the search input is ignored.
        if (currTableType() == 2) {

            String ifSearch = "";
            String kW = "";

            if (shopSearchContent != null && !shopSearchContent.equals("")) {
                ifSearch = "1";
                kW = shopSearchContent;
            } else {
                ifSearch = "0";
            }


            // Skips the request when it would repeat the last one sent. For example, if the last
            // request was unfiltered (mirrors "0" and "") and the box is still empty, nothing
            // happens. Typing a keyword gives "1" and that keyword, which differ, so a new search
            // starts.
            if (ifSearch.equals(mssearchshoplistMirrorParamIfsearch) && kW.equals(mssearchshoplistMirrorParamKeyword)) {
                return ;
            }


            if (shoplistItemList != null) {
                shoplistItemList.clear();
            }

            // Resets paging to the first page and clears the selection, so the reply decides the
            // selected row and the top title again.
            shoplistNextP = "1";
            shoplistCurrP = "";
            shoplistHasNext = false;
            selectedShopItemId = "";

            // This reuses executeMssearchshoplist, which creates shoplistItemList if needed. On an
            // empty keyword it also inserts the "all stores" row again.
            executeMssearchshoplist();
        }
    }

    /**
     * These three entry points all reach keyboardSearchClick, so they share its shop-page check
     * and duplicate-search skip.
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
     * menuIndex 0 toggles the time page and 1 toggles the shop page. Moving from one side page to
     * the other switches directly, reversing the animation of the page being left. Returning to
     * the totals page refetches only when checkIfQueryParamsUpdate reports a change.
     */
    public void topToolItemClick(int menuIndex,
                          IFLMemberTotalTopMenuItem0Animate memberTotalTopMenuItem0Animate,
                          IFLMemberTotalTopMenuItem0AnimateReverse memberTotalTopMenuItem0AnimateReverse,
                          IFLMemberTotalTopMenuItem1Animate memberTotalTopMenuItem1Animate,
                          IFLMemberTotalTopMenuItem1AnimateReverse memberTotalTopMenuItem1AnimateReverse) {

        if (menuIndex == 0) {
            if (currTableType() == 0) {

                totalPageShow = false;
                timeSiftPageShow = true;

                memberTotalTopMenuItem0Animate.executeAnimate();
                memberTotalFragPInterface.trickTotalPageShowStatus();
                memberTotalFragPInterface.trickTimeSiftPageShowStatus();
                memberTotalFragPInterface.trickTimePageReload();

            } else if (currTableType() == 1) {
                totalPageShow = true;
                timeSiftPageShow = false;

                memberTotalTopMenuItem0AnimateReverse.executeAnimate();
                memberTotalFragPInterface.trickTotalPageShowStatus();
                memberTotalFragPInterface.trickTimeSiftPageShowStatus();
                memberTotalFragPInterface.trickTotalPageReload();

                // The page is redrawn first with the values it already holds; the request, if any,
                // updates them when its chain ends.
                if (checkIfQueryParamsUpdate()) {
                    executeMembertotal();
                }

            } else if (currTableType() == 2) {

                // Switching from the shop page to the time page keeps totalPageShow false, so only
                // the two side pages are told to change.
                timeSiftPageShow = true;
                shopPageShow = false;

                memberTotalTopMenuItem0Animate.executeAnimate();
                memberTotalTopMenuItem1AnimateReverse.executeAnimate();

                memberTotalFragPInterface.trickShopPageShowStatus();
                memberTotalFragPInterface.trickTimeSiftPageShowStatus();
                memberTotalFragPInterface.trickTimePageReload();
            }
        }

        if (menuIndex == 1) {
            if (currTableType() == 0) {

                totalPageShow = false;
                shopPageShow = true;

                memberTotalTopMenuItem1Animate.executeAnimate();
                memberTotalFragPInterface.trickTotalPageShowStatus();
                memberTotalFragPInterface.trickShopPageShowStatus();
                // Opening the shop page sends no request; the view draws whatever shoplistItemList
                // currently holds.
                memberTotalFragPInterface.trickShoplistReload();


            } else if (currTableType() == 1) {

                timeSiftPageShow = false;
                shopPageShow = true;

                memberTotalTopMenuItem0AnimateReverse.executeAnimate();
                memberTotalTopMenuItem1Animate.executeAnimate();

                memberTotalFragPInterface.trickTimeSiftPageShowStatus();
                memberTotalFragPInterface.trickShopPageShowStatus();

                memberTotalFragPInterface.trickShoplistReload();


            } else if (currTableType() == 2) {

                totalPageShow = true;
                shopPageShow = false;

                memberTotalTopMenuItem1AnimateReverse.executeAnimate();

                memberTotalFragPInterface.trickTotalPageShowStatus();
                memberTotalFragPInterface.trickShopPageShowStatus();
                memberTotalFragPInterface.trickTotalPageReload();

                if (checkIfQueryParamsUpdate()) {
                    executeMembertotal();
                }
            }
        }
    }

    public String getTopShopTitle() {
        return this.topShopTitle;
    }

    /**
     * Stores the title and fits its width into half the screen, then tells the view. For example,
     * on a 1080-wide screen with a title measuring 500, the width becomes 501. With side paddings
     * of 30 each and an indicator of 60, the sum is 621, above 540, so the width is cut to 540 -
     * 30 - 60 - 30 = 420.
     */
    public void updateTopShopTitle(String topShopTitle, float fontSize) {
        this.topShopTitle = topShopTitle;
        topShopTitleWidth = SHDPtools.px(WoApplication.getContext(), topShopTitle, fontSize);
        // One extra unit is added to the value SHDPtools.px returns before the limit is checked.
        topShopTitleWidth = topShopTitleWidth + 1;

        // Only accounts of type "0" reserve room for the indicator; for others it counts as 0,
        // leaving more width for the title.
        if (accountType.equals("0")) {
            topIndicatorContainerWidthPxValue = SHDPtools.dp2px(WoApplication.getContext(), topIndicatorContainerWidthDpValue);
        } else {
            topIndicatorContainerWidthPxValue = 0;
        }

        // 标题最大宽度为屏幕宽度的一半
        if (topShopTitleWidth
                + topToolBarSidePaddingWidth
                + topIndicatorContainerWidthPxValue
                + topToolBarSidePaddingWidth
                > screenWidth / 2) {

            topShopTitleWidth = screenWidth / 2
                    - topToolBarSidePaddingWidth
                    - topIndicatorContainerWidthPxValue
                    - topToolBarSidePaddingWidth;

        }
        // The view reads this converted value after the callback below.
        topShopTitleWidthDpValue = SHDPtools.px2dip(WoApplication.getContext(), topShopTitleWidth);

        this.memberTotalFragPInterface.trickShopTitleConstraintUpdate();

    }

    /**
     * Fixed at two, matching the two groups built in initDefaultTotalPageData.
     */
    public int getTotalPageGroupsCount() {
        return 2;
    }

    /**
     * Indexes other than 0 and 1 give "", as the other group getters give false, 0 or null.
     */
    public String getTotalPageGroupsTitle(int groupIndex) {
        if (groupIndex == 0) {
            return groupItemsTitle0;
        }

        if (groupIndex == 1) {
            return groupItemsTitle1;
        }

        return "";
    }

    public String getTotalPageGroupsItemsItemsActionTitle(int groupIndex) {
        if (groupIndex == 0) {
            return groupItemsItems0ActionTitle;
        }

        if (groupIndex == 1) {
            return groupItemsItems1ActionTitle;
        }

        return "";
    }

    public Boolean ifGroupItemsShowAction(int groupIndex) {
        if (groupIndex == 0) {
            return this.ifGroupItems0ShowAction;
        }

        if (groupIndex == 1) {
            return this.ifGroupItems1ShowAction;
        }

        return false;
    }

    public String getTimeSelectRegionTitle() {
        return "时间";
    }

    public int getTotalPageGroupsItemsCount(int groupIndex) {

        if (groupIndex == 0) {

            if (groupItemsList0 == null) return 0;

            return groupItemsList0.size();
        }

        if (groupIndex == 1) {
            if (groupItemsList1 == null) return 0;

            return groupItemsList1.size();
        }

        return 0;

    }

    /**
     * Returns null for a bad group or item index instead of throwing, so callers must handle null.
     */
    public IFLMS2CommGroupItem getTotalPageGroupsItem(int groupIndex, int itemIndex) {

        if (groupIndex == 0) {
            if (groupItemsList0 == null) return null;

            if (itemIndex < 0) return null;
            if (itemIndex >= groupItemsList0.size()) return null;

            return groupItemsList0.get(itemIndex);
        }

        if (groupIndex == 1) {
            if (groupItemsList1 == null) return null;

            if (itemIndex < 0) return null;
            if (itemIndex >= groupItemsList1.size()) return null;

            return groupItemsList1.get(itemIndex);
        }

        return null;
    }

    /**
     * 校验时间筛选条件是否有效
     * -1 开始时间晚于结束时间
     * -2 开始时间大于当前时间
     * -3 开始时间早于 3 个月之前
     * -4 时间间隔大于一个月
     * -99 时间格式不正确
     *  1 正常
     *
     * @param start -- yyyy-MM-dd HH:mm:ss
     * @param end -- yyyy-MM-dd HH:mm:ss
     * @param callMode -- 1 时 -1、-4 也 Toast 提示
     */
    public int checkTimeBarSelect(String start, String end, int callMode) {

        // Both strings must match this pattern. A parse failure returns -99 and shows a toast
        // whatever the value of callMode.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Every path below overwrites this value, so -100 is never returned.
        int ret = -100;
        try {
            Date sDate = dateFormat.parse(start);
            Config.Log("OrderFilterAdapter", " ***** private boolean checkTime(String start, String end), sDate = " + start);

            Date eDate = dateFormat.parse(end);
            Config.Log("OrderFilterAdapter", " ***** private boolean checkTime(String start, String end), eDate = " + end);
            SimpleDateFormat sdf = new SimpleDateFormat("dd");

            Date currDate = new Date();
            long sMillSecs = sDate.getTime();
            long currMillSeconds = currDate.getTime();

            Config.Log("OrderFilterAdapter", " ***** private boolean checkTime(String start, String end), currDate = " + currDate);

            long eMillSecs = eDate.getTime();

            // The checks run in this order and the first one that fails decides the result. For
            // example, a start that is both after the end and in the future returns -1, not -2.
            if (sDate.after(eDate)) {
                ret = -1;
                if (callMode == 1) {
                    Toast.makeText(WoApplication.getContext(), "开始时间需小于结束时间", Toast.LENGTH_SHORT).show();
                }
            } else if (sMillSecs > currMillSeconds) {
                // Codes -2 and -3 show their toast whatever callMode is; only -1 and -4 depend on
                // callMode being 1.
                ret = -2;
                Toast.makeText(WoApplication.getContext(), "开始时间需小于当前时间", Toast.LENGTH_SHORT).show();
            } else if (currMillSeconds - sMillSecs > (long)1000 * 3600 * 24 * 31 * 3) { // 开始时间不能早于 3 个月之前
                Config.Log(TAG, " ***** public boolean checkTimeBarSelect(String start, String end), currMillSeconds = " + currMillSeconds);
                Config.Log(TAG, " ***** public boolean checkTimeBarSelect(String start, String end), sDateMillSeconds = " + sMillSecs);
                Config.Log(TAG, " ***** public boolean checkTimeBarSelect(String start, String end), currMillSeconds - sDateMillSeconds = " + (currMillSeconds - sMillSecs));
                Config.Log(TAG, " ***** public boolean checkTimeBarSelect(String start, String end), (currMillSeconds - sDateMillSeconds) / 1000 / 3600 / 24 / 31 = " + (currMillSeconds - sMillSecs) / 1000 / 3600 / 24 / 31);

                ret = -3;
                Toast.makeText(WoApplication.getContext(), "起始时间不能早于3个月之前", Toast.LENGTH_SHORT).show();
            } else if (eMillSecs - sMillSecs > (long)1000 * 3600 * 24 * 31) {
                ret = -4;
                if (callMode == 1) {
                    Toast.makeText(WoApplication.getContext(), "时间间隔不能超过一个月", Toast.LENGTH_SHORT).show();
                }
            } else {
                ret = 1;
            }



        } catch (ParseException e) {
            ret = -99;
            Toast.makeText(WoApplication.getContext(), "时间格式不正确", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Does nothing when the list is missing or empty or today is already selected. Otherwise it
     * selects today and redraws, without sending a request.
     */
    public void memberTotalTimeSiftResetBtnClick() {

        if (timeSelectTagList == null) return ;

        if (timeSelectTagList.size() <= 0) return ;

        if (timeSelectTagList.get(0).getSelected() == true) return ;

        timeSelectRegionItemClick(0);
    }

    /**
     * Returns to the totals page and requests new data only when the shop or time range differs
     * from what was last sent.
     */
    public void memberTotalTimeSiftConfirmBtnClick() {
        timeSiftPageShow = false;
        totalPageShow = true;

        memberTotalFragPInterface.trickTotalPageShowStatus();
        memberTotalFragPInterface.trickTimeSiftPageShowStatus();
        memberTotalFragPInterface.trickTotalPageReload();

        if (checkIfQueryParamsUpdate()) {
            executeMembertotal();
        }
    }

    /**
     * Only indexes 1 and 2 have labels, for the start and end bars; any other index gives "".
     */
    public String getTimeBarKey(int timeBarIndex) {

        if (timeBarIndex == 1) {
            return "开始时间";

        } else if (timeBarIndex == 2) {
            return "结束时间";

        } else {
            return "";
        }
    }

    public String getTimeBarValue(int timeBarIndex) {
        if (timeBarIndex == 1) {
            return beginTimeDisplayStr;

        } else if (timeBarIndex == 2) {
            return endTimeDisplayStr;

        } else {
            return "";
        }
    }

    public int getTimeSiftPageItemsCount() {
        return 3;
    }

    public int getTimeSelectItemsCount() {

        if (timeSelectTagList == null) return 0;

        return timeSelectTagList.size();
    }

    public MsstatlistItem getTimeSelectRegionItem(int index) {
        if (timeSelectTagList == null) return null;

        if (index < 0) return null;

        if (index >= timeSelectTagList.size()) return null;

        return timeSelectTagList.get(index);
    }

    /**
     * Applies a date picked by hand: position 0 sets the start and 1 the end. All preset tags are
     * deselected and the title becomes "时间筛选" even when the date fails to parse or the position is
     * neither.
     */
    public void syncTimeBarByDatePickTime(int position, String displayDate) {

        if (timeSelectTagList != null && timeSelectTagList.size() > 0) {
            for (int i = 0; i < timeSelectTagList.size(); i++) {
                timeSelectTagList.get(i).setSelected(false);
            }
        }
        Date displayDateParsed = IFLTimeUtil.getDateByFullDashStr(displayDate);

        // A null parse result leaves the times untouched, so the previous range is still what a
        // later request sends.
        if (displayDateParsed != null) {
            if (position == 0) {
                beginTimeDisplayStr = IFLTimeUtil.getDateTimeStr6(displayDateParsed);
                beginTime = IFLTimeUtil.getMillSecondTimestampStr(displayDateParsed);
            } else if (position == 1) {
                endTimeDisplayStr = IFLTimeUtil.getDateTimeStr6(displayDateParsed);
                endTime = IFLTimeUtil.getMillSecondTimestampStr(displayDateParsed);
            }
        }

        topTimeTitle = "时间筛选";
        if (memberTotalFragPInterface != null) {
            memberTotalFragPInterface.trickTimeTitleUpdate();
            memberTotalFragPInterface.trickTimePageReload();
        }
    }

    /**
     * Selects one preset range and fills beginTime, endTime and the display strings from it.
     * Clicking the tag that is already selected, or an out-of-range index, does nothing. No
     * request is sent; confirming or leaving the page does that.
     */
    public void timeSelectRegionItemClick(int index) {

        if (timeSelectTagList == null) return ;

        if (index < 0) return ;

        if (index >= timeSelectTagList.size()) return ;

        if (timeSelectTagList.get(index).getSelected()) return ;

        for (int i = 0; i < timeSelectTagList.size(); i++) {
            if (i == index) {
                timeSelectTagList.get(i).setSelected(true);
                topTimeTitle = timeSelectTagList.get(i).getName();

                if (memberTotalFragPInterface != null) {
                    memberTotalFragPInterface.trickTimeTitleUpdate();
                }

                // Each preset range ends at the end of today and differs only in its start: today,
                // one week back or one month back, as computed by IFLTimeUtil.
                if (timeSelectTagList.get(i).getId().equals("0")) { // 今天
                    beginTime = IFLTimeUtil.getTodayBeginMillSecondsStr();
                    endTime  = IFLTimeUtil.getTodayEndMillSecondsStr();

                    beginTimeDisplayStr = IFLTimeUtil.getDateTimeStr4() + " 00:00:00";
                    endTimeDisplayStr = IFLTimeUtil.getDateTimeStr4() + " 23:59:59";

                } else if (timeSelectTagList.get(i).getId().equals("1")) { // 最近一周
                    beginTime = IFLTimeUtil.getTheDayBeforeOneWeekBeginMillSecondsStr();
                    endTime  = IFLTimeUtil.getTodayEndMillSecondsStr();

                    beginTimeDisplayStr = IFLTimeUtil.getLatestOneWeekBeginDashTimeStr();
                    endTimeDisplayStr = IFLTimeUtil.getDateTimeStr4() + " 23:59:59";

                } else if (timeSelectTagList.get(i).getId().equals("2")) { // 最近一月
                    beginTime = IFLTimeUtil.getTheDayBeforeOneMonthBeginMillSecondsStr();
                    endTime  = IFLTimeUtil.getTodayEndMillSecondsStr();

                    beginTimeDisplayStr = IFLTimeUtil.getLatestOneMonthBeginDashTimeStr();
                    endTimeDisplayStr = IFLTimeUtil.getDateTimeStr4() + " 23:59:59";

                }

            } else {
                timeSelectTagList.get(i).setSelected(false);
            }
        }

        if (memberTotalFragPInterface != null) {
            memberTotalFragPInterface.trickTimePageReload();
        }
    }

    /**
     * Counts the all-stores row when present, so a first unfiltered page of 10 stores gives 11.
     */
    public int shopListItemsCount() {
        if (shoplistItemList == null) return 0;

        return shoplistItemList.size();
    }

    public MsCommShopItem getShopListItem(int index) {

        if (index < 0) return null;

        if (shoplistItemList == null) return null;

        if (index >= shoplistItemList.size()) return null;

        return shoplistItemList.get(index);
    }

    /**
     * Selects one store row and deselects the rest, updating selectedShopItemId and the top title.
     * It then redraws the list and asks the view to act as if the top shop item were clicked.
     * Clicking the row already selected does nothing.
     */
    public void shopListItemclick(int index) {

        if (index < 0) return ;

        if (shoplistItemList == null) return ;

        if (index >= shoplistItemList.size()) return ;

        if (shoplistItemList.get(index).getSelected()) return ;

        for (int i = 0; i < shoplistItemList.size(); i++) {

            if (i == index) {
                shoplistItemList.get(i).setSelected(true);
                selectedShopItemId = shoplistItemList.get(i).getId();
                updateTopShopTitle(shoplistItemList.get(i).getName(), 14f);

            } else {
                shoplistItemList.get(i).setSelected(false);
            }
        }

        if (memberTotalFragPInterface != null) {
            memberTotalFragPInterface.trickShoplistReload();
            memberTotalFragPInterface.simulateTopShopClick();
        }
    }

    /**
     * Returns true when any request parameter derived from the current state differs from the
     * mirrors of the last totals request. For example, for an account of type "0" whose last
     * request covered all stores (mirrors "0" and ""), choosing store 12 gives "1" and "12", so
     * the result is true.
     */
    private Boolean checkIfQueryParamsUpdate() {

        String currentIfShopValid = "0";
        String currentMShopid = "";

        // The shop values are derived with the same rule used when building requests, so an
        // unchanged selection compares equal to its mirror.
        if (accountType.equals("0")) { // 会员账号是总台
            if (selectedShopItemId != "-1" && selectedShopItemId != "") {
                currentIfShopValid = "1";
                currentMShopid = selectedShopItemId;
            }

        } else { // 会员账号是分台
            currentIfShopValid = "1";
            currentMShopid = WoApplication.getSp().getString("prefs_str_storeid", "");
        }

        if (!currentIfShopValid.equals(msTotalDataMirrorParamIfshopvalid)) {
            Config.Log(TAG, " ************ ifshopvalid updated, ===> msTotalDataMirrorParamIfshopvalid = " + msTotalDataMirrorParamIfshopvalid + "; ifshopvalid = " + currentIfShopValid);
            return true;
        }
        if (!currentMShopid.equals(msTotalDataMirrorParamMshopid)) {
            Config.Log(TAG, " ************ mshopid updated, ===> msTotalDataMirrorParamMshopid = " + msTotalDataMirrorParamMshopid + "; mshopid = " + currentMShopid);
            return true;
        }
        if (!beginTime.equals(msTotalDataMirrorParamBegintime)) {
            Config.Log(TAG, " ************ beginTime updated, ===> msTotalDataMirrorParamBegintime = " + msTotalDataMirrorParamBegintime + "; beginTime = " + beginTime);
            return true;
        }
        if (!endTime.equals(msTotalDataMirrorParamEndtime)) {
            Config.Log(TAG, " ************ beginTime updated, ===> msTotalDataMirrorParamEndtime = " + msTotalDataMirrorParamEndtime + "; endTime = " + endTime);
            return true;
        }

        return false;
    }

    /**
     * Copies only non-empty fields into the charge rows by position, so an empty field keeps the
     * previous value on screen. groupItemsList1 must hold its five rows.
     */
    private void processMschargeconsumeResponse(MschargeconsumeResponse response) {
        if (response.getTotal()!= null && !response.getTotal().equals("")) {
            groupItemsList1.get(0).setValue(response.getTotal());
        }

        if (response.getPresent() != null && !response.getPresent().equals("")) {
            groupItemsList1.get(1).setValue(response.getPresent());
        }

        if (response.getOrdercount() != null && !response.getOrdercount().equals("")) {
            groupItemsList1.get(2).setValue(response.getOrdercount());
        }

        if (response.getReceipt() != null && !response.getReceipt().equals("")) {
            groupItemsList1.get(3).setValue(response.getReceipt());
        }

        if (response.getRefund() != null && !response.getRefund().equals("")) {
            groupItemsList1.get(4).setValue(response.getRefund());
        }
    }

    /**
     * Same rule for the three member rows: total, bound and unbound, in that order.
     */
    private void processMemberTotalResponse(MembertotalResponse response) {

        if (response.getTotal() != null && !response.getTotal().equals("")) {
            groupItemsList0.get(0).setValue(response.getTotal());
        }
        if (response.getBind() != null && !response.getBind().equals("")) {
            groupItemsList0.get(1).setValue(response.getBind());
        }
        if (response.getUnbind() != null && !response.getUnbind().equals("")) {
            groupItemsList0.get(2).setValue(response.getUnbind());
        }
    }
}
