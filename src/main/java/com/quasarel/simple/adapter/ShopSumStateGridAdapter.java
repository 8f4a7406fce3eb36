/*
 * Fills grid cells from ShopSumState items, each with an icon loaded from its image URL, a name,
 * and a count badge. The badge is hidden when the count is empty or exactly "0". Otherwise it
 * shows the count on a rounded coloured background, and any count longer than two characters after
 * trimming is replaced with "99+".
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.ShopSumState;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.Tools;

import java.util.List;

public class ShopSumStateGridAdapter extends ArrayAdapter<ShopSumState>{

    LayoutInflater layoutInflater;

    public ShopSumStateGridAdapter(Context context, List<ShopSumState> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_shop_sum_state,parent,false);
        }

        ShopSumState item = getItem(position);

        AsyncImageView imageViewTop = (AsyncImageView) convertView.findViewById(R.id.image_view_top);
        imageViewTop.setUsedWhere(1);
        imageViewTop.loadUrl(item.getImgurl());

        TextView textViewName = (TextView) convertView.findViewById(R.id.text_view_name);
        textViewName.setText(item.getValue());

        TextView textViewCount = (TextView) convertView.findViewById(R.id.text_view_count);

        // Visibility is set in both branches because a recycled cell may carry the previous item's
        // badge state. A count such as " 0" with spaces does not equal "0", so it is shown.
        if(TextUtils.isEmpty(item.getCount()) || "0".equals(item.getCount())) {
            textViewCount.setVisibility(View.GONE);
        }
        else {
            textViewCount.setVisibility(View.VISIBLE);
            String countStr = item.getCount();
            // Length is measured after trimming, so "100" becomes "99+" while "99" stays. When the
            // count is short, the untrimmed string is what gets displayed.
            if(countStr.trim().length() > 2) {
                countStr = "99+";
            }
            textViewCount.setText(countStr);
            int color = Color.parseColor("#fe214c");
            Drawable pointDrawable = Tools.getCornerColorDrawable(getContext(), color, 1);
            textViewCount.setBackgroundDrawable(pointDrawable);
        }
        return convertView;
    }
}
