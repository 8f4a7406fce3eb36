package com.quasarel.simple.mantransaction.mainpage.fragment.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.List;

/**
 * 获取消息列表返回数据；p 为下一页页码，大于1表示还有下一页
 */
public class MsglistResponse extends BaseResponse {
    @Expose
    private String p;
    @Expose
    private List<IFLMsglistItem> list;

    public String getP() {
        return p;
    }

    public List<IFLMsglistItem> getList() {
        return list;
    }
}
