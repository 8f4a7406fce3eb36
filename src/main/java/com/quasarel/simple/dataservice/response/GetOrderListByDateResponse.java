/*
 * Wraps an order list for a chosen date: business holds a nextpage marker, an order count, an
 * order amount and the orders, reusing GetRecentLyOrderResponse.OrderData as the element type.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GetOrderListByDateResponse extends BaseResponse {

    @Expose
    private GetOrderListByDateBusiness business;

    public GetOrderListByDateBusiness getBusiness() {
        return business;
    }

    public void setBusiness(GetOrderListByDateBusiness business) {
        this.business = business;
    }

    /**
     * Unlike responses that derive the next page from p, this class keeps nextpage as its own
     * field and applies no default; all its getters return values as stored.
     */
    public class GetOrderListByDateBusiness {
        @Expose
        private String nextpage;
        @Expose
        private String ordercount;
        @Expose
        private String orderamount;
        @Expose
        private List<GetRecentLyOrderResponse.OrderData> data;

        public String getNextpage() {
            return nextpage;
        }

        public void setNextpage(String nextpage) {
            this.nextpage = nextpage;
        }

        public String getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(String ordercount) {
            this.ordercount = ordercount;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public void setOrderamount(String orderamount) {
            this.orderamount = orderamount;
        }

        public List<GetRecentLyOrderResponse.OrderData> getData() {
            return data;
        }

        public void setData(List<GetRecentLyOrderResponse.OrderData> data) {
            this.data = data;
        }
    }
}
