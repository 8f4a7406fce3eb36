package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 权限申请列表
 */
public class GetpermissionlistResponse extends BaseResponse {

    @Expose
    private List<PermissionData> data;

    public List<PermissionData> getData() {
        return data;
    }

    public static class PermissionData {
        @Expose
        private String id;
        @Expose
        private String applytype;
        @Expose
        private String shopname;
        @Expose
        private String accounttype;
        @Expose
        private String account;
        @Expose
        private String remark;
        @Expose
        private String devicetype;
        @Expose
        private String state;

        public String getId() {
            return id;
        }

        public String getApplytype() {
            return applytype;
        }

        public String getShopname() {
            return shopname;
        }

        public String getAccounttype() {
            return accounttype;
        }

        public String getAccount() {
            return account;
        }

        public String getRemark() {
            return remark;
        }

        public String getDevicetype() {
            return devicetype;
        }

        public String getState() {
            return state;
        }
    }
}
