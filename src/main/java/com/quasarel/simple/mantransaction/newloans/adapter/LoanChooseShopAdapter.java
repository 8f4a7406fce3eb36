/*
 * Shows one RecyclerView row per shop entry in the given list, with the shop name, the receiver,
 * the limit and an icon that reflects the entry's isChoose flag. A tap on a row hands that row's
 * data to the OnClick callback. The adapter never changes isChoose itself, so the icon changes
 * only when the owner updates the data and the row is bound again.
 */
package com.quasarel.simple.mantransaction.newloans.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.newloans.entity.CreditShopListResp;

import java.util.ArrayList;

public class LoanChooseShopAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, so edits to the caller's list appear on the next bind. getItemCount reads
     * its size each time, so a null list would throw there.
     */
    ArrayList<CreditShopListResp.Data> shopLoanInfo;

    /**
     * May be null; the row listener then ignores taps.
     */
    private OnClick click;

    public LoanChooseShopAdapter(ArrayList<CreditShopListResp.Data> loanInfo, OnClick mContext) {
        shopLoanInfo = loanInfo;
        click = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loan_shop_info, parent, false);

        return new LoanChooseShopHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LoanChooseShopHolder) {
            LoanChooseShopHolder holder1 = (LoanChooseShopHolder) holder;
            CreditShopListResp.Data data = shopLoanInfo.get(position);
            holder1.bind(data, click);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so the default type is returned.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return shopLoanInfo.size();

    }

    public static class LoanChooseShopHolder extends RecyclerView.ViewHolder {
        View mItemView;
        TextView mShopName;
        TextView mLimit;
        TextView mCashierName;
        ImageView mImageView;

        public LoanChooseShopHolder(View itemView) {
            super(itemView);
            mItemView = itemView.findViewById(R.id.item_view);
            mShopName = itemView.findViewById(R.id.shop_name);
            mCashierName = itemView.findViewById(R.id.cashier_name);
            mImageView = itemView.findViewById(R.id.image_view);
            mLimit = itemView.findViewById(R.id.tv_money);
        }

        public void bind(final CreditShopListResp.Data info, final OnClick act) {
            mShopName.setText(info.getShopname());
            mCashierName.setText("收款人: " + info.getReceivername());
            // The limit gets a yuan sign in front; e.g. a limit of 5000 shows as ¥5000.
            mLimit.setText("¥" + info.getLimit());
            // Replaced on every bind so a recycled row reports its current data, not the data of
            // the row it showed before.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (act != null) {
                        act.onClick(info);
                    }
                }
            });

            // Both branches set an image, so a recycled view never keeps the previous row's icon.
            if (!info.isChoose()) {
                mImageView.setImageResource(R.drawable.loans_comm_unselect_icon);
            } else {
                mImageView.setImageResource(R.drawable.loans_comm_selected_icon);
            }
        }
    }

    public interface OnClick {
        void onClick(CreditShopListResp.Data data);
    }
}
