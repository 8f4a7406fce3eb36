/*
 * Shows a grid of up to MAX_SIZE upload slots, where each list item becomes a cell that displays a
 * remote image or a locally held bitmap, and a trailing add cell appears while there is room.
 * getCount adds the extra slot. getView picks either the real item or a fromAdd placeholder by
 * position, resizes the image views from the width given to setGridWidth, and labels each cell
 * with its position out of MAX_SIZE. Delete icons carry an AreaTag, so the shared onClick can tell
 * the listener set through setOnItemAreaClickListener which cell's delete area was tapped.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.UploadImageItem;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.OnItemAreaClickListener;

import java.util.List;

public class UploadMultiImageGridAdapter extends ArrayAdapter<UploadImageItem> implements View.OnClickListener {
    /**
     * Upper bound on cells; once the list holds this many items, no add cell is appended.
     */
    public static final int MAX_SIZE = 9;
    /**
     * Area id reported to the listener when a cell's delete icon is tapped.
     */
    public static final int AREA_ID_DEL = 1001;
    List<UploadImageItem> listData;
    LayoutInflater layoutInflater;
    /**
     * Cell width in pixels; stays -1 until setGridWidth is called, and any value of zero or less
     * leaves the inflated layout sizes unchanged.
     */
    int gridWidth = -1;
    OnItemAreaClickListener clickListener;

    public UploadMultiImageGridAdapter(Context context, List<UploadImageItem> listData) {
        super(context, 0, listData);
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public void setOnItemAreaClickListener(OnItemAreaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Item count plus one trailing add slot while below MAX_SIZE: 4 items give 5 cells, 9
        // items give exactly 9 cells with no add slot.
        int count = 0;
        if (listData != null) {
            count = listData.size();
        }
        if (count < MAX_SIZE) {
            ++count;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        UploadImageItem item;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.grid_item_upload_multi_image, parent, false);
        }
        // Positions past the real items can only be the trailing add slot, so a placeholder item
        // stands in for it.
        if (position < listData.size()) {
            item = getItem(position);
        } else {
            item = UploadImageItem.fromAdd();
        }
        AsyncImageView topImageView = (AsyncImageView) view.findViewById(R.id.image_view_top);
        ImageView addImageView = (ImageView) view.findViewById(R.id.image_view_add);
        ImageView delImageView = (ImageView) view.findViewById(R.id.image_view_del);
        TextView indexTextView = (TextView) view.findViewById(R.id.text_view_index);
        if (gridWidth > 0) {
            // Images are 10dp narrower than the cell and two thirds as high; if 10dp converts to
            // 20px, a 300px cell gives width 280 and height 560 / 3 = 186 after integer division.
            int width = gridWidth - Tools.dp2px(getContext(), 10);
            int height = width * 2 / 3;
            RelativeLayout.LayoutParams params;
            if (topImageView.getLayoutParams() != null) {
                //已静态定义了LayoutParams
                params = (RelativeLayout.LayoutParams) topImageView.getLayoutParams();
                params.width = width;
                params.height = height;
            } else {
                //未静态定义了LayoutParams
                params = new RelativeLayout.LayoutParams(width, height);
            }
            // The params are set back even when edited in place so the view takes the new size;
            // recycled views are resized on every bind.
            topImageView.setLayoutParams(params);
            RelativeLayout.LayoutParams params1;
            if (addImageView.getLayoutParams() != null) {
                //已静态定义了LayoutParams
                params1 = (RelativeLayout.LayoutParams) addImageView.getLayoutParams();
                params1.width = width;
                params1.height = height;
            } else {
                //未静态定义了LayoutParams
                params1 = new RelativeLayout.LayoutParams(width, height);
            }
            addImageView.setLayoutParams(params1);
        }
        // Type 1 loads the image's getBimg URL, or an empty string when the item holds no Image.
        if (1 == item.getType()) {
            topImageView.setVisibility(View.VISIBLE);
            addImageView.setVisibility(View.INVISIBLE);
            delImageView.setVisibility(View.VISIBLE);
            indexTextView.setVisibility(View.VISIBLE);
            topImageView.setUsedWhere(1);
            Image image = item.getImage();
            topImageView.loadUrl(image != null ? image.getBimg() : "");
            // The tag is rewritten on every bind because recycled views move between positions, so
            // a delete click reports the cell's current position.
            delImageView.setTag(new AreaTag(position, AREA_ID_DEL));
            delImageView.setOnClickListener(this);
            indexTextView.setTextColor(Color.parseColor("#161718"));
            // Shows the 1-based slot against the maximum, e.g. position 2 gives "3/9".
            indexTextView.setText((position + 1) + "/" + MAX_SIZE);
        } else if (2 == item.getType()) {
            topImageView.setVisibility(View.VISIBLE);
            addImageView.setVisibility(View.INVISIBLE);
            delImageView.setVisibility(View.VISIBLE);
            indexTextView.setVisibility(View.VISIBLE);
            topImageView.setUsedWhere(1);
            topImageView.loadSdCardImage(item.getBitmap());
            delImageView.setTag(new AreaTag(position, AREA_ID_DEL));
            delImageView.setOnClickListener(this);
            indexTextView.setTextColor(Color.parseColor("#161718"));
            indexTextView.setText((position + 1) + "/" + MAX_SIZE);
        } else if (3 == item.getType()) {
            topImageView.setVisibility(View.INVISIBLE);
            addImageView.setVisibility(View.VISIBLE);
            delImageView.setVisibility(View.GONE);
            indexTextView.setVisibility(View.VISIBLE);
            indexTextView.setTextColor(Color.parseColor("#acacac"));
            indexTextView.setText((position + 1) + "/" + MAX_SIZE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only delete icons get this listener, so any tag present is the AreaTag set in getView;
        // the third listener argument is always null here.
        if (v.getTag() != null && clickListener != null) {
            AreaTag areaTag = (AreaTag) v.getTag();
            clickListener.onItemAreaClick(areaTag.position, areaTag.areaId, null);
        }
    }

    /**
     * Pair of cell position and tapped area id, carried as a view tag.
     */
    public static class AreaTag {
        public int position;
        public int areaId;

        public AreaTag(int position, int areaId) {
            this.position = position;
            this.areaId = areaId;
        }
    }
}
