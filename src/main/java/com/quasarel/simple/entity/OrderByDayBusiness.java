/*
 * Gson-mapped page of per-day order figures: a nextpage string plus a list of OrderByDayData, each
 * with datename, date, count and amount strings. There are no setters, so values come only from
 * deserialization.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OrderByDayBusiness {

    @Expose
    private String nextpage;
    @Expose
    private List<OrderByDayData> data;

    public List<OrderByDayData> getData() {
        return data;
    }

    public String getNextpage() {
        return nextpage;
    }

    public class OrderByDayData{

        @Expose
        private String datename;
        @Expose
        private String date;
        @Expose
        private String count;
        @Expose
        private String amount;

        /**
         * Each getter returns "" for a missing field and trims whitespace; for example, " 12 "
         * becomes "12".
         */
        public String getDatename() {
            return datename == null ? "" : datename.trim();
        }

        public String getDate() {
            return date == null ? "" : date.trim();
        }

        public String getCount() {
            return count == null ? "" : count.trim();
        }

        public String getAmount() {
            return amount == null ? "" : amount.trim();
        }

    }

}
