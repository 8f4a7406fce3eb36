/*
 * Maps a reply whose payload nests as business, then data, then a single ifshow string. Callers
 * reach the value through getBusiness().getData().getIfshow(), and any level can be null when the
 * JSON omits it.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

public class ShowMyDeviceResponse extends BaseResponse {

    @Expose
    Business business;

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
        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

}
