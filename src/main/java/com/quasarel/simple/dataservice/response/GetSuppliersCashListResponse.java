package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 供应商可提现记录：按结算账户分组（cash），每组列出参与的门店及金额。
 * isSelected 是手动提现页上的勾选状态，不来自服务器。
 */
public class GetSuppliersCashListResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {

        @Expose
        private List<CashItem> cash;

        public List<CashItem> getCash() {
            return cash;
        }
    }

    public static class CashItem {

        @Expose
        private String bank_name;
        @Expose
        private String bank_account;
        @Expose
        private String cash_total_money;
        @Expose
        private String cash_type;
        @Expose
        private List<ShopItem> shoplist;

        private boolean isSelected;

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_account() {
            return bank_account;
        }

        public String getCash_total_money() {
            return cash_total_money;
        }

        public String getCash_type() {
            return cash_type;
        }

        public List<ShopItem> getShoplist() {
            return shoplist;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    public static class ShopItem {

        @Expose
        private String shop_id;
        @Expose
        private String shop_name;
        @Expose
        private String cash_money;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCash_money() {
            return cash_money;
        }
    }
}
