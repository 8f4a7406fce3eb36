/*
 * Renders a filtered order-summary list in a RecyclerView, where each SumInfo's showType picks one
 * of five row layouts: a totals header, a per-shop detail row, the same detail row with a role
 * badge, a per-day cashier row, or a plain divider. Callers fill the shared list through inflate
 * and clearData. getItemViewType, onCreateViewHolder and onBindViewHolder all read that list by
 * position, so it must stay unchanged between a notify call and the binds that follow it. Each
 * holder receives the adapter-wide click callback in bindView, and the clickable rows report the
 * tapped SumInfo back through it.
 */
package com.quasarel.simple.order.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.order.response.OrderFilterSumResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderFilterNewAdapter extends RecyclerView.Adapter<OrderFilterNewAdapter.CommonViewHolderInterface<OrderFilterSumResponse.SumInfo>> {

    /**
     * Backing rows in display order, package-visible and changed in place by inflate and
     * clearData. Neither of those notifies the RecyclerView, so a notify call must follow any
     * change.
     */
    List<OrderFilterSumResponse.SumInfo> mList = new ArrayList<>();
    /**
     * Raw-typed callback passed unchanged to every bindView. It may be null, in which case detail
     * and cashier rows get no click listener.
     */
    private final OnItemClick mOnItemClick;

    public OrderFilterNewAdapter(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @NonNull
    @Override
    public CommonViewHolderInterface<OrderFilterSumResponse.SumInfo> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type here is the row's showType from getItemViewType: 0 is the header, 1 a
        // detail row, 2 a detail row with role badge and 3 a cashier day row. Any other value,
        // including negatives, falls through to the divider.
        if (i == 0) {
            View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_order_detail_filter_supply
                    , viewGroup, false);
            return new OrderHeadViewHolder(mView);
        } else if (i == 1) {
            View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_order_detail_filter_supply_detail
                    , viewGroup, false);
            return new OrderDetailViewHolder(mView);
        } else if (i == 2) {
            // Type 2 inflates the same layout as type 1; its holder subclass differs only in
            // showing and filling the role badge.
            View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_order_detail_filter_supply_detail
                    , viewGroup, false);
            return new OrderDetailViewHolderMore(mView);
        } else if (i == 3) {
            View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_order_detail_filter_cashier_detail
                    , viewGroup, false);
            return new OrderCashierDetailViewHolder(mView);
        }

        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_order_divider, viewGroup, false);
        return new EmptyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolderInterface<OrderFilterSumResponse.SumInfo> commonViewHolderInterface, int i) {
        // The position is passed along, but none of the holders here read it.
        commonViewHolderInterface.bindView(mList.get(i), mOnItemClick, i);
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getShowType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void inflate(List<OrderFilterSumResponse.SumInfo> list) {
        // Appends rather than replaces, so clearData must come first when reloading or the rows
        // repeat.
        mList.addAll(list);
    }

    public void clearData() {
        mList.clear();
    }

    /**
     * Common base so one adapter can return several row classes; each subclass fills its views
     * from a single item in bindView.
     */
    public static abstract class CommonViewHolderInterface<T> extends RecyclerView.ViewHolder {
        public CommonViewHolderInterface(@NonNull View itemView) {
            super(itemView);
        }

        abstract void bindView(T t, OnItemClick<T> onItemClick, int position);
    }

    public interface OnItemClick<T> {
        void onClick(T l);
    }

    /**
     * Divider row with nothing to bind.
     */
    public static class EmptyViewHolder extends CommonViewHolderInterface<OrderFilterSumResponse.SumInfo> {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        void bindView(OrderFilterSumResponse.SumInfo sumInfo, OnItemClick<OrderFilterSumResponse.SumInfo> onItemClick, int position) {
        }
    }

    public static class OrderHeadViewHolder extends CommonViewHolderInterface<OrderFilterSumResponse.SumInfo> {

        TextView mTvSumReal, mTvSumCount, mTvSumMoney;

        public OrderHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvSumReal = itemView.findViewById(R.id.tv_sum_money_real);
            mTvSumCount = itemView.findViewById(R.id.tv_sum_count);
            mTvSumMoney = itemView.findViewById(R.id.tv_sum_money);
        }

        @Override
        void bindView(OrderFilterSumResponse.SumInfo sumInfo, OnItemClick<OrderFilterSumResponse.SumInfo> onItemClick, int position) {
            mTvSumReal.setText(sumInfo.getRmoney());
            mTvSumCount.setText(sumInfo.getOrdercount());
            mTvSumMoney.setText(sumInfo.getAmount());
        }
    }

    public static class OrderDetailViewHolder extends CommonViewHolderInterface<OrderFilterSumResponse.SumInfo> {

        TextView mTvSumReal, mTvSumCount, mTvSumMoney, mTvShopName;
        View mLlShopTitle;

        public OrderDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvSumReal = itemView.findViewById(R.id.tv_sum_money_real);
            mTvSumCount = itemView.findViewById(R.id.tv_sum_count);
            mTvSumMoney = itemView.findViewById(R.id.tv_sum_money);
            mTvShopName = itemView.findViewById(R.id.tv_shop_name);
            mLlShopTitle = itemView.findViewById(R.id.ll_shop_title);
        }

        @Override
        void bindView(OrderFilterSumResponse.SumInfo sumInfo, OnItemClick<OrderFilterSumResponse.SumInfo> onItemClick, int position) {
            mTvSumReal.setText(sumInfo.getRmoney());
            mTvSumCount.setText(sumInfo.getOrdercount());
            mTvSumMoney.setText(sumInfo.getAmount());
            mTvShopName.setText(sumInfo.getTitle());
            // The null check lets the adapter be built without a callback. The listener is set
            // again on every bind, so a recycled row reports the item it now shows.
            if (onItemClick != null) {
                itemView.setOnClickListener(v -> onItemClick.onClick(sumInfo));
            }
        }
    }

    public static class OrderDetailViewHolderMore extends OrderDetailViewHolder {
        TextView mUserLabel;

        public OrderDetailViewHolderMore(@NonNull View itemView) {
            super(itemView);
            mUserLabel = itemView.findViewById(R.id.tv_user_label);
            // Made visible once per holder, because type 1 holders share this layout and leave the
            // badge as inflated.
            mUserLabel.setVisibility(View.VISIBLE);
        }

        @Override
        void bindView(OrderFilterSumResponse.SumInfo sumInfo, OnItemClick<OrderFilterSumResponse.SumInfo> onItemClick, int position) {
            super.bindView(sumInfo, onItemClick, position);
            // Types "0" and "1" each get their own badge text and background. Every other value,
            // including null, gets the third text with the blue background.
            mUserLabel.setText("0".equals(sumInfo.getType()) ? "管理员" : "1".equals(sumInfo.getType()) ? "店长" : "收银员");
            mUserLabel.setBackgroundResource("0".equals(sumInfo.getType()) ? R.drawable.bg_round_2_orange
                    : "1".equals(sumInfo.getType()) ? R.drawable.bg_round_2_yellow
                    : R.drawable.bg_round_2_blue);
        }
    }


    public static class OrderCashierDetailViewHolder extends CommonViewHolderInterface<OrderFilterSumResponse.SumInfo> {
        TextView mTvDate, mTvSumCount, mTvSumMoney;

        public OrderCashierDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvSumCount = itemView.findViewById(R.id.tv_sum_count);
            mTvSumMoney = itemView.findViewById(R.id.tv_sum_money);
        }

        @Override
        void bindView(OrderFilterSumResponse.SumInfo sumInfo, OnItemClick<OrderFilterSumResponse.SumInfo> onItemClick, int position) {
            // The count gets the "笔" suffix appended, so an ordercount of "12" displays as "12笔".
            mTvSumCount.setText(sumInfo.getOrdercount() + "笔");
            mTvSumMoney.setText(sumInfo.getAmount());
            // A new formatter is built per bind. The yyyy-MM-dd pattern must match the orderday
            // string exactly for the today and yesterday tests below to succeed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Subtracting one calendar day from the current time gives yesterday, and Calendar
            // rolls this over month and year boundaries.
            calendar.add(Calendar.DATE, -1);
            Date date = calendar.getTime();

            boolean isToday = sdf.format(new Date()).equals(sumInfo.getOrderday());
            boolean isYesterday = sdf.format(date).equals(sumInfo.getOrderday());
            // Orderday is shown as given, followed by " 今天" when it equals today's formatted date,
            // " 昨天" when it equals yesterday's, and nothing otherwise.
            mTvDate.setText(String.format("%s%s", sumInfo.getOrderday(), (isToday ? " 今天" : (isYesterday ? " 昨天" : ""))));
            if (onItemClick != null) {
                itemView.setOnClickListener(v -> onItemClick.onClick(sumInfo));
            }
        }
    }
}
