/*
 * Shows a shop's cashier accounts, one row each with the manager name and account. The row views
 * are held in a ViewHolder kept as the row's tag. When not in single mode, each row also shows a
 * divider and an edit link. The link opens the cashier settings for that cashier and the shop id
 * given to the constructor. In single mode both the divider and the link are hidden.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.ShopCasher;
import com.quasarel.simple.mantransaction.main.CasherAccountSetting;

import java.util.List;

public class ShopCasherListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ShopCasher> mList;
	private Context mContext;
	private String shopid;
	
	/**
	 * Fixed at construction. When true, the edit link and divider are hidden on every row.
	 */
	private final boolean mIsSingleInfo;
	
	public ShopCasherListAdapter(Context context, List<ShopCasher> list, String aShopid, boolean isSingle) {
		mContext = context;
		mList = list;
		shopid = aShopid;
		mInflater = LayoutInflater.from(context);
		mIsSingleInfo = isSingle;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once, when a row is first inflated. Recycled rows reuse the holder
		// stored in their tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.shopcasher_account_list_layout,
					parent, false);
			holder = new ViewHolder();
			holder.shopCasherName = (TextView) view
					.findViewById(R.id.shopcasher_account);
			holder.shopCasherPhone = (TextView) view
					.findViewById(R.id.shopcasher_phone);
			holder.edit = (TextView) view.findViewById(R.id.edit);
			holder.secondLine = view.findViewById(R.id.second_line);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final ShopCasher shopcasher = mList.get(position);
		holder.shopCasherName.setText(shopcasher.getManagername());
		holder.shopCasherPhone.setText(shopcasher.getAccount());
		
		// Visibility is set in both branches because a recycled row may come from either state.
		// Only the multi-row branch attaches a new edit listener, bound to this row's cashier.
		if(mIsSingleInfo) {
			holder.edit.setVisibility(View.GONE);
			holder.secondLine.setVisibility(View.GONE);
		} else {
			holder.secondLine.setVisibility(View.VISIBLE);
			holder.edit.setVisibility(View.VISIBLE);
			holder.edit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CasherAccountSetting.startCashierAccountSettingActivity(shopcasher, shopid);
				}
			});
		}
		return view;
	}

	static class ViewHolder {
		TextView shopCasherName;
		TextView shopCasherPhone;
		TextView edit;
		View secondLine;
	}

}
