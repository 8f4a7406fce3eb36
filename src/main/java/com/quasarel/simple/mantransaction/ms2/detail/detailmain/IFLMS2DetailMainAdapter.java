/*
 * Renders a member detail page as one vertical list made of three kinds of row: a header card
 * (type 0), a titled group with a nested three-column grid (type 1), and a key/value row with
 * optional icons (type 2). The adapter keeps no data of its own. Each count, view type and model
 * is pulled on demand through the callback interface passed to the constructor, and clicks are
 * sent back through the same interface. Creating and binding both branch on the type the interface
 * reports for a position, so the interface must report the same type for a position in both calls.
 */
package com.quasarel.simple.mantransaction.ms2.detail.detailmain;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2CommGroupItem;
import com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMemberTotalPageGridAdapter;
import com.quasarel.simple.utils.WoApplication;

public class IFLMS2DetailMainAdapter extends RecyclerView.Adapter {
    public static final String TAG = IFLMS2DetailMainAdapter.class.getSimpleName();
    /**
     * Sole source of data and click handling; every adapter method and holder dereferences it, so
     * it must not be null.
     */
    private IFLMS2DetailMainAdapterInterface detailMainAdapterInterface;

    public IFLMS2DetailMainAdapter(IFLMS2DetailMainAdapterInterface detailMainAdapterInterface) {
        this.detailMainAdapterInterface = detailMainAdapterInterface;
    }

    /**
     * Positions passed to these methods are outer list positions, and groupPosition is that same
     * outer position of a type 1 row, not an index into a separate group list.
     */
    interface IFLMS2DetailMainAdapterInterface {

        // 数据
        // 1、头部信息
        // 2、grouplist
        // 3、开关列表信息
        int getRecyclerItemsCount();  // 获取item个数

        int getRecyclerItemViewType(int position); // 获取item类型

        // 分组头item，获取头部：分组标题、分组说明标题、分组说明显示
        String getGroupTitle(int groupPosition);
        String getGroupActionTitle(int groupPosition);
        /**
         * Returns a boxed Boolean that ViewHolder1 unboxes directly in an if, so a null return
         * throws NullPointerException there.
         */
        Boolean ifShowGroupActionRegion(int groupPosition);

        // 网格列表item，获取网格个数
        int getGridItemsCount(int groupPosition);
        // 网格列表item，获取网格具体内容
        IFLMS2CommGroupItem getGridItem(int groupPosition, int itemPosition);

        // 获取头部信息
        IFLMS2DetailMainHeadModel getDetailMainHeadItem(int position);
        // 获取开关列表item
        IFLMS2DetailMainCommItem getDetailMainCommItem(int position);

        // transfer to sub detail
        void transferToSubDetail(); // 转入子模块
        void headerClick();
    }

    @Override
    public int getItemViewType(int position) {
        // The value chosen here decides which holder class onCreateViewHolder builds, so only 0, 1
        // and 2 produce a usable row.
        return detailMainAdapterInterface.getRecyclerItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0) {
            View detailMainHeaderItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_detail_frag_main_header_item, parent,false);
            return new ViewHolder0(detailMainHeaderItem);
        } else if(viewType == 1) {
            View groupListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_comm_grouplist_item, parent, false);
            return new ViewHolder1(groupListItem);
        } else if(viewType == 2) {
            View mainItem20 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_detail_frag_main_item20, parent, false);
            return new ViewHolder2(mainItem20);
        }

        // Reached only for a view type other than 0, 1 or 2.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is asked for again instead of read from the holder, so the casts below hold
        // only while the interface keeps answering with the type the holder was created for; a
        // mismatch throws ClassCastException.
        int viewType = detailMainAdapterInterface.getRecyclerItemViewType(position);
        if(viewType == 0) {
            ((ViewHolder0)holder).setModel(detailMainAdapterInterface.getDetailMainHeadItem(position), position);
        }

        if(viewType == 1) {
            ((ViewHolder1)holder).setModel(position);
        }

        if(viewType == 2) {
            ((ViewHolder2)holder).setModel(detailMainAdapterInterface.getDetailMainCommItem(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return detailMainAdapterInterface.getRecyclerItemsCount();
    }

    /** detail main 头部信息 */
    class ViewHolder0 extends RecyclerView.ViewHolder {
        private int currPosition = -1;
        RelativeLayout homecontainer;
        TextView name, cardnum, balance, mask, stat;
        RelativeLayout statContainer;

        public ViewHolder0(View itemView) {
            super(itemView);
            homecontainer = itemView.findViewById(R.id.ms2_detail_frag_main_header_item_homecontainer);
            name = itemView.findViewById(R.id.ms2_detail_frag_main_header_item_name);
            statContainer = itemView.findViewById(R.id.ms2_detail_frag_main_header_item_statcontainer);
            stat = itemView.findViewById(R.id.ms2_detail_frag_main_header_item_stat);
            cardnum = itemView.findViewById(R.id.ms2_detail_frag_main_header_item_cardnum);
            balance = itemView.findViewById(R.id.ms2_detail_frag_main_header_item_balance);
            mask = itemView.findViewById(R.id.ms2_detail_frag_main_header_item_mask);

            // A click anywhere on the header card goes to headerClick, which decides by card
            // status whether any menu opens.
            homecontainer.setClickable(true);
            homecontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailMainAdapterInterface.headerClick();
                }
            });
        }

        public void setModel(IFLMS2DetailMainHeadModel headModel, int position) {
            if(headModel == null)
                return;

            currPosition = position;

            name.setText(headModel.getName());

            stat.setText(headModel.getStatname());
            // The status label and mask show for every status id other than "1", e.g. "3" shows
            // both and "1" hides both; getStatid() is dereferenced without a check, so the head
            // model must carry a non-null status id.
            if(!headModel.getStatid().equals("1")) {
                mask.setVisibility(View.VISIBLE);
                statContainer.setVisibility(View.VISIBLE);
            } else {
                mask.setVisibility(View.GONE);
                statContainer.setVisibility(View.GONE);
            }
            cardnum.setText(headModel.getCardnum());
            // A null or empty balance shows "¥0.00"; otherwise the raw string is only prefixed, so
            // "12.5" shows as "¥12.5" with no number formatting.
            if(headModel.getBalance() != null && !headModel.getBalance().equals(""))
                balance.setText("¥" + headModel.getBalance());
            else
                balance.setText("¥0.00");
        }
    }

    /** detail main grouplist组件，固定使用IFLMemberTotalPageGridAdapter */
    class ViewHolder1 extends RecyclerView.ViewHolder implements IFLMemberTotalPageGridAdapter.IFLMemberTotalPageGridAdapterInterface {
        /**
         * The grid callbacks below read this value, so setModel must store it before the inner
         * grid adapter asks for its count and items.
         */
        private int currPosition = -1;  // 分组页列表所在位置

        RelativeLayout titleRegion; // 分组页分组：分组标题区域
        TextView titleTv;   // 分组页分组：分组标题文本
        TextView actionTitleTv; // 分组页分组：动作标题文本（可隐藏）
        RelativeLayout actionIndicatorRegionRl; // 分组页分组：动作整体区域（可隐藏）
        RecyclerView mRecycler; // 分组页分组：分组item结果呈现列表
        IFLMemberTotalPageGridAdapter mAdapter; // 分组页分组：分组item结果呈现列表Adapter

        public ViewHolder1(View itemView) {
            super(itemView);
            titleRegion = itemView.findViewById(R.id.ms2_comm_grouplist_item_titleregion);
            titleTv = itemView.findViewById(R.id.ms2_comm_grouplist_item_title);
            actionTitleTv = itemView.findViewById(R.id.ms2_comm_grouplist_item_actiontitle);
            actionIndicatorRegionRl = itemView.findViewById(R.id.ms2_comm_grouplist_item_indicatorcontainer);
            mRecycler = itemView.findViewById(R.id.ms2_comm_grouplist_item_recycler);

            // All three click targets send the user to the same sub detail screen, whichever group
            // row was clicked.
            actionTitleTv.setClickable(true);
            actionIndicatorRegionRl.setClickable(true);
            actionTitleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailMainAdapterInterface.transferToSubDetail();
                }
            });
            actionIndicatorRegionRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailMainAdapterInterface.transferToSubDetail();
                }
            });
            titleRegion.setClickable(true);
            titleRegion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailMainAdapterInterface.transferToSubDetail();
                }
            });
        }

        public void setModel(int position) {
            // A negative position, such as RecyclerView.NO_POSITION (-1), leaves the row as it
            // was.
            if(position < 0)
                return;

            currPosition = position;

            // 设置标题
            String groupTitle = detailMainAdapterInterface.getGroupTitle(position);
            // A null title keeps whatever text the recycled row showed before.
            if(groupTitle != null)
                titleTv.setText(groupTitle);

            // 设置动作标题（是否展示动作区域）
            if(detailMainAdapterInterface.ifShowGroupActionRegion(position)) {
                actionIndicatorRegionRl.setVisibility(View.VISIBLE);
                String actionTitle = detailMainAdapterInterface.getGroupActionTitle(position);
                // If the action region is shown but its title is null or empty, only the title
                // text is hidden; the indicator region stays visible and clickable.
                if (actionTitle != null && !actionTitle.equals("")) {
                    actionTitleTv.setVisibility(View.VISIBLE);
                    actionTitleTv.setText(actionTitle);
                } else {
                    actionTitleTv.setVisibility(View.GONE);
                }
            } else {
                // Hiding the whole region also hides the title text view, which sits inside the
                // outer branch's condition, so its own visibility is not touched here.
                actionIndicatorRegionRl.setVisibility(View.GONE);
            }

            // 设置grid列表
            mRecycler.setLayoutManager(new GridLayoutManager(WoApplication.getContext(), 3));
            // The holder passes itself as the grid's data source, so the grid asks back through
            // getGridItemsCount and getGridItem, which add the stored outer position.
            mAdapter = new IFLMemberTotalPageGridAdapter(this);
            mRecycler.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public int getGridItemsCount() {
            // The inner grid has no notion of a group; the group is fixed by currPosition, so the
            // answer changes when the holder is rebound to another position.
            return detailMainAdapterInterface.getGridItemsCount(currPosition);
        }

        @Override
        public IFLMS2CommGroupItem getGridItem(int itemPosition) {
            return detailMainAdapterInterface.getGridItem(currPosition, itemPosition);
        }
    }

    /** detail main 开关信息 */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        private int currPosition = -1;
        TextView keyTv, valueTv;
        ImageView ic3Iv, ic2Iv, ic1Iv, ic0Iv;
        TextView ic3Rp, ic2Rp, ic1Rp, valueRp;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            keyTv = itemView.findViewById(R.id.ms2_detail_frag_main_item20_key);
            ic3Iv = itemView.findViewById(R.id.ms2_detail_frag_main_item20_ic3);
            ic3Rp = itemView.findViewById(R.id.ms2_detail_frag_main_item20_ic3_rp);
            valueTv = itemView.findViewById(R.id.ms2_detail_frag_main_item20_value);
            valueRp = itemView.findViewById(R.id.ms2_detail_frag_main_item20_value_rp);
            ic2Iv = itemView.findViewById(R.id.ms2_detail_frag_main_item20_ic2);
            ic2Rp = itemView.findViewById(R.id.ms2_detail_frag_main_item20_ic2_rp);
            ic1Iv = itemView.findViewById(R.id.ms2_detail_frag_main_item20_ic1);
            ic1Rp = itemView.findViewById(R.id.ms2_detail_frag_main_item20_ic1_rp);
            ic0Iv = itemView.findViewById(R.id.ms2_detail_frag_main_item20_ic0);
        }

        /**
         * The model's type chooses which icons and text views show, and each branch sets the
         * visibility of all eight optional views so no leftover from an earlier bind of a recycled
         * row stays visible. A type outside 0 to 4 leaves them exactly as the last bind set them.
         */
        public void setModel(IFLMS2DetailMainCommItem model, int position) {
            if(model == null)
                return;

            currPosition = position;

            keyTv.setText(model.getKey());
            valueTv.setText(model.getValue());

            // Type 0 hides every optional view, leaving only key and value text.
            if(model.getType() == 0) {
                // no rp
                ic3Iv.setVisibility(View.GONE);
                ic3Rp.setVisibility(View.GONE);
                valueRp.setVisibility(View.GONE);
                ic2Iv.setVisibility(View.GONE);
                ic2Rp.setVisibility(View.GONE);
                ic1Iv.setVisibility(View.GONE);
                ic1Rp.setVisibility(View.GONE);
                ic0Iv.setVisibility(View.GONE);
            } else if(model.getType() == 1) {
                // 3rp
                ic3Iv.setVisibility(View.VISIBLE);
                ic3Iv.setImageResource(model.getIc3Resource());
                ic3Rp.setVisibility(View.VISIBLE);
                valueRp.setVisibility(View.GONE);
                ic2Iv.setVisibility(View.GONE);
                ic2Rp.setVisibility(View.GONE);
                ic1Iv.setVisibility(View.GONE);
                ic1Rp.setVisibility(View.GONE);
                ic0Iv.setVisibility(View.GONE);
            } else if(model.getType() == 2) {
                // value rp
                ic3Iv.setVisibility(View.GONE);
                ic3Rp.setVisibility(View.GONE);
                valueRp.setVisibility(View.VISIBLE);
                ic2Iv.setVisibility(View.GONE);
                ic2Rp.setVisibility(View.GONE);
                ic1Iv.setVisibility(View.GONE);
                ic1Rp.setVisibility(View.GONE);
                ic0Iv.setVisibility(View.VISIBLE);
                ic0Iv.setImageResource(model.getIc0Resource());
            } else if(model.getType() == 3) {
                // 1rp 1ic
                ic3Iv.setVisibility(View.GONE);
                ic3Rp.setVisibility(View.GONE);
                valueRp.setVisibility(View.VISIBLE);
                ic2Iv.setVisibility(View.GONE);
                ic2Rp.setVisibility(View.GONE);
                ic1Iv.setVisibility(View.VISIBLE);
                ic1Rp.setVisibility(View.VISIBLE);
                ic1Iv.setImageResource(model.getIc1Resource());
                ic0Iv.setVisibility(View.VISIBLE);
                ic0Iv.setImageResource(model.getIc0Resource());
            } else if(model.getType() == 4) {
                // 2rp 2ic
                ic3Iv.setVisibility(View.GONE);
                ic3Rp.setVisibility(View.GONE);
                valueRp.setVisibility(View.VISIBLE);
                ic2Iv.setVisibility(View.VISIBLE);
                ic2Rp.setVisibility(View.VISIBLE);
                ic2Iv.setImageResource(model.getIc2Resource());
                ic1Iv.setVisibility(View.VISIBLE);
                ic1Rp.setVisibility(View.VISIBLE);
                ic1Iv.setImageResource(model.getIc1Resource());
                ic0Iv.setVisibility(View.VISIBLE);
                ic0Iv.setImageResource(model.getIc0Resource());
            }
        }
    }
}
