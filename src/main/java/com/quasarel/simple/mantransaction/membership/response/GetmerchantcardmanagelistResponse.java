package com.quasarel.simple.mantransaction.membership.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.membership.entity.SHMSCardManagerInfoListItem;
import java.util.List;

/**
 * p is the next page to request, empty when there is no more.
 */
public class GetmerchantcardmanagelistResponse extends BaseResponse {
    @Expose
    private String p;
    @Expose
    private List<SHMSCardManagerInfoListItem> datalist;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public List<SHMSCardManagerInfoListItem> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<SHMSCardManagerInfoListItem> datalist) {
        this.datalist = datalist;
    }
}
