/*
 * A PublicDialog variant that, once the base constructor has built the dialog, restyles it with a
 * black background drawable and white content text.
 */
package com.quasarel.simple.mantransaction.mainpage.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.view.PublicDialog;

/**
 * 黑色背景、白色文字的吐司对话框
 */
public class ToastDialog extends PublicDialog {

    public ToastDialog(Context context) {
        super(context);
        init();
    }

    public ToastDialog(Context context, int itemId, String content) {
        super(context, itemId, content);
        init();
    }

    public ToastDialog(Context context, int ItemId, int content) {
        super(context, ItemId, content);
        init();
    }

    /**
     * Runs after super so the base layout exists; it needs views with ids all_view and content,
     * otherwise findViewById returns null and this throws.
     */
    private void init() {
        findViewById(R.id.all_view).setBackgroundResource(R.drawable.shape_black_dialog_bg);
        ((TextView) findViewById(R.id.content)).setTextColor(Color.WHITE);
    }

}
