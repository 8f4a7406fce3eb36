/*
 * Fills one group's grid, with one cell per key/value pair. The item count and each item come from
 * the callback supplied by the row that owns the grid. Binding applies the item's text, colours,
 * pixel text sizes and an alignment code to each of the two labels. Only the constructor that
 * takes a callback sets memberTotalPageGridAdapterInterface, which getItemCount and
 * onBindViewHolder both call.
 */
package com.quasarel.simple.mantransaction.ms2.home.membertotal;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public class IFLMemberTotalPageGridAdapter extends RecyclerView.Adapter{
    public static final String TAG=IFLMemberTotalPageGridAdapter.class.getSimpleName();
    public IFLMemberTotalPageGridAdapter(){}
    private IFLMemberTotalPageGridAdapterInterface memberTotalPageGridAdapterInterface;

    public interface IFLMemberTotalPageGridAdapterInterface {
        int getGridItemsCount();
        IFLMS2CommGroupItem getGridItem(int position);
    }

    public IFLMemberTotalPageGridAdapter(IFLMemberTotalPageGridAdapterInterface memberTotalPageGridAdapterInterface ){
        this.memberTotalPageGridAdapterInterface = memberTotalPageGridAdapterInterface;
    }

    /**
     * Always the default type: every cell inflates ms2_comm_group_item.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ms2_comm_group_item, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The item is fetched at bind time, so the callback should return items that match the
        // count it reported in getGridItemsCount.
        holder.setModel(i,memberTotalPageGridAdapterInterface.getGridItem(i));
    }

    @Override
    public int getItemCount() {
        return memberTotalPageGridAdapterInterface.getGridItemsCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView keyTv,valueTv;
        public int currPosition = -1;
        public ViewHolder(View view) {
            super(view);
            keyTv = view.findViewById(R.id.ms_comm_group_item_key);
            valueTv = view.findViewById(R.id.ms_comm_group_item_value);
        }


        /**
         * A null item returns before anything is changed, including currPosition.
         */
        public void setModel(int currPosition,IFLMS2CommGroupItem item){
            if(item==null)return;
            this.currPosition=currPosition;
            keyTv.setText(item.getKey());valueTv.setText(item.getValue());
            keyTv.setTextColor(item.getKeyColor());valueTv.setTextColor(item.getValueColor());
            // Sizes are treated as raw pixels, not scaled by screen density. An item size of 42
            // gives 42 px on every device.
            keyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,item.getKeySize());valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,item.getValueSize());

            // align type: 0 left, 1 center, 2 right
            if(item.getKeyAlignType()==0){
                RelativeLayout.LayoutParams layoutParamLeft = (RelativeLayout.LayoutParams) keyTv.getLayoutParams();
                layoutParamLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                keyTv.setLayoutParams(layoutParamLeft);
            }else if(item.getKeyAlignType()==1){
                RelativeLayout.LayoutParams layoutParamLeft = (RelativeLayout.LayoutParams) keyTv.getLayoutParams();
                layoutParamLeft.addRule(RelativeLayout.CENTER_HORIZONTAL);
                keyTv.setLayoutParams(layoutParamLeft);
            }else if(item.getKeyAlignType()==2){
                RelativeLayout.LayoutParams layoutParamLeft = (RelativeLayout.LayoutParams) keyTv.getLayoutParams();
                layoutParamLeft.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                keyTv.setLayoutParams(layoutParamLeft);
            }

            // The value label uses the same codes as the key label. Codes other than 0, 1 or 2 add
            // no rule and leave the inflated layout as it is.
            if(item.getValueAlignType()==0){
                RelativeLayout.LayoutParams layoutParamLeft = (RelativeLayout.LayoutParams) valueTv.getLayoutParams();
                layoutParamLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                valueTv.setLayoutParams(layoutParamLeft);
            }else if(item.getValueAlignType()==1){
                RelativeLayout.LayoutParams layoutParamLeft = (RelativeLayout.LayoutParams) valueTv.getLayoutParams();
                layoutParamLeft.addRule(RelativeLayout.CENTER_HORIZONTAL);
                valueTv.setLayoutParams(layoutParamLeft);
            }else if(item.getValueAlignType()==2){
                RelativeLayout.LayoutParams layoutParamLeft = (RelativeLayout.LayoutParams) valueTv.getLayoutParams();
                layoutParamLeft.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                valueTv.setLayoutParams(layoutParamLeft);
            }
        }

    }
}
