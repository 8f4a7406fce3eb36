package com.quasarel.simple;

/**
 * “是否领取更多”选择列表的分割线
 */
class ClaimMoreListener extends ChoiceListDivider {

    ClaimMoreListener(FillinVouchersActivity activity) {
        super(activity);
    }
}
