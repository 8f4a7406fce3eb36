/*
 * Backs the option grid inside one filter group: each cell shows an option's name and its selected
 * state, and cells are recycled through a ViewHolder kept in the view's tag. Count, items and
 * clicks all go through IFLMemberListMenuMaskItemAdapterInterface, which the group row holder in
 * the member list adapter implements, adding its group index to each call.
 */
package com.quasarel.simple.mantransaction.ms2.home.memberlist;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistItem;
import com.quasarel.simple.utils.WoApplication;

public class IFLMemberListMenuMaskItemAdapter extends BaseAdapter {
    public static final String TAG = IFLMemberListMenuMaskItemAdapter.class.getSimpleName();

    class ViewHolder {
        TextView mTvTitle;
        ImageView mIvCheck;
        /**
         * Position of the last bound option, which clicks report; it is -1 until a non-null item
         * is bound.
         */
        int currPosition = -1;

        public ViewHolder(View convertView) {
            mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            mIvCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setClickable(true);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (memberListMenuMaskItemAdapterInterface != null) {
                        memberListMenuMaskItemAdapterInterface.memberListMenuMaskItemItemClick(currPosition);
                    }
                }
            });
        }

        public void setModel(MsstatlistItem mItem, int position) {
            // A null item leaves the recycled cell's text, look and position unchanged.
            if (mItem == null) {
                return;
            }
            currPosition = position;

            if (mItem.getName() != null) {
                mTvTitle.setText(mItem.getName());
            } else {
                // A null name clears the text, so a recycled cell does not keep the previous
                // option's name.
                mTvTitle.setText("");
            }
            if (mItem.getSelected()) {
                mIvCheck.setVisibility(View.VISIBLE);
                // The background swap uses Context.getDrawable, which exists from Lollipop on; on
                // older versions only the check icon and the text colour change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mTvTitle.setBackground(WoApplication.getContext().getDrawable(R.drawable.bg_order_filter_grid_item_check));
                }
                mTvTitle.setTextColor(0xFFF77441);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mTvTitle.setBackground(WoApplication.getContext().getDrawable(R.drawable.button_cancel_order));
                }
                mIvCheck.setVisibility(View.GONE);
                mTvTitle.setTextColor(0xFF474747);
            }
        }
    }

    interface IFLMemberListMenuMaskItemAdapterInterface {
        int getMemberListMenuMaskItemItemsCount();
        MsstatlistItem getMemberListMenuMaskItemItem(int position);
        void memberListMenuMaskItemItemClick(int position);
    }

    private IFLMemberListMenuMaskItemAdapterInterface memberListMenuMaskItemAdapterInterface;

    public IFLMemberListMenuMaskItemAdapter(IFLMemberListMenuMaskItemAdapterInterface adapterInterface) {
        memberListMenuMaskItemAdapterInterface = adapterInterface;
    }

    @Override
    public int getCount() {
        if (memberListMenuMaskItemAdapterInterface == null) {
            return 0;
        }
        return memberListMenuMaskItemAdapterInterface.getMemberListMenuMaskItemItemsCount();
    }

    @Override
    public Object getItem(int position) {
        if (memberListMenuMaskItemAdapterInterface == null) {
            return null;
        }
        return memberListMenuMaskItemAdapterInterface.getMemberListMenuMaskItemItem(position);
    }

    /**
     * Ids are just positions and are not taken from the items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A holder is inflated and created only for a new cell; a recycled convertView brings back
        // its holder, and with it the click listener, through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With no callback the cell is returned as it was: blank when new, or still showing the
        // earlier option when recycled.
        if (memberListMenuMaskItemAdapterInterface != null) {
            MsstatlistItem mLine = memberListMenuMaskItemAdapterInterface.getMemberListMenuMaskItemItem(position);
            viewHolder.setModel(mLine, position);
        }
        return convertView;
    }
}
