package com.quasarel.simple.mantransaction.loans.entity;

//通用文字类型cell的数据模型: key 为左侧标题, value 为填写的值, valueHint 为未填写时的提示
public class SHLoansCustomItemModel extends SHLoansBaseModel {
    private String key;
    private String value;
    private String valueHint;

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

    public String getValueHint() {
        return valueHint;
    }

    public void setValueHint(String valueHint) {
        this.valueHint = valueHint;
    }
}
