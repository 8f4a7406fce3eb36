/*
 * Renders each UserHomeDataItem as a title plus an icon that AsyncImageView loads from the item's
 * URL. On each bind, the possibly recycled row is given the item's icon URL again and its title is
 * overwritten.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.UserHomeDataItem;
import com.quasarel.simple.image.AsyncImageView;

import java.util.List;

public class MemberOptionListAdapter extends ArrayAdapter<UserHomeDataItem> {

    LayoutInflater layoutInflater;

    public MemberOptionListAdapter(Context context, List<UserHomeDataItem> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_member_option, parent, false);
        }

        UserHomeDataItem item = getItem(position);

        AsyncImageView imageView = (AsyncImageView) convertView.findViewById(R.id.image_view_icon);
        // The value 1 is passed to setUsedWhere before loadUrl on every bind, so the setting is in
        // place when loading starts.
        imageView.setUsedWhere(1);
        imageView.loadUrl(item.getIcon());

        TextView titleTextView = (TextView) convertView.findViewById(R.id.text_view_title);
        titleTextView.setText(item.getTitle());

        return convertView;
    }

}
