/*
 * Shows authorization entries wrapped in StateItem. Selected rows are marked with a tick image,
 * and each entry's permission state is shown in its label and title color.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.AuthListItem;
import com.quasarel.simple.entity.StateItem;

import java.util.List;

public class AuthSelectListAdapter extends ArrayAdapter<StateItem> {
    LayoutInflater layoutInflater;

    public AuthSelectListAdapter(Context context, List<StateItem> dataList) {
        super(context, 0, dataList);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_item_auth_select, parent, false);
        }

        final StateItem stateItem = getItem(position);
        // StateItem.item must hold an AuthListItem, or this cast throws ClassCastException.
        final AuthListItem item = (AuthListItem) stateItem.item;
        ImageView imageSelected = view.findViewById(R.id.image_view_selected);
        // Both branches set an image, so recycled rows never keep a stale tick.
        if (stateItem.isSelected) {
            imageSelected.setImageResource(R.drawable.status_ok);
        } else {
            imageSelected.setImageResource(R.drawable.xz_2);
        }
        TextView title = view.findViewById(R.id.text_view_title);
        title.setText(item.getName());
        TextView lock = view.findViewById(R.id.lock_tv);
        // Comparing from the literal also handles a null state. Only "1" gets the dark title and
        // the granted label; null or any other value gets grey text and the denied label.
        if ("1".equals(item.getState())) {
            title.setTextColor(0xFF474747);
            lock.setText("有权限");
        } else {
            title.setTextColor(0xFF919191);
            lock.setText("无权限");
        }

        return view;
    }
}
