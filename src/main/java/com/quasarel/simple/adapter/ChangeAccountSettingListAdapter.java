/*
 * Lists accounts wrapped in StateItem in one of two modes. In edit mode each row shows a left
 * check image from its isSelected flag; otherwise only the row at positionSelected shows a
 * right-side marker. Each row also shows the username and an icon and label chosen from the
 * account type. The setters change state without notifying, so callers must refresh the list after
 * calling them.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.AccountInfo;
import com.quasarel.simple.entity.StateItem;

import java.util.List;

public class ChangeAccountSettingListAdapter extends ArrayAdapter<StateItem> {
    LayoutInflater layoutInflater;
    /**
     * -1 matches no position, so no row shows the right marker until a position is set.
     */
    int positionSelected = -1;
    boolean isInEditMode = false;

    public ChangeAccountSettingListAdapter(Context context, List<StateItem> dataList) {
        super(context, 0, dataList);
        layoutInflater = LayoutInflater.from(context);
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }

    public void setInEditMode(boolean inEditMode) {
        isInEditMode = inEditMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_item_change_account_setting, parent, false);
        }

        final StateItem stateItem = getItem(position);
        // StateItem.item must be an AccountInfo, or this cast throws ClassCastException.
        final AccountInfo item = (AccountInfo) stateItem.item;
        ImageView imageSelected = view.findViewById(R.id.image_view_selected);
        // In edit mode the left image is shown and set from isSelected; outside edit mode, GONE
        // removes its space.
        if (isInEditMode) {
            imageSelected.setVisibility(View.VISIBLE);
            if (stateItem.isSelected) {
                imageSelected.setImageResource(R.drawable.img_choosed);
            } else {
                imageSelected.setImageResource(R.drawable.img_not_choosed);
            }
        } else {
            imageSelected.setVisibility(View.GONE);
        }

        ImageView imageSelectedRight = view.findViewById(R.id.image_view_selected_right);
        if (isInEditMode) {
            imageSelectedRight.setVisibility(View.GONE);
        } else {
            if (position == positionSelected) {
                imageSelectedRight.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so unselected rows stay
                // aligned with the selected one.
                imageSelectedRight.setVisibility(View.INVISIBLE);
            }
        }

        ImageView imageIcon = view.findViewById(R.id.image_view_account_type);
        TextView accountType = view.findViewById(R.id.text_view_account_type);
        // Types "0", "1" and "2" each pick their own label and icon, and types 1 and 2 append "/"
        // and the shop name when it is non-empty. Null or any other type gives an empty label with
        // the type-0 icon.
        if ("0".equals(item.getType())) {
            accountType.setText("商家账号");
            imageIcon.setImageResource(R.drawable.account_shanghu);
        } else if ("1".equals(item.getType())) {
            if (!TextUtils.isEmpty(item.getShopname())) {
                accountType.setText("门店账号/" + item.getShopname());
            } else {
                accountType.setText("门店账号");
            }
            imageIcon.setImageResource(R.drawable.account_mendian);
        } else if ("2".equals(item.getType())) {
            if (!TextUtils.isEmpty(item.getShopname())) {
                accountType.setText("收银员账号/" + item.getShopname());
            } else {
                accountType.setText("收银员账号");
            }
            imageIcon.setImageResource(R.drawable.account_shouyingyuan);
        } else {
            accountType.setText("");
            imageIcon.setImageResource(R.drawable.account_shanghu);
        }

        TextView accountName = view.findViewById(R.id.text_view_account_name);
        accountName.setText(item.getUsername());

        return view;
    }
}
