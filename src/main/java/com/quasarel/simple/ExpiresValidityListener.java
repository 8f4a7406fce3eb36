package com.quasarel.simple;

/**
 * “有效期类型”选择列表的分割线
 */
class ExpiresValidityListener extends ChoiceListDivider {

    ExpiresValidityListener(FillinVouchersActivity activity) {
        super(activity);
    }
}
