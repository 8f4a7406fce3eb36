package com.quasarel.simple.mantransaction.payacode.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.List;

/**
 * 收款项目的付款提示设置：每项以 id 区分，value 为 "1" 时开启
 */
public class AcitslistResponse extends BaseResponse {

    @Expose
    private List<AcitslistItem> list;

    public List<AcitslistItem> getList() {
        return list;
    }

    public static class AcitslistItem {

        @Expose
        private String id;
        @Expose
        private String value;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
