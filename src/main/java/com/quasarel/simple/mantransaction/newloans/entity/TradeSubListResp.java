/*
 * Response model whose business object holds a single datalist of TradeListResp.Data entries,
 * reusing that element type instead of declaring its own.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

public class TradeSubListResp extends BaseResponse {

    @Expose
    private Bussiness business;

    public Bussiness getBusiness() {
        return business;
    }

    public void setBusiness(Bussiness business) {
        this.business = business;
    }

    /**
     * Wraps the list Gson parses from the business node; datalist stays null when the JSON omits
     * it.
     */
    public static class Bussiness {
        @Expose
        private ArrayList<TradeListResp.Data> datalist;

        public ArrayList<TradeListResp.Data> getDatalist() {
            return datalist;
        }

        public void setDatalist(ArrayList<TradeListResp.Data> datalist) {
            this.datalist = datalist;
        }
    }
}
