/*
 * Shows an order's details as a flat RecyclerView list of typed rows, such as a header, dividers,
 * title/content pairs, expandable rows, links and a refund confirm button. Each
 * OrderDetailInflateData item's getType() is used directly as the view type and is matched against
 * VHType ordinals in onCreateViewHolder to pick a layout and a holder class. onBindViewHolder then
 * passes the item to the holder if the holder implements CommonViewHolderInterface. inflate
 * replaces the whole list at once, and the static inflateImage helper is shared by the holders
 * that show a payment icon.
 */
package com.quasarel.simple.order.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.order.bean.OrderDetailInflateData;

import java.util.ArrayList;

public class OrderDetailAdapter extends RecyclerView.Adapter {
    /**
     * Backing list for every adapter position; only inflate changes it, always by replacing all of
     * its contents.
     */
    ArrayList<OrderDetailInflateData> mListInflateData = new ArrayList<>();

    /**
     * viewType is the ordinal of a VHType, so reordering the enum changes which layout an existing
     * type number gets. TITLE, CONTENT and CONTENT_TOW_LINE share LightContentViewHolder with
     * different layouts, so each of those layouts must contain tv_title and tv_content.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VHType.HEAD.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == VHType.HIGH_DIVIDER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_high_divider, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == VHType.HIGH_DIVIDER_MARGIN_TOP.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_high_divider_with_margin, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == VHType.HIGH_DIVIDER_MARGIN_TOP_DOWN.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_high_divider_with_margin_top_down, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == VHType.DIVIDER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_normal_divider, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == VHType.TITLE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_light_content, parent, false);
            return new LightContentViewHolder(view);
        } else if (viewType == VHType.TITLE_IMG.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_light_content_with_img, parent, false);
            return new LightContentViewHolderWithImg(view);
        } else if (viewType == VHType.TITLE_IMG_MORE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_light_content_with_img_more, parent, false);
            return new LightContentViewHolderWithImgMore(view);
        } else if (viewType == VHType.CONTENT.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_normal_content, parent, false);
            return new LightContentViewHolder(view);
        } else if (viewType == VHType.CONTENT_TOW_LINE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_normal_content_two_line, parent, false);
            return new LightContentViewHolder(view);
        } else if (viewType == VHType.CONTENT_ID.ordinal()) {
            // NormalContentViewHolderID runs the NormalContentViewHolderMore constructor, so this
            // layout must contain every view that constructor looks up, including item_1 to
            // item_3.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_id_content, parent, false);
            return new NormalContentViewHolderID(view);
        } else if (viewType == VHType.CONTENT_MORE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_normal_content_more, parent, false);
            return new NormalContentViewHolderMore(view);
        } else if (viewType == VHType.SIMPLY_LINK.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_simply_link, parent, false);
            return new SimplyLinkViewHolder(view);
        } else if (viewType == VHType.LINK.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_link, parent, false);
            return new LinkViewHolder(view);
        } else if (viewType == VHType.REFUND_TOP.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_refund_top, parent, false);
            return new RefundTopViewHolder(view);
        } else if (viewType == VHType.REFUND_CONIFRM.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_refund_confirm, parent, false);
            return new RefundConfirmViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_normal_divider, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    /**
     * Holders that do not implement the interface, that is EmptyViewHolder, get nothing bound. The
     * position indexes mListInflateData directly, so the list must match what RecyclerView was
     * last notified of.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonViewHolderInterface) {
            CommonViewHolderInterface commonViewHolder = (CommonViewHolderInterface) holder;
            commonViewHolder.bindView(mListInflateData.get(position));
        }
    }

    /**
     * No range check is made here; an out-of-range type is handled only by the fallback branch in
     * onCreateViewHolder. For example, an item whose type is 8 (CONTENT) gets the normal content
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return mListInflateData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mListInflateData.size();
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list are
     * not shown until inflate is called again. notifyDataSetChanged rebinds every row, which also
     * collapses any expanded NormalContentViewHolderMore rows.
     */
    public void inflate(ArrayList<OrderDetailInflateData> list) {
        mListInflateData.clear();
        mListInflateData.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Ordinals are the view type numbers stored in OrderDetailInflateData: HEAD is 0, DIVIDER is
     * 4, TITLE is 5, CONTENT is 8, CONTENT_ID is 10 and REFUND_CONIFRM is 15. Adding constants
     * only at the end keeps the existing numbers stable.
     */
    public enum VHType {
        HEAD, HIGH_DIVIDER, HIGH_DIVIDER_MARGIN_TOP, HIGH_DIVIDER_MARGIN_TOP_DOWN, DIVIDER,
        TITLE,
        TITLE_IMG, TITLE_IMG_MORE,//图片
        CONTENT, CONTENT_TOW_LINE,
        CONTENT_ID,
        CONTENT_MORE,
        SIMPLY_LINK,
        LINK,
        REFUND_TOP,
        REFUND_CONIFRM,
    }

    /**
     * Indexed by an item's icon type in inflateImage, so valid icon types are 0 to 7. The first
     * entry also serves as the fallback image for out-of-range types.
     */
    public static final int[] drawables = {
            R.drawable.icon_order_detail_hunhe,
            R.drawable.icon_order_detail_weixin,
            R.drawable.icon_order_detail_zhifubao,
            R.drawable.icon_order_detail_huiyuan,
            R.drawable.icon_order_detail_yunshanfu,
            R.drawable.icon_order_detail_pos,
            R.drawable.icon_common_chongzhi,
            R.drawable.icon_common_youhui

    };

    /**
     * The view is first made visible because a recycled ImageView may still be INVISIBLE from an
     * earlier -2 item. For type -2 the icon is hidden but keeps its space, and its image is left
     * unchanged. Types 0 to 7 pick drawables[type], for example 3 gives the fourth entry. Any
     * other value, such as -1 or 8, shows the first entry.
     */
    public static void inflateImage(int type, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        if (type == -2) {
            imageView.setVisibility(View.INVISIBLE);
        } else if (type > -1 && type < drawables.length) {
            imageView.setImageResource(drawables[type]);
        } else {
            //默认是混合支付
            imageView.setImageResource(R.drawable.icon_order_detail_hunhe);
        }
    }

    /**
     * Binding contract that onBindViewHolder relies on; a holder that does not implement it is
     * shown but never filled.
     */
    public interface CommonViewHolderInterface {
        void bindView(OrderDetailInflateData inflateData);
    }

    /**
     * Header row: getMoney() fills the amount, getIconType() picks the icon and getContent() is
     * shown as the status text.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder implements CommonViewHolderInterface {
        TextView mTvMoney;
        ImageView mIvPayOrgan;
        TextView mTvPayStatus;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mIvPayOrgan = (ImageView) itemView.findViewById(R.id.iv_pay_organ);
            mTvPayStatus = (TextView) itemView.findViewById(R.id.tv_pay_status);
        }

        @Override
        public void bindView(OrderDetailInflateData inflateData) {
            mTvMoney.setText(inflateData.getMoney());
            inflateImage(inflateData.getIconType(), mIvPayOrgan);
            mTvPayStatus.setText(inflateData.getContent());
        }
    }

    /**
     * title content
     */
    public static class LightContentViewHolder extends RecyclerView.ViewHolder implements CommonViewHolderInterface {
        TextView mTvTitle;
        TextView mTvContent;

        public LightContentViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        /**
         * The content colour is set in both branches, so a recycled row never keeps the colour of
         * the item it showed before. A contentStatus of 1 gives the darker text colour and any
         * other value gives the lighter one.
         */
        @Override
        public void bindView(OrderDetailInflateData inflateData) {
            mTvTitle.setText(inflateData.getTitle());
            mTvContent.setText(inflateData.getContent());
            if(inflateData.getContentStatus()==1){
                mTvContent.setTextColor(Color.parseColor("#ff474747"));
            }else {
                mTvContent.setTextColor(Color.parseColor("#ff919191"));
            }
        }
    }

    /**
     * Refund heading row that binds only the title.
     */
    public static class RefundTopViewHolder extends RecyclerView.ViewHolder implements CommonViewHolderInterface {
        TextView mTvTitle;

        public RefundTopViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bindView(OrderDetailInflateData inflateData) {
            mTvTitle.setText(inflateData.getTitle());
        }
    }

    /**
     * Title/content row with a payment icon chosen by inflateImage from the item's icon type.
     */
    public static class LightContentViewHolderWithImg extends RecyclerView.ViewHolder implements CommonViewHolderInterface {
        ImageView mIvPayOrgan;
        TextView mTvTitle;
        TextView mTvContent;

        public LightContentViewHolderWithImg(View itemView) {
            super(itemView);
            mIvPayOrgan = (ImageView) itemView.findViewById(R.id.iv_pay_organ);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);

        }


        @Override
        public void bindView(OrderDetailInflateData inflateData) {
            inflateImage(inflateData.getIconType(), mIvPayOrgan);
            mTvTitle.setText(inflateData.getTitle());
            mTvContent.setText(inflateData.getContent());
        }
    }

    /**
     * Same as LightContentViewHolderWithImg plus an arrow view. The content text and the arrow
     * share one click listener.
     */
    public static class LightContentViewHolderWithImgMore extends RecyclerView.ViewHolder implements CommonViewHolderInterface {
        ImageView mIvPayOrgan;
        TextView mTvTitle;
        TextView mTvContent;
        ImageView mIvMore;

        public LightContentViewHolderWithImgMore(View itemView) {
            super(itemView);
            mIvPayOrgan = (ImageView) itemView.findViewById(R.id.iv_pay_organ);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mIvMore = (ImageView) itemView.findViewById(R.id.iv_more);
        }


        @Override
        public void bindView(OrderDetailInflateData inflateData) {
            inflateImage(inflateData.getIconType(), mIvPayOrgan);
            mTvTitle.setText(inflateData.getTitle());
            mTvContent.setText(inflateData.getContent());

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            mTvContent.setOnClickListener(listener);
            mIvMore.setOnClickListener(listener);
        }
    }


    /**
     * Title/content row with an expandable panel of up to three info rows, filled from
     * getBaseInfos(). Entries after the third are not shown. The arrow icon reflects and toggles
     * the panel's state.
     */
    public static class NormalContentViewHolderMore extends RecyclerView.ViewHolder implements CommonViewHolderInterface {
        TextView mTvTitle;
        TextView mTvContent;
        ImageView mIvMore;
        View mLlInfos;
        View mLlInfo1;
        TextView mTvTitle1;
        TextView mTvContent1;
        View mLlInfo2;
        TextView mTvTitle2;
        TextView mTvContent2;
        View mLlInfo3;
        TextView mTvTitle3;
        TextView mTvContent3;

        /**
         * 0 means the info rows are collapsed and 1 means they are expanded. The click listener
         * toggles it and bindView sets it back to 0.
         */
        int status = 0;

        public NormalContentViewHolderMore(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mIvMore = (ImageView) itemView.findViewById(R.id.iv_more);
            // mLlInfos is the container that the arrow opens and closes; item_1 to item_3 inside
            // it are shown or hidden one by one in bindView.
            mLlInfos = itemView.findViewById(R.id.ll_infos);
            mLlInfo1 = itemView.findViewById(R.id.item_1);
            mLlInfo2 = itemView.findViewById(R.id.item_2);
            mLlInfo3 = itemView.findViewById(R.id.item_3);
            // Each info row has its own tv_title and tv_content, so they are looked up inside that
            // row rather than in itemView, where the row's own tv_title would be found instead.
            mTvTitle1 = (TextView) mLlInfo1.findViewById(R.id.tv_title);
            mTvContent1 = (TextView) mLlInfo1.findViewById(R.id.tv_content);
            mTvTitle2 = (TextView) mLlInfo2.findViewById(R.id.tv_title);
            mTvContent2 = (TextView) mLlInfo2.findViewById(R.id.tv_content);
            mTvTitle3 = (TextView) mLlInfo3.findViewById(R.id.tv_title);
            mTvContent3 = (TextView) mLlInfo3.findViewById(R.id.tv_content);

        }

        // toggles the expanded info rows
        View.OnClickListener listener = new View.OnClickListener() {

            // One listener per holder, shared by the content text and the arrow, so both toggle
            // the same state. Starting from status 0, a tap sets it to 1, shows the panel and sets
            // the arrow to arrow_up. The next tap reverses all three.
            @Override
            public void onClick(View v) {

                if (NormalContentViewHolderMore.this.status == 0) {
                    NormalContentViewHolderMore.this.status = 1;
                    NormalContentViewHolderMore.this.mLlInfos.setVisibility(View.VISIBLE);
                    NormalContentViewHolderMore.this.mIvMore.setImageResource(R.drawable.arrow_up);
                } else {
                    NormalContentViewHolderMore.this.status = 0;
                    NormalContentViewHolderMore.this.mLlInfos.setVisibility(View.GONE);
                    NormalContentViewHolderMore.this.mIvMore.setImageResource(R.drawable.arrow_down);
                }
            }
        };

        /**
         * Every bind first resets the holder to collapsed with all info rows hidden, because the
         * holder may be recycled from an expanded row or from an item with more info entries. Only
         * then does it show as many rows as there are entries. For example, with two base infos,
         * rows 1 and 2 are filled and visible, row 3 stays hidden, and the panel stays closed
         * until tapped.
         */
        @Override
        public void bindView(OrderDetailInflateData inflateData) {
            mTvTitle.setText(inflateData.getTitle());
            mTvContent.setText(inflateData.getContent());
            mLlInfo1.setVisibility(View.GONE);
            mLlInfo2.setVisibility(View.GONE);
            mLlInfo3.setVisibility(View.GONE);
            // Resetting status together with hiding the panel keeps the toggle in step with what
            // is visible. Without it, a row recycled while expanded would need two taps to open.
            status = 0;
            mLlInfos.setVisibility(View.GONE);
            mIvMore.setImageResource(R.drawable.arrow_down);
            if (inflateData.getBaseInfos() != null && inflateData.getBaseInfos().size() != 0) {
                mTvContent.setOnClickListener(listener);
                mIvMore.setOnClickListener(listener);
                mIvMore.setVisibility(View.VISIBLE);
                mLlInfo1.setVisibility(View.VISIBLE);
                mTvTitle1.setText(inflateData.getBaseInfos().get(0).getTitle());
                mTvContent1.setText(inflateData.getBaseInfos().get(0).getInfo());
                // These size checks keep get(1) and get(2) within the list bounds. With a single
                // entry, only row 1 is filled.
                if (inflateData.getBaseInfos().size() > 1) {
                    mLlInfo2.setVisibility(View.VISIBLE);
                    mTvTitle2.setText(inflateData.getBaseInfos().get(1).getTitle());
                    mTvContent2.setText(inflateData.getBaseInfos().get(1).getInfo());
                }
                if (inflateData.getBaseInfos().size() > 2) {
                    mLlInfo3.setVisibility(View.VISIBLE);
                    mTvTitle3.setText(inflateData.getBaseInfos().get(2).getTitle());
                    mTvContent3.setText(inflateData.getBaseInfos().get(2).getInfo());
                }
            } else {
                mIvMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same expandable row as its parent, but the content text is reformatted so that its last four
     * characters are split off and coloured.
     */
    public static class NormalContentViewHolderID extends NormalContentViewHolderMore {

        public NormalContentViewHolderID(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(OrderDetailInflateData inflateData) {
            // super.bindView runs first because it sets the plain content text, which the span
            // below then replaces.
            super.bindView(inflateData);
            String content = inflateData.getContent();
            // Content must be non-null and at least four characters long; otherwise the substring
            // calls below throw.
            int length = content.length();
            // separate and highlight the last four characters
            String s = content.substring(0, length - 4) + " " + content.substring(length - 4, length);
            // lengthNew is always length + 1 because of the inserted space. For example,
            // "12345678" becomes "1234 5678" with lengthNew 9.
            int lengthNew = s.length();
            SpannableString span = new SpannableString(s);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffE64340"));
            // The span covers indices lengthNew - 4 to lengthNew, which are the last four
            // characters after the space. In the example above, that is "5678".
            span.setSpan(colorSpan, lengthNew - 4, lengthNew, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvContent.setText(span);
        }
    }

    /**
     * Row with title, time and content. The whole item view is clickable through the listener the
     * item supplies.
     */
    public static class LinkViewHolder extends RecyclerView.ViewHolder implements CommonViewHolderInterface {
        TextView mTvTitle;
        TextView mTvTime;
        TextView mTvContent;
        View mView;

        public LinkViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void bindView(OrderDetailInflateData inflateData) {
            mTvTitle.setText(inflateData.getTitle());
            mTvTime.setText(inflateData.getTime());
            mTvContent.setText(inflateData.getContent());
            // A null listener clears any click handler left from an earlier item.
            mView.setOnClickListener(inflateData.getOnClickListener());
        }
    }

    /**
     * Title-only link row. As in LinkViewHolder, each bind sets the item view's click listener
     * from the item, replacing the one from the previous item.
     */
    public static class SimplyLinkViewHolder extends RecyclerView.ViewHolder implements CommonViewHolderInterface {
        TextView mTvTitle;
        View mView;

        public SimplyLinkViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bindView(OrderDetailInflateData inflateData) {
            mTvTitle.setText(inflateData.getTitle());
            mView.setOnClickListener(inflateData.getOnClickListener());
        }
    }


    /**
     * Refund confirm button whose action comes from the bound item.
     */
    public static class RefundConfirmViewHolder extends RecyclerView.ViewHolder implements CommonViewHolderInterface {
        TextView mTvConfirm;

        public RefundConfirmViewHolder(View itemView) {
            super(itemView);
            mTvConfirm = (TextView) itemView.findViewById(R.id.tv_confirm);
        }

        @Override
        public void bindView(final OrderDetailInflateData inflateData) {
            // A new listener is installed on every bind so that it captures the current item. The
            // item's listener is read at click time, so a null listener makes the tap do nothing.
            // The confirm TextView is passed to it as the clicked view.
            mTvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inflateData.getOnClickListener() != null) {
                        inflateData.getOnClickListener().onClick(mTvConfirm);
                    }
                }
            });
        }
    }

    /**
     * Holder for divider rows and unknown view types. It does not implement
     * CommonViewHolderInterface, so onBindViewHolder leaves it as inflated.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }

}
