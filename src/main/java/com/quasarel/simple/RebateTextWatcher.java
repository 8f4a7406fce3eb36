package com.quasarel.simple;

/**
 * 不参与返现金额输入格式化（与消费金额相同：一个小数点、最多两位小数、前面加“￥”）
 */
class RebateTextWatcher extends PriceTextWatcher {

    RebateTextWatcher(CreatOrderActivity activity) {
        super(activity);
    }
}
