/*
 * Drives one list screen that shows recharge records, membership cards or members, chosen by the
 * type string the host returns ("0", "1" or "2"), and acts as the data source for its adapter.
 * loadData and the refresh and load-more methods send requests through RequestManager. Each
 * response handler updates the header entity or one of three item lists, then calls back into the
 * host to reload, hide loading and end refresh or load-more. Recharge and member lists first fetch
 * a summary head request and then chain page 1 of the body list, while cards use a single paged
 * request. All three lists share one set of paging fields, so their values reflect whichever list
 * answered last.
 */
package com.quasarel.simple.mantransaction.membership.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.membership.adapter.SHMSCommListAdapter;
import com.quasarel.simple.mantransaction.membership.entity.SHMSCardManagerInfoListItem;
import com.quasarel.simple.mantransaction.membership.entity.SHMSCommListHeaderForMemberOrChargeEntity;
import com.quasarel.simple.mantransaction.membership.entity.SHMSMemberInfoListItem;
import com.quasarel.simple.mantransaction.membership.entity.SHMSRechargeRecordsListItem;
import com.quasarel.simple.mantransaction.membership.request.GetmerchantcardmanagelistRequest;
import com.quasarel.simple.mantransaction.membership.request.GetmerchantcardmemberbodylistRequest;
import com.quasarel.simple.mantransaction.membership.request.GetmerchantcardmemberheadlistRequest;
import com.quasarel.simple.mantransaction.membership.request.GetrechargeheadlistRequest;
import com.quasarel.simple.mantransaction.membership.request.GetshoprechargebodylistRequest;
import com.quasarel.simple.mantransaction.membership.response.GetmerchantcardmanagelistResponse;
import com.quasarel.simple.mantransaction.membership.response.GetmerchantcardmemberbodylistResponse;
import com.quasarel.simple.mantransaction.membership.response.GetmerchantcardmemberheadlistResponse;
import com.quasarel.simple.mantransaction.membership.response.GetrechargeheadlistResponse;
import com.quasarel.simple.mantransaction.membership.response.GetshoprechargebodylistResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's callback interface, so the adapter reads counts, items, the header and
 * the list type from here. The adapter is created lazily with this presenter as its callback.
 */
public class SHMSCommListPresentor extends SHBaseP implements SHMSCommListAdapter.SHMSCommListAdapterInterface {

    private Context currContext;
    /**
     * Callbacks the host screen provides: control of the loading indicator, per-list reload and
     * completion signals, the empty-view toggle, and the query inputs (list type and time range)
     * read on every request.
     */
    public interface SHMSCommListPresentorInterface{
        public void showMSLoading();
        public void hideMSLoading();

        void reloadMembersData();
        void reloadChargeRecordsData();
        void reloadCardsData();

        // 下拉刷新数据 结束
        void refreshCardsDatacomplete();
        void refreshMembersDataComplete();
        void refreshChargeRecordsDataComplete();

        // 左啦加载更多数据 结束
        void loadMoreCardsDataComplete();
        void loadMoreMembersDataComplete();
        void loadMoreChargeRecordsDataComplete();

        void showEmptyView(boolean showEmptyView);

        /**
         * Returns "0" for recharge records, "1" for cards or "2" for members. getCount, loadData
         * and getCurrListType branch on it; any other value makes getCount return 0 and loadData
         * do nothing.
         */
        String getCommListType();

        String getDisplayTimeStrForCharge();

        /**
         * Read each time a recharge or member request, head or body, is built; the card request
         * sends no time range.
         */
        String getStartTime();
        String getEndTime();
    }

    public static final String tag = "commListPresentor: ";
    private SHMSCommListPresentorInterface commListPresentorInterface;

    /**
     * Page number of the request most recently sent or answered, shared by all three lists. The
     * handlers compare it with 1 to decide whether a refresh replaces the list. It starts at -100
     * until the first paged request.
     */
    private int currFetchListPageIndex = -100;
    /**
     * Next page to ask for, parsed from the p field of the last successful body response. Every
     * load-more method sends this value, so before any such response it is still -100.
     */
    private int nextRequestListPageIndex = -100;
    /**
     * True only while the last successful paged response carried a non-empty next page; failed
     * responses leave it unchanged.
     */
    private boolean ifHasMoreData = false;

    public boolean isIfHasMoreData() {
        return ifHasMoreData;
    }

    public void setIfHasMoreData(boolean ifHasMoreData) {
        this.ifHasMoreData = ifHasMoreData;
    }

    /**
     * Keeps the context for building the adapter later, and the host callbacks used by every
     * request and handler.
     */
    public SHMSCommListPresentor(Context context, SHMSCommListPresentorInterface commListPresentorInterface) {
        super(context);
        this.currContext = context;
        this.commListPresentorInterface = commListPresentorInterface;
    }
    /**
     * Summary shown above the recharge or member list. It stays null until the first successful
     * head response; after that, each later response overwrites the same instance in place.
     */
    private SHMSCommListHeaderForMemberOrChargeEntity commListHeaderForMemberOrChargeEntity;
    private void setCommListHeaderForMemberOrChargeEntity(String pleftHintStr,String pleftValueStr,String prightHintStr,String prightValueStr){
        if(commListHeaderForMemberOrChargeEntity==null){
            commListHeaderForMemberOrChargeEntity = new SHMSCommListHeaderForMemberOrChargeEntity();
        }
        commListHeaderForMemberOrChargeEntity.setLeftHintStr(pleftHintStr);
        commListHeaderForMemberOrChargeEntity.setLeftValueStr(pleftValueStr);
        commListHeaderForMemberOrChargeEntity.setRightHintStr(prightHintStr);
        commListHeaderForMemberOrChargeEntity.setRightValueStr(prightValueStr);
    }

    public SHMSCommListHeaderForMemberOrChargeEntity getCommListHeaderForMemberOrChargeEntity() {
        return commListHeaderForMemberOrChargeEntity;
    }

    private SHMSCommListAdapter commListAdapter;
    /**
     * Creates the adapter on the first call, so every caller receives the same instance bound to
     * this presenter.
     */
    public SHMSCommListAdapter getCommListAdapter(){
        checkCommListAdapterNotEmpty();
        return commListAdapter;
    }
    private void checkCommListAdapterNotEmpty(){
        if(commListAdapter==null){
            commListAdapter = new SHMSCommListAdapter(currContext,this);
        }
    }




    /**
     * Empties all three lists regardless of the current type. The list objects are kept, and lists
     * never created stay null.
     */
    public void clear() {
        clearRechargeRecords();
        clearMemberInfoList();
        clearCardList();
    }

    private List<SHMSRechargeRecordsListItem> rechargeRecordsListItemList;
    /**
     * Creates the list on first use and then appends. Callers pass a page already checked to be
     * non-null, since addAll would throw on null.
     */
    public void addAllRechargeRecordsList(List<SHMSRechargeRecordsListItem> chargeRecordsItemList) {
        if(this.rechargeRecordsListItemList==null){
            this.rechargeRecordsListItemList = new ArrayList<SHMSRechargeRecordsListItem>();
        }
        this.rechargeRecordsListItemList.addAll(chargeRecordsItemList);
    }

    private List<SHMSMemberInfoListItem> memberInfoListItemList;
    public void addAllMemberInfoListItemsList(List<SHMSMemberInfoListItem> memberInfoListItems) {
        if(this.memberInfoListItemList==null){
            this.memberInfoListItemList = new ArrayList<SHMSMemberInfoListItem>();
        }
        this.memberInfoListItemList.addAll(memberInfoListItems);
    }

    private List<SHMSCardManagerInfoListItem> cardManagerInfoListItemList;

    public void addAllCardManagerInfoList(List<SHMSCardManagerInfoListItem> cardManagerInfoListItemsList) {
        if(cardManagerInfoListItemList == null){
            cardManagerInfoListItemList = new ArrayList<SHMSCardManagerInfoListItem>();
        }
        cardManagerInfoListItemList.addAll(cardManagerInfoListItemsList);
    }
    /**
     * Size of the list matching the current type. Returns 0 when no host is set, the type is
     * unrecognized or that list was never created.
     */
    public int getCount(){
        if(commListPresentorInterface!=null){
            if(commListPresentorInterface.getCommListType().equals("0")){
                return getRechargeRecordsItemCount();
            }else if(commListPresentorInterface.getCommListType().equals("1")){
                return getCardListItemCount();
            }else if(commListPresentorInterface.getCommListType().equals("2")){
                return getMemberInfoListItemCount();
            }
        }
        return 0;

    }

    /**
     * Returns null when the list is missing or position is at or past getCount(). The bound comes
     * from the current type's count: with 5 records shown, position 5 gives null and position 4
     * gives the fifth record.
     */
    public SHMSRechargeRecordsListItem getChargeRecordsItem(int position){
        if(rechargeRecordsListItemList==null){return null;}
        if(getCount()<=position){return null;}
        return rechargeRecordsListItemList.get(position);
    }

    public SHMSMemberInfoListItem getMemberItem(int position){
        if(memberInfoListItemList==null){return null;}
        if(getCount()<=position){return null;}
        return memberInfoListItemList.get(position);
    }

    public SHMSCardManagerInfoListItem getCardItem(int position) {
        if(cardManagerInfoListItemList==null){return null;}
        if(getCount()<=position){return null;}
        return cardManagerInfoListItemList.get(position);
    }

    /**
     * The adapter-facing methods below delegate to the private counters and getters, so a null
     * list reads as empty and an out-of-range position as null.
     */
    @Override
    public int getCardManagerInfoListItemsCount() {
        return getCardListItemCount();
    }

    @Override
    public int getRechargeRecordsListItemsCount() {
        return getRechargeRecordsItemCount();
    }

    @Override
    public int getMemberInfoListItemsCount() {
        return getMemberInfoListItemCount();
    }

    /**
     * Returns the shared header entity, which is null before any head response has succeeded.
     */
    @Override
    public SHMSCommListHeaderForMemberOrChargeEntity fetchCommListHeaderForMemberOrChargeEntity() {
        return getCommListHeaderForMemberOrChargeEntity();
    }

    @Override
    public SHMSCardManagerInfoListItem getCardManagerInfoListItem(int pposition) {
        return getCardItem(pposition);
    }

    @Override
    public SHMSRechargeRecordsListItem getRechargeRecordsListItem(int pposition) {
        return getChargeRecordsItem(pposition);
    }

    @Override
    public SHMSMemberInfoListItem getMemberInfoListItem(int pposition) {
        return getMemberItem(pposition);
    }

    /**
     * Both delegate straight to the host without the null check used elsewhere, so they rely on
     * the constructor having received a non-null host.
     */
    @Override
    public String getDisplayTimeStr() {
        return commListPresentorInterface.getDisplayTimeStrForCharge();
    }

    @Override
    public String getCurrListType(){
        return commListPresentorInterface.getCommListType();
    }

    private void clearRechargeRecords(){
        if(rechargeRecordsListItemList!=null){
            rechargeRecordsListItemList.clear();
        }
    }
    private void clearMemberInfoList(){
        if(memberInfoListItemList!=null){
            memberInfoListItemList.clear();
        }
    }
    private void clearCardList(){
        if(cardManagerInfoListItemList!=null){
            cardManagerInfoListItemList.clear();
        }
    }


    /**
     * The count helpers treat a list that was never created as empty.
     */
    private int getRechargeRecordsItemCount(){
        if(rechargeRecordsListItemList==null){
            return 0;
        }else{
            return rechargeRecordsListItemList.size();
        }
    }
    private int getMemberInfoListItemCount(){
        if(memberInfoListItemList==null){
            return 0;
        }else{
            return memberInfoListItemList.size();
        }
    }


    private int getCardListItemCount(){
        if(cardManagerInfoListItemList == null){
            return 0;
        }else{
            return cardManagerInfoListItemList.size();
        }
    }

    // 拿数据(入口)
    public void loadData(){
        // Entry point for the first load. ifLoading is true, so the loading indicator is shown.
        // Recharge and member types start with their head request; cards request page 1 directly.
        if(commListPresentorInterface.getCommListType().equals("0")){
            performRequestGetrechargeheadlist(true);
        }else if(commListPresentorInterface.getCommListType().equals("1")){
            performGetmerchantcardmanagelist(true,1);
        }else if(commListPresentorInterface.getCommListType().equals("2")){
            performRequestGetmerchantcardmemberheadlist(true);
        }

    }

    // 充值记录数据 start

    public void refreshChargeData() {
        // Pull-to-refresh reruns the head request without the loading indicator. That request in
        // turn refetches body page 1, which replaces the list when it has rows.
        performRequestGetrechargeheadlist(false);
    }
    /**
     * Skips the head request and fetches the stored next page; the handler appends it because the
     * page is not 1.
     */
    public void loadMoreChargeData() {
        performGetshoprechargebodylist(false,nextRequestListPageIndex);
    }

    private void performRequestGetrechargeheadlist(final boolean ifLoading){
        // With no network nothing is sent; only the refresh and load-more completion callbacks
        // run.
        if(!Tools.isNetworkAvailable(context)){
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            if(commListPresentorInterface!=null){
                commListPresentorInterface.refreshChargeRecordsDataComplete();
                commListPresentorInterface.loadMoreChargeRecordsDataComplete();
            }
            return;
        }
        // Refresh and load-more pass false, so only loadData shows the indicator.
        if(ifLoading){
            if(commListPresentorInterface!=null){
                commListPresentorInterface.showMSLoading();
            }
        }
        GetrechargeheadlistRequest request = null;
        request = new GetrechargeheadlistRequest(context);
        // The time range is read from the host when each request is sent, so the head and the
        // chained body request each use the values current at their own send time.
        request.setStarttime(commListPresentorInterface.getStartTime());
        request.setEndtime(commListPresentorInterface.getEndTime());
        request.setMerchantcardid("");
        // The listener receives the response. ifLoading is captured so the handler knows whether
        // to hide the indicator, and it passes the same flag on to the chained body request.
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetrechargeheadlistResponse>() {
            @Override
            public void onResponse(GetrechargeheadlistResponse response) {
                handleResponseGetrechargeheadlist(ifLoading,response);
            }
        });
    }
    /**
     * On success, stores the record count and total in the header and chains body page 1. On
     * failure, shows the server text or a default, shows the empty view and ends only the refresh.
     */
    private void handleResponseGetrechargeheadlist(boolean ifLoading,GetrechargeheadlistResponse response){
        if(ifLoading){
            if(commListPresentorInterface!=null){
                commListPresentorInterface.hideMSLoading();
            }
        }
        String common1_txt = "充值信息获取失败";

        if(response != null){
            if("0".equals(response.getRet())){
                setCommListHeaderForMemberOrChargeEntity("充值笔数:",response.getRechargecount(),"共计:",response.getRechargeamount());
                // Passes ifLoading on. During the initial load the indicator is hidden above and
                // then shown again by the body request until its answer arrives.
                performGetshoprechargebodylist(ifLoading,1);
            }else{
                common1_txt = response.getTxt();
                // Falls back to the default message when the server text is null or empty.
                if(common1_txt==null||common1_txt.equals("")){common1_txt = "充值信息获取失败";}
                Tools.toast(context, common1_txt);
                commListPresentorInterface.showEmptyView(true);
                commListPresentorInterface.refreshChargeRecordsDataComplete();
            }
        }else{
            Tools.toast(context, "充值信息获取失败");
            commListPresentorInterface.showEmptyView(true);
            commListPresentorInterface.refreshChargeRecordsDataComplete();
        }

    }
    /**
     * Fetches one page of recharge records for the host's time range. myP is sent as text in p, so
     * 3 becomes "3".
     */
    private void performGetshoprechargebodylist(final boolean ifLoading,final int myP){
        if(!Tools.isNetworkAvailable(context)){
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            if(commListPresentorInterface!=null){
                commListPresentorInterface.refreshChargeRecordsDataComplete();
                commListPresentorInterface.loadMoreChargeRecordsDataComplete();
            }
            return;
        }
        if(ifLoading){
            if(commListPresentorInterface!=null){
                commListPresentorInterface.showMSLoading();
            }
        }
        // Recorded before sending, and again when the answer arrives, so the response handler
        // can tell whether this was page 1.
        currFetchListPageIndex = myP;
        GetshoprechargebodylistRequest request = null;
        request = new GetshoprechargebodylistRequest(context);
        request.setP(myP+"");
        request.setStarttime(commListPresentorInterface.getStartTime());
        request.setEndtime(commListPresentorInterface.getEndTime());
        request.setMerchantcardid("");

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetshoprechargebodylistResponse>() {
            @Override
            public void onResponse(GetshoprechargebodylistResponse response) {
                // Restored from this request's own page, because a request for another list or
                // page may have overwritten the shared field while this one was pending.
                currFetchListPageIndex = myP;
                handleResponseGetshoprechargebodylist(ifLoading,response);
            }
        });
    }
    /**
     * Hides the empty view, updates paging from p and merges the page into the recharge list.
     * Whatever the outcome, it then reloads and ends both refresh and load-more.
     */
    private void handleResponseGetshoprechargebodylist(boolean ifLoading,GetshoprechargebodylistResponse response){
        if(commListPresentorInterface!=null){
            if(ifLoading){
                commListPresentorInterface.hideMSLoading();
            }
        }
        commListPresentorInterface.showEmptyView(false);
        String common1_txt = "获取充值信息失败";
        if(response != null){
            String ret_str = response.getRet();
            if("0".equals(ret_str)){
                // A non-empty p names the next page and must be a decimal integer, since
                // Integer.parseInt throws otherwise. A null or empty p marks the last page.
                String nextPage = response.getP();
                if(nextPage!=null&&!nextPage.equals("")){
                    ifHasMoreData = true;
                    nextRequestListPageIndex = Integer.parseInt(nextPage);
                }else{
                    ifHasMoreData = false;
                }
                if(response.getDatalist()!=null){


                    List<SHMSRechargeRecordsListItem> datalist = response.getDatalist();
                    // A null or empty page changes nothing, so a refresh that returns no rows
                    // keeps the rows already shown.
                    if(datalist!=null&&datalist.size()>0){
                        // Only a refresh (ifLoading false) of page 1 clears before adding. The
                        // initial load appends to whatever is held, and later pages always append.
                        // Example: a refresh returns 10 rows for page 1, so all lists are cleared
                        // and the recharge list ends with 10; a load-more of page 2 with 10 rows
                        // brings it to 20.
                        if(!ifLoading){
                            if(currFetchListPageIndex==1){
                                clear();
                                currFetchListPageIndex = 1;
                            }
                        }
                        addAllRechargeRecordsList(datalist);
                        if(commListPresentorInterface!=null){
                            commListPresentorInterface.reloadChargeRecordsData();
                        }
                    }
                }

            }else{
                common1_txt = response.getTxt();
                if(TextUtils.isEmpty(common1_txt)){common1_txt = "获取充值信息失败";}
                Tools.toast(context, common1_txt);
            }
        }else{
            Tools.toast(context, "获取充值信息失败");
        }
        // Runs after every outcome, including errors and empty pages, so the host is told to
        // redraw and to stop both its refresh and its load-more state.
        if(commListPresentorInterface!=null){

            commListPresentorInterface.reloadChargeRecordsData();
            commListPresentorInterface.refreshChargeRecordsDataComplete();
            commListPresentorInterface.loadMoreChargeRecordsDataComplete();
        }
    }
    // 充值记录数据 end
    // 会员信息数据 start
    public void refreshMembersData() {
        // Same pattern as recharge: the head request runs without the indicator, then body page 1
        // replaces the member list when it has rows.
        performRequestGetmerchantcardmemberheadlist(false);
    }
    public void loadMoreMembersData() {
        performGetmerchantcardmemberbodylist(false,nextRequestListPageIndex);
    }

    private void performRequestGetmerchantcardmemberheadlist(final boolean ifLoading){
        if(!Tools.isNetworkAvailable(context)){
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            if(commListPresentorInterface!=null){
                commListPresentorInterface.refreshMembersDataComplete();
                commListPresentorInterface.loadMoreMembersDataComplete();
            }
            return;
        }
        if(ifLoading){
            if(commListPresentorInterface!=null){
                commListPresentorInterface.showMSLoading();
            }
        }
        GetmerchantcardmemberheadlistRequest request = new GetmerchantcardmemberheadlistRequest(context);
        request.setMerchantcardid("");
        request.setStarttime(commListPresentorInterface.getStartTime());
        request.setEndtime(commListPresentorInterface.getEndTime());
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetmerchantcardmemberheadlistResponse>() {
            @Override
            public void onResponse(GetmerchantcardmemberheadlistResponse response) {
                handleResponseGetmerchantcardmemberheadlist(ifLoading,response);
            }
        });
    }

    /**
     * The header shows the member count and the stored balance. Failure handling matches the
     * recharge head handler and ends only the refresh.
     */
    private void handleResponseGetmerchantcardmemberheadlist(boolean ifLoading,GetmerchantcardmemberheadlistResponse response){
        if(ifLoading){
            if(commListPresentorInterface!=null){
                commListPresentorInterface.hideMSLoading();
            }
        }
        String common1_txt = "会员信息获取失败";
        if(response != null){
            String ret_str = response.getRet();
            if("0".equals(ret_str)){
                setCommListHeaderForMemberOrChargeEntity("会员人数:",response.getMembercount(),"预存金额:",response.getMemberbalance());
                // Set ahead of the body request, which records page 1 again before sending.
                currFetchListPageIndex = 1;
                performGetmerchantcardmemberbodylist(ifLoading,1);

            }else{
                commListPresentorInterface.showEmptyView(true);
                common1_txt = response.getTxt();
                if(common1_txt==null||common1_txt.equals("")){common1_txt = "会员信息获取失败";}
                Tools.toast(context, common1_txt);
                commListPresentorInterface.refreshMembersDataComplete();
            }
        }else{
            Tools.toast(context, "会员信息获取失败");
            commListPresentorInterface.showEmptyView(true);
            commListPresentorInterface.refreshMembersDataComplete();
        }
    }

    /**
     * Fetches one page of members for the host's time range and the captured page number.
     */
    private void performGetmerchantcardmemberbodylist(final boolean ifLoading,final int myP){
        if(!Tools.isNetworkAvailable(context)){
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            if(commListPresentorInterface!=null){
                commListPresentorInterface.refreshMembersDataComplete();
                commListPresentorInterface.loadMoreMembersDataComplete();
            }
            return;
        }
        if(ifLoading){
            if(commListPresentorInterface!=null){
                commListPresentorInterface.showMSLoading();
            }
        }
        currFetchListPageIndex = myP;
        GetmerchantcardmemberbodylistRequest request = new GetmerchantcardmemberbodylistRequest(context);
        request.setP(myP+"");
        request.setMerchantcardid("");
        request.setStarttime(commListPresentorInterface.getStartTime());
        request.setEndtime(commListPresentorInterface.getEndTime());
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetmerchantcardmemberbodylistResponse>() {
            @Override
            public void onResponse(GetmerchantcardmemberbodylistResponse response) {
                // As in the recharge body request, restores the page this response belongs to
                // before handling it.
                currFetchListPageIndex = myP;
                handleResponseGetmerchantcardmemberbodylist(ifLoading,response);
            }
        });
    }

    /**
     * Mirrors the recharge body handler. It hides the empty view, updates paging, and appends
     * rows, or replaces all lists on a refresh of page 1. Reload and both completion callbacks
     * follow every outcome.
     */
    private void handleResponseGetmerchantcardmemberbodylist(boolean ifLoading,GetmerchantcardmemberbodylistResponse response){
        if(commListPresentorInterface!=null){
            if(ifLoading){
                commListPresentorInterface.hideMSLoading();
            }
        }
        commListPresentorInterface.showEmptyView(false);
        String common1_txt = "获取会员信息失败";
        if(response != null){
            String ret_str = response.getRet();
            if("0".equals(ret_str)){
                String nextPage = response.getP();
                if(nextPage!=null&&!nextPage.equals("")){
                    ifHasMoreData = true;
                    nextRequestListPageIndex = Integer.parseInt(nextPage);
                }else{
                    ifHasMoreData = false;
                }
                commListPresentorInterface.showEmptyView(false);
                if(response.getDatalist()!=null){
                    List<SHMSMemberInfoListItem> memberInfoListItems = response.getDatalist();
                    if(memberInfoListItems!=null&&memberInfoListItems.size()>0){
                        // Example: the initial load (ifLoading true) of page 1 with 8 members
                        // appends all 8 without clearing, while a refresh of page 1 with 8 members
                        // first empties every list.
                        if(!ifLoading){
                            if(currFetchListPageIndex==1){
                                clear();
                                currFetchListPageIndex = 1;
                            }
                        }
                        addAllMemberInfoListItemsList(memberInfoListItems);
                        if(commListPresentorInterface!=null){
                            commListPresentorInterface.reloadMembersData();
                        }
                    }
                }

            }else{
                common1_txt = response.getTxt();
                if(TextUtils.isEmpty(common1_txt)){common1_txt = "获取会员信息失败";}
                Tools.toast(context, common1_txt);
            }
        }else{
            Tools.toast(context, "获取会员信息失败");
        }
        if(commListPresentorInterface!=null){

            commListPresentorInterface.reloadMembersData();
            commListPresentorInterface.refreshMembersDataComplete();
            commListPresentorInterface.loadMoreMembersDataComplete();
        }
    }

    // 会员信息数据 end
    // 会员卡数据 start

    public void refreshCardsData() {
        // Card refresh has no head request; it asks for page 1 directly, without the indicator.
        performGetmerchantcardmanagelist(false,1);
    }
    /**
     * nextRequestListPageIndex is not changed when a response has no next page. isIfHasMoreData
     * therefore tells whether the stored value came from the latest successful response.
     */
    public void loadMoreCardsData() {
        performGetmerchantcardmanagelist(false,nextRequestListPageIndex);
    }
    /**
     * Public, unlike the other perform methods. It requests one page of cards with only p set and
     * no time range.
     */
    public void performGetmerchantcardmanagelist(final boolean ifLoading,final int myP){
        if(!Tools.isNetworkAvailable(context)){
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            if(commListPresentorInterface!=null){
                commListPresentorInterface.refreshCardsDatacomplete();
                commListPresentorInterface.loadMoreCardsDataComplete();
            }
            return;
        }
        if(ifLoading){
            if(commListPresentorInterface!=null){
                commListPresentorInterface.showMSLoading();
            }
        }
        currFetchListPageIndex = myP;
        GetmerchantcardmanagelistRequest request = null;
        request = new GetmerchantcardmanagelistRequest(context);
        request.setP(myP+"");
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetmerchantcardmanagelistResponse>() {
            @Override
            public void onResponse(GetmerchantcardmanagelistResponse response) {
                currFetchListPageIndex = myP;
                handleResponseGetmerchantcardmanagelist(ifLoading,response);
            }
        });
    }

    /**
     * Unlike the other body handlers, it decides the empty view from the card count. It does not
     * call reloadCardsData when a page is empty or the request fails. Both completion callbacks
     * still run at the end.
     */
    private void handleResponseGetmerchantcardmanagelist(boolean ifLoading,GetmerchantcardmanagelistResponse response){
        if(commListPresentorInterface!=null){
            if(ifLoading){
                commListPresentorInterface.hideMSLoading();
            }
        }

        String common1_txt = "获取会员卡信息失败";
        if(response != null){
            String ret_str = response.getRet();
            if("0".equals(ret_str)){
                String nextPage = response.getP();
                if(nextPage!=null&&!nextPage.equals("")){
                    ifHasMoreData = true;
                    nextRequestListPageIndex = Integer.parseInt(nextPage);
                }else{
                    ifHasMoreData = false;
                }
                // A null datalist on success changes neither the list nor the empty view.
                if(response.getDatalist()!=null){
                    List<SHMSCardManagerInfoListItem> memberInfoListItems = response.getDatalist();
                    if(memberInfoListItems!=null&&memberInfoListItems.size()>0){
                        commListPresentorInterface.showEmptyView(false);
                        // Clears on the initial load as well as on a refresh of page 1, so
                        // loadData starts from an empty list; pages 2 and later append. Example:
                        // with ifLoading false, page 2 with 15 cards adds 15 to the existing list.
                        if((!ifLoading&&currFetchListPageIndex==1)||ifLoading){
                            clear();
                            currFetchListPageIndex = 1;
                        }
                        addAllCardManagerInfoList(memberInfoListItems);
                        if(commListPresentorInterface!=null){
                            commListPresentorInterface.reloadCardsData();
                        }
                    }else{
                        // A successful response with an empty page shows the empty view only if no
                        // cards are already listed.
                        commListPresentorInterface.showEmptyView(getCardListItemCount()==0);
                    }
                }

            }else{
                // A failed request keeps any cards already shown, and shows the empty view only
                // when none are held.
                if(getCardListItemCount()>0){
                    commListPresentorInterface.showEmptyView(false);
                }else{
                    commListPresentorInterface.showEmptyView(true);
                }
                common1_txt = response.getTxt();
                if(TextUtils.isEmpty(common1_txt)){common1_txt = "获取会员卡信息失败";}
                Tools.toast(context, common1_txt);
            }
        }else{
            // A null response is handled like a failed one, using the default message.
            Tools.toast(context, "获取会员卡信息失败");
            if(getCardListItemCount()>0){
                commListPresentorInterface.showEmptyView(false);
            }else{
                commListPresentorInterface.showEmptyView(true);
            }
        }
        // Ends both refresh and load-more, since the handler receives no indication of which one
        // started the request.
        if(commListPresentorInterface!=null){
            commListPresentorInterface.refreshCardsDatacomplete();
            commListPresentorInterface.loadMoreCardsDataComplete();
        }
    }

    // 会员卡数据 end
}
