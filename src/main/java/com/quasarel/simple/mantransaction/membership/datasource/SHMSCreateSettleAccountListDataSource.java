/*
 * Holds a paged list of settlement accounts, the index last selected in it, the current and next
 * page indices, and flags for more data and loading in progress. The caller drives paging through
 * the setters; nothing here advances a page or flips a flag. getSettleAccountMapperShopId resolves
 * a shop id from the selection, falling back to the first account, and clear resets the list and
 * indices for a fresh load.
 */
package com.quasarel.simple.mantransaction.membership.datasource;

import com.quasarel.simple.mantransaction.membership.entity.SettleAccountItem;

import java.util.ArrayList;
import java.util.List;

public class SHMSCreateSettleAccountListDataSource {
    //上次点击时选中的结算账号的索引
    private int lastSettleAccountSelectIndex = -100;
    //当前获取的结算账号分页索引
    private int currFetchSettleAccountDataPageIndex = -100;
    //下次请求结算账号列表数据的分页索引
    private int nextRequestSettleAccountDataPageIndex = -100;
    //结算账号列表是否还有数据
    private boolean ifHasMoreSettleAccountData = false;
    //结算账号数据源
    private List<SettleAccountItem> settleAccountItemList;
    //当前是否正在加载
    private boolean ifCurrIsLoading = false;

    public int getLastSettleAccountSelectIndex() {
        return lastSettleAccountSelectIndex;
    }

    public void setLastSettleAccountSelectIndex(int lastSettleAccountSelectIndex) {
        this.lastSettleAccountSelectIndex = lastSettleAccountSelectIndex;
    }

    public int getCurrFetchSettleAccountDataPageIndex() {
        return currFetchSettleAccountDataPageIndex;
    }

    public void setCurrFetchSettleAccountDataPageIndex(int currFetchSettleAccountDataPageIndex) {
        this.currFetchSettleAccountDataPageIndex = currFetchSettleAccountDataPageIndex;
    }

    public int getNextRequestSettleAccountDataPageIndex() {
        return nextRequestSettleAccountDataPageIndex;
    }

    public void setNextRequestSettleAccountDataPageIndex(int nextRequestSettleAccountDataPageIndex) {
        this.nextRequestSettleAccountDataPageIndex = nextRequestSettleAccountDataPageIndex;
    }

    public boolean isIfHasMoreSettleAccountData() {
        return ifHasMoreSettleAccountData;
    }

    public void setIfHasMoreSettleAccountData(boolean ifHasMoreSettleAccountData) {
        this.ifHasMoreSettleAccountData = ifHasMoreSettleAccountData;
    }

    public List<SettleAccountItem> getSettleAccountItemList() {
        if(settleAccountItemList == null)
        {
            settleAccountItemList = new ArrayList<>();
        }
        return settleAccountItemList;
    }

    public boolean isIfCurrIsLoading() {
        return ifCurrIsLoading;
    }

    public void setIfCurrIsLoading(boolean ifCurrIsLoading) {
        this.ifCurrIsLoading = ifCurrIsLoading;
    }

    //获取当前选中的结算账号对应的商家id（未选中时取第一个）
    public String getSettleAccountMapperShopId()
    {
        // Returns "" when there is no list, no items, a null item, a null shop id, or a selection
        // past the end. With three accounts, index -100 gives the first account's shop id and
        // index 5 gives "".
        if(settleAccountItemList == null)
            return "";

        if(settleAccountItemList.size()==0)
            return "";

        if(lastSettleAccountSelectIndex<0)
        {
            SettleAccountItem tempItem = settleAccountItemList.get(0);

            if(tempItem== null)
                return "";

            if(tempItem.getShopid() == null)
                return "";
            else {
                return tempItem.getShopid();
            }
        }
        else {
            if(settleAccountItemList.size()<=lastSettleAccountSelectIndex)
                return "";
            SettleAccountItem tempItem = settleAccountItemList.get(lastSettleAccountSelectIndex);
            if(tempItem== null)
                return "";

            if(tempItem.getShopid() == null)
                return "";
            else {
                return tempItem.getShopid();
            }
        }
    }

    //获取指定索引的item
    public SettleAccountItem getItem(int indexItem)
    {
        // Indices at or past the size give null; a negative index throws
        // IndexOutOfBoundsException.
        if(settleAccountItemList == null)
            return null;
        if(settleAccountItemList.size()<=indexItem)
            return null;

        SettleAccountItem resItem = settleAccountItemList.get(indexItem);
        return resItem;
    }

    //获取当前列表的条目数
    public int getCount()
    {
        if(settleAccountItemList == null)
            return 0;
        return settleAccountItemList.size();
    }

    /**
     * Keeps the list object, so references from getSettleAccountItemList stay valid.
     */
    public void clear()
    {
        if(settleAccountItemList != null)
            settleAccountItemList.clear();
        lastSettleAccountSelectIndex = -100;
        currFetchSettleAccountDataPageIndex = -100;
        nextRequestSettleAccountDataPageIndex = -100;
    }

    /**
     * Appends the item as given, even null or a duplicate; getSettleAccountMapperShopId returns ""
     * for a null item.
     */
    public void addItem(SettleAccountItem item)
    {
        if(settleAccountItemList == null)
            settleAccountItemList = new ArrayList<>();
        settleAccountItemList.add(item);
    }

    /**
     * Appends a page to the end; a null list throws NullPointerException.
     */
    public void addItemList(List<SettleAccountItem> list)
    {
        if(settleAccountItemList == null)
            settleAccountItemList = new ArrayList<>();
        settleAccountItemList.addAll(list);
    }
}
