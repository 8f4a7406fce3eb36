/*
 * Base row model for the loans list. It holds the adapter's cell style, a section and position
 * index, top and bottom padding flags, and two icon type codes. Fields are only read and written
 * through plain accessors.
 */
package com.quasarel.simple.mantransaction.loans.entity;

import com.quasarel.simple.mantransaction.loans.adapter.SHLoansApplyCommListAdapter;

public class SHLoansBaseModel {
    private SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE commStyle;//cell类型
    /**
     * -1 until set, meaning no section or position has been given yet.
     */
    private int section = -1;
    private int position = -1;
    private Boolean topPaddingShow = false;
    /**
     * Takes topPaddingShow's value when the object is created, so both start false; the two
     * setters change them independently afterwards.
     */
    private Boolean bottomPaddingShow = topPaddingShow;
    /**
     * Both icon types default to 0; any other values come from callers.
     */
    private int midIconType = 0;//中间icon类型
    private int rightIconType = 0; //右侧icon类型

    public SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE getCommStyle() {
        return commStyle;
    }

    public void setCommStyle(SHLoansApplyCommListAdapter.SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE commStyle) {
        this.commStyle = commStyle;
    }

    /**
     * The padding flags are Boolean wrappers, so a setter given null makes the getter return null.
     */
    public Boolean getTopPaddingShow() {
        return topPaddingShow;
    }

    public void setTopPaddingShow(Boolean topPaddingShow) {
        this.topPaddingShow = topPaddingShow;
    }

    public Boolean getBottomPaddingShow() {
        return bottomPaddingShow;
    }

    public void setBottomPaddingShow(Boolean bottomPaddingShow) {
        this.bottomPaddingShow = bottomPaddingShow;
    }

    public int getMidIconType() {
        return midIconType;
    }

    public void setMidIconType(int midIconType) {
        this.midIconType = midIconType;
    }

    public int getRightIconType() {
        return rightIconType;
    }

    public void setRightIconType(int rightIconType) {
        this.rightIconType = rightIconType;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
