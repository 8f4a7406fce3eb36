/*
 * Shows each uploaded licence as one line of text and routes taps on its delete icon to an
 * OnItemAreaClickListener. getView tags the icon with an AreaTag holding the row position and
 * AREA_ID_DEL, and it registers the adapter itself as the click handler. onClick reads the tag
 * back and forwards the position and area id to the listener set through
 * setOnItemAreaClickListener, with null as the third argument.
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
import com.quasarel.simple.entity.IndustryLiceInfo;
import com.quasarel.simple.view.OnItemAreaClickListener;

import java.util.List;

public class IndustryLicenceListAdapter extends ArrayAdapter<IndustryLiceInfo> implements
        View.OnClickListener {

    /**
     * This area id is stored in the delete icon's tag and passed to the listener, so it can tell
     * which part of the row was tapped.
     */
    public static final int AREA_ID_DEL = 1001;
    LayoutInflater layoutInflater;
    /**
     * This field may stay null, and onClick then drops the tap.
     */
    OnItemAreaClickListener clickListener;

    public IndustryLicenceListAdapter(Context context, List<IndustryLiceInfo> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 如果需要使用这个listview的区域事件，可以实现这个类
     * 
     * @param clickListener
     */
    public void setOnItemAreaClickListener(OnItemAreaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_industry_licence, parent,
                    false);
        }

        IndustryLiceInfo item = getItem(position);

        TextView licenceTextView = (TextView) convertView.findViewById(R.id.text_view_licence_info);
        // Type and number are joined by slashes with a fixed suffix, so type A and number 123 show
        // as "A/123/证件已上传".
        licenceTextView.setText(item.getPapertype() + "/" + item.getPaperno() + "/证件已上传");

        ImageView delImageView = (ImageView) convertView.findViewById(R.id.image_view_del);
        // A new tag is set on every bind, so a recycled row reports its current position rather
        // than the one it was first created for.
        delImageView.setTag(new AreaTag(position, AREA_ID_DEL));
        delImageView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views without a tag are ignored before any cast.
        if (v.getTag() == null) {
            return;
        }

        if (clickListener != null) {
            AreaTag tag = (AreaTag) v.getTag();
            clickListener.onItemAreaClick(tag.position, tag.areaId, null);
        }

    }

    /**
     * This value holder is attached as a view tag; position is the adapter index from when the row
     * was last bound.
     */
    public static class AreaTag {
        public int position;
        public int areaId;

        public AreaTag(int position, int areaId) {
            super();
            this.position = position;
            this.areaId = areaId;
        }
    }

}
