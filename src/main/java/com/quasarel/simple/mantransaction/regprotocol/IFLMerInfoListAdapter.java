/*
 * Binds the presenter's merchant-info items to rows of a RecyclerView without holding any data
 * itself. Count, item lookup and clicks all go through the callback interface given to the
 * constructor, which the list activity implements. Each row's view holder remembers the position
 * it was last bound to and reports that position when tapped.
 */
package com.quasarel.simple.mantransaction.regprotocol;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public class IFLMerInfoListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "IFLMerInfoListAdapter";

    /**
     * Data source and click sink for the adapter; the positions passed in are the adapter
     * positions used at binding.
     */
    public interface IFLMerInfoListAdapterInterface {

        int getMerInfoListItemsCount();
        IFLMerInfoListItem getMerInfoListItem(int position);
        void clickMerInfoListItem(int position);
    }

    private IFLMerInfoListAdapterInterface merInfoListAdapterInterface;
    public IFLMerInfoListAdapter(IFLMerInfoListAdapterInterface i) {

        merInfoListAdapterInterface = i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.merinfolist_adapter_item,
                parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With no callback nothing is bound, which matches getItemCount returning 0 in that case.
        if (merInfoListAdapterInterface == null) return;
        ((ViewHolder) holder).setModel(merInfoListAdapterInterface.getMerInfoListItem(position), position);
    }

    @Override
    public int getItemCount() {
        if (merInfoListAdapterInterface == null) return 0;
        return merInfoListAdapterInterface.getMerInfoListItemsCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type, so a row view is only recycled for the
        // same position; with the presenter's four entries that gives four types.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout merinfolist_adapter_item_ll;
        TextView merinfolist_adapter_item_title;

        /**
         * Stays -1 until setModel runs. A tap before binding reports -1, and the presenter's
         * itemClick ignores that.
         */
        private int currPosition = -1;

        public ViewHolder(View itemView) {
            super(itemView);
            merinfolist_adapter_item_ll = (LinearLayout) itemView.findViewById(R.id.merinfolist_adapter_item_ll);
            merinfolist_adapter_item_title = (TextView) itemView.findViewById(R.id.merinfolist_adapter_item_title);

            merinfolist_adapter_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    merInfoListAdapterInterface.clickMerInfoListItem(currPosition);
                }
            });
        }

        public void setModel(IFLMerInfoListItem item, int position) {
            // A null item, which getItem returns for out-of-range positions, leaves the holder's
            // earlier position and title in place.
            if (item == null) return;
            this.currPosition = position;
            merinfolist_adapter_item_title.setText(item.getTitle() == null ? "" : item.getTitle());
        }
    }
}
