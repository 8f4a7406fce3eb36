/*
 * Shows loan products as RecyclerView rows, each with its icon, its name and the values of
 * getLimitrange, getLoandate, getMonrate and getTimelimit, all taken straight from each
 * LoanSupplyInfoResp.Data. Tapping either the summary area or the loan button calls the activity's
 * toLoan with that row's loan id, so the activity handles what happens next. The list is held by
 * reference, so the caller changes it and then notifies the adapter to update rows.
 */
package com.quasarel.simple.mantransaction.newloans.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.newloans.activity.LoanListActivity;
import com.quasarel.simple.mantransaction.newloans.entity.LoanSupplyInfoResp;
import com.quasarel.simple.utils.ImageViewUtil;

import java.util.ArrayList;

public class LoanListAdapter extends RecyclerView.Adapter {

    /**
     * Same object as the caller's list; getItemCount and onBindViewHolder read it live.
     */
    private final ArrayList<LoanSupplyInfoResp.Data> loanInfo;

    private LoanListActivity mContext;

    public LoanListAdapter(ArrayList<LoanSupplyInfoResp.Data> loanInfo, LoanListActivity mContext) {
        this.loanInfo = loanInfo;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loan_supply_info, parent, false);

        return new LoanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LoanViewHolder) {
            LoanViewHolder holder1 = (LoanViewHolder) holder;
            // Positions index this list directly, so its order is the on-screen order.
            LoanSupplyInfoResp.Data data = loanInfo.get(position);
            holder1.bind(data, mContext, this);
        }
    }

    @Override
    public int getItemCount() {
        return loanInfo.size();

    }

    public static class LoanViewHolder extends RecyclerView.ViewHolder {
        ImageView mProductImage;
        TextView mProductName;
        TextView mTvMoney;
        TextView mTvDay;
        TextView mTvRate;
        TextView mTvLimit;
        View mTopInfo;
        View mToLoan;

        public LoanViewHolder(View itemView) {
            super(itemView);
            mProductImage = itemView.findViewById(R.id.product_iv);
            mProductName = itemView.findViewById(R.id.product_name);
            mTopInfo = itemView.findViewById(R.id.top_info);
            mToLoan = itemView.findViewById(R.id.to_loan);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvDay = itemView.findViewById(R.id.tv_day);
            mTvRate = itemView.findViewById(R.id.tv_rate);
            mTvLimit = itemView.findViewById(R.id.tv_limit);
        }

        public void bind(final LoanSupplyInfoResp.Data data, final LoanListActivity context, final LoanListAdapter adapter) {
            // The icon goes through ImageViewUtil.loadPic, so how a missing icon is shown is
            // decided there.
            ImageViewUtil.loadPic(mProductImage, data.getLoanicon());
            mProductName.setText(data.getLoanname());
            mTvMoney.setText(data.getLimitrange());

            // One listener serves both the summary area and the loan button, so the two act the
            // same. It captures this row's data and is replaced on each bind, so a recycled row
            // never sends an older loan id.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.toLoan(data.getLoanid());
                }
            };
            mTopInfo.setOnClickListener(clickListener);
            mToLoan.setOnClickListener(clickListener);
            mTvDay.setText(data.getLoandate());
            mTvRate.setText(data.getMonrate());
            mTvLimit.setText(data.getTimelimit());
        }
    }
}
