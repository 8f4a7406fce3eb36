/*
 * Binds a list of PaycolistItem records into rows, one row per item, without holding the list
 * itself. The item count, each item by position and row clicks all go through the
 * AcceptPayListAdapterIntervace passed to the constructor. onBindViewHolder fetches the item and
 * hands it to ViewHolder.setModel, which fills in the header, name, amount, payer count, status
 * and time range. When the callback is null the list shows no rows, and binding and clicks do
 * nothing.
 */
package com.quasarel.simple.mantransaction.payacode.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.payacode.request.PaycolistResponse;
import com.quasarel.simple.utils.IFLTimeUtil;

public class AcceptPayListAdapter extends RecyclerView.Adapter {
    public static final String TAG  = AcceptPayListAdapter.class.getSimpleName();

    private AcceptPayListAdapterIntervace acceptPayListAdapterIntervace;

    public AcceptPayListAdapter(AcceptPayListAdapterIntervace acceptPayListAdapterIntervace){
        this.acceptPayListAdapterIntervace = acceptPayListAdapterIntervace;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.acceptpay_list_item, parent,false);
        return new AcceptPayListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(acceptPayListAdapterIntervace == null)
            return;

        AcceptPayListAdapter.ViewHolder viewHolder = (AcceptPayListAdapter.ViewHolder)holder;
        PaycolistResponse.PaycolistItem model = acceptPayListAdapterIntervace.getListItem(position);
        viewHolder.setModel(model, position);
    }

    @Override
    public int getItemCount() {
        if(acceptPayListAdapterIntervace == null)
            return 0;
        return acceptPayListAdapterIntervace.getListItemsCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView acceptpay_list_item_headertitle_tv;
        TextView acceptpay_list_item_name;
        TextView acceptpay_list_item_money;
        TextView acceptpay_list_item_count;
        TextView acceptpay_list_item_stat;
        TextView acceptpay_list_item_time;

        /**
         * This is the position recorded by the last setModel call. It stays -1 until a non-null
         * item is bound, and a click before then reports -1.
         */
        int currPosition = -1;
        public ViewHolder(View itemView) {
            super(itemView);
            acceptpay_list_item_headertitle_tv = (TextView)itemView.findViewById(R.id.acceptpay_list_item_headertitle_tv);
            acceptpay_list_item_name = (TextView)itemView.findViewById(R.id.acceptpay_list_item_name);
            acceptpay_list_item_money = (TextView)itemView.findViewById(R.id.acceptpay_list_item_money);
            acceptpay_list_item_count = (TextView)itemView.findViewById(R.id.acceptpay_list_item_count);
            acceptpay_list_item_stat = (TextView)itemView.findViewById(R.id.acceptpay_list_item_stat);
            acceptpay_list_item_time = (TextView)itemView.findViewById(R.id.acceptpay_list_item_time);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(acceptPayListAdapterIntervace == null)
                        return;
                    // Reports the position saved at bind time, not one looked up at click time.
                    acceptPayListAdapterIntervace.onListItemclick(currPosition);
                }
            });
        }

        public void setModel(PaycolistResponse.PaycolistItem model, int position){
            if(model == null)
                return;
            // The position is saved before the callback check, so it is kept even when the row's
            // fields are not filled.
            this.currPosition = position;
            if(acceptPayListAdapterIntervace == null)
                return;


            // The header shows the item's getGtime text only when getHeadershow is true; otherwise
            // it is hidden and its text cleared.
            if(model.getHeadershow()){
                acceptpay_list_item_headertitle_tv.setVisibility(View.VISIBLE);
                acceptpay_list_item_headertitle_tv.setText(model.getGtime());
            }
            else{
                acceptpay_list_item_headertitle_tv.setVisibility(View.GONE);
                acceptpay_list_item_headertitle_tv.setText("");
            }



            acceptpay_list_item_name.setText(model.getName());
            acceptpay_list_item_money.setText("¥"+model.getPmoney());
            // The amount gets a ¥ prefix and the count gets a 人支付 (people paid) suffix, so a count
            // of 3 shows as "3人支付".
            acceptpay_list_item_count.setText(model.getPcount()+"人支付");
            // Status "1" shows 收款中 (collecting) and "2" shows 已关闭 (closed); any other value leaves
            // the status text as it was.
            if(model.getPstat().equals("1"))
                acceptpay_list_item_stat.setText("收款中");
            if(model.getPstat().equals("2"))
                acceptpay_list_item_stat.setText("已关闭");

            // Start and end times are each formatted by IFLTimeUtil.getDateTimeStr70 and shown as
            // one range joined by a long dash.
            String starttime = IFLTimeUtil.getDateTimeStr70(model.getPstart());
            String endtime = IFLTimeUtil.getDateTimeStr70(model.getPend());
            acceptpay_list_item_time.setText(starttime + " —— " + endtime);
        }
    }

    /**
     * This is the data source and click handler the host supplies: the row count, the item at a
     * position, and the position of a tapped row.
     */
    public interface AcceptPayListAdapterIntervace{
        int getListItemsCount();
        PaycolistResponse.PaycolistItem getListItem(int position);
        void onListItemclick(int currPosition);
    }
}
