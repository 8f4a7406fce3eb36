package com.quasarel.simple.mantransaction.preauth.request;

import com.google.gson.annotations.Expose;

/**
 * 房间下的一笔预授权单；selected 为界面上的选中状态
 */
public class PreroomordlistItem {

    @Expose
    private String ordid;
    @Expose
    private String type;
    @Expose
    private String roomnum;
    @Expose
    private String freeze;
    private boolean selected;

    public String getOrdid() {
        return ordid;
    }

    public void setOrdid(String ordid) {
        this.ordid = ordid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
