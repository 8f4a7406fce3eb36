/*
 * Binds a list of cash items, one per bank account, to an expandable list. Each group row shows
 * the item's selected mark, bank name, account and total. Its children are the item's shop
 * entries. Child position 0 of every group is an extra section row with no data behind it, so the
 * child count is the shop count plus one and getChild shifts indexes by one. Taps on the amount
 * area and on the selection image are not acted on here. They go to an OnItemAreaClickListener
 * with the group position and an area id, and that listener decides what expanding or selecting
 * does.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetSuppliersCashListResponse;
import com.quasarel.simple.view.OnItemAreaClickListener;

import java.util.List;

public class WithdrawManualCashExListAdapter extends BaseExpandableListAdapter {

	List<GetSuppliersCashListResponse.CashItem> listData;
	
	LayoutInflater layoutInflater;
	
	Context context;
	
	/**
	 * The two child view types. getChildTypeCount returns 2, so a recycled convertView passed to
	 * getChildView always has the layout that matches its type.
	 */
	private static final int CHILD_TYPE_ITEM = 0;
	private static final int CHILD_TYPE_SECTION = 1;
	
	/**
	 * Area ids sent as the second argument of onItemAreaClick, telling the listener which part of
	 * a row was tapped.
	 */
	public static final int AREA_ID_ITEM = 1;
	public static final int AREA_ID_SELECT = 2;
	public static final int AREA_ID_DROP_DOWN = 3;
	
	public WithdrawManualCashExListAdapter(Context context, List<GetSuppliersCashListResponse.CashItem> list) {
		this.context = context;
		this.listData = list;
		layoutInflater = LayoutInflater.from(context);
	}
	
	OnItemAreaClickListener areaClickListener;
	public void setOnItemAreaClickListener(OnItemAreaClickListener listener) {
		this.areaClickListener = listener;
	}

	/**
	 * Compares with the last index; with an empty list the group count is 0, so the comparison is
	 * against -1 and never matches.
	 */
	private boolean askIsLastGroup(int groupPosition) {
		if (groupPosition == getGroupCount() - 1) {
			return true;
		} 
		return false;
	}
	
	/**
	 * The last child is the last shop row, because the count includes the section row at position
	 * 0.
	 */
	private boolean askIsLastChild(int groupPosition, int childPosition) {
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return true;
		}
		return false;
	}
	
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = null;
		// Reuses the recycled row, so every field below must be set on each call to clear values
		// left from another group.
		if (convertView != null) {
			v = convertView;
		} else {
			v = layoutInflater.inflate(R.layout.list_item_group_withdraw_manual_cash, parent, false);
		}
		GetSuppliersCashListResponse.CashItem cashItem = (GetSuppliersCashListResponse.CashItem) this.getGroup(groupPosition);
		ImageView imageViewSelected = (ImageView) v.findViewById(R.id.image_view_selected);
		if (cashItem.isSelected()) {
			imageViewSelected.setImageResource(R.drawable.img_choosed);
		} else {
			imageViewSelected.setImageResource(R.drawable.img_not_choosed);
		}
		
		TextView tvBankName = (TextView) v.findViewById(R.id.text_view_bank_name);
		tvBankName.setText(cashItem.getBank_name());
		
		TextView tvCardNo = (TextView) v.findViewById(R.id.text_view_card_no);
		tvCardNo.setText(cashItem.getBank_account());
		
		TextView tvAmount = (TextView) v.findViewById(R.id.text_view_amount);
		tvAmount.setText(context.getString(R.string.yuan) + cashItem.getCash_total_money());
		
		View viewDivider = v.findViewById(R.id.view_divider_block);
		
		ImageView imageViewDropDown = (ImageView) v.findViewById(R.id.image_view_drop_down);
		// Expanded groups hide their own divider and let the last child row draw it. Collapsed
		// groups show it, except the last group, so no divider sits under the list's final row.
		if (isExpanded) {
			imageViewDropDown.setImageResource(R.drawable.xiala_jt_up);
			viewDivider.setVisibility(View.GONE);
		} else {
			imageViewDropDown.setImageResource(R.drawable.xiala_jt_down);
			if (!askIsLastGroup(groupPosition)) {
				viewDivider.setVisibility(View.VISIBLE);
			} else {
				viewDivider.setVisibility(View.GONE);
			}
		}
		
		// Listeners are set again on every bind because a recycled view still carries listeners
		// that captured an older groupPosition.
		v.findViewById(R.id.layout_amount).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != areaClickListener) {
					areaClickListener.onItemAreaClick(
							groupPosition, AREA_ID_DROP_DOWN, null);
				}
			}
		});
		
		imageViewSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != areaClickListener) {
					areaClickListener.onItemAreaClick(
							groupPosition, AREA_ID_SELECT, null);
				}				
			}
		});
		
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = null;
		if (convertView != null) {
			v = convertView;
		} else {
			// Inflation by type happens only when there is no convertView; a reused view already
			// has the right layout.
			if (CHILD_TYPE_SECTION == getChildType(groupPosition, childPosition)) {
				v = layoutInflater.inflate(R.layout.list_item_child_section_withdraw_manual_cash, parent, false);
			} else {
				v = layoutInflater.inflate(R.layout.list_item_child_item_withdraw_manual_cash, parent, false);
			}
		}
		
		// The section row has a static layout, so only shop rows are bound.
		if (CHILD_TYPE_SECTION != getChildType(groupPosition, childPosition)) {
			GetSuppliersCashListResponse.ShopItem shopItem = (GetSuppliersCashListResponse.ShopItem) this.getChild(groupPosition, childPosition);
			
			TextView tvBankName = (TextView) v.findViewById(R.id.text_view_shop_name);
			tvBankName.setText(shopItem.getShop_name());
			
			TextView tvAmount = (TextView) v.findViewById(R.id.text_view_amount);
			tvAmount.setText(context.getString(R.string.yuan) + shopItem.getCash_money());
			
			View viewDivider = v.findViewById(R.id.view_divider_block);
			// Example: with 3 groups, group 0 holding 2 shops has children 0..2, and only child 2
			// shows the divider. In the last group, no child does.
			if (!askIsLastGroup(groupPosition) && askIsLastChild(groupPosition, childPosition)) {
				viewDivider.setVisibility(View.VISIBLE);
			} else {
				viewDivider.setVisibility(View.GONE);
			}
		}
		
		return v;
	}

	@Override
	public int getGroupCount() {
		// A null list is treated as having no groups.
		return null != listData ? listData.size() : 0;
	}

	/**
	 * 注意：这里返回的值比实际要多一个，多的一个是留着当作 group 的分割用的
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Starts at 1 for the section row. A shop list of 3 gives 4; a null shop list gives 1.
		int i = 1;
		if (null != this.listData.get(groupPosition).getShoplist()) {
			i += this.listData.get(groupPosition).getShoplist().size();
		}
		return i;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.listData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (CHILD_TYPE_SECTION == getChildType(groupPosition, childPosition)) {
			return null;
		}
		// Offset by one for the section row, so child 1 maps to shop index 0.
		return this.listData.get(groupPosition).getShoplist().get(childPosition - 1);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Position 0 of every group is the section row; every other position is a shop item.
		if (0 == childPosition) {
			return CHILD_TYPE_SECTION;
		}
		return CHILD_TYPE_ITEM;
	}
}
