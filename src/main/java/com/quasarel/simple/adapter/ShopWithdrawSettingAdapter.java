/*
 * Lists shops with the state of their settlement account, each wrapped in a StateItem that carries
 * a selected flag and an untyped item. The item is cast to SettlementAccountListItem, so every
 * StateItem given must hold one. Each row shows a selection mark, the shop name, and either the
 * bank and payee lines or a fixed grey notice when the shop has no account details at all.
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
import com.quasarel.simple.entity.SettlementAccountListItem;
import com.quasarel.simple.entity.StateItem;

import java.util.List;

/**
 * 门店提现结算账户设置
 */
public class ShopWithdrawSettingAdapter extends ArrayAdapter<StateItem>{

    LayoutInflater layoutInflater;

    public ShopWithdrawSettingAdapter(Context context, List<StateItem> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_shop_withdraw_setting,parent,false);
        }

        StateItem stateItem = getItem(position);


        // The cast throws ClassCastException if item holds any other type.
        SettlementAccountListItem account = (SettlementAccountListItem) stateItem.item;

        ImageView imageViewSelected = (ImageView) convertView.findViewById(R.id.image_view_selected);
        if(stateItem.isSelected) {
            imageViewSelected.setImageResource(R.drawable.status_ok);
        }
        else{
            imageViewSelected.setImageResource(R.drawable.xz_2);
        }


        TextView textViewTitle = (TextView) convertView.findViewById(R.id.text_view_title);
        textViewTitle.setText(account.getShopname());

        TextView textViewBank = (TextView) convertView.findViewById(R.id.text_view_bank);
        TextView textViewAccount = (TextView) convertView.findViewById(R.id.text_view_account);

        // The notice appears only when the bank, the account number and the payee name are all
        // empty. If any one of them is set, the detail branch runs and may show blank lines for
        // the missing parts.
        if(TextUtils.isEmpty(account.getPayeebank()) &&
                TextUtils.isEmpty(account.getPayeeaccount()) &&
                TextUtils.isEmpty(account.getAccountname())) {
            textViewBank.setText("该门店还未设置提现账户~");
            // Colours are packed ARGB ints with full alpha. The text colour is set in both
            // branches because rows are recycled.
            textViewBank.setTextColor(0xFF919191);
            textViewAccount.setText(null);
            textViewAccount.setVisibility(View.GONE);
        }
        else {
            textViewAccount.setVisibility(View.VISIBLE);
            textViewBank.setTextColor(0xFF474747);
            // The bank line needs both the bank name and the number. For example, a shop with only
            // a payee name gets an empty bank line and a visible payee line.
            if(!TextUtils.isEmpty(account.getPayeebank()) && !TextUtils.isEmpty(account.getPayeeaccount())) {
                String bank = account.getPayeebank() + ": " + account.getPayeeaccount();
                textViewBank.setText(bank);
            }
            else {
                textViewBank.setText(null);
            }

            if(!TextUtils.isEmpty(account.getAccountname())) {
                String accountName = "收款人: " + account.getAccountname();
                textViewAccount.setText(accountName);
            }
            else {
                textViewAccount.setText(null);
            }
        }

        return convertView;
    }
}
