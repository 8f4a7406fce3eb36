/*
 * Shows authorization entries as read-only rows, each with a switch that is on when the entry's
 * state is "1".
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.AuthListItem;
import com.quasarel.simple.view.SwitchButton;

import java.util.List;

public class AuthSettingListAdapter extends ArrayAdapter<AuthListItem> {
    LayoutInflater layoutInflater;

    public AuthSettingListAdapter(Context context, List<AuthListItem> dataList) {
        super(context, 0, dataList);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_item_auth_setting, parent, false);
        }

        final AuthListItem item = getItem(position);
        TextView title = view.findViewById(R.id.text_view_title);
        title.setText(item.getName());
        SwitchButton switchButton = view.findViewById(R.id.switch_button);
        // Disabled, not clickable and not focusable, the switch cannot be toggled by the user.
        // Keeping it unfocusable also lets the ListView receive row clicks.
        switchButton.setEnabled(false);
        switchButton.setClickable(false);
        switchButton.setFocusable(false);
        // A null or any non-"1" state leaves the switch off and the title grey. Setting both
        // values in each branch resets recycled rows.
        if ("1".equals(item.getState())) {
            switchButton.setChecked(true);
            title.setTextColor(0xFF474747);
        } else {
            switchButton.setChecked(false);
            title.setTextColor(0xFF919191);
        }

        return view;
    }
}
