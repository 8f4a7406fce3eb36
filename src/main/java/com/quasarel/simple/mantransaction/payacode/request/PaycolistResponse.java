package com.quasarel.simple.mantransaction.payacode.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import java.util.List;

/**
 * 收款项目列表，p 为下一页页码
 */
public class PaycolistResponse extends BaseResponse {

    @Expose
    private String p;
    @Expose
    private List<PaycolistItem> list;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public List<PaycolistItem> getList() {
        return list;
    }

    public void setList(List<PaycolistItem> list) {
        this.list = list;
    }

    /**
     * 一个收款项目；headershow 由列表页按 gtime 分组时设定
     */
    public static class PaycolistItem {
        @Expose
        private String id;
        @Expose
        private String gtime;
        @Expose
        private String name;
        @Expose
        private String pmoney;
        @Expose
        private String pcount;
        @Expose
        private String pstat;
        @Expose
        private String pstart;
        @Expose
        private String pend;
        private boolean headershow;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGtime() {
            return gtime;
        }

        public void setGtime(String gtime) {
            this.gtime = gtime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPmoney() {
            return pmoney;
        }

        public void setPmoney(String pmoney) {
            this.pmoney = pmoney;
        }

        public String getPcount() {
            return pcount;
        }

        public void setPcount(String pcount) {
            this.pcount = pcount;
        }

        public String getPstat() {
            return pstat;
        }

        public void setPstat(String pstat) {
            this.pstat = pstat;
        }

        public String getPstart() {
            return pstart;
        }

        public void setPstart(String pstart) {
            this.pstart = pstart;
        }

        public String getPend() {
            return pend;
        }

        public void setPend(String pend) {
            this.pend = pend;
        }

        public boolean getHeadershow() {
            return headershow;
        }

        public void setHeadershow(boolean headershow) {
            this.headershow = headershow;
        }
    }
}
