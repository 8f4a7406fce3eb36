package com.quasarel.simple.mantransaction.ms2.subdetail;

/**
 * One record row of the member records page, with an optional month title above it.
 */
public class IFLMS2SubDetailItem1 {
    private boolean ifShowTitle;
    private String title;
    private String key;
    private String value;
    private String key1;
    private String value1;

    public boolean getIfShowTitle() {
        return ifShowTitle;
    }

    public void setIfShowTitle(boolean ifShowTitle) {
        this.ifShowTitle = ifShowTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }
}
