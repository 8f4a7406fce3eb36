package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.ResourceDialog;

/**
 * 代金券有效期：0 固定日期（选结束日期）、1 动态日期（填领取后有效天数）
 */
class ExpiresValidityChoiceListener implements ListLayout.OnItemClickListener {

    private final FillinVouchersActivity activity;
    private final ResourceDialog dialog;

    ExpiresValidityChoiceListener(FillinVouchersActivity activity, ResourceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(ListLayout parent, int position, View view) {
        activity.expiresValidityType = position == 0 ? "0" : "1";
        activity.expiresLabel.setText((String) parent.getAdapter().getItem(position));
        activity.expiresEndLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        activity.extraLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        dialog.dismiss();
    }
}
