/*
 * Loads a member's account summary and then paged transaction records for the detail screen, and
 * answers the adapter's position, count and item queries from what it has stored. A call to
 * executeMschargeconsumesum starts the chain. Its success, posted through mHandler, calls
 * executeMschargeconsumeinfo, which requests the page held in detailItem1ListNextP and appends the
 * results. The response callbacks fill the lists before they post a message, so the handler only
 * toggles the loading dialog, reloads the view or shows a toast. The ifLoadingMaskShow flag is
 * shared by both requests, so one loading dialog spans the whole chain.
 */
package com.quasarel.simple.mantransaction.ms2.subdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2CommGroupItem;
import com.quasarel.simple.mantransaction.ms2.subdetail.request.MschargeconsumeinfoItem;
import com.quasarel.simple.mantransaction.ms2.subdetail.request.MschargeconsumeinfoRequest;
import com.quasarel.simple.mantransaction.ms2.subdetail.request.MschargeconsumeinfoResponse;
import com.quasarel.simple.mantransaction.ms2.subdetail.request.MschargeconsumesumRequest;
import com.quasarel.simple.mantransaction.ms2.subdetail.request.MschargeconsumesumResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

public class IFLMS2SubDetailP {
    public static final String TAG = IFLMS2SubDetailP.class.getSimpleName();

    /**
     * True between a showLoading call and the matching hideLoading call. The detail request sees
     * it still set after the summary succeeds, so it does not open a second dialog.
     */
    Boolean ifLoadingMaskShow = false;

    /**
     * Summary cells built by processMschargeconsumesumResponse. Recycler position 0 exists only
     * while this list is non-empty.
     */
    List<IFLMS2CommGroupItem> commGroupItemList;
    /**
     * Records from every detail page loaded so far, in arrival order. Each page is appended and
     * the list is never cleared, so recycler position n shows element n-1.
     */
    List<IFLMS2SubDetailItem1> detailItem1List;
    /**
     * detailItem1List时间分组头
     */
    List<String> timeTitleList;
    /**
     * 明细页recycler是否允许请求下一页数据，默认可以
     */
    Boolean subDetailRecyclerEnableLoadMoreRequest = true;
    /**
     * Starts false, so the scroll listener cannot page until the first detail response reports a
     * higher page number.
     */
    Boolean detailItem1ListHasNext = false;

    /**
     * Set to the page that was just requested whenever paging stops or advances.
     */
    String detailItem1ListCurrP="";
    /**
     * Page number sent with the next detail request. The first request sends "1", and the value
     * changes only when a response reports a higher page.
     */
    String detailItem1ListNextP="1";

    /**
     * These are computed once, when the presenter is built. If the screen stays open past
     * midnight, the today, yesterday and day-before labels still refer to the day it was opened.
     */
    String todayDashDayStr = IFLTimeUtil.getDateTimeStr4();
    String yesterdayDashDayStr = IFLTimeUtil.getYestodayDashDayStr();
    String theDayBeforeYesterdayDashDayStr = IFLTimeUtil.getTheDayBeforeYestodayDashDayStr();

    private IFLMS2SubDetailPInterface subDetailPInterface;

    /**
     * Implemented by the screen. The two getParam methods supply the request parameters, and
     * mainListReload is called after each detail page has been appended.
     */
    interface IFLMS2SubDetailPInterface {
        void showLoading();

        void hideLoading();

        String getParamMemberid();

        String getParamMsshopid();

        void mainListReload();
    }


    public IFLMS2SubDetailP(IFLMS2SubDetailPInterface subDetailPInterface) {
        super();
        this.subDetailPInterface = subDetailPInterface;
    }

    /**
     * Type 0 is the summary grid at position 0, which needs a non-empty summary list. Type 1 is a
     * record at position 1 or later. Anything else returns -1. For example, with 3 records,
     * positions 1 to 3 give 1 and position 4 gives -1.
     */
    int getRecyclerItemViewType(int _position) {
        if (_position < 0) {
            return -1;
        }
        if (_position == 0) {
            if (commGroupItemList == null) {
                return -1;
            }
            if (commGroupItemList.size() == 0) {
                return -1;
            }
            return 0;
        }

        if (detailItem1List == null) {
            return -1;
        }
        if (_position - 1 >= detailItem1List.size()) {
            return -1;
        }
        return 1;
    }

    /**
     * Returns 0 until the summary has loaded, even if records exist, and then 1 plus the record
     * count. For example, 3 summary cells and 5 records give 6.
     */
    int getRecyclerItemsCount() {
        if (commGroupItemList == null) {
            return 0;
        }
        if (commGroupItemList.size() == 0) {
            return 0;
        }
        if (detailItem1List == null) {
            return 1;
        }
        return 1 + detailItem1List.size();
    }

    /**
     * Only section 0 has grid cells. It returns the summary cell count, which is 3 after a
     * successful summary.
     */
    int getGridItemsCount(int _section) {
        if (_section == 0) {
            if (commGroupItemList == null) {
                return 0;
            } else {
                return commGroupItemList.size();
            }
        }
        return 0;
    }

    /**
     * Returns null for any section other than 0, for an index outside the summary list, or before
     * the list exists.
     */
    IFLMS2CommGroupItem getGridItem(int _section, int _position) {
        if (commGroupItemList == null) {
            return null;
        }
        if (_section == 0) {
            if (_position < 0) {
                return null;
            }
            if (_position >= commGroupItemList.size()) {
                return null;
            }
            return commGroupItemList.get(_position);
        }
        return null;

    }

    /**
     * Here _section is the recycler position, so position 1 maps to index 0 because the summary
     * row occupies position 0.
     */
    IFLMS2SubDetailItem1 getSubDetailItem(int _section) {
        if (_section < 1) {
            return null;
        }
        if (detailItem1List == null) {
            return null;
        }
        if (_section - 1 >= detailItem1List.size()) {
            return null;
        }
        return detailItem1List.get(_section - 1);
    }

    /**
     * A ret of "0" counts as success: the response is processed and message 0 is posted. Any other
     * ret, or a null response, posts message 1 with the server's txt, or a default text when txt
     * is null or empty.
     */
    void executeMschargeconsumesum() {
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            subDetailPInterface.showLoading();
        }

        MschargeconsumesumRequest request = new MschargeconsumesumRequest(WoApplication.getContext());

        request.setMemberid(subDetailPInterface.getParamMemberid());
        request.setMshopid(subDetailPInterface.getParamMsshopid());

        // The stored lists are updated inside this callback, before the message is posted. By the
        // time the handler runs, the data is already in place.
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<MschargeconsumesumResponse>() {
            @Override
            public void onResponse(MschargeconsumesumResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        processMschargeconsumesumResponse(response);
                        Message message = new Message();
                        message.what = 0;
                        mHandler.sendMessage(message);
                    } else {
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
                    Config.Log(TAG, " *************** MschargeconsumesumResponse response == null");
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
     * Called after the summary succeeds and by the screen's scroll listener. A successful response
     * posts message 2. Any failure, including a null response, posts message 3 with a text chosen
     * the same way as in the summary request.
     */
    void executeMschargeconsumeinfo() {
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            subDetailPInterface.showLoading();
        }

        MschargeconsumeinfoRequest request = new MschargeconsumeinfoRequest(WoApplication.getContext());

        request.setMemberid(subDetailPInterface.getParamMemberid());
        request.setMshopid(subDetailPInterface.getParamMsshopid());
        // The page is read when the request is built. A failed request leaves detailItem1ListNextP
        // unchanged, so the next call asks for the same page again.
        request.setP(detailItem1ListNextP);

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<MschargeconsumeinfoResponse>() {
            @Override
            public void onResponse(MschargeconsumeinfoResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        processMschargeconsumeinfoResponse(response);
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
                    Config.Log(TAG, " *************** MschargeconsumeinfoResponse response == null");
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
     * 处理：	MschargeconsumesumResponse response
     *
     * @param _response response
     */
    private void processMschargeconsumesumResponse(MschargeconsumesumResponse _response) {
        // The existing list is reused and cleared, so a repeated summary load replaces the three
        // cells instead of adding three more.
        if (commGroupItemList == null) {
            commGroupItemList = new ArrayList<>();
        } else {
            commGroupItemList.clear();
        }

        IFLMS2CommGroupItem item;

        // The three cells are balance, total consumption and total recharge, with alignment types
        // 0, 1 and 2. Sizes and colours are the same for all three. A null value from the response
        // leaves that cell's value unset.
        item = new IFLMS2CommGroupItem();
        item.setKey("余额(元)");
        if (_response.getBalance() != null) {
            item.setValue(_response.getBalance());
        }
        item.setKeyAlignType(0);
        item.setValueAlignType(0);
        item.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_14sp));
        item.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_16sp));
        item.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key1));
        item.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value1));
        commGroupItemList.add(item);

        item = new IFLMS2CommGroupItem();
        item.setKey("累计消费(元)");
        if (_response.getComsume() != null) {
            item.setValue(_response.getComsume());
        }
        item.setKeyAlignType(1);
        item.setValueAlignType(1);
        item.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_14sp));
        item.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_16sp));
        item.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key1));
        item.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value1));
        commGroupItemList.add(item);

        item = new IFLMS2CommGroupItem();
        item.setKey("累计充值(元)");
        if (_response.getCharge() != null) {
            item.setValue(_response.getCharge());
        }
        item.setKeyAlignType(2);
        item.setValueAlignType(2);
        item.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_14sp));
        item.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_16sp));
        item.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key1));
        item.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value1));
        commGroupItemList.add(item);

    }

    /**
     * 处理：	MschargeconsumeinfoResponse response
     *
     * @param _response response
     */
    private void processMschargeconsumeinfoResponse(MschargeconsumeinfoResponse _response) {
        // The list is created on first use only and is never cleared, so each page adds to what
        // earlier pages loaded.
        if (detailItem1List == null) {
            detailItem1List = new ArrayList<>();
        }

        if (_response.getDatalist() != null && _response.getDatalist().size() > 0) {

            for (int i = 0; i < _response.getDatalist().size(); i++) {
                MschargeconsumeinfoItem _mschargeconsumeinfoItem = _response.getDatalist().get(i);
                IFLMS2SubDetailItem1 item1 = new IFLMS2SubDetailItem1();
                // Type codes "0" to "4" map to fixed labels. A null or unrecognised type leaves
                // the key unset.
                if (_mschargeconsumeinfoItem.getType() != null) {
                    if (_mschargeconsumeinfoItem.getType().equals("0")) {
                        item1.setKey("退款");
                    } else if (_mschargeconsumeinfoItem.getType().equals("1")) {
                        item1.setKey("充值");
                    } else if (_mschargeconsumeinfoItem.getType().equals("2")) {
                        item1.setKey("充值赠送");
                    } else if (_mschargeconsumeinfoItem.getType().equals("3")) {
                        item1.setKey("余额支付");
                    } else if (_mschargeconsumeinfoItem.getType().equals("4")) {
                        item1.setKey("商家扣款");
                    }
                }
                if (_mschargeconsumeinfoItem.getStatement() != null) {
                    item1.setValue(_mschargeconsumeinfoItem.getStatement());
                }
                // The date string becomes the group title, with a label added when it equals
                // today, yesterday or the day before. Only the first record carrying a given title
                // shows it as a header. Because timeTitleList persists across pages, a day that
                // continues onto the next page gets no second header. For example, records dated
                // A, A, B get the flags true, false, true.
                if (_mschargeconsumeinfoItem.getTimestamp() != null) {
                    String timeStampStrTitle = IFLTimeUtil.getDateTimeStr4(IFLTimeUtil.getDateByMillSecondsStr(_mschargeconsumeinfoItem.getTimestamp()));
                    String timeStampStr = IFLTimeUtil.getDateTimeStr11(IFLTimeUtil.getDateByMillSecondsStr(_mschargeconsumeinfoItem.getTimestamp()));
                    if (timeStampStrTitle.equals(todayDashDayStr)) {
                        timeStampStrTitle = timeStampStrTitle + " 今天";
                    } else if (timeStampStrTitle.equals(yesterdayDashDayStr)) {
                        timeStampStrTitle = timeStampStrTitle + " 昨天";
                    } else if (timeStampStrTitle.equals(theDayBeforeYesterdayDashDayStr)) {
                        timeStampStrTitle = timeStampStrTitle + " 前天";
                    }
                    item1.setKey1(timeStampStr);
                    if (timeTitleList == null) {
                        timeTitleList = new ArrayList<>();
                        timeTitleList.add(timeStampStrTitle);
                        item1.setIfShowTitle(true);
                        item1.setTitle(timeStampStrTitle);
                    } else {
                        if (timeTitleList.contains(timeStampStrTitle)) {
                            item1.setIfShowTitle(false);
                        } else {
                            timeTitleList.add(timeStampStrTitle);
                            item1.setIfShowTitle(true);
                            item1.setTitle(timeStampStrTitle);
                        }
                    }
                }
                if (_mschargeconsumeinfoItem.getBalance() != null) {
                    item1.setValue1(_mschargeconsumeinfoItem.getBalance());
                }
                detailItem1List.add(item1);
            }

            // The response p is taken as the next page to fetch. Only a value above the requested
            // page enables more paging. Then nextP advances, so the next call requests that page. A
            // null or empty p, or one not above the requested page, stops paging and leaves nextP
            // unchanged. A non-numeric p makes Integer.valueOf throw NumberFormatException out of
            // the callback.
            if (_response.getP() == null || _response.getP().equals("")) {
                detailItem1ListCurrP = detailItem1ListNextP;
                detailItem1ListHasNext = false;
            } else {
                if (Integer.valueOf(_response.getP()) > Integer.valueOf(detailItem1ListNextP)) {
                    detailItem1ListCurrP = detailItem1ListNextP;
                    detailItem1ListNextP = _response.getP();
                    detailItem1ListHasNext = true;
                } else {
                    detailItem1ListHasNext = false;
                }
            }

        } else {
            // An empty or missing datalist stops paging just as an empty p does.
            detailItem1ListCurrP = detailItem1ListNextP;
            detailItem1ListHasNext = false;
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, which
     * is the screen's onCreate. Messages 0 to 3 are therefore handled there. Other what values are
     * ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// MschargeconsumesumResponse 成功
                    mschargeconsumesumSuccess();
                    break;
                case 1:// MschargeconsumesumResponse 失败
                    mschargeconsumesumFailed(msg.getData().getString("msg"));
                    break;
                case 2:// MschargeconsumeinfoResponse 成功
                    mschargeconsumeinfoSuccess();
                    break;
                case 3:// MschargeconsumeinfoResponse 失败
                    mschargeconsumeinfoFailed(msg.getData().getString("msg"));
                    break;
            }
        }
    };

    /**
     * MschargeconsumesumResponse 成功后
     */
    private void mschargeconsumesumSuccess() {
        // The summary and the detail requests are chained. Because ifLoadingMaskShow is still true
        // here, the dialog opened for the summary stays up until the first page arrives.
        executeMschargeconsumeinfo();
    }

    /**
     * MschargeconsumesumResponse 失败后
     */
    private void mschargeconsumesumFailed(String _msg) {
        // After a summary failure the detail request is never sent. The summary list stays empty,
        // so the recycler shows no rows.
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            subDetailPInterface.hideLoading();
        }

        Toast.makeText(WoApplication.getContext(), _msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * MschargeconsumeinfoResponse 成功后
     */
    private void mschargeconsumeinfoSuccess() {
        // Re-enabling load-more after the reload lets the scroll listener request the next page
        // once the user again reaches the last row.
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            Config.Log(TAG, " ******************* 消失，，，，，，");
            subDetailPInterface.hideLoading();
        }

        subDetailPInterface.mainListReload();

        // 可以继续请求更多数据
        subDetailRecyclerEnableLoadMoreRequest = true;
    }

    /**
     * MschargeconsumeinfoResponse 失败后
     */
    private void mschargeconsumeinfoFailed(String _msg) {
        // Load-more is re-enabled even on failure. detailItem1ListHasNext and the page number are
        // unchanged, so scrolling to the end retries the same page.
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            subDetailPInterface.hideLoading();
        }

        Toast.makeText(WoApplication.getContext(), _msg, Toast.LENGTH_SHORT).show();

        // 可以继续请求更多数据
        subDetailRecyclerEnableLoadMoreRequest = true;
    }
}
