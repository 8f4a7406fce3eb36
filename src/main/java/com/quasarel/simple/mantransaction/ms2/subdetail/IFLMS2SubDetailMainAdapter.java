/*
 * Drives a RecyclerView with two kinds of rows, and takes every count, row type and row model from
 * the interface object passed to the constructor. Type 0 rows hold a nested three-column grid: the
 * holder becomes the data source of an IFLMemberTotalPageGridAdapter and forwards grid queries to
 * the outer interface together with its bound row position. Type 1 rows show an optional title
 * over two key and value pairs. The adapter keeps no data of its own, so the data owner must call
 * the usual notify methods after its data changes.
 */
package com.quasarel.simple.mantransaction.ms2.subdetail;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2CommGroupItem;
import com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMemberTotalPageGridAdapter;
import com.quasarel.simple.utils.WoApplication;

public class IFLMS2SubDetailMainAdapter extends RecyclerView.Adapter {
    public static final String TAG = IFLMS2SubDetailMainAdapter.class.getSimpleName();

    /**
     * Implemented by the owner of the data; position is the outer row and index is the cell within
     * that row's grid.
     */
    interface IFLMS2SubDetailMainAdapterInterface {
        int getRecyclerItemViewType(int position);

        int getRecyclerItemsCount();

        int getGridItemsCount(int position);
        IFLMS2CommGroupItem getGridItem(int position, int index);

        IFLMS2SubDetailItem1 getSubDetailItem(int position);
    }


    /**
     * The only data source; a null passed to the constructor makes every callback throw
     * NullPointerException.
     */
    private IFLMS2SubDetailMainAdapterInterface   subDetailMainAdapterInterface;


    public IFLMS2SubDetailMainAdapter(IFLMS2SubDetailMainAdapterInterface _subDetailMainAdapterInterface) {
        super();

        this.subDetailMainAdapterInterface  = _subDetailMainAdapterInterface;
    }

    @Override
    public int getItemViewType(int position) {
        return subDetailMainAdapterInterface.getRecyclerItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, which forwards to the interface, so only the
        // values 0 and 1 get a holder here.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_comm_grouplist_item, parent, false);
            return new ViewHolder0(view);
        } else if(viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_subdetail_item1, parent, false);
            return new ViewHolder1(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Asks the interface again instead of reading holder.getItemViewType(), so the interface
        // must return the same type for a position as when the holder was created, or the casts
        // below throw ClassCastException.
        int itemViewType = subDetailMainAdapterInterface.getRecyclerItemViewType(position);

        if (itemViewType == 0) {
            ViewHolder0 vh0 = (ViewHolder0)holder;
            vh0.setModel(position);
        }

        if (itemViewType == 1) {
            ViewHolder1 vh1 = (ViewHolder1)holder;
            vh1.setModel(subDetailMainAdapterInterface.getSubDetailItem(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return subDetailMainAdapterInterface.getRecyclerItemsCount();
    }




    /**
     * Serves as the grid adapter's data source, so the nested grid reads its cells through this
     * holder.
     */
    class ViewHolder0 extends RecyclerView.ViewHolder implements IFLMemberTotalPageGridAdapter.IFLMemberTotalPageGridAdapterInterface {

        RelativeLayout titleRegion;
        RecyclerView gridreclyclerview;
        TextView gridSectionRegion;
        IFLMemberTotalPageGridAdapter gridadapter;

        /**
         * Row this holder was last bound to; it is -1 until setModel accepts a position, and the
         * grid callbacks pass it to the outer interface.
         */
        private int currPosition = -1;

        public ViewHolder0(View itemView) {
            super(itemView);

            titleRegion = (RelativeLayout)itemView.findViewById(R.id.ms2_comm_grouplist_item_titleregion);
            gridreclyclerview = (RecyclerView)itemView.findViewById(R.id.ms2_comm_grouplist_item_recycler);
            gridSectionRegion  = (TextView)itemView.findViewById(R.id.ms2_comm_grouplist_item_bottomgap);
        }


        public void setModel(int position) {
            if (position < 0) return;
            // Stored before the grid adapter is attached, so the grid's first count and cell
            // queries already use this row.
            currPosition = position;

            // Both of these parts of the shared group list layout are hidden, so this row shows no
            // title and no bottom gap.
            titleRegion.setVisibility(View.GONE);
            gridSectionRegion.setVisibility(View.GONE);

            // A new three-column layout manager and a new grid adapter are made on every bind, so
            // a recycled holder keeps no cells from the row it showed before; for example, 7 cells
            // fill grid rows of 3, 3 and 1.
            RecyclerView.LayoutManager layoutmanager = new GridLayoutManager(WoApplication.getContext(), 3);
            gridreclyclerview.setLayoutManager(layoutmanager);

            gridadapter = new IFLMemberTotalPageGridAdapter(this);
            gridreclyclerview.setAdapter(gridadapter);
            gridadapter.notifyDataSetChanged();
        }

        @Override
        public int getGridItemsCount() {
            return subDetailMainAdapterInterface.getGridItemsCount(currPosition);
        }

        @Override
        public IFLMS2CommGroupItem getGridItem(int position) {
            return subDetailMainAdapterInterface.getGridItem(currPosition, position);
        }
    }

    class ViewHolder1 extends RecyclerView.ViewHolder {

        RelativeLayout                  titleRegion;
        TextView                        title;
        TextView                        key;
        TextView                        value;
        TextView                        key1;
        TextView                        value1;

        private int currPosition = -1;


        public ViewHolder1(View itemView) {
            super(itemView);

            titleRegion = (RelativeLayout)itemView.findViewById(R.id.ms2_maindetail_item1_titleregion);
            title = (TextView) itemView.findViewById(R.id.ms2_maindetail_item1_title);
            key = (TextView) itemView.findViewById(R.id.ms2_maindetail_item1_key);
            value= (TextView) itemView.findViewById(R.id.ms2_maindetail_item1_value);
            key1= (TextView) itemView.findViewById(R.id.ms2_maindetail_item1_key1);
            value1= (TextView) itemView.findViewById(R.id.ms2_maindetail_item1_value1);
        }

        public void setModel(IFLMS2SubDetailItem1 item, int position) {
            // A null item or a negative position returns early, so the views keep whatever the
            // holder showed before.
            if (item == null) return;
            if (position < 0) return;
            currPosition = position;

            // When the title is shown but is null, its text is cleared instead of keeping the
            // title of the recycled holder.
            if (item.getIfShowTitle() == true) {
                titleRegion.setVisibility(View.VISIBLE);
                if (item.getTitle() != null) {
                    title.setText(item.getTitle());
                } else {
                    title.setText("");
                }
            } else {
                titleRegion.setVisibility(View.GONE);
            }

            // A null key or value clears that view's text, so no text from the row last bound
            // remains.
            if (item.getKey() != null) {
                key.setText(item.getKey());
            } else {
                key.setText("");
            }
            if (item.getValue() != null) {
                value.setText(item.getValue());
            } else {
                value.setText("");
            }
            if (item.getKey1() != null) {
                key1.setText(item.getKey1());
            } else {
                key1.setText("");
            }
            if (item.getValue1() != null) {
                value1.setText(item.getValue1());
            } else {
                value1.setText("");
            }
        }
    }
}
