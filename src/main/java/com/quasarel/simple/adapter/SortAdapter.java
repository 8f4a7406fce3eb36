/*
 * Shows ShopBusiness entries grouped by area, each with a checked or unchecked mark taken from its
 * isCheck flag. A row's section is the upper-cased first character of its area. A header is shown
 * on a row when it is the first row in the list with that section, so the list must already be
 * sorted by area for each group to get a single header.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.ShopBusiness;

import java.util.List;

public class SortAdapter extends BaseAdapter {

    private Context mContext;

    private List<ShopBusiness> list = null;

    public SortAdapter(Context mContext, List<ShopBusiness> list) {
        this.mContext = mContext;
        this.list = list;
    }


    public int getCount() {
        return this.list.size();
    }


    public Object getItem(int position) {
        return list.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        ShopBusiness shopBusiness = list.get(position);
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the item layout's root layout attributes are not
            // applied. The holder caches the three child views in the tag.
            view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.title);
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.image_view_selected = (ImageView) view.findViewById(R.id.image) ;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // For example, areas "east", "East" and "north" give sections 'E', 'E' and 'N'. Rows 0 and
        // 2 then show a header and row 1 hides it.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            // The header text is the row's full area string, not just its section letter.
            holder.tvLetter.setText(shopBusiness.getArea());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(this.list.get(position).getShopname());
        if(shopBusiness.isCheck()){
            holder.image_view_selected.setImageResource(R.drawable.xz_3);
        }else {
            holder.image_view_selected.setImageResource(R.drawable.xz_2);
        }
        return view;

    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        ImageView image_view_selected;
    }



    /**
     * Section is the upper-cased first character code of the area, so area must be non-null and non-empty.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getArea().toUpperCase().charAt(0);
    }



    /**
     * A linear scan returns the first index whose area starts with the section character, or -1
     * when none does. Since getView calls it for every row, binding a row costs time proportional
     * to the list size.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getArea();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

}
