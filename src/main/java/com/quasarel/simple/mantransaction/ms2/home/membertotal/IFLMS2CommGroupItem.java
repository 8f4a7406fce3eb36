package com.quasarel.simple.mantransaction.ms2.home.membertotal;

/**
 * One cell of a key/value grid: texts, colours, sizes (px) and alignment (0 left, 1 centre, 2 right).
 */
public class IFLMS2CommGroupItem {
    private String key;
    private String value;
    private int keyColor;
    private int valueColor;
    private int keySize;
    private int valueSize;
    private int keyAlignType;
    private int valueAlignType;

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

    public int getKeyColor() {
        return keyColor;
    }

    public void setKeyColor(int keyColor) {
        this.keyColor = keyColor;
    }

    public int getValueColor() {
        return valueColor;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    public int getKeySize() {
        return keySize;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public int getValueSize() {
        return valueSize;
    }

    public void setValueSize(int valueSize) {
        this.valueSize = valueSize;
    }

    public int getKeyAlignType() {
        return keyAlignType;
    }

    public void setKeyAlignType(int keyAlignType) {
        this.keyAlignType = keyAlignType;
    }

    public int getValueAlignType() {
        return valueAlignType;
    }

    public void setValueAlignType(int valueAlignType) {
        this.valueAlignType = valueAlignType;
    }
}
