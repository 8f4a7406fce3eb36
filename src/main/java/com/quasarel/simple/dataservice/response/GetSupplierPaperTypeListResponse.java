package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * 证件类型名称列表
 */
public class GetSupplierPaperTypeListResponse extends BaseResponse {

    @Expose
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
