package com.quasarel.simple;

/**
 * “是否使用更多”选择列表的分割线
 */
class UseMoreListener extends ChoiceListDivider {

    UseMoreListener(FillinVouchersActivity activity) {
        super(activity);
    }
}
