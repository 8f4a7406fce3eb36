/*
 * Keeps the recharge tiers of a membership form, each a recharge amount and an optional bonus
 * amount, plus a discount string. The list gets six default tiers only when empty, grows by blank
 * tiers up to nine, and is edited, deleted from or replaced by position. Every method works on one
 * list object, which getChargeSetItemList returns live. The two check methods return true on
 * invalid input, and getChargeSetItemJsonStr serializes the tiers.
 */
package com.quasarel.simple.mantransaction.membership.datasource;

import com.quasarel.simple.mantransaction.membership.entity.ChargeSetItem;
import com.quasarel.simple.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class SHMSCreateChargeSettingDataSource {
    //最大可显示的充值设置项个数
    private int maxShowChargeSettingItemCount = 9;
    //默认必须的充值设置项个数
    private int maxStaticChargeSettingItemCount = 6;
    //用户当前充值设置项列表数据
    private List<ChargeSetItem> chargeSetItemList = new ArrayList<>();
    //用户设置的折扣率
    private String discountStr = "";

    public void clear()
    {
        chargeSetItemList.clear();
    }

    public int getMaxStaticChargeSettingItemCount() {
        return maxStaticChargeSettingItemCount;
    }

    /**
     * Concatenates each tier with its values put verbatim between quotes; an empty list gives
     * "[]", one default tier gives [{"schemaid":"","rechargeamount":"30","giveamount":""}].
     */
    public String getChargeSetItemJsonStr()
    {
        String resStr = "[";
        for(ChargeSetItem temp : chargeSetItemList)
        {
            if(resStr.equals("["))
            {
                resStr = resStr + "{\"schemaid\":"+"\""+temp.getSchemaid()+"\","+
                        "\"rechargeamount\":"+"\""+temp.getRechargeamount()+"\","+
                        "\"giveamount\":"+"\""+temp.getGiveamount()+"\""+"}";
            }
            else {
                resStr = resStr + ","+"{\"schemaid\":"+"\""+temp.getSchemaid()+"\","+
                        "\"rechargeamount\":"+"\""+temp.getRechargeamount()+"\","+
                        "\"giveamount\":"+"\""+temp.getGiveamount()+"\""+"}";
            }
        }
        resStr = resStr + "]";

        return resStr;
    }

    public List<ChargeSetItem> getChargeSetItemList() {
        if(chargeSetItemList == null)
            chargeSetItemList = new ArrayList<>();
        return chargeSetItemList;
    }

    /**
     * Positions at or past the size give null; a negative one throws IndexOutOfBoundsException.
     */
    public ChargeSetItem getchargeSetItemByPosition(int position)
    {
        if(chargeSetItemList == null)
            chargeSetItemList = new ArrayList<>();
        if(chargeSetItemList.size()<=position)
            return null;
        ChargeSetItem resItem = chargeSetItemList.get(position);
        return resItem;
    }

    /**
     * Stores the text unparsed and ignores positions at or past the size; the values are checked
     * only by checkChargeItemDataIsError.
     */
    public void updateChargeSetItemChargeMoneyByPosition(int position,String chargeMoneyStr)
    {
        if(chargeSetItemList == null)
            chargeSetItemList = new ArrayList<>();
        if(chargeSetItemList.size()<=position)
            return;
        chargeSetItemList.get(position).setRechargeamount(chargeMoneyStr);
    }

    public void updateChargeSetItemPerksMoneyByPosition(int position,String perksMoneyStr)
    {
        if(chargeSetItemList == null)
            chargeSetItemList = new ArrayList<>();
        if(chargeSetItemList.size()<=position)
            return;
        chargeSetItemList.get(position).setGiveamount(perksMoneyStr);
    }

    //检测用户设置的折扣率是否无效，为空时默认为100
    public boolean checkDiscountInCorrect()
    {
        // Returns true when invalid; an empty or null value counts as valid and is overwritten, so
        // getDiscountStr then returns "100".
        if(discountStr == null||discountStr.equals(""))
        {
            discountStr = "100";
            return false;
        }
        // Other text must parse as an integer in 1..100: "0" and "101" give true, and "9.5" throws
        // NumberFormatException.
        if(Integer.valueOf(discountStr)<=0)
            return true;
        if(Integer.valueOf(discountStr)>100)
            return true;
        return false;
    }

    //检测用户填写的充值设置数据是否有误
    public boolean checkChargeItemDataIsError()
    {
        // Returns true at the first error; fewer than six tiers is one, so deleting a default tier
        // invalidates the form.
        if(chargeSetItemList == null)
            return true;
        if(chargeSetItemList.size()<maxStaticChargeSettingItemCount)
            return true;

        for(ChargeSetItem temp : chargeSetItemList)
        {
            //充值金额不能为空
            if(temp.getRechargeamount() == null||temp.getRechargeamount().equals(""))
                return true;

            // The flag picks float or integer parsing; in integer mode "30.5" throws
            // NumberFormatException. Either way recharge "50" with bonus "50" fails and bonus "20"
            // passes.
            if(Config.MEMBERSHIP_DEBUG_MONEY)
            {
                //赠送金额可为空，但不能大于等于充值金额
                if(temp.getGiveamount() == null||temp.getGiveamount().equals(""))
                    continue;
                if(Float.valueOf(temp.getGiveamount())>=Float.valueOf(temp.getRechargeamount()))
                    return true;
            }
            else {
                //赠送金额可为空，但不能大于等于充值金额
                if(temp.getGiveamount() == null||temp.getGiveamount().equals(""))
                    continue;
                if(Integer.valueOf(temp.getGiveamount())>=Integer.valueOf(temp.getRechargeamount()))
                    return true;
            }
        }
        return false;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public void setDiscountStr(String discountStr) {
        this.discountStr = discountStr;
    }

    //根据position更新item
    public boolean updateItem(int itemIndex,int chargeAmount,int equalMoneyAmount)
    {
        // Writes the ints as text, so 100 and 20 become "100" and "20"; out-of-range positions
        // return false.
        if(chargeSetItemList == null)
            return false;
        if(chargeSetItemList.size()<=itemIndex)
            return false;

        ChargeSetItem tempItem = chargeSetItemList.get(itemIndex);
        tempItem.setRechargeamount(""+chargeAmount);
        tempItem.setGiveamount(""+equalMoneyAmount);

        return true;
    }

    public int getItemcount()
    {
        if(chargeSetItemList == null)
            return 0;
        return chargeSetItemList.size();
    }

    /**
     * At nine tiers the blank tier is dropped with no signal to the caller; an added tier stays
     * invalid until its recharge amount is filled.
     */
    public void addSingleItem()
    {
        ChargeSetItem tempItem = new ChargeSetItem();
        tempItem.setSchemaid("");
        tempItem.setRechargeamount("");
        tempItem.setGiveamount("");
        if(chargeSetItemList == null)
            chargeSetItemList = new ArrayList<>();

        if(ifChargeSettingItemToMaxcount())
            return;

        chargeSetItemList.add(tempItem);
    }

    /**
     * No minimum is kept, so the list can drop below six tiers.
     */
    public boolean delSingleItem(int delIndex)
    {
        if(chargeSetItemList == null)
            return false;
        if(chargeSetItemList.size()<=delIndex)
            return false;

        chargeSetItemList.remove(delIndex);
        return true;
    }

    public boolean ifChargeSettingItemToMaxcount()
    {
        if(getItemcount()==maxShowChargeSettingItemCount)
            return true;
        return false;
    }

    //当用户没有数据时，添加必须的默认充值设置项
    public void createDefaultChargeSetData()
    {
        // Runs only on an empty list. Indices 0 to 5 get recharge amounts 30, 50, 100, 200, 300
        // and 500; an index past 5 keeps the empty default, and schemaid stays empty.
        if(chargeSetItemList == null)
            chargeSetItemList = new ArrayList<>();

        if(chargeSetItemList.size()>0)
            return;

        for(int i=0;i<maxStaticChargeSettingItemCount;i++)
        {
            ChargeSetItem tempItem = new ChargeSetItem();
            if(i==0)
            {
                tempItem.setRechargeamount("30");
            }
            else if(i==1)
            {
                tempItem.setRechargeamount("50");
            }
            else if(i==2)
            {
                tempItem.setRechargeamount("100");
            }
            else if(i==3)
            {
                tempItem.setRechargeamount("200");
            }
            else if(i==4)
            {
                tempItem.setRechargeamount("300");
            }
            else if(i==5)
            {
                tempItem.setRechargeamount("500");
            }
            tempItem.setGiveamount("");

            chargeSetItemList.add(tempItem);
        }
    }

    /**
     * Refills the same list object, so references from getChargeSetItemList stay current; a null
     * dataList throws NullPointerException.
     */
    public void addChargeSetItemList(List<ChargeSetItem> dataList)
    {
        if(chargeSetItemList == null)
            chargeSetItemList = new ArrayList<>();
        chargeSetItemList.clear();
        chargeSetItemList.addAll(dataList);
    }
}
