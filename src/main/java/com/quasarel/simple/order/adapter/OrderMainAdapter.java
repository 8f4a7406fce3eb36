/*
 * Drives the main order list, where each OrderInfo's type selects an order detail row, a summary
 * row, a date title row, or a divider. Rows are read by position from the adapter's own list:
 * inflate appends to it, clearData empties it, and getMList exposes the same live instance. Both
 * callbacks are handed to every holder on each bind. The item callback fires when a detail row is
 * tapped, and the settlement callback fires from the button on a summary row whose label contains
 * "今天" when the stored settlement preferences are present. Detail rows switch their label layout
 * and colours by the order's pts code and show up to two coloured tags from its label list.
 */
package com.quasarel.simple.order.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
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
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

public class OrderMainAdapter extends RecyclerView.Adapter<OrderMainAdapter.CommonViewHolderInterface<OrderListInfoResponse.OrderInfo>> {

    /**
     * Live backing list. getMList returns this same instance, so changes made through it alter
     * what the adapter shows and need a notify call.
     */
    List<OrderListInfoResponse.OrderInfo> mList = new ArrayList<>();
    private final OnItemClick mOnItemClick;
    private final OnD0Click mOnD0Click;

    public List<OrderListInfoResponse.OrderInfo> getMList() {
        return mList;
    }

    public OrderMainAdapter(OnItemClick onItemClick, OnD0Click mOnD0Click) {
        mOnItemClick = onItemClick;
        this.mOnD0Click = mOnD0Click;
    }

    @NonNull
    @Override
    public CommonViewHolderInterface<OrderListInfoResponse.OrderInfo> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 0 is a detail row, 1 a summary and 2 a date title; any other type becomes a
        // divider.
        if (i == 0) {
            View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_order_detail, viewGroup, false);
            return new OrderDetailViewHolder(mView);
        } else if (i == 1) {
            View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_order_sum, viewGroup, false);
            return new OrderSumViewHolder(mView);
        } else if (i == 2) {
            View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_result_day, viewGroup, false);
            return new OrderFilterTitleViewHolder(mView);
        }

        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_order_divider, viewGroup, false);
        return new EmptyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolderInterface<OrderListInfoResponse.OrderInfo> commonViewHolderInterface, int i) {
        commonViewHolderInterface.bindView(mList.get(i), mOnItemClick, mOnD0Click);
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void inflate(List<OrderListInfoResponse.OrderInfo> list) {
        if (null != list) {
            for (int i = 0, size = list.size(); i < size; i++) {
                OrderListInfoResponse.OrderInfo orderInfo = list.get(i);
            }
        }
        // Appends to the existing rows, so clearData must come first to replace the list, and a
        // notify call must follow.
        mList.addAll(list);
    }

    public void clearData() {
        mList.clear();
    }

    public static abstract class CommonViewHolderInterface<T> extends RecyclerView.ViewHolder {
        public CommonViewHolderInterface(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Every holder receives both callbacks, even those that use neither.
         */
        abstract void bindView(T t, OnItemClick<T> onItemClick, OnD0Click mOnD0Click);
    }

    public interface OnItemClick<T> {
        void onClick(T l);
    }

    public interface OnD0Click {
        void onD0Click();
    }

    public static class EmptyViewHolder extends CommonViewHolderInterface<OrderListInfoResponse.OrderInfo> {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        void bindView(OrderListInfoResponse.OrderInfo sumInfo, OnItemClick<OrderListInfoResponse.OrderInfo> onItemClick, OnD0Click mOnD0Click) {
        }
    }

    public static class OrderFilterTitleViewHolder extends CommonViewHolderInterface<OrderListInfoResponse.OrderInfo> {

        TextView mTvTitle;

        public OrderFilterTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);

        }

        @Override
        public void bindView(OrderListInfoResponse.OrderInfo orderInfo, OnItemClick<OrderListInfoResponse.OrderInfo> onItemClick, OnD0Click onD0Click) {
            mTvTitle.setText(orderInfo.getDate());
        }
    }

    public static class OrderSumViewHolder extends CommonViewHolderInterface<OrderListInfoResponse.OrderInfo> {

        TextView mTvTitle, mSettlementd0Button, mTvSumCount, mTvSumMoney, mTvPreSumMoney;

        public OrderSumViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mSettlementd0Button = itemView.findViewById(R.id.settlementd0Button);
            mTvSumCount = itemView.findViewById(R.id.tv_sum_count);
            mTvSumMoney = itemView.findViewById(R.id.tv_sum_money);
            mTvPreSumMoney = itemView.findViewById(R.id.tv_presum_money);
        }

        @Override
        public void bindView(OrderListInfoResponse.OrderInfo orderInfo, OnItemClick<OrderListInfoResponse.OrderInfo> oniTem, OnD0Click onD0Click) {
            mTvTitle.setText(orderInfo.getLabel());
            mTvSumCount.setText(orderInfo.getOrdercount());
            mTvSumMoney.setText(orderInfo.getAmount());
            mTvPreSumMoney.setText(orderInfo.getTconsume());


            // Only a summary whose label contains "今天" can show the settlement button. All other
            // summaries hide it, which also resets a recycled holder that last showed it.
            if (orderInfo.getLabel().contains("今天")) {
                // Both stored preference strings must be non-empty: the first only gates the
                // button and the second supplies its text. The early returns leave the button
                // hidden after the counts and amounts above are already set.
                if (StringUtils.isEmpty(WoApplication.getSp().getString("prefs_settlement_d0", ""))) {
                    mSettlementd0Button.setVisibility(View.GONE);
                    return;
                }
                String title = WoApplication.getSp().getString("prefs_settlement_d0_title", "");
                if (StringUtils.isEmpty(title)) {
                    mSettlementd0Button.setVisibility(View.GONE);
                    return;
                }
                mSettlementd0Button.setText(title);
                mSettlementd0Button.setVisibility(View.VISIBLE);
                // The listener is set again on each bind and calls the settlement callback given
                // to the adapter constructor.
                mSettlementd0Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onD0Click.onD0Click();
                    }
                });
            } else {
                mSettlementd0Button.setVisibility(View.GONE);
            }

        }
    }

    public static class OrderDetailViewHolder extends CommonViewHolderInterface<OrderListInfoResponse.OrderInfo> {

        ImageView mIvPayOrgan;
        TextView mTvPayDesc, mTvPayInfo, mTvPayMoney, mTvOrderLabel, mTvOrderLabelRightVal, mTvTag1, mTvTag2;
        LinearLayout mTvOrderLabelContainer;
        ViewGroup.LayoutParams mOrderLabelParams;
        ColorStateList mOrderLabelColors;
        View mAllView;

        public OrderDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvPayOrgan = itemView.findViewById(R.id.iv_pay_organ);
            mTvPayDesc = itemView.findViewById(R.id.tv_pay_desc);
            mTvPayInfo = itemView.findViewById(R.id.tv_pay_info);
            mTvPayMoney = itemView.findViewById(R.id.tv_money);
            mTvOrderLabelContainer = itemView.findViewById(R.id.tv_order_label_container);
            mTvOrderLabel = itemView.findViewById(R.id.tv_order_label);
            // The label's layout params and text colours are cached from the freshly inflated
            // layout. A "521" or "510" bind replaces both, so the "530" to "533" branch restores
            // them when the holder is recycled.
            mOrderLabelParams = mTvOrderLabel.getLayoutParams();
            mOrderLabelColors = mTvOrderLabel.getTextColors();
            mTvOrderLabelRightVal = itemView.findViewById(R.id.tv_order_label_rightval);
            mTvTag1 = itemView.findViewById(R.id.tv_tag_1);
            mTvTag2 = itemView.findViewById(R.id.tv_tag_2);
            mAllView = itemView;
        }

        @Override
        public void bindView(OrderListInfoResponse.OrderInfo listInflateData, OnItemClick<OrderListInfoResponse.OrderInfo> onItemClick, OnD0Click onD0Click) {
            mTvPayMoney.setText(listInflateData.getAmount());
            mIvPayOrgan.setImageResource(getesource(listInflateData.getPaymenttype()));
            mTvPayDesc.setText(listInflateData.getServicedesc());
            mTvPayInfo.setText(UiUtils.changeTime(listInflateData.getTime()) + " " + listInflateData.getAccountname());
            // Codes "530" to "533" show the label with its right-hand preamount in the original
            // style. Only "533" turns the amount 0xFFE64340; the other three use 0xFF474747.
            if ("530".equals(listInflateData.getPts()) || "531".equals(listInflateData.getPts())
                    || "532".equals(listInflateData.getPts()) || "533".equals(listInflateData.getPts())) {
                mTvOrderLabelContainer.setVisibility(View.VISIBLE);
                mTvOrderLabelRightVal.setVisibility(View.VISIBLE);
                mTvOrderLabel.setLayoutParams(mOrderLabelParams);
                mTvOrderLabel.setTextColor(mOrderLabelColors);
                mTvOrderLabel.setText(listInflateData.getOrderlabel());
                if ("533".equals(listInflateData.getPts())) {
                    mTvPayMoney.setTextColor(0xFFE64340);
                } else {
                    mTvPayMoney.setTextColor(0xFF474747);
                }
                mTvOrderLabelRightVal.setText(listInflateData.getPreamount());

            } else if ("521".equals(listInflateData.getPts()) || "510".equals(listInflateData.getPts())) {
                // For "521" and "510", the label stretches to fill the container and the
                // right-hand value is hidden. The label text uses 0xFF919191 and the amount uses
                // 0xFFE64340.
                mTvOrderLabelContainer.setVisibility(View.VISIBLE);
                mTvOrderLabelRightVal.setVisibility(View.GONE);

                mTvOrderLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


                mTvPayMoney.setTextColor(0xFFE64340);
                mTvOrderLabel.setTextColor(0xFF919191);
                mTvOrderLabel.setText(listInflateData.getOrderlabel());
            } else {
                // Any other pts, including null, hides the whole label container. The amount
                // colour is reset because a recycled holder may still carry a colour from the
                // branches above.
                mTvOrderLabelContainer.setVisibility(View.GONE);
                mTvPayMoney.setTextColor(0xFF474747);
            }

            // At most the first two labels are shown: with one label the second tag is hidden, and
            // any label past the second is ignored. inflateLabel can still hide a tag whose label
            // is null, has empty text or has an unlisted type.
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

            // The listener is replaced on every bind, so it always reports the item currently
            // bound.
            mAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onClick(listInflateData);
                }
            });
        }

        /**
         * Types "1" and "5" get the red background and "2" to "4" the orange one. Visibility is
         * set on every path, so a recycled tag never keeps a stale state.
         */
        private void inflateLabel(OrderListInfoResponse.LabelInfo labelInfo, TextView tv) {
            if (null == labelInfo || TextUtils.isEmpty(labelInfo.getLabeldesc())) {
                tv.setVisibility(View.GONE);
                return;
            }

            if ("1".equals(labelInfo.getLabeltype()) || "5".equals(labelInfo.getLabeltype())) {
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.bg_round_2_red);
                tv.setText(labelInfo.getLabeldesc());
            } else if ("2".equals(labelInfo.getLabeltype()) || "3".equals(labelInfo.getLabeltype()) || "4".equals(labelInfo.getLabeltype())) {
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.bg_round_2_orange);
                tv.setText(labelInfo.getLabeldesc());
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        /**
         * Payment types "1" to "5" each map to their own icon; any other string falls back to the
         * normal icon.
         */
        private int getesource(String paymentType) {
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
