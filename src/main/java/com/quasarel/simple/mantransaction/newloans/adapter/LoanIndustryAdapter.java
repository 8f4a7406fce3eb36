/*
 * Lists trade entries by name in a RecyclerView and passes each row tap to the activity's
 * onItemClick, together with the isFirstLevel flag fixed at construction. The flag travels with
 * every click, so the activity can use separate instances for different lists and tell from the
 * flag which list a tap came from.
 */
package com.quasarel.simple.mantransaction.newloans.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.newloans.activity.LoanIndustryChooseActivity;
import com.quasarel.simple.mantransaction.newloans.entity.TradeListResp;

import java.util.ArrayList;

public class LoanIndustryAdapter extends RecyclerView.Adapter {
    private final ArrayList<TradeListResp.Data> mData;
    private LoanIndustryChooseActivity act;
    /**
     * Set once in the constructor and the same for every row.
     */
    private boolean isFirstLevel;

    public LoanIndustryAdapter(ArrayList<TradeListResp.Data> data, boolean param, LoanIndustryChooseActivity mContext) {
        mData = data;
        act = mContext;
        isFirstLevel = param;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loan_industry_info, parent, false);

        return new LoanIndustryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LoanIndustryHolder) {
            LoanIndustryHolder holder1 = (LoanIndustryHolder) holder;
            // The list is read by position on each bind, so changes to it only show after the
            // adapter is notified.
            TradeListResp.Data data = mData.get(position);
            holder1.bind(data, act, isFirstLevel);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();

    }

    public static class LoanIndustryHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        View mItem;

        public LoanIndustryHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            mItem = itemView.findViewById(R.id.item_view);
        }

        public void bind(final TradeListResp.Data data, final LoanIndustryChooseActivity activity, final boolean isFirstLevel) {
            mTitle.setText(data.getName());
            // Set anew on each bind so a recycled row sends its current data. The activity must
            // not be null when a tap happens.
            mItem.setOnClickListener(view -> activity.onItemClick(data, isFirstLevel));
        }
    }
}
