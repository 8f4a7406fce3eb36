package com.quasarel.simple;

/**
 * “领取后生效时间”选择列表的分割线
 */
class ForceStartListener extends ChoiceListDivider {

    ForceStartListener(FillinVouchersActivity activity) {
        super(activity);
    }
}
