/*
 * Plain data holder for one row of a settings list: a key and value text, an optional edit field
 * with its hint, bold and colour styling, a right-side indicator, a bottom gap flag, and two
 * integer codes, busType and type. Each field starts with a default, so a freshly built item
 * renders as an empty, unstyled row until the setters fill it.
 */
package com.quasarel.simple.mantransaction.ms2.setting.main;

public class IFLMSSettingCommItem {
    /**
     * Integer code with default 0; nothing in this class reads it, so its meaning comes from the
     * code that fills and reads the item.
     */
    private int busType = 0;
    private String key = "";
    private String value = "";
    /**
     * The flags are boxed Boolean, so a setter can store null. Code that unboxes a getter's
     * result, for example in an if or with ==, then gets a NullPointerException.
     */
    private Boolean ifEtShown = false;  // 是否有et
    private String hint = "";  // et的hint
    private Boolean keyBold = false;    // key是否加粗
    private Boolean valueBold = false;
    private int valueColor = 0;    // value颜色
    private int type = 0;   // 用于点击调整策略
    private Boolean indicatorShown = false;     // 右侧indicator小图标
    private Boolean ifValueShown = false;   // 是否显示value,  不显示则显示hint
    private Boolean ifBottomGapShown = false;   // 设置类别如果有则显示pdding 8dp

    public int getBusType() {
        return busType;
    }

    public void setBusType(int busType) {
        this.busType = busType;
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

    public Boolean getIfEtShown() {
        return ifEtShown;
    }

    public void setIfEtShown(Boolean ifEtShown) {
        this.ifEtShown = ifEtShown;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public Boolean getKeyBold() {
        return keyBold;
    }

    public void setKeyBold(Boolean keyBold) {
        this.keyBold = keyBold;
    }

    public Boolean getValueBold() {
        return valueBold;
    }

    public void setValueBold(Boolean valueBold) {
        this.valueBold = valueBold;
    }

    public int getValueColor() {
        return valueColor;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Boolean getIndicatorShown() {
        return indicatorShown;
    }

    public void setIndicatorShown(Boolean indicatorShown) {
        this.indicatorShown = indicatorShown;
    }

    public Boolean getIfValueShown() {
        return ifValueShown;
    }

    public void setIfValueShown(Boolean ifValueShown) {
        this.ifValueShown = ifValueShown;
    }

    public Boolean getIfBottomGapShown() {
        return ifBottomGapShown;
    }

    public void setIfBottomGapShown(Boolean ifBottomGapShown) {
        this.ifBottomGapShown = ifBottomGapShown;
    }

    /**
     * Takes no arguments. The field initialisers supply empty strings, false and 0 until the
     * setters are called.
     */
    public IFLMSSettingCommItem() {

    }

}
