/*
 * Shows cashier order results by reusing the supplier result screen. It swaps in a
 * QordersumtdRequest for the current page, uses item display type 3 and reports that no further
 * pages exist. Tapping a day summary narrows the query to that day, clipped to the original time
 * range, and opens OrderFilterDayResultActivity.
 */
package com.quasarel.simple.order.activity;

import android.app.Activity;
import android.content.Intent;

import com.quasarel.simple.order.bean.FilterTopShowData;
import com.quasarel.simple.order.request.QordersumtdRequest;
import com.quasarel.simple.order.response.OrderFilterSumResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 收银员订单筛选结果页面
 */
public class OrderFilterCashierResultActivity extends OrderFilterSupplyResultActivity {

    @Override
    public void onClick(OrderFilterSumResponse.SumInfo sumInfo) {
        // A copy is made so that narrowing to one day leaves mReqPara unchanged for the list.
        HashMap<String, String> dayReqPara = new HashMap<>(mReqPara);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Midnight of the order day in milliseconds, in the default time zone.
            long time = sdf.parse(sumInfo.getOrderday()).getTime();
            String oldBeginTime = mReqPara.get("begintime");
            String oldEndTime = mReqPara.get("endtime");
            // A missing or unreadable old bound falls back to 0 or Long.MAX_VALUE, so clamping
            // then keeps the full day.
            long oldBeginTimeLong = 0;
            long oldEndTimeLong = Long.MAX_VALUE;
            try {
                oldBeginTimeLong = Long.parseLong(oldBeginTime);
            } catch (Exception e) {
                // do nothing
            }
            try {
                oldEndTimeLong = Long.parseLong(oldEndTime);
            } catch (Exception e) {
                // do nothing
            }

            // The range is the overlap of the day with the old range: begin is the later of
            // midnight and the old begin. For example, an old begin of midnight + 3,600,000
            // becomes the new begin.
            long newBeginTime = time > oldBeginTimeLong ? time : oldBeginTimeLong;
            dayReqPara.put("begintime", newBeginTime + "");
            // The end of the day is midnight + 86,399,999 ms, and it is replaced by the old end if
            // that comes earlier.
            long newEndTime = time + 1000l * 60 * 60 * 24 - 1;
            newEndTime = newEndTime < oldEndTimeLong ? newEndTime : oldEndTimeLong;
            dayReqPara.put("endtime", newEndTime + "");

            // These bounds cover the whole day at second precision, so the end is 23:59:59.000,
            // and they are not clipped.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start = format.parse(sumInfo.getOrderday() + " 00:00:00");
            Date end = format.parse(sumInfo.getOrderday() + " 23:59:59");
            dayReqPara.put("paramstime", start.getTime() + "");
            dayReqPara.put("parametime", end.getTime() + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        OrderFilterDayResultActivity.startResult(this, dayReqPara, mFilterTopShowData, sumInfo.getOrderday(), sumInfo);
    }

    public static void startResult(Activity activity, HashMap<String, String> reqPara, FilterTopShowData filterTopShowData) {
        Intent intent = new Intent(activity, OrderFilterCashierResultActivity.class);
        intent.putExtra("extra_req_para", reqPara);
        intent.putExtra("extra_show_para", filterTopShowData);
        activity.startActivity(intent);
    }

    @Override
    protected QordersumtdRequest getRequest() {
        QordersumtdRequest request = new QordersumtdRequest(this);
        // mCurrentPage is the paging position kept by the parent activity.
        request.setP(mCurrentPage + "");
        return request;
    }

    @Override
    protected int getItemShowType() {
        return 3;
    }

    @Override
    protected boolean isHasMore() {
        // Always false, so no further pages are ever requested.
        return false;
    }

}
