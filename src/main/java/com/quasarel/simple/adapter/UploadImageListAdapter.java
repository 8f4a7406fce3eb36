/*
 * Drives a grid of up to MAX_SIZE upload images that mixes server images, local bitmaps and a
 * trailing add cell. While there are fewer than MAX_SIZE items, getCount adds one extra position,
 * and getView fills it with a placeholder from UploadImageItem.fromAdd; the add cell therefore
 * disappears once nine items exist. Delete icons are tagged with an AreaTag holding the position
 * and AREA_ID_DEL. The adapter handles their clicks itself and forwards them to the
 * OnItemAreaClickListener the caller sets.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.UploadImageItem;
import com.quasarel.simple.entity.UploadImageItem;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.view.OnItemAreaClickListener;

import java.util.List;

public class UploadImageListAdapter extends ArrayAdapter<UploadImageItem> implements View.OnClickListener{
    List<UploadImageItem> listData;
    LayoutInflater layoutInflater;
    public static final int MAX_SIZE = 9;
    OnItemAreaClickListener clickListener;
    public static final int AREA_ID_DEL = 1001;

    public UploadImageListAdapter(Context context, List<UploadImageItem> objects) {
        super(context, 0, objects);
        // The same list is kept in listData so getCount and getView can check its size directly.
        // getCount tolerates a null list, but getView reads its size, so the list must not be null
        // once rows are drawn.
        listData = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemAreaClickListener(OnItemAreaClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        int count = 0;
        if(listData != null) {
            count = listData.size();
        }
        // For example, 4 items give 5 positions with the add cell last, and 9 items give 9
        // positions with no add cell.
        if(count < MAX_SIZE) {
            count ++;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            view = layoutInflater.inflate(R.layout.list_item_upload_image,parent,false);
        }

        UploadImageItem item = null;
        // Positions past the real items are reached only at the single extra add slot.
        if(position < listData.size()) {
            item = getItem(position);
        }
        else {
            item = UploadImageItem.fromAdd();
        }


        AsyncImageView imageViewTop = (AsyncImageView) view.findViewById(R.id.image_view_top);
        ImageView imageViewAdd = (ImageView) view.findViewById(R.id.image_view_add);
        ImageView imageViewDel = (ImageView) view.findViewById(R.id.image_view_del);
        TextView textViewIndex = (TextView) view.findViewById(R.id.text_view_index);

        // item types: 1 = image from server, 2 = image from sd card, 3 = add placeholder
        if(1 == item.getType()) {

            // All four views have their visibility set in every branch because cells are recycled
            // across item types.
            imageViewTop.setVisibility(View.VISIBLE);
            imageViewAdd.setVisibility(View.INVISIBLE);
            imageViewDel.setVisibility(View.VISIBLE);
            textViewIndex.setVisibility(View.VISIBLE);

            imageViewTop.setUsedWhere(1);
            Image image = item.getImage();
            imageViewTop.loadUrl(image != null ? image.getBimg() : "");

            // The tag is rebuilt on each bind, so a recycled delete icon reports its current
            // position rather than the one it was first bound to.
            imageViewDel.setTag(new AreaTag(position, AREA_ID_DEL));
            imageViewDel.setOnClickListener(this);

            textViewIndex.setTextColor(Color.parseColor("#161718"));
            // The label is 1-based over MAX_SIZE, so position 2 shows "3/9". The add cell uses the
            // same numbering in a lighter colour.
            textViewIndex.setText((position + 1) + "/" + MAX_SIZE);
        }
        else if(2 == item.getType()) {

            imageViewTop.setVisibility(View.VISIBLE);
            imageViewAdd.setVisibility(View.INVISIBLE);
            imageViewDel.setVisibility(View.VISIBLE);
            textViewIndex.setVisibility(View.VISIBLE);

            imageViewTop.setUsedWhere(1);
            imageViewTop.loadSdCardImage(item.getBitmap());

            imageViewDel.setTag(new AreaTag(position, AREA_ID_DEL));
            imageViewDel.setOnClickListener(this);

            textViewIndex.setTextColor(Color.parseColor("#161718"));
            textViewIndex.setText((position + 1) + "/" + MAX_SIZE);
        }
        else if(3 == item.getType()) {

            imageViewTop.setVisibility(View.INVISIBLE);
            imageViewAdd.setVisibility(View.VISIBLE);
            // The add cell has nothing to remove, so its delete icon is removed from the layout
            // and gets no new tag.
            imageViewDel.setVisibility(View.GONE);
            textViewIndex.setVisibility(View.VISIBLE);

            textViewIndex.setTextColor(Color.parseColor("#acacac"));
            textViewIndex.setText((position + 1) + "/" + MAX_SIZE);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag check skips views that carry no AreaTag. The third listener argument is null for
        // every call made here.
        if(v.getTag() != null && clickListener != null) {

            AreaTag tag = (AreaTag) v.getTag();
            clickListener.onItemAreaClick(tag.position, tag.areaId, null);
        }
    }

    /**
     * Pairs a cell position with an area id such as AREA_ID_DEL, so one click handler can serve
     * every cell and area.
     */
    public static class AreaTag {
        public int position;
        public int areaId;

        public AreaTag(int position,int areaId) {
            this.position = position;
            this.areaId = areaId;
        }
    }
}
