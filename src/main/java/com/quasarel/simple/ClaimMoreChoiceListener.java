package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.ResourceDialog;

/**
 * 是否领取更多：0 否（满额领 1 张）、1 是（每满额领 1 张）
 */
class ClaimMoreChoiceListener implements ListLayout.OnItemClickListener {

    private final FillinVouchersActivity activity;
    private final ResourceDialog dialog;

    ClaimMoreChoiceListener(FillinVouchersActivity activity, ResourceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(ListLayout parent, int position, View view) {
        activity.isDoleMore = position == 0 ? "0" : "1";
        activity.claimMoreText.setText((String) parent.getAdapter().getItem(position));
        activity.ruleLabel.setText(position == 0 ? "消费满" : "消费每满");
        dialog.dismiss();
    }
}
