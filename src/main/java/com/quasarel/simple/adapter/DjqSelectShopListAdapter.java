/*
 * Lists shops for selection, each wrapped in a StateItem that holds the shop in item and the
 * selection flag in isSelected. Shops whose issel code is "1" are reported as not selectable by
 * canSelect and are drawn with a separate disabled layout. canSelect and getItemViewType apply the
 * same test, so for any position a disabled row is exactly one that cannot be selected. Two view
 * types let ListView recycle each layout only for rows of the same kind.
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
import com.quasarel.simple.dataservice.response.GetCouponShopListResponse.ActivityShop;
import com.quasarel.simple.entity.StateItem;

import java.util.List;

public class DjqSelectShopListAdapter extends ArrayAdapter<StateItem> {

    LayoutInflater layoutInflater;
    Context context;

    /**
     * These are the values returned by getItemViewType; ListView needs them to lie between 0 and
     * getViewTypeCount() - 1, which both do.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_DISABLE = 1;

    public DjqSelectShopListAdapter(Context context, List<StateItem> objects) {
        super(context, 0, objects);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public boolean canSelect(int position) {
        StateItem stateItem = getItem(position);
        // Every StateItem in this adapter must hold an ActivityShop in item, otherwise this cast
        // throws ClassCastException.
        ActivityShop shop = (ActivityShop) stateItem.item;
        if ("1".equals(shop.getIssel())) {
            //不能被选中
            return false;
        }

        return true;
    }

    @Override
    public int getItemViewType(int position) {
        StateItem stateItem = getItem(position);
        ActivityShop shop = (ActivityShop) stateItem.item;
        if ("1".equals(shop.getIssel())) {
            //不能被选中
            return ITEM_TYPE_DISABLE;
        }

        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct ITEM_TYPE values, two here.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // ListView passes a convertView only from the same view type, so a recycled row
            // already has the layout that matches this branch.
            if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
                convertView = layoutInflater.inflate(R.layout.list_item_djq_select_shop, parent,
                        false);
            } else {
                convertView = layoutInflater.inflate(R.layout.list_item_djq_select_shop_disable,
                        parent, false);
            }
        }

        StateItem stateItem = getItem(position);
        ActivityShop shop = (ActivityShop) stateItem.item;

        // Only the normal branch touches image_view_selected; a shop with issel "1" gets just its
        // name filled in.
        if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
            ImageView selectedImageView = (ImageView) convertView
                    .findViewById(R.id.image_view_selected);
            // The tick follows isSelected, xz_3 when true and xz_2 otherwise, set on every bind so
            // recycled rows do not keep a stale tick.
            if (stateItem.isSelected) {
                selectedImageView.setImageResource(R.drawable.xz_3);
            } else {
                selectedImageView.setImageResource(R.drawable.xz_2);
            }

            TextView titleTextView = (TextView) convertView.findViewById(R.id.text_view_title);
            titleTextView.setText(shop.getShopname());
        } else {
            TextView titleTextView = (TextView) convertView.findViewById(R.id.text_view_title);
            titleTextView.setText(shop.getShopname());
        }

        return convertView;
    }

}
