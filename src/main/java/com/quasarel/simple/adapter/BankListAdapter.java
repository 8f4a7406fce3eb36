/*
 * Lists bank entries by bank name, or by sub-branch name when isSubBank is set.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.BankListItem;

import java.util.List;

public class BankListAdapter extends ArrayAdapter<BankListItem> {
    LayoutInflater layoutInflater;
    /**
     * Defaults to false, so the bank name shows until setIsSubBank(true) is called.
     */
    boolean isSubBank;

    public BankListAdapter(Context context, List<BankListItem> dataList) {
        super(context, 0, dataList);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify the list; the caller must call notifyDataSetChanged for visible rows to
     * switch names.
     */
    public void setIsSubBank(boolean isSubBank) {
        this.isSubBank = isSubBank;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_item_bank, parent, false);
        }

        final BankListItem item = getItem(position);
        TextView title = view.findViewById(R.id.text_view_title);
        // The name is chosen on each bind, so the same items can show either name.
        if (!isSubBank) {
            title.setText(item.getBankname());
        } else {
            title.setText(item.getSubname());
        }

        return view;
    }
}
