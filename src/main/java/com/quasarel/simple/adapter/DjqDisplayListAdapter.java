/*
 * Renders one row per coupon activity: its date range, title and four usage figures, plus a state
 * badge chosen from the state code. When the code is "4", the icon and text are greyed out. The
 * state branch and the colour branch each assign a value in every case. This matters because
 * ListView hands back recycled rows that still carry the previous row's drawables and colours.
 * States are compared with "x".equals(...), so a null state falls to the last branch of each check
 * without throwing.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetCouponListResponse.ActivityInfo;

import java.util.List;

public class DjqDisplayListAdapter extends ArrayAdapter<ActivityInfo> {

    LayoutInflater layoutInflater;
    Context context;

    public DjqDisplayListAdapter(Context context, List<ActivityInfo> objects) {
        super(context, 0, objects);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater
                    .inflate(R.layout.list_item_djq_display, parent, false);
        }

        Resources res = context.getResources();

        ActivityInfo item = getItem(position);

        TextView timeTextView = (TextView) convertView.findViewById(R.id.text_view_time);
        // Start and end are joined with a fixed separator character, so start A and end B show as
        // "A至B".
        timeTextView.setText(item.getStarttime() + "至" + item.getEndtime());

        View stateView = convertView.findViewById(R.id.view_state_indicator);
        TextView stateTextView = (TextView) convertView.findViewById(R.id.text_view_state);
        //等待开始
        if ("2".equals(item.getState())) {
            // Only codes "2" and "3" get their own badge; any other code, including "4" and null,
            // gets the expired drawable and label in the final else.
            stateView.setBackgroundDrawable(res.getDrawable(R.drawable.shape_oval_djq_waiting));
            stateTextView.setText("未开始");
        } else if ("3".equals(item.getState())) {
            //进行中
            stateView.setBackgroundDrawable(res.getDrawable(R.drawable.shape_oval_djq_underway));
            stateTextView.setText("进行中");
        } else {
            //已经结束
            stateView.setBackgroundDrawable(res.getDrawable(R.drawable.shape_oval_djq_expired));
            stateTextView.setText("已结束");
        }

        // The type icon is only looked up here; its image is chosen by the separate state "4"
        // check after all texts are filled.
        ImageView typeImageView = (ImageView) convertView.findViewById(R.id.image_view_create_type);

        TextView titleTextView = (TextView) convertView.findViewById(R.id.text_view_title);
        titleTextView.setText(item.getTitle());

        TextView yongquanxiaofeiTextView = (TextView) convertView
                .findViewById(R.id.text_view_yqxf);
        // The amount gets the R.string.yuan prefix by concatenation, the same as in the shop
        // detail rows.
        yongquanxiaofeiTextView.setText(res.getString(R.string.yuan) + item.getUsecouponamt());

        TextView yongquandingdanTextView = (TextView) convertView.findViewById(R.id.text_view_yqdd);
        yongquandingdanTextView.setText(item.getUseordernum());

        TextView yiyongquanTextView = (TextView) convertView.findViewById(R.id.text_view_yyq);
        yiyongquanTextView.setText(item.getUsenum());

        TextView yilingquanTextView = (TextView) convertView.findViewById(R.id.text_view_ylq);
        yilingquanTextView.setText(item.getGetnum());

        // This is a second check on the same state: code "4" sets the disabled icon and colours
        // the state, time and title texts #acacac. Any other code resets them to #161718, so a
        // recycled grey row does not stay grey. The four usage figures are not recoloured in
        // either branch.
        if ("4".equals(item.getState())) {
            typeImageView.setImageResource(R.drawable.djq_shanghu_dis);
            stateTextView.setTextColor(Color.parseColor("#acacac"));
            timeTextView.setTextColor(Color.parseColor("#acacac"));
            titleTextView.setTextColor(Color.parseColor("#acacac"));
        } else {
            typeImageView.setImageResource(R.drawable.djq_shanghu);
            stateTextView.setTextColor(Color.parseColor("#161718"));
            timeTextView.setTextColor(Color.parseColor("#161718"));
            titleTextView.setTextColor(Color.parseColor("#161718"));
        }
        return convertView;
    }

}
