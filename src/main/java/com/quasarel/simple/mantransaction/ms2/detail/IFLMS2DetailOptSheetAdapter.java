/*
 * Shows a vertical list of option rows whose count, contents and click handling all come from a
 * host object through the nested interface. The adapter keeps no data of its own and asks the host
 * for each row at bind time. Each row reports clicks back by the position it was last bound to.
 * The host then changes its selection state and calls notifyDataSetChanged to recolour the rows.
 */
package com.quasarel.simple.mantransaction.ms2.detail;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public class IFLMS2DetailOptSheetAdapter extends RecyclerView.Adapter {

    public static final String TAG = IFLMS2DetailOptSheetAdapter.class.getSimpleName();

    private IFLMS2DetailOptSheetAdapterInterface detailOptSheetAdapterInterface;

    public IFLMS2DetailOptSheetAdapter(IFLMS2DetailOptSheetAdapterInterface detailOptSheetAdapterInterface){
        this.detailOptSheetAdapterInterface = detailOptSheetAdapterInterface;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.ms2_detail_optsheet_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ViewHolder) viewHolder).setModel(detailOptSheetAdapterInterface.optSheetItem(i),i);
    }

    @Override
    public int getItemCount() {
        return detailOptSheetAdapterInterface.optSheetItemsCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;
        /**
         * Stays -1 until the first successful setModel. A click before that reports -1, which the
         * host in IFLMS2DetailVC ignores as a negative position.
         */
        private int currPosition = -1;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.ms2_detail_optsheet_item_title);
            titleTv.setClickable(true);
            titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports the position recorded at the last bind rather than the holder's
                    // current adapter position.
                    detailOptSheetAdapterInterface.optSheetItemClick(currPosition);
                }
            });
        }

        public void setModel(IFLMS2DetailCardOptItem item, int currPosition) {

            // A null item, for example when the host's list is null or the index is out of range,
            // leaves the row showing whatever it was last bound to.
            if (item == null) {
                return;
            }

            if (currPosition < 0) {
                return;
            }

            this.currPosition = currPosition;

            titleTv.setText(item.getTitle());

            // Selected rows get the highlight colour and all others the plain grey. Because of
            // this, every bind must set one of the two colours, or recycled rows would keep a
            // stale highlight.
            if (item.getSelected()) {
                titleTv.setTextColor(Color.parseColor("#f77441"));
            } else {
                titleTv.setTextColor(Color.parseColor("#606266"));
            }
        }

    }

    public interface IFLMS2DetailOptSheetAdapterInterface {
        public int optSheetItemsCount();

        public IFLMS2DetailCardOptItem optSheetItem(int position);

        public void optSheetItemClick(int position);
    }
}
