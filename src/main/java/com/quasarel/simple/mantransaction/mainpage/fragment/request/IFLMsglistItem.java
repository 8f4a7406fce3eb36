package com.quasarel.simple.mantransaction.mainpage.fragment.request;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 消息列表条目
 */
public class IFLMsglistItem {
    @Expose
    private String msgid;
    @Expose
    private String timestamp;// 毫秒时间戳
    @Expose
    private String type;// 1 官方通知，2 其他通知
    @Expose
    private String subtype;// 展示样式
    @Expose
    private String logo;
    @Expose
    private String logotitle;
    @Expose
    private String name;
    @Expose
    private String title;
    @Expose
    private String subtitle;
    @Expose
    private String pic;
    @Expose
    private String read;// 1 已读
    @Expose
    private String actiontype;// 0 跳转H5，1 强制弹窗
    @Expose
    private String action;
    @Expose
    private List<String> alert;// 弹窗公告内容

    public String getMsgid() { return msgid; }

    public void setMsgid(String msgid) { this.msgid = msgid; }

    public String getTimestamp() { return timestamp; }

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getSubtype() { return subtype; }

    public void setSubtype(String subtype) { this.subtype = subtype; }

    public String getLogo() { return logo; }

    public void setLogo(String logo) { this.logo = logo; }

    public String getLogotitle() { return logotitle; }

    public void setLogotitle(String logotitle) { this.logotitle = logotitle; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }

    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getPic() { return pic; }

    public String getRead() { return read; }

    public void setRead(String read) { this.read = read; }

    public String getActiontype() { return actiontype; }

    public void setActiontype(String actiontype) { this.actiontype = actiontype; }

    public String getAction() { return action; }

    public List<String> getAlert() { return alert; }

    public void setAlert(List<String> alert) { this.alert = alert; }
}
