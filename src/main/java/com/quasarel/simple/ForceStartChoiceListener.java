package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.ResourceDialog;

/**
 * 动态日期的生效时间：0 领取后次日生效、1 领取后即时生效
 */
class ForceStartChoiceListener implements ListLayout.OnItemClickListener {

    private final FillinVouchersActivity activity;
    private final ResourceDialog dialog;

    ForceStartChoiceListener(FillinVouchersActivity activity, ResourceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(ListLayout parent, int position, View view) {
        activity.forceStartType = position == 0 ? "0" : "1";
        activity.forceStartText.setText((String) parent.getAdapter().getItem(position));
        dialog.dismiss();
    }
}
