/*
 * Loads and holds membership-card statistics for a date range: header totals plus a paged list of
 * rows, served to SHMSStatisticListAdapter through its interface. fetchHeaderInfo() requests the
 * totals. On success it sets page 1 and requests the body, whose replies append rows, record the
 * next page number and ask the view to reload. loadMoreItemsDataListInfo() then requests the
 * recorded next page. The ifCurrIsLoading flag, set by the header request, decides whether the top
 * loading is hidden and whether page 1 replaces the old rows, and it is reset after each body
 * reply.
 */
package com.quasarel.simple.mantransaction.membership.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.membership.adapter.SHMSStatisticListAdapter;
import com.quasarel.simple.mantransaction.membership.entity.SHMSStatisticListHeaderInfo;
import com.quasarel.simple.mantransaction.membership.entity.SHMSStatisticListItem;
import com.quasarel.simple.mantransaction.membership.request.GetmerchantcardstatsbodyinfoRequest;
import com.quasarel.simple.mantransaction.membership.request.GetmerchantcardstatsheadinfoRequest;
import com.quasarel.simple.mantransaction.membership.response.GetmerchantcardstatsbodyinfoResponse;
import com.quasarel.simple.mantransaction.membership.response.GetmerchantcardstatsheadinfoResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.NyrDatePicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SHMSStatisticPresentor extends SHBaseP implements SHMSStatisticListAdapter.SHMSStatisticListAdapterInterface {

    public static final String tag = "statisticPresentor: ";
    private SHMSStatisticPresentorInterface statisticPresentorInterface;
    /**
     * selectedDate and selectedDisplayTimeStr are only stored here. Requests use starttime and
     * endtime, and the adapter gets the display string through getDisplayTimeStr().
     */
    private Date selectedDate = new Date();
    private String selectedDisplayTimeStr = NyrDatePicker.getDefaultDisplayDateString();

    private SHMSStatisticListAdapter statisticListAdapter;

    /**
     * endtime is initialised from starttime, which works because starttime is declared first. Both
     * start as the same default date string, so the initial range begins and ends on one value.
     */
    private String starttime = NyrDatePicker.getDefaultDateStringByNoDelimiter();
    private String endtime = starttime;


    private List<SHMSStatisticListItem> statisticListItemList = new ArrayList<>();
    private SHMSStatisticListHeaderInfo statisticListHeaderInfo;

    /**
     * Both page indexes start at -100. clear() puts the current index back to that value, and it
     * is set to the page of each body request that is sent.
     */
    private int currFetchStatisticDataPageIndex = -100;
    private int nextRequestStatisticDataPageIndex = -100;
    /**
     * Set from whether the last successful body reply carried a next page number.
     */
    private boolean ifHasMoreStatisticData = false;
    /**
     * Set by the header request to whether its loading was shown; every body reply and every
     * failure path sets it back to false.
     */
    private boolean ifCurrIsLoading = false;

    public SHMSStatisticPresentor(Context context) {
        super(context);
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getSelectedDisplayTimeStr() {
        return selectedDisplayTimeStr;
    }

    public void setSelectedDisplayTimeStr(String selectedDisplayTimeStr) {
        this.selectedDisplayTimeStr = selectedDisplayTimeStr;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public SHMSStatisticPresentorInterface getStatisticPresentorInterface() {
        return statisticPresentorInterface;
    }

    public void setStatisticPresentorInterface(SHMSStatisticPresentorInterface statisticPresentorInterface) {
        this.statisticPresentorInterface = statisticPresentorInterface;
    }

    public void refreshData() {
        this.getAdapter().notifyDataSetChanged();
    }

    /**
     * Creates the adapter on first use with this presenter as its data interface, so refreshData()
     * and later callers share one adapter.
     */
    public SHMSStatisticListAdapter getAdapter() {
        checkAdapterNotEmpty();
        return statisticListAdapter;
    }

    private void checkAdapterNotEmpty() {
        if (null == statisticListAdapter) {
            statisticListAdapter = new SHMSStatisticListAdapter(getContext());
            statisticListAdapter.setStatisticListAdapterInterface(this);
        }
    }


    public int getCurrFetchStatisticDataPageIndex() {
        return currFetchStatisticDataPageIndex;
    }

    public void setCurrFetchStatisticDataPageIndex(int currFetchStatisticDataPageIndex) {
        this.currFetchStatisticDataPageIndex = currFetchStatisticDataPageIndex;
    }

    public int getNextRequestStatisticDataPageIndex() {
        return nextRequestStatisticDataPageIndex;
    }

    public void setNextRequestStatisticDataPageIndex(int nextRequestStatisticDataPageIndex) {
        this.nextRequestStatisticDataPageIndex = nextRequestStatisticDataPageIndex;
    }

    public boolean isIfHasMoreStatisticData() {
        return ifHasMoreStatisticData;
    }

    public void setIfHasMoreStatisticData(boolean ifHasMoreStatisticData) {
        this.ifHasMoreStatisticData = ifHasMoreStatisticData;
    }

    public boolean isIfCurrIsLoading() {
        return ifCurrIsLoading;
    }

    public void setIfCurrIsLoading(boolean ifCurrIsLoading) {
        this.ifCurrIsLoading = ifCurrIsLoading;
    }

    /**
     * Gives the same count as getStatisticItemsCount(). The list is created at construction, so 0
     * means no rows yet.
     */
    public int getStatisticDataCount() {
        if (null != statisticListItemList) {
            return statisticListItemList.size();
        }

        return 0;

    }

    public SHMSStatisticListHeaderInfo getStatisticListHeaderInfo() {
        if (null == statisticListHeaderInfo) {
            statisticListHeaderInfo = new SHMSStatisticListHeaderInfo();
        }
        return statisticListHeaderInfo;
    }

    /**
     * Copies the four totals into the held header object instead of keeping the argument. A null
     * argument copies the fields of a fresh SHMSStatisticListHeaderInfo.
     */
    public void setStatisticListHeaderInfo(SHMSStatisticListHeaderInfo headerInfo) {
        if (null == headerInfo) {
            headerInfo = new SHMSStatisticListHeaderInfo();
        }
        if (null == statisticListHeaderInfo) {
            statisticListHeaderInfo = new SHMSStatisticListHeaderInfo();
        }
        statisticListHeaderInfo.setMembercount(headerInfo.getMembercount());
        statisticListHeaderInfo.setConsumeamount(headerInfo.getConsumeamount());
        statisticListHeaderInfo.setRechargeamount(headerInfo.getRechargeamount());
        statisticListHeaderInfo.setRechargecount(headerInfo.getRechargecount());
    }

    public void setMemberCount(String count) {
        if (null == statisticListHeaderInfo) {
            statisticListHeaderInfo = new SHMSStatisticListHeaderInfo();
        }
        statisticListHeaderInfo.setMembercount(count);
    }

    public void setRechargecount(String count) {
        if (null == statisticListHeaderInfo) {
            statisticListHeaderInfo = new SHMSStatisticListHeaderInfo();
        }
        statisticListHeaderInfo.setRechargecount(count);
    }

    public void setRechargeamount(String amount) {
        if (null == statisticListHeaderInfo) {
            statisticListHeaderInfo = new SHMSStatisticListHeaderInfo();
        }
        statisticListHeaderInfo.setRechargeamount(amount);
    }

    public void setConsumeamount(String amount) {
        if (null == statisticListHeaderInfo) {
            statisticListHeaderInfo = new SHMSStatisticListHeaderInfo();
        }
        statisticListHeaderInfo.setConsumeamount(amount);
    }

    /**
     * Out-of-range positions return null instead of throwing, e.g. position 5 with 5 rows gives
     * null. Only the upper bound is checked.
     */
    public SHMSStatisticListItem getItem(int position) {
        if (null == statisticListItemList) {
            statisticListItemList = new ArrayList<>();
            return null;
        }
        if (statisticListItemList.size() <= position) {
            return null;
        }

        return statisticListItemList.get(position);
    }


    /**
     * Empties the rows but keeps the same list object, and resets the current page index to -100.
     * The header totals and the next page number are left as they were.
     */
    public void clear() {
        if (null != statisticListItemList) {
            statisticListItemList.clear();
        }
        currFetchStatisticDataPageIndex = -100;
    }

    public void addItem(SHMSStatisticListItem item) {
        if (null == statisticListItemList) {
            statisticListItemList = new ArrayList<>();
        }
        statisticListItemList.add(item);
    }

    /**
     * Appends in reply order, so pages loaded one after another stay in page order.
     */
    public void addItemList(List<SHMSStatisticListItem> itemList) {
        if (null == statisticListItemList) {
            statisticListItemList = new ArrayList<>();
        }
        statisticListItemList.addAll(itemList);
    }


    /**
     * With isLoadingVisible true, the top loading is shown and the fetch is marked visible. With
     * false, the refresh runs silently and replaces the page 1 rows when they arrive.
     */
    public void fetchHeaderInfo(boolean isLoadingVisible) {
        performRequestGetmerchantcardstatsheadinfo(isLoadingVisible);
    }

    /**
     * Uses the page number stored from the last body reply that carried one.
     * ifHasMoreStatisticData tells whether the latest successful reply supplied it.
     */
    public void loadMoreItemsDataListInfo() {
        performRequestGetmerchantcardstatsbodyinfo(nextRequestStatisticDataPageIndex);
    }


    //------------------------MS获取统计信息2个请求--------------------------
    private void performRequestGetmerchantcardstatsheadinfo(boolean isLoadingVisible) {

        // Without a network the request is skipped, the loading is never shown, and only
        // pull-to-refresh completion is reported. ifCurrIsLoading keeps its previous value.
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            if (null != statisticPresentorInterface) {
                statisticPresentorInterface.refreshStatisticListDataComplete(); //下拉刷新完成
            }
            return;
        }

        if (isLoadingVisible) {
            if (null != statisticPresentorInterface) {
                statisticPresentorInterface.showMSLoading(); //顶部请求加载loading
            }
        }

        // Recorded before the request so the reply handlers know whether to hide the loading and
        // whether to clear old rows on page 1.
        this.setIfCurrIsLoading(isLoadingVisible);

        GetmerchantcardstatsheadinfoRequest request = new GetmerchantcardstatsheadinfoRequest(context);
        request.setStarttime(this.starttime); // 开始时间
        request.setEndtime(this.endtime); // 结束时间
        RequestManager.getInstance().doRequest(context, request,
                new ResponseListener<GetmerchantcardstatsheadinfoResponse>() {
                    @Override
                    public void onResponse(GetmerchantcardstatsheadinfoResponse response) {
                        handleRequestGetmerchantcardstatsheadinfo(response);
                    }
                });
    }

    private void handleRequestGetmerchantcardstatsheadinfo(GetmerchantcardstatsheadinfoResponse response) {

        // Loading is hidden only if this fetch marked it as shown.
        if (isIfCurrIsLoading()) {
            if (null != statisticPresentorInterface) {
                statisticPresentorInterface.hideMSLoading(); //顶部隐藏请求加载loading
            }
        }

        if (null != response) {
            if ("0".equals(response.getRet())) {
                setMemberCount(response.getMembercount()); //查询时间段会员数
                setConsumeamount(response.getConsumeamount()); //查询时间段消费金额
                setRechargeamount(response.getRechargeamount()); //查询时间段充值金额
                setRechargecount(response.getRechargecount()); //查询时间段充值笔数


                // The body fetch is chained only after the totals succeed, so a failed header
                // leaves the rows untouched and sends no body request.
                setCurrFetchStatisticDataPageIndex(1); // 页码
                performRequestGetmerchantcardstatsbodyinfo(currFetchStatisticDataPageIndex);
            } else {
                String msg = "统计信息获取失败";
                if (null != response.getTxt() && !response.getTxt().equals("")) {
                    msg = response.getTxt();
                }
                Tools.toast(context, msg);
                // A failure ends the whole refresh here, so the flag is reset and pull-to-refresh
                // completion is reported; load-more completion is not.
                setIfCurrIsLoading(false); // 初次加载数据出错加载状态更改
                if (null != statisticPresentorInterface) {
                    statisticPresentorInterface.refreshStatisticListDataComplete(); //下拉刷新完成
                }
            }
        } else {
            Tools.toast(context, "统计信息获取失败");
            // 初次加载数据出错加载状态更改
            setIfCurrIsLoading(false);
            if (null != statisticPresentorInterface) {
                statisticPresentorInterface.refreshStatisticListDataComplete(); //下拉刷新完成
            }
        }
    }


    private void performRequestGetmerchantcardstatsbodyinfo(int page) {

        // Reports both completions because this method serves both the refresh chain and
        // load-more. The flag is reset because no body reply will come.
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            if (null != statisticPresentorInterface) {
                if (this.isIfCurrIsLoading()) {
                    statisticPresentorInterface.hideMSLoading();//顶部隐藏loading
                }
                statisticPresentorInterface.refreshStatisticListDataComplete(); //下拉刷新完成
                statisticPresentorInterface.loadMoreStatisticListDataComplete(); //加载更多完成
            }
            // 初次加载数据出错加载状态更改
            this.setIfCurrIsLoading(false);
            return;
        }

        // Recorded before sending so the reply handler can tell a page 1 reply from a later page.
        this.setCurrFetchStatisticDataPageIndex(page);

        GetmerchantcardstatsbodyinfoRequest request = new GetmerchantcardstatsbodyinfoRequest(context);
        // The page number is sent as a decimal string, e.g. page 3 becomes "3".
        request.setP("" + page); //页码
        request.setStarttime(this.starttime); // 开始时间
        request.setEndtime(this.endtime); // 结束时间
        RequestManager.getInstance().doRequest(context, request,
                new ResponseListener<GetmerchantcardstatsbodyinfoResponse>() {
                    @Override
                    public void onResponse(GetmerchantcardstatsbodyinfoResponse response) {
                        handleResponseGetmerchantcardstatsbodyinfo(response);
                    }
                });
    }


    private void handleResponseGetmerchantcardstatsbodyinfo(GetmerchantcardstatsbodyinfoResponse response) {

        if (null != statisticPresentorInterface) {
            if (this.isIfCurrIsLoading()) {
                statisticPresentorInterface.hideMSLoading(); //顶部隐藏loading
            }
        }

        if (null != response) {
            if ("0".equals(response.getRet())) {
                // A non-empty p means more data, and it is parsed as the next page number, e.g.
                // "3" stores 3 for the next load-more. An empty or missing p marks the end and
                // keeps the old number.
                if (null != response.getP() && !response.getP().equals("")) {
                    this.ifHasMoreStatisticData = true;
                    this.nextRequestStatisticDataPageIndex = Integer.parseInt(response.getP()); //下一页页码，用于加载更多
                } else {
                    this.ifHasMoreStatisticData = false;
                }

                if (null != response.getDatalist()) {
                    List<SHMSStatisticListItem> datalist = response.getDatalist();
                    // An empty later page or a missing list keeps the current rows and skips
                    // reloadStatisticData. Page 1 goes on even when empty, so a silent refresh
                    // clears the old rows.
                    if (null != datalist && (datalist.size() > 0 || currFetchStatisticDataPageIndex == 1)) {

                        // 无loading刷新第一页时先清空旧数据
                        if (!isIfCurrIsLoading() && currFetchStatisticDataPageIndex == 1) {
                            // Only a silent refresh clears here. With loading shown, the page 1
                            // rows are appended to the current list.
                            clear();
                            // clear() set the index back to -100, so it is restored to 1 to keep
                            // reporting the page just loaded.
                            currFetchStatisticDataPageIndex = 1;
                            setIfCurrIsLoading(false);
                        }

                        addItemList(datalist);

                        if (null != statisticPresentorInterface) {
                            statisticPresentorInterface.reloadStatisticData();
                        }
                    }
                }

            } else {
                String msg = "获取统计信息失败";
                if (!TextUtils.isEmpty(response.getTxt())) {
                    msg = response.getTxt();
                }
                Tools.toast(context, msg);
            }

        } else {
            Tools.toast(context, "获取统计信息失败");
        }

        // Runs for every reply, success or failure, so both the pull-to-refresh and load-more
        // indicators stop, and the flag is reset last.
        if (null != statisticPresentorInterface) {
            statisticPresentorInterface.refreshStatisticListDataComplete(); //下拉刷新完成  页面刷新loading消失
            statisticPresentorInterface.loadMoreStatisticListDataComplete(); //加载更多完成 页面加载更多loading消失
        }

        setIfCurrIsLoading(false);
    }


    /**
     * Follows the same bounds rule as getItem(), but never creates the list.
     */
    @Override
    public SHMSStatisticListItem getStatisticItemByPosition(int position) {
        if (null == statisticListItemList) {
            return null;
        }
        if (statisticListItemList.size() <= position) {
            return null;
        }

        return statisticListItemList.get(position);
    }

    @Override
    public SHMSStatisticListHeaderInfo getStatisticHeaderInfo() {
        return getStatisticListHeaderInfo();
    }

    @Override
    public int getStatisticItemsCount() {
        if (null == statisticListItemList) {
            return 0;
        }

        return statisticListItemList.size();
    }

    /**
     * These adapter callbacks pass straight to the view interface and do nothing while no
     * interface is set.
     */
    @Override
    public void showDateSelector(View dateSelectView) {
        if (null != statisticPresentorInterface) {
            statisticPresentorInterface.showDateSelector(dateSelectView);
        }
    }

    @Override
    public void transfertoChargeRecords() {
        if (null != statisticPresentorInterface) {
            statisticPresentorInterface.transfertoChargeRecords();
        }
    }

    @Override
    public void transferToMemberList() {
        if (null != statisticPresentorInterface) {
            statisticPresentorInterface.transferToMemberList();
        }
    }

    @Override
    public void transferToOrderList(int orderId) {
        if (null != statisticPresentorInterface) {
            statisticPresentorInterface.transferToOrderList(orderId);
        }
    }

    @Override
    public String getDisplayTimeStr() {
        return selectedDisplayTimeStr;
    }


    /**
     * Implemented by the view. The loading, reload and completion callbacks come from the fetch
     * chain; the rest are navigation calls forwarded from the adapter.
     */
    public interface SHMSStatisticPresentorInterface {

        void showMSLoading();

        void hideMSLoading();

        void reloadStatisticData();

        void refreshStatisticListDataComplete();

        void loadMoreStatisticListDataComplete();

        void transfertoChargeRecords();

        void transferToMemberList();

        void transferToOrderList(int orderId);

        void showDateSelector(View datePick);
    }

}
