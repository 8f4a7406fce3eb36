package com.quasarel.simple.order.bean;

import android.view.View;

import java.util.ArrayList;

/**
 * 订单详情页的一行：type 为 OrderDetailAdapter.VHType 的序号，其余为该行显示的内容
 */
public class OrderDetailInflateData {

    private int type;
    private String title;
    private String content;
    private String money;
    private String time;
    private int iconType;
    private int contentStatus;
    private ArrayList<BaseInfo> baseInfos;
    private View.OnClickListener onClickListener;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public int getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(int contentStatus) {
        this.contentStatus = contentStatus;
    }

    public ArrayList<BaseInfo> getBaseInfos() {
        return baseInfos;
    }

    public void setBaseInfos(ArrayList<BaseInfo> baseInfos) {
        this.baseInfos = baseInfos;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 附加的一条小字信息（标题 + 内容）
     */
    public static class BaseInfo {
        private String title;
        private String info;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
