/*
 * Shows settlement accounts as rows, each with a selection icon, a shop name, the bank and account
 * number, and the payee name. The row count and the items come from a callback interface set after
 * construction; until it is set the list is empty. Selection is only read from each item here and
 * is never changed.
 */
package com.quasarel.simple.mantransaction.membership.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.membership.entity.SettleAccountItem;

public class SHMSCreateSelectSettleAccountAdapter extends BaseAdapter {
	/**
	 * Must be an Activity, because getView casts it to reach the layout inflater; it also supplies
	 * the drawables.
	 */
	private Context context;

	public SHMSCreateSelectSettleAccountAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		if (createSelectSettleAccountAdapterInterface != null) {
			// Without a callback the list shows no rows.
			return createSelectSettleAccountAdapterInterface.fetchSettleAccountCount();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (createSelectSettleAccountAdapterInterface != null) {
			return createSelectSettleAccountAdapterInterface.fetchSettleAccountItemForPosition(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			Activity currActivity = (Activity) context;
			convertView = currActivity.getLayoutInflater().inflate(
					R.layout.activity_a_ms_create_frag_selectaccount_list_item, null);
		}

		SettleAccountItem settleAccountItem = null;

		if (createSelectSettleAccountAdapterInterface != null) {
			settleAccountItem = createSelectSettleAccountAdapterInterface
					.fetchSettleAccountItemForPosition(position);
		}

		// A fresh holder looks up the views on every call instead of being stored in the view's
		// tag.
		ViewHolder viewHolder = new ViewHolder(convertView);
		viewHolder.setModel(settleAccountItem);

		return convertView;
	}

	class ViewHolder {
		ImageView activity_a_ms_settleaccount_list_item_selecticon_iv;
		TextView activity_a_ms_settleaccount_list_item_shopname_tv;
		TextView activity_a_ms_settleaccount_list_item_bankinfo_tv;
		TextView activity_a_ms_settleaccount_list_item_receiverinfo_tv;

		public ViewHolder(View convertView) {
			activity_a_ms_settleaccount_list_item_selecticon_iv = (ImageView) convertView
					.findViewById(R.id.activity_a_ms_settleaccount_list_item_selecticon_iv);
			activity_a_ms_settleaccount_list_item_shopname_tv = (TextView) convertView
					.findViewById(R.id.activity_a_ms_settleaccount_list_item_shopname_tv);
			activity_a_ms_settleaccount_list_item_bankinfo_tv = (TextView) convertView
					.findViewById(R.id.activity_a_ms_settleaccount_list_item_bankinfo_tv);
			activity_a_ms_settleaccount_list_item_receiverinfo_tv = (TextView) convertView
					.findViewById(R.id.activity_a_ms_settleaccount_list_item_receiverinfo_tv);
		}
		
		public void setModel(SettleAccountItem mode) {
			// A null item leaves a recycled row showing whatever it was last bound to.
			if (mode == null) {
				return;
			}
			// isSelected picks between the two icon drawables.
			if (mode.isSelected()) {
				activity_a_ms_settleaccount_list_item_selecticon_iv.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.xz_3));
			} else {
				activity_a_ms_settleaccount_list_item_selecticon_iv.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.xz_2));
			}
			activity_a_ms_settleaccount_list_item_shopname_tv.setText(mode.getShopname());
			// Renders as "bank: account".
			activity_a_ms_settleaccount_list_item_bankinfo_tv.setText(mode.getPayeebank() + ": "
					+ mode.getPayeeaccount());
			activity_a_ms_settleaccount_list_item_receiverinfo_tv.setText("收款人: " + mode.getAccountname());
		}
	}

	public SHMSCreateSelectSettleAccountAdapterInterface getCreateSelectSettleAccountAdapterInterface() {
		return createSelectSettleAccountAdapterInterface;
	}

	public void setCreateSelectSettleAccountAdapterInterface(
			SHMSCreateSelectSettleAccountAdapterInterface createSelectSettleAccountAdapterInterface) {
		this.createSelectSettleAccountAdapterInterface = createSelectSettleAccountAdapterInterface;
	}

	/**
	 * Declared after its accessors; stays null until the setter is called.
	 */
	private SHMSCreateSelectSettleAccountAdapterInterface createSelectSettleAccountAdapterInterface;

	/**
	 * Implemented by the host that owns the account list and each item's selection state.
	 */
	public static interface SHMSCreateSelectSettleAccountAdapterInterface {
		public SettleAccountItem fetchSettleAccountItemForPosition(int position);

		public int fetchSettleAccountCount();
	}

}
