/*
 * Shows ShopschPointItem entries as rows of name and description text, reusing convertView when
 * the list supplies one.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.ShopschPointItem;

import java.util.List;

public class AddressSearchListAdapter extends ArrayAdapter<ShopschPointItem> {
    LayoutInflater layoutInflater;

    public AddressSearchListAdapter(Context context, List<ShopschPointItem> dataList) {
        super(context, 0, dataList);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflating into the parent with attach set to false gives the row the parent's layout
            // params; the ListView adds the row itself.
            view = layoutInflater.inflate(R.layout.list_item_address_search, parent, false);
        }

        final ShopschPointItem item = getItem(position);
        TextView title = view.findViewById(R.id.text_view_title);
        // Both text views are set on every bind, so a recycled row never shows the previous item's
        // name or address.
        title.setText(item.getName());
        TextView addr = view.findViewById(R.id.text_view_desc);
        addr.setText(item.getAddr());

        return view;
    }
}
