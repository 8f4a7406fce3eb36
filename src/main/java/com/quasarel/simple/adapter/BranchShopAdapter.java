/*
 * Lists ShopBusiness entries grouped by area, with a check image reflecting each entry's isCheck.
 * An area header appears above the first row whose area starts with a given letter. Headers come
 * from pairing getSectionForPosition with getPositionForSection, so entries sharing a first letter
 * must be adjacent in the list for each group to sit under one header.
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

public class BranchShopAdapter extends BaseAdapter {
    private List<ShopBusiness> list = null;
    private Context mContext;

    public BranchShopAdapter(Context mContext, List<ShopBusiness> list) {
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
    public View getView(final int position, View view, ViewGroup arg2) {
        ShopBusiness b = list.get(position);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.image_view_selected= (ImageView) view.findViewById(R.id.image);
            // 设置标签
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // With areas "bj", "Bj" and "sh", the sections are 66, 66 and 83. Rows 0 and 2 show
        // headers with their full area text, and row 1 shows none.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(b.getSarea());
        } else {
            // GONE removes the header's space on rows inside a group.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(this.list.get(position).getSname());
        //选中更新图标
        if (b.isCheck()) {
            viewHolder.image_view_selected.setImageResource(R.drawable.xz_3);
        } else {
            viewHolder.image_view_selected.setImageResource(R.drawable.xz_2);
        }
        return view;
    }
    // 提取首字母的int型ascii码
    public int getSectionForPosition(int position) {
        // Needs a non-null, non-empty area, or charAt(0) throws.
        return list.get(position).getSarea().toUpperCase().charAt(0);
    }
    // 根据ascii值来从ListView中匹配并提取第一次出现的位置
    public int getPositionForSection(int section) {
        // Linear scan, so each getView costs time proportional to the list size; returns -1 when
        // no area matches.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSarea().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }



    final static class ViewHolder {

        TextView tvLetter;
        TextView tvTitle;
        ImageView image_view_selected;
    }
}
