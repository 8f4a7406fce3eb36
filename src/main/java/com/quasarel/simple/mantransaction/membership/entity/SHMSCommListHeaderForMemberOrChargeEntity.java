/*
 * Holds left and right hint and value texts for a list header, all starting empty so getters
 * return "" rather than null until set. No field has @Expose, so a Gson limited to exposed fields
 * skips them.
 */
package com.quasarel.simple.mantransaction.membership.entity;

public class SHMSCommListHeaderForMemberOrChargeEntity {
    private String leftHintStr = "";
    private String leftValueStr = "";
    private String rightHintStr = "";
    private String rightValueStr = "";

    public String getLeftHintStr() {
        return leftHintStr;
    }

    public void setLeftHintStr(String leftHintStr) {
        this.leftHintStr = leftHintStr;
    }

    public String getLeftValueStr() {
        return leftValueStr;
    }

    public void setLeftValueStr(String leftValueStr) {
        this.leftValueStr = leftValueStr;
    }

    public String getRightHintStr() {
        return rightHintStr;
    }

    public void setRightHintStr(String rightHintStr) {
        this.rightHintStr = rightHintStr;
    }

    public String getRightValueStr() {
        return rightValueStr;
    }

    public void setRightValueStr(String rightValueStr) {
        this.rightValueStr = rightValueStr;
    }
}
