package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

public class ShowMyDeviceResponse extends BaseResponse {

    /**
     * The field and both accessors use ShowDeviceApplyResponse's nested Business and Data, so
     * parsing fills those types, not the Data and Business declared below.
     */
    @Expose
    ShowDeviceApplyResponse.Business business;

    public static class Data{
        @Expose
        private String ifshow;

        public String getIfshow() {
            return ifshow;
        }

        public void setIfshow(String ifshow) {
            this.ifshow = ifshow;
        }
    }

    public static class Business{

        @Expose
        private ShowDeviceApplyResponse.Data data;

        public ShowDeviceApplyResponse.Data getData() {
            return data;
        }

        public void setData(ShowDeviceApplyResponse.Data data) {
            this.data = data;
        }
    }

    public ShowDeviceApplyResponse.Business getBusiness() {
        return business;
    }

    public void setBusiness(ShowDeviceApplyResponse.Business business) {
        this.business = business;
    }

}
