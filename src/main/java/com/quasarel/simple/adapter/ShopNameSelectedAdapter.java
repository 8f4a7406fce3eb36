/*
 * Shows each SettlementAccountListItem as a single row that holds only its shop name. ArrayAdapter
 * supplies the count and item lookup, while getView inflates its own layout instead of the
 * resource id passed to the superclass.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.SettlementAccountListItem;

import java.util.List;

public class ShopNameSelectedAdapter extends ArrayAdapter<SettlementAccountListItem>{

    LayoutInflater layoutInflater;

    public ShopNameSelectedAdapter(Context context, List<SettlementAccountListItem> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as-is and only its title text is rebound. Since there is no
        // holder, the title view is looked up on every call.
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_shop_name_selected,parent,false);
        }
        SettlementAccountListItem account = getItem(position);
        TextView textViewTitle = (TextView) convertView.findViewById(R.id.text_view_title);
        textViewTitle.setText(account.getShopname());
        return convertView;
    }
}
