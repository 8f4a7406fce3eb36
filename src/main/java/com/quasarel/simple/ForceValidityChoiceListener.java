package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.ResourceDialog;

/**
 * 代金券生效方式：0 固定日期（生效日期行选日期）、1 动态日期（生效日期行选次日或即时生效）
 */
class ForceValidityChoiceListener implements ListLayout.OnItemClickListener {

    private final FillinVouchersActivity activity;
    private final ResourceDialog dialog;

    ForceValidityChoiceListener(FillinVouchersActivity activity, ResourceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(ListLayout parent, int position, View view) {
        activity.forceValidityType = position == 0 ? "0" : "1";
        activity.forceStartLabel.setText((String) parent.getAdapter().getItem(position));
        if (position == 0) {
            activity.forceStartText.setText(activity.startTime);
        } else {
            activity.forceStartText.setText("0".equals(activity.forceStartType) ? "次日生效" : "即时生效");
        }
        dialog.dismiss();
    }
}
