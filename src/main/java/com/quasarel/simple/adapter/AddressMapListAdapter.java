/*
 * Shows ShopschPointItem entries as rows with name and address; the first row gets a different
 * location icon from the rest.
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
import com.quasarel.simple.entity.ShopschPointItem;

import java.util.List;

public class AddressMapListAdapter extends ArrayAdapter<ShopschPointItem> {
    LayoutInflater layoutInflater;

    public AddressMapListAdapter(Context context, List<ShopschPointItem> dataList) {
        super(context, 0, dataList);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflating with the parent but attach set to false gives the row the parent's layout
            // params without adding it to the parent.
            view = layoutInflater.inflate(R.layout.list_item_address_map, parent, false);
        }

        final ShopschPointItem item = getItem(position);
        ImageView imageLocation = view.findViewById(R.id.image_view_location);
        // Both branches set the icon, so a recycled view once used for row 0 loses the first-row
        // icon when it is rebound to another position.
        if (position == 0) {
            imageLocation.setImageResource(R.drawable.zb_s);
        } else {
            imageLocation.setImageResource(R.drawable.zb_s_1);
        }
        TextView title = view.findViewById(R.id.text_view_title);
        title.setText(item.getName());
        TextView addr = view.findViewById(R.id.text_view_desc);
        addr.setText(item.getAddr());

        return view;
    }
}
