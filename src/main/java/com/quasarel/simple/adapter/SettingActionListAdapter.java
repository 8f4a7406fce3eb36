/*
 * Renders a settings list in which each SettingAction picks one of nine row layouts by its type
 * field, while null or hidden items fall back to the invisible layout. getItemViewType drives both
 * steps: inflating a layout when no recycled view is passed, and binding it. Action-style rows
 * bind an icon and a name. Normal and second rows also show either tips text or a red dot. Action
 * and third rows, when settingActionListAdapterInterface is set, take their switch state from it
 * and send row clicks back to it through the inner ViewHolder, so the interface should be assigned
 * before rows are bound.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.view.SwitchButton;

import java.util.List;

public class SettingActionListAdapter extends ArrayAdapter<SettingAction> {
    /**
     * Type codes run from 0 to 8; getItemViewType returns them and they must stay below
     * getViewTypeCount, which is 9.
     */
    public static final int TYPE_ACTION          = 0;  //类型：行
    public static final int TYPE_DIVIDER         = 1;   //分割线。
    public static final int TYPE_INVISIBLE         = 2;  //view总是加载，判断item visible属性，TRUE显示，FALSE不显示
    public static final int TYPE_BUTTON         = 3;  //按钮
    public static final int TYPE_SMALL_DIVIDER         = 4; //小分割线
    public static final int TYPE_NORMAL_ACTION = 5;  //右边普通模式，没有switch button
    public static final int TYPE_NORMAL_DIVIDER = 6; //普通分割线
    public static final int TYPE_SECOND_ACTION = 7; //右边带有Tips
    public static final int TYPE_THIRD_ACTION = 8; //右边带有switch button

    LayoutInflater layoutInflater;

    public SettingActionListAdapter(Context context, List<SettingAction> posts){
        super(context, 0, posts);
        layoutInflater = LayoutInflater.from(context);
    }


    //接口
    public interface SettingActionListAdapterInterface{
        /**
         * Supplies the Context used to build a ViewHolder on every bind of an action or third row.
         */
        Context currContext();
        void thirdActionSwitchBtnSwitchBtnClicked();
        /**
         * Read on each bind, and the one value is applied to every action and third row, not per
         * item.
         */
        Boolean getThirdActionSwitchBtnCheckStatus();
        int getListItemsCount();
    }
    /**
     * When null, action and third rows get no switch state and no click listener.
     */
    public SettingActionListAdapterInterface settingActionListAdapterInterface; //接口

    @Override
    public int getItemViewType(int position) {
        // A null or invisible item maps to TYPE_INVISIBLE whatever its type field holds, so an
        // invisible item of type 5 returns 2 and still takes a position in the list.
        if (getItem(position) != null
                && getItem(position).isVisible()
                ) {
            return getItem(position).type;
        } else {
            return TYPE_INVISIBLE;
        }
    }
    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per view type, so a convertView passed to getView always
        // came from a row of the same type.
        return 9;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // Because recycled views share the type, inflating only on null is enough and a reused
            // view already has the right layout.
            if (convertView == null) {
                if (getItemViewType(position) == TYPE_ACTION) {
                    convertView = layoutInflater.inflate(R.layout.list_item_setting_action, parent, false);
                } else if(TYPE_NORMAL_ACTION == getItemViewType(position)) {
                    convertView = layoutInflater.inflate(R.layout.list_item_setting_action_normal, parent, false);
                } else if(TYPE_SECOND_ACTION == getItemViewType(position)) {
                    convertView = layoutInflater.inflate(R.layout.list_item_setting_action_second, parent, false);
                } else if(TYPE_THIRD_ACTION == getItemViewType(position)) {
                    convertView = layoutInflater.inflate(R.layout.list_item_setting_action_third, parent, false);
                } else if(TYPE_DIVIDER == getItemViewType(position)) {
                    convertView = layoutInflater.inflate(R.layout.list_item_setting_divider, parent, false);
                } else if(TYPE_SMALL_DIVIDER == getItemViewType(position)) {
                    convertView = layoutInflater.inflate(R.layout.list_item_setting_small_divider, parent, false);
                } else if(TYPE_NORMAL_DIVIDER == getItemViewType(position)) {
                    convertView = layoutInflater.inflate(R.layout.list_item_pure_divider, parent, false);
                } else if(TYPE_INVISIBLE == getItemViewType(position)) {
                    convertView = layoutInflater.inflate(R.layout.list_item_setting_invisible, parent, false);
                } else {
                    convertView = layoutInflater.inflate(R.layout.list_item_setting_button, parent, false);
                }
            }


        SettingAction settingAction = getItem(position);
        if (getItemViewType(position) == TYPE_ACTION
                || TYPE_NORMAL_ACTION == getItemViewType(position)
                || TYPE_SECOND_ACTION == getItemViewType(position)
                || TYPE_THIRD_ACTION == getItemViewType(position)
                )   {
            ImageView iconImageView = (ImageView)convertView.findViewById(R.id.image_view_left);
            // An icon id of 0 hides the icon with GONE, so no space is left for it.
            if(settingAction.getIconResId() != 0) {
                iconImageView.setImageResource(settingAction.getIconResId());
                iconImageView.setVisibility(View.VISIBLE);
            } else {
                //图标设置不可见
                iconImageView.setVisibility(View.GONE);
            }

            ((TextView)(convertView.findViewById(R.id.text_view_action_name))).setText(settingAction.getName());

            if(TYPE_NORMAL_ACTION == getItemViewType(position)
                    || TYPE_SECOND_ACTION == getItemViewType(position)){
                TextView textViewTips = (TextView)(convertView.findViewById(R.id.text_view_tips));
                // Empty or null tips are written as "" so that a recycled row does not keep the
                // previous item's tips.
                if(!TextUtils.isEmpty(settingAction.getTips())) {
                    textViewTips.setText(settingAction.getTips());
                } else {
                    textViewTips.setText("");
                }

                LinearLayout layoutRedDot = (LinearLayout) convertView.findViewById(R.id.layout_red_dot);
                // The red dot and the tips never show together; the dot replaces the tips.
                if(settingAction.isShowRedDot()){
                    layoutRedDot.setVisibility(View.VISIBLE);
                    textViewTips.setVisibility(View.GONE);

                } else {
                    layoutRedDot.setVisibility(View.GONE);
                    textViewTips.setVisibility(View.VISIBLE);
                }
            } else {
                // Reached by TYPE_ACTION and TYPE_THIRD_ACTION. A new ViewHolder is made on each
                // bind and is not stored on the view.
                if (settingActionListAdapterInterface != null) {

                    ViewHolder holder =
                            new ViewHolder(settingActionListAdapterInterface.currContext()) ;
                    holder.init(convertView);
                }
            }
        } else if (TYPE_BUTTON == getItemViewType(position)) {
            ((TextView)(convertView.findViewById(R.id.text_bt))).setText(settingAction.getName());
        }
        return convertView;
    }


    class ViewHolder extends View {
        SwitchButton mSwitchButton;

        public ViewHolder(Context context) {
            super(context);
        }

        void init(View v) {
            mSwitchButton = (SwitchButton)
                    v.findViewById(R.id.switch_button);
            // Turning off click and focus lets touches reach the row, since a focusable child
            // stops a ListView row from taking clicks.
            mSwitchButton.setClickable(false);
            mSwitchButton.setFocusable(false);

            if (settingActionListAdapterInterface != null) {
                if (settingActionListAdapterInterface.getThirdActionSwitchBtnCheckStatus()) {
                    mSwitchButton.setChecked(true);
                } else {
                    mSwitchButton.setChecked(false);
                }
            }

            // The click does not toggle the switch itself; the switch changes only when the row is
            // bound again and getThirdActionSwitchBtnCheckStatus returns the new value.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (settingActionListAdapterInterface != null)
                        settingActionListAdapterInterface.thirdActionSwitchBtnSwitchBtnClicked();
                }
            });
        }
    }

}
