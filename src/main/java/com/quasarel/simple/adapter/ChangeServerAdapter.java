/*
 * Shows a list of strings, one row each, with a tick image on the single row whose index is stored
 * in positionSelected through setSelectPosition. Rows read that field only when getView runs, so
 * after a change the list needs redrawing to show the new tick.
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

import java.util.List;

public class ChangeServerAdapter extends ArrayAdapter<String> {

    LayoutInflater layoutInflater;

    /**
     * -1 matches no row position, so no row shows as selected until a position is set.
     */
    int positionSelected;

    public ChangeServerAdapter(Context context, List<String> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
        positionSelected = -1;
    }

    public void setSelectPosition(int position) {
        positionSelected = position;
    }

    public int getSelectPosition() {
        return positionSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_change_server, parent, false);
        }

        String item = getItem(position);
        TextView titleTextView = (TextView) convertView.findViewById(R.id.text_view_title);
        titleTextView.setText(item);

        ImageView selectedImageView = (ImageView) convertView.findViewById(R.id.image_view_selected);
        // Recycled rows keep their last image, so both branches set one; with positionSelected 2,
        // row 2 gets xz_3 and every other row gets xz_2.
        if (position == positionSelected) {
            selectedImageView.setImageResource(R.drawable.xz_3);
        } else {
            selectedImageView.setImageResource(R.drawable.xz_2);
        }

        return convertView;
    }

}
