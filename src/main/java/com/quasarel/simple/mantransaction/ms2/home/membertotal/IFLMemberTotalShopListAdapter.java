/*
 * Shows the shop list as rows that each hold a shop name and a selection icon. Counts, items and
 * clicks are all handled through the adapter's interface. A click reports the row's stored
 * position, and the interface owner decides what selecting a shop means.
 */
package com.quasarel.simple.mantransaction.ms2.home.membertotal;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.home.request.MsCommShopItem;

public class IFLMemberTotalShopListAdapter extends RecyclerView.Adapter {
    public static final String TAG=IFLMemberTotalShopListAdapter.class.getSimpleName();
    interface IFLMemberTotalShopListAdapterInterface{
        void shopListItemclick(int position);
        int shopListItemsCount();
        MsCommShopItem getShopListItem(int position);
    }

    private IFLMemberTotalShopListAdapterInterface memberTotalShopListAdapterInterface;

    public IFLMemberTotalShopListAdapter(IFLMemberTotalShopListAdapterInterface memberTotalShopListAdapterInterface){
        this.memberTotalShopListAdapterInterface=memberTotalShopListAdapterInterface;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * All rows use the single ms2_frag_memberlist_shoplist_item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ms2_frag_memberlist_shoplist_item, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.setModel(memberTotalShopListAdapterInterface.getShopListItem(i),i);
    }

    @Override
    public int getItemCount() {
        return memberTotalShopListAdapterInterface.shopListItemsCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView shopSelectIv;
        TextView shopTitle;
        /**
         * Updated on each non-null bind. The click listener reads it when the click happens, so a
         * recycled holder reports the position it was last bound to, or -1 if it has never been
         * bound.
         */
        int currPosition=-1;

        public ViewHolder(View view) {
            super(view);
            shopSelectIv=view.findViewById(R.id.ms2_frag_memberlist_shoplist_item_ic);
            shopTitle=view.findViewById(R.id.ms2_frag_memberlist_shoplist_item_name);
            // The listener is set once per holder, not on every bind, and it relies on
            // currPosition to tell rows apart.
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    memberTotalShopListAdapterInterface.shopListItemclick(currPosition);
                }
            });
        }

        /**
         * A null item changes nothing, so the holder keeps its previous text, icon state and
         * position.
         */
        public void setModel(MsCommShopItem item, int currPosition){
            if(item==null)return;
            this.currPosition=currPosition;
            shopTitle.setText(item.getName());
            if(item.getSelected()){
                shopSelectIv.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the icon's space, so shop names stay aligned
                // whether or not they are selected.
                shopSelectIv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
