package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.KeyValuePair;

import java.util.List;

/**
 * 机具状态筛选项（key "-1" 为全部）
 */
public class GetshopdeviceparamResponse extends BaseResponse {

    @Expose
    private List<KeyValuePair> paramlist;

    public List<KeyValuePair> getParamlist() {
        return paramlist;
    }
}
