/*
 * Shows a list of PaycoplistItem records, one row per payer entry with avatar, nickname, time,
 * amount and remark, while the data itself stays with the host behind AcceptPayVCAdapterIntervace.
 * The adapter asks that callback for the count and for each item, and ViewHolder.setModel fills in
 * the row. The avatar arrives later through a Picasso Target, after the text fields are already
 * set. A tap on the row's background layout reports the bound position back through the same
 * callback, and with a null callback the list is empty.
 */
package com.quasarel.simple.mantransaction.payacode.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.payacode.request.PaycoplistResponse;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.WoApplication;

public class AcceptPayVCAdapter extends RecyclerView.Adapter {
    public static final String TAG  = "AcceptPayVCAdapter";
    private AcceptPayVCAdapterIntervace acceptPayVCAdapterIntervace;

    public AcceptPayVCAdapter(AcceptPayVCAdapterIntervace acceptPayVCAdapterIntervace){
        this.acceptPayVCAdapterIntervace = acceptPayVCAdapterIntervace;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.acceptpay_vc_list_item, parent,false);
        return new AcceptPayVCAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(acceptPayVCAdapterIntervace == null)
            return;

        AcceptPayVCAdapter.ViewHolder viewHolder = (AcceptPayVCAdapter.ViewHolder)holder;
        PaycoplistResponse.PaycoplistItem model = acceptPayVCAdapterIntervace.getListItem(position);
        viewHolder.setModel(model, position);
    }

    @Override
    public int getItemCount() {
        if(acceptPayVCAdapterIntervace == null)
            return 0;
        return acceptPayVCAdapterIntervace.getListItemsCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the row it was
        // created for.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout acceptpay_vc_list_item_bgview;
        ImageView acceptpay_vc_list_item_avatar_iv;
        TextView acceptpay_vc_list_item_name;
        TextView acceptpay_vc_list_item_time;
        TextView acceptpay_vc_list_item_money;
        TextView acceptpay_vc_list_item_remark;
        /**
         * Set by setModel for a non-null item; a click before that reports -1.
         */
        int currPosition = -1;
        /**
         * Held here so the pending avatar load keeps its target until the bitmap arrives.
         */
        Target avatarTarget;
        public ViewHolder(View itemView) {
            super(itemView);
            acceptpay_vc_list_item_bgview = (LinearLayout) itemView.findViewById(R.id.acceptpay_vc_list_item_bgview);
            acceptpay_vc_list_item_avatar_iv = (ImageView)itemView.findViewById(R.id.acceptpay_vc_list_item_avatar_iv);
            acceptpay_vc_list_item_name = (TextView)itemView.findViewById(R.id.acceptpay_vc_list_item_name);
            acceptpay_vc_list_item_time = (TextView)itemView.findViewById(R.id.acceptpay_vc_list_item_time);
            acceptpay_vc_list_item_money = (TextView)itemView.findViewById(R.id.acceptpay_vc_list_item_money);
            acceptpay_vc_list_item_remark = (TextView)itemView.findViewById(R.id.acceptpay_vc_list_item_remark);

            // Clicks are caught on the inner background layout, not on the whole item view.
            acceptpay_vc_list_item_bgview.setClickable(true);
            acceptpay_vc_list_item_bgview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(acceptPayVCAdapterIntervace == null)
                        return;
                    acceptPayVCAdapterIntervace.onListItemclick(currPosition);
                }
            });
        }

        public void setModel(PaycoplistResponse.PaycoplistItem model, int position){
            if(model == null)
                return;
            // The position is saved before the callback check, so the click position is correct
            // even if the row's fields are left unfilled.
            this.currPosition = position;
            if(acceptPayVCAdapterIntervace == null)
                return;

            // The avatar load starts only for a non-null, non-empty URL; otherwise the image view
            // keeps whatever it already shows.
            if(model.getAvatar() != null && !model.getAvatar().equals("")){
                // Picasso runs with the application context from WoApplication, and each bind
                // stores a fresh Target in avatarTarget. Only a loaded bitmap changes the image
                // view; a failed load or the prepare step leaves it as it is.
                Picasso.with(WoApplication.getContext()).load(model.getAvatar()).into(avatarTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        acceptpay_vc_list_item_avatar_iv.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            }



            acceptpay_vc_list_item_name.setText(model.getNick());

            // The time is formatted by IFLTimeUtil.getDateTimeStr71, a different formatter from
            // the getDateTimeStr70 that AcceptPayListAdapter uses.
            String timestr = IFLTimeUtil.getDateTimeStr71(model.getTime());
            acceptpay_vc_list_item_time.setText(timestr);

            // The amount is shown with a ¥ prefix, so "12.50" becomes "¥12.50".
            acceptpay_vc_list_item_money.setText("¥"+model.getMoney());
            acceptpay_vc_list_item_remark.setText(model.getRemarkname());

        }
    }

    /**
     * This is the host-side contract: how many rows there are, the item at a position, and which
     * position was tapped.
     */
    public interface AcceptPayVCAdapterIntervace{
        int getListItemsCount();
        PaycoplistResponse.PaycoplistItem getListItem(int position);
        void onListItemclick(int currPosition);
    }
}
