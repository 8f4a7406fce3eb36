package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 权限申请状态：state 为申请状态，remark 为审核说明
 */
public class GetpermissionstateResponse extends BaseResponse {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @Expose
        private String state;
        @Expose
        private String remark;

        public String getState() {
            return state;
        }

        public String getRemark() {
            return remark;
        }
    }
}
