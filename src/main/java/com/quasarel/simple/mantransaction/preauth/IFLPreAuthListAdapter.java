/*
 * RecyclerView adapter for the shop list that keeps no data of its own: each bind fetches the item
 * for a position from the interface, and the count comes from there too. A row shows the shop name
 * and address, with the switch checked only when status is "1". Taps on the settings title or icon
 * forward the row's position, and a tap on the switch asks for the opposite status. Any state
 * change is left to the interface, which must call a notify method for rows to be rebound.
 */
package com.quasarel.simple.mantransaction.preauth;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.preauth.request.SearchprelistItem;
import com.quasarel.simple.view.SwitchButton;

public class IFLPreAuthListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "IFLPreAuthListAdapter";

    /**
     * If this is null, the list reports no rows and binds nothing.
     */
    private IFLPreAuthListAdapterInterface preAuthListAdapterInterface;

    public IFLPreAuthListAdapter(IFLPreAuthListAdapterInterface preAuthListAdapterInterface) {

        this.preAuthListAdapterInterface = preAuthListAdapterInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //解析填充视图
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preauth_shoplist_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Without an interface the holder is left unbound, keeping whatever it showed before.
        if (preAuthListAdapterInterface == null) return;
        ViewHolder myHolder = (ViewHolder) holder;
        myHolder.setModel(preAuthListAdapterInterface.getAuthListItem(position), position);
    }

    @Override
    public int getItemCount() {
        if (preAuthListAdapterInterface == null) return 0;
        return preAuthListAdapterInterface.getAuthListItemsCount();
    }

    /**
     * Returning the position makes each position its own view type, so a recycled holder is only
     * reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView preauth_shoplist_item_shopname;
        TextView preauth_shoplist_item_setting_title;
        RelativeLayout preauth_shoplist_item_setting_icon;
        TextView preauth_shoplist_item_address;
        SwitchButton preauth_shoplist_item_switch;
        SearchprelistItem itemModel;
        /**
         * -100 until setModel runs; a click before binding would pass -100 as the position.
         */
        private int currPosition = -100;

        public ViewHolder(View itemView) {
            super(itemView);

            //定位子控件
            preauth_shoplist_item_shopname = (TextView) itemView.findViewById(R.id.preauth_shoplist_item_shopname);
            preauth_shoplist_item_setting_title = (TextView) itemView.findViewById(R.id.preauth_shoplist_item_setting_title);
            preauth_shoplist_item_setting_icon = (RelativeLayout) itemView.findViewById(R.id.preauth_shoplist_item_setting_icon);
            preauth_shoplist_item_address = (TextView) itemView.findViewById(R.id.preauth_shoplist_item_address);
            preauth_shoplist_item_switch = (SwitchButton) itemView.findViewById(R.id.preauth_shoplist_item_switch);
            //子控件设置点击事件
            preauth_shoplist_item_setting_title.setClickable(true);
            preauth_shoplist_item_setting_icon.setClickable(true);
            preauth_shoplist_item_setting_title.setOnClickListener(new View.OnClickListener(){
                public void onClick(View view){
                    preAuthListAdapterInterface.transferToPreAuthSetting(currPosition);
                }
            });
            preauth_shoplist_item_setting_icon.setOnClickListener(new View.OnClickListener(){
                public void onClick(View view){
                    preAuthListAdapterInterface.transferToPreAuthSetting(currPosition);
                }
            });
            // Requests the opposite of the current status: "1" becomes "0", while anything else,
            // including null, becomes "1". The switch itself is redrawn only when the list is next
            // rebound.
            preauth_shoplist_item_switch.setOnClickListener(new View.OnClickListener(){
                public void onClick(View view){
                    //进入门店状态的开关操作
                    if (itemModel.getStatus()!= null && itemModel.getStatus().equals("1")) {
                        preAuthListAdapterInterface.transferToOptpreswitchRequest(currPosition, "0");
                    }
                    else
                        preAuthListAdapterInterface.transferToOptpreswitchRequest(currPosition, "1");
                }
            });
            // Does nothing, so the setChecked calls in setModel trigger no request; only clicks
            // do.
            preauth_shoplist_item_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                public void onCheckedChanged(CompoundButton compoundButton, boolean on){
                }
            });
        }

        /**
         * A null item is skipped, leaving the previous model and position in place. A null name or
         * address is shown as an empty string.
         */
        public void setModel(SearchprelistItem itemModel, int currPosition) {
            if (itemModel == null) return;
            this.itemModel = itemModel;
            this.currPosition = currPosition;

            preauth_shoplist_item_shopname.setText(itemModel.getName() == null ? "" : itemModel.getName());
            preauth_shoplist_item_address.setText(itemModel.getAddress() != null ? itemModel.getAddress() : "");

            //根据字段的状态更新switch 的状态
            if (itemModel.getStatus() != null && itemModel.getStatus().equals("1"))
                preauth_shoplist_item_switch.setChecked(true);
            else
                preauth_shoplist_item_switch.setChecked(false);
        }
    }

    /**
     * Implemented by IFLPreAuthListActivity, which serves both the row data and the click actions.
     */
    public interface IFLPreAuthListAdapterInterface {

        int getAuthListItemsCount();

        SearchprelistItem getAuthListItem(int position);

        void transferToPreAuthSetting(int position);

        void transferToOptpreswitchRequest(int position, String switchStatus);
    }
}
