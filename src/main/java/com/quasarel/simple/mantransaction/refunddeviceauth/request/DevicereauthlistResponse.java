package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.List;

/**
 * 返回 已授权列表。p 为下一页页码，为空表示没有更多
 */
public class DevicereauthlistResponse extends BaseResponse {
    @Expose
    private String p;
    @Expose
    private List<RefundDeviceItem> datalist;

    public String getP() {
        return p;
    }

    public List<RefundDeviceItem> getDatalist() {
        return datalist;
    }

    /**
     * 一条已授权的退款设备。authtime 为毫秒时间戳；accounttype：0-商户，1-门店，2-收银员
     */
    public static class RefundDeviceItem {
        @Expose
        private String id;
        @Expose
        private String accountname;
        @Expose
        private String accounttype;
        @Expose
        private String mod;
        @Expose
        private String authtime;

        // 显示用，由列表处理时填写
        private String displayTimeStr;
        private String tagStr;

        public String getId() {
            return id;
        }

        public String getAccountname() {
            return accountname;
        }

        public String getAccounttype() {
            return accounttype;
        }

        public String getMod() {
            return mod;
        }

        public void setMod(String mod) {
            this.mod = mod;
        }

        public String getAuthtime() {
            return authtime;
        }

        public String getDisplayTimeStr() {
            return displayTimeStr;
        }

        public void setDisplayTimeStr(String displayTimeStr) {
            this.displayTimeStr = displayTimeStr;
        }

        public String getTagStr() {
            return tagStr;
        }

        public void setTagStr(String tagStr) {
            this.tagStr = tagStr;
        }
    }
}
