package com.quasarel.simple;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.ListLayout;

/**
 * 选择对话框列表的分割线：两项之间加一条 1px 的灰线
 */
class ChoiceListDivider implements ListLayout.OnLayoutListener {

    private final Context context;

    ChoiceListDivider(Context context) {
        this.context = context;
    }

    @Override
    public void onCreateDividerView(ListLayout listLayout) {
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#c9c9c9"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(Tools.dp2px(context, 10), 0, 0, 0);
        listLayout.addView(view, layoutParams);
    }

    @Override
    public void onLayoutEnded(ListLayout listLayout) {
    }
}
