/*
 * RecyclerView adapter that draws the signing-info rows from a single layout, reading rows and
 * their count through IFLRegSignListAdapterInterface. Each ViewHolder switches its sub-views on or
 * off according to the row type (header, rate or protocol) and reports taps with the position it
 * was last bound to. Row data is never stored in the adapter; every bind asks the interface for it
 * again.
 */
package com.quasarel.simple.mantransaction.regprotocol;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public class IFLRegSignListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "IFLRegSignListAdapter";


    /**
     * Supplies the rows and receives clicks. While it is null, the list shows no items and binds
     * do nothing.
     */
    private IFLRegSignListAdapterInterface regSignListAdapterInterface;
    public IFLRegSignListAdapter(IFLRegSignListAdapterInterface regSignListAdapterInterface) {
        this.regSignListAdapterInterface = regSignListAdapterInterface;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row kind inflates the same layout; setModel chooses what is visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.regsign_list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (regSignListAdapterInterface == null) {
            return;
        }
        ((ViewHolder) holder).setModel(regSignListAdapterInterface.getRegSignInfoListItem(position), position);
    }

    @Override
    public int getItemCount() {
        if (regSignListAdapterInterface == null) {
            return 0;
        }
        return regSignListAdapterInterface.getRegSignInfoListItemsCount();
    }

    /**
     * Returning the position as the view type gives each position its own type. RecyclerView then
     * reuses a holder only for the same position, so the visibility set by one row kind is never
     * carried over into another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Is -1 until the first successful setModel, so a click before that reports -1.
         */
        private int currPosition = -1;
        LinearLayout regsign_list_item_view_ll;
        TextView regsign_list_item_graygap;
        TextView regsign_list_item_headertitle;
        LinearLayout regsign_list_item_ll;
        ImageView regsign_list_item_icon;
        TextView regsign_list_item_title;
        TextView regsign_list_item_value;
        RelativeLayout regsign_list_item_indicator_rl;
        TextView regsign_list_item_splitline;
        RelativeLayout regsign_list_item_icon_rl;
        TextView regsign_list_item_title_leftgap;

        public ViewHolder(View itemView) {
            super(itemView);
            regsign_list_item_view_ll = (LinearLayout) itemView.findViewById(R.id.regsign_list_item_view_ll);
            regsign_list_item_graygap = (TextView) itemView.findViewById(R.id.regsign_list_item_graygap);
            regsign_list_item_headertitle = (TextView) itemView.findViewById(R.id.regsign_list_item_headertitle);
            regsign_list_item_ll = (LinearLayout) itemView.findViewById(R.id.regsign_list_item_ll);
            regsign_list_item_icon = (ImageView) itemView.findViewById(R.id.regsign_list_item_icon);
            regsign_list_item_title = (TextView) itemView.findViewById(R.id.regsign_list_item_title);
            regsign_list_item_value = (TextView) itemView.findViewById(R.id.regsign_list_item_value);
            regsign_list_item_indicator_rl = (RelativeLayout) itemView.findViewById(R.id.regsign_list_item_indicator_rl);
            regsign_list_item_splitline = (TextView) itemView.findViewById(R.id.regsign_list_item_splitline);
            regsign_list_item_icon_rl = (RelativeLayout) itemView.findViewById(R.id.regsign_list_item_icon_rl);
            regsign_list_item_title_leftgap = (TextView) itemView.findViewById(R.id.regsign_list_item_title_leftgap);
            // A single listener per holder reads currPosition when it is clicked, so a rebind
            // changes the click target without attaching a new listener.
            regsign_list_item_view_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    regSignListAdapterInterface.clickRegSignInfoListItem(currPosition);
                }
            });
        }

        public void setModel(IFLRegSignListItem model, int position) {
            // A null model leaves the holder unchanged, including its last currPosition.
            if (model == null) {
                return;
            }
            currPosition = position;
            // Header row: shows the gray gap and header text and hides the content row. The icon,
            // value and indicator inside that row are not touched because the whole row is hidden.
            if (model.getType() == 0) {
                regsign_list_item_graygap.setVisibility(View.VISIBLE);
                regsign_list_item_headertitle.setVisibility(View.VISIBLE);
                regsign_list_item_headertitle.setText(model.getTitle());

                regsign_list_item_ll.setVisibility(View.GONE);
                regsign_list_item_splitline.setVisibility(View.GONE);
            } else if (model.getType() == 1) {
                regsign_list_item_graygap.setVisibility(View.GONE);
                regsign_list_item_headertitle.setVisibility(View.GONE);

                regsign_list_item_ll.setVisibility(View.VISIBLE);
                regsign_list_item_splitline.setVisibility(View.VISIBLE);

                regsign_list_item_icon_rl.setVisibility(View.VISIBLE);
                regsign_list_item_title_leftgap.setVisibility(View.VISIBLE);
                regsign_list_item_title.setVisibility(View.VISIBLE);
                regsign_list_item_value.setVisibility(View.VISIBLE);
                regsign_list_item_indicator_rl.setVisibility(View.GONE);

                regsign_list_item_icon.setImageResource(model.getIconResource());
                regsign_list_item_title.setText(model.getTitle());
                // A value of "0.38" is shown as "0.38%"; an empty value is shown as just "%".
                regsign_list_item_value.setText(model.getValue()+"%");
            } else if (model.getType() == 2) {
                regsign_list_item_graygap.setVisibility(View.GONE);
                regsign_list_item_headertitle.setVisibility(View.GONE);

                regsign_list_item_ll.setVisibility(View.VISIBLE);
                regsign_list_item_splitline.setVisibility(View.VISIBLE);

                regsign_list_item_icon_rl.setVisibility(View.GONE);
                regsign_list_item_title_leftgap.setVisibility(View.GONE);
                regsign_list_item_title.setVisibility(View.VISIBLE);
                regsign_list_item_value.setVisibility(View.GONE);
                regsign_list_item_indicator_rl.setVisibility(View.VISIBLE);

                regsign_list_item_title.setText(model.getTitle());
            }
        }
    }

    public interface IFLRegSignListAdapterInterface {
        IFLRegSignListItem getRegSignInfoListItem(int position);
        int getRegSignInfoListItemsCount();
        void clickRegSignInfoListItem(int position);
    }
}
