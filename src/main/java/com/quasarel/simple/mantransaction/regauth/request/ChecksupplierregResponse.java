package com.quasarel.simple.mantransaction.regauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 供应商是否已注册：code 与说明 msg
 */
public class ChecksupplierregResponse extends BaseResponse {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @Expose
        private String code;
        @Expose
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
