/*
 * Feeds a RecyclerView from one flat list of order entries, where each entry's type picks one of
 * three row layouts: an order detail row, a summary title row, or a divider row. Callers fill the
 * list through inflate or getmList and empty it with clearData, and the adapter reads that same
 * list for counts, view types and binding. Every holder shares one bindView contract, so
 * onBindViewHolder passes each entry and the click callback without knowing the row kind. Only
 * detail rows attach the click callback.
 */
package com.quasarel.simple.order.adapter;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.utils.UiUtils;
import com.quasarel.simple.order.response.OrderListInfoResponse;
import com.quasarel.simple.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderResultDayAdapter extends RecyclerView.Adapter<OrderResultDayAdapter.CommonViewHolderInterface<OrderListInfoResponse.OrderInfo>> {

    /**
     * Backing list, shared by reference with getmList callers, so changes made there reach the
     * adapter directly. No method here notifies the RecyclerView, so callers must call a notify
     * method after changing it.
     */
    List<OrderListInfoResponse.OrderInfo> mList = new ArrayList<>();
    private final OnItemClick mOnItemClick;

    public OrderResultDayAdapter(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public List<OrderListInfoResponse.OrderInfo> getmList() {
        return mList;
    }

    @Override
    public CommonViewHolderInterface<OrderListInfoResponse.OrderInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gives a detail row and type 1 a title row. Any other value falls back to the
        // divider layout rather than throwing.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_order_detail, parent, false);
            return new OrderDetailViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_result_detail_day, parent, false);
            return new OrderFilterTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_order_divider, parent, false);
            return new EmptyViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(CommonViewHolderInterface<OrderListInfoResponse.OrderInfo> holder, int position) {
        // Each holder type decides what to use from the entry; the divider holder ignores both
        // arguments.
        holder.bindView(mList.get(position), mOnItemClick);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the entry's getType value, which onCreateViewHolder
        // then maps to a layout.
        return mList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Appends rather than replaces, so successive loads accumulate; call clearData first to start
     * over.
     */
    public void inflate(List<OrderListInfoResponse.OrderInfo> list) {
        mList.addAll(list);
    }

    public void clearData() {
        mList.clear();
    }


    public interface OnItemClick<T> {
        void onClick(T data);
    }


    /**
     * Base for all three row holders, so the adapter can bind any row through the same bindView
     * call.
     */
    public static abstract class CommonViewHolderInterface<T> extends RecyclerView.ViewHolder {

        public CommonViewHolderInterface(View itemView) {
            super(itemView);
        }

        abstract void bindView(T listInflateData, OnItemClick<T> onItemClick);
    }

    public static class EmptyViewHolder extends CommonViewHolderInterface<OrderListInfoResponse.OrderInfo> {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindView(OrderListInfoResponse.OrderInfo listInflateData, OnItemClick<OrderListInfoResponse.OrderInfo> onItemClick) {

        }
    }


    public static class OrderFilterTitleViewHolder extends CommonViewHolderInterface<OrderListInfoResponse.OrderInfo> {

        TextView mTvSumReal;
        TextView mTvSumCount;
        TextView mTvSumMoney;
        TextView mTvTitle;

        public OrderFilterTitleViewHolder(View itemView) {
            super(itemView);
            mTvSumReal = (TextView) itemView.findViewById(R.id.tv_sum_money_real);
            mTvSumCount = (TextView) itemView.findViewById(R.id.tv_sum_count);
            mTvSumMoney = (TextView) itemView.findViewById(R.id.tv_sum_money);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        void bindView(OrderListInfoResponse.OrderInfo listInflateData, OnItemClick<OrderListInfoResponse.OrderInfo> onItemClick) {
            // Both money totals go through NumberUtil.formatMoney, while the order count and the
            // date are set as received.
            mTvSumReal.setText(NumberUtil.formatMoney(listInflateData.getRmoney()));
            mTvSumCount.setText(listInflateData.getOrdercount());
            mTvSumMoney.setText(NumberUtil.formatMoney(listInflateData.getAmount()));
            mTvTitle.setText(listInflateData.getDate());
        }
    }


    public static class OrderDetailViewHolder extends CommonViewHolderInterface<OrderListInfoResponse.OrderInfo> {

        ImageView mIvPayOrgan;
        TextView mTvPayDesc;
        TextView mTvPayInfo;
        TextView mTvPayMoney;
        LinearLayout mTvOrderLabelContainer;
        TextView mTvOrderLabel;
        TextView mTvOrderLabelRightVal;
        TextView mTvTag1;
        TextView mTvTag2;
        View mAllView;
        /**
         * Layout params and text colors as inflated, captured once before any bind can change
         * them. On a recycled view, the 530 to 533 branch uses them to undo what a 521 or 510 bind
         * replaced.
         */
        private final ViewGroup.LayoutParams mOrderLabelParams;
        private final ColorStateList mOrderLabelColors;

        public OrderDetailViewHolder(View itemView) {
            super(itemView);
            mIvPayOrgan = (ImageView) itemView.findViewById(R.id.iv_pay_organ);
            mTvPayDesc = (TextView) itemView.findViewById(R.id.tv_pay_desc);
            mTvPayInfo = (TextView) itemView.findViewById(R.id.tv_pay_info);
            mTvPayMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mTvOrderLabelContainer = (LinearLayout) itemView.findViewById(R.id.tv_order_label_container);
            mTvOrderLabel = (TextView) itemView.findViewById(R.id.tv_order_label);
            mTvOrderLabelRightVal = (TextView) itemView.findViewById(R.id.tv_order_label_rightval);
            mOrderLabelParams = mTvOrderLabel.getLayoutParams();
            mOrderLabelColors = mTvOrderLabel.getTextColors();
            mTvTag1 = (TextView) itemView.findViewById(R.id.tv_tag_1);
            mTvTag2 = (TextView) itemView.findViewById(R.id.tv_tag_2);
            mAllView = itemView;
        }

        @Override
        public void bindView(final OrderListInfoResponse.OrderInfo listInflateData, final OnItemClick<OrderListInfoResponse.OrderInfo> onItemClick) {
            mTvPayMoney.setText(listInflateData.getAmount());
            mIvPayOrgan.setImageResource(getesource(listInflateData.getPaymenttype()));
            mTvPayDesc.setText(listInflateData.getServicedesc());
            mTvPayInfo.setText(UiUtils.changeTime(listInflateData.getTime()) + " " + listInflateData.getAccountname());

            // For pts codes 530 to 533 both the label container and the right-hand value are
            // shown. This branch restores the saved params and colors because the 521/510 branch
            // overwrites them on shared holders.
            if ("530".equals(listInflateData.getPts()) || "531".equals(listInflateData.getPts()) || "532".equals(listInflateData.getPts()) || "533".equals(listInflateData.getPts())) {
                mTvOrderLabelContainer.setVisibility(View.VISIBLE);
                mTvOrderLabelRightVal.setVisibility(View.VISIBLE);
                mTvOrderLabel.setLayoutParams(mOrderLabelParams);
                mTvOrderLabel.setTextColor(mOrderLabelColors);
                mTvOrderLabel.setText(listInflateData.getOrderlabel());
                // Within this group only 533 gets 0xFFE64340 for the amount, the same color the
                // 521/510 branch uses. The other codes here get 0xFF474747, as entries outside
                // both groups do.
                if ("533".equals(listInflateData.getPts())) {
                    mTvPayMoney.setTextColor(0xFFE64340);
                } else {
                    mTvPayMoney.setTextColor(0xFF474747);
                }
                mTvOrderLabelRightVal.setText(listInflateData.getPreamount());
            } else if ("521".equals(listInflateData.getPts()) || "510".equals(listInflateData.getPts())) {
                mTvOrderLabelContainer.setVisibility(View.VISIBLE);
                mTvOrderLabelRightVal.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTvOrderLabel.setLayoutParams(layoutParams);
                mTvPayMoney.setTextColor(0xFFE64340);
                mTvOrderLabel.setTextColor(0xFF919191);
                mTvOrderLabel.setText(listInflateData.getOrderlabel());
            } else {
                // Any other code, including a null pts, hides the label container and resets the
                // amount color.
                mTvOrderLabelContainer.setVisibility(View.GONE);
                mTvPayMoney.setTextColor(0xFF474747);
            }


            // A null or empty label list hides both tags. Otherwise the first two labels fill the
            // two tag views and any further labels are not shown. Every path sets the visibility
            // of both tags, so a recycled row never keeps a tag from an earlier entry.
            if (listInflateData.getLabellist() == null || listInflateData.getLabellist().size() == 0) {
                mTvTag1.setVisibility(View.GONE);
                mTvTag2.setVisibility(View.GONE);
            } else {
                inflateLabel(listInflateData.getLabellist().get(0), mTvTag1);
                if (listInflateData.getLabellist().size() > 1) {
                    inflateLabel(listInflateData.getLabellist().get(1), mTvTag2);
                } else {
                    mTvTag2.setVisibility(View.GONE);
                }
            }

            // A new listener is set on each bind, so a recycled row reports the entry it now
            // shows; the final parameters let the anonymous class capture them.
            mAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onClick(listInflateData);
                }
            });
        }

        /**
         * An empty description hides the tag whatever its type. Types 1 and 5 use bg_round_2_red,
         * and 2 to 4 use bg_round_2_orange. Any other type, including null, hides it. Every branch
         * sets visibility, which the caller relies on for recycled views.
         */
        private void inflateLabel(OrderListInfoResponse.LabelInfo labelInfo, TextView tvTag1) {
            if (labelInfo == null || TextUtils.isEmpty(labelInfo.getLabeldesc())) {
                tvTag1.setVisibility(View.GONE);
            } else if ("1".equals(labelInfo.getLabeltype()) || "5".equals(labelInfo.getLabeltype())) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag1.setBackgroundResource(R.drawable.bg_round_2_red);
                tvTag1.setText(labelInfo.getLabeldesc());
            } else if ("2".equals(labelInfo.getLabeltype()) || "3".equals(labelInfo.getLabeltype()) || "4".equals(labelInfo.getLabeltype())) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag1.setBackgroundResource(R.drawable.bg_round_2_orange);
                tvTag1.setText(labelInfo.getLabeldesc());
            } else {
                tvTag1.setVisibility(View.GONE);
            }
        }

        /**
         * 订单支付方式图标，支付方式：1:微信 2:支付宝 3:会员 4:云闪付 5:POS
         */
        private int getesource(String paymentType) {
            // Unmatched codes fall through to the generic icon. A null paymentType makes this
            // String switch throw NullPointerException, so callers must pass a non-null value.
            switch (paymentType) {
                case "1":
                    return R.drawable.icon_common_pay_wechat;
                case "2":
                    return R.drawable.icon_common_pay_zhifubao;
                case "3":
                    return R.drawable.icon_common_pay_huiyuan;
                case "4":
                    return R.drawable.icon_common_pay_yunshanfu;
                case "5":
                    return R.drawable.icon_common_pay_pos;
            }
            return R.drawable.icon_common_pay_normal;
        }
    }

}
