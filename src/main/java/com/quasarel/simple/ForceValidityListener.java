package com.quasarel.simple;

/**
 * “生效方式”选择列表的分割线
 */
class ForceValidityListener extends ChoiceListDivider {

    ForceValidityListener(FillinVouchersActivity activity) {
        super(activity);
    }
}
