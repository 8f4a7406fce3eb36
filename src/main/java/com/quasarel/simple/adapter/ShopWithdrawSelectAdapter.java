/*
 * Presents a single-choice list of withdrawal accounts with one fixed header row in front.
 * Positions are shifted by getHeaderSize, so adapter position 0 is the header and position p maps
 * to data index p-1. positionSelected holds the chosen row as an adapter position and starts on
 * the header; callers set it and must refresh the list for the marks to change. Both row kinds
 * share one layout and switch between its header and normal sections.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.WithdrawAccountInfo;

import java.util.List;

public class ShopWithdrawSelectAdapter extends BaseAdapter{

    List<WithdrawAccountInfo> data;
    LayoutInflater layoutInflater;
    /**
     * Holds an adapter position, not a data index, so 0 means the header and 1 the first account.
     */
    int positionSelected;

    public ShopWithdrawSelectAdapter(Context context, List<WithdrawAccountInfo> data) {
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        positionSelected = 0;
    }

    public void setSelectPosition(int position) {
        positionSelected = position;
    }

    public int getSelectPosition() {
        return positionSelected;
    }

    @Override
    public int getCount() {
        // For example, three accounts give four rows, and a null list still gives one row, the
        // header.
        return getHeaderSize() + (data != null ? data.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // The header has no backing item, so it returns null. Any other position maps back into
        // data by subtracting the header count.
        if(position < getHeaderSize()) {
            return null;
        }
        return data.get(position - getHeaderSize());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_shop_withdraw_select,parent,false);
        }

        RelativeLayout layoutHeader = (RelativeLayout) convertView.findViewById(R.id.layout_header);
        RelativeLayout layoutNormal = (RelativeLayout) convertView.findViewById(R.id.layout_normal);
        // The header is identified as position 0 here, which matches getHeaderSize returning 1.
        if(position == 0) {
            // Both sections are toggled on every bind because the shared layout may be recycled
            // between header and account rows.
            layoutHeader.setVisibility(View.VISIBLE);
            layoutNormal.setVisibility(View.GONE);

            ImageView imageViewHeaderSelected = (ImageView) convertView.findViewById(R.id.image_view_header_selected);
            if(position == positionSelected) {
                imageViewHeaderSelected.setImageResource(R.drawable.xz_3);
            }
            else {
                imageViewHeaderSelected.setImageResource(R.drawable.xz_2);
            }
        }
        else {
            layoutHeader.setVisibility(View.GONE);
            layoutNormal.setVisibility(View.VISIBLE);

            WithdrawAccountInfo item = (WithdrawAccountInfo) getItem(position);

            ImageView imageViewSelected = (ImageView) convertView.findViewById(R.id.image_view_selected);
            if(position == positionSelected) {
                imageViewSelected.setImageResource(R.drawable.xz_3);
            }
            else {
                imageViewSelected.setImageResource(R.drawable.xz_2);
            }

            TextView textViewBank = (TextView) convertView.findViewById(R.id.text_view_bank);

            // The bank line appears only when both the bank name and the account number are
            // present. Otherwise the text is cleared, so a recycled row keeps nothing from before.
            if(!TextUtils.isEmpty(item.getOpeningbankname()) && !TextUtils.isEmpty(item.getAccount())) {
                String bank = item.getOpeningbankname() + ": " + item.getAccount();
                textViewBank.setText(bank);
            }
            else {
                textViewBank.setText(null);
            }

            TextView textViewAccount = (TextView) convertView.findViewById(R.id.text_view_account);

            // The payee line follows the same rule and is cleared when the name is empty.
            if(!TextUtils.isEmpty(item.getAccountname())) {
                String account = "收款人: " + item.getAccountname();
                textViewAccount.setText(account);
            }
            else {
                textViewAccount.setText(null);
            }
        }

        return convertView;
    }

    public int getHeaderSize() {
        return 1;
    }
}
