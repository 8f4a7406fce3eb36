/*
 * Backs a grid of shops to choose from in the settlement filter, showing a check mark on each cell
 * whose shop id equals the stored selection.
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
import com.quasarel.simple.dataservice.response.GetSettlementFilterResponse;

import java.util.List;

/**
 * 此类用于分账对账--筛选，门店筛选的Adapter。
 */
public class SettlementShopFilterGridAdapter extends ArrayAdapter<GetSettlementFilterResponse.ShopData> {

	LayoutInflater layoutInflater;
	/**
	 * Shop id of the current choice; null marks no cell. The setter only stores the id, so the
	 * grid changes only on its next redraw.
	 */
	String strIdSelected;

	public SettlementShopFilterGridAdapter(Context context, List<GetSettlementFilterResponse.ShopData> list) {
		super(context, 0, list);
		
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	public void setIdSelected(String id) {
		strIdSelected = id;
	}
	
	public String getIdSelected() {
		return strIdSelected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rootview = null;

		// A recycled cell is re-marked from scratch, so the check mark is set to visible or gone
		// on every bind.
		if (convertView == null)
			rootview = layoutInflater.inflate(R.layout.list_item_settlement_shop_filter, parent, false);
		else
			rootview = convertView;

		GetSettlementFilterResponse.ShopData item = this.getItem(position);

		ImageView imageViewChecked = (ImageView) rootview.findViewById(R.id.image_view_checked);
		if (strIdSelected != null && strIdSelected.equals(item.getShopid()))
			imageViewChecked.setVisibility(View.VISIBLE);
		else
			imageViewChecked.setVisibility(View.GONE);
		
		TextView textViewName = (TextView) rootview.findViewById(R.id.text_view_name);
		textViewName.setText(item.getShopname());

		return rootview;
	}

}
