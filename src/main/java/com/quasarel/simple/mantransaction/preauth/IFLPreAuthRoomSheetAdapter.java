/*
 * Binds room order rows to a RecyclerView, taking the row count and each PreroomordlistItem from
 * an IFLPreAuthRoomSheetAdapterInterface instead of holding data itself. Each row shows an order
 * id, a payment-type icon, a room number, a freeze amount and a two-layer selection circle. A tap
 * on the selection area reports the row's position back through itemSelectClick. The interface
 * owner keeps the selected state and this adapter only draws what getSelected returns, so the
 * owner must notify the adapter after changing it for the row to redraw.
 */
package com.quasarel.simple.mantransaction.preauth;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.preauth.request.PreroomordlistItem;

public class IFLPreAuthRoomSheetAdapter extends RecyclerView.Adapter{

    private static final String TAG = "IFLPreAuthListAdapter";

    /**
     * May be null, in which case getItemCount reports 0 and binding does nothing.
     */
    private IFLPreAuthRoomSheetAdapterInterface preAuthRoomSheetAdapterInterface;

    public interface IFLPreAuthRoomSheetAdapterInterface {
        public int getSheetItemsCount();
        public PreroomordlistItem getSheetItem(int location);
        public void itemSelectClick(int location);
    }

    public IFLPreAuthRoomSheetAdapter(IFLPreAuthRoomSheetAdapterInterface adapterInterface) {
        preAuthRoomSheetAdapterInterface = adapterInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call inflates a fresh row without attaching it to parent, as RecyclerView requires.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.preauth_roomsheet_item, parent, false);

        ViewHolder vh = new ViewHolder(itemView);
        return vh;//ViewHolder extends RecyclerView.ViewHolder
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (preAuthRoomSheetAdapterInterface == null) {
            return ;
        }

        ((ViewHolder) holder).setModel(preAuthRoomSheetAdapterInterface.getSheetItem(position),position);
    }

    @Override
    public int getItemCount() {
        if (preAuthRoomSheetAdapterInterface == null) {
            return 0;
        }

        return preAuthRoomSheetAdapterInterface.getSheetItemsCount();
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position and inflates a new one for each other position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView preauth_roomsheet_item_ordid;
        ImageView preauth_roomsheet_item_paytype_iv;
        RelativeLayout preauth_roomsheet_item_select_rl;
        TextView preauth_roomsheet_item_select_out;
        TextView preauth_roomsheet_item_select_in;
        TextView preauth_roomsheet_item_roomnum;
        TextView preauth_roomsheet_item_money;

        /**
         * Position last bound by setModel; it stays -1 until a non-null item is bound, and -1 is
         * what a tap would report before that.
         */
        private int currPosition= -1;

        public ViewHolder(View itemView) {
            super(itemView);

            preauth_roomsheet_item_ordid = (TextView)itemView.findViewById(R.id.preauth_roomsheet_item_ordid);
            preauth_roomsheet_item_paytype_iv = (ImageView)itemView.findViewById(R.id.preauth_roomsheet_item_paytype_iv);
            preauth_roomsheet_item_select_rl = (RelativeLayout)itemView.findViewById(R.id.preauth_roomsheet_item_select_rl);
            preauth_roomsheet_item_select_out = (TextView)itemView.findViewById(R.id.preauth_roomsheet_item_select_out);
            preauth_roomsheet_item_select_in = (TextView)itemView.findViewById(R.id.preauth_roomsheet_item_select_in);
            preauth_roomsheet_item_roomnum = (TextView)itemView.findViewById(R.id.preauth_roomsheet_item_roomnum);
            preauth_roomsheet_item_money = (TextView)itemView.findViewById(R.id.preauth_roomsheet_item_money);

            // Only the selection area is clickable. The listener reads currPosition at click time,
            // so it reports whatever position was bound last.
            preauth_roomsheet_item_select_rl.setClickable(true);
            preauth_roomsheet_item_select_rl.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    preAuthRoomSheetAdapterInterface.itemSelectClick(currPosition);

                }
            });
        }

        public void setModel(PreroomordlistItem item,int position){

            // A null item leaves the row's views and currPosition as they were.
            if(item==null){
                return;	
            }

            currPosition = position;      

            preauth_roomsheet_item_ordid.setText(item.getOrdid());

            // Type "0", "1" and "2" each pick an icon; a null or other type leaves the ImageView
            // showing whatever it had.
            if (item.getType() != null) {
                if (item.getType().equals("0")) {
                    //1.zhifubao
                    preauth_roomsheet_item_paytype_iv.setImageResource(R.drawable.zfb_light);
                } else if (item.getType().equals("1")) {
                    //2.wechat
                    preauth_roomsheet_item_paytype_iv.setImageResource(R.drawable.wx_light);
                } else if (item.getType().equals("2")) {
                    //3.vip
                    preauth_roomsheet_item_paytype_iv.setImageResource(R.drawable.vip_light);
                }
            }

            preauth_roomsheet_item_roomnum.setText(item.getRoomnum());

            preauth_roomsheet_item_money.setText(item.getFreeze());

            // An unselected row gets the gray outer circle and hides the inner dot; a selected row
            // gets the normal outer circle with the inner dot visible. Both branches set both
            // views, so a rebound row never keeps the other state.
            if (!item.getSelected()) {

                preauth_roomsheet_item_select_out.setBackgroundResource(R.drawable.preauth_circle_out_gray);
                preauth_roomsheet_item_select_in.setVisibility(View.GONE);

            }else{

                preauth_roomsheet_item_select_out.setBackgroundResource(R.drawable.preauth_circle_out);

                preauth_roomsheet_item_select_in.setVisibility(View.VISIBLE);
            }
        }

    }
}
