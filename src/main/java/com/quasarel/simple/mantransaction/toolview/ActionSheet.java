package com.quasarel.simple.mantransaction.toolview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项表: 每个选项一行, 最下面是"取消". DialogBuilder.create() builds the sheet and shows
 * it; a row's listener decides itself whether to dismiss it.
 */
public class ActionSheet extends Dialog {

    private ActionSheet(Context context) {
        super(context);
    }

    public static class DialogBuilder {
        private final Context context;
        private final List<String> titles = new ArrayList<>();
        private final List<Integer> colors = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();
        private int cancelTextColor = Color.parseColor("#333333");
        private View.OnClickListener cancelListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder addSheet(String title, View.OnClickListener listener) {
            return addSheet(title, Color.parseColor("#333333"), listener);
        }

        public DialogBuilder addSheet(String title, int textColor, View.OnClickListener listener) {
            titles.add(title);
            colors.add(textColor);
            listeners.add(listener);
            return this;
        }

        public DialogBuilder setCancelTextColor(int textColor) {
            cancelTextColor = textColor;
            return this;
        }

        public DialogBuilder addCancelListener(View.OnClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public ActionSheet create() {
            final ActionSheet sheet = new ActionSheet(context);
            sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.parseColor("#EEEEEE"));
            for (int i = 0; i < titles.size(); i++) {
                root.addView(row(titles.get(i), colors.get(i), listeners.get(i)));
            }
            TextView cancel = row("取消", cancelTextColor, cancelListener != null ? cancelListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sheet.dismiss();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(8);
            root.addView(cancel, lp);
            sheet.setContentView(root);
            Window window = sheet.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            sheet.show();
            return sheet;
        }

        private TextView row(String title, int textColor, View.OnClickListener listener) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextColor(textColor);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.WHITE);
            tv.setPadding(0, dp(14), 0, dp(14));
            tv.setOnClickListener(listener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 1;
            tv.setLayoutParams(lp);
            return tv;
        }

        private int dp(int v) {
            return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
