package com.quasarel.simple.mantransaction.ms2.detail.detailmain;

/**
 * One row of the member detail page: its type picks the row layout, key and value its texts, the icons its images.
 */
public class IFLMS2DetailMainCommItem {
    private int type;
    private String key;
    private String value;
    private int ic0Resource;
    private int ic1Resource;
    private int ic2Resource;
    private int ic3Resource;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getIc0Resource() {
        return ic0Resource;
    }

    public void setIc0Resource(int ic0Resource) {
        this.ic0Resource = ic0Resource;
    }

    public int getIc1Resource() {
        return ic1Resource;
    }

    public void setIc1Resource(int ic1Resource) {
        this.ic1Resource = ic1Resource;
    }

    public int getIc2Resource() {
        return ic2Resource;
    }

    public void setIc2Resource(int ic2Resource) {
        this.ic2Resource = ic2Resource;
    }

    public int getIc3Resource() {
        return ic3Resource;
    }

    public void setIc3Resource(int ic3Resource) {
        this.ic3Resource = ic3Resource;
    }
}
