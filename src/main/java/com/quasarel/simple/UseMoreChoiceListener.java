package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.ResourceDialog;

/**
 * 是否使用更多：0 否（满额用 1 张）、1 是（每满额用 1 张）
 */
class UseMoreChoiceListener implements ListLayout.OnItemClickListener {

    private final FillinVouchersActivity activity;
    private final ResourceDialog dialog;

    UseMoreChoiceListener(FillinVouchersActivity activity, ResourceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(ListLayout parent, int position, View view) {
        activity.isUseMore = position == 0 ? "0" : "1";
        activity.useMoreText.setText((String) parent.getAdapter().getItem(position));
        activity.extraLabel.setText(position == 0 ? "支付满" : "支付每满");
        dialog.dismiss();
    }
}
