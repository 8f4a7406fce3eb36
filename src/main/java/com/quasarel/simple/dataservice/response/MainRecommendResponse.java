package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 首页推荐文章列表返回数据（分页，p 为下一页页码，小于1表示没有更多）
 */
public class MainRecommendResponse extends BaseResponse {
    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private String p;
        @Expose
        private List<Data> datalist;

        public String getP() {
            return p;
        }

        public List<Data> getDatalist() {
            return datalist;
        }
    }

    public static class Data {
        @Expose
        private String title;
        @Expose
        private String author;
        @Expose
        private String ctime;
        @Expose
        private String url;// 图片地址
        @Expose
        private String action;// 点击后的跳转地址

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getCtime() {
            return ctime;
        }

        public String getUrl() {
            return url;
        }

        public String getAction() {
            return action;
        }
    }
}
