/*
 * Lays out the member-total page as a vertical list of groups, where each group is shown as a
 * titled card holding a three-column grid. The outer adapter reads group counts, titles and action
 * titles from its interface. Each row's ViewHolder is itself the grid adapter's data source: it
 * stores its group position and forwards grid count and grid item queries to the outer interface
 * with that position.
 */
package com.quasarel.simple.mantransaction.ms2.home.membertotal;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.utils.WoApplication;

public class IFLMemberTotalPageAdapter extends RecyclerView.Adapter{
    public static final String TAG=IFLMemberTotalPageAdapter.class.getSimpleName();

    private IFLMemberTotalPageAdapterInterface memberTotalPageAdapterInterface;

    interface IFLMemberTotalPageAdapterInterface {
        int getGroupsCount();
        int getGridItemsCount(int groupPosition);
        Boolean ifShowGroupActionRegion(int groupPosition);
        String getGroupTitle(int groupPosition);
        String getGroupActionTitle(int groupPosition);
        IFLMS2CommGroupItem getGridItem(int groupPosition,int gridPosition);
    }

    /**
     * The interface is required: getItemCount and every bind call it directly.
     */
    public IFLMemberTotalPageAdapter(IFLMemberTotalPageAdapterInterface memberTotalPageAdapterInterface ){
        this.memberTotalPageAdapterInterface = memberTotalPageAdapterInterface;
    }

    /**
     * Returns the default type, so every row uses the ms2_comm_grouplist_item layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ms2_comm_grouplist_item, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.setModel(i);
    }

    @Override
    public int getItemCount() {
        return memberTotalPageAdapterInterface.getGroupsCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements IFLMemberTotalPageGridAdapter.IFLMemberTotalPageGridAdapterInterface{
        TextView titleTv;TextView actionTitleTv;RelativeLayout actionIndicatorRegionRl;
        RecyclerView mRecycler;
        /**
         * Group index last bound to this row. The grid callbacks read it, so it has to be set
         * before the grid adapter is attached.
         */
        int currPosition = -1;
        IFLMemberTotalPageGridAdapter mAdapter;

        public ViewHolder(View view) {
            super(view);
            titleTv=view.findViewById(R.id.ms2_comm_grouplist_item_title);
            actionTitleTv=view.findViewById(R.id.ms2_comm_grouplist_item_actiontitle);
            actionIndicatorRegionRl=view.findViewById(R.id.ms2_comm_grouplist_item_indicatorcontainer);
            mRecycler=view.findViewById(R.id.ms2_comm_grouplist_item_recycler);
        }

        /**
         * Negative positions, such as RecyclerView's -1 "no position", are ignored and leave the
         * row unchanged. A null title or action title is written as "" so a recycled row does not
         * keep the text of another group.
         */
        public void setModel(int currPosition){
            if(currPosition<0){return;}
            this.currPosition=currPosition;

            String groupTitle=memberTotalPageAdapterInterface.getGroupTitle(currPosition);
            if(groupTitle!=null){
                titleTv.setText(groupTitle);
            }else {titleTv.setText("");}

            // When the action region is not shown it is set to GONE and takes no space. The action
            // title text is not updated in that case.
            if(memberTotalPageAdapterInterface.ifShowGroupActionRegion(currPosition)){
                actionIndicatorRegionRl.setVisibility(View.VISIBLE);
                String groupActionTitle=memberTotalPageAdapterInterface.getGroupActionTitle(currPosition);
                if(groupActionTitle!=null){
                    actionTitleTv.setText(groupActionTitle);
                }else {actionTitleTv.setText("");}
            }else {actionIndicatorRegionRl.setVisibility(View.GONE);}


            // Each bind builds a new three-column layout manager and a new grid adapter. For
            // example, a group with 7 grid items is laid out as rows of 3, 3 and 1.
            mRecycler.setLayoutManager(new GridLayoutManager(WoApplication.getContext(),3));
            mAdapter= new IFLMemberTotalPageGridAdapter(this);
            mRecycler.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        /*** IFLMemberTotalPageGridAdapterInterface **/
        @Override
        public int getGridItemsCount() {
            // Uses this row's currPosition, so the grid always reflects the group most recently
            // bound to this holder.
            return memberTotalPageAdapterInterface.getGridItemsCount(currPosition);
        }
        @Override
        public IFLMS2CommGroupItem getGridItem(int position) {
            return memberTotalPageAdapterInterface.getGridItem(currPosition,position);
        }
        /** IFLMemberTotalPageGridAdapterInterface ***/
    }

}
