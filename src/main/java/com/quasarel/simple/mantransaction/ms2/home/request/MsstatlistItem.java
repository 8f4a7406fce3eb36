package com.quasarel.simple.mantransaction.ms2.home.request;

import com.google.gson.annotations.Expose;

/**
 * One choice of a filter list (time range, status); selected marks the row picked on screen.
 */
public class MsstatlistItem {
    @Expose
    private String id;
    @Expose
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
