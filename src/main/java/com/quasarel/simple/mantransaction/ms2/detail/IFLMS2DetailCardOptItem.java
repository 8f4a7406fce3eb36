package com.quasarel.simple.mantransaction.ms2.detail;

/**
 * One choice of an option sheet (card operation, shop choice); selected marks the row picked on screen.
 */
public class IFLMS2DetailCardOptItem {
    private String id;
    private String title;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
