package com.quasarel.simple.mantransaction.payacode.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import java.util.List;

/**
 * 收款项目的付款人列表，p 为下一页页码
 */
public class PaycoplistResponse extends BaseResponse {

    @Expose
    private String p;
    @Expose
    private List<PaycoplistItem> list;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public List<PaycoplistItem> getList() {
        return list;
    }

    public void setList(List<PaycoplistItem> list) {
        this.list = list;
    }

    /**
     * 一笔付款
     */
    public static class PaycoplistItem {
        @Expose
        private String id;
        @Expose
        private String avatar;
        @Expose
        private String nick;
        @Expose
        private String time;
        @Expose
        private String money;
        @Expose
        private String remarkname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRemarkname() {
            return remarkname;
        }

        public void setRemarkname(String remarkname) {
            this.remarkname = remarkname;
        }
    }
}
