package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 首页公告看板返回数据
 */
public class MainBoardResponse extends BaseResponse {
    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        @Expose
        private String mid;// 公告ID
        @Expose
        private List<String> contentlist;// 公告内容（每行一条）
        @Expose
        private String displaymodel;// 展示方式
        @Expose
        private String intervaltime;// 再次展示的间隔（分钟）
        @Expose
        private String mustpoint;// 0：可关闭
        @Expose
        private String action;// 确认后的跳转地址

        public String getMid() {
            return mid;
        }

        public List<String> getContentlist() {
            return contentlist;
        }

        public String getDisplaymodel() {
            return displaymodel;
        }

        public String getIntervaltime() {
            return intervaltime;
        }

        public String getMustpoint() {
            return mustpoint;
        }

        public String getAction() {
            return action;
        }
    }
}
