/*
 * Draws each StateItem as a withdraw-account row: a checked or unchecked icon from isSelected,
 * then the bank and account number, the payee name and the store names of its D0AccountListItem.
 * Passing resource 0 to the superclass is harmless because getView inflates its own layout. Rows
 * are recycled, so every view property is set again on each call.
 */
package com.quasarel.simple.mantransaction.settlement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.D0AccountListItem;
import com.quasarel.simple.entity.StateItem;

import java.util.List;

public class SelectD0CashAdapter extends ArrayAdapter<StateItem> {

	LayoutInflater layoutInflater;

	public SelectD0CashAdapter(Context context, List<StateItem> list) {
		super(context, 0, list);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps the previous item's values, which is why the icon, visibility,
		// color and all three texts are set on every call.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_item_shop_withdraw_setting, parent, false);
		}

		StateItem stateItem = getItem(position);
		// The cast expects each StateItem to wrap a D0AccountListItem, as the activity builds
		// them.
		D0AccountListItem account = (D0AccountListItem) stateItem.item;

		ImageView imageViewSelected = (ImageView) convertView.findViewById(R.id.image_view_selected);

		if (stateItem.isSelected) {
			imageViewSelected.setImageResource(R.drawable.status_ok);
		} else {
			imageViewSelected.setImageResource(R.drawable.xz_2);
		}

		TextView text_view_title = (TextView) convertView.findViewById(R.id.text_view_title);
		TextView text_view_bank = (TextView) convertView.findViewById(R.id.text_view_bank);
		TextView text_view_account = (TextView) convertView.findViewById(R.id.text_view_account);

		text_view_account.setVisibility(View.VISIBLE);
		text_view_bank.setTextColor(0xFF474747);

		// String concatenation prints "null" for any field that is null.
		text_view_title.setText(account.getPayeebank() + " " + account.getPayeeaccount());
		text_view_bank.setText("收款人: " + account.getAccountname());
		text_view_account.setText("门店名称: " + account.getShopnames());

		return convertView;
	}
}
