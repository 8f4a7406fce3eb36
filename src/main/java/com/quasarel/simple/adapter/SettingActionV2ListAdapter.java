/*
 * Shows a settings list with three row kinds: hidden items become invisible rows, visible action
 * items become action rows, and everything else becomes a divider. Action rows bind an icon, a
 * name, and either tips or a red dot. They also set the bottom divider's left margin by position,
 * which needs the stored Context for the dp conversion.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.utils.Tools;

import java.util.List;

public class SettingActionV2ListAdapter extends ArrayAdapter<SettingAction> {
    public static final int TYPE_ACTION          = 0;  //类型：行
    public static final int TYPE_DIVIDER         = 1;   //分割线。
    public static final int TYPE_INVISIBLE         = 2;  //view总是加载，判断item visible属性，TRUE显示，FALSE不显示


    LayoutInflater layoutInflater;
    Context context;
    public SettingActionV2ListAdapter(Context context, List<SettingAction> posts){
        super(context, 0, posts);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        SettingAction item = getItem(position);
        // Visibility is checked first, so a hidden action item still renders as an invisible row.
        if(!item.isVisible()) {
            return TYPE_INVISIBLE;
        }

        if(item.isTypeOfAction() && item.isVisible()) {
            return TYPE_ACTION;
        }
        return TYPE_DIVIDER;
    }

    @Override
    public int getViewTypeCount() {
        // Gives three types, codes 0 to 2.
        return TYPE_INVISIBLE + 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null ) {
            if (getItemViewType(position) == TYPE_ACTION) {
                convertView = layoutInflater.inflate(R.layout.list_item_setting_action, parent, false);
            } else if(TYPE_DIVIDER == getItemViewType(position)) {
                convertView = layoutInflater.inflate(R.layout.list_item_setting_divider, parent, false);
            } else {
                convertView = layoutInflater.inflate(R.layout.list_item_setting_invisible, parent, false);
            }
        }

        SettingAction settingAction = getItem(position);

        if (getItemViewType(position) == TYPE_ACTION)   {
            ((ImageView)(convertView.findViewById(R.id.image_view_left))).setImageResource(settingAction.getIconResId());
            ((TextView)(convertView.findViewById(R.id.text_view_action_name))).setText(settingAction.getName());

            TextView textViewTips = (TextView)(convertView.findViewById(R.id.text_view_tips));
            // Tips are set on every bind, so a recycled row always gets this item's text.
            textViewTips.setText(settingAction.getTips());

            LinearLayout layoutRedDot = (LinearLayout) convertView.findViewById(R.id.layout_red_dot);
            if(settingAction.isShowRedDot()){
                layoutRedDot.setVisibility(View.VISIBLE);
                textViewTips.setVisibility(View.GONE);

            } else {
                layoutRedDot.setVisibility(View.GONE);
                textViewTips.setVisibility(View.VISIBLE);
            }

            //非最后一项的底部分割线左侧留10dp边距，最后一项清除内边距
            View dividerBottom = convertView.findViewById(R.id.view_divider_bottom);
            // A layout without the divider, or a divider without layout params, is left unchanged.
            if(dividerBottom != null && dividerBottom.getLayoutParams() != null) {
                try {
                    // If the params are not MarginLayoutParams, the cast throws and the catch
                    // leaves the divider as it was.
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) dividerBottom.getLayoutParams();
                    // With 5 items, positions 0 to 3 get a 10dp left margin and position 4 gets
                    // none. Both branches write the margin because a recycled row may move between
                    // last and not-last.
                    if(position != getCount() - 1) {
                        mlp.setMargins(Tools.dp2px(context, 10), 0, 0, 0);
                    } else {
                        mlp.setMargins(0, 0, 0, 0);
                        dividerBottom.setPadding(0,0, 0, 0);
                    }
                } catch (Exception e){}

            }

        }
        return convertView;
    }

}
