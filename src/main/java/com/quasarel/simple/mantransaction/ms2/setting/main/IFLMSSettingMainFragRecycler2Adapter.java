/*
 * Feeds a RecyclerView with rows that each show a selection icon and a name. It holds no list of
 * its own: the row count and each row's data come from a host through the nested callback
 * interface. onCreateViewHolder inflates the same layout for every row, and onBindViewHolder asks
 * the host for the item at a position and hands it to the holder. A tap on a row is reported back
 * to the host with the position last bound to that holder.
 */
package com.quasarel.simple.mantransaction.ms2.setting.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.home.request.MsCommShopItem;

public class IFLMSSettingMainFragRecycler2Adapter extends RecyclerView.Adapter {
    public static final String TAG = IFLMSSettingMainFragRecycler2Adapter.class.getSimpleName();

    private IFLMSSettingMainFragRecycler2AdapterInterface recycler2AdapterInterface;

    public IFLMSSettingMainFragRecycler2Adapter(IFLMSSettingMainFragRecycler2AdapterInterface recycler2AdapterInterface) {
        this.recycler2AdapterInterface = recycler2AdapterInterface;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_setting_comm_settle_item, parent, false );
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).setModel(recycler2AdapterInterface.recycler2Item(position), position);
    }

    @Override
    public int getItemCount() {
        return recycler2AdapterInterface.recycler2ItemsCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemBar;
        ImageView itemSelectIv;
        TextView itemTitleTv;

        /**
         * Position from the last successful setModel, or -1 before any. The click listener reads
         * it at tap time, so a recycled holder reports the row it currently shows.
         */
        int currPosition = -1;

        public ViewHolder(View itemView) {
            super(itemView);

            itemBar = itemView.findViewById(R.id.ms2_setting_comm_item_bar);
            itemSelectIv = itemView.findViewById(R.id.ms2_setting_comm_settle_item_select);
            itemTitleTv = itemView.findViewById(R.id.ms2_setting_comm_settle_item_title);

            itemBar.setClickable(true);
            itemBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // With currPosition still -1, the host receives -1 and must handle it.
                   recycler2AdapterInterface.recycler2ItemClick(currPosition);
                }
            });
        }

        public void setModel(MsCommShopItem item, int position) {
            // A null item or negative position returns before currPosition, the icon or the title
            // change, so the holder keeps whatever its previous bind set.
            if (item == null) { return; }
            if (position < 0) { return; }
            currPosition = position;


            if (item.getSelected()) {
                itemSelectIv.setImageResource(R.drawable.loans_comm_selected_icon);
            } else {
                itemSelectIv.setImageResource(R.drawable.loans_comm_unselect_icon);
            }
            // A null name skips setText, leaving the text from the holder's previous bind.
            if (item.getName() != null) {
                itemTitleTv.setText(item.getName());
            }

        }
    }

    /**
     * The host implements this and owns the data. recycler2ItemsCount gives the size and
     * recycler2Item is called for each bind, so both must describe the same list.
     */
    interface IFLMSSettingMainFragRecycler2AdapterInterface {
        int recycler2ItemsCount();
        MsCommShopItem recycler2Item(int position);
        void recycler2ItemClick(int position);
    }
}
