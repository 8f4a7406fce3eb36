package com.quasarel.simple.mantransaction.devapply.entity;

/**
 * 通用列表中的键值文字条目：key 为标题，value 为内容；ifValueEditable 为真时点击内容进入编辑页
 */
public class SHDevCommListTextItemEntity {

    /**
     * 条目类型：input_edit_panel 为可进入编辑页录入的条目（商家备注）
     */
    public enum DEV_COMM_TEXT_ITEM_TYPE {
        input_edit_panel,
    }

    private String key;
    private String value;
    private boolean ifValueEditable = false;
    private DEV_COMM_TEXT_ITEM_TYPE itemType;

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

    public boolean isIfValueEditable() {
        return ifValueEditable;
    }

    public void setIfValueEditable(boolean ifValueEditable) {
        this.ifValueEditable = ifValueEditable;
    }

    public void setItemType(DEV_COMM_TEXT_ITEM_TYPE itemType) {
        this.itemType = itemType;
    }
}
