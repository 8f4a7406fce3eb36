/*
 * Wraps the province and city list reply: Gson fills provincesdata, a list of Area, which stays
 * null when the reply omits it.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Area;

import java.util.List;

public class GetProvinceCityListResponse extends BaseResponse {

    @Expose
    private List<Area> provincesdata;

    public List<Area> getProvincesdata() {
        return provincesdata;
    }

    public void setProvincesdata(List<Area> provincesdata) {
        this.provincesdata = provincesdata;
    }
}
