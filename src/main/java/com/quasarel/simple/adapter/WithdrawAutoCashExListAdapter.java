/*
 * Drives a two-level expandable list in which each cash item is a group row showing cash type,
 * bank, account and total amount. Its children are a leading section row followed by one row per
 * shop. The child index is shifted by one throughout: getChildrenCount adds one for the section,
 * getChildType marks child 0 as the section, and getChild maps child n to shop n - 1. Tapping a
 * group's amount area reports AREA_ID_DROP_DOWN with the group position to the listener set
 * through setOnItemAreaClickListener. Divider visibility depends on expansion state and on being
 * the last group or last child.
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

public class WithdrawAutoCashExListAdapter extends BaseExpandableListAdapter {
    /**
     * View types for children; getChildTypeCount returns two, so the list recycles section rows
     * and shop rows separately.
     */
    private static final int CHILD_TYPE_ITEM = 0;
    private static final int CHILD_TYPE_SECTION = 1;
    public static final int AREA_ID_DROP_DOWN = 1;
    List<GetSuppliersCashListResponse.CashItem> listData;
    LayoutInflater layoutInflater;
    Context context;
    OnItemAreaClickListener areaClickListener;

    public WithdrawAutoCashExListAdapter(Context context,
                                         List<GetSuppliersCashListResponse.CashItem> listData) {
        this.context = context;
        this.listData = listData;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * True for the final group; with an empty list this compares against -1 and is never true.
     */
    private boolean askIsLastGroup(int groupPosition) {
        return groupPosition == getGroupCount() - 1;
    }

    /**
     * True for the last shop row; with no shops, the section row at child 0 is also the last
     * child.
     */
    private boolean askIsLastChild(int groupPosition, int childPosition) {
        return childPosition == getChildrenCount(groupPosition) - 1;
    }

    public void setOnItemAreaClickListener(OnItemAreaClickListener listener) {
        this.areaClickListener = listener;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_item_group_withdraw_auto_cash, parent, false);
        }
        GetSuppliersCashListResponse.CashItem item = (GetSuppliersCashListResponse.CashItem) getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.text_view_tips)).setText(item.getCash_type());
        ((TextView) view.findViewById(R.id.text_view_bank_name)).setText(item.getBank_name());
        ((TextView) view.findViewById(R.id.text_view_card_no)).setText(item.getBank_account());
        ((TextView) view.findViewById(R.id.text_view_amount)).setText(
                context.getString(R.string.yuan) + item.getCash_total_money());
        View viewDivider = view.findViewById(R.id.view_divider_block);
        ImageView imageViewDropDown = (ImageView) view.findViewById(R.id.image_view_drop_down);
        // An expanded group hides its own divider because its last child shows one instead; a
        // collapsed group shows the divider unless it is the last group.
        if (isExpanded) {
            imageViewDropDown.setImageResource(R.drawable.xiala_jt_up);
            viewDivider.setVisibility(View.GONE);
        } else {
            imageViewDropDown.setImageResource(R.drawable.xiala_jt_down);
            if (!askIsLastGroup(groupPosition))
                viewDivider.setVisibility(View.VISIBLE);
            else {
                viewDivider.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on every bind so that a recycled row reports its current
        // groupPosition.
        view.findViewById(R.id.layout_amount).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (areaClickListener != null) {
                            areaClickListener.onItemAreaClick(groupPosition, AREA_ID_DROP_DOWN, null);
                        }
                    }
                }
        );
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The layout is chosen only when inflating; reuse of the right layout relies on
            // getChildType and getChildTypeCount keeping section and item rows in separate recycle
            // pools.
            if (CHILD_TYPE_SECTION == getChildType(groupPosition, childPosition)) {
                view = layoutInflater.inflate(R.layout.list_item_child_section_withdraw_manual_cash, parent, false);
            } else {
                view = layoutInflater.inflate(R.layout.list_item_child_item_withdraw_manual_cash, parent, false);
            }
        }
        // Section rows get no data bound, matching getChild returning null for them.
        if (CHILD_TYPE_SECTION != getChildType(groupPosition, childPosition)) {
            GetSuppliersCashListResponse.ShopItem shopItem = (GetSuppliersCashListResponse.ShopItem) getChild(groupPosition, childPosition);
            ((TextView) view.findViewById(R.id.text_view_shop_name)).setText(shopItem.getShop_name());
            ((TextView) view.findViewById(R.id.text_view_amount)).setText(context.getString(R.string.yuan) + shopItem.getCash_money());
            View viewDivider = view.findViewById(R.id.view_divider_block);
            // The block divider closes off an expanded group: it shows under the last shop row of
            // every group except the final one.
            if (!askIsLastGroup(groupPosition) && askIsLastChild(groupPosition, childPosition)) {
                viewDivider.setVisibility(View.VISIBLE);
            } else {
                viewDivider.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (childPosition == 0) {
            return CHILD_TYPE_SECTION;
        }
        return CHILD_TYPE_ITEM;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getGroupCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Starts at one for the section row, so a group whose shop list is null still shows that
        // row; 3 shops give 4.
        int count = 1;
        if (listData.get(groupPosition).getShoplist() != null) {
            count += listData.get(groupPosition).getShoplist().size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (CHILD_TYPE_SECTION == getChildType(groupPosition, childPosition)) {
            return null;
        }
        // Child positions from 1 map to shop indexes from 0, so child 2 reads shop 1.
        return listData.get(groupPosition).getShoplist().get(childPosition - 1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions and hasStableIds returns false, so child ids are only unique within a
        // group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are display-only; no child row is selectable.
        return false;
    }
}
