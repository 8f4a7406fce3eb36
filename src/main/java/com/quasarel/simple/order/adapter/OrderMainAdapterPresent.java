/*
 * Holds tab state and an order list alongside an OrderMainAdapter, and redraws that adapter on
 * request. setAdapter must be called before showUI or changeOpenStatus, since both call
 * notifyDataSetChanged on the stored adapter.
 */
package com.quasarel.simple.order.adapter;

import com.quasarel.simple.order.response.OrderListInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderMainAdapterPresent {
    /**
     * Per-tab state, presized for three tabs; no entries are added here, so it starts empty.
     */
    public ArrayList<TabData> mTabData = new ArrayList<>(3);

    /**
     * Index of the selected tab, read and set through the accessors below.
     */
    public int mCurrentTab = 0;

    private OrderMainAdapter mAdapter;

    List<OrderListInfoResponse.OrderInfo> mList = new ArrayList<>();

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.mCurrentTab = currentTab;
    }

    public void requestItemData(String month) {

    }

    public List<OrderListInfoResponse.OrderInfo> refreshShowList() {
        return mList;
    }


    public void switchChooseItem(int currentTab) {
    }

    public void setItemData(int index, ArrayList<OrderListInfoResponse.OrderInfo> orderInfos, int reqCount) {

    }

    public void setSumData(ArrayList<OrderListInfoResponse.OrderInfo> orderInfo, int type) {
    }

    private void insertDivider() {

    }

    /**
     * Per-tab holder of three parallel lists plus a title list and its end flag, all starting
     * empty or false.
     */
    public static class TabData {
        ArrayList<ArrayList> mItemReqList = new ArrayList<>();
        ArrayList<Boolean> mItemReqEnd = new ArrayList<>();
        ArrayList<Integer> mItemReqIndex = new ArrayList<>();

        List<OrderListInfoResponse.OrderInfo> mTitleInfo = new ArrayList<>();
        boolean mTitleReqEnd = false;
    }

    public void changeOpenStatus(int position) {
        mAdapter.notifyDataSetChanged();
    }

    public void setAdapter(OrderMainAdapter orderMainAdapter) {
        this.mAdapter = orderMainAdapter;
    }

    public void showUI() {
        refreshShowList();
        // Redraws every row from the adapter's own list.
        mAdapter.notifyDataSetChanged();
    }

    private void closeItem(int position) {
    }
}
